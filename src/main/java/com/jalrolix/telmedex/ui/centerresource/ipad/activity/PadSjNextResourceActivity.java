/*
 * Hosts one PadSchoolResourceNextFragment for the code passed in the intent, under a toolbar
 * titled by the "title" extra. onCreate reads both extras, reuses a fragment tagged with the code
 * or builds one through getFragment, and adds it to flRoot inside a back-stack transaction. Back
 * first pops that transaction and then finishes the activity.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.ui.centerresource.ipad.fragment.PadSchoolResourceNextFragment;
import com.veldero.R;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.common.utils.Utils;
import com.library.common.utils.systembar.StatusBarUtil;

/**
 * 资源中心界面的时间、学校、国家评级推荐资源列表
 */
public class PadSjNextResourceActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(com.jalrolix.telmedex.teacher.R.id.tv_toolbar_title)
    TextView tvTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.jalrolix.telmedex.teacher.R.layout.fragment_resourse_next_pad);

        ButterKnife.bind(this);
        setupToolbar(toolbar);
        Utils.setBarBackground(activity);
        StatusBarUtil.setImmersiveStatusBar(activity,true);

        tvTitle.setText(getIntent().getStringExtra("title"));
        code=getIntent().getStringExtra("code");
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The tag is code + "", so a null code becomes the tag "null". Because the add below uses
        // the same tag, a fragment the manager restored after recreation is found here and shown
        // instead of being added again.
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(code + "");
        if (fragment == null) {
            fragment = getFragment(code);
        }
        if (currentFragment != null) {
            if (currentFragment.equals(fragment)) {
                return;
            }
            ft.hide(currentFragment);
        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else
            ft.add(com.jalrolix.telmedex.teacher.R.id.flRoot, fragment, code + "");
        // Because the transaction is on the back stack, super.onBackPressed pops it. finish then
        // closes the activity, so one back press leaves the screen.
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
        currentFragment = fragment;
    }

    private BaseFragment currentFragment;
    private String code ;//时间、学校、国家评级推荐资源对应的code

    /**根据传来的code获取对应的 类*/
    private BaseFragment getFragment(String code) {
        return PadSchoolResourceNextFragment.newInstance(code);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
