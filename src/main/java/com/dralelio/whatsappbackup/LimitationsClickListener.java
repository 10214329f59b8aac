/*
 * Preference click listener that shows a cancelable information dialog with the limitations title
 * and message, and an OK button that only dismisses it.
 */
package com.dralelio.whatsappbackup;

import android.app.AlertDialog;
import android.preference.Preference;

class LimitationsClickListener implements Preference.OnPreferenceClickListener
{
    final SettingsActivity activity;

    LimitationsClickListener(SettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setCancelable(true).setIcon(android.R.drawable.ic_dialog_info).setMessage(StringRes.limitations_message).setTitle(StringRes.limitations_title).setPositiveButton(android.R.string.ok, null);
        builder.create().show();
        // Returning true tells the preference framework the click is handled.
        return true;
    }
}
