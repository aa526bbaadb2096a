/*
 * Shows one page per class from FastData.getClassObj(), each a SchoolTestFragment, with a
 * TabLayout tied to a ViewPager. With no classes it shows an empty state and hides the filter and
 * publish buttons instead. The filter button opens a lazily created SchoolTestDialog that is
 * reused on later taps. The publish button opens a new SchoolTestPublishDialog on each tap. Filter
 * results arrive through an EventBus subscriber that stores jobStatus and jobType in static
 * fields, which the adapter passes to each fragment when it creates it.
 */
package com.jalrolix.telmedex.ui.schooltest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.model.entity.TopicExtObj;
import com.jalrolix.telmedex.ui.schooltest.dialog.SchoolTestDialog;
import com.jalrolix.telmedex.ui.schooltest.dialog.SchoolTestPublishDialog;
import com.jalrolix.telmedex.ui.schooltest.fragment.SchoolTestFragment;
import com.jalrolix.telmedex.ui.schooltest.obj.SchoolTestSelectEvent;
import com.veldero.R;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.Utils;
import com.library.model.entity.ClassObj;
import com.library.widget.StateView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 校本测评
 */

public class SchoolTestActivity extends BaseActivity implements IEventBus {

    @Bind(R.id.tv_action_title)
    TextView tv_action_title;               //标题
    @Bind(com.jalrolix.telmedex.teacher.R.id.tabs)
    TabLayout tabLayout;
    @Bind(R.id.container)
    ViewPager viewPager;                    //fragment
    @Bind(R.id.iv_shaixuan)
    ImageView iv_shaixuan;                  //筛选

    @Bind(com.jalrolix.telmedex.teacher.R.id.select_publish)
    ImageView select_publish;                  //发布


    /**
     * Both three-slot arrays are handed to SchoolTestDialog when it is first created. Being
     * static, they are kept across activity instances.
     */
    public static String[] showString1 = new String[3];
    public static String[] showString2 = new String[3];
    /**
     * Empty until a SchoolTestSelectEvent arrives; read only when the adapter builds a fragment.
     */
    private static String jobStatus = "";
    public static String testType;
    private static String jobType = "";
    private List<ClassObj> classes;
    private SchoolTestDialog dialog;
    private SchoolTestPublishDialog publishDialog;


    /**
     * A static list shared through the static getter and setter, so it is not tied to one activity
     * instance.
     */
    private static List<TopicExtObj> selectTopicList = new ArrayList<>();


    public static List<TopicExtObj> getSelectTopicList() {
        return selectTopicList;
    }

    public static void setSelectTopicList(List<TopicExtObj> topicList) {

        // The reference itself is stored, and null is accepted, after which getSelectTopicList
        // returns null.
        selectTopicList = topicList;

        // Logging reads the first element's inner list, so it is skipped for an empty or null
        // topicList, or a first element with a null list.
        if (selectTopicList != null && !selectTopicList.isEmpty() && selectTopicList.get(0) != null
                && selectTopicList.get(0).getList() != null) {
            Log.e("@@##", "++++++++++selectTopicList" + selectTopicList.get(0).getList().size());
        }
    }

    public static String getTestType() {
        return testType;
    }

    public static void setTestType(String testType) {
        SchoolTestActivity.testType = testType;
    }

    public static void start(Context context) {
        // The intent carries no extras; the screen takes its classes from FastData.
        Intent starter = new Intent(context, SchoolTestActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_ipad_school_test);
        // Binding must come before any bound field is touched below, or those fields are still
        // null.
        ButterKnife.bind(this);
        initHead();

        iv_shaixuan.setVisibility(View.VISIBLE);
        tv_action_title.setText("校本测评");
        classes = FastData.getClassObj();

        // Returning here skips setupView, so no adapter or click listeners are set. The buttons
        // are hidden so they cannot be tapped without listeners.
        if (classes == null || classes.size() == 0) {
            StateView stateView = StateView.inject(this);
            stateView.setTopMargin();
            stateView.showEmpty("没有班级哦~");
            iv_shaixuan.setVisibility(View.GONE);
            select_publish.setVisibility(View.GONE);
            return;
        }

        setupView();
    }

    private void setupView() {

        SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mSectionsPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Example: with 5 classes the tabs are fixed and fill the width; with 6 they scroll.
        if (classes.size() <= 5) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

        if (classes.size() == 1) {//只有一个班级不显示TAB 仅显示标题
            tabLayout.setVisibility(View.GONE);
        }

        iv_shaixuan.setOnClickListener(new View.OnClickListener() {   //显示筛选contentView
            @Override
            public void onClick(View view) {

                // The dialog is built once and reused. It is passed "2" when Utils.isPad2 is true,
                // else "1", together with the shared static arrays.
                if (dialog == null) {
                    if (Utils.isPad2(activity)) {
                        dialog = SchoolTestDialog.newInstance(mContext, "2", showString1, showString2);
                    } else {
                        dialog = SchoolTestDialog.newInstance(mContext, "1", showString1, showString2);
                    }
                }
                if (dialog != null) {
                    // Stops a second show while the same dialog is already added, visible or being
                    // removed, as a quick double tap would cause.
                    if (!dialog.isAdded() && !dialog.isVisible()
                            && !dialog.isRemoving()) {

                        // The class id set here is always "1", whichever tab is selected.
                        dialog.setClassId("1");
                        dialog.show(getSupportFragmentManager(), "");

                    }
                }
            }
        });

        select_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unlike the filter dialog, a new publish dialog replaces the field on every tap.
                if (Utils.isPad2(activity))
                    publishDialog = SchoolTestPublishDialog.newInstance(mContext, "2");
                else
                    publishDialog = SchoolTestPublishDialog.newInstance(mContext, "1");
                publishDialog.show(getSupportFragmentManager(), "dialog");
            }
        });
    }


    /**
     * 一个Fragment适配器 实现页面滑动
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position indexes straight into classes, whose size getCount returns. jobStatus and
            // jobType are read at creation time. FragmentPagerAdapter calls getItem only when no
            // fragment exists yet for a position, so pages built earlier keep the filter values
            // they were given.
            ClassObj classObj = classes.get(position);
            return SchoolTestFragment.newInstance(String.valueOf(classObj.getClassId()), classObj.getClassName(), jobStatus, jobType);
        }

        @Override
        public int getCount() {
            return classes.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles are the class names, in the same order as the pages.
            return classes.get(position).getClassName();
        }
    }


    /***
     * EventBus 筛选结果
     */
    @Subscribe
    public void mSchoolTestSelectEvent(SchoolTestSelectEvent mSchoolTestSelectEvent) {
        // A null event is ignored. Otherwise both values are replaced, including with null if the
        // event holds null.
        if (mSchoolTestSelectEvent != null) {
            jobStatus = mSchoolTestSelectEvent.getJobStatus();
            jobType = mSchoolTestSelectEvent.getJobType();
        }
    }


}
