/*
 * Drives a picker for phase, grade, subject and textbook chapter on the question-selection screen,
 * and shows a summary of the questions already chosen. On creation it loads the teacher's phases,
 * then fetches grades one phase at a time, then subjects one phase at a time. After that it
 * preselects the first phase's first grade and subject. Other screens push results back through
 * static methods and an event-bus event, all of which write the shared static fields and views.
 * `onResume` recomputes the count and average difficulty of the picked questions from
 * `SchoolTestActivity`.
 */
package com.jalrolix.telmedex.ui.schooltest.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.jalrolix.telmedex.ui.flippedclassroom.SelectSectionActivity;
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

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class SelectPointIpadFragment extends BaseFragment implements IEventBus {


    /**
     * These selections are static, so they are shared by every instance. `showChapter` writes
     * `bookId`, `nodeId`, `nodeLeafId` and `nodeTitle`, and `clickTopic` reads them to open the
     * question list.
     */
    public static String bookId;
    public static PhaseObj mPhaseObj;
    public static SubjectObj mSubjectObj;
    public static String bookTitle;
    public static String nodeId;
    public static String nodeTitle;
    public static String testType;
    public static String editLevel = "";
    public static String editType = "";
    public static String editGrade = "";
    public static String editChapter = "";
    /**
     * Holds the last phase, grade and subject labels passed to `setSelectStr`, in that order.
     */
    public static String[] selectStr = new String[3];
    /**
     * Holds the current selection as code and name pairs. Each one stays null until the subject
     * chain finishes or a picker event arrives. `mPublishSelectLevelEvent` compares incoming codes
     * against these values.
     */
    private static DictObj phaseObj = null;
    private static DictObj gradeObj = null;
    private static DictObj subjectObj = null;
    @Bind(R.id.layout_per_view)
    RelativeLayout previewLayout;

    /**
     * The label views are static so the static `setSelectStr` and `showChapter` can reach them
     * without an instance. `onDestroyView` clears them.
     */
    private static TextView tvPhase;
    private static TextView tvGrade;
    private static TextView tvSubject;
    private static TextView tvChapter;
    public static String nodeLeafId;
    private PointNodeObj nodeObj;
    private BookBean mBook;
    private static TextView tvSelectCount;

    /**
     * Filled by `reqTeacherPhaseList`, after which the grade and subject chains attach lists to
     * its entries in place. The whole list is handed to the level picker.
     */
    private List<PhaseObj> phaseObjList = new ArrayList<>();
    /**
     * i indexes the subject request chain and j indexes the grade request chain; both are reset
     * whenever a new phase list arrives.
     */
    private int i = 0;
    private int j = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_point_detail_ipad,container,false);
        // Only `previewLayout` is injected. The other labels are looked up by hand because static
        // fields are not bound.
        ButterKnife.bind(this,rootView);
        tvPhase = (TextView) rootView.findViewById(R.id.tv_phase);
        tvGrade = (TextView) rootView.findViewById(R.id.tv_grade);
        tvSubject =(TextView) rootView.findViewById(R.id.tv_subject);
        tvChapter = (TextView) rootView.findViewById(R.id.tv_chapter);
        tvSelectCount = (TextView) rootView.findViewById(R.id.tv_select_count);

        // Starts the phase, grade and subject request chain. Progress is dismissed only by that
        // chain.
        reqTeacherPhaseList();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        View rootView = getView();
        // The views are nulled only when the static phase view belongs to this instance's root.
        // This keeps a newer instance that has already stored its own views from losing them.
        if (rootView != null && tvPhase == rootView.findViewById(R.id.tv_phase)) {
            tvPhase = null;
            tvGrade = null;
            tvSubject = null;
            tvChapter = null;
            tvSelectCount = null;
        }
    }
    /**
     * Requests the phase list again and picks the entry whose id equals `phaseObj`'s code. It then
     * requests that phase's subjects and picks the one whose id equals `subjectObj`'s code. The
     * picked entries replace `mPhaseObj` and `mSubjectObj` with server objects. `phaseObj` and
     * `subjectObj` must already be set, and an error is ignored.
     */
    private void reqPhaseSubjectData() {

        Map<String, Object> params = new HashMap<>();
        String userId = FastData.getUserId();
        params.put("userId", TextUtils.isEmpty(userId)?"":userId);
        Log.e("@@##","++++++++userId"+userId);

        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0144", params)
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        Log.e("@@##","++++++++s"+s);
                        Type type = new TypeToken<BaseHttpResponse<PhaseObjResponse>>() {
                        }.getType();

                        BaseHttpResponse<PhaseObjResponse> phaseResponse = GsonUtils.jsonTobean(s, type);
                        Observable<String> subjectsRequest = null;
                        if (phaseResponse != null) {
                            if (phaseResponse.getSvcCont() != null) {
                                // The loop runs to the end, so the last matching entry wins. With
                                // no match, `mPhaseObj` keeps its previous value, and that value
                                // supplies the phase id below.
                                for (int k = 0; k< phaseResponse.getSvcCont().getData().size(); k++){
                                    if (phaseResponse.getSvcCont().getData().get(k).getPhaseId().equals(phaseObj.getCode())){
                                        mPhaseObj = phaseResponse.getSvcCont().getData().get(k);
                                        Log.e("@@##","++++++++mPhaseObj"+mPhaseObj.getPhaseName());
                                    }
                                }
                                Map<String,Object> params2 = new HashMap<>();
                                params2.put("phaseId",mPhaseObj.getPhaseId());
                                params2.put("userId", FastData.getUserId());
                                Log.e("@@##","++++++++mPhaseObj"+mPhaseObj.getPhaseId());
                                subjectsRequest = RequestCompat.getInstance().setupParams("FUNCM0145", params2);
                            }
                        }

                        return subjectsRequest;
                    }
                }).compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(s -> {

                    Log.e("@@##","++++++++ssss"+s);
                    Type type = new TypeToken<BaseHttpResponse<SubjectObjResponse>>() {
                    }.getType();
                    BaseHttpResponse<SubjectObjResponse> r =  GsonUtils.jsonTobean(s,type);
                    if(r!=null && r.getSvcCont()!=null){
                        // When no subject id matches, `mSubjectObj` keeps the value set earlier,
                        // for example by the event handler.
                        if(r.getSvcCont().getData().size() > 0){
                            for (int k = 0; k < r.getSvcCont().getData().size(); k++){
                                if (r.getSvcCont().getData().get(k).getSubjectId().equals(subjectObj.getCode())){
                                    mSubjectObj = r.getSvcCont().getData().get(k);
                                    Log.e("@@##","++++++++mSubjectObj"+mSubjectObj.getSubjectName());
                                }
                            }
                            Log.e("@@##","++++++++mSubjectObj"+mSubjectObj);
                        }
                    }
                }, throwable -> {
                });
        addSubscription(disposable);
    }
    @OnClick(R.id.layout_phase)
    public void clickPhase(View v){
        // Phase is the first level, so this click needs no prerequisite.
        doStartSelectLevel(0);
    }

    @OnClick(R.id.layout_grade)
    public void clickGrade(View v){

        // An empty label or the phase placeholder prompt both count as "no phase yet". The grade
        // picker stays closed until a phase is chosen.
        if ("".equals(tvPhase.getText().toString()) || "请选择学段".equals(tvPhase.getText().toString())){
            Toast.makeText(mContext,"请先选择学段！",Toast.LENGTH_SHORT).show();
        }else {
            doStartSelectLevel(1);
        }
    }
    @OnClick(R.id.layout_subject)
    public void clickSubject(View v){
        // The guards run in level order: phase first, then grade. Only the first missing level is
        // reported.
        if ("".equals(tvPhase.getText().toString()) || "请选择学段".equals(tvPhase.getText().toString())){
            Toast.makeText(mContext,"请先选择学段！",Toast.LENGTH_SHORT).show();
        }else {
            if ("".equals(tvGrade.getText().toString()) || "请选择年级".equals(tvGrade.getText().toString())){
                Toast.makeText(mContext,"请先选择年级！",Toast.LENGTH_SHORT).show();
            }else {
                doStartSelectLevel(2);
            }
        }
    }

    /**
     * Every click opens the same level picker with the current three selections and the loaded
     * phase list. The picker is tagged with this screen's name, and `mPublishSelectLevelEvent`
     * accepts only events carrying that tag back.
     */
    private void doStartSelectLevel(int itemNum) {
        String selectPhase = tvPhase.getText().toString();
        String selectGrade = tvGrade.getText().toString();
        String selectSub = tvSubject.getText().toString();
        Log.e("@@##","+++++++++"+selectPhase+"+++"+selectGrade+"+++"+selectSub);
        if ("请选择学段".equals(selectPhase)){
        }
        if ("请选择年级".equals(selectGrade)){
        }
        if ("请选择学科".equals(selectSub)){
        }
        MFlippedPublishSelectLevelPadActivity.start(mContext, phaseObj, gradeObj, subjectObj, "SelectPointIpadFragment",phaseObjList);
    }

    @OnClick(R.id.layout_book)
    public void clickBook(View v){
        // Phase, grade and subject must all be chosen before the chapter picker opens. The picker
        // receives `mPhaseObj` and `mSubjectObj`, not the `DictObj` selections.
        if ("".equals(tvPhase.getText().toString()) || "请选择学段".equals(tvPhase.getText().toString())){
            Toast.makeText(mContext,"请先选择学段！",Toast.LENGTH_SHORT).show();
        }else {
            if ("".equals(tvGrade.getText().toString()) || "请选择年级".equals(tvGrade.getText().toString())){
                Toast.makeText(mContext,"请先选择年级！",Toast.LENGTH_SHORT).show();
            }else {
                if ("".equals(tvSubject.getText().toString()) || "请选择学科".equals(tvSubject.getText().toString())){
                    Toast.makeText(mContext,"请先选择学科！",Toast.LENGTH_SHORT).show();
                }else {
                    SelectSectionActivity.start(mContext, mPhaseObj, mSubjectObj, "-1", "选择知识点", "2", "SelectPointIpadFragment");
                }
            }
        }
    }

    @OnClick(R.id.layout_topic)
    public void clickTopic(View v){
        if ("".equals(tvPhase.getText().toString()) || "请选择学段".equals(tvPhase.getText().toString())){
            Toast.makeText(mContext,"请先选择学段！",Toast.LENGTH_SHORT).show();
        }else {
            if ("".equals(tvGrade.getText().toString()) || "请选择年级".equals(tvGrade.getText().toString())){
                Toast.makeText(mContext,"请先选择年级！",Toast.LENGTH_SHORT).show();
            }else {
                if ("".equals(tvSubject.getText().toString()) || "请选择学科".equals(tvSubject.getText().toString())){
                    Toast.makeText(mContext,"请先选择学科！",Toast.LENGTH_SHORT).show();
                }else {
                    // Besides the label check, opening the question list relies on the book and
                    // node fields that `showChapter` stored.
                    if ("".equals(tvChapter.getText().toString()) || "请选择教材章节".equals(tvChapter.getText().toString())){
                        Toast.makeText(mContext,"请先选择教材章节！",Toast.LENGTH_SHORT).show();
                    }else {

                        SchoolTestSelectQuestionActivity.start(mContext, mPhaseObj, mSubjectObj, bookId, nodeId, nodeLeafId, "2", nodeTitle, "SelectPointIpadFragment", null);
                    }
                }
            }
        }
    }

    /**
     * Runs on every return to this screen, so the summary reflects what was picked in the question
     * list.
     */
    @Override
    public void onResume() {
        super.onResume();

        List<TopicExtObj> selectQueList = SchoolTestActivity.getSelectTopicList();
        // The preview needs both the questions chosen in the picker and a chosen knowledge point.
        if (selectQueList == null || selectQueList.size() == 0 || nodeId == null) {
            previewLayout.setVisibility(View.GONE);
        } else {
            previewLayout.setVisibility(View.VISIBLE);
            int totalCount = 0;
            float difficultValue = 0;
            for (TopicExtObj item : selectQueList) {
                // Every question counts toward the average, even one whose difficulty cannot be
                // parsed, so such a question adds zero to the sum. For example, one question rated
                // 0.4 plus one unparsable question gives 0.4 / 2 = 0.2.
                totalCount += item.getList() == null ? 0 : item.getList().size();

                for (TopicObj entity : item.getList()) {

                    String point = entity.getQstDificulty();
                    if (!TextUtils.isEmpty(point)) {
                        try {
                            // The difficulty is the text between full-width parentheses. A value
                            // without them makes `substring` throw, and the catch below skips that
                            // question.
                            String difficult = point.substring(point.indexOf("（") + 1, point.indexOf("）"));

                            if (!TextUtils.isEmpty(difficult)) {
                                // For a range "0.3~0.5" the midpoint is (0.3 + 0.5) / 2 = 0.4. A
                                // single value "0.5" splits into one element, so first and last
                                // are the same and give 0.5.
                                String[] split = difficult.split("~");

                                // 难度区间取上下限的平均值
                                difficultValue += (Float.valueOf(split[0]) + Float.valueOf(split[split.length - 1])) / 2f;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // With no questions the sum stays 0, which avoids a division by zero.
            if (totalCount > 0) {
                difficultValue /= (float) totalCount;
            }

            BigDecimal big = BigDecimal.valueOf(difficultValue);
            // The value is rounded half up to two decimals, so 0.2 is shown as "0.20" and 0.125 as
            // "0.13".
            String difficult = String.valueOf(big.setScale(2, RoundingMode.HALF_UP));


            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

            String totalStr = String.valueOf(totalCount);
            spannableStringBuilder.append(String.format("已选%s道题,试题难度%s", totalStr, difficult));

            // Both spans are found by first occurrence, and the count precedes the difficulty in
            // the text. For 3 questions at 0.40 the text is "已选3道题,试题难度0.40", which colors [2,3)
            // and [10,14).
            int startTotal = spannableStringBuilder.toString().indexOf(totalStr);
            int endTotal = spannableStringBuilder.toString().indexOf(difficult);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(com.veldero.R.color.colorPrimary)), startTotal, totalStr.length() + startTotal, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(com.veldero.R.color.colorPrimary)), endTotal, difficult.length() + endTotal, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvSelectCount.setText(spannableStringBuilder);
        }

    }
    @Subscribe
    public void mPublishSelectLevelEvent(PublishSelectLevelEvent data) {
        Log.e("@@##","++++++here???222222");
        if (data == null || !"SelectPointIpadFragment".equals(data.getActivityName())) {
            Log.e("@@##","++++++noEvent");
        } else {
            // The codes are compared by value. When any of them differs, or no selection was
            // loaded yet, the chosen chapter is cleared and a reload starts.
            if (phaseObj == null || gradeObj == null || subjectObj == null || !TextUtils.equals(phaseObj.getCode(), data.getPhaseObj().getCode()) || !TextUtils.equals(gradeObj.getCode(), data.getGradeObj().getCode()) || !TextUtils.equals(subjectObj.getCode(), data.getSubjectObj().getCode())) {
                tvChapter.setText("请选择教材章节");
                // The old chapter may not belong to the new phase, grade or subject, so it is
                // cleared before the server objects are looked up again.
                reqPhaseSubjectData();
            }

            phaseObj = data.getPhaseObj();
            gradeObj = data.getGradeObj();
            subjectObj = data.getSubjectObj();

            tvPhase.setText(phaseObj.getName());
            tvGrade.setText(gradeObj.getName());
            tvSubject.setText(subjectObj.getName());
            tvPhase.setTextColor(Color.parseColor("#333333"));
            tvGrade.setTextColor(Color.parseColor("#333333"));
            tvSubject.setTextColor(Color.parseColor("#333333"));
            // `mPhaseObj` and `mSubjectObj` are rebuilt right away from the picked codes and
            // names. The chapter picker therefore has values before `reqPhaseSubjectData` replaces
            // them with server objects.
            mPhaseObj = new PhaseObj();
            mPhaseObj.setPhaseId(phaseObj.getCode());
            mPhaseObj.setPhaseName(phaseObj.getName());
            mSubjectObj = new SubjectObj();
            mSubjectObj.setSubjectId(subjectObj.getCode());
            mSubjectObj.setSubjectName(subjectObj.getName());

            Log.e("@@##","++++++phaseObj"+phaseObj.getName());
            Log.e("@@##","++++++gradeObj"+gradeObj.getName());
            Log.e("@@##","++++++subjectObj"+subjectObj.getName());
        }
    }

    /**
     * Without the static views (before onCreateView or after onDestroyView) only the strings are
     * kept; both branches set the same color.
     */
    public static void setSelectStr(String[] str){
        selectStr = str;
        if (tvPhase == null) {
            return;
        }
        // The array order is phase, grade, subject, so it needs at least three entries.
        tvPhase.setText(selectStr[0]);
        tvGrade.setText(selectStr[1]);
        tvSubject.setText(selectStr[2]);
        if (Utils.isPad2(tvPhase.getContext())) {
            tvPhase.setTextColor(Color.parseColor("#333333"));
            tvGrade.setTextColor(Color.parseColor("#333333"));
            tvSubject.setTextColor(Color.parseColor("#333333"));
        }else {
            tvPhase.setTextColor(Color.parseColor("#333333"));
            tvGrade.setTextColor(Color.parseColor("#333333"));
            tvSubject.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * Called with the chapter the user picked. The label updates only while a view exists, but the
     * phase, subject, book and node fields are always stored for `clickTopic` and `onResume`.
     */
    public static void showChapter(String str,PhaseObj pObj, SubjectObj sObj, String id,String title,String nId,String nLeafId,String type,String nTitle) {
        Log.e("@@##","++++++str"+str);
        Log.e("@@##","++++++title"+title);
        Log.e("@@##","++++++nId"+nId);
        Log.e("@@##","++++++type"+type);
        Log.e("@@##","++++++nTitle"+nTitle);
        if (tvChapter != null) {
            tvChapter.setText(str);
            if (Utils.isPad2(tvChapter.getContext())) {
                tvChapter.setTextColor(Color.parseColor("#333333"));
            }else {
                tvChapter.setTextColor(Color.parseColor("#333333"));
            }
        }
        mPhaseObj = pObj;
        mSubjectObj = sObj;
        bookId = id;
        bookTitle = title;
        testType = type;
        nodeId = nId;
        nodeLeafId = nLeafId;
        nodeTitle = nTitle;

    }
    /**
     * FUNCM0144:老师可用学段列表
     */
    private void reqTeacherPhaseList() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0144", map)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(response -> {
                    Log.e("@@##","+++++++++response"+response);
                    Type type = new TypeToken<BaseHttpResponse<PhaseObjResponse>>() {
                    }.getType();
                    BaseHttpResponse<PhaseObjResponse> httpResponse = GsonUtils.jsonTobean(response, type);
                    // A null, failed or empty response only dismisses progress. No grade or
                    // subject requests follow, and the preselection never happens.
                    if (httpResponse == null || httpResponse.getSvcCont() == null || !httpResponse.getSvcCont().success() || httpResponse.getSvcCont().getData() == null || httpResponse.getSvcCont().getData().size() == 0) {
                        dismissProgress();
                    } else {

                        phaseObjList = httpResponse.getSvcCont().getData();
                        // Both chain indexes restart at zero because the phase list they walk has
                        // just been replaced.
                        i = 0;
                        j = 0;

                        if (phaseObjList != null && phaseObjList.size() > 0) {
                            requestGradeList();
                        }
                        Log.e("@@##","+++++++++phaseObjList.size()"+phaseObjList.size());

                    }
                }, throwable -> dismissProgress());

        addSubscription(disposable);
    }

    /**
     * FUNCM0154:按学段逐个请求年级列表，全部完成后再请求学科列表
     */
    private void requestGradeList() {
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", FastData.getOrgId());
        // Requests are sent one at a time. Each response advances `j` and calls this method again.
        // With three phases, grades are fetched for j = 0, 1, 2 before any subject request starts.
        map.put("phaseId",phaseObjList.get(j).getPhaseId());
        Log.e("@@##","+++++++++jjjjjjjj"+j);
        Log.e("@@##","+++++++++phaseObjList.get(j).getPhaseId()"+phaseObjList.get(j).getPhaseId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0154", map)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ApiResponse<GradeObjResponse> httpResponse = new Gson().fromJson(s, new TypeToken<ApiResponse<GradeObjResponse>>() {
                        }.getType());
                        Log.e("@@##","+++++++++s+++requestGradeList"+s);
                        // A phase whose grade list is empty or failed gets no grades and the
                        // chain moves on; errors are swallowed.
                        if (httpResponse.getSvcCont() != null && httpResponse.getSvcCont().success() && httpResponse.getSvcCont().getData() != null && httpResponse.getSvcCont().getData().size() > 0) {
                            List<GradeObj> gradeObjObjList = httpResponse.getSvcCont().getData();
                            Log.e("@@##","+++++++++gradeObjObjList"+gradeObjObjList.get(0).getGradeName().toString());

                            if (gradeObjObjList != null && gradeObjObjList.size() > 0) {
                                phaseObjList.get(j).setGradeObjs(gradeObjObjList);
                            }
                        }
                        j++;
                        if (j < phaseObjList.size()) {
                            Log.e("@@##","+++++++++j"+j);
                            requestGradeList();
                        }else {
                            Log.e("@@##","+++++++++reqPhaseSubjectList");
                            reqPhaseSubjectList();
                            dismissProgress();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

        addSubscription(disposable);
    }
    /**
     * Walks `phaseObjList` with `i`, attaching each phase's subjects, one request at a time.
     * Unlike the grade chain, a failed or empty response stops the chain after dismissing
     * progress. The default selection is then skipped.
     */
    private void reqPhaseSubjectList() {
        Map<String, Object> map = new HashMap<>();
        map.put("phaseId", phaseObjList.get(i).getPhaseId());
        map.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0151", map)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(response -> {
                    Log.e("@@##","+++++++++response+++reqPhaseSubjectList"+response);
                    Type type = new TypeToken<BaseHttpResponse<SubjectObjResponse>>() {
                    }.getType();
                    BaseHttpResponse<SubjectObjResponse> httpResponse = GsonUtils.jsonTobean(response, type);
                    if (httpResponse == null || httpResponse.getSvcCont() == null || !httpResponse.getSvcCont().success() || httpResponse.getSvcCont().getData() == null || httpResponse.getSvcCont().getData().size() == 0) {
                        dismissProgress();
                    } else {
                        List<SubjectObj> subjectObjList = httpResponse.getSvcCont().getData();
                        if (subjectObjList != null && subjectObjList.size() > 0) {
                            phaseObjList.get(i).setSubjects(subjectObjList);
                        }

                        i++;
                        if (i < phaseObjList.size()) {
                            // After the last phase, the first phase's first grade and first
                            // subject become the default selection. The `DictObj` fields are built
                            // to match the labels so the guards and the level picker see one
                            // consistent state.
                            reqPhaseSubjectList();
                        }else {
                            tvPhase.setText(phaseObjList.get(0).getPhaseName());
                            tvPhase.setTextColor(Color.parseColor("#333333"));
                            phaseObj = new DictObj();
                            phaseObj.setCode(phaseObjList.get(0).getPhaseId());
                            phaseObj.setName(phaseObjList.get(0).getPhaseName());

                            // This needs at least one grade and one subject on the first phase.
                            // Otherwise the lookup throws, RxJava routes the throw to the error
                            // consumer, and that consumer only dismisses progress.
                            Log.e("@@##","++++++++++222"+phaseObjList.get(0).getGradeObjs().get(0).getGradeName());
                            tvGrade.setText(phaseObjList.get(0).getGradeObjs().get(0).getGradeName());
                            tvGrade.setTextColor(Color.parseColor("#333333"));
                            gradeObj = new DictObj();
                            gradeObj.setCode(phaseObjList.get(0).getGradeObjs().get(0).getGradeId());
                            gradeObj.setName(phaseObjList.get(0).getGradeObjs().get(0).getGradeName());

                            Log.e("@@##","++++++++++333"+phaseObjList.get(0).getSubjects().get(0).getSubjectName());
                            tvSubject.setText(phaseObjList.get(0).getSubjects().get(0).getSubjectName());
                            tvSubject.setTextColor(Color.parseColor("#333333"));
                            subjectObj = new DictObj();
                            subjectObj.setCode(phaseObjList.get(0).getSubjects().get(0).getSubjectId());
                            subjectObj.setName(phaseObjList.get(0).getSubjects().get(0).getSubjectName());

                            // Resolves `mPhaseObj` and `mSubjectObj` from the server for the
                            // default codes, so the chapter picker gets full objects.
                            reqPhaseSubjectData();
                            dismissProgress();
                        }
                        dismissProgress();
                    }
                }, throwable -> dismissProgress());
        addSubscription(disposable);
    }


}
