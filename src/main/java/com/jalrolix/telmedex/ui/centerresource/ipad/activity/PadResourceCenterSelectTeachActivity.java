/*
 * Shows a filter screen with three resource tabs and swaps one of three fragments inside
 * fl_container. onClickItem clears all three label selections, marks the tapped one and calls
 * showFragment with 0, 1 or 2. showFragment reuses a fragment found under that number as its tag,
 * or builds one through getFragment, then hides currentFragment and shows or adds the new one.
 * currentFragment is the state carried between calls. Both back paths send the task to the
 * background instead of closing the activity.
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
import com.jalrolix.telmedex.ui.centerresource.ipad.fragment.PadPersonalResourceSelectNewFragment2;
import com.jalrolix.telmedex.ui.centerresource.ipad.fragment.PadSchoolResourceSelectNewFragment;
import com.jalrolix.telmedex.ui.centerresource.ipad.fragment.PadTimeResourceSelectNewFragment;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;

/**
 * 资源中心 和教材相关的专区筛选
 */

public class PadResourceCenterSelectTeachActivity extends BaseActivity {

    @Bind(R.id.ll_personal_resource)
    LinearLayout llPersonalResource;
    @Bind(R.id.tv_personal_resource)
    TextView tvPersonalResource;
    @Bind(R.id.tv_school_resource)
    TextView tvSchoolResource;
    @Bind(R.id.tv_province_resources)
    TextView tvProvinceResources;

    private BaseFragment currentFragment;
    /**
     * Set to this instance in onCreate, so other code can reach the running activity statically.
     */
    public static Activity macticity;

    public static void start(Context context) {
        Intent intent = new Intent(context, PadResourceCenterSelectTeachActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_center_select_pad);

        macticity = this;

        ButterKnife.bind(this);
        initHead();
        titletext.setText("筛选");
        setUpView();
    }

    /**
     * Last tab chosen in onClickItem: 0 personal, 1 school, 2 province.
     */
    int index = 0;

    private void setUpView() {
        // Simulates a tap on the personal row so its click handler runs once at start. It has to
        // come after ButterKnife.bind, because the field is null before that.
        llPersonalResource.performClick();
        findViewById(com.veldero.R.id.iv_left_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the activity alive in the background rather than finishing it, matching
                // onBackPressed.
                moveTaskToBack(true);
            }
        });
    }

    public void onClickItem(View view) {
        // All three labels are cleared first so at most one ends up selected. An unmatched id
        // leaves none selected and the shown fragment unchanged.
        tvPersonalResource.setSelected(false);
        tvSchoolResource.setSelected(false);
        tvProvinceResources.setSelected(false);
        switch (view.getId()) {
            default:
                break;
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

    private void showFragment(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The tag is the position as text, for example 1 becomes "1". The add below uses the same
        // tag, so a second visit to a tab finds the existing fragment.
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(position + "");
        if (fragment == null) {
            fragment = getFragment(position);
        }
        if (currentFragment != null) {
            // The tab already showing is left alone: the method returns without hiding or
            // committing anything.
            if (currentFragment.equals(fragment)) {
                return;
            }
            ft.hide(currentFragment);
        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else
            ft.add(R.id.fl_container, fragment, position + "");
        // executePendingTransactions applies the commit at once, so isAdded and findFragmentByTag
        // already see this fragment on the next tap.
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
        currentFragment = fragment;
    }

    private BaseFragment getFragment(int position) {
        BaseFragment fragment = null;
        switch (position) {
            case 0://个人资源
                fragment = PadPersonalResourceSelectNewFragment2.newInstance();
                break;
            case 1://校际共享
                fragment = PadSchoolResourceSelectNewFragment.newInstance();
                break;
            case 2://省际共享
                fragment = PadTimeResourceSelectNewFragment.newInstance();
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
