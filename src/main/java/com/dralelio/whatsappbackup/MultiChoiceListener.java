/*
 * Mirrors each checkbox toggle of a multi-select dialog into the preference's pending value set.
 */
package com.dralelio.whatsappbackup;

import android.content.DialogInterface;

class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener
{

    final WBMultiSelectListPreference preference;

    MultiChoiceListener(WBMultiSelectListPreference preference)
    {
        this.preference = preference;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked)
    {
        // The OR keeps preferenceChanged true once any toggle really changed the set; checking a
        // value already present adds nothing and leaves the flag as it was.
        if (isChecked)
            preference.preferenceChanged |= preference.newValues.add(preference.entryValues[which].toString());
        else
            preference.preferenceChanged |= preference.newValues.remove(preference.entryValues[which].toString());
    }
}
