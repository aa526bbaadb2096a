/*
 * Copies the seven views that StudentFilesActivity needs from its inflated layout into the
 * activity's fields, and clears those fields again. bind looks up each id in the given source,
 * casts the view to the field's declared type and assigns it. unbind nulls the same seven fields,
 * so bind must run before the activity uses any of them.
 */
package com.jalrolix.telmedex.ui.studentfiles;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

public class StudentFilesActivity$$ViewBinder<T extends StudentFilesActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused as a scratch holder for each lookup before it is cast into its field.
        View view;
        // The toolbar id comes from com.veldero.R, matching the field's annotation. The other views
        // use com.jalrolix.telmedex.teacher.R.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        // findRequiredView fails when the id is absent from the source, and the quoted field
        // description is used in that error; castView takes its target type from the field being
        // assigned.
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.rl_xscj, "field 'rl_xscj'");
        target.rl_xscj = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.rl_xscj, "field 'rl_xscj'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.rl_xspy, "field 'rl_xspy'");
        target.rl_xspy = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.rl_xspy, "field 'rl_xspy'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.rl_bjxx, "field 'rl_bjxx'");
        target.rl_bjxx = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.rl_bjxx, "field 'rl_bjxx'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_select_menu, "field 'tvSelectMenu'");
        target.tvSelectMenu = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_select_menu, "field 'tvSelectMenu'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_add, "field 'tvAddComment'");
        target.tvAddComment = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_add, "field 'tvAddComment'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_shaixuan, "field 'll_shaixuan'");
        target.ll_shaixuan = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_shaixuan, "field 'll_shaixuan'");
    }

    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.rl_xscj = null;
        target.rl_xspy = null;
        target.rl_bjxx = null;
        target.tvSelectMenu = null;
        target.tvAddComment = null;
        target.ll_shaixuan = null;
    }
}
