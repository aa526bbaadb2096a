/*
 * Hosts the tablet resource center, where four tabs (each a layout with an icon and a label) swap
 * fragments in one container and change the header title. Clicks on the tabs, the search icon and
 * the filter icon all land in onClick. For a tab click, onClick stores the chosen index in tab and
 * menuType, recolours the labels, calls showFragment and closes open filter screens through
 * finishview. The starting tab comes from the "menuType" intent extra and is opened in onCreate by
 * a simulated click on its layout. The filter icon opens a different filter activity for each tab,
 * chosen through tab.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.ipad.fragment.PadResourceCenterJxsckFragment;
import com.jalrolix.telmedex.ui.centerresource.ipad.fragment.PadResourceCenterSjjfkFragment;
import com.jalrolix.telmedex.ui.centerresource.ipad.fragment.PadResourceCenterSptzyFragment;
import com.jalrolix.telmedex.ui.resourcecenter.CountryResourceFragment;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;

import java.util.Iterator;
import java.util.List;

public class PadResourceCenterActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.img_jxsck)
    ImageView imgJxsck;
    @Bind(R.id.txt_jxsck)
    TextView txtJxsck;
    @Bind(R.id.txt_sjjfk)
    TextView txtSjjfk;
    @Bind(R.id.layout_sjjfk)
    RelativeLayout layoutSjjfk;
    @Bind(R.id.img_sjjfk)
    ImageView imgSjjfk;
    @Bind(R.id.layout_sptzy)
    RelativeLayout layoutSptzy;
    @Bind(R.id.img_sptzy)
    ImageView imgSptzy;
    @Bind(R.id.txt_sptzy)
    TextView txtSptzy;
    @Bind(R.id.layout_gjzy)
    RelativeLayout layoutGjzy;
    @Bind(R.id.img_gjzy)
    ImageView imgGjzy;
    @Bind(R.id.txt_gjzy)
    TextView txtGjzy;
    @Bind(R.id.layout_jxsck)
    RelativeLayout layoutJxsck;

    /**
     * Index 0–3 of the tab on screen: it is read from the intent and used by setClickEvent and
     * setTitle. Each tab branch of onClick sets tab to the same value, and tab steers the filter
     * and search buttons.
     */
    private int menuType = 0;
    /**
     * The fragment now shown in fl_container. showFragment compares against it to skip a switch to
     * the same tab, and hides it before showing another.
     */
    private BaseFragment currentFragment;
    private int tab = 0;

    /**
     * Starts the screen without the menuType extra, so it opens on tab 0.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PadResourceCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_center_ipad);
        // Binding must come before setClickEvent, which registers listeners on the bound layouts.
        // menuType is read before setClickEvent because that method picks which tab to click from
        // it.
        ButterKnife.bind(this);
        initHead();
        initView();
        menuType = getIntent().getIntExtra("menuType", 0);
        setClickEvent();
    }

    private void initView() {
        titletext.setText("资源中心");
        serchImg.setVisibility(View.VISIBLE);
        shaixuan.setVisibility(View.VISIBLE);
        // Closing the screen first finishes any filter activities that finishview finds running.
        findViewById(R.id.iv_left_return).setOnClickListener(v -> {
            finishview();
            finish();
        });
    }

    /**
     * Finishes the filter screens held in their static macticity fields, each when it is the base
     * of a running task.
     */
    private void finishview() {
        // Each null check on macticity covers a filter screen that has never been created.
        if (isExsitMianActivity(PadResourceCenterSelectTeachActivity.class)) {
            if (PadResourceCenterSelectTeachActivity.macticity != null) {
                PadResourceCenterSelectTeachActivity.macticity.finish();
            }

        }
        if (isExsitMianActivity(PadResourceCenterSelectSjActivity.class)) {
            if (PadResourceCenterSelectSjActivity.macticity != null) {
                PadResourceCenterSelectSjActivity.macticity.finish();
            }

        }
        if (isExsitMianActivity(PadResourceCenterSelectProvinceActivity.class)) {
            if (PadResourceCenterSelectProvinceActivity.macticity != null) {
                PadResourceCenterSelectProvinceActivity.macticity.finish();
            }
        }
    }

    /**
     * A menuType outside 0–3 matches no case, so no tab is selected and no fragment is shown. For
     * example, menuType 2 runs onClick for layoutSptzy, which shows fragment 2 and sets that tab's
     * title.
     */
    private void setClickEvent() {
        serchImg.setOnClickListener(this);
        shaixuan.setOnClickListener(this);
        layoutJxsck.setOnClickListener(this);
        layoutSjjfk.setOnClickListener(this);
        layoutSptzy.setOnClickListener(this);
        layoutGjzy.setOnClickListener(this);
        switch (menuType) {
            case 0:
                layoutJxsck.performClick();
                break;
            case 1:
                layoutSjjfk.performClick();
                break;
            case 2:
                layoutSptzy.performClick();
                break;
            case 3:
                layoutGjzy.performClick();
                break;
        }

    }

    /**
     * Maps menuType to the header text. Despite the name it only returns the string, and onClick
     * passes it to titletext. Values outside 0–3 fall back to the tab-0 title.
     */
    private String setTitle() {
        String title = "教学素材库";
        switch (menuType) {
            case 0:
                title = "教学素材库";
                break;
            case 1:
                title = "试卷教辅库";
                break;
            case 2:
                title = "省级资源库";
                break;
            case 3:
                title = "国家资源库";
                break;
        }
        return title;
    }

    @Override
    public void onClick(View view) {
        // All four layouts are deselected first, so each branch below reselects at most one. A
        // filter or search click therefore also resets the highlighted layout.
        layoutJxsck.setSelected(false);
        layoutSjjfk.setSelected(false);
        layoutSptzy.setSelected(false);
        layoutGjzy.setSelected(false);
        switch (view.getId()) {
            case R.id.iv_shaixuan:
                // Tab 3 has no filter screen, and its branch hides the filter icon, so this switch
                // has no case for it.
                switch (tab) {
                    case 0:
                        layoutJxsck.setSelected(true);
                        PadResourceCenterSelectTeachActivity.start(this);
                        break;
                    case 1:
                        layoutSjjfk.setSelected(true);
                        PadResourceCenterSelectSjActivity.start(this);
                        break;
                    case 2:
                        layoutSptzy.setSelected(true);
                        PadResourceCenterSelectProvinceActivity.start(this);
                        break;
                }
                break;
            // Each tab branch follows the same steps. It updates tab, sets search and filter
            // visibility (search shows only on tab 0, the filter icon on tabs 0–2), and colours
            // its own label #1C89FE and the rest #666666. It then shows its fragment and sets
            // menuType before setTitle reads it. Last, it closes any open filter screens.
            case R.id.layout_jxsck:
                tab = 0;
                serchImg.setVisibility(View.VISIBLE);
                shaixuan.setVisibility(View.VISIBLE);
                layoutJxsck.setSelected(true);
                txtJxsck.setTextColor(Color.parseColor("#1C89FE"));
                txtSjjfk.setTextColor(Color.parseColor("#666666"));
                txtSptzy.setTextColor(Color.parseColor("#666666"));
                txtGjzy.setTextColor(Color.parseColor("#666666"));
                showFragment(0);
                menuType = 0;
                titletext.setText(setTitle());
                finishview();
                break;
            case R.id.layout_sjjfk:
                tab = 1;
                serchImg.setVisibility(View.GONE);
                shaixuan.setVisibility(View.VISIBLE);
                layoutSjjfk.setSelected(true);
                txtJxsck.setTextColor(Color.parseColor("#666666"));
                txtSjjfk.setTextColor(Color.parseColor("#1C89FE"));
                txtSptzy.setTextColor(Color.parseColor("#666666"));
                txtGjzy.setTextColor(Color.parseColor("#666666"));
                showFragment(1);
                menuType = 1;
                titletext.setText(setTitle());
                finishview();
                break;
            case R.id.layout_sptzy:
                tab = 2;
                serchImg.setVisibility(View.GONE);
                shaixuan.setVisibility(View.VISIBLE);
                layoutSptzy.setSelected(true);
                txtJxsck.setTextColor(Color.parseColor("#666666"));
                txtSjjfk.setTextColor(Color.parseColor("#666666"));
                txtGjzy.setTextColor(Color.parseColor("#666666"));
                txtSptzy.setTextColor(Color.parseColor("#1C89FE"));
                showFragment(2);
                menuType = 2;
                titletext.setText(setTitle());
                finishview();
                break;
            case R.id.layout_gjzy:
                tab = 3;
                serchImg.setVisibility(View.GONE);
                shaixuan.setVisibility(View.GONE);
                layoutGjzy.setSelected(true);
                txtJxsck.setTextColor(Color.parseColor("#666666"));
                txtSjjfk.setTextColor(Color.parseColor("#666666"));
                txtSptzy.setTextColor(Color.parseColor("#666666"));
                txtGjzy.setTextColor(Color.parseColor("#1C89FE"));
                showFragment(3);
                menuType = 3;
                titletext.setText(setTitle());
                finishview();
                break;
            case R.id.serch_img://点击搜索
                PadResourceCenterSearchActivity.start(this, tab);
                layoutJxsck.setSelected(true);
                break;
        }
    }

    /**
     * Reuses a fragment the manager already holds under the tag equal to index, such as "2";
     * otherwise it builds one with getFragment. The index must be 0–3, because other values give
     * null. Picking the tab already shown returns before anything is committed.
     * commitAllowingStateLoss lets the switch run after state is saved, but the change may then be
     * lost on restore.
     */
    private void showFragment(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(index + "");
        if (fragment == null) {
            fragment = getFragment(index);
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
            ft.add(R.id.fl_container, fragment, index + "");
        }

        ft.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    /**
     * Tabs 0–2 come from getInstance on their fragment classes, while tab 3 gets a new
     * CountryResourceFragment each time.
     */
    private BaseFragment getFragment(int index) {
        return index == 0 ? PadResourceCenterJxsckFragment.getInstance()
                : index == 1 ? PadResourceCenterSjjfkFragment.getInstance()
                : index == 2 ? PadResourceCenterSptzyFragment.getInstance()
                : index == 3 ? CountryResourceFragment.newInstance()
                : null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    /**
     * Returns true only when cls resolves to an installed activity and is the base activity of one
     * of at most ten tasks returned by getRunningTasks. An instance that sits above some other
     * activity in its task is not counted.
     */
    private boolean isExsitMianActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        ComponentName cmpName = intent.resolveActivity(getPackageManager());
        boolean flag = false;
        if (cmpName != null) { // 说明系统中存在这个activity
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) { // 说明它已经启动了
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

}
