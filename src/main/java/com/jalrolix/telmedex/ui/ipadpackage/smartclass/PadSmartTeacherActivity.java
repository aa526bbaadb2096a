/*
 * Builds one tab per class from the classes cached in FastData. Each tab hosts a SmartListFragment
 * for the current user and that class. With no cached classes it shows an empty state and skips
 * the pager setup entirely.
 */
package com.jalrolix.telmedex.ui.ipadpackage.smartclass;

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

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.smartclass.SmartListFragment;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.Utils;
import com.library.model.entity.ClassObj;
import com.library.widget.StateView;

import java.util.List;

/**
 * 课堂记录（iPad）：老师任教的每个班一页课堂记录，点开看课堂报告与练习
 */
public class PadSmartTeacherActivity extends BaseActivity {

    /**
     * Cached class list. The pager adapter reads it by position for items, count and titles, so
     * all three stay consistent only while it is unchanged.
     */
    private List<ClassObj> classes;

    public static void start(Context context) {
        Intent intent = new Intent(context, PadSmartTeacherActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_teacher_pad);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        Utils.setBarBackground(activity, getResources().getColor(R.color.colorPrimary));

        classes = FastData.getClassObj();
        // A null list and an empty list are treated alike. Returning here leaves the pager and
        // tabs without an adapter.
        if (null == classes || classes.size() == 0) {
            StateView stateView = StateView.inject(this);
            stateView.setTopMargin();
            stateView.showEmpty("没有班级哦~");
            return;
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.container);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The numeric class id becomes a string by concatenation. The last two arguments
                // are passed as empty strings.
                return SmartListFragment.getInstance(FastData.getUserId(), classes.get(position).getClassId() + "", "", "");
            }

            @Override
            public int getCount() {
                return classes.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return classes.get(position).getClassName();
            }
        });
        // With the limit equal to the class count, every page is kept alive; for example, 5
        // classes keep all 5 fragments created.
        viewPager.setOffscreenPageLimit(classes.size());
        tabLayout.setupWithViewPager(viewPager);
        // A single class needs no tab strip, so the strip is hidden while the pager still shows
        // that one page.
        if (classes.size() == 1) tabLayout.setVisibility(View.GONE);
    }
}
