package com.jalrolix.telmedex.support.widget.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.jalrolix.telmedex.teacher.R;

import thirdparty.WeChatClient;

/**
 * 分享对话框: a bottom sheet that shares a web page to a WeChat chat or to the moments, then tells
 * the user whether it was shared.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    private final Activity activity;
    private String title;
    private String description;
    private String imageUrl;
    private String url;

    public ShareDialog(Activity activity) {
        super(activity, R.style.DialogStyle);
        this.activity = activity;
        setContentView(R.layout.dialog_share);
        findViewById(R.id.tv_share_wechat).setOnClickListener(this);
        findViewById(R.id.tv_share_moments).setOnClickListener(this);
        findViewById(R.id.tv_share_cancel).setOnClickListener(this);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.bottom_dialog_animation);
        }
    }

    /**
     * Shows the dialog for this page.
     *
     * @param imageUrl thumbnail of the page, may be null
     */
    public void share(String title, String description, String imageUrl, String url) {
        // Fields are set before show() because onClick reads them at tap time; each call replaces
        // the page shared by the previous one.
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.url = url;
        show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_share_wechat || id == R.id.tv_share_moments) {
            // The last argument is true only for the moments item. A false return is reported to
            // the user as WeChat not being installed.
            boolean shared = WeChatClient.shareWebPage(activity, title, description, imageUrl, url, id == R.id.tv_share_moments);
            Toast.makeText(activity, shared ? "分享成功" : "分享失败，未安装微信", Toast.LENGTH_SHORT).show();
        }
        // Every click, cancel included, closes the dialog, so a show() allows one share at most.
        dismiss();
    }
}
