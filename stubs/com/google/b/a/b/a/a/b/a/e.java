/*
 * Stand-in for the exception a Drive request throws when the user must sign in first: d() is the
 * intent to start for that.
 */
package com.google.b.a.b.a.a.b.a;

import android.content.Intent;

import java.io.IOException;

public class e extends IOException {

    private final Intent intent;

    public e(Intent intent) {
        super("sign-in needed");
        this.intent = intent;
    }

    public Intent d() {
        return intent;
    }
}
