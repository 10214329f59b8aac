/*
 * Runs on a worker thread to restore the backed-up database from Drive. It lists Drive files whose
 * title contains the backup name and sorts them by title, descending. It picks the first whose
 * title contains the database prefix and fetches its download URL. It then downloads into the
 * database directory, keeping any existing local copy under a new name, and posts RestoredNotifier
 * to the service's main handler. Auth failures and I/O errors each end in the matching service
 * notification.
 */
package com.dralelio.whatsappbackup;

import android.util.Log;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.GenericUrl;
import com.google.api.services.drive.model.FileList;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Iterator;

class RestoreTask implements Runnable
{

    final WBService service;

    RestoreTask(WBService service)
    {
        this.service = service;
    }

    @Override
    public void run()
    {
        OutputStream out = null;
        File file;
        com.google.api.services.drive.model.File dbFile = null;
        String dbName;
        String downloadUrl;
        String name = service.getApp().getBackupName();
        String query = "title contains '" + name + "'";
        try
        {
            FileList fileList = service.driveService.files().list().setQ(query).execute();
            // Descending title order makes the first match the highest-sorting title, e.g.
            // "b.msgstore.db.crypt8" before "b.msgstore.db.crypt7".
            Collections.sort(fileList.getItems(), new TitleComparator(this));
            Iterator<com.google.api.services.drive.model.File> it = fileList.getItems().iterator();
            while (true)
            {
                if (it.hasNext())
                {
                    com.google.api.services.drive.model.File currentFile = it.next();
                    boolean isDbFile = currentFile.getTitle().contains("msgstore.db.crypt");
                    if (!isDbFile)
                        continue;
                    dbFile = currentFile;
                    String title = dbFile.getTitle();
                    // Strips the "name." prefix that UploadTask adds, e.g. name "b" and title
                    // "b.msgstore.db.crypt8" give "msgstore.db.crypt8".
                    dbName = title.substring(name.length() + 1);
                    file = new File(WBService.getDbDirectory(), dbName);
                    com.google.api.services.drive.model.File metadata = service.driveService.files().get(dbFile.getId()).execute();
                    downloadUrl = metadata.getDownloadUrl();
                    boolean hasDownloadUrl = downloadUrl != null && downloadUrl.length() > 0;
                    // Only this break leaves the loop, which is why file, dbName and downloadUrl
                    // are all set after it; an empty URL is treated as an I/O failure.
                    if (hasDownloadUrl)
                        break;
                    throw new IOException();
                }
                // With no matching file the task ends without any notification.
                return;
            }
        }
        catch (UserRecoverableAuthIOException authError){
            service.notifyAuthError();
            return;
        }
        catch (IOException ioError){
            Log.e(WBApplication.TAG, ioError.getMessage(), ioError);
            service.notifyRestoreError();
            return;
        }
        InputStream in = null;
        try
        {
            try
            {
                service.notifyRestoring();
                in = service.driveService.getRequestFactory().buildGetRequest(new GenericUrl(downloadUrl)).execute().getContent();
                if (file.exists()){
                    // An existing database is not overwritten but renamed to the package name, the
                    // current time in milliseconds and the database name, joined by dots.
                    File local = new File(WBService.getDbDirectory(), service.getApplication().getApplicationInfo().packageName + "." + System.currentTimeMillis() + "." + dbName);
                    file.renameTo(local);
                }
                out = new BufferedOutputStream(new FileOutputStream(file));
                byte[] buffer = new byte[8192];
                int length;
                while ((length = in.read(buffer)) != -1){
                    out.write(buffer, 0, length);
                }
                // Posted to the main handler once the copy is written out and closed.
                out.close();
                service.handler.post(new RestoredNotifier(this));
            }
            finally{
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            }
        }
        catch (UserRecoverableAuthIOException authError){
            service.notifyAuthError();
        }
        catch (IOException ioError){
            Log.e(WBApplication.TAG, ioError.getMessage(), ioError);
            service.notifyRestoreError();
        }
    }
}
