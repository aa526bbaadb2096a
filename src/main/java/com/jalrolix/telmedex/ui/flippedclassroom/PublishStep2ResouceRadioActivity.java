/*
 * Screen for picking platform resources in the second step of publishing a lesson, shown as three
 * tabs, each backed by a PublishStep2ResouceRadioFragment. start() stores all caller parameters in
 * static fields before the screen opens. getFragment() later reads them to build each tab's
 * fragment. Tab clicks go through onClick() to showContent(), which keeps one fragment per tab and
 * hides or shows them instead of recreating them. Selected resources arrive through the static
 * setSelectResouceObjs(). On submit they are handed to MFlippedPublishStep2Activity.setResource2,
 * and the calling selection screen is closed.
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
import com.jalrolix.telmedex.ui.flippedclassroom.fragment.PublishStep2ResouceRadioFragment;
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

/**
 *  备课发布-》第二步：选择多媒体资源，原创资源
 */
public class PublishStep2ResouceRadioActivity extends BaseActivity implements View.OnClickListener,IEventBus {
    /**
     * These statics are shared by every instance and are overwritten on each start() call; the
     * fragments receive their values through getFragment().
     */
    public static PhaseObj mPhaseObj;//当前用户的所属学段
    public static DictObj gradeObj;//年级
    public static SubjectObj mSubjectObj;//学科（上册，下册）
    public static String bookId;//教材id
    public static String nodeId;//提交到章目录节点id
    public static String nodeLeafId;//提交到最后一级关联的leafid
    public static String testType;//试卷类型
    public static String nodeTitle;//章节名称
    public static DictObj phaseObj;
    public static DictObj subjectObj;
    /**
     * Compared against "radio" on submit; any other value, including null, sends the checkbox list
     * instead.
     */
    private static String selectType;//多选+radio 表示单选  +checkbox 表示多选
    private static String knowledgeId;
    private static String knowledgeName;
    private static String publishType;//发布的类型
    private static List<PublishStep2ResouceObj> selectResouceObjs=new ArrayList<>();//多选，选中的资源, 用于取回我选择的资源而预先存储的数据
    private static List<PublishStep2ResouceObj> selectResouceObjsCheckBox=new ArrayList<>();

    /**
     * Copies every argument into the statics that getFragment() and onClick() read later.
     */
    public static void start(Context mContext, String activityName_,PhaseObj mPhase_Obj,DictObj gradeObj_,SubjectObj mSubject_Obj,String book_Id, String node_Id, String nodeLeaf_Id, String type,String node_Title,DictObj phase_Obj,DictObj subject_Obj,String selectType_,String knowledgeId_,String knowledgeName_,String publishType_,List<PublishStep2ResouceObj> selectResouceObjs_) {
        Intent starter = new Intent(mContext, PublishStep2ResouceRadioActivity.class);
        mContext.startActivity(starter);
        activityName=activityName_;
        mPhaseObj=mPhase_Obj;
        gradeObj=gradeObj_;
        mSubjectObj=mSubject_Obj;
        bookId=book_Id;
        nodeId=node_Id;
        nodeLeafId=nodeLeaf_Id;
        testType=type;
        nodeTitle=node_Title;
        phaseObj=phase_Obj;
        subjectObj=subject_Obj;
        selectType=selectType_;
        knowledgeId=knowledgeId_;
        knowledgeName=knowledgeName_;
        publishType=publishType_;
        selectResouceObjs=selectResouceObjs_;
        //多选。选择资源可以多次，所以资源是累加的。关于选中的资源，有可能是取消。
        if(selectResouceObjs==null){
            selectResouceObjs=new ArrayList<>();
        }
    }

    //调用我的activity
    private static String activityName="";
    /**
     * The title view id comes from com.veldero.R, while the other ids come from the app's own R.
     */
    @Bind(com.veldero.R.id.tv_action_title)
    TextView tv_action_title;//标题
    @Bind(R.id.ll_1)
    LinearLayout ll_1;
    @Bind(R.id.ll_2)
    LinearLayout ll_2;
    @Bind(R.id.ll_3)
    LinearLayout ll_3;
    @Bind(R.id.view_1)
    View view_1;
    @Bind(R.id.view_2)
    View view_2;
    @Bind(R.id.view_3)
    View view_3;
    @Bind(R.id.ll_no_contact)
    LinearLayout ll_no_contact;//无法提交的提示

    @Bind(R.id.rl_cancel)
    TextView rl_cancel;
    @Bind(R.id.rl_submit)
    TextView rl_submit;
    /**
     * Tab position 0 to 2; it also serves as the fragment tag, so tab 1's fragment is stored under
     * "1".
     */
    private int index = 0;//当前选中的标签页，默认0

    BaseFragment currentFragment;//当前的fragment

