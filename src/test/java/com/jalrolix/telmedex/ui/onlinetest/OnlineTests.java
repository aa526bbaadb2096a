package com.jalrolix.telmedex.ui.onlinetest;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.library.widget.TFDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * What the online tests' screen tests share: the app's store set up as the Application does, a user
 * signed in the way the login screen keeps one, the screens an activity started, taps on list
 * rows and texts on screen.
 */
public final class OnlineTests {

    /**
     * Holds only static helpers.
     */
    private OnlineTests() {
    }

    /** Fresh seed data on the server, the store and helpers the Application prepares, permissions granted. */
    public static void setUp() {
        // The server is reset first, so setup below works on fresh seed data.
        TestServer.reset();
        // These run here because the screen tests use a plain Application, which prepares neither.
        Remember.init(RuntimeEnvironment.getApplication(), "teacher");
        AppUtilInit.init(RuntimeEnvironment.getApplication());
        // Granted up front so no screen stops to ask for a permission.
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
            // Copies the keys first, because unregistering changes the map while it is being
            // iterated.
            for (Object subscriber : new ArrayList<>(((Map<?, ?>) types.get(EventBus.getDefault())).keySet())) {
                EventBus.getDefault().unregister(subscriber);
            }
        } catch (ReflectiveOperationException e) {
            // A failed reflection fails the test rather than leaving stale state behind.
            throw new AssertionError(e);
        }
    }

    /** Signs the user in through FUNCM0001 and keeps it as the login screen does. */
    public static UserObj signIn(String userName) {
        // Every seeded user has the password 123456.
        Map<String, Object> params = new HashMap<>();
        params.put("userName", userName);
        params.put("password", "123456");
        params.put("deviceType", "0");
        // blockingFirst waits for the answer, so the user is stored before this returns.
        String response = RequestCompat.getInstance().setupParams("FUNCM0001", params).blockingFirst();
        BaseHttpResponse<UserResponse> r = GsonUtils.jsonTobean(response, new TypeToken<BaseHttpResponse<UserResponse>>() {
        }.getType());
        // If the login is refused there is no data, and this fails here.
        UserObj user = r.getSvcCont().getData();
        // Stores both the JSON and the separate fields, as the login screen does.
        FastData.putUserObj(new Gson().toJson(user));
        FastData.putUserInfo(user);
        return user;
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** A click as a person makes it: the listener, then what it posts to the main looper. */
    public static void click(View view) {
        view.performClick();
        // Runs what the click posted, including the debounce re-arm.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void await(String what, java.util.function.BooleanSupplier condition) {
        TestServer.idleUntil(what, condition, 10000);
    }

    public static void awaitToast(String text) {
        try {
            await("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            // Adds the latest toast text, so a mismatch shows what appeared instead.
            throw new AssertionError(e.getMessage() + " (the latest: " + ShadowToast.getTextOfLatestToast() + ")");
        }
    }

    /** Waits until the activity starts a screen; its intent. */
    public static Intent awaitStarted(Activity activity, String what) {
        // getNextStartedActivity consumes the intent, so the one found is kept rather than fetched
        // again.
        final Intent[] found = new Intent[1];
        await(what, () -> (found[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return found[0];
    }

    public static String target(Intent intent) {
        // Null for an intent without a component.
        return intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** How many items the list holds (a BaseQuickAdapter's data: its header, footer and loading rows left out). */
    public static int count(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // For a BaseQuickAdapter, getItemCount also counts header, footer and loading rows;
        // getData does not.
        if (adapter instanceof BaseQuickAdapter) {
            return ((BaseQuickAdapter) adapter).getData().size();
        }
        // No adapter yet counts as empty.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The list's rows (the adapter's items) laid out on screen, header rows included. */
    public static int shown(RecyclerView list) {
        // Fixed 1080×4000 px bounds let the list lay out rows without a window. Only rows that fit
        // in 4000 px become children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildCount();
    }

    /** The row at an adapter position, laid out. */
    public static View row(RecyclerView list, int position) {
        // The holder exists only once the row is bound, so this scrolls and lays out first.
        list.scrollToPosition(position);
        shown(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row at " + position);
        }
        return holder.itemView;
    }

    /** A finger tap in the middle of the view, delivered through the list it sits in. */
    public static void tap(RecyclerView list, View view) {
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        // Coordinates relative to the list, aimed at the view's centre. For example, view at x 300
        // and list at x 100 with width 80 gives x 240.
        float x = at[0] - origin[0] + view.getWidth() / 2f;
        float y = at[1] - origin[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        // Down and up at the same point 50 ms apart count as a tap, not a scroll or a long press.
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // Runs the click handlers the tap posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every text shown in the view and below it, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden or gone view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Buttons and EditTexts are TextViews, so their texts are included.
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The TFDialog showing in the activity (its fragments' dialogs included). */
    public static TFDialog dialog(FragmentActivity activity) {
        // Idles first so a dialog that has been posted but not yet shown is found.
        shadowOf(Looper.getMainLooper()).idle();
        TFDialog found = find(activity.getSupportFragmentManager());
        if (found == null) {
            throw new AssertionError("no dialog showing");
        }
        return found;
    }

    private static TFDialog find(FragmentManager fm) {
        // The support library can return null here when no fragment was ever added.
        if (fm.getFragments() == null) {
            return null;
        }
        for (Fragment f : fm.getFragments()) {
            // Only a dialog that is actually showing counts.
            if (f instanceof TFDialog && ((TFDialog) f).getDialog() != null && ((TFDialog) f).getDialog().isShowing()) {
                return (TFDialog) f;
            }
            // Child managers are searched only for added fragments.
            if (f != null && f.isAdded()) {
                TFDialog inner = find(f.getChildFragmentManager());
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    public static String message(TFDialog dialog) {
        return ((TextView) dialog.getDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses the dialog's positive button. */
    public static void confirm(TFDialog dialog) {
        // Assumes the TFDialog's dialog is an AlertDialog; any other kind fails the cast.
        click(((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
