/*
 * A sideways-scrolling bar built on one horizontal LinearLayout. setItems fills it with one
 * TextView per item, optionally separated by 1-pixel grey lines, and tags each TextView with its
 * index. A tap reaches onClick, which highlights that item through setCurrentChannelItem and then
 * calls every registered listener in the order they were added. Subclasses label the items through
 * getItemText.
 */
package com.velbelia.smarthomews.view.hscrollbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbelia.smarthomews.R;
import com.velbelia.smarthomews.view.pulltorefresh.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of channels that scrolls sideways; tapping one selects it and tells every listener its
 * position. Subclasses say what each item is called.
 */
public abstract class HorizontalNavigationBar<T> extends HorizontalScrollView implements View.OnClickListener {

    public interface OnHorizontalNavigationSelectListener {
        void select(int position);
    }

    private LinearLayout mContainer;
    private List<OnHorizontalNavigationSelectListener> mListeners = new ArrayList<OnHorizontalNavigationSelectListener>();
    /**
     * Separators are on by default, and a change takes effect only at the next setItems.
     */
    private boolean mChannelSplit = true;

    public HorizontalNavigationBar(Context context) {
        this(context, null);
    }

    public HorizontalNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        // A HorizontalScrollView holds a single child, so all items and separators go into
        // mContainer.
        addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** The text shown for an item. */
    protected abstract String getItemText(T item);

    public void setChannelSplit(boolean split) {
        mChannelSplit = split;
    }

    public void addOnHorizontalNavigationSelectListener(OnHorizontalNavigationSelectListener listener) {
        mListeners.add(listener);
    }

    public void setItems(List<T> items) {
        // Old items and separators are removed first, so repeated calls do not pile up. No item is
        // highlighted afterwards until setCurrentChannelItem is called.
        mContainer.removeAllViews();
        int pad = DisplayUtil.dp2Px(getContext(), 12);
        for (int i = 0; i < items.size(); i++) {
            // Separators go only between items, so n items get n - 1 lines; three items make five
            // children.
            if (mChannelSplit && i > 0) {
                View split = new View(getContext());
                split.setBackgroundColor(getResources().getColor(R.color.grey));
                mContainer.addView(split, new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT));
            }
            TextView tv = new TextView(getContext());
            tv.setText(getItemText(items.get(i)));
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(pad, 0, pad, 0);
            // The tag is the item's index in the list, not its child index. With separators, the
            // third item is child 4 but has tag 2.
            tv.setTag(i);
            tv.setTextColor(getResources().getColor(R.color.grey));
            tv.setOnClickListener(this);
            mContainer.addView(tv, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Marks the item as the current one without telling the listeners.
     */
    public void setCurrentChannelItem(int position) {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            View child = mContainer.getChildAt(i);
            // Separators have no tag, so this check skips them.
            if (child instanceof TextView && child.getTag() != null) {
                boolean on = (Integer) child.getTag() == position;
                ((TextView) child).setTextColor(getResources().getColor(on ? R.color.text_blue : R.color.grey));
                // A background resource of 0 removes the underline from the items that are not
                // selected.
                child.setBackgroundResource(on ? R.drawable.shape_under_line_blue : 0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The item is highlighted before the listeners run, so they already see the new selection.
        int position = (Integer) v.getTag();
        setCurrentChannelItem(position);
        for (OnHorizontalNavigationSelectListener listener : mListeners) {
            listener.select(position);
        }
    }
}
