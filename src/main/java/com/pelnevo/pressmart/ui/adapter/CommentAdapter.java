/*
 * Fills rows of the comment layout from CommentBean items in the data list inherited from
 * WxBaseAdapter, showing avatar, name, star score, decoded comment text and formatted creation
 * time.
 */
package com.pelnevo.pressmart.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pelnevo.pressmart.R;
import com.pelnevo.pressmart.bean.CommentBean;
import com.pelnevo.pressmart.utils.GlideUtils;
import com.pelnevo.pressmart.utils.Utils;

import java.net.URLDecoder;

public class CommentAdapter extends WxBaseAdapter<CommentBean> {

    private Context mContext;

    public CommentAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.pelnevo_item_comment_recycler, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        // getCover is passed to loadHeadPic as the whole URL, with no prefix added.
        GlideUtils.loadHeadPic(mContext, data.get(position).getCover(), viewHolder.mHeadImg);
        viewHolder.mNameTv.setText(data.get(position).getName());
        viewHolder.mRatingBar.setRating(data.get(position).getScore());

        // The text is read as URL-encoded UTF-8, so "%20" and "+" become spaces. A malformed
        // escape such as "%zz" or a null text throws, and the catch then shows an empty string
        // instead.
        try {
            viewHolder.mContentTv.setText(URLDecoder.decode(data.get(position).getInfo(), "UTF-8"));
        } catch (Exception e) {
            viewHolder.mContentTv.setText("");
        }

        // Appending an empty string turns the creation date into the String that formatStampTime
        // takes.
        viewHolder.mDateTv.setText(Utils.formatStampTime(data.get(position).getCreatedate() + ""));
    }

    /**
     * Holds the five row views, found once when the row is inflated.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mHeadImg;
        TextView mNameTv;
        RatingBar mRatingBar;
        TextView mDateTv;
        TextView mContentTv;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            mHeadImg = (ImageView) itemView.findViewById(R.id.iv_head);
            mNameTv = (TextView) itemView.findViewById(R.id.tv_name);
            mRatingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
            mDateTv = (TextView) itemView.findViewById(R.id.tv_date);
            mContentTv = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
