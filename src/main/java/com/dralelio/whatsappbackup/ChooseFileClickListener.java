/*
 * On click, starts the credential's account chooser with request code 1, the same request
 * ChooseAccountClickListener makes.
 */
package com.dralelio.whatsappbackup;

import android.view.View;

class ChooseFileClickListener implements View.OnClickListener {

	final MainActivity activity;

	ChooseFileClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startActivityForResult(activity.credential.newChooseAccountIntent(), 1);
	}
}
