/*
 * Response wrapping one TestSubmitCountBean as data, not a list. getData returns null until a
 * value is set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.TestSubmitCountBean;

/*应交检测------已交、未交数量*/
public class TestSubmitCountResponse extends BaseResponse {

	private TestSubmitCountBean data;

	public TestSubmitCountBean getData() {
		return data;
	}

	public void setData(TestSubmitCountBean data) {
		this.data = data;
	}

	
	
}
