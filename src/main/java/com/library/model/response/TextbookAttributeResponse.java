/*
 * Response whose data field is a list of TextbookAttribute entries. The list is null until setData
 * assigns one.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.TextbookAttribute;

import java.util.List;

/*单元内容*/
public class TextbookAttributeResponse extends BaseResponse {

	private List<TextbookAttribute> data;

	public List<TextbookAttribute> getData() {
		return data;
	}

	public void setData(List<TextbookAttribute> data) {
		this.data = data;
	}

	

}
