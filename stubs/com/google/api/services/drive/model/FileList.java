/*
 * Stand-in for a Drive file list.
 */
package com.google.api.services.drive.model;

import java.util.List;

/**
 * Unlike Drive's FileList, carries no next-page token.
 */
public class FileList {

    private final List<File> items;

    public FileList(List<File> items) {
        this.items = items;
    }

    public List<File> getItems() {
        return items;
    }
}
