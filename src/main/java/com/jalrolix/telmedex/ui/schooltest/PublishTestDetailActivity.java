/*
 * Shows a preview of the selected test questions grouped into sections and lets the teacher
 * reorder, delete and score them before submitting. start() stores the launch parameters in static
 * fields, then onCreate reads the selected sections from SchoolTestActivity and builds one
 * inflated section view per entry in container, each hosting a RecyclerView of its questions.
 * resultList and the container children are kept at matching positions, with each section's index
 * stored in view tags that updateView re-stamps after every move or removal. updateSubmitCount
 * recomputes the count, average difficulty and total score in the summary line, and onClickSubmit
 * validates the selection before finishing or moving on to SubmitTestActivity.
 */
package com.jalrolix.telmedex.ui.schooltest;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.api.model.entity.TopicExtObj;
import com.jalrolix.telmedex.api.model.entity.TopicObj;
import com.jalrolix.telmedex.support.utils.CommUtil;
import com.jalrolix.telmedex.ui.flippedclassroom.SelectTestQuestionActivity;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PublishBean;
import com.jalrolix.telmedex.ui.publishtest.event.ClearEvent;
import com.jalrolix.telmedex.ui.schooltest.adapter.PublishTestDetailAdapter;
import com.jalrolix.telmedex.ui.schooltest.dialog.SubmitTestDialog;
import com.veldero.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.library.base.BaseActivity;
import com.library.common.manager.IEventBus;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;
import com.library.widget.TFDialog;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 已选习题
 */

public class PublishTestDetailActivity extends BaseActivity implements IEventBus, PublishTestDetailAdapter.OnDataChangeListener {
    /**
     * These launch parameters are static so start() can set them without using Intent extras. They
     * hold whatever the most recent start() call passed, and onClickSubmit forwards them.
     */
    private static String leafId;
    private static  String type;
    private static  String chapterKnowledgeType;
    private static  String attributeId;
    private static  String unitCodeId;
    private static  String knowledgePonitId;
    private static PhaseObj mPhaseObj;
    private static SubjectObj mSubjectObj;
    public static PublishBean publishBean;
    private SubmitTestDialog dialog;
    List<TopicExtObj> resultList;
    private List<TopicExtObj> selectTopicList = SchoolTestActivity.getSelectTopicList();

    /**
     * onClickSubmit compares this with "PublishStep2Fragment" to choose between closing back to
     * the question picker and opening SubmitTestActivity.
     */
    public static String activityName = "";
    /**
     * Every argument is copied into a static field before the Intent is started, so onCreate and
     * onClickSubmit read them from there; the Intent itself carries no extras.
     */
    public static void start(Context context, String leafId_,String type_,PhaseObj mPhaseObj_,SubjectObj mSubjectObj_,String chapterKnowledgeType_,String attributeId_,String unitCodeId_,String knowledgePonitId_,String name,PublishBean publishBean_){
    Intent intent = new Intent(context, PublishTestDetailActivity.class);
        PublishTestDetailActivity.activityName = name;
        PublishTestDetailActivity.mPhaseObj = mPhaseObj_;
        PublishTestDetailActivity.mSubjectObj = mSubjectObj_;
        PublishTestDetailActivity.leafId = leafId_;
        PublishTestDetailActivity.type = type_;
        PublishTestDetailActivity.chapterKnowledgeType = chapterKnowledgeType_;
        PublishTestDetailActivity.attributeId = attributeId_;
        PublishTestDetailActivity.unitCodeId = unitCodeId_;
        PublishTestDetailActivity.knowledgePonitId = knowledgePonitId_;
        PublishTestDetailActivity.publishBean = publishBean_;
    context.startActivity(intent);
    }

