/*
 * Shows a four-tab resource picker in which a row of tab labels switches between four fragments
 * sharing one container. onClickItem clears every label's selected state, marks the tapped one and
 * calls showFragment. showFragment reuses the fragment the FragmentManager holds under the tab
 * number as its tag, or builds one through getFragment. currentFragment carries the visible
 * fragment between calls, so the previous one can be hidden and a repeat tap ignored. The
 * toolbar's back arrow and the back key both move the task to the background instead of closing
 * the screen.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.activity;

import android.app.Activity;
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
import com.jalrolix.telmedex.ui.centerresource.phone.fragment.SjPersonalResourceSelectNewFragment1;
import com.jalrolix.telmedex.ui.centerresource.phone.fragment.SjPersonalResourceSelectNewFragment2;
import com.jalrolix.telmedex.ui.centerresource.phone.fragment.SjPersonalResourceSelectNewFragment3;
import com.jalrolix.telmedex.ui.centerresource.phone.fragment.SjPersonalResourceSelectNewFragment4;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;

public class ResourceCenterSelectSjActivity extends BaseActivity {
    /**
     * Null until the first showFragment call, including after the activity is recreated.
     */
    private BaseFragment currentFragment;
    int index = 0;
    /**
     * Set in onCreate to the most recently created instance of this screen.
     */
    public static Activity macticity;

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
        ResourceCenterSelectSjActivity.macticity = this;
        // Binding must follow setContentView, since the views it looks up exist only once the
        // layout is inflated.
        ButterKnife.bind(this);
        toolbar.setTitle("");
        setupToolbar(toolbar);

        setUpView();
    }

    private void setUpView() {
        // Fires the click handler attached to the personal-resource row, so when that handler is
        // onClickItem, tab 0 is marked and its fragment shown at start.
        llPersonalResource.performClick();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveTaskToBack(true);
            }
        });
    }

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
            case R.id.ll_school_resource:
                tvSchoolResource.setSelected(true);
                showFragment(1);
                index = 1;
                break;
            case R.id.ll_province_resources:
                tvProvinceResources.setSelected(true);
                showFragment(2);
                index = 2;
                break;
            case R.id.ll_time_resources:
                tvTimeResources.setSelected(true);
                showFragment(3);
                index = 3;
                break;
        }
    }

    private void showFragment(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Fragments are tagged with their tab number as text, e.g. tab 2 under "2". An instance
        // the FragmentManager kept across recreation is then found again instead of a second one
        // being added.
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(index + "");
        if (fragment == null) {
            fragment = getFragment(index);
        }
        if (currentFragment != null) {
            if (currentFragment.equals(fragment)) {
                // Returning here leaves the begun transaction uncommitted, so tapping the visible
                // tab changes nothing.
                return;
            }
            ft.hide(currentFragment);
        } else {
            // With no current fragment, as after recreation when the manager may already hold
            // restored tabs, every tagged tab other than the target is hidden so only one stays
            // visible.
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
        // Commits even after state was saved, at the risk of the change being lost on restore.
        // Running pending transactions right away registers the new tag before the next
        // findFragmentByTag.
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
        currentFragment = fragment;
    }

    /**
     * Only 0 to 3 map to a fragment class; any other value yields null.
     */
    private BaseFragment getFragment(int index) {
        BaseFragment fragment = null;
        switch (index) {
            case 0:
                fragment = SjPersonalResourceSelectNewFragment1.newInstance();
                break;
            case 1:
                fragment = SjPersonalResourceSelectNewFragment2.newInstance();
                break;
            case 2:
                fragment = SjPersonalResourceSelectNewFragment3.newInstance();
                break;
            case 3:
                fragment = SjPersonalResourceSelectNewFragment4.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Sends the whole task to the background and leaves this activity alive rather than
        // finishing it.
        moveTaskToBack(true);
    }
}
