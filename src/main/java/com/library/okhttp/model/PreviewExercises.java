/*
 * Groups PreviewExercise items under one date string and passes them through a Parcel.
 */
package com.library.okhttp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

//预学习练习集合
public class PreviewExercises implements Parcelable {

   private List<PreviewExercise> previewExercises;
   private String date;

    /**
     * Writes date before the list even though the list is declared first. The Parcel constructor
     * follows this write order, and declaration order has no effect on it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.date);
        // Each element is written through PreviewExercise.writeToParcel with no class name, and
        // the list is read back through PreviewExercise.CREATOR. A null list round-trips as null.
        dest.writeTypedList(this.previewExercises);
    }

    public PreviewExercises(Parcel soure){
        this.date = soure.readString();
        this.previewExercises = soure.createTypedArrayList(PreviewExercise.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PreviewExercises> CREATOR = new Parcelable.Creator<PreviewExercises>() {
        @Override
        public PreviewExercises createFromParcel(Parcel parcel) {
            return new PreviewExercises(parcel);
        }

        @Override
        public PreviewExercises[] newArray(int i) {
            return new PreviewExercises[i];
        }
    };

    /**
     * Stores the caller's list reference without copying it.
     */
    public PreviewExercises(List<PreviewExercise> previewExercises, String date) {
        this.previewExercises = previewExercises;
        this.date = date;
    }

    public List<PreviewExercise> getPreviewExercises() {
        return previewExercises;
    }

    public void setPreviewExercises(List<PreviewExercise> previewExercises) {
        this.previewExercises = previewExercises;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
