/*
 * Wraps one ViewPager page: a RecyclerView in a seven-column grid whose adapter shares this page's
 * emoji list. Because of that, setData refills the same list in place and then tells the adapter
 * to redraw.
 */
package com.jalrolix.telmedex.support.widget.emojiview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class EmojiPage {
    //viewPager 包含的每一页的RecyclerView
    private RecyclerView recyclerView;
    //每页的表情
    private List<EmojiObj> imgs;
    private final EmojiItemAdapter itemAdapter;

    public EmojiPage(Context context,List<EmojiObj> emojiObjs,OnClickEmojiListener emojiListener){
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 7));
        // A null list is replaced by an empty one so the adapter has a list to read.
        if (emojiObjs == null) {
            this.imgs = new ArrayList<>(10);
        } else {
            this.imgs = emojiObjs;
        }

        itemAdapter = new EmojiItemAdapter(this.imgs,emojiListener);
        recyclerView.setAdapter(itemAdapter);
    }

    public View getRootView() {
        return recyclerView;
    }

    public void setData(List<EmojiObj> data) {
        this.imgs.clear();
        this.imgs.addAll(data);
        itemAdapter.notifyDataSetChanged();
    }
}
