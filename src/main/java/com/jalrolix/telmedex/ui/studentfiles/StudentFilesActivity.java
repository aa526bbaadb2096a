/*
 * Hosts a student files screen with three tabs: grades, comments and works. Each tab is a fragment
 * kept in fl_container and switched by showFragment. Clicking a tab row changes its selected
 * state, the fragment, menuType, the toolbar title and which header controls are visible. The
 * subject popup posts MenuPopuChangeEvent with the chosen subject and class.
 * StudentFilesGradeClassEvent swaps the class and its subject list. onCreate reads menuType from
 * the intent before setClickEvent, which uses it to pick the first tab by simulating a click.
 */
package com.jalrolix.telmedex.ui.studentfiles;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.AddStudentCommonEvent;
import com.jalrolix.telmedex.support.events.CancelOrAddCommonEvent;
import com.jalrolix.telmedex.support.events.ClassManageEditPicEvent;
import com.jalrolix.telmedex.support.events.ClassManageEditRetEvent;
import com.jalrolix.telmedex.support.events.MenuPopuChangeEvent;
import com.jalrolix.telmedex.support.events.StudentFilesGradeClassEvent;
import com.jalrolix.telmedex.support.widget.PopupMenuItem;
import com.jalrolix.telmedex.support.widget.arrowpopup.ArrowPopup;
import com.jalrolix.telmedex.support.widget.arrowpopup.IActionItem;
import com.jalrolix.telmedex.support.widget.arrowpopup.OnItemClickListener;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.ipadpackage.classmanagepad.PadClassinfoSubFragment;
import com.jalrolix.telmedex.ui.shcoolculture.MyWritingsFragment;
import com.jalrolix.telmedex.ui.shcoolculture.dialog.SelectClassDialog;
import com.jalrolix.telmedex.ui.studentcomment.CommitListener;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.model.base.ImgObj;
import com.library.model.entity.ClassObj;
import com.library.model.entity.SubjectObj;
import com.library.okhttp.ApiRequest;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 学生档案
 *
 */
public class StudentFilesActivity extends BaseActivity implements View.OnClickListener, IEventBus, CommitListener {
    @Bind(R.id.rl_xscj)
    RelativeLayout rl_xscj;
    @Bind(R.id.rl_xspy)
    RelativeLayout rl_xspy;
    @Bind(R.id.rl_bjxx)
    RelativeLayout rl_bjxx;
    @Bind(R.id.tv_select_menu)
    TextView tvSelectMenu;//学科
    @Bind(R.id.tv_add)
    TextView tvAddComment;//评语
    @Bind(R.id.ll_shaixuan)
    LinearLayout ll_shaixuan;

    /**
     * The fragment now on screen. showFragment hides it before showing another, and returns early
     * when asked for the same one again.
     */
    private BaseFragment currentFragment;

    /**
     * Subjects of the chosen class. It starts from the first class in onCreate and is replaced
     * when StudentFilesGradeClassEvent arrives.
     */
    private List<SubjectObj> subjectsList;

    /**
     * A new SelectClassDialog is created on every visit to the works tab; ll_shaixuan shows it
     * only while menuType is 2.
     */
    private DialogFragment dialogFragment;

    /**
     * 判断类型
     * 0学生成绩 1学生评语 2学生作品  默认成绩
     */
    private int menuType = 0;
    /**
     * 当前点击的班级id+学科id
     */
    private String subjectId = "-1";
    /**
     * Set in onCreate to the first class's id as a string, and later to the event's class id. It
     * goes out with subjectId in MenuPopuChangeEvent.
     */
    private String classId = "";
    /**
     * Index into classes taken from the last StudentFilesGradeClassEvent.
     */
    private int classPosition = 0;

    /**
     * Starts without the extra, so menuType falls back to 0 and the grades tab opens.
     */
    public static void start(Context pContext) {
        Intent intent = new Intent(pContext, StudentFilesActivity.class);
        pContext.startActivity(intent);
    }

    /**
     * The type goes into the "menuType" extra. 0, 1 and 2 pick a tab, and setClickEvent treats any
     * other value as 0.
     */
    public static void start(Context pContext, int type) {
        Intent intent = new Intent(pContext, StudentFilesActivity.class);
        intent.putExtra("menuType", type);
        pContext.startActivity(intent);

    }

