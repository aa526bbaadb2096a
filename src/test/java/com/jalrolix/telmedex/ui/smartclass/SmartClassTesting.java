/*
 * Static helpers shared by the smart-classroom tests. signIn seeds a session by sending the login
 * request FUNCM0001 through RequestCompat and storing the returned user in FastData. The other
 * helpers open screens, follow intents started by a screen, poll with a 15-second limit, and read
 * or tap list rows. The list helpers first let the main looper run for 100 ms, so rows and posted
 * handlers are up to date before they are read.
 */
package com.jalrolix.telmedex.ui.smartclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrolix.telmedex.TeacherApplication;
import com.jalrolix.telmedex.testsupport.TestServer;
import com.library.common.FastData;
import com.library.common.Remember;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.UserObj;
import com.library.model.response.UserResponse;
import com.library.okhttp.request.RequestCompat;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the smart classroom tests share: a seeded user signed in as the login screen leaves it
 * (FUNCM0001, the user and its classes kept in FastData), the screens the app starts, taps on list
 * rows and the texts the rows show.
 */
public final class SmartClassTesting {

    /**
     * No instances; all members are static.
     */
    private SmartClassTesting() {
    }

    public static void signIn(String userName) {
        // The reset comes first, so the login below is served after it.
        TestServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        // Remember is initialised under "teacher" only when the running application is some other
        // class. With TeacherApplication this call is skipped.
        if (!(app instanceof TeacherApplication)) {
            Remember.init(app, "teacher");
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userName", userName);
        params.put("password", "123456");
        // blockingFirst waits for the first emitted answer, so signIn returns only once the raw
        // JSON string is available.
        String answer = RequestCompat.getInstance().setupParams("FUNCM0001", params).blockingFirst();
        // The anonymous TypeToken keeps the generic type BaseHttpResponse<UserResponse> for Gson.
        BaseHttpResponse<UserResponse> response = GsonUtils.jsonTobean(answer,
                new TypeToken<BaseHttpResponse<UserResponse>>() {
                }.getType());
        UserObj user = response.getSvcCont().getData();
        // The user is stored twice, once as an object and once as Gson JSON, for the two FastData
        // entries.
        FastData.putUserInfo(user);
        FastData.putUserObj(new Gson().toJson(user));
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        // Polls until the condition holds, with a 15000 ms limit passed to TestServer.idleUntil.
        TestServer.idleUntil(what, condition, 15000);
    }

    public static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** The activity the given one started last, created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Robolectric's getNextStartedActivity removes the intent it returns. A second next() for
        // the same start therefore fails the null check.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        // Asserts that the intent targets exactly the expected class before building that activity
        // from it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts of a view id in the list's rows, in order (rows are laid out in a tall window). */
    public static List<String> texts(RecyclerView list, int id) {
        settle();
        List<String> out = new ArrayList<>();
        // Rows that are not laid out, and rows without a TextView under the id, are skipped, so
        // the list can be shorter than the item count.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            View v = holder == null ? null : holder.itemView.findViewById(id);
            if (v instanceof TextView) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    public static View row(RecyclerView list, int position) {
        settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Fails with the position in the message when that row is not laid out.
        assertNotNull("no row at " + position, holder);
        return holder.itemView;
    }

    /** A finger tap on the row (what a list's item touch listener sees). */
    public static void tap(RecyclerView list, int position) {
        View row = row(list, position);
        // getLeft and getTop are relative to the list, so x and y are the row's centre in list
        // coordinates. For example, a row at left 0 and 1080 wide gives x 540.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        // The up event comes 50 ms after the down event at the same point, which reads as a tap
        // and not a drag.
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // Lets the handlers posted by the tap run before the caller checks the result.
        settle();
    }

    public static void settle() {
        // Runs the main-looper tasks that fall due within the next 100 ms of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
