/*
 * Response whose data field holds a list of TempCorrect entries. The list is null until set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.TempCorrect;

import java.util.List;

public class TempCorrectResponse extends BaseResponse {

	private List<TempCorrect> data;

	public List<TempCorrect> getData() {
		return data;
	}

	public void setData(List<TempCorrect> data) {
		this.data = data;
	}


	

}