    @Bind(com.veldero.R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_files);
        // Binding must follow setContentView so the layout's views exist, and must come before
        // setupToolbar or any field use.
        ButterKnife.bind(this);

        setupToolbar(mToolbar);

        getSupportActionBar().setTitle("学生档案");

        // Read before setClickEvent, which needs it to choose the first tab.
        menuType = getIntent().getIntExtra("menuType", 0);

        // The simulated click runs onClick, which shows the first fragment and replaces the title
        // set just above.
        setClickEvent();
        // Assumes the cached class list has at least one entry. Index 0 is the default class, and
        // its phase subjects fill the subject menu.
        classId = FastData.getClassObj().get(0).getClassId() + "";
        classes = FastData.getClassObj();
        subjectsList = classes.get(0).getPhaseSubjects();
        setSelectMenu();
    }


    /**
     * Listeners are registered before performClick so the click reaches onClick; for example,
     * menuType 1 clicks rl_xspy and opens the comment fragment.
     */
    private void setClickEvent() {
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
     * Maps menuType to the toolbar title. Any value other than 0–2 keeps the generic title.
     */
    private String setTitle() {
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
    public void onClick(View v) {
        switch (v.getId()) {
            // The filter row only acts on the works tab. The checks skip show while the dialog is
            // already added, visible or being removed, since showing an added fragment again is
            // rejected by FragmentManager.
            case R.id.ll_shaixuan:
                if (menuType == 2) {
                    if (dialogFragment != null) {
                        if (!dialogFragment.isAdded() && !dialogFragment.isVisible() && !dialogFragment.isRemoving()) {
                            dialogFragment.show(getSupportFragmentManager(), "selectDialog");
                        }
                    }
                }
                break;
            case R.id.rl_bjxx://学生作品
                rl_xscj.setSelected(false);
                rl_xspy.setSelected(false);
                rl_bjxx.setSelected(true);
                showFragment(2);
                // menuType is set before setTitle because setTitle reads it.
                menuType = 2;
                getSupportActionBar().setTitle(setTitle());
                ll_shaixuan.setVisibility(View.VISIBLE);
                // The filter row's listener is only set here, so it does nothing until the works
                // tab has been visited.
                ll_shaixuan.setOnClickListener(this);
                dialogFragment = SelectClassDialog.newInstance();
                tvSelectMenu.setVisibility(View.GONE);
                tvAddComment.setVisibility(View.GONE);
                break;
            case R.id.rl_xscj://学生成绩
                rl_xscj.setSelected(true);
                rl_xspy.setSelected(false);
                rl_bjxx.setSelected(false);
                showFragment(0);
                menuType = 0;
                getSupportActionBar().setTitle(setTitle());

                ll_shaixuan.setVisibility(View.GONE);
                classes = FastData.getClassObj();
                // With no cached classes the branch stops here, leaving tvSelectMenu and
                // tvAddComment visible or hidden as they were.
                if (classes == null || classes.size() == 0) {
                    break;
                }
                tvSelectMenu.setVisibility(View.VISIBLE);
                tvAddComment.setVisibility(View.GONE);
                break;
            case R.id.rl_xspy://学生评语
                rl_xscj.setSelected(false);
                rl_xspy.setSelected(true);
                rl_bjxx.setSelected(false);
                showFragment(1);
                menuType = 1;

                getSupportActionBar().setTitle(setTitle());

                ll_shaixuan.setVisibility(View.GONE);

                tvSelectMenu.setVisibility(View.GONE);
                tvAddComment.setVisibility(View.VISIBLE);

                // Installed again on each visit, replacing the last one. A tap posts
                // AddStudentCommonEvent to the bus's subscribers.
                tvAddComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new AddStudentCommonEvent());
                    }
                });
                break;
        }
    }


    private void setSelectMenu() {
        // The label shows the first subject only when there is one. The tap listener is set in
        // every case and replaces any earlier one, so repeated calls stay consistent.
        if (subjectsList != null && subjectsList.size() != 0) {
            tvSelectMenu.setText(subjectsList.get(0).getSubjectName());
        }
        tvSelectMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A new popup is built on each tap, so the menu always shows the current
                // subjectsList.
                final ArrowPopup menuPopu = new ArrowPopup(activity, true, 300);
                final ArrayList<IActionItem> menuList = new ArrayList<IActionItem>();
                if (subjectsList == null || subjectsList.size() == 0) {
                    menuPopu.dismiss();
                    showToast("当前没有科目");
                    return;
                }
                for (int i = 0; i < subjectsList.size(); i++) {
                    // Subject ids must be numeric strings, because Integer.valueOf throws
                    // NumberFormatException otherwise.
                    menuList.add(new PopupMenuItem(Integer.valueOf(subjectsList.get(i).getSubjectId()), subjectsList.get(i).getSubjectName()));
                }
                menuPopu.showPopupWindow(v, menuList);
                menuPopu.showAsDropDown(v);
                menuPopu.setClickListener(new OnItemClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        // Positions match subjectsList, since menuList was built in the same
                        // order.
                        PopupMenuItem tag = (PopupMenuItem) menuList.get(position);

                        subjectId = tag.getId() + "";
                        tvSelectMenu.setText(tag.getItemTitle());
                        menuPopu.dismiss();
                        EventBus.getDefault().post(new MenuPopuChangeEvent(subjectId, classId));
                    }
                });
            }
        });
    }


    /**
     * 显示fragment
     *
     * @param index
     */
    private void showFragment(int index) {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Fragments are tagged by index ("0", "1", "2"), so one already added is reused instead of
        // created again.
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(index + "");
        if (fragment == null) {
            fragment = getFragment(index);
        }
        if (currentFragment != null) {
            // Re-clicking the active tab returns here without committing the transaction.
            if (currentFragment.equals(fragment)) {
                return;
            }
            ft.hide(currentFragment);
        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fl_container, fragment, index + "");
        }
        // commitAllowingStateLoss lets the switch commit even after the state has been saved, at
        // the cost of losing it on restore.
        ft.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    /**
     * 获得fragment对象
     *
     * @param index
     * @return
     */
    private BaseFragment getFragment(int index) {
        // Indexes 0 and 1 build new fragments, and 2 comes from MyWritingsFragment.getInstance.
        // onClick only passes 0–2.
        return index == 0 ? new StudentGradeFragment() : (index == 1 ? new StudentCommentFragment() : (index == 2 ? MyWritingsFragment.getInstance() : null));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful photo pick with data is forwarded; its ImgObj list is posted as
        // ClassManageEditPicEvent.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == PadClassinfoSubFragment.REQUEST_CODE_SELECT_PHOTO) {

                List<ImgObj> selectPhotos = data.getParcelableArrayListExtra("select_photos");
                EventBus.getDefault().post(new ClassManageEditPicEvent(selectPhotos));
            }
        }
    }

    /**
     * The classId argument is ignored, and the button label is reset to "添加".
     */
    @Override
    public void commitConfig(String classId) {
        tvAddComment.setText("添加");
    }

    @Subscribe
    public void onEvent(ClassManageEditRetEvent event) {
        if (event != null && event.isSuccess()) {
            shaixuan.setImageResource(R.mipmap.icon_class_edit);
            isEdit = false;
        }
    }

    @Subscribe
    public void onEvent(StudentFilesGradeClassEvent event) {
        if (event != null) {
            classId = event.getClassId();
            classPosition = event.getPosition();
            subjectsList = classes.get(event.getPosition()).getPhaseSubjects();
            if ("1".equals(event.getAdministrativeClass())) {//行政班
                tvSelectMenu.setVisibility(View.GONE);
            } else {
                tvSelectMenu.setVisibility(View.VISIBLE);
            }
            setSelectMenu();
        }
    }

    @Subscribe
    public void onEvent(CancelOrAddCommonEvent event) {
        if (event != null) {
            // The label comes from the event's getPosition value.
            tvAddComment.setText(event.getPosition());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound views through the generated unbind, and removes this activity from the
        // default EventBus.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    private boolean isEdit;

    private List<ClassObj> classes;

    /**
     * Reports access to the given module for the current user and org, with the fixed arguments 3
     * and 4. The user id must parse as an int. Both the reply and any error are dropped, and the
     * disposable is passed to addSubscription.
     */
    public void setAccessModule(int module) {
        Disposable disposable = ApiRequest.getInstance().getModuleService().moduleAccess(Integer.parseInt(FastData.getUserId()), FastData.getOrgId(), 3, 4, module)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        addSubscription(disposable);
    }
}
