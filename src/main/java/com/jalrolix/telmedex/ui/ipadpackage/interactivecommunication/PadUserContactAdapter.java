/*
 * Binds contacts into the picker grid: each item shows its true name and a round avatar that Glide
 * loads from the item's avatar URL, with a placeholder until it loads. Type 2 is the only type
 * given a layout.
 */
package com.jalrolix.telmedex.ui.ipadpackage.interactivecommunication;

import com.jalrolix.telmedex.teacher.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import telmedex.weibo.api.entity.UserContactObj;

public class PadUserContactAdapter extends BaseMultiItemQuickAdapter<UserContactObj, BaseViewHolder> {

    public PadUserContactAdapter(List<UserContactObj> data) {
        super(data);
        addItemType(2, R.layout.pad_wb_item_user_contacts);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserContactObj userContactObj) {
        helper.setText(R.id.section_name_tv, userContactObj.getTrueName());
        CircleImageView ivHeader = helper.getView(R.id.section_iv);
        Glide.with(mContext)
                .load(userContactObj.getAvatar())
                .placeholder(R.mipmap.icon_mine_f)
                .into(ivHeader);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The view type comes from each item itself, so it must equal the type registered in the
        // constructor for its layout to be used.
        return mData.get(position).getItemType();
    }


}
