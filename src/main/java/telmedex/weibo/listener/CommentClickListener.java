/*
 * Callback interface that receives a clicked view together with a TalkInfo item and a CommonObj.
 */
package telmedex.weibo.listener;

import android.view.View;

import telmedex.weibo.api.entity.CommonObj;
import telmedex.weibo.api.entity.TalkInfo;

public interface CommentClickListener {
    void onClick(View view, TalkInfo timeInfo, CommonObj obj);
}
