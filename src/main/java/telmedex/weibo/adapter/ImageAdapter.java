/*
 * Binds a list of image URLs into grid cells, loading each into the cell's iv_1 view with Glide.
 * Tapping a cell opens the full-size picture screen with the tapped URL and the whole list.
 */
package telmedex.weibo.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telmedex.weibo.R;
import com.drararo.selectfile.BigPictureActivity;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * When true, convert center-crops each image; when false, which is the default, it scales the
     * image to fit inside the view.
     */
    public boolean fitCenter = false;

    public ImageAdapter(List<String> datas) {
        super(R.layout.item_grid_image, datas);
    }

    public void setFitCenter(boolean fitCenter) {
        this.fitCenter = fitCenter;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final String url) {
        ImageView iv = baseViewHolder.getView(R.id.iv_1);
        if (fitCenter) {
            Glide.with(mContext).load(url).centerCrop().into(iv);
        } else {
            Glide.with(mContext).load(url).fitCenter().into(iv);
        }

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list given to the constructor must be an ArrayList, or this cast throws
                // ClassCastException when the cell is tapped.
                BigPictureActivity.start(mContext, url, (ArrayList<String>) mData);
            }
        });
    }
}
