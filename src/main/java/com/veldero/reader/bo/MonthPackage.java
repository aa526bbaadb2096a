package com.veldero.reader.bo;

import java.io.Serializable;

/**
 *  数据结构  : 
 *  [
 *  {
 *  "packageid":"1",
 *  "packagename":"语数英一起装诶",
 *  "packagecatetoryid":"2",
 *  "packagecategoryname":"二年级",
 *  "expired_datetime":"2013-7-5 10:15:47",
 *  "coverpath": "http://img.example/img/cover.jpg"
 *  },
 *  {
 *  "packageid":"1",
 *  "packagename":"语数英一起装诶",
 *  "packagecatetoryid":"2",
 *  "packagecategoryname":"二年级",
 *  "expired_datetime":"2013-7-5 10:15:47",
 *  "coverpath": "http://img.example/img/cover.jpg"
 *  }
 *  ]
 */
public class MonthPackage implements Serializable,Cloneable  {

	private static final long serialVersionUID = -7357546190799676964L;
	/**
	 * A static log tag shared by all instances; the tag string spells the name differently from
	 * the class.
	 */
	private static String TAG = "MothPackage";
	/**
	 * Boxed types, so the id and category id stay null until set instead of taking 0.
	 */
	private Integer packageid;        //월정액 상품 ID
	private String packagename;       //월정액 상품 이름
	private Integer packagecatetoryid;//월정액 상품이 속한 category ID
	private String packagecategoryname;//category 이름
	/**
	 * Kept as the raw text from the source, such as "2013-7-5 10:15:47", and not parsed.
	 */
	private String expired_datetime;  //월정액 상품의 만료 시간
	private String coverpath;         //상품의 Cover 이미지
	/**
	 * @return the packageid
	 */
	public Integer getPackageid() {
		return packageid;
	}
	/**
	 * @param packageid the packageid to set
	 */
	public void setPackageid(Integer packageid) {
		this.packageid = packageid;
	}
	/**
	 * @return the packagename
	 */
	public String getPackagename() {
		return packagename;
	}
	/**
	 * @param packagename the packagename to set
	 */
	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}
	/**
	 * @return the expired_datetime
	 */
	public String getExpired_datetime() {
		return expired_datetime;
	}
	/**
	 * @param expired_datetime the expired_datetime to set
	 */
	public void setExpired_datetime(String expired_datetime) {
		this.expired_datetime = expired_datetime;
	}
	/**
	 * @return the packagecatetoryid
	 */
	public Integer getPackagecatetoryid() {
		return packagecatetoryid;
	}
	/**
	 * @param packagecatetoryid the packagecatetoryid to set
	 */
	public void setPackagecatetoryid(Integer packagecatetoryid) {
		this.packagecatetoryid = packagecatetoryid;
	}
	/**
	 * @return the packagecategoryname
	 */
	public String getPackagecategoryname() {
		return packagecategoryname;
	}
	/**
	 * @param packagecategoryname the packagecategoryname to set
	 */
	public void setPackagecategoryname(String packagecategoryname) {
		this.packagecategoryname = packagecategoryname;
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
	
	
}
