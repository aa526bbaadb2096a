package com.jalrolix.telmedex.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrolix.telmedex.testsupport.TestServer;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.UserObj;
import com.library.model.response.UserResponse;
import com.library.okhttp.request.RequestCompat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.internal.DebouncingOnClickListener;


/**
 * What the start screens' tests share: fresh server state and the app's store, a teacher signed in
 * the way LoginPresenter stores one, taps on list rows, and the screens an activity started.
 */
public final class StartTests {

    private StartTests() {
    }

    /** Seed data back on the server (the Application has set up FastData's store). */
    public static void setUp() {
        // Each test starts from the seed, whatever an earlier test wrote to the server.
        TestServer.reset();
        // ButterKnife's click debounce is one static flag, set again by a post to the main looper;
        // a test that ended right after a click would leave it off for the next test
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A click as a person makes it: the view's listener, then what it posts to the main looper. */
    public static void click(View view) {
        view.performClick();
        // Runs only what is due now; posts with a delay stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs the seeded teacher in through FUNCM0001 and keeps the user as the login screen does. */
    public static UserObj signInTeacher() {
        Map<String, Object> params = new HashMap<>();
        params.put("userName", "teacher01");
        params.put("password", "123456");
        params.put("deviceType", "0");
        // Goes through the app's own request path and so reaches the server and its seed.
        // blockingFirst holds the test thread until the answer comes.
        String response = RequestCompat.getInstance().setupParams("FUNCM0001", params).blockingFirst();
        BaseHttpResponse<UserResponse> r = GsonUtils.jsonTobean(response, new TypeToken<BaseHttpResponse<UserResponse>>() {
        }.getType());
        UserObj user = r.getSvcCont().getData();
        // Kept both as JSON and as user info, the two ways the login screen stores it.
        FastData.putUserObj(new Gson().toJson(user));
        FastData.putUserInfo(user);
        return user;
    }

    /**
     * Every screen the activity has started so far, oldest first (the system's permission
     * request, which has no component, left out).
     */
    public static List<Intent> started(Activity activity) {
        List<Intent> intents = new ArrayList<>();
        Intent next;
        // Each call removes the intent it returns, so the record is emptied. Callers use this to
        // drain it before a click.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                intents.add(next);
            }
        }
        return intents;
    }

    /** Waits until the activity starts a screen; its intent. */
    public static Intent awaitStarted(Activity activity, String what) {
        // An array so the lambda can hand the intent out.
        final Intent[] found = new Intent[1];
        TestServer.idleUntil(what, () -> {
            Intent next;
            // Intents without a component are consumed and skipped. The first one with a component
            // ends the wait and is taken out of the record.
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        }, 10000);
        return found[0];
    }

    /** The class name an intent opens. */
    public static String target(Intent intent) {
        return intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** A finger tap in the middle of the view, delivered through the list it sits in (row and child clicks). */
    public static void tap(RecyclerView list, View view) {
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        // Coordinates are relative to the list, as dispatchTouchEvent expects. A view at window x
        // 300, 200 wide, in a list at x 100 is tapped at 300 - 100 + 100 = 200.
        float x = at[0] - origin[0] + view.getWidth() / 2f;
        float y = at[1] - origin[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        // Up comes 50 ms after down, which stays a tap rather than a long press.
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        // Obtained events go back to the pool.
        down.recycle();
        up.recycle();
    }

    /** The row at position, the list laid out (and scrolled) until it has one. */
    public static View row(RecyclerView list, int position) {
        // Scrolls first so the next layout brings the position into view.
        list.scrollToPosition(position);
        TestServer.idleUntil("row " + position, () -> {
            // Measures and lays out again at the list's own size on every try, so the scrolled-to
            // row gets bound.
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            return list.findViewHolderForAdapterPosition(position) != null;
        }, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lays the list out and taps its row at position. */
    public static void tapRow(RecyclerView list, int position) {
        tap(list, row(list, position));
    }
}
