/*
 * Opens the credential's account chooser on click; the platform hands the pick back to
 * MainActivity's onActivityResult under request code 1.
 */
package com.dralelio.whatsappbackup;

import android.view.View;

class ChooseAccountClickListener implements View.OnClickListener {

	final MainActivity activity;

	ChooseAccountClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startActivityForResult(activity.credential.newChooseAccountIntent(), 1);
	}

}
