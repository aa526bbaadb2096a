/*
 * Center-crops a local photo to the requested aspect ratio, optionally scales it to a fixed size
 * and previews it. On confirm it writes the result as a JPEG in the cache directory and returns
 * the path under "crop_path" with RESULT_OK. openForResult packs the ImgObj and the four sizes;
 * onCreate crops at once and closes with a toast if nothing comes back.
 */
package com.jalrolix.telmedex.ui.selectphoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.jalrolix.telmedex.teacher.R;
import com.library.base.BaseActivity;
import com.library.model.base.ImgObj;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪照片：取照片中间按 aspectX:aspectY 的最大区域，缩放到 outputX×outputY，
 * 预览后“确定”存为 JPEG，以 "crop_path" 返回其路径。
 */
public class CropPicActivity extends BaseActivity {

    /**
     * Kept for the confirm handler, which compresses this same bitmap; it is non-null whenever the
     * buttons are wired.
     */
    private Bitmap cropped;

    public static void openForResult(Activity activity, ImgObj imgObj, int aspectX, int aspectY, int outputX, int outputY, int requestCode) {
        Intent intent = new Intent(activity, CropPicActivity.class);
        intent.putExtra("img", imgObj);
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_pic);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        getSupportActionBar().setTitle("裁剪");

        ImgObj imgObj = getIntent().getParcelableExtra("img");
        Intent in = getIntent();
        // Missing aspect extras default to 1:1, and missing output sizes to 0, which means no
        // scaling.
        cropped = imgObj == null ? null : crop(imgObj.getLocalPath(), in.getIntExtra("aspectX", 1), in.getIntExtra("aspectY", 1),
                in.getIntExtra("outputX", 0), in.getIntExtra("outputY", 0));
        if (cropped == null) {
            showToast("图片无法读取");
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.iv_crop)).setImageBitmap(cropped);

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A timestamped name gives each save its own file in the app cache.
                File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream stream = new FileOutputStream(out)) {
                    cropped.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                } catch (IOException e) {
                    showToast("保存失败");
                    return;
                }
                Intent data = new Intent();
                data.putExtra("crop_path", out.getPath());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * 照片中间按比例的最大区域，缩放到输出大小（输出大小为 0 时不缩放）；读不出照片时为 null
     */
    static Bitmap crop(String path, int aspectX, int aspectY, int outputX, int outputY) {
        // Non-positive aspect values return null before any decoding, which also keeps the
        // divisions below from dividing by zero.
        if (path == null || aspectX <= 0 || aspectY <= 0) {
            return null;
        }
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int cropWidth = width;
        // Starts from the full width and derives the height; if that is too tall, it takes the
        // full height and derives the width. For a 4000×3000 photo, 16:9 gives 4000×2250, while
        // 1:1 gives a height of 4000 > 3000, so the crop becomes 3000×3000.
        int cropHeight = width * aspectY / aspectX;
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = height * aspectX / aspectY;
        }
        // The offsets center the region; a 3000×3000 crop of a 4000×3000 photo starts at x=500,
        // y=0.
        Bitmap region = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        // Scales only when both output sizes are positive; the true flag turns on bilinear
        // filtering.
        if (outputX > 0 && outputY > 0) {
            return Bitmap.createScaledBitmap(region, outputX, outputY, true);
        }
        return region;
    }
}
