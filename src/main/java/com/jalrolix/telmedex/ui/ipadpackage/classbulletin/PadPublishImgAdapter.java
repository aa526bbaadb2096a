/*
 * Feeds a grid of picked attachments to a RecyclerView, with an extra add-photo cell after the
 * items while fewer than nine are held. The items live in the caller's list, which the constructor
 * and getData share by reference, so removals made through the delete icon show up in that same
 * list. Each row shows either an ImgObj, loaded from its uri, or any other object, loaded from its
 * string form.
 */
package com.jalrolix.telmedex.ui.ipadpackage.classbulletin;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.bumptech.glide.Glide;
import com.library.model.base.ImgObj;

import java.util.List;

public class PadPublishImgAdapter extends RecyclerView.Adapter<PadPublishImgAdapter.ViewHolder> {

    private Context mContext;
    private List<Object> data;
    private OnClickListener clickListener;

    public PadPublishImgAdapter(Context context, List<Object> imgList) {
        this.mContext = context;
        this.data = imgList;
    }

    public List<Object> getData() {
        return data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_homework_editor_photo_pad, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The extra slot after the last item is the "add photo" placeholder
        if (position == data.size()) {
            holder.ratioIvPhoto.setVisibility(View.GONE);
            holder.ivPhotoLabel.setVisibility(View.VISIBLE);
            holder.fl_ivPhotoLabel.setVisibility(View.VISIBLE);
            holder.ivDeleteLabel.setVisibility(View.GONE);
        } else {
            holder.ratioIvPhoto.setVisibility(View.VISIBLE);
            holder.ivPhotoLabel.setVisibility(View.GONE);
            holder.fl_ivPhotoLabel.setVisibility(View.GONE);
            holder.ivDeleteLabel.setVisibility(View.VISIBLE);
            // Keeps the row's item on the delete icon under the tag_obj key.
            holder.ivDeleteLabel.setTag(R.string.tag_obj, data.get(position));

            // Removes the item at the position bound here and redraws the whole list, since every
            // later row shifts down by one index.
            holder.ivDeleteLabel.setOnClickListener(view -> {
                data.remove(position);
                notifyDataSetChanged();
            });
            if (data.get(position) instanceof ImgObj) {
                Glide.with(mContext).load(((ImgObj) data.get(position)).getUri()).into(holder.ratioIvPhoto);
            } else {
                // Items other than ImgObj show a document drawable when their string cannot be
                // loaded as an image.
                Glide.with(mContext).load(data.get(position).toString()).error(com.telmedex.weibo.R.drawable.ic_doc).into(holder.ratioIvPhoto);
                Log.e("PublishImgAdapter", data.get(position).toString());
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds the placeholder slot only below nine items: 3 items give 4 rows with the last as
        // the add cell, while 9 items give 9 rows and no add cell.
        return data.size() < 9 ? data.size() + 1 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.ivPhoto)
        ImageView ratioIvPhoto;
        @Bind(R.id.ivPhotoLabel)
        ImageView ivPhotoLabel;
        @Bind(com.telmedex.weibo.R.id.iv_delete)
        ImageView ivDeleteLabel;
        @Bind(R.id.fl_ivPhotoLabel)
        FrameLayout fl_ivPhotoLabel;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnClickListener {
        void onClick(ImgObj imgObj);
    }
}
