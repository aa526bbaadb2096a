/*
 * Builds a selection screen of tappable option labels and sends every tap through one click
 * handler. onCreateView inflates the layout, then initView looks up each label and registers this
 * fragment as its listener, so onClick can branch on the view id. Most option taps show a toast
 * and pass a freshly inflated dialog view, a title, three choices, two button captions and the
 * tapped label to showDialog. The confirm label closes the host activity, and the more label swaps
 * one layout section for another. selectTime opens an hours-and-minutes picker whose callback
 * stores the picked end time in two fields and writes it into the time label.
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

public class TimeResourceSelectNewFragment extends BaseFragment implements IEventBus,View.OnClickListener {
    private View rootView;
    private int clickItem = 0;
    private TimePickerView pickerViewMeetingTime;

    /**
     * Picked end time as epoch milliseconds; it stays 0 until the first pick in selectTime and is
     * always written together with endTimeDate.
     */
    private long endTime = 0;
    /**
     * The same pick as a Date, handed to the picker's show call on each later selectTime call; it
     * is null before any pick.
     */
    private Date endTimeDate = null;

    private TextView njTxt;
    private TextView xkTxt;
    private TextView zjTxt;
    private TextView xdTxt;
    private TextView cjsjTxt;
    private TextView xxspTxt;
    private TextView yyflTxt;
    private TextView zyflTxt;
    private TextView zytxTxt;
    private TextView zygsTxt;
    private TextView okTxt;
    private TextView jcmcTxt;
    private TextView jccmTxt;
    private TextView jcbbTxt;
    private TextView resetTxt;
    private TextView moreTxt;
    /**
     * The two sections swapped by the more label: layout6 is hidden and layout7 is shown.
     */
    private RelativeLayout layout6;
    private LinearLayout layout7;


    public static TimeResourceSelectNewFragment newInstance() {
        Bundle args = new Bundle();
        TimeResourceSelectNewFragment fragment = new TimeResourceSelectNewFragment();
        // Attaches an empty argument Bundle, so getArguments() is non-null but holds no keys.
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself, and adding it here as well would attach it twice.
        rootView = inflater.inflate(R.layout.fragment_time_select, container, false);
        ButterKnife.bind(this, rootView);
        // initView reads the rootView field rather than its parameter, so rootView must be
        // assigned before this call.
        initView(rootView);
        return rootView;
    }

    private void initView(View view) {
        layout6 = (RelativeLayout) rootView.findViewById(R.id.layout6);
        layout7 = (LinearLayout) rootView.findViewById(R.id.layout7);
        xdTxt = (TextView) rootView.findViewById(R.id.xd_txt);
        // A label only reaches onClick if it is looked up and given this fragment as its listener
        // here.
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
        resetTxt = (TextView) rootView.findViewById(R.id.reset_txt);
        resetTxt.setOnClickListener(this);
        okTxt = (TextView) rootView.findViewById(R.id.ok_txt);
        okTxt.setOnClickListener(this);
        moreTxt = (TextView) rootView.findViewById(R.id.more_txt);
        moreTxt.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // A new dialog view is inflated on every tap before the id is checked, so the time,
        // confirm and more cases inflate one as well.
        View selectStuView = View.inflate(getContext(), R.layout.fragment_dialog, null);
        switch (v.getId()) {
            case R.id.xd_txt:
                ToastUtils.show("暂无该选择条件，敬请期待！");
                // The tapped label is passed last, after the title, the three option strings and
                // the confirm and cancel captions.
                showDialog(selectStuView, "选择学段", "小学", "初中","高中","确定", "取消", xdTxt);
                break;
            case R.id.nj_txt:
                ToastUtils.show("暂无该选择条件，敬请期待！");
                showDialog(selectStuView, "选择年级", "七年级", "八年级","九年级","确定", "取消", njTxt);
                break;
            case R.id.xk_txt:
                ToastUtils.show("暂无该选择条件，敬请期待！");
                showDialog(selectStuView,"选择年级", "七年级", "八年级","九年级", "确定", "取消", xkTxt);
                break;
            case R.id.zygs_txt:
                ToastUtils.show("暂无该选择条件，敬请期待！");
                showDialog(selectStuView, "选择年级", "七年级", "八年级","九年级","确定", "取消",zygsTxt);
                break;
            case R.id.jcbb_txt:
                showDialog(selectStuView, "选择年级", "七年级", "八年级","九年级", "确定", "取消",jcbbTxt);
                break;
            case R.id.jccm_txt:
                // In this case and the next, the dialog call runs before the toast, the reverse of
                // the other option cases.
                showDialog(selectStuView, "选择年级", "七年级", "八年级","九年级", "确定", "取消",jccmTxt);
                ToastUtils.show("暂无该选择条件，敬请期待！");
                break;
            case R.id.jcmc_txt:
                showDialog(selectStuView, "选择年级", "七年级", "八年级","九年级", "确定", "取消",jcmcTxt);
                ToastUtils.show("暂无该选择条件，敬请期待！");
                break;
            case R.id.zytx_txt:
                ToastUtils.show("暂无该选择条件，敬请期待！");
                showDialog(selectStuView, "选择年级", "七年级", "八年级","九年级", "确定", "取消", zytxTxt);
                break;
            case R.id.zj_txt:
                ToastUtils.show("暂无该选择条件，敬请期待！");
                showDialog(selectStuView, "选择年级", "七年级", "八年级","九年级", "确定", "取消",zjTxt);
                break;
            case R.id.xxsp_txt:
                ToastUtils.show("暂无该选择条件，敬请期待！");
                showDialog(selectStuView, "选择年级", "七年级", "八年级","九年级", "确定", "取消",xxspTxt);
                break;
            case R.id.zyfl_txt:
                ToastUtils.show("暂无该选择条件，敬请期待！");
                showDialog(selectStuView, "选择年级", "七年级", "八年级","九年级", "确定", "取消",zyflTxt);
                break;
            case R.id.yyfl_txt:
                ToastUtils.show("暂无该选择条件，敬请期待！");
                showDialog(selectStuView, "选择年级", "七年级", "八年级","九年级", "确定", "取消",yyflTxt);
                break;
            case R.id.cjsj_txt:
                // This case only shows the toast; the time label is filled by the callback set up
                // in selectTime.
                ToastUtils.show("暂无该选择条件，敬请期待！");
                break;

            case R.id.ok_txt:
                // Finishes the whole host activity held in mActivity, which is inherited from
                // BaseFragment, not just this fragment.
                mActivity.finish();
                break;
            case R.id.more_txt:
                // The swap runs one way only: nothing in this class makes layout6 visible again.
                layout6.setVisibility(View.GONE);
                layout7.setVisibility(View.VISIBLE);
                break;
            case R.id.layout6:
                layout6.setVisibility(View.GONE);
                layout7.setVisibility(View.VISIBLE);
                break;
        }
    }
    private void showDialog(View dialogView, String title, String firstTitle, String secondTitle, String threeTitle, String sure, String cancle, TextView textView) {

    }

    @Subscribe
    public void personalResourceEvent(PersonalResourceEvent event) {

    }

    /****************************************
     * 选择结束时间
     *******************************************/
    public void selectTime() {
        // A new picker limited to hours and minutes is built on every call and replaces any
        // earlier instance in the field.
        pickerViewMeetingTime = new TimePickerView(getContext(), TimePickerView.Type.HOURS_MINS);
        pickerViewMeetingTime.setTitle("结束时间");
        pickerViewMeetingTime.setCyclic(false);
        pickerViewMeetingTime.setCancelable(true);
        //时间选择后回调
        pickerViewMeetingTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Both fields are set from the same Date; for example, a pick of 14:30 is
                // formatted with the pattern HH:mm and shown as 14:30 in cjsjTxt.
                endTime = date.getTime();
                endTimeDate = date;
                cjsjTxt.setText(DateUtil.formatDate("HH:mm", endTime));
            }
        });
        // endTimeDate is null on the first call and holds the last picked Date on later calls.
        pickerViewMeetingTime.show(endTimeDate);
    }
}
