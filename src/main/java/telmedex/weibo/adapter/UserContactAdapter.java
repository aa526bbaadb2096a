/*
 * Shows a contact list that mixes letter headers (type 1) and contact rows (type 2). Each
 * UserContactObj reports its own type. Headers display the header letter, and contact rows display
 * the name and avatar. getPositionForSection lets a caller find the first item carrying a given
 * letter, for example to scroll there.
 */
package telmedex.weibo.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telmedex.weibo.R;

import java.util.List;

import telmedex.weibo.api.entity.UserContactObj;

/**
 * 用户通讯录适配器
 */

public class UserContactAdapter extends BaseMultiItemQuickAdapter<UserContactObj, BaseViewHolder> {
    public UserContactAdapter(List<UserContactObj> data) {
        super(data);
        addItemType(2, R.layout.wb_item_user_contacts);
        addItemType(1, R.layout.wb_item_contacts_header);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserContactObj item) {
        if (helper.getItemViewType() == 1) {
            helper.setText(R.id.section_header_tv, item.getHeaderLetter());
        } else {
            helper.setText(R.id.section_name_tv, item.getTrueName());
            ImageView ivHeader = (ImageView) helper.getView(R.id.section_iv);
            Glide.with(mContext).load(item.getAvatar()).into(ivHeader);
        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The view type comes from the item itself, so each object must report 1 or 2 to match a
        // layout registered in the constructor.
        return mData.get(position).getItemType();
    }

    /**
     * 根据首字母获取其第一次出现的位置，找不到时返回0
     */
    public int getPositionForSection(String letter) {
        // The scan runs from the start, so the first match wins. With letter A at position 0 and B
        // at position 5, "B" gives 5 and "Z" gives 0, the same result as a match at the top.
        for (int i = 0; i < mData.size(); i++) {
            String sortStr = mData.get(i).getHeaderLetter();
            if (!TextUtils.isEmpty(sortStr) && sortStr.equals(letter)) {
                return i;
            }
        }
        return 0;
    }
}
