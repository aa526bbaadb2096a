/*
 * Shows four tab rows (study resources, synced exercises, material downloads, study notes) above a
 * container, and swaps one child fragment per tab into that container. Clicking a row goes through
 * onClick and clickStudentFragment to showFragment. showFragment creates a child lazily through
 * getFragment, tags it with its index and afterwards only hides or shows it. The period, job and
 * unit codes come from the arguments and are passed to each child. When a StudySaveEvent for this
 * period arrives, the fragment posts a StudySaveNoteEvent carrying the index of the open tab.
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
 * 课程预习
 */
public class CurriculumStudyFragment extends BaseFragment implements View.OnClickListener,IEventBus {



    /**
     * Read from the arguments in setView. It is passed to every child fragment and compared
     * against incoming save events in onEvent.
     */
    private String periodsCode;
    private String userPeriodJobCode;
    private String unitName;
    @Bind(R.id.tv_resource)
    TextView tv_resource;                   //学习资源
    @Bind(R.id.ll_resource)
    LinearLayout ll_resource;
    @Bind(R.id.tv_sync_topic)
    TextView tv_sync_topic;                 //同步练题
    @Bind(R.id.ll_sync_topic)
    LinearLayout ll_sync_topic;
    @Bind(R.id.tv_material)                 //资料下载
    TextView tv_material;
    @Bind(R.id.ll_material)
    LinearLayout ll_material;

    @Bind(R.id.ll_study_notes)
    LinearLayout ll_study_notes;
    @Bind(R.id.tv_study_notes)
    TextView tv_study_notes;

    /**
     * Index, from 0 to 3, of the tab last shown by clickStudentFragment; it is reported in
     * StudySaveNoteEvent. The starting value 0 matches the resource tab that setView opens first.
     */
    private int curTab = 0;


    /**
     * fragment实例化
     */
    public static CurriculumStudyFragment getInstance(String periodsCode, String userPeriodJobCode, String unitName) {
        // The bundle keys must match the strings read back in setView.
        CurriculumStudyFragment fragment = new CurriculumStudyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("periodsCode", periodsCode);
        bundle.putString("userPeriodJobCode", userPeriodJobCode);
        bundle.putString("unitName", unitName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study_curriculum, container, false);
        // Binding has to come before setView, because setView registers listeners on the bound
        // rows and clicks one of them.
        ButterKnife.bind(this, view);
        setView();
        return view;
    }


    /**
     * 初始化页面view
     */
    private void setView() {
        // Without arguments, all three codes stay null and are handed to the children as null.
        if (getArguments() != null) {
            periodsCode = getArguments().getString("periodsCode");
            userPeriodJobCode = getArguments().getString("userPeriodJobCode");
            unitName = getArguments().getString("unitName");
        }
        ll_resource.setOnClickListener(this);
        ll_sync_topic.setOnClickListener(this);
        ll_material.setOnClickListener(this);
        ll_study_notes.setOnClickListener(this);
        // Runs onClick on the resource row, so tab 0 is selected and its child fragment is added
        // as soon as the view is built.
        ll_resource.performClick();
    }

    @Override
    public void onClick(View v) {
        clickStudentFragment(v);
    }

    /**
     * 点击事件处理
     */
    public void clickStudentFragment(View view) {
        // Clears every selection first, so that after the switch at most one text view is
        // selected.
        tv_resource.setSelected(false);
        tv_sync_topic.setSelected(false);
        tv_material.setSelected(false);
        tv_study_notes.setSelected(false);
        // setView registers listeners only on the rows, but a text view id passed in here opens
        // the same tab as its row.
        switch (view.getId()) {

            case R.id.ll_resource:      //学习资源
            case R.id.tv_resource:
                tv_resource.setSelected(true);
                showFragment(0);
                curTab = 0;
                break;

            case R.id.ll_sync_topic:    //同步练题
            case R.id.tv_sync_topic:
                tv_sync_topic.setSelected(true);
                showFragment(1);
                curTab = 1;
                break;

            case R.id.ll_material:       //资料下载
            case R.id.tv_material:
                tv_material.setSelected(true);
                showFragment(2);
                curTab = 2;
                break;

            case R.id.ll_study_notes:
            case R.id.tv_study_notes:
                tv_study_notes.setSelected(true);
                showFragment(3);
                curTab = 3;
                break;

            // Any other id leaves all four text views unselected and keeps the current child
            // fragment.
            default:
                break;

        }

    }


    /**
     * The child fragment currently visible in fl_container, or null before the first tab is shown.
     * It is compared in showFragment so that the same tab is not shown twice.
     */
    private BaseFragment currentFragment;

    /**
     * 点击事件打开对应的子fragment
     */
    private void showFragment(int index) {
        FragmentManager mgr = getChildFragmentManager();
        FragmentTransaction trans = mgr.beginTransaction();
        // The tag is the index as a string, for example "2" for materials, which is the same tag
        // that add uses below. A child that was added once is found again here instead of being
        // rebuilt.
        BaseFragment fragment = (BaseFragment) mgr.findFragmentByTag("" + index);
        if (fragment == null) {
            fragment = getFragment(index);
        }
        if (currentFragment != null) {
            // Clicking the open tab again returns before anything is committed, so the transaction
            // that was begun is simply dropped.
            if (currentFragment.equals(fragment)) {
                return;
            }
            // The previous child is hidden rather than removed, so it keeps its state and views
            // for the next time it is shown.
            trans.hide(currentFragment);
        }

        if (fragment.isAdded()) {
            trans.show(fragment);
        } else {
            trans.add(R.id.fl_container, fragment, "" + index);
        }
        // Commits even if the host's state has already been saved; in that case this tab change
        // may not survive a restore.
        trans.commitAllowingStateLoss();
        // Updated only after a commit, so it always names the fragment that was actually shown.
        currentFragment = fragment;

    }

    /**
     * Maps a tab index to a new child fragment. Only the synced-exercises tab (1) gets the unit
     * name, and only tabs 1 and 3 get the job code. An index outside 0 to 3 yields null.
     */
    private BaseFragment getFragment(int index) {

        return index == 0 ? CurriculumResourceFragment.getInstance(periodsCode) :                                                                  //学习资源 index=0
                index == 1 ? CurriculumSyncTopicFragment.getInstance(periodsCode, userPeriodJobCode, unitName) :  //同步练题 index=1
                        index == 2 ?  CurriculumMaterialFragment.getInstance(periodsCode) :                                                                     //资料下载 index=2
                                index == 3 ? CurriculumNoteFragment.getInstance(periodsCode,userPeriodJobCode):                                                                    //学习笔记 index=3

                                        null;

    }


    //notes save
    @Subscribe
    public void onEvent(StudySaveEvent event) {

        // Only events for this fragment's period are answered. For example, a save for the same
        // period while the notes tab is open posts StudySaveNoteEvent(true, periodsCode, 3).
        if (event != null) {
            if (periodsCode.equals(event.getPeriodCode())) {
                EventBus.getDefault().post(new StudySaveNoteEvent(true, periodsCode,curTab));
            }


        }
    }


    @Override
    public void onDestroyView() {
        // Clears the bound view fields after the view is destroyed; onCreateView binds them again
        // if the view is rebuilt.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
