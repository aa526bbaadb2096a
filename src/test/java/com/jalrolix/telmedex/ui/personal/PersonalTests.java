package com.jalrolix.telmedex.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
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
import com.library.model.entity.UserObj;
import com.library.model.response.UserResponse;
import com.library.okhttp.request.RequestCompat;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What the personal center's tests share: fresh server state and the app's store as the Application
 * sets them up, a user signed in the way the login screen keeps one, clicks, dialogs and the
 * screens an activity starts.
 */
final class PersonalTests {

    /**
     * The upper bound passed to every wait in these tests.
     */
    static final long WAIT = 10000;

    private PersonalTests() {
    }

    /** The phone's personal tab, in a plain host as MainActivity shows it. */
    public static class Host extends AppCompatActivity {
        PersonalFragment fragment;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so that AppCompat finds an AppCompat theme
            // when it sets up the window.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            // The fragment is added into the view carrying this id.
            content.setId(R.id.fl_container);
            setContentView(content);
            fragment = PersonalFragment.newInstance();
            // commitNow makes the fragment's views exist as soon as onCreate returns, so the tests
            // can read them right after opening.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commitNow();
        }
    }

    /** Seed data back on the server; the store and context helpers set up as the Application does. */
    static void setUp() {
        // The server is reset before the store and helpers are set up, so signIn always reads seed
        // data.
        TestServer.reset();
        Remember.init(RuntimeEnvironment.getApplication(), "teacher");
        AppUtilInit.init(RuntimeEnvironment.getApplication());
        // ButterKnife's click debounce is one static flag, set again by a post to the main looper
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The flag is set again for every test, so a flag left off by an earlier click does
            // not swallow this test's first click.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // A renamed field fails every test here instead of leaving clicks silently ignored.
            throw new AssertionError(e);
        }
    }

    /** Signs a seeded user in through FUNCM0001 and keeps the user as the login screen does. */
    static UserObj signIn(String userName) {
        Map<String, Object> params = new HashMap<>();
        params.put("userName", userName);
        params.put("password", "123456");
        params.put("deviceType", "0");
        // blockingFirst waits for the sign-in answer, so the user is stored before setUp returns.
        String response = RequestCompat.getInstance().setupParams("FUNCM0001", params).blockingFirst();
        BaseHttpResponse<UserResponse> r = GsonUtils.jsonTobean(response, new TypeToken<BaseHttpResponse<UserResponse>>() {
        }.getType());
        UserObj user = r.getSvcCont().getData();
        // The user is kept both as JSON and as separate fields, as the screens read either.
        FastData.putUserObj(new Gson().toJson(user));
        FastData.putUserInfo(user);
        return user;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> type) {
        // An explicit component intent, the kind the screens build themselves.
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Clicks the view and runs what the click posts to the main looper. */
    static void click(View view) {
        view.performClick();
        // Idling runs what the click posted, including ButterKnife switching its debounce flag
        // back on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until the view shows the text. */
    static void awaitText(Activity activity, int id, String expected) {
        TestServer.idleUntil(expected + " shown", () -> expected.equals(text(activity, id)), WAIT);
    }

    static void awaitToast(String expected) {
        TestServer.idleUntil("toast " + expected, () -> expected.equals(ShadowToast.getTextOfLatestToast()), WAIT);
    }

    /** The next screen the activity starts, opened as the system would; it must be of the type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        final Intent[] found = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the intent is kept in found;
        // polling covers screens started after asynchronous work.
        TestServer.idleUntil(type.getSimpleName() + " started", () -> (found[0] = shadowOf(from).getNextStartedActivity()) != null, WAIT);
        assertEquals(type.getName(), found[0].getComponent().getClassName());
        return open(type, found[0]);
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE...) of the alert dialog showing last. */
    static void pressDialog(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog shows", dialog);
        // The cast fails unless the latest dialog is a support AlertDialog.
        click(((AlertDialog) dialog).getButton(which));
    }

    static void pressPositive() {
        pressDialog(DialogInterface.BUTTON_POSITIVE);
    }

    /** Waits until the list shows a row at the position; the text of the row's view. */
    static String rowText(Activity activity, int list, int position, int id) {
        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) activity.findViewById(list);
        // A row has no view holder until the list has laid it out.
        TestServer.idleUntil("row " + position + " shown", () -> rv.findViewHolderForAdapterPosition(position) != null, WAIT);
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** The server's rows of a table for a field value (JSON text). */
    static String rows(String table, String field, String value) {
        return TestServer.rows(table, field, value);
    }
}
