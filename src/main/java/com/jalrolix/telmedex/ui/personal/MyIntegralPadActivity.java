/*
 * Tablet variant of MyIntegralActivity. It supplies its own layout, for which the parent falls
 * back to the title bar when there is no toolbar, and it opens the tablet earn-points screen.
 */
package com.jalrolix.telmedex.ui.personal;

import android.content.Context;
import android.content.Intent;

import com.jalrolix.telmedex.teacher.R;

/**
 * 我的积分（平板）：和手机相同，标题栏代替 Toolbar
 */
public class MyIntegralPadActivity extends MyIntegralActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyIntegralPadActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_integral_pad;
    }

    @Override
    protected void openEarnIntegral() {
        EarnIntegralPadActivity.start(this);
    }
}
