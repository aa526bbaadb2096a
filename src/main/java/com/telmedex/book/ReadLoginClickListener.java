/*
 * Dialog button handler that closes the dialog, shows a loading message, and asks the activity's
 * presenter to load the current user's info, with ReadLoginListener receiving the result.
 */
package com.telmedex.book;

import android.view.View;

import com.library.common.FastData;
import com.library.widget.TFDialog;

class ReadLoginClickListener implements View.OnClickListener {
    final BookDetailActivity outer;
    final TFDialog dialog;

    ReadLoginClickListener(BookDetailActivity outer, TFDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        outer.showProgress("正在加载中...");
        // The listener is set before loadUserInfo so the result reaches ReadLoginListener.
        outer.preViewPresenter.setOnLoginListener(new ReadLoginListener(this));
        outer.preViewPresenter.loadUserInfo(FastData.getUserId());
    }
}
