/*
 * Fills the six view fields of a TabLayoutActivity from its inflated layout, and clears them
 * again. bind looks each view up by id through the Finder, which requires the view to exist, then
 * casts it to the field's type. unbind sets the same six fields back to null. bind has to run
 * after the activity's content view is set, which TabLayoutActivity.onCreate does before calling
 * ButterKnife.bind.
 */
package com.jalrolix.telmedex.ui.smartclass;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

public class TabLayoutActivity$$ViewBinder<T extends TabLayoutActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, com.telmedex.book.R.id.layout, "field 'layout'");
        target.layout = finder.castView(view, com.telmedex.book.R.id.layout, "field 'layout'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.img_content, "field 'imgContent'");
        target.imgContent = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.img_content, "field 'imgContent'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_correct_answer, "field 'tvAnswer'");
        target.tvAnswer = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_correct_answer, "field 'tvAnswer'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tabs, "field 'mTabLayout'");
        target.mTabLayout = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tabs, "field 'mTabLayout'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.view_pager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.view_pager, "field 'mViewPager'");
    }

    /**
     * Clears exactly the fields that bind filled, so the target holds no references to the views
     * after unbinding.
     */
    @Override public void unbind(T target) {
        target.toolbar = null;
        target.layout = null;
        target.imgContent = null;
        target.tvAnswer = null;
        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
