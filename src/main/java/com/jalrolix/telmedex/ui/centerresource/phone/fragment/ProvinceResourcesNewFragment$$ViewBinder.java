/*
 * Binds the fragment's two view fields by layout id and releases them again: bind finds each
 * required view in the source and casts it into the target's field, and unbind nulls both fields.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class ProvinceResourcesNewFragment$$ViewBinder<T extends ProvinceResourcesNewFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // A required view fails the bind when the id is absent; the message string names the field
        // for that error.
        view = finder.findRequiredView(source, R.id.flRoot, "field 'flRoot'");
        target.flRoot = finder.castView(view, R.id.flRoot, "field 'flRoot'");
        view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.flRoot = null;
        target.mRecyclerView = null;
    }
}
