/*
 * Closes the dialog with dismiss(), which skips any OnCancelListener, then reports to MainActivity
 * through onDialogDismissed regardless of the button id.
 */
package com.dralelio.whatsappbackup;

import android.content.DialogInterface;

class MainDismissClickListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	MainDismissClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
		activity.onDialogDismissed();
	}

}
