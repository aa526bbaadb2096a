package com.jalrolix.telmedex.ui.flippedclassroom;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrolix.telmedex.support.utils.AppUtilInit;
import com.jalrolix.telmedex.testsupport.TestServer;
import com.library.common.FastData;
import com.library.common.Remember;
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

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the flipped classroom's tests share: fresh server state and the app's store as the Application
 * sets them up, a user signed in as the login screen keeps one, taps (also on list rows, as a finger
 * gives them) and the screens an activity starts.
 */
public final class FlippedTests {

    /**
     * The limit every TestServer.idleUntil in these tests is given.
     */
    public static final long WAIT = 15000;

    private FlippedTests() {
    }

    public static void setUp() {
        TestServer.reset();
        // Controllers of an earlier test's activities would otherwise stay here, and back() could
        // drive an activity of a finished test.
        CONTROLLERS.clear();
        Remember.init(RuntimeEnvironment.getApplication(), "teacher");
        AppUtilInit.init(RuntimeEnvironment.getApplication());
        // Granted up front so the screens' permission checks pass and no permission dialog stands
        // in the way.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        try {
            // ButterKnife's click debounce is one static flag, set again by a post to the main looper
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // Forced to true so that a click an earlier test left undrained does not swallow the
            // first click of this test.
            enabled.setBoolean(null, true);
            // screens of an earlier test stay subscribed to the one EventBus
            Field types = EventBus.class.getDeclaredField("typesBySubscriber");
            types.setAccessible(true);
            // Copied to a list first, because unregister removes entries from this same map during
            // the loop.
            for (Object subscriber : new ArrayList<>(((Map<?, ?>) types.get(EventBus.getDefault())).keySet())) {
                EventBus.getDefault().unregister(subscriber);
            }
        } catch (ReflectiveOperationException e) {
            // A field that cannot be found fails setUp instead of leaving the state of an earlier
            // test behind.
            throw new AssertionError(e);
        }
    }

    /** Signs a seeded user in through FUNCM0001 and keeps the user (with the classes) as the login screen does. */
    public static UserObj signIn(String userName) {
        Map<String, Object> params = new HashMap<>();
        params.put("userName", userName);
        params.put("password", "123456");
        params.put("deviceType", "0");
        // blockingFirst waits for the response on this thread, so the user is stored before any
        // screen starts.
        String response = RequestCompat.getInstance().setupParams("FUNCM0001", params).blockingFirst();
        BaseHttpResponse<UserResponse> r = GsonUtils.jsonTobean(response, new TypeToken<BaseHttpResponse<UserResponse>>() {
        }.getType());
        UserObj user = r.getSvcCont().getData();
        // The user is stored in both forms, as JSON and as an object.
        FastData.putUserObj(new Gson().toJson(user));
        FastData.putUserInfo(user);
        return user;
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * Keyed by activity so that back() can drive the lifecycle of an activity already started. It
     * is cleared in setUp.
     */
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<>();

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start and resume, so the returned activity is already shown.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /** Back on the screen below, as after the screen above it closed. */
    public static <T extends Activity> T back(T activity) {
        // Only activities started through start() are in the map. Passing any other activity gives
        // a null controller here.
        ActivityController<?> controller = CONTROLLERS.get(activity);
        // Pausing and then resuming stands in for the screen above it closing, so work done on
        // resume runs again.
        controller.pause().resume();
        idle();
        return activity;
    }

    /** The activity the given one started last, of the expected type, created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Taking an intent removes it from the activity's queue. Screens started through the
        // application context are queued on the application instead.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Fails when nothing was started or another screen was started, and names what was
        // started.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return start(type, intent);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(View view) {
        view.performClick();
        // The looper is idled after each click so that posted work, including the debounce reset,
        // runs before the next step.
        idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A tap with a finger on the view inside a list row: down and up over its centre, given to the list. */
    public static void tap(RecyclerView list, View view) {
        int[] at = new int[2];
        int[] listAt = new int[2];
        view.getLocationInWindow(at);
        list.getLocationInWindow(listAt);
        // Coordinates are relative to the list, as dispatchTouchEvent expects. For example, a
        // 100x60 view at (40, 300) in a list at (0, 200) gives (90, 130).
        float x = at[0] - listAt[0] + view.getWidth() / 2f;
        float y = at[1] - listAt[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        // The up event comes 50 ms after the down event, so the two read as one short tap.
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        // The events are given to the list rather than to the view, so the list's touch handling
        // sees the tap as it would from a finger.
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        idle();
    }

    /** A tap on the words: the view showing them, or the nearest one around it that listens to taps. */
    public static void press(View root, String text) {
        View view = withText(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text + " in " + texts(root));
        }
        // Walks up to the first ancestor that has a click listener. If none has one, the walk
        // stops at the root, and the root is clicked.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** The row of the list that shows the text. */
    public static View row(RecyclerView list, String text) {
        // Only rows laid out now are searched, because rows scrolled out of view are not children
        // of the list.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + " in " + texts(list));
    }

    /** The view of the dialog shown last. */
    public static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The texts shown anywhere under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Hidden views are left out, so text in gone or invisible parts is not counted.
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The first view under root showing exactly this text. */
    public static View withText(View root, String text) {
        // The whole text must match exactly, and the view must be shown.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
