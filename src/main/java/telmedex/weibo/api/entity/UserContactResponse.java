package telmedex.weibo.api.entity;

import com.library.model.base.BaseResponse;

import java.util.List;

/**
 * Contacts of a class grouped under their first letters.
 */
public class UserContactResponse extends BaseResponse {
    /**
     * One entry per first-letter group; null unless the response fills it.
     */
    private List<ContactsData> data;

    public List<ContactsData> getData() {
        return data;
    }
}
