/*
 * Holds one exercise's id, subject, title and preview state, and can be written to and rebuilt
 * from a Parcel.
 */
package com.jalrolix.telmedex.ui.previewdetails.family;

import android.os.Parcel;
import android.os.Parcelable;

public class PreviewExercisesObj implements Parcelable {
    /**
     * exerciseId : 1
     * exerciseSubject : 语文
     * exerciseTitle : 期中考试复习
     * previewState : 0
     */

    private int exerciseId;
    private String exerciseSubject;
    private String exerciseTitle;
    /**
     * The adapter shows 0 as not previewed and any other value as previewed.
     */
    private int previewState;

    public int getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(int exerciseId) {
        this.exerciseId = exerciseId;
    }

    public String getExerciseSubject() {
        return exerciseSubject;
    }

    public void setExerciseSubject(String exerciseSubject) {
        this.exerciseSubject = exerciseSubject;
    }

    public String getExerciseTitle() {
        return exerciseTitle;
    }

    public void setExerciseTitle(String exerciseTitle) {
        this.exerciseTitle = exerciseTitle;
    }

    public int getPreviewState() {
        return previewState;
    }

    public void setPreviewState(int previewState) {
        this.previewState = previewState;
    }

    public PreviewExercisesObj(int exerciseId, String exerciseSubject, String exerciseTitle, int previewState) {
        this.exerciseId = exerciseId;
        this.exerciseSubject = exerciseSubject;
        this.exerciseTitle = exerciseTitle;
        this.previewState = previewState;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes int, string, string, int; the Parcel constructor must read in the same order, so
        // any field change needs both updated.
        dest.writeInt(this.exerciseId);
        dest.writeString(this.exerciseSubject);
        dest.writeString(this.exerciseTitle);
        dest.writeInt(this.previewState);
    }

    /**
     * Parcel readers look up this field by the name CREATOR; PreviewFamilyItem passes it to
     * createTypedArrayList.
     */
    public static final Creator<PreviewExercisesObj> CREATOR = new Creator<PreviewExercisesObj>() {
        @Override
        public PreviewExercisesObj createFromParcel(Parcel source) {
            return new PreviewExercisesObj(source);
        }

        @Override
        public PreviewExercisesObj[] newArray(int size) {
            // Returns an array of nulls of the given size.
            return new PreviewExercisesObj[size];
        }
    };

    /**
     * Reads the fields back in writeToParcel's order; a mismatch would shift every later value.
     */
    protected PreviewExercisesObj(Parcel in) {
        this.exerciseId = in.readInt();
        this.exerciseSubject = in.readString();
        this.exerciseTitle = in.readString();
        this.previewState = in.readInt();
    }
}
