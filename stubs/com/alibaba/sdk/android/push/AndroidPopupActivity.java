// Stand-in for the Alibaba push SDK's AndroidPopupActivity: when started with a notice's
// PushExtras (title, summary, extraMap JSON) it hands them to onSysNoticeOpened.
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && (intent.hasExtra(PushExtras.TITLE) || intent.hasExtra(PushExtras.SUMMARY)
                || intent.hasExtra(PushExtras.EXTRA_MAP))) {
            Map<String, String> extMap = PushExtras.extraMap(intent);
            onSysNoticeOpened(intent.getStringExtra(PushExtras.TITLE), intent.getStringExtra(PushExtras.SUMMARY),
                    extMap != null ? extMap : new HashMap<String, String>());
        }
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extMap);
}
