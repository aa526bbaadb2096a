/*
 * Response wrapper whose data payload is a list of MineDynamicItem groups, each holding posts for
 * one publish time.
 */
package telmedex.weibo.api.entity;

import com.library.model.base.BaseResponse;

import java.util.List;

public class MineDynamicResponse extends BaseResponse {
    private List<MineDynamicItem> data;

    public List<MineDynamicItem> getData() {
        return data;
    }

    public void setData(List<MineDynamicItem> data) {
        this.data = data;
    }
}
