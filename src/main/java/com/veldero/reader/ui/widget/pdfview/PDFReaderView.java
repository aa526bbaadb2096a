/*
 * Hosts the PDF page surface and turns raw touches into page turns, zooming and toolbar toggling,
 * while the singleton draw, flip, zoom and preload managers do the drawing and animation. onTouch
 * receives each event first. It switches the shared touchAction between turn-page and zoom mode
 * when a second finger goes down or up, and it checks bookmark hits on finger-up. It then passes
 * the event to the GestureDetector, which calls back onDown, onScroll, onFling, onSingleTapUp and
 * onDoubleTap. The gesture state and the bound activity are static, so every instance and the
 * delayed tap runnable share them. setAct must run before any tap, scroll or fling that calls the
 * activity; surfaceChanged initializes the draw manager once the surface has a size.
 */
package com.veldero.reader.ui.widget.pdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.OverScroller;
import android.widget.Scroller;

import com.veldero.R;
import com.veldero.pdfkit.wrapper.PDFFileWrapper;
import com.veldero.reader.bo.Book;
import com.veldero.reader.common.BaseTrace;
import com.veldero.reader.ui.action.PDFReadingActivity;
import com.veldero.reader.ui.widget.pdfview.wrapper.PDFDrawManager;
import com.veldero.reader.ui.widget.pdfview.wrapper.PDFDrawUtil;
import com.veldero.reader.ui.widget.pdfview.wrapper.PDFFlipControler;
import com.veldero.reader.ui.widget.pdfview.wrapper.PDFPreLoadManager;
import com.veldero.reader.ui.widget.pdfview.wrapper.PDFZoomControler;
import com.veldero.reader.ui.widget.pdfview.wrapper2.PDFEventManager;

/**
 * 展示PDF文件的View<br>
 * 要展示需要设置{@link #setAct(PDFReadingActivity)}
 */
