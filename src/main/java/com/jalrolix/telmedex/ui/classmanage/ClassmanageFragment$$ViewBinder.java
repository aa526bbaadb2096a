/*
 * Binds and releases the views of ClassmanageFragment. bind looks up each required view by
 * resource id in the given source through the ButterKnife finder, casts it, and stores it in the
 * matching fragment field. unbind sets the same eleven fields back to null. The description string
 * passed with each lookup names the field, so a failing lookup or cast can report which field it
 * was.
 */
package com.jalrolix.telmedex.ui.classmanage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class ClassmanageFragment$$ViewBinder<T extends com.jalrolix.telmedex.ui.classmanage.ClassmanageFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds the view for one id and casts it to the declared type of its field.
   * findRequiredView is the required variant, so an id missing from the source layout makes
   * binding fail instead of leaving a null field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.clm_fragment, "field 'clm_fragment'");
    target.clm_fragment = finder.castView(view, R.id.clm_fragment, "field 'clm_fragment'");
    view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    view = finder.findRequiredView(source, R.id.motto, "field 'motto'");
    target.motto = finder.castView(view, R.id.motto, "field 'motto'");
    view = finder.findRequiredView(source, R.id.classdec, "field 'classdec'");
    target.classdec = finder.castView(view, R.id.classdec, "field 'classdec'");
    // From here on the id and the field name differ (classId is stored in tvclassId, year in
    // tvyear, and so on), which is why the description names the field and not the id.
    view = finder.findRequiredView(source, R.id.classId, "field 'tvclassId'");
    target.tvclassId = finder.castView(view, R.id.classId, "field 'tvclassId'");
    view = finder.findRequiredView(source, R.id.year, "field 'tvyear'");
    target.tvyear = finder.castView(view, R.id.year, "field 'tvyear'");
    view = finder.findRequiredView(source, R.id.rank, "field 'tvrank'");
    target.tvrank = finder.castView(view, R.id.rank, "field 'tvrank'");
    view = finder.findRequiredView(source, R.id.className, "field 'tvclassName'");
    target.tvclassName = finder.castView(view, R.id.className, "field 'tvclassName'");
    view = finder.findRequiredView(source, R.id.class_gridview, "field 'class_gridview'");
    target.class_gridview = finder.castView(view, R.id.class_gridview, "field 'class_gridview'");
    view = finder.findRequiredView(source, R.id.rc_photo, "field 'rcPhoto'");
    target.rcPhoto = finder.castView(view, R.id.rc_photo, "field 'rcPhoto'");
    view = finder.findRequiredView(source, R.id.layout_select, "field 'layout_select'");
    target.layout_select = finder.castView(view, R.id.layout_select, "field 'layout_select'");
  }

  /**
   * Clears every reference that bind set, so the inflated views can be released once the
   * fragment's view is gone; the fragment reaches this through ButterKnife.unbind in
   * onDestroyView.
   */
  @Override public void unbind(T target) {
    target.clm_fragment = null;
    target.edit = null;
    target.motto = null;
    target.classdec = null;
    target.tvclassId = null;
    target.tvyear = null;
    target.tvrank = null;
    target.tvclassName = null;
    target.class_gridview = null;
    target.rcPhoto = null;
    target.layout_select = null;
  }
}
