/*
 * A full-size overlay that shows one of four panels (a loading spinner, a no-network page, an
 * error page or an empty-data page) according to an integer state, and hides itself once loading
 * succeeds. show() moves the page into loading and notifies the LoadPageListener so the caller can
 * start its request. The caller then reports the outcome with setState, and showPager makes the
 * matching panel visible. The retry text on each failure panel calls show() again, so the
 * listener's onLoading is where every reload starts.
 */
package com.pelnevo.pressmart.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevo.pressmart.R;
import com.wang.avi.AVLoadingIndicatorView;

public class LoadingPage extends FrameLayout {

    private Context mContext;

    private View loadingView;
    private AVLoadingIndicatorView aviView;
    private View wifiView;
    private View errorView;
    private View emptyView;

    /**
     * UNKOWN and LOADING both show the spinner; UNKOWN is the resting state from which show()
     * enters loading.
     */
    private static final int STATE_UNKOWN = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_WIFI = 2;
    private static final int STATE_ERROR = 3;
    private static final int STATE_SUCCESS = 4;
    private static final int STATE_EMPTY = 5;

    /**
     * Starts as UNKOWN, so the spinner is visible right after construction, even before show() is
     * called.
     */
    private int state = STATE_UNKOWN;
    private LoadPageListener mLoadPageListener;

    public LoadingPage(@NonNull Context context) {
        this(context, null);
    }

    public LoadingPage(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingPage(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the indicator animation when the page leaves the window.
        if (aviView != null)
            aviView.hide();
        super.onDetachedFromWindow();
    }

    private void init() {

        setBackgroundColor(getResources().getColor(R.color.white));

        // Consuming every touch keeps taps from reaching the views underneath while any panel is
        // showing.
        setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        // The four panels are stacked full-size in the same frame; only their visibility decides
        // which one is seen.
        loadingView = createLoadingView();
        if (loadingView != null)
            addView(loadingView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));


        wifiView = createWifiView();
        if (wifiView != null)
            addView(wifiView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        errorView = createErrorView();
        if (errorView != null)
            addView(errorView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));


        emptyView = createEmptyView();
        if (emptyView != null)
            addView(emptyView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Applies the initial UNKOWN state, leaving only the loading panel visible.
        showPager();
    }

    /**
     * 加载中
     */
    private View createLoadingView() {
        // All four panels inflate the same layout; this one only reveals and starts the indicator,
        // leaving the other views as the layout defines them.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pelnevo_custom_load_page, this, false);
        aviView = (AVLoadingIndicatorView) view.findViewById(R.id.avi);
        aviView.setVisibility(VISIBLE);
        aviView.show();
        return view;
    }

    /**
     * 无wifi
     */
    private View createWifiView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pelnevo_custom_load_page, this, false);
        ImageView iv_state = (ImageView) view.findViewById(R.id.iv_state);
        TextView tv_hint = (TextView) view.findViewById(R.id.tv_hint);
        TextView tv_load = (TextView) view.findViewById(R.id.tv_load);

        iv_state.setVisibility(VISIBLE);
        tv_hint.setVisibility(VISIBLE);
        tv_load.setVisibility(VISIBLE);

        iv_state.setImageResource(R.mipmap.pelnevo_ic_not_wifi);
        tv_hint.setText(R.string.pelnevo_hint_not_wifi);
        tv_load.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Tapping retry restarts loading through show(), which resets the state and calls
        // onLoading.
        tv_load.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                show();
            }
        });
        return view;
    }

    /**
     * 加载失败
     */
    private View createErrorView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pelnevo_custom_load_page, this, false);
        ImageView iv_state = (ImageView) view.findViewById(R.id.iv_state);
        TextView tv_hint = (TextView) view.findViewById(R.id.tv_hint);
        TextView tv_load = (TextView) view.findViewById(R.id.tv_load);

        iv_state.setVisibility(VISIBLE);
        tv_hint.setVisibility(VISIBLE);
        tv_load.setVisibility(VISIBLE);

        iv_state.setImageResource(R.mipmap.pelnevo_ic_page_error);
        tv_hint.setText(R.string.pelnevo_hint_page_error);
        tv_load.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_load.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                show();
            }
        });
        return view;
    }

    /**
     * 无数据
     */
    private View createEmptyView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pelnevo_custom_load_page, this, false);
        ImageView iv_state = (ImageView) view.findViewById(R.id.iv_state);
        TextView tv_hint = (TextView) view.findViewById(R.id.tv_hint);
        TextView tv_load = (TextView) view.findViewById(R.id.tv_load);

        iv_state.setVisibility(VISIBLE);
        tv_hint.setVisibility(VISIBLE);
        tv_load.setVisibility(VISIBLE);

        iv_state.setImageResource(R.mipmap.pelnevo_ic_not_data);
        tv_hint.setText(R.string.pelnevo_hint_not_data);
        tv_load.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_load.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                show();
            }
        });
        return view;
    }

    private void showPager() {
        if (loadingView != null)
            loadingView.setVisibility((state == STATE_LOADING || state == STATE_UNKOWN) ? VISIBLE : GONE);

        if (wifiView != null)
            wifiView.setVisibility(state == STATE_WIFI ? VISIBLE : GONE);

        if (errorView != null)
            errorView.setVisibility(state == STATE_ERROR ? VISIBLE : GONE);

        if (emptyView != null)
            emptyView.setVisibility(state == STATE_EMPTY ? VISIBLE : GONE);

        // Success hides the whole page rather than one panel; showPager never makes the page
        // visible again, so after success only show() brings it back.
        if (state == STATE_SUCCESS)
            setVisibility(GONE);
    }

    public void show() {
        // Any finished state is reset to UNKOWN so the block below can start a new load; a page
        // hidden by success is made visible first.
        if (state == STATE_ERROR
                || state == STATE_WIFI
                || state == STATE_EMPTY
                || state == STATE_SUCCESS) {

            if (state == STATE_SUCCESS)
                setVisibility(VISIBLE);

            state = STATE_UNKOWN;
        }

        // Example: from error, the state goes error, then UNKOWN, then LOADING, and onLoading
        // fires once. If show() is called while already LOADING, neither branch runs, no callback
        // fires and only the panels are refreshed.
        if (state == STATE_UNKOWN) {
            state = STATE_LOADING;
            if (mLoadPageListener != null)
                mLoadPageListener.onLoading();
        }
        showPager();
    }

    public void setState(LoadResult result) {
        // Each result maps directly to a state constant, so setState can never put the page into
        // UNKOWN or LOADING.
        state = result.getValue();
        showPager();
    }

    public void setEmptyHintWord(String word) {
        // Changes only the empty panel's hint; the text stays until replaced, including across
        // later show() calls.
        if (emptyView != null) {
            TextView tv_hint = (TextView) emptyView.findViewById(R.id.tv_hint);
            tv_hint.setText(word);
        }
    }

    /**
     * Outcomes a caller may report after loading; each carries the state constant that showPager
     * compares against.
     */
    public enum LoadResult {
        wifi(STATE_WIFI),
        error(STATE_ERROR),
        success(STATE_SUCCESS),
        empty(STATE_EMPTY);

        int value;

        LoadResult(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public void setLoadPageListener(LoadPageListener loadPageListener) {
        this.mLoadPageListener = loadPageListener;
    }

    /**
     * Called each time the page enters loading, whether from a caller's show() or from a retry
     * tap.
     */
    public interface LoadPageListener {
        void onLoading();
    }


}
