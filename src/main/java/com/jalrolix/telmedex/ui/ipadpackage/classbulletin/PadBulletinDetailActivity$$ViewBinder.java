/*
 * Connects the views in PadBulletinDetailActivity's layout to the activity's fields, and later
 * lets go of them. bind looks up each id in source through the ButterKnife finder and casts the
 * view to the field's declared type. It must run after the layout is inflated, which the activity
 * does right after setContentView. unbind clears the same ten fields so the activity no longer
 * holds its views once it is torn down.
 */
package com.jalrolix.telmedex.ui.ipadpackage.classbulletin;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PadBulletinDetailActivity$$ViewBinder<T extends PadBulletinDetailActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text only names the field in the error that findRequiredView raises when the
        // id is missing from source.
        view = finder.findRequiredView(source, R.id.rc_photo, "field 'rcPhoto'");
        target.rcPhoto = finder.castView(view, R.id.rc_photo, "field 'rcPhoto'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.tv_startTime, "field 'tvStartTime'");
        target.tvStartTime = finder.castView(view, R.id.tv_startTime, "field 'tvStartTime'");
        view = finder.findRequiredView(source, R.id.tv_createTime, "field 'tvCreateTime'");
        target.tvCreateTime = finder.castView(view, R.id.tv_createTime, "field 'tvCreateTime'");
        view = finder.findRequiredView(source, R.id.tv_fabu, "field 'tv_fabu'");
        target.tv_fabu = finder.castView(view, R.id.tv_fabu, "field 'tv_fabu'");
        // leftView is declared as a plain View, so it is stored without a cast.
        view = finder.findRequiredView(source, R.id.leftView, "field 'leftView'");
        target.leftView = view;
        view = finder.findRequiredView(source, R.id.icon_close, "field 'icon_close'");
        target.icon_close = finder.castView(view, R.id.icon_close, "field 'icon_close'");
        view = finder.findRequiredView(source, R.id.icon_editor, "field 'icon_editor'");
        target.icon_editor = finder.castView(view, R.id.icon_editor, "field 'icon_editor'");


    }

    @Override
    public void unbind(T target) {
        // Every field that bind assigns is cleared here. A new field added to bind needs a
        // matching line, or its view stays referenced after unbind.
        target.rcPhoto = null;
        target.tvTitle = null;
        target.title = null;
        target.tvContent = null;
        target.tvStartTime = null;
        target.tvCreateTime = null;
        target.tv_fabu = null;
        target.leftView = null;
        target.icon_close = null;
        target.icon_editor = null;

    }
}
