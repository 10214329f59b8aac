/*
 * Long-running service that backs up the WhatsApp database file to Google Drive and restores it.
 * onCreate creates the main-thread handler and starts the restart alarm. onStartCommand builds the
 * Drive client from the saved account and, on the first start, starts the DbFileObserver and, for
 * pro, a connectivity receiver. Uploads and restores run on new threads through UploadTask and
 * RestoreTask, which read driveService and post their result runnables to handler. The notify
 * methods turn outcomes into notifications, with ID 1 for the ongoing progress notice and ID 0 for
 * the latest status.
 */
package com.dralelio.whatsappbackup;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;
import android.widget.Toast;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public class WBService extends Service {

    /**
     * Current database file name, shared with DbFileObserver; resolveDbFileName may replace it,
     * and the observer and saveNow build the file path from it.
     */
    static String dbFileName = "msgstore.db.crypt";

    private final IBinder binder = new ServiceBinder(this);

    private FileObserver fileObserver;

    /**
     * Registered only for pro, in onStartCommand, and unregistered in onDestroy.
     */
    private ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver(this);
    /**
     * Main-looper handler set in onCreate; worker threads post toasts and result runnables to it.
     */
    Handler handler;
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * Set after the first full start, so later starts skip registering the observer and receiver
     * again.
     */
    private boolean serviceStarted = false;

    private GoogleAccountCredential credential;

    /**
     * Rebuilt on each full start and read by the upload and restore worker threads.
     */
    Drive driveService;

    static {
        // Picks the database name once when the class is loaded; DbFileObserver calls the method
        // again on each matching event.
        resolveDbFileName();
    }

    public static Drive createDriveService(GoogleAccountCredential credential) {
        return new Drive.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), credential).build();
    }

    /**
     * The sub text and ticker both carry the given status string, and auto-cancel removes the
     * notice when it is tapped.
     */
    private NotificationCompat.Builder buildNotification(String string) {
        return new NotificationCompat.Builder(this)
                .setSmallIcon(DrawableRes.ic_notification)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), DrawableRes.ic_launcher))
                .setContentTitle(getString(StringRes.app_name)).setContentText(getString(StringRes.std_notification)).setSubText(string).setTicker(string)
                .setAutoCancel(true);
    }

    private String buildStatusText(int stringId) {
        String dt = timeFormat.format(new Date());
        String app = getString(StringRes.app_name);
        // The string resource is formatted with the app name and the time, e.g. "14:05", as its
        // two arguments.
        return getString(stringId, app, dt);
    }

    private void showNotification(NotificationCompat.Builder builder, String ticker) {
        showNotificationWithAction(builder, ticker, null);
    }

    /**
     * Tapping opens MainActivity above its parent stack, with the ticker as EXTRA_TOAST and the
     * optional action. FLAG_UPDATE_CURRENT makes the pending intent carry the latest extras, and
     * notify ID 0 replaces any earlier status notice.
     */
    private void showNotificationWithAction(NotificationCompat.Builder builder, String ticker, String action) {
        Intent resultIntent = new Intent(this, MainActivity.class);
        if (action != null) {
            resultIntent.setAction(action);
        }
        resultIntent.putExtra("EXTRA_TOAST", ticker);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(resultPendingIntent);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(0, builder.build());
    }

    /**
     * Decides under the service lock whether to upload now, and records the "pending" flag. A pro
     * user who is offline only gets pending set to true; every other call clears pending and
     * starts an UploadTask thread. Network is not checked here for free users, since
     * DbFileObserver and saveNow check it first. The saving toast is posted to handler because
     * callers such as the file observer run off the main thread.
     */
    void uploadFile(File file) {
        boolean saving = false;
        SharedPreferences sharedPreferences = getSharedPreferences(WBService.class.getName(), MODE_PRIVATE);
        synchronized (this) {
            if (getApp().isPro() && !isNetworkAvailable()) {
                sharedPreferences.edit().putBoolean("pending", true).commit();
            } else {
                saving = true;
                sharedPreferences.edit().putBoolean("pending", false).commit();
            }
        }
        if (saving) {
            handler.post(new SavingToastTask(this));
            String backupName = getApp().getBackupName();
            Thread t = new Thread(new UploadTask(this, file, backupName));
            t.start();
        }
    }

    /**
     * Ongoing upload or download notice under ID 1; it is not auto-cancelled, so
     * cancelNotification removes it when the operation ends.
     */
    private void showProgressNotification(boolean saving) {
        String text = getString(saving ? StringRes.saving : StringRes.restoring);
        int icon = saving ? android.R.drawable.stat_sys_upload : android.R.drawable.stat_sys_download;
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(icon)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), icon))
                .setContentTitle(getString(StringRes.app_name))
                .setContentText(text).setTicker(text).setAutoCancel(false);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
        notificationManager.notify(1, notificationBuilder.build());
    }

    /**
     * Keeps the current name while that file exists. Otherwise it takes the lowest-numbered
     * existing name from "msgstore.db.crypt0" to "msgstore.db.crypt999", and if none exists it
     * falls back to "msgstore.db.crypt5". For example, with the current file missing and only
     * "msgstore.db.crypt12" present, the name becomes "msgstore.db.crypt12".
     */
    static void resolveDbFileName() {
        String dbDir = getDbDirectory();
        boolean exists = new File(dbDir, dbFileName).exists();

        if (!exists) {
            for (int i = 0; i < 1000; i++) {
                exists = new File(dbDir, "msgstore.db.crypt" + i).exists();
                if (exists) {
                    dbFileName = "msgstore.db.crypt" + i;
                    break;
                }
            }
        }

        if (!exists) {
            dbFileName = "msgstore.db.crypt5";
        }
    }

    private void scheduleAlarmRestart() {
        // Below this release no restart alarm is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent alarmIntent = new Intent(this, getClass());
            alarmIntent.putExtra("ALARM_RESTART_SERVICE_DIED", true);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            RestartAlarmHandler handler = new RestartAlarmHandler(this, alarmIntent, alarmManager);
            // A zero delay arms the first alarm right away; the handler then re-arms it every
            // minute.
            handler.sendEmptyMessageDelayed(0, 0);
        }
    }

    /**
     * Creates the directory when it is missing, ignoring whether mkdirs succeeds, and returns the
     * absolute path in either case.
     */
    static String getDbDirectory() {
        File sdcard = Environment.getExternalStorageDirectory();
        File dbDirectory = new File(sdcard, "WhatsApp/Databases");
        String path = dbDirectory.getAbsolutePath();
        if (!dbDirectory.exists()) {
            dbDirectory.mkdirs();
        }
        return path;
    }

    /**
     * Wi-Fi that is connected or connecting always counts; mobile counts only when the "wifiOnly"
     * preference is off. For example, with mobile data up and Wi-Fi down, the result is true when
     * wifiOnly is false and false when it is true.
     */
    final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean wifiOnly = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("wifiOnly", false);
        boolean networkAvailable;
        if (wifiNetworkInfo != null && wifiNetworkInfo.isConnectedOrConnecting()) {
            networkAvailable = true;
        } else {
            networkAvailable = !wifiOnly && mobileNetworkInfo != null && mobileNetworkInfo.isConnectedOrConnecting();
        }
        return networkAvailable;
    }

    /**
     * Reached from restore, which has already checked the network; the check is repeated under the
     * lock before a RestoreTask thread is started.
     */
    private void restoreFromDrive() {
        boolean restore;
        synchronized (this) {
            restore = isNetworkAvailable();
            if (!restore) {
                // The toast is made on the calling thread; restore is reached from onBind, which
                // runs on the main thread.
                Toast.makeText(this, StringRes.not_connected_ticker, Toast.LENGTH_LONG).show();
            }
        }
        if (restore) {
            handler.post(new RestoringToastTask(this));
            Thread t = new Thread(new RestoreTask(this));
            t.start();
        }
    }

    final void notifyRestoring() {
        showProgressNotification(false);
    }

    /**
     * The progress notice is cancelled first, and the restored notice carries the SHOW_RESTORED
     * action for MainActivity.
     */
    final void notifyRestored() {
        String text = getString(StringRes.restored);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(DrawableRes.ic_notification)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), DrawableRes.ic_launcher))
                .setContentTitle(getString(StringRes.app_name))
                .setContentText(text).setTicker(text).setAutoCancel(true);

        cancelNotification();
        showNotificationWithAction(notificationBuilder, text, "com.dralelio.wb.SHOW_RESTORED");
    }

    final void notifySaving() {
        showProgressNotification(true);
    }

    /**
     * Runs on the main thread through UploadDoneTask, so pro users get a direct toast while free
     * users get a status notification.
     */
    final void notifySaved() {
        cancelNotification();
        boolean pro = getApp().isPro();
        if (pro) {
            Toast.makeText(this, StringRes.saved, Toast.LENGTH_LONG).show();
        } else {
            String text = getString(StringRes.saved);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(DrawableRes.ic_notification)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), DrawableRes.ic_launcher))
                    .setContentTitle(getString(StringRes.app_name))
                    .setContentText(text).setTicker(text).setAutoCancel(true);
            showNotification(notificationBuilder, text);
        }
    }

    /**
     * Picks the Wi-Fi message when "wifiOnly" is on; no progress notice is cancelled because no
     * upload was started.
     */
    final void notifyNotConnected() {
        boolean wifiOnly = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("wifiOnly", false);
        String text = buildStatusText(wifiOnly ? StringRes.not_connected_to_wifi_ticker : StringRes.not_connected_ticker);
        NotificationCompat.Builder notificationBuilder = buildNotification(text);
        showNotification(notificationBuilder, text);
    }

    final void notifySaveError() {
        String text = buildStatusText(StringRes.save_io_error_ticker);
        NotificationCompat.Builder notificationBuilder = buildNotification(text);
        // Cancelling ID 1 leaves only the error notice, shown under ID 0.
        cancelNotification();
        showNotification(notificationBuilder, text);
    }

    final void notifyRestoreError() {
        String text = buildStatusText(StringRes.restore_io_error_ticker);
        NotificationCompat.Builder notificationBuilder = buildNotification(text);
        cancelNotification();
        showNotification(notificationBuilder, text);
    }

    private void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
        notificationManager.cancel(1);
    }

    final void notifyAuthError() {
        String text = buildStatusText(StringRes.authentication_error_ticker);
        NotificationCompat.Builder notificationBuilder = buildNotification(text);
        cancelNotification();
        showNotification(notificationBuilder, text);
    }

    protected WBApplication getApp() {
        return (WBApplication) getApplication();
    }

    /**
     * Checks the network up front for every edition and reports a failure by toast. With a network
     * it uploads the current database file if it exists, and otherwise toasts that there is
     * nothing to save.
     */
    public void saveNow() {
        boolean validDrive = isNetworkAvailable();
        if (!validDrive) {
            boolean wifiOnly = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("wifiOnly", false);
            String message = buildStatusText(wifiOnly ? StringRes.not_connected_to_wifi_ticker : StringRes.not_connected_ticker);
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        } else {
            File file = new File(getDbDirectory(), dbFileName);
            if (file.exists()) {
                uploadFile(file);
            } else {
                Toast.makeText(this, buildStatusText(StringRes.nothing_to_save), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Uses the same network gate as saveNow, then hands off to restoreFromDrive.
     */
    public void restore() {
        boolean validDrive = isNetworkAvailable();
        if (!validDrive) {
            boolean wifiOnly = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("wifiOnly", false);
            String message = buildStatusText(wifiOnly ? StringRes.not_connected_to_wifi_ticker : StringRes.not_connected_ticker);
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        } else {
            restoreFromDrive();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The intent's action selects an immediate save or restore; the binder is returned for any
        // action.
        if ("saveNow".equals(intent.getAction())) {
            saveNow();
        } else if ("restore".equals(intent.getAction())) {
            restore();
        }
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be created before any upload or restore posts to it.
        handler = new Handler(getMainLooper());
        scheduleAlarmRestart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // fileObserver stays null when no full start has happened.
        if (fileObserver != null) {
            fileObserver.stopWatching();
        }
        // Mirrors the pro-only registration in onStartCommand.
        if (getApp().isPro()) {
            unregisterReceiver(connectivityReceiver);
        }
    }

    /**
     * On an alarm restart while already started, this only re-arms the alarm and returns. Any
     * other start reloads the account, and the receiver and observer are set up on the first start
     * only, so they are not registered twice.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // A null intent, as in a sticky restart, takes the normal start path.
        if (intent != null) {
            boolean wasScheduled = intent.getBooleanExtra("ALARM_RESTART_SERVICE_DIED", false);
            if (wasScheduled) {
                if (serviceStarted) {
                    scheduleAlarmRestart();
                    return START_STICKY;
                } else {
                    Log.i(WBApplication.TAG, "onStartCommand after ALARM_RESTART_SERVICE_DIED");
                    // ...and proceed with normal start
                }
            }
        }
        boolean pro = getApp().isPro();
        if (pro && !serviceStarted) {
            // Registered only for pro and only once, and onDestroy unregisters it for pro.
            registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        // The credential asks for full Drive scope, and the account name stored under "user",
        // possibly null, is passed on as it is.
        credential = GoogleAccountCredential.usingOAuth2(this, Collections.singleton("https://www.googleapis.com/auth/drive"));
        SharedPreferences sp = getSharedPreferences(WBService.class.getName(), MODE_PRIVATE);
        String user = sp.getString("user", null);
        credential.setSelectedAccountName(user);
        driveService = createDriveService(credential);
        if (!serviceStarted) {
            fileObserver = new DbFileObserver(this, getDbDirectory());
            fileObserver.startWatching();
        }
        // Later alarm intents take the short path above, and later starts skip the registrations.
        serviceStarted = true;
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Schedules a one-shot start of this service one second after the task is removed. Request
        // code 1 keeps this pending intent apart from the code 0 one used by the restart alarm, so
        // neither replaces the other.
        Intent restartServiceIntent = new Intent(getApplicationContext(), this.getClass());
        restartServiceIntent.setPackage(getPackageName());
        PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
        alarmService.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, restartServicePendingIntent);
    }

}
