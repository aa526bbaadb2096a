/*
 * Hosts the shelf home screen, with two bottom tabs that swap between a personal-shelf fragment
 * and a school-shelf fragment in one container. initData reads the user and organisation ids, an
 * optional user type and a server host from the Intent. It stores them in the shared user
 * singleton and a static constant, then opens the personal shelf. A main-thread EventBus
 * subscription lets other screens switch back to the personal tab. Both fragments are created
 * lazily, once each, and are afterwards only hidden and shown, so each keeps its state across tab
 * switches.
 */
package com.pelnevo.pressmart.ui.activity;

import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.liulishuo.filedownloader.FileDownloader;
import com.pelnevo.pressmart.R;
import com.pelnevo.pressmart.base.BaseActivity;
import com.pelnevo.pressmart.bean.UserBean;
import com.pelnevo.pressmart.constant.Constant;
import com.pelnevo.pressmart.event.MySelfEvent;
import com.pelnevo.pressmart.ui.fragment.MyShelfFragment;
import com.pelnevo.pressmart.ui.fragment.SchoolShelfFragment;
import com.pelnevo.pressmart.utils.LogUtils;
import com.pelnevo.pressmart.utils.ToastUtils;
import com.pelnevo.pressmart.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 书城首页：底部两个页签"我的书橱"和"云图书馆"。
 * 由应用打开，Intent 传入 userId、jigouId、userType（数字字符串）和 serviceHost（书城地址）
 */
public class PelnevoMainActivity extends BaseActivity {

    private RelativeLayout mMyShelfBtn, mSchoolShelfBtn;
    private TextView tvMine, tvSchool;
    /**
     * Null until its tab is first opened; hideFragments relies on that null to skip fragments not
     * yet added.
     */
    private MyShelfFragment mineFragment;
    private SchoolShelfFragment schoolFragment;

    @Override
    protected int setLayoutResource() {
        return R.layout.pelnevo_ac_main;
    }

    @Override
    protected void initView() {
        mMyShelfBtn = (RelativeLayout) findViewById(R.id.rl_mine);
        mSchoolShelfBtn = (RelativeLayout) findViewById(R.id.rl_school);
        tvMine = (TextView) findViewById(R.id.tv_mine);
        tvSchool = (TextView) findViewById(R.id.tv_school);
    }

    @Override
    protected void initListener() {
        mMyShelfBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myShelfIn();
            }
        });
        mSchoolShelfBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                schoolShelfIn();
            }
        });
    }

    @Override
    protected void initData() {
        String userid = getIntent().getStringExtra("userId");
        String jigouid = getIntent().getStringExtra("jigouId");
        String userType = getIntent().getStringExtra("userType");
        String serviceHost = getIntent().getStringExtra("serviceHost");
        // Both missing-input paths return before EventBus registration, which is why onDestroy
        // checks isRegistered before unregistering.
        if (TextUtils.isEmpty(userid) || TextUtils.isEmpty(jigouid)) {
            ToastUtils.show("没有传入用户ID 或 机构ID");
            finish();
            return;
        }
        if (TextUtils.isEmpty(serviceHost)) {
            ToastUtils.show("没有传入服务器地址");
            finish();
            return;
        }
        UserBean userBean = new UserBean();
        // userid and jigouid must be decimal integer strings; the empty checks above only reject
        // null or empty values.
        userBean.setUserId(Integer.parseInt(userid));
        userBean.setOrgId(Integer.parseInt(jigouid));
        // userType is optional, so an absent value leaves the bean's default user type untouched.
        if (!TextUtils.isEmpty(userType)) {
            userBean.setUserType(Integer.parseInt(userType));
        }
        UserUtils.getInstance().setUser(userBean);
        // A static field, so the host is process-wide and outlives this activity.
        Constant.TEST = serviceHost;
        EventBus.getDefault().register(this);
        myShelfIn();
    }

    @Override
    protected void onDestroy() {
        LogUtils.printDebugLog("PelnevoMainActivity onDestroy");
        // Pauses every FileDownloader task when the home screen goes away, including book
        // downloads started from the shelf list.
        FileDownloader.getImpl().pauseAll();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread because it changes view selection and commits fragment transactions.
     * Only the change-shelf action is handled; any other MySelfEvent action is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMySelfEvent(MySelfEvent event) {
        if (MySelfEvent.ACTION_CHANGE_MYSHELF.equals(event.getAction())) {
            myShelfIn();
        }
    }

    /**
     * Selects the personal tab. The fragment is added on first use and shown afterwards, after
     * hideFragments has hidden whichever fragments already exist.
     */
    private void myShelfIn() {
        mMyShelfBtn.setSelected(true);
        mSchoolShelfBtn.setSelected(false);
        tvMine.setSelected(true);
        tvSchool.setSelected(false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);
        if (mineFragment == null) {
            mineFragment = new MyShelfFragment();
            transaction.add(R.id.container, mineFragment);
        } else {
            transaction.show(mineFragment);
        }
        // Allowing state loss lets the switch still commit when an event arrives after the
        // activity state has been saved.
        transaction.commitAllowingStateLoss();
    }

    private void schoolShelfIn() {
        mSchoolShelfBtn.setSelected(true);
        mMyShelfBtn.setSelected(false);
        tvSchool.setSelected(true);
        tvMine.setSelected(false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);
        if (schoolFragment == null) {
            schoolFragment = new SchoolShelfFragment();
            transaction.add(R.id.container, schoolFragment);
        } else {
            transaction.show(schoolFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Hides every fragment added so far within the caller's transaction, so exactly one tab
     * fragment is visible after the caller's add or show.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
        if (schoolFragment != null) {
            transaction.hide(schoolFragment);
        }
    }
}
