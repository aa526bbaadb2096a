/*
 * Fills each grid cell of the homework notice list from a PadWorkNoticeObj. The subject name, work
 * title and content are URL-decoded as UTF-8 before display, while the answer time frame is shown
 * as received. For example, a title "Unit%201+Review" is shown as "Unit 1 Review".
 */
package com.jalrolix.telmedex.ui.ipadpackage.homeworknotice;

import android.support.annotation.Nullable;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.ipadpackage.obj.PadWorkNoticeObj;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.SubjectObj;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class PadHomeWorkNoticeTeachAdapter extends BaseQuickAdapter<PadWorkNoticeObj, BaseViewHolder> {

    public PadHomeWorkNoticeTeachAdapter(int layoutResId, @Nullable List<PadWorkNoticeObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PadWorkNoticeObj item) {
        // A null item sets no text on the holder.
        if (item != null) {
            SubjectObj subjectObj = item.getSubject();
            if (subjectObj != null) {
                // The subject is decoded in its own try block, so a failure here does not skip the
                // title and content below. Java always supports UTF-8, so this catch is not
                // reached in practice.
                try {
                    holder.setText(R.id.tv_subject, URLDecoder.decode(subjectObj.getSubjectName(), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            try {
                holder.setText(R.id.tv_subjectName, URLDecoder.decode(item.getWorkTitle(), "utf-8"));
                // The content view's id comes from the com.dovar.dtoast R class, so the item
                // layout must contain a view with that id.
                holder.setText(com.dovar.dtoast.R.id.tv_content, URLDecoder.decode(item.getContent().getHomeWorkContent(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Not decoded, unlike the three fields above.
            holder.setText(R.id.tv_answerTime_frame, item.getAnswerTimeFrame());
        }
    }
}
