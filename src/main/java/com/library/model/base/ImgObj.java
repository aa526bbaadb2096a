/*
 * Holds one picture reference, either a network url or a local Uri with its file path, and passes
 * between components as a Parcelable. writeToParcel and the Parcel constructor must handle url,
 * uri and localPath in the same order, or values land in the wrong fields.
 */
package com.library.model.base;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片：网络图片用 url，本地相册/拍照图片用 uri（content:// 或 file://）与 localPath
 */
public class ImgObj implements Parcelable {
    /**
     * Stays null for pictures built with the Uri and path constructor.
     */
    private String url;
    private Uri uri;
    private String localPath;

    public ImgObj() {
    }

    /**
     * 网络图片
     */
    public ImgObj(String url) {
        this.url = url;
    }

    /**
     * 本地图片
     */
    public ImgObj(Uri uri, String localPath) {
        this.uri = uri;
        this.localPath = localPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Uri getUri() {
        return uri;
    }

    public String getLocalPath() {
        return localPath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImgObj)) return false;
        ImgObj other = (ImgObj) o;
        // Two objects are equal only when url, uri and localPath all match; two nulls count as a
        // match, so two empty instances are equal.
        return equal(url, other.url) && equal(uri, other.uri) && equal(localPath, other.localPath);
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals with the usual multiplier of 31, so equal objects
        // always get the same hash; a null field adds 0.
        int result = url != null ? url.hashCode() : 0;
        result = 31 * result + (uri != null ? uri.hashCode() : 0);
        result = 31 * result + (localPath != null ? localPath.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        // The Uri is written as a nested Parcelable, so the reader must pass Uri's class loader to
        // rebuild it.
        dest.writeParcelable(this.uri, flags);
        dest.writeString(this.localPath);
    }

    protected ImgObj(Parcel in) {
        this.url = in.readString();
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.localPath = in.readString();
    }

    public static final Creator<ImgObj> CREATOR = new Creator<ImgObj>() {
        @Override
        public ImgObj createFromParcel(Parcel source) {
            return new ImgObj(source);
        }

        @Override
        public ImgObj[] newArray(int size) {
            return new ImgObj[size];
        }
    };
}
