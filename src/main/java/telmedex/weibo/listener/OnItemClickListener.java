/*
 * Callback that reports a clicked view and an integer position; PopupLeftAction passes 0 or 1.
 */
package telmedex.weibo.listener;

import android.view.View;

public interface OnItemClickListener {
    void onClick(View view, int position);
}
