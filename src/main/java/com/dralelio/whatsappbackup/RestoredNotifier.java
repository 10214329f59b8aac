/*
 * Runnable posted to the main handler after a restore, so the restored notification is shown from
 * there.
 */
package com.dralelio.whatsappbackup;

class RestoredNotifier implements Runnable {
    final RestoreTask restoreTask;

    RestoredNotifier(RestoreTask restoreTask) {
        this.restoreTask = restoreTask;
    }

    @Override
    public void run() {
        restoreTask.service.notifyRestored();
    }

}
