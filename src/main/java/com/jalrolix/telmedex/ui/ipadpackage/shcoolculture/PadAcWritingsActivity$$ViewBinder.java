/*
 * Connects PadAcWritingsActivity's four view fields to views found by id in the given source, and
 * clears them again on unbind. bind looks up each view as required, so a missing id fails there
 * with a message naming the field. It then casts the view to the field's type before assigning it.
 * The fields must stay non-private for these direct assignments to compile, and bind must run
 * before any code reads them.
 */
package com.jalrolix.telmedex.ui.ipadpackage.shcoolculture;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

public class PadAcWritingsActivity$$ViewBinder<T extends PadAcWritingsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The title id comes from the com.veldero R class, while the others come from the teacher R
        // class, matching the field annotations.
        view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tvActionTitle'");
        // castView converts the found view to the field's declared type; the string is only used
        // in the error message if the view has another type.
        target.tvActionTitle = finder.castView(view, R.id.tv_action_title, "field 'tvActionTitle'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.rv_ac_wrtings, "field 'rvAcWrtings'");
        target.rvAcWrtings = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.rv_ac_wrtings, "field 'rvAcWrtings'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.fl_rootView, "field 'flRootView'");
        target.flRootView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.fl_rootView, "field 'flRootView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field on unbind drops the activity's references to the layout's views, so
        // the field must not be used after this.
        target.tvActionTitle = null;
        target.swipeRefreshLayout = null;
        target.rvAcWrtings = null;
        target.flRootView = null;
    }
}
