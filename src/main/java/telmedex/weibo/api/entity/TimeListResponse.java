/*
 * Response wrapper that adds a TimeInfoListData payload to BaseResponse; it is returned by
 * getCircleShuoshuo.
 */
package telmedex.weibo.api.entity;

import com.library.model.base.BaseResponse;

public class TimeListResponse extends BaseResponse {
    private TimeInfoListData data;

    public TimeInfoListData getData() {
        return data;
    }

    public void setData(TimeInfoListData data) {
        this.data = data;
    }
}
