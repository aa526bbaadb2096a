package telmedex.weibo.api.entity;

import com.library.model.base.BaseResponse;

/**
 * Response type returned by commentSHUOSHUO, carrying the comment just sent.
 */
public class SendWbCommentResponse extends BaseResponse {
    /**
     * The sent comment; its content is URL-encoded like every WbCommentObj.
     */
    private WbCommentObj data;

    public WbCommentObj getData() {
        return data;
    }
}
