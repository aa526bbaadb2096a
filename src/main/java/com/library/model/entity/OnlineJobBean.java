/*
 * Describes one question of an online assignment together with one student's submitted answer and
 * its grading state. Instances are parcelable so they can be passed between Android components.
 * The Parcel constructor and writeToParcel handle the same nineteen fields in one fixed order:
 * judge, paperLibId and testType go as ints and the rest as strings. OnlineJobList and
 * OnlineJobTempCorrectList hold lists of these beans.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describe:学生提交上来的问题
 */

public class OnlineJobBean implements Parcelable {

    /**
     * analyze : 解析：
     * answer : 三 <br><sup>1</sup><sup><sup><sup><sup>x</var></sup></sup></sup><sub><sub><sub><sub><sub></sub></sub></sub></sub>的零点个数为3个，所以答案为3。
     * answerPic : 1.jpg ,2.jpg,3.jpg
     *
     * judge : -1  0 错误  1 正确  -1 待批
     * paperLibId : 94
     * <p>
     * stuAnswer : 比较图形的2条直径的长短，即求函数y=sinx-1的零点个数，通过画其图象可得结论。
     * workContent : 已知函数f(x)=sinx-1（0≤x≤2π），若函数g(x)=f(x)-a有零点，求a的取值范围。
     * workId : 40281b81571b65c101571b9652ca009a
     * knowlePoint : 正弦函数的奇偶性与周期性\正弦函数的单调性与最值
     * testType : 3 (1，单选，2，多选，3，判断，4，填空，5，简单题)
     * pizhuPicPath : 1.jpg ,2.jpg,3.jpg
     * userAnswerId : 40281b815c60a92a015c60a9592a0014
     * goodAnswer : 对于x= kπ+ \frac{π}{2}   kϵZ，代入；对于x≠ kπ+ \frac{π}{2}   kϵZ，从0开始，以π2为间隔分段。
     * modifyStatus : 1未批改,2未通过,3通过
     * answerScore : 2
     * value : 5
     */

    private String analyze;
    /**
     * The sample in the field key above includes HTML tags, so this text may carry markup that
     * needs rendering and not plain display.
     */
    private String answer;
    /**
     * Held as a single string; the sample lists several image names separated by commas with stray
     * spaces, and nothing here splits them.
     */
    private String answerPic;
    /**
     * Starts at -1, the pending code in the key above, but only the no-argument constructor keeps
     * this value. The Parcel constructor overwrites it with whatever was written.
     */
    private int judge = -1;
    private int paperLibId;
    private String stuAnswer;
    private String workContent;
    private String workId;
    private String knowlePoint;
    /**
     * Held as an int here, while OnlineJobReviseBean stores its testType as a String, so values
     * must be converted when moving between the two.
     */
    private int testType;
    private String pizhuPicPath;
    private String userAnswerId;
    private String goodAnswer;
    /**
     * A String even though the key lists numeric codes, so comparisons must use strings such as
     * "3" and not the number 3.
     */
    private String modifyStatus;
    /**
     * answerScore, value and stuScore are all strings, so arithmetic on scores needs parsing
     * first.
     */
    private String answerScore;
    private String value;
    private String stuScore;
    /**
     * The two media path fields do not appear in the field key above; they are parcelled after
     * stuScore.
     */
    private String mobile_audioPath;
    private String mobile_videoPath;


    /**
     * Leaves every field null or 0 except judge, which keeps its -1 initial value.
     */
    public OnlineJobBean() {
    }

    /**
     * Must read the same types in the same order as writeToParcel. For example, judge is read with
     * readInt; reading it with readString would shift every later field.
     */
    protected OnlineJobBean(Parcel in) {
        analyze = in.readString();
        answer = in.readString();
        answerPic = in.readString();
        judge = in.readInt();
        paperLibId = in.readInt();
        stuAnswer = in.readString();
        workContent = in.readString();
        workId = in.readString();
        knowlePoint = in.readString();
        testType = in.readInt();
        pizhuPicPath = in.readString();
        userAnswerId = in.readString();
        goodAnswer = in.readString();
        modifyStatus = in.readString();
        answerScore = in.readString();
        value = in.readString();
        stuScore = in.readString();
        mobile_audioPath = in.readString();
        mobile_videoPath = in.readString();
    }

    /**
     * Android looks up this static field by name when it unparcels; newArray returns an array of
     * nulls of the requested length.
     */
    public static final Creator<OnlineJobBean> CREATOR = new Creator<OnlineJobBean>() {
        @Override
        public OnlineJobBean createFromParcel(Parcel in) {
            return new OnlineJobBean(in);
        }

        @Override
        public OnlineJobBean[] newArray(int size) {
            return new OnlineJobBean[size];
        }
    };


    /**
     * Getters and setters pass values straight through; no setter checks that judge or testType is
     * one of the codes in the key above.
     */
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

    public int getPaperLibId() {
        return paperLibId;
    }

    public void setPaperLibId(int paperLibId) {
        this.paperLibId = paperLibId;
    }

    public String getStuAnswer() {
        return stuAnswer;
    }

    public void setStuAnswer(String stuAnswer) {
        this.stuAnswer = stuAnswer;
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

    public String getKnowlePoint() {
        return knowlePoint;
    }

    public void setKnowlePoint(String knowlePoint) {
        this.knowlePoint = knowlePoint;
    }

    public int getTestType() {
        return testType;
    }

    public void setTestType(int testType) {
        this.testType = testType;
    }

    public String getPizhuPicPath() {
        return pizhuPicPath;
    }

    public void setPizhuPicPath(String pizhuPicPath) {
        this.pizhuPicPath = pizhuPicPath;
    }

    public String getUserAnswerId() {
        return userAnswerId;
    }

    public void setUserAnswerId(String userAnswerId) {
        this.userAnswerId = userAnswerId;
    }

    public String getGoodAnswer() {
        return goodAnswer;
    }

    public void setGoodAnswer(String goodAnswer) {
        this.goodAnswer = goodAnswer;
    }

    public String getModifyStatus() {
        return modifyStatus;
    }

    public void setModifyStatus(String modifyStatus) {
        this.modifyStatus = modifyStatus;
    }

    public String getAnswerScore() {
        return answerScore;
    }

    public void setAnswerScore(String answerScore) {
        this.answerScore = answerScore;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getStuScore() {
        return stuScore;
    }

    public void setStuScore(String stuScore) {
        this.stuScore = stuScore;
    }

    public String getMobile_audioPath() {
        return mobile_audioPath;
    }

    public void setMobile_audioPath(String mobile_audioPath) {
        this.mobile_audioPath = mobile_audioPath;
    }

    public String getMobile_videoPath() {
        return mobile_videoPath;
    }

    public void setMobile_videoPath(String mobile_videoPath) {
        this.mobile_videoPath = mobile_videoPath;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order of the Parcel constructor; a field added to one must
     * be added to the other at the same position with the same type.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(analyze);
        dest.writeString(answer);
        dest.writeString(answerPic);
        dest.writeInt(judge);
        dest.writeInt(paperLibId);
        dest.writeString(stuAnswer);
        dest.writeString(workContent);
        dest.writeString(workId);
        dest.writeString(knowlePoint);
        dest.writeInt(testType);
        dest.writeString(pizhuPicPath);
        dest.writeString(userAnswerId);
        dest.writeString(goodAnswer);
        dest.writeString(modifyStatus);
        dest.writeString(answerScore);
        dest.writeString(value);
        dest.writeString(stuScore);
        dest.writeString(mobile_audioPath);
        dest.writeString(mobile_videoPath);
    }

}
