/*
 * Button handler that sends every tap to MainActivity.restore(), whatever view raised it.
 */
package com.dralelio.whatsappbackup;

import android.view.View;

class RestoreClickListener implements View.OnClickListener {

	final MainActivity activity;

	RestoreClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.restore();
	}

}
