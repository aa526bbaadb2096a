/*
 * Fills rows of one shared layout from BookBean items and opens a details screen when a row is
 * tapped. The pageType string passed to the constructor decides both how a row is filled (which
 * cover prefix and which title and text getters) and where a tap leads. Page types other than the
 * first two literals get their cover URL from getBookPicUrl, which chooses a prefix from each
 * bean's own type. Beans are read by position from the data list inherited from WxBaseAdapter, on
 * each bind and again on each tap.
 */
package com.pelnevo.pressmart.ui.adapter;

import android.annotation.SuppressLint;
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

import com.pelnevo.pressmart.R;
import com.pelnevo.pressmart.base.BaseActivity;
import com.pelnevo.pressmart.bean.BookBean;
import com.pelnevo.pressmart.ui.activity.DigitalBookDetailsActivity;
import com.pelnevo.pressmart.ui.activity.EbookDetailsActivity;
import com.pelnevo.pressmart.utils.GlideUtils;
import com.pelnevo.pressmart.utils.ToastUtils;

public class BookListAdapter extends WxBaseAdapter<BookBean> {

    /**
     * Used to inflate rows, load covers and start activities; the click path casts it to
     * BaseActivity, so it must be one when rows are tapped.
     */
    private Context mContext;
    /**
     * Compared with equals against fixed literals, so a null or unmatched value simply falls
     * through to the last branch.
     */
    private String pageType;

    public BookListAdapter(Context context, String type) {
        this.mContext = context;
        this.pageType = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.pelnevo_item_books_recycler, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        // First page type: the cover URL is the digital-cover prefix followed by getCover, and the
        // publisher comes from getPublishing.
        if ("\u6570\u5b57\u6559\u6750".equals(pageType)) {

            GlideUtils.loadBookPic(mContext, data.get(position).getShareUrlForDigitalCover() + data.get(position).getCover(), viewHolder.mPicImg);
            viewHolder.mNameTv.setText(data.get(position).getName());
            viewHolder.mRatingBar.setRating(data.get(position).getScore());
            viewHolder.mPublisherTv.setText(data.get(position).getPublishing());
            viewHolder.mContentTv.setText(data.get(position).getBookdes());

        } else if ("\u7535\u5b50\u56fe\u4e66".equals(pageType)) {

            // Second page type: the cover URL joins getShareUrl and getCoverurl and the title
            // comes from getTitle; both branches show getBookdes as the summary.
            GlideUtils.loadBookPic(mContext, data.get(position).getShareUrl() + data.get(position).getCoverurl(), viewHolder.mPicImg);
            viewHolder.mNameTv.setText(data.get(position).getTitle());
            viewHolder.mRatingBar.setRating(data.get(position).getScore());
            viewHolder.mPublisherTv.setText(data.get(position).getPublisher());
            viewHolder.mContentTv.setText(data.get(position).getBookdes());

        } else {

            // Any other page type, including search, shows getContent rather than getBookdes.
            GlideUtils.loadBookPic(mContext, getBookPicUrl(data.get(position)), viewHolder.mPicImg);
            viewHolder.mNameTv.setText(data.get(position).getName());
            viewHolder.mRatingBar.setRating(data.get(position).getScore());
            viewHolder.mPublisherTv.setText(data.get(position).getPublisher());
            viewHolder.mContentTv.setText(data.get(position).getContent());

        }

        // The tap handler reads data.get(position) again when clicked, using the position captured
        // at bind time.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //数字教材
                if ("\u6570\u5b57\u6559\u6750".equals(pageType)) {

                    Intent intent = new Intent(mContext, DigitalBookDetailsActivity.class);
                    // The first page type sends getCode under the intent_book_id key.
                    intent.putExtra("intent_book_id", data.get(position).getCode());
                    mContext.startActivity(intent);
                    ((BaseActivity) mContext).overridePendingTransition(R.anim.pelnevo_page_from_right, R.anim.pelnevo_page_to_left);

                    //电子图书
                } else if ("\u7535\u5b50\u56fe\u4e66".equals(pageType)) {

                    Intent intent = new Intent(mContext, EbookDetailsActivity.class);
                    // The second page type sends getBookId under the same key.
                    intent.putExtra("intent_book_id", data.get(position).getBookId());
                    mContext.startActivity(intent);
                    ((BaseActivity) mContext).overridePendingTransition(R.anim.pelnevo_page_from_right, R.anim.pelnevo_page_to_left);

                    //搜索
                } else if ("\u641c\u7d22".equals(pageType)) {

                    // Search results mix both kinds, so the bean's type decides: 2 opens the
                    // digital details screen and 1 the e-book one, each with getId; any other
                    // type, such as 0, only shows the toast.
                    if (data.get(position).getType() == 2) {

                        Intent intent = new Intent(mContext, DigitalBookDetailsActivity.class);
                        intent.putExtra("intent_book_id", data.get(position).getId());
                        mContext.startActivity(intent);
                        ((BaseActivity) mContext).overridePendingTransition(R.anim.pelnevo_page_from_right, R.anim.pelnevo_page_to_left);

                    } else if (data.get(position).getType() == 1) {

                        Intent intent = new Intent(mContext, EbookDetailsActivity.class);
                        intent.putExtra("intent_book_id", data.get(position).getId());
                        mContext.startActivity(intent);
                        ((BaseActivity) mContext).overridePendingTransition(R.anim.pelnevo_page_from_right, R.anim.pelnevo_page_to_left);

                    } else {
                        ToastUtils.show("Can Not Find BookType！");
                    }

                } else {

                    // A page type matching none of the three literals never navigates.
                    ToastUtils.show("Can Not Find BookType！");

                }
            }
        });

    }


    /**
     * Returns a type-specific prefix plus getCoverurl, or null when the type is neither 1 nor 2 or
     * the prefix or cover name is empty. For example, type 1 with a non-empty electronic prefix
     * and cover "x.jpg" gives that prefix followed by "x.jpg"; type 2 with an empty cover name
     * gives null.
     */
    private String getBookPicUrl(BookBean bean) {

        String imgUrl = null;

        if (bean.getType() == 1 && !TextUtils.isEmpty(bean.getShareUrlForElectronic())) {

            if (!TextUtils.isEmpty(bean.getCoverurl())) {
                imgUrl = bean.getShareUrlForElectronic() + bean.getCoverurl();
            }

        } else if (bean.getType() == 2 && !TextUtils.isEmpty(bean.getShareUrlForDigitalCover())) {

            if (!TextUtils.isEmpty(bean.getCoverurl())) {
                imgUrl = bean.getShareUrlForDigitalCover() + bean.getCoverurl();
            }

        }

        return imgUrl;
    }


    /**
     * Looks up the five row views once, when the row is inflated.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mPicImg;
        TextView mNameTv;
        TextView mPublisherTv;
        TextView mContentTv;
        RatingBar mRatingBar;

        private ViewHolder(View itemView) {
            super(itemView);
            mPicImg = (ImageView) itemView.findViewById(R.id.iv_pic);
            mNameTv = (TextView) itemView.findViewById(R.id.tv_name);
            mPublisherTv = (TextView) itemView.findViewById(R.id.tv_publisher);
            mContentTv = (TextView) itemView.findViewById(R.id.tv_content);
            mRatingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
        }
    }


}
