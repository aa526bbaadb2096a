/*
 * Hosts a single weibo fragment under a fixed title, with the filter control hidden. The fragment
 * is created fresh on first launch. After recreation it is taken back from the saved state under
 * the key weiBoFragment. In both cases it is then placed in fl_weibo.
 */
package com.jalrolix.telmedex.ui.ipadpackage.interactivecommunication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.library.base.BaseActivity;

/**
 * PAD端 互动交流板块的主府活动
 */

public class PadInteractiveCommunicationActivity extends BaseActivity {

    private PadWeiBoFragment weiBoFragment;

    public static void start(Context context) {
        Intent starter = new Intent(context, PadInteractiveCommunicationActivity.class);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pad_communication_activity);
        ButterKnife.bind(this);
        initiView(savedInstanceState);
    }

    private void initiView(Bundle savedInstanceState) {
        initHead();
        titletext.setText("互动交流");
        shaixuan.setVisibility(View.GONE);

        if (savedInstanceState != null) {
            // Uses the same key as onSaveInstanceState; renaming one without the other would break
            // the restore.
            weiBoFragment = (PadWeiBoFragment) getSupportFragmentManager().getFragment(savedInstanceState, "weiBoFragment");

        } else {
            weiBoFragment = PadWeiBoFragment.newInstance();
        }

        getSupportFragmentManager().beginTransaction().replace(R.id.fl_weibo, weiBoFragment).commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores a reference to the current fragment so initiView can get the same instance back
        // after recreation.
        getSupportFragmentManager().putFragment(outState, "weiBoFragment", weiBoFragment);
    }
}
