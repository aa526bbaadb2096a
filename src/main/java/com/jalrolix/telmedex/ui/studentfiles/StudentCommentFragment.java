/*
 * Shows one CommentFragment page per class from FastData in a ViewPager linked to tabs, and uses
 * EventBus to keep an add/cancel label in step with the selected page. onCreateView runs setupDate
 * before setupView because the pager adapter, the page limit and the tab mode all read the classes
 * list that setupDate loads. SectionsClassAdapter records each page's fragment by position, so
 * onPageSelected and the AddStudentCommonEvent handler can read its bottomVisibility and post a
 * CancelOrAddCommonEvent.
 */
package com.jalrolix.telmedex.ui.studentfiles;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.AddStudentCommonEvent;
import com.jalrolix.telmedex.support.events.CancelOrAddCommonEvent;
import com.jalrolix.telmedex.support.events.OnClickComments;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.studentcomment.teacher.CommentFragment;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.model.entity.ClassObj;
import com.library.widget.StateView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
* 学生点评
*/
public class StudentCommentFragment extends BaseFragment implements ViewPager.OnPageChangeListener,IEventBus {
    @Bind(R.id.rl_content)
    RelativeLayout rlContent;
    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    SectionsClassAdapter mSectionsPagerAdapter;
    private int curType = 3;
    /**
     * Never null once setupDate has run; an empty list gives a pager with no pages.
     */
    List<ClassObj> classes;
    private String currClassId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_comment, container, false);
        ButterKnife.bind(this, view);
        setupDate();
        setupView();
        return view;
    }

    private void setupDate() {


        classes = FastData.getClassObj();
        // A missing class list is replaced with an empty one so later size and isEmpty calls work,
        // and the empty message is shown over rlContent.
        if(classes == null || classes.size()== 0) {
            if(classes == null)
                classes = new ArrayList<>();
            StateView stateView = StateView.inject(rlContent);
            stateView.setTopMargin();
            stateView.showEmpty("没有班级哦~");
        }
    }


    private void setupView() {
        mSectionsPagerAdapter = new SectionsClassAdapter(getChildFragmentManager());
        viewPager.setAdapter(mSectionsPagerAdapter);
        // Keeping as many offscreen pages as there are classes means class pages are not destroyed
        // while swiping.
        viewPager.setOffscreenPageLimit(classes.size());
        viewPager.addOnPageChangeListener(this);

        tabLayout.setupWithViewPager(viewPager);
        // A single class hides the tabs, up to three tabs fill the width, and more become
        // scrollable; for example, two classes give two fixed tabs and five give a scrolling
        // strip.
        if(classes.size()==1)
            tabLayout.setVisibility(View.GONE);
        if(classes.size() <= 3) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }
        else
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsClassAdapter extends FragmentPagerAdapter {

        public SectionsClassAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Indexed by page position; a slot holds null until its page is instantiated.
         */
        public List<Fragment> fragments = new ArrayList<>();

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new fragment; instantiateItem records the page's fragment by
            // position, including fragments restored by the fragment manager.
            return CommentFragment.newInstance(""+classes.get(position).getClassId());
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Pads with nulls so that set can reach the position. For example, instantiating page
            // 2 first on an empty list adds three nulls and then replaces index 2.
            while (fragments.size() <= position)
                fragments.add(null);
            fragments.set(position, fragment);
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

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // A page whose bottomVisibility is true posts "取消"; otherwise it posts "添加".
        boolean flag = ((CommentFragment)mSectionsPagerAdapter.fragments.get(position)).bottomVisibility;
        if(flag)
            EventBus.getDefault().post(new CancelOrAddCommonEvent("取消"));
        else
            EventBus.getDefault().post(new CancelOrAddCommonEvent("添加"));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Subscribe
    public void onEvent(AddStudentCommonEvent event){
        // Does nothing when there are no classes. Otherwise it sends OnClickComments to the
        // current class page and then posts a label based on that page's bottomVisibility, using
        // the opposite mapping to onPageSelected: true posts "添加" and false posts "取消".
        if(null!=event && !classes.isEmpty()){
            EventBus.getDefault().post(new OnClickComments(""+classes.get(viewPager.getCurrentItem()).getClassId()));
            boolean flag = ((CommentFragment)mSectionsPagerAdapter.fragments.get(viewPager.getCurrentItem())).bottomVisibility;
            if(flag)
                EventBus.getDefault().post(new CancelOrAddCommonEvent("添加"));
            else
                EventBus.getDefault().post(new CancelOrAddCommonEvent("取消"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Stops EventBus delivery to this fragment once it is destroyed; the views are unbound
        // first.
        EventBus.getDefault().unregister(this);
    }
}
