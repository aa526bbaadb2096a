package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Question counts and scores are Strings here, unlike the int counts in TopicAnalyzeDetail, so
 * callers must parse them before summing.
 */
public class StudentAnalyzeDetail implements Parcelable {
    private String choiceQuestions;
    private String fillBlankQuestions;
    private String jiedaQuestions;
    private String panduanQuestions;
    private String questionDifficutly;
    private String rightRate;
    private String totalQuestions;
    private String avgRightRate;
    private String stuPaperScore;
    private String paperScoreSum;
    private String classAvgScore;
    private String userJobId;
    private List<StudentAnalyzeBean> examList;

    /**
     * avgRightRate is read first, not in declaration order, because writeToParcel writes it first.
     * The two methods must stay in step, and examList must stay last in both.
     */
    protected StudentAnalyzeDetail(Parcel in) {
        avgRightRate = in.readString();
        choiceQuestions = in.readString();
        fillBlankQuestions = in.readString();
        jiedaQuestions = in.readString();
        panduanQuestions = in.readString();
        questionDifficutly = in.readString();
        rightRate = in.readString();
        totalQuestions = in.readString();
        stuPaperScore = in.readString();
        paperScoreSum = in.readString();
        classAvgScore = in.readString();
        userJobId = in.readString();
        // This pairs with writeTypedList. A null examList comes back as null and an empty one as
        // an empty list. Each element is rebuilt through StudentAnalyzeBean.CREATOR, so that
        // class's field order also affects this one.
        examList = in.createTypedArrayList(StudentAnalyzeBean.CREATOR);
    }

    public static final Creator<StudentAnalyzeDetail> CREATOR = new Creator<StudentAnalyzeDetail>() {
        @Override
        public StudentAnalyzeDetail createFromParcel(Parcel in) {
            return new StudentAnalyzeDetail(in);
        }

        @Override
        public StudentAnalyzeDetail[] newArray(int size) {
            return new StudentAnalyzeDetail[size];
        }
    };

    public String getChoiceQuestions() {
        return choiceQuestions;
    }

    public void setChoiceQuestions(String choiceQuestions) {
        this.choiceQuestions = choiceQuestions;
    }

    public String getFillBlankQuestions() {
        return fillBlankQuestions;
    }

    public void setFillBlankQuestions(String fillBlankQuestions) {
        this.fillBlankQuestions = fillBlankQuestions;
    }

    public String getJiedaQuestions() {
        return jiedaQuestions;
    }

    public void setJiedaQuestions(String jiedaQuestions) {
        this.jiedaQuestions = jiedaQuestions;
    }

    public String getPanduanQuestions() {
        return panduanQuestions;
    }

    public void setPanduanQuestions(String panduanQuestions) {
        this.panduanQuestions = panduanQuestions;
    }

    public String getQuestionDifficutly() {
        return questionDifficutly;
    }

    public void setQuestionDifficutly(String questionDifficutly) {
        this.questionDifficutly = questionDifficutly;
    }

    public String getRightRate() {
        return rightRate;
    }

    public void setRightRate(String rightRate) {
        this.rightRate = rightRate;
    }

    public String getTotalQuestions() {
        return totalQuestions;
    }

    public void setTotalQuestions(String totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    public List<StudentAnalyzeBean> getExamList() {
        return examList;
    }

    public void setExamList(List<StudentAnalyzeBean> examList) {
        this.examList = examList;
    }

    public String getAvgRightRate() {
        return avgRightRate;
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

    public String getUserJobId() {
        return userJobId;
    }

    public void setUserJobId(String userJobId) {
        this.userJobId = userJobId;
    }

    public void setClassAvgScore(String classAvgScore) {
        this.classAvgScore = classAvgScore;
    }

    public void setAvgRightRate(String avgRightRate) {
        this.avgRightRate = avgRightRate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This must match the constructor's order, starting with avgRightRate and ending with the
        // typed list.
        dest.writeString(avgRightRate);
        dest.writeString(choiceQuestions);
        dest.writeString(fillBlankQuestions);
        dest.writeString(jiedaQuestions);
        dest.writeString(panduanQuestions);
        dest.writeString(questionDifficutly);
        dest.writeString(rightRate);
        dest.writeString(totalQuestions);
        dest.writeString(stuPaperScore);
        dest.writeString(paperScoreSum);
        dest.writeString(classAvgScore);
        dest.writeString(userJobId);
        dest.writeTypedList(examList);
    }
}
