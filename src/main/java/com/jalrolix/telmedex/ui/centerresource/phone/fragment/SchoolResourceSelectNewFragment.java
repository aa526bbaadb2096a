/*
 * Builds a filter screen from fragment_school_select, made of tappable labels, and sends every tap
 * through one onClick switch keyed on the view id. Most label taps show a toast and then pass
 * showDialog a freshly inflated fragment_dialog view, a title, three option captions, two button
 * captions and the label the choice belongs to. The reset label writes placeholder text back into
 * labels, the ok label finishes mActivity, and more_txt hides layout6 and shows layout7.
 * selectTime opens an hours-and-minutes picker on its own, keeps the pick in endTime and
 * endTimeDate, and shows it in cjsjTxt.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.library.base.BaseFragment;
import com.library.common.manager.IEventBus;
import com.library.common.utils.DateUtil;
import com.pelnevo.pressmart.utils.ToastUtils;

import java.util.Date;

import org.greenrobot.eventbus.Subscribe;

/**
 * The fragment is its own View.OnClickListener, so initView can hand this instance to every label
 * it looks up.
 */
public class SchoolResourceSelectNewFragment extends BaseFragment implements IEventBus, View.OnClickListener {

    private View rootView;
    private TextView xdTxt, njTxt, xkTxt, zygsTxt,jcbbTxt,jccmTxt,jcmcTxt;
    private TextView zytxTxt, zjTxt, xxspTxt, zyflTxt, yyflTxt,cjsjTxt;
    private TextView resetTxt, okTxt,moreTxt;
    private RelativeLayout layout6;
    private LinearLayout layout7;
    private int clickItem = 0;

    /**
     * Epoch milliseconds of the last picked time, 0 until onTimeSelect first runs. endTimeDate
     * holds the same pick as a Date so the picker can reopen at it.
     */
    private long endTime = 0;
    private Date endTimeDate = null;
    /**
     * Replaced by a new picker on each selectTime call.
     */
    private TimePickerView pickerViewMeetingTime;

