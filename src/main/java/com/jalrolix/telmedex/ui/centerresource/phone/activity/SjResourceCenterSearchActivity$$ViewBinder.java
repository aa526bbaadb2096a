/*
 * Connects SjResourceCenterSearchActivity's view fields to its inflated layout and releases them
 * again. bind resolves each id through the supplied Finder against the source, casts the found
 * view to the field's type and stores it on the target. unbind sets the same eight fields back to
 * null. bind must run after the layout is set, since every lookup is a required one, and unbind
 * belongs only after bind.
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

public class SjResourceCenterSearchActivity$$ViewBinder<T extends SjResourceCenterSearchActivity> implements ButterKnife.ViewBinder<T> {
    public SjResourceCenterSearchActivity$$ViewBinder() {
    }

    /**
     * Each pair of calls looks up one id and then casts the view. The field description passed
     * with the id is what the Finder reports if the view is missing or has the wrong type, so both
     * calls of a pair must use the same id.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The toolbar id comes from com.veldero.R, matching the field's annotation; all other ids
        // come from the teacher R class.
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.sry_txt, "field 'sryTxt'");
        target.sryTxt = (TextView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.sry_txt, "field 'sryTxt'");
        view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.delete_txt, "field 'deleteTxt'");
        target.deleteTxt = (TextView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.delete_txt, "field 'deleteTxt'");
        view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.delete_img, "field 'deleteImg'");
        target.deleteImg = (ImageView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.delete_img, "field 'deleteImg'");
        view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.mRecyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.mRecyclerView, "field 'mRecyclerView'");
        view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.mRecyclerView_search, "field 'mRecyclerViewSearch'");
        target.mRecyclerViewSearch = (RecyclerView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.mRecyclerView_search, "field 'mRecyclerViewSearch'");
        view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.search_input, "field 'searchInput'");
        target.searchInput = (EditText) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.search_input, "field 'searchInput'");
        view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.history_layout, "field 'historyLayout'");
        target.historyLayout = (RelativeLayout) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.history_layout, "field 'historyLayout'");
    }

    /**
     * Drops the references to every view bound above, field for field, so the target no longer
     * holds views of a layout it has left. A field added to bind needs a matching line here.
     */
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
