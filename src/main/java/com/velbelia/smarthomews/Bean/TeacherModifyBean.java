/*
 * Holds one exercise's identifiers and labels together with three lists of StudentExeriseBean
 * records, split by revision state, and only stores and returns them through getters and setters.
 */
package com.velbelia.smarthomews.Bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TeacherModifyBean implements Serializable {

    private String exerciseId;
    private String chapterTreeName;
    private String classHour;
    private String className;
    /**
     * The three list setters store the caller's list reference without copying, so later changes
     * to a list a getter returned also change this bean; each list stays null until its setter is
     * called, and serializing the bean serializes every list element too.
     */
    private ArrayList<StudentExeriseBean> revisedList;//已改
    private ArrayList<StudentExeriseBean> unRevisedList;//未改
    private ArrayList<StudentExeriseBean> correctRevisedList;//推荐已改


    public String getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(String exerciseId) {
        this.exerciseId = exerciseId;
    }

    public String getChapterTreeName() {
        return chapterTreeName;
    }

    public void setChapterTreeName(String chapterTreeName) {
        this.chapterTreeName = chapterTreeName;
    }

    public String getClassHour() {
        return classHour;
    }

    public void setClassHour(String classHour) {
        this.classHour = classHour;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public ArrayList<StudentExeriseBean> getCorrectRevisedList() {
        return correctRevisedList;
    }

    public void setCorrectRevisedList(ArrayList<StudentExeriseBean> correctRevisedList) {
        this.correctRevisedList = correctRevisedList;
    }

    public ArrayList<StudentExeriseBean> getRevisedList() {
        return revisedList;
    }

    public void setRevisedList(ArrayList<StudentExeriseBean> revisedList) {
        this.revisedList = revisedList;
    }

    public ArrayList<StudentExeriseBean> getUnRevisedList() {
        return unRevisedList;
    }

    public void setUnRevisedList(ArrayList<StudentExeriseBean> unRevisedList) {
        this.unRevisedList = unRevisedList;
    }

}
