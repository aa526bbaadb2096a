/*
 * Hosts three switchable resource panes in one activity, driven by the "menuType" intent extra and
 * by taps on three tab layouts. onCreate binds the views and reads the extra, then setClickEvent
 * simulates a click on the matching tab. onClick therefore handles both the first selection and
 * later ones: it updates the selection state, the label colours, the shown fragment, menuType and
 * the title. showFragment keeps at most one pane visible by hiding the current fragment and
 * showing or adding the target, which it finds again by an index tag. The activity registers with
 * EventBus in onStart and unregisters in onDestroy, and it dismisses progress on resume, on an
 * activity result and on a download event.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.ipad.fragment.PadResourceCenterJxsckFragment;
import com.jalrolix.telmedex.ui.centerresource.ipad.fragment.PadResourceCenterSjjfkFragment;
import com.jalrolix.telmedex.ui.centerresource.ipad.fragment.PadResourceCenterSptzyFragment;
import com.jalrolix.telmedex.ui.openfiles.DownloadSourceEvent;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.pelnevo.pressmart.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PadResourceCenterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Values 0, 1 and 2 select the three tabs. The value comes first from the intent and is then
     * overwritten in onClick, so setTitle always reflects the last tab picked.
     */
    private int menuType = 0;
    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(com.veldero.R.id.title)
    TextView title;
    @Bind(R.id.layout_jxsck)
    RelativeLayout layoutJxsck;
    @Bind(R.id.img_jxsck)
    ImageView imgJxsck;
    @Bind(R.id.txt_jxsck)
    TextView txtJxsck;
    @Bind(R.id.layout_sjjfk)
    RelativeLayout layoutSjjfk;
    @Bind(R.id.img_sjjfk)
    ImageView imgSjjfk;
    @Bind(R.id.txt_sjjfk)
    TextView txtSjjfk;
    @Bind(R.id.layout_sptzy)
    RelativeLayout layoutSptzy;
    @Bind(R.id.img_sptzy)
    ImageView imgSptzy;
    @Bind(R.id.txt_sptzy)
    TextView txtSptzy;

    /**
     * Holds the fragment most recently shown by showFragment. It stays null until the first tab
     * click.
     */
    private BaseFragment currentFragment;

    /**
     * No "menuType" extra is put on this intent, so the activity opens on the first tab.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, PadResourceCenterActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_center_ipad);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        // The title text is set on the bound title view in onClick, not on the action bar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        menuType = getIntent().getIntExtra("menuType", 0);
        // This call must come after ButterKnife.bind and the menuType read, because it uses the
        // bound layouts and switches on menuType.
        setClickEvent();

    }

    @Override
    protected void onStart() {
        // onStart can run many times before onDestroy unregisters, and EventBus rejects
        // registering the same subscriber twice. The check lets later starts skip registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    private void setClickEvent() {
        layoutJxsck.setOnClickListener(this);
        layoutSjjfk.setOnClickListener(this);
        layoutSptzy.setOnClickListener(this);
        // performClick sends the initial choice through onClick. Any value outside 0 to 2, for
        // example 5, falls back to the first tab.
        switch (menuType) {
            case 0:
                layoutJxsck.performClick();
                break;
            case 1:
                layoutSjjfk.performClick();
                break;
            case 2:
                layoutSptzy.performClick();
                break;
            default:
                layoutJxsck.performClick();
                break;
        }
    }

    /**
     * Returns the title for the current menuType rather than setting it. Any unmatched value keeps
     * the initial first-tab title.
     */
    private String setTitle() {
        String title = "教学素材库";
        switch (menuType) {
            case 0:
                title = "教学素材库";
                break;
            case 1:
                title = "试卷教辅库";
                break;
            case 2:
                title = "省级资源库";
                break;
        }
        return title;
    }

    @Override
    public void onClick(View v) {
        // All three selections are cleared first, so only the clicked tab ends up selected.
        layoutJxsck.setSelected(false);
        layoutSjjfk.setSelected(false);
        layoutSptzy.setSelected(false);

        switch (v.getId()) {

            case R.id.layout_jxsck:
                layoutJxsck.setSelected(true);
                txtJxsck.setTextColor(Color.parseColor("#1C89FE"));
                txtSjjfk.setTextColor(Color.parseColor("#666666"));
                txtSptzy.setTextColor(Color.parseColor("#666666"));
                // menuType must be assigned before title.setText, because setTitle reads it.
                showFragment(0);
                menuType = 0;
                title.setText(setTitle());
                break;
            case R.id.layout_sjjfk:
                layoutSjjfk.setSelected(true);
                txtJxsck.setTextColor(Color.parseColor("#666666"));
                txtSjjfk.setTextColor(Color.parseColor("#1C89FE"));
                txtSptzy.setTextColor(Color.parseColor("#666666"));
                showFragment(1);
                menuType = 1;
                title.setText(setTitle());
                break;
            case R.id.layout_sptzy:
                layoutSptzy.setSelected(true);
                txtJxsck.setTextColor(Color.parseColor("#666666"));
                txtSjjfk.setTextColor(Color.parseColor("#666666"));
                txtSptzy.setTextColor(Color.parseColor("#1C89FE"));
                showFragment(2);
                menuType = 2;
                title.setText(setTitle());
                break;
            default:
                break;
        }
    }

    /**
     * Fragments are tagged with their index as a string, so index 1 gets the tag "1". A fragment
     * added earlier, or restored by the fragment manager, is reused, and a new one is created only
     * when the lookup finds nothing.
     */
    private void showFragment(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(index + "");
        if (fragment == null) {
            fragment = getFragment(index);
        }
        if (currentFragment != null) {
            // Tapping the tab that is already shown returns here, and the transaction that was
            // begun is left uncommitted.
            if (currentFragment.equals(fragment)) {
                return;
            }
            ft.hide(currentFragment);
        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            // The tag given here is the one findFragmentByTag uses on later calls.
            ft.add(R.id.fl_container, fragment, index + "");
        }
        // Commits even after the activity's state has been saved. Such a change can be lost if the
        // activity is later restored.
        ft.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    /**
     * Indexes 0, 1 and 2 map to each pane's getInstance. Any other index yields null.
     */
    private BaseFragment getFragment(int index) {
        return index == 0 ? PadResourceCenterJxsckFragment.getInstance() : (index == 1 ? PadResourceCenterSjjfkFragment.getInstance() : (index == 2 ? PadResourceCenterSptzyFragment.getInstance() : null));
    }

    @Override
    protected void onDestroy() {
        // This balances the registration done in onStart.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Calls BaseActivity's dismissProgress when a started activity returns a result. onResume
        // does the same on every return to the foreground.
        dismissProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        dismissProgress();
    }

    /**
     * Returns the suffix from the last '.' onward, including the dot: "a/b.pdf" gives ".pdf" and
     * "a.tar.gz" gives ".gz". A null or empty path, or a path with no dot, gives "".
     */
    private String getFileType(String filePath) {
        String fileType = "";
        if (!TextUtils.isEmpty(filePath)) {
            int index = filePath.lastIndexOf('.');

            if (index > -1) {
                fileType = filePath.substring(index);
            }
        }
        return fileType;
    }

    /**
     * EventBus delivers this event on the main thread, so the toast and dismissProgress can touch
     * the UI directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadSourceEvent(DownloadSourceEvent event) {
        ToastUtils.show("onDownloadSourceEvent");
        dismissProgress();
    }
}
