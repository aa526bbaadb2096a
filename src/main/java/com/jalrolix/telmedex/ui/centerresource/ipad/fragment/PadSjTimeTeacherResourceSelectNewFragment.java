/*
 * Shows a filter screen where the user picks a phase, a grade, a subject and a category through
 * four bottom dialogs, then posts the choices as a SchoolResourceEvent and closes the host
 * activity. Each dialog builds a fresh adapter and stores it in a field, and the chosen item lives
 * on that adapter, so these adapter fields are the state that the dialogs, the two network
 * requests and commitData share. Grade and subject lists are fetched for the selected phase, and
 * the results go into whichever grade or subject adapter the field currently holds. onClick lets
 * the grade dialog open only once a phase is selected, and the subject dialog only once a phase
 * and a grade are selected. Tapping a phase in the phase dialog clears any grade and subject
 * already chosen and fetches both lists again.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.PersonalResourceEvent;
import com.jalrolix.telmedex.support.events.SchoolResourceEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.phone.adapter.SelectGradePhoneAdapter;
import com.jalrolix.telmedex.ui.centerresource.phone.adapter.SelectPhasePhoneAdapter;
import com.jalrolix.telmedex.ui.centerresource.phone.adapter.SelectSjPhoneAdapter;
import com.jalrolix.telmedex.ui.centerresource.phone.adapter.SelectSubjectPhoneAdapter;
import com.jalrolix.telmedex.ui.centerresource.phone.bean.SjflObj;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.model.entity.ClassObj;
import com.library.model.entity.GradeObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;
import com.library.model.response.GradeObjResponse;
import com.library.model.response.SubjectObjResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.pelnevo.pressmart.utils.ToastUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PadSjTimeTeacherResourceSelectNewFragment extends BaseFragment implements IEventBus,View.OnClickListener {

    private View rootView;
    private TextView xdTxt,njTxt,xkTxt,moreTxt,sjflTxt;
    private TextView jcbbTxt,jccmTxt,jczjTxt,zsdTxt,sjlbTxt;
    private RelativeLayout layout3,layoutSjlb;
    private LinearLayout layout4;
    private TextView resetTxt,okTxt;
    private int clickItem = 0;
    /**
     * Rebuilt with the same three fixed entries each time showDialog1 runs.
     */
    private List<PhaseObj> phaseObjList;
    /**
     * Null until the phase dialog first opens; its selectPhaseObj gates the grade and subject
     * dialogs, keys both list requests and becomes the event's first field.
     */
    private SelectPhasePhoneAdapter mSelectPhaseAdapter;
    /**
     * Replaced by a new, empty adapter each time showDialog2 runs, so a selection held by the
     * previous adapter is no longer read anywhere.
     */
    private SelectGradePhoneAdapter mSelectGradeAdapter;
    /**
     * Replaced on each showDialog3 call, like the grade adapter; requestSubjectList writes its
     * results into whatever this field holds when the response arrives.
     */
    private SelectSubjectPhoneAdapter mSelectSubjectAdapter;
    /**
     * Its selectPhaseObj field holds a SjflObj whose id commitData copies into the event.
     */
    private SelectSjPhoneAdapter mSelectSjPhoneAdapter;
    private List<SjflObj> sjflObjList;
    /**
     * The argument bundle stays empty; nothing in this class reads arguments.
     */
    public static PadSjTimeTeacherResourceSelectNewFragment newInstance() {

        Bundle args = new Bundle();

        PadSjTimeTeacherResourceSelectNewFragment fragment = new PadSjTimeTeacherResourceSelectNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_time_select_sj_pad, container, false);
        // Views are still looked up by hand in initView, so the binding here and the lookups below
        // both run against the same rootView.
        ButterKnife.bind(this, rootView);
        initView(rootView);
        return rootView;
    }


    /**
     * Looks up every label and button and routes all their clicks to this fragment's onClick,
     * which tells them apart by view id.
     */
    private void initView(View rootView) {
        layout3 = rootView.findViewById(R.id.layout3);
        layout4 = rootView.findViewById(R.id.layout4);
        xdTxt = rootView.findViewById(R.id.xd_txt);
        xdTxt.setOnClickListener(this);
        njTxt = rootView.findViewById(R.id.nj_txt);
        njTxt.setOnClickListener(this);
        xkTxt = rootView.findViewById(R.id.xk_txt);
        xkTxt.setOnClickListener(this);
        sjflTxt = rootView.findViewById(R.id.sjfl_txt);
        sjflTxt.setOnClickListener(this);
        jcbbTxt = rootView.findViewById(R.id.jcbb_txt);
        jcbbTxt.setOnClickListener(this);
        jccmTxt = rootView.findViewById(R.id.jccm_txt);
        jccmTxt.setOnClickListener(this);
        jczjTxt = rootView.findViewById(R.id.jczj_txt);
        jczjTxt.setOnClickListener(this);
        zsdTxt = rootView.findViewById(R.id.zsd_txt);
        zsdTxt.setOnClickListener(this);
        sjlbTxt = rootView.findViewById(R.id.sjlb_txt);
        sjlbTxt.setOnClickListener(this);
        resetTxt = rootView.findViewById(R.id.reset_txt);
        resetTxt.setOnClickListener(this);
        okTxt = rootView.findViewById(R.id.ok_txt);
        okTxt.setOnClickListener(this);
        moreTxt = rootView.findViewById(R.id.more_txt);
        moreTxt.setOnClickListener(this);
        layoutSjlb = rootView.findViewById(R.id.layout_sjlb);
        // The layout_sjlb row starts hidden; nothing in this class changes its visibility.
        layoutSjlb.setVisibility(View.GONE);



    }

    @Override
    public void onClick(View v) {
        View view = View.inflate(getContext(), R.layout.fragment_dialog, null);
        // Each id maps to one action; ids with no case, such as the reset button, fall through and
        // do nothing here.
        switch (v.getId()){
            case R.id.more_txt:
                // Swaps the two rows: layout3 is hidden and layout4 is shown in its place.
                layout3.setVisibility(View.GONE);
                layout4.setVisibility(View.VISIBLE);
                break;
            case R.id.layout3:
                layout3.setVisibility(View.GONE);
                layout4.setVisibility(View.VISIBLE);
                break;
            case R.id.xd_txt:
               showDialog1("选择学段","确定","取消",xdTxt);
                break;
            case R.id.nj_txt:
                // A phase counts as chosen once the phase dialog has opened and its default or
                // tapped choice was not cleared by cancel. Example: open the phase dialog, press
                // cancel, then tap the grade label, and selectPhaseObj is null, so only the toast
                // appears.
                if (mSelectPhaseAdapter!=null&&mSelectPhaseAdapter.selectPhaseObj!=null){
                    showDialog2("选择年级","七年级","八年级","九年级","确定","取消",njTxt);
                }else{
                    ToastUtils.show("请先选择学段");
                }

                break;
            case R.id.xk_txt:
                   // The subject dialog needs both a phase and a grade. Re-picking a phase clears
                   // the grade, so after a phase change the grade must be chosen again before
                   // subjects can open.
                   if (mSelectPhaseAdapter!=null&&mSelectPhaseAdapter.selectPhaseObj!=null
                           &&mSelectGradeAdapter!=null&&mSelectGradeAdapter.selectGradeObj!=null){
                       showDialog3("选择学科","七年级","八年级","九年级","确定","取消",xkTxt);
                   }else{
                       ToastUtils.show("请先选择学段、年级");
                   }

                break;
            // The category dialog has no precondition, because its two entries are fixed and need
            // no request.
            case R.id.sjfl_txt:
               showDialog4("选择试卷分类","确定","取消",sjflTxt);
                break;
            case R.id.ok_txt:
                // Confirming the whole screen builds and posts the event from whatever the
                // adapters hold at this moment.
                commitData();
                break;
        }
    }


    /**
     * Builds the phase picker from a fixed list of three phases with ids "2", "3" and "4". The
     * adapter is recreated on every open; an earlier phase choice is carried over, otherwise the
     * default worked out here is selected.
     */
    private void showDialog1(String title,String sure,String cancle,TextView textView){
        // Derives a default phase from the first ClassObj whose administrative-class value is "0".
        // Example: classes flagged "1" then "0" with phase "4" give phaseId "4". If no class
        // matches, phaseId stays "".
        String phaseId = "";
        List<ClassObj> classObjList = FastData.getClassObj();
        if (classObjList != null && classObjList.size() > 0) {
            for (ClassObj classObj : classObjList) {
                if ("0".equals(classObj.getAdministrativeClass())) {
                    phaseId = classObj.getPhaseId();
                    break;
                }
            }
        }
        phaseObjList = new ArrayList<>();
        PhaseObj phaseObj2 = new PhaseObj();
        phaseObj2.setPhaseId("2");
        phaseObj2.setPhaseName("小学");
        phaseObjList.add(phaseObj2);

        PhaseObj phaseObj3 = new PhaseObj();
        phaseObj3.setPhaseId("3");
        phaseObj3.setPhaseName("初中");
        phaseObjList.add(phaseObj3);

        PhaseObj phaseObj4 = new PhaseObj();
        phaseObj4.setPhaseId("4");
        phaseObj4.setPhaseName("高中");
        phaseObjList.add(phaseObj4);
        // A phase kept on the previous adapter wins over the class-derived default, so reopening
        // the dialog shows the last choice.
        PhaseObj oldPhaseObj = mSelectPhaseAdapter != null ? mSelectPhaseAdapter.selectPhaseObj : null;
        if (oldPhaseObj != null && oldPhaseObj.getPhaseId() != null) {
            phaseId = oldPhaseObj.getPhaseId();
        }
        mSelectPhaseAdapter = new SelectPhasePhoneAdapter(phaseObjList);
        // Only ids "3" and "4" pick the second and third entries; "2", "" and any other id select
        // the first. The selected object is always taken from the new list, not the old adapter.
        if (phaseId.equals("3")) {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(1);
        } else if (phaseId.equals("4")) {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(2);
        } else {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(0);
        }

        View view1 = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = view1.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(com.telmedex.weibo.R.dimen.size_1)
                .marginResId(com.veldero.R.dimen.view_space_small)
                .build());

        rView.setAdapter(mSelectPhaseAdapter);
        // Grade and subject lists depend on the phase, so any tap on a phase, even the same one
        // again, drops the grade and subject choices, empties their lists and resets their labels
        // before refetching.
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PhaseObj entity = (PhaseObj) adapter.getItem(position);
                mSelectPhaseAdapter.selectPhaseObj = entity;
                mSelectPhaseAdapter.notifyDataSetChanged();
                // These resets only happen for adapters that already exist, that is, once the
                // grade or subject dialog has been opened at least once.
                if (mSelectSubjectAdapter!=null){
                    if (mSelectSubjectAdapter.selectSubjectObj != null) {
                        mSelectSubjectAdapter.selectSubjectObj = null;
                    }
                    mSelectSubjectAdapter.setNewData(new ArrayList<SubjectObj>());
                    mSelectSubjectAdapter.notifyDataSetChanged();
                    xkTxt.setText("请选择" + "  ");
                }

                if (mSelectGradeAdapter!=null){
                    if (mSelectGradeAdapter.selectGradeObj != null) {
                        mSelectGradeAdapter.selectGradeObj = null;
                    }
                    mSelectGradeAdapter.setNewData(new ArrayList<GradeObj>());
                    mSelectGradeAdapter.notifyDataSetChanged();
                    njTxt.setText("请选择" + "  ");
                }

                // Both fetches use the phase just tapped. Their results replace the emptied lists
                // only when the server returns a non-empty success.
                requestGradeList(mSelectPhaseAdapter.selectPhaseObj);
                requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);

            }
        });
        TextView teacher = view1.findViewById(R.id.tvtitle);
        teacher.setText(title);
        TextView tvjyb = (TextView) view1.findViewById(R.id.tvjyb);
        tvjyb.setText(cancle);
        TextView tvtc = (TextView) view1.findViewById(R.id.tvtc);
        tvtc.setText(sure);

        // The dialog is built from the custom view and anchored to the bottom of the screen; the
        // handlers below dismiss it through the same utility.
        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), view1, Gravity.BOTTOM, true, false).show();

        tvjyb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel resets the label text and drops the adapter's selectPhaseObj, so
                // commitData does not send a phase.
                clickItem = 0;
                mSelectPhaseAdapter.selectPhaseObj = null;
                textView.setText("请选择" + "  ");
                DialogUIUtils.dismiss(dialog);

            }
        });

        // The label changes only on confirm, not on tap. Confirming without tapping shows the
        // default phase chosen above, because selectPhaseObj is never null right after the dialog
        // opens.
        tvtc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectPhaseAdapter.selectPhaseObj!=null){
                    textView.setText(mSelectPhaseAdapter.selectPhaseObj.getPhaseName()  + "  ");
                }else{
                    mSelectPhaseAdapter.selectPhaseObj=null;
                    textView.setText("请选择" + "  ");
                }

                DialogUIUtils.dismiss(dialog);
            }
        });
    }
    /**
     * Opens with an empty grade list that requestGradeList fills asynchronously for the current
     * phase. The three item titles passed in are not read.
     */
    private void showDialog2(String title,String firstTitle, String secondTitle,String threeTitle,String sure,String cancle,TextView textView) {

        View view = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = view.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(com.telmedex.weibo.R.dimen.size_1)
                .marginResId(com.veldero.R.dimen.view_space_small)
                .build());
        List<GradeObj> gradeObjList = new ArrayList<GradeObj>();
        // Assigning the field before the request matters: the response callback writes into
        // mSelectGradeAdapter, so it must already point at this dialog's adapter.
        mSelectGradeAdapter = new SelectGradePhoneAdapter(gradeObjList);
        rView.setAdapter(mSelectGradeAdapter);
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GradeObj entity = (GradeObj) adapter.getItem(position);
                mSelectGradeAdapter.selectGradeObj=entity;
                adapter.notifyDataSetChanged();
            }
        });
        // onClick opens this dialog only when selectPhaseObj is non-null, which requestGradeList
        // needs because it reads the phase id without a null check.
        requestGradeList(mSelectPhaseAdapter.selectPhaseObj);
        TextView teacher = view.findViewById(R.id.tvtitle);
        teacher.setText(title);
        TextView tvjyb = (TextView) view.findViewById(R.id.tvjyb);
        tvjyb.setText(cancle);
        TextView tvtc = (TextView) view.findViewById(R.id.tvtc);
        tvtc.setText(sure);

        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), view, Gravity.BOTTOM, true, false).show();

        tvjyb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with the phase dialog, cancel clears the label and the grade selection.
                clickItem = 0;
                mSelectGradeAdapter.selectGradeObj = null;
                textView.setText("请选择" + "  ");
                DialogUIUtils.dismiss(dialog);

            }
        });

        // Confirming with no grade tapped leaves the placeholder label, and commitData then sends
        // no grade.
        tvtc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               if (mSelectGradeAdapter.selectGradeObj!=null){
                   textView.setText(mSelectGradeAdapter.selectGradeObj.getGradeName()  + "  ");
               }else{
                   textView.setText("请选择"  + "  ");
               }

                DialogUIUtils.dismiss(dialog);
            }
        });




    }

    /**
     * Subject picker built like the grade picker: an empty list filled by requestSubjectList for
     * the current phase. The chosen grade is not sent with the request.
     */
    private void showDialog3(String title,String firstTitle, String secondTitle,String threeTitle,String sure,String cancle,TextView textView) {
        View view = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = view.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(com.telmedex.weibo.R.dimen.size_1)
                .marginResId(com.veldero.R.dimen.view_space_small)
                .build());
        List<SubjectObj> subjectList = new ArrayList<SubjectObj>();
        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);

        // The field is set before the request below so the response lands in this dialog's
        // adapter.
        mSelectSubjectAdapter = new SelectSubjectPhoneAdapter(subjectList);
        rView.setAdapter(mSelectSubjectAdapter);
        requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SubjectObj entity = (SubjectObj) adapter.getItem(position);
               mSelectSubjectAdapter.selectSubjectObj =entity;
                adapter.notifyDataSetChanged();
            }
        });
        TextView teacher = view.findViewById(R.id.tvtitle);
        teacher.setText(title);
        TextView tvjyb = (TextView) view.findViewById(R.id.tvjyb);
        tvjyb.setText(cancle);
        TextView tvtc = (TextView) view.findViewById(R.id.tvtc);
        tvtc.setText(sure);

        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), view, Gravity.BOTTOM, true, false).show();

        tvjyb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 0;
                // Cancel drops only the subject; the phase and grade choices stay as they were.
                mSelectSubjectAdapter.selectSubjectObj = null;
                textView.setText("请选择" + "  ");
                DialogUIUtils.dismiss(dialog);

            }
        });

        tvtc.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The label shows the subject name with two trailing spaces, the same format the
                // other labels use.
                if (mSelectSubjectAdapter.selectSubjectObj!=null){
                    textView.setText(mSelectSubjectAdapter.selectSubjectObj.getSubjectName() + "  ");
                }else{
                    textView.setText("请选择"+ "  ");
                }

                DialogUIUtils.dismiss(dialog);
            }
        });
    }
    /**
     * Category picker with two fixed entries, ids "1" and "2". No entry is preselected, and a new
     * adapter each time means an earlier choice is dropped whenever the dialog reopens.
     */
    private void showDialog4(String title,String sure,String cancle,TextView textView){
        sjflObjList = new ArrayList<SjflObj>();
        SjflObj sjflObj1 = new SjflObj();
        sjflObj1.setPhaseId("1");
        sjflObj1.setPhaseName("试题");
        sjflObjList.add(sjflObj1);
        SjflObj sjflObj2 = new SjflObj();
        sjflObj2.setPhaseId("2");
        sjflObj2.setPhaseName("试卷");
        sjflObjList.add(sjflObj2);

        mSelectSjPhoneAdapter = new SelectSjPhoneAdapter(sjflObjList);
        View view1 = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = view1.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(com.telmedex.weibo.R.dimen.size_1)
                .marginResId(com.veldero.R.dimen.view_space_small)
                .build());

        rView.setAdapter(mSelectSjPhoneAdapter);
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SjflObj entity = (SjflObj) adapter.getItem(position);
                // The chosen SjflObj is stored in the adapter's selectPhaseObj field; commitData
                // later reads its id from there.
                mSelectSjPhoneAdapter.selectPhaseObj = entity;
                adapter.notifyDataSetChanged();

            }
        });
        TextView teacher = view1.findViewById(R.id.tvtitle);
        teacher.setText(title);
        TextView tvjyb = (TextView) view1.findViewById(R.id.tvjyb);
        tvjyb.setText(cancle);
        TextView tvtc = (TextView) view1.findViewById(R.id.tvtc);
        tvtc.setText(sure);

        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), view1, Gravity.BOTTOM, true, false).show();

        tvjyb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 0;
                // Cancel clears the category, so commitData sends a null category.
                mSelectSjPhoneAdapter.selectPhaseObj = null;
                textView.setText("请选择" + "  ");
                DialogUIUtils.dismiss(dialog);

            }
        });

        tvtc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category entries keep their display text in the phase-name field, so
                // getPhaseName gives the label text.
                if (mSelectSjPhoneAdapter.selectPhaseObj!=null){
                    textView.setText(mSelectSjPhoneAdapter.selectPhaseObj.getPhaseName()  + "  ");
                }else{
                    mSelectSjPhoneAdapter.selectPhaseObj=null;
                    textView.setText("请选择" + "  ");
                }

                DialogUIUtils.dismiss(dialog);
            }
        });
    }

    //请求年级列表
    private void requestGradeList(final PhaseObj phaseObj) {


        // The grade request carries the school id from FastData along with the phase id; phaseObj
        // must be non-null here.
        Map<String, Object> params = new HashMap<>();
        params.put("schoolId", FastData.getOrgId());
        params.put("phaseId", phaseObj.getPhaseId());


        // Sends the request under the service code "FUNCM0154" and receives the raw JSON body as a
        // String.
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0154", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   Gson gson = new Gson();
                                   // The TypeToken keeps the generic type
                                   // ApiResponse<GradeObjResponse> at runtime, which Gson needs to
                                   // build the nested generic response correctly.
                                   ApiResponse<GradeObjResponse> apiResponse = gson.fromJson(s, new TypeToken<ApiResponse<GradeObjResponse>>() {
                                   }.getType());
                                   // Only a successful, non-empty result replaces the adapter's
                                   // data. An empty or failed result leaves the list as it was,
                                   // which after a phase change is the empty list set by the phase
                                   // tap handler.
                                   if (apiResponse.getSvcCont() != null && apiResponse.getSvcCont().success() && apiResponse.getSvcCont().getData() != null && apiResponse.getSvcCont().getData().size() > 0) {
                                       List<GradeObj> gradeObjObjList = apiResponse.getSvcCont().getData();
                                       mSelectGradeAdapter.setNewData(gradeObjObjList);
                                   }


                               }
                           },
                        new Consumer<Throwable>() {
                            // Errors are ignored, so after a failed request the grade list keeps
                            // its previous contents.
                            @Override
                            public void accept(Throwable throwable) throws Exception {


                            }
                        });

        // The disposable is handed to the base fragment's addSubscription rather than kept in a
        // field.
        addSubscription(disposable);

    }


    //请求学科列表
    private void requestSubjectList(final PhaseObj phaseObj) {


        // Unlike the grade request, the subject request sends only the phase id, with no school
        // id.
        Map<String, Object> params = new HashMap<>();

        params.put("phaseId", phaseObj.getPhaseId());

        // Same request pattern as requestGradeList, under the service code "FUNCM0167".
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0167", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   Gson gson = new Gson();
                                   ApiResponse<SubjectObjResponse> apiResponse = gson.fromJson(s, new TypeToken<ApiResponse<SubjectObjResponse>>() {
                                   }.getType());
                                   // Same acceptance rule as for grades: only a successful,
                                   // non-empty result replaces the subject adapter's data.
                                   if (apiResponse.getSvcCont() != null && apiResponse.getSvcCont().success() && apiResponse.getSvcCont().getData() != null && apiResponse.getSvcCont().getData().size() > 0) {
                                       List<SubjectObj> subjectObjList = apiResponse.getSvcCont().getData();
                                       mSelectSubjectAdapter.setNewData(subjectObjList);
                                   }


                               }
                           },
                        new Consumer<Throwable>() {
                            // Request errors are swallowed, leaving the subject list unchanged.
                            @Override
                            public void accept(Throwable throwable) throws Exception {


                            }
                        });

        addSubscription(disposable);

    }

    /**
     * In net effect, each event field is the matching adapter's selection, or null when that
     * adapter was never created. Example: phase chosen, grade cancelled, subject chosen gives
     * (phase, null, subject).
     */
    private void commitData() {

        SchoolResourceEvent schoolResourceEvent;
        // This case applies when none of the three dialogs was ever opened, so every filter is
        // null.
        if (mSelectPhaseAdapter == null && mSelectGradeAdapter == null && mSelectSubjectAdapter == null) {
            schoolResourceEvent = new SchoolResourceEvent(null,null,null);
        }else if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {

            if (mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {
                if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
                    schoolResourceEvent = new SchoolResourceEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
                } else {
                    schoolResourceEvent = new SchoolResourceEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj,null);
                }
            } else {
                if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
                    schoolResourceEvent = new SchoolResourceEvent(mSelectPhaseAdapter.selectPhaseObj,  null, mSelectSubjectAdapter.selectSubjectObj);
                } else {
                    schoolResourceEvent = new SchoolResourceEvent(mSelectPhaseAdapter.selectPhaseObj, null, null);
                }
            }

        } else {
            //没有选学段
            if (mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {

                if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
                    if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
                        schoolResourceEvent = new SchoolResourceEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
                    } else {
                        schoolResourceEvent = new SchoolResourceEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj,null);
                    }
                } else {
                    if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
                        schoolResourceEvent = new SchoolResourceEvent(null, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
                    } else {
                        schoolResourceEvent = new SchoolResourceEvent(null, mSelectGradeAdapter.selectGradeObj, null);
                    }
                }

            } else {
                //年级为空
                if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {

                    if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
                        if (mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {
                            schoolResourceEvent = new SchoolResourceEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
                        } else {

                            schoolResourceEvent = new SchoolResourceEvent(mSelectPhaseAdapter.selectPhaseObj, null, mSelectSubjectAdapter.selectSubjectObj);
                        }
                    } else {
                        if (mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {
                            schoolResourceEvent = new SchoolResourceEvent(null, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
                        } else {

                            schoolResourceEvent = new SchoolResourceEvent(null, null, mSelectSubjectAdapter.selectSubjectObj);
                        }

                    }

                } else {
                    if (mSelectPhaseAdapter == null && mSelectGradeAdapter == null && mSelectSubjectAdapter == null) {
                        schoolResourceEvent = new SchoolResourceEvent(null,null,null);
                    }else{
                       // This branch runs when some adapters exist but none has a selection, so no
                       // filter is sent.
                       schoolResourceEvent = new SchoolResourceEvent(null, null, null);
                    }
                }
            }


        }
        // The category id is sent only when the category dialog was opened and an entry was left
        // selected; otherwise it is set to null.
        if (mSelectSjPhoneAdapter!=null&&mSelectSjPhoneAdapter.selectPhaseObj!=null){
            schoolResourceEvent.setSjfl(mSelectSjPhoneAdapter.selectPhaseObj.getPhaseId());
        }else{
            schoolResourceEvent.setSjfl(null);
        }
        // Every event from this screen is tagged with the tab page value "3".
        schoolResourceEvent.setTabPage("3");
        // The event goes to the default EventBus, so any subscriber registered there for
        // SchoolResourceEvent receives the filters.
        EventBus.getDefault().post(schoolResourceEvent);
        // Finishes the host activity right after posting, so this screen closes as soon as the
        // filters are submitted.
        mActivity.finish();
    }

    @Subscribe
    public void personalResourceEvent(PersonalResourceEvent event) {
    }
}
