/*
 * Parcelable.Creator for SeekBarPreference.SavedState. Its two raw-typed interface methods forward
 * to typed helpers, which build one state from a parcel or an empty array of the given size.
 */
package com.sydanor.cardashdroid.views;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator
        implements Parcelable.Creator {
    public SeekBarPreference.SavedState createState(Parcel parcel) {
        return new SeekBarPreference.SavedState(parcel);
    }

    public SeekBarPreference.SavedState[] newStateArray(int count) {
        return new SeekBarPreference.SavedState[count];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.createState(parcel);
    }

    @Override
    public Object[] newArray(int count) {
        return this.newStateArray(count);
    }
}
