package com.jalrolix.telmedex.ui.view;

import android.content.Context;

import com.jalrolix.telmedex.ui.schooltest.dialog.PadAudioVideoPopup;

/**
 * 批注页的"更多"菜单: 播放视频/播放音频/录制视频/录制音频 (位置0到3); the same popup as the
 * iPad screens use.
 */
public class AudioVideoPopup extends PadAudioVideoPopup {

    /**
     * Adds nothing; the items and their positions come from PadAudioVideoPopup.
     */
    public AudioVideoPopup(Context context) {
        super(context);
    }
}
