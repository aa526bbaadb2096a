/*
 * Carries the analysis of one exam question: the class correctness rate, difficulty value,
 * discrimination, average score, answer, explanation, title text, video link, a per-question rate
 * and the names of students who answered wrongly. It also holds the question's id, library id,
 * difficulty and type key. Every value is a string except rightRate, which is a float. An instance
 * can be built from all fourteen values at once or rebuilt from a Parcel. writeToParcel and the
 * Parcel constructor handle the fields in the same order, which is also the constructor's argument
 * order.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OnlineAnalyzeBean implements Parcelable{

    /**
     * 该班级该试题整体答题正确率
     */
    private String classRightRate;
    /**
     * 该试题难度系数
     */
    private String difficultyValue;
    /**
     * 区分度
     */
    private String discrimination;
    /**
     * 平均分
     */
    private String avgScore;

    /**
     * 该试题的正确答案
     */
    private String fzPaperAnswer;
    /**
     * 该试题的详细解析
     */
    private String fzPaperJiexi;
    /**
     * 该试题的题目
     */
    private String fzPaperTitle;
    /**
     * 该试题的视频讲解链接，若不为空即有视频讲解
     */
    private String videoUrl;
    /**
     * 该试题的正确率
     */
    private float rightRate;
    /**
     * 该试题的错误答案学生名字
     */
    private String wrongStudents;

    /**
     * 该试题的在试题库中的id
     */
    private String questionId;
    /**
     * 该试题的在试题库中的库id
     */
    private String questionLibId;
    /**
     * 该试题的难度
     */
    private String qstDificulty;
    /**
     * 该试题的题型的关键字标识
     */
    private String qstKey;


    /**
     * The arguments follow the field declaration order and are stored without checks, so nulls and
     * empty strings pass through unchanged.
     */
    public OnlineAnalyzeBean(String classRightRate, String difficultyValue, String discrimination, String avgScore, String fzPaperAnswer, String fzPaperJiexi, String fzPaperTitle, String videoUrl, float rightRate, String wrongStudents, String questionId, String questionLibId, String qstDificulty, String qstKey) {
        this.classRightRate = classRightRate;
        this.difficultyValue = difficultyValue;
        this.discrimination = discrimination;
        this.avgScore = avgScore;
        this.fzPaperAnswer = fzPaperAnswer;
        this.fzPaperJiexi = fzPaperJiexi;
        this.fzPaperTitle = fzPaperTitle;
        this.videoUrl = videoUrl;
        // rightRate is the only numeric field. classRightRate, difficultyValue and avgScore stay
        // as text, so this is the only value that supports numeric work directly.
        this.rightRate = rightRate;
        this.wrongStudents = wrongStudents;
        this.questionId = questionId;
        this.questionLibId = questionLibId;
        this.qstDificulty = qstDificulty;
        this.qstKey = qstKey;
    }

    public String getFzPaperAnswer() {
        return fzPaperAnswer;
    }

    public void setFzPaperAnswer(String fzPaperAnswer) {
        this.fzPaperAnswer = fzPaperAnswer;
    }

    public String getFzPaperJiexi() {
        return fzPaperJiexi;
    }

    public void setFzPaperJiexi(String fzPaperJiexi) {
        this.fzPaperJiexi = fzPaperJiexi;
    }

    public String getFzPaperTitle() {
        return fzPaperTitle;
    }

    public void setFzPaperTitle(String fzPaperTitle) {
        this.fzPaperTitle = fzPaperTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Unlike classRightRate, this value needs no parsing. No scale is applied, so it is whatever
     * the caller or the parcel supplied.
     */
    public float getRightRate() {
        return rightRate;
    }

    public void setRightRate(float rightRate) {
        this.rightRate = rightRate;
    }

    public String getWrongStudents() {
        return wrongStudents;
    }

    public void setWrongStudents(String wrongStudents) {
        this.wrongStudents = wrongStudents;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionLibId() {
        return questionLibId;
    }

    public void setQuestionLibId(String questionLibId) {
        this.questionLibId = questionLibId;
    }

    public String getQstDificulty() {
        return qstDificulty;
    }

    public void setQstDificulty(String qstDificulty) {
        this.qstDificulty = qstDificulty;
    }

    public String getQstKey() {
        return qstKey;
    }

    public void setQstKey(String qstKey) {
        this.qstKey = qstKey;
    }

    public String getClassRightRate() {
        return classRightRate;
    }

    public void setClassRightRate(String classRightRate) {
        this.classRightRate = classRightRate;
    }

    public String getDifficultyValue() {
        return difficultyValue;
    }

    public void setDifficultyValue(String difficultyValue) {
        this.difficultyValue = difficultyValue;
    }

    public String getDiscrimination() {
        return discrimination;
    }

    public void setDiscrimination(String discrimination) {
        this.discrimination = discrimination;
    }

    public String getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(String avgScore) {
        this.avgScore = avgScore;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eight strings, one float, then five strings, in the same order as the fields and the
     * long constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.classRightRate);
        dest.writeString(this.difficultyValue);
        dest.writeString(this.discrimination);
        dest.writeString(this.avgScore);
        dest.writeString(this.fzPaperAnswer);
        dest.writeString(this.fzPaperJiexi);
        dest.writeString(this.fzPaperTitle);
        dest.writeString(this.videoUrl);
        // The float sits ninth, so the Parcel constructor must call readFloat at exactly this
        // position. For example, a rightRate of 0.75f written here is read back as 0.75f only
        // because the eight readString calls before it consume the same eight strings.
        dest.writeFloat(this.rightRate);
        // wrongStudents travels as one string rather than as a list.
        dest.writeString(this.wrongStudents);
        dest.writeString(this.questionId);
        dest.writeString(this.questionLibId);
        dest.writeString(this.qstDificulty);
        dest.writeString(this.qstKey);
    }

    /**
     * Mirrors writeToParcel read for read. Adding a field means adding both the write and the read
     * at the same position; otherwise every later value shifts by one.
     */
    protected OnlineAnalyzeBean(Parcel in) {
        this.classRightRate = in.readString();
        this.difficultyValue = in.readString();
        this.discrimination = in.readString();
        this.avgScore = in.readString();
        this.fzPaperAnswer = in.readString();
        this.fzPaperJiexi = in.readString();
        this.fzPaperTitle = in.readString();
        this.videoUrl = in.readString();
        this.rightRate = in.readFloat();
        this.wrongStudents = in.readString();
        this.questionId = in.readString();
        this.questionLibId = in.readString();
        this.qstDificulty = in.readString();
        this.qstKey = in.readString();
    }

    /**
     * Android uses this public static CREATOR to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<OnlineAnalyzeBean> CREATOR = new Creator<OnlineAnalyzeBean>() {
        @Override
        public OnlineAnalyzeBean createFromParcel(Parcel source) {
            return new OnlineAnalyzeBean(source);
        }

        @Override
        public OnlineAnalyzeBean[] newArray(int size) {
            return new OnlineAnalyzeBean[size];
        }
    };
}
