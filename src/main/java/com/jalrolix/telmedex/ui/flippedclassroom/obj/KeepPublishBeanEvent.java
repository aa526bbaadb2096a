/*
 * Event that bundles a PublishBean with three nested selection lists. Two of the lists hold
 * PublishStep2ResouceObj and one holds TopicExtObj, so a receiver gets the whole publishing state
 * in a single object. All four references are stored exactly as passed.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.obj;

import com.jalrolix.telmedex.api.model.entity.TopicExtObj;

import java.util.List;

public class KeepPublishBeanEvent {

	private PublishBean publishBean;
	/**
	 * Lists of lists; this class does not require the outer sizes of the three selection lists to
	 * match, so any alignment by index between them is up to the code that builds the event.
	 */
	private List<List<PublishStep2ResouceObj>> selectList;
	private List<List<PublishStep2ResouceObj>> selectListRadio;
	private List<List<TopicExtObj>> selectExtList;

	/**
	 * Stores every argument without checking or copying it; null is accepted for any of them, and
	 * the two PublishStep2ResouceObj lists have the same type, so swapping them still compiles.
	 */
	public KeepPublishBeanEvent(PublishBean publishBean, List<List<PublishStep2ResouceObj>> selectList, List<List<PublishStep2ResouceObj>> selectListRadio, List<List<TopicExtObj>> selectExtList) {
		this.publishBean = publishBean;
		this.selectList = selectList;
		this.selectListRadio = selectListRadio;
		this.selectExtList = selectExtList;
	}

	public PublishBean getPublishBean() {
		return publishBean;
	}

	public void setPublishBean(PublishBean publishBean) {
		this.publishBean = publishBean;
	}

	public List<List<PublishStep2ResouceObj>> getSelectList() {
		return selectList;
	}

	public void setSelectList(List<List<PublishStep2ResouceObj>> selectList) {
		this.selectList = selectList;
	}

	public List<List<PublishStep2ResouceObj>> getSelectListRadio() {
		return selectListRadio;
	}

	public void setSelectListRadio(List<List<PublishStep2ResouceObj>> selectListRadio) {
		this.selectListRadio = selectListRadio;
	}

	public List<List<TopicExtObj>> getSelectExtList() {
		return selectExtList;
	}

	public void setSelectExtList(List<List<TopicExtObj>> selectExtList) {
		this.selectExtList = selectExtList;
	}
}
