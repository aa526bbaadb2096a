/*
 * Hosts the native core's OpenGL ES 2 rendering in a translucent SurfaceView, managing the EGL
 * display, config, context and window surface by hand. The holder callbacks drive setup:
 * surfaceCreated builds display and context, surfaceChanged creates the window surface, makes it
 * current and gives the core the new size, and surfaceDestroyed tears it all down. update and draw
 * forward to CoreLib and swapBuffers presents the frame, with the mTriggerContentStart,
 * mSurfaceChanged and mContentLoaded flags carrying events from callbacks to the next update.
 * setAntialiasing and setRenew rebuild EGL with the document unloaded around it, and the
 * screenCapture methods read the framebuffer back into a JPEG.
 */
package com.elmelix.hypermedia.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import hugo.weaving.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class MGLSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Last surface size in pixels from surfaceChanged; the capture methods read back exactly this
     * area.
     */
    public int mWidth = 0;
    public int mHeight = 0;
    /**
     * Set by startContent and consumed by the next update that finds a surface, which then calls
     * CoreLib.startDocument once.
     */
    private boolean mTriggerContentStart = false;
    /**
     * Starts true, so the first surfaceChanged already calls refreshContent and initDocument;
     * update sets it true again after startDocument, and no code in this class sets it false.
     */
    private boolean mContentLoaded = true;
    /**
     * Set at the end of surfaceChanged so the next update reports a draw is needed without asking
     * CoreLib.update.
     */
    private boolean mSurfaceChanged = false;
    private EGL10 mEgl = null;
    private EGLDisplay mEglDisplay = null;
    private EGLSurface mEglSurface = null;
    private EGLContext mEglContext = null;
    private EGLConfig mEglconfig = null;

    private SurfaceHolder mHolder;

    private int mContentWidth;
    private int mContentHeight;

    /**
     * Read only by init when building the candidate configs; writing the field alone changes
     * nothing until the next init, which setAntialiasing triggers.
     */
    boolean mAntiAliasing = false;

    private Activity mActivity;

    /**
     * Density scale from the constructor, passed unchanged to CoreLib.refreshContent.
     */
    private float mDpiScale;

    /**
     * The context must be an Activity, or the cast throws ClassCastException; the translucent
     * format lets views behind show through transparent pixels.
     */
    public MGLSurfaceView(Context context, MTopLayout top, float screenDpi) {
        super(context);
        mActivity = (Activity) context;

        mHolder = getHolder();
        mHolder.addCallback(this);
        mHolder.setFormat(PixelFormat.TRANSLUCENT);

        mDpiScale = screenDpi;
    }

    /**
     * Unloads the document before shutting down the core; EGL objects are left to
     * surfaceDestroyed.
     */
    public void onDestroy() {
        CoreLib.uninitDocument();
        CoreLib.uninit();
    }

    public int getContentWidth() {
        return mContentWidth;
    }

    public int getContentHeight() {
        return mContentHeight;
    }

    public boolean isContentLoaded() {
        return mContentLoaded;
    }

    /**
     * Only display, config and context exist after this; there is no window surface until
     * surfaceChanged calls createSurface, so update returns false until then.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        init();
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        uninit();
    }

    /**
     * Unbinds and destroys any earlier window surface before creating one for the holder, then
     * makes it and mEglContext current on the calling thread; GL calls from any other thread do
     * not see this context.
     */
    void createSurface() {
        if (mEglSurface != null) {
            mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            mEgl.eglDestroySurface(mEglDisplay, mEglSurface);
        }
        mEglSurface = mEgl.eglCreateWindowSurface(mEglDisplay, mEglconfig, mHolder, null);
        mEgl.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext);
    }

    /**
     * A new window surface is made on each size or format change so it matches the new size; the
     * core gets the size and the document is re-initialized only while mContentLoaded is true.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        createSurface();
        {
            {
                GL10 gl = (GL10) mEglContext.getGL();
                gl.glEnable(GL10.GL_DITHER);
                gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);

            }

            mWidth = w;
            mHeight = h;

            if (mContentLoaded) {
                CoreLib.refreshContent(mWidth, mHeight, mDpiScale);
                CoreLib.initDocument();
            }
        }
        // Set last, so the next update forces one redraw even if CoreLib.update reports nothing
        // new.
        mSurfaceChanged = true;
    }

    /**
     * The document is unloaded first, then the old surface, context and display are torn down,
     * init picks a config for the new mode, createSurface binds a fresh window surface, and the
     * document is loaded again; setRenew runs the same sequence.
     */
    public void setAntialiasing(boolean antialiasing) {
        mAntiAliasing = antialiasing;

        CoreLib.uninitDocument();
        uninit();
        init();
        createSurface();
        CoreLib.initDocument();
    }

    public boolean isAntialiasing() {
        return mAntiAliasing;
    }

    /**
     * Returns the attribute, or defaultValue when eglGetConfigAttrib fails; init passes 0, so a
     * failed read never passes its size checks.
     */
    private int findConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int defaultValue) {

        int[] mValue = new int[1];
        if (egl.eglGetConfigAttrib(display, config, attribute, mValue)) {
            return mValue[0];
        }
        return defaultValue;
    }


    /**
     * Gets EGL, initializes the default display, takes the first config matching one of the
     * candidate specs in order, and creates an ES 2 context on it. With antialiasing on, the specs
     * tried are multisampling, then coverage sampling, then plain; with it off, only plain.
     */
    public void init() {

        mEgl = (EGL10) EGLContext.getEGL();
        checkEglError();
        mEglDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        checkEglError();

        int[] version = new int[2];
        mEgl.eglInitialize(mEglDisplay, version);
        checkEglError();

        ArrayList<int[]> configSpecs = new ArrayList<int[]>();
        int redSize = 8;
        int greenSize = 8;
        int blueSize = 8;

        if (mAntiAliasing) { // multisampling first, then NVIDIA coverage sampling
            // Every spec asks for 8-bit RGB, depth 16, stencil 8 and the ES 2 renderable bit; they
            // differ only in their sampling attributes.
            configSpecs.add(new int[]{
                            EGL10.EGL_RED_SIZE, redSize,
                            EGL10.EGL_GREEN_SIZE, greenSize,
                            EGL10.EGL_BLUE_SIZE, blueSize,
                            EGL10.EGL_DEPTH_SIZE, 16,
                            EGL10.EGL_STENCIL_SIZE, 8,
                            EGL10.EGL_RENDERABLE_TYPE, 4, // EGL_OPENGL_ES2_BIT
                            EGL10.EGL_SAMPLE_BUFFERS, 1,
                            EGL10.EGL_SAMPLES, 2,
                            EGL10.EGL_NONE});

            configSpecs.add(new int[]{
                            EGL10.EGL_RED_SIZE, redSize,
                            EGL10.EGL_GREEN_SIZE, greenSize,
                            EGL10.EGL_BLUE_SIZE, blueSize,
                            EGL10.EGL_DEPTH_SIZE, 16,
                            EGL10.EGL_STENCIL_SIZE, 8,
                            EGL10.EGL_RENDERABLE_TYPE, 4, // EGL_OPENGL_ES2_BIT
                            12512, 1, // EGL_COVERAGE_BUFFERS_NV
                            12513, 2, // EGL_COVERAGE_SAMPLES_NV
                            EGL10.EGL_NONE});
        }

        // Plain spec without sampling attributes, always tried last and the only one when
        // antialiasing is off.
        configSpecs.add(new int[]{
                EGL10.EGL_RED_SIZE, redSize,
                EGL10.EGL_GREEN_SIZE, greenSize,
                EGL10.EGL_BLUE_SIZE, blueSize,
                EGL10.EGL_DEPTH_SIZE, 16,
                EGL10.EGL_STENCIL_SIZE, 8,
                EGL10.EGL_RENDERABLE_TYPE, 4, // EGL_OPENGL_ES2_BIT
                EGL10.EGL_NONE});

        // Reset so a config left from an earlier init cannot count as found.
        mEglconfig = null;
        int selectedIndex = -1;
        // For each spec, the first eglChooseConfig with a null array only writes the match count,
        // the array is sized from it, and the second call fills it. EGL may return configs larger
        // than requested, so each is checked for exact 8-bit RGB, depth of at least 16 and stencil
        // of at least 8; the first hit ends both loops. Example: antialiasing on, no multisample
        // match, so spec 0 yields nothing, spec 1 matches, and selectedIndex becomes 1.
        for (int i = 0; i < configSpecs.size(); ++i) {
            int[] configSpec = configSpecs.get(i);
            int[] num_config = new int[1];
            mEgl.eglChooseConfig(mEglDisplay, configSpec, null, 0, num_config);
            checkEglError();
            int numConfigs = num_config[0];

            EGLConfig[] configs = new EGLConfig[numConfigs];
            mEgl.eglChooseConfig(mEglDisplay, configSpec, configs, numConfigs, num_config);
            for (EGLConfig config : configs) {
                int d = findConfigAttrib(mEgl, mEglDisplay, config, EGL10.EGL_DEPTH_SIZE, 0);
                int s = findConfigAttrib(mEgl, mEglDisplay, config, EGL10.EGL_STENCIL_SIZE, 0);

                int r = findConfigAttrib(mEgl, mEglDisplay, config, EGL10.EGL_RED_SIZE, 0);
                int g = findConfigAttrib(mEgl, mEglDisplay, config, EGL10.EGL_GREEN_SIZE, 0);
                int b = findConfigAttrib(mEgl, mEglDisplay, config, EGL10.EGL_BLUE_SIZE, 0);

                if ((r == redSize) && (g == greenSize) && (b == blueSize) && (d >= 16) && (s >= 8)) {
                    mEglconfig = config;
                    selectedIndex = i;
                    break;
                }
            }
            if (mEglconfig != null) {
                break;
            }
        }

        // Requests an OpenGL ES 2 context, matching the ES 2 renderable bit in every spec.
        final int EGL_CONTEXT_CLIENT_VERSION = 12440;
        int[] attrib_list = new int[]{EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
        mEglContext = mEgl.eglCreateContext(mEglDisplay, mEglconfig, EGL10.EGL_NO_CONTEXT, attrib_list);
        checkEglError();

        // index 1 is the coverage-sampling config
        if ((mAntiAliasing)) {
            if (selectedIndex == 1) {
                CoreLib.setIsTegra(true);
            } else {
                CoreLib.setIsTegra(false);
            }
        } else {
            CoreLib.setIsTegra(false);
        }

    }

    /**
     * Unbinds the context from the thread before destroying surface and context, then terminates
     * the display. Nulling the surface makes createSurface skip its teardown and makes update and
     * swapBuffers do nothing until a new surface exists; mEgl and mEglconfig are kept.
     */
    public void uninit() {
        mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        mEgl.eglDestroySurface(mEglDisplay, mEglSurface);
        mEgl.eglDestroyContext(mEglDisplay, mEglContext);
        mEgl.eglTerminate(mEglDisplay);

        mEglDisplay = null;
        mEglSurface = null;
        mEglContext = null;
    }

    /**
     * Only raises the flag; the document starts on the next update that finds a surface.
     */
    public void startContent(String file) {
        mTriggerContentStart = true;
    }

    /**
     * Presents what draw rendered; does nothing while there is no window surface.
     */
    @DebugLog
    public void swapBuffers() {
        if (mEglSurface != null)
            mEgl.eglSwapBuffers(mEglDisplay, mEglSurface);
    }

    /**
     * With no surface, returns false and leaves pending flags set. Otherwise a pending
     * startContent starts the document first; then a pending surface change forces true once, and
     * in other cases CoreLib.update decides. Example: the first update after surfaceChanged
     * returns true without asking the core, and the next one asks it.
     */
    public boolean update() {
        boolean needDraw = false;
        if (mEglSurface != null) {
            if (mTriggerContentStart) {
                CoreLib.startDocument();

                mContentLoaded = true;
                mTriggerContentStart = false;
            }
            if (mSurfaceChanged) {
                needDraw = true;
                mSurfaceChanged = false;
            } else {
                needDraw = CoreLib.update();
            }
        }
        return needDraw;
    }

    /**
     * Left empty: content is drawn through EGL by draw, not onto the view's Canvas.
     */
    public void onDraw(Canvas canvas) {
    }

    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * Draws into the current EGL surface; swapBuffers must follow for the frame to appear.
     */
    public void draw() {
        CoreLib.draw();
    }

    public String screenCapture() throws IOException {
        int x = 0;
        int y = 0;
        int width = mWidth;
        int height = mHeight;

        return screenCapture(x, y, width, height);
    }

    /**
     * Reads the whole mWidth x mHeight framebuffer whatever the rectangle, crops (x, y, width,
     * height) with a vertical flip, and falls back to the full image if that crop throws, e.g. for
     * a rectangle past the bitmap's edge. Saves a quality-100 JPEG in public DCIM named from the
     * screen_capture_filename string resource plus a timestamp, and returns its path; returns null
     * when the context has no GL.
     */
    public String screenCapture(int x, int y, int width, int height) throws IOException {
        String path = null;

        GL10 gl = (GL10) mEglContext.getGL();
        if (gl != null) {
            int bpp = 4;
            // Four bytes per pixel: a 1080x1920 surface needs 8,294,400 bytes.
            ByteBuffer buf = ByteBuffer.allocateDirect(mWidth * mHeight * bpp);
            gl.glReadPixels(0, 0, mWidth, mHeight, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buf);

            Bitmap.Config configBmp = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, configBmp);

            bitmap.copyPixelsFromBuffer(buf);

            // GL rows are bottom-up, so flip vertically
            Matrix matrix = new Matrix();
            matrix.setScale(1, -1);
            Bitmap dst = null;
            try {
                dst = Bitmap.createBitmap(bitmap, x, y, width, height, matrix, false);
            } catch (Exception e) {
                e.printStackTrace();
                x = 0;
                y = 0;
                width = bitmap.getWidth();
                height = bitmap.getHeight();
                dst = Bitmap.createBitmap(bitmap, x, y, width, height, matrix, false);
            }

            // The timestamp has one-second resolution, so captures within the same second map to
            // the same file name.
            String nowTime = DateFormat.format("yyyyMMddHHmmss", System.currentTimeMillis()).toString();
            int res_id = this.getResources().getIdentifier("screen_capture_filename", "string", mActivity.getPackageName());
            String filename = this.getResources().getString(res_id);
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), filename + "_" + nowTime + ".jpg");
            FileOutputStream fos = new FileOutputStream(file);
            dst.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();

            bitmap.recycle();

            // Asks the media scanner to index the new file, then tells the core the save is done.
            mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            CoreLib.photoSaveComplete();

            path = file.getPath();

        }
        return path;
    }

    public Bitmap screenCaptureBitmap() throws IOException {
        int x = 0;
        int y = 0;
        int width = mWidth;
        int height = mHeight;

        return screenCaptureBitmap(x, y, width, height);
    }

    /**
     * Same readback, crop, save and broadcast as screenCapture, but returns the bitmap filled from
     * the framebuffer before the crop and flip, and does not recycle it.
     */
    public Bitmap screenCaptureBitmap(int x, int y, int width, int height) throws IOException {
        Bitmap bitmap = null;

        GL10 gl = (GL10) mEglContext.getGL();
        if (gl != null) {
            int bpp = 4;
            ByteBuffer buf = ByteBuffer.allocateDirect(mWidth * mHeight * bpp);
            gl.glReadPixels(0, 0, mWidth, mHeight, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buf);

            Bitmap.Config configBmp = Bitmap.Config.ARGB_8888;
            bitmap = Bitmap.createBitmap(mWidth, mHeight, configBmp);

            bitmap.copyPixelsFromBuffer(buf);

            // GL rows are bottom-up, so flip vertically
            Matrix matrix = new Matrix();
            matrix.setScale(1, -1);
            Bitmap dst = null;
            try {
                dst = Bitmap.createBitmap(bitmap, x, y, width, height, matrix, false);
            } catch (Exception e) {
                e.printStackTrace();
                x = 0;
                y = 0;
                width = bitmap.getWidth();
                height = bitmap.getHeight();
                dst = Bitmap.createBitmap(bitmap, x, y, width, height, matrix, false);
            }

            String nowTime = DateFormat.format("yyyyMMddHHmmss", System.currentTimeMillis()).toString();
            int res_id = this.getResources().getIdentifier("screen_capture_filename", "string", mActivity.getPackageName());
            String filename = this.getResources().getString(res_id);
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), filename + "_" + nowTime + ".jpg");
            FileOutputStream fos = new FileOutputStream(file);
            dst.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();

            mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

            CoreLib.photoSaveComplete();

        }
        return bitmap;
    }

    /**
     * eglGetError returns the last error and resets it, so the loop logs in hex until it reads
     * EGL_SUCCESS; errors are only logged, and the caller carries on.
     */
    private void checkEglError() {
        int error;
        while ((error = mEgl.eglGetError()) != EGL10.EGL_SUCCESS) {
            Log.e("EGL", String.format("EGL error: 0x%x", error));
        }
    }

    /**
     * Same teardown and rebuild as setAntialiasing, keeping the current antialiasing setting.
     */
    public void setRenew() {
        CoreLib.uninitDocument();
        uninit();
        init();
        createSurface();
        CoreLib.initDocument();
    }
}
