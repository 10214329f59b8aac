/*
 * Exit button: dismisses the dialog, which skips its OnCancelListener, and then finishes
 * WelcomeActivity without starting anything else.
 */
package com.dralelio.whatsappbackup;

import android.content.DialogInterface;

class WelcomeExitClickListener implements DialogInterface.OnClickListener {

	final WelcomeActivity activity;

	WelcomeExitClickListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}

}
