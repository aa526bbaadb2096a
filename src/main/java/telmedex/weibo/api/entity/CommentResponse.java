/*
 * Response wrapper that adds a single CommonObj payload, held in data, to the BaseResponse fields.
 */
package telmedex.weibo.api.entity;

import com.library.model.base.BaseResponse;

public class CommentResponse extends BaseResponse {
    private CommonObj data;

    public CommonObj getData() {
        return data;
    }

    public void setData(CommonObj data) {
        this.data = data;
    }
}
