/*
 * Shows three sections for one class: study records for a course, plus answer and write records
 * for a chosen period. Each section is fetched by its own request and previewed as at most three
 * rows, with a more button that opens a full activity. newInstance stores the arguments and
 * onCreate reads them back. onCreateView binds the views, builds adapters in setupView, defaults
 * both sections to the first period and then fires all three requests. The answer and write period
 * pickers each keep their own period code and picked index, which onClick forwards.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.widget.PopupMenuItem;
import com.jalrolix.telmedex.support.widget.arrowpopup.ArrowPopup;
import com.jalrolix.telmedex.support.widget.arrowpopup.IActionItem;
import com.jalrolix.telmedex.support.widget.arrowpopup.OnItemClickListener;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.flippedclassroom.MessageDetailAnswerActivity;
import com.jalrolix.telmedex.ui.flippedclassroom.MessageDetailStudyActivity;
import com.jalrolix.telmedex.ui.flippedclassroom.MessageDetailWriteActivity;
import com.jalrolix.telmedex.ui.flippedclassroom.adapter.MessageDetailAnswerAdapter;
import com.jalrolix.telmedex.ui.flippedclassroom.adapter.MessageDetailStudyAdapter;
import com.jalrolix.telmedex.ui.flippedclassroom.adapter.MessageDetailWriteAdapter;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.AnswerDetailObj;
import com.library.model.entity.FlippedDetailObj;
import com.library.model.entity.StudyDetailObj;
import com.library.model.entity.WriteDetailObj;
import com.library.model.response.DetailAnswerResponse;
import com.library.model.response.DetailStudyResponse;
import com.library.model.response.DetailWriteResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FragmentMessageDetailChild#newInstance} factory method to
 * create an instance of this fragment.
 */

