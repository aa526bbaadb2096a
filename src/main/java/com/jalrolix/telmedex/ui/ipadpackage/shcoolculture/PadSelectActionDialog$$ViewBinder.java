/*
 * Wires the views of a `PadSelectActionDialog` from an inflated layout. `bind` looks up each id in
 * `source`, casts it and stores it in the matching package-private field. `unbind` clears those
 * same fields. The three arrays are filled in a fixed order, and the dialog relies on that order:
 * it reads the arrays by index and pairs each index with a filter code.
 */
package com.jalrolix.telmedex.ui.ipadpackage.shcoolculture;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PadSelectActionDialog$$ViewBinder<T extends PadSelectActionDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is a required one, so a layout missing any of these ids fails here instead of
   * leaving a null field for the dialog to hit later. The description string only names the field
   * in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_header_read_state, "field 'tvHeaderReadState'");
    target.tvHeaderReadState = (TextView) finder.castView(view, R.id.tv_header_read_state, "field 'tvHeaderReadState'");
    view = finder.findRequiredView(source, R.id.ll_read_state, "field 'llReadState'");
    target.llReadState = (LinearLayout) finder.castView(view, R.id.ll_read_state, "field 'llReadState'");
    view = finder.findRequiredView(source, R.id.tv_book_return_date, "field 'tvBookReturnDate'");
    target.tvBookReturnDate = (TextView) finder.castView(view, R.id.tv_book_return_date, "field 'tvBookReturnDate'");
    view = finder.findRequiredView(source, R.id.ll_return_date, "field 'llReturnDate'");
    target.llReturnDate = (LinearLayout) finder.castView(view, R.id.ll_return_date, "field 'llReturnDate'");
    view = finder.findRequiredView(source, R.id.tv_header_book_type, "field 'tvHeaderBookType'");
    target.tvHeaderBookType = (TextView) finder.castView(view, R.id.tv_header_book_type, "field 'tvHeaderBookType'");
    view = finder.findRequiredView(source, R.id.btn_reset, "field 'btnReset'");
    target.btnReset = (TextView) finder.castView(view, R.id.btn_reset, "field 'btnReset'");
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish'");
    target.btnFinish = (TextView) finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
    view = finder.findRequiredView(source, R.id.shaixuan_img, "field 'shaixuan_img'");
    target.shaixuan_img = (ImageView) finder.castView(view, R.id.shaixuan_img, "field 'shaixuan_img'");
    // Index order matters: 0 is `tv_read_can`, 1 is `tv_read_out_date`, 2 is `tv_not_start` and 3
    // is `tv_read_all`. The dialog maps these to codes "1", "0", "2" and "-1".
    target.state = ButterKnife.Finder.arrayOf(
        (TextView) finder.findRequiredView(source, R.id.tv_read_can, "field 'state'"),
        (TextView) finder.findRequiredView(source, R.id.tv_read_out_date, "field 'state'"),
        (TextView) finder.findRequiredView(source, R.id.tv_not_start, "field 'state'"),
        (TextView) finder.findRequiredView(source, R.id.tv_read_all, "field 'state'")
    );
    // The ids are not in numeric order: index 2 is `tv_return_date_0`, after `_1` and `_2`. The
    // dialog maps indices 0..3 to codes "0", "1", "2" and "-1".
    target.host = ButterKnife.Finder.arrayOf(
        (TextView) finder.findRequiredView(source, R.id.tv_return_date_1, "field 'host'"),
        (TextView) finder.findRequiredView(source, R.id.tv_return_date_2, "field 'host'"),
        (TextView) finder.findRequiredView(source, R.id.tv_return_date_0, "field 'host'"),
        (TextView) finder.findRequiredView(source, R.id.tv_return_all, "field 'host'")
    );
    // Only three entries here. Index 0 maps to code "1", index 1 to "0" and index 2, the "all"
    // option, to "-1".
    target.isJoin = ButterKnife.Finder.arrayOf(
        (TextView) finder.findRequiredView(source, R.id.tv_join, "field 'isJoin'"),
        (TextView) finder.findRequiredView(source, R.id.tv_no_join, "field 'isJoin'"),
        (TextView) finder.findRequiredView(source, R.id.tv_join_all, "field 'isJoin'")
    );
  }

  /**
   * Nulls every field that `bind` set, including the three arrays, so the fragment holds no views
   * after its view is torn down.
   */
  @Override public void unbind(T target) {
    target.tvHeaderReadState = null;
    target.llReadState = null;
    target.tvBookReturnDate = null;
    target.llReturnDate = null;
    target.tvHeaderBookType = null;
    target.btnReset = null;
    target.btnFinish = null;
    target.shaixuan_img = null;
    target.state = null;
    target.host = null;
    target.isJoin = null;
  }
}
