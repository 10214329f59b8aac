/*
 * Answers what the rest of the app asks: the edition from the package name, which packages are
 * installed, the Play services state, and the automatic-save days from the default preferences,
 * whose defaults onCreate writes first.
 */
package com.dralelio.whatsappbackup;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.Calendar;
import java.util.Collections;
import java.util.Set;

/**
 * The application: which edition this is, what is installed, and the settings that the service
 * and the screens read.
 */
public class WBApplication extends Application {

    static final String TAG = "WB";

    static final String websiteUrl = "https://play.google.com/store/apps/details?id=com.dralelio.wb";

    @Override
    public void onCreate() {
        super.onCreate();
        // Stores the defaults of prefs.xml, e.g. every day for automatic save, before anything
        // reads them.
        PreferenceManager.setDefaultValues(this, XmlRes.prefs, false);
    }

    /**
     * The paid edition is the package com.dralelio.wbpro; this build is the free com.dralelio.wb.
     */
    boolean isPro() {
        return "com.dralelio.wbpro".equals(getPackageName());
    }

    /**
     * Drive titles are "<backup name>.<file name>".
     */
    String getBackupName() {
        // Joined with the database file's name, this gives titles such as
        // Backup.msgstore.db.crypt5, which MainActivityTest expects.
        return "Backup";
    }

    /**
     * Days hold Calendar.DAY_OF_WEEK values, as in the days_values array.
     */
    private Set<String> getDays() {
        // An empty set when the key is missing, so no day is chosen and getChosenCount returns 0.
        return PreferenceManager.getDefaultSharedPreferences(this).getStringSet("days", Collections.<String>emptySet());
    }

    boolean isAutoSaveEnabled() {
        // True only if today's number is chosen: Calendar counts Sunday as 1 through Saturday as
        // 7, so on a Tuesday this looks for "3".
        return getDays().contains(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK)));
    }

    int getChosenCount() {
        return getDays().size();
    }

    /**
     * Set by MissingServicesClickListener.
     */
    boolean isPlayServicesCheckSkipped() {
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("skipPlayServicesCheck", false);
    }

    boolean hasServices() {
        // The skip flag short-circuits the Play services query; otherwise only result 0,
        // ConnectionResult.SUCCESS, counts as available.
        return isPlayServicesCheckSkipped() || GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == 0;
    }

    boolean isWhatsAppInstalled() {
        return isPackageInstalled("com.whatsapp");
    }

    boolean isPackageInstalled(String packageName) {
        try {
            // Flags 0 asks for no extra info, since only existence matters; a missing package
            // throws NameNotFoundException.
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
