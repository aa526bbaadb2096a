/*
 * Adds parceling and path-based equality to BaseFile. writeToParcel writes id, name and path in
 * that order, and the Parcel constructor reads them back in the same order, so the two must change
 * together. equals and hashCode both use only the path, so lists and sets treat photos with equal
 * paths, or two null paths, as one.
 */
package com.drararo.selectfile.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A picture on the device; two photos are the same picture when their paths are.
 */
public class Photo extends BaseFile implements Parcelable {

    public Photo(long id, String name, String path) {
        super(id, name, path);
    }

    protected Photo(Parcel in) {
        super(in.readLong(), in.readString(), in.readString());
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        return o instanceof Photo && TextUtils.equals(path, ((Photo) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(path);
    }
}
