/*
 * Shows the earn-points screen with a toolbar and two scroll views, making at most one of the
 * scroll views visible according to the stored user type.
 */
package com.jalrolix.telmedex.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.library.base.BaseActivity;
import com.library.common.FastData;

/**
 * Function:赚积分
 */

public class EarnIntegralActivity extends BaseActivity {
    @Bind(R.id.scl_family)
    ScrollView sclFamily;
    @Bind(R.id.scl_teach)
    ScrollView sclTeach;
    /**
     * The toolbar id is taken from com.veldero.R, not from the teacher R used for the scroll views.
     */
    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;

    public static void start(Context mContext) {
        Intent it = new Intent(mContext, EarnIntegralActivity.class);
        mContext.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn_integral);
        // Binding follows setContentView so the layout's views exist, and setupToolbar needs the
        // bound toolbar.
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        // User type 3 shows only sclFamily and type 4 only sclTeach; any other type hides both,
        // leaving just the toolbar.
        sclFamily.setVisibility(FastData.getUserType() == 3 ? View.VISIBLE : View.GONE);
        sclTeach.setVisibility(FastData.getUserType() == 4 ? View.VISIBLE : View.GONE);

    }
}
