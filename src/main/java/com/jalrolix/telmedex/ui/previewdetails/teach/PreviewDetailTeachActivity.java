/*
 * Shows one swipeable page per class the user has, each page a PreviewDetailTeachFragment for that
 * class's id, with tabs titled by class name. onCreate sets the layout, binds the views and sets
 * up the toolbar, then setupDate reads the class list from FastData. A null or empty list shows an
 * empty-state message instead of pages; otherwise setupView wires the adapter and tabs. The
 * adapter reads the classes field directly, so that field must be filled before the pager gets its
 * adapter.
 */
package com.jalrolix.telmedex.ui.previewdetails.teach;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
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

public class PreviewDetailTeachActivity extends BaseActivity {

    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    private List<ClassObj> classes;

    @Bind(com.veldero.R.id.container)
    ViewPager viewPager;

    public static void start(Context context) {
        Intent starter = new Intent(context, PreviewDetailTeachActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_detail_teach);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        setupDate();
    }

    /**
     * Only called with a non-empty classes list. With 1 class the tab strip is hidden; with 2 or 3
     * the tabs share the width equally; with 4 or more the strip scrolls.
     */
    private void setupView() {
        final SectionsClassAdapter mSectionsPagerAdapter = new SectionsClassAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mSectionsPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        if (classes.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        }
        if (classes.size() <= 3) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    private void setupDate() {
        classes = FastData.getClassObj();
        // The null check comes first so size() is never called on null.
        if ((classes == null) || (classes.size() == 0)) {
            StateView stateView = StateView.inject(this);
            stateView.setTopMargin();
            stateView.showEmpty("没有班级哦~");
        } else {
            setupView();
        }

    }


    /**
     * Pages map one-to-one to list positions: page i loads the class at index i by its id and is
     * titled with that class's name.
     */
    public class SectionsClassAdapter extends FragmentPagerAdapter {

        public SectionsClassAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return PreviewDetailTeachFragment.newInstance(String.valueOf(classes.get(position).getClassId()));
        }

        @Override
        public int getCount() {
            return classes.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return classes.get(position).getClassName();
        }
    }
}