    /**
     * Both layouts must contain every id bound below, because the binder requires each one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //重要：适配平板和手机
        if (Utils.isPad2(mContext))
            setContentView(R.layout.activity_publish_step2_resouce_radio);
        else
            setContentView(R.layout.activity_publish_step2_resouce_radio_phone);
        // Binding must precede initHead() and the setText call, since the annotated fields are
        // null until then.
        ButterKnife.bind(this);
        initHead();
        tv_action_title.setText("上传平台资源");
        setupView();
    }


    private void setupView(){
        //设置监听
        ll_1.setOnClickListener(this);
        ll_2.setOnClickListener(this);
        ll_3.setOnClickListener(this);
        rl_cancel.setOnClickListener(this);
        rl_submit.setOnClickListener(this);

        // Runs onClick() for the first tab, so creating the screen already selects tab 0 and adds
        // its fragment.
        ll_1.performClick();// 默认是第一项


    }
    /**
     * Clears the selected state and underline of all three tabs first, so exactly one tab is
     * marked after a tab click. For cancel and submit, index keeps its old value, and
     * showContent() finds the current fragment and changes nothing.
     */
    @Override
    public void onClick(View v) {
        ll_1.setSelected(false);
        ll_2.setSelected(false);
        ll_3.setSelected(false);
        view_1.setVisibility(View.INVISIBLE);
        view_2.setVisibility(View.INVISIBLE);
        view_3.setVisibility(View.INVISIBLE);
        switch (v.getId()) {
            case R.id.ll_1:
                index = 0;
                v.setSelected(true);
                view_1.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_2:
                index = 1;
                v.setSelected(true);
                view_2.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_3:
                index = 2;
                v.setSelected(true);
                view_3.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_cancel:
                this.finish();
                break;
            // The radio list is the one filled by setSelectResouceObjs(); the choice between lists
            // depends only on selectType.
            case R.id.rl_submit:
                Log.e("@@##","+++++++++selectResouceObjs.si"+selectResouceObjs.size());
                Log.e("@@##","+++++++++selectResouceObjsCheckBox.size"+selectResouceObjsCheckBox.size());
                this.finish();
                if("radio".equals(selectType)){
                    Log.e("@@##","+++++++++radio");
                    MFlippedPublishStep2Activity.setResource2(selectResouceObjs,selectType);
                }else{
                    Log.e("@@##","+++++++++checkbox");
                    MFlippedPublishStep2Activity.setResource2(selectResouceObjsCheckBox,selectType);
                }

                //关闭调用我的页面
                if("SelectResourceActivity".equals(activityName)){
                    SelectResourceActivity.instance.finish();
                }else if("SelectResourceRadioActivity".equals(activityName)){
                    SelectResourceRadioActivity.instance.finish();
                }
                break;
            default:
                break;
        }
        showContent(index);
    }

    /**
     * Reuses a fragment already registered under the tab's tag and creates one only if none
     * exists. For example, going from tab 0 to tab 1 hides fragment "0" and adds a new fragment
     * "1" to fl_container_resource. Returning to tab 0 then finds "0" and just shows it again,
     * keeping its state.
     */
    private void showContent(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag("" + index);
        if (fragment == null)
            fragment = getFragment(index);
        if (currentFragment == null || !currentFragment.equals(fragment)) {
            if (currentFragment != null) {
                if (currentFragment.equals(fragment))
                    return;
                ft.hide(currentFragment);
            }
            if (!fragment.isAdded())
                ft.add(R.id.fl_container_resource, fragment, "" + index);
            else
                ft.show(fragment);
            // Commits with state loss allowed, so a tab switch after state saving does not throw.
            ft.commitAllowingStateLoss();
            currentFragment = fragment;
        }
    }

    private PublishStep2ResouceRadioFragment getFragment(int index) {
        return PublishStep2ResouceRadioFragment.newInstance(index, mPhaseObj, gradeObj, mSubjectObj, bookId, nodeId, nodeLeafId,testType,nodeTitle,phaseObj,subjectObj,selectType,knowledgeId,knowledgeName,publishType);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Any ClearEvent delivered to this subscriber closes the screen.
     */
    @Subscribe
    public void clearEvent(ClearEvent e){
        finish();
    }

    /**
     * 设置选中的资源：add 添加，remove 不处理，clear 清除
     * @param objs 资源列表
     * @param type 操作类型
     */
    public static void setSelectResouceObjs(List<PublishStep2ResouceObj> objs, String type) {
        // objs must be non-null, since its size is read before the type is checked.
        Log.e("@@##","+++++++objs"+objs.size());
        // "add" replaces rather than accumulates: adding 3 items and then 2 leaves 2 in the list,
        // copied into a fresh list.
        if ("add".equals(type)) {
            selectResouceObjs=new ArrayList<>();
            selectResouceObjs.addAll(objs);
        } else if ("remove".equals(type)) {
            // 移除时不做处理
        } else if ("clear".equals(type)) {
            // clear() empties the current list object in place, which may be the list the caller
            // passed to start(), before a new empty list replaces it.
            selectResouceObjs.clear();
            selectResouceObjs=new ArrayList<>();
        }
    }


}
