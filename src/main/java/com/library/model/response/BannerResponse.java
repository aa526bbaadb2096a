/*
 * Carries the list of BannerObj items as the data payload on top of BaseResponse; it is null until
 * set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.BannerObj;

import java.util.List;

public class BannerResponse extends BaseResponse {
	private List<BannerObj> data;

	public List<BannerObj> getData() {
		return data;
	}

	public void setData(List<BannerObj> data) {
		this.data = data;
	}
}
