package com.library.model.entity;

public class UnreadMessageObj {
	private int unreadMessageCount;
	private int classId;

	public int getUnreadMessageCount() {
		return unreadMessageCount;
	}

	public void setUnreadMessageCount(int unreadMessageCount) {
		this.unreadMessageCount = unreadMessageCount;
	}

	public int getClassId() {
		return classId;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}

	/**
	 * This is the only constructor and it needs both values, so no instance can be made without
	 * them.
	 */
	public UnreadMessageObj(int unreadMessageCount, int classId) {
		super();
		this.unreadMessageCount = unreadMessageCount;
		this.classId = classId;
	}

}
