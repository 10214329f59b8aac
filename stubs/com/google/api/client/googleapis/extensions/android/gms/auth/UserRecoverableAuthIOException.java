/*
 * Stand-in for the exception a Drive request throws when the user must sign in first: getIntent()
 * is the intent to start for that.
 */
package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.content.Intent;

import java.io.IOException;

public class UserRecoverableAuthIOException extends IOException {

    private final Intent intent;

    /**
     * Takes the intent itself, where the real exception wraps a UserRecoverableAuthException and
     * gives back that exception's intent.
     */
    public UserRecoverableAuthIOException(Intent intent) {
        super("sign-in needed");
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
