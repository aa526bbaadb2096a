/*
 * Wraps one list of TalkInfo posts, held in list, as TalkResponse's data payload.
 */
package telmedex.weibo.api.entity;

import java.util.List;

/**
 * 描述 微圈对象集合
 */

public class TalkListData {
    private List<TalkInfo> list;

    public List<TalkInfo> getList() {
        return list;
    }

    public void setList(List<TalkInfo> list) {
        this.list = list;
    }
}
