/*
 * Overlays a loading, empty or retry state on a page and hides it again to reveal the content
 * underneath. The static inject methods choose how to attach by container type: add on top in
 * frame-like containers, append and hide siblings in linear or parentless containers, or wrap the
 * target in a new FrameLayout otherwise. Each state child is created on the first call that needs
 * it, and show makes exactly one child visible, then either brings the overlay to the front or
 * hides the siblings and remembers their visibility. showContent hides the overlay and restores
 * those siblings.
 */
package com.library.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.v4.widget.NestedScrollView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面状态视图：加载中 / 空数据 / 加载失败（点击重试） / 内容
 * 用 inject 注入到页面的容器上，覆盖在内容之上；showContent 时隐藏自己露出内容
 */
public class StateView extends FrameLayout {

    /**
     * Default texts, used whenever showEmpty or showRetry is given null.
     */
    private static final String DEFAULT_EMPTY = "暂无数据";
    private static final String DEFAULT_RETRY = "加载失败，点击重试";

    /**
     * Created on the first showLoading call and reused after that.
     */
    private View loadingView;
    private TextView emptyView;
    /**
     * Inflated from emptyResource on first use, and dropped when the resource changes.
     */
    private View customEmptyView;
    private TextView retryView;
    /**
     * A value of 0 means no custom layout, so showEmpty falls back to the text view.
     */
    private int emptyResource;
    private OnRetryClickListener onRetryClickListener;
    /**
     * Set only by inject's LinearLayout or parentless branch; it makes show hide siblings instead
     * of calling bringToFront.
     */
    private boolean hideSiblings;
    /**
     * Null while nothing is hidden; when non-null it holds the siblings' original visibility so
     * that a repeated show can't overwrite it.
     */
    private Map<View, Integer> siblingVisibility;

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    public StateView(Context context) {
        super(context);
        // An opaque background keeps the content underneath from showing through.
        setBackgroundColor(Color.WHITE);
        // 状态页显示时拦截点击，避免点到下面的内容
        setClickable(true);
        // Starts hidden, so the page content stays visible until some show call.
        setVisibility(GONE);
    }

    /**
     * 注入到 Activity 的内容区（android.R.id.content）
     */
    public static StateView inject(Activity activity) {
        return inject(activity, false);
    }

    /**
     * @param hasActionBar 页面顶部有标题栏时为 true，状态页从标题栏下方开始
     */
    public static StateView inject(Activity activity, boolean hasActionBar) {
        // The content view is normally a FrameLayout, so this usually takes the overlay branch.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        StateView stateView = inject(content);
        if (hasActionBar) {
            // The margin is applied after inject, because setTopMargin needs the layout params
            // that addView gave the view.
            stateView.setTopMargin();
        }
        return stateView;
    }

