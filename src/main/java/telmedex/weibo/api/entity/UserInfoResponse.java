/*
 * Response wrapper that adds a single WbUserInfo as its data payload; it is returned by
 * findUserInfoByUserName.
 */
package telmedex.weibo.api.entity;

import com.library.model.base.BaseResponse;

public class UserInfoResponse extends BaseResponse {
    private WbUserInfo data;

    public WbUserInfo getData() {
        return data;
    }

    public void setData(WbUserInfo data) {
        this.data = data;
    }
}
