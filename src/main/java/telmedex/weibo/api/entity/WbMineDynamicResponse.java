/*
 * Response wrapper for selfSHUOSHUO that adds a list of WbMineDynamicItem as its data. The field
 * is package-private, so classes in this package can also reach it directly.
 */
package telmedex.weibo.api.entity;

import com.library.model.base.BaseResponse;

import java.util.List;

public class WbMineDynamicResponse extends BaseResponse {
    List<WbMineDynamicItem> data;

    public List<WbMineDynamicItem> getData() {
        return data;
    }

    public void setData(List<WbMineDynamicItem> data) {
        this.data = data;
    }
}
