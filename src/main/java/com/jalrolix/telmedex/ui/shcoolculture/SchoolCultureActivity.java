/*
 * Hosts the school-wide activity list and its filter dialog, choosing the phone or tablet version
 * of both from one Utils.isPad2 check made in onCreate.
 */
package com.jalrolix.telmedex.ui.shcoolculture;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.ipadpackage.shcoolculture.PadAllAcitionFragment;
import com.jalrolix.telmedex.ui.ipadpackage.shcoolculture.PadSelectActionDialog;
import com.jalrolix.telmedex.ui.shcoolculture.dialog.SelectActionDialog;
import com.library.base.BaseActivity;
import com.library.common.utils.Utils;

/**
 * 校园文化：全校的活动列表（手机 AllAcitionFragment，iPad PadAllAcitionFragment），
 * 右上角筛选按活动状态、主办方、是否参加
 */
public class SchoolCultureActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SchoolCultureActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_culture);
        initHead();
        titletext.setText("校园文化");
        // Final so the click listener below can read it.
        final boolean pad = Utils.isPad2(this);
        // The list fragment is added only on a fresh start; after recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container,
                    pad ? PadAllAcitionFragment.newInstance() : AllAcitionFragment.newInstance()).commit();
        }
        shaixuan.setVisibility(View.VISIBLE);
        shaixuan.setImageResource(R.mipmap.ipad_shaixuan);
        shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap creates a new dialog and shows it under the tag selectDialog.
                DialogFragment dialog = pad ? PadSelectActionDialog.newInstance() : SelectActionDialog.newInstance();
                dialog.show(getSupportFragmentManager(), "selectDialog");
            }
        });
    }
}
