/*
 * Shows a seven-tab picker of platform resources, where each tab holds one
 * PublishStep2ResouceFragment and the chosen resources sit in static lists. start stores all
 * launch arguments in static fields. onCreate binds the layout and calls setupView, whose
 * simulated tap on ll_1 opens tab 0. Each later tap goes through onClick to showContent, which
 * reuses or creates the fragment tagged with that tab's index. setSelectResouceObjs edits the
 * checkbox selection, and submit hands the chosen list to
 * MFlippedPublishStep2Activity.setResource2 and closes the screen.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.flippedclassroom.fragment.PublishStep2ResouceFragment;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PublishStep2ResouceObj;
import com.jalrolix.telmedex.ui.publishtest.event.ClearEvent;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.common.manager.IEventBus;
import com.library.common.utils.Utils;
import com.library.model.entity.DictObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PublishStep2ResouceActivity extends BaseActivity implements View.OnClickListener, IEventBus {
    @Bind(R.id.ll_1)
    LinearLayout ll_1;
    @Bind(R.id.ll_2)
    LinearLayout ll_2;
    @Bind(R.id.ll_3)
    LinearLayout ll_3;
    @Bind(R.id.ll_4)
    LinearLayout ll_4;
    @Bind(R.id.ll_5)
    LinearLayout ll_5;
    @Bind(R.id.ll_6)
    LinearLayout ll_6;
    @Bind(R.id.ll_7)
    LinearLayout ll_7;
    @Bind(R.id.view_1)
    View view_1;
    @Bind(R.id.view_2)
    View view_2;
    @Bind(R.id.view_3)
    View view_3;
    @Bind(R.id.view_4)
    View view_4;
    @Bind(R.id.view_5)
    View view_5;
    @Bind(R.id.view_6)
    View view_6;
    @Bind(R.id.view_7)
    View view_7;
    @Bind(R.id.ll_no_contact)
    LinearLayout ll_no_contact;
    @Bind(R.id.rl_cancel)
    TextView rl_cancel;
    @Bind(R.id.rl_submit)
    TextView rl_submit;
    @Bind(com.veldero.R.id.tv_action_title)
    TextView tv_action_title;
    /**
     * Index of the tab on screen, from 0 to 6. onClick leaves it unchanged for cancel and submit,
     * so showContent then targets the tab that is already shown.
     */
    private int index = 0;
    /**
     * These launch arguments are set by start and read by getFragment. Because they are static,
     * every instance shares them, and they keep their values until start runs again.
     */
    public static PhaseObj mPhaseObj;
    public static DictObj gradeObj;
    public static SubjectObj mSubjectObj;
    public static String bookId;
    public static String nodeId;
    public static String nodeLeafId;
    public static String testType;
    public static String nodeTitle;
    public static DictObj phaseObj;
    public static DictObj subjectObj;
    private static String selectType;
    private static String knowledgeId, knowledgeName;
    private static String publishType;
    private static String activityName="";
    /**
     * Chosen resources: submit sends selectResouceObjs in radio mode and selectResouceObjsCheckBox
     * in any other mode.
     */
    private static List<PublishStep2ResouceObj> selectResouceObjs = new ArrayList<>();
    private static List<PublishStep2ResouceObj> selectResouceObjsCheckBox = new ArrayList<>();
    public static List<PublishStep2ResouceObj> noCheckBox = new ArrayList<>();
    /**
     * start fills this with seven entries that all point to the one noCheckBox list, so a change
     * made through any entry shows through all of them.
     */
    public static List<List<PublishStep2ResouceObj>> selectResouceList ;
    /**
     * @param name 启动来源 (activityName)
     */
    public static void start(Context context,  String name, PhaseObj mPhase_Obj, DictObj gradeObj_, SubjectObj mSubject_Obj, String book_Id,String node_Id,String nodeLeaf_Id,String type,String node_Title,DictObj phase_Obj,DictObj subject_Obj,String selectType_,String knowledgeId_,String knowledgeName_,String publishType_,List<PublishStep2ResouceObj> selectResouceObjsCheckBox_) {
        // Starts the screen, then copies each argument into its matching static field.
        Intent intent = new Intent(context, PublishStep2ResouceActivity.class);
        context.startActivity(intent);
        activityName = name;
        PublishStep2ResouceActivity.mPhaseObj = mPhase_Obj;
        PublishStep2ResouceActivity.gradeObj = gradeObj_;
        PublishStep2ResouceActivity.mSubjectObj = mSubject_Obj;
        PublishStep2ResouceActivity.bookId = book_Id;
        PublishStep2ResouceActivity.nodeId = node_Id;
        PublishStep2ResouceActivity.nodeLeafId = nodeLeaf_Id;
        PublishStep2ResouceActivity.testType = type;
        PublishStep2ResouceActivity.nodeTitle = node_Title;
        PublishStep2ResouceActivity.phaseObj = phase_Obj;
        PublishStep2ResouceActivity.subjectObj = subject_Obj;
        PublishStep2ResouceActivity.selectType = selectType_;
        PublishStep2ResouceActivity.knowledgeId = knowledgeId_;
        PublishStep2ResouceActivity.knowledgeName = knowledgeName_;
        PublishStep2ResouceActivity.publishType = publishType_;
        // The caller's list itself is stored, not a copy, so add and remove in
        // setSelectResouceObjs also change the caller's list. A null list is replaced with a fresh
        // empty one, so the later size and add calls still work.
        PublishStep2ResouceActivity.selectResouceObjsCheckBox = selectResouceObjsCheckBox_;
        if (selectResouceObjsCheckBox == null) {
            selectResouceObjsCheckBox = new ArrayList<>();
        }
        // Each start call builds a new outer list, so entries from an earlier launch do not carry
        // over.
        selectResouceList = new ArrayList<>();
        for (int i=0;i<7;i++){
            selectResouceList.add(noCheckBox);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Utils.isPad2 picks one of two layouts. Both must contain every id bound below, because
        // each binding is required.
        if (Utils.isPad2(mContext)) {
            setContentView(R.layout.activity_publish_step2_resouce);
        }else {
            setContentView(R.layout.activity_publish_step2_resouce_phone);
        }
        // Binding has to follow setContentView, because the finder searches the layout that was
        // just set.
        ButterKnife.bind(this);
        initHead();
        tv_action_title.setText("上传平台资源");
        setupView();
    }

    private void setupView() {
        ll_1.setOnClickListener(this);
        ll_2.setOnClickListener(this);
        ll_3.setOnClickListener(this);
        ll_4.setOnClickListener(this);
        ll_5.setOnClickListener(this);
        ll_6.setOnClickListener(this);
        ll_7.setOnClickListener(this);
        rl_cancel.setOnClickListener(this);
        rl_submit.setOnClickListener(this);
        // performClick runs onClick with ll_1, so the screen opens on tab 0 with its fragment
        // added.
        ll_1.performClick();
    }

    @Override
    public void onClick(View view) {
        // Every tab is deselected and every view_n hidden first, so a tab tap leaves exactly one
        // tab marked, while cancel and submit leave none marked.
        ll_1.setSelected(false);
        ll_2.setSelected(false);
        ll_3.setSelected(false);
        ll_4.setSelected(false);
        ll_5.setSelected(false);
        ll_6.setSelected(false);
        ll_7.setSelected(false);

        view_1.setVisibility(View.INVISIBLE);
        view_2.setVisibility(View.INVISIBLE);
        view_3.setVisibility(View.INVISIBLE);
        view_4.setVisibility(View.INVISIBLE);
        view_5.setVisibility(View.INVISIBLE);
        view_6.setVisibility(View.INVISIBLE);
        view_7.setVisibility(View.INVISIBLE);

        // Example: tapping ll_3 sets index 2, selects ll_3 and shows view_3, and then
        // showContent(2) shows the fragment tagged "2".
        switch (view.getId()) {
            case R.id.ll_1:
                index = 0;
                view.setSelected(true);
                view_1.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_2:
                index = 1;
                view.setSelected(true);
                view_2.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_3:
                index = 2;
                view.setSelected(true);
                view_3.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_4:
                index = 3;
                view.setSelected(true);
                view_4.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_5:
                index = 4;
                view.setSelected(true);
                view_5.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_6:
                index = 5;
                view.setSelected(true);
                view_6.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_7:
                index = 6;
                view.setSelected(true);
                view_7.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_cancel:
                finish();
                break;
            case R.id.rl_submit:
                Log.e("@@##","+++++++++selectResouceObjs.si"+selectResouceObjs.size());
                Log.e("@@##","+++++++++selectResouceObjsCheckBox.size"+selectResouceObjsCheckBox.size());
                // finish is called first, but the rest of this case still runs. It passes the list
                // on and, when the screen was opened from SelectResourceActivity, finishes that
                // screen's instance too.
                finish();
                // Any selectType other than "radio", null included, takes the checkbox list.
                if ("radio".equals(selectType)){
                    Log.e("@@##","+++++++++radio");
                    MFlippedPublishStep2Activity.setResource2(selectResouceObjs,selectType);
                }else {
                    Log.e("@@##","+++++++++checkbox");
                    MFlippedPublishStep2Activity.setResource2(selectResouceObjsCheckBox,selectType);
                }
                if ("SelectResourceActivity".equals(activityName)){
                    SelectResourceActivity.instance.finish();
                }
                break;
        }
        // This also runs for cancel and submit. index is unchanged then, so showContent finds the
        // current fragment and commits nothing.
        showContent(index);
    }
    BaseFragment currentFragment;

    /**
     * Fragments are tagged with their index as a string, "0" to "6", so the manager finds one that
     * was already added instead of creating a second. Only the current fragment is visible; the
     * others are hidden and keep their state.
     */
    private void showContent(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(index + "");
        if (fragment == null) {
            fragment = getFragment(index);
        }

        // A transaction is built only when the wanted fragment differs from the current one. The
        // old one is hidden, and the new one is shown if it was added before or added to
        // fl_container_resource under its tag otherwise.
        if (currentFragment == null || !currentFragment.equals(fragment)) {
            if (currentFragment != null) {
                if (currentFragment.equals(fragment)) {
                    return;
                }
                ft.hide(currentFragment);
            }
            if (fragment.isAdded()) {
                ft.show(fragment);
            } else {
                ft.add(R.id.fl_container_resource, fragment, index + "");
            }
            // commitAllowingStateLoss lets the commit go through even after the activity's state
            // has been saved, but then this change is lost if the activity is restored.
            ft.commitAllowingStateLoss();
            currentFragment = fragment;
        }
    }

    /**
     * Builds the fragment for the given tab from the static launch values, so it reflects whatever
     * the last start call stored.
     */
    private PublishStep2ResouceFragment getFragment(int index) {
        return PublishStep2ResouceFragment.newInstance(index,mPhaseObj, gradeObj, mSubjectObj, bookId,nodeId,nodeLeafId,testType,nodeTitle,phaseObj,subjectObj,selectType,knowledgeId,knowledgeName,publishType,activityName);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * When a ClearEvent arrives through the event bus, the screen closes.
     */
    @Subscribe
    public void clearEvent(ClearEvent e) {
        finish();
    }

    /**
     * @param type add 添加
     *             remove 删除
     *             clear 清空
     */
    public static void setSelectResouceObjs(PublishStep2ResouceObj objs, String type) {
        // add appends with no duplicate check. remove deletes entries whose getResourceIdX equals
        // the given one's under ==. clear empties the current list and then swaps in a new one, so
        // the caller's list stored by start is emptied and no longer shared. Any other type
        // changes nothing.
        Log.e("@@##","+++++++objs");
        if ("add".equals(type)) {
            selectResouceObjsCheckBox.add(objs);
        } else if ("remove".equals(type)) {
            for (int i = 0; i < selectResouceObjsCheckBox.size(); i++) {
                if (objs.getResourceIdX()==(selectResouceObjsCheckBox.get(i).getResourceIdX())) {
                    selectResouceObjsCheckBox.remove(i);
                }
            }
        }else if("clear".equals(type)){
            selectResouceObjsCheckBox.clear();
            selectResouceObjsCheckBox = new ArrayList<>();
        }
    }
}
