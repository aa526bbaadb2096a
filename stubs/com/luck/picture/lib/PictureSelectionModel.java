// Stand-in for PictureSelector 2.x (com.luck.picture.lib): the picker's settings; forResult opens the
// device's own picker for the chosen kind of media.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;

public class PictureSelectionModel {

    private final Activity activity;
    final int mimeType;
    /**
     * The image engine, minSelectNum, imageSpanCount and the preview, camera and zoom flags are
     * stored but never read here. Only selectionMode, maxSelectNum, gif and queryMaxFileSize take
     * effect, and they are applied when the answer is read.
     */
    ImageEngine imageEngine;
    int maxSelectNum = 9;
    int minSelectNum = 0;
    int imageSpanCount = 4;
    int selectionMode = PictureConfig.MULTIPLE;
    boolean previewImage = true;
    boolean previewVideo = true;
    boolean camera = true;
    boolean zoomAnim = true;
    boolean gif = false;
    /** in MB, 0 = no limit */
    float queryMaxFileSize = 0;

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel loadImageEngine(ImageEngine engine) {
        this.imageEngine = engine;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        this.imageSpanCount = imageSpanCount;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        this.previewImage = enable;
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        this.previewVideo = enable;
        return this;
    }

    public PictureSelectionModel isCamera(boolean enable) {
        this.camera = enable;
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean enable) {
        this.zoomAnim = enable;
        return this;
    }

    public PictureSelectionModel isGif(boolean enable) {
        this.gif = enable;
        return this;
    }

    public PictureSelectionModel queryMaxFileSize(float sizeMb) {
        this.queryMaxFileSize = sizeMb;
        return this;
    }

    /** Opens the device's picker; the answer comes to the activity's onActivityResult with requestCode. */
    public void forResult(int requestCode) {
        PictureSelector.pending = this;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(PictureMimeType.intentType(mimeType));
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode != PictureConfig.SINGLE && maxSelectNum > 1);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可用的相册", Toast.LENGTH_SHORT).show();
        }
    }
}
