/*
 * Checks four shared rules under Robolectric: the score strings CommUtil.isScoreVal accepts, what
 * PhoneInputFilter lets into a text field, where TagFlowLayout places children once a line is
 * full, and the PayResultEvent that AliPayUtil and WxUtil post on EventBus. The payment test
 * registers this instance, so onEvent gathers events into payResults in delivery order. tearDown
 * then clears the clients' paid flags and unregisters, so the next test starts unpaid and
 * unsubscribed.
 */
package com.jalrolix.telmedex.support.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.text.InputFilter;

import com.jalrolix.telmedex.support.alipay.AliPayUtil;
import com.jalrolix.telmedex.support.events.PayResultEvent;
import com.jalrolix.telmedex.support.utils.CommUtil;
import com.jalrolix.telmedex.support.utils.PhoneInputFilter;
import com.jalrolix.telmedex.support.widget.flowlayout.FlowLayout;
import com.jalrolix.telmedex.support.widget.flowlayout.TagAdapter;
import com.jalrolix.telmedex.support.widget.flowlayout.TagFlowLayout;
import com.jalrolix.telmedex.wxapi.WxUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import thirdparty.AliPayClient;
import thirdparty.WeChatClient;

/**
 * Small rules many screens share: which score entries count, what a phone number field takes,
 * how the tag row wraps, and that a payment only counts as paid when the payment service says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedRulesTest {

    /**
     * Filled only while this instance is registered; the payment test reads events 0 to 3 by
     * position, so nothing may be removed between its two rounds of calls.
     */
    private final List<PayResultEvent> payResults = new ArrayList<>();

    @Subscribe
    public void onEvent(PayResultEvent event) {
        payResults.add(event);
    }

    /**
     * The paid flags are set through static calls on the client classes, so they outlive one test
     * unless they are cleared here.
     */
    @After
    public void tearDown() {
        AliPayClient.setPaidForTest(false);
        WeChatClient.setPaidForTest(false);
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void scoresAndPhoneNumbers() {
        // Accepted forms: a lone zero, whole numbers without a leading zero, and at most two
        // decimal places, as in 0.25 and 12.5.
        for (String ok : new String[]{"0", "5", "12.5", "0.25", "100"}) {
            assertTrue(ok, CommUtil.isScoreVal(ok));
        }
        // Rejected: empty, a leading zero, a sign, a dot with no digit on one side, three
        // decimals, letters and null; String.valueOf turns null into the text "null" for the
        // failure message.
        for (String bad : new String[]{"", "05", "-1", "1.", ".5", "1.234", "a", null}) {
            assertFalse(String.valueOf(bad), CommUtil.isScoreVal(bad));
        }
        // The EditText needs a context, so a started Activity supplies one.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText phone = new EditText(activity);
        phone.setFilters(new InputFilter[]{new PhoneInputFilter()});
        // setText runs through the filter, so the dash and the space are dropped: 138-0013 8000
        // becomes the 11 digits 13800138000.
        phone.setText("138-0013 8000");
        assertEquals("13800138000", phone.getText().toString());
        // append also goes through the filter; with 11 digits already present, the extra 99 is
        // refused and the text stays the same.
        phone.append("99");
        assertEquals("13800138000", phone.getText().toString());
    }

    @Test
    public void tagRowWrapsWhenTheLineIsFull() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TagFlowLayout flowLayout = new TagFlowLayout(activity);
        // Widths 80, 80, 30, 60 and 100 with heights 20 + position, that is 20 to 24, and zero
        // margins, so the trace below comes from widths alone.
        flowLayout.setAdapter(new TagAdapter<Integer>(Arrays.asList(80, 80, 30, 60, 100)) {
            @Override
            public View getView(FlowLayout parent, int position, Integer width) {
                View view = new View(parent.getContext());
                view.setLayoutParams(new ViewGroup.MarginLayoutParams(width, 20 + position));
                return view;
            }
        });
        // The width is fixed at 200 and the height is left unspecified, so the measured height
        // must come from the lines of tags.
        flowLayout.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flowLayout.layout(0, 0, 200, flowLayout.getMeasuredHeight());
        // Trace: 80 + 80 = 160, and 160 + 30 = 190 still fits in 200, so child 2 stays at x 160.
        // Adding 60 gives 250, so child 3 wraps to x 0. Its y is 22, the tallest height on line
        // one, and child 4 follows at x 60.
        int[][] expected = {{0, 0}, {80, 0}, {160, 0}, {0, 22}, {60, 22}};
        for (int i = 0; i < expected.length; i++) {
            View child = flowLayout.getChildAt(i);
            assertEquals("x of " + i, expected[i][0], child.getLeft());
            assertEquals("y of " + i, expected[i][1], child.getTop());
        }
        // two lines: 22 (tallest of the first) + 24 (tallest of the second)
        assertEquals(46, flowLayout.getMeasuredHeight());
    }

    @Test
    public void paymentsCountOnlyWhenThePaymentServiceSaysPaid() {
        // The subscriber is registered before any pay call, so no event is missed.
        EventBus.getDefault().register(this);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Neither paid flag is set yet, so each pay call is expected to post a failure.
        new AliPayUtil(activity, "order-1").pay();
        new WxUtil(activity, "order-2", null).pay();
        // Runs the work posted to the main looper, so both events are delivered before the count.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly two events arrive, in call order: the ALI event first, then the WX event.
        assertEquals(2, payResults.size());
        assertEquals(PayResultEvent.PayType.ALI, payResults.get(0).type);
        assertFalse(payResults.get(0).paySuccess());
        assertEquals(PayResultEvent.PayType.WX, payResults.get(1).type);
        // The WX failure carries result code "-1".
        assertEquals("-1", payResults.get(1).resultCode);
        assertFalse(payResults.get(1).paySuccess());

        // Once both flags are set, the next two events are appended at positions 2 and 3, after
        // the two failures.
        AliPayClient.setPaidForTest(true);
        WeChatClient.setPaidForTest(true);
        new AliPayUtil(activity, "order-3").pay();
        new WxUtil(activity, "order-4", null).pay();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(payResults.get(2).paySuccess());
        assertTrue(payResults.get(3).paySuccess());
    }
}
