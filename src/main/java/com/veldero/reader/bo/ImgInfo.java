/*
 * Describes an image by URL, file name and media type constant. The URL constructor sets imgName
 * to the MD5 of the URL via StringUtil. A null or empty URL leaves imgName as "".
 */
package com.veldero.reader.bo;

import android.text.TextUtils;

import com.veldero.reader.util.StringUtil;

import java.io.Serializable;

public class ImgInfo implements Serializable{
	public static final int IS_BOOK = 1;
	public static final int IS_AUDIO = 2;
	public static final int IS_VIDEO = 3;
	public static final int IS_PHOTO = 4;
	private static final long serialVersionUID = 8608218693849644177L;
	

	public String imgUrl = "";
	public String imgName = "";
	public int imgType = IS_BOOK;
	
	public ImgInfo(int type) {
		imgType = type;
	}
	

	public ImgInfo(String imgurl,int type) {
		this(type);
		imgUrl = imgurl;
		if(!TextUtils.isEmpty(imgUrl)){
			imgName = StringUtil.md5(imgUrl);			
		}

	}

	/**
	 * @return the imgName
	 */
	public String getImgName() {
		return imgName;
	}

	/**
	 * @param imgName the imgName to set
	 */
	public void setImgName(String imgName) {
		this.imgName = imgName;
	}

	/**
	 * @return the imgUrl
	 */
	public String getImgUrl() {
		return imgUrl;
	}

	/**
	 * @param imgUrl the imgUrl to set
	 */
	public void setImgUrl(String imgUrl) {
		// Setting the URL does not recompute imgName, so callers must update both together.
		this.imgUrl = imgUrl;
	}

}
