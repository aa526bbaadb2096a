/*
 * Binds each Resource to a grid cell: convert writes the name into the text view and picks a
 * bundled icon from the URL's suffix, which Glide loads into the ratio image view.
 */
package com.jalrolix.telmedex.ui.previewdetails.child;

import com.jalrolix.telmedex.teacher.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.lorrovia.widget.ratioview.RatioImageView;

import java.util.List;

public class LearnResourceAdapter extends BaseQuickAdapter<Resource, BaseViewHolder> {

    /**
     * The layout must contain the tv_resource_name text view and the iv_resource_img
     * RatioImageView that convert looks up.
     */
    public LearnResourceAdapter(int layoutResId, List<Resource> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Resource item) {
        helper.setText(R.id.tv_resource_name, item.getResourceName());
        // The URL must not be null here. An unmatched extension clears the image, so a recycled
        // row does not keep an earlier item's icon.
        if (item.getResourceUrl().endsWith(".doc")) {
            loadPic(R.mipmap.ic_doc, (RatioImageView) helper.getView(R.id.iv_resource_img));
        }  else if (item.getResourceUrl().endsWith(".docx")) {
            loadPic(R.mipmap.ic_docx, (RatioImageView) helper.getView(R.id.iv_resource_img));
        } else if (item.getResourceUrl().endsWith(".ppt")) {
            loadPic(R.mipmap.ic_ppt, (RatioImageView) helper.getView(R.id.iv_resource_img));
        } else if (item.getResourceUrl().endsWith(".pptx")) {
            loadPic(R.mipmap.ic_pptx, (RatioImageView) helper.getView(R.id.iv_resource_img));
        } else if (item.getResourceUrl().endsWith(".txt")) {
            loadPic(R.mipmap.ic_txt, (RatioImageView) helper.getView(R.id.iv_resource_img));
        } else {
            Glide.with(mContext).load((Integer) null).into((RatioImageView) helper.getView(R.id.iv_resource_img));
        }
    }

    /**
     * The argument is a drawable resource id, not a file path; Glide loads it into the given view.
     */
    private void loadPic(int path, RatioImageView imageView) {
        Glide.with(mContext).load(path).into(imageView);
    }

}
