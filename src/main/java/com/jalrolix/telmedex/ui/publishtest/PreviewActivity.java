/*
 * Shows the topics picked for a test as one header row per topic group in a vertical container,
 * each row holding a RecyclerView of that group's topics. The user can reorder or delete whole
 * groups and single topics, and can type one score per group. The group list comes from
 * PublishTestActivity and is changed in place. After each structural change, updateView renumbers
 * the rows and updateSubmitCount rebuilds the summary line. Launch parameters pass through static
 * fields set by start, which must run before the screen is created, and onClickSubmit checks the
 * selection and forwards everything to SubmitActivity.
 */
package com.jalrolix.telmedex.ui.publishtest;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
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
import com.jalrolix.telmedex.ui.publishtest.adapter.PreviewItemAdapter;
import com.jalrolix.telmedex.ui.publishtest.event.ClearEvent;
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
import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.Subscribe;

/**
 * 题目预览页面
 */
public class PreviewActivity extends BaseActivity implements IEventBus, PreviewItemAdapter.OnDataChangeListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(com.jalrolix.telmedex.teacher.R.id.tv_select_count)
    TextView tvSelectCount;
    @Bind(R.id.container)
    LinearLayout container;
    LayoutInflater mInflater;
    /**
     * Launch parameters are kept in static fields, not in Intent extras. start writes them and
     * onClickSubmit passes them on, so a later start call replaces them for any preview screen
     * still open.
     */
    private static PhaseObj mPhaseObj;
    private static SubjectObj mSubjectObj;
    /**
     * Topic groups, one per header row: list index i matches container child i and the unkeyed tag
     * on that row's views, and every move and delete keeps these three in step.
     */
    ArrayList<TopicExtObj> resultList;
    /**
     * Average difficulty rounded to two decimals; updateSubmitCount writes it and onClickSubmit
     * sends it to SubmitActivity.
     */
    private String difficultyString;
    /**
     * Test type read from PublishTestActivity: "1" hides the score fields and the total score, and
     * "2" requires a digit-only score on every topic before submit.
     */
    private String testType;
    private static int leafId;
    private static String type;
    private static String chapterKnowledgeType;
    private static String knowledgePonitId;//知识点ID
    private static String attributeId;//课本属性id
    private static String unitCodeId;//单元id

    /**
     * Stores every argument in the static fields before starting the activity, because onCreate
     * and onClickSubmit read them from there; the Intent carries no extras.
     */
    public static void start(Context context, int leafId, String type, PhaseObj mPhaseObj, SubjectObj mSubjectObj, String chapterKnowledgeType, String attributeId, String unitCodeId, String knowledgePonitId) {
        Intent intent = new Intent(context, PreviewActivity.class);
        PreviewActivity.mPhaseObj = mPhaseObj;
        PreviewActivity.mSubjectObj = mSubjectObj;
        PreviewActivity.leafId = leafId;
        PreviewActivity.type = type;
        PreviewActivity.chapterKnowledgeType = chapterKnowledgeType;
        PreviewActivity.attributeId = attributeId;
        PreviewActivity.unitCodeId = unitCodeId;
        PreviewActivity.knowledgePonitId = knowledgePonitId;
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_preview);
        ButterKnife.bind(this);
        // Read before generateData because initItem hides the score fields according to the test
        // type.
        testType = PublishTestActivity.getTestType();
        setupToolbar(toolbar);
        mInflater = LayoutInflater.from(this);
        // The rows must exist and resultList must be set before the summary text is filled in.
        generateData();
        updateSubmitCount();
    }

    private void generateData() {
        resultList = PublishTestActivity.getSelectTopicList();
        initItem();
    }

    /**
     * Builds one header row per group in list order. Each arrow button holds two tags: the unkeyed
     * tag is the row index, and the tag keyed by the button's own id is 1 when the button may act
     * or 0 when the row sits at that edge.
     */
    private void initItem() {
        for (int i = 0; i < resultList.size(); i++) {
            final TopicExtObj topicExtObj = resultList.get(i);
            final View childView = mInflater.inflate(com.jalrolix.telmedex.teacher.R.layout.item_preview, null);
            // Only the first row hides its top background strip.
            if (i == 0) {
                childView.findViewById(com.jalrolix.telmedex.teacher.R.id.v_bg).setVisibility(View.GONE);
            }
            final TextView tvHeader = (TextView) childView.findViewById(com.jalrolix.telmedex.teacher.R.id.tv_header);
            final EditText etScore = (EditText) childView.findViewById(com.jalrolix.telmedex.teacher.R.id.et_score);
            if ("1".equals(testType)) {
                etScore.setVisibility(View.GONE);
            }
            TextView tvHeaderIndex = (TextView) childView.findViewById(com.jalrolix.telmedex.teacher.R.id.tv_header_index);
            ImageView headerMoveUp = (ImageView) childView.findViewById(com.jalrolix.telmedex.teacher.R.id.header_move_up);
            ImageView headerMoveDown = (ImageView) childView.findViewById(com.jalrolix.telmedex.teacher.R.id.header_move_down);
            ImageView headerMoveDel = (ImageView) childView.findViewById(com.jalrolix.telmedex.teacher.R.id.header_move_del);
            childView.setTag(i);//解决头部题目移动后，索引定位及排序的问题
            // The header buttons carry the same row index so their handlers know which list entry
            // and which container child to move or delete; updateView rewrites these tags after
            // every change.
            headerMoveUp.setTag(i);
            headerMoveDown.setTag(i);
            headerMoveDel.setTag(i);
            tvHeaderIndex.setText(getHeaderIndex(i));
            etScore.setText(topicExtObj.getScore() == null ? "" : topicExtObj.getScore());
            // Edge rules: a single row disables both arrows, the first row disables up, the last
            // row disables down, and middle rows enable both. Disabled arrows get the alternate
            // image and a keyed tag of 0.
            if (resultList.size() == 1) {//只有一项
                headerMoveUp.setImageResource(com.jalrolix.telmedex.teacher.R.mipmap.move_up_h);
                headerMoveDown.setImageResource(com.jalrolix.telmedex.teacher.R.mipmap.move_down_h);
                headerMoveUp.setTag(com.jalrolix.telmedex.teacher.R.id.header_move_up, 0);
                headerMoveDown.setTag(com.jalrolix.telmedex.teacher.R.id.header_move_down, 0);
            } else if (i == 0) {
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
            tvHeader.setText(topicExtObj.getQstType());
            final RecyclerView recyclerView = (RecyclerView) childView.findViewById(com.jalrolix.telmedex.teacher.R.id.recycler_view);
            // Nested scrolling is turned off so the inner list moves with the page instead of
            // scrolling on its own.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                    .color(Color.parseColor("#E7E7E7"))
                    .sizeResId(com.telmedex.weibo.R.dimen.size_1)
                    .build());
            // The adapter gets this group's topic list, and the activity registers as its
            // data-change listener so the summary is refreshed when topics change.
            final PreviewItemAdapter mAdapter = new PreviewItemAdapter(this, topicExtObj.getList(), 0);
            mAdapter.setDataChangeListener(this);
            recyclerView.setAdapter(mAdapter);
            // Child clicks inside the group's list move a topic one step up or down, or delete it
            // after confirmation. A move up from the top or down from the bottom is ignored.
            recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
                @Override
                public void onSimpleItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                    if (view.getId() == com.jalrolix.telmedex.teacher.R.id.move_up) {
                        if (position != 0) {
                            onItemMove(position, position - 1, adapter);
                        }
                    } else if (view.getId() == com.jalrolix.telmedex.teacher.R.id.move_down) {
                        if (position != adapter.getData().size() - 1) {
                            onItemMove(position, position + 1, adapter);
                        }
                    } else if (view.getId() == com.jalrolix.telmedex.teacher.R.id.move_del) {
                        final TFDialog tfDialog = TFDialog.getInstance();
                        tfDialog.setTitle("提示");
                        tfDialog.setMessage("确定删除？");
                        tfDialog.setPositiveButton("是", (View.OnClickListener) button -> {
                            try {
                                // The row index is read from childView when the user confirms, not
                                // when the row was built, so it reflects any group reorder done in
                                // the meantime.
                                onItemDelete(position, adapter, (Integer) childView.getTag());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            tfDialog.dismiss();
                        });
                        tfDialog.setNegativeButton("否", (View.OnClickListener) v -> tfDialog.dismiss());
                        tfDialog.show(getSupportFragmentManager(), "");
                    }
                }
            });

            // Example: with rows A, B, C, tapping up on C (tag 2) swaps list entries 1 and 2 and
            // moves C's view to child 1. updateView then retags the rows so that C carries 1 and B
            // carries 2.
            headerMoveUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int val = (int) v.getTag(com.jalrolix.telmedex.teacher.R.id.header_move_up);
                    if (val != 0) {
                        int index = (int) v.getTag();
                        Collections.swap(resultList, index, index - 1);
                        View childToMove = container.getChildAt(index);
                        container.removeViewAt(index);
                        container.addView(childToMove, index - 1);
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
                        // Mirror of the move up: the entry at index trades places with index + 1,
                        // and the view is reinserted one slot lower.
                        Collections.swap(resultList, index, index + 1);
                        View childToMove = container.getChildAt(index);
                        container.removeViewAt(index);
                        container.addView(childToMove, index + 1);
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
                    tfDialog.setPositiveButton("是", (View.OnClickListener) button -> {
                        try {
                            // The tag is read at confirm time, so it is the row's current index
                            // after any earlier moves.
                            int tagIndex = (int) v.getTag();
                            // tagIndex is an int, so remove(int) removes by position rather than
                            // by object.
                            resultList.remove(tagIndex);
                            container.removeViewAt(tagIndex);
                            updateView();
                            updateSubmitCount();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        tfDialog.dismiss();
                    });
                    tfDialog.setNegativeButton("否", (View.OnClickListener) button -> tfDialog.dismiss());
                    tfDialog.show(getSupportFragmentManager(), "");
                }
            });

            // A valid score applies to the whole group: every topic in it and the group itself
            // take the typed value.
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
                    // Empty text, text rejected by CommUtil.isScoreVal, and values that are not
                    // above zero, such as "0", leave the stored scores unchanged.
                    if (!TextUtils.isEmpty(studentScore) && CommUtil.isScoreVal(studentScore) && Float.compare(Float.parseFloat(studentScore), 0) == 1) {
                        // The index comes from the row's current tag, so it follows reorders of
                        // the header rows.
                        int index = (int) childView.getTag();
                        final TopicExtObj topicExtObj = resultList.get(index);
                        //更新当前题目的所有分值为输入分值
                        for (TopicObj topicObj : topicExtObj.getList()) {
                            topicObj.setScore(studentScore.toString());
                        }
                        topicExtObj.setScore(studentScore.toString());
                        // Redraws the group's list so each topic shows the new score.
                        mAdapter.notifyDataSetChanged();
                        updateSubmitCount();
                    }
                }
            });
            // Rows are appended in list order, so child i starts out matching resultList entry i.
            container.addView(childView);
        }
    }

    /**
     * Item的移动事件
     *
     * @param nFrom 移动item position
     * @param nTo   item替换的position
     */
    private void onItemMove(int nFrom, int nTo, BaseQuickAdapter adapter) {
        // Moves by successive adjacent swaps; the callers pass neighbours only, so one swap runs.
        // Example: nFrom 3 and nTo 4 swaps entries 3 and 4 and refreshes the two rows starting at
        // 3.
        if (nFrom < nTo) {
            for (int i = 0; i < nTo - nFrom; i++) {
                Collections.swap(adapter.getData(), nFrom + i, nFrom + 1 + i);
            }
            adapter.notifyItemRangeChanged(nFrom, 2);
        }
        // Example: nFrom 3 and nTo 2 swaps entries 2 and 3 and refreshes two rows starting at nTo,
        // which is 2.
        if (nFrom > nTo) {
            for (int i = 0; i < nFrom - nTo; i++) {
                Collections.swap(adapter.getData(), nFrom - 1 - i, nFrom - i);
            }
            adapter.notifyItemRangeChanged(nTo, 2);
        }
    }

    /**
     * Removes the topic at position from the adapter, then from the first group whose question
     * type equals the topic's. When the adapter list becomes empty, it drops the group row at
     * tagIndex, which is that row's container index.
     */
    void onItemDelete(int position, BaseQuickAdapter adapter, int tagIndex) {
        TopicObj obj = (TopicObj) adapter.getData().get(position);
        adapter.getData().remove(position);
        adapter.notifyItemRemoved(position);
        // The search stops at the first group with a matching type, whether or not the topic was
        // found in it.
        for (TopicExtObj topicExtObj : resultList) {
            if (topicExtObj.getQstType().equals(obj.getQstType())) {
                if (topicExtObj.getList().contains(obj)) {
                    topicExtObj.getList().remove(obj);//从实际数据集中剔除
                }
                break;
            }
        }
        // When a group's last topic is deleted, both its list entry and its header view are
        // removed, so the row indexes used by later header moves stay equal to the data indexes.
        if (adapter.getData().size() == 0) {
            resultList.remove(tagIndex);
            container.removeViewAt(tagIndex);
            updateView();
        } else {
            // A non-empty list is fully redrawn after the removal.
            adapter.notifyDataSetChanged();
        }
        updateSubmitCount();
    }

    /**
     * 更新序列
     */
    private void updateView() {
        // Renumbers every row after a move or delete. Row tags, button tags, the header numeral
        // and each arrow's state are recomputed from the child's current position, using the same
        // edge rules as initItem.
        if (container.getChildCount() > 0) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View childView = container.getChildAt(i);
                if (i == 0) {
                    childView.findViewById(com.jalrolix.telmedex.teacher.R.id.v_bg).setVisibility(View.GONE);
                }
                TextView tvHeaderIndex = (TextView) childView.findViewById(com.jalrolix.telmedex.teacher.R.id.tv_header_index);
                ImageView headerMoveUp = (ImageView) childView.findViewById(com.jalrolix.telmedex.teacher.R.id.header_move_up);
                ImageView headerMoveDown = (ImageView) childView.findViewById(com.jalrolix.telmedex.teacher.R.id.header_move_down);
                ImageView headerMoveDel = (ImageView) childView.findViewById(com.jalrolix.telmedex.teacher.R.id.header_move_del);
                childView.setTag(i);
                headerMoveUp.setTag(i);
                headerMoveDown.setTag(i);
                headerMoveDel.setTag(i);
                tvHeaderIndex.setText(getHeaderIndex(i));

                if (resultList.size() == 1) {//只有一项
                    headerMoveUp.setImageResource(com.jalrolix.telmedex.teacher.R.mipmap.move_up_h);
                    headerMoveDown.setImageResource(com.jalrolix.telmedex.teacher.R.mipmap.move_down_h);
                    headerMoveUp.setTag(com.jalrolix.telmedex.teacher.R.id.header_move_up, 0);
                    headerMoveDown.setTag(com.jalrolix.telmedex.teacher.R.id.header_move_down, 0);
                } else if (i == 0) {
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

    /**
     * Maps a zero-based row index to a Chinese numeral followed by an enumeration comma: for
     * example, 0 gives 一、 and 10 gives 十一、. Any index outside 0 to 19 gives an empty string.
     */
    private String getHeaderIndex(int position) {
        String result = "";
        if (position == 0) {
            result = "一、";
        } else if (position == 1) {
            result = "二、";
        } else if (position == 2) {
            result = "三、";
        } else if (position == 3) {
            result = "四、";
        } else if (position == 4) {
            result = "五、";
        } else if (position == 5) {
            result = "六、";
        } else if (position == 6) {
            result = "七、";
        } else if (position == 7) {
            result = "八、";
        } else if (position == 8) {
            result = "九、";
        } else if (position == 9) {
            result = "十、";
        } else if (position == 10) {
            result = "十一、";
        } else if (position == 11) {
            result = "十二、";
        } else if (position == 12) {
            result = "十三、";
        } else if (position == 13) {
            result = "十四、";
        } else if (position == 14) {
            result = "十五、";
        } else if (position == 15) {
            result = "十六、";
        } else if (position == 16) {
            result = "十七、";
        } else if (position == 17) {
            result = "十八、";
        } else if (position == 18) {
            result = "十九、";
        } else if (position == 19) {
            result = "二十、";
        }
        return result;
    }

    @OnClick(com.jalrolix.telmedex.teacher.R.id.btn_preview)
    public void onClickSubmit(View view) {
        // An empty group list and a list of groups that hold no topics both show the same toast.
        if (resultList.size() == 0) {
            showToast("请选择试题!");
        } else {
            int size = 0;
            // Counting stops at the first group that has topics, because only whether any topic
            // exists matters here.
            for (TopicExtObj topicExtObj : resultList) {
                size += topicExtObj.getList() == null ? 0 : topicExtObj.getList().size();
                if (size > 0) {
                    break;
                }
            }
            if (size == 0) {
                showToast("请选择试题!");
                return;
            }
            // For test type "2", every topic needs a score made only of digits. A decimal score
            // such as 2.5 fails TextUtils.isDigitsOnly and blocks submission with a toast.
            if ("2".equals(testType)) {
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
            // difficultyString was last set by updateSubmitCount, which runs in onCreate and after
            // each change, so it matches the summary on screen.
            SubmitActivity.start(this, resultList, leafId, type, mPhaseObj, mSubjectObj, difficultyString, chapterKnowledgeType, attributeId, unitCodeId, knowledgePonitId);
        }
    }

    /**
     * Recomputes the summary line: the topic count and the average difficulty, plus the total
     * score unless the test type is "1".
     */
    private void updateSubmitCount() {
        // Reads the group list from PublishTestActivity again instead of using the field.
        ArrayList<TopicExtObj> resultList = PublishTestActivity.getSelectTopicList();
        float difficulty = 0.0f;//测评难度
        int total = 0;
        float totalScore = 0.0f;//总分
        for (TopicExtObj topicExtObj : resultList) {
            total += topicExtObj.getList() == null ? 0 : topicExtObj.getList().size();
            for (TopicObj topicObj : topicExtObj.getList()) {
                String diff = topicObj.getQstDificulty();
                if (!TextUtils.isEmpty(diff)) {
                    try {
                        // Difficulty text is read as a range inside full-width parentheses, and
                        // the midpoint of its first and last numbers is added. Example:
                        // "（0.4~0.6）" adds 0.5, and a single number without "~" adds itself. Text
                        // that fails to parse is skipped by the catch.
                        String dif = diff.substring(diff.indexOf("（") + 1, diff.indexOf("）"));
                        if (!TextUtils.isEmpty(dif)) {
                            String[] arrays = dif.split("~");
                            difficulty += (Float.valueOf(arrays[0]) + Float.valueOf(arrays[arrays.length - 1])) / 2;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //总分
                String score = topicObj.getScore();
                // Only scores accepted by CommUtil.isScoreVal count toward the total.
                if (!TextUtils.isEmpty(score) && CommUtil.isScoreVal(score)) {
                    totalScore += Float.parseFloat(score);
                }
            }
        }
        // The average is taken over all topics, including those with no difficulty text, and is
        // zero when there are no topics. Example: two topics at 0.6 and 0.4 give 0.5, shown as
        // "0.50" after rounding to two places half-up.
        difficulty = resultList.size() <= 0 || total == 0 ? 0 : difficulty / total;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String tempSelectTotal = String.valueOf(total);
        BigDecimal bigDecimal = BigDecimal.valueOf(difficulty);
        difficultyString = String.valueOf(bigDecimal.setScale(2, RoundingMode.HALF_UP));
        String totalScoreString = String.valueOf(totalScore);
        if ("1".equals(testType)) {
            spannableStringBuilder.append(String.format("已选%s道题,测评难度%s", tempSelectTotal, difficultyString));
            // Each highlight span is placed at the first occurrence of that value's text in the
            // built string.
            int indexCount = spannableStringBuilder.toString().indexOf(tempSelectTotal);
            int indexRsdc = spannableStringBuilder.toString().indexOf(difficultyString);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), indexCount, indexCount + tempSelectTotal.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), indexRsdc, indexRsdc + difficultyString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableStringBuilder.append(String.format("已选%s道题,测评难度%s,总分%s分", tempSelectTotal, difficultyString, totalScoreString));
            int indexCount = spannableStringBuilder.toString().indexOf(tempSelectTotal);
            int indexRsdc = spannableStringBuilder.toString().indexOf(difficultyString);
            int indexTotal = spannableStringBuilder.toString().indexOf(totalScoreString);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), indexCount, indexCount + tempSelectTotal.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), indexRsdc, indexRsdc + difficultyString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), indexTotal, indexTotal + totalScoreString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvSelectCount.setText(spannableStringBuilder);
    }

    @Subscribe
    public void clearEvent(ClearEvent event) {
        finish();
    }

    @Override
    public void onDataChangeListener() {
        updateSubmitCount();
    }

}
