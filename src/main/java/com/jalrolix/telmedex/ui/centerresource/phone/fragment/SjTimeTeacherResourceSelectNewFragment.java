/*
 * A teacher variant of the filter fragment built on the same fragment_time_select_sj layout.
 * onCreateView inflates the layout, and initView binds the filter text views and hides the
 * layout_sjlb row. All clicks then route through one onClick keyed on view id. The "more" entry
 * expands layout7 in place of layout6. Each filter entry shows a toast and then calls showDialog.
 * OK finishes the host activity. Clicks rely on initView having assigned the fields first.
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
 * The fragment is its own click listener, so every registered view shares the switch in onClick.
 */
public class SjTimeTeacherResourceSelectNewFragment extends BaseFragment implements IEventBus, View.OnClickListener {
    private View rootView;
    private RelativeLayout layout6;
    private LinearLayout layout7;
    /**
     * layoutSjlb is looked up only so that initView can hide it; it is the single view this class
     * treats differently from SjTimeResourceSelectNewFragment.
     */
    private RelativeLayout layoutSjlb;
    private TextView xdTxt;
    private TextView njTxt;
    private TextView xkTxt;
    private TextView sjflTxt;
    private TextView jcbbTxt;
    private TextView jccmTxt;
    private TextView jczjTxt;
    private TextView zsdTxt;
    private TextView sjlbTxt;
    private TextView resetTxt;
    private TextView okTxt;
    private TextView moreTxt;
    private int clickItem = 0;

    public static SjTimeTeacherResourceSelectNewFragment newInstance() {

        Bundle args = new Bundle();
        SjTimeTeacherResourceSelectNewFragment fragment = new SjTimeTeacherResourceSelectNewFragment();
        // Setting an empty Bundle means getArguments returns a bundle instead of null.
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is passed only so layout params resolve; the fragment manager attaches the
        // view, which is why attachToRoot is false.
        rootView = inflater.inflate(R.layout.fragment_time_select_sj, container,false);
        ButterKnife.bind(this, rootView);
        // Fields are assigned here, so any click before this point would hit null references in
        // onClick.
        initView(rootView);
        return rootView;
    }

    /**
     * Every id looked up here must exist in the layout; a missing one returns null and the next
     * call on it throws a NullPointerException.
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
        sjflTxt = rootView.findViewById(R.id.sjfl_txt);
        sjflTxt.setOnClickListener(this);
        jcbbTxt = rootView.findViewById(R.id.jcbb_txt);
        jcbbTxt.setOnClickListener(this);
        jccmTxt = rootView.findViewById(R.id.jccm_txt);
        jccmTxt.setOnClickListener(this);
        jczjTxt = rootView.findViewById(R.id.jczj_txt);
        jczjTxt.setOnClickListener(this);
        zsdTxt = rootView.findViewById(R.id.zsd_txt);
        zsdTxt.setOnClickListener(this);
        // sjlbTxt still gets a listener even though initView later hides its row, so R.id.sjlb_txt
        // must still be present in the layout.
        sjlbTxt = rootView.findViewById(R.id.sjlb_txt);
        sjlbTxt.setOnClickListener(this);
        resetTxt = rootView.findViewById(R.id.reset_txt);
        resetTxt.setOnClickListener(this);
        okTxt = rootView.findViewById(R.id.ok_txt);
        okTxt.setOnClickListener(this);
        moreTxt = rootView.findViewById(R.id.more_txt);
        moreTxt.setOnClickListener(this);
        layoutSjlb = rootView.findViewById(R.id.layout_sjlb);
        // GONE removes the row from layout measurement, so the remaining filters close up with no
        // gap.
        layoutSjlb.setVisibility(View.GONE);
    }

    /**
     * EventBus needs subscriber methods to be public with one parameter; this one receives
     * PersonalResourceEvent posts while the fragment is registered.
     */
    @Subscribe
    public void personalResourceEvent(PersonalResourceEvent personalResourceEvent) {

    }

    @Override
    public void onClick(View view) {
        // A fresh dialog view is inflated with a null parent on every click, before the id is
        // checked.
        View dialogView = View.inflate(getContext(), R.layout.fragment_dialog, null);
        switch (view.getId()) {
            //查看更多
            case R.id.more_txt:
            // more_txt has no break, so it falls into this case and performs the same swap.
            case R.id.layout6:
                // Hiding layout6 with GONE lets layout7 occupy the space layout6 had.
                layout6.setVisibility(View.GONE);
                layout7.setVisibility(View.VISIBLE);
                break;

            //学段
            case R.id.xd_txt:
                // The toast says this filter is not offered yet; showDialog is still called
                // afterwards with the title, three options, confirm and cancel labels, and the
                // target text view.
                ToastUtils.show("暂无该选择条件，敬请期待！");
                showDialog(dialogView, "选择学段", "小学", "初中", "高中",
                        "确定","取消", xdTxt);
                break;

            //年级
            case R.id.nj_txt:
                ToastUtils.show("暂无该选择条件，敬请期待！");
                // This case alone passes a grade title and grade options; the cases after it
                // repeat the xd_txt labels and change only the target view.
                showDialog(dialogView, "选择年级", "七年级", "八年级", "九年级",
                        "确定","取消", njTxt);
                break;

            //学科
            case R.id.xk_txt:
                ToastUtils.show("暂无该选择条件，敬请期待！");
                showDialog(dialogView, "选择学段", "小学", "初中", "高中",
                        "确定","取消", xkTxt);
                break;

            //时间分类
            case R.id.sjfl_txt:
                ToastUtils.show("暂无该选择条件，敬请期待！");
                showDialog(dialogView, "选择学段", "小学", "初中", "高中",
                        "确定","取消", sjflTxt);
                break;

            //教材版本
            case R.id.jcbb_txt:
                ToastUtils.show("暂无该选择条件，敬请期待！");
                showDialog(dialogView, "选择学段", "小学", "初中", "高中",
                        "确定","取消", jcbbTxt);
                break;

            //教材册目
            case R.id.jccm_txt:
                ToastUtils.show("暂无该选择条件，敬请期待！");
                showDialog(dialogView, "选择学段", "小学", "初中", "高中",
                        "确定","取消", jccmTxt);
                break;

            //教材章节
            case R.id.jczj_txt:
                ToastUtils.show("暂无该选择条件，敬请期待！");
                showDialog(dialogView, "选择学段", "小学", "初中", "高中",
                        "确定","取消", jczjTxt);
                break;

            //知识点
            case R.id.zsd_txt:
                ToastUtils.show("暂无该选择条件，敬请期待！");
                showDialog(dialogView, "选择学段", "小学", "初中", "高中",
                        "确定","取消", zsdTxt);
                break;

            //时间类别
            case R.id.sjlb_txt:
                ToastUtils.show("暂无该选择条件，敬请期待！");
                showDialog(dialogView, "选择学段", "小学", "初中", "高中",
                        "确定","取消", sjlbTxt);
                break;
            case R.id.ok_txt:
                // mActivity is inherited from BaseFragment, so this closes the entire hosting
                // activity.
                mActivity.finish();
                break;
        }
    }

    /**
     * The TextView parameter named clickItem hides the int field clickItem within this method.
     */
    private void showDialog(View view, String dialogTitle, String clickTitle1, String clickTitle2, String clickTitle3, String
                            clickTitle4, String clickTitle5, TextView clickItem) {
    }
}
