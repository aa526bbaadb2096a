/*
 * Copies four views from a layout source into a PadStudentGradeFragment's fields and clears them
 * again. bind looks up each id as a required view and casts it to the field's declared type.
 * unbind nulls the same four fields, so it belongs after bind, and the fragment must not touch
 * those views afterwards.
 */
package com.jalrolix.telmedex.ui.ipadpackage.studentgrade;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PadStudentGradeFragment$$ViewBinder<T extends PadStudentGradeFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the target field in the error raised when the id is not
        // found in the source.
        view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
        target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
        view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.tvSelectMenu, "field 'tvSelectMenu'");
        target.tvSelectMenu = finder.castView(view, R.id.tvSelectMenu, "field 'tvSelectMenu'");
    }

    @Override public void unbind(T target) {
        target.rlContent = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.tvSelectMenu = null;
    }
}
