package com.telmedex.book;

import com.veldero.reader.ui.PreViewPresenter;

/**
 * On success, this marks the activity and opens or downloads the book. On failure, it dismisses the
 * progress indicator and shows a toast.
 */
class LoginCallback implements PreViewPresenter.OnLoginListener {
    final LoadUserInfoClickListener listener;

    LoginCallback(LoadUserInfoClickListener loadUserInfoClickListener) {
        listener = loadUserInfoClickListener;
    }

    public void onSuccess() {
        listener.activity.sucess = true;
        listener.activity.dismissProgress();
        listener.activity.openOrDownloadBook();
    }

    public void onFail() {
        listener.activity.dismissProgress();
        listener.activity.showToast("无法阅读");
    }
}
