package com.jalrolix.telmedex.ui.classbulletin;

import android.view.View;
import android.widget.ImageView;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.ipadpackage.interactivecommunication.PadBigPictureActivity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Shows a list of image paths and opens the tapped image full size.
 */
public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageAdapter(List<String> data) {
        super(R.layout.item_image_adapter_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String path) {
        // The image view id is looked up from the com.veldero R class, so item_image_adapter_detail
        // must contain a view with that id.
        ImageView imageView = (ImageView) helper.getConvertView().findViewById(com.veldero.R.id.image);
        Glide.with(mContext).load(path).into(imageView);
        // Each bind sets a new listener, so a recycled row opens the path it currently shows.
        imageView.setOnClickListener(v -> PadBigPictureActivity.start(helper.itemView.getContext(), path));
    }
}
