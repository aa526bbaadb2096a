/*
 * Binds each StudentPreviewObj to one student row in the preview list. The student's name goes
 * into the name text, and the finish time is reformatted into a completion-date label. The avatar
 * URL is loaded with Glide. The owning activity swaps in the submitted or unsubmitted members and
 * sets a type flag through setType.
 */
package com.jalrolix.telmedex.ui.previewdetails.teach;

import android.widget.ImageView;

import com.jalrolix.telmedex.teacher.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.StudentPreviewObj;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PreviewContentAdapter extends BaseQuickAdapter<StudentPreviewObj, BaseViewHolder> {

    /**
     * The activity sets this through setType: 1 when it shows the submitted group, 0 when it shows
     * the unsubmitted group.
     */
    int type = 0;

    public PreviewContentAdapter(int layoutResId, List<StudentPreviewObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, StudentPreviewObj stuStateObjs) {
        baseViewHolder.setText(R.id.tv_stu_name,stuStateObjs.getName());
        // The finish time is expected as a full "yyyy-MM-dd HH:mm:ss" string; a new formatter is
        // built for every row bound.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String startTime = stuStateObjs.getFinishTime();
        // A null or empty finish time skips parsing altogether and goes straight to the label.
        if(startTime==null || startTime.equals("")){
            baseViewHolder.setText(R.id.tv_completeDate, "完成时间：" + startTime);
        }else{
            try {
                Date start = sdf.parse(startTime);
                // The output pattern keeps only month, day, hour and minute, dropping the year and
                // seconds; if parsing fails, no text is set, so a recycled row keeps its previous
                // label.
                SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd HH:mm");
                String s = sdf1.format(start);
                baseViewHolder.setText(R.id.tv_completeDate, "完成时间：" + s);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The completion label is hidden on every row after its text has been set above.
        baseViewHolder.setVisible(R.id.tv_completeDate,false);
        ImageView imageView = baseViewHolder.getView(R.id.iv_header_icon);
        // If the avatar fails to load, Glide shows the launcher mipmap from the other R class.
        Glide.with(mContext).load(stuStateObjs.getAvatar()).error(com.velbelia.smarthomews.R.mipmap.ic_launcher).into(imageView);
    }

    public void setType(int type) {
        this.type = type;
    }

}
