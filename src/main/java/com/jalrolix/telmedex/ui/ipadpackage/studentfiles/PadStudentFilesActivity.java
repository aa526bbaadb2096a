/*
 * Hosts a three-tab student records screen; each tab swaps a fragment inside fl_container and sets
 * up the header title and the two header icons. onCreate reads the requested tab from the menuType
 * extra. setClickEvent then simulates a click on that tab, so the first selection goes through
 * onClick just like a user tap. Each tab switch calls showFragment, which reports a module access
 * and reuses fragments by their position tag, hiding the previous one rather than destroying it.
 * Header icon clicks become EventBus events or a class selection dialog depending on menuType, and
 * photo picker results are forwarded as events.
 */
package com.jalrolix.telmedex.ui.ipadpackage.studentfiles;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.BeforeKeyBordEvent;
import com.jalrolix.telmedex.support.events.ClassManageEditPicEvent;
import com.jalrolix.telmedex.support.events.ClassManageEditRetEvent;
import com.jalrolix.telmedex.support.events.ShowSearchEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.ipadpackage.classmanagepad.PadClassinfoSubFragment;
import com.jalrolix.telmedex.ui.ipadpackage.shcoolculture.PadMyWritingsFragment;
import com.jalrolix.telmedex.ui.ipadpackage.shcoolculture.PadSelectClassDialog;
import com.jalrolix.telmedex.ui.ipadpackage.studentcomment.PadStudentCommentFragment;
import com.jalrolix.telmedex.ui.ipadpackage.studentgrade.PadStudentGradeFragment;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.model.base.ImgObj;
import com.library.okhttp.ApiRequest;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PadStudentFilesActivity extends BaseActivity implements View.OnClickListener, IEventBus {

    @Bind(R.id.rl_xscj)
    RelativeLayout rl_xscj;

    @Bind(R.id.rl_xspy)
    RelativeLayout rl_xspy;

    @Bind(R.id.rl_bjxx)
    RelativeLayout rl_bjxx;

    /**
     * Fragment currently shown in fl_container; showFragment compares against it to skip
     * re-showing and hides it before showing the next one.
     */
    private BaseFragment currentFragment;

    /**
     * Active tab, 0, 1 or 2. onClick reads it to decide what header icon clicks do, and setTitle
     * maps it to the title text.
     */
    private int menuType = 0;

    /**
     * Class selection dialog. It is created anew whenever the third tab is selected and is shown
     * from the filter icon only while that tab is active.
     */
    private DialogFragment dialogFragment;

    /**
     * Opens the screen on the first tab, because the missing extra makes onCreate read menuType as
     * 0.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PadStudentFilesActivity.class);
        context.startActivity(intent);
    }


    /**
     * menuType picks the initial tab; any value other than 1 or 2 falls back to the first tab in
     * setClickEvent.
     */
    public static void start(Context context, int menuType) {
        Intent intent = new Intent(context, PadStudentFilesActivity.class);
        intent.putExtra("menuType", menuType);
        context.startActivity(intent);
    }

    private boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_student_files_pad);
        ButterKnife.bind(this);
        initHead();

        titletext.setText("学生档案");
        // Must be read before setClickEvent, which uses it to choose which tab to click.
        menuType = getIntent().getIntExtra("menuType", 0);
        setClickEvent();

    }

    private void setClickEvent() {
        // Listeners are set before performClick so that the simulated click reaches onClick; for
        // example menuType 5 hits default and selects rl_xscj.
        rl_xscj.setOnClickListener(this);
        rl_xspy.setOnClickListener(this);
        rl_bjxx.setOnClickListener(this);

        switch (menuType) {
            case 0:
                rl_xscj.performClick();
                break;
            case 1:
                rl_xspy.performClick();
                break;
            case 2:
                rl_bjxx.performClick();
                break;

            default:
                rl_xscj.performClick();
                break;
        }
    }

    /**
     * 设置标题
     */
    private String setTitle() {
        // Returns the title for the current menuType and keeps the default text for values outside
        // 0 to 2, so callers must update menuType first.
        String title = "学生档案";
        switch (menuType) {
            case 0:
                title = "测评报告";
                break;
            case 1:
                title = "日常评语";
                break;
            case 2:
                title = "学生作品";
                break;


        }
        return title;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.veldero.R.id.serch_img:
                // A click on serch_img posts BeforeKeyBordEvent(true) only on the third tab; on
                // other tabs it does nothing.
                if (menuType == 2) {
                    EventBus.getDefault().post(new BeforeKeyBordEvent(true));
                }
                break;
            case R.id.rl_xscj:
                rl_xscj.setSelected(true);
                rl_xspy.setSelected(false);
                rl_bjxx.setSelected(false);
                // showFragment runs before menuType changes, but the title is computed after the
                // assignment, so setTitle sees the new tab.
                showFragment(0);
                menuType = 0;
                titletext.setText(setTitle());
                // The first tab hides both header icons; the other two tabs show them with their
                // own images.
                serchImg.setVisibility(View.GONE);
                shaixuan.setVisibility(View.GONE);
                break;
            case R.id.rl_xspy:
                rl_xscj.setSelected(false);
                rl_xspy.setSelected(true);
                rl_bjxx.setSelected(false);
                showFragment(1);
                menuType = 1;
                titletext.setText(setTitle());
                serchImg.setVisibility(View.GONE);
                shaixuan.setVisibility(View.VISIBLE);
                shaixuan.setImageResource(com.veldero.R.mipmap.search_img);
                // On this tab only the second icon is wired, and its click posts
                // ShowSearchEvent(true, 3).
                shaixuan.setOnClickListener(this);
                break;
            case R.id.rl_bjxx:
                rl_xscj.setSelected(false);
                rl_xspy.setSelected(false);
                rl_bjxx.setSelected(true);
                showFragment(2);
                menuType = 2;
                titletext.setText(setTitle());
                shaixuan.setVisibility(View.VISIBLE);
                serchImg.setVisibility(View.VISIBLE);
                serchImg.setImageResource(com.veldero.R.mipmap.search_img);
                shaixuan.setImageResource(com.veldero.R.mipmap.ipad_shaixuan);
                serchImg.setOnClickListener(this);
                shaixuan.setOnClickListener(this);
                // A fresh dialog instance replaces any earlier one each time this tab is selected.
                dialogFragment = PadSelectClassDialog.newInstance();
                break;
            case com.veldero.R.id.iv_shaixuan:
                if (menuType == 1) {
                    EventBus.getDefault().post(new ShowSearchEvent(true, 3));
                } else if (menuType == 2) {

                    // These guards stop a second show while the dialog is already attached,
                    // visible or being removed, so repeated taps do not stack dialogs.
                    if (dialogFragment != null && !dialogFragment.isAdded() && !dialogFragment.isVisible() && !dialogFragment.isRemoving()) {
                        dialogFragment.show(getSupportFragmentManager(), "selectDialog");
                    }

                }
                break;
        }
    }

    /**
     * 设置界面
     */
    private void showFragment(int position) {
        // A module access report goes out on every call, including the early return when the
        // target is already current.
        setAccessModule(7);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Fragments are tagged with their position as a string, e.g. "1", so a fragment the
        // FragmentManager already holds is reused instead of recreated.
        BaseFragment targetFragment = (BaseFragment) fragmentManager.findFragmentByTag(position + "");
        if (targetFragment == null) {
            targetFragment = getFragment(position);
        }
        if (currentFragment != null) {
            // Reselecting the visible tab returns without committing anything.
            if (currentFragment.equals(targetFragment)) {
                return;
            }
            fragmentTransaction.hide(currentFragment);
        }
        if (targetFragment.isAdded()) {
            fragmentTransaction.show(targetFragment);
        } else {
            // The first time a fragment is shown it is added with its position tag, so the lookup
            // above finds it next time.
            fragmentTransaction.add(R.id.fl_container, targetFragment, position + "");
        }
        // commitAllowingStateLoss lets the switch go ahead even after state has been saved; the
        // change is then lost if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
        currentFragment = targetFragment;
    }

    /**
     * Maps 0, 1 and 2 to the grade, comment and writings fragments and returns null for anything
     * else; onClick only ever passes these three positions.
     */
    private BaseFragment getFragment(int position) {
        BaseFragment baseFragment = null;

        if (position == 0) {
            baseFragment = new PadStudentGradeFragment();
        } else if (position == 1) {
            baseFragment = new PadStudentCommentFragment();
        } else if (position == 2) {
            baseFragment = PadMyWritingsFragment.getInstance();
        }

        return baseFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only successful results that carry data for the photo selection request; the
        // chosen ImgObj list is posted as a ClassManageEditPicEvent.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    case PadClassinfoSubFragment.REQUEST_CODE_SELECT_PHOTO:
                        List<ImgObj> photoPaths = data.getParcelableArrayListExtra("select_photos");
                        EventBus.getDefault().post(new ClassManageEditPicEvent(photoPaths));
                        break;
                }
            }

        }
    }

    /**
     * 相册修改是否成功
     *
     * @param event
     */
    @Subscribe
    public void onEvent(ClassManageEditRetEvent event) {
        // On a successful edit result the filter icon switches to the class edit image and isEdit
        // is cleared; a failed result leaves both unchanged.
        if (event != null && event.isSuccess()) {
            shaixuan.setImageResource(R.mipmap.icon_class_edit);
            isEdit = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reports a module visit with the parsed user id, the org id, the fixed values 3 and 4, and
     * moduleType. Integer.parseInt throws NumberFormatException if the stored user id is not
     * numeric. Both the response and any error are discarded, and the Disposable is passed to
     * addSubscription.
     */
    public void setAccessModule(int moduleType) {

        Disposable subscribe = ApiRequest.getInstance()
                .getModuleService()
                .moduleAccess(Integer.parseInt(FastData.getUserId()), FastData.getOrgId(), 3, 4, moduleType)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        //模块埋点数据采集
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        addSubscription(subscribe);
    }
}
