/*
 * Carries a single BaseResourcesDetail as its data payload on top of BaseResponse.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;

public class BaseResourcesDetailResponse extends BaseResponse {
	private BaseResourcesDetail data;

	public BaseResourcesDetail getData() {
		return data;
	}

	public void setData(BaseResourcesDetail data) {
		this.data = data;
	}
}
