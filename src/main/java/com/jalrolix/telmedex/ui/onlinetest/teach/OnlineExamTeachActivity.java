/*
 * Lists the teacher's online tests with one pager page per class taken from FastData. Each page is
 * an OnlineExamTechFragment built from the class id and name and the current jobStatus and jobType
 * filters. The filters come from OnlineTestSelectEvent on the event bus, and the select button
 * opens OnlineSelectDialog for the class on the current page. The publish button offers three ways
 * to create a test. With no classes, an empty state is shown and both buttons are hidden.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.dialog.OnlineSelectDialog;
import com.jalrolix.telmedex.ui.onlinetest.dialog.PublishTestDialog;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.OnlineTestSelectEvent;
import com.jalrolix.telmedex.ui.publishtest.PublishTestActivity;
import com.jalrolix.telmedex.ui.publishtest.SelectionPaperTestActivity;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.model.entity.ClassObj;
import com.library.widget.StateView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class OnlineExamTeachActivity extends BaseActivity implements IEventBus {
    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(com.veldero.R.id.container)
    ViewPager viewPager;
    @Bind(R.id.tv_select)
    TextView tvSelect;
    @Bind(R.id.tv_publish_test)
    TextView tvPublishTest;
    /**
     * Holds the class list in pager order, so page position i, its tab title and the select
     * dialog's class all refer to classes.get(i).
     */
    private List<ClassObj> classes;
    /**
     * Created on the first tap of the select button and reused after that.
     */
    private OnlineSelectDialog dialog;
    /**
     * Empty until an OnlineTestSelectEvent arrives. It is read only when the adapter builds a page
     * fragment.
     */
    private String jobStatus = "";
    private String jobType = "";

    public static void start(Context context) {
        Intent starter = new Intent(context, OnlineExamTeachActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_exam);
        ButterKnife.bind(this);
        setupToolbar(toolbar);

        // A null or empty list stops the pager from being set up at all, so nothing else in the
        // activity reads classes in that case.
        classes = FastData.getClassObj();
        if (classes == null || classes.size() == 0) {
            StateView stateView = StateView.inject(this);
            stateView.setTopMargin();
            stateView.showEmpty("没有班级哦~");
            tvPublishTest.setVisibility(View.GONE);
            tvSelect.setVisibility(View.GONE);
        } else {
            setupView();
        }
    }

    private void setupView() {
        // Create the adapter that returns one fragment per class.
        SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        viewPager.setAdapter(mSectionsPagerAdapter);

        tabLayout.setupWithViewPager(viewPager);
        // Up to three classes share the width as fixed tabs. With four or more the tab strip
        // scrolls instead of squeezing the titles.
        if (classes.size() <= 3) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        // With a single class the tab strip is hidden, since there is nothing to switch between.
        // The pager still shows that one page.
        if (classes.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        }
        tvSelect.setOnClickListener(v -> {
            if (dialog == null) {
                dialog = OnlineSelectDialog.newInstance();
            }
            // The reused dialog is shown only when it isn't already added, visible or being
            // removed, so repeated taps don't stack it.
            if (dialog != null && !dialog.isAdded() && !dialog.isVisible() && !dialog.isRemoving()) {
                // Reads the page showing when tapped, so the dialog works on the class whose tab
                // is active.
                dialog.setClassId(String.valueOf(classes.get(viewPager.getCurrentItem()).getClassId()));
                dialog.show(getSupportFragmentManager(), "");
            }
        });
    }

    @OnClick(R.id.tv_publish_test)
    public void clickPublish(View view) {
        // Unlike the select dialog, a new publish dialog is built on every click.
        PublishTestDialog dialog = PublishTestDialog.newInstance();
        dialog.setOnItemClickListener(view1 -> {
            // The tapped item picks the route: exam publishing passes "1", paper publishing passes
            // "2", and selection opens SelectionPaperTestActivity.
            if (view1.getId() == R.id.tv_exam_test) {
                PublishTestActivity.start(this, "1");
            } else if (view1.getId() == R.id.tv_paper_test) {
                PublishTestActivity.start(this, "2");
            } else if (view1.getId() == R.id.tv_selection_paper_test) {
                SelectionPaperTestActivity.start(this);
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    @Subscribe
    public void onSelectEvent(OnlineTestSelectEvent event) {
        if (event != null) {
            // Only records the filters. They reach a page only when the adapter builds a new
            // fragment for it.
            jobStatus = event.getJobStatus();
            jobType = event.getJobType();
        }
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls getItem only when it has no fragment for the position yet.
         * The filters are copied into the fragment at that moment.
         */
        @Override
        public Fragment getItem(int position) {
            ClassObj classObj = classes.get(position);
            return OnlineExamTechFragment.newInstance(String.valueOf(classObj.getClassId()), classObj.getClassName(),
                    jobStatus, jobType);
        }

        @Override
        public int getCount() {
            // The page count follows the class list, which setupView only reaches when that list
            // is non-empty.
            return classes.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return classes.get(position).getClassName();
        }
    }
}
