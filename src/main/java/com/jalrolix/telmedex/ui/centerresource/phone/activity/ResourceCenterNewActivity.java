/*
 * Hosts four resource tabs, personal, school, province and country, in one container and switches
 * between them. onClickChild handles the tab rows and the two toolbar icons: a tab click marks its
 * label selected, sets which icons show, calls showFragment and stores the tab number in index,
 * which later manage and search clicks read to pick the activity to open. showFragment keeps one
 * fragment per tab under the tags "0" to "3", hiding the shown one and showing or adding the next.
 * Results from other activities are handed to the fragment now shown.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.phone.fragment.PersonalResourceNewFragment;
import com.jalrolix.telmedex.ui.centerresource.phone.fragment.ProvinceResourcesNewFragment;
import com.jalrolix.telmedex.ui.centerresource.phone.fragment.SchoolResourceNewFragment;
import com.jalrolix.telmedex.ui.resourcecenter.CountryResourceFragment;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;

import java.util.Iterator;
import java.util.List;

public class ResourceCenterNewActivity extends BaseActivity {


    @Bind(com.veldero.R.id.title)
    TextView title;
    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.manage_img)
    ImageView manageImg;
    @Bind(com.veldero.R.id.serch_img)
    ImageView serchImg;
    @Bind(R.id.ll_personal_resource)
    LinearLayout llPersonalResource;
    @Bind(R.id.tv_personal_resource)
    TextView tvPersonalResource;
    @Bind(R.id.tv_school_resource)
    TextView tvSchoolResource;
    @Bind(R.id.tv_province_resources)
    TextView tvProvinceResources;
    @Bind(R.id.tv_gj_resources)
    TextView tvGJResources;
    /**
     * The fragment on screen; null until the first showFragment call, and compared by showFragment
     * to skip reselecting the same tab.
     */
    private BaseFragment currentFragment;

    /**
     * Opens this screen with a bare intent carrying no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ResourceCenterNewActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_center_new);
        // Binding must follow setContentView so the ids resolve in the inflated layout, and must
        // precede setupToolbar and setUpView, which use the bound toolbar and row.
        ButterKnife.bind(this);
        setupToolbar(toolbar);

        setUpView();
    }

    private void setUpView() {
        // Clicks the personal row in code so the first tab opens through the row's own click
        // handling; nothing else here shows a fragment at start-up.
        llPersonalResource.performClick();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishview();
                finish();
            }
        });
    }

    /**
     * For each of the three selection activity classes, finishes the instance held in its static
     * macticity field, but only when isExsitMianActivity finds that class as the base activity of
     * a recent task.
     */
    private void finishview(){
        if (isExsitMianActivity(ResourceCenterSelectTeachActivity.class)) {
            ResourceCenterSelectTeachActivity.macticity.finish();
        }
        if (isExsitMianActivity(ResourceCenterSelectSjActivity.class)) {
            ResourceCenterSelectSjActivity.macticity.finish();
        }
        if (isExsitMianActivity(ResourceCenterSelectProvinceActivity.class)) {
            ResourceCenterSelectProvinceActivity.macticity.finish();
        }
    }
    /**
     * Tab last chosen, 0 personal, 1 school, 2 province, 3 country; starts at 0 and is read by the
     * manage and search branches.
     */
    int index = 0;

    public void onClickChild(View view) {
        // All four labels are cleared first so a tab branch leaves exactly one selected, and the
        // icon branches reselect the label for the stored index where their switch has a case for
        // it.
        tvPersonalResource.setSelected(false);
        tvSchoolResource.setSelected(false);
        tvProvinceResources.setSelected(false);
        tvGJResources.setSelected(false);
        switch (view.getId()) {
            case R.id.ll_personal_resource:

                // Search is shown only on the personal tab; manage shows on every tab but the
                // country one.
                serchImg.setVisibility(View.VISIBLE);
                manageImg.setVisibility(View.VISIBLE);
                tvPersonalResource.setSelected(true);
                // showFragment reads its own parameter, which shadows this field, so assigning
                // index after the call does not change which fragment is shown.
                showFragment(0);
                index = 0;
                // Each tab change also closes any selection activity finishview finds.
                finishview();
                break;
            case R.id.ll_school_resource:
                serchImg.setVisibility(View.GONE);
                manageImg.setVisibility(View.VISIBLE);
                tvSchoolResource.setSelected(true);
                showFragment(1);
                index = 1;
                finishview();
                break;
            case R.id.ll_province_resources:
                serchImg.setVisibility(View.GONE);
                manageImg.setVisibility(View.VISIBLE);
                tvProvinceResources.setSelected(true);
                showFragment(2);
                index = 2;
                finishview();
                break;
            case R.id.ll_gj_resources:
                serchImg.setVisibility(View.GONE);
                manageImg.setVisibility(View.GONE);
                tvGJResources.setSelected(true);
                showFragment(3);
                index = 3;
                finishview();
                break;
            case R.id.manage_img://资源管理
                // Only indexes 0 to 2 open a manage screen; index 3 has no case, and the manage
                // icon is hidden on that tab.
                switch (index) {
                    case 0:
                        tvPersonalResource.setSelected(true);
                        ResourceCenterSelectTeachActivity.start(this);
                        break;
                    case 1:
                        tvSchoolResource.setSelected(true);
                        ResourceCenterSelectSjActivity.start(this);
                        break;
                    case 2:
                        tvProvinceResources.setSelected(true);
                        ResourceCenterSelectProvinceActivity.start(this);
                        break;
                }
                break;
            case com.veldero.R.id.serch_img://搜索按钮
                // Index 3 and any value outside 0 to 3 fall back to the personal search activity,
                // but the actual index is still passed to it.
                switch (index) {
                    case 0:
                        tvPersonalResource.setSelected(true);
                        PersonResourceCenterSearchActivity.start(this, index);
                        break;
                    case 1:
                        tvSchoolResource.setSelected(true);
                        SjResourceCenterSearchActivity.start(this, index);
                        break;
                    case 2:
                        tvProvinceResources.setSelected(true);
                        ProvinceResourceCenterSearchActivity.start(this, index);
                        break;
                    case 3:
                        tvGJResources.setSelected(true);
                        PersonResourceCenterSearchActivity.start(this, index);
                        break;
                    default:
                        tvPersonalResource.setSelected(true);
                        PersonResourceCenterSearchActivity.start(this, index);
                        break;
                }
                break;
        }
    }

    /**
     * Worked case: with the personal fragment (tag "0") shown, picking school finds no tag "1",
     * builds one through getFragment, hides tag "0", adds the new one to fl_container under "1"
     * and commits; going back to personal finds tag "0" already added, so it is shown rather than
     * rebuilt.
     */
    private void showFragment(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(index + "");
        if (fragment == null) {
            fragment = getFragment(index);
        }
        if (currentFragment != null) {
            // Reselecting the shown tab leaves here; the transaction begun above is never
            // committed, so nothing changes.
            if (currentFragment.equals(fragment)) {
                return;
            }
            ft.hide(currentFragment);
        } else {
            // With no current fragment, as on the first call, fragments the manager restored from
            // saved state may still be visible, so all four tags are checked and each one other
            // than the target is hidden.
            for (int i = 0; i < 4; i++) {
                BaseFragment restored = (BaseFragment) fm.findFragmentByTag(i + "");
                if (restored != null && restored != fragment) {
                    ft.hide(restored);
                }
            }
        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fl_container, fragment, index + "");
        }
        // Allows the commit even after the activity's state has been saved, where commit would
        // throw; such a change may be lost if that state is later restored.
        ft.commitAllowingStateLoss();
        // Runs the transaction now, so isAdded and the tag lookups see it on the next call.
        fm.executePendingTransactions();
        currentFragment = fragment;
    }

    /**
     * Builds a new fragment for a tab index; an index outside 0 to 3 yields null.
     */
    private BaseFragment getFragment(int index) {
        BaseFragment fragment = null;
        switch (index) {
            case 0:
                fragment = PersonalResourceNewFragment.newInstance();
                break;
            case 1:
                fragment = SchoolResourceNewFragment.newInstance();
                break;
            case 2:
                fragment = ProvinceResourcesNewFragment.newInstance();
                break;
            case 3:
                fragment = CountryResourceFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to the shown fragment, which depends on currentFragment having
        // been set by an earlier showFragment call.
        currentFragment.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * 判断Activity是否Task堆栈中
     */
    private boolean isExsitMianActivity(Class<?> cls) {
        // A class with no matching activity in the package manager yields a null component, and
        // the method answers false without asking for tasks.
        Intent intent = new Intent(this, cls);
        ComponentName cmpName = intent.resolveActivity(getPackageManager());
        boolean flag = false;
        if (cmpName != null) {  //说明系统中存在这个activity
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);  //获取最近运行的10个任务
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {  //遍历
                // Only each task's base (root) activity is compared, so an instance sitting above
                // the root of a task is not counted.
                if (taskInfo.baseActivity.equals(cmpName)) {  //说明它已经启动了
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }
}
