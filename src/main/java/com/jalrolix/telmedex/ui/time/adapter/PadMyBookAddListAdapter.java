/*
 * Binds a compact list of book records that show only a cover and a title, with the cover URL,
 * title field and tap target chosen by the pageType string. Tapping a row starts one of the shared
 * DigitalBookDetailsActivity or EbookDetailsActivity screens, passing the record's identifier
 * under "intent_book_id". It then applies a slide transition by casting the context to
 * PadBaseActivity, so the adapter must be created with such an activity.
 */
package com.jalrolix.telmedex.ui.time.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.time.activity.PadBaseActivity;
import com.jalrolix.telmedex.ui.time.bean.PadBookBean;
import com.pelnevo.pressmart.ui.activity.DigitalBookDetailsActivity;
import com.pelnevo.pressmart.ui.activity.EbookDetailsActivity;
import com.pelnevo.pressmart.ui.adapter.WxBaseAdapter;
import com.pelnevo.pressmart.utils.GlideUtils;
import com.pelnevo.pressmart.utils.ToastUtils;

public class PadMyBookAddListAdapter extends WxBaseAdapter<PadBookBean> {
    private Context mContext;
    /**
     * Matched against "数字教材", "数字书刊" and "搜索"; any other value falls through to the type-based
     * cover and a toast on tap.
     */
    private String pageType;

    /**
     * 构造对象
     */
    public PadMyBookAddListAdapter(Context context, String pageType) {
        mContext = context;
        this.pageType = pageType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.pad_my_book_add_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        if ("数字教材".equals(pageType)) {
            // Both named page types build the cover as share URL plus cover path. "数字教材" uses
            // getCover() and getName(), while "数字书刊" uses getCoverurl() and getTitle().
            GlideUtils.loadBookPic(mContext, data.get(position).getShareUrl() + data.get(position).getCover(), holder.mPicImg);
            holder.mNameTv.setText(data.get(position).getName());
        } else if ("数字书刊".equals(pageType)) {
            GlideUtils.loadBookPic(mContext, data.get(position).getShareUrl() + data.get(position).getCoverurl(), holder.mPicImg);
            holder.mNameTv.setText(data.get(position).getTitle());
        } else {
            // For search and other types, the URL comes from getBookPicUrl and may be null when
            // the type, prefix or cover path does not qualify.
            GlideUtils.loadBookPic(mContext, getBookPicUrl(data.get(position)), holder.mPicImg);
            holder.mNameTv.setText(data.get(position).getName());
        }

        // The tap reads the record at the position captured when the row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("数字教材".equals(pageType)) {
                    // Unlike the other adapters, these taps open the non-Pad details activities.
                    Intent intent = new Intent(mContext, DigitalBookDetailsActivity.class);
                    intent.putExtra("intent_book_id", data.get(position).getCode());
                    // The cast requires mContext to be a PadBaseActivity; any other context throws
                    // ClassCastException once the details page has started.
                    mContext.startActivity(intent);
                    ((PadBaseActivity) mContext).overridePendingTransition(R.anim.pad_pelnevo_page_from_right, R.anim.pelnevo_page_to_left);
                } else if ("数字书刊".equals(pageType)) {
                    Intent intent = new Intent(mContext, EbookDetailsActivity.class);
                    // Named e-book pages pass getBookId(), while search results pass getId() for
                    // both book kinds.
                    intent.putExtra("intent_book_id", data.get(position).getBookId());
                    mContext.startActivity(intent);
                    ((PadBaseActivity) mContext).overridePendingTransition(R.anim.pad_pelnevo_page_from_right, R.anim.pelnevo_page_to_left);
                } else if ("搜索".equals(pageType)) {
                    // Type 2 opens the digital details page and type 1 opens the e-book page; any
                    // other value only shows a toast.
                    if (data.get(position).getType() == 2) {
                        Intent intent = new Intent(mContext, DigitalBookDetailsActivity.class);
                        intent.putExtra("intent_book_id", data.get(position).getId());
                        mContext.startActivity(intent);
                        ((PadBaseActivity) mContext).overridePendingTransition(R.anim.pad_pelnevo_page_from_right, R.anim.pelnevo_page_to_left);
                    } else if (data.get(position).getType() == 1) {
                        Intent intent = new Intent(mContext, EbookDetailsActivity.class);
                        intent.putExtra("intent_book_id", data.get(position).getId());
                        mContext.startActivity(intent);
                        ((PadBaseActivity) mContext).overridePendingTransition(R.anim.pad_pelnevo_page_from_right, R.anim.pelnevo_page_to_left);
                    } else {
                        ToastUtils.show("Can Not Find BookType！");
                    }
                } else {
                    ToastUtils.show("Can Not Find BookType！");
                }
            }
        });

    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mPicImg;
        TextView mNameTv;

        private ViewHolder(View itemView) {
            super(itemView);

            mPicImg = itemView.findViewById(R.id.iv_pic);
            mNameTv = itemView.findViewById(R.id.tv_name);

        }
    }

    /**
     * Joins the type-specific share prefix and getCoverurl(); type 2 with prefix "p/" and cover
     * "c.png" yields "p/c.png". The result stays null if the type is not 1 or 2, or if either part
     * is null or empty.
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
