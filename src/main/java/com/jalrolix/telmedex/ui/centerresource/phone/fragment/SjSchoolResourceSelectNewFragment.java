/*
 * Builds a second filter screen from fragment_school_select_sj, with nine selectable labels plus
 * reset, ok and more labels, and handles every tap in one onClick switch on the view id. Each of
 * the nine label cases shows a toast and calls showDialog with a fresh fragment_dialog view, the
 * school-stage title and options, and its own label. ok finishes mActivity and more_txt hides
 * layout6 and shows layout7. No time picker and no stored selection are kept here.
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
import com.jalrolix.telmedex.teacher.R;
import com.library.base.BaseFragment;
import com.library.common.manager.IEventBus;
import com.pelnevo.pressmart.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own click listener, so initView hands this instance to each label.
 */
public class SjSchoolResourceSelectNewFragment extends BaseFragment implements IEventBus,View.OnClickListener {

    private View rootView;
    private TextView xdTxt, njTxt, xkTxt, sjflTxt,jcbbTxt,jccmTxt,jczjTxt;
    private TextView zsdTxt, sjlbTxt;
    private TextView resetTxt, okTxt,moreTxt;
    private RelativeLayout layout6;
    private LinearLayout layout7;
    private int clickItem = 0;


    /**
     * Attaches an empty arguments Bundle, and no arguments are read back in this class.
     */
    public static SjSchoolResourceSelectNewFragment newInstance() {
        Bundle args = new Bundle();
        SjSchoolResourceSelectNewFragment fragment = new SjSchoolResourceSelectNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the sj layout, so every id looked up in initView has to exist in
        // fragment_school_select_sj or findViewById returns null.
        rootView = inflater.inflate(R.layout.fragment_school_select_sj, container, false);
        ButterKnife.bind(this, rootView);
        // Runs after inflation so the lookups see rootView. onClick relies on the fields set here.
        initView(rootView);
        return rootView;
    }

    /**
     * layout6 and layout7 are only looked up for the visibility swap, while each label gets this
     * fragment as its listener.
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
        sjflTxt = (TextView) rootView.findViewById(R.id.sjfl_txt);
        sjflTxt.setOnClickListener(this);
        jcbbTxt = (TextView) rootView.findViewById(R.id.jcbb_txt);
        jcbbTxt.setOnClickListener(this);
        jccmTxt = (TextView) rootView.findViewById(R.id.jccm_txt);
        jccmTxt.setOnClickListener(this);
        jczjTxt = (TextView) rootView.findViewById(R.id.jczj_txt);
        jczjTxt.setOnClickListener(this);
        zsdTxt = (TextView) rootView.findViewById(R.id.zsd_txt);
        zsdTxt.setOnClickListener(this);
        sjlbTxt = (TextView) rootView.findViewById(R.id.sjlb_txt);
        sjlbTxt.setOnClickListener(this);
        resetTxt = (TextView)rootView.findViewById(R.id.reset_txt);
        resetTxt.setOnClickListener(this);
        okTxt = (TextView) rootView.findViewById(R.id.ok_txt);
        okTxt.setOnClickListener(this);
        moreTxt = (TextView) rootView.findViewById(R.id.more_txt);
        moreTxt.setOnClickListener(this);
    }

    @Subscribe
    public void personalResourceEvent(PersonalResourceEvent event){
    }

    @Override
    public void onClick(View v) {
        // Inflated on every tap, before the id is examined, and used only by the label cases.
        View view = View.inflate(getContext(), R.layout.fragment_dialog, null);
        switch (v.getId()){
            case R.id.layout6:
                layout6.setVisibility(View.GONE);
                layout7.setVisibility(View.VISIBLE);
                break;
            // Every label case passes the school-stage title with the same three stage options.
            // Only the target label changes from case to case.
            case R.id.xd_txt:
                ToastUtils.show("暂无该选择条件，敬请期待！");
                showDialog(view,"选择学段","小学","初中","高中","确定","取消",xdTxt);
                break;
            case R.id.nj_txt:
                ToastUtils.show("暂无该选择条件，敬请期待！");
                showDialog(view,"选择年级","七年级","八年级","九年级","确定","取消",njTxt);
                break;
            case R.id.xk_txt:
                ToastUtils.show("暂无该选择条件，敬请期待！");
                showDialog(view,"选择学段","小学","初中","高中","确定","取消",xkTxt);
                break;
            case R.id.sjfl_txt:
                // Calls showDialog before the toast, the reverse of the order in the other cases.
                showDialog(view,"选择学段","小学","初中","高中","确定","取消",sjflTxt);
                ToastUtils.show("暂无该选择条件，敬请期待！");
                break;
            case R.id.jcbb_txt:
                ToastUtils.show("暂无该选择条件，敬请期待！");
                showDialog(view,"选择学段","小学","初中","高中","确定","取消",jcbbTxt);
                break;
            case R.id.jccm_txt:
                ToastUtils.show("暂无该选择条件，敬请期待！");
                showDialog(view,"选择学段","小学","初中","高中","确定","取消",jccmTxt);
                break;
            case R.id.jczj_txt:
                ToastUtils.show("暂无该选择条件，敬请期待！");
                showDialog(view,"选择学段","小学","初中","高中","确定","取消",jczjTxt);
                break;
            case R.id.zsd_txt:
                ToastUtils.show("暂无该选择条件，敬请期待！");
                showDialog(view,"选择学段","小学","初中","高中","确定","取消",zsdTxt);
                break;
            case R.id.sjlb_txt:
                ToastUtils.show("暂无该选择条件，敬请期待！");
                showDialog(view,"选择学段","小学","初中","高中","确定","取消",sjlbTxt);
                break;
            // Ends the host by calling finish() on mActivity.
            case R.id.ok_txt:
                mActivity.finish();
                break;
            // Same swap as the layout6 case: layout6 becomes GONE and layout7 VISIBLE, and
            // repeating it changes nothing.
            case R.id.more_txt:
                layout6.setVisibility(View.GONE);
                layout7.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void showDialog(View view, String str1, String str2, String str3, String str4, String str5, String str6, TextView textView) {
    }
}
