/*
 * Pad screen that hosts six class-management panels behind six side tabs and swaps among them in
 * fl_container. A tap on a tab marks it selected, shows that tab's fragment and records its index
 * in menuType, whose string form is also the fragment tag. The tap also updates the title and the
 * two header icons (shaixuan, serchImg). Header icon taps post EventBus events that depend on
 * menuType, and photo-pick results and edit-result events keep the class-info edit toggle in step.
 * menuType survives recreation through saved state, and onCreate must bind the views and call
 * initHead before setClickEvent, because that method fires a click.
 */
package com.jalrolix.telmedex.ui.ipadpackage.classmanagepad;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.ClassManageEditEvent;
import com.jalrolix.telmedex.support.events.ClassManageEditPicEvent;
import com.jalrolix.telmedex.support.events.ClassManageEditRetEvent;
import com.jalrolix.telmedex.support.events.ShowSearchEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.ipadpackage.classbulletin.PadBulletinFragment;
import com.jalrolix.telmedex.ui.ipadpackage.classschedule.PadTeacherScheduleActivity;
import com.jalrolix.telmedex.ui.ipadpackage.contact.PadRosterFragment;
import com.jalrolix.telmedex.ui.ipadpackage.homeworknotice.PadHomeWorkNoticeFragment;
import com.jalrolix.telmedex.ui.ipadpackage.studentcomment.PadStudentCommentFragment;
import com.jalrolix.telmedex.ui.ipadpackage.studentgrade.PadStudentGradeFragment;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.model.base.ImgObj;
import com.library.okhttp.ApiRequest;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <p>
 * 班级管理的activity
 */

public class PadClassmanageActivity extends BaseActivity implements View.OnClickListener, IEventBus {

    @Bind(R.id.rl_zuoye)
    RelativeLayout rl_zuoye;
    @Bind(R.id.rl_gg)
    RelativeLayout rl_gg;
    @Bind(R.id.rl_xscj)
    RelativeLayout rl_xscj;
    @Bind(R.id.rl_xspy)
    RelativeLayout rl_xspy;
    @Bind(R.id.rl_bjxx)
    RelativeLayout rl_bjxx;
    @Bind(R.id.rl_hmc)
    RelativeLayout rl_hmc;

    /**
     * Fragment now on screen; showFragment hides it on a switch and returns early when the same
     * fragment is requested again.
     */
    private BaseFragment currentFragment;
    /**
     * Active tab index 0–5, used for the title, the header-icon behaviour and the fragment tag.
     */
    private int menuType = 0;
    /**
     * True while the class-info panel (tab 4) is in edit mode; shaixuan toggles it and a
     * successful ClassManageEditRetEvent clears it.
     */
    private boolean isEdit;