    /**
     * Attaches an empty arguments Bundle; nothing in this class reads arguments back.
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
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_school_select, container, false);
        ButterKnife.bind(this, rootView);
        // Must run after inflation, because it looks up ids inside rootView, and onClick depends
        // on the fields it fills.
        initView(rootView);
        return rootView;
    }

    /**
     * Every label gets this fragment as its click listener. layout6 and layout7 are only looked up
     * so onClick can swap their visibility.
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
        cjsjTxt = (TextView) rootView.findViewById(R.id.cjsj_txt);
        cjsjTxt.setOnClickListener(this);
        resetTxt = (TextView)rootView.findViewById(R.id.reset_txt);
        resetTxt.setOnClickListener(this);
        okTxt = (TextView) rootView.findViewById(R.id.ok_txt);
        okTxt.setOnClickListener(this);
        moreTxt = (TextView) rootView.findViewById(R.id.more_txt);
        moreTxt.setOnClickListener(this);
    }

    @Subscribe
    public void personalResourceEvent(PersonalResourceEvent event) {
    }


    @Override
    public void onClick(View v) {
        // Inflated once per click, before the id is switched on, and passed to showDialog by the
        // label cases.
        View view = View.inflate(getContext(), R.layout.fragment_dialog, null);
        switch (v.getId()) {
            case R.id.xd_txt:
                ToastUtils.show("暂无该选择条件，敬请期待！");
                // Arguments in order: title, three option captions, two button captions, then the
                // label the choice is meant for. The cases after this one reuse the grade title
                // and options with their own label.
                showDialog(view, "选择学段", "小学", "初中", "高中", "确定", "取消", xdTxt);
                break;
            case R.id.nj_txt:
                ToastUtils.show("暂无该选择条件，敬请期待！");
                showDialog(view, "选择年级", "七年级", "八年级", "九年级", "确定", "取消", njTxt);
                break;
            case R.id.xk_txt:
                ToastUtils.show("暂无该选择条件，敬请期待！");
                showDialog(view, "选择年级", "七年级", "八年级", "九年级", "确定", "取消", xkTxt);
                break;
            case R.id.zygs_txt:
                ToastUtils.show("暂无该选择条件，敬请期待！");
                showDialog(view, "选择年级", "七年级", "八年级", "九年级", "确定", "取消", zygsTxt);
                break;
            case R.id.jcbb_txt:
                ToastUtils.show("暂无该选择条件，敬请期待！");
                showDialog(view, "选择年级", "七年级", "八年级", "九年级", "确定", "取消", jcbbTxt);
                break;
            case R.id.jccm_txt:
                ToastUtils.show("暂无该选择条件，敬请期待！");
                showDialog(view, "选择年级", "七年级", "八年级", "九年级", "确定", "取消", jccmTxt);
                break;
            case R.id.jcmc_txt:
                // Same call as the neighbouring cases, but made before the toast instead of after
                // it.
                showDialog(view, "选择年级", "七年级", "八年级", "九年级", "确定", "取消", jcmcTxt);
                ToastUtils.show("暂无该选择条件，敬请期待！");
                break;
            case R.id.zytx_txt:
                ToastUtils.show("暂无该选择条件，敬请期待！");
                showDialog(view, "选择年级", "七年级", "八年级", "九年级", "确定", "取消", zytxTxt);
                break;
            case R.id.zj_txt:
                ToastUtils.show("暂无该选择条件，敬请期待！");
                showDialog(view, "选择年级", "七年级", "八年级", "九年级", "确定", "取消", zjTxt);
                break;
            case R.id.xxsp_txt:
                ToastUtils.show("暂无该选择条件，敬请期待！");
                showDialog(view, "选择年级", "七年级", "八年级", "九年级", "确定", "取消", xxspTxt);
                break;
            case R.id.zyfl_txt:
                ToastUtils.show("暂无该选择条件，敬请期待！");
                showDialog(view, "选择年级", "七年级", "八年级", "九年级", "确定", "取消", zyflTxt);
                break;
            case R.id.yyfl_txt:
                ToastUtils.show("暂无该选择条件，敬请期待！");
                showDialog(view, "选择年级", "七年级", "八年级", "九年级", "确定", "取消", yyflTxt);
                break;
            // Shows only the toast. selectTime, which writes into cjsjTxt, is not called from this
            // switch.
            case R.id.cjsj_txt:
                ToastUtils.show("暂无该选择条件，敬请期待！");
                break;
            case R.id.reset_txt:
                // Changes label text only. endTime, endTimeDate and the layout6/layout7 visibility
                // stay as they were.
                resetData();
                break;
            case R.id.ok_txt:
                // Closes the host through finish() on mActivity, so no filter values are handed on
                // from here.
                mActivity.finish();
                break;
            // Same visibility swap as more_txt: layout6 goes GONE and layout7 becomes VISIBLE.
            // Tapping again leaves them the same.
            case R.id.layout6:
                layout6.setVisibility(View.GONE);
                layout7.setVisibility(View.VISIBLE);
                break;
            case R.id.more_txt:
                layout6.setVisibility(View.GONE);
                layout7.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Each named label gets the placeholder text with two trailing spaces, which keeps the labels
     * alike after a reset.
     */
    private void resetData() {
        xdTxt.setText("请选择  ");
        njTxt.setText("请选择  ");
        xkTxt.setText("请选择  ");
        zygsTxt.setText("请选择  ");
        jcbbTxt.setText("请选择  ");
        zytxTxt.setText("请选择  ");
        zjTxt.setText("请选择  ");
        xxspTxt.setText("请选择  ");
        zyflTxt.setText("请选择  ");
        yyflTxt.setText("请选择  ");
        cjsjTxt.setText("请选择  ");

    }

    //对话框
    private void showDialog(View view, String str1, String str2, String str3, String str4, String str5, String str6, TextView textView) {

    }

    /**
     * 选择结束时间
     */
    public void selectTime() {
        // HOURS_MINS keeps only hours and minutes on the wheels, and setCyclic(false) stops them
        // from wrapping around.
        pickerViewMeetingTime = new TimePickerView(getContext(), TimePickerView.Type.HOURS_MINS);
        pickerViewMeetingTime.setTitle("结束时间");
        pickerViewMeetingTime.setCyclic(false);
        pickerViewMeetingTime.setCancelable(true);
        //设置选择回调
        pickerViewMeetingTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // Keeps the pick in two forms: milliseconds for formatting and a Date for
                // reopening the picker. For example, a pick of 14:05 shows "14:05" in cjsjTxt.
                endTime = date.getTime();
                endTimeDate = date;
                cjsjTxt.setText(DateUtil.formatDate("HH:mm", endTime));
            }
        });
        // endTimeDate is null on the first call and holds the last pick after that.
        pickerViewMeetingTime.show(endTimeDate);

    }
}
