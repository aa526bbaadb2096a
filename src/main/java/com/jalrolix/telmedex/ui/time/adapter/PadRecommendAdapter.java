/*
 * Shows recommended books as cover-and-title cells and replaces the current screen with the chosen
 * book's details page. With pageType "数字教材", rows use the name and a download-endpoint cover keyed
 * by getCover(), and taps pass getCode(). Every other page type uses the title, a share-URL cover
 * and getBookId(). The context is cast to Activity on tap, so it must be one.
 */
package com.jalrolix.telmedex.ui.time.adapter;

import android.annotation.SuppressLint;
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

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.time.activity.PadDigitalBookDetailsActivity;
import com.jalrolix.telmedex.ui.time.activity.PadEbookDetailsActivity;
import com.jalrolix.telmedex.ui.time.bean.PadBookBean;
import com.pelnevo.pressmart.ui.adapter.WxBaseAdapter;
import com.pelnevo.pressmart.utils.GlideUtils;

public class PadRecommendAdapter extends WxBaseAdapter<PadBookBean> {
    private Context mContext;
    /**
     * Only the literal "数字教材" is tested; every other value, including null, takes the e-book path.
     */
    private String pageType;

    /**
     * constructor
     */
    public PadRecommendAdapter(Context context, String pageType) {
        mContext = context;
        this.pageType = pageType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.pad_pelnevo_item_recommend_recycler, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // The cover file name is passed as the fileName query value of the download endpoint.
        if ("数字教材".equals(pageType)) {
            holder.mNameTv.setText(data.get(position).getName());
            if ("http://www.app.example/".equals("http://203.0.113.10:8086/")) {
                GlideUtils.loadBookPic(mContext, "http://files.app.example:60023/upload/fileDownload?offSet=0&appType=szjc&fileName=" + data.get(position).getCover(), holder.mPicImg);
            } else {
                GlideUtils.loadBookPic(mContext, "http://res.books.example:8003/upload/fileDownload?offSet=0&appType=szjc&fileName=" + data.get(position).getCover(), holder.mPicImg);
            }
        } else {
            holder.mNameTv.setText(data.get(position).getTitle());
            // The share URL and cover path are joined with no separator added, so the prefix must
            // already end where the path begins.
            GlideUtils.loadBookPic(mContext, data.get(position).getShareUrl() + data.get(position).getCoverurl(), holder.mPicImg);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches finish the current activity after starting the details page. Back
                // navigation therefore skips this screen, and the recommended book's page replaces
                // the one that listed it.
                if ("数字教材".equals(pageType)) {
                    Intent intent = new Intent(mContext, PadDigitalBookDetailsActivity.class);
                    intent.putExtra("intent_book_id", data.get(position).getCode());
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.pelnevo_page_from_right, R.anim.pelnevo_page_to_left);
                    ((Activity) mContext).finish();
                } else {
                    // The e-book branch sends getBookId() as the identifier, while the "数字教材"
                    // branch sends getCode().
                    Intent intent = new Intent(mContext, PadEbookDetailsActivity.class);
                    intent.putExtra("intent_book_id", data.get(position).getBookId());
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.pelnevo_page_from_right, R.anim.pelnevo_page_to_left);
                    ((Activity) mContext).finish();
                }


            }
        });
    }

    /**
     * Holds only the cover image and name views, which are looked up once per inflated row.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {


        ImageView mPicImg;
        TextView mNameTv;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);

            mPicImg = itemView.findViewById(R.id.iv_pic);
            mNameTv = itemView.findViewById(R.id.tv_name);
        }
    }
}
