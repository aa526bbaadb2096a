/*
 * Builds a centered modal that shows a title and a styled message, wires caller-supplied cancel
 * and agree listeners to its two buttons, and opens LicencesActivity when the message is tapped.
 * All setup runs inside the constructor through init, which inflates a tablet or phone layout,
 * looks up the views, calls initListener, then configures the window. Back press and outside
 * touches are turned off, so the dialog closes only if the supplied listeners dismiss it.
 */
package com.jalrolix.telmedex.support.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.register.LicencesActivity;
import com.library.common.utils.Utils;

public class AgreementDialog extends Dialog {


    /**
     * Kept for the message click, which calls startActivity on this context.
     */
    private Context context;

    private View.OnClickListener cancelClick;
    private View.OnClickListener agreeClick;
    private TextView btn_cancel;
    private TextView btn_finish;
    private SpannableStringBuilder content;
    private String title;
    private TextView tv_title;
    private TextView tv_message;


    public AgreementDialog(Context context, String title, SpannableStringBuilder content, View.OnClickListener cancelClick, View.OnClickListener agreeClick) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.title = title;
        this.content = content;
        this.cancelClick = cancelClick;
        this.agreeClick = agreeClick;
        init();
    }

    private void init() {
        View mView;
        // Both layout variants must contain tv_title, tv_message, btn_cancel and btn_finish,
        // because initListener uses all four without null checks.
        if (Utils.isPad2(context)) {
            mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_agreement_pad, null);
        } else {
            mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_agreement, null);
        }
        setContentView(mView);
        /**设置对话框布局*/
        // 获取自定义Dialog布局中的控件
        tv_title = (TextView) mView.findViewById(com.telmedex.weibo.R.id.tv_title);
        tv_message = (TextView) mView.findViewById(R.id.tv_message);
        btn_cancel = (TextView) mView.findViewById(R.id.btn_cancel);
        btn_finish = (TextView) mView.findViewById(R.id.btn_finish);
        // Must come after the findViewById calls above, since initListener dereferences every view
        // field.
        initListener();


        Window dialogWindow = getWindow();
        WindowManager m = dialogWindow.getWindowManager();
        m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); //获取对话框当前的参数值
        dialogWindow.setAttributes(p);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.bottom_dialog_animation);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


    /**
     * Attaches the caller's listeners unchanged, so a null one leaves that button with no action,
     * then sets the title and message; the message keeps any spans carried by the
     * SpannableStringBuilder.
     */
    private void initListener() {
        /**自定义Dialog布局中的控件实现对应的操作*/

        btn_cancel.setOnClickListener(cancelClick);
        btn_finish.setOnClickListener(agreeClick);
        tv_title.setText(title);
        tv_message.setText(content);
        // The whole message view is the tap target, not a span inside it, so a tap anywhere on the
        // text starts LicencesActivity.
        tv_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v ) {
                Intent intent=new Intent(context,LicencesActivity.class);
                context.startActivity(intent);
            }
        });
    }
}
