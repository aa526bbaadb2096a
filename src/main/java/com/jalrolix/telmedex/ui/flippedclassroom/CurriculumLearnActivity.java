/*
 * Shows the study content for one period of a flipped course, with a drop-down to switch periods.
 * start stores the course data and starting index in static fields, then onCreate binds views and
 * setView builds the period menu and shows that period's fragment. Each period gets one
 * CurriculumStudyFragment, tagged with its index and hidden or shown on later switches, never
 * recreated while it stays in the fragment manager. A SyncTopicCompleteEvent for the current
 * period hides the commit view. Lifecycle and back-press calls are forwarded to GSYVideoManager.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.SyncTopicCompleteEvent;
import com.jalrolix.telmedex.support.widget.PopupMenuItem;
import com.jalrolix.telmedex.support.widget.arrowpopup.ArrowPopup;
import com.jalrolix.telmedex.support.widget.arrowpopup.IActionItem;
import com.jalrolix.telmedex.support.widget.arrowpopup.OnItemClickListener;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.flippedclassroom.fragment.CurriculumStudyFragment;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.common.manager.IEventBus;
import com.library.model.entity.FlippedDetailObj;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CurriculumLearnActivity extends BaseActivity implements IEventBus {

    @Bind(R.id.tv_select_menu)
    TextView tvSelectMenu;
    @Bind(R.id.study_commit)
    ImageView study_commit;
    /**
     * The fragment now visible; showFragment compares against it to skip reselection and hides it
     * before showing another.
     */
    private BaseFragment currentFragment;
    /**
     * Passed through start() rather than the Intent, so it lives only as long as this process; if
     * onCreate runs without start() having set it, setView returns early and nothing is shown.
     */
    private static FlippedDetailObj flippedDetailObj;
    private static int curIndex = 0;
    private int[] idDone = {};
    private CharSequence periodName;

    public static void start(Context context, FlippedDetailObj flipObj, int index) {
        Intent intent = new Intent(context, CurriculumLearnActivity.class);
        flippedDetailObj = flipObj;
        curIndex = index;
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curriculum_learn);
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);

        setView();
    }

    private void setView() {
        if (flippedDetailObj == null || flippedDetailObj.getPeriods() == null) {
            return;
        }
        // One flag per period, indexed like getPeriods(); onEvent sets the current period's flag
        // to 1.
        idDone = new int[flippedDetailObj.getPeriods().size()];
        for (int i = 0; i < flippedDetailObj.getPeriods().size(); i++) {
            idDone[i] = 0;
        }

        // curIndex must be a valid period index: with three periods, an index of 3 throws here.
        tvSelectMenu.setText(flippedDetailObj.getPeriods().get(curIndex).getPeriodName());
        // A single period leaves nothing to switch to, so the menu is disabled.
        if (flippedDetailObj.getPeriods().size() == 1) {
            tvSelectMenu.setEnabled(false);
        }
        tvSelectMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                final ArrowPopup menuPopu = new ArrowPopup(activity, true, 120);
                final ArrayList<IActionItem> menuList = new ArrayList<IActionItem>();
                // With no periods the popup is dismissed without being shown and a toast appears
                // instead.
                if (flippedDetailObj.getPeriods().size() == 0) {
                    menuPopu.dismiss();
                    showToast("当前没有课时");
                } else {
                    for (int i = 0; i < flippedDetailObj.getPeriods().size(); i++) {
                        // Each item's id is its period index, so popup positions line up with
                        // getPeriods().
                        menuList.add(new PopupMenuItem(i, flippedDetailObj.getPeriods().get(i).getPeriodName()));
                    }
                    menuPopu.showPopupWindow(v, menuList);
                    menuPopu.showAsDropDown(v);

                    menuPopu.setClickListener(new OnItemClickListener() {
                        @Override
                        public void onClick(View view, final int position) {
                            PopupMenuItem tag = (PopupMenuItem) menuList.get(position);
                            periodName = tag.getItemTitle();
                            tvSelectMenu.setText(tag.getItemTitle());
                            menuPopu.dismiss();
                            // curIndex must track the visible period, since onEvent matches events
                            // only against the period at curIndex.
                            curIndex = position;
                            showFragment(position);
                        }
                    });
                }
            }
        });
        showFragment(curIndex);

    }

    /**
     * Switches the container to the fragment for a period. Example: moving from period 0 to 2 for
     * the first time, tag "2" is not found, a new fragment is built, fragment "0" is hidden and
     * the new one is added under tag "2"; returning to 0 later finds tag "0" and just shows it.
     */
    private void showFragment(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(position + "");
        if (fragment == null) {
            fragment = getFragment(position);
        }
        if (currentFragment != null) {
            // Reselecting the visible period returns before commit, so the transaction is dropped
            // with no change.
            if (currentFragment.equals(fragment)) {
                return;
            }
            ft.hide(currentFragment);
        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {

            ft.add(R.id.fl_container, fragment, position + "");
        }
        // Allowing state loss keeps a commit after the state has been saved from throwing.
        ft.commitAllowingStateLoss();
        currentFragment = fragment;

    }

    /**
     * Builds a study fragment from the period at this position and the course's subject name.
     */
    private BaseFragment getFragment(int position) {
        return CurriculumStudyFragment.getInstance(flippedDetailObj.getPeriods().get(position).getPeriodCode(), flippedDetailObj.getPeriods().get(position).getPeriodCode(), flippedDetailObj.getSubjectName());
    }

    /**
     * Only reacts when the event's periods code matches the period at curIndex; picks from the
     * menu update curIndex.
     */
    @Subscribe
    public void onEvent(SyncTopicCompleteEvent event) {
        // A null event is ignored; flippedDetailObj is read without a null check.
        if (event != null && flippedDetailObj.getPeriods().get(curIndex).getPeriodCode().equals(event.getPeriodsCode())) {
            idDone[curIndex] = 1;
            study_commit.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any player before the activity goes away, then unregisters from EventBus.
        GSYVideoManager.releaseAllVideos();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // When a video fills the window, backFromWindowFull leaves that mode and consumes the back
        // press instead of closing the activity.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps playback in step with the activity: paused here and resumed in onResume.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

}
