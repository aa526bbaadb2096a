package com.jalrolix.telmedex.ui.classmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrolix.telmedex.support.utils.AppUtilInit;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.testsupport.TestServer;
import com.library.common.FastData;
import com.library.common.Remember;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.ImgObj;
import com.library.model.entity.UserObj;
import com.library.model.response.UserResponse;
import com.library.okhttp.request.RequestCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * What the class-affairs tests share: fresh server state and the app's store as the Application
 * sets them up, the seeded teacher signed in the way the login screen keeps one, taps on list
 * rows and their buttons, the screens an activity starts, and a picture picked as the album does.
 */
public final class ClassAffairsTests {

    /**
     * The limit every wait in these tests hands to TestServer.idleUntil.
     */
    public static final long WAIT = 10000;

    private ClassAffairsTests() {
    }

    /** Seed data back on the server, the store set up as the Application does, teacher01 signed in. */
    public static UserObj setUpTeacher() {
        // The server goes back to its seed data first, so the sign-in below and every test start
        // from the same rows.
        TestServer.reset();
        Remember.init(RuntimeEnvironment.getApplication(), "teacher");
        AppUtilInit.init(RuntimeEnvironment.getApplication());
        // a fresh default event bus: screens of earlier tests stay subscribed to the old one
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            // With the static instance cleared, the next EventBus.getDefault() builds a new bus,
            // so events of this test reach only screens opened in it.
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // ButterKnife's click debounce is one static flag, set again by a post to the main looper
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // Forced back on, because a post left over from an earlier test may never run and
            // would leave every click of this test ignored.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userName", "teacher01");
        params.put("password", "123456");
        params.put("deviceType", "0");
        // Blocks until the server answers, so the user is stored before any screen opens; a failed
        // sign-in fails here or at the lines below.
        String response = RequestCompat.getInstance().setupParams("FUNCM0001", params).blockingFirst();
        BaseHttpResponse<UserResponse> r = GsonUtils.jsonTobean(response, new TypeToken<BaseHttpResponse<UserResponse>>() {
        }.getType());
        UserObj user = r.getSvcCont().getData();
        // Both the JSON and the object are stored, the two forms the class comment says the login
        // screen keeps.
        FastData.putUserObj(new Gson().toJson(user));
        FastData.putUserInfo(user);
        return user;
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start and resume and makes it visible, as a
        // launch would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The next screen the activity starts (its intent); it must open the given type. */
    public static Intent started(Activity from, Class<?> type) {
        final Intent[] found = new Intent[1];
        // Each getNextStartedActivity call removes the intent it returns, so a second started()
        // waits for a further start.
        TestServer.idleUntil(type.getSimpleName() + " started", () -> (found[0] = shadowOf(from).getNextStartedActivity()) != null, WAIT);
        // Fails when the activity's next start is some other screen.
        assertEquals(type.getName(), found[0].getComponent().getClassName());
        return found[0];
    }

    /** The next screen the activity starts, opened as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return open(type, started(from, type));
    }

    /** A click as a person makes it: the view's listener, then what it posts to the main looper. */
    public static void click(View view) {
        view.performClick();
        // Idling runs what the listener posted, including the debounce reset, before the test goes
        // on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void awaitToast(String expected) {
        TestServer.idleUntil("toast " + expected, () -> expected.equals(ShadowToast.getTextOfLatestToast()), WAIT);
    }

    /** Lays the list out and waits until it shows a row at the position; the row's view. */
    public static View row(RecyclerView list, int position) {
        TestServer.idleUntil("row " + position, () -> {
            layout(list);
            return list.findViewHolderForAdapterPosition(position) != null;
        }, WAIT);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Measures and lays out the list in its own size (a screen is not drawn under Robolectric). */
    public static void layout(RecyclerView list) {
        // A list never laid out has size zero; 1080 by 1800 stands in as a phone-sized screen
        // then.
        int width = list.getWidth() > 0 ? list.getWidth() : 1080;
        int height = list.getHeight() > 0 ? list.getHeight() : 1800;
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + height);
    }

    /** The position of the first row whose view with this id shows the text; -1 when none. */
    public static int find(RecyclerView list, int id, String text) {
        layout(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // RecyclerView binds only the rows it shows, so each position is scrolled to before
            // its holder is looked up; one still unbound is skipped.
            list.scrollToPosition(i);
            layout(list);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder == null) {
                continue;
            }
            View v = holder.itemView.findViewById(id);
            // A row without a TextView of that id never matches.
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    /** Waits until some row of the list shows the text in the view with this id; its position. */
    public static int awaitRow(RecyclerView list, int id, String text) {
        final int[] at = new int[1];
        TestServer.idleUntil("a row showing " + text, () -> (at[0] = find(list, id, text)) >= 0, WAIT);
        return at[0];
    }

    /** A finger tap in the middle of the view, delivered through the list it sits in (row and child clicks). */
    public static void tap(RecyclerView list, View view) {
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        // The point is relative to the list. A view at window x 300, 200 wide, in a list at x 100
        // gives x = 300 - 100 + 100 = 300.
        float x = at[0] - origin[0] + view.getWidth() / 2f;
        float y = at[1] - origin[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        // Up comes 50 ms after down, which stays a tap and does not become a long press.
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        // The events go back to the pool only after both have been dispatched.
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row at the position (an item click). */
    public static void tapRow(RecyclerView list, int position) {
        tap(list, row(list, position));
    }

    /** Taps the view with this id inside the row at the position (an item-child click). */
    public static void tapInRow(RecyclerView list, int position, int id) {
        View child = row(list, position).findViewById(id);
        assertNotNull("row " + position + " has the view", child);
        tap(list, child);
    }

    /** A finger dragging down the list, as when a person pulls it (the lists add their search bar then). */
    public static void drag(RecyclerView list) {
        layout(list);
        long now = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        // From y 100 to 400 in 20 ms, a 300-pixel pull down, well past the touch slop.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 100, 0);
        MotionEvent move = MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x, 400, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x, 400, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(move);
        list.dispatchTouchEvent(up);
        down.recycle();
        move.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The search key (enter) pressed in a text field, as a keyboard sends it. */
    public static void pressEnter(EditText field) {
        // Down and up both go through, since a field may act on either one.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog fragment shown under the tag by the activity or one of its fragments (waits for it). */
    public static DialogFragment dialog(FragmentActivity activity, String tag) {
        final Fragment[] found = new Fragment[1];
        // Waits for the view as well: a dialog that is found but has no view yet cannot be clicked
        // into.
        TestServer.idleUntil("dialog " + tag, () -> (found[0] = dialogIn(activity.getSupportFragmentManager(), tag)) != null
                && found[0].getView() != null, WAIT);
        return (DialogFragment) found[0];
    }

    private static Fragment dialogIn(FragmentManager manager, String tag) {
        Fragment f = manager.findFragmentByTag(tag);
        if (f instanceof DialogFragment) {
            return f;
        }
        for (Fragment child : manager.getFragments()) {
            // Null entries and fragments no longer added are skipped; the search goes down through
            // every level of child managers.
            Fragment inner = child == null || !child.isAdded() ? null : dialogIn(child.getChildFragmentManager(), tag);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /**
     * A picture as the album hands it back: a small PNG file on the device and the result intent
     * ("select_photos") that the picking screens return.
     */
    public static Intent pickedPhoto(String name) {
        try {
            // The file is named by the caller, so a second call with the same name overwrites it.
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // The eight-byte PNG signature and four zero bytes: a file that reads as a PNG but
                // holds no image.
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 0, 0, 0, 0});
            }
            ArrayList<ImgObj> photos = new ArrayList<>();
            photos.add(new ImgObj(Uri.fromFile(file), file.getPath()));
            return new Intent().putParcelableArrayListExtra("select_photos", photos);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the picked photo back to the activity for the album request it started last. */
    public static void returnPhoto(Activity activity, String name) {
        // Fails when the activity has started nothing for a result; the request is removed once it
        // is read.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, pickedPhoto(name));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The phone's class management (home 班级管理): the page of one class, its information shown. */
    public static View classPage(ClassmanageActivity activity, String classId) {
        final View[] page = new View[1];
        TestServer.idleUntil("the page of class " + classId, () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // If several fragments carry this classId, the last one wins.
                if (f instanceof ClassmanageFragment && classId.equals(f.getArguments().getString("classId"))) {
                    page[0] = f.getView();
                }
            }
            // The view alone is not enough: a filled classId field shows that the class
            // information has loaded.
            return page[0] != null && !text(page[0], R.id.classId).isEmpty();
        }, WAIT);
        return page[0];
    }

    /** Taps the tile with this label in a class page's grid. */
    public static void tapTile(View page, String label) {
        GridView grid = (GridView) page.findViewById(R.id.class_gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each tile is built fresh from the adapter, because the grid is never drawn; a click
            // on it runs the listener the adapter sets.
            View tile = grid.getAdapter().getView(i, null, grid);
            if (label.equals(text(tile, R.id.gitem))) {
                click(tile.findViewById(R.id.cls_mag_item));
                return;
            }
        }
        // No tile has this label.
        throw new AssertionError("no tile " + label);
    }

    /** The server's rows of a table for a field value (JSON text). */
    public static String rows(String table, String field, String value) {
        return TestServer.rows(table, field, value);
    }
}
