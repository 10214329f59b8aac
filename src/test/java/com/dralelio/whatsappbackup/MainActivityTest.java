/*
 * Checks the main screen end to end, with a fresh Device per test: account choice and storage, the
 * sign-in loop, save now with and without a database or network, and a confirmed restore with its
 * notification. Each test starts as a new user through AppStart.startAs and waits for background
 * work with await.
 */
package com.dralelio.whatsappbackup;

import static com.dralelio.whatsappbackup.AppStart.await;
import static com.dralelio.whatsappbackup.AppStart.chooseAccount;
import static com.dralelio.whatsappbackup.AppStart.open;
import static com.dralelio.whatsappbackup.AppStart.press;
import static com.dralelio.whatsappbackup.AppStart.startAs;
import static com.dralelio.whatsappbackup.AppStart.tap;
import static com.dralelio.whatsappbackup.Device.content;
import static com.dralelio.whatsappbackup.Device.driveFiles;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public Device device = new Device();

    private final File db = device.db;

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void accountsPickedInTurnEachShowAndAreStored() throws IOException {
        MainActivity main = startAs("first@gmail.com");
        assertTrue(text(main, IdRes.tv_choosen).contains("first@gmail.com"));
        tap(main, IdRes.b_change);
        chooseAccount(main, "second@gmail.com");
        assertTrue(text(main, IdRes.tv_choosen).contains("second@gmail.com"));
        // The second pick replaced the first in the stored preference, not only on screen.
        assertEquals("second@gmail.com", main.getSharedPreferences(WBService.class.getName(), Context.MODE_PRIVATE).getString("user", null));

        // A Drive that can't be reached keeps the stored account and says so.
        device.driveFolder("third@gmail.com").createNewFile();
        tap(main, IdRes.b_change);
        // Answered without chooseAccount; the wait below is for the saving-error toast instead of
        // a start broadcast.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "third@gmail.com"));
        await(() -> main.getString(StringRes.saving_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("second@gmail.com", main.getSharedPreferences(WBService.class.getName(), Context.MODE_PRIVATE).getString("user", null));
    }

    @Test
    public void driveAskingToSignInStartsItsIntentAndItsOkChecksAgain() {
        MainActivity main = startAs("first@gmail.com");
        tap(main, IdRes.b_change);
        // A pick that yields no account name: Drive asks to sign in.
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        // An empty Intent is not null, so onActivityResult sets the account name to null before it
        // starts BackupRunnable.
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent());
        ShadowActivity.IntentForResult signIn = awaitSignIn(main);
        // OK on the sign-in, request code 2, starts BackupRunnable again; with still no account it
        // asks to sign in once more, which the second wait checks.
        shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_OK, null);
        awaitSignIn(main);
    }

    private static ShadowActivity.IntentForResult awaitSignIn(MainActivity main) {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // The array lets the lambda hand back the intent it found; started activities with another
        // request code are consumed and skipped.
        await(() -> (started[0] = shadowOf(main).getNextStartedActivityForResult()) != null && started[0].requestCode == 2);
        return started[0];
    }

    @Test
    public void saveNowUploadsTheDatabaseAndShowsTheTime() throws IOException {
        MainActivity main = startAs("saver@gmail.com");
        Files.write(db.toPath(), new byte[] {1, 2, 3});
        tap(main, IdRes.b_save);
        // The label gets its text only once latest_save is positive, so this waits for the save to
        // be recorded.
        await(() -> text(main, IdRes.tv_latest_save).startsWith("Latest save: "));
        List<com.google.api.services.drive.model.File> files = driveFiles("saver@gmail.com");
        assertEquals(1, files.size());
        // The title is getBackupName, a dot, then the database file's name.
        assertEquals("Backup.msgstore.db.crypt5", files.get(0).getTitle());
        assertArrayEquals(new byte[] {1, 2, 3}, content(files.get(0)));
    }

    @Test
    public void saveNowWithoutDatabaseOrNetworkSaysSo() throws IOException {
        MainActivity main = startAs("saver@gmail.com");
        tap(main, IdRes.b_save);
        // Checked right after tap, with no await, so the refusal must already be shown once the
        // main looper is idle.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("no database file"));

        Files.write(db.toPath(), new byte[] {1});
        Device.network(false, false);
        tap(main, IdRes.b_save);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("no network."));
        // Neither refusal uploaded anything.
        assertTrue(driveFiles("saver@gmail.com").isEmpty());
    }

    @Test
    public void restoreOnceConfirmedWritesTheDriveCopyAndItsNotificationOpensMain() throws IOException {
        MainActivity main = startAs("saver@gmail.com");
        Files.write(db.toPath(), new byte[] {1, 2, 3});
        tap(main, IdRes.b_save);
        await(() -> !text(main, IdRes.tv_latest_save).isEmpty());
        // The local file now differs from the Drive copy, so the restore's effect can be seen.
        Files.write(db.toPath(), new byte[] {9});

        tap(main, IdRes.b_restore);
        // No first, which must leave the file as it is; then yes starts the restore.
        press(AlertDialog.BUTTON_NEGATIVE);
        tap(main, IdRes.b_restore);
        press(AlertDialog.BUTTON_POSITIVE);
        await(() -> Device.ticker().equals("Restored") && db.length() == 3);
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(db.toPath()));
        // The replaced local file is kept beside it, named with the app package, a number and the
        // database name; exactly one such copy holds the old byte 9.
        String[] kept = db.getParentFile().list((dir, name) -> name.matches("com\\.dralelio\\.wb\\.\\d+\\.msgstore\\.db\\.crypt5"));
        assertEquals(1, kept.length);
        assertArrayEquals(new byte[] {9}, Files.readAllBytes(new File(db.getParentFile(), kept[0]).toPath()));

        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The last saved intent of the notification's PendingIntent is what a tap would open.
        Intent[] tapped = shadowOf(shadowOf(notifications).getNotification(0).contentIntent).getSavedIntents();
        MainActivity shown = open(MainActivity.class, tapped[tapped.length - 1]);
        // That intent carries the toast extra and the SHOW_RESTORED action, so
        // MainActivity.onCreate shows both the toast and the dialog.
        assertEquals("Restored", ShadowToast.getTextOfLatestToast());
        assertEquals("Restored", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        // The dialog's positive button opens the website URL.
        assertEquals(WBApplication.websiteUrl, shadowOf(shown).getNextStartedActivity().getDataString());
    }
}
