/*
 * Runs on the main handler after an upload. It stores the current time under "latest_save" in the
 * service's private preferences, broadcasts the saved action, then shows the saved notice.
 */
package com.dralelio.whatsappbackup;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

class UploadDoneTask implements Runnable {
    final UploadTask uploadTask;

    UploadDoneTask(UploadTask uploadTask) {
        this.uploadTask = uploadTask;
    }

    @Override
    public void run() {
        SharedPreferences sharedPreferences = uploadTask.service.getSharedPreferences(WBService.class.getName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("latest_save", System.currentTimeMillis());
        // commit writes synchronously, so the timestamp is stored before the broadcast goes out.
        editor.commit();

        uploadTask.service.sendBroadcast(new Intent("com.dralelio.wb.ACTION_SAVED"));
        uploadTask.service.notifySaved();
    }
}
