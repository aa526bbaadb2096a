/*
 * Tablet variant of MyECoinActivity that changes only the layout. The parent's onCreate takes the
 * title bar path when that layout has no toolbar.
 */
package com.jalrolix.telmedex.ui.personal;

import android.content.Context;
import android.content.Intent;

import com.jalrolix.telmedex.teacher.R;

/**
 * 我的E币（平板）：和手机相同，标题栏代替 Toolbar
 */
public class MyECoinPadActivity extends MyECoinActivity {

    public static void start(Context context, float eMoney) {
        Intent intent = new Intent(context, MyECoinPadActivity.class);
        intent.putExtra("eMoney", eMoney);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_ecoin_pad;
    }
}