    @Bind(R.id.tv_action_title)
    TextView tv_action_title;
    @Bind(com.jalrolix.telmedex.teacher.R.id.tv_select_count)
    TextView tvSelectCount;
    @Bind(R.id.container)
    LinearLayout container;
    LayoutInflater mInflater;
    /**
     * updateSubmitCount sets this to the average difficulty formatted to two decimals, and
     * onClickSubmit passes it to SubmitTestActivity, so it reflects the last recount before
     * submit.
     */
    private String difficultyString;
    private String testType;//发布模式 1-适应性测试；2-单卷测验

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_school_test_detail);
        ButterKnife.bind(this);
        initHead();
        tv_action_title.setText("预览");
        // testType must be read before generateData, because initItem hides the score boxes when
        // it is "1" and updateSubmitCount picks its summary format from it.
        testType = SchoolTestActivity.getTestType();
        mInflater = LayoutInflater.from(this);
        generateData();
        // Fills the summary line once the sections exist; later score edits, deletions and adapter
        // changes call it again.
        updateSubmitCount();
    }

    private void generateData(){
        // Reordering and removal below act directly on the list object returned here.
        resultList = SchoolTestActivity.getSelectTopicList();
        Log.e("@@##","+++++++resultList"+resultList.size());
        initItem();

    }
    /**
     * Inflates one section view per resultList entry and appends it to container in the same
     * order. Container child i and resultList.get(i) then describe the same section, and every
     * move or delete changes both together.
     */
    private void initItem(){
        for (int i=0;i<resultList.size();i++){
            TopicExtObj topicExtObj = resultList.get(i);
            View childView = mInflater.inflate(com.jalrolix.telmedex.teacher.R.layout.item_preview, null);
            // The first section hides its v_bg view, and updateView repeats this for whichever
            // section ends up first.
            if (i == 0){
                childView.findViewById(com.jalrolix.telmedex.teacher.R.id.v_bg).setVisibility(View.GONE);
            }
            TextView tvHeader=childView.findViewById(com.jalrolix.telmedex.teacher.R.id.tv_header);
            EditText etScore=childView.findViewById(com.jalrolix.telmedex.teacher.R.id.et_score);
            if ("1".equals(testType))//1-适应性测试
                etScore.setVisibility(View.GONE);
            TextView tvHeaderIndex=childView.findViewById(com.jalrolix.telmedex.teacher.R.id.tv_header_index);
            ImageView headerMoveUp=childView.findViewById(com.jalrolix.telmedex.teacher.R.id.header_move_up);
            ImageView headerMoveDown=childView.findViewById(com.jalrolix.telmedex.teacher.R.id.header_move_down);
            ImageView headerMoveDel=childView.findViewById(com.jalrolix.telmedex.teacher.R.id.header_move_del);
            // The plain tag on the section and on its three header buttons is the section's
            // current position. Listeners read it at click time instead of capturing i, so they
            // stay correct after updateView renumbers.
            childView.setTag(i);
            headerMoveUp.setTag(i);
            headerMoveDown.setTag(i);
            headerMoveDel.setTag(i);
            // Section labels come from getHeaderIndex, so the first section reads "一、".
            tvHeaderIndex.setText(getHeaderIndex(i));
            etScore.setText(topicExtObj.getScore()==null?"":topicExtObj.getScore());
            // A second tag keyed by each button's id works as an enable flag: 1 lets the move run
            // and 0 makes the click do nothing, while the _h icons mark the disabled direction. A
            // lone section has both directions disabled, the first cannot move up and the last
            // cannot move down.
            if (resultList.size()==1){
                headerMoveUp.setImageResource(com.jalrolix.telmedex.teacher.R.mipmap.move_up_h);
                headerMoveDown.setImageResource(com.jalrolix.telmedex.teacher.R.mipmap.move_down_h);
                headerMoveUp.setTag(com.jalrolix.telmedex.teacher.R.id.header_move_up,0);
                headerMoveDown.setTag(com.jalrolix.telmedex.teacher.R.id.header_move_down,0);
            }else {
                if (i==0){
                    headerMoveUp.setImageResource(com.jalrolix.telmedex.teacher.R.mipmap.move_up_h);
                    headerMoveDown.setImageResource(com.jalrolix.telmedex.teacher.R.mipmap.move_down);
                    headerMoveUp.setTag(com.jalrolix.telmedex.teacher.R.id.header_move_up,0);
                    headerMoveDown.setTag(com.jalrolix.telmedex.teacher.R.id.header_move_down,1);
                } else if (i==resultList.size()-1){
                    headerMoveUp.setImageResource(com.jalrolix.telmedex.teacher.R.mipmap.move_up);
                    headerMoveDown.setImageResource(com.jalrolix.telmedex.teacher.R.mipmap.move_down_h);
                    headerMoveUp.setTag(com.jalrolix.telmedex.teacher.R.id.header_move_up,1);
                    headerMoveDown.setTag(com.jalrolix.telmedex.teacher.R.id.header_move_down,0);
                }else {
                    headerMoveUp.setImageResource(com.jalrolix.telmedex.teacher.R.mipmap.move_up);
                    headerMoveDown.setImageResource(com.jalrolix.telmedex.teacher.R.mipmap.move_down);
                    headerMoveUp.setTag(com.jalrolix.telmedex.teacher.R.id.header_move_up,1);
                    headerMoveDown.setTag(com.jalrolix.telmedex.teacher.R.id.header_move_down,1);
                }
            }
            tvHeader.setText(topicExtObj.getQstType());
            RecyclerView recyclerView = childView.findViewById(com.jalrolix.telmedex.teacher.R.id.recycler_view);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(PublishTestDetailActivity.this));
            recyclerView
                    .addItemDecoration(new HorizontalDividerItemDecoration.Builder(PublishTestDetailActivity.this)
                            .color(Color.parseColor("#f7f7f7"))
                            .sizeResId(com.jalrolix.telmedex.teacher.R.dimen.size_10).build());


        // Each section's adapter is built on that section's own question list, and this activity
        // is its data-change listener, whose callback only recounts the summary.
        PublishTestDetailAdapter  mAdapter = new PublishTestDetailAdapter(this, topicExtObj.getList(), 0);
            mAdapter.setDataChangeListener(this);
            recyclerView.setAdapter(mAdapter);
            recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
                @Override
                public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Row buttons swap a question with its neighbour inside the same section; the
                    // first row cannot go up and the last cannot go down.
                    if (view.getId() == com.jalrolix.telmedex.teacher.R.id.move_up) {
                        if (position != 0) {
                            onItemMove(position, position - 1, adapter);
                        }
                    } else if (view.getId() == com.jalrolix.telmedex.teacher.R.id.move_down) {
                        if (position != adapter.getData().size() - 1) {
                            onItemMove(position, position + 1, adapter);
                        }
                    } else if (view.getId() == com.jalrolix.telmedex.teacher.R.id.move_del){
                        final TFDialog tfDialog = TFDialog.getInstance();
                        tfDialog.setTitle("提示");
                        tfDialog.setMessage("确定删除？");
                        tfDialog.setPositiveButton("是", v -> {
                            try {
                                // The section index is read from childView's tag when the user
                                // confirms, so it matches the section's position after any
                                // reordering.
                                onItemDelete(position, adapter, (Integer) childView.getTag());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            tfDialog.dismiss();
                        });
                        tfDialog.setNegativeButton("否", v -> tfDialog.dismiss());
                        tfDialog.show(getSupportFragmentManager(), "");
                    }
                }
            });
        headerMoveUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a section whose flag is 1, meaning it is not first, swaps with the one
                // above.
                int val=(int)v.getTag(com.jalrolix.telmedex.teacher.R.id.header_move_up);
                if (val!=0){
                    int index=(int)v.getTag();
                    // The data swap and the view move happen together so resultList and container
                    // keep matching positions, and updateView then re-stamps tags, labels and
                    // arrow states. Example: moving index 2 up swaps entries 2 and 1 and reinserts
                    // child 2 at position 1.
                    Collections.swap(resultList, index, index-1);
                    View cV=container.getChildAt(index);
                    container.removeViewAt(index);
                    container.addView(cV, index-1);
                    updateView();
                }
            }
        });
        headerMoveDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int val=(int)v.getTag(com.jalrolix.telmedex.teacher.R.id.header_move_down);
                if (val!=0){
                    int index=(int)v.getTag();
                    // This mirrors the move-up path: moving index 1 down swaps entries 1 and 2 and
                    // reinserts child 1 at position 2.
                    Collections.swap(resultList, index, index+1);
                    View cV=container.getChildAt(index);
                    container.removeViewAt(index);
                    container.addView(cV, index+1);
                    updateView();
                }
            }
        });
        headerMoveDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final TFDialog tfDialog = TFDialog.getInstance();
                tfDialog.setTitle("提示");
                tfDialog.setMessage("确定删除？");
                tfDialog.setPositiveButton("是", vv -> {
                    try {
                        // Removes the whole section from resultList and container at the same
                        // position, then renumbers the remaining sections and recounts. Any
                        // exception is only printed, and the dialog still closes.
                        int index=(int)v.getTag();
                        resultList.remove(index);
                        container.removeViewAt(index);
                        updateView();
                        updateSubmitCount();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tfDialog.dismiss();
                });
                tfDialog.setNegativeButton("否", vv -> tfDialog.dismiss());
                tfDialog.show(getSupportFragmentManager(), "");
            }
        });
            etScore.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String studentScore = s.toString();
                    // A score is applied only when it is non-empty, passes CommUtil.isScoreVal and
                    // is greater than zero (Float.compare returns 1). Text such as "0", or an
                    // empty box, leaves the stored scores unchanged.
                    if (!TextUtils.isEmpty(studentScore) && CommUtil.isScoreVal(studentScore) && Float.compare(Float.parseFloat(studentScore), 0F) == 1) {
                        // The section is looked up by the view's current tag, so a moved section
                        // still edits its own entry.
                        int index =(int)childView.getTag();
                        TopicExtObj topicExtObj = resultList.get(index);
                        // The same score is copied onto every question in the section and onto the
                        // section itself, so a score of 5 on a three-question section adds 15 to
                        // the total.
                        for (TopicObj topicObj : topicExtObj.getList()) {
                            topicObj.setScore(studentScore.toString());
                        }
                        topicExtObj.setScore(studentScore.toString());
                        mAdapter.notifyDataSetChanged();

                        updateSubmitCount();
                    }
                }
            });

            // Appending in loop order is what makes container child i match resultList entry i.
            container.addView(childView);
        }
    }
    //列表项移动
    private void onItemMove(int from, int to, BaseQuickAdapter adapter){
        // 向下换
        if (from < to){
            // Bubbles the item one step at a time from 'from' to 'to'. Callers pass only
            // neighbours, so one swap happens: move_down on row 2 swaps rows 2 and 3 and refreshes
            // those two rows.
            for (int i = 0; i < to - from; i++){
                Collections.swap(adapter.getData(), from + i, (from + 1) + i);
            }
            adapter.notifyItemRangeChanged(from, 2);
        }
        // 向上换
        if (from > to){
            for (int i = 0; i < from - to; i++){
                // In the upward case, moving row 3 to row 2 swaps rows 2 and 3 and refreshes
                // starting at row 2.
                Collections.swap(adapter.getData(), (from - 1) - i, from - i);
            }
            adapter.notifyItemRangeChanged(to, 2);
        }
    }
    //列表项删除
    void onItemDelete(int position,BaseQuickAdapter adapter,int index) {
        // Takes the question out of the adapter first, then finds the first section whose question
        // type matches and removes the same object from it if still present. Only that first
        // matching section is examined.
        TopicObj obj = (TopicObj) adapter.getData().get(position);
        adapter.getData().remove(position);
        adapter.notifyItemRemoved(position);
        for (TopicExtObj topicExtObj:resultList){
            if (topicExtObj.getQstType().equals(obj.getQstType())){
                if (topicExtObj.getList().contains(obj))  topicExtObj.getList().remove(obj);
                break;
            }
        }
        // An emptied section is removed from both container and resultList, so their positions
        // stay in step.
        if (adapter.getData().size() == 0) {
            resultList.remove(index);
            container.removeViewAt(index);
            updateView();
        }else{
            adapter.notifyDataSetChanged();
        }
        // The recount runs in both branches because the question count and totals have changed.
        updateSubmitCount();
    }
    /**
     * Rewrites every section's position tags, label and arrow flags from its current place in
     * container, and must run after any move or removal because the click listeners rely on those
     * tags. The first/last tests use resultList.size(), so resultList and container must already
     * have the same length when it is called.
     */
    private void updateView(){
        if(container.getChildCount() > 0){
            for(int i=0; i<container.getChildCount(); i++){
                View childView = container.getChildAt(i);
                if (i == 0){
                    childView.findViewById(com.jalrolix.telmedex.teacher.R.id.v_bg).setVisibility(View.GONE);
                }
                TextView tvHeaderIndex=childView.findViewById(com.jalrolix.telmedex.teacher.R.id.tv_header_index);
                ImageView headerMoveUp=childView.findViewById(com.jalrolix.telmedex.teacher.R.id.header_move_up);
                ImageView headerMoveDown=childView.findViewById(com.jalrolix.telmedex.teacher.R.id.header_move_down);
                ImageView headerMoveDel=childView.findViewById(com.jalrolix.telmedex.teacher.R.id.header_move_del);
                childView.setTag(i);
                headerMoveUp.setTag(i);
                headerMoveDown.setTag(i);
                headerMoveDel.setTag(i);
                tvHeaderIndex.setText(getHeaderIndex(i));
                if (resultList.size()==1){
                    headerMoveUp.setImageResource(com.jalrolix.telmedex.teacher.R.mipmap.move_up_h);
                    headerMoveDown.setImageResource(com.jalrolix.telmedex.teacher.R.mipmap.move_down_h);
                    headerMoveUp.setTag(com.jalrolix.telmedex.teacher.R.id.header_move_up,0);
                    headerMoveDown.setTag(com.jalrolix.telmedex.teacher.R.id.header_move_down,0);
                }else {
                    if (i==0){
                        headerMoveUp.setImageResource(com.jalrolix.telmedex.teacher.R.mipmap.move_up_h);
                        headerMoveDown.setImageResource(com.jalrolix.telmedex.teacher.R.mipmap.move_down);
                        headerMoveUp.setTag(com.jalrolix.telmedex.teacher.R.id.header_move_up,0);
                        headerMoveDown.setTag(com.jalrolix.telmedex.teacher.R.id.header_move_down,1);
                    } else if (i==resultList.size()-1){
                        headerMoveUp.setImageResource(com.jalrolix.telmedex.teacher.R.mipmap.move_up);
                        headerMoveDown.setImageResource(com.jalrolix.telmedex.teacher.R.mipmap.move_down_h);
                        headerMoveUp.setTag(com.jalrolix.telmedex.teacher.R.id.header_move_up,1);
                        headerMoveDown.setTag(com.jalrolix.telmedex.teacher.R.id.header_move_down,0);
                    }else {
                        headerMoveUp.setImageResource(com.jalrolix.telmedex.teacher.R.mipmap.move_up);
                        headerMoveDown.setImageResource(com.jalrolix.telmedex.teacher.R.mipmap.move_down);
                        headerMoveUp.setTag(com.jalrolix.telmedex.teacher.R.id.header_move_up,1);
                        headerMoveDown.setTag(com.jalrolix.telmedex.teacher.R.id.header_move_down,1);
                    }
                }
            }
        }

    }


    /**
     * Positions 0 to 19 map to the labels "一、" to "二十、", and any higher position gets an empty
     * label.
     */
    private String getHeaderIndex(int index){
        return index==0?"一、":(index==1?"二、":(index==2?"三、":(index==3?"四、":(index==4?"五、":(index==5?"六、":(index==6?"七、":(index==7?"八、":(index==8?"九、":(index==9?"十、":(index==10?"十一、":(index==11?"十二、":(index==12?"十三、":(index==13?"十四、":(index==14?"十五、":(index==15?"十六、":(index==16?"十七、":(index==17?"十八、":(index==18?"十九、":(index==19?"二十、":"")))))))))))))))))));
    }
    /**
     * 提交
     * @param view
     */
    @OnClick(com.jalrolix.telmedex.teacher.R.id.btn_preview)
    public void onClickSubmit(View view){
        // Submitting needs at least one section and at least one question. The loop stops as soon
        // as the running count is positive, since it only has to be non-zero.
        if (resultList.size() == 0){
            showToast("请选择试题!");
            return;
        }
        Log.e("@@##","+++++++++resultList"+resultList);
        Log.e("@@##","+++++++++resultList.size()"+resultList.size());
        Log.e("@@##","+++++++++getList().size()"+resultList.get(0).getList().size());
        int totalSize = 0;
        for(TopicExtObj topicExtObj : resultList){
            totalSize += topicExtObj.getList() == null?0:topicExtObj.getList().size();
            if (totalSize > 0){
                break;
            }
        }
        if (totalSize == 0){
            showToast("请选择试题!");
            return;
        }
        Log.e("@@##","++++++++111"+testType);
        // In mode "2" every question needs a score made only of digits, and the first missing or
        // non-digit score, such as "2.5", shows a toast and stops the submit. An exception inside
        // one section is printed, and the check moves on to the next section.
        if ("2".equals(testType)){//1-适应性测试；2-单卷测验
            Log.e("@@##","++++++++222"+resultList.size()+"++++++"+resultList.get(0).getList().size());
            for(TopicExtObj topicExtObj : resultList){
                Log.e("@@##","++++++++333");
                try {
                    for(TopicObj topicObj : topicExtObj.getList()){
                        Log.e("@@##","++++++++444");
                     Log.e("@@##","++++++++555");
                        if(!TextUtils.isEmpty(topicObj.getScore()) && TextUtils.isDigitsOnly(topicObj.getScore())){
                        }else{
                            showToast("请设置每题分值");
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        Log.e("@@##","+++++++resultList"+resultList.toString());
        Log.e("@@##","++++++++activityName"+activityName);
        // When opened from the step-two publish flow, this closes both this screen and the
        // question picker. Otherwise SubmitTestActivity starts with resultList, the static launch
        // parameters and difficultyString.
        if ("PublishStep2Fragment".equals(activityName)){//从发布习题进来
            Log.e("@@##","++++++++111");
            finish();
            SelectTestQuestionActivity.instance.finish();
            return;
        }
        Log.e("@@##","++++++++222");
       SubmitTestActivity.start(this, resultList, leafId, type, mPhaseObj, mSubjectObj, difficultyString, chapterKnowledgeType, attributeId, unitCodeId, knowledgePonitId);
    }

    @Override
    public void onDataChangeListener() {
        updateSubmitCount();
    }

    private void updateSubmitCount(){


        // Reads the selection from SchoolTestActivity instead of resultList, so the summary
        // reflects whatever that call returns now.
        List<TopicExtObj> list = SchoolTestActivity.getSelectTopicList();
        //已选总数
        int selectCount = 0;
        //测评难度
        float difficulty = 0;
        //总分
        float totalScore = 0;
        for(TopicExtObj topicExtObj : list){
            selectCount += topicExtObj.getList() == null?0:topicExtObj.getList().size();
            for (TopicObj topicObj : topicExtObj.getList()){
                // The difficulty text is parsed between the full-width brackets "（" and "）" and
                // split on "~", and the mean of the first and last parts is added, so "（0.4~0.6）"
                // adds 0.5 and "（0.3）" adds 0.3. A parse failure is printed and adds nothing, but
                // the question still counts in selectCount.
                String qstDificulty = topicObj.getQstDificulty();
                if(!TextUtils.isEmpty(qstDificulty)){
                    try {
                        String d = qstDificulty.substring(qstDificulty.indexOf("（") + 1, qstDificulty.indexOf("）"));
                        if(TextUtils.isEmpty(d)){
                            continue;
                        }
                        // 难度区间取两端的平均值
                        String[] ds = d.split("~");
                        difficulty += (Float.valueOf(ds[0]) + Float.valueOf(ds[ds.length - 1]))/2;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Scores are summed only when CommUtil.isScoreVal accepts them, and empty scores
                // add nothing.
                String score = topicObj.getScore();
                if(!TextUtils.isEmpty(score) && CommUtil.isScoreVal(score)){
                    totalScore += Float.parseFloat(score);
                }
            }
        }

        // The summed difficulty is divided by every selected question, including those without a
        // parsable difficulty, so one question at 0.5 and one unparsable question give 0.25. With
        // no questions the value stays 0, which avoids dividing by zero.
        if(list.size() > 0 && selectCount != 0){
            difficulty = difficulty/selectCount;
        }else{
            difficulty = 0;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String selectCountString = String.valueOf(selectCount);

        BigDecimal bg = BigDecimal.valueOf(difficulty);

        // Rounds half-up to two places, so 0.3333 shows as "0.33" and 0 as "0.00"; onClickSubmit
        // passes this string on.
        difficultyString = String.valueOf(bg.setScale(2, RoundingMode.HALF_UP));
        // String.valueOf on a float always includes a decimal part, so a total of 10 shows as
        // "10.0".
        String totalScoreString = String.valueOf(totalScore);
        if ("1".equals(testType)){//1-适应性测试；2-单卷测验
            spannableStringBuilder.append(String.format("已选%s道题,测评难度%s",selectCountString,difficultyString));
            // Highlight positions come from indexOf on the finished text, which picks the first
            // place each value string appears.
            int start = spannableStringBuilder.toString().indexOf(selectCountString);
            int difStart = spannableStringBuilder.toString().indexOf(difficultyString);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), start, start + selectCountString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)),difStart, difStart + difficultyString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }else {
            spannableStringBuilder.append(String.format("已选%s道题,测评难度%s,总分%s分",selectCountString,difficultyString,totalScoreString));
            int start = spannableStringBuilder.toString().indexOf(selectCountString);
            int difStart = spannableStringBuilder.toString().indexOf(difficultyString);
            int totalScoreStart = spannableStringBuilder.toString().indexOf(totalScoreString);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), start, start + selectCountString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)),difStart, difStart + difficultyString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)),totalScoreStart, totalScoreStart + totalScoreString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tvSelectCount.setText(spannableStringBuilder);
    }

    /**
     * Any ClearEvent delivered through EventBus closes this screen.
     */
    @Subscribe
    public void clearEvent(ClearEvent e){
        finish();
    }

}
