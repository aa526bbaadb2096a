/*
 * Binds the fragment's grid, its pull-to-refresh container and the root frame from the inflated
 * layout onto the fragment's fields, and nulls them again on unbind. Each lookup is required, so
 * the layout must contain all three ids.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PadResourceCenterSptzyFragment$$ViewBinder<T extends PadResourceCenterSptzyFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.srl_Layout, "field 'srLayout'");
        target.srLayout = finder.castView(view, R.id.srl_Layout, "field 'srLayout'");
        view = finder.findRequiredView(source, R.id.fl_rootView, "field 'flRootView'");
        target.flRootView = finder.castView(view, R.id.fl_rootView, "field 'flRootView'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields means the fragment holds no references to views once its view is
        // torn down, so code running later must null-check them.
        target.recyclerView = null;
        target.srLayout = null;
        target.flRootView = null;
    }
}
