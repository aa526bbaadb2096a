/*
 * Immutable message that carries a chosen subject id and its display title; the constructor sets
 * both, and the class only reads them afterwards.
 */
package com.jalrolix.telmedex.ui.previewdetails.events;

/**
 * 选择了一个学科（subjectId，-1 为全部）的Event
 */
public class PreviewEvent {

    private int subjectId;

    private String title;

    public PreviewEvent(int subjectId, String title) {
        this.subjectId = subjectId;
        this.title = title;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getTitle() {
        return title;
    }
}
