/*
 * Fills one list row per PreviewExercise with its subject, title and time, and styles the row by a
 * preview state fixed at construction. State 0 uses a blue-stroked subject background and one
 * label text. Any other state uses a red-stroked background and the other label text, and state 1
 * also turns the subject text red.
 */
package com.jalrolix.telmedex.ui.previewdetails.child;

import android.support.v4.content.ContextCompat;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.okhttp.model.PreviewExercise;

import java.util.List;

public class PreviewDetailChildAdapter extends BaseQuickAdapter<PreviewExercise, BaseViewHolder> {
    /**
     * Set only by the three-argument constructor; the two-argument constructor leaves it at 0.
     */
    private int previewState;

    public PreviewDetailChildAdapter(int layoutResId, List<PreviewExercise> data) {
        super(layoutResId, data);
    }

    public PreviewDetailChildAdapter(int layoutResId, List<PreviewExercise> data, int previewState) {
        super(layoutResId, data);
        this.previewState = previewState;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PreviewExercise previewExercise) {
        baseViewHolder.setText(R.id.tv_exercise_subject, previewExercise.getExerciseSubject());
        // The text colour is set only for state 1 and is never reset. All rows share one
        // previewState, so recycled rows stay consistent.
        if (previewState == 1) {
            baseViewHolder.setTextColor(R.id.tv_exercise_subject, ContextCompat.getColor(mContext, com.veldero.R.color.red));
        }
        baseViewHolder.setText(R.id.tv_msg, previewState == 0 ? "布置时间：" : "完成时间：");
        baseViewHolder.setBackgroundRes(R.id.tv_exercise_subject, previewState == 0 ? com.veldero.R.drawable.selector_blue_stroke_bg : R.drawable.selector_red_stroke_bg);
        baseViewHolder.setText(R.id.tv_exercise_title, previewExercise.getExerciseTitle());
        baseViewHolder.setText(R.id.tv_create_time, previewExercise.getPreviewCreateTime());
    }
}
