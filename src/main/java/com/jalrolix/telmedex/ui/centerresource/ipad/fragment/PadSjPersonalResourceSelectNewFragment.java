/*
 * Lets the user narrow a resource list by phase, grade, subject and a two-entry category, and then
 * posts the choice as a SchoolResourceEvent. Each filter label opens a bottom dialog with its own
 * list adapter, and the chosen item is stored in that adapter's select field. The adapter fields
 * are therefore the shared state: the dialogs rebuild them, resetData nulls them and commitData
 * reads them. On creation the phase list is requested, and if no phase is shown yet the first
 * phase is preselected and grade and subject lists are fetched for it. Grades require a phase, and
 * subjects require both a phase and a grade, before their dialogs open.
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
 * 试卷
 */

public class PadSjPersonalResourceSelectNewFragment extends BaseFragment implements IEventBus, View.OnClickListener {
    /**
     * Inflated root of this fragment, created once in onCreateView and passed to initView for the
     * view lookups.
     */
    private View rootView;
    /**
     * layout3 and layout4 are swapped by the "more" button: layout3 is hidden and layout4 is
     * shown.
     */
    private RelativeLayout layout3;
    private LinearLayout layout4;
    /**
     * Filter labels show the current choice as the item name plus trailing spaces; "请选择 " is the
     * placeholder that resetData and the phase dialog write back.
     */
    private TextView xdTxt, njTxt, xkTxt, sjflTxt, jcbbTxt, jccmTxt, jczjTxt, zsdTxt, sjlbTxt, resetTxt, okTxt, moreTxt;

    /**
     * Backing list for the phase adapter; it is replaced whenever a new phase adapter is built.
     */
    private List<PhaseObj> phaseObjList;
    /**
     * Its selectPhaseObj is the chosen phase; a null adapter, as after resetData, counts as no
     * phase chosen in onClick and commitData.
     */
    private SelectPhasePhoneAdapter mSelectPhaseAdapter;

    /**
     * Holds the chosen grade in selectGradeObj; it is rebuilt by each grade dialog, by the first
     * grade reply, and is nulled when a new phase is confirmed.
     */
    private SelectGradePhoneAdapter mSelectGradeAdapter;

    /**
     * Holds the chosen subject in selectSubjectObj, with the same lifecycle as the grade adapter.
     */
    private SelectSubjectPhoneAdapter mSelectSubjectAdapter;

    private int clickItem = 0;

    /**
     * Category entries are built locally in showDialog4, not fetched from a service.
     */
    private List<SjflObj> sjflObjList;
    /**
     * Its selectPhaseObj holds the chosen category, whose id commitData sends through setSjfl.
     */
    private SelectSjPhoneAdapter mSelectSjPhoneAdapter;

    /**
     * While true, the next successful grade reply builds a fresh adapter and preselects its first
     * grade. It turns false after that reply or when the grade dialog opens, and resetData does
     * not set it back.
     */
    private boolean isFirst = true;
    /**
     * Same role as isFirst, but for subject replies and the subject dialog.
     */
    private boolean isFirst2 = true;

