/*
 * A popup with a like button and a comment button that opens to the left of an anchor view. Taps
 * go to one OnItemClickListener with index 0 for like and 1 for comment. The constructor inflates
 * and wires the layout once, and showActionPopup measures the content and places it from the
 * anchor's screen position. Each tap reads the listener field when it happens, so setClickListener
 * works before or after showing.
 */
package com.jalrolix.telmedex.support.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jalrolix.telmedex.support.widget.arrowpopup.OnItemClickListener;
import com.jalrolix.telmedex.teacher.R;

/**
 * 类似微信方向左滑动显示的点赞与评论按钮
 */
public class PopupLeftAction extends PopupWindow {

    private Context context;
    private View contentView;
    private OnItemClickListener clickListener;

    public PopupLeftAction(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        contentView = LayoutInflater.from(context).inflate(R.layout.layout_popup_left_action, null);

        LinearLayout llActionLike = contentView.findViewById(R.id.ll_like_action);
        llActionLike.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(v, 0);
            }
        });

        LinearLayout llActionComment = contentView.findViewById(R.id.ll_comment_action);
        llActionComment.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(v, 1);
            }
        });
        setContentView(contentView);
        setAnimationStyle(R.style.popup_fade_right_to_left);
    }

    /**
     * A reused buffer for the anchor's screen x and y, refilled on each show.
     */
    private final int[] mLocation = new int[2];
    public void showActionPopup(View view) {
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        // The content is measured here because the popup is not laid out yet, and its measured
        // size decides where it is placed.
        contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        //获取需要在其左侧显示的控件的位置信息
        int popupHeight = contentView.getMeasuredHeight();
        int popupWidth = contentView.getMeasuredWidth();

        view.getLocationOnScreen(mLocation);

        // The popup's right edge sits 20 px left of the anchor and it is centred vertically on it.
        // For example, an anchor at (500, 300) that is 40 high and a popup of 200×60 give x =
        // 500-200-20 = 280 and y = 300-(60-40)/2 = 290.
        this.showAtLocation(view, Gravity.NO_GRAVITY, mLocation[0] - popupWidth - 20, mLocation[1] - (popupHeight - view.getHeight()) / 2);
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
