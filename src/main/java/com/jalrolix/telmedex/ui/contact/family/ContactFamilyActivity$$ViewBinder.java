/*
 * Binds four views of the contact screen into fields of ContactFamilyActivity and clears them
 * again. bind looks up each view by id in the source and casts it to the field's type, and unbind
 * sets each of those fields back to null.
 */
package com.jalrolix.telmedex.ui.contact.family;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.veldero.R;

public class ContactFamilyActivity$$ViewBinder<T extends ContactFamilyActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView throws if its id is absent from the source, and the quoted field name
     * goes into that error; castView then converts the view to the field's declared type.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The toolbar id comes from the com.veldero R class while the other three come from the
        // app's own R, matching the @Bind annotations on the activity.
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.rc_contact_family, "field 'rcContactFamily'");
        target.rcContactFamily = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.rc_contact_family, "field 'rcContactFamily'");
        view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.swl_family_contact, "field 'swlFamilyContact'");
        target.swlFamilyContact = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.swl_family_contact, "field 'swlFamilyContact'");
        view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.activity_contact_family, "field 'activityContactFamily'");
        target.activityContactFamily = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.activity_contact_family, "field 'activityContactFamily'");
    }

    /**
     * Nulls every field set in bind, so the activity keeps no references to its views after
     * unbinding.
     */
    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.rcContactFamily = null;
        target.swlFamilyContact = null;
        target.activityContactFamily = null;
    }
}
