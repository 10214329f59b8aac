/*
 * Dismisses the dialog before finishing WelcomeActivity, the same two steps as the exit and
 * dismiss listeners, with the button index ignored.
 */
package com.dralelio.whatsappbackup;

import android.content.DialogInterface;

class WelcomeFinishClickListener implements DialogInterface.OnClickListener {

	final WelcomeActivity activity;

	WelcomeFinishClickListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}

}
