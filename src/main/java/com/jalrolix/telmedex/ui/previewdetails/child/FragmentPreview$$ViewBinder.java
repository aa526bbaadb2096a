/*
 * ButterKnife binder that looks up three required views in a FragmentPreview layout and stores
 * them in the fragment's package-visible fields, then clears those fields again on unbind.
 */
package com.jalrolix.telmedex.ui.previewdetails.child;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class FragmentPreview$$ViewBinder<T extends FragmentPreview> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the layout and castView fails on a
        // type mismatch; each failure message names the field through the quoted description.
        view = finder.findRequiredView(source, R.id.rv_view, "field 'rvView'");
        target.rvView = (RecyclerView) finder.castView(view, R.id.rv_view, "field 'rvView'");
        view = finder.findRequiredView(source, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
        target.srlRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
        view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
        target.rlContent = (FrameLayout) finder.castView(view, R.id.rl_content, "field 'rlContent'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the references to the destroyed view hierarchy while the
        // fragment instance itself may live on.
        target.rvView = null;
        target.srlRefreshLayout = null;
        target.rlContent = null;
    }
}
