/*
 * Hosts two tabs over a ViewPager, with the digital textbook fragment at index 0 and the e-book
 * fragment at index 1. Clicking a tab moves the pager, restyles both labels, stores the index in
 * currentPostion and posts a DialogSelectEvent on the default EventBus. setCurrentPostion reuses
 * those click handlers, and freshUI passes a filter map to the fragment at the given index, which
 * then reloads its list.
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
import com.jalrolix.telmedex.ui.time.dialog.DialogSelectEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 学校书架
 */
public class PadSchoolShelFragment extends Fragment {
    private ViewPager viewPager;
    private PadSchoolDigitalBookFragment digitalBookFragment;
    private PadSchoolEBookFragment eBookFragment;
    private LinearLayout rlSZJC;
    private LinearLayout rlSZSK;
    private TextView tv_szsk;
    private TextView tv_szjc;

    /**
     * Index of the selected tab: 0 for the digital textbook page and 1 for the e-book page. Each
     * tab's click handler updates it.
     */
    private int currentPostion = 0;

    public int getCurrentPostion() {
        return currentPostion;
    }

    /**
     * Selects a tab by simulating its click, so the pager, the colors and the EventBus post all
     * follow. Values other than 0 or 1 are stored with no UI change, and the tab views must
     * already exist from onCreateView.
     */
    public void setCurrentPostion(int postion) {
        this.currentPostion = postion;
        if (currentPostion == 0) {
            rlSZJC.performClick();
        } else if (currentPostion == 1) {
            rlSZSK.performClick();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pad_pelnevo_fg_schoolshelf, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        rlSZJC = (LinearLayout) view.findViewById(R.id.rl_szjc);
        rlSZSK = (LinearLayout) view.findViewById(R.id.rl_szsk);
        tv_szjc = (TextView) view.findViewById(R.id.tv_szjc);
        tv_szsk = (TextView) view.findViewById(R.id.tv_szsk);

        rlSZJC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler moves the pager, swaps the highlight color and selected state,
                // records the position and posts a DialogSelectEvent that names the chosen tab for
                // its subscribers.
                viewPager.setCurrentItem(0);
                tv_szsk.setTextColor(Color.parseColor("#333333"));
                tv_szjc.setTextColor(Color.parseColor("#1C89FE"));
                tv_szjc.setSelected(true);
                tv_szsk.setSelected(false);
                currentPostion = 0;
                //切换数字教材
                EventBus.getDefault().post(new DialogSelectEvent("切换数字教材筛选"));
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
                currentPostion = 1;
                //切换数字书刊
                EventBus.getDefault().post(new DialogSelectEvent("切换数字书刊筛选"));
            }
        });

        // The starting look matches currentPostion 0, and no event is posted for this default.
        tv_szjc.setSelected(true);
        tv_szsk.setSelected(false);
        tv_szjc.setTextColor(Color.parseColor("#1C89FE"));

        bindVpToTab();
        return view;
    }

    private void bindVpToTab() {
        List<Fragment> fragmentList = new ArrayList<>();
        // Kept as fields so freshUI can pass filter changes to them; their order in the list sets
        // pager index 0 and 1.
        digitalBookFragment = new PadSchoolDigitalBookFragment();
        eBookFragment = new PadSchoolEBookFragment();

        fragmentList.add(digitalBookFragment);
        fragmentList.add(eBookFragment);

        PadWxPagerAdapter wxPagerAdapter = new PadWxPagerAdapter(getChildFragmentManager());
        wxPagerAdapter.setList(fragmentList);
        wxPagerAdapter.setTitles(new String[]{"数字教材", "数字书刊"});
        viewPager.setAdapter(wxPagerAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive while the other tab is
        // showing, so freshUI can reach the one that is off screen.
        viewPager.setOffscreenPageLimit(2);
    }

    /*刷新UI*/
    public void freshUI(int position, HashMap<String, Object> dataLlist) {
        // Position 0 goes to the digital textbook fragment and any other value goes to the e-book
        // fragment. The null checks cover calls made before bindVpToTab has run.
        if (position == 0) {
            if (digitalBookFragment != null) {
                digitalBookFragment.refreshData(dataLlist);
            }
        } else {
            if (eBookFragment != null) {
                eBookFragment.refreshData(dataLlist);
            }
        }
    }

}
