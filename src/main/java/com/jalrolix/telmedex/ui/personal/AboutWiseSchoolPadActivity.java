/*
 * Shows the AboutWiseSchoolPadActivity screen. open starts it from any Context. onCreate inflates
 * the pad layout, binds the views, sets up the header, and fills in a fixed title and version
 * string.
 */
package com.jalrolix.telmedex.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.github.lorrovia.widget.ratioview.RatioImageView;
import com.library.base.BaseActivity;

/**
 * 关于时代e教
 */

public class AboutWiseSchoolPadActivity extends BaseActivity {

    @Bind(R.id.rv_main)
    RatioImageView rvMain;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tvVersion)
    TextView tvVersion;
    @Bind(R.id.tv_form)
    TextView tvForm;
    /**
     * The title view's id lives in com.veldero.R, not in the app's R.
     */
    @Bind(com.veldero.R.id.tv_action_title)
    TextView tv_action_title;

    public static void open(Context context) {
        Intent intent = new Intent(context, AboutWiseSchoolPadActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_wise_school_pad);
        // Binding must come right after setContentView and before the lines below. Until
        // ButterKnife.bind runs, tv_action_title and tvVersion are null.
        ButterKnife.bind(this);

        initHead();
        tv_action_title.setText("关于时代e教");

        tvVersion.setText("V2.8.7");


    }
}
