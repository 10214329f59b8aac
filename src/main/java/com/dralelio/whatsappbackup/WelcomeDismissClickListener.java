/*
 * Closes the dialog and WelcomeActivity; dismiss() rather than cancel() keeps any
 * OnCancelListener, such as WelcomeCancelListener, from also running.
 */
package com.dralelio.whatsappbackup;

import android.content.DialogInterface;

class WelcomeDismissClickListener implements DialogInterface.OnClickListener {

	final WelcomeActivity activity;

	WelcomeDismissClickListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}

}
