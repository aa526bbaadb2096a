/*
 * Lets the user write a study note for one period job and submit it with the keyboard's send
 * action. `getInstance` stores the period code and job code as arguments, and `onCreateView` binds
 * the views, reads both codes back and installs the editor listener. Pressing send calls
 * `saveNote`. It rejects empty text with a toast; otherwise it shows a progress message and posts
 * the job code and note text to the server. When the request completes or fails, it dismisses the
 * progress and toasts success or failure.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.StudySaveNoteEvent;
import com.jalrolix.telmedex.teacher.R;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.okhttp.request.RequestCompat;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class PadCurriculumNoteFragment extends BaseFragment implements IEventBus{
    @Bind(R.id.course_note)
    FrameLayout course_note;
    @Bind(R.id.course_note_edit)
    EditText course_note_edit;
    private String course_notes;
    private String periodsCode;
    private String userPeriodJobCode;
    private int tabIndex=3;

    /**
     * Both codes travel in the arguments `Bundle` so they survive the fragment being recreated;
     * either may be null if the caller passes null.
     */
    public static PadCurriculumNoteFragment getInstance(String periodsCode, String userPeriodJobCode) {
        PadCurriculumNoteFragment cf = new PadCurriculumNoteFragment();
        Bundle b = new Bundle();
        b.putString("periodsCode", periodsCode);
        b.putString("userPeriodJobCode",userPeriodJobCode);
        cf.setArguments(b);
        return cf;
    }
      @Override

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_curriculum_note_pad, container, false);
        ButterKnife.bind(this, view);
        // The codes are read after binding and before the listener is set up, so `saveNote` always
        // sees the values from the arguments.
        if (getArguments() != null) {
            periodsCode = getArguments().getString("periodsCode");
            userPeriodJobCode = getArguments().getString("userPeriodJobCode");
        }
        initEdit();
        return view;
    }

    private void initEdit() {
        course_note_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action saves; any other editor action does nothing here.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                   saveNote();
                }
                // Returning true for every action marks it handled, so the editor's default
                // behaviour is skipped for all actions, not only for send.
                return true;
            }
        });
    }

    private void saveNote() {
        course_notes =course_note_edit.getText().toString();
        // `TextUtils.isEmpty` rejects null and "", but text made only of spaces passes and is
        // submitted.
        if (TextUtils.isEmpty(course_notes)) {
            showToast("请输入学习笔记");
        }else {
            showProgress("正在提交中...");
            Map<String, Object> param = new HashMap<>();
            param.put("userPeriodJobCode", userPeriodJobCode);
            // The note text goes under the key `userPeriodJobNode`, next to the job code that
            // identifies which job it belongs to.
            param.put("userPeriodJobNode",course_notes);
            Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019166", param)
                    .compose(SchedulersCompat.<String>applyIoSchedulers())
                    .subscribe(response -> {
                                final Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                            }.getType();
                           final BaseHttpResponse<BaseResponse> res = (BaseHttpResponse<BaseResponse>) GsonUtils.jsonTobean(response, type);
                            // A reply counts as saved only if it parses and its SvcCont reports
                            // `success()`; a parse failure yields the same failure toast as an
                            // error reply.
                            if (res != null && res.getSvcCont() != null && res.getSvcCont().success()) {
                                dismissProgress();
                                showToast("笔记保存成功");
                            } else {
                                dismissProgress();
                                showToast("笔记保存失败");
                            }
                    }, throwable -> {
                        dismissProgress();
                        showToast("笔记保存失败");
                        }
                    );
            addSubscription(disposable);
        }
    }

    @Subscribe
    public void onEvent(StudySaveNoteEvent event) {
        if (event != null && periodsCode.equals(event.getPeriodsCode()) && tabIndex == event.getType()) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the two bound view fields once the fragment's view is destroyed.
        ButterKnife.unbind(this);
    }
}
