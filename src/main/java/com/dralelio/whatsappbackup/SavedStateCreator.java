/*
 * Rebuilds a saved state through its parcel constructor; newArray only allocates an array of nulls
 * of the requested size, as the Parcelable contract asks.
 */
package com.dralelio.whatsappbackup;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for WBMultiSelectListPreference.SavedState.
 */
class SavedStateCreator implements Parcelable.Creator<WBMultiSelectListPreference.SavedState>
{

    @Override
    public WBMultiSelectListPreference.SavedState createFromParcel(Parcel parcel)
    {
        return new WBMultiSelectListPreference.SavedState(parcel);
    }

    @Override
    public WBMultiSelectListPreference.SavedState[] newArray(int size)
    {
        return new WBMultiSelectListPreference.SavedState[size];
    }
    
}
