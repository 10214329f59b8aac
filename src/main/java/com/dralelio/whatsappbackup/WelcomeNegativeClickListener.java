/*
 * Calls cancel() instead of dismiss() so the dialog's OnCancelListener runs, letting
 * WelcomeCancelListener decide when it is the one set.
 */
package com.dralelio.whatsappbackup;

import android.content.DialogInterface;

class WelcomeNegativeClickListener implements DialogInterface.OnClickListener {

	final WelcomeActivity activity;

	WelcomeNegativeClickListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
