/*
 * Shows the detail screen for one post by hosting a WeiBoListFragment built from the post, class
 * id and class name that start passes in as intent extras. The activity also keeps the latest post
 * state reported through timeInfoChange. On back, it posts a TimeInfoChangeEvent on the default
 * EventBus, but only when a change was flagged.
 */
package com.jalrolix.telmedex.ui.ipadpackage.interactivecommunication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalrolix.telmedex.teacher.R;
import com.library.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import telmedex.weibo.WeiBoListFragment;
import telmedex.weibo.api.entity.TalkInfo;
import telmedex.weibo.listener.TimeInfoChangeEvent;

public class PadWbDetailActivity extends BaseActivity {


    /**
     * Only timeInfoChange sets this; until then it is null.
     */
    private TalkInfo timeInfo;
    private boolean hasChange;

    public static void start(Context context, TalkInfo timeInfo, String classId, String className) {
        Intent intent = new Intent(context, PadWbDetailActivity.class);
        intent.putExtra("wbInfo", timeInfo);
        intent.putExtra("classId", classId);
        intent.putExtra("className", className);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pad_activity_wb_detail);
        initHead();
        titletext.setText("动态详情");
        // This local is separate from the timeInfo field, so reading the intent here leaves the
        // field untouched.
        TalkInfo timeInfo = getIntent().getParcelableExtra("wbInfo");
        String classId = getIntent().getStringExtra("classId");
        String className = getIntent().getStringExtra("className");
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,
                WeiBoListFragment.newInstance(timeInfo, classId, className)).commit();
    }

    @Override
    public void onBackPressed() {
        // The event is posted after the normal back handling has started finishing the activity.
        // Without a reported change, nothing is posted.
        super.onBackPressed();
        if (hasChange) {
            EventBus.getDefault().post(new TimeInfoChangeEvent(timeInfo));
        }
    }

    /**
     * Each call replaces both values, so a later call with hasChange false cancels an event an
     * earlier call would have caused.
     */
    public void timeInfoChange(TalkInfo timeInfo, boolean hasChange) {
        this.hasChange = hasChange;
        this.timeInfo = timeInfo;
    }
}
