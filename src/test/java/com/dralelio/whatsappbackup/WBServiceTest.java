/*
 * Tests WBService under Robolectric by starting it the way the app does and then feeding it the
 * events the system would send. startFor stores the account under the "user" key of the service's
 * private preferences, sends the start broadcast, idles the main looper and fetches the running
 * instance. moveIn writes bytes to the device's database file and calls the service's private file
 * observer with a MOVED_TO event. The results are read back from the account's Drive files, the
 * notification ticker, toasts, preferences and the alarm manager. await keeps polling until a
 * condition holds, because those results can arrive after the looper has gone idle.
 */
package com.dralelio.whatsappbackup;

import static com.dralelio.whatsappbackup.AppStart.await;
import static com.dralelio.whatsappbackup.AppStart.idle;
import static com.dralelio.whatsappbackup.Device.content;
import static com.dralelio.whatsappbackup.Device.driveFiles;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.FileObserver;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WBServiceTest {

    /** The paid edition, as only a test's own setup may have it. */
    public static class PaidApplication extends WBApplication {
        @Override
        boolean isPro() {
            return true;
        }
    }

    /**
     * The rule gives every test its own database file and Drive folders, which the helpers below
     * read and write.
     */
    @Rule
    public Device device = new Device();

    /** The service as the app starts it once an account is chosen. */
    static WBService startFor(String account) {
        // commit() writes at once rather than later, so the account is stored before the broadcast
        // is handled; putString with null removes the key, which is how startFor(null) leaves no
        // account.
        RuntimeEnvironment.getApplication().getSharedPreferences(WBService.class.getName(), Context.MODE_PRIVATE)
                .edit().putString("user", account).commit();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.dralelio.wb.ACTION_START"));
        // Runs the broadcast and anything it queues on the main looper, so AppStart.service() then
        // finds the started service.
        idle();
        return AppStart.service();
    }

    /** The messenger moves a new database file in, and the OS tells the service's observer. */
    static void moveIn(WBService service, Device device, byte[] bytes) throws IOException {
        Files.write(device.db.toPath(), bytes);
        // The observer is private, so it is reached by reflection to deliver the event the OS
        // would send once the file was moved in.
        FileObserver observer = ReflectionHelpers.getField(service, "fileObserver");
        // FileObserver reports paths relative to the watched folder, hence only the file name.
        observer.onEvent(FileObserver.MOVED_TO, device.db.getName());
        idle();
    }

    @Test
    public void movedInDatabaseIsSavedAutomaticallyOrOfflineNotified() throws IOException {
        WBService service = startFor("auto@gmail.com");
        moveIn(service, device, new byte[] {1, 2});
        await(() -> Device.ticker().equals("Saved"));
        List<com.google.api.services.drive.model.File> files = driveFiles("auto@gmail.com");
        assertEquals("Backup.msgstore.db.crypt5", files.get(0).getTitle());
        assertArrayEquals(new byte[] {1, 2}, content(files.get(0)));

        // With the network off, the new bytes {3} are not uploaded: the ticker says so and Drive
        // still holds {1, 2}.
        Device.network(false, false);
        moveIn(service, device, new byte[] {3});
        assertTrue(Device.ticker().endsWith("no network."));
        assertArrayEquals(new byte[] {1, 2}, content(driveFiles("auto@gmail.com").get(0)));
    }

    @Test
    @Config(application = PaidApplication.class)
    public void paidEditionUploadsWhatIsPendingOnceOnlineAndKeepsVersionsOrReplaces() throws IOException {
        WBService service = startFor("paid@gmail.com");
        // A second start, as each opening of the main screen gives, registers the receiver once.
        startFor("paid@gmail.com");
        // Two starts leave exactly one connectivity receiver, so registering again on every start
        // would fail this check.
        assertEquals(1, shadowOf(service.getApplication()).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).size());
        Device.network(false, false);
        moveIn(service, device, new byte[] {1});
        // Offline, the service records the owed upload under "pending" in its own preferences
        // instead of saving.
        assertTrue(service.getSharedPreferences(WBService.class.getName(), Context.MODE_PRIVATE).getBoolean("pending", false));
        assertTrue(driveFiles("paid@gmail.com").isEmpty());

        Device.network(false, true);
        // The test sends the connectivity broadcast itself, and the receiver registered above is
        // what uploads the pending file.
        service.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
        List<com.google.api.services.drive.model.File> files = driveFiles("paid@gmail.com");
        assertArrayEquals(new byte[] {1}, content(files.get(0)));

        // Versioning, on by default, updates the same file.
        ShadowToast.reset();
        moveIn(service, device, new byte[] {2});
        await(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
        // An equal id means the existing Drive file was updated in place and not inserted again.
        assertEquals(files.get(0).getId(), driveFiles("paid@gmail.com").get(0).getId());
        assertArrayEquals(new byte[] {2}, content(driveFiles("paid@gmail.com").get(0)));

        ShadowToast.reset();
        PreferenceManager.getDefaultSharedPreferences(service).edit().putBoolean("versioning", false).commit();
        moveIn(service, device, new byte[] {3});
        await(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, driveFiles("paid@gmail.com").size());
        // One file with a new id means the old file is gone and a new one was inserted, since
        // inserting gives a fresh id and updating keeps it.
        assertNotEquals(files.get(0).getId(), driveFiles("paid@gmail.com").get(0).getId());
        assertArrayEquals(new byte[] {3}, content(driveFiles("paid@gmail.com").get(0)));
    }

    @Test
    public void startArmsTheRestartAlarmWhichAlarmStartsAndTaskRemovalRearm() {
        WBService service = startFor("alive@gmail.com");
        ShadowAlarmManager alarms = shadowOf((AlarmManager) service.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // 5 * 60 * 1000 = 300000 ms after now, allowing 100 ms either way.
        assertEquals(SystemClock.elapsedRealtime() + 5 * 60 * 1000, alarm.triggerAtTime, 100);
        // The alarm's PendingIntent carries the intent the service gets on a restart, marked by
        // the ALARM_RESTART_SERVICE_DIED extra.
        Intent restart = shadowOf(alarm.operation).getSavedIntent();
        assertTrue(restart.getBooleanExtra("ALARM_RESTART_SERVICE_DIED", false));

        // A minute on, the alarm is still five minutes ahead, so it fires only if the service died.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(SystemClock.elapsedRealtime() + 5 * 60 * 1000, alarms.peekNextScheduledAlarm().triggerAtTime, 100);

        Object observer = ReflectionHelpers.getField(service, "fileObserver");
        // A restart delivered to a live service, here with startId 2, has to keep the same
        // observer object rather than build a new one.
        service.onStartCommand(restart, 0, 2);
        assertSame(observer, ReflectionHelpers.getField(service, "fileObserver"));
        startFor("alive@gmail.com");
        assertSame(observer, ReflectionHelpers.getField(service, "fileObserver"));

        service.onTaskRemoved(null);
        // No tolerance here: the clock does not move between onTaskRemoved and this read, so the
        // alarm is exactly 1000 ms ahead.
        assertEquals(SystemClock.elapsedRealtime() + 1000, alarms.peekNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void driveFailuresAndMissingSignInAreNotified() throws IOException {
        WBService service = startFor("broken@gmail.com");
        Files.write(device.db.toPath(), new byte[] {1});
        // A plain file left at the account's Drive folder path means the Drive class's folder()
        // cannot make the directory and throws "cannot open", so both saving and restoring fail.
        device.driveFolder("broken@gmail.com").createNewFile();
        service.saveNow();
        await(() -> Device.ticker().contains("could not save"));
        service.restore();
        await(() -> Device.ticker().contains("could not restore"));

        // With no account stored, Drive throws the sign-in exception, which the service reports as
        // a request to choose the account again.
        service = startFor(null);
        service.saveNow();
        await(() -> Device.ticker().contains("choose your account again"));
    }
}
