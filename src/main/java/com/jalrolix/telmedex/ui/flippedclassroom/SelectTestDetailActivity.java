/*
 * Shows the chosen questions as a preview, grouped by question type, so they can be reordered,
 * deleted and submitted. start() passes all inputs through static fields, and onCreate reads them
 * back; if the list is missing, onCreate closes the screen at once. Each group in resultList gets
 * an inflated row in container, and row i always matches resultList index i, each row holding its
 * own RecyclerView of questions. Group moves and deletes change the list and the container
 * together, then call updateView to re-tag positions and refresh the arrows. updateSubmitCount
 * rebuilds the count, difficulty and score summary after each change, and the submit button sends
 * resultList on according to activityName.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.api.model.entity.TopicExtObj;
import com.jalrolix.telmedex.api.model.entity.TopicObj;
import com.jalrolix.telmedex.support.utils.CommUtil;
import com.jalrolix.telmedex.ui.flippedclassroom.adapter.SelectTestDetailAdapter;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PublishBean;
import com.jalrolix.telmedex.ui.publishtest.event.ClearEvent;
import com.jalrolix.telmedex.ui.schooltest.SubmitTestActivity;
import com.jalrolix.telmedex.ui.schooltest.dialog.SubmitTestDialog;
import com.veldero.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.library.base.BaseActivity;
import com.library.common.manager.IEventBus;
import com.library.common.utils.Utils;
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
 * Description:作业预览
 */

public class SelectTestDetailActivity extends BaseActivity implements IEventBus, SelectTestDetailAdapter.OnDataChangeListener {

    @Bind(R.id.tv_action_title)
    TextView tv_action_title;
    @Bind(com.jalrolix.telmedex.teacher.R.id.tv_select_count)
    TextView tvSelectCount;
    @Bind(R.id.container)
    LinearLayout container;
    /**
     * Set in generateData to the same list object as selectTopicList, so edits made here are the
     * data that updateSubmitCount and the next screens receive.
     */
    List<TopicExtObj> resultList;
    LayoutInflater mInflater;
    /**
     * Name of the screen that opened this one; both button handlers branch on it.
     */
    public static String activityName = "";
    //基础属性
    private static PhaseObj mPhaseObj;
    /**
     * Static inputs written by start() and read in onCreate and the click handlers; a later
     * start() call overwrites them for any instance still open.
     */
    private static SubjectObj mSubjectObj;
    private static String leafId;
    private static String publishType;
    private static String chapterKnowledgeType;
    private static String attributeId;
    private static String unitCodeId;
    private static String knowledgePonitId;
    private SubmitTestDialog dialog;

    /**
     * Assigned only in onCreate, to "1", which hides the score inputs and leaves the total score
     * out of the summary.
     */
    private String testType;
    /**
     * Written by updateSubmitCount as the average difficulty rounded to two places, and passed to
     * SubmitTestActivity.
     */
    private String difficultyString;//测评难度
    public static PublishBean publishBean;
    private static List<TopicExtObj> selectTopicList;
    private static String title;

