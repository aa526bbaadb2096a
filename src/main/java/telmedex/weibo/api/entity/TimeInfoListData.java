/*
 * Wraps the list of TimeInfo posts, exposed only through a getter.
 */
package telmedex.weibo.api.entity;

import java.util.List;

/**
 * 描述 微博对象集合
 */
public class TimeInfoListData {
    private List<TimeInfo> list;

    public List<TimeInfo> getList() {
        return list;
    }
}
