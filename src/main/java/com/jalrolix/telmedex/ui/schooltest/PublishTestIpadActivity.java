/*
 * Hosts the publishing screen with two tabs, by chapter and by point, and each tab shows its own
 * fragment in fl_container. The test type and the chosen topic list are static, so other classes
 * read them through the static getters; onCreate also passes the type on to SchoolTestActivity.
 * Tab clicks go through onClick to showContent, which swaps fragments and clears the shared topic
 * list on every real switch. onDestroy empties the list and blanks the type.
 */
package com.jalrolix.telmedex.ui.schooltest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.model.entity.TopicExtObj;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.publishtest.event.ClearEvent;
import com.jalrolix.telmedex.ui.schooltest.fragment.SelectChapterIpadFragment;
import com.jalrolix.telmedex.ui.schooltest.fragment.SelectPointIpadFragment;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.common.manager.IEventBus;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class PublishTestIpadActivity extends BaseActivity implements View.OnClickListener, IEventBus {


    @Bind(R.id.ll_chapter)
    LinearLayout llChapter;
    @Bind(R.id.ll_point)
    LinearLayout llPoint;
    @Bind(R.id.view_1)
    View view_1;
    @Bind(R.id.view_2)
    View view_2;
    /**
     * Holds "1" until onCreate overwrites it from the intent; setupView gives the paper title for
     * any value other than "1".
     */
    private static String testType = "1";


    //考试传输的参数
    private static ArrayList<TopicExtObj> selectTopicList = new ArrayList<>();
    @Bind(com.veldero.R.id.tv_action_title)
    TextView tv_action_title;
    BaseFragment currentFragment;

    public static String getTestType() {
        return testType;
    }

    public static ArrayList<TopicExtObj> getSelectTopicList() {
        return selectTopicList;
    }

    /**
     * Replaces the shared list reference; later tab switches and onDestroy clear whichever list
     * was set last, including one the caller still holds.
     */
    public static void setSelectTopicList(ArrayList<TopicExtObj> selectTopicList) {
        PublishTestIpadActivity.selectTopicList = selectTopicList;
    }

    public static void start(Context context, String testType) {
        Intent intent = new Intent(context, PublishTestIpadActivity.class);
        intent.putExtra("testType", testType);//1作业 2试卷
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_test_ipad);
        ButterKnife.bind(this);

        initHead();
        // A missing extra makes testType null, which setupView treats as the paper case.
        testType = getIntent().getStringExtra("testType");
        SchoolTestActivity.setTestType(testType);
        setupView();
    }

    private void setupView() {
        if ("1".equals(testType)) {
            tv_action_title.setText("布置作业");
        } else {
            tv_action_title.setText("布置试卷");
        }
        llChapter.setOnClickListener(this);
        llPoint.setOnClickListener(this);
        // performClick runs onClick for the chapter tab, so showContent(0) adds the chapter
        // fragment as the first content.
        llChapter.performClick();

    }

    @Override
    public void onClick(View v) {
        llChapter.setSelected(false);
        llPoint.setSelected(false);
        // Both tabs are deselected first so that only the clicked one ends up selected; an id that
        // matches no case keeps index 0.
        int index = 0;
        switch (v.getId()) {
            case R.id.ll_chapter:
                v.setSelected(true);
                index = 0;
                view_1.setVisibility(View.VISIBLE);
                view_2.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_point:
                v.setSelected(true);
                view_1.setVisibility(View.INVISIBLE);
                view_2.setVisibility(View.VISIBLE);
                index = 1;
                break;
        }
        showContent(index);
    }

    /**
     * 显示fragment
     *
     * @param index 0 按章节 1 按知识点
     */
    private void showContent(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(index + "");
        if (null == fragment) {
            fragment = getFragment(index);
        }
        // Clicking the current tab again finds the same fragment by tag and does nothing, so the
        // list is kept. Example: going from chapter to point adds a new point fragment under tag
        // "1" and hides the chapter one; going back finds tag "0" already added and only shows it.
        if (null == currentFragment || !currentFragment.equals(fragment)) {

            //切换tab了 清空之前的数据
            selectTopicList.clear();

            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            if (fragment != null) {
                if (fragment.isAdded()) {
                    ft.show(fragment);
                } else {
                    ft.add(R.id.fl_container, fragment, index + "");
                }
                ft.commitAllowingStateLoss();
                currentFragment = fragment;
            }
        }


    }


    private BaseFragment getFragment(int index) {
        // Index 0 gives the chapter fragment; any other index gives the point fragment.
        return index == 0 ? new SelectChapterIpadFragment() : new SelectPointIpadFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a null passed to setSelectTopicList.
        if (selectTopicList != null) {
            selectTopicList.clear();
        }
        testType = "";
    }

    @Subscribe
    public void clearEvent(ClearEvent event) {
        finish();
    }

}
