package com.dralelio.whatsappbackup;

import android.content.Intent;
import android.util.Log;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;

import java.io.IOException;

class BackupRunnable implements Runnable {

	final MainActivity activity;

	BackupRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// A failure at any step skips the remaining steps, including the start broadcast; I/O
		// errors are logged and shown in a toast.
		try {
			MainActivity.driveClient.files().list().setMaxResults(1).execute();
			activity.storeAccountName(activity.accountName);
			activity.showChosenAccount();
			activity.sendBroadcast(new Intent("com.dralelio.wb.ACTION_START"));
		} catch (UserRecoverableAuthIOException e) {
			activity.startActivityForResult(e.getIntent(), 2);
		} catch (IOException e) {
			Log.e(WBApplication.TAG, e.getMessage(), e);
			activity.runOnUiThread(new BackupErrorToastTask(activity));
		}
	}

}
