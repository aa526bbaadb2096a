/*
 * Shows a dismissible popup holding a vertical RecyclerView of menu rows, each with an optional
 * icon and a title taken from a PopupMenuItem. init builds the window and list once from the
 * constructor; setMenu installs a new MenuAdapter over the caller's list, and setOnClickListener
 * supplies one listener that every row view shares. Each row's PopupMenuItem is stored as a tag
 * under R.string.tag_obj, which is how the shared listener tells rows apart.
 */
package com.jalrolix.telmedex.support.widget.dialogs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.widget.PopupMenuItem;
import com.jalrolix.telmedex.teacher.R;

import java.util.List;

public class MenuPopu extends PopupWindow {
    private RecyclerView recyclerView;
    private View.OnClickListener clickListener;

    public MenuPopu(Context context) {
        init(context);
    }

    private void init(Context context) {
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A transparent background drawable, together with focusable and outside-touchable, lets a
        // touch outside the popup or the back key dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_menu_list, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.menu_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        setContentView(view);
        setAnimationStyle(R.style.popupwindow_fade);
    }

    public void setMenu(List<PopupMenuItem> menuList) {
        // Replaces any earlier adapter; the list is kept by reference and later changes to it are
        // not announced to the RecyclerView.
        recyclerView.setAdapter(new MenuAdapter(menuList));
    }

    /**
     * Read when each row holder is created, so set it before the list first lays out; holders made
     * earlier keep their old listener or none.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    class MenuAdapter extends RecyclerView.Adapter {
        private final List<PopupMenuItem> menuList;

        MenuAdapter(List<PopupMenuItem> menuList) {
            this.menuList = menuList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popu_menu, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MenuViewHolder viewHolder = (MenuViewHolder) holder;
            PopupMenuItem menu = menuList.get(position);
            // An iconRes of 0 means no icon, and the image view is hidden.
            if (menu.iconRes != 0)
                viewHolder.ivMenuIcon.setImageResource(menu.iconRes);
            else
                viewHolder.ivMenuIcon.setVisibility(View.GONE);
            viewHolder.tvMenuName.setText(menu.title);
            viewHolder.itemView.setTag(R.string.tag_obj, menu);
        }

        @Override
        public int getItemCount() {
            return menuList.size();
        }

        class MenuViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.iv_menu_icon)
            ImageView ivMenuIcon;
            @Bind(R.id.tv_menu_name)
            TextView tvMenuName;

            MenuViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                if (clickListener != null) {
                    itemView.setOnClickListener(clickListener);
                }
            }
        }
    }
}
