/*
 * Fills the login account drop-down from a list of account strings. Each row's text and delete
 * icon share one click listener set by the login page, and each carries its row position as a tag
 * under R.string.tag_index. The clicked view and that tag are all the listener receives to tell
 * which row was picked or deleted.
 */
package com.jalrolix.telmedex.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;

import java.util.List;

/**
 * 登录页账号下拉列表：每行账号（点击选用）和删除按钮，两者都以 R.string.tag_index 标记行号交给登录页处理
 */
public class LoginListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference; when the caller changes this list, it must call notifyDataSetChanged to
     * refresh the rows.
     */
    private List<String> accounts;
    private View.OnClickListener onClickListener;

    public LoginListAdapter(Context context, List<String> accounts) {
        this.context = context;
        this.accounts = accounts;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of failing.
        return accounts == null ? 0 : accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_login_account, parent, false);
        }
        TextView itemText = (TextView) convertView.findViewById(R.id.item_text);
        ImageView delImage = (ImageView) convertView.findViewById(R.id.delImage);
        itemText.setText(accounts.get(position));
        // Tags are written on every bind because a recycled row view still carries the position of
        // the row it showed before.
        itemText.setTag(R.string.tag_index, position);
        delImage.setTag(R.string.tag_index, position);
        // The listener is attached when a row is bound, so setOnClickListener should be called
        // before the list is shown; rows bound earlier keep the old listener.
        itemText.setOnClickListener(onClickListener);
        delImage.setOnClickListener(onClickListener);
        return convertView;
    }
}
