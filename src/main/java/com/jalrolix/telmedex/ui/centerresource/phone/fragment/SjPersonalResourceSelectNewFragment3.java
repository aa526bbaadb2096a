/*
 * Lets the user narrow a resource list by phase, grade, subject and sjfl category through
 * bottom-sheet list dialogs, then posts the choices as a SchoolResourceEvent and sends the task to
 * the background. On view creation, a first phase request selects the first phase. It then fires
 * grade and subject requests whose first successful replies preselect the first entry of each and
 * fill the labels. Each adapter field holds both a list and the user's current pick, so the
 * dialogs, the network callbacks, resetData and commitData all share state through these four
 * fields. Grade needs a phase, and subject needs both a phase and a grade, which onClick enforces
 * before opening those dialogs.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
 * Implements View.OnClickListener so that a single onClick handles every label tap, switching on
 * the tapped view's id.
 */
public class SjPersonalResourceSelectNewFragment3 extends BaseFragment implements IEventBus, View.OnClickListener {

    private View rootView;
    /**
     * more_txt hides this layout and shows layout7; no shown code switches them back.
     */
    private RelativeLayout layout6;
    private LinearLayout layout7;
    /**
     * Its text is also read as state: reqTeacherPhaseListFirst only auto-selects a phase while
     * this label still shows the placeholder prompt.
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
     * Each of these adapters carries a public selection field read by commitData. A null adapter
     * counts as "nothing chosen", which is how resetData clears a filter.
     */
    private SelectPhasePhoneAdapter mSelectPhaseAdapter;
    private SelectGradePhoneAdapter mSelectGradeAdapter;
    private SelectSubjectPhoneAdapter mSelectSubjectAdapter;
    private SelectSjPhoneAdapter mSelectSjPhoneAdapter;
    /**
     * Replaced whenever a new phase adapter is built and handed to it as initial data; later
     * responses go through setNewData instead.
     */
    private List<PhaseObj> phaseObjList;
    /**
     * Rebuilt with the same two fixed entries every time the category dialog opens.
     */
    private List<SjflObj> sjflObjList;
    private int clickItem = 0;

    /**
     * isFirst guards the grade auto-pick in requestGradeList, and isFirst2 guards the subject
     * auto-pick in requestSubjectList.
     */
    private boolean isFirst = true;
    private boolean isFirst2 = true;

