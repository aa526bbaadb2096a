/*
 * A rename dialog that lets the user edit a resource name and broadcasts the result rather than
 * returning it. newInstance records the dialog type, list position and current name in static
 * fields and in the fragment arguments; onCreate reads them back, onCreateView fills the text box
 * with the current name, and onStart sizes and places the window by type. Pressing finish posts a
 * ResetNameEvent with the stored position and the typed text on the default EventBus, so the
 * screen that applies the rename must be subscribed there.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.ResetNameEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 改名
 */
public class ResetNameDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Arguments are kept in static fields shared across instances; they are also stored as fragment
     * arguments and copied back in onCreate, so they survive recreation of the fragment.
     */
    private static Context mContext;
    private static String type;
    private static int position;
    private static String resourceName;

    private TextView btn_cancel, btn_finish;
    private EditText edit_name;
    /**
     * Holds the text captured when finish is pressed; it is set only in onClick.
     */
    private String editName;

    /**
     * position is not used by the dialog itself; it is echoed back unchanged in the ResetNameEvent
     * so the receiver can match the new name to its item.
     */
    public static ResetNameDialog newInstance(Context context, String dialogType, int position_param, String resourceNameParam) {
        mContext = context;
        type = dialogType;
        position = position_param;
        resourceName = resourceNameParam;
        ResetNameDialog dialog = new ResetNameDialog();
        Bundle args = new Bundle();
        args.putString("type", dialogType);
        args.putInt("position", position_param);
        args.putString("resourceName", resourceNameParam);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setStyle runs before super.onCreate so the title-less style is in place before the
        // dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        Log.e("@@##", "++++++onCreate");
        Bundle args = getArguments();
        // If there are no arguments, the static values from the last newInstance call are kept.
        if (args != null) {
            type = args.getString("type");
            position = args.getInt("position");
            resourceName = args.getString("resourceName");
        }

        initData();
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_reset_name_dialog, container, false);
        // The views below are fetched directly with findViewById, so they do not rely on
        // ButterKnife field bindings.
        ButterKnife.bind(this, rootView);

        btn_cancel = (TextView) rootView.findViewById(R.id.btn_cancel);
        btn_finish = (TextView) rootView.findViewById(R.id.btn_finish);
        edit_name = (EditText) rootView.findViewById(R.id.edit_name);
        // Prefills the editor with the name that was passed in, so the user edits the current name
        // instead of typing from scratch.
        edit_name.setText(resourceName);

        btn_cancel.setOnClickListener(this);
        btn_finish.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_finish:
                // 完成，重命名
                editName = edit_name.getText().toString();
                Log.e("@@##","++++++++editName" + editName);
                // The event is posted before dismiss, carrying the position from the arguments
                // together with the new text.
                EventBus.getDefault().post(new ResetNameEvent(position,editName));
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog has started, which is why the layout is applied
        // here. Type "2" gives a full-width panel that drops in from the top; any other type, null
        // included, gives a full-height panel that slides in from the right.
        Window window = getDialog().getWindow();
        if (window != null) {
            if ("2".equals(type)) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.TOP);
                window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                window.setWindowAnimations(com.telmedex.book.R.style.top_dialog_animation);
            } else {
                window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.MATCH_PARENT);
                window.setGravity(Gravity.RIGHT);
                window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                window.setWindowAnimations(R.style.right_dialog_animation);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView when the view is torn down.
        ButterKnife.unbind(this);
    }

    private void initData() {
        Log.e("@@##", "++++++initData");
    }
}
