/*
 * Connects a ShareClassDialog to its inflated layout. bind looks up the list and title views by
 * id, stores them in the dialog's package-visible fields, and attaches click handlers that call
 * the dialog's closeDialog and share methods. unbind clears the two view fields.
 */
package com.jalrolix.telmedex.ui.resourcecenter.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.telmedex.teacher.R;

public class ShareClassDialog$$ViewBinder<T extends ShareClassDialog> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text names the field or method for the error raised when the id is not found
        // in the layout.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, com.telmedex.weibo.R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, com.telmedex.weibo.R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.iv_close, "method 'closeDialog'");
        // The debouncing listener filters rapid repeat clicks before they reach the dialog's
        // method.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.closeDialog(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.tv_share, "method 'share'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.share(p0);
          }
        });
    }

    /**
     * Only the two view fields are cleared; the listeners set in bind remain on their views.
     */
    @Override public void unbind(T target) {
        target.recyclerView = null;
        target.tvTitle = null;
    }
}
