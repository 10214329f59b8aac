/*
 * Stand-in for the Drive client's builder: builds the Drive stand-in on its folder, the system
 * property drive.dir, by default a folder "drive" under java.io.tmpdir.
 */
package com.google.b.b.a;

import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.services.drive.Drive;

import java.io.File;

public class b {

    private final com.google.b.a.b.a.a.b.a.a credential;

    public b(HttpTransport transport, JsonFactory jsonFactory, com.google.b.a.b.a.a.b.a.a credential) {
        this.credential = credential;
    }

    public Drive a() {
        return new Drive(new File(System.getProperty("drive.dir", new File(System.getProperty("java.io.tmpdir"), "drive").getPath())), credential);
    }
}
