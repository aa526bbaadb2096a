/*
 * Serializable pair of an image type code, default 1, and a local image name.
 */
package com.veldero.reader.bo;

import java.io.Serializable;

public class LocalImgInfo implements Serializable{
	private static final long serialVersionUID = -864055534823724680L;
	

	public String imgName = "";
	public int imgType = 1;
	
	public LocalImgInfo(int type,String imgName) {
		imgType = type;
		this.imgName = imgName;
	}
}
