/*
 * Wires the four views of the difficulty dialog to its fields by id, using findRequiredView to
 * look each one up and castView to convert it to the field's type; the quoted field names label
 * the lookups. Unbinding clears the same four fields so the fragment holds no views once they are
 * destroyed.
 */
package com.jalrolix.telmedex.ui.publishtest.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PickDifficultyDialog$$ViewBinder<T extends PickDifficultyDialog> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.recycler_difficulty, "field 'rvDifficulty'");
        target.rvDifficulty = (RecyclerView) finder.castView(view, R.id.recycler_difficulty, "field 'rvDifficulty'");
        view = (View) finder.findRequiredView(source, R.id.recycler_type, "field 'rvType'");
        target.rvType = (RecyclerView) finder.castView(view, R.id.recycler_type, "field 'rvType'");
        view = (View) finder.findRequiredView(source, R.id.btn_reset, "field 'btnReset'");
        target.btnReset = (Button) finder.castView(view, R.id.btn_reset, "field 'btnReset'");
        view = (View) finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish'");
        target.btnFinish = (Button) finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
    }

    @Override
    public void unbind(T target) {
        target.rvDifficulty = null;
        target.rvType = null;
        target.btnReset = null;
        target.btnFinish = null;
    }
}
