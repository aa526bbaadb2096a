/*
 * Carries one AuthInfoObj as the data payload on top of BaseResponse; it is null until set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.AuthInfoObj;

public class AuthInfoResponse extends BaseResponse {
	private AuthInfoObj data;

	public AuthInfoObj getData() {
		return data;
	}

	public void setData(AuthInfoObj data) {
		this.data = data;
	}
}
