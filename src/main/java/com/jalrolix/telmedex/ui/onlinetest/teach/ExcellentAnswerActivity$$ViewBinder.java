/*
 * Wires the four views that ExcellentAnswerActivity marks with @Bind. bind looks each id up in the
 * source, casts the view to the field's type and stores it on the activity, and unbind clears the
 * same four fields. bind must run after the layout is set, since every lookup is required.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.veldero.R;

public class ExcellentAnswerActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.onlinetest.teach.ExcellentAnswerActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The toolbar id comes from com.veldero.R, which this file imports; the other ids use the
        // teacher module's R, matching the @Bind annotations.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        // findRequiredView fails with an exception naming the field when the id is absent, and
        // castView fails the same way when the view is not of the field's type.
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");

        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.fl_rootView, "field 'flRootView'");
        target.flRootView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.fl_rootView, "field 'flRootView'");

        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.fl_container, "field 'flContainer'");
        target.flContainer = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.fl_container, "field 'flContainer'");

        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.recyclerView, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's hold on its view tree; the fields stay null
        // until bind runs again.
        target.toolbar = null;
        target.flRootView = null;
        target.flContainer = null;
        target.recyclerView = null;
    }
}
