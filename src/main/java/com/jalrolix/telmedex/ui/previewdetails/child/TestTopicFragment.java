/*
 * Shows the test questions for one lesson period and lets the user submit all answers once.
 * onCreateView binds the views, attaches a StateView to rlContent and calls setView. setView reads
 * the newInstance arguments and requests the questions (FUNCM0103); the reply sets the loading,
 * content, empty or retry state and whether answers already exist, which hides the submit
 * controls. Tapping submit opens a confirmation dialog whose onClickSubmit callback posts every
 * answer (FUNCM0105) and broadcasts SubmitEvent on success. A LessonPreviewEvent swaps in another
 * period and reloads; id, periodId, isSubmit and adapter are shared across these paths.
 */
package com.jalrolix.telmedex.ui.previewdetails.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.support.widget.dialogs.SubmitDialog;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.previewdetails.events.LessonPreviewEvent;
import com.jalrolix.telmedex.ui.previewdetails.events.SubmitEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.okhttp.entity.BaseObj;
import com.library.okhttp.model.LessonPeriod;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * SubmitDialog.OnClickListener lets the confirmation dialog call back onClickSubmit; onEvent is
 * marked as an EventBus subscriber.
 */
public class TestTopicFragment extends BaseFragment implements SubmitDialog.OnClickListener,IEventBus {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    @Bind(R.id.rl_content)
    RelativeLayout rlContent;
    @Bind(com.veldero.R.id.scrollView)
    NestedScrollView scrollView;
    @Bind(R.id.tv_hint_divider)
    TextView tvHintDivider;

    /**
     * Created only after a successful question load; its list is what onClickSubmit reads answers
     * from and what onEvent clears.
     */
    private TestTopicAdapter adapter;
    private StateView stateView;
    /**
     * id, periodId and unitCode go into the question request; periodId and learnId go into the
     * submission; onEvent may replace id and periodId.
     */
    private int id;
    private int learnId;
    private int periodId;
    private String unitCode;

    /**
     * Becomes true when any loaded question already has a student answer; reqData only ever sets
     * it to true, and only onEvent resets it.
     */
    private boolean isSubmit;//是否提交过 false否 true是

