/*
 * Hosts four tabs over one container and switches between their fragments without recreating them.
 * onCreate binds the views and simulates a tap on the personal tab. onClickItem highlights the
 * tapped tab's label and calls showFragment with that tab's position. showFragment reuses a
 * fragment the FragmentManager holds under the position as its tag, creating one through
 * getFragment only when none exists. It then hides the previously shown fragment and shows or adds
 * the new one, with currentFragment carrying that state between calls.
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
import com.jalrolix.telmedex.ui.centerresource.fragment.SjPersonalResourceSelectNewFragment;
import com.jalrolix.telmedex.ui.centerresource.fragment.SjSchoolResourceSelectNewFragment;
import com.jalrolix.telmedex.ui.centerresource.fragment.SjTimeResourceSelectNewFragment;
import com.jalrolix.telmedex.ui.centerresource.fragment.SjTimeTeacherResourceSelectNewFragment;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;

/**
 * 选择资源中心
 */

public class ResourceCenterSelectSjActivity extends BaseActivity {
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
    @Bind(R.id.tv_time_resources)
    TextView tvTimeResources;

    public static void start(Context context) {
        Intent intent = new Intent(context, ResourceCenterSelectSjActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_center_select_sj);
        // Binding must follow setContentView and come before setUpView, which uses
        // llPersonalResource.
        ButterKnife.bind(this);
        toolbar.setTitle("");
        setupToolbar(toolbar);
        setUpView();
    }

    private void setUpView() {
        // Fires the personal tab's click handling, so the first tab shows through the same path as
        // a user tap.
        llPersonalResource.performClick();
    }

    /**
     * Clears all four label selections first, so only the tapped tab ends up highlighted; an id
     * matching no case leaves none highlighted and the fragment unchanged. Tab to position:
     * personal 0, school 1, province 2, time 3.
     */
    public void onClickItem(View view) {
        tvPersonalResource.setSelected(false);
        tvSchoolResource.setSelected(false);
        tvProvinceResources.setSelected(false);
        tvTimeResources.setSelected(false);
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
            case R.id.ll_time_resources:
                tvTimeResources.setSelected(true);
                showFragment(3);
                index = 3;
                break;
        }
    }

    /**
     * Position of the last tab chosen in onClickItem; showFragment receives its position as a
     * parameter that shadows this field.
     */
    int index = 0;
    private BaseFragment currentFragment;

    /**
     * Example: tapping the school tab calls showFragment(1), which looks for tag "1". The first
     * time nothing is found, so getFragment(1) creates the fragment and it is added to
     * fl_container under tag "1". A later visit finds that same instance and only shows it.
     */
    private void showFragment(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(index + "");
        if (fragment == null) {
            fragment = getFragment(index);
        }
        if (currentFragment != null) {
            // Choosing the tab already shown returns before anything is committed.
            if (currentFragment.equals(fragment)) {
                return;
            } else {
                ft.hide(currentFragment);
            }
        } else {
            // With no current fragment, as on the first call after the activity is created, any
            // fragments the manager holds under tags 0 to 3 are hidden, so only the chosen one is
            // visible. The bound 4 matches the tab count.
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
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved, though that change is not kept in the saved state.
        // executePendingTransactions applies it at once, so the next tag lookup sees the added
        // fragment.
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
        currentFragment = fragment;
    }


    /**
     * Maps positions 0 to 3 to a new fragment instance each time; any other position yields null,
     * so showFragment must only pass one of these four.
     */
    private BaseFragment getFragment(int index) {
        BaseFragment pointingFragment = null;
        switch (index) {
            case 0:
                pointingFragment = SjPersonalResourceSelectNewFragment.newInstance();
                break;
            case 1:
                pointingFragment = SjSchoolResourceSelectNewFragment.newInstance();
                break;
            case 2:
                pointingFragment = SjTimeResourceSelectNewFragment.newInstance();
                break;
            case 3:
                pointingFragment = SjTimeTeacherResourceSelectNewFragment.newInstance();
                break;
        }
        return pointingFragment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
