/*
 * Binds the set-student screen's views into the activity's fields and wires its save button, then
 * clears those fields again on unbind. Each view is looked up as required, so if an id is absent
 * from the inflated layout the bind fails and names the quoted field. The save button's view also
 * gets a click listener that calls the activity's save method. unbind nulls the same six fields
 * that bind set.
 */
package com.jalrolix.telmedex.ui.contact.teach;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldero.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RosterTeachSetStudentActivity$$ViewBinder<T extends RosterTeachSetStudentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The toolbar id is taken from com.veldero.R while the other ids come from the teacher
        // module's R.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.fl_root, "field 'flRoot'");
        target.flRoot = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.fl_root, "field 'flRoot'");
        // The description names both the field and the method because this one view backs the
        // btnSave field and the save click handler.
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.btn_save, "field 'btnSave' and method 'save'");
        target.btnSave = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.btn_save, "field 'btnSave'");
        // The listener goes on the same view that was just cast into btnSave. The debouncing base
        // class drops rapid repeat taps, so a burst of taps does not start several saves at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.save(p0);
            }
        });
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.iv_avatar, "field 'ivAvatar'");
        target.ivAvatar = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.iv_avatar, "field 'ivAvatar'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.mRecyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.mRecyclerView, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        // Runs when the activity calls ButterKnife.unbind in onDestroy, so these views are not
        // held past the activity's end.
        target.toolbar = null;
        target.flRoot = null;
        target.btnSave = null;
        target.tvName = null;
        target.ivAvatar = null;
        target.mRecyclerView = null;
    }
}
