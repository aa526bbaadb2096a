/*
 * Hosts a two-tab screen where tapping one of two header layouts selects it and swaps a
 * ChapterFragment or a PointFragment into one container. onCreate stores the intent's type in a
 * static field and sets the title from it. It then simulates a tap on the first tab, so onClick
 * and showContent run once at start. A static list of TopicExtObj, readable by any caller through
 * its getter, is cleared whenever the visible fragment changes and when the screen is destroyed. A
 * ClearEvent closes the screen.
 */
package com.jalrolix.telmedex.ui.publishtest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.model.entity.TopicExtObj;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.publishtest.event.ClearEvent;
import com.jalrolix.telmedex.ui.publishtest.fragment.ChapterFragment;
import com.jalrolix.telmedex.ui.publishtest.fragment.PointFragment;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.common.manager.IEventBus;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * @introduce 试题—> 布置作业 试卷 -》选中试题
 */
public class PublishTestActivity extends BaseActivity implements View.OnClickListener, IEventBus {
    /**
     * Static so that fragments can read it through getTestType. onCreate overwrites it from the
     * intent: "1" titles the screen 作业, and any other value, including null, gives 试卷.
     */
    private static String testType = "1"; // 1 作业

    public static String getTestType() {
        return testType;
    }

    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.ll_chapter)
    LinearLayout llChapter;
    @Bind(R.id.ll_point)
    LinearLayout llPoint;
    BaseFragment currentFragment;
    /**
     * Shared across instances and emptied on every switch to a different fragment, so picks made
     * in one tab never carry into the other.
     */
    private static ArrayList<TopicExtObj> selectTopicList = new ArrayList<>();

    public static ArrayList<TopicExtObj> getSelectTopicList() {
        return selectTopicList;
    }

    public static void start(Context context,String testType) {
        Intent intent = new Intent(context, PublishTestActivity.class);
        intent.putExtra("testType",testType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_test);
        ButterKnife.bind(this);
        testType = getIntent().getStringExtra("testType");
        setupView();
    }

    private void setupView() {
        setupToolbar(toolbar);
        if("1".equals(testType)){
            getSupportActionBar().setTitle("作业");
        }else {
            getSupportActionBar().setTitle("试卷");
        }
        llChapter.setOnClickListener(this);
        llPoint.setOnClickListener(this);

        // Runs onClick with llChapter, which selects it and shows index 0.
        llChapter.performClick();
    }

    @Override
    public void onClick(View v) {
        llChapter.setSelected(false);
        llPoint.setSelected(false);

        int index = 0;
        switch (v.getId()) {
            case R.id.ll_chapter:
                v.setSelected(true);
                index = 0;
                break;
            case R.id.ll_point:
                v.setSelected(true);
                index = 1;
                break;
        }
        showContent(index);
    }


    private void showContent(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag("" + index);
        if (fragment == null) {
            fragment = getFragment(index);
        }

        if (currentFragment == null || !currentFragment.equals(fragment)) {
            selectTopicList.clear();
            if (currentFragment != null) {
                ft.hide(currentFragment);
            } else {
                // With no current fragment, as after the activity is recreated, a fragment
                // restored under the other tag may still be shown. For index 0 this looks up tag
                // "1" and hides it.
                BaseFragment other = (BaseFragment) fm.findFragmentByTag("" + (1 - index));
                if (other != null) {
                    ft.hide(other);
                }
            }

            if (fragment != null) {
                if (fragment.isAdded()) {
                    ft.show(fragment);

                } else {
                    // Tags are "0" and "1", matching the findFragmentByTag lookup above.
                    ft.add(R.id.fl_container, fragment, "" + index);
                }
                ft.commitAllowingStateLoss();
                currentFragment = fragment;
            }
        }
    }

    private BaseFragment getFragment(int index) {
        return index == 0 ? new ChapterFragment() : new PointFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (selectTopicList != null) {
            selectTopicList.clear();
        }
        // Static state outlives the activity, so it is reset here.
        testType = "";
    }

    @Subscribe
    public void clearEvent(ClearEvent e) {
        finish();
    }

}
