/*
 * Income screen with styled tabs: two tabs switch one container between a publishing-income
 * fragment and a settlement-record fragment. The active tab shows coloured text and a visible
 * underline. onCreate binds views, runs initHead, sets a fixed title and clicks the first tab.
 * onClickChangeContent restyles both tabs and passes the position to showContent, which reuses a
 * tagged fragment or creates one, hides what was showing and shows or adds the target.
 */
package com.jalrolix.telmedex.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;

public class MyIncomePadActivity extends BaseActivity {
    @Bind(com.veldero.R.id.tv_action_title)
    TextView tv_action_title;
    @Bind(R.id.ll_publishing_income)
    RelativeLayout llPublishingIncome;
    @Bind(R.id.ll_settlement_record)
    RelativeLayout llSettlementRecord;
    @Bind(R.id.fl_container)
    FrameLayout flContainer;
    @Bind(R.id.view_line_1)
    View view_line_1;
    @Bind(R.id.view_line_2)
    View view_line_2;
    @Bind(R.id.tv_publishing_income) TextView tv_publishing_income;
    @Bind(R.id.tv_settlement_record) TextView tv_settlement_record;

    /**
     * Null on the first show and after recreation; showContent then cannot rely on it to know
     * which restored fragment is visible.
     */
    private BaseFragment currentFragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyIncomePadActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_income_pad);
        // Binding must come before the title setText and the tab click in setUpView, which both
        // use the bound fields.
        ButterKnife.bind(this);
        initHead();
        tv_action_title.setText("我的收益");
        setUpView();
    }

    private void setUpView() {
        llPublishingIncome.performClick();
    }

    /**
     * Colours and underlines are set only inside each case, so an unknown id deselects both tabs
     * but keeps the previous styling while still showing position 0.
     */
    public void onClickChangeContent(View v) {
        llPublishingIncome.setSelected(false);
        llSettlementRecord.setSelected(false);
        int position = 0;
        switch (v.getId()) {
            case R.id.ll_publishing_income:
                v.setSelected(true);
                position = 0;
                // The chosen tab gets #1c89fe text and the other #666666; the second case applies
                // the same pair in reverse.
                tv_publishing_income.setTextColor(Color.parseColor("#1c89fe"));
                tv_settlement_record.setTextColor(Color.parseColor("#666666"));
                // INVISIBLE rather than GONE keeps the hidden underline's space, so the tab row
                // does not shift when switching.
                view_line_1.setVisibility(View.VISIBLE);
                view_line_2.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_settlement_record:
                v.setSelected(true);
                position = 1;
                tv_publishing_income.setTextColor(Color.parseColor("#666666"));
                tv_settlement_record.setTextColor(Color.parseColor("#1c89fe"));
                view_line_1.setVisibility(View.INVISIBLE);
                view_line_2.setVisibility(View.VISIBLE);
                break;
        }
        showContent(position);
    }

    private void showContent(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag("" + position);
        if (fragment == null) {
            fragment = getFragment(position);
        }
        if (currentFragment == null || !currentFragment.equals(fragment)) {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            } else {
                // With no currentFragment, both tags "0" and "1" are checked and any restored
                // fragment other than the target is hidden. For example, after recreation, showing
                // position 0 hides a restored "1".
                for (int i = 0; i < 2; i++) {
                    BaseFragment restored = (BaseFragment) fm.findFragmentByTag("" + i);
                    // The reference comparison skips the target, so it is not hidden and shown in
                    // the same transaction.
                    if (restored != null && restored != fragment) {
                        ft.hide(restored);
                    }
                }
            }
            if (fragment != null) {
                if (fragment.isAdded()) {
                    ft.show(fragment);
                } else {
                    ft.add(R.id.fl_container, fragment, "" + position);
                }
                // Commits even if state was already saved, without throwing; the change can then
                // be lost.
                ft.commitAllowingStateLoss();
                currentFragment = fragment;
            }
        }
    }

    /**
     * Positions other than 0 and 1 yield null, and showContent then commits nothing.
     */
    private BaseFragment getFragment(int position) {
        BaseFragment mFragment = null;
        switch (position) {
            case 0:
                mFragment = MyIncomePublishingPadFragment.newInstance();
                break;
            case 1:
                mFragment = MyIncomeSettlmentRecordPadFragment.newInstance();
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
