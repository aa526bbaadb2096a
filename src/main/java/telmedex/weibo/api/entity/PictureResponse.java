package telmedex.weibo.api.entity;

import com.library.model.base.BaseResponse;

/**
 * Answer of the picture upload: the stored file names (comma separated when several).
 */
public class PictureResponse extends BaseResponse {
    private PictureData data;

    public PictureData getData() {
        return data;
    }
}
