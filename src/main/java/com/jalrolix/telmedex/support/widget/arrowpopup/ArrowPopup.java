package com.jalrolix.telmedex.support.widget.arrowpopup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;

import java.util.List;

/**
 * 带箭头的下拉菜单: a list of IActionItem rows shown below the anchor, with a small arrow
 * pointing up at it. A tap on a row gives its position to the click listener; the screen closes
 * the popup itself.
 */
public class ArrowPopup extends PopupWindow {

    private final Activity activity;
    private final View contentView;
    private final ImageView ivArrow;
    private final LinearLayout llItems;
    private OnItemClickListener clickListener;

    /**
     * @param showArrow whether the arrow is drawn
     * @param width     width in pixels; 0 fits the widest row
     */
    public ArrowPopup(Activity activity, boolean showArrow, int width) {
        super(activity);
        this.activity = activity;
        // Focusable so the back key reaches the popup and closes it.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A background lets an outside touch or the back key close the popup.
        setBackgroundDrawable(new ColorDrawable(0));
        contentView = LayoutInflater.from(activity).inflate(R.layout.layout_arrow_popup, null);
        ivArrow = (ImageView) contentView.findViewById(R.id.iv_popup_arrow);
        llItems = (LinearLayout) contentView.findViewById(R.id.ll_popup_items);
        ivArrow.setVisibility(showArrow ? View.VISIBLE : View.GONE);
        setContentView(contentView);
        // 0 or less means wrap content, measured at show time to the widest row.
        setWidth(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.popupwindow_fade);
    }

    /**
     * Same as the other constructor with its arguments in the other order.
     */
    public ArrowPopup(Activity activity, int width, boolean showArrow) {
        this(activity, showArrow, width);
    }

    /**
     * Sets the width in dp.
     */
    public void setDpWith(int dp) {
        // For example, 120dp at density 2.0 gives 240px, truncated to whole pixels.
        setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics()));
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Fills the rows from the items and shows the popup below the anchor, centred on it.
     */
    public void showPopupWindow(View anchor, List<? extends IActionItem> items) {
        // Rows from an earlier show are removed, so each call lists only the given items.
        llItems.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (int i = 0; i < items.size(); i++) {
            IActionItem item = items.get(i);
            View row = inflater.inflate(R.layout.item_arrow_popup, llItems, false);
            ImageView icon = (ImageView) row.findViewById(R.id.iv_item_icon);
            if (item.getItemIcon() != 0) {
                icon.setImageResource(item.getItemIcon());
            } else {
                // An icon of 0 hides the image view.
                icon.setVisibility(View.GONE);
            }
            ((TextView) row.findViewById(R.id.tv_item_title)).setText(item.getItemTitle());
            // Captured per row, so the listener gets the index in the given list.
            final int position = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(v, position);
                    }
                }
            });
            llItems.addView(row);
        }
        // The width must be known before showing in order to centre the popup. With wrap content,
        // it is measured without bound.
        int widthSpec = getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        contentView.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupWidth = contentView.getMeasuredWidth();
        // Offsetting by half the difference centres the popup: an anchor of 200px and a popup of
        // 300px give -50.
        showAsDropDown(anchor, (anchor.getWidth() - popupWidth) / 2, 0);
    }
}
