/*
 * Hosts five resource tabs (personal, school, textbook library, province and country), each shown
 * as a fragment in fl_container, plus a search action that opens the current tab's filter dialog.
 * onCreate binds the views and clicks the personal tab. onClickChild marks the chosen label, shows
 * that tab's fragment, stores the tab in index and creates the tab's dialog on its first visit.
 * search() reads index to pick the dialog; tab 4 has no dialog, so searching there does nothing.
 * showFragment hides and shows fragments instead of replacing them, so each tab keeps its state,
 * and onDestroy disposes the dialogs' subscriptions.
 */
package com.jalrolix.telmedex.ui.resourcecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.resourcecenter.dialog.MaterialLibraryDialog;
import com.jalrolix.telmedex.ui.resourcecenter.dialog.PersonalResourceDialog;
import com.jalrolix.telmedex.ui.resourcecenter.dialog.ProvinceResourcesDialog;
import com.jalrolix.telmedex.ui.resourcecenter.dialog.SchoolResourceDialog;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;

/**
 * desc:   ${资源中心}.
 */

public class ResourceCenterActivity extends BaseActivity {
    @Bind(com.veldero.R.id.title)
    TextView title;
    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.searchLL)
    LinearLayout searchLL;
    @Bind(R.id.ll_personal_resource)
    LinearLayout llPersonalResource;
    @Bind(R.id.tv_personal_resource)
    TextView tvPersonalResource;
    @Bind(R.id.ll_school_resource)
    LinearLayout llSchoolResource;
    @Bind(R.id.tv_school_resource)
    TextView tvSchoolResource;
    @Bind(R.id.ll_learning)
    LinearLayout llLearning;
    @Bind(R.id.tv_learning)
    TextView tvLearning;
    @Bind(R.id.tv_province_resources)
    TextView tvProvinceResources;
    @Bind(R.id.tv_country_resources)
    TextView tvCountryResources;

    /**
     * Each dialog is created on the first visit to its tab and stays null until then; search()
     * skips a null dialog.
     */
    private PersonalResourceDialog personalResourceDialog;
    private SchoolResourceDialog schoolResourceDialog;
    private MaterialLibraryDialog materialLibraryDialog;
    private ProvinceResourcesDialog provinceResourcesDialog;


    public static void start(Context context) {
        Intent starter = new Intent(context, ResourceCenterActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_center);
        ButterKnife.bind(this);
        // Requires the toolbar field, so it must run after ButterKnife.bind.
        setupToolbar(toolbar);
        setUpView();
    }


    private void setUpView() {
        // Fires the personal tab's click listener, so the startup selection follows the same path
        // as a user tap.
        llPersonalResource.performClick();
    }

    /**
     * Current tab, 0 to 4, matching showFragment's indexes; search() reads it.
     */
    int index = 0;

    /**
     * The isAdded, isVisible and isRemoving checks skip show() while the dialog is already
     * attached or being dismissed, because showing an already added DialogFragment fails.
     */
    @OnClick(R.id.searchLL)
    public void search() {
        if (index == 0) {//我的资源
            if (personalResourceDialog != null && !personalResourceDialog.isAdded() && !personalResourceDialog.isVisible() && !personalResourceDialog.isRemoving()) {
                personalResourceDialog.show(getSupportFragmentManager(), "personalResourceDialog");
            }
        } else if (index == 1) {//学校资源
            if (schoolResourceDialog != null && !schoolResourceDialog.isAdded() && !schoolResourceDialog.isVisible() && !schoolResourceDialog.isRemoving()) {
                schoolResourceDialog.show(getSupportFragmentManager(), "schoolResourceDialog");
            }
        } else if (index == 2) {//教材库
            if (materialLibraryDialog != null && !materialLibraryDialog.isAdded() && !materialLibraryDialog.isVisible() && !materialLibraryDialog.isRemoving()) {
                materialLibraryDialog.show(getSupportFragmentManager(), "materialLibraryDialog");
            }
        }else if (index == 3) {//省级资源库
            if (provinceResourcesDialog != null && !provinceResourcesDialog.isAdded() && !provinceResourcesDialog.isVisible() && !provinceResourcesDialog.isRemoving()) {
                provinceResourcesDialog.show(getSupportFragmentManager(), "provinceResourcesDialog");
            }
        }

    }

    public void onClickChild(View view) {
        // Every label is deselected first so that only the tapped tab ends up selected; an unknown
        // id leaves all five labels deselected and index unchanged.
        tvPersonalResource.setSelected(false);
        tvSchoolResource.setSelected(false);
        tvLearning.setSelected(false);
        tvCountryResources.setSelected(false);
        tvProvinceResources.setSelected(false);
        switch (view.getId()) {
            case R.id.ll_country_resources:
                tvCountryResources.setSelected(true);
                // The tab's fragment is shown before the index field is updated; showFragment uses
                // its own parameter, not the field.
                showFragment(4);
                index = 4;
                break;
            case R.id.ll_learning:
                tvLearning.setSelected(true);
                showFragment(2);
                index = 2;
                if (materialLibraryDialog == null) {
                    materialLibraryDialog = MaterialLibraryDialog.newInstance();
                }
                break;
            case R.id.ll_personal_resource:
                tvPersonalResource.setSelected(true);
                showFragment(0);
                index = 0;
                if (personalResourceDialog == null) {
                    personalResourceDialog = PersonalResourceDialog.newInstance();
                }
                break;
            case R.id.ll_province_resources:
                tvProvinceResources.setSelected(true);
                showFragment(3);
                index = 3;
                if (provinceResourcesDialog == null) {
                    provinceResourcesDialog = ProvinceResourcesDialog.newInstance();
                }
                break;
            case R.id.ll_school_resource:
                tvSchoolResource.setSelected(true);
                showFragment(1);
                index = 1;
                if (schoolResourceDialog == null) {
                    schoolResourceDialog = SchoolResourceDialog.newInstance();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The fragment currently shown; null before the first showFragment call, including after the
     * activity is recreated.
     */
    private BaseFragment currentFragment;


    /**
     * Fragments are tagged with their index ("0" to "4"), and the tag lookup comes first so a
     * fragment the FragmentManager restored after recreation is reused rather than added twice.
     */
    private void showFragment(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag("" + index);
        if (fragment == null) {
            fragment = getFragment(index);
        }
        if (currentFragment != null) {
            // Reselecting the visible tab returns before committing anything.
            if (currentFragment.equals(fragment)) {
                return;
            }
            ft.hide(currentFragment);
        } else {
            // With no current fragment, any fragments restored under tags 0 to 4 may all be
            // visible, so every one except the target is hidden.
            for (int i = 0; i <= 4; i++) {
                BaseFragment restored = (BaseFragment) fm.findFragmentByTag("" + i);
                if (restored != null && restored != fragment) {
                    ft.hide(restored);
                }
            }
        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            // Added under its index tag so that later lookups and the restore loop can find it.
            ft.add(R.id.fl_container, fragment, "" + index);
        }
        // commitAllowingStateLoss lets the switch run even after state has been saved, and
        // executePendingTransactions applies it at once so the next tag lookup already sees the
        // added fragment.
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
        currentFragment = fragment;
    }

    /**
     * Only 0 to 4 map to a fragment; any other index returns null.
     */
    private BaseFragment getFragment(int index) {
        BaseFragment fragment = null;
        switch (index) {
            case 0://我的资源
                fragment = PersonalResourceFragment.newInstance();
                break;
            case 1://学校资源
                fragment = SchoolResourceFragment.newInstance();
                break;
            case 2://教材库
                fragment = MaterialLibraryFragment.newInstance();
                break;
            case 3://省级库
                fragment = ProvinceResourcesFragment.newInstance();
                break;
            case 4://国家库
                fragment = CountryResourceFragment.newInstance();
                break;

        }
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // The country fragment gets the first chance to handle back; if it returns true, the
        // activity stays open.
        if (currentFragment instanceof CountryResourceFragment) {
            boolean flag = ((CountryResourceFragment) currentFragment).onBackPressed();
            if (flag) return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Disposes each created dialog's subscriptions before the activity is torn down.
        if (personalResourceDialog != null) {
            personalResourceDialog.destroyDisposable();
        }
        if (schoolResourceDialog != null) {
            schoolResourceDialog.destroyDisposable();
        }
        if (materialLibraryDialog != null) {
            materialLibraryDialog.destroyDisposable();
        }
        if (provinceResourcesDialog != null) {
            provinceResourcesDialog.destroyDisposable();
        }
        super.onDestroy();
    }
}
