/*
 * Shows the teaching material library as four tabs over a ViewPager, one page per resource source.
 * Each page is a PadResourceCenterJxsckItemFragment built with the matching source id, and the tab
 * texts come from the adapter's page titles. titleList and sourceId are parallel arrays, so a
 * position indexes both.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrolix.telmedex.teacher.R;
import com.library.base.BaseFragment;
import com.library.common.utils.Utils;

/**
 * 教学素材库：按资源来源分页签，每页是一个按来源筛选的素材列表
 */
public class PadResourceCenterJxsckFragment extends BaseFragment {

    /**
     * 页签标题与来源编号一一对应；“全部”不限来源
     */
    private String[] titleList = {"全部", "个人资源", "校本资源", "e库资源"};
    /**
     * Must stay the same length and order as titleList; the empty string goes to the "全部" page.
     */
    private String[] sourceId = {"", "1", "2", "3"};

    public static PadResourceCenterJxsckFragment getInstance() {
        return new PadResourceCenterJxsckFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_center_resource_sjjfk_pad, container, false);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // The child fragment manager makes the pages belong to this fragment, not to the activity.
        viewPager.setAdapter(new PagerAdapter(getChildFragmentManager()));
        // A limit of 4 with four pages keeps every page alive, so switching tabs does not rebuild
        // them.
        viewPager.setOffscreenPageLimit(sourceId.length);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        Utils.reflex(tabLayout);
        return view;
    }

    public class PagerAdapter extends FragmentPagerAdapter {

        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment exists yet for the position;
            // after that, the stored fragment is reused.
            return PadResourceCenterJxsckItemFragment.newInstance(sourceId[position]);
        }

        @Override
        public int getCount() {
            return titleList.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList[position];
        }
    }
}
