/*
 * Stand-in for Google's URL type.
 */
package com.google.b.a.c;

public class k {

    private final String url;

    public k(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return url;
    }
}
