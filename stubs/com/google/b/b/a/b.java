/*
 * Stand-in for the Drive client's builder: builds the Drive stand-in on the transport's folder.
 */
package com.google.b.b.a;

import com.google.api.services.drive.Drive;

public class b {

    private final com.google.b.a.a.a.a.a transport;
    private final com.google.b.a.b.a.a.b.a.a credential;

    public b(com.google.b.a.a.a.a.a transport, com.google.b.a.d.a.a jsonFactory, com.google.b.a.b.a.a.b.a.a credential) {
        this.transport = transport;
        this.credential = credential;
    }

    public Drive a() {
        return new Drive(transport.root, credential);
    }
}
