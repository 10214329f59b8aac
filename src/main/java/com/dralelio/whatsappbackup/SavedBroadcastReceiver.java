/*
 * Listens for the saved broadcast and has MainActivity refresh its view on the UI thread.
 */
package com.dralelio.whatsappbackup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SavedBroadcastReceiver extends BroadcastReceiver {

	final MainActivity activity;

	SavedBroadcastReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The constant-first equals returns false for a null action, and every other action is
		// ignored.
		if ("com.dralelio.wb.ACTION_SAVED".equals(action)) {
			activity.runOnUiThread(new SavedRefreshRunnable(this));
		}
	}

}