    /**
     * The Bundle is empty, and no shown code reads fragment arguments.
     */
    public static SjPersonalResourceSelectNewFragment3 newInstance() {

        Bundle args = new Bundle();

        SjPersonalResourceSelectNewFragment3 fragment = new SjPersonalResourceSelectNewFragment3();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_personal_select_sj, container, false);
        // The views are still looked up by findViewById in initView; this bind call is paired with
        // the unbind in onDestroyView.
        ButterKnife.bind(this, rootView);
        initView(rootView);
        // Must run after initView, because its callback and the grade and subject callbacks it
        // triggers write to xdTxt, njTxt and xkTxt.
        reqTeacherPhaseListFirst();
        return rootView;
    }

    /**
     * Each label gets this fragment as its click listener. Ids with no case in onClick (such as
     * jcbb_txt or zsd_txt) fall through to the default branch and do nothing.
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
        // The superclass runs first, then the binding is released, matching the bind in
        // onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_txt://更多
                layout6.setVisibility(View.GONE);
                layout7.setVisibility(View.VISIBLE);
                break;
            case R.id.layout6://点击筛选全部信息
                layout6.setVisibility(View.GONE);
                layout7.setVisibility(View.VISIBLE);
                break;
            case R.id.xd_txt://学段
                showDialog1("选择学段", "确定", "取消", xdTxt);
                break;
            case R.id.nj_txt://年级
                // showDialog2 passes the selected phase straight to requestGradeList, which reads
                // its id, so the dialog may only open once a phase exists.
                if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
                    showDialog2("选择年级", "七年级", "八年级", "九年级", "确定", "取消", njTxt);
                } else {
                    ToastUtils.show("请先选择学段");
                }
                break;
            case R.id.xk_txt:
                // showDialog3 also reads the selected phase to request subjects; a grade is
                // required as well, although it is not sent with the subject request.
                if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null &&
                        mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {
                    showDialog3("选择学科", "七年级", "八年级", "九年级", "确定", "取消", xkTxt);
                } else {
                    ToastUtils.show("请先选择学段、年级");
                }
                break;
            case R.id.sjfl_txt://试卷分类
                showDialog4("选择试卷分类", "确定", "取消", sjflTxt);
                break;
            case R.id.reset_txt://重置
                resetData();
                break;
            case R.id.ok_txt:
                commitData();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the phase dialog with an empty list that reqTeacherPhaseList fills when its reply
     * arrives. Tapping a row records the phase and closes the dialog through the hidden OK button.
     */
    private void showDialog1(String title, String sure, String cancle, final TextView textView) {
        // Each opening builds a fresh phase list and adapter, which replaces the one the
        // first-load request filled. The previous phase selection is carried over to the new
        // adapter.
        PhaseObj previousPhaseObj = mSelectPhaseAdapter != null ? mSelectPhaseAdapter.selectPhaseObj : null;
        phaseObjList = new ArrayList<>();
        mSelectPhaseAdapter = new SelectPhasePhoneAdapter(phaseObjList);
        mSelectPhaseAdapter.selectPhaseObj = previousPhaseObj;
        final View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(OrientationHelper.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(Color.parseColor("#f2f2f2")).sizeResId(R.dimen.size_1).marginResId(R.dimen.view_space_small).build());
        rView.setAdapter(mSelectPhaseAdapter);
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row becomes the selection, and notifyDataSetChanged redraws the list
                // so its highlight moves.
                final PhaseObj phaseObj = (PhaseObj) adapter.getItem(position);
                mSelectPhaseAdapter.selectPhaseObj = phaseObj;
                mSelectPhaseAdapter.notifyDataSetChanged();

                // Grade and subject lists depend on the phase, so any row tap empties both
                // adapters, clears their picks and resets their labels, even when the same phase
                // is tapped again. The user must then reopen the grade and subject dialogs, which
                // request lists for the new phase.
                if (mSelectSubjectAdapter != null) {
                    if (mSelectSubjectAdapter.selectSubjectObj != null) {
                        mSelectSubjectAdapter.selectSubjectObj = null;
                    }
                    mSelectSubjectAdapter.setNewData(new ArrayList<>());
                    xkTxt.setText("请选择 ");
                    mSelectSubjectAdapter.notifyDataSetChanged();
                }

                if (mSelectGradeAdapter != null) {
                    if (mSelectGradeAdapter.selectGradeObj != null) {
                        mSelectGradeAdapter.selectGradeObj = null;
                    }
                    mSelectGradeAdapter.setNewData(new ArrayList<>());
                    njTxt.setText("请选择 ");
                    mSelectGradeAdapter.notifyDataSetChanged();
                }

                // performClick calls the OK listener even though that button is INVISIBLE, so a
                // single tap both updates the label and dismisses the dialog.
                dialogView.findViewById(R.id.tvtc).performClick();
            }
        });

        //请求学段列表
        reqTeacherPhaseList();

        TextView titleTxt = (TextView) dialogView.findViewById(R.id.tvtitle);
        titleTxt.setText(title);
        final TextView cancleTxt = (TextView) dialogView.findViewById(R.id.tvjyb);
        cancleTxt.setText(cancle);
        final TextView okTxt = (TextView) dialogView.findViewById(R.id.tvtc);
        okTxt.setText(sure);

        // show() returns the Dialog, which the button listeners need so they can dismiss it.
        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView,
                Gravity.BOTTOM, true, false).show();
        // Both buttons are hidden after showing, so the dialog closes only through a row tap (via
        // performClick) or, as set next, a touch outside it.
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
                // With no phase chosen, the label keeps its previous text.
                if (mSelectPhaseAdapter.selectPhaseObj != null) {
                    textView.setText(mSelectPhaseAdapter.selectPhaseObj.getPhaseName() + "  ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });
    }

    /**
     * Shows the grade list for the selected phase. Only title, sure, cancle and textView are used;
     * the three grade titles go unread.
     */
    private void showDialog2(String title, String firstTitle,
                             String secondTitle, String threeTitle, String sure, String cancle, final TextView textView) {
        final View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(OrientationHelper.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(Color.parseColor("#f2f2f2")).sizeResId(R.dimen.size_1).marginResId(R.dimen.view_space_small).build());
        // Starts empty; requestGradeList fills it through setNewData on the adapter that is
        // current when the reply arrives.
        List<GradeObj> gradeObjList = new ArrayList<>();
        // Each opening creates a new grade adapter, which takes over the selection made in an
        // earlier dialog.
        GradeObj previousGradeObj = mSelectGradeAdapter != null ? mSelectGradeAdapter.selectGradeObj : null;
        mSelectGradeAdapter = new SelectGradePhoneAdapter(gradeObjList);
        mSelectGradeAdapter.selectGradeObj = previousGradeObj;
        rView.setAdapter(mSelectGradeAdapter);
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Records the tapped grade, redraws the highlight and closes the dialog through
                // the hidden OK button.
                GradeObj gradeObj = (GradeObj) adapter.getItem(position);
                mSelectGradeAdapter.selectGradeObj = gradeObj;
                adapter.notifyDataSetChanged();
                dialogView.findViewById(R.id.tvtc).performClick();
            }
        });

        // Once a grade reply has succeeded before, this reply only swaps the list. If none has
        // succeeded yet, the reply reuses this new adapter and preselects its first grade.
        requestGradeList(mSelectPhaseAdapter.selectPhaseObj);

        TextView titleTxt = (TextView) dialogView.findViewById(R.id.tvtitle);
        titleTxt.setText(title);
        final TextView cancleTxt = (TextView) dialogView.findViewById(R.id.tvjyb);
        cancleTxt.setText(cancle);
        final TextView okTxt = (TextView) dialogView.findViewById(R.id.tvtc);
        okTxt.setText(sure);
        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView,
                Gravity.BOTTOM, true, false).show();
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
                // Keeps the earlier label when no grade is selected.
                if (mSelectGradeAdapter.selectGradeObj != null) {
                    textView.setText(mSelectGradeAdapter.selectGradeObj.getGradeName() + "  ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });
    }

    /**
     * Shows the subject list for the selected phase. Unlike the phase and grade dialogs, the new
     * adapter is not given the previous subject selection.
     */
    private void showDialog3(String title, String firstTitle,
                             String secondTitle, String threeTitle, String sure, String cancle, final TextView textView) {
        final View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(OrientationHelper.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(Color.parseColor("#f2f2f2")).sizeResId(R.dimen.size_1).marginResId(R.dimen.view_space_small).build());
        List<SubjectObj> subjectList = new ArrayList<>();
        new LinearLayoutManager(mContext).setOrientation(OrientationHelper.VERTICAL);
        // Replacing the field here means that requestSubjectList's reply, and onClick's later
        // reads, target this dialog's adapter.
        mSelectSubjectAdapter = new SelectSubjectPhoneAdapter(subjectList);
        rView.setAdapter(mSelectSubjectAdapter);
        // Only the phase is sent, so the subjects offered do not depend on the chosen grade.
        requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);

        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Records the tapped subject, redraws the list and closes the dialog through the
                // hidden OK button.
                SubjectObj subjectObj = (SubjectObj) adapter.getItem(position);
                mSelectSubjectAdapter.selectSubjectObj = subjectObj;
                adapter.notifyDataSetChanged();
                dialogView.findViewById(R.id.tvtc).performClick();
            }
        });

        TextView titleTxt = (TextView) dialogView.findViewById(R.id.tvtitle);
        titleTxt.setText(title);
        final TextView cancleTxt = (TextView) dialogView.findViewById(R.id.tvjyb);
        cancleTxt.setText(cancle);
        final TextView okTxt = (TextView) dialogView.findViewById(R.id.tvtc);
        okTxt.setText(sure);

        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView,
                Gravity.BOTTOM, true, false).show();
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
                // The label changes only if a subject is selected; otherwise it keeps its text.
                if (mSelectSubjectAdapter.selectSubjectObj != null) {
                    textView.setText(mSelectSubjectAdapter.selectSubjectObj.getSubjectName() + "  ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });
    }


    /**
     * Offers a fixed two-entry category list with no request. The entries reuse SjflObj's phase
     * fields: the id is what commitData sends as sjfl, and the name is what the label shows.
     */
    private void showDialog4(String title, String sure, String cancle, final TextView textView) {
        sjflObjList = new ArrayList<>();
        SjflObj obj = new SjflObj();
        // The ids "1" and "2" are sent verbatim, so picking the second row makes commitData call
        // setSjfl("2").
        obj.setPhaseId("1");
        obj.setPhaseName("试题");
        sjflObjList.add(obj);
        SjflObj obj1 = new SjflObj();
        obj1.setPhaseId("2");
        obj1.setPhaseName("试卷");
        sjflObjList.add(obj1);
        // A fresh adapter each time means an earlier category pick is not highlighted when the
        // dialog reopens.
        mSelectSjPhoneAdapter = new SelectSjPhoneAdapter(sjflObjList);
        final View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(OrientationHelper.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(Color.parseColor("#f2f2f2")).sizeResId(R.dimen.size_1).marginResId(R.dimen.view_space_small).build());
        rView.setAdapter(mSelectSjPhoneAdapter);

        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Records the tapped category and closes the dialog through the hidden OK button.
                SjflObj sjflObj = (SjflObj) adapter.getItem(position);
                mSelectSjPhoneAdapter.selectPhaseObj = sjflObj;
                adapter.notifyDataSetChanged();
                dialogView.findViewById(R.id.tvtc).performClick();
            }
        });

        TextView titleTxt = (TextView) dialogView.findViewById(R.id.tvtitle);
        titleTxt.setText(title);
        final TextView cancleTxt = (TextView) dialogView.findViewById(R.id.tvjyb);
        cancleTxt.setText(cancle);
        final TextView okTxt = (TextView) dialogView.findViewById(R.id.tvtc);
        okTxt.setText(sure);

        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView,
                Gravity.BOTTOM, true, false).show();
        okTxt.setVisibility(View.INVISIBLE);
        cancleTxt.setVisibility(View.INVISIBLE);
        dialog.setCanceledOnTouchOutside(true);

        cancleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the label to the placeholder; the adapter's stored selection is not
                // changed here.
                clickItem = 0;
                textView.setText("请选择  ");
                DialogUIUtils.dismiss(dialog);
            }
        });

        okTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a category chosen its name becomes the label; otherwise the label returns
                // to the placeholder.
                if (mSelectSjPhoneAdapter.selectPhaseObj != null) {
                    textView.setText(mSelectSjPhoneAdapter.selectPhaseObj.getPhaseName() + "  ");
                } else {
                    mSelectSjPhoneAdapter.selectPhaseObj = null;
                    textView.setText("请选择  ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });
    }

    /**
     * Subscribed to PersonalResourceEvent, but the body is empty, so a delivered event changes
     * nothing in this fragment.
     */
    @Subscribe
    public void personalResourceEvent(PersonalResourceEvent event) {

    }

    /**
     * Loads the phase list once when the view is created and, if the label still shows the
     * placeholder, selects the first phase and requests its grades and subjects. For example, a
     * reply listing phases P1, P2 selects P1, sets the label to P1's name plus a space, and
     * triggers both follow-up requests for P1.
     */
    private void reqTeacherPhaseListFirst() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0144", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    //解析数据
                    Type getSoftListType = new TypeToken<BaseHttpResponse<PhaseObjResponse>>() {
                    }.getType();
                    // The raw response string is parsed with a TypeToken so that the generic
                    // PhaseObjResponse payload keeps its type.
                    BaseHttpResponse<PhaseObjResponse> httpResponse = GsonUtils.jsonTobean(response, getSoftListType);
                    // A null body, a missing or unsuccessful service part, or an empty list all
                    // stop here, leaving the labels and adapters as they were.
                    if (httpResponse == null || httpResponse.getSvcCont() == null ||
                            !httpResponse.getSvcCont().success() ||
                            httpResponse.getSvcCont().getData() == null || httpResponse.getSvcCont().getData().size() == 0) {
                        dismissProgress();
                        return;
                    }
                    phaseObjList = new ArrayList<>();
                    // Builds the adapter that onClick checks before allowing the grade and subject
                    // dialogs.
                    mSelectPhaseAdapter = new SelectPhasePhoneAdapter(phaseObjList);
                    List<PhaseObj> phases = httpResponse.getSvcCont().getData();
                    mSelectPhaseAdapter.setNewData(phases);

                    if (xdTxt.getText().toString().contains("请选择")) {
                        // get(0) cannot fail here because the guard above returned on an empty
                        // list.
                        PhaseObj phaseObj = phases.get(0);
                        mSelectPhaseAdapter.selectPhaseObj = phaseObj;
                        xdTxt.setText(mSelectPhaseAdapter.selectPhaseObj.getPhaseName() + " ");

                        // These replies arrive later. Their first successful run preselects the
                        // first grade and subject and fills njTxt and xkTxt.
                        requestGradeList(mSelectPhaseAdapter.selectPhaseObj);
                        requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);
                    }

                }, throwable -> {
                    // A failed request only dismisses the progress indicator; the labels keep the
                    // placeholder text.
                    dismissProgress();
                });

        // The subscription is handed to BaseFragment's addSubscription along with the other
        // requests in this class.
        addSubscription(disposable);
    }

    /**
     * Sends the same phase request as the first load, but only loads the reply into the current
     * phase adapter. It neither selects a phase nor changes any label.
     */
    private void reqTeacherPhaseList() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0144", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    //解析数据
                    Type getSoftListType = new TypeToken<BaseHttpResponse<PhaseObjResponse>>() {
                    }.getType();
                    BaseHttpResponse<PhaseObjResponse> httpResponse = GsonUtils.jsonTobean(response, getSoftListType);
                    if (httpResponse == null || httpResponse.getSvcCont() == null ||
                            !httpResponse.getSvcCont().success() ||
                            httpResponse.getSvcCont().getData() == null || httpResponse.getSvcCont().getData().size() == 0) {
                        dismissProgress();
                        return;
                    }
                    List<PhaseObj> phases = httpResponse.getSvcCont().getData();
                    // Writes into whichever adapter mSelectPhaseAdapter holds at reply time;
                    // showDialog1 sets it just before calling this method.
                    mSelectPhaseAdapter.setNewData(phases);
                }, throwable -> {
                    dismissProgress();
                });

        addSubscription(disposable);
    }

    /**
     * Fetches the grades offered for a phase at the user's organisation. phaseObj must not be
     * null, since its id is read directly.
     */
    private void requestGradeList(PhaseObj phaseObj) {
        Map<String, Object> params = new HashMap<>();
        params.put("schoolId", FastData.getOrgId());
        params.put("phaseId", phaseObj.getPhaseId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0154", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Parsed with Gson into ApiResponse, unlike the phase replies, which go
                        // through GsonUtils into BaseHttpResponse.
                        ApiResponse<GradeObjResponse> response = new Gson().fromJson(s,
                                new TypeToken<ApiResponse<GradeObjResponse>>() {
                                }.getType());
                        // A reply that is unsuccessful or has an empty list leaves the grade
                        // adapter and label unchanged.
                        if (response.getSvcCont() != null && response.getSvcCont().success() && response.getSvcCont().getData() != null &&
                                response.getSvcCont().getData().size() > 0) {
                            // The first successful grade response builds an adapter, unless the
                            // dialog already made one, and preselects the first grade, which fills the grade label. Later
                            // responses only replace the list in the current adapter, so the
                            // dialog's selection is left alone. isFirst is never set back to true,
                            // so this auto-pick happens at most once per fragment instance.
                            if (isFirst) {
                                isFirst = false;
                                List<GradeObj> gradeObjList = new ArrayList<>();
                                // Reusing an existing adapter means a grade dialog that is already
                                // open receives the data instead of a detached adapter.
                                mSelectGradeAdapter = mSelectGradeAdapter != null ? mSelectGradeAdapter : new SelectGradePhoneAdapter(gradeObjList);
                                List<GradeObj> gradeObjObjList = response.getSvcCont().getData();
                                mSelectGradeAdapter.setNewData(gradeObjObjList);

                                // Safe because the guard above requires at least one grade.
                                GradeObj gradeObj = gradeObjObjList.get(0);
                                mSelectGradeAdapter.selectGradeObj = gradeObj;
                                njTxt.setText(mSelectGradeAdapter.selectGradeObj.getGradeName() + " ");
                            } else {
                                List<GradeObj> gradeObjObjList = response.getSvcCont().getData();
                                mSelectGradeAdapter.setNewData(gradeObjObjList);
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are swallowed, so a failed grade request leaves the previous list in
                    // place without notice.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        addSubscription(disposable);
    }

    //请求学科
    private void requestSubjectList(PhaseObj phaseObj) {
        Map<String, Object> params = new HashMap<>();
        params.put("phaseId", phaseObj.getPhaseId());
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0151", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ApiResponse<SubjectObjResponse> response = new Gson().fromJson(s,
                                new TypeToken<ApiResponse<SubjectObjResponse>>() {
                                }.getType());
                        if (response.getSvcCont() != null && response.getSvcCont().success() && response.getSvcCont().getData() != null &&
                                response.getSvcCont().getData().size() > 0) {
                            // This mirrors the grade logic. The first successful response creates
                            // the adapter (unless the dialog already made one) and preselects the first subject, and later responses
                            // only swap the list in the current adapter. isFirst2 never resets.
                            if (isFirst2) {
                                isFirst2 = false;
                                List<SubjectObj> subjectList = new ArrayList<>();
                                // As with grades, an adapter made by an open subject dialog is
                                // reused so that it shows the data.
                                mSelectSubjectAdapter = mSelectSubjectAdapter != null ? mSelectSubjectAdapter : new SelectSubjectPhoneAdapter(subjectList);
                                List<SubjectObj> subjectObjList = response.getSvcCont().getData();
                                mSelectSubjectAdapter.setNewData(subjectObjList);
                                // Index 0 exists because the guard requires a non-empty list.
                                SubjectObj subjectObj = subjectObjList.get(0);
                                mSelectSubjectAdapter.selectSubjectObj = subjectObj;
                                xkTxt.setText(mSelectSubjectAdapter.selectSubjectObj.getSubjectName() + " ");
                            } else {
                                List<SubjectObj> subjectObjList = response.getSvcCont().getData();
                                mSelectSubjectAdapter.setNewData(subjectObjList);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Failures are ignored, leaving the subject list and label as they were.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Clears all four filters. Nulling the adapters is what commitData reads as "no selection",
     * and the grade and subject dialogs stay blocked until a phase is chosen again. The isFirst
     * flags are not reset, so later grade and subject replies will not auto-select again.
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
     * Builds the event from the current picks and passes each of phase, grade and subject only
     * when its adapter exists and has a selection, otherwise null. For example, a chosen phase, no
     * grade and a chosen subject yield (phase, null, subject). The nested branches below all
     * reduce to that rule.
     */
    private void commitData() {
        SchoolResourceEvent schoolResourceEvent;
        // All three adapters null, as right after resetData, yields an event with no filters at
        // all.
        if (mSelectPhaseAdapter == null && mSelectGradeAdapter == null && mSelectSubjectAdapter == null) {
            schoolResourceEvent = new SchoolResourceEvent(null, null, null);
        } else if (mSelectPhaseAdapter == null || mSelectPhaseAdapter.selectPhaseObj == null) {
            if (mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {
                if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
                    if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
                        schoolResourceEvent = new SchoolResourceEvent(mSelectPhaseAdapter.selectPhaseObj,
                                mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
                    } else {
                        schoolResourceEvent = new SchoolResourceEvent(mSelectPhaseAdapter.selectPhaseObj,
                                mSelectGradeAdapter.selectGradeObj, null);
                    }
                } else {
                    if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
                        schoolResourceEvent = new SchoolResourceEvent(null,
                                mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
                    } else {
                        schoolResourceEvent = new SchoolResourceEvent(null, mSelectGradeAdapter.selectGradeObj, null);
                    }
                }

            } else {
                if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
                    if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
                        if (mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {
                            schoolResourceEvent = new SchoolResourceEvent(mSelectPhaseAdapter.selectPhaseObj,
                                    mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
                        } else {
                            schoolResourceEvent = new SchoolResourceEvent(mSelectPhaseAdapter.selectPhaseObj,
                                    null, mSelectSubjectAdapter.selectSubjectObj);
                        }
                    } else {
                        if (mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {
                            schoolResourceEvent = new SchoolResourceEvent(null,
                                    mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
                        } else {
                            schoolResourceEvent = new SchoolResourceEvent(null, null, mSelectSubjectAdapter.selectSubjectObj);
                        }
                    }

                } else {
                    if (mSelectPhaseAdapter == null && mSelectGradeAdapter == null && mSelectSubjectAdapter == null) {
                        schoolResourceEvent = new SchoolResourceEvent(null, null, null);
                    } else {
                        // nothing is selected here, so no filter is passed on
                        schoolResourceEvent = new SchoolResourceEvent(null, null, null);
                    }
                }
            }

        } else {
            // Phase is known here, so only the grade and subject slots still vary.
            if (mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {
                if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
                    schoolResourceEvent = new SchoolResourceEvent(mSelectPhaseAdapter.selectPhaseObj,
                            mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
                } else {
                    schoolResourceEvent = new SchoolResourceEvent(mSelectPhaseAdapter.selectPhaseObj,
                            mSelectGradeAdapter.selectGradeObj, null);
                }
            } else {
                if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
                    schoolResourceEvent = new SchoolResourceEvent(mSelectPhaseAdapter.selectPhaseObj,
                            null, mSelectSubjectAdapter.selectSubjectObj);
                } else {
                    schoolResourceEvent = new SchoolResourceEvent(mSelectPhaseAdapter.selectPhaseObj, null, null);
                }
            }
        }
        // The sjfl value is the fixed id of the chosen category entry, or null when none was
        // picked or after a reset.
        if (mSelectSjPhoneAdapter != null && mSelectSjPhoneAdapter.selectPhaseObj != null) {
            schoolResourceEvent.setSjfl(mSelectSjPhoneAdapter.selectPhaseObj.getPhaseId());
        } else {
            schoolResourceEvent.setSjfl(null);
        }
        // The literal "2" is set as the tab page on every commit, whatever the filters are.
        schoolResourceEvent.setTabPage("2");
        // Posted to the default EventBus; schoolResourceEvent is always non-null by this point,
        // because every branch above assigns it.
        EventBus.getDefault().post(schoolResourceEvent);

        // moveTaskToBack(true) backgrounds the activity's whole task without finishing it.
        // getActivity() must be non-null, so this fragment has to be attached when OK is tapped.
        getActivity().moveTaskToBack(true);
    }
}
