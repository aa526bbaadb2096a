/*
 * Shows one SchoolResourceNextFragment for the code intent extra in the flRoot container, under a
 * toolbar titled by the title extra. onCreate looks the fragment up by its code tag before
 * creating one. It then adds or shows that fragment in a back-stacked transaction that is executed
 * at once.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.ui.centerresource.phone.fragment.SchoolResourceNextFragment;
import com.veldero.R;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;

public class SjNextResourceActivity extends BaseActivity {


    @Bind(R.id.toolbar)
    Toolbar toolbar;




    private BaseFragment currentFragment;

    private  String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.jalrolix.telmedex.teacher.R.layout.fragment_resourse_next);
        ButterKnife.bind(this);

        setupToolbar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setTitle(getIntent().getStringExtra("title"));

        code=getIntent().getStringExtra("code");


        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // code + "" turns a missing extra into the tag "null" rather than passing null.
        BaseFragment f = (BaseFragment) fm.findFragmentByTag(code + "");
        if (f == null) {
            f = getFragment(code);
        }
        if (currentFragment != null) {
            if (currentFragment.equals(f)) {
                return;
            }
            ft.hide(currentFragment);
        }
        if (f.isAdded()) {
            ft.show(f);
        } else {
            ft.add(com.jalrolix.telmedex.teacher.R.id.flRoot, f, code + "");
        }
        // Because this transaction is on the back stack, super.onBackPressed pops it first, and
        // the finish that follows then closes the activity on the same press.
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
        currentFragment = f;
    }
    private BaseFragment getFragment(String xd) {

        return SchoolResourceNextFragment.newInstance(xd);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }




}
