/*
 * Butter Knife binder for SelectActionDialog. It looks up each annotated view in the inflated
 * layout, assigns it to the dialog's fields, and nulls them again on unbind. The dialog's
 * index-based selection code relies on the array orders fixed here.
 */
package com.jalrolix.telmedex.ui.shcoolculture.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.jalrolix.telmedex.teacher.R;

public class SelectActionDialog$$ViewBinder<T extends SelectActionDialog> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks the id.
    // castView then casts the found view to the field's type.
    view = finder.findRequiredView(source, R.id.tv_header_read_state, "field 'tvHeaderReadState'");
    target.tvHeaderReadState = finder.castView(view, R.id.tv_header_read_state, "field 'tvHeaderReadState'");
    view = finder.findRequiredView(source, R.id.ll_read_state, "field 'llReadState'");
    target.llReadState = finder.castView(view, R.id.ll_read_state, "field 'llReadState'");
    view = finder.findRequiredView(source, R.id.tv_book_return_date, "field 'tvBookReturnDate'");
    target.tvBookReturnDate = finder.castView(view, R.id.tv_book_return_date, "field 'tvBookReturnDate'");
    view = finder.findRequiredView(source, R.id.ll_return_date, "field 'llReturnDate'");
    target.llReturnDate = finder.castView(view, R.id.ll_return_date, "field 'llReturnDate'");
    view = finder.findRequiredView(source, R.id.tv_header_book_type, "field 'tvHeaderBookType'");
    target.tvHeaderBookType = finder.castView(view, R.id.tv_header_book_type, "field 'tvHeaderBookType'");
    view = finder.findRequiredView(source, R.id.btn_reset, "field 'btnReset'");
    target.btnReset = finder.castView(view, R.id.btn_reset, "field 'btnReset'");
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish'");
    target.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
    // The order fixes the index meaning: state[0] is tv_read_can, state[1] is tv_read_out_date and
    // state[2] is tv_not_start.
    target.state = Finder.arrayOf(
        finder.<TextView>findRequiredView(source, R.id.tv_read_can, "field 'state'"),
        finder.<TextView>findRequiredView(source, R.id.tv_read_out_date, "field 'state'"),
        finder.<TextView>findRequiredView(source, R.id.tv_not_start, "field 'state'"));
    // The ids are not in numeric order: host[0] is tv_return_date_1, host[1] is tv_return_date_2
    // and host[2] is tv_return_date_0.
    target.host = Finder.arrayOf(
        finder.<TextView>findRequiredView(source, R.id.tv_return_date_1, "field 'host'"),
        finder.<TextView>findRequiredView(source, R.id.tv_return_date_2, "field 'host'"),
        finder.<TextView>findRequiredView(source, R.id.tv_return_date_0, "field 'host'"));
    // isJoin[0] is the joined option and isJoin[1] is the not-joined option.
    target.isJoin = Finder.arrayOf(
        finder.<TextView>findRequiredView(source, R.id.tv_join, "field 'isJoin'"),
        finder.<TextView>findRequiredView(source, R.id.tv_no_join, "field 'isJoin'"));
  }

  /**
   * Clearing every bound field means the dialog keeps no references to views once its view is
   * destroyed.
   */
  @Override public void unbind(T target) {
    target.tvHeaderReadState = null;
    target.llReadState = null;
    target.tvBookReturnDate = null;
    target.llReturnDate = null;
    target.tvHeaderBookType = null;
    target.btnReset = null;
    target.btnFinish = null;
    target.state = null;
    target.host = null;
    target.isJoin = null;
  }
}
