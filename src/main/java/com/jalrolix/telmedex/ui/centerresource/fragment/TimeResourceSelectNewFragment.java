/*
 * Provides a filter panel of tappable labels. Most of them open a three-option choice dialog whose
 * confirmed option is written back into the tapped label. One label opens an hour-and-minute
 * picker, and the more label swaps one layout section for another. onCreateView inflates the
 * layout, and initView looks up the labels and registers the fragment itself as their click
 * listener, so onClick dispatches purely by view id. The dialog tracks the highlighted option in
 * the clickItem field, which each showDialog call resets, and the picker keeps the last chosen
 * time in endTime and endTimeDate between openings.
 */
package com.jalrolix.telmedex.ui.centerresource.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.PersonalResourceEvent;
import com.jalrolix.telmedex.support.widget.pickerview.TimePickerView;
import com.jalrolix.telmedex.teacher.R;
import com.dou361.dialogui.DialogUIUtils;
import com.library.base.BaseFragment;
import com.library.common.manager.IEventBus;
import com.library.common.utils.DateUtil;

import java.util.Date;

import org.greenrobot.eventbus.Subscribe;

public class TimeResourceSelectNewFragment extends BaseFragment implements IEventBus, View.OnClickListener {
    /**
     * Labels looked up in initView; each selectable one both opens its chooser and afterwards
     * displays the chosen value.
     */
    private TextView jcbbTxt, jccmTxt, jcmcTxt, zytxTxt, zjTxt, xxspTxt, zyflTxt, yyflTxt, xkTxt, njTxt, xdTxt, zygsTxt, cjsjTxt, resetTxt, okTxt, moreTxt;
    private TimePickerView pickerViewMeetingTime;
    /**
     * Last picked time in epoch milliseconds; it stays 0 until the picker reports a selection.
     */
    private long endTime = 0;
    /**
     * The same pick as a Date, handed back to the picker so it reopens on the previous choice;
     * null means nothing has been chosen yet.
     */
    private Date endTimeDate = null;
    /**
     * Sections switched by the more label: layout6 is hidden and layout7 shown, and nothing in
     * this class switches them back.
     */
    private RelativeLayout layout6;
    private LinearLayout layout7;

