/*
 * Binds NewsObj rows into whatever layout id the caller passes, so any layout used needs tv_title,
 * tv_date, tv_content and iv_red_circle. The context given to the constructor is stored in the
 * adapter's own mContext.
 */
package com.jalrolix.telmedex.ui.schoolnews;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrolix.telmedex.teacher.R;
import com.library.model.entity.NewsObj;

import java.util.List;

/**
 * 校园新闻列表：标题、发布时间、摘要，未读（isNew 为 0）的显示红点。行布局由调用方给出
 * （手机为单列，iPad 为三列卡片）。
 */
public class SchoolNewsAdapter extends BaseQuickAdapter<NewsObj, BaseViewHolder> {

    public SchoolNewsAdapter(Context context, int layoutResId, List<NewsObj> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsObj newsObj) {
        helper.setText(R.id.tv_title, newsObj.getTitle());
        helper.setText(R.id.tv_date, newsObj.getPubDate_display());
        // Empty or null content is turned into an empty string before it reaches setText.
        helper.setText(R.id.tv_content, TextUtils.isEmpty(newsObj.getNewsContentStr()) ? "" : newsObj.getNewsContentStr());
        // GONE instead of INVISIBLE, so the dot takes no space on items that aren't marked new.
        helper.getView(R.id.iv_red_circle).setVisibility(newsObj.getIsNew() == 0 ? View.VISIBLE : View.GONE);
    }
}
