package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 个体考试统计bean
 */
public class StudentAnalyzeBean implements Parcelable {
    /**
     * Every score, ratio and rate here is kept as a String, so any arithmetic or comparison must
     * parse it first and cope with null or non-numeric text.
     */
    private String analyze;
    private String answer;
    private String answerPic;
    private int judge;
    private String knowlePoint;
    private String difficulty;
    private String paperLibId;
    private String pizhuPicPath;
    private String stuAnswer;
    private int videoType;
    private String videoUrl;
    private String workContent;
    private String workId;
    private String classRightRatio;
    private String rightRatio;
    private String avgRightRate;
    private String studentScore;
    private String value;
    private String stuPaperScore;
    private String paperScoreSum;
    private String classAvgScore;

    /**
     * This is the only constructor, so instances are rebuilt from a Parcel through CREATOR. Fields
     * are read in exactly the order writeToParcel writes them: nineteen strings and two ints, with
     * judge fourth and videoType tenth. Adding, removing or moving a field on one side only shifts
     * every later value into the wrong field.
     */
    protected StudentAnalyzeBean(Parcel in) {
        analyze = in.readString();
        answer = in.readString();
        answerPic = in.readString();
        // judge is written with writeInt. Changing its type here alone would misalign every field
        // after it.
        judge = in.readInt();
        knowlePoint = in.readString();
        difficulty = in.readString();
        paperLibId = in.readString();
        pizhuPicPath = in.readString();
        stuAnswer = in.readString();
        videoType = in.readInt();
        videoUrl = in.readString();
        workContent = in.readString();
        workId = in.readString();
        classRightRatio = in.readString();
        rightRatio = in.readString();
        avgRightRate = in.readString();
        studentScore = in.readString();
        value = in.readString();
        stuPaperScore = in.readString();
        paperScoreSum = in.readString();
        classAvgScore = in.readString();
    }

    /**
     * The Parcelable machinery looks up this static field by name to rebuild instances, so it must
     * stay public static final and keep its name.
     */
    public static final Creator<StudentAnalyzeBean> CREATOR = new Creator<StudentAnalyzeBean>() {
        @Override
        public StudentAnalyzeBean createFromParcel(Parcel in) {
            return new StudentAnalyzeBean(in);
        }

        @Override
        public StudentAnalyzeBean[] newArray(int size) {
            return new StudentAnalyzeBean[size];
        }
    };

    public String getAnalyze() {
        return analyze;
    }

    public void setAnalyze(String analyze) {
        this.analyze = analyze;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswerPic() {
        return answerPic;
    }

    public void setAnswerPic(String answerPic) {
        this.answerPic = answerPic;
    }

    public int getJudge() {
        return judge;
    }

    public void setJudge(int judge) {
        this.judge = judge;
    }

    public String getKnowlePoint() {
        return knowlePoint;
    }

    public void setKnowlePoint(String knowlePoint) {
        this.knowlePoint = knowlePoint;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public String getPaperLibId() {
        return paperLibId;
    }

    public void setPaperLibId(String paperLibId) {
        this.paperLibId = paperLibId;
    }

    public String getPizhuPicPath() {
        return pizhuPicPath;
    }

    public void setPizhuPicPath(String pizhuPicPath) {
        this.pizhuPicPath = pizhuPicPath;
    }

    public String getStuAnswer() {
        return stuAnswer;
    }

    public void setStuAnswer(String stuAnswer) {
        this.stuAnswer = stuAnswer;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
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

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getClassRightRatio() {
        return classRightRatio;
    }

    public void setClassRightRatio(String classRightRatio) {
        this.classRightRatio = classRightRatio;
    }

    public String getRightRatio() {
        return rightRatio;
    }

    public void setRightRatio(String rightRatio) {
        this.rightRatio = rightRatio;
    }

    public String getAvgRightRate() {
        return avgRightRate;
    }

    public void setAvgRightRate(String avgRightRate) {
        this.avgRightRate = avgRightRate;
    }

    public String getStudentScore() {
        return studentScore;
    }

    public void setStudentScore(String studentScore) {
        this.studentScore = studentScore;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getStuPaperScore() {
        return stuPaperScore;
    }

    public void setStuPaperScore(String stuPaperScore) {
        this.stuPaperScore = stuPaperScore;
    }

    public String getPaperScoreSum() {
        return paperScoreSum;
    }

    public void setPaperScoreSum(String paperScoreSum) {
        this.paperScoreSum = paperScoreSum;
    }

    public String getClassAvgScore() {
        return classAvgScore;
    }

    public void setClassAvgScore(String classAvgScore) {
        this.classAvgScore = classAvgScore;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(analyze);
        dest.writeString(answer);
        dest.writeString(answerPic);
        dest.writeInt(judge);
        dest.writeString(knowlePoint);
        dest.writeString(difficulty);
        dest.writeString(paperLibId);
        dest.writeString(pizhuPicPath);
        dest.writeString(stuAnswer);
        dest.writeInt(videoType);
        dest.writeString(videoUrl);
        dest.writeString(workContent);
        dest.writeString(workId);
        dest.writeString(classRightRatio);
        dest.writeString(rightRatio);
        dest.writeString(avgRightRate);
        dest.writeString(studentScore);
        dest.writeString(value);
        dest.writeString(stuPaperScore);
        dest.writeString(paperScoreSum);
        dest.writeString(classAvgScore);
    }
}
