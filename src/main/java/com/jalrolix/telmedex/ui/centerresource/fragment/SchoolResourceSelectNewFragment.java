/*
 * Builds a filter panel of tappable rows, where every row except the time row opens a three-option
 * choice dialog and writes the picked label back into itself. The time row instead opens an
 * hour-and-minute picker and shows the pick as HH:mm. onCreateView inflates the layout, and
 * initView looks up the rows and registers the fragment as their click listener. onClick then
 * routes each tap by view id to showDialog or selectTime. The field clickItem is shared by the
 * listeners one dialog attaches, and endTime and endTimeDate carry the last picked time between
 * picker openings.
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

public class SchoolResourceSelectNewFragment extends BaseFragment implements IEventBus, View.OnClickListener{

    /**
     * Inflated panel layout, kept so onCreateView can return it after initView has looked up every
     * row inside it.
     */
    private View rootView;
    private TimePickerView pickerViewMeetingTime;//结束时间
    /**
     * Millisecond timestamp of the last picked time, 0 until the first pick; it is the value
     * formatted into the time row's label.
     */
    private long endTime = 0;
    /**
     * Same pick as a Date, null until the first pick; selectTime passes it to the picker's show
     * call on every opening.
     */
    private Date endTimeDate = null;
    /**
     * Paired containers that onClick toggles: the more row hides layout6 and shows layout7, and
     * nothing in this class switches them back.
     */
    private RelativeLayout layout6;
    private LinearLayout layout7;
    private TextView xdTxt;
    private TextView njTxt;
    private TextView xkTxt;
    private TextView zygsTxt;
    private TextView jcbbTxt;
    private TextView jccmTxt;
    private TextView jcmcTxt;
    private TextView zytxTxt;
    private TextView zjTxt;
    private TextView xxspTxt;
    private TextView zyflTxt;
    private TextView yyflTxt;
    private TextView cjsjTxt;
    private TextView resetTxt;
    private TextView okTxt;
    private TextView moreTxt;
    /**
     * Index 0 to 2 of the option highlighted in the open dialog, written by the option rows and
     * read by the confirm button.
     */
    private int clickItem = 0;


    /**
     * Arguments are an empty Bundle, so a new instance carries no starting state.
     */
    public static SchoolResourceSelectNewFragment newInstance() {
        Bundle args = new Bundle();
        SchoolResourceSelectNewFragment fragment = new SchoolResourceSelectNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_school_select, container, false);
        ButterKnife.bind(this, rootView);
        // Must run before any tap can arrive, since onClick and showDialog read the row fields it
        // fills in.
        initView(rootView);
        return rootView;
    }

    /**
     * Finds each row by id and registers this fragment as its listener, so every tap lands in the
     * single onClick switch.
     */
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
        jccmTxt = (TextView) rootView.findViewById(R.id.jccm_txt);
        jccmTxt.setOnClickListener(this);
        jcmcTxt = (TextView) rootView.findViewById(R.id.jcmc_txt);
        jcmcTxt.setOnClickListener(this);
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
        // The time row is routed to selectTime rather than to a choice dialog.
        cjsjTxt = (TextView) rootView.findViewById(R.id.cjsj_txt);
        cjsjTxt.setOnClickListener(this);
        resetTxt = (TextView) rootView.findViewById(R.id.reset_txt);
        resetTxt.setOnClickListener(this);
        okTxt = (TextView) rootView.findViewById(R.id.ok_txt);
        okTxt.setOnClickListener(this);
        moreTxt = (TextView) rootView.findViewById(R.id.more_txt);
        moreTxt.setOnClickListener(this);
    }

    @Subscribe
    public void personalResourceEvent(PersonalResourceEvent event) {
    }


    /**
     * Dispatches on the tapped view's id; each choice row passes itself as the TextView that will
     * receive the chosen label.
     */
    @Override
    public void onClick(View v) {
        // A fresh dialog view is inflated on every tap, so each dialog's labels, colors and
        // listeners start on a new view tree. It is inflated even for branches that do not use it.
        View dialogView = View.inflate(getContext(), R.layout.fragment_dialog, null);
        switch(v.getId()) {
            case R.id.layout6:
                layout6.setVisibility(View.GONE);
                layout7.setVisibility(View.VISIBLE);
                break;
            case R.id.more_txt:
                layout6.setVisibility(View.GONE);
                layout7.setVisibility(View.VISIBLE);
                break;
            case R.id.cjsj_txt:
                selectTime();
                break;
            case R.id.yyfl_txt:
                // Every row except the one handled last passes the same title and the same three
                // options; only the target TextView differs.
                showDialog(dialogView, "选择年级", "七年级", "八年级", "九年级", "确定", "取消", yyflTxt);
                break;
            case R.id.zyfl_txt:
                showDialog(dialogView, "选择年级", "七年级", "八年级", "九年级", "确定", "取消", zyflTxt);
                break;
            case R.id.xxsp_txt:
                showDialog(dialogView, "选择年级", "七年级", "八年级", "九年级", "确定", "取消", xxspTxt);
                break;
            case R.id.zj_txt:
                showDialog(dialogView, "选择年级", "七年级", "八年级", "九年级", "确定", "取消", zjTxt);
                break;
            case R.id.zytx_txt:
                showDialog(dialogView, "选择年级", "七年级", "八年级", "九年级", "确定", "取消", zytxTxt);
                break;
            case R.id.jcmc_txt:
                showDialog(dialogView, "选择年级", "七年级", "八年级", "九年级", "确定", "取消", jcmcTxt);
                break;
            case R.id.jccm_txt:
                showDialog(dialogView, "选择年级", "七年级", "八年级", "九年级", "确定", "取消", jccmTxt);
                break;
            case R.id.jcbb_txt:
                showDialog(dialogView, "选择年级", "七年级", "八年级", "九年级", "确定", "取消", jcbbTxt);
                break;
            case R.id.zygs_txt:
                showDialog(dialogView, "选择年级", "七年级", "八年级", "九年级", "确定", "取消", zygsTxt);
                break;
            case R.id.nj_txt:
                showDialog(dialogView, "选择年级", "七年级", "八年级", "九年级", "确定", "取消", njTxt);
                break;
            case R.id.xk_txt:
                showDialog(dialogView, "选择年级", "七年级", "八年级", "九年级", "确定", "取消", xkTxt);
                break;
            case R.id.xd_txt:
                // This row is the only one with its own title and option set.
                showDialog(dialogView, "选择学段", "小学", "初中", "高中", "确定", "取消", xdTxt);
                break;
        }
    }

    /**
     * Fills the dialog view's title, three option labels and button texts, then shows it. The
     * listeners attached afterwards share clickItem and write the result into textView.
     */
    private void showDialog(View dialogView, String title, String firstTitle, String secondTitle, String threeTitle, String sure, String cancle, final TextView textView) {
        TextView tvTitle = (TextView)dialogView.findViewById(R.id.tvtitle);
        tvTitle.setText(title);
        final TextView firstTxt = (TextView)dialogView.findViewById(R.id.first_txt);
        // Resetting to 0 here, together with the colors set next, makes every dialog open with the
        // first option preselected.
        clickItem = 0;
        // The blue color marks the highlighted option and the dark grey marks the others; the
        // three option listeners below keep exactly one option blue.
        firstTxt.setTextColor(Color.parseColor("#1C89FE"));
        firstTxt.setText(firstTitle);
        final TextView secondTxt = (TextView)dialogView.findViewById(R.id.second_txt);
        secondTxt.setTextColor(Color.parseColor("#333333"));
        secondTxt.setText(secondTitle);
        final TextView threeTxt = (TextView)dialogView.findViewById(R.id.three_txt);
        threeTxt.setTextColor(Color.parseColor("#333333"));
        threeTxt.setText(threeTitle);
        final TextView cancleTxt = (TextView)dialogView.findViewById(R.id.tvjyb);
        cancleTxt.setText(cancle);
        // This local okTxt is the dialog's confirm label and shadows the fragment field of the
        // same name.
        final TextView okTxt = (TextView)dialogView.findViewById(R.id.tvtc);
        okTxt.setText(sure);
        RelativeLayout xxImg = (RelativeLayout)dialogView.findViewById(R.id.layout_xx);
        RelativeLayout czImg = (RelativeLayout)dialogView.findViewById(R.id.layout_cz);
        RelativeLayout gzImg = (RelativeLayout)dialogView.findViewById(R.id.layout_gz);


        // The dialog is shown only after all texts are set, and it is held in a final local so the
        // button listeners can dismiss it.
        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.CENTER, true, false).show();

        // Each of the three option areas stores its index and recolors the labels. For example,
        // tapping the second area sets clickItem to 1 and turns only secondTxt blue.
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

        // Cancel writes the placeholder text into the row rather than restoring the row's earlier
        // value.
        cancleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 0;
                textView.setText("请选择");
                DialogUIUtils.dismiss(dialog);
            }
        });


        okTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the label of the highlighted option. For example, with clickItem 2 the
                // row receives threeTxt's text.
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
                    // The option listeners only ever store 0, 1 or 2, so this fallback to the
                    // first label is used only if clickItem holds some other value.
                    default:
                        textView.setText(firstTxt.getText());
                        break;
                }
                // Cleared again so the next dialog does not inherit this one's selection.
                clickItem = 0;
                DialogUIUtils.dismiss(dialog);
            }
        });

    }






    /*
        选择时间
       */
    public void selectTime() {
        // A new picker is built on every call, so its title, settings and listener are applied
        // again each time.
        pickerViewMeetingTime = new TimePickerView(getContext(), TimePickerView.Type.HOURS_MINS);
        pickerViewMeetingTime.setTitle("结束时间");
        pickerViewMeetingTime.setCyclic(false);
        pickerViewMeetingTime.setCancelable(true);
        //时间选择后回调
        pickerViewMeetingTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {

                // Both forms of the pick are kept: endTime feeds the label, and endTimeDate is
                // handed back to the next picker.
                endTime = date.getTime();
                endTimeDate = date;
                // The picker type is HOURS_MINS, so the label shows the hours and minutes picked.
                cjsjTxt.setText(DateUtil.formatDate("HH:mm", endTime));
            }
        });
        // Passes the previous pick, which is still null if nothing has been chosen yet.
        pickerViewMeetingTime.show(endTimeDate);
    }
}
