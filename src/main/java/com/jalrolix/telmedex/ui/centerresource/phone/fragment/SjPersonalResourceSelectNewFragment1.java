/*
 * Drives a filter panel in which the user picks a phase, a grade, a subject and a paper category,
 * then sends those choices out as one SchoolResourceEvent. Every choice is made in a bottom dialog
 * built around a RecyclerView, and the chosen item is stored on that dialog's adapter, so the
 * adapters hold the shared state. On creation the phase list is fetched, and while the phase label
 * still shows the "请选择" placeholder, the first phase is picked. That pick then triggers the grade
 * and subject requests, whose first successful responses pick their first items in the same way.
 * The grade dialog needs a phase chosen first, and the subject dialog needs both a phase and a
 * grade. commitData reads the adapters, posts the event on the default EventBus and moves the task
 * to the back.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.GradeObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;
import com.library.model.response.GradeObjResponse;
import com.library.model.response.PhaseObjResponse;
import com.library.model.response.SubjectObjResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.pelnevo.pressmart.utils.ToastUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Selections are never kept in fields of their own. They live on the four adapters
 * (selectPhaseObj, selectGradeObj, selectSubjectObj and the category adapter's selectPhaseObj),
 * and the TextView labels only mirror them. A null adapter means its dialog has not been opened
 * since creation or since resetData, or that the first load did not create it.
 */
public class SjPersonalResourceSelectNewFragment1 extends BaseFragment implements IEventBus, View.OnClickListener {
    /**
     * layout6 is hidden and layout7 shown when more_txt is tapped; nothing in this class switches
     * them back.
     */
    private RelativeLayout layout6;
    private LinearLayout layout7;
    /**
     * Labels that open the selection dialogs. xdTxt, njTxt, xkTxt and sjflTxt show the current
     * phase, grade, subject and category names, followed by one or two spaces, or the "请选择"
     * placeholder.
     */
    private TextView xdTxt;
    private TextView njTxt;
    private TextView xkTxt;
    private TextView sjflTxt;
    private TextView jcbbTxt;
    private TextView jccmTxt;
    private TextView jczjTxt;
    private TextView zsdTxt;
    private TextView sjlbTxt;
    private TextView resetTxt;
    private TextView okTxt;
    private TextView moreTxt;

    /**
     * Replaced with a new empty list each time showDialog1 or the first phase load builds a phase
     * adapter. The list actually shown later comes from setNewData.
     */
    private List<PhaseObj> phaseObjList;
    private List<SjflObj> sjflObjList;
    /**
     * Each adapter is recreated when its dialog opens. The phase and grade dialogs copy the
     * previous selection onto the new adapter; the subject and category dialogs do not.
     */
    private SelectPhasePhoneAdapter mSelectPhaseAdapter;
    private SelectGradePhoneAdapter mSelectGradeAdapter;
    private SelectSubjectPhoneAdapter mSelectSubjectAdapter;
    private SelectSjPhoneAdapter mSelectSjPhoneAdapter;
    /**
     * Written only by the category dialog's cancel button, which sets it to 0.
     */
    private int clickItem = 0;
    private View rootView;

    public SjPersonalResourceSelectNewFragment1() {
    }

