/*
 * Shows a small focusable popup of four tappable rows next to an anchor view and reports which row
 * was tapped. The constructor inflates the layout once and gives each row a fixed index: 0 for
 * ll_play_video, 1 for ll_play_audio, 2 for ll_record_video and 3 for ll_record_audio. That index
 * goes to whatever listener setClickListener last stored. showActionPopup measures the content and
 * places it at absolute screen coordinates computed from the anchor. Because each row reads the
 * listener only at click time, the listener can be set before or after the popup is shown.
 */
package com.jalrolix.telmedex.ui.schooltest.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jalrolix.telmedex.teacher.R;

import telmedex.weibo.listener.OnItemClickListener;

public class PadAudioVideoPopup extends PopupWindow {
    private Context context;
    /**
     * Reused buffer for getLocationOnScreen: index 0 receives the anchor's screen x and index 1
     * its screen y.
     */
    private final int[] mLocation = new int[2];
    private OnItemClickListener clickListener;
    private View contentView;

    public PadAudioVideoPopup(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        // PopupWindow only closes on outside taps and the back key when it has a background, so
        // even this plain drawable is needed alongside setOutsideTouchable.
        setBackgroundDrawable(new ColorDrawable());

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inflated with a null parent, so the root's own layout params are dropped and the
        // WRAP_CONTENT sizes set above decide the window size.
        contentView = LayoutInflater.from(context).inflate(R.layout.audio_video_popup_pad, null);
        LinearLayout llPlayVideo = (LinearLayout) contentView.findViewById(R.id.ll_play_video);
        llPlayVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored rather than failing.
                if (clickListener != null) {
                    clickListener.onClick(v, 0);
                }
            }
        });
        LinearLayout llPlayAudio = (LinearLayout) contentView.findViewById(R.id.ll_play_audio);
        llPlayAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v, 1);
                }
            }
        });
        LinearLayout llRecordVideo = (LinearLayout) contentView.findViewById(R.id.ll_record_video);
        llRecordVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v, 2);
                }
            }
        });
        LinearLayout llRecordAudio = (LinearLayout) contentView.findViewById(R.id.ll_record_audio);
        llRecordAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v, 3);
                }
            }
        });

        setContentView(contentView);
        setAnimationStyle(R.style.popup_fade_right_to_left);
    }

    public void showActionPopup(View parent, boolean isFavor) {
        // A popup that has not been shown has no laid-out size, so the content is measured here
        // with no limits to get its natural width and height.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popHeight = contentView.getMeasuredHeight();
        int popupWidth = contentView.getMeasuredWidth();

        // Worked example: anchor at x=800, y=400 with height 60 and popup 200×100 gives x =
        // 800−200−20 = 580 and y = 400−(100−60)/2 = 380.
        parent.getLocationOnScreen(mLocation);

        // show to the left of the anchor, vertically centred on it
        showAtLocation(parent, Gravity.NO_GRAVITY, mLocation[0] - popupWidth - 20, mLocation[1] - (popHeight - parent.getHeight()) / 2);
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
