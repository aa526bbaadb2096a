/*
 * Supplies ViewPager pages from a Fragment list with optional titles by position. Both setters
 * replace the stored reference and notify the pager. A titles array shorter than the list leaves
 * the later pages untitled.
 */
package com.pelnevo.pressmart.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的 Fragment 适配器，标题与页面一一对应
 */
public class WxPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> list = new ArrayList<>();
    private String[] titles;

    public WxPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setList(List<Fragment> list) {
        // The caller's list is kept by reference, not copied; a null list makes getCount return 0.
        this.list = list;
        notifyDataSetChanged();
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns null when no titles were set or the position is past the end of the titles
        // array.
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
