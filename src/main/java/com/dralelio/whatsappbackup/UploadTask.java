/*
 * Uploads one local file to Drive on a worker thread under the title backupName + "." + file name.
 * It first looks up existing non-trashed files with that exact title. With versioning it updates
 * the matched file as a new revision; otherwise it deletes every match and inserts a new file.
 * Success posts UploadDoneTask to the main handler, and failures end in an auth or save error
 * notification.
 */
package com.dralelio.whatsappbackup;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.FileContent;
import com.google.api.client.util.DateTime;
import com.google.api.services.drive.model.FileList;
import com.google.api.services.drive.model.ParentReference;

import java.io.File;
import java.io.IOException;
import java.util.List;

class UploadTask implements Runnable
{

    final WBService service;
    private final File file;
    private final String backupName;

    UploadTask(WBService service, File file, String backupName)
    {
        this.service = service;
        this.file = file;
        this.backupName = backupName;
    }

    @Override
    public void run()
    {
        try {
            service.notifySaving();
            FileContent mediaContent = new FileContent("octet/stream", file);
            String title = backupName + "." + file.getName();
            com.google.api.services.drive.model.File body = new com.google.api.services.drive.model.File();
            body.setTitle(title);
            body.setMimeType("octet/stream");
            FileList result = service.driveService.files().list().setQ("title='" + title + "' and trashed=false").execute();
            String fileId = null;
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(service);
            // Versioning needs the pro edition and the "versioning" preference, which defaults to
            // true.
            boolean versioning = service.getApp().isPro() && preferences.getBoolean("versioning", true);
            // If several files share the title, fileId keeps the last one's id, and that file is
            // the one updated under versioning.
            for (com.google.api.services.drive.model.File uploadedFile : result.getItems()) {
                if (uploadedFile.getTitle().equals(title)) {
                    fileId = uploadedFile.getId();
                    if (!versioning) {
                        List<ParentReference> itemParentReferences = uploadedFile.getParents();
                        for (ParentReference parentReference : itemParentReferences) {
                            String folderId = parentReference.getId();
                            // Each parent link is removed before the file itself is deleted.
                            service.driveService.parents().delete(fileId, folderId).execute();
                        }
                        service.driveService.files().delete(fileId).execute();
                    }
                }
            }
            if (versioning && fileId != null) {
                DateTime time = new DateTime(System.currentTimeMillis());
                body.setModifiedByMeDate(time);
                body.setModifiedDate(time);

                service.driveService.files().update(fileId, body, mediaContent).execute();
            } else {
                service.driveService.files().insert(body, mediaContent).execute();
            }
            service.handler.post(new UploadDoneTask(this));
        } catch (UserRecoverableAuthIOException authError) {
            service.notifyAuthError();
        } catch (IOException ioError) {
            Log.e(WBApplication.TAG, ioError.getMessage(), ioError);
            service.notifySaveError();
        }
    }

}
