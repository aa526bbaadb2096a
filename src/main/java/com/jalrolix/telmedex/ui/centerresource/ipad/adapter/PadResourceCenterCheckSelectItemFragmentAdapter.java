/*
 * Shows one row per string in the supplied list, each row inflated from a fixed layout whose
 * select label forwards taps to a caller-supplied listener. Rows are built and wired in
 * onCreateViewHolder, the row count comes from the list size, and setCount stores a number and
 * then triggers a full refresh.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;

import java.util.ArrayList;

public class PadResourceCenterCheckSelectItemFragmentAdapter extends RecyclerView.Adapter{
    /**
     * Starts at 6 and changes only through setCount.
     */
    private int count=6;
    private Context context;
    private ClickItemListener listener;
    private ArrayList<String> lists;
    public PadResourceCenterCheckSelectItemFragmentAdapter(Context context,ArrayList<String> lists,ClickItemListener listener) {
        this.context=context;
        this.listener=listener;
        this.lists=lists;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_center_resource_check_select_item_fragment_adapter_pad, null);
        TextView txtSelect=view.findViewById(R.id.txt_select);
        TextView txtFirst=view.findViewById(R.id.txt_first);
        // Each row captures its own select label, so the listener receives the exact view that was
        // tapped; listener must be non-null by the time a tap arrives.
        txtSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              listener.clickItem(txtSelect);
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


    }
    @Override
    public int getItemCount() {
        // A null list would throw here, so the constructor needs a non-null list.
        return lists.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        public  TextView txtVisible; // 显示的选项
        public ViewHolder(View itemView) {
            super(itemView);
            txtVisible=itemView.findViewById(R.id.txt_visible);
        }
    }

    public void setCount(int count) {
        this.count = count;
        notifyDataSetChanged();
    }

    public interface ClickItemListener {
        public void clickItem(TextView editText);

    }
}
