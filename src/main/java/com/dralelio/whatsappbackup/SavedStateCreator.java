package com.dralelio.whatsappbackup;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for WBMultiSelectListPreference.SavedState. The untyped interface methods
 * delegate to the typed ones.
 */
class SavedStateCreator implements Parcelable.Creator
{

    public WBMultiSelectListPreference.SavedState createSavedState(Parcel parcel)
    {
        return new WBMultiSelectListPreference.SavedState(parcel);
    }

    public WBMultiSelectListPreference.SavedState[] newSavedStateArray(int size)
    {
        return new WBMultiSelectListPreference.SavedState[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return this.createSavedState(parcel);
    }

    @Override
    public Object[] newArray(int size)
    {
        return this.newSavedStateArray(size);
    }
    
}
