/*
 * Binds a list of MediaStoreBucket albums to rows that show a cover, a name and a photo count.
 * setListData only swaps the list reference, so the caller has to notify the adapter before the
 * rows change. Clicks are not handled here: each row carries its album as a tag for the page's
 * click handler to read.
 */
package com.jalrolix.telmedex.ui.selectphoto;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalrolix.telmedex.support.widget.photo.MediaStoreBucket;
import com.jalrolix.telmedex.teacher.R;

import java.util.List;

/**
 * 相册列表：封面、名称和照片数。每行以 R.string.tag_obj 带上它的相册，点按时由布局的
 * android:onClick 交给页面的 clickAlbum(View)。
 */
public class PhotoBucketAdapter extends RecyclerView.Adapter<PhotoBucketAdapter.BucketHolder> {

    private final Context context;
    /**
     * Not final and may be null, in which case getItemCount reports zero rows.
     */
    private List<MediaStoreBucket> listData;

    public PhotoBucketAdapter(Context context, List<MediaStoreBucket> listData) {
        this.context = context;
        this.listData = listData;
    }

    public void setListData(List<MediaStoreBucket> listData) {
        this.listData = listData;
    }

    @Override
    public BucketHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BucketHolder(LayoutInflater.from(context).inflate(R.layout.item_photo_bucket, parent, false));
    }

    @Override
    public void onBindViewHolder(BucketHolder holder, int position) {
        MediaStoreBucket bucket = listData.get(position);
        // Keyed by R.string.tag_obj so the click handler can read the album back from the row;
        // rebinding a recycled row replaces it with the new album.
        holder.itemView.setTag(R.string.tag_obj, bucket);
        holder.tvName.setText(bucket.getName());
        // A count of 12 shows as "12张".
        holder.tvCount.setText(String.format("%s张", bucket.getCount()));
        // centerCrop fills the cover view and trims the edges instead of letterboxing.
        Glide.with(context).load(bucket.getCoverPath()).centerCrop().into(holder.ivCover);
    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    /**
     * Looks up the three views once per inflated row so binding does not repeat findViewById.
     */
    static class BucketHolder extends RecyclerView.ViewHolder {
        final ImageView ivCover;
        final TextView tvName;
        final TextView tvCount;

        BucketHolder(View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvCount = (TextView) itemView.findViewById(R.id.tv_count);
        }
    }
}
