package com.pelnevo.pressmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrolix.telmedex.testsupport.TestServer;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * What the book screens' tests share: finding shown views and list rows, tapping rows of
 * lists whose clicks come through a touch listener, waiting for what the stand-in server brings,
 * starting the next screen, the latest toast, and FileDownloader's service bound in this JVM.
 */
public final class Screens {

    private Screens() {
    }


    /**
     * Static so it outlives a test: FileDownloader keeps its connection across tests in this JVM.
     */
    private static IBinder downloadService;

    /**
     * FileDownloader (real) runs its download service in this JVM: Robolectric hands bindService
     * the binder of that service. FileDownloader keeps its connection in static state, so one
     * service serves every test (a new one per test would not get its progress through).
     */
    public static void bindFileDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        // Built on the first call only; later tests reuse the same binder.
        if (downloadService == null) {
            downloadService = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent).create().get().onBind(intent);
        }
        // Registered again on every call: each test gets a new application.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), downloadService);
        // Set up after the binder is registered, so the bind gets this service.
        FileDownloader.setup(app);
    }

    /**
     * Runs work waiting on the main thread, then lays the window out so new rows exist.
     */
    public static void idle(Activity activity) {
        TestServer.idleUntil("idle", () -> true, 1000);
        layout(activity);
    }

    /**
     * A fixed 1080x1920 screen, so lists bind only the rows that fit it.
     */
    public static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T visible(Activity activity, int id) {
        View found = find(activity.getWindow().getDecorView(), id);
        // Fails with the id's resource name when nothing shown has that id.
        assertNotNull("visible view " + activity.getResources().getResourceEntryName(id), found);
        return (T) found;
    }

    /**
     * The shown view with this id (skips views inside hidden parents, and a pager's pages other
     * than the current one: those are laid out too, and can hold the same rows).
     */
    public static View find(View view, int id) {
        // A hidden view hides its whole subtree, so nothing below it is returned.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (offPage(((ViewGroup) view).getChildAt(i))) {
                    continue;
                }
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Whether a child is a pager's page other than the current one: a ViewPager keeps the pages
     * beside the current one laid out (and visible) off to the side.
     */
    private static boolean offPage(View child) {
        if (!(child.getParent() instanceof ViewPager)) {
            return false;
        }
        // Decor children, such as a tab strip, are not pages and are always searched.
        ViewPager.LayoutParams params = (ViewPager.LayoutParams) child.getLayoutParams();
        if (params.isDecor) {
            return false;
        }
        try {
            // The page position is a hidden field, read by reflection; if the field is absent the
            // test fails instead of searching every page.
            Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            return position.getInt(params) != ((ViewPager) child.getParent()).getCurrentItem();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The shown TextView with exactly this text, or null (skipping what find skips). */
    public static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (offPage(((ViewGroup) view).getChildAt(i))) {
                    continue;
                }
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static TextView waitForText(Activity activity, String text) {
        TextView[] found = new TextView[1];
        TestServer.idleUntil("text " + text, () -> {
            layout(activity);
            found[0] = findText(activity.getWindow().getDecorView(), text);
            return found[0] != null;
        }, 10000);
        return found[0];
    }

    /** The list row (a RecyclerView child) that shows this book name. */
    public static View waitForRow(Activity activity, String name) {
        // The text must sit inside a row; the climb stops at the row, the RecyclerView's direct
        // child.
        TextView text = waitForText(activity, name);
        View row = text;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    public static String rowState(Activity activity, String name) {
        layout(activity);
        TextView text = findText(activity.getWindow().getDecorView(), name);
        // Null when the book is not shown, so callers can poll.
        if (text == null) {
            return null;
        }
        View row = text;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return ((TextView) row.findViewById(R.id.tv_state)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Null for a missing or non-text view.
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    public static String latestToast() {
        // Toasts made with setText carry their text; those built on a custom view carry it in that
        // view.
        if (ShadowToast.getLatestToast() == null || !(ShadowToast.getLatestToast().getView() instanceof TextView)) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    public static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent[] next = new Intent[1];
        TestServer.idleUntil("start " + type.getSimpleName(), () -> {
            // Taking the next started intent consumes it, so each call sees a newer start.
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null;
        }, 10000);
        // Fails if a different screen was started.
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next[0]).setup().get();
        idle(activity);
        return activity;
    }

    /** Taps a list row (down and up at its centre), as a touch listener on the list sees it. */
    public static void tap(View row) {
        RecyclerView list = (RecyclerView) row.getParent();
        tapAt(list, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
    }

    /** Taps a view inside a list row (a child click), at the view's centre. */
    public static void tapChild(View row, int childId) {
        View child = row.findViewById(childId);
        // Centre of the child, shifted by each parent's offset up to the row, then by the row's: a
        // 100-wide child at left 20 in a row at left 0 gives x 70.
        float x = child.getWidth() / 2f;
        float y = child.getHeight() / 2f;
        for (View v = child; v != row; v = (View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        tapAt((RecyclerView) row.getParent(), row.getLeft() + x, row.getTop() + y);
    }

    private static void tapAt(RecyclerView list, float x, float y) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up follows 50 ms after the down at the same point, which counts as a tap, not a long
        // press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestServer.idleUntil("tap", () -> true, 1000);
    }
}
