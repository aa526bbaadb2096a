/*
 * Binds eight views of the class-info layout to the fragment's fields by resource id when the view
 * is created, and clears those fields again when the view is torn down. Its bind and unbind
 * methods touch the same set of fields in the same order.
 */
package com.jalrolix.telmedex.ui.ipadpackage.classmanagepad;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PadClassinfoSubFragment$$ViewBinder<T extends PadClassinfoSubFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is looked up with findRequiredView and then cast to the field's type; the
        // quoted field name is used only in the error ButterKnife raises when the id is absent or
        // the view has another type.
        view = (View) finder.findRequiredView(source, R.id.clm_fragment, "field 'clm_fragment'");
        target.clm_fragment = (FrameLayout) finder.castView(view, R.id.clm_fragment, "field 'clm_fragment'");
        view = (View) finder.findRequiredView(source, R.id.motto, "field 'motto'");
        target.motto = (EditText) finder.castView(view, R.id.motto, "field 'motto'");
        view = (View) finder.findRequiredView(source, R.id.classdec, "field 'classdec'");
        target.classdec = (EditText) finder.castView(view, R.id.classdec, "field 'classdec'");
        view = (View) finder.findRequiredView(source, R.id.rc_photo, "field 'rcPhoto'");
        target.rcPhoto = (RecyclerView) finder.castView(view, R.id.rc_photo, "field 'rcPhoto'");
        view = (View) finder.findRequiredView(source, R.id.classId, "field 'tvclassId'");
        target.tvclassId = (TextView) finder.castView(view, R.id.classId, "field 'tvclassId'");
        view = (View) finder.findRequiredView(source, R.id.year, "field 'tvyear'");
        target.tvyear = (TextView) finder.castView(view, R.id.year, "field 'tvyear'");
        view = (View) finder.findRequiredView(source, R.id.rank, "field 'tvrank'");
        target.tvrank = (TextView) finder.castView(view, R.id.rank, "field 'tvrank'");
        view = (View) finder.findRequiredView(source, R.id.className, "field 'tvclassName'");
        target.tvclassName = (TextView) finder.castView(view, R.id.className, "field 'tvclassName'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field lets the fragment drop its view references; this runs through
        // ButterKnife.unbind in the fragment's onDestroyView.
        target.clm_fragment = null;
        target.motto = null;
        target.classdec = null;
        target.rcPhoto = null;
        target.tvclassId = null;
        target.tvyear = null;
        target.tvrank = null;
        target.tvclassName = null;
    }
}
