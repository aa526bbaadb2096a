/*
 * Response wrapper that adds a TalkListData payload, and through it the post list, to
 * BaseResponse.
 */
package telmedex.weibo.api.entity;

import com.library.model.base.BaseResponse;

public class TalkResponse extends BaseResponse {

    private TalkListData data;

    public TalkListData getData() {
        return data;
    }

    public void setData(TalkListData data) {
        this.data = data;
    }
}