    /**
     * With no extra, onCreate reads menuType as 0, so the homework-notice tab opens.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, PadClassmanageActivity.class);
        context.startActivity(starter);
    }

    /**
     * menuType picks the first tab; any value outside 0–5 falls to the default branch in
     * setClickEvent, which clicks tab 0.
     */
    public static void start(Context context, int menuType) {
        Intent starter = new Intent(context, PadClassmanageActivity.class);
        starter.putExtra("menuType", menuType);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_manage_pad);
        ButterKnife.bind(this);
        initHead();
        titletext.setText("班级管理");
        // A saved menuType overrides the intent value, so recreation reopens the tab that was last
        // shown.
        menuType = getIntent().getIntExtra("menuType", 0);
        if (savedInstanceState != null) {
            menuType = savedInstanceState.getInt("menuType", menuType);
            // The fragment manager recreates added fragments. Finding the current one by its tag
            // lets the following performClick reach showFragment's same-fragment early return
            // instead of adding a duplicate, while the rest of onClick still restores the
            // selection, title and icons.
            currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("" + menuType);
        }
        setClickEvent();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("menuType", menuType);
    }

    /**
     * Listeners must be set first, because performClick runs onClick as a real tap would.
     */
    private void setClickEvent() {
        rl_zuoye.setOnClickListener(this);
        rl_gg.setOnClickListener(this);
        rl_xscj.setOnClickListener(this);
        rl_xspy.setOnClickListener(this);
        rl_bjxx.setOnClickListener(this);
        rl_hmc.setOnClickListener(this);
        switch (menuType) {
            case 0:
                rl_zuoye.performClick();
                break;
            case 1:
                rl_gg.performClick();
                break;
            case 2:
                rl_xscj.performClick();
                break;
            case 3:
                rl_xspy.performClick();
                break;
            case 4:
                rl_bjxx.performClick();
                break;
            case 5:
                rl_hmc.performClick();
                break;
            default:
                rl_zuoye.performClick();
                break;
        }
    }

    /**
     * Reads menuType, so onClick assigns menuType before calling it; an unmatched value keeps
     * "班级管理".
     */
    private String setTitle() {
        String title = "班级管理";
        switch (menuType) {
            case 0:
                title = "作业通知";
                break;
            case 1:
                title = "班级公告";
                break;
            case 2:
                title = "学生成绩";
                break;
            case 3:
                title = "学生评语";
                break;
            case 4:
                title = "班级信息";
                break;
            case 5:
                title = "花名册";
                break;
        }
        return title;
    }

    /**
     * Each tab case clears the other five selections, shows the fragment, stores menuType and sets
     * the title and header icons. Tabs 0, 1, 3 and 5 show shaixuan as a search icon, tab 2 hides
     * both icons, and tab 4 shows serchImg as a course icon and shaixuan as an edit icon.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_zuoye:
                rl_zuoye.setSelected(true);
                rl_gg.setSelected(false);
                rl_xscj.setSelected(false);
                rl_xspy.setSelected(false);
                rl_bjxx.setSelected(false);
                rl_hmc.setSelected(false);
                showFragment(0);
                menuType = 0;
                titletext.setText(setTitle());
                serchImg.setVisibility(View.GONE);
                shaixuan.setVisibility(View.VISIBLE);
                shaixuan.setImageResource(R.mipmap.search_img);
                shaixuan.setOnClickListener(this);

                break;
            case R.id.rl_gg:
                rl_zuoye.setSelected(false);
                rl_gg.setSelected(true);
                rl_xscj.setSelected(false);
                rl_xspy.setSelected(false);
                rl_bjxx.setSelected(false);
                rl_hmc.setSelected(false);
                showFragment(1);
                menuType = 1;
                titletext.setText(setTitle());
                serchImg.setVisibility(View.GONE);
                shaixuan.setVisibility(View.VISIBLE);
                shaixuan.setImageResource(R.mipmap.search_img);
                shaixuan.setOnClickListener(this);
                break;
            case R.id.rl_xscj:
                rl_zuoye.setSelected(false);
                rl_gg.setSelected(false);
                rl_xscj.setSelected(true);
                rl_xspy.setSelected(false);
                rl_bjxx.setSelected(false);
                rl_hmc.setSelected(false);
                showFragment(2);
                menuType = 2;
                titletext.setText(setTitle());
                serchImg.setVisibility(View.GONE);
                shaixuan.setVisibility(View.GONE);
                break;
            case R.id.rl_xspy:
                rl_zuoye.setSelected(false);
                rl_gg.setSelected(false);
                rl_xscj.setSelected(false);
                rl_xspy.setSelected(true);
                rl_bjxx.setSelected(false);
                rl_hmc.setSelected(false);
                showFragment(3);
                menuType = 3;
                titletext.setText(setTitle());
                serchImg.setVisibility(View.GONE);
                shaixuan.setVisibility(View.VISIBLE);
                shaixuan.setImageResource(R.mipmap.search_img);
                shaixuan.setOnClickListener(this);
                break;
            case R.id.rl_bjxx:
                rl_zuoye.setSelected(false);
                rl_gg.setSelected(false);
                rl_xscj.setSelected(false);
                rl_xspy.setSelected(false);
                rl_bjxx.setSelected(true);
                rl_hmc.setSelected(false);
                showFragment(4);
                menuType = 4;
                titletext.setText(setTitle());
                shaixuan.setVisibility(View.VISIBLE);
                serchImg.setVisibility(View.VISIBLE);
                serchImg.setImageResource(R.mipmap.icon_class_course);
                shaixuan.setImageResource(R.mipmap.icon_class_edit);
                serchImg.setOnClickListener(this);
                shaixuan.setOnClickListener(this);
                break;

            case R.id.rl_hmc:
                rl_zuoye.setSelected(false);
                rl_gg.setSelected(false);
                rl_xscj.setSelected(false);
                rl_xspy.setSelected(false);
                rl_bjxx.setSelected(false);
                rl_hmc.setSelected(true);
                showFragment(5);
                menuType = 5;
                titletext.setText(setTitle());
                serchImg.setVisibility(View.GONE);
                shaixuan.setVisibility(View.VISIBLE);
                shaixuan.setImageResource(R.mipmap.search_img);
                shaixuan.setOnClickListener(this);
                break;
            case R.id.iv_shaixuan:
                // The search event carries menuType so each listening panel can tell whether the
                // request is meant for it.
                if (menuType == 0 || menuType == 1 || menuType == 3 || menuType == 5) {
                    EventBus.getDefault().post(new ShowSearchEvent(true, menuType));

                } else if (menuType == 4) {
                    // The first tap enters edit mode, posts true and swaps the icon. The second
                    // tap posts false and clears the flag, but leaves the icon as it is; onEvent
                    // resets the icon once a successful ClassManageEditRetEvent arrives.
                    if (!isEdit) {
                        isEdit = true;
                        EventBus.getDefault().post(new ClassManageEditEvent(true));
                        shaixuan.setImageResource(R.mipmap.hdjl_fzt_fbicon);
                    } else {
                        EventBus.getDefault().post(new ClassManageEditEvent(false));
                        isEdit = false;
                    }
                }

                break;
            // serchImg is only made visible on tab 4, where it opens the teacher schedule screen.
            case R.id.serch_img:
                if (menuType == 4) {
                    PadTeacherScheduleActivity.start(this);
                }
                break;
        }
    }

    /**
     * Calls setAccessModule(6) on every call, even when it then returns early. Example: from tab
     * 0, showFragment(2) finds no fragment tagged "2", creates one, hides tag "0" and adds "2".
     * Going back with showFragment(0) finds tag "0" still added and only shows it again, so its
     * state is kept.
     */
    private void showFragment(int id) {
        setAccessModule(6);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag("" + id);
        if (fragment == null) {
            fragment = getFragment(id);
        }
        if (currentFragment != null) {
            if (currentFragment.equals(fragment)) {
                return;
            }
            ft.hide(currentFragment);
        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fl_container, fragment, id + "");
        }
        // commitAllowingStateLoss lets a switch made after onSaveInstanceState go through instead
        // of throwing.
        ft.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    /**
     * Maps a tab index to a new panel instance and returns null for anything else; showFragment is
     * only called with the literals 0–5.
     */
    private BaseFragment getFragment(int i) {
        return i == 0 ? new PadHomeWorkNoticeFragment() :
                i == 1 ? new PadBulletinFragment() :
                        i == 2 ? new PadStudentGradeFragment() :
                                i == 3 ? new PadStudentCommentFragment() :
                                        i == 4 ? new PadClassinfoFragment() :
                                                i == 5 ? new PadRosterFragment() :
                                                        null;
    }

    /**
     * Acts only on RESULT_OK with non-null data. A photo-selection result, keyed by
     * PadClassinfoSubFragment's request code, is relayed as a ClassManageEditPicEvent so whichever
     * panel subscribes receives the chosen images.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            if (requestCode == PadClassinfoSubFragment.REQUEST_CODE_SELECT_PHOTO) {
                List<ImgObj> imgObjs = data.getParcelableArrayListExtra("select_photos");
                EventBus.getDefault().post(new ClassManageEditPicEvent(imgObjs));
            }
        }
    }

    /**
     * Only a successful result restores the edit icon and leaves edit mode; a null event or a
     * failure keeps edit mode on.
     */
    @Subscribe
    public void onEvent(ClassManageEditRetEvent event) {
        if (event != null && event.isSuccess()) {
            shaixuan.setImageResource(R.mipmap.icon_class_edit);
            isEdit = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this activity from the default EventBus so posts stop reaching it after
        // destruction.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 添加访问模块
     */
    public void setAccessModule(int module) {
        // Reports module access with the user id parsed as an int, so a non-numeric id throws
        // NumberFormatException here. The org id, the fixed values 3 and 4 and the given module
        // are also sent. The request runs on IO schedulers, and both the response and any error
        // are ignored.
        Disposable d = ApiRequest.getInstance().getModuleService().moduleAccess(
                Integer.parseInt(FastData.getUserId()),
                FastData.getOrgId(),
                3,
                4,
                module)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(ResponseJson -> {

                }, throwable -> {

                });
        // The disposable is handed to addSubscription.
        addSubscription(d);
    }


}
