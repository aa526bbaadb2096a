/*
 * Builds two small screens on BaseActivity and BaseFragment that implement IEventBus and record
 * the last event they receive, then drives them through their lifecycles with Robolectric. The
 * first test posts on EventBus's default bus while the screens are attached, then removes the
 * fragment and destroys the activity. It checks that their registration and a Disposable added
 * with addSubscription end with them. The second test calls showProgress twice and dismissProgress
 * twice, and inspects the dialog Robolectric recorded last. start applies the theme before setup,
 * which runs onCreate through onResume.
 */
package com.library.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalrolix.telmedex.teacher.R;
import com.library.common.manager.IEventBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the ~220 activities and ~150 fragments rely on from their base classes: IEventBus screens get
 * events while they live and none after; requests added with addSubscription end with the screen;
 * one progress dialog that shows, changes its text and goes away.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseActivityTest {

    /**
     * Gives itself a content container with the id fl_content so that a fragment can be added to
     * it, and keeps the last String event in received.
     */
    public static class EventActivity extends BaseActivity implements IEventBus {
        String received;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            content.setId(R.id.fl_content);
            setContentView(content);
        }

        /**
         * EventBus matches subscribers by event type, so this method takes only String posts. The
         * Integer post in the test goes to the fragment instead.
         */
        @Subscribe
        public void onEvent(String message) {
            received = message;
        }
    }

    public static class EventFragment extends BaseFragment implements IEventBus {
        String received;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(getContext());
        }

        /**
         * Takes Integer events and stores them with a "count " prefix, so the assertion can tell
         * the fragment's delivery apart from the activity's.
         */
        @Subscribe
        public void onEvent(Integer count) {
            received = "count " + count;
        }
    }

    private static ActivityController<EventActivity> start() {
        ActivityController<EventActivity> controller = Robolectric.buildActivity(EventActivity.class);
        // The theme is set on the activity before setup creates it. Setting it after onCreate
        // would be too late for anything built there.
        controller.get().setTheme(R.style.AppTheme);
        return controller.setup();
    }

    @Test
    public void eventBusScreensHearEventsOnlyWhileTheyLive() {
        ActivityController<EventActivity> controller = start();
        EventActivity activity = controller.get();
        // BaseActivity keeps the current activity in a static field, and after setup that field
        // holds this instance.
        assertSame(activity, BaseActivity.activity);

        EventBus.getDefault().post("公告已发布");
        // The value can be asserted right after post because EventBus's default delivery runs the
        // subscriber on the posting thread before post returns.
        assertEquals("公告已发布", activity.received);

        EventFragment fragment = new EventFragment();
        // commitNow runs the fragment's lifecycle, and with it its registration, before the post
        // on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commitNow();
        EventBus.getDefault().post(3);
        assertEquals("count 3", fragment.received);
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertFalse(EventBus.getDefault().isRegistered(fragment));

        // Disposables.empty returns a Disposable that starts out not disposed. So if isDisposed is
        // true later, only the activity's teardown can have caused it.
        Disposable request = Disposables.empty();
        activity.addSubscription(request);
        controller.pause().stop().destroy();
        assertTrue("pending request cancelled with the screen", request.isDisposed());
        assertFalse(EventBus.getDefault().isRegistered(activity));
        // received is cleared first, so a null after the post proves that nothing was delivered.
        activity.received = null;
        EventBus.getDefault().post("too late");
        assertNull(activity.received);
    }

    @Test
    public void oneProgressDialogShowsUpdatesAndGoes() {
        EventActivity activity = start().get();
        activity.showProgress("开始下载");
        // The second call must reuse the first dialog and only change its message. getLatestDialog
        // being the same object as activity.progressDialog shows that no second dialog replaced
        // it.
        activity.showProgress("正在下载(50%)");
        // Idling the main looper runs any work posted by showProgress, so the dialog's state is
        // settled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertSame(dialog, activity.progressDialog);
        assertTrue(dialog.isShowing());
        assertEquals("正在下载(50%)", shadowOf(dialog).getMessage().toString());

        activity.dismissProgress();
        // The second dismissProgress after this point must not throw even though no dialog is
        // showing.
        assertFalse(dialog.isShowing());
        // a screen may dismiss again when nothing shows
        activity.dismissProgress();
    }
}
