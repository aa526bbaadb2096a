package telmedex.weibo.api.entity;

import com.library.model.base.BaseResponse;

/**
 * Answer of the picture upload: the stored file names (comma separated when several); flag "0"
 * when the upload was taken.
 */
public class PictureResponse extends BaseResponse {
    /**
     * Kept as text, so the "0" of an accepted upload must be compared as a string, not a number.
     */
    private String flag;
    private PictureData data;

    public String getFlag() {
        return flag;
    }

    public PictureData getData() {
        return data;
    }
}
