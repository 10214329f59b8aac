/*
 * Stand-in for a Drive parent reference: the id of a folder that holds a file.
 */
package com.google.b.b.a.a;

public class h {

    private final String id;

    public h(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
