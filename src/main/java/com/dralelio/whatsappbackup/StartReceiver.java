/*
 * Starts the service on every broadcast it gets, without checking the action; if the service is
 * already running, Android delivers another onStartCommand to the same instance.
 */
package com.dralelio.whatsappbackup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the service on com.dralelio.wb.ACTION_START, which BackupRunnable sends once an account
 * is chosen.
 */
public class StartReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, WBService.class));
	}

}
