/*
 * When a dialog is cancelled, continues to delayedStart if the app reports services present,
 * otherwise closes WelcomeActivity.
 */
package com.dralelio.whatsappbackup;

import android.content.DialogInterface;

class WelcomeCancelListener implements DialogInterface.OnCancelListener {

	final WelcomeActivity activity;

	WelcomeCancelListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		if (activity.getApp().hasServices()) {
			activity.delayedStart();
		} else {
			activity.finish();
		}
	}

}
