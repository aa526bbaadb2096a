/*
 * Binds the fragment's one list view. It looks up id recycler in the source, fails if that id is
 * absent, and casts the view into recyclerView; unbind sets the field back to null.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class StudentAnalyzeFragment$$ViewBinder<T extends StudentAnalyzeFragment> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler, "field 'recyclerView'");
    }

    public void unbind(T target) {
        target.recyclerView = null;
    }
}
