/*
 * Puts the main screen into its account-chosen state by swapping two views, filling the given text
 * view and refreshing; it changes views, so it must run on the UI thread.
 */
package com.dralelio.whatsappbackup;

import android.view.View;
import android.widget.TextView;

class ChosenViewUpdater implements Runnable {

	final MainActivity activity;
	private final TextView textView;

	ChosenViewUpdater(MainActivity activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void run() {
		activity.findView(IdRes.b_choose).setVisibility(View.GONE);
		activity.findView(IdRes.ll_choosen).setVisibility(View.VISIBLE);
		// The third format argument joins the chosen count, a dot and dbFileName, so a count of 3
		// gives "3." followed by that name.
		textView.setText(activity.getString(StringRes.choosen,
			activity.getString(StringRes.app_name), activity.accountName,
			activity.getApp().getChosenCount() + "." + WBService.dbFileName));
		activity.refreshView();
	}

}
