/*
 * Supplies one grid cell per EmojiObj to a RecyclerView. Each cell's ImageView shows the drawable
 * named "bq" plus the emoji's id, and a tap on the cell hands that emoji to the listener given at
 * construction. The adapter keeps the caller's list object rather than its own copy, so later
 * changes to that list show after a notify call.
 */
package com.jalrolix.telmedex.support.widget.emojiview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

import java.util.ArrayList;
import java.util.List;

public class EmojiItemAdapter extends RecyclerView.Adapter<EmojiItemAdapter.EmojiItemViewHolder> {
    private List<EmojiObj> imgs;
    private OnClickEmojiListener emojiListener;

    public EmojiItemAdapter(List<EmojiObj> imgs,OnClickEmojiListener emojiListener){
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing.
        if (imgs == null) {
            this.imgs = new ArrayList<>(1);
        } else {
            this.imgs = imgs;
        }
        this.emojiListener = emojiListener;
    }
    @Override
    public EmojiItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(parent.getContext(), R.layout.item_emoji_iv, null);
        return new EmojiItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(EmojiItemViewHolder holder, int position) {
        EmojiObj img = imgs.get(position);
        holder.setData(img);
    }

    @Override
    public int getItemCount() {
        return imgs.size();
    }

    class EmojiItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.iv_emoji_item)
        ImageView ivEmojiItem;
        /**
         * Set in setData each time the holder is rebound to a position; onClick reports this
         * value.
         */
        private EmojiObj img;

        public EmojiItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (emojiListener != null) {
                emojiListener.clickEmoji(img);
            }
        }

        public void setData(EmojiObj data) {
            this.img = data;
            Context context = itemView.getContext();
            String packageName = context.getApplicationInfo().packageName;
            // Resolves the drawable by name in the app package; for example, id 12 looks up bq12.
            int id = context.getResources().getIdentifier("bq" + img.getId(), "drawable", packageName);
            // A name that matches no drawable gives id 0, which getDrawable rejects by throwing.
            Drawable drawable = context.getResources().getDrawable(id);
            ivEmojiItem.setImageDrawable(drawable);
        }
    }
}
