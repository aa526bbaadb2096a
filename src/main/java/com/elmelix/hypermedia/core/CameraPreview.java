/*
 * Wraps a SurfaceView that fills this ViewGroup and shows the preview of a Camera handed in from
 * outside. setCamera stores the camera, and the versions with width and height also set the
 * preview size and start the preview. surfaceCreated starts the preview again whenever the surface
 * comes back, and surfaceDestroyed stops it. takePictureCamera saves the JPEG under MTopLayout's
 * content directory and passes its path to CoreLib.photoSetFileName, then
 * CoreLib.photoSaveComplete. If saving fails it reports code 2612 instead, and then restarts the
 * preview.
 */
package com.elmelix.hypermedia.core;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The camera picture a page shows in its camera area. A picture taken is saved as a JPEG in the
 * content's DBPhoto folder and its path is handed to the core.
 */
public class CameraPreview extends ViewGroup implements SurfaceHolder.Callback {

    private SurfaceView mSurfaceView;
    private SurfaceHolder mHolder;
    private Camera mCamera;
    /**
     * Used only in the saved file's name; takePictureCamera overwrites it with the id it is given.
     */
    private int mCameraId;

    public CameraPreview(Context context, Activity activity, int cameraId, MTopLayout layout) {
        super(context);
        mCameraId = cameraId;
        mSurfaceView = new SurfaceView(context);
        addView(mSurfaceView);
        mHolder = mSurfaceView.getHolder();
        mHolder.addCallback(this);
    }

    public void setCamera(Camera camera) {
        mCamera = camera;
        if (mCamera != null) {
            // A null camera leaves the layout alone; the camera is neither opened nor released
            // here.
            requestLayout();
        }
    }

    public void setCamera(Camera camera, int width, int height) {
        setCamera(camera);
        startPreview(width, height);
    }

    public void switchCamera(Camera camera, int width, int height) {
        setCamera(camera, width, height);
    }

    private void startPreview(int width, int height) {
        if (mCamera == null) {
            return;
        }
        // Parameters and preview are tried separately, so a rejected preview size is only logged
        // and the preview still starts.
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setPreviewSize(width, height);
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void takePictureCamera(int cameraId) {
        if (mCamera == null) {
            return;
        }
        mCameraId = cameraId;
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                String path = savePicture(data);
                if (path != null) {
                    CoreLib.photoSetFileName(path);
                    CoreLib.photoSaveComplete();
                } else if (MTopLayout.mOnErrorListener != null) {
                    MTopLayout.mOnErrorListener.onError(2612);
                }
                // The camera stops its preview after takePicture, so it is restarted here whether
                // or not saving worked.
                camera.startPreview();
            }
        });
    }

    private String savePicture(byte[] data) {
        if (data == null) {
            return null;
        }
        File dir = new File(MTopLayout.getContentDir() + "/DBPhoto");
        dir.mkdirs();
        // Joins camera id and current milliseconds, e.g. camera 1 at 123456 ms gives
        // photo_1_123456.jpg, so shots differ by time.
        File file = new File(dir, "photo_" + mCameraId + "_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(data);
            out.close();
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The surface view always fills this view's whole area.
        mSurfaceView.layout(0, 0, r - l, b - t);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mCamera != null) {
            try {
                mCamera.setPreviewDisplay(holder);
                mCamera.startPreview();
            } catch (Exception e) {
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
            mCamera.stopPreview();
        }
    }
}
