/*
 * Hosts two bookshelf fragments, a personal shelf and a school cloud library, in one container and
 * swaps between them by hiding one and showing or adding the other. At start-up, initData reads
 * the user ID, organisation ID and server host from the launching Intent and stores them in the
 * shared user singleton and in Constant.TEST; if any is missing, it shows a toast and finishes.
 * The tab click listeners keep index, the title, the toolbar icons and the tab colours in step
 * with the visible fragment. EventBus subscribers let other screens switch to the personal shelf,
 * set which filter page the filter dialog opens on, or set the school fragment's page.
 */
package com.jalrolix.telmedex.ui.time.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.time.dialog.DialogSelectEvent;
import com.jalrolix.telmedex.ui.time.dialog.DialogSelectEvent2;
import com.jalrolix.telmedex.ui.time.dialog.PadLibrarySkSelectDialog;
import com.jalrolix.telmedex.ui.time.fragment.PadMyBookFragment;
import com.jalrolix.telmedex.ui.time.fragment.PadSchoolShelFragment;
import com.library.common.utils.Utils;
import com.library.common.utils.systembar.StatusBarUtil;
import com.liulishuo.filedownloader.FileDownloader;
import com.pelnevo.pressmart.bean.UserBean;
import com.pelnevo.pressmart.constant.Constant;
import com.pelnevo.pressmart.event.MySelfEvent;
import com.pelnevo.pressmart.utils.LogUtils;
import com.pelnevo.pressmart.utils.ToastUtils;
import com.pelnevo.pressmart.utils.UserUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PadRetecMainActivity extends PadBaseActivity {

    private TextView tvSchool;
    private TextView tvMine;
    private RelativeLayout mMyShelfBtn;
    private RelativeLayout mSchoolShelfBtn;
    /**
     * 0 means the personal shelf and 1 the school library; the search button reads it to pick
     * which search type it passes on.
     */
    private int index = 0;
    private FragmentManager fragmentManager;
    public TextView titletext;

    private PadMyBookFragment mineFragment;//我的书橱
    private PadSchoolShelFragment schoolFragment;//云图书馆
    private ImageView mBackBtn;
    private ImageView mSearchBtn;

    private ImageView ivShaixuanMyself;
    private ImageView ivShaixuan;
    private TextView mTitleTv;
    private PadLibrarySkSelectDialog skDialog;
    public static String[] showString1 = new String[3];
    public static String[] showString2 = new String[3];
    /**
     * Filter dialog tab to open on, 0 or 1; onDialogSelectEvent sets it and the filter icon passes
     * it to the dialog.
     */
    private int currentTSGPAGE = 0;


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public int setLayoutResource() {
        return R.layout.pad_pelnevo_ac_main;
    }

    @Override
    protected void initView() {
        Utils.setBarBackground(this, Color.parseColor("#ffffff"));
        StatusBarUtil.setImmersiveStatusBar(this, true);

        mTitleTv = (TextView) findViewById(R.id.tv_AppBar);

        mBackBtn = (ImageView) findViewById(com.veldero.R.id.iv_left_return);
        mSearchBtn = (ImageView) findViewById(com.veldero.R.id.serch_img);
        // These starting visibilities match the school-library tab: search and filter are shown,
        // and the personal-shelf filter is hidden.
        mSearchBtn.setVisibility(View.VISIBLE);

        ivShaixuanMyself = (ImageView) findViewById(com.veldero.R.id.iv_shaixuan_myself);
        ivShaixuanMyself.setVisibility(View.GONE);

        ivShaixuan = (ImageView) findViewById(com.veldero.R.id.iv_shaixuan);
        ivShaixuan.setVisibility(View.VISIBLE);

        tvMine = (TextView) findViewById(com.pelnevo.pressmart.R.id.tv_mine);
        tvSchool = (TextView) findViewById(com.pelnevo.pressmart.R.id.tv_school);

        titletext = (TextView) findViewById(com.veldero.R.id.tv_action_title);
        titletext.setText("云图书馆");

        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PadRetecMainActivity.this, PadSearchBookActivity.class);
                // Any index other than 0 is treated as the school shelf.
                if (index == 0) {
                    intent.putExtra("intent_search_type", "我的书橱");
                } else {
                    intent.putExtra("intent_search_type", "学校书橱");
                }
                startActivity(intent);
                overridePendingTransition(R.anim.pelnevo_page_from_right, R.anim.pelnevo_page_to_left);
            }
        });


        // Opens the search with the personal-shelf type whatever index holds; the icon is visible
        // only while that tab is active.
        ivShaixuanMyself.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PadRetecMainActivity.this, PadSearchBookActivity.class);
                intent.putExtra("intent_search_type", "我的书橱");
                startActivity(intent);
                overridePendingTransition(R.anim.pelnevo_page_from_right, R.anim.pelnevo_page_to_left);
            }
        });
        ivShaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each click and opened on currentTSGPAGE; a confirmed
                // choice passes the page index and the filter map straight to the school fragment.
                skDialog = PadLibrarySkSelectDialog.newInstance(new PadLibrarySkSelectDialog.DialogClickListener() {
                    @Override
                    public void clickCancle() {

                    }

                    @Override
                    public void clickOn(int pageIndex, HashMap<String, Object> dataLists) {
                        schoolFragment.freshUI(pageIndex, dataLists);
                    }
                }, currentTSGPAGE);
                skDialog.show(getSupportFragmentManager(), "");
                // The tab is set again after show, so the dialog opens on the stored page.
                skDialog.setCurrentTab(currentTSGPAGE);
            }
        });


        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // myShelfIn and schoolShelfIn begin their transactions on this manager, so it must be set
        // before either is called.
        fragmentManager = getSupportFragmentManager();
        // initListener attaches click handlers to these two layouts, so they must be found before
        // it runs.
        mMyShelfBtn = (RelativeLayout) findViewById(R.id.rl_mine);
        mSchoolShelfBtn = (RelativeLayout) findViewById(R.id.rl_school);
    }

    @Override
    protected void initListener() {
        mMyShelfBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab click updates index, the title, the icon visibility and the colours
                // first, then swaps the fragment.
                index = 0;
                titletext.setText("我的书橱");

                mSearchBtn.setVisibility(View.GONE);
                ivShaixuan.setVisibility(View.GONE);

                ivShaixuanMyself.setVisibility(View.VISIBLE);
                tvMine.setTextColor(Color.parseColor("#1C89FE"));
                tvSchool.setTextColor(Color.parseColor("#333333"));
                myShelfIn();
            }
        });

        mSchoolShelfBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = 1;

                titletext.setText("云图书馆");

                mSearchBtn.setVisibility(View.VISIBLE);
                ivShaixuan.setVisibility(View.VISIBLE);

                ivShaixuanMyself.setVisibility(View.GONE);
                tvMine.setTextColor(Color.parseColor("#333333"));
                tvSchool.setTextColor(Color.parseColor("#1C89FE"));
                schoolShelfIn();
            }
        });
    }

    @Override
    protected void initData() {
        // Both IDs must be decimal integer strings; Integer.parseInt throws NumberFormatException
        // on anything else, for example "12a".
        String userid = getIntent().getStringExtra("userId");
        String jigouid = getIntent().getStringExtra("jigouId");
        String serviceHost = getIntent().getStringExtra("serviceHost");
        // A missing ID or host ends the activity at once; EventBus is registered only on the
        // success path.
        if (TextUtils.isEmpty(userid) || TextUtils.isEmpty(jigouid)) {
            ToastUtils.show("没有传入用户ID 或 机构ID");
            finish();
        } else {
            if (TextUtils.isEmpty(serviceHost)) {
                ToastUtils.show("没有传入服务器地址");
                finish();
            } else {
                UserBean userBean = new UserBean();
                userBean.setUserId(Integer.parseInt(userid));
                userBean.setOrgId(Integer.parseInt(jigouid));
                UserUtils.getInstance().setUser(userBean);
                // The host is kept in a static field, so later requests use the server passed by
                // the caller.
                Constant.TEST = serviceHost;
                index = 1;
                // Adds the school fragment first, so its instance exists before the filter dialog
                // or DialogSelectEvent2 can reach it.
                schoolShelfIn();

                EventBus.getDefault().register(this);
            }
        }
        // Runs on every path, including after finish(); on the success path it hides the school
        // fragment just added and shows the personal shelf as the selected tab.
        mMyShelfBtn.performClick();
    }

    protected void onDestroy() {
        LogUtils.printDebugLog("PelnevoMainActivity onDestroy");
        // Pauses every FileDownloader task, so downloads do not continue after the screen closes.
        FileDownloader.getImpl().pauseAll();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMySelfEvent(MySelfEvent myselfEvent) {
        // Actions are matched by exact string; a null action or any other text is ignored.
        if (myselfEvent.getAction() != null) {
            if (myselfEvent.getAction().equals("切换到我的书橱")) {
                mMyShelfBtn.performClick();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMySelfEvent2(MySelfEvent myselfEvent) {
        if (myselfEvent.getAction() != null) {
            if (myselfEvent.getAction().equals("切换到我的书橱2")) {
                // Posts a batch-delete event to other subscribers before switching to the personal
                // shelf.
                EventBus.getDefault().post(new MySelfEvent("书籍批量删除"));
                mMyShelfBtn.performClick();
            }
        }
    }


    /**
     * Hides both fragments, then adds the personal shelf on first use or shows it after that, so
     * only one fragment is ever visible; commitAllowingStateLoss does not throw if state was
     * already saved, but that change may be lost.
     */
    public void myShelfIn() {
        mMyShelfBtn.setSelected(true);
        mSchoolShelfBtn.setSelected(false);
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        hideFragments(fragmentTransaction);
        if (mineFragment == null) {
            mineFragment = new PadMyBookFragment();
            fragmentTransaction.add(com.veldero.R.id.container, mineFragment);
        } else {
            fragmentTransaction.show(mineFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Mirrors myShelfIn for the school library, and marks that tab as selected.
     */
    public void schoolShelfIn() {
        mSchoolShelfBtn.setSelected(true);
        mMyShelfBtn.setSelected(false);
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        hideFragments(fragmentTransaction);
        if (schoolFragment == null) {
            schoolFragment = new PadSchoolShelFragment();
            fragmentTransaction.add(com.veldero.R.id.container, schoolFragment);
        } else {
            fragmentTransaction.show(schoolFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * Only fragments already created are hidden; a null one has never been added, so there is
     * nothing to hide.
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (mineFragment != null) {
            fragmentTransaction.hide(mineFragment);
        }

        if (schoolFragment != null) {
            fragmentTransaction.hide(schoolFragment);
        }

    }

    /**
     * Maps the textbook filter action to 0 and the periodicals filter action to 1; any other
     * action leaves currentTSGPAGE unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogSelectEvent(DialogSelectEvent dialogSelectEvent) {
        if (dialogSelectEvent.getAction() != null) {
            if (dialogSelectEvent.getAction().equals("切换数字教材筛选")) {
                currentTSGPAGE = 0;
            } else if (dialogSelectEvent.getAction().equals("切换数字书刊筛选")) {
                currentTSGPAGE = 1;
            }
        }
    }

    /**
     * Passes the same 0 or 1 mapping to the school fragment; this needs schoolFragment to be
     * non-null, which holds once schoolShelfIn has run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogSelectEvent2(DialogSelectEvent2 dialogSelectEvent) {
        if (dialogSelectEvent.getAction() != null) {
            if (dialogSelectEvent.getAction().equals("切换数字教材筛选")) {
                schoolFragment.setCurrentPostion(0);
            } else if (dialogSelectEvent.getAction().equals("切换数字书刊筛选")) {
                schoolFragment.setCurrentPostion(1);
            }
        }
    }
}
