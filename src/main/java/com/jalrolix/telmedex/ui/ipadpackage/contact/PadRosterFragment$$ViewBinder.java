/*
 * Connects the roster fragment's annotated view fields to its inflated layout. bind looks up each
 * of the seven views by id and stores it in the matching field, and unbind sets the same seven
 * fields back to null. bind must run before the fragment uses any of these fields.
 */
package com.jalrolix.telmedex.ui.ipadpackage.contact;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PadRosterFragment$$ViewBinder<T extends com.jalrolix.telmedex.ui.ipadpackage.contact.PadRosterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout. A removed view therefore surfaces at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tvSelectMenu, "field 'tvSelectMenu'");
    target.tvSelectMenu = finder.castView(view, R.id.tvSelectMenu, "field 'tvSelectMenu'");
    view = finder.findRequiredView(source, R.id.ll_chinese, "field 'll_chinese'");
    target.ll_chinese = finder.castView(view, R.id.ll_chinese, "field 'll_chinese'");
    view = finder.findRequiredView(source, R.id.ll_math, "field 'll_math'");
    target.ll_math = finder.castView(view, R.id.ll_math, "field 'll_math'");
    view = finder.findRequiredView(source, R.id.ll_english, "field 'll_english'");
    target.ll_english = finder.castView(view, R.id.ll_english, "field 'll_english'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the fragment's references to a view tree that is being torn down.
    target.rlContent = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.tvSelectMenu = null;
    target.ll_chinese = null;
    target.ll_math = null;
    target.ll_english = null;
  }
}
