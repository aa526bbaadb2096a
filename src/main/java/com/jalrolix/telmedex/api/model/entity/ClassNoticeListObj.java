/*
 * Pairs a list of class notices with a year string, and both stay null until their setters run
 * because there is no constructor that fills them.
 */
package com.jalrolix.telmedex.api.model.entity;

import java.util.ArrayList;

/**
 * 班级通知内容集合
 */
public class ClassNoticeListObj {

	private ArrayList<ClassNoticeObj> notifications;
	private String year;

	public ArrayList<ClassNoticeObj> getNotifications() {
		return notifications;
	}

	public void setNotifications(ArrayList<ClassNoticeObj> notifications) {
		this.notifications = notifications;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

}
