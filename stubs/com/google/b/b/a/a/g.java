/*
 * Stand-in for a Drive file list.
 */
package com.google.b.b.a.a;

import java.util.List;

public class g {

    private final List<a> items;

    public g(List<a> items) {
        this.items = items;
    }

    public List<a> getItems() {
        return items;
    }
}
