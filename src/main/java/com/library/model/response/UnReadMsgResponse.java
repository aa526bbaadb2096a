/*
 * Response carrying a list of UnReadMsgObj in its data field. The list is null until set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.UnReadMsgObj;

import java.util.List;

public class UnReadMsgResponse extends BaseResponse {

	private List<UnReadMsgObj> data;

	public List<UnReadMsgObj> getData() {
		return data;
	}

	public void setData(List<UnReadMsgObj> data) {
		this.data = data;
	}

}
