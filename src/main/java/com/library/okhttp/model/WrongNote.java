/*
 * Mutable data holder for one entry, with answer text and picture paths, error and right counts,
 * question key and difficulty, job, paper and subject identifiers, and video details. It has only
 * the implicit no-argument constructor plus one getter and setter per field, with no validation or
 * derived values. Unlike the Parcelable models alongside it, it has no Parcel support, so it
 * cannot be written into a Parcel directly.
 */
package com.library.okhttp.model;

/**
 * 描述：错题本
 */

public class WrongNote {
    private String answerContent;
    private String answerPicPath;
    /**
     * answerScore is a String, so any arithmetic on it needs parsing and a null check by the
     * caller.
     */
    private String answerScore;
    /**
     * errorCount is a String while rightCount below is an int; comparing the two requires parsing
     * errorCount first, and a null or non-numeric value would make Integer.parseInt throw.
     */
    private String errorCount;
    private String firstWrongtime;
    private String fzPaperAnswer;
    private String fzPaperJiexi;
    private String fzPaperTitle;
    /**
     * id and the other int identifiers default to 0 on a new instance, so 0 cannot be told apart
     * from an unset value by this class alone.
     */
    private int id;
    private String jobDate;
    private int jobId;
    private String jobName;
    private int leafId;
    private int onlineJobUserId;
    private int paperId;
    private int paperLibId;
    private int paperType;
    /**
     * pingjieId is a String although most other identifiers here are ints.
     */
    private String pingjieId;
    private String pizhuPicPath;
    private String qstDificulty;
    private String qstKey;
    /**
     * The accessor pair is getRescourceId and setRescourceId, matching the field name as it is
     * spelled.
     */
    private int rescourceId;
    private int rightCount;
    private int subjectId;
    private String subjectName;
    private String videoName;
    /**
     * videoType is an int and videoUrl a String; nothing here checks that they agree with each
     * other.
     */
    private int videoType;
    private String videoUrl;

    /**
     * Accessors are not in field order, with the pizhuPicPath pair first and setAnswerScore placed
     * after the fzPaper accessors, but each method still reads or writes only its own field.
     */
    public String getPizhuPicPath() {
        return pizhuPicPath;
    }

    public void setPizhuPicPath(String pizhuPicPath) {
        this.pizhuPicPath = pizhuPicPath;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public String getAnswerPicPath() {
        return answerPicPath;
    }

    public void setAnswerPicPath(String answerPicPath) {
        this.answerPicPath = answerPicPath;
    }

    /**
     * Returns the stored String unchanged, including null when it was never set.
     */
    public String getAnswerScore() {
        return answerScore;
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

    public void setAnswerScore(String answerScore) {
        this.answerScore = answerScore;
    }

    public String getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(String errorCount) {
        this.errorCount = errorCount;
    }

    public String getFirstWrongtime() {
        return firstWrongtime;
    }

    public void setFirstWrongtime(String firstWrongtime) {
        this.firstWrongtime = firstWrongtime;
    }

    public String getFzPaperAnswer() {
        return fzPaperAnswer;
    }

    public void setFzPaperAnswer(String fzPaperAnswer) {
        this.fzPaperAnswer = fzPaperAnswer;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The accessor names keep qstDificulty exactly as the field spells it.
     */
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

    public String getJobDate() {
        return jobDate;
    }

    public void setJobDate(String jobDate) {
        this.jobDate = jobDate;
    }

    /**
     * jobId is an int while jobName and jobDate are Strings; they are set independently, so
     * nothing keeps them consistent.
     */
    public int getJobId() {
        return jobId;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public int getLeafId() {
        return leafId;
    }

    public void setLeafId(int leafId) {
        this.leafId = leafId;
    }

    public int getOnlineJobUserId() {
        return onlineJobUserId;
    }

    public void setOnlineJobUserId(int onlineJobUserId) {
        this.onlineJobUserId = onlineJobUserId;
    }

    public int getPaperId() {
        return paperId;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public int getPaperLibId() {
        return paperLibId;
    }

    public void setPaperLibId(int paperLibId) {
        this.paperLibId = paperLibId;
    }

    public int getPaperType() {
        return paperType;
    }

    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }

    public String getPingjieId() {
        return pingjieId;
    }

    public void setPingjieId(String pingjieId) {
        this.pingjieId = pingjieId;
    }

    public int getRescourceId() {
        return rescourceId;
    }

    public void setRescourceId(int rescourceId) {
        this.rescourceId = rescourceId;
    }

    public int getRightCount() {
        return rightCount;
    }

    public void setRightCount(int rightCount) {
        this.rightCount = rightCount;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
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

    /**
     * Stores the URL text as given; no format check happens here.
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
