// Stand-in for the Alipay payment SDK (not available here): no order is ever paid.
package thirdparty;

import android.app.Activity;

/**
 * Stands in for the Alipay payment SDK, which can't be had here: a payment never goes through.
 * Every order is answered "4000" (not paid); only a test may switch the answer to "9000" (paid).
 */
public final class AliPayClient {

    public static final String RESULT_PAID = "9000";
    public static final String RESULT_NOT_PAID = "4000";

    private static boolean paidForTest;

    private AliPayClient() {
    }

    /**
     * Pays the signed order; returns the result status.
     */
    public static synchronized String pay(Activity activity, String orderInfo) {
        // Unlike Alipay, which submits orderInfo, this ignores it.
        return paidForTest ? RESULT_PAID : RESULT_NOT_PAID;
    }

    /**
     * For tests only: make the next payments answer paid (true) or not paid (false).
     */
    public static synchronized void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }
}
