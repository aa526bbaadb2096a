/*
 * A right-side filter panel for activities with three single-choice groups: status, host and
 * joined. Each tap selects one option in its group, clears that option's siblings and stores a
 * code string, where "-1" means unchosen. Reset clears all three groups. Finish posts the three
 * codes as a SelectActionsEvent on the default EventBus and dismisses. The codes live on the
 * fragment, so setClick restores the highlights whenever the view is recreated for the same
 * instance.
 */
package com.jalrolix.telmedex.ui.shcoolculture.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.SelectActionsEvent;
import com.jalrolix.telmedex.teacher.R;

import org.greenrobot.eventbus.EventBus;

public class SelectActionDialog extends DialogFragment implements View.OnClickListener {
    @Bind(R.id.tv_header_read_state)
    TextView tvHeaderReadState;
    @Bind(R.id.ll_read_state)
    LinearLayout llReadState;
    @Bind(R.id.tv_book_return_date)
    TextView tvBookReturnDate;
    @Bind(R.id.ll_return_date)
    LinearLayout llReturnDate;
    @Bind(R.id.tv_header_book_type)
    TextView tvHeaderBookType;

    //活动状态
    String chooseState = "-1";
    //主办筛选
    String chooseHost = "-1";
    //是否参加
    String chooseIsJoin = "-1";
    @Bind(R.id.btn_reset)
    Button btnReset;
    @Bind(R.id.btn_finish)
    Button btnFinish;
    /**
     * Index to code: [0] maps to "1", [1] maps to "0" and [2] maps to "2".
     */
    @Bind({R.id.tv_read_can, R.id.tv_read_out_date, R.id.tv_not_start})
    TextView[] state;

    /**
     * Index to code: [0] maps to "0", [1] maps to "1" and [2] maps to "2".
     */
    @Bind({R.id.tv_return_date_1, R.id.tv_return_date_2, R.id.tv_return_date_0})
    TextView[] host;

    /**
     * Index to code: [0] maps to "1" and [1] maps to "0".
     */
    @Bind({R.id.tv_join, R.id.tv_no_join})
    TextView[] isJoin;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment.
     */
    public SelectActionDialog() {
    }

    public static SelectActionDialog newInstance() {
        return new SelectActionDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style is set before the dialog is created, so the window has no title bar. A theme
        // of 0 keeps the default theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_select_dialog_action, container, false);
        // Binding has to come first because setClick reads the bound arrays and buttons.
        ButterKnife.bind(this, view);

        setClick();
        return view;
    }

    private void setClick() {

        // Every option in the three groups goes to this fragment's onClick switch.
        for (TextView tv : state) {
            tv.setOnClickListener(this);
        }
        for (TextView tv : host) {
            tv.setOnClickListener(this);
        }
        for (TextView tv : isJoin) {
            tv.setOnClickListener(this);
        }

        // The code "0" highlights state[1], which is the ended option, because of the array order.
        // The code "-1" leaves every option as inflated.
        if ("0".equals(chooseState)) {
            state[0].setSelected(false);
            state[1].setSelected(true);
            state[2].setSelected(false);
        } else if ("1".equals(chooseState)) {
            state[0].setSelected(true);
            state[1].setSelected(false);
            state[2].setSelected(false);
        }else if ("2".equals(chooseState)){
            state[0].setSelected(false);
            state[1].setSelected(false);
            state[2].setSelected(true);
        }

        if ("0".equals(chooseHost)) {
            host[0].setSelected(true);
            host[1].setSelected(false);
            host[2].setSelected(false);
        } else if ("1".equals(chooseHost)) {
            host[0].setSelected(false);
            host[1].setSelected(true);
            host[2].setSelected(false);
        } else if ("2".equals(chooseHost)) {
            host[0].setSelected(false);
            host[1].setSelected(false);
            host[2].setSelected(true);
        }

        // The code "1" highlights isJoin[0] and the code "0" highlights isJoin[1].
        if ("1".equals(chooseIsJoin)) {
            isJoin[0].setSelected(true);
            isJoin[1].setSelected(false);
        } else if ("0".equals(chooseIsJoin)) {
            isJoin[0].setSelected(false);
            isJoin[1].setSelected(true);
        }
        // Reset only clears the highlights and codes. Nothing is posted until Finish is pressed.
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //重置
                state[0].setSelected(false);
                state[1].setSelected(false);
                state[2].setSelected(false);
                host[0].setSelected(false);
                host[1].setSelected(false);
                host[2].setSelected(false);
                isJoin[0].setSelected(false);
                isJoin[1].setSelected(false);

                chooseState = "-1";
                chooseHost = "-1";
                chooseIsJoin = "-1";
            }
        });
        // Unchosen groups are posted as "-1", so a subscriber receives all three codes on every
        // Finish.
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //完成
                EventBus.getDefault().post(new SelectActionsEvent(chooseState, chooseHost, chooseIsJoin));
                dismiss();
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Each case selects the tapped view and deselects the other options in its group. Tapping
        // a selected option leaves it selected. For example, tv_not_start selects state[2], clears
        // state[0] and state[1], and sets chooseState to "2".
        switch (view.getId()) {

            case R.id.tv_join:
                view.setSelected(true);
                isJoin[1].setSelected(false);
                chooseIsJoin = "1";
                break;
            case R.id.tv_no_join:
                view.setSelected(true);
                isJoin[0].setSelected(false);
                chooseIsJoin = "0";
                break;
            case R.id.tv_not_start:
                view.setSelected(true);
                state[0].setSelected(false);
                state[1].setSelected(false);
                chooseState = "2";
                break;

            case R.id.tv_read_can:
                view.setSelected(true);
                state[1].setSelected(false);
                state[2].setSelected(false);
                chooseState = "1";
                break;
            case R.id.tv_read_out_date:
                //结束
                view.setSelected(true);
                state[0].setSelected(false);
                state[2].setSelected(false);
                chooseState = "0";
                break;

            // The host codes do not follow the id suffixes: _0 maps to "2", _1 maps to "0" and _2
            // maps to "1".
            case R.id.tv_return_date_0:

                view.setSelected(true);
                chooseHost = "2";
                host[0].setSelected(false);
                host[1].setSelected(false);

                break;

            case R.id.tv_return_date_1:
                view.setSelected(true);
                host[1].setSelected(false);
                host[2].setSelected(false);
                chooseHost = "0";
                break;

            case R.id.tv_return_date_2:
                view.setSelected(true);
                chooseHost = "1";
                host[0].setSelected(false);
                host[2].setSelected(false);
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
        // The dialog's window exists by onStart. It is sized to wrap its content in width and fill
        // the height, pinned right and given a white background and the right-slide animation.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.RIGHT);//右侧
            window.setWindowAnimations(R.style.right_dialog_animation);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the views, but the choose codes stay, so the next onCreateView restores
        // them.
        ButterKnife.unbind(this);
    }
}
