/*
 * Shows one comment page per class of the current user, switched by tabs. onCreateView first loads
 * the class list from FastData. With no classes it shows an empty message. Otherwise setupView
 * builds a ViewPager with one PadCommentFragment per class. The toolbar button and the letter
 * sidebar post OnClickComments and SelectCommentEvent for the class on the current page. A
 * ShowSearchEvent whose type matches curType is re-posted as a ClassManageKeyBordEvent.
 */
package com.jalrolix.telmedex.ui.ipadpackage.studentcomment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.ClassManageKeyBordEvent;
import com.jalrolix.telmedex.support.events.OnClickComments;
import com.jalrolix.telmedex.support.events.SelectCommentEvent;
import com.jalrolix.telmedex.support.events.ShowSearchEvent;
import com.jalrolix.telmedex.support.widget.SideBar;
import com.jalrolix.telmedex.teacher.R;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.Utils;
import com.library.model.entity.ClassObj;
import com.library.widget.StateView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * desc: 学生评语 Pad
 */

public class PadStudentCommentFragment extends BaseFragment implements ViewPager.OnPageChangeListener, IEventBus {
    @Bind(R.id.rl_content)
    RelativeLayout rlContent;
    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.action_publish_homework)
    ImageView tvAddComment;
    @Bind(R.id.sidebar)
    SideBar sidebar;
    List<ClassObj> classes;
    SectionsClassAdapter mSectionsPagerAdapter;
    /**
     * Only a ShowSearchEvent whose type equals this value is forwarded in onEvent.
     */
    private int curType = 3;

    private String currClassId;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_work_notice_pad, container, false);
        ButterKnife.bind(this, view);
        // Must run before setupView, which runs only when classes are stored, since it reads
        // classes.size() and the button reads the current class.
        setupDate();
        // When there are no classes, setupView is skipped, so the pager adapter and the button and
        // sidebar listeners are never set.
        if (classes != null && classes.size() > 0) {
            setupView();
        }

        Utils.reflex(tabLayout);
        return view;
    }

    private void setupDate() {
        // classes is stored even when empty. setupView and the pager adapter read it directly.
        classes = FastData.getClassObj();
        if (classes == null || classes.size() == 0) {
            StateView stateView = StateView.inject(rlContent);
            stateView.setTopMargin();
            stateView.showEmpty("没有班级哦~");
        }
    }

    private void setupView() {

        mSectionsPagerAdapter = new SectionsClassAdapter(getChildFragmentManager());

        viewPager.setAdapter(mSectionsPagerAdapter);
        // The offscreen limit equals the class count, so every class page stays alive once it has
        // been created.
        viewPager.setOffscreenPageLimit(classes.size());
        tabLayout.setupWithViewPager(viewPager);

        // A single class hides the tab strip. Up to five classes use fixed, filled tabs, and six
        // or more scroll. For example, three classes give fixed tabs and seven give scrollable
        // ones.
        if (classes.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        }
        if (classes.size() <= 5) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        tvAddComment.setImageResource(R.mipmap.btn_index_piliang);
        tvAddComment.setOnClickListener(view -> {
            // The class id is turned into a String by concatenating it with an empty string. The
            // current pager index selects the class, so tabs and classes must stay in the same
            // order.
            EventBus.getDefault().post(new OnClickComments("" + classes.get(viewPager.getCurrentItem()).getClassId()));
                // instantiateItem returns the fragment the pager already holds for the current
                // page, including pages restored after recreation.
                boolean flag = ((PadCommentFragment) mSectionsPagerAdapter.instantiateItem(this.viewPager, this.viewPager.getCurrentItem())).bottomVisibility;
        });
        sidebar.setVisibility(View.VISIBLE);
        sidebar.setItemSelectedListener(new SideBar.SideBarItemSelectedListener() {
            @Override
            public void itemSelected(String str) {
                // 根据字母定位列表
                EventBus.getDefault().post(new SelectCommentEvent("" + classes.get(viewPager.getCurrentItem()).getClassId(), str));
            }
        });

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        boolean flag = ((PadCommentFragment) mSectionsPagerAdapter.fragments.get(position)).bottomVisibility;
    }

    /**
     * This creates a PadCommentFragment for each class position. FragmentPagerAdapter calls
     * getItem only when its manager has no fragment for that position yet. fragments records
     * instances in the order they were created, not by position.
     */
    public class SectionsClassAdapter extends FragmentPagerAdapter {
        public List<Fragment> fragments;

        public SectionsClassAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<>();
        }

        @Override
        public Fragment getItem(int position) {
            PadCommentFragment fragment = PadCommentFragment.newInstance("" + classes.get(position).getClassId());
            if (!fragments.contains(fragment)) {
                fragments.add(fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count and titles come from classes, which onCreateView has checked is
            // non-empty before this adapter is built.
            return classes.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return classes.get(position).getClassName();
        }
    }

    @Subscribe
    public void onEvent(final ShowSearchEvent event) {
        // A null event is ignored, and one whose type differs from curType is dropped.
        if (event == null)
            return;
        if (event.getType() == curType) {
            EventBus.getDefault().post(new ClassManageKeyBordEvent(true, curType));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Views are unbound after super.onDestroy, so the bound fields are null afterwards.
        ButterKnife.unbind(this);
    }
}
