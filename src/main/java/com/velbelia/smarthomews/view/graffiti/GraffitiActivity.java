/*
 * A full-screen marking editor. Callers start it through startActivityForResult with a
 * GraffitiParams. onCreate decodes the picture and places a GraffitiView in the container, and the
 * buttons undo the last stroke, clear all strokes, save, or leave with RESULT_CANCELED.
 * GraffitiView keeps the strokes as Paths in the picture's own pixel coordinates. It draws them
 * through a matrix that fits the picture to the view and maps each touch back through the inverse.
 * Saving draws the strokes onto a full-size mutable copy of the picture, writes it as JPEG and
 * finishes with its path.
 */
package com.velbelia.smarthomews.view.graffiti;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.velbelia.smarthomews.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Draws red strokes over an answer picture and saves the marked picture as a JPEG. The result is
 * RESULT_OK with the saved path under KEY_IMAGE_PATH, or RESULT_ERROR when the picture cannot be
 * read or written.
 */
public class GraffitiActivity extends Activity implements View.OnClickListener {

    /**
     * The extra that carries the serialized GraffitiParams.
     */
    public static final String KEY_PARAMS = "key_graffiti_params";
    public static final String KEY_IMAGE_PATH = "key_image_path";
    /**
     * -111 cannot be confused with RESULT_OK (-1) or RESULT_CANCELED (0).
     */
    public static final int RESULT_ERROR = -111;

    /**
     * mImagePath is the picture to mark. mSavePath is the folder (mSavePathIsDir) or the file to
     * save to.
     */
    public static class GraffitiParams implements Serializable {
        public String mImagePath;
        public String mSavePath;
        public boolean mSavePathIsDir;
    }

    /**
     * onCreate reads the params only from KEY_PARAMS, so starting the activity by any other route
     * must set that extra.
     */
    public static void startActivityForResult(Activity activity, GraffitiParams params, int requestCode) {
        Intent intent = new Intent(activity, GraffitiActivity.class);
        intent.putExtra(KEY_PARAMS, params);
        activity.startActivityForResult(intent, requestCode);
    }

    private GraffitiParams mParams;
    private GraffitiView mGraffitiView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParams = (GraffitiParams) getIntent().getSerializableExtra(KEY_PARAMS);
        // Missing params and an unreadable picture both give a null bitmap, and so RESULT_ERROR.
        Bitmap bitmap = mParams == null ? null : BitmapFactory.decodeFile(mParams.mImagePath);
        if (bitmap == null) {
            setResult(RESULT_ERROR, new Intent());
            finish();
            // The return skips the layout and listener setup for an activity that is already
            // finishing.
            return;
        }
        setContentView(R.layout.layout_graffiti);
        // The picture is decoded at full resolution, and this one bitmap is both drawn on screen
        // and copied on save.
        mGraffitiView = new GraffitiView(this, bitmap);
        ((FrameLayout) findViewById(R.id.graffiti_container)).addView(mGraffitiView);
        findViewById(R.id.btn_undo).setOnClickListener(this);
        findViewById(R.id.btn_clear).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_undo) {
            mGraffitiView.undo();
        } else if (id == R.id.btn_clear) {
            mGraffitiView.clear();
        } else if (id == R.id.btn_save) {
            save();
        } else if (id == R.id.btn_back) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void save() {
        File file;
        // With a folder, each save gets a new name from the clock, such as
        // graffiti_1500000000000.jpg. If the folder cannot be made, opening the file fails below
        // and the save ends as RESULT_ERROR.
        if (mParams.mSavePathIsDir) {
            File dir = new File(mParams.mSavePath);
            dir.mkdirs();
            file = new File(dir, "graffiti_" + System.currentTimeMillis() + ".jpg");
        } else {
            // An existing file at this path is overwritten.
            file = new File(mParams.mSavePath);
        }
        Intent data = new Intent();
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Quality is fixed at 90, and getMarkedBitmap makes a new copy on each save.
            mGraffitiView.getMarkedBitmap().compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            data.putExtra(KEY_IMAGE_PATH, file.getPath());
            setResult(RESULT_OK, data);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            // The error result still carries an Intent, but without KEY_IMAGE_PATH.
            setResult(RESULT_ERROR, data);
        }
        // The activity finishes after a failed save too, so the strokes are not kept for another
        // try.
        finish();
    }

    /**
     * Shows the picture scaled to fit and keeps each stroke in picture coordinates, so the saved
     * picture has the strokes where they were drawn.
     */
    private static class GraffitiView extends View {
        /**
         * Nothing is ever drawn onto mBitmap itself; strokes live only in mPaths until a save
         * draws them onto a copy.
         */
        private Bitmap mBitmap;
        private ArrayList<Path> mPaths = new ArrayList<Path>();
        private Path mCurrent;
        private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * mToView maps picture pixels to view pixels, and mToBitmap is its inverse, used for
         * touches. Both stay the identity until onSizeChanged runs.
         */
        private Matrix mToView = new Matrix();
        private Matrix mToBitmap = new Matrix();

        GraffitiView(Context context, Bitmap bitmap) {
            super(context);
            mBitmap = bitmap;
            mPaint.setColor(Color.RED);
            mPaint.setStyle(Paint.Style.STROKE);
            // The stroke width grows with the picture so marks look alike on screen. A picture
            // 1500 pixels wide gives 10, and any picture under 600 wide gets the minimum of 4.
            mPaint.setStrokeWidth(Math.max(4, bitmap.getWidth() / 150f));
            mPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // ScaleToFit.CENTER keeps the aspect ratio. A 2000x1000 picture in a 1000x1000 view is
            // scaled by 0.5 and moved down 250, so it sits in the middle band.
            mToView.setRectToRect(new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
            mToView.invert(mToBitmap);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.save();
            // Drawing the picture and the strokes under the same matrix keeps them aligned and
            // scales the stroke width along with the picture.
            canvas.concat(mToView);
            canvas.drawBitmap(mBitmap, 0, 0, null);
            for (Path p : mPaths) {
                canvas.drawPath(p, mPaint);
            }
            canvas.restore();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float[] pt = {event.getX(), event.getY()};
            // Touch points become picture pixels. In the example above, a touch at (500, 500)
            // becomes (1000, 500).
            mToBitmap.mapPoints(pt);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mCurrent = new Path();
                    mCurrent.moveTo(pt[0], pt[1]);
                    mPaths.add(mCurrent);
                    break;
                case MotionEvent.ACTION_MOVE:
                // UP adds the final point, and any other action only redraws. A MOVE that comes
                // while mCurrent is still null is ignored.
                case MotionEvent.ACTION_UP:
                    if (mCurrent != null) {
                        mCurrent.lineTo(pt[0], pt[1]);
                    }
                    break;
            }
            invalidate();
            // Returning true keeps the rest of the gesture coming to this view after DOWN.
            return true;
        }

        void undo() {
            if (!mPaths.isEmpty()) {
                mPaths.remove(mPaths.size() - 1);
                invalidate();
            }
        }

        void clear() {
            mPaths.clear();
            invalidate();
        }

        Bitmap getMarkedBitmap() {
            // The copy is mutable so a Canvas can draw on it. The strokes are drawn without the
            // view matrix because they are already in picture pixels.
            Bitmap out = mBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(out);
            for (Path p : mPaths) {
                canvas.drawPath(p, mPaint);
            }
            return out;
        }
    }
}
