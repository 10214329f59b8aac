/*
 * Stand-in for the Play services availability check: 0 when the Play services package is
 * installed on the device, else 1 (missing).
 */
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        try {
            // Only whether the package is present counts here; the real check also reports an
            // outdated, disabled or invalid Play services package.
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
