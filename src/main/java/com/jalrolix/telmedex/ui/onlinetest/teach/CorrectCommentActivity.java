/*
 * Collects a teacher's free-text comment and returns it through EventBus rather than an activity
 * result: start opens the screen with no extras, onCreate inflates and binds the views, and submit
 * checks the length, posts a CorrectCommentEvent carrying the text and finishes.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.CorrectCommentEvent;
import com.library.base.BaseActivity;
import com.xw.repo.XEditText;

import org.greenrobot.eventbus.EventBus;

public class CorrectCommentActivity extends BaseActivity {
    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.et_comment)
    XEditText etComment;
    /**
     * Set on the first accepted tap so later taps do nothing; it is reset only on the over-length
     * path, since the success path finishes the activity.
     */
    private boolean repeatFlag = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, CorrectCommentActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correct_comment);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
    }

    @OnClick(R.id.btn_submit)
    public void submit(View view) {
        if (!repeatFlag) {
            repeatFlag = true;
            String evaluate = etComment.getText().toString();
            // Empty text skips the check and is still posted as an empty string; text of 251
            // characters shows the limit toast and clears repeatFlag, so the user can shorten it
            // and tap again.
            if (!TextUtils.isEmpty(evaluate)) {
                if (evaluate.length() > 250) {
                    showToast("评语不能超过250字");
                    repeatFlag = false;
                    return;
                }
            }

            CorrectCommentEvent correctCommentEvent = new CorrectCommentEvent(evaluate);
            EventBus.getDefault().post(correctCommentEvent);
            finish();
        }
    }
}