    /**
     * Sets an empty argument Bundle; the fragment reads no arguments.
     */
    public static SjPersonalResourceSelectNewFragment1 newInstance() {
        Bundle args = new Bundle();
        SjPersonalResourceSelectNewFragment1 fragment = new SjPersonalResourceSelectNewFragment1();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_personal_select_sj, container, false);
        ButterKnife.bind(this, rootView);
        initView(rootView);
        // Must run after initView, because its success callback writes to xdTxt and starts the
        // grade and subject requests that write to njTxt and xkTxt.
        reqTeacherPhaseListFirst();
        return rootView;
    }

    /**
     * Looks up every label and registers this fragment as their click listener, so each tap is
     * dispatched by view id in onClick.
     */
    private void initView(View rootView) {
        layout6 = (RelativeLayout) rootView.findViewById(R.id.layout6);
        layout7 = (LinearLayout) rootView.findViewById(R.id.layout7);
        xdTxt = (TextView) rootView.findViewById(R.id.xd_txt);
        xdTxt.setOnClickListener(this);
        njTxt = (TextView) rootView.findViewById(R.id.nj_txt);
        njTxt.setOnClickListener(this);
        xkTxt = (TextView) rootView.findViewById(R.id.xk_txt);
        xkTxt.setOnClickListener(this);
       sjflTxt = (TextView) rootView.findViewById(R.id.sjfl_txt);
        sjflTxt.setOnClickListener(this);
       jcbbTxt = (TextView) rootView.findViewById(R.id.jcbb_txt);
        jcbbTxt.setOnClickListener(this);
       jccmTxt = (TextView) rootView.findViewById(R.id.jccm_txt);
        jccmTxt.setOnClickListener(this);
       jczjTxt = (TextView) rootView.findViewById(R.id.jczj_txt);
        jczjTxt.setOnClickListener(this);
       zsdTxt = (TextView) rootView.findViewById(R.id.zsd_txt);
        zsdTxt.setOnClickListener(this);
       sjlbTxt = (TextView) rootView.findViewById(R.id.sjlb_txt);
        sjlbTxt.setOnClickListener(this);
        resetTxt = (TextView) rootView.findViewById(R.id.reset_txt);
        resetTxt.setOnClickListener(this);
        okTxt = (TextView) rootView.findViewById(R.id.ok_txt);
        okTxt.setOnClickListener(this);
        moreTxt = (TextView) rootView.findViewById(R.id.more_txt);
        moreTxt.setOnClickListener(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView.
        ButterKnife.unbind(this);
    }


    @Override
    public void onClick(View v) {
        // Dispatches label taps. The grade and subject labels check their prerequisites here and
        // show a toast instead of a dialog when a prerequisite is missing, because showDialog2 and
        // showDialog3 dereference the phase selection without checking it.
        switch (v.getId()) {
            case R.id.more_txt:
                                layout6.setVisibility(View.GONE);
                layout7.setVisibility(View.VISIBLE);
                break;
            case R.id.layout6:
                layout6.setVisibility(View.GONE);
                layout7.setVisibility(View.VISIBLE);
                break;
            case R.id.xd_txt:
                showDialog1("选择学段", "确定", "取消",xdTxt);
                break;
            // The grade dialog needs a phase adapter with a selection, since requestGradeList
            // sends that phase's id. A missing adapter and a missing selection lead to the same
            // toast.
            case R.id.nj_txt:
                if (mSelectPhaseAdapter != null) {
                    if (mSelectPhaseAdapter.selectPhaseObj != null) {
                        showDialog2("选择年级", "七年级", "八年级", "九年级", "确定", "取消",njTxt);
                    } else {
                        ToastUtils.show("请先选择学段");
                    }
                } else {
                    ToastUtils.show("请先选择学段");
                }
                break;
            // Only the phase feeds the subject request, but this branch also requires a grade
            // selection. Any missing link in the chain gives the same toast.
            case R.id.xk_txt:
                if (mSelectPhaseAdapter != null) {
                    if (mSelectPhaseAdapter.selectPhaseObj != null) {
                        if (mSelectGradeAdapter != null) {
                            if (mSelectGradeAdapter.selectGradeObj != null) {
                                showDialog3("选择学科", "七年级", "八年级", "九年级", "确定", "取消",xkTxt);
                            } else {
                                ToastUtils.show("请先选择学段、年级");
                            }
                        } else {
                            ToastUtils.show("请先选择学段、年级");
                        }
                    } else {
                        ToastUtils.show("请先选择学段、年级");
                    }
                } else {
                    ToastUtils.show("请先选择学段、年级");
                }

                break;
            // The category dialog has no prerequisite because its two items are built locally.
            case R.id.sjfl_txt:
                showDialog4("选择试卷分类", "确定", "取消",sjflTxt);
                break;
            case R.id.ok_txt:
                commitData();
                break;
            // Clears all four adapters and labels. Later taps on the grade or subject label will
            // then show the prerequisite toast until a phase is chosen again.
            case R.id.reset_txt:                resetData();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the phase picker. The OK and cancel buttons are hidden, so a choice is made only by
     * tapping a list item, which commits it by calling performClick on the hidden OK button. A tap
     * outside the dialog closes it without changing the label.
     */
    private void showDialog1(String title,String sure,String cancle,TextView textView) {
        // Each open builds a new adapter with an empty list and carries the old selection over. The list
        // arrives later through reqTeacherPhaseList, which fills this same adapter.
        PhaseObj lastPhaseObj = mSelectPhaseAdapter != null ? mSelectPhaseAdapter.selectPhaseObj : null;
        phaseObjList = new ArrayList<>();
        mSelectPhaseAdapter = new SelectPhasePhoneAdapter(phaseObjList);
        mSelectPhaseAdapter.selectPhaseObj = lastPhaseObj;
         View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        //设置整齐排列的布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2")).sizeResId(R.dimen.size_1)
                .marginResId(R.dimen.view_space_small).build());
        rView.setAdapter(mSelectPhaseAdapter);
        // Changing the phase clears any chosen grade and subject, resets their labels and empties
        // their lists, because those lists were fetched for the old phase. They are requested
        // again for the new phase only when their dialogs are next opened.
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PhaseObj phaseObj = (PhaseObj) adapter.getItem(position);
                mSelectPhaseAdapter.selectPhaseObj = phaseObj;
                mSelectPhaseAdapter.notifyDataSetChanged();
                if (mSelectSubjectAdapter!=null){
                    if (mSelectSubjectAdapter.selectSubjectObj != null) {
                        mSelectSubjectAdapter.selectSubjectObj = null;
                        xkTxt.setText("请选择 ");
                    }
                    mSelectSubjectAdapter.setNewData(new ArrayList<>());
                    mSelectSubjectAdapter.notifyDataSetChanged();
                }
                if (mSelectGradeAdapter!=null){
                    if (mSelectGradeAdapter.selectGradeObj != null) {
                        mSelectGradeAdapter.selectGradeObj = null;
                        njTxt.setText("请选择 ");
                    }
                    mSelectGradeAdapter.setNewData(new ArrayList<>());
                    mSelectGradeAdapter.notifyDataSetChanged();
                }
                // performClick runs the OK listener even though the view is invisible, so this tap
                // writes the phase name into the label and closes the dialog.
                dialogView.findViewById(R.id.tvtc).performClick();
            }
        });
        // Asynchronous. It fills mSelectPhaseAdapter when the response arrives, so the list may
        // appear empty briefly after the dialog opens.
        reqTeacherPhaseList();

        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvtitle);
        tvTitle.setText(title);
        TextView cancleTxt = (TextView) dialogView.findViewById(R.id.tvjyb);
        cancleTxt.setText(cancle);
        TextView okTxt = (TextView) dialogView.findViewById(R.id.tvtc);
        okTxt.setText(sure);
        // The button listeners are attached after show(). That works because taps are only
        // delivered once this method has returned.
        Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.BOTTOM, true, false).show();
        okTxt.setVisibility(View.INVISIBLE);
        cancleTxt.setVisibility(View.INVISIBLE);
        dialog.setCanceledOnTouchOutside(true);
        cancleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
            }
        });
        // The OK listener writes the label only when there is a selection. With no selection, the
        // label keeps its previous text.
        okTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectPhaseAdapter.selectPhaseObj != null) {
                    textView.setText(mSelectPhaseAdapter.selectPhaseObj.getPhaseName()+"  ");
                } else {
                    mSelectPhaseAdapter.selectPhaseObj = null;
                }
                DialogUIUtils.dismiss(dialog);
            }
        });
    }

    /**
     * Opens the grade picker for the currently selected phase; onClick guarantees that the phase
     * adapter and its selection are non-null. firstTitle, secondTitle and threeTitle are not read.
     */
    private void showDialog2(String title, String firstTitle, String secondTitle, String threeTitle, String sure, String cancle,TextView textView) {
        View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        //设置整齐排列的布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2")).sizeResId(R.dimen.size_1)
                .marginResId(R.dimen.view_space_small).build());
        List<GradeObj> gradeObjList = new ArrayList<>();
        // A new grade adapter replaces any earlier one, including the one made on first load, and
        // the old grade selection is carried over on every open.
        GradeObj lastGradeObj = mSelectGradeAdapter != null ? mSelectGradeAdapter.selectGradeObj : null;
        mSelectGradeAdapter = new SelectGradePhoneAdapter(gradeObjList);
        mSelectGradeAdapter.selectGradeObj = lastGradeObj;
        // This adapter is the one requestGradeList fills, because its callback reads the field,
        // which now points here.
        rView.setAdapter(mSelectGradeAdapter);
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GradeObj gradeObj = (GradeObj) adapter.getItem(position);
                mSelectGradeAdapter.selectGradeObj = gradeObj;
                adapter.notifyDataSetChanged();
                // Commits the tapped grade through the hidden OK button, the same way the phase
                // dialog does.
                dialogView.findViewById(R.id.tvtc).performClick();
            }
        });
        // When isFirst is already false, the response only replaces the list in the adapter
        // created above, and the copied selection stays.
        requestGradeList(mSelectPhaseAdapter.selectPhaseObj);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvtitle);
        tvTitle.setText(title);
        TextView cancleTxt = (TextView) dialogView.findViewById(R.id.tvjyb);
        cancleTxt.setText(cancle);
        TextView okTxt = (TextView) dialogView.findViewById(R.id.tvtc);
        okTxt.setText(sure);
        Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.BOTTOM, true, false).show();
        okTxt.setVisibility(View.INVISIBLE);
        cancleTxt.setVisibility(View.INVISIBLE);
        dialog.setCanceledOnTouchOutside(true);
        cancleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
            }
        });
        okTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no selection, the label keeps its earlier text.
                if (mSelectGradeAdapter.selectGradeObj != null) {
                    textView.setText(mSelectGradeAdapter.selectGradeObj.getGradeName()+"  ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });


    }

    /**
     * Opens the subject picker and loads the subjects for the selected phase; the grade plays no
     * part in this request.
     */
    private void showDialog3(String title, String firstTitle, String secondTitle, String threeTitle, String sure, String cancle,TextView textView) {
        View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        //设置整齐排列的布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2")).sizeResId(R.dimen.size_1)
                .marginResId(R.dimen.view_space_small).build());
        List<SubjectObj> subjectList = new ArrayList<>();
        LinearLayoutManager manager2 = new LinearLayoutManager(mContext);
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        // No earlier subject selection is copied onto the new adapter, so the label can still show
        // an older subject while this adapter has none until an item is tapped.
        mSelectSubjectAdapter = new SelectSubjectPhoneAdapter(subjectList);
        rView.setAdapter(mSelectSubjectAdapter);
        // Fills this adapter by way of the mSelectSubjectAdapter field once the response arrives.
        requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SubjectObj subjectObj = (SubjectObj) adapter.getItem(position);
                mSelectSubjectAdapter.selectSubjectObj = subjectObj;
                adapter.notifyDataSetChanged();
                dialogView.findViewById(R.id.tvtc).performClick();
            }
        });

        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvtitle);
        tvTitle.setText(title);
        TextView cancleTxt = (TextView) dialogView.findViewById(R.id.tvjyb);
        cancleTxt.setText(cancle);
        TextView okTxt = (TextView) dialogView.findViewById(R.id.tvtc);
        okTxt.setText(sure);
        Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.BOTTOM, true, false).show();
        okTxt.setVisibility(View.INVISIBLE);
        cancleTxt.setVisibility(View.INVISIBLE);
        dialog.setCanceledOnTouchOutside(true);
        cancleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
            }
        });
        okTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the subject name only when one was tapped. Closing the dialog another way
                // leaves the label unchanged.
                if (mSelectSubjectAdapter.selectSubjectObj != null) {
                    textView.setText(mSelectSubjectAdapter.selectSubjectObj.getSubjectName()+"  ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });

    }

    /**
     * Opens the paper-category picker. Its two items are built here, not fetched, and a fresh
     * adapter without a selection is made on every open.
     */
    private void showDialog4(String title, String sure, String cancle,TextView textView) {
        // The category ids "1" and "2" stored through setPhaseId are the values commitData puts
        // into the event with setSjfl.
        sjflObjList = new ArrayList<>();  SjflObj sjObj1 = new SjflObj();
        sjObj1.setPhaseId("1");
        sjObj1.setPhaseName("试题");
        sjflObjList.add(sjObj1);
         SjflObj sjObj2 = new SjflObj();
        sjObj2.setPhaseId("2");
        sjObj2.setPhaseName("试卷");
        sjflObjList.add(sjObj2);
        mSelectSjPhoneAdapter = new SelectSjPhoneAdapter(sjflObjList);
        View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        //设置整齐排列的布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2")).sizeResId(R.dimen.size_1)
                .marginResId(R.dimen.view_space_small).build());

        rView.setAdapter(mSelectSjPhoneAdapter);
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SjflObj sjflObj = (SjflObj) adapter.getItem(position);
                // The adapter's selectPhaseObj field holds the chosen category here, not a phase.
                mSelectSjPhoneAdapter.selectPhaseObj = sjflObj;
                adapter.notifyDataSetChanged();
                dialogView.findViewById(R.id.tvtc).performClick();
            }
        });
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvtitle);
        tvTitle.setText(title);
        TextView cancleTxt = (TextView) dialogView.findViewById(R.id.tvjyb);
        cancleTxt.setText(cancle);
        TextView okTxt = (TextView) dialogView.findViewById(R.id.tvtc);
        okTxt.setText(sure);
        Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.BOTTOM, true, false).show();
        okTxt.setVisibility(View.INVISIBLE);
        cancleTxt.setVisibility(View.INVISIBLE);
        dialog.setCanceledOnTouchOutside(true);
        // Cancel resets the label and clickItem but leaves the adapter's selection in place, so
        // commitData would still send that category.
        cancleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               clickItem =0;
                textView.setText("请选择"+"  ");
                DialogUIUtils.dismiss(dialog);
            }
        });
        okTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the phase, grade and subject dialogs, the category OK button writes the
                // placeholder back when nothing is selected.
                if (mSelectSjPhoneAdapter.selectPhaseObj != null) {
                    textView.setText(mSelectSjPhoneAdapter.selectPhaseObj.getPhaseName()+"  ");
                } else {
                    mSelectSjPhoneAdapter.selectPhaseObj = null;
                    textView.setText("请选择"+"  ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });
    }

    /**
     * Runs once from onCreateView and supplies the default choices. For example, if the response
     * lists phases [A, B] and xdTxt still contains "请选择", A is selected, xdTxt becomes "A " and
     * grade and subject requests are started for A's id. If the user had already picked a phase,
     * only the adapter's data is replaced.
     */
    private void reqTeacherPhaseListFirst() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0144", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(response -> {
                    Type type = new TypeToken<BaseHttpResponse<PhaseObjResponse>>() {
                    }.getType();
                    BaseHttpResponse<PhaseObjResponse> httpResponse = (BaseHttpResponse<PhaseObjResponse>) GsonUtils.jsonTobean(response, type);
                    // Only a parsed response with a successful service body and at least one phase
                    // counts as success. A null body, an unsuccessful body or an empty list all
                    // fall to dismissProgress.
                    if (httpResponse != null && httpResponse.getSvcCont() != null && httpResponse.getSvcCont().success() && httpResponse.getSvcCont().getData() != null && httpResponse.getSvcCont().getData().size() != 0) {
                        phaseObjList = new ArrayList<>();
                        // Replaces any phase adapter showDialog1 may already have created, along
                        // with its selection. The replacement is not attached to a list that is
                        // already open.
                        mSelectPhaseAdapter = new SelectPhasePhoneAdapter(phaseObjList);
                        List<PhaseObj> phases = httpResponse.getSvcCont().getData();
                        mSelectPhaseAdapter.setNewData(phases);
                        // The label, not the adapter, decides whether a default is needed, so a
                        // label reset by resetData to "请选择 " would again allow a default if this
                        // ran later.
                        if (xdTxt.getText().toString().contains("请选择")) {
                            PhaseObj phaseObj = phases.get(0);
                            mSelectPhaseAdapter.selectPhaseObj = phaseObj;
                            xdTxt.setText(mSelectPhaseAdapter.selectPhaseObj.getPhaseName() + " ");
                            // Both requests use phases.get(0), which the size check above
                            // guarantees to exist.
                            requestGradeList(mSelectPhaseAdapter.selectPhaseObj);
                            requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);
                        }


                    } else {
                        // Failure and empty results only dismiss the progress indicator; the
                        // labels keep their placeholder.
                        dismissProgress();
                    }
                }, throwable -> {
                    dismissProgress();
                });
        addSubscription(disposable);
    }

    /**
     * Same request as the first load, but it only refreshes the list of the adapter showDialog1
     * just made, leaving the carried-over selection untouched.
     */
    private void reqTeacherPhaseList() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0144", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(response -> {
                    Type type = new TypeToken<BaseHttpResponse<PhaseObjResponse>>() {
                    }.getType();
                    BaseHttpResponse<PhaseObjResponse> httpResponse = (BaseHttpResponse<PhaseObjResponse>) GsonUtils.jsonTobean(response, type);
                    if (httpResponse != null && httpResponse.getSvcCont() != null && httpResponse.getSvcCont().success() && httpResponse.getSvcCont().getData() != null && httpResponse.getSvcCont().getData().size() != 0) {
                        List<PhaseObj> phases = httpResponse.getSvcCont().getData();
                        // Relies on mSelectPhaseAdapter being non-null, which holds because this
                        // method is called only from showDialog1 after it assigns the adapter.
                        mSelectPhaseAdapter.setNewData(phases);
                    } else {
                        dismissProgress();
                    }
                }, throwable -> {
                    dismissProgress();
                });
        addSubscription(disposable);
    }

    /**
     * Fetches grades for one phase within the current organisation. phaseObj must be non-null
     * because its id is read right away.
     */
    private void requestGradeList(PhaseObj phaseObj) {
        Map<String, Object> params = new HashMap<>();
        params.put("schoolId", FastData.getOrgId());
        params.put("phaseId", phaseObj.getPhaseId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0154", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Gson gson = new Gson();
                        ApiResponse<GradeObjResponse> response = gson.fromJson(s,
                                new TypeToken<ApiResponse<GradeObjResponse>>() {
                                }.getType());
                        // A response counts only when the service body reports success and holds
                        // at least one grade. Anything else leaves the adapter and the label as
                        // they were.
                        if (response.getSvcCont() != null && response.getSvcCont().success()
                                && response.getSvcCont().getData() != null
                                && response.getSvcCont().getData().size() > 0) {
                            // isFirst is true only for the first successful grade response in this
                            // fragment's life. That response builds the adapter unless showDialog2
                            // already made one, and selects item 0; later responses only swap the
                            // data in the adapter showDialog2 created.
                            if (isFirst) {
                                isFirst = false;
                                List<GradeObj> gradeObjList = new ArrayList<>();
                                mSelectGradeAdapter = mSelectGradeAdapter != null ? mSelectGradeAdapter : new SelectGradePhoneAdapter(gradeObjList);
                                List<GradeObj> gradeObjObjList = response.getSvcCont().getData();
                                mSelectGradeAdapter.setNewData(gradeObjObjList);
                                GradeObj gradeObj = gradeObjObjList.get(0);
                                mSelectGradeAdapter.selectGradeObj = gradeObj;
                                njTxt.setText(mSelectGradeAdapter.selectGradeObj.getGradeName() + " ");
                            } else {
                                List<GradeObj> gradeObjObjList = response.getSvcCont().getData();
                                // Updates whichever grade adapter the field points to, which is
                                // normally the one showDialog2 just created.
                                mSelectGradeAdapter.setNewData(gradeObjObjList);
                            }

                        }

                    }
                }, new Consumer<Throwable>() {
                    // Request failures are ignored, leaving the grade list and label as they were.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        addSubscription(disposable);
    }

    /**
     * One-shot flags for the default grade and subject picks. resetData does not clear them, so
     * after a reset no default grade or subject is chosen again.
     */
    private boolean isFirst = true;
    private boolean isFirst2 = true;

    /**
     * Fetches subjects for one phase and the current user. phaseObj must be non-null; the response
     * is handled the same way as in requestGradeList.
     */
    private void requestSubjectList(PhaseObj phaseObj) {
        Map<String, Object> params = new HashMap<>();
        params.put("phaseId", phaseObj.getPhaseId());
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0151", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Gson gson = new Gson();
                        ApiResponse<SubjectObjResponse> response = gson.fromJson(s,
                                new TypeToken<ApiResponse<SubjectObjResponse>>() {
                                }.getType());
                        if (response.getSvcCont() != null && response.getSvcCont().success()
                                && response.getSvcCont().getData() != null
                                && response.getSvcCont().getData().size() > 0) {
                            // Same rule as isFirst in requestGradeList: only the first successful
                            // subject response builds the adapter (unless showDialog3 already made
                            // one) and picks item 0 as the default subject.
                            if (isFirst2) {
                                isFirst2 = false;
                                List<SubjectObj> subjectList = new ArrayList<>();
                                mSelectSubjectAdapter = mSelectSubjectAdapter != null ? mSelectSubjectAdapter : new SelectSubjectPhoneAdapter(subjectList);
                                List<SubjectObj> subjects = response.getSvcCont().getData();
                                mSelectSubjectAdapter.setNewData(subjects);
                                SubjectObj subjectObj = subjects.get(0);
                                mSelectSubjectAdapter.selectSubjectObj = subjectObj;
                                xkTxt.setText(mSelectSubjectAdapter.selectSubjectObj.getSubjectName() + " ");
                            } else {
                                List<SubjectObj> subjects = response.getSvcCont().getData();
                                // Refreshes the list of the adapter showDialog3 created, without
                                // changing the selection.
                                mSelectSubjectAdapter.setNewData(subjects);
                            }

                        }

                    }
                }, new Consumer<Throwable>() {
                    // Failures are ignored, so the subject list and label stay as they were.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        addSubscription(disposable);
    }

    /**
     * Dropping the adapters drops the selections too, since those are stored only on them. After
     * this, commitData sends nulls for every slot and for the category.
     */
    private void resetData() {        mSelectPhaseAdapter = null;
        mSelectGradeAdapter = null;
        mSelectSubjectAdapter = null;
        mSelectSjPhoneAdapter=null;
        xdTxt.setText("请选择 ");
        njTxt.setText("请选择 ");
        xkTxt.setText("请选择 ");
        sjflTxt.setText("请选择 ");
    }

    /**
     * Builds the event from the current selections and hands it off. Whichever branch runs, each
     * slot ends up holding its adapter's current selection, or null when the adapter is null or
     * has nothing selected. For example, if a phase and a subject are chosen and the grade adapter
     * is null, the event is (phase, null, subject).
     */
    private void commitData() {
        SchoolResourceEvent event;
        // With every adapter null, as after resetData, all three slots are null.
        if (mSelectPhaseAdapter == null && mSelectGradeAdapter == null && mSelectSubjectAdapter == null) {
            event = new SchoolResourceEvent(null, null, null);
        } else if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
            if (mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {
                if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
                    event = new SchoolResourceEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
                } else {
                    event = new SchoolResourceEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, null);
                }
            } else {
                if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
                    event = new SchoolResourceEvent(mSelectPhaseAdapter.selectPhaseObj, null, mSelectSubjectAdapter.selectSubjectObj);
                } else {
                    event = new SchoolResourceEvent(mSelectPhaseAdapter.selectPhaseObj, null, null);
                }
            }
        } else {
            if (mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {
                if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
                    if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
                        event = new SchoolResourceEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
                    } else {
                        event = new SchoolResourceEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, null);
                    }
                } else {
                    if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
                        event = new SchoolResourceEvent(null, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
                    } else {
                        event = new SchoolResourceEvent(null, mSelectGradeAdapter.selectGradeObj, null);
                    }
                }
            } else {
                if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
                    if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
                        if (mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {
                            event = new SchoolResourceEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
                        } else {
                            event = new SchoolResourceEvent(mSelectPhaseAdapter.selectPhaseObj, null, mSelectSubjectAdapter.selectSubjectObj);
                        }
                    } else {
                        if (mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {
                            event = new SchoolResourceEvent(null, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
                        } else {
                            event = new SchoolResourceEvent(null, null, mSelectSubjectAdapter.selectSubjectObj);
                        }
                    }
                } else {
                    if (mSelectPhaseAdapter == null && mSelectGradeAdapter == null && mSelectSubjectAdapter == null) {
                        event = new SchoolResourceEvent(null, null, null);
                    } else {
                        // some adapters may exist without a selection, others may be null
                        event = new SchoolResourceEvent(mSelectPhaseAdapter != null ? mSelectPhaseAdapter.selectPhaseObj : null,
                                mSelectGradeAdapter != null ? mSelectGradeAdapter.selectGradeObj : null,
                                mSelectSubjectAdapter != null ? mSelectSubjectAdapter.selectSubjectObj : null);
                    }
                }
            }
        }
        // Sends the chosen category's id ("1" or "2" from showDialog4), or null when the category
        // dialog was never used or was reset.
        if (mSelectSjPhoneAdapter!=null&&mSelectSjPhoneAdapter.selectPhaseObj!=null){
            event.setSjfl(mSelectSjPhoneAdapter.selectPhaseObj.getPhaseId());
        }else {
            event.setSjfl(null);        }
        // The tab page is always "0" for events posted from here.
        event.setTabPage("0");
        // Posted on the default EventBus, so every registered subscriber to SchoolResourceEvent
        // receives it.
        EventBus.getDefault().post(event);
        // Sends the whole task holding this activity to the background, not just this screen.
        getActivity().moveTaskToBack(true);
    }

    /**
     * The body is empty, so PersonalResourceEvent posts reach this fragment, if it is registered
     * with EventBus, and have no effect.
     */
    @Subscribe
    public void personalResourceEvent(PersonalResourceEvent event) {
    }
}
