package telmedex.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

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

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * What the class circle's tests share: the app's store set up and the seeded teacher signed in as the
 * app's start and login screens leave them, a host for a fragment tab, taps on list rows, and
 * pictures in the device's media store.
 */
public final class CircleTesting {

    private CircleTesting() {
    }

    /**
     * Starts the stand-in server afresh, initialises the store (as the Application does) and signs
     * in teacher01 as the login screen does: FUNCM0001, then the user with its classes kept.
     */
    public static void signInTeacher() {
        // Reset before anything else, so the login below and everything the test does run against
        // the server's seeded rows, not what an earlier test left there.
        TestServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        if (!(app instanceof TeacherApplication)) {
            // a plain test application: set up the store as TeacherApplication does
            Remember.init(app, "teacher");
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userName", "teacher01");
        params.put("password", "123456");
        // blockingFirst waits on this thread for the answer, so the user is stored in FastData
        // before this method returns.
        String answer = RequestCompat.getInstance().setupParams("FUNCM0001", params).blockingFirst();
        BaseHttpResponse<UserResponse> response = GsonUtils.jsonTobean(answer,
                new TypeToken<BaseHttpResponse<UserResponse>>() {
                }.getType());
        UserObj user = response.getSvcCont().getData();
        FastData.putUserInfo(user);
        FastData.putUserObj(new Gson().toJson(user));
        FastData.setUserNickName(user.getNickName());
        // Later steps publish and check posts as user 1001; stop here if the sign-in stored anyone
        // else.
        assertEquals("1001", FastData.getUserId());
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        // Every wait in the circle tests is bounded at 15000 ms and carries a label naming what
        // was awaited.
        TestServer.idleUntil(what, condition, 15000);
    }

    /** The activity the given one started last, created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so each started screen can be
        // picked up only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from the very intent that was started, so its extras reach the new screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Gives the result an activity set when it finished to the activity that asked for it. */
    public static void returnResult(Activity finished, Activity caller) {
        // the started screens are kept in one queue for the whole app: skip to the one asked for
        ShadowActivity.IntentForResult asked;
        // Every entry popped that does not match is dropped; when the queue runs empty, the assert
        // fails.
        do {
            asked = shadowOf(caller).getNextStartedActivityForResult();
            assertNotNull("nobody asked " + finished + " for a result", asked);
        } while (!finished.getClass().getName().equals(asked.intent.getComponent().getClassName()));
        shadowOf(caller).callOnActivityResult(asked.requestCode, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** A finger tap on the row at the adapter position (what a list's touch listener sees). */
    public static void tap(RecyclerView list, int position) {
        // Settle first so the row is laid out and has a holder, and again afterwards so click
        // handlers posted to the main looper have run.
        settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row at " + position, holder);
        View row = holder.itemView;
        // Rows are direct children of the list, so their left and top are already in the list's
        // coordinates; a row at top 200 and height 100 is tapped at y 250.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        // Up comes 50 ms after down, well short of the long-press timeout, so the list sees a tap.
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        settle();
    }

    /** Lets the screen lay itself out again (a frame or two). */
    private static void settle() {
        // Advances the paused main looper by 100 ms, which runs whatever layout and clicks were
        // posted in that time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** A finger held on a view of the row at the layout position until the list sees a long press. */
    public static void longPress(RecyclerView list, int layoutPosition, int viewId) {
        View row = list.getLayoutManager().findViewByPosition(layoutPosition);
        assertNotNull("no row at " + layoutPosition, row);
        View target = row.findViewById(viewId);
        float x = target.getWidth() / 2f;
        float y = target.getHeight() / 2f;
        // Adds each ancestor's offset to turn the target's centre into list coordinates; the
        // target must sit inside the list, or the walk runs past the root.
        for (View v = target; v != list; v = (View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        list.dispatchTouchEvent(down);
        // Holds 100 ms past the long-press timeout so the delayed long-press check has fired
        // before the finger lifts.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 100));
        // The up event is stamped with the clock after the hold, so the press lasts as long as the
        // looper advanced.
        MotionEvent up = MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /** Shows a fragment the way the home screen shows a tab: in a container of a plain screen. */
    public static ActivityController<TabHost> showTab(Fragment fragment) {
        ActivityController<TabHost> controller = Robolectric.buildActivity(TabHost.class).setup();
        // commitNow, so the fragment's view exists by the time the controller is returned.
        controller.get().getSupportFragmentManager().beginTransaction().add(TabHost.CONTAINER, fragment).commitNow();
        return controller;
    }

    public static class TabHost extends AppCompatActivity {
        static final int CONTAINER = 0x7f0a7777;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The AppCompat theme has to be set before super.onCreate; AppCompatActivity refuses
            // to build its views under a non-AppCompat theme.
            setTheme(com.jalrolix.telmedex.teacher.R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(CONTAINER);
            setContentView(container);
        }
    }

    /**
     * Puts a real PNG picture of the given size into the device's media store, in a folder
     * (bucket) of that name; returns its path.
     */
    public static String addPicture(String bucket, String name, int width, int height, long dateAdded) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), bucket);
        dir.mkdirs();
        File file = new File(dir, name);
        // A new TYPE_INT_RGB image is all black; the file still has real bytes, and tests compare
        // its length with what the server serves.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        // The bucket id comes from the name's hashCode, so pictures added under the same bucket
        // name share one id.
        values.put(MediaStore.Images.Media.BUCKET_ID, String.valueOf(bucket.hashCode()));
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
        values.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file.getPath();
    }

    /** Gives the test's device a media store (Robolectric has none): a provider over a table. */
    public static void setUpMediaStore() {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    public static class MediaProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // With a null factory, create gives an in-memory database; nothing is written to disk.
            db = SQLiteDatabase.create(null);
            // The column names are the values of the MediaStore.Images.Media constants that
            // addPicture writes.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                    + " bucket_id TEXT, bucket_display_name TEXT, date_added INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The uri is ignored: every query, insert, update and delete goes to the one images
            // table.
            return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // SQLiteDatabase.insert returns -1 on failure, which would come back as a uri ending
            // in -1.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("images", null, values)));
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return db.delete("images", selection, selectionArgs);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return db.update("images", values, selection, selectionArgs);
        }
    }
}