    /**
     * Values travel in the arguments Bundle so they are restored with the fragment and read back
     * in setView.
     */
    public static TestTopicFragment newInstance(int periodId, int id, String unitCode,
                                                int learnId) {
        TestTopicFragment page = new TestTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("periodId", periodId);
        bundle.putInt("id", id);
        bundle.putInt("learnId", learnId);
        bundle.putString("unitCode", unitCode);
        page.setArguments(bundle);
        return page;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_test_topic, container, false);
        ButterKnife.bind(this, rootView);
        // Must follow ButterKnife.bind, since rlContent is null until binding fills it.
        stateView = StateView.inject(rlContent);
        setView();
        return rootView;
    }

    private void setView() {
        // Without arguments the fields stay 0 and null, and those values are sent in the request.
        if (getArguments() != null) {
            id = getArguments().getInt("id");
            periodId = getArguments().getInt("periodId");
            unitCode = getArguments().getString("unitCode");
            learnId = getArguments().getInt("learnId");
        }

        // Retry resends the request with whatever id, periodId and unitCode are current at that
        // moment.
        stateView.setOnRetryClickListener(() -> reqData());
        reqData();

    }

    private void reqData() {
        // Shows the loading state first; every callback path below replaces it with content, empty
        // or retry.
        stateView.showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("periodId", periodId);
        map.put("unitCode", unitCode);
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0103", map)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   Logger.d(s);
                                   ApiResponse<TestTopicData> response = new Gson().fromJson(s, new TypeToken<ApiResponse<TestTopicData>>() {
                                   }.getType());
                                   // A non-empty data list is checked before the success flag. For
                                   // example, data present but not successful shows retry. Empty
                                   // data with errorInfo "x" shows empty with "x". Empty data and
                                   // no errorInfo shows plain empty.
                                   if (response != null && response.getSvcCont() != null && response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
                                       if (response.getSvcCont().success()) {
                                           stateView.showContent();

                                           List<TestObj> list = response.getSvcCont().getData();
                                           //处理isSubmit字段
                                           for (TestObj obj : list) {
                                               if (!TextUtils.isEmpty(obj.getStuAnswerText())) {
                                                   isSubmit = true;
                                               }
                                           }
                                           // A fresh adapter and layout manager are set on every
                                           // successful load, replacing the previous list.
                                           adapter = new TestTopicAdapter(getActivity(),list,isSubmit);
                                           recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                           recyclerView.setAdapter(adapter);

                                           tvHintDivider.setVisibility(isSubmit ? View.GONE : View.VISIBLE);
                                           btnSubmit.setVisibility(isSubmit ? View.GONE : View.VISIBLE);


                                       } else {
                                           stateView.showRetry();
                                       }
                                   } else if (response != null && response.getSvcCont() != null && response.getSvcCont().getErrorInfo() != null && response.getSvcCont().getErrorInfo().length() > 0) {
                                       stateView.showEmpty(response.getSvcCont().getErrorInfo());
                                   } else {
                                       stateView.showEmpty();
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Network or parsing failures leave the content hidden and offer
                                // retry.
                                Logger.e(throwable, throwable.getMessage());
                                stateView.showRetry();
                            }
                        });
        addSubscription(disposable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view fields once the view is gone.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.btn_submit)
    public void btnSubmit(View view) {
        // Nothing is sent here; submission starts only when the user confirms and the dialog calls
        // onClickSubmit.
        SubmitDialog dialog = SubmitDialog.getInstance(true, "提交后不可修改，是否提交?", "提交");
        dialog.setOnClickListener(this);
        dialog.show(getFragmentManager(), "");
    }

    @Subscribe()
    public void onEvent(LessonPreviewEvent event) {
        // Switches to another period. It hides the submit button, clears isSubmit and the shown
        // questions, takes id from periodObj when present, then reloads. The reload shows the
        // button again only if no loaded answer exists.
        if (event != null) {
            periodId = event.periodId;

            btnSubmit.setVisibility(View.GONE);
            isSubmit = false;
            if (adapter != null) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }

            LessonPeriod periodObj = event.periodObj;
            if (periodObj != null) {
                id = periodObj.getId();
            }

            reqData();
        }
    }

    @Override
    public void onClickSubmit() {
        // Every question must have an answer. The first one with an empty answer shows a toast and
        // abandons the whole submission before anything is sent. Numeric ids become strings
        // through + "".
        List<TestObj> list = adapter.getData();
        List<SubmitAnswer> answers = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            SubmitAnswer temp = new SubmitAnswer();
            temp.setJobId(list.get(i).getJobId() + "");
            temp.setWorkId(list.get(i).getWorkId() + "");
            temp.setPaperLibId(list.get(i).getPaperLibId() + "");
            if (TextUtils.isEmpty(list.get(i).getStuAnswerText())) {
                showToast("测试题目尚未完成，请全部作答后再提交！");
                return;
            }
            temp.setStuAnswerText(list.get(i).getStuAnswerText());
            answers.add(temp);
        }
        // Disabled so a second tap cannot send a duplicate while the request runs; both callbacks
        // re-enable it.
        btnSubmit.setEnabled(false);

        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", FastData.getUserId());
        // The submission key is "periodsId", unlike "periodId" in the question request.
        map.put("periodsId", periodId);
        map.put("learnId", learnId);
        map.put("answer", answers);

        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0105", map)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   btnSubmit.setEnabled(true);
                                   ApiResponse<BaseObj> response = new Gson().fromJson(s, new TypeToken<ApiResponse<BaseObj>>() {
                                   }.getType());
                                   // The success flag alone is not enough: an errorInfo containing
                                   // 失败 or 错误 is still treated as a failed submission.
                                   if (response.getSvcCont().success()) {
                                       if (response.getSvcCont().getErrorInfo() != null && (response.getSvcCont().getErrorInfo().contains("失败") || response.getSvcCont().getErrorInfo().contains("错误"))) {
                                           showToast("提交失败！");
                                       } else {
                                           showToast("提交成功！");
                                           btnSubmit.setVisibility(View.GONE);
                                           // Refills the adapter with the same answered list and
                                           // the flag true, the same flag the constructor takes.
                                           // The isSubmit field itself is left unchanged here.
                                           adapter.setNewData(list, true);
                                           // Broadcasts the completed submission so other
                                           // subscribers can react.
                                           EventBus.getDefault().post(new SubmitEvent());
                                       }
                                   } else {
                                       // On a non-success reply, the server's error text is shown
                                       // when present; otherwise a generic failure toast is shown.
                                       if (!TextUtils.isEmpty(response.getSvcCont().getErrorInfo()) && response.getSvcCont().getErrorInfo().length() > 0) {
                                           showToast(response.getSvcCont().getErrorInfo());
                                       } else {
                                           showToast("提交失败！");
                                       }
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Logger.e(throwable, throwable.getMessage());
                                // Re-enables the button so the user can try submitting again after
                                // a failure.
                                btnSubmit.setEnabled(true);
                                showToast("提交失败！");
                            }
                        });
        addSubscription(disposable);
    }

    /**
     * One entry per question in the "answer" list sent by onClickSubmit. All ids are stored as
     * strings alongside the student's answer text.
     */
    class SubmitAnswer {
        private String jobId;
        private String workId;
        private String paperLibId;
        private String stuAnswerText;

        public String getJobId() {
            return jobId;
        }

        public void setJobId(String jobId) {
            this.jobId = jobId;
        }

        public String getWorkId() {
            return workId;
        }

        public void setWorkId(String workId) {
            this.workId = workId;
        }

        public String getPaperLibId() {
            return paperLibId;
        }

        public void setPaperLibId(String paperLibId) {
            this.paperLibId = paperLibId;
        }

        public String getStuAnswerText() {
            return stuAnswerText;
        }

        public void setStuAnswerText(String stuAnswerText) {
            this.stuAnswerText = stuAnswerText;
        }
    }
}
