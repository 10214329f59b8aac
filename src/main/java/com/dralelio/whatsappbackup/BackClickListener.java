/*
 * Click listener that hands any click on its view to the settings activity's back handling, just
 * as pressing the back key would.
 */
package com.dralelio.whatsappbackup;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
    final SettingsActivity activity;

    BackClickListener(SettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onBackPressed();
    }
}
