package com.jalrolix.telmedex.ui.selectphoto;

import android.app.Activity;
import android.content.Context;

import com.jalrolix.telmedex.ui.flippedclassroom.obj.PublishBean;
import com.library.model.base.ImgObj;

import java.util.ArrayList;
import java.util.List;

/**
 * iPad 端选择照片：与手机端相同，预览用 PhotoViewIpadActivity。
 */
public class SelectPhotoIpadActivity extends SelectPhotoActivity {

    /**
     * Same extras as the phone screen; targeting this class is what makes the iPad preview run. A
     * null bucketId lists all photos.
     */
    public static void open4Result(Context context, List<ImgObj> selectList, int maxCount, int requestCode, boolean isCamera) {
        ((Activity) context).startActivityForResult(intent(context, SelectPhotoIpadActivity.class, null, "所有照片", selectList, maxCount, isCamera), requestCode);
    }

    /**
     * name and bean are the calling screen's, as PhotoAlbumIpadActivity hands them on; the photos go
     * back to that screen as the result, so neither is needed here.
     */
    public static void open4Result(Context context, String bucketId, String bucketName, List<ImgObj> selectList, int maxCount, int requestCode, boolean isCamera, String name, PublishBean bean) {
        ((Activity) context).startActivityForResult(intent(context, SelectPhotoIpadActivity.class, bucketId, bucketName, selectList, maxCount, isCamera), requestCode);
    }

    @Override
    protected void preview(List<ImgObj> imgObjs) {
        // The only change from the phone screen. It passes a copy, so the selection is left as it
        // was.
        PhotoViewIpadActivity.open(this, new ArrayList<>(imgObjs));
    }
}
