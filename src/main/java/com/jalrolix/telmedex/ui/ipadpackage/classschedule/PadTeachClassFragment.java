/*
 * Shows one timetable page per class the user has, with each tab named after its class. setupView
 * reads the class list once from FastData. With no classes it shows an empty state. Otherwise a
 * SectionsPagerAdapter turns each list position into a PadTeachClassDetailFragment for that
 * class's id.
 */
package com.jalrolix.telmedex.ui.ipadpackage.classschedule;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.jalrolix.telmedex.teacher.R;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.utils.Utils;
import com.library.model.entity.ClassObj;
import com.library.widget.StateView;

import java.util.List;

/**
 * 班级课表
 */

public class PadTeachClassFragment extends BaseFragment {

    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.rl_content)
    RelativeLayout rlContent;

    /**
     * Set once in setupView and read by SectionsPagerAdapter for the page count, the pages and the
     * titles.
     */
    private List<ClassObj> classObjsArrayList;

    public static PadTeachClassFragment newInstance() {
        return new PadTeachClassFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_schedule_teach_class_pad, container, false);
        ButterKnife.bind(this, inflate);
        setupView();
        // Runs after setupView has attached the pager to the tabs.
        Utils.reflex(tabLayout);
        return inflate;
    }

    private void setupView(){
        StateView stateView = StateView.inject(rlContent);
        classObjsArrayList = FastData.getClassObj();
        // A null list and an empty list are treated alike, and no pager adapter is set.
        if (classObjsArrayList == null || classObjsArrayList.size() == 0){
            stateView.showEmpty("没有班级哦~");
        }else {
            // getChildFragmentManager makes the page fragments belong to this fragment rather than
            // to the activity.
            final SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(mSectionsPagerAdapter);
            tabLayout.setupWithViewPager(viewPager);

            // Up to five classes share the tab bar's width at a fixed size, and six or more
            // scroll. With exactly one class the tab bar is hidden, since the single page needs no
            // switching.
            if (classObjsArrayList.size() <= 5){
                tabLayout.setTabMode(TabLayout.MODE_FIXED);

                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            }else {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }

            if (classObjsArrayList.size() == 1){
                tabLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A non-static inner class, so it reads classObjsArrayList directly; getCount, getItem and
     * getPageTitle all index that one list.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {


        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls getItem only for positions whose fragment the fragment
         * manager does not already hold. The class id is converted to a String for the detail
         * fragment's argument.
         */
        @Override
        public Fragment getItem(int position) {
            ClassObj classObj = classObjsArrayList.get(position);
            return PadTeachClassDetailFragment.newInstance(String.valueOf(classObj.getClassId()));
        }

        @Override
        public int getCount() {
            return classObjsArrayList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return classObjsArrayList.get(position).getClassName();
        }
    }

}
