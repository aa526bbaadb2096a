package com.jalrolix.telmedex.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.github.lorrovia.widget.ratioview.RatioImageView;
import com.library.base.BaseActivity;

/**
 * 关于时代e教
 */

public class AboutWiseSchoolActivity extends BaseActivity {

    /**
     * The toolbar id comes from com.veldero.R, while the other ids come from this app's R. The
     * binder resolves each id from the same class.
     */
    @Bind(com.veldero.R.id.toolbar)
     Toolbar toolbar;

    @Bind(R.id.rv_main)
    RatioImageView rvMain;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tvVersion)
    TextView tvVersion;
    @Bind(R.id.tv_form)
    TextView tvForm;


    public static void open(Context context) {
        Intent intent = new Intent(context, AboutWiseSchoolActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind looks up every @Bind id in
        // it and fails if one is absent.
        setContentView(R.layout.activity_about_wise_school);
        ButterKnife.bind(this);

        setupToolbar(toolbar);


        // The version label is a fixed string and is not read from the package info.
        tvVersion.setText("V2.8.7");


    }
}
