/*
 * Looks up each view that ExamAdapter.ViewHolder declares by its resource id inside the row view,
 * casts it to the field's type and stores it in the holder. ButterKnife.bind, called from the
 * holder's constructor, reaches bind here, and unbind releases the same fields.
 */
package com.jalrolix.telmedex.ui.onlinetest.adapters;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class ExamAdapter$ViewHolder$$ViewBinder<T extends ExamAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the row layout, and the quoted field
        // name appears in that error, so every one of these views must exist in item_exam_detail.
        view = finder.findRequiredView(source, R.id.et_my_answer, "field 'etAnswer'");
        target.etAnswer = finder.<EditText>castView(view, R.id.et_my_answer, "field 'etAnswer'");
        view = finder.findRequiredView(source, R.id.img_upload_photo, "field 'imgUpload'");
        // The upload control is cast to TextView despite its name, so the layout must declare it
        // as a TextView or one of its subclasses.
        target.imgUpload = finder.<TextView>castView(view, R.id.img_upload_photo, "field 'imgUpload'");
        // The delete icon id comes from another module's R class, matching the @Bind on imgDelete.
        view = finder.findRequiredView(source, com.telmedex.weibo.R.id.iv_delete, "field 'imgDelete'");
        target.imgDelete = finder.<ImageView>castView(view, com.telmedex.weibo.R.id.iv_delete, "field 'imgDelete'");
        view = finder.findRequiredView(source, R.id.img_display, "field 'imgDisplay'");
        target.imgDisplay = finder.<ImageView>castView(view, R.id.img_display, "field 'imgDisplay'");
        view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
        target.tvCount = finder.<TextView>castView(view, R.id.tv_count, "field 'tvCount'");
        view = finder.findRequiredView(source, R.id.layout_answer, "field 'layoutAnswer'");
        target.layoutAnswer = finder.<LinearLayout>castView(view, R.id.layout_answer, "field 'layoutAnswer'");
        view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
        target.tvMsg = finder.<TextView>castView(view, R.id.tv_msg, "field 'tvMsg'");
        view = finder.findRequiredView(source, R.id.tv_solve, "field 'tvSolve'");
        target.tvSolve = finder.<TextView>castView(view, R.id.tv_solve, "field 'tvSolve'");
        view = finder.findRequiredView(source, R.id.tv_most_one, "field 'tvMostOne'");
        target.tvMostOne = finder.<TextView>castView(view, R.id.tv_most_one, "field 'tvMostOne'");
    }

    @Override
    public void unbind(T target) {
        // Every field assigned in bind is nulled here, so the holder stops referring to the row's
        // views once it is unbound.
        target.etAnswer = null;
        target.imgUpload = null;
        target.imgDelete = null;
        target.imgDisplay = null;
        target.tvCount = null;
        target.layoutAnswer = null;
        target.tvMsg = null;
        target.tvSolve = null;
        target.tvMostOne = null;
    }
}