public class FragmentMessageDetailChild extends BaseFragment
        implements View.OnClickListener {

    /**
     * These fields start as empty strings, but onCreate overwrites them from the arguments, where
     * getString yields null for a key that is absent.
     */
    private String courseCode = "";
    private String classId = "";
    private String className = "";
    /**
     * periodCode is sent with the answer request and writePeriodCode with the write request. Both
     * stay empty when flippedDetailObj has no periods.
     */
    private String periodCode = "";
    private String writePeriodCode = "";

    @Bind(R.id.study_more)
    TextView study_more;

    @Bind(R.id.answer_more)
    TextView answer_more;

    @Bind(R.id.write_more)
    TextView write_more;

    @Bind(R.id.ll_kong_1)
    LinearLayout ll_kong_1;

    @Bind(R.id.ll_kong_2)
    LinearLayout ll_kong_2;

    @Bind(R.id.ll_kong_3)
    LinearLayout ll_kong_3;
    /**
     * Source of the period list for both pickers and their default period; it is null when the
     * arguments did not carry it.
     */
    private FlippedDetailObj flippedDetailObj;
    @Bind(R.id.study_recyclerView)
    RecyclerView study_recyclerView;

    @Bind(R.id.answer_recyclerView)
    RecyclerView answer_recyclerView;

    @Bind(R.id.write_recyclerView)
    RecyclerView write_recyclerView;

    @Bind(R.id.srLayout)
    LinearLayout srLayout;

    @Bind(R.id.tv_num_answer)
    TextView tv_num_answer;

    @Bind(R.id.tv_num_write)
    TextView tv_num_write;


    /**
     * The adapters are created once in setupView, and each response only swaps their data through
     * setNewData.
     */
    private MessageDetailStudyAdapter studyAdapter;
    private MessageDetailAnswerAdapter answerAdapter;
    private MessageDetailWriteAdapter writeAdapter;

    /**
     * Wraps srLayout to switch between loading and content. It is created in onCreateView before
     * any request starts.
     */
    private StateView stateView;

    /**
     * The adapters start with these empty lists; each response then reassigns the field to the
     * list it received.
     */
    List<StudyDetailObj> studyDetailObjs = new ArrayList<>();
    List<AnswerDetailObj> answerDetailObjs = new ArrayList<>();
    List<WriteDetailObj> writeDetailObjs = new ArrayList<>();

    /**
     * Picker positions forwarded by onClick to the more activities; 0 matches the first period,
     * which onCreateView uses as the default.
     */
    private int answer_index =0;
    private int write_index =0;


    /**
     * The framework re-creates fragments through a public no-argument constructor, so the inputs
     * travel in the arguments Bundle instead.
     */
    public FragmentMessageDetailChild() {
        // Required empty public constructor
    }

    /**
     * Argument order is code, id, name, which map to courseCode, classId and className.
     * flippedDetailObj_ goes in as a Serializable, so it reaches the fragment through the Bundle
     * and is read back in onCreate.
     */
    public static FragmentMessageDetailChild newInstance(String code,String id,String name,FlippedDetailObj flippedDetailObj_) {
        FragmentMessageDetailChild fragment = new FragmentMessageDetailChild();
        Bundle args = new Bundle();
        args.putString("classId", id);
        args.putString("className", name);
        args.putString("courseCode", code);
        args.putSerializable("flippedDetailObj",flippedDetailObj_);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the empty string defaults remain and flippedDetailObj stays null.
        if (getArguments() != null) {
            classId = getArguments().getString("classId");
            className = getArguments().getString("className");
            courseCode = getArguments().getString("courseCode");
            // The cast assumes the value stored under this key by newInstance is a
            // FlippedDetailObj.
            flippedDetailObj = (FlippedDetailObj) getArguments().getSerializable("flippedDetailObj");
        }

        Log.e("@@##","++++++classId"+classId);
        Log.e("@@##","++++++className"+className);
        Log.e("@@##","++++++courseCode"+courseCode);
        Log.e("@@##","++++++flippedDetailObj");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflating with attachToRoot false leaves attaching to the framework. ButterKnife.bind
        // must run before any bound field is used below.
        View view = inflater.inflate(R.layout.layout_message_detail_child, container, false);
        ButterKnife.bind(this, view);
        Log.e("@@##","++++++onCreateView"+classId);
        // The state view is attached to srLayout before showLoading. The first successful response
        // of any section switches it to content.
        stateView = StateView.inject(srLayout);
        study_more.setOnClickListener(this);
        answer_more.setOnClickListener(this);
        write_more.setOnClickListener(this);
        // setupView must run before the requests, because the response handlers call the adapters
        // it creates.
        setupView();
        stateView.showLoading();

        // When flippedDetailObj holds at least one period, the first period is the default for
        // the answer and write sections.
        if (flippedDetailObj != null && flippedDetailObj.getPeriods() != null
                && !flippedDetailObj.getPeriods().isEmpty()) {
            periodCode = flippedDetailObj.getPeriods().get(0).getPeriodCode();
        }
        // Both sections start on the same period. Afterwards each picker changes only its own
        // code, so they can diverge.
        writePeriodCode = periodCode;

        // The three requests run independently and may finish in any order. Each one calls
        // showProgress at its start and dismissProgress when it ends.
        requestStudyDetail();
        requestAnswerDetail();
        requestWriteDetail();

        return view;
    }

    /**
     * Gives each RecyclerView a vertical LinearLayoutManager and its adapter. It also sets up the
     * two period pickers when flippedDetailObj has a period list.
     */
    private void setupView() {

        study_recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        studyAdapter = new MessageDetailStudyAdapter(R.layout.layout_detail_study_item, studyDetailObjs);
        study_recyclerView.setAdapter(studyAdapter);
        studyAdapter.openLoadAnimation();

        answer_recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        answerAdapter = new MessageDetailAnswerAdapter(R.layout.layout_detail_answer_item, answerDetailObjs);
        // The answer and write adapters get index 1 here, and each response sets it to 1 again
        // before new data arrives.
        answerAdapter.index =1;
        answer_recyclerView.setAdapter(answerAdapter);
        answerAdapter.openLoadAnimation();

        write_recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        writeAdapter = new MessageDetailWriteAdapter(R.layout.layout_detail_write_item, writeDetailObjs);
        writeAdapter.index =1;
        write_recyclerView.setAdapter(writeAdapter);
        writeAdapter.openLoadAnimation();

        // When flippedDetailObj or its period list is null, neither picker gets a label or a click
        // listener.
        if (flippedDetailObj != null && flippedDetailObj.getPeriods() != null) {
            if (!flippedDetailObj.getPeriods().isEmpty()) {
                tv_num_answer.setText(flippedDetailObj.getPeriods().get(0).getPeriodName());
            }
            // With exactly one period there is nothing to pick, so both pickers are disabled. With
            // zero periods they stay enabled and a tap shows a toast instead of a menu.
            if (flippedDetailObj.getPeriods().size()==1) {
                tv_num_answer.setEnabled(false);
                tv_num_write.setEnabled(false);
            }
            tv_num_answer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new popup is built on every tap, so its menu always reflects the current
                    // period list.
                    final ArrowPopup menuPopu = new ArrowPopup(getActivity(), true,120);
                    final ArrayList<IActionItem> menuList = new ArrayList<>();
                    if(flippedDetailObj.getPeriods().size()==0){
                        menuPopu.dismiss();
                        showToast("当前没有课时");
                    }else {
                        // Each item's id equals its list position. Position p in the menu
                        // therefore maps to period p, which the click handler relies on.
                        for (int i = 0; i < flippedDetailObj.getPeriods().size(); i++) {
                            menuList.add(new PopupMenuItem(i, flippedDetailObj.getPeriods().get(i).getPeriodName()));
                        }
                        menuPopu.showPopupWindow(v, menuList);
                        menuPopu.showAsDropDown(v);
                        menuPopu.setClickListener(new OnItemClickListener() {
                            @Override
                            public void onClick(View view, int position) {
                                // The picked item's title becomes the picker label.
                                PopupMenuItem tag = (PopupMenuItem) menuList.get(position);
                                // answer_index keeps the picked position so answer_more can open
                                // the same period.
                                answer_index = position;
                                tv_num_answer.setText(tag.getItemTitle());
                                menuPopu.dismiss();
                                // periodCode belongs to the answer picker; the write picker
                                // keeps its own writePeriodCode.
                                periodCode = flippedDetailObj.getPeriods().get(position).getPeriodCode();
                                // Reloads only the answer section for the newly chosen periodCode.
                                requestAnswerDetail();
                            }

                        });
                    }
                }
            });
            // The write label shows the first period's name, matching the default writePeriodCode.
            if (!flippedDetailObj.getPeriods().isEmpty()) {
                tv_num_write.setText(flippedDetailObj.getPeriods().get(0).getPeriodName());
            }
            tv_num_write.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ArrowPopup menuPopuWrite = new ArrowPopup(getActivity(), true,120);
                    final ArrayList<IActionItem> menuList = new ArrayList<>();
                    if(flippedDetailObj.getPeriods().size()==0){
                        menuPopuWrite.dismiss();
                        showToast("当前没有课时");
                    }else {
                        for (int i = 0; i < flippedDetailObj.getPeriods().size(); i++) {
                            menuList.add(new PopupMenuItem(i, flippedDetailObj.getPeriods().get(i).getPeriodName()));
                        }
                        menuPopuWrite.showPopupWindow(v, menuList);
                        menuPopuWrite.showAsDropDown(v);
                        menuPopuWrite.setClickListener(new OnItemClickListener() {
                            @Override
                            public void onClick(View view, int position) {
                                PopupMenuItem tag = (PopupMenuItem) menuList.get(position);
                                // write_index keeps the picked position for write_more.
                                write_index = position;
                                tv_num_write.setText(tag.getItemTitle());
                                menuPopuWrite.dismiss();
                                // Only writePeriodCode changes, so the answer section keeps its
                                // own period.
                                writePeriodCode = flippedDetailObj.getPeriods().get(position).getPeriodCode();
                                requestWriteDetail();
                            }

                        });
                    }
                }
            });
        }


    }

    /**
     * Handles the three more buttons, which are only visible when a section has more than three
     * items. Study is keyed by courseCode; answer and write each pass their own period code and
     * picked index.
     */
    @Override
    public void onClick(View view) {
        // Dispatches on view id, because the fragment itself is the listener for all three more
        // buttons.
        switch (view.getId()){
            case R.id.study_more:
                MessageDetailStudyActivity.start(mContext, courseCode,classId,className);
                break;
            case R.id.answer_more:
                MessageDetailAnswerActivity.start(mContext, periodCode,classId,className,flippedDetailObj,answer_index);
                break;
            case R.id.write_more:
                MessageDetailWriteActivity.start(mContext, writePeriodCode,classId,className,flippedDetailObj,write_index);
                break;

        }
    }

    /**
     * Requests the study records for courseCode and classId, sent as realClassId. The data does
     * not depend on a period, so no picker reloads this section.
     */
    private void requestStudyDetail() {
        showProgress("正在加载中...");
        Map<String, Object> params = new HashMap<>();
        params.put("courseCode", courseCode);
        params.put("realClassId", classId);
        Log.e("@@##","+++++++++courseCode"+courseCode);
        Log.e("@@##","+++++++++realClassId"+classId);
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019158", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response->{

                    stateView.showContent();

                    Log.e("@@##","requestStudyDetail+++++++++response"+response);
                    // The TypeToken keeps the full generic type, BaseHttpResponse of
                    // DetailStudyResponse, which Gson needs and which is otherwise erased at
                    // runtime.
                    Type typeOfT = new TypeToken<BaseHttpResponse<DetailStudyResponse>>(){}.getType();
                    BaseHttpResponse<DetailStudyResponse> httpResponse = GsonUtils.jsonTobean(response, typeOfT);
                    // Only a parsed, successful response with non-null data changes the section.
                    // Otherwise only the progress is dismissed and the section keeps whatever it
                    // showed before.
                    if (httpResponse != null && httpResponse.getSvcCont() != null
                            && httpResponse.getSvcCont().success() && httpResponse.getSvcCont().getData() != null) {

                        Log.e("@@##","+++++++++222");
                        studyDetailObjs = httpResponse.getSvcCont().getData();
                        if(studyDetailObjs!=null &&studyDetailObjs.size()!=0){
                            ll_kong_1.setVisibility(View.GONE);
                            study_recyclerView.setVisibility(View.VISIBLE);
                            Log.e("@@##","+++++++++333"+studyDetailObjs.size());
                            List<StudyDetailObj> showObjs1 = new ArrayList<>();
                            // Preview rule: with 5 records, indices 0 to 2 are copied and the more
                            // button is shown. With 3 or fewer, the whole list is shown and the
                            // button is hidden.
                            if( studyDetailObjs.size()>3){
                                study_more.setVisibility(View.VISIBLE);
                                for(int i=0;i<3;i++){
                                    showObjs1.add(studyDetailObjs.get(i));
                                }
                            }else{
                                study_more.setVisibility(View.GONE);
                                Log.e("@@##","+++++++++studyDetailObjs"+studyDetailObjs.size());
                                showObjs1=studyDetailObjs;
                            }
                            Log.e("@@##","+++++++++444"+ showObjs1.size());
                            studyAdapter.setNewData(showObjs1);
                            Log.e("@@##","+++++++++555");
                            stateView.showContent();
                            dismissProgress();
                        }else{
                            Log.e("@@##","+++++++++GONE");
                            ll_kong_1.setVisibility(View.VISIBLE);
                            study_recyclerView.setVisibility(View.GONE);
                            dismissProgress();
                        }
                    }else{
                        Log.e("@@##","+++++++++111");
                        dismissProgress();
                    }

                }, throwable -> {

                    // On a request or parsing error, the section falls back to the ll_kong_1
                    // layout and the progress is dismissed.
                    Log.e("@@##","+++++++++666");
                    ll_kong_1.setVisibility(View.VISIBLE);
                    study_recyclerView.setVisibility(View.GONE);
                    dismissProgress();
                });

        // The disposable is handed to BaseFragment through addSubscription rather than kept in
        // this class.
        addSubscription(disposable);

    }

    /**
     * Requests the answer records for periodCode, sent as periodsCode, and classId. The answer
     * picker calls it again after each new choice.
     */
    private void requestAnswerDetail() {
        showProgress("正在加载中...");
        Map<String, Object> params = new HashMap<>();
        params.put("periodsCode", periodCode);
        params.put("realClassId", classId);
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019161", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response->{

                    stateView.showContent();

                    Log.e("@@##","requestAnswerDetail+++++++++response"+response);
                    Type typeOfT = new TypeToken<BaseHttpResponse<DetailAnswerResponse>>(){}.getType();
                    BaseHttpResponse<DetailAnswerResponse> httpResponse = GsonUtils.jsonTobean(response, typeOfT);
                    // The same acceptance test as the study request applies; a rejected response
                    // leaves the answer section unchanged apart from dismissing the progress.
                    if (httpResponse != null && httpResponse.getSvcCont() != null
                            && httpResponse.getSvcCont().success() && httpResponse.getSvcCont().getData() != null) {

                        Log.e("@@##","+++++++++bbb");
                        answerDetailObjs = httpResponse.getSvcCont().getData();
                        Log.e("@@##","+++++++++answerDetailObjs"+answerDetailObjs.size());
                        if(answerDetailObjs!=null && answerDetailObjs.size()!=0){
                            ll_kong_2.setVisibility(View.GONE);
                            answer_recyclerView.setVisibility(View.VISIBLE);
                            Log.e("@@##","+++++++++ccc");
                            stateView.showContent();
                            List<AnswerDetailObj> showObjs2 = new ArrayList<>();
                            // Same preview rule as study: 4 records show indices 0 to 2 and the
                            // answer_more button, while 2 records show both and hide it.
                            if(  answerDetailObjs.size()>3){

                                answer_more.setVisibility(View.VISIBLE);
                                for(int i=0;i<3;i++){
                                    showObjs2.add( answerDetailObjs.get(i));
                                }
                            }else{
                                answer_more.setVisibility(View.GONE);
                                showObjs2= answerDetailObjs;
                            }
                            Log.e("@@##","+++++++++ddd");
                            // index is set back to 1 before each new data set is passed in.
                            answerAdapter.index=1;
                            answerAdapter.setNewData(showObjs2);
                            dismissProgress();
                        }else{
                            // No answer records for the period shows the ll_kong_2 layout and
                            // hides the list.
                            ll_kong_2.setVisibility(View.VISIBLE);
                            answer_recyclerView.setVisibility(View.GONE);
                            dismissProgress();
                        }

                    }else{
                        Log.e("@@##","+++++++++aaa");
                        dismissProgress();
                    }

                }, throwable -> {

                    Log.e("@@##","+++++++++eee");
                    ll_kong_2.setVisibility(View.VISIBLE);
                    answer_recyclerView.setVisibility(View.GONE);
                    dismissProgress();
                });

        addSubscription(disposable);

    }

    /**
     * Requests the write records for writePeriodCode, sent as periodsCode, and classId. The write
     * picker calls it again after each new choice.
     */
    private void requestWriteDetail() {
        showProgress("正在加载中...");
        Map<String, Object> params = new HashMap<>();
        params.put("periodsCode", writePeriodCode);
        params.put("realClassId", classId);
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019162", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response->{

                    stateView.showContent();

                    Log.e("@@##","requestWriteDetail+++++++++response"+response);
                    Type typeOfT = new TypeToken<BaseHttpResponse<DetailWriteResponse>>(){}.getType();
                    BaseHttpResponse<DetailWriteResponse> httpResponse = GsonUtils.jsonTobean(response, typeOfT);
                    if (httpResponse != null && httpResponse.getSvcCont() != null
                            && httpResponse.getSvcCont().success() && httpResponse.getSvcCont().getData() != null) {

                        Log.e("@@##","+++++++++ggg");
                        writeDetailObjs = httpResponse.getSvcCont().getData();
                        Log.e("@@##","+++++++++writeDetailObjs"+writeDetailObjs.size());
                        if(writeDetailObjs!=null && writeDetailObjs.size()!=0){
                            ll_kong_3.setVisibility(View.GONE);
                            write_recyclerView.setVisibility(View.VISIBLE);
                            Log.e("@@##","+++++++++hhh");
                            stateView.showContent();
                            List<WriteDetailObj> showObjs3 = new ArrayList<>();
                            Log.e("@@##","+++++++++jjj");
                            // Same preview rule: more than three records shows the first three
                            // plus write_more; otherwise the full list is shown and write_more is
                            // hidden.
                            if(writeDetailObjs.size()>3){
                                write_more.setVisibility(View.VISIBLE);
                                for(int i=0;i<3;i++){
                                    showObjs3.add(writeDetailObjs.get(i));
                                }
                            }else{
                                write_more.setVisibility(View.GONE);
                                showObjs3= writeDetailObjs;
                            }
                            Log.e("@@##","+++++++++kkk");
                            writeAdapter.index =1;
                            writeAdapter.setNewData(showObjs3);
                        dismissProgress();
                        }else{
                            Log.e("@@##","+++++++++iii");
                            // No write records shows the ll_kong_3 layout and hides the list.
                            ll_kong_3.setVisibility(View.VISIBLE);
                            write_recyclerView.setVisibility(View.GONE);
                            dismissProgress();
                        }
                    }else{
                        Log.e("@@##","+++++++++fff");
                        dismissProgress();
                    }

                }, throwable -> {

                    Log.e("@@##","+++++++++lll");
                    ll_kong_3.setVisibility(View.VISIBLE);
                    write_recyclerView.setVisibility(View.GONE);
                    dismissProgress();
                });

        addSubscription(disposable);

    }

    /**
     * ButterKnife.unbind runs the generated unbind, which nulls every view field bound in
     * onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
