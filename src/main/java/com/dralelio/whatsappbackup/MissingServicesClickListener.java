/*
 * Handles the dialog's yes button by closing the dialog, storing skipPlayServicesCheck as true in
 * the default preferences and rerunning the welcome activity's checks.
 */
package com.dralelio.whatsappbackup;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

/**
 * Yes on the missing Play services dialog: skips that check from then on and runs the checks
 * again.
 */
class MissingServicesClickListener implements DialogInterface.OnClickListener {

	final WelcomeActivity activity;

	MissingServicesClickListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// commit() finishes the write before checkServices runs, so a check that reads the flag
		// then sees true.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("skipPlayServicesCheck", true).commit();
		activity.checkServices();
	}

}
