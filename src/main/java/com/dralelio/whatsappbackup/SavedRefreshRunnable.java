/*
 * UI-thread task that reaches MainActivity through the receiver's field and calls refreshView().
 */
package com.dralelio.whatsappbackup;

class SavedRefreshRunnable implements Runnable {

	final SavedBroadcastReceiver receiver;

	SavedRefreshRunnable(SavedBroadcastReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		receiver.activity.refreshView();
	}

}
