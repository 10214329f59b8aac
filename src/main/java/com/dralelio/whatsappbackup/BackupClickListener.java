/*
 * Button click handler that forwards every tap to MainActivity.backup(), ignoring which view was
 * tapped.
 */
package com.dralelio.whatsappbackup;

import android.view.View;

class BackupClickListener implements View.OnClickListener {

	final MainActivity activity;

	BackupClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.backup();
	}

}