    /**
     * Factory that attaches an empty argument bundle; no code here reads any argument from it.
     */
    public static TimeResourceSelectNewFragment newInstance() {
        Bundle args = new Bundle();
        TimeResourceSelectNewFragment fragment = new TimeResourceSelectNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false so the fragment framework adds the returned view to
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_time_select, container, false);
        ButterKnife.bind(this, rootView);
        // Must run after inflation because every lookup in initView searches rootView; an id
        // absent from the layout would yield null and throw at the following setOnClickListener.
        initView(rootView);
        return rootView;
    }

    /**
     * Binds sixteen label fields and routes their clicks to this fragment's onClick, so the
     * fragment is the single click handler for the panel.
     */
    private void initView(View rootView) {
        layout6 = rootView.findViewById(R.id.layout6);
        layout7 = rootView.findViewById(R.id.layout7);
        xdTxt = rootView.findViewById(R.id.xd_txt);
        xdTxt.setOnClickListener(this);
        njTxt = rootView.findViewById(R.id.nj_txt);
        njTxt.setOnClickListener(this);
        xkTxt = rootView.findViewById(R.id.xk_txt);
        xkTxt.setOnClickListener(this);
        zygsTxt = rootView.findViewById(R.id.zygs_txt);
        zygsTxt.setOnClickListener(this);
        jcbbTxt = rootView.findViewById(R.id.jcbb_txt);
        jcbbTxt.setOnClickListener(this);
        jccmTxt = rootView.findViewById(R.id.jccm_txt);
        jccmTxt.setOnClickListener(this);
        jcmcTxt = rootView.findViewById(R.id.jcmc_txt);
        jcmcTxt.setOnClickListener(this);
        zytxTxt = rootView.findViewById(R.id.zytx_txt);
        zytxTxt.setOnClickListener(this);
        zjTxt = rootView.findViewById(R.id.zj_txt);
        zjTxt.setOnClickListener(this);
        xxspTxt = rootView.findViewById(R.id.xxsp_txt);
        xxspTxt.setOnClickListener(this);
        zyflTxt = rootView.findViewById(R.id.zyfl_txt);
        zyflTxt.setOnClickListener(this);
        yyflTxt = rootView.findViewById(R.id.yyfl_txt);
        yyflTxt.setOnClickListener(this);
        cjsjTxt = rootView.findViewById(R.id.cjsj_txt);
        cjsjTxt.setOnClickListener(this);
        resetTxt = rootView.findViewById(R.id.reset_txt);
        resetTxt.setOnClickListener(this);
        okTxt = rootView.findViewById(R.id.ok_txt);
        okTxt.setOnClickListener(this);
        moreTxt = rootView.findViewById(R.id.more_txt);
        moreTxt.setOnClickListener(this);
    }

    //对话框中当前选中的选项下标 0 1 2
    private int clickItem = 0;

    /**
     * Dispatches on the clicked view's id. reset_txt and ok_txt fall through to default and do
     * nothing here. A fresh dialog view is inflated on each click, so a dialog never inherits
     * colours or text from an earlier one.
     */
    @Override
    public void onClick(View v) {
        View dialogView = View.inflate(getContext(), R.layout.fragment_dialog, null);
        switch (v.getId()) {
            case R.id.more_txt:
                layout6.setVisibility(View.GONE);
                layout7.setVisibility(View.VISIBLE);
                break;
            case R.id.layout6:
                layout6.setVisibility(View.GONE);
                layout7.setVisibility(View.VISIBLE);
                break;
            case R.id.cjsj_txt:
                selectTime();
                break;
            case R.id.jcbb_txt:
                // Every dialog case passes the same three grade options except xd_txt, which
                // offers school stages. Each call also passes the tapped label, which is where the
                // confirmed choice is written.
                showDialog(dialogView, "选择年级", "七年级", "八年级", "九年级", "确定", "取消", jcbbTxt);
                break;
            case R.id.jccm_txt:
                showDialog(dialogView, "选择年级", "七年级", "八年级", "九年级", "确定", "取消", jccmTxt);
                break;
            case R.id.jcmc_txt:
                showDialog(dialogView, "选择年级", "七年级", "八年级", "九年级", "确定", "取消", jcmcTxt);
                break;
            case R.id.nj_txt:
                showDialog(dialogView, "选择年级", "七年级", "八年级", "九年级", "确定", "取消", njTxt);
                break;
            case R.id.xd_txt:
                showDialog(dialogView, "选择学段", "小学", "初中", "高中", "确定", "取消", xdTxt);
                break;
            case R.id.xk_txt:
                showDialog(dialogView, "选择年级", "七年级", "八年级", "九年级", "确定", "取消", xkTxt);
                break;
            case R.id.xxsp_txt:
                showDialog(dialogView, "选择年级", "七年级", "八年级", "九年级", "确定", "取消", xxspTxt);
                break;
            case R.id.yyfl_txt:
                showDialog(dialogView, "选择年级", "七年级", "八年级", "九年级", "确定", "取消", yyflTxt);
                break;
            case R.id.zj_txt:
                showDialog(dialogView, "选择年级", "七年级", "八年级", "九年级", "确定", "取消", zjTxt);
                break;
            case R.id.zyfl_txt:
                showDialog(dialogView, "选择年级", "七年级", "八年级", "九年级", "确定", "取消", zyflTxt);
                break;
            case R.id.zygs_txt:
                showDialog(dialogView, "选择年级", "七年级", "八年级", "九年级", "确定", "取消", zygsTxt);
                break;
            case R.id.zytx_txt:
                showDialog(dialogView, "选择年级", "七年级", "八年级", "九年级", "确定", "取消", zytxTxt);
                break;
            default:
                break;
        }
    }

    /**
     * Fills dialogView's title, three option rows and two buttons, shows it centred, then wires
     * the row and button listeners. Those listeners capture textView as the label that receives
     * the result and share the clickItem field.
     */
    private void showDialog(View dialogView, String title, String firstTitle, String secondTitle, String threeTitle, String sure, String cancle, TextView textView) {
        // Reset so every dialog opens with the first option selected, matching the blue highlight
        // given to firstTxt just below.
        clickItem = 0;
        TextView dialogTitle = dialogView.findViewById(R.id.tvtitle);
        dialogTitle.setText(title);
        final TextView firstTxt = dialogView.findViewById(R.id.first_txt);
        firstTxt.setTextColor(Color.parseColor("#1C89FE"));
        firstTxt.setText(firstTitle);
        final TextView secondTxt = dialogView.findViewById(R.id.second_txt);
        secondTxt.setTextColor(Color.parseColor("#333333"));
        secondTxt.setText(secondTitle);
        final TextView threeTxt = dialogView.findViewById(R.id.three_txt);
        threeTxt.setTextColor(Color.parseColor("#333333"));
        threeTxt.setText(threeTitle);
        TextView cancleTxt = dialogView.findViewById(R.id.tvjyb);
        cancleTxt.setText(cancle);
        TextView okTxt = dialogView.findViewById(R.id.tvtc);
        okTxt.setText(sure);
        final RelativeLayout xxImg = dialogView.findViewById(R.id.layout_xx);
        final RelativeLayout czImg = dialogView.findViewById(R.id.layout_cz);
        final RelativeLayout gzImg = dialogView.findViewById(R.id.layout_gz);
        // The shown Dialog is held in a final local so the cancel and confirm listeners can
        // dismiss it.
        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.CENTER, true, false).show();
        // Each row records its index and recolours all three rows so only the chosen one is blue
        // (#1C89FE) and the rest dark grey (#333333); for example, tapping the middle row sets
        // clickItem to 1.
        xxImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 0;
                firstTxt.setTextColor(Color.parseColor("#1C89FE"));
                secondTxt.setTextColor(Color.parseColor("#333333"));
                threeTxt.setTextColor(Color.parseColor("#333333"));
            }
        });
        czImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 1;
                firstTxt.setTextColor(Color.parseColor("#333333"));
                secondTxt.setTextColor(Color.parseColor("#1C89FE"));
                threeTxt.setTextColor(Color.parseColor("#333333"));
            }
        });
        gzImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 2;
                firstTxt.setTextColor(Color.parseColor("#333333"));
                secondTxt.setTextColor(Color.parseColor("#333333"));
                threeTxt.setTextColor(Color.parseColor("#1C89FE"));
            }
        });
        // Cancel keeps no pick: it puts the placeholder text back into the label and resets
        // clickItem before dismissing.
        cancleTxt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 0;
                textView.setText("请选择");
                DialogUIUtils.dismiss(dialog);
            }
        });
        okTxt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the highlighted row's text into the label. For example, after tapping the
                // middle row of a grade dialog, clickItem is 1 and the label receives the second
                // option. The default branch is reached only if clickItem holds a value outside 0
                // to 2, and it falls back to the first option.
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
                // Cleared after use so clickItem does not keep the last index while no dialog is
                // open.
                clickItem = 0;
                DialogUIUtils.dismiss(dialog);
            }
        });
    }

    /**
     * Subscriber for PersonalResourceEvent; its body is empty, so receiving the event changes
     * nothing.
     */
    @Subscribe
    public void personalResourceEvent(PersonalResourceEvent personalResourceEvent) {

    }

    /**
     * 选择时间
     */
    public void selectTime() {
        // A new hours-and-minutes picker is built on every call, so only endTimeDate carries the
        // previous choice from one opening to the next.
        pickerViewMeetingTime = new TimePickerView(getContext(), TimePickerView.Type.HOURS_MINS);
        pickerViewMeetingTime.setTitle("结束时间");
        pickerViewMeetingTime.setCyclic(false);
        pickerViewMeetingTime.setCancelable(true);
        pickerViewMeetingTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // Stores the pick in both fields and shows it in cjsj_txt with the HH:mm pattern,
                // a 24-hour hour and minute.
                endTime = date.getTime();
                endTimeDate = date;
                cjsjTxt.setText(DateUtil.formatDate("HH:mm", endTime));
            }
        });
        // Passing endTimeDate preselects the last pick; on the first opening it is still null.
        pickerViewMeetingTime.show(endTimeDate);
    }
}
