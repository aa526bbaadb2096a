/*
 * A filter screen, opened from the resource center's second tab, that switches among four filter
 * fragments in fl_container through label clicks handled by onClickItem. onCreate stores the
 * instance in the static macticity so that PadResourceCenterActivity can finish it when the user
 * changes tab or leaves. Back and the header return button move the whole task to the background
 * instead of finishing. The screen therefore stays until that outside finish call.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.ipad.fragment.PadSjPersonalResourceSelectNewFragment;
import com.jalrolix.telmedex.ui.centerresource.ipad.fragment.PadSjSchoolResourceSelectNewFragment;
import com.jalrolix.telmedex.ui.centerresource.ipad.fragment.PadSjTimeResourceSelectNewFragment;
import com.jalrolix.telmedex.ui.centerresource.ipad.fragment.PadSjTimeTeacherResourceSelectNewFragment;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;

public class PadResourceCenterSelectSjActivity extends BaseActivity {

    /**
     * Mirrors the filter tab last chosen in onClickItem.
     */
    int index = 0;

    @Bind(R.id.tv_personal_resource)
    TextView tvPersonalResource;
    @Bind(R.id.tv_school_resource)
    TextView tvSchoolResource;
    @Bind(R.id.tv_province_resources)
    TextView tvProvinceResources;
    @Bind(R.id.tv_time_resources)
    TextView tvTimeResources;
    @Bind(R.id.ll_personal_resource)
    LinearLayout llPersonalResource;

    private BaseFragment currentFragment;

    /**
     * Holds the most recently created instance, so that PadResourceCenterActivity.finishview can
     * finish it from outside.
     */
    public static Activity macticity;

    public static void start(Context context) {
        Intent starter = new Intent(context, PadResourceCenterSelectSjActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_center_select_sj_pad);
        macticity=this;
        ButterKnife.bind(this);
        initHead();
        titletext.setText("筛选");
        setUpView();

    }

    private void setUpView() {
        // Opens the personal tab at startup. performClick sets no listener itself, so this works
        // only if that layout's click is routed to onClickItem.
        llPersonalResource.performClick();
        findViewById(R.id.iv_left_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveTaskToBack(true);
            }
        });
    }

    /**
     * Clears the selected state on all four labels, then selects one and shows its fragment. A
     * click from a view with any other id only clears the selection.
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

    /**
     * Works like the resource center's switch, with two additions. When currentFragment is null,
     * as after recreation, any fragments restored under tags "0" to "3" other than the target are
     * hidden, so only one shows. executePendingTransactions then runs the commit at once, so the
     * fragment is attached before the method returns.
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
        } else {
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

        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
        currentFragment = fragment;
    }

    /**
     * Maps 0–3 to a new instance of each filter fragment. Any other index gives null, so
     * showFragment must be called only with 0–3.
     */
    private BaseFragment getFragment(int index) {
        BaseFragment fragment = null;
        switch (index) {
            case 0:
                fragment = PadSjPersonalResourceSelectNewFragment.newInstance();
                break;
            case 1:
                fragment = PadSjSchoolResourceSelectNewFragment.newInstance();
                break;
            case 2:
                fragment = PadSjTimeResourceSelectNewFragment.newInstance();
                break;
            case 3:
                fragment = PadSjTimeTeacherResourceSelectNewFragment.newInstance();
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

        moveTaskToBack(true);
    }

}
