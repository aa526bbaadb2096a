/*
 * Copies the recycler view, swipe-refresh layout and empty-text view from a layout source into a
 * PadStudentGradeTeachFragment, and nulls the same three fields in unbind.
 */
package com.jalrolix.telmedex.ui.ipadpackage.studentgrade;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PadStudentGradeTeachFragment$$ViewBinder<T extends PadStudentGradeTeachFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.srLayout, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.srLayout, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.tv_null, "field 'tvNull'");
        target.tvNull = finder.castView(view, R.id.tv_null, "field 'tvNull'");
    }

    /**
     * After this the fragment's response callbacks find these fields null, which is why they check
     * them before use.
     */
    @Override public void unbind(T target) {
        target.recyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.tvNull = null;
    }
}
