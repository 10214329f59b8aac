/*
 * Starts MainActivity and finishes WelcomeActivity right after, so pressing back from the main
 * screen does not return to the welcome screen.
 */
package com.dralelio.whatsappbackup;

import android.content.Intent;

class WelcomeLaunchRunnable implements Runnable {

	final WelcomeActivity activity;

	WelcomeLaunchRunnable(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
