/*
 * Shows a course's periods as a list beside a fragment container that holds the study page for the
 * selected period, and switches pages when the user taps a period. The course detail and the start
 * index arrive through static fields set by start, and onCreate closes the activity if none were
 * set. Each period's page is created once, kept under a tag equal to its position, and then hidden
 * or shown. An event handler records which periods report their topic sync as complete. Video
 * playback follows the activity's lifecycle, and the back key first leaves full-screen video.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.SyncTopicCompleteEvent;
import com.jalrolix.telmedex.ui.flippedclassroom.adapter.CurriculumLearnRecycleviewAdapter;
import com.jalrolix.telmedex.ui.flippedclassroom.fragment.PadCurriculumStudyFragment;
import com.veldero.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.common.manager.IEventBus;
import com.library.model.entity.FlippedDetailObj;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.tencent.smtt.sdk.TbsReaderView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PadCurriculumLearnActivity extends BaseActivity implements IEventBus {
    private static FlippedDetailObj flippedDetailObj;
    /**
     * Position of the shown period, used by both the list click and onEvent; because it is static,
     * it keeps the last position across instances.
     */
    private static int curIndex = 0;
    @Bind(R.id.tv_action_title)
    TextView tv_action_title;
    //腾讯TBS阅读视图
    private TbsReaderView mTbsReaderView;
    public TbsReaderView getmTbsReaderView() {
        return mTbsReaderView;
    }
    /**
     * Holds one flag per period: 0 for not done and 1 once a matching completion event arrives.
     * onCreate resizes it to the period count.
     */
    private int[] idDone = new int[]{};

    public void setmTbsReaderView(TbsReaderView mTbsReaderView) {
        this.mTbsReaderView = mTbsReaderView;
    }

    public static void start(Context context, FlippedDetailObj flippedDetailObj_, int startIndex) {
        Intent starter = new Intent(context, PadCurriculumLearnActivity.class);
        flippedDetailObj = flippedDetailObj_;
        curIndex = startIndex;
        context.startActivity(starter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (flippedDetailObj == null) {
            finish();
            return;
        }
        setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_curriculum_learn_ipad);
        ButterKnife.bind(this);
        initHead();
        tv_action_title.setText("课程内容");
        idDone = new int[flippedDetailObj.getPeriods().size()];
        //默认全为未完成
        for (int i = 0; i < flippedDetailObj.getPeriods().size(); i++) {
            idDone[i] = 0;
        }

    RecyclerView    recyclerView = (RecyclerView) findViewById(com.jalrolix.telmedex.teacher.R.id.lv_classtime);

        CurriculumLearnRecycleviewAdapter  mAdapter = new CurriculumLearnRecycleviewAdapter(com.jalrolix.telmedex.teacher.R.layout.ipad_curriculum_study_time_item, flippedDetailObj.getPeriods());

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // periodsBean marks the highlighted row; it is set before setAdapter so the start index is
        // highlighted on the first draw.
        mAdapter.periodsBean = flippedDetailObj.getPeriods().get(curIndex);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                FlippedDetailObj.PeriodsBean periodsBean = (FlippedDetailObj.PeriodsBean) adapter.getItem(position);
                // The highlight, curIndex and the page move together, and the adapter redraws with
                // the new row highlighted before the page switches.
                mAdapter.periodsBean = periodsBean;
                curIndex = position;
                mAdapter.notifyDataSetChanged();
                showFragment(position);

            }
        });
        mAdapter.openLoadAnimation();

        // Opens the page for the start index without a tap; with start index 0 this creates the
        // fragment tagged "0".
        showFragment(curIndex);
    }

    private BaseFragment currentFragment;

    /**
     * Reuses the fragment found under the position's tag or creates a new one. For example, going
     * from 0 to 2 adds a new page tagged "2" and hides page 0; going back to 0 finds tag "0" and
     * shows that page again.
     */
    private void showFragment(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(position + "");
        if (null == fragment) {
            fragment = getFragment(position);
        }
        if (null != currentFragment) {
            // Tapping the period already shown returns here and leaves the opened transaction
            // uncommitted, so nothing changes.
            if (currentFragment.equals(fragment))
                return;
            ft.hide(currentFragment);
        }
        if (fragment.isAdded()) {
            ft.show(fragment);

        } else {
            ft.add(com.jalrolix.telmedex.teacher.R.id.fl_container, fragment, position + "");
        }
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved, where commit would throw.
        ft.commitAllowingStateLoss();
        currentFragment = fragment;

    }

    //按课时Code、课程Code和学科名创建学习页面
    private BaseFragment getFragment(int position) {
        return PadCurriculumStudyFragment.getInstance(
                flippedDetailObj.getPeriods().get(position).getPeriodCode()
                , flippedDetailObj.getPeriods().get(position).getCourseCode(), flippedDetailObj.getSubjectName());
    }

    /**
     * Events for any period other than the one shown are ignored, so a period is marked only while
     * its page is current.
     */
    @Subscribe
    public void onEvent(SyncTopicCompleteEvent event) {
        //当前课程Id
        if (event != null && flippedDetailObj.getPeriods().get(curIndex).getPeriodCode().equals(event.getPeriodsCode())) {
            //当前课程下 标记知识点完成
            idDone[curIndex] = 1;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁音视频播放器
        GSYVideoManager.releaseAllVideos();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (GSYVideoManager.backFromWindowFull(this)) {
            // When the player has just left full screen, the default back handling is skipped, so
            // a second press is needed to leave the activity.
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passes pause and resume on to the video player so playback follows the activity's
        // visibility.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }
}
