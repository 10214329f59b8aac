/*
 * Keeps the dialog's pending choice in newValues rather than in the stored value. A click copies
 * the stored set, the multi-choice listener edits that copy, and closing with OK saves it only if
 * something changed and the change listener agrees. The save and restore of instance state carry
 * newValues and preferenceChanged through SavedState, so a recreated dialog shows the same checks.
 */
package com.dralelio.whatsappbackup;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.MultiSelectListPreference;
import android.util.AttributeSet;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * A multi-choice list whose dialog keeps its unsaved choice across a configuration change.
 */
public class WBMultiSelectListPreference extends MultiSelectListPreference
{

    /**
     * The working copy the dialog shows; the stored value is untouched until onDialogClosed.
     */
    Set<String> newValues = new HashSet<String>();

    /**
     * Read once in the constructor; index i here matches item i of the dialog's list.
     */
    CharSequence[] entryValues;

    boolean preferenceChanged;

    public WBMultiSelectListPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        entryValues = getEntryValues();
    }

    /**
     * A click opens the dialog on the stored values; a restored dialog keeps the choice it had.
     */
    @Override
    protected void onClick()
    {
        // A copy, so unchecking items in the dialog never alters the set that getValues returned.
        newValues = new HashSet<String>(getValues());
        preferenceChanged = false;
        super.onClick();
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder)
    {
        boolean[] checked = new boolean[entryValues.length];
        // For example, with values "1" to "7" and newValues {"2", "4"}, items 1 and 3 start
        // checked.
        for (int i = 0; i < entryValues.length; i++)
            checked[i] = newValues.contains(entryValues[i].toString());
        builder.setMultiChoiceItems(getEntries(), checked, new MultiChoiceListener(this));
    }

    @Override
    protected void onDialogClosed(boolean positiveResult)
    {
        // callChangeListener runs only when OK was pressed and something changed, and a false
        // return keeps the old value.
        if (positiveResult && preferenceChanged && callChangeListener(newValues))
            setValues(newValues);
        preferenceChanged = false;
    }

    @Override
    protected Parcelable onSaveInstanceState()
    {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.newValues = newValues.toArray(new String[0]);
        state.preferenceChanged = preferenceChanged;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state)
    {
        SavedState savedState = (SavedState) state;
        // The fields are restored before the superclass, whose restore shows the dialog again, so
        // onPrepareDialogBuilder then sees the saved choice.
        newValues = new HashSet<String>(Arrays.asList(savedState.newValues));
        preferenceChanged = savedState.preferenceChanged;
        super.onRestoreInstanceState(savedState.getSuperState());
    }

    static class SavedState extends BaseSavedState
    {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        String[] newValues;

        boolean preferenceChanged;

        SavedState(Parcel source)
        {
            super(source);
            // Read in the order writeToParcel writes them: the string array, then the flag as an
            // int.
            newValues = source.createStringArray();
            preferenceChanged = source.readInt() != 0;
        }

        SavedState(Parcelable superState)
        {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            super.writeToParcel(dest, flags);
            dest.writeStringArray(newValues);
            dest.writeInt(preferenceChanged ? 1 : 0);
        }
    }

}
