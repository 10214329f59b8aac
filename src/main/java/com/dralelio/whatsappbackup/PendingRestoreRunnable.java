/*
 * Uploads the database file through ConnectivityReceiver's service, only when the "pending" flag
 * in preferences named after WBService is set and the file exists.
 */
package com.dralelio.whatsappbackup;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

class PendingRestoreRunnable implements Runnable {

	final ConnectivityReceiver owner;

	PendingRestoreRunnable(ConnectivityReceiver holder) {
		owner = holder;
	}

	@Override
	public void run() {
		SharedPreferences preferences = owner.service
			.getSharedPreferences(WBService.class.getName(), Context.MODE_PRIVATE);
		// A flag never written reads as false, so nothing is uploaded until something stores true
		// under "pending".
		boolean pending = preferences.getBoolean("pending", false);
		if (pending) {
			File file = new File(WBService.getDbDirectory(), WBService.dbFileName);
			if (file.exists()) {
				owner.service.uploadFile(file);
			}
		}
	}

}
