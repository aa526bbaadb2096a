// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: a view with a title bar, a status line and a
// full-screen button. It keeps the source, title and play state; there is no decoder, so nothing
// is drawn but the state (a missing source shows "无法播放").
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.io.File;
import java.util.Map;

public class StandardGSYVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_ERROR = 7;

    private String url = "";
    private String title = "";
    private boolean cacheWithPlay;
    private int state = CURRENT_STATE_NORMAL;

    private TextView titleTextView;
    private TextView backButton;
    private TextView fullscreenButton;
    private TextView statusView;

    /** The copy shown full screen, or (on that copy) the player it was made from. */
    private StandardGSYVideoPlayer fullPlayer;
    private StandardGSYVideoPlayer windowPlayer;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        LinearLayout top = new LinearLayout(context);
        backButton = button(context, "返回");
        titleTextView = button(context, "");
        top.addView(backButton);
        top.addView(titleTextView);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        statusView = button(context, "");
        statusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == CURRENT_STATE_PLAYING) {
                    onVideoPause();
                } else if (state == CURRENT_STATE_PAUSE) {
                    onVideoResume();
                } else {
                    startPlayLogic();
                }
            }
        });
        addView(statusView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        fullscreenButton = button(context, "全屏");
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        update();
    }

    private static TextView button(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setPadding(16, 16, 16, 16);
        return view;
    }

    private void update() {
        titleTextView.setText(title);
        String name = url.substring(url.lastIndexOf('/') + 1);
        switch (state) {
            case CURRENT_STATE_PLAYING:
                statusView.setText("播放中 " + name);
                break;
            case CURRENT_STATE_PAUSE:
                statusView.setText("已暂停 " + name);
                break;
            case CURRENT_STATE_ERROR:
                statusView.setText("无法播放");
                break;
            default:
                statusView.setText("播放 " + name);
        }
    }

    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData,
            String title) {
        // The cache path and header map are ignored in this stub, while the library uses them for
        // the cached file and the request headers.
        this.url = url == null ? "" : url;
        this.cacheWithPlay = cacheWithPlay;
        this.title = title == null ? "" : title;
        state = CURRENT_STATE_NORMAL;
        update();
        return true;
    }

    public StandardGSYVideoPlayer getCurrentPlayer() {
        return fullPlayer != null ? fullPlayer : this;
    }

    public void startPlayLogic() {
        // The state jumps straight to playing, or to error for an empty source, with nothing
        // prepared or decoded; the library's player first prepares the source before it plays.
        state = url.length() == 0 ? CURRENT_STATE_ERROR : CURRENT_STATE_PLAYING;
        GSYVideoManager.instance().setCurrent(this);
        update();
    }

    /** Whether a playback was started and not stopped (playing or paused). */
    public boolean isInPlayingState() {
        return state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE;
    }

    public void onVideoPause() {
        if (state == CURRENT_STATE_PLAYING) {
            state = CURRENT_STATE_PAUSE;
            update();
        }
    }

    public void onVideoResume() {
        if (state == CURRENT_STATE_PAUSE) {
            state = CURRENT_STATE_PLAYING;
            update();
        }
    }

    public void release() {
        // Only the shown state goes back to normal; the library's release also frees the
        // underlying media player.
        state = CURRENT_STATE_NORMAL;
        update();
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    public View getBackButton() {
        return backButton;
    }

    public View getFullscreenButton() {
        return fullscreenButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    /** Shows a copy of this player over the activity's content; back leaves it again. */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The action-bar and status-bar flags are ignored here, whereas the library uses them to
        // decide whether those bars are hidden in full screen.
        Activity activity = activity(context);
        if (activity == null || fullPlayer != null) {
            return fullPlayer;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        final StandardGSYVideoPlayer full = new StandardGSYVideoPlayer(activity);
        full.windowPlayer = this;
        full.url = url;
        full.title = title;
        full.cacheWithPlay = cacheWithPlay;
        full.state = state;
        full.update();
        OnClickListener exit = new OnClickListener() {
            @Override
            public void onClick(View v) {
                full.exitWindowFullscreen();
            }
        };
        full.backButton.setOnClickListener(exit);
        full.fullscreenButton.setOnClickListener(exit);
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        fullPlayer = full;
        GSYVideoManager.instance().setFullWindow(full);
        if (isInPlayingState()) {
            GSYVideoManager.instance().setCurrent(full);
        }
        return full;
    }

    /** On the full-screen copy: hands its state back to the player it came from and goes away. */
    public void exitWindowFullscreen() {
        if (windowPlayer == null) {
            return;
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        windowPlayer.state = state;
        windowPlayer.fullPlayer = null;
        windowPlayer.update();
        GSYVideoManager.instance().setFullWindow(null);
        if (isInPlayingState()) {
            GSYVideoManager.instance().setCurrent(windowPlayer);
        }
        windowPlayer = null;
    }

    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