    /**
     * Stores every argument in the static fields above instead of Intent extras, so the launched
     * intent carries no data of its own.
     */
    public static void start(Context context, String charpterId, String type, PhaseObj phaseObj, SubjectObj subjectObj, String chapterKnowledgeType, String attributeId, String unitCodeId, String knowledgePonitId, String activeName, PublishBean builder, List<TopicExtObj> list, String titleName) {
        Intent intent = new Intent(context, SelectTestDetailActivity.class);
        activityName = activeName;
        mPhaseObj = phaseObj;
        mSubjectObj = subjectObj;
        SelectTestDetailActivity.leafId = charpterId;
        SelectTestDetailActivity.publishType = type;
        SelectTestDetailActivity.chapterKnowledgeType = chapterKnowledgeType;
        SelectTestDetailActivity.attributeId = attributeId;
        SelectTestDetailActivity.unitCodeId = unitCodeId;
        SelectTestDetailActivity.knowledgePonitId = knowledgePonitId;
        SelectTestDetailActivity.publishBean = builder;
        SelectTestDetailActivity.selectTopicList = list;
        SelectTestDetailActivity.title = titleName;
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout depends on Utils.isPad2, and ButterKnife.bind must follow setContentView so
        // the ids resolve against that layout.
        if (Utils.isPad2(mContext)) {
            setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_publish_test_detail);
            ButterKnife.bind(this);
        } else {
            setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_publish_test_detail_phone);
            ButterKnife.bind(this);
        }
        initHead();
        tv_action_title.setText("预览");
        testType = "1";
        mInflater = LayoutInflater.from(this);
        // selectTopicList is null when start() did not run before this instance was created, and
        // generateData would fail on it, so the screen closes at once.
        if (selectTopicList == null) {
            finish();
            return;
        }
        // Rows are built first and the summary computed after; both read the same list.
        generateData();
        updateSubmitCount();
    }

    private void generateData() {
        resultList = selectTopicList;
        Log.e("@@##", "+++++++resultList" + resultList.size());
        initItem();
    }

    /**
     * Builds one row per group in list order. The plain tag holds the position, and a second keyed
     * tag on each arrow holds 1 when the move is allowed and 0 when it is not. With three groups:
     * row 0 gets up=0, down=1; row 1 gets up=1, down=1; row 2 gets up=1, down=0. A single group
     * gets 0 on both arrows.
     */
    private void initItem() {
        for (int i = 0; i < resultList.size(); i++) {
            TopicExtObj topicExtObj = resultList.get(i);
            final View childView = mInflater.inflate(com.jalrolix.telmedex.teacher.R.layout.item_preview, null);
            // The first row hides its v_bg view, so no separator sits above the first group.
            if (i == 0) {
                childView.findViewById(com.jalrolix.telmedex.teacher.R.id.v_bg).setVisibility(View.GONE);
            }
            final TextView tvHeader = childView.findViewById(com.jalrolix.telmedex.teacher.R.id.tv_header);
            final EditText etScore = childView.findViewById(com.jalrolix.telmedex.teacher.R.id.et_score);
            if ("1".equals(testType)) {//无分值直接隐藏分值控件
                etScore.setVisibility(View.GONE);
            }
            final TextView tvHeaderIndex = childView.findViewById(com.jalrolix.telmedex.teacher.R.id.tv_header_index);
            final ImageView headerMoveUp = childView.findViewById(com.jalrolix.telmedex.teacher.R.id.header_move_up);
            final ImageView headerMoveDown = childView.findViewById(com.jalrolix.telmedex.teacher.R.id.header_move_down);
            final ImageView headerMoveDel = childView.findViewById(com.jalrolix.telmedex.teacher.R.id.header_move_del);
            final RelativeLayout type_title = childView.findViewById(com.jalrolix.telmedex.teacher.R.id.type_title);
            type_title.setVisibility(View.GONE);
            // The header handlers and the delete callbacks read these position tags back, and
            // updateView rewrites them after every reorder or removal, so the handlers act on the
            // current index, not the loop's i.
            childView.setTag(i);
            headerMoveUp.setTag(i);
            headerMoveDown.setTag(i);
            headerMoveDel.setTag(i);
            tvHeaderIndex.setText(getHeaderIndex(i));
            // A missing score shows as an empty field.
            etScore.setText(TextUtils.isEmpty(topicExtObj.getScore()) ? "" : topicExtObj.getScore());
            if (resultList.size() == 1) {
                headerMoveUp.setImageResource(com.jalrolix.telmedex.teacher.R.mipmap.move_up_h);
                headerMoveDown.setImageResource(com.jalrolix.telmedex.teacher.R.mipmap.move_down_h);
                headerMoveUp.setTag(com.jalrolix.telmedex.teacher.R.id.header_move_up, 0);
                headerMoveDown.setTag(com.jalrolix.telmedex.teacher.R.id.header_move_down, 0);
            } else {
                if (i == 0) {
                    headerMoveUp.setImageResource(com.jalrolix.telmedex.teacher.R.mipmap.move_up_h);
                    headerMoveDown.setImageResource(com.jalrolix.telmedex.teacher.R.mipmap.move_down);
                    headerMoveUp.setTag(com.jalrolix.telmedex.teacher.R.id.header_move_up, 0);
                    headerMoveDown.setTag(com.jalrolix.telmedex.teacher.R.id.header_move_down, 1);
                } else if (i == resultList.size() - 1) {
                    headerMoveUp.setImageResource(com.jalrolix.telmedex.teacher.R.mipmap.move_up);
                    headerMoveDown.setImageResource(com.jalrolix.telmedex.teacher.R.mipmap.move_down_h);
                    headerMoveUp.setTag(com.jalrolix.telmedex.teacher.R.id.header_move_up, 1);
                    headerMoveDown.setTag(com.jalrolix.telmedex.teacher.R.id.header_move_down, 0);
                } else {
                    headerMoveUp.setImageResource(com.jalrolix.telmedex.teacher.R.mipmap.move_up);
                    headerMoveDown.setImageResource(com.jalrolix.telmedex.teacher.R.mipmap.move_down);
                    headerMoveUp.setTag(com.jalrolix.telmedex.teacher.R.id.header_move_up, 1);
                    headerMoveDown.setTag(com.jalrolix.telmedex.teacher.R.id.header_move_down, 1);
                }
            }
            tvHeader.setText(topicExtObj.getQstType());
            RecyclerView recyclerView = childView.findViewById(com.jalrolix.telmedex.teacher.R.id.recycler_view);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration
                    .Builder(this)
                    .color(Color.parseColor("#f7f7f7"))
                    .sizeResId(com.jalrolix.telmedex.teacher.R.dimen.size_10)
                    .build();
            recyclerView.addItemDecoration(decoration);
            // This activity listens for the adapter's data changes so the summary stays current.
            final SelectTestDetailAdapter mAdapter = new SelectTestDetailAdapter(this, topicExtObj.getList(), 0);
            mAdapter.setDataChangeListener(this);
            recyclerView.setAdapter(mAdapter);
            // Question-level moves and deletes: moving up at position 0 and moving down at the
            // last position do nothing.
            recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
                @Override
                public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == com.jalrolix.telmedex.teacher.R.id.move_up) {
                        if (position == 0) {
                            return;
                        } else {
                            onItemMove(position, position - 1, adapter);
                        }
                    } else if (view.getId() == com.jalrolix.telmedex.teacher.R.id.move_down) {
                        if (position == adapter.getData().size() - 1) {
                            return;
                        } else {
                            onItemMove(position, position + 1, adapter);
                        }
                    } else if (view.getId() == com.jalrolix.telmedex.teacher.R.id.move_del) {
                        final TFDialog tfDialog = TFDialog.getInstance();
                        tfDialog.setTitle("提示");
                        tfDialog.setMessage("确定删除？");
                        tfDialog.setPositiveButton("是", vv -> {
                            try {
                                // childView's tag is read at confirmation time, so a group that
                                // has moved since the row was built is removed at its current
                                // index.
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
                    // A keyed tag of 0 marks the first row, where there is nothing to move above.
                    int val = (int) v.getTag(com.jalrolix.telmedex.teacher.R.id.header_move_up);
                    if (val != 0) {
                        int index = (int) v.getTag();
                        // The data and the view are swapped together so index i keeps matching
                        // child i. For example, index 2 swaps list entries 2 and 1, and the view
                        // taken from slot 2 goes back in at slot 1.
                        Collections.swap(resultList, index, index - 1);
                        View cV = container.getChildAt(index);
                        container.removeViewAt(index);
                        container.addView(cV, index - 1);
                        // Re-tags every row and resets the arrow states after the swap.
                        updateView();
                    }
                }
            });
            headerMoveDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int val = (int) v.getTag(com.jalrolix.telmedex.teacher.R.id.header_move_down);
                    if (val != 0) {
                        int index = (int) v.getTag();
                        Collections.swap(resultList, index, index + 1);
                        View cV = container.getChildAt(index);
                        container.removeViewAt(index);
                        container.addView(cV, index + 1);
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
                            // The index is read when the user confirms, so it reflects any reorder
                            // made while the dialog was open.
                            int index = (int) v.getTag();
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
                    // Only a non-empty, positive value that CommUtil.isScoreVal accepts is
                    // applied; empty, zero or rejected input leaves the stored scores unchanged.
                    if (!TextUtils.isEmpty(studentScore) && CommUtil.isScoreVal(studentScore) && Float.compare(Float.parseFloat(studentScore), 0) == 1) {
                        int index = (Integer) childView.getTag();
                        TopicExtObj topicExtObj = resultList.get(index);
                        // The group score is copied to every question in the group before the list
                        // and the summary refresh.
                        for (TopicObj topicObj : topicExtObj.getList()) {
                            topicObj.setScore(studentScore.toString());
                        }
                        topicExtObj.setScore(studentScore.toString());
                        mAdapter.notifyDataSetChanged();
                        updateSubmitCount();
                    }
                }
            });

            container.addView(childView);
        }
    }

    /**
     * Moves an item by adjacent swaps. The callers pass a target one step away, so one swap
     * happens and the two rows from the smaller index onward are refreshed. For example, from=3,
     * to=2 swaps 2 and 3 and refreshes rows 2 and 3.
     */
    private void onItemMove(int from, int to, BaseQuickAdapter adapter) {
        if (from < to) {
            for (int i = 0; i < (to - from); i++) {
                Collections.swap(adapter.getData(), from + i, from + 1 + i);
            }
            adapter.notifyItemRangeChanged(from, 2);
        }
        if (from > to) {
            for (int i = 0; i < (from - to); i++) {
                Collections.swap(adapter.getData(), from - 1 - i, from - i);
            }
            adapter.notifyItemRangeChanged(to, 2);
        }
    }

    /**
     * Removes the question at position from the adapter, then from the group whose question type
     * matches. When that leaves the adapter empty, the whole group row at index is removed as
     * well.
     */
    void onItemDelete(final int position, final BaseQuickAdapter adapter, int index) {
        TopicObj obj = (TopicObj) adapter.getData().get(position);
        adapter.getData().remove(position);
        adapter.notifyItemRemoved(position);
        for (TopicExtObj topicExtObj : resultList) {
            if (topicExtObj.getQstType().equals(obj.getQstType())) {
                if (topicExtObj.getList().contains(obj)) {
                    topicExtObj.getList().remove(obj);
                }
                // The search stops at the first group with the same type, whether or not that
                // group held the object.
                break;
            }
        }
        if (adapter.getData().size() == 0) {
            // keep resultList in step with the container's group views
            resultList.remove(index);
            container.removeViewAt(index);
            updateView();
        } else {
            adapter.notifyDataSetChanged();
        }
        // The summary is recomputed in both branches.
        updateSubmitCount();

    }

    /**
     * Walks every row after a reorder or removal and rewrites its position tags, numbering and
     * arrow states the same way initItem does. It reads resultList.size(), so the list must
     * already be updated before this is called.
     */
    private void updateView() {
        if (container.getChildCount() > 0) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View childView = container.getChildAt(i);
                if (i == 0) {
                    View vBg = childView.findViewById(com.jalrolix.telmedex.teacher.R.id.v_bg);
                    vBg.setVisibility(View.GONE);
                }
                TextView tvHeaderIndex = childView.findViewById(com.jalrolix.telmedex.teacher.R.id.tv_header_index);
                final ImageView headerMoveUp = childView.findViewById(com.jalrolix.telmedex.teacher.R.id.header_move_up);
                final ImageView headerMoveDown = childView.findViewById(com.jalrolix.telmedex.teacher.R.id.header_move_down);
                final ImageView headerMoveDel = childView.findViewById(com.jalrolix.telmedex.teacher.R.id.header_move_del);
                final RelativeLayout type_title = childView.findViewById(com.jalrolix.telmedex.teacher.R.id.type_title);
                type_title.setVisibility(View.GONE);
                childView.setTag(i);
                headerMoveUp.setTag(i);
                headerMoveDown.setTag(i);
                headerMoveDel.setTag(i);
                tvHeaderIndex.setText(getHeaderIndex(i));
                if (resultList.size() == 1) {
                    headerMoveUp.setImageResource(com.jalrolix.telmedex.teacher.R.mipmap.move_up_h);
                    headerMoveDown.setImageResource(com.jalrolix.telmedex.teacher.R.mipmap.move_down_h);
                    headerMoveUp.setTag(com.jalrolix.telmedex.teacher.R.id.header_move_up, 0);
                    headerMoveDown.setTag(com.jalrolix.telmedex.teacher.R.id.header_move_down, 0);
                } else {
                    if (i == 0) {
                        headerMoveUp.setImageResource(com.jalrolix.telmedex.teacher.R.mipmap.move_up_h);
                        headerMoveDown.setImageResource(com.jalrolix.telmedex.teacher.R.mipmap.move_down);
                        headerMoveUp.setTag(com.jalrolix.telmedex.teacher.R.id.header_move_up, 0);
                        headerMoveDown.setTag(com.jalrolix.telmedex.teacher.R.id.header_move_down, 1);
                    } else if (i == resultList.size() - 1) {
                        headerMoveUp.setImageResource(com.jalrolix.telmedex.teacher.R.mipmap.move_up);
                        headerMoveDown.setImageResource(com.jalrolix.telmedex.teacher.R.mipmap.move_down_h);
                        headerMoveUp.setTag(com.jalrolix.telmedex.teacher.R.id.header_move_up, 1);
                        headerMoveDown.setTag(com.jalrolix.telmedex.teacher.R.id.header_move_down, 0);
                    } else {
                        headerMoveUp.setImageResource(com.jalrolix.telmedex.teacher.R.mipmap.move_up);
                        headerMoveDown.setImageResource(com.jalrolix.telmedex.teacher.R.mipmap.move_down);
                        headerMoveUp.setTag(com.jalrolix.telmedex.teacher.R.id.header_move_up, 1);
                        headerMoveDown.setTag(com.jalrolix.telmedex.teacher.R.id.header_move_down, 1);
                    }
                }
            }
        }
    }

    /**
     * Maps 0 to 19 to the Chinese numerals one to twenty, each followed by an enumeration comma;
     * for example, 11 gives 十二、. An index of 20 or more gives an empty string.
     */
    private String getHeaderIndex(int index) {
        return index == 0 ? "一、" : index == 1 ? "二、" : index == 2 ? "三、" : index == 3 ? "四、" : index == 4 ? "五、" :
                index == 5 ? "六、" : index == 6 ? "七、" : index == 7 ? "八、" : index == 8 ? "九、" : index == 9 ? "十、" :
                        index == 10 ? "十一、" : index == 11 ? "十二、" : index == 12 ? "十三、" : index == 13 ? "十四、" : index == 14 ? "十五、" :
                                index == 15 ? "十六、" : index == 16 ? "十七、" : index == 17 ? "十八、" : index == 18 ? "十九、" : index == 19 ? "二十、" : "";
    }

    /**
     * Closes this preview, and also the question picker when that picker opened it. It then
     * reopens SelectTestQuestionActivity with the current selection and PublishStep2Fragment as
     * the caller name, so the next preview reports back to step two.
     */
    @OnClick(com.jalrolix.telmedex.teacher.R.id.btn_selectQus)
    public void onClickSelectQus(View view) {
        Log.e("@@##", "+++++++++resultList" + resultList);
        finish();
        if (!("PublishStep2Fragment".equals(activityName))) {
            if ("SelectTestQuestionActivity".equals(activityName)) {
                SelectTestQuestionActivity.instance.finish();
            }
        }
        Log.e("@@##", "++++++publishType" + publishType);
        Log.e("@@##", "++++++unitCodeId" + unitCodeId);
        Log.e("@@##", "++++++knowledgePonitId" + knowledgePonitId);
        // Type "1" passes unitCodeId in the node slot, and any other type passes knowledgePonitId.
        if ("1".equals(publishType)) {
            SelectTestQuestionActivity.start(mContext, mPhaseObj, mSubjectObj, attributeId, unitCodeId, leafId, publishType, title, "PublishStep2Fragment", publishBean,selectTopicList);
        } else {
            SelectTestQuestionActivity.start(mContext, mPhaseObj, mSubjectObj, attributeId, knowledgePonitId, leafId, publishType, title, "PublishStep2Fragment", publishBean,selectTopicList);
        }
    }

    /**
     * Needs at least one group holding at least one question. The loop stops once the running
     * count is positive, so questionSize here is only a non-zero check, not the total.
     */
    @OnClick(com.jalrolix.telmedex.teacher.R.id.btn_preview)
    public void onClickSubmit(View view) {
        int questionSize = 0;
        if (resultList.size() == 0) {
            showToast("请选择试题!");
            return;
        } else {
            Log.e("@@##", "+++++++++resultList" + resultList);
            Log.e("@@##", "+++++++++resultList.size()" + resultList.size());
            Log.e("@@##", "+++++++++getList().size()" + resultList.get(0).getList().size());

            for (TopicExtObj topicExtObj : resultList) {
                questionSize += topicExtObj.getList() == null ? 0 : topicExtObj.getList().size();
                if (questionSize > 0) {
                    break;
                }
            }
        }
        if (questionSize == 0) {
            showToast("请选择试题!");
            return;
        }
        /*判断是否设置了分值*/
        if ("2".equals(testType)) {
            // This check runs only when testType is "2". Every question needs a score made of
            // digits only, so a value such as 2.5 stops the submit with a toast.
            for (TopicExtObj topicExtObj : resultList) {
                try {
                    for (TopicObj topicObj : topicExtObj.getList()) {
                        if (TextUtils.isEmpty(topicObj.getScore()) || !TextUtils.isDigitsOnly(topicObj.getScore())) {
                            showToast("请设置每题分值");
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        Log.e("@@##", "+++++++resultList" + resultList.toString());
        Log.e("@@##", "++++++++activityName" + activityName);
        if ("PublishStep2Fragment".equals(activityName))//从步骤二跳进来，设置步骤二的数据
        {
            Log.e("@@##", "++++++++111");
            // Hands the list and publishBean to the step-two screen through its static setter,
            // then closes.
            MFlippedPublishStep2Activity.setTestQuestion(resultList,publishBean);
            finish();
        } else {
            if ("SelectTestQuestionActivity".equals(activityName)) {
                MFlippedPublishStep2Activity.setTestQuestion(resultList,publishBean);
                finish();
                // Also closes the picker that opened this preview.
                SelectTestQuestionActivity.instance.finish();
            } else {
                Log.e("@@##", "++++++++222");
                // Any other caller goes to SubmitTestActivity with the list and every stored
                // input, including the rounded difficulty.
                SubmitTestActivity.start(SelectTestDetailActivity.this, resultList, leafId, publishType, mPhaseObj, mSubjectObj, difficultyString, chapterKnowledgeType, attributeId, unitCodeId, knowledgePonitId);
            }
        }
    }

    /**
     * Rebuilds the summary from selectTopicList, which is the same object as resultList, so it
     * reflects moves, deletions and score edits.
     */
    private void updateSubmitCount() {
        /*设置选择题目*/
        List<TopicExtObj> list = selectTopicList;
        int questionSize = 0;
        float difficulty = 0;
        float studentTotalScore = 0;
        for (TopicExtObj topicExtObj : list) {
            questionSize += topicExtObj.getList() == null ? 0 : topicExtObj.getList().size();
            for (TopicObj topicObj : topicExtObj.getList()) {
                String dificulty = topicObj.getQstDificulty();
                if (!TextUtils.isEmpty(dificulty)) {
                    try {
                        // The difficulty is the text between full-width parentheses. A range such
                        // as 0.3~0.5 adds its midpoint, 0.4, and a single number adds itself
                        // because its first and last parts are the same. Text that does not parse
                        // adds nothing, but the question still counts.
                        dificulty = dificulty.substring(dificulty.indexOf("（") + 1, dificulty.indexOf("）"));
                        if (TextUtils.isEmpty(dificulty)) {
                            continue;
                        }
                        // average of the range bounds "low~high"
                        String[] arr = dificulty.split("~");
                        difficulty += ((Float.valueOf(arr[0])) + (Float.valueOf(arr[arr.length - 1]))) / 2;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Scores are summed only when CommUtil.isScoreVal accepts them.
                String studentScore = topicObj.getScore();
                if (!TextUtils.isEmpty(studentScore) && CommUtil.isScoreVal(studentScore)) {
                    studentTotalScore += Float.parseFloat(studentScore);
                }
            }
        }
        // The sum is divided by every question, including those without a usable difficulty; with
        // no questions the result is 0.
        if (list.size() <= 0 || questionSize == 0) {
            difficulty = 0;
        } else {
            difficulty = difficulty / questionSize;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String count = String.valueOf(questionSize);
        BigDecimal b = BigDecimal.valueOf(difficulty);
        // HALF_UP to two places, so 0.4 shows as 0.40 and 0.125 as 0.13.
        difficultyString = String.valueOf((b.setScale(2, RoundingMode.HALF_UP)));
        String studentScore = String.valueOf(studentTotalScore);
        if ("1".equals(testType)) {
            builder.append(String.format("已选%s道题,测评难度%s", count, difficultyString));
            // Each highlighted range starts at the first place the value's text appears in the
            // built string.
            int index = builder.toString().indexOf(count);
            int difIndex = builder.toString().indexOf(difficultyString);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)),
                    index, index + count.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)),
                    difIndex, difIndex + difficultyString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            builder.append(String.format("已选%s道题,测评难度%s,总分%s分", count, difficultyString, studentScore));
            int index = builder.toString().indexOf(count);
            int difIndex = builder.toString().indexOf(difficultyString);
            int stuIndex = builder.toString().indexOf(studentScore);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)),
                    index, index + count.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)),
                    difIndex, difIndex + difficultyString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)),
                    stuIndex, stuIndex + studentScore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The result is one line of text with the numbers in the primary colour.
        tvSelectCount.setText(builder);
    }

    /**
     * A ClearEvent delivered to this screen closes it.
     */
    @Subscribe
    public void clearEvent(ClearEvent e) {
        finish();
    }

    /**
     * Callback from SelectTestDetailAdapter when its data changes; it recomputes the summary.
     */
    @Override
    public void onDataChangeListener() {
        updateSubmitCount();
    }
}
