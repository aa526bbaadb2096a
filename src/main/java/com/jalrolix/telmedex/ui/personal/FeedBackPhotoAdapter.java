/*
 * Shows the chosen feedback photos as grid cells, one ImgObj per cell, each loaded by Glide from
 * the item's Uri. The adapter keeps the list it is given rather than a copy. That lets an activity
 * append to the same list and call notifyDataSetChanged to show new photos. A null list is
 * replaced by a new empty one.
 */
package com.jalrolix.telmedex.ui.personal;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.bumptech.glide.Glide;
import com.github.lorrovia.widget.ratioview.RatioImageView;
import com.library.model.base.ImgObj;

import java.util.ArrayList;

public class FeedBackPhotoAdapter extends RecyclerView.Adapter<FeedBackPhotoAdapter.ViewHolderPhoto> {
    /**
     * Public so the activities can read it at submit time and upload exactly the photos shown.
     * getItemCount also reports its size to maxPhoto.
     */
    public ArrayList<ImgObj> arrayList;
    Context context;

    public FeedBackPhotoAdapter(Context mContext, ArrayList<ImgObj> listData) {
        this.context = mContext;
        if (listData == null) {
            this.arrayList = new ArrayList<>();
        } else {
            this.arrayList = listData;
        }
    }

    @Override
    public ViewHolderPhoto onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_feedback_photo, null, false);
        return new ViewHolderPhoto(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderPhoto holder, final int position) {
        // The Uri's string form is what Glide loads. fitCenter scales the whole image to fit
        // inside the cell.
        String url = arrayList.get(position).getUri().toString();
        holder.ivPhoto.setImageResource(R.drawable.selector_homework_editor_selected_photo);
        Glide.with(context).load(url).fitCenter().into(holder.ivPhoto);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Binds ivPhoto in its constructor, so onBindViewHolder can use the field directly on every
     * holder it receives.
     */
    static class ViewHolderPhoto extends RecyclerView.ViewHolder {
        @Bind(R.id.ivPhoto)
        RatioImageView ivPhoto;

        public ViewHolderPhoto(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
