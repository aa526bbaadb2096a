/*
 * Fills a sectioned list of preview entities with fixed text. Header rows get no binding, and each
 * item row gets a constant subtitle and an empty title whatever the entity holds. Header and item
 * rows use the same layout, and the getItemCount override limits how many rows appear.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.adapter;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.previewdetails.family.MyPreviewEntity;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

public class PadResourceCentersjjfkItemFragmentAdapter  extends BaseSectionQuickAdapter<MyPreviewEntity, BaseViewHolder> {

    public PadResourceCentersjjfkItemFragmentAdapter(ArrayList<MyPreviewEntity> data) {
        super(R.layout.fragment_center_resource_jxsck_item_fragment_adapter_pad, R.layout.fragment_center_resource_jxsck_item_fragment_adapter_pad, data);


    }

    @Override
    protected void convertHead(BaseViewHolder helper, MyPreviewEntity item) {

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyPreviewEntity workNoticeObj) {
        try {
            // URLDecoder.decode returns these strings unchanged because they hold no percent
            // escapes or plus signs, and UTF-8 is always supported, so the catch never runs in
            // practice.
            baseViewHolder.setText(R.id.txt_subTitle,URLDecoder.decode("小学 三年级 语文","utf-8"));
        } catch (UnsupportedEncodingException e) {
        }
        try {
            baseViewHolder.setText(R.id.txt_title,URLDecoder.decode("","utf-8"));
        } catch (UnsupportedEncodingException e) {
        }
    }

    @Override
    public int getItemCount() {
        // Row count is capped at seven, and never exceeds what the list holds.
        return Math.min(7, super.getItemCount());
    }
}
