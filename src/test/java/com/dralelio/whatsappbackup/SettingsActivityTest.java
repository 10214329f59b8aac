/*
 * Checks the settings screen opened from the main screen: the limitations dialog and the back
 * view, the Wi-Fi-only switch as save and restore see it, the automatic-save days, and the days
 * dialog surviving recreation through a parcel.
 */
package com.dralelio.whatsappbackup;

import static com.dralelio.whatsappbackup.AppStart.await;
import static com.dralelio.whatsappbackup.AppStart.idle;
import static com.dralelio.whatsappbackup.AppStart.press;
import static com.dralelio.whatsappbackup.AppStart.startAs;
import static com.dralelio.whatsappbackup.AppStart.tap;
import static com.dralelio.whatsappbackup.Device.driveFiles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.widget.ListView;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Rule
    public Device device = new Device();

    /** The settings screen, from the main screen's settings button. */
    private static ActivityController<SettingsActivity> openSettings(MainActivity main) {
        tap(main, IdRes.iv_settings);
        // Built from the intent the main screen just started, so the tap must come first.
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        idle();
        return settings;
    }

    /** Clicks the preference with this key in the settings list. */
    private static void click(SettingsActivity settings, String key) {
        ListView list = settings.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            // Items are compared by identity with the Preference and the matching list position is
            // clicked; a key with no item fails with the key as the message.
            if (list.getItemAtPosition(i) == settings.findPreference(key)) {
                shadowOf(list).performItemClick(i);
                idle();
                return;
            }
        }
        throw new AssertionError(key);
    }

    private static Set<String> days() {
        // null, not an empty set, when the key was never stored.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getStringSet("days", null);
    }

    @Test
    public void limitationsShowsItsDialogAndBackCloses() {
        SettingsActivity settings = openSettings(startAs("someone@gmail.com")).get();
        click(settings, "limitations");
        assertEquals("Limitations", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        tap(settings, IdRes.iv_home);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void wifiOnlyStopsMobileDataCountingForSaveAndRestore() throws IOException {
        MainActivity main = startAs("mobile@gmail.com");
        Files.write(device.db.toPath(), new byte[] {1});
        // Mobile data only: it counts as a network unless wifiOnly is on.
        Device.network(false, true);
        SettingsActivity settings = openSettings(main).get();
        // Each click toggles wifiOnly; this first one turns it on.
        click(settings, "wifiOnly");
        tap(main, IdRes.b_save);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("no Wi-Fi."));
        // Reset so that the next check can't pass on the save's toast.
        ShadowToast.reset();
        tap(main, IdRes.b_restore);
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("no Wi-Fi."));
        assertTrue(driveFiles("mobile@gmail.com").isEmpty());

        click(settings, "wifiOnly");
        tap(main, IdRes.b_save);
        // With wifiOnly off again, mobile data is enough and the save goes through.
        await(() -> Device.ticker().equals("Saved"));
        assertEquals(1, driveFiles("mobile@gmail.com").size());
    }

    @Test
    public void automaticSaveRunsOnlyOnTheChosenDays() throws IOException {
        SettingsActivity settings = openSettings(startAs("days@gmail.com")).get();
        WBService service = AppStart.service();
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        click(settings, "days");
        ListView checks = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // The item index is DAY_OF_WEEK minus 1, so on a Tuesday, 3, item 2 is clicked; this click
        // unchecks today, as the next assertion requires.
        shadowOf(checks).performItemClick(today - 1);
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(days().contains(String.valueOf(today)));
        // With today not chosen, no toast and no Drive file follow.
        WBServiceTest.moveIn(service, device, new byte[] {1});
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(driveFiles("days@gmail.com").isEmpty());

        click(settings, "days");
        // Clicking the same item again puts today back in the set.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(today - 1);
        press(AlertDialog.BUTTON_POSITIVE);
        WBServiceTest.moveIn(service, device, new byte[] {1});
        await(() -> Device.ticker().equals("Saved"));
        assertEquals(1, driveFiles("days@gmail.com").size());
    }

    @Test
    public void chosenDaysSurviveRecreationWithTheDialogOpen() {
        ActivityController<SettingsActivity> settings = openSettings(startAs("someone@gmail.com"));
        click(settings.get(), "days");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(Calendar.MONDAY - 1);
        // The saved state goes through a parcel, as when Android ends the process.
        Bundle saved = new Bundle();
        // The lifecycle runs down to destroy with the dialog still open, so its state goes through
        // onSaveInstanceState.
        settings.pause().saveInstanceState(saved).stop().destroy();
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The test class's loader is given so the Bundle can create
        // WBMultiSelectListPreference.SavedState through its CREATOR.
        Bundle restored = parcel.readBundle(getClass().getClassLoader());
        Robolectric.buildActivity(SettingsActivity.class, settings.getIntent()).setup(restored);
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Monday is still unchecked in the restored dialog, so the unsaved choice survived.
        assertFalse(dialog.getListView().isItemChecked(Calendar.MONDAY - 1));
        press(AlertDialog.BUTTON_POSITIVE);
        // Six days are stored, every day but Monday, and Monday's removal was saved only when OK
        // was pressed.
        assertEquals(6, days().size());
        assertFalse(days().contains(String.valueOf(Calendar.MONDAY)));
    }
}
