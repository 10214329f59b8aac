/*
 * Retry button: dismisses the dialog, then reruns WelcomeActivity.checkServices(), so the old
 * dialog is gone before that check runs.
 */
package com.dralelio.whatsappbackup;

import android.content.DialogInterface;

class WelcomeRetryClickListener implements DialogInterface.OnClickListener {

	final WelcomeActivity activity;

	WelcomeRetryClickListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.checkServices();
	}

}
