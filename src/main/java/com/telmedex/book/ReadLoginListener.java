/*
 * Receives the user-info result. On success it sets the activity's flag, hides progress and opens
 * or downloads the book; on failure it hides progress and shows a cannot-read message.
 */
package com.telmedex.book;

import com.veldero.reader.ui.PreViewPresenter;

class ReadLoginListener implements PreViewPresenter.OnLoginListener {
    final ReadLoginClickListener listener;

    ReadLoginListener(ReadLoginClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        listener.outer.sucess = true;
        listener.outer.dismissProgress();
        listener.outer.openOrDownloadBook();
    }

    @Override
    public void onFail() {
        listener.outer.dismissProgress();
        listener.outer.showToast("无法阅读");
    }
}
