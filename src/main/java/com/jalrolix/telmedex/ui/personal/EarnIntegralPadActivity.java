/*
 * Variant of the earn-points screen that uses a plain title text view instead of a toolbar. After
 * initHead it sets the title to 赚积分, then shows at most one of two scroll views according to the
 * stored user type.
 */
package com.jalrolix.telmedex.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.library.base.BaseActivity;
import com.library.common.FastData;

public class EarnIntegralPadActivity extends BaseActivity {
    @Bind(R.id.scl_family)
    ScrollView sclFamily;
    @Bind(R.id.scl_teach)
    ScrollView sclTeach;
    @Bind(com.veldero.R.id.tv_action_title)
    TextView tv_action_title;


    public static void start(Context mContext) {
        Intent it = new Intent(mContext, EarnIntegralPadActivity.class);
        mContext.startActivity(it);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn_integral_pad);
        ButterKnife.bind(this);
        initHead();
        tv_action_title.setText("赚积分");
        // Same rule as EarnIntegralActivity: type 3 shows sclFamily, type 4 shows sclTeach, and
        // anything else hides both.
        sclFamily.setVisibility(FastData.getUserType() == 3 ? View.VISIBLE : View.GONE);
        sclTeach.setVisibility(FastData.getUserType() == 4 ? View.VISIBLE : View.GONE);

    }
}
