/*
 * Confirm handler for MainActivity dialogs: dismisses the dialog first, then calls
 * onDialogConfirmed whatever button index arrives in which.
 */
package com.dralelio.whatsappbackup;

import android.content.DialogInterface;

class MainDialogClickListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	MainDialogClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.onDialogConfirmed();
	}

}
