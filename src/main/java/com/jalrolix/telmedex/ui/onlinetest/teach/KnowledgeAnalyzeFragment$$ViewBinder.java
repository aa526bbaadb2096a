/*
 * Binds flRootView and recyclerView of KnowledgeAnalyzeFragment from the inflated view, failing
 * with an exception if either id is missing or has the wrong type; unbind clears both fields.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class KnowledgeAnalyzeFragment$$ViewBinder<T extends com.jalrolix.telmedex.ui.onlinetest.teach.KnowledgeAnalyzeFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fl_rootView, "field 'flRootView'");
        target.flRootView = finder.castView(view, R.id.fl_rootView, "field 'flRootView'");

        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        // Setting both fields to null releases the fragment's references to the destroyed view
        // tree.
        target.flRootView = null;
        target.recyclerView = null;
    }
}
