/*
 * On every broadcast it receives, asks the service whether a network is available and, only then,
 * runs a PendingRestoreRunnable directly on the broadcast's thread rather than a new one.
 */
package com.dralelio.whatsappbackup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by the service in the paid edition: once the network is back, uploads what was
 * marked pending.
 */
class ConnectivityReceiver extends BroadcastReceiver {

	final WBService service;

	ConnectivityReceiver(WBService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (service.isNetworkAvailable()) {
			new PendingRestoreRunnable(this).run();
		}
	}

}