    /**
     * 注入到指定容器：
     * FrameLayout / RelativeLayout 直接覆盖在内容上；
     * LinearLayout（或没有父容器的其他容器）追加在末尾，显示状态时隐藏同级内容；
     * 其他视图（如 ScrollView、SwipeRefreshLayout）用 FrameLayout 包住后覆盖
     */
    public static StateView inject(ViewGroup parent) {
        // The scroll containers are FrameLayout subclasses that accept only one direct child, so
        // they are excluded here and reach wrap when they have a parent.
        if ((parent instanceof FrameLayout || parent instanceof RelativeLayout) && !isSingleChildContainer(parent)) {
            StateView stateView = new StateView(parent.getContext());
            parent.addView(stateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return stateView;
        }
        // A LinearLayout would place the state view after its content instead of over it, so the
        // siblings are hidden; a container without a ViewGroup parent can't be wrapped, so it
        // takes this branch too.
        if (parent instanceof LinearLayout || !(parent.getParent() instanceof ViewGroup)) {
            StateView stateView = new StateView(parent.getContext());
            stateView.hideSiblings = true;
            parent.addView(stateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return stateView;
        }
        // Any other container, such as a SwipeRefreshLayout inside a parent, gets wrapped.
        return wrap(parent);
    }

    /**
     * 注入到指定视图；视图不是容器时，用 FrameLayout 把它和状态页包在一起
     */
    public static StateView inject(View view) {
        // Containers follow the container rules; a plain view has to be wrapped because it can't
        // hold children.
        if (view instanceof ViewGroup) {
            return inject((ViewGroup) view);
        }
        return wrap(view);
    }

    private static boolean isSingleChildContainer(ViewGroup parent) {
        return parent instanceof ScrollView || parent instanceof HorizontalScrollView
                || parent instanceof NestedScrollView;
    }

    /**
     * 用一个 FrameLayout 替换 target 在父容器中的位置，target 与状态页放入其中
     */
    private static StateView wrap(View target) {
        // A parent is required because the wrapper takes the target's place in it.
        ViewParent viewParent = target.getParent();
        if (!(viewParent instanceof ViewGroup)) {
            throw new IllegalStateException("StateView 需要注入到容器或已有父容器的视图上");
        }
        ViewGroup parent = (ViewGroup) viewParent;
        // Records the index and the original params, so the wrapper gets the same slot, size and
        // placement the target had.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        // The target has to leave its parent first, because a view can't be added to a second
        // parent.
        parent.removeViewAt(index);
        FrameLayout wrapper = new FrameLayout(target.getContext());
        // Inside the wrapper the target fills the area, and the state view is added after it so it
        // is drawn on top.
        wrapper.addView(target, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        StateView stateView = new StateView(target.getContext());
        wrapper.addView(stateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(wrapper, index, params);
        return stateView;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        this.onRetryClickListener = listener;
    }

    /**
     * 空数据时改用指定布局
     */
    public void setEmptyResource(@LayoutRes int emptyResource) {
        // Dropping the old inflated view makes the next showEmpty inflate the new layout; passing
        // 0 reverts to the text view.
        this.emptyResource = emptyResource;
        if (customEmptyView != null) {
            removeView(customEmptyView);
            customEmptyView = null;
        }
    }

    /**
     * 状态页顶部留出标题栏（actionBarSize）的高度
     */
    public void setTopMargin() {
        TypedValue tv = new TypedValue();
        int actionBarHeight;
        // Uses the theme's action bar height; when the attribute can't be resolved it falls back
        // to 56dp, for example 112 px at density 2.0.
        if (getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        } else {
            actionBarHeight = dp(56);
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        // If the params are missing because the view isn't attached yet, or aren't margin params,
        // nothing changes.
        if (params instanceof MarginLayoutParams) {
            ((MarginLayoutParams) params).topMargin = actionBarHeight;
            setLayoutParams(params);
        }
    }

    public void showLoading() {
        // A centred ProgressBar is created only once.
        if (loadingView == null) {
            ProgressBar progressBar = new ProgressBar(getContext());
            addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            loadingView = progressBar;
        }
        show(loadingView);
    }

    /**
     * @return the empty view now shown (callers may restyle it)
     */
    public View showEmpty() {
        return showEmpty(null);
    }

    public View showEmpty(String text) {
        // A custom empty layout takes priority, and the text argument is ignored in that branch.
        if (emptyResource != 0) {
            if (customEmptyView == null) {
                // Inflating with attachToRoot false keeps the layout's own root params, which
                // addView then applies.
                customEmptyView = LayoutInflater.from(getContext()).inflate(emptyResource, this, false);
                addView(customEmptyView);
            }
            show(customEmptyView);
            return customEmptyView;
        }
        if (emptyView == null) {
            emptyView = createText(getContext(), DEFAULT_EMPTY);
            addView(emptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        // Null resets to the default, so text from an earlier call doesn't stick.
        emptyView.setText(text == null ? DEFAULT_EMPTY : text);
        show(emptyView);
        return emptyView;
    }

    public void showRetry() {
        showRetry(null);
    }

    public void showRetry(String text) {
        if (retryView == null) {
            retryView = createText(getContext(), DEFAULT_RETRY);
            // With no listener set a click does nothing, and the retry text stays on screen.
            retryView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRetryClickListener != null) {
                        // Switches to loading before the callback, so a callback that finishes at
                        // once can still show another state.
                        showLoading();
                        onRetryClickListener.onRetryClick();
                    }
                }
            });
            addView(retryView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        // As in showEmpty, null restores the default retry text.
        retryView.setText(text == null ? DEFAULT_RETRY : text);
        show(retryView);
    }

    /**
     * 隐藏状态页，显示内容
     */
    public void showContent() {
        // Restores the siblings only if a show call hid them.
        setVisibility(GONE);
        restoreSiblings();
    }

    private void show(View stateChild) {
        // Every child except the requested one is set to GONE, including any custom empty view.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == stateChild ? VISIBLE : GONE);
        }
        setVisibility(VISIBLE);
        if (hideSiblings) {
            hideSiblings();
        } else {
            // Moves the overlay to the top of its parent's z-order, so content added later can't
            // cover it.
            bringToFront();
        }
    }

    /**
     * 追加在 LinearLayout 等容器末尾时，显示状态页需隐藏同级内容，记录其原可见性以便恢复
     */
    private void hideSiblings() {
        // Does nothing while detached, and nothing if a snapshot already exists; for example,
        // after showLoading then showEmpty the second call returns here, so GONE is not recorded
        // as an original value.
        if (!(getParent() instanceof ViewGroup) || siblingVisibility != null) {
            return;
        }
        ViewGroup parent = (ViewGroup) getParent();
        siblingVisibility = new HashMap<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child != this) {
                // Keeps each sibling's own state, so a view that was INVISIBLE comes back
                // INVISIBLE rather than VISIBLE.
                siblingVisibility.put(child, child.getVisibility());
                child.setVisibility(GONE);
            }
        }
    }

    private void restoreSiblings() {
        if (siblingVisibility == null) {
            return;
        }
        for (Map.Entry<View, Integer> entry : siblingVisibility.entrySet()) {
            entry.getKey().setVisibility(entry.getValue());
        }
        // Clearing the snapshot lets the next show take a fresh one.
        siblingVisibility = null;
    }

    private int dp(int value) {
        // Converts dp to pixels with the screen density; the cast truncates, so 56dp at density
        // 1.5 gives 84.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Shared styling for the state texts: 15sp grey, centred, with 16dp padding on every side.
     */
    private static TextView createText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    /**
     * 列表加载完毕时的底部视图（“已经全部加载完毕”）
     */
    public static View getLoadCompleteView(Context context) {
        // Smaller text at 13sp that fills the width but only wraps its height, as suits a list
        // footer.
        TextView textView = createText(context, "已经全部加载完毕");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    /**
     * 列表无数据时的空视图（“暂无数据”）
     */
    public static View getEmptyView(Context context) {
        // Fills both dimensions, so the text sits centred in the whole area.
        TextView textView = createText(context, DEFAULT_EMPTY);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return textView;
    }
}
