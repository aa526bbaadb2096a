/*
 * Binds the search screen's views to the activity's fields and clears them again. bind finds each
 * required view by id in the source, casts it to the field's type and assigns it. unbind nulls the
 * same eight fields, so the two methods must stay in step whenever a bound field is added or
 * removed.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

/**
 * Typed on the activity so that bind and unbind can assign its package-private fields directly;
 * ButterKnife.bind(this) in the activity's onCreate is what reaches this class.
 */
public class PersonResourceCenterSearchActivity$$ViewBinder<T extends PersonResourceCenterSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The toolbar id comes from com.veldero.R, matching the activity's @Bind, while every other
        // id uses com.jalrolix.telmedex.teacher.R.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.sry_txt, "field 'sryTxt'");
        target.sryTxt = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.sry_txt, "field 'sryTxt'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.delete_txt, "field 'deleteTxt'");
        target.deleteTxt = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.delete_txt, "field 'deleteTxt'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.delete_img, "field 'deleteImg'");
        target.deleteImg = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.delete_img, "field 'deleteImg'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.mRecyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.mRecyclerView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.mRecyclerView_search, "field 'mRecyclerViewSearch'");
        target.mRecyclerViewSearch = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.mRecyclerView_search, "field 'mRecyclerViewSearch'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.search_input, "field 'searchInput'");
        target.searchInput = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.search_input, "field 'searchInput'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.history_layout, "field 'historyLayout'");
        target.historyLayout = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.history_layout, "field 'historyLayout'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.sryTxt = null;
        target.deleteTxt = null;
        target.deleteImg = null;
        target.mRecyclerView = null;
        target.mRecyclerViewSearch = null;
        target.searchInput = null;
        target.historyLayout = null;
    }
}
