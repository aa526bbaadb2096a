/*
 * Plain bean for one student comment entry. It holds text fields, a count, int-typed times and
 * flag, and two UserInfo references, one for the student and one for the teacher. It is not
 * Parcelable and does not extend BaseResponse. StudentCommentResponse holds a list of these
 * objects.
 */
package com.library.model.response;

import com.library.model.entity.UserInfo;

/*发布作业列表页面---学生评论*/
public class StudentCommentObj {

	/* 评论内容 */
	private String commentContent;

	/* 评论编号 */
	private String commentId;

	/* 评论总次数 */
	private int commentCount;

	/* 评论人编号 */
	private String commentUserId;

	/* 评论时间 */
	private int commentTime;

	/* 评论标题 */
	private String commentTitle;

	/* 评论类型 */
	private String commentType;

	/* 是否有最新评论 */
	private int isNew;

	/* 最新评论时间 */
	private int lastestCommentTime;

	/* 学生信息 */
	private UserInfo studentInfo;

	/* 老师课程名称 */
	private String teacherCourseName;

	/* 老师信息 */
	private UserInfo teacherInfo;

	/**
	 * The getters and setters here return and store fields directly. Nothing is validated or
	 * defaulted beyond Java's null and 0.
	 */
	public String getCommentContent() {
		return commentContent;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public String getCommentUserId() {
		return commentUserId;
	}

	public void setCommentUserId(String commentUserId) {
		this.commentUserId = commentUserId;
	}

	/**
	 * Both commentTime and lastestCommentTime are stored as int, unlike the long createTime used
	 * for resources, so their values are limited to the 32-bit range.
	 */
	public int getCommentTime() {
		return commentTime;
	}

	public void setCommentTime(int commentTime) {
		this.commentTime = commentTime;
	}

	public String getCommentTitle() {
		return commentTitle;
	}

	public void setCommentTitle(String commentTitle) {
		this.commentTitle = commentTitle;
	}

	/**
	 * The commentType field is exposed as getCommentTyp/setCommentTyp. No getCommentType accessor
	 * exists, so callers must use these spellings.
	 */
	public String getCommentTyp() {
		return commentType;
	}

	public void setCommentTyp(String commentTyp) {
		this.commentType = commentTyp;
	}

	/**
	 * A numeric flag rather than a boolean. This class gives no meaning to particular values and
	 * defaults to 0.
	 */
	public int getIsNew() {
		return isNew;
	}

	public void setIsNew(int isNew) {
		this.isNew = isNew;
	}

	public int getLastestCommentTime() {
		return lastestCommentTime;
	}

	public void setLastestCommentTime(int lastestCommentTime) {
		this.lastestCommentTime = lastestCommentTime;
	}

	/**
	 * Stores the given UserInfo reference as is, so a later change to that object is visible
	 * through this comment. teacherInfo behaves the same way.
	 */
	public UserInfo getStudentInfo() {
		return studentInfo;
	}

	public void setStudentInfo(UserInfo studentInfo) {
		this.studentInfo = studentInfo;
	}

	public String getTeacherCourseName() {
		return teacherCourseName;
	}

	public void setTeacherCourseName(String teacherCourseName) {
		this.teacherCourseName = teacherCourseName;
	}

	public UserInfo getTeacherInfo() {
		return teacherInfo;
	}

	public void setTeacherInfo(UserInfo teacherInfo) {
		this.teacherInfo = teacherInfo;
	}

}
