// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): a RecyclerView touch listener that
// turns a tap (or long press) on a row of a BaseQuickAdapter into an item or item-child callback.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Set;

public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecyclerView recyclerView;
    private View downChild;
    private float downX;
    private float downY;
    private boolean tracking;
    private boolean longPressed;

    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            if (tracking && downChild != null) {
                longPressed = true;
                dispatch(downChild, downX, downY, true);
            }
        }
    };

    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemLongClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        handle(rv, e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        handle(rv, e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void handle(RecyclerView rv, MotionEvent e) {
        recyclerView = rv;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (tracking && downChild != null && e.getX() == downX && e.getY() == downY) {
                    return; // the same down seen a second time
                }
                downX = e.getX();
                downY = e.getY();
                downChild = rv.findChildViewUnder(downX, downY);
                tracking = downChild != null;
                longPressed = false;
                handler.removeCallbacks(longPress);
                if (tracking) {
                    handler.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    int slop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
                    if (Math.abs(e.getX() - downX) > slop || Math.abs(e.getY() - downY) > slop) {
                        cancel();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (tracking && !longPressed && rv.findChildViewUnder(e.getX(), e.getY()) == downChild) {
                    View child = downChild;
                    cancel();
                    dispatch(child, e.getX(), e.getY(), false);
                } else {
                    cancel();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                cancel();
                break;
            default:
                break;
        }
    }

    private void cancel() {
        tracking = false;
        downChild = null;
        handler.removeCallbacks(longPress);
    }

    private void dispatch(View itemView, float x, float y, boolean longClick) {
        if (recyclerView == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(itemView);
        if (!(vh instanceof BaseViewHolder)) {
            return;
        }
        BaseViewHolder holder = (BaseViewHolder) vh;
        int type = holder.getItemViewType();
        if (type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.FOOTER_VIEW
                || type == BaseQuickAdapter.EMPTY_VIEW || type == BaseQuickAdapter.LOADING_VIEW) {
            return;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        int position = holder.getLayoutPosition() - adapter.getHeaderLayoutCount();
        if (position < 0) {
            return;
        }
        Set<Integer> ids = longClick ? holder.getItemChildLongClickViewIds() : holder.getChildClickViewIds();
        // the innermost registered view under the finger gets the click, as touch dispatch does
        // (a row may register both itself and a button inside it)
        View target = null;
        // The library instead takes the first registered id, in registration order, whose view is
        // under the touch and enabled, and sets that view's pressed state. This stub picks the
        // smallest shown view, ignores whether it is enabled, and never sets a pressed state.
        for (Integer id : ids) {
            View child = itemView.findViewById(id);
            if (child != null && child.isShown() && hit(child, x, y)
                    && (target == null || child.getWidth() * child.getHeight() < target.getWidth() * target.getHeight())) {
                target = child;
            }
        }
        if (target != null) {
            if (longClick) {
                onItemChildLongClick(adapter, target, position);
            } else {
                onItemChildClick(adapter, target, position);
            }
            return;
        }
        if (longClick) {
            onItemLongClick(adapter, itemView, position);
        } else {
            onItemClick(adapter, itemView, position);
        }
    }

    /** Whether (x, y), in the RecyclerView's coordinates, falls on the view. */
    private boolean hit(View view, float x, float y) {
        int left = 0;
        int top = 0;
        View v = view;
        while (v != null && v != recyclerView) {
            left += v.getLeft();
            top += v.getTop();
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
            if (v != null) {
                left -= v.getScrollX();
                top -= v.getScrollY();
            }
        }
        if (v == null) {
            return false;
        }
        left += (int) view.getTranslationX();
        top += (int) view.getTranslationY();
        Rect rect = new Rect(left, top, left + view.getWidth(), top + view.getHeight());
        return rect.contains((int) x, (int) y);
    }

}
