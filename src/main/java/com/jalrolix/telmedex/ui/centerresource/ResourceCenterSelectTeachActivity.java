/*
 * Switches between three resource fragments inside one container, keeping each fragment once it
 * has been created. onCreate binds the views and simulates a tap on the personal tab. onClickItem
 * highlights the tapped label and calls showFragment with the tab's position. showFragment looks
 * the fragment up by its position tag, creates it through getFragment when absent, hides the
 * previously shown one and shows or adds the new one. currentFragment remembers which fragment is
 * shown.
 */
package com.jalrolix.telmedex.ui.centerresource;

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

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.fragment.PersonalResourceSelectNewFragment;
import com.jalrolix.telmedex.ui.centerresource.fragment.SchoolResourceSelectNewFragment;
import com.jalrolix.telmedex.ui.centerresource.fragment.TimeResourceSelectNewFragment;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;

/**
 * 选择资源中心
 */

public class ResourceCenterSelectTeachActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, ResourceCenterSelectTeachActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_center_select);
        // Binding must follow setContentView and come before setUpView, which uses
        // llPersonalResource.
        ButterKnife.bind(this);
        toolbar.setTitle("");
        setupToolbar(toolbar);
        setUpView();
    }

    private void setUpView() {
        llPersonalResource.performClick();
    }

    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.ll_personal_resource)
    LinearLayout llPersonalResource;
    @Bind(R.id.tv_personal_resource)
    TextView tvPersonalResource;
    @Bind(R.id.tv_school_resource)
    TextView tvSchoolResource;
    @Bind(R.id.tv_province_resources)
    TextView tvProvinceResources;

    /**
     * Tab to position: personal 0, school 1, province 2. All labels are deselected before one is
     * selected; an unmatched id deselects all and switches nothing.
     */
    public void onClickItem(View view) {
        tvPersonalResource.setSelected(false);
        tvSchoolResource.setSelected(false);
        tvProvinceResources.setSelected(false);
        switch (view.getId()) {
            case R.id.ll_personal_resource:
                tvPersonalResource.setSelected(true);
                showFragment(0);
                index = 0;
                break;
            case R.id.ll_province_resources:
                tvProvinceResources.setSelected(true);
                showFragment(2);
                index = 2;
                break;
            case R.id.ll_school_resource:
                tvSchoolResource.setSelected(true);
                showFragment(1);
                index = 1;
                break;
        }
    }

    int index = 0;
    private BaseFragment currentFragment;

    private void showFragment(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Tags are the position as a string, for example "2" for the province tab, so a fragment
        // the manager already holds under that tag is reused rather than duplicated.
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(index + "");
        if (fragment == null) {
            fragment = getFragment(index);
        }
        if (currentFragment != null) {
            // Reselecting the tab already shown exits before anything is committed.
            if (currentFragment.equals(fragment)) {
                return;
            } else {
                ft.hide(currentFragment);
            }
        } else {
            // Runs only when nothing is current yet, and hides every other fragment under tags 0
            // to 2 so the chosen tab is the only one visible. The bound 3 equals the number of
            // tabs.
            for (int i = 0; i < 3; i++) {
                BaseFragment other = (BaseFragment) fm.findFragmentByTag(i + "");
                if (other != null && other != fragment) {
                    ft.hide(other);
                }
            }
        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fl_container, fragment, index + "");
        }
        // Executing pending transactions right away means the fragment is already added when the
        // next showFragment call looks it up by tag.
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
        currentFragment = fragment;
    }


    /**
     * Positions 0 to 2 each map to a new fragment; any other position returns null, so
     * showFragment must receive only these.
     */
    private BaseFragment getFragment(int index) {
        BaseFragment pointingFragment = null;
        switch (index) {
            case 0:
                pointingFragment = PersonalResourceSelectNewFragment.newInstance();
                break;
            case 1:
                pointingFragment = SchoolResourceSelectNewFragment.newInstance();
                break;
            case 2:
                pointingFragment = TimeResourceSelectNewFragment.newInstance();
                break;

        }
        return pointingFragment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
