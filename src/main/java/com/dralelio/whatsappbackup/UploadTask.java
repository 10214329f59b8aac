package com.dralelio.whatsappbackup;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.api.client.http.FileContent;
import com.google.api.client.util.DateTime;

import java.io.File;
import java.io.IOException;
import java.util.List;

class UploadTask implements Runnable
{

    final WBService service;
    private final File file;
    private final String fileName;

    UploadTask(WBService service, File file, String fileName)
    {
        this.service = service;
        this.file = file;
        this.fileName = fileName;
    }

    @Override
    public void run()
    {
        try {
            service.notifySaving();
            FileContent mediaContent = new FileContent("octet/stream", file);
            String title = fileName + "." + file.getName();
            com.google.b.b.a.a.a body = new com.google.b.b.a.a.a();
            body.setTitle(title);
            body.setMimeType("octet/stream");
            // Lists non-trashed files with this title, and the equals check below matches it again
            // locally.
            com.google.b.b.a.a.g result = service.driveService.j().a().a("title='" + title + "' and trashed=false").d();
            String fileId = null;
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(UploadTask.this.service);
            // Versioning applies only to pro and defaults to on.
            boolean versioning = service.getApp().isPro() && preferences.getBoolean("versioning", true);
            for (com.google.b.b.a.a.a uploadedFile : result.getItems()) {
                if (uploadedFile.getTitle().equals(title)) {
                    fileId = uploadedFile.getId();
                    // Without versioning, each existing copy is removed from all its parents and
                    // then deleted, and a new file is inserted below.
                    if (!versioning) {
                        List<com.google.b.b.a.a.h> itemParentReferences = uploadedFile.getParents();
                        for (com.google.b.b.a.a.h parentReference : itemParentReferences) {
                            String folderId = parentReference.getId();
                            service.driveService.i().a(folderId, fileId).d();
                        }
                        service.driveService.j().a(fileId).d();
                    }
                }
            }
            // With versioning and an existing copy, that file gets the new content and timestamps.
            // With several matches, the last one listed is used.
            if (versioning && fileId != null) {
                DateTime time = new DateTime(System.currentTimeMillis());
                body.setModifiedByMeDate(time);
                body.setModifiedDate(time);

                service.driveService.j().a(fileId, body, mediaContent).d();
            } else {
                service.driveService.j().a(body, mediaContent).d();
            }
            // Success handling is posted to the main thread.
            service.handler.post(new UploadDoneTask(this));
        } catch (com.google.b.a.b.a.a.b.a.e authError) {
            service.notifyAuthError();
        } catch (IOException ioError) {
            Log.e(WBApplication.TAG, ioError.getMessage(), ioError);
            service.notifySaveError();
        }
    }

}
