/*
 * Bundles one answer for online submission: the job and question ids, the question library id, the
 * question type, a text or picture answer, the correct answer and a sub-question index, all as
 * strings. The constructor sets all eight values at once, and any setter can replace one
 * afterward.
 */
package com.jalrolix.telmedex.api.model.entity;

/**
 * 在线提交数据类
 */
public class OnlineSubmitObj {
	private String jobid;//作业/考试ID
	private String questionId;//题目ID
	private String questionLibId;//题库ID
	private String qstType;//题型ID
	private String answerContent;//普通文本答案
	private String answerPicPath;//图片答案
	private String rightanswer;//正确答案
	/**
	 * Held as a String rather than an int, so it has to be parsed before it can index an array.
	 */
	private String circleIndex;//全部的子题目数组下标

	/**
	 * Takes its arguments in the order the fields are declared; because all eight are Strings,
	 * passing questionLibId where questionId belongs still compiles and silently stores the wrong
	 * value.
	 */
	public OnlineSubmitObj(String jobid, String questionId, String questionLibId, String qstType, String answerContent,
						   String answerPicPath, String rightanswer, String circleIndex) {
		this.jobid = jobid;
		this.questionId = questionId;
		this.questionLibId = questionLibId;
		this.qstType = qstType;
		this.answerContent = answerContent;
		this.answerPicPath = answerPicPath;
		this.rightanswer = rightanswer;
		this.circleIndex = circleIndex;
	}

	public String getJobid() {
		return jobid;
	}

	public void setJobid(String jobid) {
		this.jobid = jobid;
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

	public String getQstType() {
		return qstType;
	}

	public void setQstType(String qstType) {
		this.qstType = qstType;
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

	public String getRightanswer() {
		return rightanswer;
	}

	public void setRightanswer(String rightanswer) {
		this.rightanswer = rightanswer;
	}

	public String getCircleIndex() {
		return circleIndex;
	}

	public void setCircleIndex(String circleIndex) {
		this.circleIndex = circleIndex;
	}
}
