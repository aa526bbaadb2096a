/*
 * Carries one homework question's details as plain properties: its content, answers, judging and
 * scoring values, difficulty, video link and an optional list of sub-questions. It implements
 * Serializable, so it can be written with Java serialization. The child list can go with it
 * because SubJobObj is Serializable too. The file and bitmap fields are transient, so they are
 * left out of that stream and read back as null. Apart from those two public fields, it is only
 * getters and setters with no checks.
 */
package com.jalrolix.telmedex.api.model.entity;

import android.graphics.Bitmap;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 作业详情
 */
public class JobDetailObj implements Serializable {
    private String analyze;
    private String difficulty;
    private int existNotes;
    /**
     * An int, unlike the String flags used in the other answer classes, so no parsing is needed.
     */
    private int judge;
    private int num;
    private int paperLibId;
    private String pointTitle;
    private String rightAnswer;
    private String stuAnswerImg;
    private String stuAnswerText;
    private int value;
    private String videoUrl;
    private String workContent;
    private int workId;
    private int workType;
    private int wrongCount;
    private boolean addNote;
    private String knowlePoint;
    /**
     * Kept apart from difficulty; each has its own getter and setter, and nothing here keeps the
     * two in step.
     */
    private String difficulty_;
    /**
     * The whole-number score sits beside studentscore, which is a float, so a score such as 2.5
     * can only be held in studentscore.
     */
    private int score;
    private float studentscore;
    /**
     * Null until set; every element has to be Serializable for the whole object to serialize,
     * which SubJobObj is.
     */
    private ArrayList<SubJobObj> childQuestionlist;
    /**
     * Public and transient, so it can be reached directly as well as through getFile and setFile,
     * and it is skipped by serialization.
     */
    public transient File file;
    /**
     * Transient because Bitmap is not Serializable, so writing it would fail; it has no accessor
     * and is reached only as a public field.
     */
    public transient Bitmap compressBitmap;

    public String getAnalyze() {
        return analyze;
    }

    public void setAnalyze(String analyze) {
        this.analyze = analyze;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public int getExistNotes() {
        return existNotes;
    }

    public void setExistNotes(int existNotes) {
        this.existNotes = existNotes;
    }

    public int getJudge() {
        return judge;
    }

    public void setJudge(int judge) {
        this.judge = judge;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getPaperLibId() {
        return paperLibId;
    }

    public void setPaperLibId(int paperLibId) {
        this.paperLibId = paperLibId;
    }

    public String getPointTitle() {
        return pointTitle;
    }

    public void setPointTitle(String pointTitle) {
        this.pointTitle = pointTitle;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public String getStuAnswerImg() {
        return stuAnswerImg;
    }

    public void setStuAnswerImg(String stuAnswerImg) {
        this.stuAnswerImg = stuAnswerImg;
    }

    public String getStuAnswerText() {
        return stuAnswerText;
    }

    public void setStuAnswerText(String stuAnswerText) {
        this.stuAnswerText = stuAnswerText;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getWorkContent() {
        return workContent;
    }

    public void setWorkContent(String workContent) {
        this.workContent = workContent;
    }

    public int getWorkId() {
        return workId;
    }

    public void setWorkId(int workId) {
        this.workId = workId;
    }

    public int getWorkType() {
        return workType;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public void setWrongCount(int wrongCount) {
        this.wrongCount = wrongCount;
    }

    public boolean isAddNote() {
        return addNote;
    }

    public void setAddNote(boolean addNote) {
        this.addNote = addNote;
    }

    public String getKnowlePoint() {
        return knowlePoint;
    }

    public void setKnowlePoint(String knowlePoint) {
        this.knowlePoint = knowlePoint;
    }

    public String getDifficulty_() {
        return difficulty_;
    }

    public void setDifficulty_(String difficulty_) {
        this.difficulty_ = difficulty_;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public float getStudentscore() {
        return studentscore;
    }

    public void setStudentscore(float studentscore) {
        this.studentscore = studentscore;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this
     * object.
     */
    public ArrayList<SubJobObj> getChildQuestionlist() {
        return childQuestionlist;
    }

    /**
     * Keeps the list it is given rather than a copy, so the caller and this object share it
     * afterward.
     */
    public void setChildQuestionlist(ArrayList<SubJobObj> childQuestionList) {
        this.childQuestionlist = childQuestionList;
    }

    /**
     * Reads the same public transient field that callers can also touch directly.
     */
    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
