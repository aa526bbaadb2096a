/*
 * Callback that receives a clicked view together with a TalkInfo item.
 */
package telmedex.weibo.listener;

import android.view.View;

import telmedex.weibo.api.entity.TalkInfo;

public interface WeiBoActionListener {
    void onClick(View view, TalkInfo timeInfo);
}
