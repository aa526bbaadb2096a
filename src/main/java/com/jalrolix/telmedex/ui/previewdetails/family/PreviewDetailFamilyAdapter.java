/*
 * Binds the flat rows of MyPreviewEntity: headers show their date, and exercises show subject,
 * decoded title and a preview-state badge whose text and background both follow the state.
 */
package com.jalrolix.telmedex.ui.previewdetails.family;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PreviewDetailFamilyAdapter extends BaseSectionQuickAdapter<MyPreviewEntity, BaseViewHolder> {
    public PreviewDetailFamilyAdapter(int layoutResId, int sectionHeadResId, List<MyPreviewEntity> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder baseViewHolder, MyPreviewEntity myPreviewEntity) {

        // Both formats use the same pattern, so a parsable header is shown again with zero-padded
        // month and day; one that fails to parse leaves the view's previous text.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        Date doDate;
        String startTime = myPreviewEntity.header;

        try {
            doDate = sdf2.parse(startTime);
            String dateString = sdf.format(doDate);
            baseViewHolder.setText(R.id.tv_previewTime, dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyPreviewEntity myPreviewEntity) {
        PreviewExercisesObj previewExercisesObj = myPreviewEntity.t;
        baseViewHolder.setText(R.id.tv_previewlassName, previewExercisesObj.getExerciseSubject());
        try {
            // URLDecoder turns %XX sequences and + signs in the title back into characters.
            baseViewHolder.setText(R.id.tv_previewUnitName, URLDecoder.decode(previewExercisesObj.getExerciseTitle(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // State 0 gets the first label with a red background; any other value gets the second with
        // green.
        baseViewHolder.setText(R.id.tv_previewState, previewExercisesObj.getPreviewState() == 0 ? "未预习" : "已预习");
        baseViewHolder.setBackgroundRes(R.id.tv_previewState, previewExercisesObj.getPreviewState() == 0 ? R.drawable.selector_common_preview_red : R.drawable.selector_common_preview_green);
    }
}
