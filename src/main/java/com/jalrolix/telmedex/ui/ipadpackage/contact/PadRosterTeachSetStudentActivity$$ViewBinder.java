/*
 * Connects the activity's view fields to the views in its layout, and clears them again. bind
 * looks up each required view by id in the source, casts it to the field's type and assigns it.
 * The save button also gets a debouncing click listener that passes the click on to the activity's
 * save method. unbind sets the same seven fields back to null, so it belongs after bind, once the
 * views are no longer used.
 */
package com.jalrolix.telmedex.ui.ipadpackage.contact;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.telmedex.teacher.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PadRosterTeachSetStudentActivity$$ViewBinder<T extends PadRosterTeachSetStudentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent, so every one of
        // these ids must exist in the layout.
        view = finder.findRequiredView(source, R.id.fl_root, "field 'flRoot'");
        target.flRoot = finder.castView(view, R.id.fl_root, "field 'flRoot'");
        view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'save'");
        target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.save(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.reWrite, "field 'reWrite'");
        target.reWrite = finder.castView(view, R.id.reWrite, "field 'reWrite'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.leftView, "field 'leftView'");
        // leftView is declared as a plain View, so it is assigned without a cast.
        target.leftView = view;
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
        target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
        view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.flRoot = null;
        target.btnSave = null;
        target.reWrite = null;
        target.tvName = null;
        target.leftView = null;
        target.ivAvatar = null;
        target.mRecyclerView = null;
    }
}
