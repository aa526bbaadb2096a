/*
 * Holds one test question's result record, every value as a String. It covers the question text,
 * answers and analysis, the user's text and image answers and their modified forms, the knowledge
 * point, ids for paper, job, question and resource, scores and status codes, and video details. It
 * implements Serializable, and because every field is a String it serializes as a whole. There is
 * no explicit constructor and no logic, so every field starts as null and is read and written only
 * through its own getter and setter.
 */
package com.jalrolix.telmedex.api.model.entity;

import java.io.Serializable;

public class TestDetailObj implements Serializable {

	private String fzPaperAnswer; // 答案
	private String fzPaperJiexi; //解析
	private String fzPaperTitle; // 试题内容
	/**
	 * Several ids coexist here: id, qstKeyId, questionId, questionLibId, paperId and userAnswerId.
	 * Because all of them are Strings, passing one where another belongs compiles without
	 * complaint.
	 */
	private String id; // ID
	private String imgAnswer; // 图片答案
	private String jobCode; // 作业id
	private String knowledgePointId; //知识点ID
	private String knowledgePointName; // 知识点名字
	/**
	 * The modified answer and modified image sit beside textAnswer and imgAnswer rather than
	 * replacing them, so the first answer and the changed one can both be held at once.
	 */
	private String modifyAnswer; // 修改答案
	private String modifyAnswerImgAnswer; // 修改图片
	private String modifyStatus; // 修改状态
	private String notesImg;   // 笔记图片
	private String paperCode; // 考试id
	private String paperId; // 题库id
	private String qstDificulty; // 试题难度
	private String qstKey;
	private String qstKeyId; // 试题ID
	private String qstType; // 试题类型
	private String questionId; // 大题id
	private String questionLibId; //题库大题ID
	/**
	 * Sequence numbers such as this one and typeSn are Strings, so sorting them as text puts "10"
	 * before "2"; parse them to sort by number.
	 */
	private String questionSn; // 大题序号
	private String questionType; // 大题的类型
	private String rescourceId; //资源ID（分为2中，paper，job）
	/**
	 * A rate held as a String, so it must be parsed to a number before any comparison or
	 * averaging.
	 */
	private String rightRate; // 班级平均得分率
	/**
	 * Compared as text, so the check is against "1" or "2" with equals, not ==; a null or any
	 * other string matches neither state.
	 */
	private String rightStatus; // 对错状态(1对，2错)
	/**
	 * score and userScore are separate Strings with nothing here keeping them consistent; for
	 * example, "10" and "6" would both be stored just as given.
	 */
	private String score; //试题得分
	/**
	 * A text code like rightStatus, so "0" and "2" are matched with string equality, and null
	 * matches neither.
	 */
	private String status; //删除状态（0正常，2删除）
	private String textAnswer; // 文本答案
	private String typeSn; // 大题类型序号
	private String userAnswerId; // 答案ID
	private String userScore; // 实际分数
	/**
	 * The video name, type and URL are independent, so any of them may be null while the others
	 * are set.
	 */
	private String videoName;  // 视频名称
	private String videoType;  // 视频类型
	private String videoUrl; // 视频路径
	private String qstTypeName;//试题类型名称
	/**
	 * Separate from imgAnswer and modifyAnswerImgAnswer, and nothing here ties the three together.
	 */
	private String answerPicName;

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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImgAnswer() {
		return imgAnswer;
	}

	public void setImgAnswer(String imgAnswer) {
		this.imgAnswer = imgAnswer;
	}

	public String getJobCode() {
		return jobCode;
	}

	public void setJobCode(String jobCode) {
		this.jobCode = jobCode;
	}

	public String getKnowledgePointId() {
		return knowledgePointId;
	}

	public void setKnowledgePointId(String knowledgePointId) {
		this.knowledgePointId = knowledgePointId;
	}

	public String getKnowledgePointName() {
		return knowledgePointName;
	}

	public void setKnowledgePointName(String knowledgePointName) {
		this.knowledgePointName = knowledgePointName;
	}

	public String getModifyAnswer() {
		return modifyAnswer;
	}

	public void setModifyAnswer(String modifyAnswer) {
		this.modifyAnswer = modifyAnswer;
	}

	public String getModifyAnswerImgAnswer() {
		return modifyAnswerImgAnswer;
	}

	public void setModifyAnswerImgAnswer(String modifyAnswerImgAnswer) {
		this.modifyAnswerImgAnswer = modifyAnswerImgAnswer;
	}

	public String getModifyStatus() {
		return modifyStatus;
	}

	public void setModifyStatus(String modifyStatus) {
		this.modifyStatus = modifyStatus;
	}

	public String getNotesImg() {
		return notesImg;
	}

	public void setNotesImg(String notesImg) {
		this.notesImg = notesImg;
	}

	public String getPaperCode() {
		return paperCode;
	}

	public void setPaperCode(String paperCode) {
		this.paperCode = paperCode;
	}

	public String getPaperId() {
		return paperId;
	}

	public void setPaperId(String paperId) {
		this.paperId = paperId;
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

	public String getQstKeyId() {
		return qstKeyId;
	}

	public void setQstKeyId(String qstKeyId) {
		this.qstKeyId = qstKeyId;
	}

	public String getQstType() {
		return qstType;
	}

	public void setQstType(String qstType) {
		this.qstType = qstType;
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

	public String getQuestionSn() {
		return questionSn;
	}

	public void setQuestionSn(String questionSn) {
		this.questionSn = questionSn;
	}

	public String getQuestionType() {
		return questionType;
	}

	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}

	public String getRescourceId() {
		return rescourceId;
	}

	public void setRescourceId(String rescourceId) {
		this.rescourceId = rescourceId;
	}

	public String getRightRate() {
		return rightRate;
	}

	public void setRightRate(String rightRate) {
		this.rightRate = rightRate;
	}

	public String getRightStatus() {
		return rightStatus;
	}

	public void setRightStatus(String rightStatus) {
		this.rightStatus = rightStatus;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTextAnswer() {
		return textAnswer;
	}

	public void setTextAnswer(String textAnswer) {
		this.textAnswer = textAnswer;
	}

	public String getTypeSn() {
		return typeSn;
	}

	public void setTypeSn(String typeSn) {
		this.typeSn = typeSn;
	}

	public String getUserAnswerId() {
		return userAnswerId;
	}

	public void setUserAnswerId(String userAnswerId) {
		this.userAnswerId = userAnswerId;
	}

	public String getUserScore() {
		return userScore;
	}

	public void setUserScore(String userScore) {
		this.userScore = userScore;
	}

	public String getVideoName() {
		return videoName;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public String getVideoType() {
		return videoType;
	}

	public void setVideoType(String videoType) {
		this.videoType = videoType;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getQstTypeName() {
		return qstTypeName;
	}

	public void setQstTypeName(String qstTypeName) {
		this.qstTypeName = qstTypeName;
	}

	public String getAnswerPicName() {
		return answerPicName;
	}

	public void setAnswerPicName(String answerPicName) {
		this.answerPicName = answerPicName;
	}
}
