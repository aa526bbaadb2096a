package com.jalrolix.telmedex.ui.resourcecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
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
import com.jalrolix.telmedex.support.DownloadDocService;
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
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the resource centers' tests share: fresh server state, the seeded teacher signed in as the
 * login screen keeps him, taps (on list rows as a finger gives them), the screens an activity
 * starts and the downloads the app hands to its download service.
 */
public final class ResourceTesting {

    private ResourceTesting() {
    }

    public static void signInTeacher() {
        // Server state is reset first, so the login below and every later request see only the
        // seed.
        TestServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        // The storage permissions are granted up front, so downloads write without a permission
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try {
            // ButterKnife's click debounce is one static flag, set again by a post to the main looper
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // Left false by an earlier test's last click whose post never ran, this flag would
            // make the first click here be dropped.
            enabled.setBoolean(null, true);
            // the download folders are kept in a static taken from the first test's storage: a
            // fresh process of the app would take this test's
            Field sdPath = com.jalrolix.telmedex.support.utils.FileUtils.class.getDeclaredField("SDPATH");
            sdPath.setAccessible(true);
            // The path is rebuilt from this test's external storage, where the file provider roots
            // below point too.
            sdPath.set(null, android.os.Environment.getExternalStorageDirectory() + java.io.File.separator);
            // and the file provider keeps the folders it hands out by authority, as of its first use
            Field providerRoots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            providerRoots.setAccessible(true);
            ((Map<?, ?>) providerRoots.get(null)).clear();
            // screens of an earlier test stay subscribed to the one EventBus
            Field types = EventBus.class.getDeclaredField("typesBySubscriber");
            types.setAccessible(true);
            // The keys are copied first because unregister removes entries from this map while it
            // is walked.
            for (Object subscriber : new ArrayList<>(((Map<?, ?>) types.get(EventBus.getDefault())).keySet())) {
                EventBus.getDefault().unregister(subscriber);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userName", "teacher01");
        params.put("password", "123456");
        // The login request is sent directly, and blockingFirst waits on this thread for its
        // answer.
        String answer = RequestCompat.getInstance().setupParams("FUNCM0001", params).blockingFirst();
        BaseHttpResponse<UserResponse> response = GsonUtils.jsonTobean(answer, new TypeToken<BaseHttpResponse<UserResponse>>() {
        }.getType());
        UserObj user = response.getSvcCont().getData();
        FastData.putUserInfo(user);
        // The user is stored both as fields and as JSON, as the login screen keeps him. The assert
        // makes sure the seeded teacher is the one signed in.
        FastData.putUserObj(new Gson().toJson(user));
        assertEquals("1001", FastData.getUserId());
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        // Server answers get 15000 ms here, more than the register tests' 10000.
        TestServer.idleUntil(what, condition, 15000);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T start(Class<T> type) {
        // An explicit intent with a component, so the activity's getIntent() names the activity.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** The activity started last (by the given one or, with a new task, by anyone), of the expected type, shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent it returns, so each call gives the next start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            // Activities started with a new task from a non-activity context are recorded on the
            // application, not on the activity.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("nothing started from " + from, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the download the app asked its download service for, as the system starts the service. */
    public static void runDownload() {
        // Peeking leaves the intent in place; the next line takes it.
        waitFor("a download asked for", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadDocService.class.getName(), intent.getComponent().getClassName());
        // handleIntent runs the service's work on this thread. The idle afterwards runs what it
        // posts to the main looper.
        Robolectric.buildIntentService(DownloadDocService.class, intent).create().handleIntent();
        idle();
    }

    /** The text of the toast shown last, a plain one or one with its own text view (the app's ToastUtils). */
    public static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A toast with its own view holds its text in that view, where getTextOfLatestToast
        // doesn't look.
        if (toast.getView() instanceof TextView) {
            return ((TextView) toast.getView()).getText().toString();
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    public static void click(View view) {
        view.performClick();
        // Idling runs the work the click posted, so callers see its effect.
        idle();
    }

    /** A tap with a finger on the view inside a list row: down and up over its centre, given to the list. */
    public static void tap(RecyclerView list, View view) {
        int[] at = new int[2];
        int[] listAt = new int[2];
        view.getLocationInWindow(at);
        list.getLocationInWindow(listAt);
        // The point is taken relative to the list, since the list gets the events in its own
        // coordinates. For example, a view at window x 300 and 80 wide in a list at x 100 gives x
        // = 240.
        float x = at[0] - listAt[0] + view.getWidth() / 2f;
        float y = at[1] - listAt[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        // The up comes 50 ms after the down at the same point, so it counts as a tap.
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        idle();
    }

    /** A tap on the row of the list that shows the text. */
    public static void tapRow(RecyclerView list, String text) {
        tap(list, row(list, text));
    }

    public static View row(RecyclerView list, String text) {
        // Only the rows laid out as children are searched; rows scrolled out of view aren't found.
        // This is why the resource tests run on an h2000dp screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + " in " + texts(list));
    }

    /** How many items the list's adapter holds (its rows, without a load-more footer). */
    public static int count(RecyclerView list) {
        // A BaseQuickAdapter also counts header, footer and load-more views in getItemCount. Its
        // data size counts only the items.
        return list.getAdapter() instanceof com.chad.library.adapter.base.BaseQuickAdapter
                ? ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size()
                : list.getAdapter().getItemCount();
    }

    /** The texts of one view in each row of a list, in order. */
    public static List<String> column(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // Like row, this reads only laid-out rows and skips a row without a TextView under that
        // id.
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v instanceof TextView) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts shown anywhere under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Hidden text views are left out.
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

    /** The first shown view under root showing exactly this text. */
    public static View withText(View root, String text) {
        // The text must match exactly, and a hidden view never matches.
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

    /** A tap on the words: the view showing them, or the nearest one around it that listens to taps. */
    public static void press(View root, String text) {
        View view = withText(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text + " in " + texts(root));
        }
        // The walk stops at the topmost View. If nothing on the way has a listener, that view is
        // clicked.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }
}
