/*
 * Shows a three-tab resource picker that swaps three fragments in one container. onClickItem
 * clears the selected state of all three labels, marks the tapped one and asks showFragment for
 * that tab. showFragment reuses the fragment tagged with the tab number or builds one through
 * getFragment. currentFragment carries the visible fragment between calls, so the previous one can
 * be hidden and a repeat tap ignored. Back navigation moves the task to the background.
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
import com.jalrolix.telmedex.ui.centerresource.phone.fragment.PersonalResourceSelectNewFragment1;
import com.jalrolix.telmedex.ui.centerresource.phone.fragment.PersonalResourceSelectNewFragment2;
import com.jalrolix.telmedex.ui.centerresource.phone.fragment.PersonalResourceSelectNewFragment3;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;

public class ResourceCenterSelectTeachActivity extends BaseActivity {
    private BaseFragment currentFragment;
    int index = 0;
    /**
     * Set in onCreate to the newest instance of this screen.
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

    public static void start(Context context) {
        Intent intent = new Intent(context, ResourceCenterSelectTeachActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_center_select);
        ResourceCenterSelectTeachActivity.macticity = this;
        ButterKnife.bind(this);
        toolbar.setTitle("");
        setupToolbar(toolbar);

        setUpView();
    }

    private void setUpView() {
        // Fires the personal-resource row's click handler; when that handler is onClickItem, tab 0
        // is selected and shown at start.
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
        }
    }

    private void showFragment(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The tag is the tab number as text, so tab 1 is stored and found again as "1".
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(index + "");
        if (fragment == null) {
            fragment = getFragment(index);
        }

        // On the first call no fragment is recorded yet, so nothing is hidden before the target is
        // shown or added.
        if (currentFragment != null) {
            if (currentFragment.equals(fragment)) {
                // Leaves the begun transaction uncommitted, so re-tapping the current tab does
                // nothing.
                return;
            }
            ft.hide(currentFragment);
        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fl_container, fragment, index + "");
        }
        // The commit is allowed even after state is saved, and pending transactions run at once so
        // the tag is registered before the next lookup.
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
        currentFragment = fragment;
    }

    /**
     * Only 0, 1 and 2 map to a fragment class; any other index gives null.
     */
    private BaseFragment getFragment(int index) {
        BaseFragment fragment = null;
        switch (index) {
            case 0:
                fragment = PersonalResourceSelectNewFragment1.newInstance();
                break;
            case 1:
                fragment = PersonalResourceSelectNewFragment2.newInstance();
                break;
            case 2:
                fragment = PersonalResourceSelectNewFragment3.newInstance();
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
        // Keeps the activity alive and sends its task to the background instead of finishing.
        moveTaskToBack(true);
    }
}
