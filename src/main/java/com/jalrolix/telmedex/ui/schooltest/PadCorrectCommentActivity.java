package com.jalrolix.telmedex.ui.schooltest;

import android.content.Context;
import android.content.Intent;

import com.jalrolix.telmedex.ui.onlinetest.teach.CorrectCommentActivity;

/**
 * 批改评语（pad）：the same comment screen as the phone's; the comment goes back to
 * PadCorrectDetailActivity as a CorrectCommentEvent, which starts the submission.
 */
public class PadCorrectCommentActivity extends CorrectCommentActivity {

    /**
     * Starts with no extras and not for a result. The comment comes back only as a
     * CorrectCommentEvent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PadCorrectCommentActivity.class);
        context.startActivity(intent);
    }
}
