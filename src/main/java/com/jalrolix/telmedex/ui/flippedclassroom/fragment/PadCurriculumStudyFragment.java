/*
 * Shows a four-tab study screen, with resources, sync topics, materials and notes, each tab backed
 * by a child fragment in one container. getInstance stores three codes in the arguments, and
 * setView reads them once the layout is inflated and bound. Clicking a row highlights its label
 * and makes showFragment display that tab's child. showFragment creates each child on first use,
 * then finds it again by tag and toggles hide and show. curTab follows the active tab, so a
 * StudySaveEvent for this period can be answered with a StudySaveNoteEvent that carries the tab
 * index.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.StudySaveEvent;
import com.jalrolix.telmedex.support.events.StudySaveNoteEvent;
import com.jalrolix.telmedex.teacher.R;
import com.library.base.BaseFragment;
import com.library.common.manager.IEventBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 备课库学习
 */
public class PadCurriculumStudyFragment extends BaseFragment implements View.OnClickListener, IEventBus {

    @Bind(R.id.tv_resource)
    TextView tv_resource;
    @Bind(R.id.ll_resource)
    LinearLayout ll_resource;
    @Bind(R.id.tv_sync_topic)
    TextView tv_sync_topic;
    @Bind(R.id.ll_sync_topic)
    LinearLayout ll_sync_topic;
    @Bind(R.id.tv_material)
    TextView tv_material;
    @Bind(R.id.ll_material)
    LinearLayout ll_material;
    @Bind(R.id.tv_study_notes)
    TextView tv_study_notes;
    @Bind(R.id.ll_study_notes)
    LinearLayout ll_study_notes;
    /**
     * Filled from the arguments in setView and passed on to the child fragments; periodsCode also
     * decides which save events this fragment answers.
     */
    private String periodsCode;
    private String userPeriodJobCode;
    private String unitName;
    /**
     * The child now on screen. It is hidden before another child is shown, and a repeat click on
     * its own tab is ignored.
     */
    private BaseFragment currentFragment;
    // 记录当前标签
    private int curTab = 0;

    /**
     * The codes go into the arguments bundle rather than fields, so they are read back in setView
     * each time the view is created.
     */
    public static PadCurriculumStudyFragment getInstance(String periodsCode, String userPeriodJobCode, String unitName) {
        PadCurriculumStudyFragment fragment = new PadCurriculumStudyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("periodsCode", periodsCode);
        bundle.putString("userPeriodJobCode", userPeriodJobCode);
        bundle.putString("unitName", unitName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study_curriculum_pad, container, false);
        // Binding has to come before setView, because setView uses the bound rows and labels.
        ButterKnife.bind(this, view);
        setView();
        return view;
    }

    private void setView() {
        if (getArguments() != null) {
            periodsCode = getArguments().getString("periodsCode");
            userPeriodJobCode = getArguments().getString("userPeriodJobCode");
            unitName = getArguments().getString("unitName");
        }
        ll_resource.setOnClickListener(this);
        ll_sync_topic.setOnClickListener(this);
        ll_material.setOnClickListener(this);
        ll_study_notes.setOnClickListener(this);
        // A simulated click on the resource row selects tab 0, so the first child appears as soon
        // as the view is built.
        ll_resource.performClick();
    }


    @Override
    public void onClick(View v) {
        clickStudentFragment(v);
    }

    /**
     * 点击资源等切换界面
     */
    public void clickStudentFragment(View v) {
        // All four highlights are cleared first, so only the label chosen below ends up selected.
        tv_resource.setSelected(false);
        tv_sync_topic.setSelected(false);
        tv_material.setSelected(false);
        tv_study_notes.setSelected(false);
        // The row id and its label id lead to the same tab, and any other id changes no selection.
        switch (v.getId()) {
            case R.id.ll_resource:
            case R.id.tv_resource://资源
                tv_resource.setSelected(true);
                showFragment(0);
                curTab = 0;
                break;
            case R.id.ll_sync_topic:
            case R.id.tv_sync_topic://同步题目
                tv_sync_topic.setSelected(true);
                showFragment(1);
                curTab = 1;
                break;
            case R.id.ll_material:
            case R.id.tv_material://学习资料
                tv_material.setSelected(true);
                showFragment(2);
                curTab = 2;
                break;
            case R.id.ll_study_notes:
            case R.id.tv_study_notes://学习笔记
                tv_study_notes.setSelected(true);
                showFragment(3);
                curTab = 3;
                break;
            default:
                break;
        }
    }

    /**
     * 选择切换界面 0 资源 1同步题目 2学习资料 3学习笔记
     */
    private void showFragment(int index) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The tag is the index as a string, for example "2" for materials. Finding the child by
        // tag reuses the existing instance and keeps its state across tab switches.
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag("" + index);
        if (fragment == null) {
            fragment = getFragment(index);
        }
        if (currentFragment != null) {
            // Selecting the tab that is already visible returns before anything is committed, so
            // nothing changes apart from the highlight.
            if (currentFragment.equals(fragment)) {
                return;
            } else {
                ft.hide(currentFragment);
            }
        }
        // A child added earlier only needs showing. A new one is added with its index tag, so the
        // next lookup finds it.
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fl_container, fragment, "" + index);
        }
        // This commit does not throw if state has already been saved. In that case the switch may
        // not survive a restore.
        ft.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    /**
     * 选择切换界面 0 资源 1同步题目 2学习资料 3学习笔记
     */
    private BaseFragment getFragment(int index) {
        // Maps a tab index to a new child, giving each only the codes it takes. Resources and
        // materials get periodsCode only, and any index outside 0 to 3 gives null.
        return index == 0 ? PadCurriculumResourceFragment.getInstance(periodsCode) :
                index == 1 ? PadCurriculumSyncTopicFragment.getInstance(periodsCode, userPeriodJobCode, unitName) :
                        index == 2 ? PadCurriculumMaterialFragment.getInstance(periodsCode) :
                                index == 3 ? PadCurriculumNoteFragment.getInstance(periodsCode, userPeriodJobCode) : null;
    }

    /**
     * Answers only save events for this period. For example, while on the notes tab with period
     * code X, an event for X posts StudySaveNoteEvent(true, X, 3).
     */
    @Subscribe
    public void onEvent(StudySaveEvent event) {
        if (event != null && periodsCode.equals(event.getPeriodCode())) {
            //发送
            EventBus.getDefault().post(new StudySaveNoteEvent(true, periodsCode, curTab));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view fields are released here, after super, because the view they point to is being
        // destroyed.
        ButterKnife.unbind(this);
    }
}