    /**
     * Factory with an empty argument bundle; the fragment reads no arguments.
     */
    public static PadSjPersonalResourceSelectNewFragment newInstance() {

        Bundle args = new Bundle();

        PadSjPersonalResourceSelectNewFragment fragment = new PadSjPersonalResourceSelectNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_personal_select_sj_pad, container, false);
        // Binding here pairs with ButterKnife.unbind in onDestroyView.
        ButterKnife.bind(this, rootView);
        initView(rootView);
        // The phase request starts as the view is built, so the labels can be filled with defaults
        // once the replies arrive.
        reqTeacherPhaseListFirst();
        return rootView;
    }

    /**
     * Looks up the two layouts and every label and button, and routes their clicks to this
     * fragment's onClick.
     */
    private void initView(View rootView) {
        layout3 = (RelativeLayout) rootView.findViewById(R.id.layout3);
        layout4 = (LinearLayout) rootView.findViewById(R.id.layout4);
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
        ButterKnife.unbind(this);
    }

    /**
     * Single click handler for every filter label and for the reset, ok and more buttons,
     * dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        View view = View.inflate(getContext(), R.layout.fragment_dialog, null);
        switch (v.getId()) {
            case R.id.layout3: {
                //屏蔽3布局
                layout3.setVisibility(View.GONE);
                layout4.setVisibility(View.VISIBLE);
            }
            break;
            case R.id.more_txt: {
                //“更多”
                layout3.setVisibility(View.GONE);
                layout4.setVisibility(View.VISIBLE);
            }
            break;
            // The phase picker has no precondition, because phases are requested by user id alone.
            case R.id.xd_txt: {
                showDialog1("选择学段", "确定", "取消", xdTxt);
            }
            break;
            case R.id.nj_txt: {
                // The grade list is requested by phase id, so a chosen phase is required; after
                // resetData the adapter is null and this check stops the dialog.
                if (mSelectPhaseAdapter == null || mSelectPhaseAdapter.selectPhaseObj == null) {
                    ToastUtils.show("请先选择学段");
                    return;
                }
                showDialog2("选择年级", "七年级", "八年级", "九年级", "确定", "取消", njTxt);
            }
            break;
            case R.id.xk_txt: {
                // The subject list is requested by phase only (see showDialog3), yet both a phase
                // and a grade must be chosen before the subject dialog opens.
                if (mSelectPhaseAdapter == null || mSelectPhaseAdapter.selectPhaseObj == null
                        || mSelectGradeAdapter == null || mSelectGradeAdapter.selectGradeObj == null) {
                    ToastUtils.show("请先选择学段、年级");
                    return;
                }
                showDialog3("选择学科", "七年级", "八年级", "九年级", "确定", "取消", xkTxt);
            }
            break;

            case R.id.sjfl_txt: {
                showDialog4("选择试卷分类", "确定", "取消", sjflTxt);
            }
            break;
            case R.id.reset_txt: {
                resetData();
            }
            break;
            case R.id.ok_txt: {
                commitData();
            }
            break;

        }
    }

    private void showDialog1(String title, String firstTitle, String secondTitle, TextView textView) {
        // Each opening builds a new phase adapter and carries the earlier phase selection over
        // to it.
        PhaseObj lastPhaseObj = mSelectPhaseAdapter != null ? mSelectPhaseAdapter.selectPhaseObj : null;
        // The list starts empty; reqTeacherPhaseList below fills the adapter when its reply
        // arrives.
        phaseObjList = new ArrayList<>();
        mSelectPhaseAdapter = new SelectPhasePhoneAdapter(phaseObjList);
        mSelectPhaseAdapter.selectPhaseObj = lastPhaseObj;

        View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(com.telmedex.weibo.R.dimen.size_1)
                .marginResId(com.veldero.R.dimen.view_space_small)
                .build();
        rView.addItemDecoration(dividerItemDecoration);

        rView.setAdapter(mSelectPhaseAdapter);//绑定适配器
        // Tapping a phase stores it as the selection and clears the grade and subject selections
        // and lists, since those depend on the phase. It then fires the confirm button's click, so
        // a single tap both chooses and closes the dialog.
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PhaseObj phaseObj = (PhaseObj) adapter.getItem(position);
                mSelectPhaseAdapter.selectPhaseObj = phaseObj;
                mSelectPhaseAdapter.notifyDataSetChanged();
                if (mSelectSubjectAdapter != null) {
                    if (mSelectSubjectAdapter.selectSubjectObj != null) {
                        mSelectSubjectAdapter.selectSubjectObj = null;
                    }
                    mSelectSubjectAdapter.setNewData(new ArrayList<SubjectObj>());
                    mSelectSubjectAdapter.notifyDataSetChanged();
                }
                if (mSelectGradeAdapter != null) {
                    if (mSelectGradeAdapter.selectGradeObj != null) {
                        mSelectGradeAdapter.selectGradeObj = null;
                    }
                    mSelectGradeAdapter.setNewData(new ArrayList<GradeObj>());
                    mSelectGradeAdapter.notifyDataSetChanged();
                }
                dialogView.findViewById(R.id.tvtc).performClick();
            }
        });
        // The reply arrives asynchronously, so the dialog may show an empty list until setNewData
        // fills this adapter.
        reqTeacherPhaseList();

        TextView tvtitle = dialogView.findViewById(R.id.tvtitle);
        tvtitle.setText(title);

        TextView tvjyb = dialogView.findViewById(R.id.tvjyb);
        tvjyb.setText(secondTitle);

        TextView tvtc = dialogView.findViewById(R.id.tvtc);
        tvtc.setText(firstTitle);

        Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.BOTTOM, true, false).show();
        // Both buttons are hidden, so the dialog closes by tapping an item, which triggers tvtc,
        // or by touching outside it.
        tvtc.setVisibility(View.INVISIBLE);
        tvjyb.setVisibility(View.INVISIBLE);
        dialog.setCanceledOnTouchOutside(true);
        tvjyb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
            }
        });
        // Confirm writes the phase name with two trailing spaces. It also drops the grade and
        // subject adapters and resets their labels, so commitData cannot send a grade or subject
        // left over from another phase. With nothing chosen, it only dismisses.
        tvtc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectPhaseAdapter.selectPhaseObj != null) {
                    textView.setText(mSelectPhaseAdapter.selectPhaseObj.getPhaseName() + "  ");
                    mSelectGradeAdapter = null;
                    mSelectSubjectAdapter = null;
                    njTxt.setText("请选择 ");
                    xkTxt.setText("请选择 ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });
    }

    private void showDialog2(String title, String firstTitle, String secondTitle, String threeTitle, String sure, String cancle, TextView textView) {
        View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(com.telmedex.weibo.R.dimen.size_1)
                .marginResId(com.veldero.R.dimen.view_space_small)
                .build();
        rView.addItemDecoration(dividerItemDecoration);

        // The grade adapter starts empty; requestGradeList fills it through its else branch.
        List<GradeObj> gradeObjList = new ArrayList<>();
        // A new adapter per opening; a grade chosen earlier is carried over to it.
        GradeObj lastGradeObj = mSelectGradeAdapter != null ? mSelectGradeAdapter.selectGradeObj : null;
        mSelectGradeAdapter = new SelectGradePhoneAdapter(gradeObjList);
        mSelectGradeAdapter.selectGradeObj = lastGradeObj;

        rView.setAdapter(mSelectGradeAdapter);
        // A tap stores the grade, redraws the list and auto-confirms through tvtc, as in the phase
        // picker.
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GradeObj gradeObj = (GradeObj) adapter.getItem(position);
                mSelectGradeAdapter.selectGradeObj = gradeObj;
                adapter.notifyDataSetChanged();
                dialogView.findViewById(R.id.tvtc).performClick();
            }
        });
        // Clearing isFirst before the request makes the reply take the else branch, which only
        // fills this adapter. Otherwise the reply would replace the adapter shown in the dialog
        // and overwrite the carried-over choice with the first grade.
        isFirst = false;
        requestGradeList(mSelectPhaseAdapter.selectPhaseObj);
        TextView tvtitle = dialogView.findViewById(R.id.tvtitle);
        tvtitle.setText(title);

        TextView tvjyb = dialogView.findViewById(R.id.tvjyb);
        tvjyb.setText(cancle);

        TextView tvtc = dialogView.findViewById(R.id.tvtc);
        tvtc.setText(sure);

        Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.BOTTOM, true, false).show();
        tvtc.setVisibility(View.INVISIBLE);
        tvjyb.setVisibility(View.INVISIBLE);
        dialog.setCanceledOnTouchOutside(true);
        tvjyb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
            }
        });
        tvtc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label changes only when a grade is chosen; the adapter is not nulled on
                // cancel, so a carried-over grade stays in effect.
                if (mSelectGradeAdapter.selectGradeObj != null) {
                    textView.setText(mSelectGradeAdapter.selectGradeObj.getGradeName() + "  ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });
    }

    /**
     * Subject picker; onClick ensures a phase and a grade are chosen before this is called.
     */
    private void showDialog3(String title, String firstTitle, String secondTitle, String threeTitle, String sure, String cancle, TextView textView) {
        View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(com.telmedex.weibo.R.dimen.size_1)
                .marginResId(com.veldero.R.dimen.view_space_small)
                .build();
        rView.addItemDecoration(dividerItemDecoration);

        List<SubjectObj> subjectList = new ArrayList<>();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // A subject chosen earlier is copied into the new adapter, so reopening keeps it selected.
        SubjectObj lastSubjectObj = mSelectSubjectAdapter != null ? mSelectSubjectAdapter.selectSubjectObj : null;
        mSelectSubjectAdapter = new SelectSubjectPhoneAdapter(subjectList);
        mSelectSubjectAdapter.selectSubjectObj = lastSubjectObj;
        rView.setAdapter(mSelectSubjectAdapter);
        // Cleared before the request for the same reason as isFirst in showDialog2: the reply then
        // only fills this adapter.
        isFirst2 = false;
        // Subjects are requested by the chosen phase; the chosen grade is not sent.
        requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);

        // A tap stores the subject, redraws the list and auto-confirms through tvtc.
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SubjectObj subjectObj = (SubjectObj) adapter.getItem(position);
                mSelectSubjectAdapter.selectSubjectObj = subjectObj;
                adapter.notifyDataSetChanged();
                dialogView.findViewById(R.id.tvtc).performClick();
            }
        });
        TextView tvtitle = dialogView.findViewById(R.id.tvtitle);
        tvtitle.setText(title);

        TextView tvjyb = dialogView.findViewById(R.id.tvjyb);
        tvjyb.setText(cancle);

        TextView tvtc = dialogView.findViewById(R.id.tvtc);
        tvtc.setText(sure);

        Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.BOTTOM, true, false).show();
        tvtc.setVisibility(View.INVISIBLE);
        tvjyb.setVisibility(View.INVISIBLE);
        dialog.setCanceledOnTouchOutside(true);
        tvjyb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
            }
        });
        tvtc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label changes only when a subject is chosen; otherwise the dialog just
                // closes.
                if (mSelectSubjectAdapter.selectSubjectObj != null) {
                    textView.setText(mSelectSubjectAdapter.selectSubjectObj.getSubjectName() + "  ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });
    }

    /**
     * Category picker with a fixed two-entry list. The setPhaseId and setPhaseName setters carry
     * the category id ("1" or "2") and its label.
     */
    private void showDialog4(String title, String sure, String cancle, TextView textView) {
        sjflObjList = new ArrayList<>();
        SjflObj obj = new SjflObj();
        obj.setPhaseId("1");
        obj.setPhaseName("试题");
        sjflObjList.add(obj);
        SjflObj obj1 = new SjflObj();
        obj1.setPhaseId("2");
        obj1.setPhaseName("试卷");
        sjflObjList.add(obj1);
        // A new adapter is built each time, and, unlike the other pickers, no earlier choice is
        // copied into it.
        mSelectSjPhoneAdapter = new SelectSjPhoneAdapter(sjflObjList);

        View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(com.telmedex.weibo.R.dimen.size_1)
                .marginResId(com.veldero.R.dimen.view_space_small)
                .build();
        rView.addItemDecoration(dividerItemDecoration);

        rView.setAdapter(mSelectSjPhoneAdapter);//绑定适配器
        // A tap stores the category and auto-confirms through tvtc.
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SjflObj sjflObj = (SjflObj) adapter.getItem(position);
                mSelectSjPhoneAdapter.selectPhaseObj = sjflObj;
                adapter.notifyDataSetChanged();
                dialogView.findViewById(R.id.tvtc).performClick();
            }
        });
        TextView tvtitle = dialogView.findViewById(R.id.tvtitle);
        tvtitle.setText(title);

        TextView tvjyb = dialogView.findViewById(R.id.tvjyb);
        tvjyb.setText(cancle);

        TextView tvtc = dialogView.findViewById(R.id.tvtc);
        tvtc.setText(sure);

        Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.BOTTOM, true, false).show();
        tvtc.setVisibility(View.INVISIBLE);
        tvjyb.setVisibility(View.INVISIBLE);
        dialog.setCanceledOnTouchOutside(true);
        tvjyb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
            }
        });
        tvtc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a category chosen, its label goes into the passed TextView (sjflTxt); the
                // id is read later by commitData.
                if (mSelectSjPhoneAdapter.selectPhaseObj != null) {
                    textView.setText(mSelectSjPhoneAdapter.selectPhaseObj.getPhaseName() + "  ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });
    }
    /**
     * Startup phase request for the current user, through service code FUNCM0144. Unlike
     * reqTeacherPhaseList, it builds its own adapter and may set a default phase, which also
     * starts the grade and subject requests.
     */
    private void reqTeacherPhaseListFirst() {
        Map<String, Object> param = new HashMap<>();
        param.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0144", param)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    // The anonymous TypeToken subclass keeps the generic type, so GsonUtils can
                    // parse the string into BaseHttpResponse<PhaseObjResponse>.
                    Type type = new TypeToken<BaseHttpResponse<PhaseObjResponse>>() {
                    }.getType();
                    BaseHttpResponse<PhaseObjResponse> response = (BaseHttpResponse<PhaseObjResponse>) GsonUtils.jsonTobean(s, type);
                    // It goes on only for a parsed, successful reply with a non-empty list; any
                    // other case only dismisses progress.
                    if (response != null && response.getSvcCont() != null && response.getSvcCont().success() && response.getSvcCont().getData() != null && response.getSvcCont().getData().size() != 0) {
                        phaseObjList = new ArrayList<>();
                        // The fresh adapter is not attached to any list; it only holds the data
                        // and the default selection until showDialog1 copies that selection.
                        mSelectPhaseAdapter = new SelectPhasePhoneAdapter(phaseObjList);
                        List<PhaseObj> phases = response.getSvcCont().getData();
                        mSelectPhaseAdapter.setNewData(phases);
                        // The default is applied only while the label still shows the placeholder.
                        // For example, a reply of [A, B] sets xdTxt to "A " and requests grades
                        // and subjects for A.
                        if (xdTxt.getText().toString().contains("请选择")) {
                            PhaseObj phaseObj = phases.get(0);
                            mSelectPhaseAdapter.selectPhaseObj = phaseObj;
                            xdTxt.setText(mSelectPhaseAdapter.selectPhaseObj.getPhaseName() + " ");
                            requestGradeList(mSelectPhaseAdapter.selectPhaseObj);
                            requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);

                        }
                    } else {
                        dismissProgress();
                    }
                }, throwable -> {
                    dismissProgress();
                });
        addSubscription(disposable);
    }

    /**
     * Same FUNCM0144 call, used by the phase dialog. It only swaps the new data into the adapter
     * that showDialog1 built, so that dialog's selection is kept.
     */
    private void reqTeacherPhaseList() {
        Map<String, Object> param = new HashMap<>();
        param.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0144", param)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    Type type = new TypeToken<BaseHttpResponse<PhaseObjResponse>>() {
                    }.getType();
                    BaseHttpResponse<PhaseObjResponse> response = (BaseHttpResponse<PhaseObjResponse>) GsonUtils.jsonTobean(s, type);
                    if (response != null && response.getSvcCont() != null && response.getSvcCont().success() && response.getSvcCont().getData() != null && response.getSvcCont().getData().size() != 0) {
                        List<PhaseObj> phases = response.getSvcCont().getData();
                        // This needs mSelectPhaseAdapter to be non-null when the reply arrives; it
                        // is set in showDialog1 before the request is made.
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
     * Requests the grades for a phase with the org id as schoolId, through FUNCM0154; phaseObj
     * must be non-null.
     */
    private void requestGradeList(PhaseObj phaseObj) {
        Map<String, Object> param = new HashMap<>();
        param.put("schoolId", FastData.getOrgId());
        param.put("phaseId", phaseObj.getPhaseId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0154", param).compose(SchedulersCompat.applyIoSchedulers()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                Type type = new com.google.gson.reflect.TypeToken<ApiResponse<GradeObjResponse>>() {
                }.getType();
                // The reply is parsed with a plain Gson into the ApiResponse wrapper, unlike the
                // phase requests, which use GsonUtils and BaseHttpResponse.
                ApiResponse<GradeObjResponse> response = new Gson().fromJson(s, type);
                // A failed, empty or data-less reply leaves the grade adapter and label as they
                // were, and the error consumer below does nothing.
                if (response.getSvcCont() == null || !response.getSvcCont().success() || response.getSvcCont().getData() == null || response.getSvcCont().getData().size() <= 0) {
                    return;
                }

                // Only a first successful grade reply arriving before the grade dialog opens creates
                // an adapter and preselects the first grade; later replies only replace the data in
                // the current adapter.
                if (isFirst) {
                    isFirst = false;
                    List<GradeObj> gradeObjList = new ArrayList<>();
                    mSelectGradeAdapter = new SelectGradePhoneAdapter(gradeObjList);

                    List<GradeObj> gradeObjObjList = response.getSvcCont().getData();
                    mSelectGradeAdapter.setNewData(gradeObjObjList);
                    // The first grade becomes the default; for example, a reply of [G1, G2] sets
                    // njTxt to "G1 ". The list is non-empty because of the check above.
                    GradeObj gradeObj = gradeObjObjList.get(0);
                    mSelectGradeAdapter.selectGradeObj = gradeObj;
                    njTxt.setText(mSelectGradeAdapter.selectGradeObj.getGradeName() + " ");

                } else {
                    List<GradeObj> gradeObjObjList = response.getSvcCont().getData();
                    // In this branch the adapter already exists: either showDialog2 built it or
                    // the isFirst branch did.
                    mSelectGradeAdapter.setNewData(gradeObjObjList);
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
     * Requests the subjects for a phase with the current user id, through FUNCM0151; it is called
     * from startup and from showDialog3.
     */
    private void requestSubjectList(PhaseObj phaseObj) {
        Map<String, Object> param = new HashMap<>();
        param.put("phaseId", phaseObj.getPhaseId());
        param.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0151", param).compose(SchedulersCompat.applyIoSchedulers()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                Type type = new com.google.gson.reflect.TypeToken<ApiResponse<SubjectObjResponse>>() {
                }.getType();
                ApiResponse<SubjectObjResponse> response = new Gson().fromJson(s, type);
                // The same rules as for grades: an unusable reply is ignored, and errors are
                // swallowed by the empty consumer.
                if (response.getSvcCont() == null || !response.getSvcCont().success() || response.getSvcCont().getData() == null || response.getSvcCont().getData().size() <= 0) {
                    return;
                }
                // Mirrors the grade logic: only a first successful subject reply arriving before the
                // subject dialog opens preselects the first subject, and later replies just refresh
                // the list.
                if (isFirst2) {
                    isFirst2 = false;
                    List<SubjectObj> subjectList = new ArrayList<>();
                    mSelectSubjectAdapter = new SelectSubjectPhoneAdapter(subjectList);
                    List<SubjectObj> subjectObjList = response.getSvcCont().getData();
                    mSelectSubjectAdapter.setNewData(subjectObjList);
                    // The first subject becomes the default and is written to xkTxt with one
                    // trailing space.
                    SubjectObj subjectObj = subjectObjList.get(0);
                    mSelectSubjectAdapter.selectSubjectObj = subjectObj;
                    xkTxt.setText(mSelectSubjectAdapter.selectSubjectObj.getSubjectName() + " ");
                } else {
                    List<SubjectObj> subjectObjList = response.getSvcCont().getData();
                    // Replaces only the data; the adapter's current selection is left as it is.
                    mSelectSubjectAdapter.setNewData(subjectObjList);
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
     * Nulls all four adapters, so commitData sees no selection and the grade and subject dialogs
     * refuse to open until a phase is picked again. The labels return to the placeholder; isFirst
     * and isFirst2 stay false if they already were.
     */
    private void resetData() {
        mSelectPhaseAdapter = null;
        mSelectGradeAdapter = null;
        mSelectSubjectAdapter = null;
        mSelectSjPhoneAdapter = null;
        xdTxt.setText("请选择 ");
        njTxt.setText("请选择 ");
        xkTxt.setText("请选择 ");
        sjflTxt.setText("请选择 ");
    }

    /**
     * Builds the filter event from whichever adapters hold a selection. The branches check for a
     * phase first, then a grade, then a subject, and each slot is either the chosen object or
     * null.
     */
    private void commitData() {
        SchoolResourceEvent event = null;
        if (mSelectPhaseAdapter == null && mSelectGradeAdapter == null && mSelectSubjectAdapter == null) {
            event = new SchoolResourceEvent(null, null, null);
        } else if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {//有学段
            if (mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {//有学段，有年级
                if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {//有三个
                    event = new SchoolResourceEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
                } else {//无学科
                    event = new SchoolResourceEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, null);
                }
            } else if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {//有一个学段一个学科
                event = new SchoolResourceEvent(mSelectPhaseAdapter.selectPhaseObj, null, mSelectSubjectAdapter.selectSubjectObj);
            } else {//有学段
                event = new SchoolResourceEvent(mSelectPhaseAdapter.selectPhaseObj, null, null);
            }
        } else if (mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {//有年级，无学段
            if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
                if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {//有三个
                    event = new SchoolResourceEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
                } else {//有年级 学段
                    event = new SchoolResourceEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, null);
                }
            } else if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {//只有年级和学科
                event = new SchoolResourceEvent(null, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
            } else {//只有年级
                event = new SchoolResourceEvent(null, mSelectGradeAdapter.selectGradeObj, null);
            }
        } else if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {//只有学科
            if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
                if (mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {//有三个
                    event = new SchoolResourceEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
                } else {//学段 学科
                    event = new SchoolResourceEvent(mSelectPhaseAdapter.selectPhaseObj, null, mSelectSubjectAdapter.selectSubjectObj);
                }
            } else if (mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {//年级 学科
                event = new SchoolResourceEvent(null, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
            } else {//只有学科
                event = new SchoolResourceEvent(null, null, mSelectSubjectAdapter.selectSubjectObj);
            }
        } else if (mSelectPhaseAdapter == null && mSelectGradeAdapter == null && mSelectSubjectAdapter == null) {
            event = new SchoolResourceEvent(null, null, null);
        } else {
            // Reached when an adapter exists but holds no selection, so no filter is sent.
            event = new SchoolResourceEvent(null, null, null);
        }
        // The category id ("1" or "2") goes into the event separately, or null if no category was
        // picked.
        if (mSelectSjPhoneAdapter != null && mSelectSjPhoneAdapter.selectPhaseObj != null) {//试卷分类
            event.setSjfl(mSelectSjPhoneAdapter.selectPhaseObj.getPhaseId());
        } else {
            event.setSjfl(null);
        }
        // Every event from this fragment is tagged with tab page "0".
        event.setTabPage("0");
        // Subscribers to SchoolResourceEvent on the default EventBus receive the chosen filters.
        EventBus.getDefault().post(event);
        // After posting, the task that holds this activity is moved to the background;
        // getActivity() must be non-null at this point.
        getActivity().moveTaskToBack(true);//收回到后台

    }

    @Subscribe
    public void personalResourceEvent(PersonalResourceEvent event) {

    }
}
