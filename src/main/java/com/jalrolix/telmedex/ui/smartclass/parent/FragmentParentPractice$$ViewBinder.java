/*
 * Binds five views from FragmentParentPractice's inflated layout to its fields and later clears
 * them. bind looks up each id with findRequiredView, which treats the view as mandatory, then
 * casts it to the field's type. unbind nulls the same five fields so the fragment keeps no view
 * references after teardown.
 */
package com.jalrolix.telmedex.ui.smartclass.parent;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class FragmentParentPractice$$ViewBinder<T extends FragmentParentPractice> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is only used to build the error message when the view is
    // missing or has the wrong type.
    view = (View) finder.findRequiredView(source, R.id.relative_layout, "field 'layoutContainer'");
    target.layoutContainer = (RelativeLayout) finder.castView(view, R.id.relative_layout, "field 'layoutContainer'");
    view = (View) finder.findRequiredView(source, R.id.tv_course_title, "field 'tvCourseTitle'");
    target.tvCourseTitle = (TextView) finder.castView(view, R.id.tv_course_title, "field 'tvCourseTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_child_situation, "field 'tvChildSituation'");
    target.tvChildSituation = (TextView) finder.castView(view, R.id.tv_child_situation, "field 'tvChildSituation'");
    view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.img_word, "field 'imgWord'");
    target.imgWord = (ImageView) finder.castView(view, R.id.img_word, "field 'imgWord'");
  }

  @Override
  public void unbind(T target) {
    // Must clear exactly the fields assigned in bind; a field set there but not nulled here would
    // keep its view referenced after unbind.
    target.layoutContainer = null;
    target.tvCourseTitle = null;
    target.tvChildSituation = null;
    target.recyclerView = null;
    target.imgWord = null;
  }
}
