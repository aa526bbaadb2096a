package com.jalrolix.telmedex.ui.schooltest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * What the school-test tests share: fresh seed data on the stand-in server, the seeded teacher
 * kept as the login screen keeps a user, screens started as the app starts them, taps on list rows.
 */
final class SchoolTesting {

    private SchoolTesting() {
    }

    /** Fresh server state, the teacher signed in, permissions granted, no screens of earlier tests listening. */
    static void signInTeacher() {
        TestServer.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WAKE_LOCK);
        try {
            // ButterKnife's click debounce is one static flag, re-armed by a post to the main looper
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // screens of an earlier test stay subscribed to the one EventBus
            Field types = EventBus.class.getDeclaredField("typesBySubscriber");
            types.setAccessible(true);
            // Iterates over a copy, because unregister removes entries from the map being walked.
            for (Object subscriber : new ArrayList<>(((Map<?, ?>) types.get(EventBus.getDefault())).keySet())) {
                EventBus.getDefault().unregister(subscriber);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userName", "teacher01");
        params.put("password", "123456");
        // Blocks until the login answer arrives, so the user is stored before any screen starts.
        String answer = RequestCompat.getInstance().setupParams("FUNCM0001", params).blockingFirst();
        BaseHttpResponse<UserResponse> response = GsonUtils.jsonTobean(answer, new TypeToken<BaseHttpResponse<UserResponse>>() {
        }.getType());
        UserObj user = response.getSvcCont().getData();
        // The user is kept both as an object and as JSON.
        FastData.putUserInfo(user);
        FastData.putUserObj(new Gson().toJson(user));
        // Guards that the seed's teacher is the one signed in.
        assertEquals("1001", FastData.getUserId());
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen the activity started last, checked and brought up. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = started(from, type.getSimpleName());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Waits until the activity starts a screen; its intent. */
    static Intent started(Activity from, String what) {
        final Intent[] found = new Intent[1];
        // getNextStartedActivity consumes the intent, so each started screen is taken only once.
        await(what + " started", () -> (found[0] = shadowOf(from).getNextStartedActivity()) != null);
        return found[0];
    }

    static void await(String what, BooleanSupplier condition) {
        TestServer.idleUntil(what, condition, 15000);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void awaitToast(String text) {
        await("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A click as a person makes it: the listener, then what it posts to the main looper. */
    static void click(View view) {
        assertNotNull(view);
        view.performClick();
        // Running the looper delivers what the listener posted, including the debounce re-arming.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many items the list's adapter holds (a BaseQuickAdapter's data). */
    static int count(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A BaseQuickAdapter's item count can include header, footer and load-more views, so its
        // data size is used instead.
        if (adapter instanceof BaseQuickAdapter) {
            return ((BaseQuickAdapter) adapter).getData().size();
        }
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The row at an adapter position, laid out. */
    static View row(RecyclerView list, int position) {
        // Nothing lays out the list, so it is measured and laid out by hand at 2048×8000.
        // Scrolling first makes an off-screen position get a bound holder.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(2048, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2048, 8000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row at " + position);
        }
        return holder.itemView;
    }

    /** A finger tap in the middle of the view, delivered through the list it sits in. */
    static void tap(RecyclerView list, View view) {
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        // The tap point is the view's centre in the list's own coordinates, which is what the
        // list's dispatchTouchEvent expects.
        float x = at[0] - origin[0] + view.getWidth() / 2f;
        float y = at[1] - origin[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        // The up comes 50 ms after the down, which makes a short tap rather than a long press.
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row at the position of the list. */
    static void tapRow(RecyclerView list, int position) {
        tap(list, row(list, position));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of one view of every row of the list, in order. */
    static List<String> column(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            out.add(text(row(list, i), id));
        }
        return out;
    }

    /** The dialog fragment of the type showing in the activity. */
    static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> type) {
        // Idles first, so a dialog shown by a posted call is already added.
        shadowOf(Looper.getMainLooper()).idle();
        T found = find(activity.getSupportFragmentManager(), type);
        assertNotNull("no " + type.getSimpleName() + " showing", found);
        return found;
    }

    @SuppressWarnings("unchecked")
    private static <T extends DialogFragment> T find(FragmentManager fm, Class<T> type) {
        // Guarded because the fragment list can be null.
        if (fm.getFragments() == null) {
            return null;
        }
        for (Fragment f : fm.getFragments()) {
            // Only a showing dialog counts; a dismissed one that is still attached is skipped.
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return (T) f;
            }
            // Also searches child managers, since a dialog may be shown from inside a fragment.
            if (f != null && f.isAdded()) {
                T inner = find(f.getChildFragmentManager(), type);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }
}
