/*
 * Tracks one chosen textbook row by index. A tap reads the row's live adapter position, moves
 * selectPosition, redraws only the previous and new rows, and then passes the tapped BookBean to
 * the listener through the view's tag. setNewData swaps the list and clears the choice.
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

/**
 * Single-choice textbook (教材) list of the publish flow: the tapped row is
 * marked and handed to the listener as the clicked view's tag under R.string.tag_obj.
 */
public class BookListAdapter extends RecyclerView.Adapter<BookListAdapter.ViewHolder> {

    private Context mContext;
    private List<BookBean> data;
    /**
     * -1 while nothing is chosen.
     */
    private int selectPosition = -1;
    private View.OnClickListener listener;

    public BookListAdapter(Context context, List<BookBean> list) {
        this.mContext = context;
        this.data = list;
    }

    public void setNewData(List<BookBean> list) {
        // The choice is cleared because the old index would point at an unrelated row of the new
        // list.
        this.data = list;
        selectPosition = -1;
        notifyDataSetChanged();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_select_chapter, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvContent.setText(data.get(position).getTitle());
        holder.tvContent.setSelected(position == selectPosition);
        holder.check.setVisibility(position == selectPosition ? View.VISIBLE : View.INVISIBLE);
        holder.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind time, so shifted
                // rows report their current index; NO_POSITION during a pending layout is ignored.
                int clicked = holder.getAdapterPosition();
                if (clicked == RecyclerView.NO_POSITION) {
                    return;
                }
                int old = selectPosition;
                selectPosition = clicked;
                // Only two rows are rebound: choosing row 5 after row 3 redraws rows 3 and 5.
                if (old != -1) {
                    notifyItemChanged(old);
                }
                notifyItemChanged(clicked);
                if (listener != null) {
                    // The tag is set just before the callback so the listener can read the tapped
                    // book from the view it receives.
                    v.setTag(R.string.tag_obj, data.get(clicked));
                    listener.onClick(v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent;
        ImageView check;

        ViewHolder(View itemView) {
            super(itemView);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            check = (ImageView) itemView.findViewById(R.id.iv_select);
        }
    }
}
