/*
 * Shows a horizontally scrolling strip of tabs, one per JobDetailBean, and keeps it in step with a
 * ViewPager. A tap moves the pager. The pager's selection callback then highlights the tab,
 * scrolls it to the centre and sends the position to a BaseActivity host as message 1004. initTab
 * must be called before any tab is tapped, because onClick uses the pager it stores.
 */
package com.velbelia.smarthomews.view.slideTab;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbelia.smarthomews.Bean.JobDetailBean;
import com.velbelia.smarthomews.R;
import com.velbelia.smarthomews.activity.BaseActivity;
import com.velbelia.smarthomews.view.pulltorefresh.util.DisplayUtil;

import java.util.List;

/**
 * One tab per question, numbered by the question number, kept in step with a pager. When another
 * question is selected the screen is told with message 1004 carrying its position.
 */
public class SlideTabView extends HorizontalScrollView implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private LinearLayout mContainer;
    private ViewPager mPager;

    public SlideTabView(Context context) {
        this(context, null);
    }

    public SlideTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        // HorizontalScrollView holds a single child, so every tab goes into this one horizontal
        // container.
        addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void initTab(List<JobDetailBean> list, ViewPager pager) {
        if (mPager != null) {
            // Detaches from the previous pager so that it can no longer drive these tabs after a
            // second initTab call.
            mPager.removeOnPageChangeListener(this);
        }
        mPager = pager;
        mPager.addOnPageChangeListener(this);
        mContainer.removeAllViews();
        int size = DisplayUtil.dp2Px(getContext(), 40);
        for (int i = 0; i < list.size(); i++) {
            String no = list.get(i).getQstNo();
            TextView tv = new TextView(getContext());
            // A missing or empty question number falls back to the 1-based position, so the third
            // item shows "3".
            tv.setText(no == null || no.isEmpty() ? String.valueOf(i + 1) : no);
            tv.setGravity(Gravity.CENTER);
            // The tab's index is stored as its tag, which onClick reads back.
            tv.setTag(i);
            tv.setOnClickListener(this);
            mContainer.addView(tv, new LinearLayout.LayoutParams(size, LayoutParams.MATCH_PARENT));
        }
        // Highlights whichever page the pager already shows when the tabs are built.
        markTab(mPager.getCurrentItem());
    }

    public int currentIndex() {
        // Returns 0 until initTab has attached a pager.
        return mPager == null ? 0 : mPager.getCurrentItem();
    }

    private void markTab(int position) {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            TextView tv = (TextView) mContainer.getChildAt(i);
            boolean on = i == position;
            tv.setTextColor(getResources().getColor(on ? R.color.text_blue : R.color.grey));
            // A background of 0 removes the underline from every tab that is not selected.
            tv.setBackgroundResource(on ? R.drawable.shape_under_line_blue : 0);
        }
        if (position >= 0 && position < mContainer.getChildCount()) {
            View tab = mContainer.getChildAt(position);
            // Centres the tab. For example, a tab with left 400 and width 80 in a 300 px wide
            // strip scrolls to 400 - 150 + 40 = 290.
            smoothScrollTo(tab.getLeft() - getWidth() / 2 + tab.getWidth() / 2, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Only moves the pager. The highlight and message follow through onPageSelected.
        mPager.setCurrentItem((Integer) v.getTag());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        markTab(position);
        // Hosts that are not a BaseActivity still get the highlight but no message.
        if (getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).sendMsg(String.valueOf(position), 1004);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
