/*
 * Builds a popup whose content is a vertical list of text rows, one for each string passed to
 * items, and shows it at a point on the screen. Each row's click handler reports the row index to
 * the listener and then dismisses the popup. items replaces any previous rows, so it can be called
 * again before each show. The listener is read when a click happens, so setting it after items
 * still works.
 */
package com.jalrolix.telmedex.support.widget.floatmenu;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;

/**
 * 长按菜单: a small list of text items shown where the finger touched; a tap on an item gives its
 * position to the listener and closes the menu.
 */
public class FloatMenu extends PopupWindow {

    public interface OnItemClickListener {
        void onClick(View v, int position);
    }

    private final Activity activity;
    private final LinearLayout menuLayout;
    private OnItemClickListener onItemClickListener;

    public FloatMenu(Activity activity) {
        super(activity);
        this.activity = activity;
        menuLayout = new LinearLayout(activity);
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        menuLayout.setBackgroundColor(activity.getResources().getColor(R.color.bg_white));
        setContentView(menuLayout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable, together with a non-null background (colour 0,
        // fully transparent), lets a touch outside the popup or the back key close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void items(String... items) {
        menuLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (int i = 0; i < items.length; i++) {
            // The row is inflated with menuLayout as parent only so it gets that parent's layout
            // params. Passing false leaves it unattached until the addView below.
            View row = inflater.inflate(R.layout.item_arrow_popup, menuLayout, false);
            // The shared row layout includes an icon, but this menu shows text only.
            row.findViewById(R.id.iv_item_icon).setVisibility(View.GONE);
            ((TextView) row.findViewById(R.id.tv_item_title)).setText(items[i]);
            // The index is copied into a final local so each handler reports its own row; for
            // example, the second row reports 1.
            final int position = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(v, position);
                    }
                    dismiss();
                }
            });
            menuLayout.addView(row);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Shows the menu with its top left corner at this point on the screen.
     */
    public void show(Point point) {
        // The decor view serves only as the anchor that gives the window. With NO_GRAVITY, point.x
        // and point.y are offsets from the top left corner.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, point.x, point.y);
    }
}
