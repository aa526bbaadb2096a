/*
 * Hosts the teacher's timetable and switches between a personal page and a per-class page with one
 * text toggle. Both pages live in the same container, tagged "0" and "1". showContent hides the
 * current page and shows or adds the other, so each page keeps its state once created. The
 * toggle's text names the page that is on screen.
 */
package com.jalrolix.telmedex.ui.ipadpackage.classschedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.veldero.R;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.common.utils.Utils;
import com.library.common.utils.systembar.StatusBarUtil;

/**
 * 老师课表
 */

public class PadTeacherScheduleActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(com.jalrolix.telmedex.teacher.R.id.tv_class_and_personal)
    TextView tvSwitch;

    public static void start(Context context){
        Intent intent = new Intent(context, PadTeacherScheduleActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_teacher_schedule_pad);
        ButterKnife.bind(this);

        setupToolbar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        Utils.setBarBackground(activity);
        StatusBarUtil.setImmersiveStatusBar(activity, true);

        // After recreation the fragment manager already holds the pages. If the class page is
        // present and visible, it becomes current again and no transaction runs. Otherwise the
        // personal page is shown, reusing a restored one by tag if present.
        BaseFragment classFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("1");
        if (classFragment != null && !classFragment.isHidden()) {
            tvSwitch.setText("班级");
            currentFragment = classFragment;
        } else {
            tvSwitch.setText("个人");
            showContent(0);
        }
        // Text equal to the personal label means the personal page is showing, so a tap relabels
        // and switches to page 1. Any other text switches back to page 0.
        tvSwitch.setOnClickListener(v -> {
            if ("个人".equals(tvSwitch.getText())){
                tvSwitch.setText("班级");
                showContent(1);
            }else {
                tvSwitch.setText("个人");
                showContent(0);
            }
        });
    }

    /**
     * The page currently shown. It stays null until the first showContent call or the restore path
     * in onCreate sets it.
     */
    private BaseFragment currentFragment;
    private void showContent(int position){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Looks the page up by tag first so it survives switching and recreation. The tag is the
        // position as a string, matching the tag passed to add below.
        BaseFragment baseFragment = (BaseFragment) fm.findFragmentByTag(position + "");
        if (baseFragment == null){
            baseFragment = fragmentFactory(position);
        }

        if (currentFragment != null){
            // Asking for the page already shown returns before commit, leaving the transaction
            // empty.
            if (currentFragment.equals(baseFragment)){
                return;
            }
            ft.hide(currentFragment);
        }

        if (baseFragment.isAdded()){
            ft.show(baseFragment);
        }else {
            ft.add(com.pelnevo.pressmart.R.id.fl_content , baseFragment , position + "");
        }
        // commitAllowingStateLoss lets the switch run even after state has been saved; a change
        // made then is lost if the activity is later restored.
        ft.commitAllowingStateLoss();
        currentFragment = baseFragment;
    }

    /**
     * Position 0 gives the personal page, and any other value gives the class page.
     */
    public BaseFragment fragmentFactory(int position){
        if (position == 0){
            return PadTeachPersonalFragment.newInstance();
        }else {
         return PadTeachClassFragment.newInstance();
        }
    }

}
