/*
 * Lists image URLs in a grid-item layout, loading each one with Glide and opening the full-screen
 * viewer when tapped.
 */
package com.jalrolix.telmedex.ui.ipadpackage.interactivecommunication;

import android.view.View;
import android.widget.ImageView;

import com.jalrolix.telmedex.teacher.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PadImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public boolean fitCenter = false;
    public PadImageAdapter(List<String> data) {
        super(R.layout.item_pad_grid_imag, data);
    }

    /**
     * Takes effect only for items bound after the call; items already shown keep their scaling
     * until they are rebound.
     */
    public void setFitCenter(boolean fitCenter) {
        this.fitCenter = fitCenter;
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, String imgUrl) {
        ImageView imageView = baseViewHolder.getView(R.id.iv_1);

        if (fitCenter) {
            Glide.with(mContext).load(imgUrl).centerCrop().into(imageView);
        } else {
            Glide.with(mContext).load(imgUrl).fitCenter().into(imageView);
        }


        // A tap passes the tapped URL and the adapter's whole data list, so the viewer pages
        // through every image and opens on the first entry equal to that URL.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //全屏
                PadBigPictureActivity.start(mContext, imgUrl, (ArrayList<String>) mData);
            }
        });
    }

}
