/*
 * Holds one bookshelf category: an int id and the name shown for it. Both fields have plain
 * accessors and nothing is checked.
 */
package com.veldero.reader.bo;

/**
 * 书架分类：书架类型（BookShelfActivity.BOOKSHELF_TYPE_*）及其显示名称。
 */
public class BookShelfCategory {
	private int categoryId;
	private String categoryName;

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
}
