/*
 * Fills the related-recommendations list on a book detail page. pageType picks which BookBean
 * fields are used: the digital-textbook value reads name, digital cover prefix plus cover and
 * code. Any other value reads title, share prefix plus cover URL and book id. A click opens the
 * matching detail activity for that book, then finishes the current activity.
 */
package com.pelnevo.pressmart.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevo.pressmart.R;
import com.pelnevo.pressmart.bean.BookBean;
import com.pelnevo.pressmart.ui.activity.DigitalBookDetailsActivity;
import com.pelnevo.pressmart.ui.activity.EbookDetailsActivity;
import com.pelnevo.pressmart.utils.GlideUtils;

/**
 * 相关推荐：点击打开推荐书籍的详情并关闭当前详情页
 */
public class RecommendAdapter extends WxBaseAdapter<BookBean> {

    private Context mContext;
    /**
     * Only an exact match with the digital-textbook title string selects the digital fields; every
     * other value, including null, takes the e-book branch.
     */
    private String pageType;

    public RecommendAdapter(Context context, String pageType) {
        this.mContext = context;
        this.pageType = pageType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.pelnevo_item_recommend_recycler, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        if ("数字教材".equals(pageType)) {
            holder.mNameTv.setText(data.get(position).getName());
            // The prefix and path are joined without checks, so a null part becomes the text
            // "null" inside the URL.
            GlideUtils.loadBookPic(mContext, data.get(position).getShareUrlForDigitalCover() + data.get(position).getCover(), holder.mPicImg);
        } else {
            holder.mNameTv.setText(data.get(position).getTitle());
            GlideUtils.loadBookPic(mContext, data.get(position).getShareUrl() + data.get(position).getCoverurl(), holder.mPicImg);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if ("数字教材".equals(pageType)) {
                    intent = new Intent(mContext, DigitalBookDetailsActivity.class);
                    intent.putExtra("intent_book_id", data.get(position).getCode());
                } else {
                    intent = new Intent(mContext, EbookDetailsActivity.class);
                    intent.putExtra("intent_book_id", data.get(position).getBookId());
                }
                // mContext must be an Activity because of the casts that follow. Finishing the
                // current detail page stops the back stack growing with each recommendation
                // tapped.
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.pelnevo_page_from_right, R.anim.pelnevo_page_to_left);
                ((Activity) mContext).finish();
            }
        });
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mPicImg;
        TextView mNameTv;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            mPicImg = (ImageView) itemView.findViewById(R.id.iv_pic);
            mNameTv = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
