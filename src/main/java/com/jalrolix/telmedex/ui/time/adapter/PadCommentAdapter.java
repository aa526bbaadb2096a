/*
 * Binds comment records to rows showing an avatar, name, star rating, decoded comment text and
 * formatted creation time. Each bind reads the record at the adapter position from the inherited
 * data list.
 */
package com.jalrolix.telmedex.ui.time.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.time.bean.PadCommentBean;
import com.pelnevo.pressmart.ui.adapter.WxBaseAdapter;
import com.pelnevo.pressmart.utils.GlideUtils;
import com.pelnevo.pressmart.utils.Utils;

import java.net.URLDecoder;

public class PadCommentAdapter extends WxBaseAdapter<PadCommentBean> {
    private Context mContext;

    /**
     * constructor
     */
    public PadCommentAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.pelnevo_item_comment_recycler, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // The avatar goes through loadHeadPic rather than loadBookPic.
        GlideUtils.loadHeadPic(mContext, data.get(position).getCover(), holder.mHeadImg);
        holder.mNameTv.setText(data.get(position).getName());
        holder.mRatingBar.setRating(data.get(position).getScore());
        try {
            // The comment text is stored URL-encoded; for example, "good%20book" decodes to "good
            // book", and a plus sign becomes a space.
            holder.mContentTv.setText(URLDecoder.decode(data.get(position).getInfo(), "UTF-8"));
        } catch (Exception e) {
            // The empty string must be set explicitly, or a recycled row would keep the previous
            // comment's text.
            holder.mContentTv.setText("");
        }
        // Appending an empty string turns the timestamp into text, whatever its numeric type,
        // before it goes to formatStampTime.
        holder.mDateTv.setText(Utils.formatStampTime(data.get(position).getCreatedate() + ""));
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            mHeadImg = itemView.findViewById(R.id.iv_head);
            mNameTv = itemView.findViewById(R.id.tv_name);
            mRatingBar = itemView.findViewById(R.id.ratingBar);
            mDateTv = itemView.findViewById(R.id.tv_date);
            mContentTv = itemView.findViewById(R.id.tv_content);
        }

        ImageView mHeadImg;
        TextView mNameTv;
        RatingBar mRatingBar;
        TextView mDateTv;
        TextView mContentTv;
    }
}
