/*
 * Response holding a list of UnreadMessageObj. Its only constructor takes that list, so no
 * no-argument constructor exists and the data field is package-visible.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.UnreadMessageObj;

import java.util.List;

public class UnreadMessageResponse extends BaseResponse {

	List<UnreadMessageObj> data;

	public List<UnreadMessageObj> getData() {
		return data;
	}

	public void setData(List<UnreadMessageObj> data) {
		this.data = data;
	}

	public UnreadMessageResponse(List<UnreadMessageObj> data) {
		this.data = data;
	}

}
