/*
 * Shows one tab per class from FastData, and each page holds a TeachClassDetailFragment for that
 * class. setupView loads the class list, connects the pager adapter to the tab layout, sets the
 * tab layout for the number of classes, and can open on a given class id. SectionsPagerAdapter
 * reads the same class list field for its page count, pages and titles, so the list must be loaded
 * before the adapter is set.
 */
package com.jalrolix.telmedex.ui.classschedule;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.model.entity.ClassObj;
import com.library.widget.StateView;

import java.util.List;

public class TeachClassFragment extends BaseFragment {
    @Bind(R.id.rl_content)
    RelativeLayout rlContent;
    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Loaded in setupView before the pager adapter is created. The inner adapter reads it directly
     * for count, items and titles.
     */
    private List<ClassObj> classObjsArrayList;

    /**
     * Without arguments, getArguments returns null and setupView opens on the first tab.
     */
    public static TeachClassFragment newInstance() {
        return new TeachClassFragment();
    }

    /**
     * The id is compared as a string with each class's getClassId, so it must be written the way
     * String concatenation writes that value.
     */
    public static TeachClassFragment newInstance(String classid) {
        TeachClassFragment fragment = new TeachClassFragment();
        Bundle args = new Bundle();
        args.putString("classid", classid);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule_teach_class, container, false);
        ButterKnife.bind(this, view);
        setupView();
        return view;
    }

    private void setupView() {
        StateView stateView = StateView.inject(rlContent);
        classObjsArrayList = FastData.getClassObj();
        if (classObjsArrayList != null && classObjsArrayList.size() != 0) {
            SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(mSectionsPagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            // Up to three classes use fixed tabs that fill the width, and more use scrollable
            // tabs. With only one class the tab strip is hidden, but its page is still shown.
            if (classObjsArrayList.size() <= 3) {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
            if (classObjsArrayList.size() == 1) {
                tabLayout.setVisibility(View.GONE);
            }

            if (getArguments() != null) {
                String classid = getArguments().getString("classid");
                if (!TextUtils.isEmpty(classid)) {
                    // Picks the first class whose id matches. For class ids 11, 12 and 13 with
                    // classid "13", the position is 2. If no class matches, the position stays 0.
                    int position = 0;
                    for (int i = 0; i < classObjsArrayList.size(); i++) {
                        if (("" + classObjsArrayList.get(i).getClassId()).equals(classid)) {
                            position = i;
                            break;
                        }
                    }
                    viewPager.setCurrentItem(position);
                }
            }


        } else {
            // A null or empty class list shows the "no class" message and sets no adapter, so the
            // pager stays empty.
            stateView.showEmpty("没有班级哦~");
        }
    }


    /**
     * Not static, so it can read classObjsArrayList from the outer fragment. getItem builds a new
     * detail fragment for the class at that position, passing its id as a string, and getPageTitle
     * uses the class name as the tab label.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            ClassObj classObj = classObjsArrayList.get(position);
            return TeachClassDetailFragment.newInstance(String.valueOf(classObj.getClassId()));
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
