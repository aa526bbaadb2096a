/*
 * Popup window with like and comment actions that opens to the left of an anchor view and is
 * vertically centred on it. The constructor calls initView once, which inflates the layout, wires
 * both rows to the shared OnItemClickListener with position 0 for like and 1 for comment, and
 * keeps the favourite icon and label for later updates. Each showActionPopup call sets those two
 * views from the favourite state, measures the content to learn its size, and places the popup
 * from the anchor's screen coordinates.
 */
package telmedex.weibo.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telmedex.weibo.R;

import telmedex.weibo.listener.OnItemClickListener;

public class PopupLeftAction extends PopupWindow {

    private TextView tvFavorite;
    private ImageView ivFavorite;
    private Context context;
    private OnItemClickListener clickListener;
    private View contentView;
    /**
     * Reused buffer for getLocationOnScreen, holding x at index 0 and y at index 1.
     */
    private final int[] mLocation = new int[2];

    public PopupLeftAction(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // Focusable and outside-touchable together with a non-null background let a tap outside
        // the popup dismiss it.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_popup_left_action, null);
        LinearLayout llActionLike = (LinearLayout) contentView.findViewById(R.id.ll_like_action);
        llActionLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setClickListener can be called after
                // construction and still take effect.
                if (clickListener != null) {
                    clickListener.onClick(v, 0);
                }
            }
        });
        LinearLayout llActionComment = (LinearLayout) contentView.findViewById(R.id.ll_comment_action);
        llActionComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v, 1);
                }
            }
        });

        ivFavorite = (ImageView) contentView.findViewById(R.id.iv_favorite_state);
        tvFavorite = (TextView) contentView.findViewById(R.id.tv_favorite_state);

        setContentView(contentView);
        setAnimationStyle(R.style.popup_fade_right_to_left);
    }

    public void showActionPopup(View view, boolean favoriteState) {
        // True shows the filled icon with the liked label, false the empty icon with the plain
        // label; the same popup is reused, so both branches must set both views.
        if (favoriteState) {
            ivFavorite.setImageResource(R.drawable.ic_favorite_1);
            tvFavorite.setText("已赞");
        } else {
            ivFavorite.setImageResource(R.drawable.ic_favorite_0);
            tvFavorite.setText("赞");
        }
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A view that is not yet shown has no size, so it is measured here to get the width and
        // height used for placement.
        contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int popupHeight = contentView.getMeasuredHeight();
        int popupWidth = contentView.getMeasuredWidth();
        view.getLocationOnScreen(mLocation);
        // Example: an anchor at x=500, y=300 with height 40 and a popup 200 wide and 80 tall gives
        // x = 500 - 200 - 20 = 280 and y = 300 - (80 - 40) / 2 = 280, so the popup ends 20 px left
        // of the anchor and their vertical centres both sit at 320.
        showAtLocation(view, Gravity.NO_GRAVITY, mLocation[0] - popupWidth - 20, mLocation[1] - (popupHeight - view.getHeight()) / 2);
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
