/*
 * Dialog button that closes the dialog and opens the credential's account chooser, reusing request
 * code 1 so its result arrives like ChooseAccountClickListener's.
 */
package com.dralelio.whatsappbackup;

import android.content.DialogInterface;

class PickAccountClickListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	PickAccountClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
		activity.startActivityForResult(activity.credential.newChooseAccountIntent(), 1);
	}

}
