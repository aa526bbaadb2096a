/*
 * Opens the PictureSelector video gallery and sends the chosen videos on, with no layout of its
 * own. start keeps the selection type, publish bean and caller name in static fields. onCreate
 * reads the type to choose single or multiple mode, and onActivityResult sets the same type on
 * MFlippedPublishStep2Activity and then posts type, picks and bean as a SelectorBeanEvent.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalrolix.telmedex.ui.flippedclassroom.obj.PublishBean;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.SelectorBeanEvent;
import com.jalrolix.telmedex.ui.flippedclassroom.pictureselector.GlideEngine;
import com.library.base.BaseActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择本地视频作为课时资源：type 为 radio（同步资源，单选）或 checkbox（拓展资源，最多 9 个），
 * 选好后以 SelectorBeanEvent 交给发布第二步逐个上传。
 */
public class VideoSelectorActivity extends BaseActivity {

    /**
     * Request code matched in onActivityResult.
     */
    private static final int SELECT_VIDEO_CODE = 188;

    private static String selectType;
    private static PublishBean publishBean;
    private static String activityName;

    public static void start(Context context, String type, PublishBean bean, String name) {
        selectType = type;
        publishBean = bean;
        activityName = name;
        context.startActivity(new Intent(context, VideoSelectorActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked so that a recreated activity does not open the gallery a second time.
        if (savedInstanceState == null) {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofVideo())
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(9)
                    .minSelectNum(1)
                    .selectionMode("radio".equals(selectType) ? PictureConfig.SINGLE : PictureConfig.MULTIPLE)
                    .previewVideo(true)
                    .isCamera(false)
                    .forResult(SELECT_VIDEO_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_VIDEO_CODE && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            PictureSelector.putIntentResult(null);
            // Nothing is posted for an empty selection, and the screen closes on every result, a
            // cancel included.
            if (selectList.size() > 0) {
                MFlippedPublishStep2Activity.setSelectType(selectType);
                EventBus.getDefault().post(new SelectorBeanEvent(selectType, selectList, publishBean));
            }
        }
        finish();
    }
}
