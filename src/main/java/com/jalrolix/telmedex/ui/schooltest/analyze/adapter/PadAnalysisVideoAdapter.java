/*
 * Binds AnalysisObj items into pad_item_analysis_video rows that show title and date, with an icon
 * chosen by the item's type and by whether the row's adapter position matches the stored
 * selection. The caller sets the selection through setSelectPosition and has to refresh the rows
 * itself, because the setter only stores the index.
 */
package com.jalrolix.telmedex.ui.schooltest.analyze.adapter;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.AnalysisObj;

import java.util.List;

public class PadAnalysisVideoAdapter extends BaseQuickAdapter<AnalysisObj, BaseViewHolder> {
    /**
     * -1 matches no adapter position, so no row is highlighted until a selection is set.
     */
    private int selectPosition = -1;

    public PadAnalysisVideoAdapter(List<AnalysisObj> data) {
        super(R.layout.pad_item_analysis_video,data);
    }

    public void setSelectPosition(int position) {
        this.selectPosition = position;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, AnalysisObj item) {
        // Both selected states are set explicitly because recycled holders would otherwise keep an
        // earlier row's state.
        if (selectPosition == helper.getAdapterPosition()){
            helper.getView(R.id.tv_name).setSelected(true);
            helper.getView(R.id.tv_date).setSelected(true);
        }else {
            helper.getView(R.id.tv_name).setSelected(false);
            helper.getView(R.id.tv_date).setSelected(false);
        }
        // Type "0", "1" and "2" pick the video, voice and text icon, each blue when selected and
        // gray otherwise; any other type sets no background on iv_img.
        if ("0".equals(item.getType())){
            if (selectPosition == helper.getAdapterPosition()){
                helper.setBackgroundRes(R.id.iv_img,R.mipmap.icon_analysis_video_blue);
            }else {
                helper.setBackgroundRes(R.id.iv_img,R.mipmap.icon_analysis_video_gray);
            }
        }else if ("1".equals(item.getType())){
            if (selectPosition == helper.getAdapterPosition()){
                helper.setBackgroundRes(R.id.iv_img,R.mipmap.icon_analysis_voice_blue);
            }else {
                helper.setBackgroundRes(R.id.iv_img,R.mipmap.icon_analysis_voice_gray);
            }
        }else if ("2".equals(item.getType())){
            if (selectPosition == helper.getAdapterPosition()){
                helper.setBackgroundRes(R.id.iv_img,R.mipmap.icon_analysis_text_blue);
            }else {
                helper.setBackgroundRes(R.id.iv_img,R.mipmap.icon_analysis_text_gray);
            }
        }
        helper.setText(R.id.tv_name,item.getTitle());
        helper.setText(R.id.tv_date,item.getDate());
    }
}
