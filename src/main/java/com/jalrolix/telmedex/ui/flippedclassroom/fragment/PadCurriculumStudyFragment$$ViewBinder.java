/*
 * Connects eight views from the inflated layout to the fragment's fields, and later clears them.
 * In bind, each view is looked up as required and then cast to its field's type. The quoted field
 * name in each call is the text used in the error if the view is missing or of the wrong type.
 * bind must run on an inflated view tree before the fields are used. unbind nulls the same eight
 * fields, so the fragment keeps no references to views that have been torn down.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PadCurriculumStudyFragment$$ViewBinder<T extends PadCurriculumStudyFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field takes two steps: findRequiredView gets the view by id from source, then castView
     * converts it to the field's type, TextView for the tv_ fields and LinearLayout for the ll_
     * fields.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_resource, "field 'tv_resource'");
        target.tv_resource = finder.castView(view, R.id.tv_resource, "field 'tv_resource'");
        view = finder.findRequiredView(source, R.id.ll_resource, "field 'll_resource'");
        target.ll_resource = finder.castView(view, R.id.ll_resource, "field 'll_resource'");
        view = finder.findRequiredView(source, R.id.tv_sync_topic, "field 'tv_sync_topic'");
        target.tv_sync_topic = finder.castView(view, R.id.tv_sync_topic, "field 'tv_sync_topic'");
        view = finder.findRequiredView(source, R.id.ll_sync_topic, "field 'll_sync_topic'");
        target.ll_sync_topic = finder.castView(view, R.id.ll_sync_topic, "field 'll_sync_topic'");
        view = finder.findRequiredView(source, R.id.tv_material, "field 'tv_material'");
        target.tv_material = finder.castView(view, R.id.tv_material, "field 'tv_material'");
        view = finder.findRequiredView(source, R.id.ll_material, "field 'll_material'");
        target.ll_material = finder.castView(view, R.id.ll_material, "field 'll_material'");
        view = finder.findRequiredView(source, R.id.tv_study_notes, "field 'tv_study_notes'");
        target.tv_study_notes = finder.castView(view, R.id.tv_study_notes, "field 'tv_study_notes'");
        view = finder.findRequiredView(source, R.id.ll_study_notes, "field 'll_study_notes'");
        target.ll_study_notes = finder.castView(view, R.id.ll_study_notes, "field 'll_study_notes'");
    }

    /**
     * Clears the same fields that bind set, in the same order, so none of them points at a
     * destroyed view after the fragment's view is gone.
     */
    @Override public void unbind(T target) {
        target.tv_resource = null;
        target.ll_resource = null;
        target.tv_sync_topic = null;
        target.ll_sync_topic = null;
        target.tv_material = null;
        target.ll_material = null;
        target.tv_study_notes = null;
        target.ll_study_notes = null;
    }
}
