/*
 * Stand-in for a Drive file's metadata.
 */
package com.google.api.services.drive.model;

import com.google.api.client.util.DateTime;

import java.util.List;

/**
 * Setters return void here, where the real model's setters return the File so that calls can be
 * chained; modifiedByMeDate can be set but never read back, unlike the real getModifiedByMeDate.
 */
public class File {

    private String id;
    private String title;
    private String mimeType;
    private String downloadUrl;
    private List<ParentReference> parents;
    private DateTime modifiedDate;
    private DateTime modifiedByMeDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public List<ParentReference> getParents() {
        return parents;
    }

    public void setParents(List<ParentReference> parents) {
        this.parents = parents;
    }

    public DateTime getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(DateTime modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setModifiedByMeDate(DateTime modifiedByMeDate) {
        this.modifiedByMeDate = modifiedByMeDate;
    }
}
