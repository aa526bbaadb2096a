/*
 * Hosts two OnLineExamFragment lists, unfinished (status 0) and finished (status 1), switched by
 * tabs, plus a subject menu in the toolbar. onCreate runs in this order: read the optional test
 * and subject ids from the intent, open the unfinished tab, load the user's subjects, then wire
 * the menu. Choosing a subject stores it for fragments created later and posts a PreviewEvent so
 * fragments already shown reload with it. A TestEvent switches to the finished tab.
 */
package com.jalrolix.telmedex.ui.onlinetest.child;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.TestEvent;
import com.jalrolix.telmedex.support.widget.PopupMenuItem;
import com.jalrolix.telmedex.support.widget.arrowpopup.ArrowPopup;
import com.jalrolix.telmedex.support.widget.arrowpopup.IActionItem;
import com.jalrolix.telmedex.support.widget.arrowpopup.OnItemClickListener;
import com.jalrolix.telmedex.ui.previewdetails.events.PreviewEvent;
import com.veldero.R;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.UserObj;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OnlineExamChildActivity extends BaseActivity implements IEventBus{
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @Bind(com.jalrolix.telmedex.teacher.R.id.tv_select_menu)
    TextView tvSelectMenu;
    @Bind(com.jalrolix.telmedex.teacher.R.id.tv_unfinished)
    TextView tvUnfinished;
    @Bind(com.jalrolix.telmedex.teacher.R.id.iv_unfinished_msg)
    ImageView ivUnfinishedMsg;
    @Bind(com.jalrolix.telmedex.teacher.R.id.ll_unfinished)
    LinearLayout llUnfinished;
    @Bind(com.jalrolix.telmedex.teacher.R.id.tv_finished)
    TextView tvFinished;
    @Bind(com.jalrolix.telmedex.teacher.R.id.iv_finished_msg)
    ImageView ivFinishedMsg;
    @Bind(com.jalrolix.telmedex.teacher.R.id.ll_finished)
    LinearLayout llFinished;
    @Bind(com.jalrolix.telmedex.teacher.R.id.fl_container)
    FrameLayout flContainer;

    /**
     * The fragment on screen; showFragment hides it when another tab is chosen.
     */
    private BaseFragment currentFragment;
    /**
     * Kept as a string, with -1 for all subjects, and passed to each fragment when that fragment
     * is first created.
     */
    private String subjectId="-1";
    private List<SubjectObj> subjectsList;
    private String testId;

    public static void start(Context context){
        context.startActivity(new Intent(context,OnlineExamChildActivity.class));
    }
    /**
     * Both ids are optional; setView ignores an empty subjectId, which keeps -1.
     */
    public static void start(Context context,String id,String subjectId){
        context.startActivity(new Intent(context,OnlineExamChildActivity.class).putExtra("testId",id).putExtra("subjectId",subjectId));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_online_test_child);
        // Views must be bound before the toolbar setup and the calls below use them.
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvSelectMenu.setVisibility(View.VISIBLE);
        title.setText(com.jalrolix.telmedex.teacher.R.string.tv_test_online);
        setView();
        getSubjectList();
        setupHeaderview();
    }
    private void setView() {
        if (getIntent()!=null){
            testId=getIntent().getStringExtra("testId");
            if (!TextUtils.isEmpty(getIntent().getStringExtra("subjectId")))
                subjectId=getIntent().getStringExtra("subjectId");
        }
        // Simulates a tap on the unfinished tab so the first list shows on open. It runs after the
        // intent is read, so the fragment is created with the incoming testId and subjectId.
        llUnfinished.performClick();
    }
    public void onClickChild(View view) {
        // Both tabs are deselected first so exactly one ends up selected; a row and its text map
        // to the same tab.
        tvUnfinished.setSelected(false);
        tvFinished.setSelected(false);
        switch (view.getId()) {
            case com.jalrolix.telmedex.teacher.R.id.ll_unfinished:
            case com.jalrolix.telmedex.teacher.R.id.tv_unfinished:
                tvUnfinished.setSelected(true);
                showFragment(0);
                break;
            case com.jalrolix.telmedex.teacher.R.id.ll_finished:
            case com.jalrolix.telmedex.teacher.R.id.tv_finished:
                tvFinished.setSelected(true);
                showFragment(1);
                break;
        }
    }
    /**
     * index serves as both the fragment tag and the completeStatus: 0 for unfinished, 1 for
     * finished.
     */
    private void showFragment(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(index + "");
        // Each tab's fragment is created once and found later by its tag, so switching back keeps
        // its loaded list.
        if (fragment == null) {
            fragment = OnLineExamFragment.newInstance(index,testId,subjectId);
        }
        if (currentFragment != null) {
            // Tapping the active tab again returns without committing the transaction already
            // begun.
            if (currentFragment.equals(fragment)) {
                return;
            }
            ft.hide(currentFragment);
        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(com.jalrolix.telmedex.teacher.R.id.fl_container, fragment, index + "");
        }
        // A state-loss commit lets the switch happen even after state has been saved.
        ft.commitAllowingStateLoss();
        currentFragment = fragment;
    }
    private void getSubjectList(){
        subjectsList = new ArrayList<>();
        String userObjJson= FastData.getUserObj();
        UserObj userObj= GsonUtils.gson.fromJson(userObjJson,UserObj.class);
        // Subjects come from the stored user object, which replaces the empty list created above.
        subjectsList=userObj.getSubjects();
        // With a subject from the intent, the menu label shows that subject's name; if the subject
        // is not found, the label is unchanged.
        if (!subjectId.equals("-1")){
            for (SubjectObj subjectObj:subjectsList){
                if (subjectId.equals(subjectObj.getSubjectId())){
                    tvSelectMenu.setText(subjectObj.getSubjectName());
                    break;
                }
            }
        }
    }
    private void setupHeaderview() {
        tvSelectMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrowPopup menuPopu=new ArrowPopup(activity,true,300);
                final ArrayList<IActionItem> menuList=new ArrayList<>();
                // The first entry, id -1, stands for all subjects and matches the fragment's
                // default filter.
                menuList.add(new PopupMenuItem(-1,"全部"));
                if (subjectsList.size()==0){
                    menuPopu.dismiss();
                    showToast("当前没有科目");
                }else{
                    for (int i=0;i<subjectsList.size();i++){
                        // Subject ids are stored as strings and parsed to ints for the menu items.
                        menuList.add(new PopupMenuItem(Integer.valueOf(subjectsList.get(i).getSubjectId()).intValue(),subjectsList.get(i).getSubjectName()));
                    }
                    menuPopu.showPopupWindow(v,menuList);
                    menuPopu.showAsDropDown(v);
                    menuPopu.setClickListener(new OnItemClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            // position indexes menuList, so position 0 is the all-subjects entry,
                            // and picking it sets subjectId to -1 and posts id -1.
                            PopupMenuItem tag= (PopupMenuItem) menuList.get(position);
                            // Stored so that a tab opened for the first time later starts with the
                            // same subject.
                            subjectId= tag.getId()+"";
                            tvSelectMenu.setText(tag.getItemTitle());
                            EventBus.getDefault().post(new PreviewEvent(tag.getId(), "" + tag.getItemTitle()));
                            menuPopu.dismiss();
                        }
                    });
                }

            }
        });
    }
    @Subscribe
    public void onEvent(TestEvent testEvent) {
        // Switches to the finished tab; the fragments also reload on the same event.
        llFinished.performClick();
    }

    /**
     * Left empty without calling super, so no instance state is written for this activity.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }
}
