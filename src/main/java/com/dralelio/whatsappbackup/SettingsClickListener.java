/*
 * Opens SettingsActivity with an explicit intent; MainActivity is not finished, so back navigation
 * returns to it.
 */
package com.dralelio.whatsappbackup;

import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {

	final MainActivity activity;

	SettingsClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, SettingsActivity.class);
		activity.startActivity(intent);
	}

}
