/*
 * Shows a camera preview, saves one shutter press as a JPEG in the jobs folder on external
 * storage, and returns its path and the caller's TYPE extra with result code 104. The camera is
 * opened in onResume and released in onPause. The SurfaceHolder callbacks start and stop the
 * preview around that. If no camera opens, the screen shows a toast and finishes.
 */
package com.velbelia.smarthomews.zbar;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.velbelia.smarthomews.R;
import com.velbelia.smarthomews.activity.BaseActivity;
import com.velbelia.smarthomews.common.AppUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Camera screen for homework pages. The shutter saves the picture as a JPEG and returns result
 * code 104 with its path ("PATH") and the capture type ("type", the TYPE extra it was opened
 * with). Without a camera it says so and closes.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {

    private Camera mCamera;
    private String mType;
    /**
     * Set from the shutter press until the picture callback runs, so a second press cannot start
     * another capture meanwhile.
     */
    private boolean mTaking = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        mType = getIntent().getStringExtra("TYPE");
        SurfaceView preview = (SurfaceView) findViewById(R.id.capture_preview);
        preview.getHolder().addCallback(this);
        findViewById(R.id.capture_shutter).setOnClickListener(this);
        findViewById(R.id.capture_back).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCamera == null) {
            try {
                // Camera.open() returns null when the device has no back-facing camera and throws
                // when the camera cannot be opened; the null check below covers both cases.
                mCamera = Camera.open();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mCamera == null) {
                AppUtil.showToast(this, "无法打开相机");
                finish();
            } else {
                SurfaceHolder holder = ((SurfaceView) findViewById(R.id.capture_preview)).getHolder();
                // When the surface survived a pause, surfaceCreated will not fire again, so the
                // preview is started here directly.
                if (holder.getSurface() != null && holder.getSurface().isValid()) {
                    surfaceCreated(holder);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing in onPause frees the camera for other apps. Clearing mCamera makes onResume
        // open it again.
        releaseCamera();
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mCamera != null) {
            try {
                mCamera.setPreviewDisplay(holder);
                mCamera.startPreview();
            } catch (Exception e) {
                // If the preview cannot be attached or started, the error is logged and the screen
                // stays without a preview.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) {
            // Only the preview stops here; onPause releases the camera itself.
            mCamera.stopPreview();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.capture_shutter) {
            takePicture();
        } else if (id == R.id.capture_back) {
            finish();
        }
    }

    private void takePicture() {
        if (mCamera == null || mTaking) {
            return;
        }
        mTaking = true;
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                mTaking = false;
                String path = savePicture(data);
                if (path.isEmpty()) {
                    AppUtil.showToast(CaptureActivity.this, "拍照失败");
                    // The preview stops after takePicture, so it is restarted before the user
                    // tries again.
                    camera.startPreview();
                    return;
                }
                Intent result = new Intent();
                result.putExtra("PATH", path);
                // The type key is lower case, while the type was read from the TYPE extra.
                result.putExtra("type", mType);
                setResult(104, result);
                finish();
            }
        });
    }

    /**
     * Returns an empty string on every failure: no data, a folder that cannot be created, or a
     * write error. takePicture tests for that empty result.
     */
    private String savePicture(byte[] data) {
        if (data == null || data.length == 0) {
            return "";
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "jobs");
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        // The millisecond timestamp in the name keeps captures from overwriting one another.
        File file = new File(dir, "capture_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(data);
            out.close();
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
