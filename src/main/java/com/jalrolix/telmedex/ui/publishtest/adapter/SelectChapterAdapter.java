/*
 * Shows book chapters by title in a plain RecyclerView list, where one row at a time is marked
 * chosen by a selected text view and a visible check icon. A tap first rebinds the previously
 * chosen row, then records the new index in selectPosition and marks the tapped row directly. It
 * then passes the tapped view to the listener given through setOnClickListener, with the row's
 * BookBean attached as a tag. setNewData replaces the list and redraws every row but keeps
 * selectPosition unchanged.
 */
package com.jalrolix.telmedex.ui.publishtest.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.telmedex.api.model.entity.BookBean;
import com.jalrolix.telmedex.teacher.R;

import java.util.List;

public class SelectChapterAdapter extends RecyclerView.Adapter<SelectChapterAdapter.ViewHolder> {

    private Context mContext;
    private List<BookBean> data;
    /**
     * Index of the chosen row; it starts at -1, meaning none.
     */
    private int selectPosition = -1;
    private View.OnClickListener listener;

    public SelectChapterAdapter(Context context, List<BookBean> list) {
        this.mContext = context;
        this.data = list;
    }

    public void setNewData(List<BookBean> list) {
        this.data = list;
        notifyDataSetChanged();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public SelectChapterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectChapterAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_select_chapter, parent, false));
    }


    @Override
    public void onBindViewHolder(final SelectChapterAdapter.ViewHolder holder, final int position) {
        holder.tvContent.setText(data.get(position).getTitle());
        if (position == selectPosition) {
            holder.tvContent.setSelected(true);
            holder.check.setVisibility(View.VISIBLE);
        } else {
            holder.tvContent.setSelected(false);
            // INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned whether a
            // row is checked or not.
            holder.check.setVisibility(View.INVISIBLE);
        }
        holder.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old row is rebound so that its check icon disappears; the tapped row is
                // updated in place below rather than through a rebind.
                notifyItemChanged(selectPosition);
                selectPosition = position;
                v.setSelected(true);
                holder.check.setVisibility(View.VISIBLE);
                if (listener != null) {
                    // The BookBean travels on the view under the tag_obj key, so the listener
                    // reads it with getTag on the same key.
                    v.setTag(R.string.tag_obj, data.get(position));
                    listener.onClick(v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    static
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent;
        ImageView check;

        public ViewHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_content);
            check = itemView.findViewById(R.id.iv_select);
        }
    }
}
