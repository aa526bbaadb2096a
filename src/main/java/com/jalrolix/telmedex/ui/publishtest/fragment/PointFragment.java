/*
 * Screen for building a test paper from one knowledge point: the teacher picks a phase, then a
 * subject, then a knowledge point, then topics, and can preview the result. On creation it asks
 * the server for the user's phases and, when there is exactly one, chains a request for that
 * phase's subjects to pre-fill both labels. Choices made on other screens come back as EventBus
 * events, and a changed phase or subject clears the choices below it along with the shared
 * selected-topic list. Each time the fragment resumes, it totals that list and shows the question
 * count and average difficulty.
 */
package com.jalrolix.telmedex.ui.publishtest.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.api.model.entity.PointNodeObj;
import com.jalrolix.telmedex.api.model.entity.TopicExtObj;
import com.jalrolix.telmedex.api.model.entity.TopicObj;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.publishtest.ChapterDetailActivity;
import com.jalrolix.telmedex.ui.publishtest.PhaseListActivity;
import com.jalrolix.telmedex.ui.publishtest.PreviewActivity;
import com.jalrolix.telmedex.ui.publishtest.PublishTestActivity;
import com.jalrolix.telmedex.ui.publishtest.SubjectListActivity;
import com.jalrolix.telmedex.ui.publishtest.TopicDetailActivity;
import com.jalrolix.telmedex.ui.publishtest.event.KnowLedgeEvent;
import com.jalrolix.telmedex.ui.publishtest.event.PhaseEvent1;
import com.jalrolix.telmedex.ui.publishtest.event.SubjectEvent1;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;
import com.library.model.response.PhaseObjResponse;
import com.library.model.response.SubjectObjResponse;
import com.library.okhttp.request.RequestCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Description: 出题方式 - 知识点组卷
 */

public class PointFragment extends BaseFragment implements IEventBus {

    /**
     * The five views below are filled by the ViewBinder when ButterKnife.bind runs in
     * onCreateView, and are null before that.
     */
    @Bind(R.id.tv_phase)            TextView tvPhase;           // 当前学段
    @Bind(R.id.tv_subject)          TextView tvSubject;         // 当前科目
    @Bind(R.id.tv_point_content)    TextView tvPointContent;    // 知识点内容
    @Bind(R.id.layout_per_view)     RelativeLayout previewLayout;
    @Bind(R.id.tv_select_count)     TextView tvSelectCount;     // 已选题目总数

