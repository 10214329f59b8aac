/*
 * Dialog button handler that closes the dialog and opens WBApplication.websiteUrl in whichever app
 * the system picks to view it.
 */
package com.dralelio.whatsappbackup;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenUrlClickListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	OpenUrlClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
		// Opening website url on browser
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(WBApplication.websiteUrl));
		// Plain startActivity rather than the for-result form, since no result is read back from
		// the viewer.
		activity.startActivity(intent);
	}

}
