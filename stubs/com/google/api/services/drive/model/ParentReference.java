/*
 * Stand-in for a Drive parent reference: the id of a folder that holds a file.
 */
package com.google.api.services.drive.model;

/**
 * Unlike Drive's ParentReference, has no isRoot flag.
 */
public class ParentReference {

    private final String id;

    public ParentReference(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
