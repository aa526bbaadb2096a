/*
 * Tests the DrawLayout drawing view at 200 by 200 with native graphics, so that what is drawn can
 * be read back pixel by pixel from the layout's drawing cache. Strokes are made as horizontal
 * drags from x 20 to 180 at a chosen height. One test draws, erases and clears; the other checks
 * that a stroke still draws after a two-finger gesture.
 */
package com.jalrolix.telmedex.ui.view.postil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The 批注 (postil) canvas of the correcting screens: strokes land in the picture saved from the
 * layout, the eraser rubs them out, clearing empties it, and hasPostil says whether anything is
 * drawn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawLayoutTest {

    /**
     * A drag at height y: down at x 20, a move every 10 px from 30 to 180 whose event time is
     * offset by x, and up at 180 after 200 ms.
     */
    private static void stroke(View view, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        for (int x = 30; x <= 180; x += 10) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 180, y, 0));
    }

    private static int pixel(DrawLayout layout, int x, int y) {
        // The cache is destroyed and rebuilt so that the bitmap includes strokes drawn since the
        // last read rather than an older snapshot.
        layout.destroyDrawingCache();
        layout.setDrawingCacheEnabled(true);
        Bitmap bitmap = layout.getDrawingCache();
        return bitmap.getPixel(x, y);
    }

    /** A 200 by 200 layout shown in an activity, drawing with a red brush of size 8. */
    private static DrawLayout redBrushLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DrawLayout layout = new DrawLayout(activity);
        activity.setContentView(layout);
        // The layout is measured and laid out by hand at exactly 200 by 200, so its drawing
        // surface has a size before any touch.
        layout.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 200, 200);
        layout.setBrushDrawingMode(true);
        layout.setBrushSize(8);
        layout.setBrushColor(Color.RED);
        return layout;
    }

    @Test
    public void strokesAreDrawnErasedAndCleared() {
        DrawLayout layout = redBrushLayout();
        final int[] started = new int[1];
        // Counts brush-start callbacks; the one stroke below must fire it once.
        layout.setBrushStartListener(() -> started[0]++);
        assertFalse(layout.hasPostil());

        stroke(layout, 100);
        assertTrue(layout.hasPostil());
        assertEquals(1, started[0]);
        assertEquals(Color.RED, pixel(layout, 100, 100));
        // Alpha 0 at y 150, 50 px below the size-8 stroke, shows that the line stays near its own
        // row and that the background is transparent.
        assertEquals(0, Color.alpha(pixel(layout, 100, 150)));

        layout.brushEraser();
        // After brushEraser the same drag rubs out its own line, so the pixel goes back to alpha
        // 0.
        stroke(layout, 100);
        assertEquals(0, Color.alpha(pixel(layout, 100, 100)));

        // Setting a colour after erasing draws again, so the stroke at y 60 comes out blue.
        layout.setBrushColor(Color.BLUE);
        stroke(layout, 60);
        assertEquals(Color.BLUE, pixel(layout, 100, 60));
        // clearBrushAllViews removes every stroke, so hasPostil turns false and the blue pixel
        // becomes transparent.
        layout.clearBrushAllViews();
        assertFalse(layout.hasPostil());
        assertEquals(0, Color.alpha(pixel(layout, 100, 60)));
    }

    /**
     * Builds a two-pointer event with pointer ids 0 and 1 at x0 and x1 on the same y. The trailing
     * arguments are metaState, buttonState, x and y precision 1, then deviceId, edgeFlags, source
     * and flags.
     */
    private static MotionEvent twoFingers(long t, int action, float x0, float x1, float y) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x0 : x1;
            coords[i].y = y;
        }
        return MotionEvent.obtain(t, t, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void aStrokeAfterATwoFingerZoomIsDrawn() {
        DrawLayout layout = redBrushLayout();

        // two fingers down, held still, then lifted one after the other
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 170, 0));
        // ACTION_POINTER_DOWN with pointer index 1 shifted into the action puts the second finger
        // down.
        int second = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        layout.dispatchTouchEvent(twoFingers(t + 10, second, 40, 160, 170));
        layout.dispatchTouchEvent(twoFingers(t + 20, MotionEvent.ACTION_MOVE, 40, 160, 170));
        // Lifting pointer index 1 leaves only the first finger, which then goes up with ACTION_UP.
        int lift = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        layout.dispatchTouchEvent(twoFingers(t + 30, lift, 40, 160, 170));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 40, 170, 0));

        // After the gesture the layout must still be in drawing mode, so an ordinary stroke still
        // lands red.
        stroke(layout, 100);
        assertEquals(Color.RED, pixel(layout, 100, 100));
    }
}
