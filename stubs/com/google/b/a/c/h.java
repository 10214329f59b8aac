/*
 * Stand-in for Google's file content: a local file that a Drive upload sends.
 */
package com.google.b.a.c;

import java.io.File;

public class h {

    public final File file;

    public h(String type, File file) {
        this.file = file;
    }
}
