/*
 * Stand-in for the HTTP transport. The Drive stand-in's server is a folder on this machine: the
 * system property drive.dir, by default a folder "drive" under java.io.tmpdir.
 */
package com.google.b.a.a.a.a;

import java.io.File;

public class a {

    public final File root;

    private a(File root) {
        this.root = root;
    }

    public static a a() {
        return new a(new File(System.getProperty("drive.dir", new File(System.getProperty("java.io.tmpdir"), "drive").getPath())));
    }
}
