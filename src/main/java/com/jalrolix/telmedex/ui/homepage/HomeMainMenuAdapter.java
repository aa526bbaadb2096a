package com.jalrolix.telmedex.ui.homepage;

import android.view.View;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.common.FastData;
import com.library.model.entity.UnReadMsgObj;

import java.util.List;

/**
 * 描述: 构建给主界面的adapter
 */
public class HomeMainMenuAdapter extends BaseSectionQuickAdapter<MenuSection, BaseViewHolder> implements View.OnClickListener {

    /**
     * Every item click is forwarded to this listener, which is null until setOnItemClickListener
     * is called.
     */
    private View.OnClickListener clickListener;

    private List<UnReadMsgObj> msgNotice;
    /**
     * The user type is read once, when the adapter is created.
     */
    private final int userType = FastData.getUserType();

    public HomeMainMenuAdapter(List<MenuSection> data) {
        super(R.layout.layout_main_menu_item, R.layout.layout_main_menu_header, data);
    }

    @Override
    protected void convertHead(BaseViewHolder baseViewHolder, MenuSection menuSection) {
        baseViewHolder.setText(R.id.tv_header, menuSection.header);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MenuSection menuSection) {
        int menuId = menuSection.t.getMenuId();

        // The menu id is stored on the view under R.string.tag_index so the click listener can
        // tell which item was tapped.
        baseViewHolder.itemView.setTag(R.string.tag_index, menuId);
        baseViewHolder.itemView.setOnClickListener(this);
        baseViewHolder.setText(R.id.tv_menu_name, menuSection.t.getMenuDes());
        baseViewHolder.setImageResource(R.id.iv_menu_icon, menuSection.t.getResId());

        int msgCount = getMsgCount(menuId);
        // A count of 0 hides the badge, but its text is still set.
        baseViewHolder.setVisible(R.id.tv_msg_tip, msgCount != 0);
        baseViewHolder.setText(R.id.tv_msg_tip, "" + msgCount);
    }

    /**
     * Returns the unread count of the first entry whose module type equals the menu id, or 0 when
     * no entry matches or the list is null.
     */
    private int getMsgCount(int menuId) {
        int msgCount = 0;

        // these menu ids never show an unread badge
        if (msgNotice != null && menuId != 10 && menuId != 2
                && menuId != 22 && menuId != 23
                && menuId != 1 && menuId != 13
                && menuId != 18 && menuId != 14
                && menuId != 12 && menuId != 16777215
                && menuId != 17 && menuId != 11) {

            for (UnReadMsgObj msgObj : msgNotice) {
                if (msgObj.getModuleType() == menuId) {
                    msgCount = msgObj.getUnreadMessageCount();
                    break;
                }
            }
        }
        return msgCount;
    }

    public void setOnItemClickListener(View.OnClickListener itemClickListener) {
        clickListener = itemClickListener;
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    /**
     * Replaces the unread list and rebinds every row, so the badges are redrawn.
     */
    public void notifyMsgUpdate(List<UnReadMsgObj> objs) {
        msgNotice = objs;
        notifyDataSetChanged();
    }

}
