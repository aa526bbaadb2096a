/*
 * A filter screen fragment: onCreateView inflates fragment_time_select_sj and initView looks up
 * the filter text views and makes this fragment their click listener. Every click goes through the
 * single onClick, which switches on the view id. The "more" entry swaps a collapsed section for an
 * expanded one. Each filter entry shows a toast and then calls showDialog with that filter's
 * labels and its text view. The OK entry finishes the host activity.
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
 * Implementing View.OnClickListener on the fragment itself lets one onClick serve every view that
 * initView registers.
 */
public class SjTimeResourceSelectNewFragment extends BaseFragment implements IEventBus, View.OnClickListener {
    private View rootView;
    /**
     * layout6 and layout7 are the collapsed and expanded sections; nothing in this class makes
     * layout6 visible again once the expand action has run.
     */
    private RelativeLayout layout6;
    private LinearLayout layout7;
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

    public static SjTimeResourceSelectNewFragment newInstance() {

        Bundle args = new Bundle();
        SjTimeResourceSelectNewFragment fragment = new SjTimeResourceSelectNewFragment();
        // Attaching an empty Bundle makes getArguments return that bundle rather than null.
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing the container still lets the root's layout params resolve.
        rootView = inflater.inflate(R.layout.fragment_time_select_sj, container,false);
        ButterKnife.bind(this, rootView);
        // initView must run before any click arrives, because onClick dereferences the fields it
        // assigns.
        initView(rootView);
        return rootView;
    }

    /**
     * Each id looked up here must exist in fragment_time_select_sj; if one is missing,
     * findViewById returns null and the following setOnClickListener throws a
     * NullPointerException.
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
        sjlbTxt = rootView.findViewById(R.id.sjlb_txt);
        sjlbTxt.setOnClickListener(this);
        resetTxt = rootView.findViewById(R.id.reset_txt);
        resetTxt.setOnClickListener(this);
        okTxt = rootView.findViewById(R.id.ok_txt);
        okTxt.setOnClickListener(this);
        moreTxt = rootView.findViewById(R.id.more_txt);
        moreTxt.setOnClickListener(this);
    }

    /**
     * EventBus only delivers to public methods with a single parameter; this one receives posted
     * PersonalResourceEvent objects while the fragment is registered.
     */
    @Subscribe
    public void personalResourceEvent(PersonalResourceEvent personalResourceEvent) {

    }

    @Override
    public void onClick(View view) {
        // A new dialog view is inflated with no parent on every click, whichever id matched, and
        // is handed to showDialog.
        View dialogView = View.inflate(getContext(), R.layout.fragment_dialog, null);
        switch (view.getId()) {
            //查看更多
            case R.id.more_txt:
            // The more_txt case has no break, so it falls through and shares this expand action.
            case R.id.layout6:
                // GONE rather than INVISIBLE frees layout6's space, so layout7 takes its place.
                layout6.setVisibility(View.GONE);
                layout7.setVisibility(View.VISIBLE);
                break;

            //学段
            case R.id.xd_txt:
                // The toast says this filter is not available yet; showDialog is still called
                // afterwards with a title, three option labels, a confirm label, a cancel label
                // and the text view the choice belongs to.
                ToastUtils.show("暂无该选择条件，敬请期待！");
                showDialog(dialogView, "选择学段", "小学", "初中", "高中",
                        "确定","取消", xdTxt);
                break;

            //年级
            case R.id.nj_txt:
                ToastUtils.show("暂无该选择条件，敬请期待！");
                // Only this case passes its own title and grade labels; every case below reuses
                // the xd_txt title and options and differs only in the target text view.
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
                // mActivity comes from BaseFragment; finishing it closes the whole screen that
                // hosts this fragment.
                mActivity.finish();
                break;
        }
    }

    /**
     * Inside this method the TextView parameter clickItem shadows the int field of the same name.
     */
    private void showDialog(View view, String dialogTitle, String clickTitle1, String clickTitle2, String clickTitle3, String
                            clickTitle4, String clickTitle5, TextView clickItem) {
    }
}
