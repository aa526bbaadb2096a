/*
 * Shows one tab per class returned by FastData.getClassObj, and each tab's page is a
 * SmartListFragment for that class. onCreate binds the views and toolbar, then either shows an
 * empty StateView when there are no classes or builds the pager in setupView. SectionsClassAdapter
 * reads the same classes list for the page count, titles and fragments, so the list must be loaded
 * before setupView runs.
 */
package com.jalrolix.telmedex.ui.smartclass;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.model.entity.ClassObj;
import com.library.widget.StateView;

import java.util.List;

/**
 * 智慧课堂老师版
 */
public class SmartTeacherActivity extends BaseActivity {

    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(com.veldero.R.id.container)
    ViewPager viewPager;

    private List<ClassObj> classes;

    public static void start(Context context) {
        Intent intent = new Intent(context, SmartTeacherActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_smart_teacher);
        ButterKnife.bind(this);
        setupToolbar(toolbar);

        classes = FastData.getClassObj();
        // A null or empty list leaves the pager without an adapter. The StateView is injected into
        // the activity and moved down from the top instead.
        if (null == classes || classes.size() == 0) {
            StateView stateView = StateView.inject(this);
            stateView.setTopMargin();
            stateView.showEmpty("没有班级哦~");
        } else
            setupView();
    }

    private void setupView() {
        SectionsClassAdapter mSectionsPagerAdapter = new SectionsClassAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mSectionsPagerAdapter);
        // With a limit equal to the page count, no page ever falls outside it, so each class
        // fragment keeps its loaded list when tabs change.
        viewPager.setOffscreenPageLimit(classes.size()); //设置缓存界面
        tabLayout.setupWithViewPager(viewPager);
        // One class hides the tab row. Two or three tabs share the width equally, and four or more
        // scroll; for example, five classes give a scrollable row.
        if (classes.size() == 1) tabLayout.setVisibility(View.GONE);
        if (classes.size() <= 3) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        } else
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


    public class SectionsClassAdapter extends FragmentPagerAdapter {

        public SectionsClassAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets the user id and the class id, turned into a string by concatenation.
            // The subject name and search key start empty, so the list is unfiltered.
            return SmartListFragment.getInstance(FastData.getUserId(), classes.get(position).getClassId() + "", "", "");
        }

        @Override
        public int getCount() {
            return classes.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles use the same list index as the pages, so the order of classes fixes both the
            // tabs and their fragments.
            return classes.get(position).getClassName();
        }
    }
}
