package com.veldero.reader.bo;

import java.io.Serializable;

/**
 *  
 * 数据结构  :       
 *  [
 *		{"book_id":"1019","book_name":"数学","catetoryid":"4","categoryname":"语数英"},
 *	    {"book_id":"1019","book_name":"数学","catetoryid":"4","categoryname":"语数英"}
 *	] 
 *
 */
public class MonthPackageBook implements Serializable,Cloneable {

	/**
	 * Static fields are not serialized, so TAG is not part of the serialized form.
	 */
	private static final long serialVersionUID = -513141026115293050L;
	private static String TAG = "MonthPackageBook";
	/**
	 * Boxed, so an unset id reads as null; the JSON sample gives ids as quoted strings, which must
	 * be converted to Integer before they are set.
	 */
	private Integer book_id;      //월정액 상품 중 한 교재의 ID
	private String book_name;    //월정액 상품 중 한 교재의 이름
	private Integer catetoryid;   //월정액 상품 중 한 교재가 속한 category의 ID
	private String categoryname; //월정액 상품 중 한 교재가 속한 category의 이름
	private String coverpath;    //월정액 상품 중 한 교재의 Cover 이미지
	/**
	 * @return the TAG
	 */
	public static String getTAG() {
		return TAG;
	}
	/**
	 * @param ttt the TAG to set
	 */
	public static void setTAG(String ttt) {
		TAG = ttt;
	}
	/**
	 * @return the book_id
	 */
	public Integer getBook_id() {
		return book_id;
	}
	/**
	 * @param book_id the book_id to set
	 */
	public void setBook_id(Integer book_id) {
		this.book_id = book_id;
	}
	/**
	 * @return the book_name
	 */
	public String getBook_name() {
		return book_name;
	}
	/**
	 * @param book_name the book_name to set
	 */
	public void setBook_name(String book_name) {
		this.book_name = book_name;
	}
	/**
	 * @return the catetoryid
	 */
	public Integer getCatetoryid() {
		return catetoryid;
	}
	/**
	 * @param catetoryid the catetoryid to set
	 */
	public void setCatetoryid(Integer catetoryid) {
		this.catetoryid = catetoryid;
	}
	/**
	 * @return the categoryname
	 */
	public String getCategoryname() {
		return categoryname;
	}
	/**
	 * @param categoryname the categoryname to set
	 */
	public void setCategoryname(String categoryname) {
		this.categoryname = categoryname;
	}
	/**
	 * @return the coverpath
	 */
	public String getCoverpath() {
		return coverpath;
	}
	/**
	 * @param coverpath the coverpath to set
	 */
	public void setCoverpath(String coverpath) {
		this.coverpath = coverpath;
	}
	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
	
	
	

}
