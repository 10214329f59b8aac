/*
 * Tests the start-up checks of the welcome screen. install() puts the named packages on the
 * device, launch() gives the welcome activity and press() clicks a button of the latest dialog.
 * Depending on the stored account and on whether the messenger, Play services and the other
 * edition are installed, the screen either shows a dialog or, once some time has passed, starts
 * MainActivity and finishes.
 */
package com.dralelio.whatsappbackup;

import static com.dralelio.whatsappbackup.AppStart.install;
import static com.dralelio.whatsappbackup.AppStart.launch;
import static com.dralelio.whatsappbackup.AppStart.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * Stores an account under the same preference key that WBService reads, so no Welcome dialog
     * is shown.
     */
    private static void storeAccount() {
        RuntimeEnvironment.getApplication().getSharedPreferences(WBService.class.getName(), Context.MODE_PRIVATE)
                .edit().putString("user", "someone@gmail.com").commit();
    }

    /** Idles 500 ms and tells whether MainActivity was started then. */
    private static boolean mainStarted(Activity welcome) {
        // Together with the 400 ms idle in the first test, this makes 900 ms in all, which
        // brackets the delay before MainActivity starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent started = shadowOf(welcome).getNextStartedActivity();
        // All three have to hold: an activity was started, it is MainActivity, and the welcome
        // screen is finishing.
        return started != null && MainActivity.class.getName().equals(started.getComponent().getClassName()) && welcome.isFinishing();
    }

    private static String dialogMessage() {
        // ShadowAlertDialog keeps the latest dialog across launches until it is reset, so this can
        // return a dialog from an earlier launch.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void allChecksPassingOpensMainAfterHalfASecond() {
        storeAccount();
        install("com.whatsapp", "com.google.android.gms");
        Activity welcome = launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // After 400 ms nothing has started, and the 500 ms more inside mainStarted are enough for
        // it to start.
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertTrue(mainStarted(welcome));
    }

    @Test
    public void otherEditionInstalledAsksToRemoveItAndOkFinishes() {
        storeAccount();
        // The third package is the other edition, whose presence brings up a dialog that asks for
        // it to be removed.
        install("com.whatsapp", "com.google.android.gms", "com.dralelio.wbpro");
        Activity welcome = launch();
        assertTrue(dialogMessage().contains("Pro edition"));
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void noAccountWelcomesOkRunsTheChecksCancelFinishes() {
        install("com.whatsapp", "com.google.android.gms");
        Activity welcome = launch();
        assertEquals("Welcome", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        // With no account, OK goes on to the remaining checks, which all pass here, so
        // MainActivity starts.
        assertTrue(mainStarted(welcome));

        welcome = launch();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(welcome.isFinishing());
        // After Cancel, nothing starts even when the looper is left to run.
        assertFalse(mainStarted(welcome));
    }

    @Test
    public void missingPlayServicesNoFinishesYesGoesOnFromThenOn() {
        storeAccount();
        install("com.whatsapp");
        Activity welcome = launch();
        assertTrue(dialogMessage().contains("Play services"));
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(welcome.isFinishing());

        // No is not remembered, so the next launch asks again; Yes is remembered, so the launch
        // after it shows no dialog.
        welcome = launch();
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(mainStarted(welcome));

        // Cleared so that the null check below sees only a dialog shown by this launch.
        ShadowAlertDialog.reset();
        welcome = launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(mainStarted(welcome));
    }

    @Test
    public void missingMessengerOkGoesOnWithServicesElseFinishes() {
        storeAccount();
        install("com.google.android.gms");
        Activity welcome = launch();
        assertTrue(dialogMessage().contains("messenger"));
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(mainStarted(welcome));

        welcome = launch();
        // Play services is removed after the dialog appears and before OK is pressed, so the check
        // that follows OK finds it missing and the screen finishes.
        shadowOf(welcome.getPackageManager()).removePackage("com.google.android.gms");
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(welcome.isFinishing());
        assertFalse(mainStarted(welcome));
    }
}
