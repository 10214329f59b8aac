/*
 * Shows the preferences inside its own layout, with a home view that goes back and a limitations
 * item with its own click listener.
 */
package com.dralelio.whatsappbackup;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The preferences of prefs.xml, inside a layout with a back view.
 */
public class SettingsActivity extends PreferenceActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById can find iv_home; findPreference returns null
        // if prefs.xml has no limitations key.
        setContentView(LayoutRes.activity_settings);
        addPreferencesFromResource(XmlRes.prefs);
        findViewById(IdRes.iv_home).setOnClickListener(new BackClickListener(this));
        findPreference("limitations").setOnPreferenceClickListener(new LimitationsClickListener(this));
    }

}
