/*
 * Binds and clears the single recyclerView field of ExcellentStudentAnswerFragment. bind fails
 * with an exception if the inflated view lacks that id or the view is not a RecyclerView, and
 * unbind sets the field back to null.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class ExcellentStudentAnswerFragment$$ViewBinder<T extends com.jalrolix.telmedex.ui.onlinetest.teach.ExcellentStudentAnswerFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
    }
}
