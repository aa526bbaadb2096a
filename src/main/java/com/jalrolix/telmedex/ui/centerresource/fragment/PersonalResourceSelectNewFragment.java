/*
 * Lets the user pick values for a set of resource filter fields: most fields open a three-option
 * choice dialog, and the creation-time field opens a start-and-end date scroller. onCreateView
 * inflates the layout, and initView registers this fragment as the click listener of the filter
 * fields and buttons, so onClick routes each tap by view id. showDialog fills a freshly inflated
 * dialog view with labels, tracks the highlighted option in the shared clickItem field, and on
 * confirm copies that option's label into the field that opened the dialog. showDate's callback
 * stores the chosen range in mLastTime and mLastFinishTime and writes both dates into the field,
 * so the next opening starts from that range.
 */
package com.jalrolix.telmedex.ui.centerresource.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.PersonalResourceEvent;
import com.jalrolix.telmedex.support.widget.pickerview.TimePickerView;
import com.jalrolix.telmedex.support.widget.timescroll.DateScrollerDialog;
import com.jalrolix.telmedex.support.widget.timescroll.data.Type;
import com.jalrolix.telmedex.support.widget.timescroll.listener.OnDateSetListener;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.ResourceCenterSelectTeachActivity;
import com.dou361.dialogui.DialogUIUtils;
import com.library.base.BaseFragment;
import com.library.common.manager.IEventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnClickListener itself, so a single onClick serves every view registered in initView;
 * personalResourceEvent is annotated for EventBus delivery.
 */
public class PersonalResourceSelectNewFragment extends BaseFragment implements IEventBus, View.OnClickListener {
    private TextView xdTxt;
    private TextView njTxt;
    private TextView xkTxt;
    private TextView zygsTxt;
    private TextView jcbbTxt;//教材版本
    private TextView zytxTxt;
    private TextView zjTxt;
    private TextView xxspTxt;
    private TextView zyflTxt;  //作业分类
    private TextView yyflTxt;  //应用分类
    private TextView cjsjTxt;  //创建时间
    private View rootView;
    private RelativeLayout layout6;
    private LinearLayout layout7;
    private TextView moreTxt;
    private TextView resetTxt;
    private TextView okTxt;

    /**
     * Index of the highlighted option in the open choice dialog: 0, 1 or 2 for the first, second
     * and third label. One field is shared by all dialogs, which is why showDialog, the cancel
     * handler and the confirm handler each reset it to 0, so a new dialog never starts from an
     * earlier dialog's choice.
     */
    private int clickItem = 0;

