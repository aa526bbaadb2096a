/*
 * Lets a teacher on a tablet pick a school phase, grade, subject and textbook chapter, then open
 * question selection. Creating the view starts a chain of requests: the teacher's phases, then the
 * grades of each phase one at a time, then the subjects of each phase one at a time. At the end,
 * the first phase with its first grade and subject becomes the default. Later choices come back as
 * an EventBus event from the level picker and through the static setSelectStr and showChapter.
 * Each click handler needs every earlier label to be filled. onResume sums up the questions
 * already picked.
 */
package com.jalrolix.telmedex.ui.schooltest.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.api.model.entity.BookBean;
import com.jalrolix.telmedex.api.model.entity.PointNodeObj;
import com.jalrolix.telmedex.api.model.entity.TopicExtObj;
import com.jalrolix.telmedex.api.model.entity.TopicObj;
import com.jalrolix.telmedex.support.events.PublishSelectLevelEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.flippedclassroom.MFlippedPublishSelectLevelPadActivity;
import com.jalrolix.telmedex.ui.flippedclassroom.SelectChapterActivity;
import com.jalrolix.telmedex.ui.schooltest.SchoolTestActivity;
import com.jalrolix.telmedex.ui.schooltest.SchoolTestSelectQuestionActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.DictObj;
import com.library.model.entity.GradeObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;
import com.library.model.response.GradeObjResponse;
import com.library.model.response.PhaseObjResponse;
import com.library.model.response.SubjectObjResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class SelectChapterIpadFragment extends BaseFragment implements IEventBus {
    public static String editLevel = "";
    public static String editType = "";
    public static String editGrade = "";
    public static String editChapter = "";
    /**
     * Holds the last three strings given to setSelectStr, in the order phase, grade, subject.
     */
    public static String[] selectStr = new String[3];
    /**
     * The labels are static so that the static setSelectStr and showChapter can write to them.
     * They point at the views from the latest onCreateView and are cleared in onDestroyView.
     */
    private static TextView tvPhase;
    private static TextView tvGrade;
    private static TextView tvSubject;
    private static TextView tvSelectCount;
    private static TextView tvChapter;
    /**
     * The chosen phase, grade and subject as code and name pairs. They are passed to the pickers
     * and compared with each incoming selection event.
     */
    private static DictObj phaseObj = null;
    private static DictObj gradeObj = null;
    private static DictObj subjectObj = null;
    /**
     * Full phase and subject objects that reqPhaseSubjectData finds from the chosen codes, or that
     * showChapter sets directly. clickTopic passes them to the question screen.
     */
    public static PhaseObj mPhaseObj = null;
    public static SubjectObj mSubjectObj = null;
    /**
     * Chapter choice written by showChapter. While nodeId is null, onResume keeps the preview bar
     * hidden.
     */
    public static String bookId;
    public static String testType;
    public static String nodeId;
    public static String nodeLeafId;
    public static String nodeTitle;
    public static String bookTitle;
    /**
     * Bar that shows how many questions were picked and their average difficulty.
     */
    @Bind(R.id.layout_per_view)
    RelativeLayout previewLayout;
    private PointNodeObj nodeObj;
    private BookBean mBook;
    /**
     * The teacher's phases. The request chains fill each entry in place with its grades and
     * subjects, and the whole list is handed to the level picker.
     */
    private List<PhaseObj> phaseObjList = new ArrayList<>();
    /**
     * i and j are cursors into phaseObjList. They are used by the chained subject and grade
     * requests, each of which advances one phase per response. They are reset whenever a new
     * phase list arrives.
     */
    private int i = 0, j = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife binds previewLayout and the click methods. The labels are looked up by hand
        // because they are static fields.
        View view = inflater.inflate(R.layout.fragment_chapter_detail_ipad, container, false);
        ButterKnife.bind(this, view);
        tvPhase = (TextView) view.findViewById(R.id.tv_phase);
        tvGrade = (TextView) view.findViewById(R.id.tv_grade);
        tvSubject = (TextView) view.findViewById(R.id.tv_subject);
        tvChapter = (TextView) view.findViewById(R.id.tv_chapter);
        tvSelectCount = (TextView) view.findViewById(R.id.tv_select_count);
        // Starts the phase, grade and subject chain that sets up the default selection.
        reqTeacherPhaseList();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        View view = getView();
        // Clears the static labels only while they still belong to this fragment's view. A newer
        // instance that has already set them keeps its views.
        if (view != null && tvPhase == view.findViewById(R.id.tv_phase)) {
            tvPhase = null;
            tvGrade = null;
            tvSubject = null;
            tvChapter = null;
            tvSelectCount = null;
        }
    }

    /**
     * Fetches the teacher's phases again and takes the entry whose id equals the chosen phase
     * code. It then fetches that phase's subjects and keeps the one whose id equals the chosen
     * subject code in mSubjectObj. flatMap runs the two requests in sequence, so the subject
     * request uses the phase that was just found. Example: phase code 2 and subject code 5 leave
     * mPhaseObj and mSubjectObj set to the entries with those ids. If no entry matches, the field
     * keeps its previous value.
     */
    private void reqPhaseSubjectData() {
        Map<String, Object> params = new HashMap<>();
        String userId = FastData.getUserId();
        // A missing user id is sent as an empty string, not null.
        params.put("userId", TextUtils.isEmpty(userId) ? "" : userId);

        Log.e("@@##", "++++++++userId" + userId);
        Disposable reqDis = RequestCompat.getInstance()
                .setupParams("FUNCM0144", params)
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        Log.e("@@##", "++++++++s" + s);

                        Type type = new TypeToken<BaseHttpResponse<PhaseObjResponse>>() {
                        }.getType();
                        BaseHttpResponse<PhaseObjResponse> phase = GsonUtils.jsonTobean(s, type);
                        if (phase != null && phase.getSvcCont() != null) {
                            for (int i = 0; i < phase.getSvcCont().getData().size(); i++) {
                                // The loop does not stop at a match, so if several entries share
                                // the code, the last one is kept.
                                if (phase.getSvcCont().getData().get(i).getPhaseId().equals(phaseObj.getCode())) {
                                    mPhaseObj = phase.getSvcCont().getData().get(i);
                                    Log.e("@@##", "++++++++mPhaseObj" + mPhaseObj.getPhaseName());
                                }
                            }
                            // This local map is separate from the outer one. It carries the
                            // matched phase id into the subject request.
                            Map<String, Object> params = new HashMap<>();
                            params.put("phaseId", mPhaseObj.getPhaseId());
                            params.put("userId", FastData.getUserId());
                            Log.e("@@##", "++++++++mPhaseObj" + mPhaseObj.getPhaseId());
                            return RequestCompat.getInstance().setupParams("FUNCM0145", params);
                        }
                        return null;
                    }
                })
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String value) {
                        Log.e("@@##", "++++++++ssss" + value);
                        Type type = new TypeToken<BaseHttpResponse<SubjectObjResponse>>() {
                        }.getType();
                        BaseHttpResponse<SubjectObjResponse> subject = GsonUtils.jsonTobean(value, type);
                        if (subject != null && subject.getSvcCont() != null && subject.getSvcCont().getData().size() > 0) {
                            for (int i = 0; i < subject.getSvcCont().getData().size(); i++) {
                                // The chosen subject code is read here, when the response is
                                // handled, so this sees the value set most recently.
                                if (subject.getSvcCont().getData().get(i).getSubjectId().equals(subjectObj.getCode())) {
                                    mSubjectObj = subject.getSvcCont().getData().get(i);
                                    Log.e("@@##", "++++++++mSubjectObj" + mSubjectObj.getSubjectName());
                                }
                            }
                            Log.e("@@##", "++++++++mSubjectObj" + mSubjectObj);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        addSubscription(reqDis);
    }

    @OnClick(R.id.layout_phase)
    public void clickPhase(View view) {
        doStartSelectLevel(0);
    }

    @OnClick(R.id.layout_grade)
    public void clickGrade(View view) {
        // A label counts as chosen when it is neither empty nor its placeholder prompt. A grade
        // needs a phase first.
        if (!"".equals(tvPhase.getText().toString()) && !"请选择学段".equals(tvPhase.getText().toString())) {
            doStartSelectLevel(1);
        } else {
            Toast.makeText(mContext, "请先选择学段！", Toast.LENGTH_SHORT).show();
        }

    }

    @OnClick(R.id.layout_subject)
    public void clickSubject(View view) {
        // A subject needs both a phase and a grade. The first one missing decides which prompt is
        // shown.
        if (!"".equals(tvPhase.getText().toString()) && !"请选择学段".equals(tvPhase.getText().toString())) {
            if (!"".equals(tvGrade.getText().toString()) && !"请选择年级".equals(tvGrade.getText().toString())) {
                doStartSelectLevel(2);
            } else {
                Toast.makeText(mContext, "请先选择年级！", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(mContext, "请先选择学段！", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Opens the level picker with the current phase, grade and subject. The picker also gets a tag
     * that routes its reply event back here, and phaseObjList with the grades and subjects loaded
     * for each phase.
     */
    private void doStartSelectLevel(int itemNum) {
        String textPhase = tvPhase.getText().toString();
        String textGrade = tvGrade.getText().toString();
        String textSubject = tvSubject.getText().toString();
        Log.e("@@##", "+++++++++" + textPhase + "+++" + textGrade + "+++" + textSubject);
        if ("请选择学段".equals(textPhase)) {
        }
        if ("请选择年级".equals(textGrade)) {
        }
        if ("请选择学科".equals(textSubject)) {
        }

        // The tag has to equal the name checked in mPublishSelectLevelEvent, or this fragment
        // ignores the reply.
        MFlippedPublishSelectLevelPadActivity.start(mContext, phaseObj, gradeObj, subjectObj, "SelectChapterIpadFragment", phaseObjList);
    }

    @OnClick(R.id.layout_book)
    public void clickBook(View view) {
        if (!"".equals(tvPhase.getText().toString()) && !"请选择学段".equals(tvPhase.getText().toString())) {
            if (!"".equals(tvGrade.getText().toString()) && !"请选择年级".equals(tvGrade.getText().toString())) {
                if (!"".equals(tvSubject.getText().toString()) && !"请选择学科".equals(tvSubject.getText().toString())) {
                    // The chapter picker needs a phase, a grade and a subject. The fragment name
                    // is passed as the tag that identifies the caller.
                    SelectChapterActivity.start(mContext, "SelectChapterIpadFragment", phaseObj, subjectObj, gradeObj);

                } else {
                    Toast.makeText(mContext, "请先选择学科！", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext, "请先选择年级！", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, "请先选择学段！", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.layout_topic)
    public void clickTopic(View view) {
        if (!"".equals(tvPhase.getText().toString()) && !"请选择学段".equals(tvPhase.getText().toString())) {
            if (!"".equals(tvGrade.getText().toString()) && !"请选择年级".equals(tvGrade.getText().toString())) {
                if (!"".equals(tvSubject.getText().toString()) && !"请选择学科".equals(tvSubject.getText().toString())) {
                    if (!"".equals(tvChapter.getText().toString()) && !"请选择教材章节".equals(tvChapter.getText().toString())) {
                        // Passes the full phase and subject objects and the book and node fields
                        // that showChapter stored, not the code and name pairs.
                        SchoolTestSelectQuestionActivity.start(mContext, mPhaseObj, mSubjectObj,
                                bookId, nodeId, nodeLeafId, "1", nodeTitle, "SelectChapterIpadFragment", null);
                    } else {
                        Toast.makeText(mContext, "请先选择教材章节！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "请先选择学科！", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext, "请先选择年级！", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, "请先选择学段！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the preview bar only when questions are already picked and a chapter node is set. Each
     * question's difficulty is the midpoint of the range inside its full-width brackets. The sum
     * is divided by the number of questions and rounded half up to two places.
     */
    public void onResume() {
        super.onResume();
        List<TopicExtObj> selectList = SchoolTestActivity.getSelectTopicList();
        if (selectList == null || selectList.size() == 0 || nodeId == null) {
            previewLayout.setVisibility(View.GONE);
        } else {
            previewLayout.setVisibility(View.VISIBLE);
            int count = 0;
            float totalDif = 0;
            for (TopicExtObj topicExtObj : selectList) {
                // Every question in a group's list is counted, including those with no difficulty
                // that can be parsed, and this count is the divisor below.
                count += topicExtObj.getList() == null ? 0 : topicExtObj.getList().size();
                if (topicExtObj.getList() == null) {
                    continue;
                }
                for (TopicObj topicObj : topicExtObj.getList()) {
                    String difStr = topicObj.getQstDificulty();
                    if (!TextUtils.isEmpty(difStr)) {
                        try {
                            // Takes the text between the full-width brackets. Example: 0.3~0.5
                            // inside them gives (0.3 + 0.5) / 2 = 0.4. A single value such as 0.6
                            // gives 0.6, because the first and last parts are the same. Without
                            // the closing bracket, substring throws, and the catch skips that
                            // question.
                            String value = difStr.substring(difStr.indexOf("（") + 1, difStr.indexOf("）"));
                            if (!TextUtils.isEmpty(value)) {
                                //难度区间取中值
                                String[] valueArray = value.split("~");
                                totalDif += (Float.valueOf(valueArray[0]) + Float.valueOf(valueArray[valueArray.length - 1])) / 2;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // With no counted questions the sum stays 0 and no division happens. Example:
            // midpoints 0.4 and 0.7 give 1.1 / 2 = 0.55.
            if (count > 0) {
                totalDif = totalDif / count;
            }
            BigDecimal bd = BigDecimal.valueOf(totalDif);
            // Example: 0.4333 becomes 0.43. The scale of 2 keeps two decimals, so 0 shows as 0.00.
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            String avgDif = String.valueOf(bd);
            String countStr = String.valueOf(count);
            SpannableStringBuilder style = new SpannableStringBuilder();
            style.append(String.format("已选%s道题,试题难度%s", countStr, avgDif));
            // The count comes first in the message and the difficulty always contains a decimal
            // point. Each indexOf therefore finds its own value, and each span colours exactly
            // that value.
            int countIndex = style.toString().indexOf(countStr);
            int avgDifIndex = style.toString().indexOf(avgDif);
            style.setSpan(new ForegroundColorSpan(getResources().getColor(com.veldero.R.color.colorPrimary)),
                    countIndex, countIndex + countStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(getResources().getColor(com.veldero.R.color.colorPrimary)),
                    avgDifIndex, avgDifIndex + avgDif.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvSelectCount.setText(style);
        }
    }

    /**
     * Handles the level picker's reply. Events tagged for another screen are only logged.
     */
    @Subscribe
    public void mPublishSelectLevelEvent(PublishSelectLevelEvent event) {
        Log.e("@@##", "++++++here???111111111");
        if (event != null && "SelectChapterIpadFragment".equals(event.getActivityName())) {
            // The codes are compared by value. When any of them differs, or no selection was
            // loaded yet, the chosen chapter is cleared and the subject lookup is refreshed.
            if(phaseObj == null || gradeObj == null || subjectObj == null ||
                    !TextUtils.equals(phaseObj.getCode(), event.getPhaseObj().getCode()) ||
                    !TextUtils.equals(gradeObj.getCode(), event.getGradeObj().getCode()) ||
                    !TextUtils.equals(subjectObj.getCode(), event.getSubjectObj().getCode())) {
                tvChapter.setText("请选择教材章节");
                reqPhaseSubjectData();
            }
            // The new values are stored after the comparison above. reqPhaseSubjectData reads
            // these static fields when its response is handled, not when it is called.
            phaseObj = event.getPhaseObj();
            gradeObj = event.getGradeObj();
            subjectObj = event.getSubjectObj();
            tvPhase.setText(phaseObj.getName());
            tvGrade.setText(gradeObj.getName());
            tvSubject.setText(subjectObj.getName());

            // Labels switch to the dark text colour once they hold a chosen value.
            tvPhase.setTextColor(Color.parseColor("#333333"));
            tvGrade.setTextColor(Color.parseColor("#333333"));
            tvSubject.setTextColor(Color.parseColor("#333333"));

            Log.e("@@##", "++++++phaseObj" + phaseObj.getName());
            Log.e("@@##", "++++++gradeObj" + gradeObj.getName());
            Log.e("@@##", "++++++subjectObj" + subjectObj.getName());
        } else {
            Log.e("@@##", "++++++noEvent");
        }
    }

    /**
     * Called statically from the level picker. Without the label views (before onCreateView or
     * after onDestroyView) only the strings are kept.
     */
    public static void setSelectStr(String[] str) {
        selectStr = str;
        if (tvPhase == null) {
            return;
        }
        // Indexes 0, 1 and 2 go to phase, grade and subject, so str needs at least three entries.
        tvPhase.setText(selectStr[0]);
        tvGrade.setText(selectStr[1]);
        tvSubject.setText(selectStr[2]);
        if(Utils.isPad2(tvPhase.getContext())){
            tvPhase.setTextColor(Color.parseColor("#333333"));
            tvGrade.setTextColor(Color.parseColor("#333333"));
            tvSubject.setTextColor(Color.parseColor("#333333"));
        } else {
            tvPhase.setTextColor(Color.parseColor("#333333"));
            tvGrade.setTextColor(Color.parseColor("#333333"));
            tvSubject.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * Records the chapter picked for the current book. The label is updated only while the view
     * exists, but the book, node, phase and subject values are always stored, because clickTopic
     * and onResume read them.
     */
    public static void showChapter(String str, PhaseObj phases,
                                   SubjectObj subject, String id, String title,
                                   String nId, String nLeafId, String type, String nTitle) {
        Log.e("@@##", "++++++str" + str);
        Log.e("@@##", "++++++title" + title);
        Log.e("@@##", "++++++nId" + nId);
        Log.e("@@##", "++++++type" + type);
        Log.e("@@##", "++++++nTitle" + nTitle);
        if (tvChapter != null) {
            // Example: book title T and chapter text C show as T, two spaces, then C.
            tvChapter.setText(title + "  " + str);
            if(Utils.isPad2(tvChapter.getContext())){
                tvChapter.setTextColor(Color.parseColor("#333333"));
            } else {
                tvChapter.setTextColor(Color.parseColor("#333333"));
            }
        }
        mPhaseObj = phases;
        mSubjectObj = subject;
        bookId = id;
        bookTitle = title;
        testType = type;
        nodeId = nId;
        nodeLeafId = nLeafId;
        nodeTitle = nTitle;
    }

    /**
     * First step of the startup chain. A successful, non-empty phase list replaces phaseObjList
     * and resets both cursors before the grade chain starts. Any other result, or an error, only
     * hides the progress indicator.
     */
    private void reqTeacherPhaseList() {      //获取老师的所用的学段、年级、学科
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        Disposable reqDis = RequestCompat.getInstance()
                .setupParams("FUNCM0144", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) {
                        Log.e("@@##", "+++++++++response" + response);
                        Type type = new TypeToken<BaseHttpResponse<PhaseObjResponse>>() {
                        }.getType();
                        BaseHttpResponse<PhaseObjResponse> httpResponse = GsonUtils.jsonTobean(response, type);
                        if (httpResponse != null && httpResponse.getSvcCont() != null && httpResponse.getSvcCont().success() &&
                                httpResponse.getSvcCont().getData() != null && httpResponse.getSvcCont().getData().size() != 0) {
                            phaseObjList = httpResponse.getSvcCont().getData();
                            i = 0;
                            j = 0;
                            if (phaseObjList != null && phaseObjList.size() > 0) {
                                requestGradeList();//加载年级
                            }
                            Log.e("@@##", "+++++++++phaseObjList.size()" + phaseObjList.size());
                        } else {
                            dismissProgress();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissProgress();
                    }
                });
        addSubscription(reqDis);
    }

    /**
     * Fetches the grades of the phase at cursor j for the current school and stores them on that
     * phase. It then calls itself for the next phase, and after the last one it starts the subject
     * chain. Example: three phases give grade requests with j = 0, 1 and 2, then
     * reqPhaseSubjectList with i = 0. Only one grade request is pending at a time.
     */
    private void requestGradeList() {//加载年级
        Map<String, Object> params = new HashMap<>();
        //查学段下的年级，需要当前学校id
        params.put("schoolId", FastData.getOrgId());
        params.put("phaseId", phaseObjList.get(j).getPhaseId());
        Log.e("@@##", "+++++++++jjjjjjjj" + j);
        Log.e("@@##", "+++++++++phaseObjList.get(j).getPhaseId()" + phaseObjList.get(j).getPhaseId());
        Disposable reqDisposable = RequestCompat.getInstance()
                .setupParams("FUNCM0154", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // This handler parses with a plain Gson into ApiResponse, while the other
                        // handlers use GsonUtils with BaseHttpResponse.
                        ApiResponse<GradeObjResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<GradeObjResponse>>() {
                        }.getType());
                        Log.e("@@##", "+++++++++s+++requestGradeList" + s);
                        if (response.getSvcCont() != null && response.getSvcCont().success()) {
                            if (response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
                                List<GradeObj> gradeObjObjList = response.getSvcCont().getData();
                                Log.e("@@##", "+++++++++gradeObjObjList" + gradeObjObjList.get(0).getGradeName().toString());
                                if (gradeObjObjList != null && gradeObjObjList.size() > 0) {
                                    // The grades go onto the phase object inside phaseObjList,
                                    // which the level picker later reads.
                                    phaseObjList.get(j).setGradeObjs(gradeObjObjList);
                                }
                            }
                        }
                        // A phase whose grade list is empty or failed gets no grades and the
                        // chain moves on.
                        j++;
                        if (j < phaseObjList.size()) {
                            Log.e("@@##", "+++++++++j" + j);
                            requestGradeList();//重复加载年级
                        } else {
                            Log.e("@@##", "+++++++++reqPhaseSubjectList");
                            reqPhaseSubjectList();//加载学科
                            dismissProgress();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        addSubscription(reqDisposable);
    }

    /**
     * Fetches the subjects of the phase at cursor i, stores them on that phase and calls itself
     * for the next phase. After the last phase it fills the three labels and phaseObj, gradeObj
     * and subjectObj from the first phase, its first grade and its first subject. A failed or
     * empty response ends the chain at that phase.
     */
    private void reqPhaseSubjectList() {
        Map<String, Object> params = new HashMap<>();
        params.put("phaseId", phaseObjList.get(i).getPhaseId());
        params.put("userId", FastData.getUserId());
        Disposable reqDis = RequestCompat.getInstance()
                .setupParams("FUNCM0151", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) {
                        Log.e("@@##", "+++++++++response+++reqPhaseSubjectList" + response);
                        Type type = new TypeToken<BaseHttpResponse<SubjectObjResponse>>() {
                        }.getType();
                        BaseHttpResponse<SubjectObjResponse> httpResponse = GsonUtils.jsonTobean(response, type);
                        if (httpResponse != null && httpResponse.getSvcCont() != null && httpResponse.getSvcCont().success() &&
                                httpResponse.getSvcCont().getData() != null && httpResponse.getSvcCont().getData().size() != 0) {
                            List<SubjectObj> subjectObjList = httpResponse.getSvcCont().getData();
                            if (subjectObjList != null && subjectObjList.size() > 0) {
                                phaseObjList.get(i).setSubjects(subjectObjList);
                            }
                            i++;
                            // A request is sent only after the previous one succeeds, so i always
                            // names the phase whose subjects arrive next.
                            if (i < phaseObjList.size()) {
                                reqPhaseSubjectList();//学段下的学科
                            } else {
                                // The defaults come from the first phase, which needs at least one
                                // grade and one subject already loaded.
                                tvPhase.setText(phaseObjList.get(0).getPhaseName());
                                tvPhase.setTextColor(Color.parseColor("#333333"));
                                DictObj dictObj = new DictObj();
                                dictObj.setCode(phaseObjList.get(0).getPhaseId());
                                dictObj.setName(phaseObjList.get(0).getPhaseName());
                                phaseObj = dictObj;

                                Log.e("@@##", "++++++++++222" + phaseObjList.get(0).getGradeObjs().get(0).getGradeName());
                                tvGrade.setText(phaseObjList.get(0).getGradeObjs().get(0).getGradeName());
                                tvGrade.setTextColor(Color.parseColor("#333333"));
                                DictObj dictObj1 = new DictObj();
                                dictObj1.setCode(phaseObjList.get(0).getGradeObjs().get(0).getGradeId());
                                dictObj1.setName(phaseObjList.get(0).getGradeObjs().get(0).getGradeName());
                                gradeObj = dictObj1;

                                Log.e("@@##", "++++++++++333" + phaseObjList.get(0).getSubjects().get(0).getSubjectName());
                                tvSubject.setText(phaseObjList.get(0).getSubjects().get(0).getSubjectName());
                                tvSubject.setTextColor(Color.parseColor("#333333"));
                                DictObj dictObj3 = new DictObj();
                                dictObj3.setCode(phaseObjList.get(0).getSubjects().get(0).getSubjectId());
                                dictObj3.setName(phaseObjList.get(0).getSubjects().get(0).getSubjectName());
                                subjectObj = dictObj3;
                                // Finds the full phase and subject objects for these defaults, so
                                // clickTopic can pass them on.
                                reqPhaseSubjectData();
                                dismissProgress();
                            }
                            dismissProgress();
                        } else {
                            dismissProgress();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissProgress();
                    }
                });
        addSubscription(reqDis);
    }
}
