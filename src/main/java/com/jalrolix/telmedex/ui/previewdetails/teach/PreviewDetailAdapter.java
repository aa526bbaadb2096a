package com.jalrolix.telmedex.ui.previewdetails.teach;

import android.text.TextUtils;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.PreviewDetailTeachObj;

import java.util.List;

/**
 * Binds each PreviewDetailTeachObj to one preview row: exercise title, creation time, finished and
 * total member counts, and an optional subject label.
 */
public class PreviewDetailAdapter extends BaseQuickAdapter<PreviewDetailTeachObj, BaseViewHolder> {
    public PreviewDetailAdapter(List<PreviewDetailTeachObj> data) {
        super(R.layout.item_preview_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PreviewDetailTeachObj previewDetailTeachObj) {
        baseViewHolder.setText(R.id.tv_previewUnitName, previewDetailTeachObj.getExerciseTitle());
        baseViewHolder.setText(R.id.tv_createDate, previewDetailTeachObj.getPreviewCreateTime());
        // Prepending "" turns the counts into text; 12 finished of 40 shows 12 and 40.
        baseViewHolder.setText(R.id.tv_previewCount, "" + previewDetailTeachObj.getFinishMemberNum());
        baseViewHolder.setText(R.id.tv_previewCount_All, "" + previewDetailTeachObj.getClassMemberNum());
        // The subject label is shown only for a non-empty subject. Both branches set visibility
        // explicitly, so a recycled row never keeps another row's subject state.
        if(!TextUtils.isEmpty(previewDetailTeachObj.getSubject())){
            baseViewHolder.setVisible(R.id.tv_subjectName,true);
            baseViewHolder.setText(R.id.tv_subjectName,previewDetailTeachObj.getSubject());
        }else{
            baseViewHolder.setVisible(R.id.tv_subjectName,false);
        }
    }
}
