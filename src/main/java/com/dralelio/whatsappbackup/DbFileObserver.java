/*
 * Watches a directory and reacts when a file whose name starts with the database prefix is moved
 * in while auto-save is on. It refreshes the database file name, then either uploads that file
 * through the service or reports that there is no connection.
 */
package com.dralelio.whatsappbackup;

import android.os.FileObserver;

import java.io.File;

class DbFileObserver extends FileObserver
{
    final WBService service;

    DbFileObserver(WBService service, String path)
    {
        super(path);
        this.service = service;
    }

    @Override
    public void onEvent(int event, String file)
    {
        // The bit test passes only for event values with no bits outside MOVED_TO.
        if (file != null && file.startsWith("msgstore.db.crypt") && (event | FileObserver.MOVED_TO) == FileObserver.MOVED_TO && service.getApp().isAutoSaveEnabled()) {
            WBService.resolveDbFileName();
            boolean free = !service.getApp().isPro();
            // Pro users always reach uploadFile, which itself defers when offline; free users need
            // a network now.
            boolean validDrive = !free || service.isNetworkAvailable();
            if (validDrive) {
                File f = new File(WBService.getDbDirectory(), WBService.dbFileName);
                service.uploadFile(f);
            } else {
                service.notifyNotConnected();
            }
        }
    }
}
