/*
 * Shows one post in a WeiBoListFragment and hands any edits back when the user leaves. start packs
 * the post, class id and class name into the intent, and onCreate reads them back to build the
 * fragment. The fragment reports through timeInfoChange, and onBackPressed turns the last report
 * into an event.
 */
package telmedex.weibo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.library.base.BaseActivity;
import com.telmedex.weibo.R;

import org.greenrobot.eventbus.EventBus;

import telmedex.weibo.api.entity.TalkInfo;
import telmedex.weibo.listener.TimeInfoChangeEvent;

/**
 * 手机端微圈详情：一个只显示该条微博的 WeiBoListFragment（可点赞、评论、删除），
 * 有改动时返回前发出 TimeInfoChangeEvent。
 */
public class PhoneWbDetailActivity extends BaseActivity {

    /**
     * Begins as the post from the intent and is replaced on each timeInfoChange call, so the event
     * carries the fragment's latest copy.
     */
    private TalkInfo timeInfo;
    private boolean hasChange;

    public static void start(Context context, TalkInfo timeInfo, String classId, String className) {
        Intent intent = new Intent(context, PhoneWbDetailActivity.class);
        intent.putExtra("wbInfo", timeInfo);
        intent.putExtra("classId", classId);
        intent.putExtra("className", className);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wb_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        getSupportActionBar().setTitle("动态详情");
        timeInfo = getIntent().getParcelableExtra("wbInfo");
        // This runs only on first creation. After recreation the fragment manager already holds
        // the restored fragment, and replacing it would discard that fragment's state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,
                    WeiBoListFragment.newInstance(timeInfo, getIntent().getStringExtra("classId"),
                            getIntent().getStringExtra("className"))).commit();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // No event is posted when hasChange is false, including when timeInfoChange was never
        // called.
        if (hasChange) {
            EventBus.getDefault().post(new TimeInfoChangeEvent(timeInfo));
        }
    }

    /**
     * 详情页的 WeiBoListFragment 点赞、评论、删除评论后调用
     */
    public void timeInfoChange(TalkInfo timeInfo, boolean hasChange) {
        // Each call overwrites both fields, so a later call with false clears an earlier true.
        this.timeInfo = timeInfo;
        this.hasChange = hasChange;
    }
}
