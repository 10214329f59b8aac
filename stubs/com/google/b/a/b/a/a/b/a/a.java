/*
 * Stand-in for Google's account credential (sign-in is not rebuilt here): it keeps the account
 * name it is given, and its account chooser is the device's picker for Google accounts.
 */
package com.google.b.a.b.a.a.b.a;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import java.util.Collection;

public class a {

    private String accountName;

    public static a a(Context context, Collection<String> scopes) {
        return new a();
    }

    public a a(String accountName) {
        this.accountName = accountName;
        return this;
    }

    public String getAccountName() {
        return accountName;
    }

    public Intent createIntent() {
        return AccountManager.newChooseAccountIntent(null, null, new String[] {"com.google"}, false, null, null, null, null);
    }
}
