/*
 * Response wrapper that adds a TimeInfoListData payload to BaseResponse, the same shape as
 * TimeListResponse.
 */
package telmedex.weibo.api.entity;

import com.library.model.base.BaseResponse;

public class TimeCircleResponse extends BaseResponse {
    private TimeInfoListData data;

    public TimeInfoListData getData() {
        return data;
    }

    public void setData(TimeInfoListData data) {
        this.data = data;
    }
}
