/*
 * Shows the long saving-error toast on the activity it holds; posting run() to the UI thread is
 * the caller's job.
 */
package com.dralelio.whatsappbackup;

import android.widget.Toast;

/**
 * Run on the UI thread, since a toast needs a looper thread.
 */
class BackupErrorToastTask implements Runnable {

	final MainActivity activity;

	BackupErrorToastTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Toast.makeText(activity, StringRes.saving_error, Toast.LENGTH_LONG).show();
	}

}
