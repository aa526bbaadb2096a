/*
 * Node in a chapter tree. Each chapter holds a title, link, level and page number, an array of
 * child chapters and a link back to its parent.
 */
package com.veldero.reader.bo;

public class BookChapter {
	 protected int level;
	 protected int pagenumber;
	 /**
	  * Starts as an empty array, so callers can loop over children without a null check.
	  * setSubchapter does not set the children's parent links, so callers must set both sides.
	  */
	 protected BookChapter[] subchapter = new BookChapter[0];
	 protected String title;
	 protected String href;
	 protected BookChapter parent;

	public int getLevel() {
		return this.level;
	}

	public int getPagenumber() {
		return this.pagenumber;
	}

	public BookChapter[] getSubchapter() {
		return this.subchapter;
	}

	public String getTitle() {
		return this.title;
	}

	 public String getHref() { 
	 return this.href; 
	 } 
	 
	 public void setHref(String Href) { 
	 this.href = Href; 
	 } 
	 
	public void setTitle(String Title) {
		this.title = Title;
	}

	public void setPagenumber(int Pagenumber) {
		this.pagenumber = Pagenumber;
	}

	public void setLevel(int Level) {
		this.level = Level;
	}

	public void setSubchapter(BookChapter[] Subchapter) {
		this.subchapter = Subchapter;
	}

	public BookChapter getParent() {
		return this.parent;
	}

	public void setParent(BookChapter Parent) {
		this.parent = Parent;
	}
	
	/**
	 * Produces title:href:level; an unset title or href prints as null.
	 */
	public String toString() {
		return (this.title + ":" + this.href + ":" + this.level);
	}
	 
}
