/*
 * Record of six public string fields with matching getters and setters. Its fields are the same as
 * in CurriculumLearnTimeObj, but the two types are unrelated.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.obj;

public class PublishStep2Obj {
	
	/**
	 * Because the fields are public, direct writes skip the setters; every field starts null.
	 */
	public String tv_name;
	public String name_img;
	public String edit_classtime_name;
	public String edit_resouce;//教学资源
	public String edit_test;
	public String edit_source;
	public String getTv_name() {
		return tv_name;
	}
	public void setTv_name(String tv_name) {
		this.tv_name = tv_name;
	}
	public String getName_img() {
		return name_img;
	}
	public void setName_img(String name_img) {
		this.name_img = name_img;
	}
	public String getEdit_classtime_name() {
		return edit_classtime_name;
	}
	public void setEdit_classtime_name(String edit_classtime_name) {
		this.edit_classtime_name = edit_classtime_name;
	}
	public String getEdit_resouce() {
		return edit_resouce;
	}
	public void setEdit_resouce(String edit_resouce) {
		this.edit_resouce = edit_resouce;
	}
	public String getEdit_test() {
		return edit_test;
	}
	public void setEdit_test(String edit_test) {
		this.edit_test = edit_test;
	}
	public String getEdit_source() {
		return edit_source;
	}
	public void setEdit_source(String edit_source) {
		this.edit_source = edit_source;
	}
	
	
	
}
