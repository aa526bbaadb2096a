/*
 * Binds the views of FragmentMessageDetailChild by id onto its package-visible fields and clears
 * them again. bind looks up each required view in the source and casts it to the field's type.
 * unbind sets the same fields back to null, so calls must pair bind before unbind.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

/**
 * T is bounded to FragmentMessageDetailChild, so the generated code can write the target's
 * package-visible view fields directly without reflection.
 */
public class FragmentMessageDetailChild$$ViewBinder<T extends FragmentMessageDetailChild> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each pair of lines finds a view and then
    // casts it into its field.
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks this id, so
    // each id listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.study_more, "field 'study_more'");
    // castView converts the found View to the field's declared type, for example TextView for
    // study_more, and uses the same description in its error when the cast fails.
    target.study_more = finder.castView(view, R.id.study_more, "field 'study_more'");
    view = finder.findRequiredView(source, R.id.answer_more, "field 'answer_more'");
    target.answer_more = finder.castView(view, R.id.answer_more, "field 'answer_more'");
    view = finder.findRequiredView(source, R.id.write_more, "field 'write_more'");
    target.write_more = finder.castView(view, R.id.write_more, "field 'write_more'");
    view = finder.findRequiredView(source, R.id.ll_kong_1, "field 'll_kong_1'");
    target.ll_kong_1 = finder.castView(view, R.id.ll_kong_1, "field 'll_kong_1'");
    view = finder.findRequiredView(source, R.id.ll_kong_2, "field 'll_kong_2'");
    target.ll_kong_2 = finder.castView(view, R.id.ll_kong_2, "field 'll_kong_2'");
    view = finder.findRequiredView(source, R.id.ll_kong_3, "field 'll_kong_3'");
    target.ll_kong_3 = finder.castView(view, R.id.ll_kong_3, "field 'll_kong_3'");
    view = finder.findRequiredView(source, R.id.study_recyclerView, "field 'study_recyclerView'");
    target.study_recyclerView = finder.castView(view, R.id.study_recyclerView, "field 'study_recyclerView'");
    view = finder.findRequiredView(source, R.id.answer_recyclerView, "field 'answer_recyclerView'");
    target.answer_recyclerView = finder.castView(view, R.id.answer_recyclerView, "field 'answer_recyclerView'");
    view = finder.findRequiredView(source, R.id.write_recyclerView, "field 'write_recyclerView'");
    target.write_recyclerView = finder.castView(view, R.id.write_recyclerView, "field 'write_recyclerView'");
    view = finder.findRequiredView(source, R.id.srLayout, "field 'srLayout'");
    target.srLayout = finder.castView(view, R.id.srLayout, "field 'srLayout'");
    view = finder.findRequiredView(source, R.id.tv_num_answer, "field 'tv_num_answer'");
    target.tv_num_answer = finder.castView(view, R.id.tv_num_answer, "field 'tv_num_answer'");
    view = finder.findRequiredView(source, R.id.tv_num_write, "field 'tv_num_write'");
    target.tv_num_write = finder.castView(view, R.id.tv_num_write, "field 'tv_num_write'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field drops the fragment's references to the destroyed view hierarchy;
    // ButterKnife.unbind in onDestroyView reaches this method.
    target.study_more = null;
    target.answer_more = null;
    target.write_more = null;
    target.ll_kong_1 = null;
    target.ll_kong_2 = null;
    target.ll_kong_3 = null;
    target.study_recyclerView = null;
    target.answer_recyclerView = null;
    target.write_recyclerView = null;
    target.srLayout = null;
    target.tv_num_answer = null;
    target.tv_num_write = null;
  }
}