public class PDFReaderView extends SurfaceView
        implements GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener, View.OnTouchListener, SurfaceHolder.Callback {

    private static final String TAG = PDFReaderView.class.getSimpleName();

    private Context context;

    private SurfaceHolder holder;

    private GestureDetector gd;

    private Scroller scroller;

    private PDFFileWrapper reader;

    private int screenMode;

    /**
     * Overwritten by each new instance in the constructor, giving static code a route to the
     * latest view.
     */
    public static PDFReaderView pdfReaderView;

    /**
     * Static so that the static delegate runnable can reach it; it stays null until setAct is
     * called.
     */
    private static PDFReadingActivity act = null;

    private OnUIEventListener onUIEventListener;

    /**
     * Decoded once by the first instance's initView and shared by all instances; it stays null if
     * decoding threw.
     */
    public static Bitmap bitmap_bookmark = null;

    public static Bitmap bitmap_noBookmark = null;

    private OverScroller overScroller;

    public static boolean isLandMode = false;

    private static final int TOUCH_ACTION_TURN_PAGE = 11;

    private static final int TOUCH_ACTION_ZOOM_PAGE = 22;

    /**
     * Shared gesture mode. It starts as turn-page and becomes zoom on a second finger-down or a
     * double tap. It returns to turn-page when the zoom controller reports normal display after a
     * finger lifts, or on the next double tap.
     */
    private static int touchAction = TOUCH_ACTION_TURN_PAGE;

    private static boolean doubleClick = false;

    /**
     * While true, a scroll or fling that starts outside the canScroll area is ignored, and a
     * single tap inside that area hides the tools instead of turning a page.
     */
    private static boolean showToolBar = false;

    /**
     * Name of the latest gesture callback. delegate acts only if it is still "onSingleTapUp", and
     * a horizontal fling flips only if it is "onScroll".
     */
    private static String lastAction = "";

    private static PointF touchPoint = new PointF();

    /**
     * Sign of the latest onScroll step: positive means the finger moved left, since the detector
     * gives previous x minus current x.
     */
    private static float lastDistanceX = 0.0f;

    /**
     * The no-argument Handler binds to the looper of the thread that runs this static initializer.
     */
    private static Handler handler = new Handler();

    /**
     * Runs 300 ms after a single tap. If another callback has changed lastAction in the meantime,
     * for example onDown from a second touch, the tap is dropped.
     */
    private static Runnable delegate = new Runnable() {

        @Override
        public void run() {
            if (lastAction.equals("onSingleTapUp")) {
                if (PDFDrawUtil.canShowTools(touchPoint.x, touchPoint.y)) {
                    act.showObject();
                    showToolBar = true;
                } else {
                    // 单击翻页
                    if (touchAction == TOUCH_ACTION_TURN_PAGE) {
                        // The right half of the screen flips forward and the left half flips back;
                        // a tap exactly on the midline does nothing. With screenWidth 1080, x=700
                        // flips forward and x=540 does neither.
                        float x = touchPoint.x;
                        // 向后翻页
                        if (x > PDFDrawManager.screenWidth / 2) {
                            PDFFlipControler.startAnimFlingLeft(1);
                        }
                        // 向前翻页
                        else if (x < PDFDrawManager.screenWidth / 2) {
                            PDFFlipControler.startAnimFlingRight(1);
                        }
                    }
                }
            }
        }
    };

    /**
     * Only the y values of these two points are written, by onDown and by ACTION_UP; onScroll uses
     * local points with the same names.
     */
    private static PointF startPoint = new PointF(0, 0);

    private static PointF endPoint = new PointF(0, 0);

    private PDFEventManager eventManager;

    private Book book;

    public PDFFileWrapper getReader() {
        return reader;
    }

    /**
     * 绑定activity
     * 
     * @param act
     */
    public void setAct(PDFReadingActivity act) {
        // The activity is kept in the static field and also handed to the draw manager;
        // getInstance runs before the manager's static setAct, and its result is discarded.
        PDFReaderView.act = act;
        PDFDrawManager.getInstance();
        PDFDrawManager.setAct(act);
    }

    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
        // Each size change re-initializes the draw manager with the holder, the new width and
        // height and the activity's static curPosition.
        PDFDrawManager.getInstance().init(arg0, context, arg2, arg3,
                PDFReadingActivity.curPosition);
    }

    @Override
    public void surfaceCreated(SurfaceHolder arg0) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
    }

    public PDFReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        holder = getHolder();
        holder.addCallback(this);
        // Because this class also implements OnDoubleTapListener, the detector registers it for
        // double-tap callbacks as well.
        gd = new GestureDetector(this);
        setFocusable(true);
        requestFocus();
        // When onTouch returns false (onDown returns false), the view's own onTouchEvent consumes
        // the down because the view is long-clickable, so the later move and up events still
        // arrive.
        setLongClickable(true);
        setOnTouchListener(this);

        setFocusable(true);
        gd.setIsLongpressEnabled(true);
        scroller = new Scroller(context);

        initView(context, attrs);
        pdfReaderView = this;
        eventManager = new PDFEventManager(this);
    }

    /**
     * Each bitmap is decoded only if it is not already loaded; any exception is swallowed and the
     * field stays null.
     */
    private void initView(Context context, AttributeSet attrs) {
        try {
            if (bitmap_bookmark == null)
                bitmap_bookmark = BitmapFactory.decodeResource(getResources(),
                        R.drawable.ebook_ic_bookmark_yes);
            if (bitmap_noBookmark == null)
                bitmap_noBookmark = BitmapFactory.decodeResource(getResources(),
                        R.drawable.ebook_ic_bookmark_no);

        } catch (Exception ex) {
        }
    }

    public void setShowToolBar(boolean show) {
        showToolBar = show;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        BaseTrace.e(TAG, "onDown");
        lastAction = "onDown";
        // The press y is recorded, and the page origin is marked before any scroll moves the page.
        startPoint.y = e.getY();
        PDFDrawManager.getInstance().markPageOrgPoint();

        if (touchAction == TOUCH_ACTION_TURN_PAGE) {
            // Turn-page mode resets the landscape move offset to zero for a new drag; in zoom mode
            // the down goes to the zoom controller instead.
            PDFPreLoadManager.getInstance().setLandMovePoint(0, 0);
        } else if (touchAction == TOUCH_ACTION_ZOOM_PAGE) {
            PDFZoomControler.getInstance().onTouchEvent(e);
        }

        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        BaseTrace.e(TAG, "onShowPress");
        lastAction = "onShowPress";
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        BaseTrace.e(TAG, "onSingleTapUp");
        lastAction = "onSingleTapUp";

        touchPoint.x = e.getX();
        touchPoint.y = e.getY();

        // With the tools hidden, the tap is deferred to delegate so that a following gesture can
        // cancel it through lastAction. With the tools shown, a tap in the canScroll area only
        // hides them.
        if (!showToolBar) {
            handler.postDelayed(delegate, 300);
        } else {
            if (PDFDrawUtil.canScroll(e.getY())) {
                act.hideObject();
                showToolBar = false;
            }
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        lastAction = "onScroll";

        // While the tools are shown, a scroll that starts in the canScroll area hides them and
        // carries on; one that starts elsewhere is ignored.
        if (showToolBar) {
            if (PDFDrawUtil.canScroll(e1.getY())) {
                act.hideObject();
                showToolBar = false;
            } else {
                return false;
            }
        }

        // Each accepted scroll step shows the page number and stores distanceX for onFling.
        act.showPageNumber(true);
        lastDistanceX = distanceX;
        if (touchAction == TOUCH_ACTION_TURN_PAGE) {
            // e1 is the original down event, so the page follows the whole drag from the press and
            // not just this step.
            PointF startPoint = new PointF();
            startPoint.x = e1.getX();
            startPoint.y = e1.getY();

            PointF endPoint = new PointF();
            endPoint.x = e2.getX();
            endPoint.y = e2.getY();

            // 横屏
            if (PDFReadingActivity.screenMode == 2) {
                PDFDrawManager.getInstance().filpLandMovePageTo(startPoint,
                        endPoint);
            } else {
                PDFDrawManager.getInstance().filpMovePageTo(startPoint,
                        endPoint);
            }
        }

        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        BaseTrace.e(TAG, "onLongPress");
        lastAction = "onLongPress";
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        BaseTrace.e(TAG, "onFling");

        // The same tool guard as in onScroll: it hides the tools or rejects the fling, depending
        // on where the gesture began.
        if (showToolBar) {
            if (PDFDrawUtil.canScroll(e1.getY())) {
                act.hideObject();
                showToolBar = false;
            } else {
                return false;
            }
        }

        // 单页翻页
        if (touchAction == TOUCH_ACTION_TURN_PAGE) {

            // 左右翻页
            if (PDFReadingActivity.screenMode == 1) {
                // Horizontal paging flips only when the fling directly follows a scroll. A
                // positive lastDistanceX flips forward, a negative one flips back, and zero does
                // nothing; velocityX sets the animation speed.
                BaseTrace.e(TAG, "==>onFling velocityX:" + velocityX);
                if (lastAction.equals("onScroll")) {
                    if (lastDistanceX > 0)
                        PDFFlipControler.startAnimFlingLeft(velocityX);
                    else if (lastDistanceX < 0)
                        PDFFlipControler.startAnimFlingRight(velocityX);
                }
            }
            // 上下翻页
            else {
                BaseTrace.e(TAG, "==>onFling velocityY:" + velocityY);
                // offsetY is the end y minus the start y, so an upward fling, or a downward one
                // under 5 px, starts the upward animation. For example, e1.y=800 and e2.y=300 give
                // -500.
                float offsetY = e2.getY() - e1.getY();
                if (offsetY < 5) {
                    PDFFlipControler.startAnimFlingUp(velocityY);
                } else if (e1.getY() - e2.getY() > 5) {
                }
            }
        }
        // Set after the direction check, so that the check still sees the preceding "onScroll".
        lastAction = "onFling";
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // The mask strips the pointer index, so multi-touch actions match their cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_MOVE:
            if (touchAction == TOUCH_ACTION_ZOOM_PAGE) {
                PDFZoomControler.getInstance().onTouchEvent(event);
            }
            break;

        case MotionEvent.ACTION_UP:
            // A finger-up that hits a bookmark is consumed here and never reaches the detector, so
            // it does not also become a tap or a fling.
            if (touchAction == TOUCH_ACTION_TURN_PAGE) {
                endPoint.y = event.getY();
                // 检测是否点击到书签
                if (PDFDrawManager.getInstance().hitBookmarkCheck(event.getX(),
                        event.getY())) {
                    return true;
                }

            }
            break;

        // 手指2离开
        case MotionEvent.ACTION_POINTER_UP:
            // When the second finger lifts, the zoom controller takes the event, and the view
            // returns to turn-page mode if the controller reports normal display.
            if (touchAction == TOUCH_ACTION_ZOOM_PAGE) {
                PDFZoomControler.getInstance().onTouchEvent(event);
                // 判断是否退出缩放模式
                if (PDFZoomControler.getInstance().isNormalShow()) {
                    touchAction = TOUCH_ACTION_TURN_PAGE;
                }
            }
            break;
        // default comes before ACTION_POINTER_DOWN, but Java matches cases by label, so a second
        // finger-down still enters zoom mode and goes to the zoom controller.
        default:
            break;
        // 当两个手指都按下的时候
        case MotionEvent.ACTION_POINTER_DOWN:
            // 缩放
            touchAction = TOUCH_ACTION_ZOOM_PAGE;
            PDFZoomControler.getInstance().onTouchEvent(event);
            break;
        }

        // Every event except a consumed bookmark hit also goes to the detector, whose result
        // becomes the return value.
        return gd.onTouchEvent(event);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        BaseTrace.e(TAG, "onDoubleTap");

        if (showToolBar) {
            act.hideObject();
            showToolBar = false;
        }

        // A double tap toggles the mode. From zoom mode, zoomImage gets 0 and the unset (0,0)
        // point. From turn-page mode, it gets 2 and the tap point.
        PointF touchPoint = new PointF();
        if (touchAction == TOUCH_ACTION_ZOOM_PAGE) {
            PDFZoomControler.getInstance().zoomImage(0, touchPoint);
            touchAction = TOUCH_ACTION_TURN_PAGE;
        } else if (touchAction == TOUCH_ACTION_TURN_PAGE) {
            touchPoint.x = e.getX();
            touchPoint.y = e.getY();

            PDFZoomControler.getInstance().zoomImage(2, touchPoint);
            touchAction = TOUCH_ACTION_ZOOM_PAGE;
        }

        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    public void openBook(Book book, int page) {
    }

    public boolean openFile() {
        return true;
    }

    public void gotoPage(int pageNo) {
        PDFDrawManager.getInstance().gotoPage(pageNo);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        BaseTrace.e(TAG, "==>key:" + keyCode);

        return super.onKeyDown(keyCode, event);
    }

    public static interface OnUIEventListener {
        public void onUIEvent(Handler handler);
    }

}
