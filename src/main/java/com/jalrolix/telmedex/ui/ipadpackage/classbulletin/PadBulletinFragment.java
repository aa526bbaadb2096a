/*
 * Shows a teacher's classes as swipeable tabs, one bulletin page per class, with a publish button
 * that appears only for head classes. onCreateView binds the views, then setupDate loads the class
 * lists and selects the first class, then setupView builds the pager and tabs. This order lets
 * setupView rely on classes being non-null. Page changes update the shared currClassId and the
 * button's visibility, and the button opens the publish screen for that class. A matching
 * ShowSearchEvent is relayed as a ClassManageKeyBordEvent, which PadBulletinTeachFragment pages
 * use to toggle their search header.
 */
package com.jalrolix.telmedex.ui.ipadpackage.classbulletin;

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
import com.jalrolix.telmedex.support.events.ShowSearchEvent;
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
 * 班级公告界面
 */
public class PadBulletinFragment extends BaseFragment implements ViewPager.OnPageChangeListener, IEventBus {

    /**
     * Every class of the user, in tab order; index i is pager page i.
     */
    List<ClassObj> classes;
    /**
     * Id of the class on the selected page, kept as text and parsed back to an int when
     * publishing.
     */
    private String currClassId;

    /**
     * Classes for which the publish button is shown; membership is tested with List.contains,
     * which uses ClassObj.equals.
     */
    private List<ClassObj> headClasses;
    @Bind(R.id.rl_content)
    RelativeLayout rlContent;
    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Type a ShowSearchEvent must carry to be relayed; it stays 1.
     */
    private int curType = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_work_notice_pad, container, false);
        ButterKnife.bind(this, view);

        setupDate();
        setupView();
        Utils.reflex(tabLayout);
        return view;
    }


    @Bind(R.id.action_publish_homework)
    ImageView iv_publish_homework;

    private void setupDate() {
        classes = FastData.getClassObj();
        if (classes == null) {
            classes = new ArrayList<ClassObj>();
        }
        headClasses = FastData.getHeaderClasses();
        // An empty or null list only shows the empty state and leaves currClassId null; a null
        // list from FastData is replaced by an empty one, so setupView can still call classes.size().
        if (classes == null || classes.size() == 0) {
            StateView stateView = StateView.inject(rlContent);
            stateView.setTopMargin();
            stateView.showEmpty("没有班级哦~");
        } else {
            viewPager.setOnPageChangeListener(this);
            // Only page 0 is set up here; the listener registered above handles later pages in
            // onPageSelected.
            if (headClasses.contains(classes.get(0))){
                iv_publish_homework.setVisibility(View.VISIBLE);
            }else {
                iv_publish_homework.setVisibility(View.GONE);
            }
            currClassId = String.valueOf(classes.get(0).getClassId());
        }
    }

    private void setupView() {
        SectionsClassAdapter mSectionsPagerAdapter = new SectionsClassAdapter(getChildFragmentManager());
        viewPager.setAdapter(mSectionsPagerAdapter);
        // Keeps every class page alive, so swiping back does not rebuild it. ViewPager raises a
        // limit below 1 to its default of 1.
        viewPager.setOffscreenPageLimit(classes.size());
        tabLayout.setupWithViewPager(viewPager);
        if (classes.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        }
        // Example: 3 classes give fixed tabs that split the width equally, and 8 give scrollable
        // tabs. With 1 class the bar is also hidden.
        if (classes.size() <= 5) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

        iv_publish_homework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PadPublishBulletinActivity.start(getActivity(), Integer.valueOf(currClassId));
            }
        });

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The listener is registered only when classes is non-empty, so position always indexes a
        // real class.
        if (headClasses.contains(classes.get(position))){
            iv_publish_homework.setVisibility(View.VISIBLE);
        }else {
            iv_publish_homework.setVisibility(View.GONE);
        }
        currClassId = String.valueOf(classes.get(position).getClassId());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Creates one PadBulletinTeachFragment per class. FragmentPagerAdapter calls getItem only when
     * that page's fragment is not already in the child fragment manager.
     */
    public class SectionsClassAdapter extends FragmentPagerAdapter {



        public SectionsClassAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            PadBulletinTeachFragment fragment = new PadBulletinTeachFragment();

            Bundle bundle = new Bundle();
            // Uses the same argument keys as PadBulletinTeachFragment.newInstance; the class name
            // goes under keywords.
            bundle.putInt("classId", (int) classes.get(position).getClassId());
            bundle.putString("keywords",classes.get(position).getClassName());
            fragment.setArguments(bundle);
            return fragment;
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

    @Subscribe
    public void onEvent(ShowSearchEvent event) {
        // Only type 1 is relayed, with true, so each receiving page toggles its search header.
        if (event != null && event.getType() == curType) {
            EventBus.getDefault().post(new ClassManageKeyBordEvent(true, curType));
        }
    }
}
