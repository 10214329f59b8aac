/*
 * Startup screen that runs its checks each time it resumes. If the other edition is installed, a
 * blocking dialog appears; with no saved account, the welcome dialog appears. Otherwise Play
 * services and then WhatsApp are checked, and if both pass, the launch runnable is posted after
 * half a second. The dialogs' listeners decide the next step.
 */
package com.dralelio.whatsappbackup;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.common.GooglePlayServicesUtil;

public class WelcomeActivity extends BaseActivity {

    final void checkServices() {
        // A result of 0 is ConnectionResult.SUCCESS; the check is bypassed when the application
        // reports it as skipped.
        if (getApp().isPlayServicesCheckSkipped() || GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == 0) {
            checkWhatsApp();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this).setCancelable(true)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage(StringRes.missing_services)
                    .setTitle(StringRes.ooops)
                    .setPositiveButton(android.R.string.yes, new MissingServicesClickListener(this))
                    .setNegativeButton(android.R.string.no, new WelcomeExitClickListener(this));
            builder.create().show();
        }
    }

    final void delayedStart() {
        // Posts WelcomeLaunchRunnable to the main looper after 500 ms.
        new Handler(getMainLooper()).postDelayed(new WelcomeLaunchRunnable(this), 500L);
    }

    private void checkWhatsApp() {
        if (getApp().isWhatsAppInstalled()) {
            delayedStart();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this).setCancelable(true)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage(StringRes.missing_whatsapp)
                    .setTitle(StringRes.ooops)
                    .setOnCancelListener(new WelcomeCancelListener(this));
            builder.setPositiveButton(android.R.string.ok, new WelcomeNegativeClickListener(this));
            builder.create().show();
        }
    }

    @Override
    protected int getLayoutId()
    {
        return LayoutRes.activity_welcome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Pro looks for the free package and free looks for the pro package; the dialog cannot be
        // cancelled, and returning here skips the account check.
        boolean otherEditionInstalled = getApp().isPro() ? getApp().isPackageInstalled("com.dralelio.wb") : getApp().isPackageInstalled("com.dralelio.wbpro");
        if (otherEditionInstalled) {
            new AlertDialog.Builder(this).setCancelable(false)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage(getString(StringRes.please_remove, getApp().isPro() ? "Free" : "Pro"))
                    .setTitle(StringRes.ooops)
                    .setPositiveButton(android.R.string.ok, new WelcomeFinishClickListener(this))
                    .create().show();
            return;
        }

        // The account name lives in the service's private preferences, the same place WBService
        // reads it from.
        SharedPreferences sp = getSharedPreferences(WBService.class.getName(), MODE_PRIVATE);
        String user = sp.getString("user", null);

        // Without a stored account the welcome dialog shows; it is not cancelable, so one of its
        // buttons must be used.
        if (user == null) {
            new AlertDialog.Builder(this).setCancelable(false)
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setMessage(StringRes.welcome_message)
                    .setTitle(StringRes.welcome)
                    .setPositiveButton(android.R.string.ok, new WelcomeRetryClickListener(this))
                    .setNegativeButton(android.R.string.cancel, new WelcomeDismissClickListener(this))
                    .create().show();
        } else {
            checkServices();
        }
    }

}
