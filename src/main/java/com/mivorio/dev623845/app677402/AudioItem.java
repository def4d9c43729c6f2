/*
 * A Parcelable with no fields: writeToParcel writes nothing and CREATOR reads nothing back, so
 * every unparceled item is a fresh, empty instance.
 */
package com.mivorio.dev623845.app677402;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The audio item a Paused player broadcast carries.
 */
public class AudioItem implements Parcelable {
    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel in) {
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are held, so there are no special contents to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
