/*
 * Response type that adds a List of ResourceDetailObj to the fields inherited from BaseResponse.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.obj;

import com.library.model.base.BaseResponse;
import com.library.model.entity.ResourceDetailObj;

import java.util.List;

public class ResourcesMaterialResponse extends BaseResponse {
    
    
    /**
     * Null until set; the getter returns this same list.
     */
    private List<ResourceDetailObj> data;


	public List<ResourceDetailObj> getData() {
		return data;
	}

	public void setData(List<ResourceDetailObj> data) {
		this.data = data;
	}
}
