/*
 * Gives a ViewPager the root views of a fixed list of EmojiPage objects, using each view itself as
 * the key for its page.
 */
package com.jalrolix.telmedex.support.widget.emojiview;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the emoji panel, one EmojiPage each.
 */
public class EmojiPageAdapter extends PagerAdapter {
    private final List<EmojiPage> pages;

    public EmojiPageAdapter(List<EmojiPage> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page's own view is reused rather than inflated. It must be removed again in
        // destroyItem, because addView throws if the view still has a parent.
        View view = pages.get(position).getRootView();
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
