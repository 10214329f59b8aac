/*
 * Tracks the binding to WBService for MainActivity: once connected it caches the service and
 * forwards backup and restore requests to it.
 */
package com.dralelio.whatsappbackup;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class BackupServiceConnection implements ServiceConnection {

	private WBService service;

	private boolean bound;

	final MainActivity activity;

	BackupServiceConnection(MainActivity activity) {
		this.activity = activity;
	}

	public boolean isBound() {
		return bound;
	}

	/**
	 * Dereferences service, which stays null until the first onServiceConnected, so check
	 * isBound() before calling this or startRestore().
	 */
	public void startBackup() {
		service.saveNow();
	}

	public void startRestore() {
		service.restore();
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder binder) {
		ServiceBinder b = (ServiceBinder) binder;
		service = b.getService();
		bound = true;
	}

	@Override
	public void onServiceDisconnected(ComponentName className) {
		bound = false;
	}

}
