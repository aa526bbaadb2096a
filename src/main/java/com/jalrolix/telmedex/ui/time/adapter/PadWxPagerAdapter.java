/*
 * Adds nothing to WxPagerAdapter. It only passes the FragmentManager on, giving the pad screens
 * their own adapter type.
 */
package com.jalrolix.telmedex.ui.time.adapter;

import android.support.v4.app.FragmentManager;

import com.pelnevo.pressmart.ui.adapter.WxPagerAdapter;

/**
 * 平板书橱页面的 ViewPager 适配器，与书城的 WxPagerAdapter 相同
 */
public class PadWxPagerAdapter extends WxPagerAdapter {

    public PadWxPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
