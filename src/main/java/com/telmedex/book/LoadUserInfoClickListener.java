/*
 * Dialog click listener: it dismisses the TFDialog, shows a loading indicator, registers a
 * LoginCallback on the activity's presenter, then loads the current user's info, whose success
 * leads to openOrDownloadBook.
 */
package com.telmedex.book;

import android.view.View;

import com.library.common.FastData;
import com.library.widget.TFDialog;

class LoadUserInfoClickListener implements View.OnClickListener {
    final BookDetailPushActivity activity;
    final TFDialog dialog;

    LoadUserInfoClickListener(BookDetailPushActivity activity, TFDialog tFDialog) {
        this.activity = activity;
        dialog = tFDialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
        activity.showProgress("正在加载中...");
        activity.preViewPresenter.setOnLoginListener(new LoginCallback(this));
        activity.preViewPresenter.loadUserInfo(FastData.getUserId());
    }
}
