/*
 * Shows a centred dialog with a title, an editable text field, an optional cancel button, and a
 * finish button whose label can be overridden. Both newInstance overloads write the title, text,
 * context, cancel flag and finish label into static fields, and onCreateView reads them when the
 * view is built. As a result, the values from the latest newInstance call are the ones shown.
 * Cancel and finish only forward to the listener and do not close the dialog; the close icon
 * dismisses it. onStart sizes the window to its content and centres it.
 */
package com.jalrolix.telmedex.ui.personal;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

/**
 * 显示可编辑提示消息的dialog（支持设置标题和文本）,其中有两个点击按钮。一个是取消，一个完成包括按钮的点击操作事件
 */


public class ShowMessageEditTextDialog extends DialogFragment implements View.OnClickListener{



    /**
     * These fields are static and shared by all instances. If newInstance is called a second time
     * before the first dialog's view is created, both dialogs show the second set of values.
     */
    private static Context mContext;
    private static  String showTitle="";//选择dialog标题
    private static  String showMessage="";//提示消息编辑内容
    private static boolean  haveCancel;//判断是否有取消按钮按钮
    private static String btnFinishText="";//最后一个按钮上面的文字
    private TextView tv_title;//标题
    private EditText tv_message;//显示提示内容
    private OnSelectClickListener onSelectClickListener;
    private ImageView iv_close;
    private TextView btn_cancel;
    private TextView btn_finish;

    /**
     * Returns null until onCreateView has run; after a view is recreated it points to the newest
     * EditText.
     */
    public TextView getTv_message() {
        return tv_message;
    }

    /**
     * Writes straight to the EditText, so it fails before onCreateView has run. The next view
     * creation resets the text to showMessage.
     */
    public void set_message(String content){
        tv_message.setText(content);
    }

    /**
     * 显示信息,设置的标题
     * @param context
     * @param title
     * @param message
     * @param iscancel 是否有取消按钮
     * @return
     */
    public static ShowMessageEditTextDialog newInstance(Context context,String title, String message,boolean iscancel){
        ShowMessageEditTextDialog showMessageDialog =new ShowMessageEditTextDialog();
        mContext = context;
        showTitle = title;
        showMessage = message;
        haveCancel = iscancel;
        // Clearing the label makes onCreateView keep the finish text defined in the layout.
        btnFinishText = "";

        return showMessageDialog;

    }

    /**
     * 显示信息
     * @param context
     * @param title 标题文本
     * @param message 消息内容
     * @param btext 第二个按钮展示的内容
     * @param iscancel 是否有取消按钮
     * @return
     */
    public static ShowMessageEditTextDialog newInstance(Context context,String title, String message,String btext,boolean iscancel){
        ShowMessageEditTextDialog showMessageDialog =new ShowMessageEditTextDialog();
        mContext = context;
        showTitle = title;
        showMessage = message;
        haveCancel = iscancel;
        // The four-argument overload resets btnFinishText so the layout default is shown.
        btnFinishText =btext;

        // A null or empty btext also keeps the layout's finish label, because onCreateView applies
        // only a non-empty value.
        return showMessageDialog;

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setStyle must run before the dialog is created. STYLE_NO_TITLE removes the title bar,
        // and theme 0 keeps the default theme.
        setStyle(STYLE_NO_TITLE, 0);
        Log.e("@@##","++++++onCreate");
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dialog_show_edit_text_message, container, false);
        // This bind is paired with the unbind in onDestroyView, while the views below are looked
        // up by hand with findViewById.
        ButterKnife.bind(this,rootView);
        iv_close = (ImageView) rootView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        btn_cancel= (TextView) rootView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
        btn_finish= (TextView) rootView.findViewById(R.id.btn_finish);
        btn_finish.setOnClickListener(this);
        tv_title = (TextView) rootView.findViewById(com.telmedex.weibo.R.id.tv_title);
        tv_title.setText(showTitle);
        tv_message = (EditText) rootView.findViewById(R.id.tv_message);
        tv_message.setText(showMessage);
        // GONE removes the cancel button from the layout entirely rather than just hiding it.
        if(haveCancel){
            btn_cancel.setVisibility(View.VISIBLE);
        }else{
            btn_cancel.setVisibility(View.GONE);
        }
        // Only a non-empty label replaces the layout's text, so the label set by an earlier
        // newInstance call does not carry over after a reset to "".
        if(!TextUtils.isEmpty(btnFinishText)){
            btn_finish.setText(btnFinishText);
        }
        return rootView;
    }

    /**
     * 设置按钮点击监听
     * @param onSelectClickListener
     */
    public void setOnSelectClickListener(OnSelectClickListener onSelectClickListener) {
        this.onSelectClickListener = onSelectClickListener;
    }

    /**
     * Cancel and finish do not dismiss the dialog; the listener must call dismiss if it should
     * close. With no listener set, those two buttons do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_cancel:
                if(onSelectClickListener!=null){
                    onSelectClickListener.onLeftClick();
                }
                break;
            case R.id.btn_finish:
                if(onSelectClickListener!=null){
                    onSelectClickListener.onRightClick();
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    /**
     * 取消、完成按钮的点击回调
     */
    public interface OnSelectClickListener{
        /**
         * onLeftClick corresponds to the cancel button and onRightClick to the finish button.
         */
        void onLeftClick();
        void onRightClick();

    }
    @Override
    public void onResume() {
        super.onResume();
    }




    @Override
    public void onStart() {

        super.onStart();
        //调整dialog大小
        Window window =getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT) ;
            window.setGravity(Gravity.CENTER);

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView.
        ButterKnife.unbind(this);
    }


}
