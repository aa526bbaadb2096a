/*
 * Robolectric tests that attach a StateView to a parent layout in a live FragmentActivity, drive
 * it through retry, empty and content states, and then show a TFDialog through the support
 * fragment manager and click its buttons. The assertions read only view visibilities, the visible
 * children found by shown, a retry counter or a log of clicks, so each check depends on the calls
 * made just before it.
 */
package com.library.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The list screens' loading / empty / retry page (StateView) over their content, and the
 * confirmation dialog (TFDialog) whose buttons do what the screen says and close only when told.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StateViewTest {

    /**
     * setup() takes the activity through create, start and resume, so views added afterwards sit
     * in a live window and can take clicks.
     */
    private static FragmentActivity activity() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Visible children of the state page that are of the given type. */
    private static <T extends View> List<T> shown(ViewGroup stateView, Class<T> type) {
        // Only direct children are checked, in child index order, so get(0) in the tests is the
        // first visible match; an empty result makes get(0) throw IndexOutOfBoundsException.
        List<T> views = new ArrayList<>();
        for (int i = 0; i < stateView.getChildCount(); i++) {
            View child = stateView.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && type.isInstance(child)) {
                views.add(type.cast(child));
            }
        }
        return views;
    }

    @Test
    public void retryPageCallsBackAndShowsLoading() {
        FragmentActivity activity = activity();
        // The list is the root's only child before inject runs, so the state page has a parent to
        // go into.
        FrameLayout root = new FrameLayout(activity);
        View list = new View(activity);
        root.addView(list);
        activity.setContentView(root);

        // A one-element array lets the lambda raise a count, because a captured local must be
        // effectively final.
        final int[] retries = {0};
        StateView stateView = StateView.inject(root);
        stateView.setOnRetryClickListener(() -> retries[0]++);
        stateView.showRetry();
        assertEquals(View.VISIBLE, stateView.getVisibility());
        // The retry text can be found only because showRetry left the state view and this child
        // visible; shown skips hidden children.
        TextView retry = shown(stateView, TextView.class).get(0);
        retry.performClick();
        assertEquals(1, retries[0]);
        // After one click the counter reads 1 and one visible ProgressBar is expected, so the
        // retry click is expected to switch the page to loading as well.
        assertEquals(1, shown(stateView, ProgressBar.class).size());

        stateView.showContent();
        // showContent is expected to hide the state page completely, GONE rather than INVISIBLE.
        assertEquals(View.GONE, stateView.getVisibility());
    }

    @Test
    public void onALinearLayoutTheStatePageTakesThePlaceOfTheContent() {
        FragmentActivity activity = activity();
        LinearLayout root = new LinearLayout(activity);
        View header = new View(activity);
        View list = new View(activity);
        // The list starts INVISIBLE so that the last check can tell a restored earlier visibility
        // from a blanket VISIBLE.
        list.setVisibility(View.INVISIBLE);
        root.addView(header);
        root.addView(list);

        StateView stateView = StateView.inject(root);
        stateView.showEmpty("没有班级哦~");
        assertEquals("没有班级哦~", shown(stateView, TextView.class).get(0).getText().toString());
        // On a LinearLayout every sibling, header and list alike, is expected to go GONE while the
        // empty page shows.
        assertEquals(View.GONE, header.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        stateView.showContent();
        assertEquals(View.VISIBLE, header.getVisibility());
        // The list is expected to come back INVISIBLE, its own earlier state, while the header
        // comes back VISIBLE.
        assertEquals(View.INVISIBLE, list.getVisibility());
    }

    @Test
    public void dialogButtonsRunTheScreensActionAndCloseOnlyWhenTold() {
        FragmentActivity activity = activity();
        final List<String> clicks = new ArrayList<>();
        final TFDialog dialog = TFDialog.getInstance();
        dialog.setTitle("提示");
        dialog.setMessage("确认退出登录？");
        // The positive listener only logs and never dismisses, so the dialog has to stay open
        // after its click.
        dialog.setPositiveButton("退出", v -> clicks.add("退出"));
        dialog.setNegativeButton("取消", v -> {
            clicks.add("取消");
            dialog.dismiss();
        });
        dialog.show(activity.getSupportFragmentManager(), "");
        // Idling the main looper lets the fragment transaction started by show commit before
        // getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());

        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Still showing after the click shows that a button click does not close the dialog by
        // itself.
        assertTrue("positive listener did not dismiss", shown.isShowing());

        shown.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown.isShowing());
        // The log shows each listener ran once, the positive one first.
        assertEquals("[退出, 取消]", clicks.toString());
    }
}
