/*
 * Lists six fixed labels in the filter dialog. A tap only passes the tapped position to the
 * listener; the highlight changes when the caller then calls setCount, which marks that row
 * selected and rebinds the list. Nothing is highlighted until then.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;

/**
 * 筛选弹窗里的选项：点选一项后由 setCount 记下并高亮
 */
public class CheckSelectDialogAdapter extends RecyclerView.Adapter<CheckSelectDialogAdapter.ViewHolder> {

    private String[] items = {"学生", "老师", "主任", "班长", "学习委员", "校长"};
    private Context context;
    /**
     * -1 means no row is selected, because no position equals it.
     */
    private int count = -1;
    private OnItemClickListener onItemClickListener;

    public CheckSelectDialogAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.select_dialog_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.txtItem.setText(items[position]);
        // Selection is set on every bind, because a recycled holder still keeps the state of the
        // row it showed before.
        holder.txtItem.setSelected(position == count);
        holder.txtItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position captured at bind time stays right, because the label array
                    // never changes.
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    /**
     * 选中的位置
     */
    public void setCount(int count) {
        this.count = count;
        // Rebinds all rows, so the old selection clears and the new one lights up in a single
        // pass.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtItem;

        ViewHolder(View itemView) {
            super(itemView);
            // The label view has the id second_txt in select_dialog_item.
            txtItem = (TextView) itemView.findViewById(R.id.second_txt);
        }
    }
}
