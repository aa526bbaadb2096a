/*
 * Hosts a tab bar over a view pager with five pages. Each page is a new
 * PadSchoolResourceNewFragment whose "source" argument comes from sourceId at the same position.
 * titleList2 supplies both the tab captions and the page count, so the two arrays must stay the
 * same length.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.library.base.BaseFragment;
import com.library.common.utils.Utils;

public class PadResourceCenterSjjfkFragment extends BaseFragment {

    @Bind(R.id.rl_content)
    RelativeLayout rlContent;

    public static PadResourceCenterSjjfkFragment getInstance() {
        return new PadResourceCenterSjjfkFragment();
    }

    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;

    private String[] titleList2 = {"全部", "个人试卷", "校本试卷", "时代卷库", "时代教辅库"};
    /**
     * Parallel to titleList2. Position 0 gets the empty string, and position 2, for example, gets
     * "1".
     */
    private String[] sourceId = {"", "0", "1", "2", "3"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_center_resource_sjjfk_pad, container, false);
        ButterKnife.bind(this, view);
        initView();
        Utils.reflex(tabLayout);
        return view;
    }

    private void initView() {
        PagerAdapter adapter = new PagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // A limit of 5 on each side covers all five pages, so none is destroyed while swiping
        // between them.
        viewPager.setOffscreenPageLimit(5);
        // Tabs are created from the adapter's getPageTitle, so captions follow titleList2.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The later call wins, so the tabs end up in fixed mode.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    public class PagerAdapter extends FragmentPagerAdapter {

        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment yet exists for the position. A
            // new instance is built each time with its own arguments.
            PadSchoolResourceNewFragment fragment = new PadSchoolResourceNewFragment();
            Bundle args = new Bundle();
            // The child fragment reads this argument to know which source to show. The arguments
            // must be attached before the fragment is returned and added.
            args.putString("source", sourceId[position]);
            Log.e("试卷库=", position + " ! " + sourceId[position]);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count comes from the title array, which is why sourceId needs at least as
            // many entries.
            return titleList2.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList2[position];
        }
    }
}