    /**
     * Attaches an empty argument bundle, so the fragment takes no input at creation and all its
     * state comes from user interaction.
     */
    public static PersonalResourceSelectNewFragment newInstance() {
        Bundle args = new Bundle();
        PersonalResourceSelectNewFragment fragment = new PersonalResourceSelectNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to container, because the fragment manager adds the returned
        // view itself.
        rootView = inflater.inflate(R.layout.fragment_personal_select, container, false);
        ButterKnife.bind(this, rootView);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        layout6 = (RelativeLayout) rootView.findViewById(R.id.layout6);
        layout7 = (LinearLayout) rootView.findViewById(R.id.layout7);
        xdTxt = (TextView) rootView.findViewById(R.id.xd_txt);
        xdTxt.setOnClickListener(this);
        njTxt = (TextView) rootView.findViewById(R.id.nj_txt);
        njTxt.setOnClickListener(this);
        xkTxt = (TextView) rootView.findViewById(R.id.xk_txt);
        xkTxt.setOnClickListener(this);
        zygsTxt = (TextView) rootView.findViewById(R.id.zygs_txt);
        zygsTxt.setOnClickListener(this);
        jcbbTxt = (TextView) rootView.findViewById(R.id.jcbb_txt);
        jcbbTxt.setOnClickListener(this);
        zytxTxt = (TextView) rootView.findViewById(R.id.zytx_txt);
        zytxTxt.setOnClickListener(this);
        zjTxt = (TextView) rootView.findViewById(R.id.zj_txt);
        zjTxt.setOnClickListener(this);
        xxspTxt = (TextView) rootView.findViewById(R.id.xxsp_txt);
        xxspTxt.setOnClickListener(this);
        zyflTxt = (TextView) rootView.findViewById(R.id.zyfl_txt);
        zyflTxt.setOnClickListener(this);
        yyflTxt = (TextView) rootView.findViewById(R.id.yyfl_txt);
        yyflTxt.setOnClickListener(this);
        cjsjTxt = (TextView) rootView.findViewById(R.id.cjsj_txt);
        cjsjTxt.setOnClickListener(this);

        resetTxt = (TextView) rootView.findViewById(R.id.reset_txt);
        resetTxt.setOnClickListener(this);
        okTxt = (TextView) rootView.findViewById(R.id.ok_txt);
        okTxt.setOnClickListener(this);
        moreTxt = (TextView) rootView.findViewById(R.id.more_txt);
        moreTxt.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView once the view hierarchy is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {

        // A new dialog layout is inflated on every click, so each dialog shown gets its own view
        // tree; branches that open no dialog just drop it.
        View dialogView = View.inflate(getContext(), R.layout.fragment_dialog, null);
        switch (v.getId()) {
            case R.id.layout6:
                layout6.setVisibility(View.GONE);
                layout7.setVisibility(View.VISIBLE);
                break;
            // Each list field passes its own TextView, so the confirm button writes the choice
            // back into the field that opened the dialog.
            case R.id.xd_txt:
                showDialog(dialogView, "选择学段", "小学", "初中", "高中", "确定", "取消", xdTxt);
                break;
            case R.id.nj_txt:
                showDialog(dialogView, "选择年级", "七年级", "八年级", "九年级", "确定", "取消", njTxt);
                break;
            case R.id.xk_txt:
                showDialog(dialogView, "选择年级", "七年级", "八年级", "九年级", "确定", "取消", xkTxt);
                break;
            case R.id.zygs_txt:
                showDialog(dialogView, "选择年级", "七年级", "八年级", "九年级", "确定", "取消", zygsTxt);
                break;
            case R.id.jcbb_txt:
                showDialog(dialogView, "选择年级", "七年级", "八年级", "九年级", "确定", "取消", jcbbTxt);
                break;
            case R.id.zytx_txt:
                showDialog(dialogView, "选择年级", "七年级", "八年级", "九年级", "确定", "取消", zytxTxt);
                break;
            case R.id.zj_txt:
                showDialog(dialogView, "选择年级", "七年级", "八年级", "九年级", "确定", "取消", zjTxt);
                break;
            case R.id.xxsp_txt:
                showDialog(dialogView, "选择年级", "七年级", "八年级", "九年级", "确定", "取消", xxspTxt);
                break;
            case R.id.zyfl_txt:
                showDialog(dialogView, "选择年级", "七年级", "八年级", "九年级", "确定", "取消", zyflTxt);
                break;
            case R.id.yyfl_txt:
                showDialog(dialogView, "选择年级", "七年级", "八年级", "九年级", "确定", "取消", yyflTxt);
                break;
            // The creation-time field holds a start and an end date, so it uses the date scroller
            // instead of the three-option dialog.
            case R.id.cjsj_txt:
                showDate();
                break;
            // Both of these buttons only show a toast; they neither collect nor clear the field
            // values.
            case R.id.ok_txt:
                Toast.makeText(getContext(), "您点击了完成！！！", Toast.LENGTH_SHORT).show();
                break;
            case R.id.reset_txt:
                Toast.makeText(getContext(), "您点击了重置！！！", Toast.LENGTH_SHORT).show();
                break;
            // Swaps layout6 out for layout7, the same change the layout6 case makes.
            case R.id.more_txt:
                layout6.setVisibility(View.GONE);
                layout7.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Fills the given dialog view with a title, three option labels and button texts, shows it
     * centred, then attaches the handlers. Tapping an option row sets clickItem and recolours the
     * labels so exactly one is blue. Confirm copies the label at clickItem into textView, and
     * cancel puts the prompt text back. For example, tapping the second row and then confirm sets
     * clickItem to 1 and writes secondTitle into textView.
     */
    private void showDialog(View dialogView, String title, String firstTitle, String secondTitle, String threeTitle, final String sure, final String cancle, final TextView textView) {
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvtitle);
        tvTitle.setText(title);
        final TextView firstTxt = (TextView) dialogView.findViewById(R.id.first_txt);
        clickItem = 0;
        // The first option starts highlighted because clickItem is reset to 0 when a dialog
        // opens. Blue marks the selected option and dark grey marks the unselected ones.
        firstTxt.setTextColor(Color.parseColor("#1C89FE"));
        firstTxt.setText(firstTitle);
        final TextView secondTxt = (TextView) dialogView.findViewById(R.id.second_txt);
        secondTxt.setTextColor(Color.parseColor("#333333"));
        secondTxt.setText(secondTitle);
        final TextView threeTxt = (TextView) dialogView.findViewById(R.id.three_txt);
        threeTxt.setTextColor(Color.parseColor("#333333"));
        threeTxt.setText(threeTitle);
        final TextView cancleTxt = (TextView) dialogView.findViewById(R.id.tvjyb);
        cancleTxt.setText(cancle);
        final TextView okTxt = (TextView) dialogView.findViewById(R.id.tvtc);
        okTxt.setText(sure);
        // The three row layouts, not the labels, receive the taps, and they map to indices 0, 1
        // and 2 in that order.
        RelativeLayout xxImg = (RelativeLayout) dialogView.findViewById(R.id.layout_xx);
        RelativeLayout czImg = (RelativeLayout) dialogView.findViewById(R.id.layout_cz);
        RelativeLayout gzImg = (RelativeLayout) dialogView.findViewById(R.id.layout_gz);
        // The handlers below close over this Dialog so that cancel and confirm can dismiss it.
        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.CENTER, true, false).show();
        xxImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 0;
                firstTxt.setTextColor(Color.parseColor("#1C89FE"));
                secondTxt.setTextColor(Color.parseColor("#333333"));
                threeTxt.setTextColor(Color.parseColor("#333333"));

            }
        });

        czImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 1;
                firstTxt.setTextColor(Color.parseColor("#333333"));
                secondTxt.setTextColor(Color.parseColor("#1C89FE"));
                threeTxt.setTextColor(Color.parseColor("#333333"));
            }
        });

        gzImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 2;
                firstTxt.setTextColor(Color.parseColor("#333333"));
                secondTxt.setTextColor(Color.parseColor("#333333"));
                threeTxt.setTextColor(Color.parseColor("#1C89FE"));
            }
        });

        cancleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 0;
                // Cancel resets the field to the prompt text instead of keeping an earlier choice.
                textView.setText("请选择");

                DialogUIUtils.dismiss(dialog);
            }
        });
        okTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the label text, which was set from the title arguments above, so it yields
                // the same strings. Any index outside 0 to 2 falls back to the first option.
                switch (clickItem) {
                    case 0:
                        textView.setText(firstTxt.getText());
                        break;
                    case 1:
                        textView.setText(secondTxt.getText());
                        break;
                    case 2:
                        textView.setText(threeTxt.getText());
                        break;
                    default:
                        textView.setText(firstTxt.getText());
                        break;
                }
                // Resetting here keeps the shared index from carrying over into the next dialog.
                clickItem = 0;
                DialogUIUtils.dismiss(dialog);
            }
        });
    }

    @Subscribe
    public void personalResourceEvent(PersonalResourceEvent event) {

    }

    //时间选择器
    private static final long HUNDRED_YEARS = 100L * 365 * 1000 * 60 * 60 * 24L;
    private TimePickerView pickerViewMeetingTime;
    /**
     * Start and end of the last confirmed range, initially the moment the fragment is created.
     * showDate passes them as the scroller's current values, so it reopens on the previous choice.
     */
    private long mLastTime = System.currentTimeMillis();
    private long mLastFinishTime = System.currentTimeMillis();
    /**
     * Zero-padded year-month-day pattern in the default time zone; the fixed English locale keeps
     * the output independent of the device language.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    /**
     * Turns epoch milliseconds into that pattern and is used for both ends of the chosen range.
     */
    public String getDateToString(long time) {
        Date d = new Date(time);
        return sf.format(d);
    }

    /**
     * Builds a year-month-day scroller bounded to roughly one hundred years either side of now:
     * HUNDRED_YEARS is 100 × 365 days, or 3,153,600,000,000 ms, with leap days not counted. When
     * the host is ResourceCenterSelectTeachActivity, the dialog is shown through that activity's
     * support fragment manager, otherwise through this fragment's own manager, in both cases under
     * the tag year_month_day.
     */
    public void showDate() {
        DateScrollerDialog dialog = new DateScrollerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY).setTitleStringId("请选择日期")
                .setMinMilliseconds(System.currentTimeMillis() - HUNDRED_YEARS)
                .setMaxMilliseconds(System.currentTimeMillis() + HUNDRED_YEARS)
                .setCurMilliseconds(mLastTime, mLastFinishTime)
                .setCallback(mOnDateSetListener)
                .build();
        if (dialog != null && !dialog.isAdded()) {
            if (getContext() instanceof ResourceCenterSelectTeachActivity) {
                ResourceCenterSelectTeachActivity activity = (ResourceCenterSelectTeachActivity) getContext();
                dialog.show(activity.getSupportFragmentManager(), "year_month_day");
            } else {
                dialog.show(getFragmentManager(), "year_month_day");
            }
        }
    }

    /**
     * Receives the confirmed start and end, stores them for the next opening, and writes them into
     * the creation-time field as two yyyy-MM-dd strings joined by 至.
     */
    private OnDateSetListener mOnDateSetListener = new OnDateSetListener() {
        @Override
        public void onDateSet(DateScrollerDialog timePickerView, long milliseconds, long milliFinishseconds) {
            mLastTime = milliseconds;
            mLastFinishTime = milliFinishseconds;
            String text = getDateToString(milliseconds);
            String text2 = getDateToString(milliFinishseconds);
            cjsjTxt.setText(text+"至"+text2);
        }
    };

}
