/*
 * Shows two tabs, publishing income and settlement records, that swap one fragment container. A
 * tab click marks that tab selected and passes its position to showContent. showContent reuses the
 * fragment tagged with that position or creates one through getFragment, hides the one shown
 * before and shows or adds the new one. currentFragment carries the visible fragment from one call
 * to the next.
 */
package com.jalrolix.telmedex.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;

public class MyIncomeActivity extends BaseActivity {
    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.ll_publishing_income)
    LinearLayout llPublishingIncome;
    @Bind(R.id.ll_settlement_record)
    LinearLayout llSettlementRecord;
    @Bind(R.id.fl_container)
    FrameLayout flContainer;

    /**
     * The tab fragment last committed as visible. It is null until the first showContent and again
     * after the activity is recreated, even though the fragment manager may have restored both
     * tabs.
     */
    private BaseFragment currentFragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyIncomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_income);
        // Views must be bound before setupToolbar and setUpView touch them.
        ButterKnife.bind(this);
        setupToolbar(toolbar);

        setUpView();
    }

    private void setUpView() {
        // performClick runs whatever click handler the first tab has; nothing else in onCreate
        // shows a fragment at start.
        llPublishingIncome.performClick();
    }

    /**
     * An id other than the two tabs leaves both tabs unselected but still shows position 0.
     */
    public void onClickChangeContent(View v) {
        llPublishingIncome.setSelected(false);
        llSettlementRecord.setSelected(false);
        int position = 0;
        switch (v.getId()) {
            case R.id.ll_publishing_income:
                v.setSelected(true);
                position = 0;
                break;
            case R.id.ll_settlement_record:
                v.setSelected(true);
                position = 1;
                break;
        }
        showContent(position);
    }

    private void showContent(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Tags are the position as a string, "0" or "1", so a fragment the manager kept or
        // restored is reused instead of being added twice.
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag("" + position);
        if (fragment == null) {
            fragment = getFragment(position);
        }
        // After recreation the other restored tab fragment may still be visible.
        if (currentFragment == null) {
            // 1 - position names the other tab: position 0 looks up tag "1", and position 1 looks
            // up "0".
            BaseFragment other = (BaseFragment) fm.findFragmentByTag("" + (1 - position));
            if (other != null) {
                ft.hide(other);
            }
        }
        if (currentFragment == null || !currentFragment.equals(fragment)) {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            if (fragment != null) {
                if (fragment.isAdded()) {
                    ft.show(fragment);
                } else {
                    ft.add(R.id.fl_container, fragment, "" + position);
                }
                // commitAllowingStateLoss does not throw if state was already saved, but the
                // change may then be lost.
                ft.commitAllowingStateLoss();
                currentFragment = fragment;
            }
        }
    }

    /**
     * Positions other than 0 and 1 return null, and showContent then commits nothing.
     */
    private BaseFragment getFragment(int position) {
        BaseFragment mFragment = null;
        switch (position) {
            case 0:
                mFragment = MyIncomePublishingFragment.newInstance();
                break;
            case 1:
                mFragment = MyIncomeSettlmentRecordFragment.newInstance();
                break;
        }
        return mFragment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
