/*
 * Binds each LessonPeriods item to one item_child_content row, showing its subject, chapter title
 * and creation day, and a marker when the item is flagged as new. The base adapter calls convert
 * once for each row it binds.
 */
package com.jalrolix.telmedex.ui.previewdetails.child;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.okhttp.model.LessonPeriods;

import java.util.List;

import telmedex.weibo.DateFormatUtil;

public class ContentAdapter extends BaseQuickAdapter<LessonPeriods, BaseViewHolder> {
    private Context context;
    private Callback callBack;
    private RecyclerView recyclerView;

    /**
     * Leaves context and callBack null; only the layout id and the list reach the base adapter.
     */
    public ContentAdapter(int layoutResId, List<LessonPeriods> data) {
        super(layoutResId, data);
    }

    public ContentAdapter(Context context, List<LessonPeriods> data, Callback callBack) {
        super(R.layout.item_child_content, data);
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, LessonPeriods item) {
        helper.setText(R.id.tv_exercise_subject, item.getSubjectName());
        helper.setText(R.id.tv_msg, "布置时间：");

        // createDate is first parsed into a timestamp because timeStampToDay takes a long rather
        // than the raw date value.
        long date = DateFormatUtil.transToDate(item.getCreateDate());
        helper.setBackgroundRes(R.id.tv_exercise_subject, com.veldero.R.drawable.selector_blue_stroke_bg);

        helper.setText(R.id.tv_exercise_title, item.getChapterTitle());
        helper.setText(R.id.tv_create_time, DateFormatUtil.timeStampToDay(date));
        // The marker shows only when isNew equals "0" exactly; null or any other value hides it.
        helper.setVisible(R.id.iv_read_msg, "0".equals(item.getIsNew()));
    }
}
