/*
 * Hosts two shelf pages, recently added and recently read, in a ViewPager with a pair of tab
 * labels above it. Tapping a tab and swiping to a page run the same steps: show the page, color
 * the active label and mark it selected, then call refreshData on that page's fragment. The child
 * fragments are created once in bindVpToTab; until then the null checks skip the refresh.
 */
package com.jalrolix.telmedex.ui.time.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.time.adapter.PadWxPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PadMyBookFragment extends Fragment {
    private LinearLayout rlSZJC, rlSZSK;
    private TextView tv_szjc, tv_szsk;
    private ViewPager viewPager;
    private PadMyShelfFragment myShelfFragment;
    private PadMyShelfLookFragment myShelfLookFragment;
    /**
     * Read and written only through the getter and setter; the tab handlers below do not update
     * it.
     */
    private int currentPostion = 0;

    public int getCurrentPostion() {
        return currentPostion;
    }

    public void setCurrentPostion(int currentPostion) {
        this.currentPostion = currentPostion;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pad_pelnevo_fg_schoolshelf, container, false);
        viewPager = view.findViewById(R.id.viewPager);
        rlSZJC = view.findViewById(R.id.rl_szjc);
        rlSZSK = view.findViewById(R.id.rl_szsk);

        tv_szjc = view.findViewById(R.id.tv_szjc);
        tv_szjc.setText("最近加入");

        tv_szsk = view.findViewById(R.id.tv_szsk);
        tv_szsk.setText("最近阅读");
        rlSZJC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 is the recently-added page, matching the order in which bindVpToTab adds
                // the fragments.
                viewPager.setCurrentItem(0);
                // The active label takes #1C89FE and the other returns to #333333, and the
                // selected state is switched alongside the color.
                tv_szsk.setTextColor(Color.parseColor("#333333"));
                tv_szjc.setTextColor(Color.parseColor("#1C89FE"));
                tv_szjc.setSelected(true);
                tv_szsk.setSelected(false);
                if (myShelfFragment != null) {
                    myShelfFragment.refreshData();
                }
            }
        });
        rlSZSK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
                tv_szsk.setTextColor(Color.parseColor("#1C89FE"));
                tv_szjc.setTextColor(Color.parseColor("#333333"));
                tv_szjc.setSelected(false);
                tv_szsk.setSelected(true);
                if (myShelfLookFragment != null) {
                    myShelfLookFragment.refreshData();
                }
            }
        });
        // The initial state matches page 0, which a fresh ViewPager shows first.
        tv_szjc.setSelected(true);
        tv_szsk.setSelected(false);
        tv_szjc.setTextColor(Color.parseColor("#1C89FE"));
        bindVpToTab();

        // Keeps the labels in step when the user swipes instead of tapping; positions other than 0
        // and 1 are ignored.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    tv_szsk.setTextColor(Color.parseColor("#333333"));
                    tv_szjc.setTextColor(Color.parseColor("#1C89FE"));
                    tv_szjc.setSelected(true);
                    tv_szsk.setSelected(false);
                    if (myShelfFragment != null) {
                        myShelfFragment.refreshData();
                    }
                } else if (position == 1) {
                    tv_szsk.setTextColor(Color.parseColor("#1C89FE"));
                    tv_szjc.setTextColor(Color.parseColor("#333333"));
                    tv_szjc.setSelected(false);
                    tv_szsk.setSelected(true);
                    if (myShelfLookFragment != null) {
                        myShelfLookFragment.refreshData();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return view;
    }

    private void bindVpToTab() {
        List<Fragment> fragmentList = new ArrayList<>();
        // The fragments are kept in fields so the tab handlers can call refreshData on them
        // directly.
        myShelfFragment = new PadMyShelfFragment();
        myShelfLookFragment = new PadMyShelfLookFragment();
        fragmentList.add(myShelfFragment);
        fragmentList.add(myShelfLookFragment);
        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        PadWxPagerAdapter wxPagerAdapter = new PadWxPagerAdapter(getChildFragmentManager());
        wxPagerAdapter.setList(fragmentList);
        wxPagerAdapter.setTitles(new String[]{"最近加入", "最近阅读"});
        viewPager.setAdapter(wxPagerAdapter);
        // A limit of 2 covers both pages, so neither is destroyed while the other is shown.
        viewPager.setOffscreenPageLimit(2);
    }
}
