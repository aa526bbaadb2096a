/*
 * Holds the same six preview summary fields as PreviewDetailTeachObj, without subject, on top of
 * BaseResponse; it has no parceling, only getters, setters and one all-field constructor.
 */
package com.library.model.entity;

import com.library.model.base.BaseResponse;

public class PreviewDetailTeachResponse extends BaseResponse {

    private int classMemberNum;
    private String className;
    private String exerciseId;
    private String exerciseTitle;
    /**
     * A plain int like classMemberNum, with nothing here keeping it at or below the class size.
     */
    private int finishMemberNum;
    private String previewCreateTime;

    public int getClassMemberNum() {
        return classMemberNum;
    }

    public void setClassMemberNum(int classMemberNum) {
        this.classMemberNum = classMemberNum;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(String exerciseId) {
        this.exerciseId = exerciseId;
    }

    public String getExerciseTitle() {
        return exerciseTitle;
    }

    public void setExerciseTitle(String exerciseTitle) {
        this.exerciseTitle = exerciseTitle;
    }

    public int getFinishMemberNum() {
        return finishMemberNum;
    }

    public void setFinishMemberNum(int finishMemberNum) {
        this.finishMemberNum = finishMemberNum;
    }

    public String getPreviewCreateTime() {
        return previewCreateTime;
    }

    public void setPreviewCreateTime(String previewCreateTime) {
        this.previewCreateTime = previewCreateTime;
    }


    /**
     * The only constructor, so every instance must be built with all six values; no default
     * constructor is declared.
     */
    public PreviewDetailTeachResponse(int classMemberNum, String className, String exerciseId, String exerciseTitle, int finishMemberNum, String previewCreateTime) {
        this.classMemberNum = classMemberNum;
        this.className = className;
        this.exerciseId = exerciseId;
        this.exerciseTitle = exerciseTitle;
        this.finishMemberNum = finishMemberNum;
        this.previewCreateTime = previewCreateTime;
    }
}
