/*
 * Shows a list of book records in a RecyclerView, choosing each row's cover URL, text fields and
 * tap target from the pageType string given at construction. The bind step reads the record at the
 * adapter position from the inherited data list and fills the five views cached by ViewHolder. A
 * tap opens a details activity with the record's identifier under "intent_book_id". Which
 * identifier is used (code, bookId or id) depends on the page type and, for "搜索", on the record's
 * type. The context must be an Activity wherever the tap handler casts it to start the page
 * transition.
 */
package com.jalrolix.telmedex.ui.time.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.time.activity.PadDigitalBookDetailsActivity;
import com.jalrolix.telmedex.ui.time.activity.PadEbookDetailsActivity;
import com.jalrolix.telmedex.ui.time.bean.PadBookBean;
import com.pelnevo.pressmart.ui.adapter.WxBaseAdapter;
import com.pelnevo.pressmart.utils.GlideUtils;
import com.pelnevo.pressmart.utils.ToastUtils;

public class PadBookListAdapter extends WxBaseAdapter<PadBookBean> {

    private Context mContext;
    /**
     * Selects both the binding layout and the tap target; only "数字教材", "电子图书" and "搜索" are matched
     * by the tap handler.
     */
    private String pageType;

    /**
     * 构造对象
     */
    public PadBookListAdapter(Context context, String pageType) {
        mContext = context;
        this.pageType = pageType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; attaching here would
        // add it twice.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.pad_pelnevo_item_books_recycler, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast is valid because onCreateViewHolder only ever creates this adapter's own
        // ViewHolder.
        ViewHolder holder = (ViewHolder) viewHolder;
        // For "数字教材" records, the cover is fetched through the file-download endpoint, with
        // getCover() passed as the fileName query value, and the description comes from
        // getBookdes().
        if ("数字教材".equals(pageType)) {
            if ("http://www.app.example/".equals("http://203.0.113.10:8086/")) {
                GlideUtils.loadBookPic(mContext, "http://files.app.example:60023/upload/fileDownload?offSet=0&appType=szjc&fileName=" + data.get(position).getCover(), holder.mPicImg);
            } else {
                GlideUtils.loadBookPic(mContext, "http://res.books.example:8003/upload/fileDownload?offSet=0&appType=szjc&fileName=" + data.get(position).getCover(), holder.mPicImg);
            }

            holder.mNameTv.setText(data.get(position).getName());
            holder.mRatingBar.setRating(data.get(position).getScore());
            holder.mPublisherTv.setText(data.get(position).getPublishing());
            holder.mContentTv.setText(data.get(position).getBookdes());
        } else if ("电子图书".equals(pageType)) {
            // For "电子图书" records, the cover URL is the share URL prefix joined directly to the
            // cover path; for example, "base/" plus "a.jpg" gives "base/a.jpg". A missing
            // separator is not added.
            GlideUtils.loadBookPic(mContext, data.get(position).getShareUrl() + data.get(position).getCoverurl(), holder.mPicImg);
            holder.mNameTv.setText(data.get(position).getTitle());
            holder.mRatingBar.setRating(data.get(position).getScore());
            holder.mPublisherTv.setText(data.get(position).getPublisher());
            holder.mContentTv.setText(data.get(position).getBookdes());
        } else {
            // Any other page type, including "搜索", lands here. Type 2 records use the download
            // endpoint with getCoverurl(); all others get their URL from getBookPicUrl.
            if (data.get(position).getType() == 2) {
                if ("http://www.app.example/".equals("http://203.0.113.10:8086/")) {
                    GlideUtils.loadBookPic(mContext, "http://files.app.example:60023/upload/fileDownload?offSet=0&appType=szjc&fileName=" + data.get(position).getCoverurl(), holder.mPicImg);
                } else {
                    GlideUtils.loadBookPic(mContext, "http://res.books.example:8003/upload/fileDownload?offSet=0&appType=szjc&fileName=" + data.get(position).getCoverurl(), holder.mPicImg);
                }

            } else {
                GlideUtils.loadBookPic(mContext, getBookPicUrl(data.get(position)), holder.mPicImg);
            }
            holder.mNameTv.setText(data.get(position).getName());
            holder.mRatingBar.setRating(data.get(position).getScore());
            holder.mPublisherTv.setText(data.get(position).getPublisher());
            // This branch takes the publisher from getPublisher() and the text from getContent(),
            // unlike the "数字教材" branch, which uses getPublishing() and getBookdes().
            holder.mContentTv.setText(data.get(position).getContent());
        }

        // The listener captures the bind-time position and reads data.get(position) when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("数字教材".equals(pageType)) {
                    Intent intent = new Intent(mContext, PadDigitalBookDetailsActivity.class);
                    // The digital details page is keyed by getCode() here, but by getId() for
                    // search results.
                    intent.putExtra("intent_book_id", data.get(position).getCode());
                    // The context is cast to Activity only after startActivity, to set the
                    // slide-in animation; a non-Activity context would throw here.
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.pad_pelnevo_page_from_right, R.anim.pelnevo_page_to_left);

                } else if ("电子图书".equals(pageType)) {
                    Intent intent = new Intent(mContext, PadEbookDetailsActivity.class);
                    intent.putExtra("intent_book_id", data.get(position).getBookId());
                    // The "display" extra is passed as the string "false", not a boolean.
                    intent.putExtra("display", "false");
                    mContext.startActivity(intent);
                } else if ("搜索".equals(pageType)) {
                    // A search result's type picks the details page: 2 for digital, 1 for e-book;
                    // anything else only shows a toast.
                    if (data.get(position).getType() == 2) {
                        Intent intent = new Intent(mContext, PadDigitalBookDetailsActivity.class);
                        intent.putExtra("intent_book_id", data.get(position).getId());
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.pad_pelnevo_page_from_right, R.anim.pelnevo_page_to_left);
                    } else if (data.get(position).getType() == 1) {
                        Intent intent = new Intent(mContext, PadEbookDetailsActivity.class);
                        intent.putExtra("intent_book_id", data.get(position).getId());
                        intent.putExtra("display", "false");
                        mContext.startActivity(intent);
                    } else {
                        ToastUtils.show("Can Not Find BookType！");
                    }
                } else {
                    // Any pageType without a matching branch is still bound by the else branch
                    // above but only shows this toast when tapped.
                    ToastUtils.show("Can Not Find BookType！");
                }
            }
        });
    }


    /**
     * Looks up the cover, name, rating, publisher and content views once per row so that rebinding
     * avoids repeated findViewById calls.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mPicImg;
        TextView mNameTv;
        RatingBar mRatingBar;
        TextView mPublisherTv;
        TextView mContentTv;

        private ViewHolder(View itemView) {
            super(itemView);
            mPicImg = itemView.findViewById(R.id.iv_pic);
            mNameTv = itemView.findViewById(R.id.tv_name);
            mPublisherTv = itemView.findViewById(R.id.tv_publisher);
            mContentTv = itemView.findViewById(R.id.tv_content);
            mRatingBar = itemView.findViewById(R.id.ratingBar);
        }
    }

    /**
     * Builds a cover URL from the type-specific share prefix and getCoverurl(). For example, type
     * 1 with prefix "base/" and cover "a.jpg" gives "base/a.jpg". It returns null when the type is
     * neither 1 nor 2, or when the prefix or cover is null or empty.
     */
    private String getBookPicUrl(PadBookBean bean) {
        String url = null;
        if (bean.getType() == 1 && !TextUtils.isEmpty(bean.getShareUrlForElectronic())) {
            if (!TextUtils.isEmpty(bean.getCoverurl())) {
                url = bean.getShareUrlForElectronic() + bean.getCoverurl();
            }
        } else if (bean.getType() == 2 && (!TextUtils.isEmpty(bean.getShareUrlForDigital()))) {
            if (!TextUtils.isEmpty(bean.getCoverurl())) {
                url = bean.getShareUrlForDigital() + bean.getCoverurl();
            }
        }

        return url;
    }

}
