/*
 * Drives the app through Robolectric the way Android would for a user: startAs installs the needed
 * packages, launches, answers the dialogs and the account chooser, and returns the main screen.
 * idle and await are the shared pumps. idle runs queued main-thread work and hands every recorded
 * startService to the single WBService from service(), and await repeats that until a condition
 * holds. The tests import these helpers statically.
 */
package com.dralelio.whatsappbackup;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start command (see README), not part of the test run: it does the host's part in
 * Robolectric and no more. On a device with the messenger and Play services, it launches the
 * manifest's launcher activity, answers the dialogs and the account chooser as a new user would,
 * starts what the app asks Android to start and prints what the main screen then shows. The
 * tests take these same host steps.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** The service Android runs for this test's app, once something started or bound it. */
    static WBService service;

    @Test
    public void start() {
        MainActivity main = startAs("new.user@gmail.com");
        System.out.println("Main screen:");
        // Only views that are shown and hold text are printed; clickable ones are bracketed.
        for (int id : new int[] {IdRes.iv_settings, IdRes.b_choose, IdRes.tv_choosen, IdRes.b_change, IdRes.b_save, IdRes.b_restore, IdRes.tv_latest_save}) {
            TextView view = main.findView(id);
            if (view.isShown() && view.length() > 0) {
                System.out.println(view.isClickable() ? "  [" + view.getText() + "]" : "  " + view.getText());
            }
        }
        System.out.println("Service started: " + (service().driveService != null));
    }

    /** A new user's start: OK on the welcome, then an account from the main screen's chooser. */
    static MainActivity startAs(String account) {
        // The messenger's package and the Play services package are installed first, since the app
        // checks what is installed.
        install("com.whatsapp", "com.google.android.gms");
        Activity welcome = launch();
        // The first press answers the welcome dialog; the second, after openMain, is the
        // first-time dialog's choose-account button, which opens the chooser.
        press(AlertDialog.BUTTON_POSITIVE);
        MainActivity main = openMain(welcome);
        press(AlertDialog.BUTTON_POSITIVE);
        chooseAccount(main, account);
        return main;
    }

    static void install(String... packages) {
        for (String packageName : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = packageName;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    /** Launches the manifest's launcher activity. */
    static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            // The class named by the launch intent is loaded and taken through the full create,
            // start and resume setup.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps a view of the activity. */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Presses a button of the dialog on top. */
    static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /** Waits for the welcome screen's delayed start and opens the activity that it started. */
    static MainActivity openMain(Activity welcome) {
        // Advancing the clock by 500 ms runs the welcome screen's delayed start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent intent = shadowOf(welcome).getNextStartedActivity();
        return open(MainActivity.class, intent);
    }

    /** Opens an activity the way Android does for the intent, and starts what it asks for. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // The service is created before the activity, so the bindService in onCreate finds the
        // registered binder.
        service();
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The running service: Android creates it on its first start or bind. */
    static WBService service() {
        // A service from an earlier test belongs to an older Application, so it is rebuilt; the
        // binder from onBind is registered so that bindService connects to this same instance.
        if (service == null || service.getApplication() != RuntimeEnvironment.getApplication()) {
            service = Robolectric.buildService(WBService.class).create().get();
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName(service, WBService.class), service.onBind(new Intent(service, WBService.class)));
        }
        return service;
    }

    /** Answers the account chooser, then waits for the app to start its service for the account. */
    static void chooseAccount(MainActivity main, String account) {
        // Cleared first, so an ACTION_START from an earlier pick can't end the wait.
        shadowOf(main.getApplication()).clearBroadcastIntents();
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        // Answers the chooser request with RESULT_OK and the account name under the key
        // onActivityResult reads.
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, account));
        await(() -> shadowOf(main.getApplication()).getBroadcastIntents().stream().anyMatch(sent -> "com.dralelio.wb.ACTION_START".equals(sent.getAction())));
    }

    /** Runs what is due on the main thread and starts the services the app asked for. */
    static void idle() {
        ShadowLooper.idleMainLooper();
        Intent intent;
        // Each started service the shadow recorded becomes an onStartCommand on the one instance,
        // with startId 1 every time; the loop repeats because running one can post more work or
        // start more.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            service().onStartCommand(intent, 0, 1);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Waits up to ten seconds for the app's background threads. */
    static void await(BooleanSupplier done) {
        // Polls every 10 ms for up to 10000 ms, running main-thread work each round so that
        // results background threads post to the UI thread show up; past the deadline it fails
        // with timed out.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
