/*
 * Groups one day's exercises under a date string and can be parceled, list included.
 */
package com.jalrolix.telmedex.ui.previewdetails.family;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PreviewFamilyItem implements Parcelable {
    /**
     * previewExercises : [{"exerciseId":1,"exerciseSubject":"语文","exerciseTitle":"期中考试复习","previewState":0}]
     */

    private String date;
    private List<PreviewExercisesObj> previewExercises;

    /**
     * Stores the given list itself, not a copy.
     */
    public PreviewFamilyItem(String date, List<PreviewExercisesObj> previewExercisesObjList) {
        this.date = date;
        this.previewExercises = previewExercisesObjList;
    }

    /**
     * The title shown in the header is the date field.
     */
    public String getTitle() {
        return date;
    }

    public void setTitle(String date) {
        this.date = date;
    }

    public List<PreviewExercisesObj> getPreviewExercisesObjList() {
        return previewExercises;
    }

    public void setPreviewExercisesObjList(List<PreviewExercisesObj> previewExercisesObjList) {
        this.previewExercises = previewExercisesObjList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.date);
        // writeTypedList pairs with createTypedArrayList in the Parcel constructor; a null list is
        // written as length -1 and read back as null.
        dest.writeTypedList(this.previewExercises);
    }

    public static final Creator<PreviewFamilyItem> CREATOR = new Creator<PreviewFamilyItem>() {
        @Override
        public PreviewFamilyItem createFromParcel(Parcel source) {
            return new PreviewFamilyItem(source);
        }

        @Override
        public PreviewFamilyItem[] newArray(int size) {
            return new PreviewFamilyItem[size];
        }
    };

    /**
     * Reads the date first, then the list, matching writeToParcel's order.
     */
    protected PreviewFamilyItem(Parcel in) {
        this.date = in.readString();
        this.previewExercises = in.createTypedArrayList(PreviewExercisesObj.CREATOR);
    }
}
