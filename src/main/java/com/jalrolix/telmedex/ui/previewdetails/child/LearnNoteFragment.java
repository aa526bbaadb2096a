/*
 * Shows, edits and submits a learner's study note for one lesson period. onCreateView binds the
 * views, reads the ids from the arguments and loads any saved note. The load's response decides
 * the mode: a non-empty note is shown read-only with an edit button, otherwise an input box and a
 * submit button appear. Submitting sends the text with the periodsId taken from the last load,
 * then posts a SubmitEvent and switches back to display mode. A LessonPreviewEvent clears the
 * views, replaces periodId and loads again.
 */
package com.jalrolix.telmedex.ui.previewdetails.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.library.okhttp.entity.LearnNoteData;
import com.library.okhttp.model.LearnNote;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LearnNoteFragment extends BaseFragment implements IEventBus {

    /**
     * These fields are filled by LearnNoteFragment$$ViewBinder.bind and set to null by its unbind.
     */
    @Bind(R.id.btn_edit)
    Button btnEdit;
    @Bind(R.id.et_note_content)
    EditText etNoteContent;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    @Bind(R.id.tv_note_content)
    TextView tvNoteContent;
    @Bind(R.id.tv_text_count)
    TextView tvTextCount;

    /**
     * learnId and periodId come from the arguments in setView; periodId is later replaced by
     * LessonPreviewEvent.
     */
    private int learnId;
    private int periodId;
    /**
     * This is set only from the load response and is read only by submitPreNotes, so it stays 0
     * until a load returns data.
     */
    private int periodsId;

    /**
     * The Bundle keys here must match the keys read back in setView.
     */
    public static LearnNoteFragment newInstance(int periodId, int learnId) {
        LearnNoteFragment fragment = new LearnNoteFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("periodId", periodId);
        bundle.putInt("learnId", learnId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * With no arguments, setView leaves learnId and periodId at 0, and reqData sends those zeros.
     */
    public static LearnNoteFragment newInstance() {
        return new LearnNoteFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_learn_note, container, false);
        // Binding must happen before setView, which already uses etNoteContent.
        ButterKnife.bind(this, view);
        setView();
        // reqData runs after setView so the request carries the ids read from the arguments.
        reqData();
        return view;
    }

    private void setView() {
        if (getArguments() != null) {
            learnId = getArguments().getInt("learnId");
            periodId = getArguments().getInt("periodId");
        }

        etNoteContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void reqData() {
        // Each of the two consumers below dismisses this progress indicator.
        showProgress();

        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", FastData.getUserId());
        map.put("learnId", learnId);
        map.put("periodId", periodId);
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0104", map).compose
                (SchedulersCompat.applyIoSchedulers()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String json) throws Exception {
                dismissProgress();

                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic type
                // ApiResponse<LearnNoteData> so Gson can build the nested data.
                ApiResponse<LearnNoteData> apiResponse = gson.fromJson(json, new TypeToken<ApiResponse<LearnNoteData>>
                        () {
                }.getType());
                // If the response, svcCont or data is null, neither branch runs and the views keep
                // their current visibility.
                if (apiResponse != null && apiResponse.getSvcCont() != null && apiResponse.getSvcCont()
                        .getData() != null) {
                    if (apiResponse.getSvcCont().success()) {
                        LearnNote data = apiResponse.getSvcCont().getData();
                        if (data != null) {
                            // This is saved before the note check, so a later first submit still
                            // has the period's periodsId.
                            periodsId = data.getPeriodsId();
                            // A note such as "abc" (length 3) shows it read-only with the edit
                            // button, and the return skips the input-mode setup below.
                            if (data.getStudyNote() != null && data.getStudyNote().length() > 0) {
                                // 已有学习笔记内容时，显示内容
                                tvNoteContent.setText(data.getStudyNote());
                                btnEdit.setVisibility(View.VISIBLE);
                                return;
                            }
                        }
                    }

                    // 接口未成功或无学习笔记内容时，显示提交输入框
                    btnSubmit.setVisibility(View.VISIBLE);
                    etNoteContent.setVisibility(View.VISIBLE);
                    etNoteContent.requestFocus();
                    btnEdit.setVisibility(View.GONE);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On a request error only a toast is shown; the views are left as they were.
                Logger.e(throwable, throwable.getMessage());
                showToast("获取学习笔记内容失败！");
                dismissProgress();
            }
        });

        // The disposable is handed to BaseFragment through addSubscription rather than kept here.
        addSubscription(disposable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.btn_edit, R.id.btn_submit})
    public void onClickFragment(View view) {
        switch (view.getId()) {
            case R.id.btn_edit:
                // 显示输入框，编辑学习笔记内容
                tvNoteContent.setVisibility(View.GONE);
                etNoteContent.setVisibility(View.VISIBLE);
                // The input is prefilled with the displayed note, so editing starts from the
                // existing text.
                etNoteContent.setText(tvNoteContent.getText().toString());
                etNoteContent.requestFocus();
                btnSubmit.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_submit:
                // Only length is checked, so input made only of spaces still passes and is
                // submitted.
                if (etNoteContent.getText() == null || etNoteContent.getText().length() == 0) {
                    showToast("提交内容不能为空！");
                    etNoteContent.requestFocus();
                    return;
                }
                submitPreNotes();
                break;
        }
    }

    /**
     * 提交笔记内容
     */
    private void submitPreNotes() {
        // The button stays disabled until a response or an error re-enables it, which blocks
        // repeat submits in between.
        btnSubmit.setEnabled(false);
        HashMap<String, Object> map = new HashMap<>();
        map.put("learnId", learnId);
        // periodsId is the value from the most recent reqData response, not from the arguments.
        map.put("periodsId", periodsId);
        map.put("studyNote", etNoteContent.getText().toString());
        map.put("userId", FastData.getUserId());

        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0106", map).compose
                (SchedulersCompat.applyIoSchedulers()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String json) throws Exception {
                // The button is re-enabled for any response, successful or not.
                btnSubmit.setEnabled(true);
                Gson gson = new Gson();
                ApiResponse<BaseObj> apiResponse = gson.fromJson(json, new TypeToken<ApiResponse<BaseObj>>() {
                }.getType());
                if (apiResponse != null && apiResponse.getSvcCont() != null) {

                    // With success() true and errorInfo null or containing "成功", the note counts
                    // as saved. For example, errorInfo "提交成功" switches to display mode. If
                    // success() is true but errorInfo is some other text, both the success toast
                    // and that text are shown, and the input stays open.
                    if (apiResponse.getSvcCont().success()) {
                        showToast("学习笔记提交成功!");
                        if (apiResponse.getSvcCont().getErrorInfo() == null || apiResponse.getSvcCont()
                                .getErrorInfo().contains("成功")) {
                            // SubmitEvent is posted only on the full-success path, before the
                            // views switch to display mode.
                            EventBus.getDefault().post(new SubmitEvent());

                            btnEdit.setVisibility(View.VISIBLE);
                            tvNoteContent.setText(etNoteContent.getText().toString());
                            btnSubmit.setVisibility(View.GONE);
                            tvNoteContent.setVisibility(View.VISIBLE);
                            etNoteContent.setVisibility(View.GONE);
                            return;
                        }
                    }

                    // This path shows the server's message when success() is false or errorInfo
                    // lacks "成功", and stays silent if errorInfo is empty.
                    if (apiResponse.getSvcCont().getErrorInfo() != null && apiResponse.getSvcCont()
                            .getErrorInfo().length() > 0) {
                        showToast(apiResponse.getSvcCont().getErrorInfo());
                    }

                } else {
                    // A null response or svcCont gets a generic failure toast.
                    showToast("学习笔记提交失败!");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.e(throwable, throwable.getMessage());
                showToast("学习笔记提交失败!");
                btnSubmit.setEnabled(true);
            }
        });

        addSubscription(disposable);
    }

    //切换课时时刷新内容
    @Subscribe
    public void onEvent(LessonPreviewEvent event) {
        // A new period resets the views to an empty display and reloads with the new periodId.
        // learnId is kept, and periodsId changes only when the new response arrives.
        if (event != null) {
            etNoteContent.setVisibility(View.GONE);
            etNoteContent.setText("");
            tvNoteContent.setVisibility(View.VISIBLE);
            tvNoteContent.setText("");
            btnSubmit.setVisibility(View.GONE);

            periodId = event.periodId;
            reqData();
        }
    }

}
