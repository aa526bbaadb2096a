/*
 * Lets the user type a study note for one job and submit it with the keyboard's send action.
 * onCreateView binds the views, reads periodsCode and userPeriodJobCode from the arguments and
 * wires the editor listener. saveNote posts the note text under userPeriodJobCode and reports the
 * outcome in a toast, with a progress dialog shown while the request runs. An event-bus handler
 * accepts StudySaveNoteEvent only when its periodsCode and type match this fragment.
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

public class CurriculumNoteFragment extends BaseFragment implements IEventBus{

    @Bind(R.id.course_note)
    FrameLayout course_note;
    @Bind(R.id.course_note_edit)
    EditText course_note_edit;
    @Bind(R.id.save)
    TextView save;
    @Bind(R.id.reWrite)
    TextView reWrite;

    private String periodsCode;
    private String userPeriodJobCode;
    private String course_notes;

    /**
     * Compared with the event type in onEvent, so only events of type 3 pass that check.
     */
    private int tabIndex=3;

    public static CurriculumNoteFragment getInstance(String periodsCode, String userPeriodJobCode) {
        CurriculumNoteFragment sf = new CurriculumNoteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("periodsCode", periodsCode);
        bundle.putString("userPeriodJobCode", userPeriodJobCode);
        sf.setArguments(bundle);
        return sf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_curriculum_note, container, false);
        // Arguments are read after binding and before initEdit; periodsCode stays null when no
        // arguments were set.
        ButterKnife.bind(this, view);
        if(getArguments()!=null){
            periodsCode=getArguments().getString("periodsCode");
            userPeriodJobCode=getArguments().getString("userPeriodJobCode");
        }
        initEdit();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    private void initEdit(){
        course_note_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action saves. The listener returns true for every action, so the
                // editor treats each one as handled.
                if(actionId==EditorInfo.IME_ACTION_SEND){
                    saveNote();
                }
                return true;
            }
        });
    }

    /**
     * The text is read when the save starts and kept in course_notes, so the value sent is the one
     * the user saw when pressing send.
     */
    private void saveNote(){
        course_notes=course_note_edit.getText().toString();
        // Empty text sends no request and shows a prompt instead of opening the progress dialog.
        if (!TextUtils.isEmpty(course_notes)){
            showProgress("正在提交中...");
            Map<String,Object> args=new HashMap<>();
            args.put("userPeriodJobCode",userPeriodJobCode);
            // The note goes out under the key userPeriodJobNode next to the job code; periodsCode
            // is not part of this request.
            args.put("userPeriodJobNode",course_notes);
            Disposable disposable=RequestCompat.getInstance().setupParams("FUNCM2019166",args)
                    .compose(SchedulersCompat.<String>applyIoSchedulers())
                    .subscribe(response -> {
                        Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {}.getType();
                        BaseHttpResponse<BaseResponse> bean = GsonUtils.jsonTobean(response, type);
                        // Success needs a parsed bean, a non-null SvcCont and success() true. Each
                        // path, including the error consumer, dismisses the progress dialog before
                        // its toast.
                        if (bean != null && bean.getSvcCont() != null && bean.getSvcCont().success()) {
                            dismissProgress();
                            showToast("笔记保存成功");
                        }else {
                            dismissProgress();
                            showToast("笔记保存失败");
                        }
                    }, throwable -> {
                        // Transport or parsing errors end in the same failure toast as a reply
                        // that reports no success.
                        dismissProgress();
                        showToast("笔记保存失败");
                    });
            addSubscription(disposable);
        }else {
            showToast("请输入学习笔记");
        }
    }

    @Subscribe
    public void onEvent(StudySaveNoteEvent evt){
        if(evt==null)return;
        // An event returns early when its periodsCode differs from this fragment's or its type is
        // not this fragment's tabIndex.
        if(!periodsCode.equals(evt.getPeriodsCode())||tabIndex!=evt.getType()){
            return;
        }
    }
}
