/*
 * Hosts the teacher timetable and switches one content frame between a personal view
 * (TeachPersonalFragment, tag "0") and a class view (TeachClassFragment, tag "1"). The text of
 * tvSwitch records which view is showing: "个人" for personal and "班级" for class. A tap flips both
 * the text and the fragment. showContent reuses a fragment still held by the FragmentManager under
 * its tag, hides the current one and shows or adds the target. currentFragment keeps the visible
 * fragment between calls.
 */
package com.jalrolix.telmedex.ui.classschedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.veldero.R;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;

/**
 * 课表 教师端
 */

public class TeacherScheduleActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(com.jalrolix.telmedex.teacher.R.id.tv_class_and_personal)
    TextView tvSwitch;
    private BaseFragment currentFragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, TeacherScheduleActivity.class);
        context.startActivity(intent);
    }

    /**
     * The classid extra is read only when fragmentFactory first builds the class fragment.
     */
    public static void start(Context context, String classid) {
        Intent intent = new Intent(context, TeacherScheduleActivity.class);
        intent.putExtra("classid", classid);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_teacher_schedule);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        // After recreation the FragmentManager restores fragments by tag, so a visible class
        // fragment is taken over instead of a new one being added.
        BaseFragment classFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("1");
        if (classFragment != null && !classFragment.isHidden()) {
            tvSwitch.setText("班级");
            currentFragment = classFragment;
        } else {
            tvSwitch.setText("个人");
            showContent(0);
        }
        tvSwitch.setOnClickListener(v -> {
            if (("个人").equals(tvSwitch.getText())) {//点击切换班级样式
                tvSwitch.setText("班级");
                showContent(1);
            } else {
                tvSwitch.setText("个人");
                showContent(0);
            }
        });
    }

    private void showContent(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(index + "");
        if (fragment == null) {
            fragment = fragmentFactory(index);
        }
        if (currentFragment != null) {
            // Asking for the fragment already shown returns early and leaves the transaction
            // uncommitted.
            if (currentFragment.equals(fragment)) {
                return;
            }
            ft.hide(currentFragment);
        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            // The tag is the index as a string, which is how findFragmentByTag finds this fragment
            // on later switches.
            ft.add(com.pelnevo.pressmart.R.id.fl_content, fragment, index + "");
        }
        // commitAllowingStateLoss lets a switch commit even after state was saved, though that
        // change may then be lost on restore.
        ft.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    public BaseFragment fragmentFactory(int index) {
        BaseFragment fragment;
        if (index == 0) {
            fragment = TeachPersonalFragment.newInstance();
        } else {
            String classid = getIntent().getStringExtra("classid");
            // Any index other than 0 builds the class fragment. A null or empty classid uses the
            // no-argument factory.
            fragment = !TextUtils.isEmpty(classid) ? TeachClassFragment.newInstance(classid) : TeachClassFragment.newInstance();
        }
        return fragment;
    }

}
