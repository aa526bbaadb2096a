/*
 * Binds the material fragment's three layout views into its fields and releases them again. bind
 * looks up each id with findRequiredView and casts the result to the field's declared type. unbind
 * sets every bound field to null, so the fragment keeps no reference to a destroyed view tree.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class CurriculumMaterialFragment$$ViewBinder<T extends CurriculumMaterialFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the id is absent from the
        // inflated layout, so a renamed id shows up at bind time.
        view = finder.findRequiredView(source, R.id.curriculum_material_root, "field 'flRoot'");
        target.flRoot = finder.castView(view, R.id.curriculum_material_root, "field 'flRoot'");
        view = finder.findRequiredView(source, R.id.swl_curriculum_material, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.swl_curriculum_material, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.rc_curriculum_material, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.rc_curriculum_material, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        // Later callbacks in the fragment see null here, which is why the refresh handling
        // null-checks mSwipeRefreshLayout.
        target.flRoot = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
