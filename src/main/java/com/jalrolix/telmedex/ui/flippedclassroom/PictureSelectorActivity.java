/*
 * Opens the album for a single image and hands the pick on through EventBus, with no screen of its
 * own. start stores the publish bean and caller name in static fields that onActivityResult reads.
 * The caller name decides the selection type, which is set on MFlippedPublishStep2Activity before
 * the event is posted.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalrolix.telmedex.ui.flippedclassroom.obj.ImageBeanEvent;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PublishBean;
import com.jalrolix.telmedex.ui.selectphoto.PhotoAlbumActivity;
import com.library.base.BaseActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择本地图片作为课时资源：打开相册选一张图片，选好后以 ImageBeanEvent 交给发布第二步上传。
 * 从单选资源对话框（SelectResourceThreeDialog 一路）进来的是同步资源 radio，其余为拓展资源 checkbox。
 */
public class PictureSelectorActivity extends BaseActivity {

    /**
     * Request code matched in onActivityResult.
     */
    private static final int SELECT_PICTURE_CODE = 0x6b;

    private static PublishBean publishBean;
    private static String activityName;

    public static void start(Context context, PublishBean bean, String name) {
        publishBean = bean;
        activityName = name;
        context.startActivity(new Intent(context, PictureSelectorActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first creation opens the album, so a recreated activity does not open it twice.
        if (savedInstanceState == null) {
            PhotoAlbumActivity.open4Result(this, new ArrayList<>(), 1, SELECT_PICTURE_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_PICTURE_CODE && resultCode == RESULT_OK && data != null
                && data.getParcelableArrayListExtra("select_photos") != null
                && data.getParcelableArrayListExtra("select_photos").size() > 0) {
            String type = "SelectResourceThreeDialog".equals(activityName) ? "radio" : "checkbox";
            MFlippedPublishStep2Activity.setSelectType(type);
            EventBus.getDefault().post(new ImageBeanEvent(type, data, publishBean));
        }
        // Finishes on every result, including a cancel or an empty pick, in which case nothing is
        // posted.
        finish();
    }
}
