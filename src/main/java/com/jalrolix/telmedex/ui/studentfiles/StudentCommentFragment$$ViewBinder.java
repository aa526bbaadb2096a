/*
 * Fills StudentCommentFragment's content container, tab layout and view pager from the fragment's
 * inflated view in bind, casting each one to its field type. unbind nulls all three, so the
 * fragment stops referencing them once its views are gone.
 */
package com.jalrolix.telmedex.ui.studentfiles;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class StudentCommentFragment$$ViewBinder<T extends com.jalrolix.telmedex.ui.studentfiles.StudentCommentFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Here the source is the root view the fragment passes to ButterKnife.bind.
        view = (View) finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
        target.rlContent = (RelativeLayout) finder.castView(view, R.id.rl_content, "field 'rlContent'");
        view = (View) finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
        target.tabLayout = (TabLayout) finder.castView(view, R.id.tabs, "field 'tabLayout'");
        view = (View) finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
        target.viewPager = (ViewPager) finder.castView(view, R.id.view_pager, "field 'viewPager'");
    }

    @Override
    public void unbind(T target) {
        target.rlContent = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
