// Stand-in for the WeChat SDK, payment and sharing (not available here): WeChat is not installed.
package thirdparty;

import android.content.Context;

/**
 * Stands in for the WeChat SDK (payment and sharing), which can't be had here: WeChat is not
 * installed. A payment is answered -1 (failed) and a share is refused; only a test may switch
 * payments to 0 (paid).
 */
public final class WeChatClient {

    public static final int ERR_OK = 0;
    public static final int ERR_FAILED = -1;

    private static boolean paidForTest;

    private WeChatClient() {
    }

    /**
     * Pays the order; returns the error code (0 = paid).
     */
    public static synchronized int pay(Context context, String orderId, Object request) {
        // Unlike the WeChat SDK, this ignores orderId and request.
        return paidForTest ? ERR_OK : ERR_FAILED;
    }

    /**
     * Shares a web page to a chat (timeline false) or to the moments (timeline true); returns
     * whether it was shared.
     */
    public static synchronized boolean shareWebPage(Context context, String title, String description, String imageUrl, String url, boolean timeline) {
        // WeChat is not installed, so nothing is ever shared.
        return false;
    }

    /**
     * For tests only: make the next payments answer paid (true) or failed (false).
     */
    public static synchronized void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }
}
