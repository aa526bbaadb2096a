/*
 * Adapts the shared writings list fragment to the tablet by overriding two hooks: the adapter
 * factory and the detail opener. Items are shown as a three-column grid of pad-layout cards, and a
 * tap opens the tablet detail screen.
 */
package com.jalrolix.telmedex.ui.ipadpackage.shcoolculture;

import android.support.v7.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.shcoolculture.MyWritingsFragment;
import com.library.model.entity.MyWritingsObj;

import java.util.ArrayList;

/**
 * iPad 端学生作品：三列卡片，详情用 PadWritingDetailActivity。
 */
public class PadMyWritingsFragment extends MyWritingsFragment {

    public static PadMyWritingsFragment getInstance() {
        return new PadMyWritingsFragment();
    }

    @Override
    protected BaseQuickAdapter<MyWritingsObj, ?> createAdapter() {
        // The grid layout manager is set as a side effect of building the adapter, so recyclerView
        // must already be non-null when createAdapter runs.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        return new PadWritingAdapter(R.layout.item_writings_mine_pad, new ArrayList<MyWritingsObj>());
    }

    @Override
    protected void openDetail(MyWritingsObj obj, int position) {
        // Passes the list position along with the item to the detail screen.
        PadWritingDetailActivity.start(getActivity(), obj, position);
    }
}
