/*
 * Read-only holder for one book comment: author name, author type, avatar, content and date, all
 * strings.
 */
package com.telmedex.book.entity;

/**
 * 图书评论：评论人、评论人类型（4 老师，5 家长）、头像、评论内容（URL编码）、评论日期
 */
public class BookCommentObj {
	private String userName;
	/**
	 * Kept as a string, so the type values are compared as text, not as numbers.
	 */
	private String userType;
	private String userAvatar;
	private String commentContent;
	private String commentDate;

	public String getUserName() {
		return userName;
	}

	public String getUserType() {
		return userType;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public String getCommentDate() {
		return commentDate;
	}
}
