/*
 * Binds four views of the fragment's layout to its fields and clears them again on unbind. Each
 * lookup goes through findRequiredView and then castView, so a missing id or a view of the wrong
 * type fails at bind time with a message that names the field.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PublishStep2ResouceRadioFragment$$ViewBinder<T extends PublishStep2ResouceRadioFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_ac_wrtings, "field 'rvAcWrtings'");
        target.rvAcWrtings = (RecyclerView) finder.castView(view, R.id.rv_ac_wrtings, "field 'rvAcWrtings'");

        view = finder.findRequiredView(source, R.id.ll_no_contact, "field 'll_no_contact'");
        target.ll_no_contact = (LinearLayout) finder.castView(view, R.id.ll_no_contact, "field 'll_no_contact'");
        view = finder.findRequiredView(source, R.id.srLayout, "field 'srLayout'");
        target.srLayout = (SwipeRefreshLayout) finder.castView(view, R.id.srLayout, "field 'srLayout'");

        // The flContentView field is filled from the fl_rootView id, so the message names the
        // field and not the id.
        view = finder.findRequiredView(source, R.id.fl_rootView, "field 'flContentView'");
        target.flContentView = (FrameLayout) finder.castView(view, R.id.fl_rootView, "field 'flContentView'");
    }

    @Override
    public void unbind(T target) {
        // Unbind nulls every field it bound, so code running after the view is gone finds these
        // fields null.
        target.rvAcWrtings = null;
        target.ll_no_contact = null;
        target.srLayout = null;
        target.flContentView = null;
    }
}