    /**
     * Selection chain state: phase, then subject, then knowledge point; the click guards require
     * them to be set in this order.
     */
    private PhaseObj mPhaseObj;
    private SubjectObj mSubjectObj;
    /**
     * Set only by onKnowledgeEvent and cleared by clearData; a null value hides the preview bar in
     * onResume.
     */
    private PointNodeObj nodeObj;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_point_detail, container, false);
        ButterKnife.bind(this, view);
        // Runs on every view creation, so a recreated view gets the default phase and subject
        // again.
        reqPhaseSubjectData();
        return view;
    }

    /**
     * 默认获取一个学段的所有科目
     */
    private void reqPhaseSubjectData() {
        Map<String, Object> params = new HashMap<>();
        String userId = FastData.getUserId();
        // A missing user id is sent as an empty string rather than null.
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }
        params.put("userId", userId);

        // The second request depends on the first: the phase id from FUNCM0144's reply becomes the
        // parameter of FUNCM0145.
        Disposable dis = RequestCompat.getInstance().setupParams("FUNCM0144", params)
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        Observable<String> observableSource = null;
                        Type type = new TypeToken<BaseHttpResponse<PhaseObjResponse>>(){}.getType();
                        BaseHttpResponse<PhaseObjResponse> phaseObjResponse =
                                (BaseHttpResponse) GsonUtils.jsonTobean(s, type);
                        // The default is applied only when exactly one phase comes back; with
                        // several, the user has to pick one through clickPhase.
                        if (phaseObjResponse != null && phaseObjResponse.getSvcCont() != null &&
                                phaseObjResponse.getSvcCont().getData().size() == 1) {
                            // Written from inside the chain, before the subject reply arrives, so
                            // mPhaseObj is already set when the subscriber reads it.
                            mPhaseObj = phaseObjResponse.getSvcCont().getData().get(0);
                            Map<String, Object> params = new HashMap<>();
                            params.put("phaseId", mPhaseObj.getPhaseId());
                            params.put("userId", FastData.getUserId());
                            observableSource = RequestCompat.getInstance()
                                    .setupParams("FUNCM0145", params);
                        }
                        return observableSource;
                    }
                })
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    Type type = new TypeToken<BaseHttpResponse<SubjectObjResponse>>(){}.getType();
                    BaseHttpResponse<SubjectObjResponse> phaseObjResponse =
                            (BaseHttpResponse) GsonUtils.jsonTobean(s, type);
                    // Likewise the subject is filled in only when the phase has exactly one
                    // subject.
                    if (phaseObjResponse != null && phaseObjResponse.getSvcCont() != null &&
                            phaseObjResponse.getSvcCont().getData().size() == 1) {
                        mSubjectObj = phaseObjResponse.getSvcCont().getData()
                                .get(0);
                        tvSubject.setText(mSubjectObj.getSubjectName());
                    }
                    // The phase label is set whether or not a single subject was found.
                    tvPhase.setText(mPhaseObj.getPhaseName());
                }, throwable -> {});
        // The Disposable is handed to the base fragment.
        addSubscription(dis);
    }

    @OnClick(R.id.layout_phase)
    public void clickPhase(View view) {
        PhaseListActivity.start(getContext(), "1");
    }

    @OnClick(R.id.layout_subject)
    public void clickSubject(View view) {
        // Each guard shows a toast asking for the missing earlier choice and returns without
        // opening a screen.
        if (mPhaseObj == null) {
            showToast("请先选择学段！");
            return;
        }
        SubjectListActivity.start(getContext(), mPhaseObj, "1");
    }

    @OnClick(R.id.layout_chapter)
    public void clickChapter(View view) {
        if (mPhaseObj == null) {
            showToast("请先选择学段！");
            return;
        }
        if (mSubjectObj == null) {
            showToast("请先选择学科！");
            return;
        }
        ChapterDetailActivity.start(getContext(), mPhaseObj, mSubjectObj, "-1", "选择知识点",
                "2");
    }

    /**
     * 知识点题目
     * @param view
     */
    @OnClick(R.id.layout_topic)
    public void clickTopic(View view) {
        if (mPhaseObj == null) {
            showToast("请先选择学段！");
            return;
        }
        if (mSubjectObj == null) {
            showToast("请先选择学科！");
            return;
        }
        // Topics can only be chosen once a knowledge point has arrived through onKnowledgeEvent.
        if (nodeObj == null) {
            showToast("请先选择知识点！");
            return;
        }
        TopicDetailActivity.start(getContext(), mPhaseObj, mSubjectObj, "-1", nodeObj.getId(), nodeObj.getLeafId(),
                "2", nodeObj.getTitle());
    }

    /**
     * 组卷预览
     * @param view
     */
    @OnClick(R.id.btn_preview)
    public void clickPreview(View view) {
        PreviewActivity.start(getContext(), nodeObj.getLeafId(), "2", mPhaseObj, mSubjectObj,
                "2", "", "", nodeObj.getId());
    }

    /*onClick port*/

    @Override
    public void onResume() {
        super.onResume();
        ArrayList<TopicExtObj> topicExtObjList = PublishTestActivity.getSelectTopicList();
        // The summary bar is hidden when no topics are selected or no knowledge point is set.
        if (topicExtObjList == null || topicExtObjList.size() == 0 || nodeObj == null) {
            previewLayout.setVisibility(View.GONE);
            return;
        }
        previewLayout.setVisibility(View.VISIBLE);
        float difValue = 0;
        int totalSize = 0;
        for (TopicExtObj topicExtObj : topicExtObjList) {
            // The count includes topics whose difficulty is blank or fails to parse. Those add
            // nothing to difValue, so they lower the average.
            totalSize += topicExtObj.getList() == null ? 0 : topicExtObj.getList().size();
            if (topicExtObj.getList() == null) {
                continue;
            }
            for (TopicObj topicObj : topicExtObj.getList()) {
                // 难度格式形如 "（0.3~0.5）"，取区间中值
                String temp = topicObj.getQstDificulty();
                if (!TextUtils.isEmpty(temp)) {
                    try {
                        // Example: "（0.3~0.5）" gives value "0.3~0.5". The full-width brackets are
                        // required: a missing "）" makes substring throw, and the catch below skips
                        // that topic.
                        String value = temp.substring(temp.indexOf("（") + 1, temp.indexOf("）"));
                        if (!TextUtils.isEmpty(value)) {
                            String[] difs = value.split("~");
                            // A single value such as "（0.6）" has no "~", so it is used as both
                            // ends and counts 0.6.
                            String upper = difs.length > 1 ? difs[1] : difs[0];
                            // Adds the midpoint of the range: (0.3 + 0.5) / 2 = 0.4.
                            difValue += (Float.valueOf(difs[0]) + Float.valueOf(upper)) / 2;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (totalSize > 0) {
            // Example: topics at 0.4 and 0.6 give 1.0 / 2 = 0.5. The guard keeps difValue at 0
            // instead of dividing by zero.
            difValue /= totalSize;
        }

        // 截取后两位，四舍五入
        BigDecimal difficult = BigDecimal.valueOf(difValue);
        // Two decimals, half up: 0.5 becomes "0.50" and 0.456 becomes "0.46".
        String result = String.valueOf(difficult.setScale(2, RoundingMode.HALF_UP));

        SpannableStringBuilder builder = new SpannableStringBuilder();
        String number = String.valueOf(totalSize);
        builder.append(String.format("已选%s道题,试题难度%s", number, result));
        // The span positions come from searching the formatted text for the first occurrence of
        // each value.
        int start = builder.toString().indexOf(number);
        int end = builder.toString().indexOf(result);

        // The count and the difficulty are shown in colorPrimary; the surrounding words keep the
        // TextView's own color.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(com.veldero.R.color.colorPrimary)), start,
                start + number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(com.veldero.R.color.colorPrimary)), end,
                end + result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSelectCount.setText(builder);
    }

    /*event bus*/

    @Subscribe
    public void onPhaseEvent(PhaseEvent1 phaseEvent1) {
        if (phaseEvent1 == null) return;
        PhaseObj phaseObj = phaseEvent1.getPhaseObj();
        // Choosing the same phase again keeps the subject, point and topics. A different phase
        // clears them. On the first event mPhaseObj is null, so nothing is cleared.
        if (mPhaseObj != null && !mPhaseObj.getPhaseId().equals(phaseObj.getPhaseId())) {
            clearData(0);
        }
        mPhaseObj = phaseObj;
        tvPhase.setText(mPhaseObj.getPhaseName());
    }

    @Subscribe
    public void onSubjectEvent(SubjectEvent1 subjectEvent) {
        if (subjectEvent == null) return;
        SubjectObj subjectObj = subjectEvent.getSubjectObj();
        // Only a change to a different subject clears the knowledge point and topics; the phase is
        // left alone.
        if (mSubjectObj != null && !mSubjectObj.getSubjectId().equals(subjectObj.getSubjectId())) {
            clearData(1);
        }
        mSubjectObj = subjectObj;
        tvSubject.setText(mSubjectObj.getSubjectName());
    }

    @Subscribe
    public void onKnowledgeEvent(KnowLedgeEvent knowLedgeEvent) {
        // An event without a node is ignored, so the previous knowledge point stays.
        if (knowLedgeEvent == null || knowLedgeEvent.getPointNodeObj() == null) return;
        nodeObj = knowLedgeEvent.getPointNodeObj();
        tvPointContent.setText(nodeObj.getTitle());
    }

    /**
     * 清空数据
     * @param type : 0 phase, 1 subject
     */
    private void clearData(int type) {
        // The shared topic list is emptied for both types, so onResume then hides the preview bar.
        PublishTestActivity.getSelectTopicList().clear();
        // Type 0 (phase changed) also drops the subject and the knowledge point. Type 1 (subject
        // changed) drops only the knowledge point. Any other value only empties the list.
        if (type == 0) {
            mSubjectObj = null;
            tvSubject.setText("");
            nodeObj = null;
            tvPointContent.setText("");
        } else if (type == 1) {
            nodeObj = null;
            tvPointContent.setText("");
        }
    }

}
