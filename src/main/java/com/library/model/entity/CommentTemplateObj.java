/*
 * Comment template made of an id, a title and a body text, passed between components as a
 * Parcelable. Construction goes through the Parcel constructor, which is protected, so outside
 * code gets instances from CREATOR and then uses the setters. The three Strings go in and out of
 * the Parcel in one fixed order.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentTemplateObj implements Parcelable {
    private String commentsId;
    private String templateTitle;
    private String commentsContent;

    /**
     * Reads commentsId, templateTitle and commentsContent in the order writeToParcel writes them.
     */
    protected CommentTemplateObj(Parcel in) {
        commentsId = in.readString();
        templateTitle = in.readString();
        commentsContent = in.readString();
    }

    /**
     * Used by the platform to rebuild templates from a Parcel and to create arrays of them.
     */
    public static final Creator<CommentTemplateObj> CREATOR = new Creator<CommentTemplateObj>() {
        @Override
        public CommentTemplateObj createFromParcel(Parcel in) {
            return new CommentTemplateObj(in);
        }

        @Override
        public CommentTemplateObj[] newArray(int size) {
            return new CommentTemplateObj[size];
        }
    };

    public String getCommentsId() {
        return commentsId;
    }

    public void setCommentsId(String commentsId) {
        this.commentsId = commentsId;
    }

    public String getTemplateTitle() {
        return templateTitle;
    }

    public void setTemplateTitle(String templateTitle) {
        this.templateTitle = templateTitle;
    }

    public String getCommentsContent() {
        return commentsContent;
    }

    public void setCommentsContent(String commentsContent) {
        this.commentsContent = commentsContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(commentsId);
        parcel.writeString(templateTitle);
        parcel.writeString(commentsContent);
    }
}
