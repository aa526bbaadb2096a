/*
 * Lets a user narrow a resource list by phase (学段), grade, subject and paper category, each chosen
 * from rows in a bottom dialog, and hands the result to the rest of the app as a
 * SchoolResourceEvent on EventBus. Creating the view starts a phase request whose first row
 * becomes the default, and that request then loads grades and subjects, which default to their
 * first rows only on their first successful load. The four adapter fields are the shared state:
 * each holds both its rows and the current pick, the dialogs replace them, resetData nulls them
 * and commitData reads them. Grades can be picked only after a phase, and subjects only after a
 * phase and a grade.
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
 * One click listener serves every label view, and onClick routes each tap by view id.
 */
public class SjPersonalResourceSelectNewFragment2 extends BaseFragment implements IEventBus, View.OnClickListener {

    private View rootView;

    /**
     * Each adapter is both the row data for its dialog and the holder of the user's pick:
     * selectPhaseObj, selectGradeObj, selectSubjectObj, and selectPhaseObj again on the category
     * adapter. For commitData, a null adapter and an adapter with a null pick both mean "nothing
     * chosen".
     */
    private SelectPhasePhoneAdapter mSelectPhaseAdapter;
    private SelectGradePhoneAdapter mSelectGradeAdapter;
    private SelectSubjectPhoneAdapter mSelectSubjectAdapter;
    private SelectSjPhoneAdapter mSelectSjPhoneAdapter;

    private List<PhaseObj> phaseObjList;//学段
    private List<SjflObj> sjflObjList;//试卷分类
    private int clickItem = 0;

    private TextView xdTxt, njTxt, xkTxt, sjflTxt, jcbbTxt, jccmTxt, jczjTxt, zsdTxt, sjlbTxt, resetTxt, okTxt, moreTxt;
    private RelativeLayout layout6;
    private LinearLayout layout7;

    /**
     * The Bundle is empty, and nothing in this class reads arguments back.
     */
    public static SjPersonalResourceSelectNewFragment2 newInstance() {
        Bundle args = new Bundle();

        SjPersonalResourceSelectNewFragment2 fragment = new SjPersonalResourceSelectNewFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate, bind and initView come before the phase request because that request's callback
        // writes into xdTxt, njTxt and xkTxt, which must already be looked up when the response
        // arrives.
        rootView = inflater.inflate(R.layout.fragment_personal_select_sj, container, false);
        ButterKnife.bind(this, rootView);
        initView(rootView);
        reqTeacherPhaseListFirst();
        return rootView;
    }

    /**
     * Looks up the views by id and points every label at this fragment's onClick. layout6 and
     * layout7 are kept only for the visibility swap done in onClick.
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
        switch (v.getId()) {
            case R.id.ok_txt:
                commitData();
                break;
            case R.id.layout6:
                layout6.setVisibility(View.GONE);
                layout7.setVisibility(View.VISIBLE);
                break;
            case R.id.more_txt:
                // Tapping more_txt hides layout6 and shows layout7. No case here reverses that
                // swap.
                layout6.setVisibility(View.GONE);
                layout7.setVisibility(View.VISIBLE);
                break;
            case R.id.nj_txt:
                // The grade dialog requests grades by the selected phase id, so it opens only once
                // a phase adapter with a pick exists; otherwise a toast asks for a phase first.
                if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
                    showDialog2("选择年级", "七年级", "八年级", "九年级", "确定", "取消", njTxt);
                } else {
                    ToastUtils.show("请先选择学段");
                }
                break;
            case R.id.reset_txt:
                // Reset clears only this fragment's picks and labels. Nothing is posted until
                // ok_txt is tapped.
                resetData();
                break;
            case R.id.sjfl_txt:
                showDialog4("选择试卷分类", "确定", "取消", sjflTxt);
                break;
            case R.id.xd_txt:
                showDialog1("选择学段", "确定", "取消", xdTxt);
                break;
            case R.id.xk_txt:
                // Subjects are fetched by phase alone, but this dialog also waits for a grade, so
                // the labels are filled in phase, grade, subject order.
                if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null && mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {
                    showDialog3("选择学科", "七年级", "八年级", "九年级", "确定", "取消", xkTxt);
                } else {
                    ToastUtils.show("请先选择学段、年级");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Phase picker. Each opening builds a fresh dialog and adapter that start with an empty list,
     * then calls reqTeacherPhaseList, which fills this new adapter when the response arrives.
     */
    private void showDialog1(String title, String sure, String cancle, final TextView textView) {
        // Replacing the list and adapter here carries over the phase already selected, so
        // closing the dialog without a tap keeps it.
        PhaseObj lastPhaseObj = mSelectPhaseAdapter != null ? mSelectPhaseAdapter.selectPhaseObj : null;
        phaseObjList = new ArrayList<>();

        mSelectPhaseAdapter = new SelectPhasePhoneAdapter(phaseObjList);
        mSelectPhaseAdapter.selectPhaseObj = lastPhaseObj;
        final View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(com.telmedex.weibo.R.dimen.size_1)
                .marginResId(com.veldero.R.dimen.view_space_small)
                .build());
        rView.setAdapter(mSelectPhaseAdapter);
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PhaseObj phaseObj = (PhaseObj) adapter.getItem(position);

                mSelectPhaseAdapter.selectPhaseObj = phaseObj;
                mSelectPhaseAdapter.notifyDataSetChanged();

                // Grades and subjects belong to a phase, so picking any phase, even the same one
                // again, clears both picks, empties their lists and puts the placeholder back on
                // both labels. They are not requested again here; their own dialogs fetch them
                // when opened.
                if (mSelectSubjectAdapter != null) {
                    if (mSelectSubjectAdapter.selectSubjectObj != null) {
                        mSelectSubjectAdapter.selectSubjectObj = null;
                    }
                    mSelectSubjectAdapter.setNewData(new ArrayList<SubjectObj>());
                    mSelectSubjectAdapter.notifyDataSetChanged();
                    xkTxt.setText("请选择 ");
                }


                if (mSelectGradeAdapter != null) {
                    if (mSelectGradeAdapter.selectGradeObj != null) {
                        mSelectGradeAdapter.selectGradeObj = null;
                    }
                    mSelectGradeAdapter.setNewData(new ArrayList<GradeObj>());
                    mSelectGradeAdapter.notifyDataSetChanged();
                    njTxt.setText("请选择 ");
                }

                // A row tap finishes the dialog by clicking the hidden OK view in code. Its
                // listener, attached below before any tap can arrive, writes the phase name into
                // the label and dismisses the dialog. performClick runs the listener even though
                // the view is INVISIBLE.
                dialogView.findViewById(R.id.tvtc).performClick();
            }
        });
        reqTeacherPhaseList();

        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvtitle);
        tvTitle.setText(title);
        final TextView tvCancle = (TextView) dialogView.findViewById(R.id.tvjyb);
        tvCancle.setText(cancle);
        final TextView tvOk = (TextView) dialogView.findViewById(R.id.tvtc);
        tvOk.setText(sure);

        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.BOTTOM, true, false).show();
        // Both buttons are hidden after the dialog is shown, and INVISIBLE keeps their space in
        // the layout. The dialog therefore closes through a row tap or through a touch outside,
        // which the next step enables.
        tvOk.setVisibility(View.INVISIBLE);
        tvCancle.setVisibility(View.INVISIBLE);

        dialog.setCanceledOnTouchOutside(true);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phase name is written with two trailing spaces. If the dialog closes without
                // a tap, this listener does not run and the label stays as it was.
                if (mSelectPhaseAdapter.selectPhaseObj != null) {
                    textView.setText(mSelectPhaseAdapter.selectPhaseObj.getPhaseName() + "  ");
                }

                DialogUIUtils.dismiss(dialog);
            }
        });
    }

    /**
     * Grade picker for the selected phase. firstTitle, secondTitle and threeTitle are not used. A
     * new adapter replaces any earlier one and takes over its grade selection when the dialog
     * opens.
     */
    private void showDialog2(String title, String firstTitle, String secondTitle, String threeTitle, String sure, String cancle, final TextView textView) {
        final View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(com.telmedex.weibo.R.dimen.size_1)
                .marginResId(com.veldero.R.dimen.view_space_small)
                .build());
        List<GradeObj> gradeObjList = new ArrayList<>();
        GradeObj lastGradeObj = mSelectGradeAdapter != null ? mSelectGradeAdapter.selectGradeObj : null;
        mSelectGradeAdapter = new SelectGradePhoneAdapter(gradeObjList);
        mSelectGradeAdapter.selectGradeObj = lastGradeObj;
        rView.setAdapter(mSelectGradeAdapter);
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GradeObj gradeObj = (GradeObj) adapter.getItem(position);

                mSelectGradeAdapter.selectGradeObj = gradeObj;
                adapter.notifyDataSetChanged();

                // Same finish path as the phase picker: the hidden OK listener writes the grade
                // name and dismisses. Unlike the phase picker, a grade tap does not clear any
                // other pick.
                dialogView.findViewById(R.id.tvtc).performClick();
            }
        });
        // mSelectPhaseAdapter and its pick are non-null here because onClick opens this dialog
        // only after checking both. If the first grade load is still pending, its response fills
        // this new adapter and picks the first grade. Otherwise the response only swaps in the
        // rows.
        requestGradeList(mSelectPhaseAdapter.selectPhaseObj);

        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvtitle);
        tvTitle.setText(title);
        final TextView tvCancle = (TextView) dialogView.findViewById(R.id.tvjyb);
        tvCancle.setText(cancle);
        final TextView tvOk = (TextView) dialogView.findViewById(R.id.tvtc);
        tvOk.setText(sure);

        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.BOTTOM, true, false).show();
        tvOk.setVisibility(View.INVISIBLE);
        tvCancle.setVisibility(View.INVISIBLE);


        dialog.setCanceledOnTouchOutside(true);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectGradeAdapter.selectGradeObj != null) {
                    textView.setText(mSelectGradeAdapter.selectGradeObj.getGradeName() + "  ");
                }

                DialogUIUtils.dismiss(dialog);
            }
        });

    }

    /**
     * Subject picker, built the same way as the grade picker. Unlike showDialog1 and showDialog2,
     * it does not copy the earlier subject into the new adapter, so the new list starts with
     * nothing marked. firstTitle, secondTitle and threeTitle are not used.
     */
    private void showDialog3(String title, String firstTitle, String secondTitle, String threeTitle, String sure, String cancle, final TextView textView) {
        final View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(com.telmedex.weibo.R.dimen.size_1)
                .marginResId(com.veldero.R.dimen.view_space_small)
                .build());
        List<SubjectObj> subjectList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSelectSubjectAdapter = new SelectSubjectPhoneAdapter(subjectList);
        rView.setAdapter(mSelectSubjectAdapter);
        // Subjects are requested by the selected phase only; the grade checked in onClick is not
        // sent. requestSubjectList reads the mSelectSubjectAdapter field when its response
        // arrives, so the rows land in the adapter made just above.
        requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SubjectObj subjectObj = (SubjectObj) adapter.getItem(position);

                mSelectSubjectAdapter.selectSubjectObj = subjectObj;
                adapter.notifyDataSetChanged();

                // Clicking the hidden OK view writes the subject name into xkTxt and closes the
                // dialog.
                dialogView.findViewById(R.id.tvtc).performClick();
            }
        });

        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvtitle);
        tvTitle.setText(title);
        final TextView tvCancle = (TextView) dialogView.findViewById(R.id.tvjyb);
        tvCancle.setText(cancle);
        final TextView tvOk = (TextView) dialogView.findViewById(R.id.tvtc);
        tvOk.setText(sure);

        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.BOTTOM, true, false).show();
        // Same arrangement as the other pickers: the buttons are hidden and the dialog ends by a
        // row tap or a touch outside.
        tvOk.setVisibility(View.INVISIBLE);
        tvCancle.setVisibility(View.INVISIBLE);


        dialog.setCanceledOnTouchOutside(true);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectSubjectAdapter.selectSubjectObj != null) {
                    textView.setText(mSelectSubjectAdapter.selectSubjectObj.getSubjectName() + "  ");
                }

                DialogUIUtils.dismiss(dialog);
            }
        });

    }

    /**
     * Paper category picker with a fixed two-row list built here rather than fetched. The ids "1"
     * and "2" are what commitData later sends as sjfl, and SjflObj stores them through its
     * phase-named setters. Each opening replaces the old adapter with a new one that has no row
     * marked, and commitData reads whichever adapter is current.
     */
    private void showDialog4(String title, String sure, String cancle, final TextView textView) {
        //试卷分类
        sjflObjList = new ArrayList<>();
        SjflObj sjflObj = new SjflObj();
        sjflObj.setPhaseId("1");
        sjflObj.setPhaseName("试题");
        sjflObjList.add(sjflObj);

        SjflObj sjflObj1 = new SjflObj();
        sjflObj1.setPhaseId("2");
        sjflObj1.setPhaseName("试卷");
        sjflObjList.add(sjflObj1);


        mSelectSjPhoneAdapter = new SelectSjPhoneAdapter(sjflObjList);
        final View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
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
                SjflObj sjflObj = (SjflObj) adapter.getItem(position);

                // The category pick lives in the adapter's selectPhaseObj field, the name
                // SelectSjPhoneAdapter uses for it.
                mSelectSjPhoneAdapter.selectPhaseObj = sjflObj;
                adapter.notifyDataSetChanged();

                dialogView.findViewById(R.id.tvtc).performClick();
            }
        });

        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvtitle);
        tvTitle.setText(title);
        final TextView tvCancle = (TextView) dialogView.findViewById(R.id.tvjyb);
        tvCancle.setText(cancle);
        final TextView tvOk = (TextView) dialogView.findViewById(R.id.tvtc);
        tvOk.setText(sure);

        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.BOTTOM, true, false).show();
        tvOk.setVisibility(View.INVISIBLE);
        tvCancle.setVisibility(View.INVISIBLE);


        dialog.setCanceledOnTouchOutside(true);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel puts the placeholder back on the label and zeroes clickItem, but leaves
                // the adapter's pick as it is.
                clickItem = 0;
                textView.setText("请选择  ");
                DialogUIUtils.dismiss(dialog);
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * isFirst serves requestGradeList and isFirst2 serves requestSubjectList. Each stays true
     * until the first successful non-empty response, which is the only one that may create the
     * adapter and picks row 0 as the default. resetData does not set them back, so no default is
     * chosen again after a reset.
     */
    private boolean isFirst = true;
    private boolean isFirst2 = true;

    /**
     * Initial phase load, using service code "FUNCM0144" with the current user id. A null or
     * unsuccessful response, a missing list or an empty list only calls dismissProgress and leaves
     * the labels untouched; an error does the same. On data, it builds a new phase adapter with
     * the returned rows, replacing any adapter that showDialog1 made.
     */
    private void reqTeacherPhaseListFirst() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0144", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(response -> {
                    Type type = new TypeToken<BaseHttpResponse<PhaseObjResponse>>() {
                    }.getType();

                    BaseHttpResponse<PhaseObjResponse> httpResponse = GsonUtils.jsonTobean(response, type);
                    if (httpResponse == null || httpResponse.getSvcCont() == null
                            || !httpResponse.getSvcCont().success() || httpResponse.getSvcCont().getData() == null
                            || httpResponse.getSvcCont().getData().size() == 0) {
                        dismissProgress();
                    } else {
                        //学段
                        phaseObjList = new ArrayList<>();
                        mSelectPhaseAdapter = new SelectPhasePhoneAdapter(phaseObjList);
                        List<PhaseObj> phases = httpResponse.getSvcCont().getData();
                        mSelectPhaseAdapter.setNewData(phases);
                        // A default is set only while the label still contains the placeholder
                        // text, so a phase already shown is not overwritten. Example: for phases
                        // [P1, P2] with the placeholder showing, P1 is picked, the label shows
                        // P1's name and one space, and grades and subjects for P1's id are
                        // requested; their first loads then pick their own row 0. get(0) cannot
                        // fail because an empty list took the branch above.
                        if (xdTxt.getText().toString().contains("请选择")) {
                            PhaseObj phaseObj = phases.get(0);
                            mSelectPhaseAdapter.selectPhaseObj = phaseObj;
                            xdTxt.setText(mSelectPhaseAdapter.selectPhaseObj.getPhaseName() + " ");
                            requestGradeList(mSelectPhaseAdapter.selectPhaseObj);
                            requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);
                        }
                    }
                }, (Throwable throwable) -> {
                    dismissProgress();
                });
        addSubscription(disposable);
    }

    /**
     * The refill-only version used by showDialog1. It sends the same request but only sets the
     * rows on mSelectPhaseAdapter and never picks a default. The field is read when the response
     * arrives, so the rows go to whichever adapter is current then, normally the one showDialog1
     * just made.
     */
    private void reqTeacherPhaseList() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0144", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(response -> {
                    Type type = new TypeToken<BaseHttpResponse<PhaseObjResponse>>() {
                    }.getType();

                    BaseHttpResponse<PhaseObjResponse> httpResponse = GsonUtils.jsonTobean(response, type);
                    if (httpResponse == null || httpResponse.getSvcCont() == null
                            || !httpResponse.getSvcCont().success() || httpResponse.getSvcCont().getData() == null
                            || httpResponse.getSvcCont().getData().size() == 0) {
                        dismissProgress();
                    } else {
                        List<PhaseObj> phases = httpResponse.getSvcCont().getData();
                        mSelectPhaseAdapter.setNewData(phases);

                    }
                }, (Throwable throwable) -> {
                    dismissProgress();
                });
        addSubscription(disposable);
    }

    /**
     * Loads the grades of one phase within the user's organisation, using service code "FUNCM0154"
     * with schoolId from FastData.getOrgId() and the phase id. phaseObj must be non-null; both
     * callers pass a selected phase.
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
                        ApiResponse<GradeObjResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<GradeObjResponse>>() {
                        }.getType());
                        // An unsuccessful response or an empty list changes nothing. The error
                        // consumer is empty, so a failed request also leaves the list and njTxt as
                        // they were.
                        if (response.getSvcCont() != null && response.getSvcCont().success()) {
                            if (response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
                                // On the first load, an adapter is built unless showDialog2 already
                                // made one, and the first grade becomes the default. After that, the existing adapter is only
                                // refilled. That adapter is the one showDialog2 created, if the
                                // dialog has been opened since.
                                if (isFirst) {
                                    isFirst = false;
                                    List<GradeObj> gradeObjList = new ArrayList<>();
                                    mSelectGradeAdapter = mSelectGradeAdapter != null ? mSelectGradeAdapter : new SelectGradePhoneAdapter(gradeObjList);
                                    List<GradeObj> gradeObjObjList = response.getSvcCont().getData();
                                    mSelectGradeAdapter.setNewData(gradeObjObjList);
                                    // Example: if the first response is [G7, G8], G7 is picked and
                                    // njTxt shows G7's name and one space. A later response, such
                                    // as one for another phase, only swaps the rows and leaves
                                    // selectGradeObj as it is.
                                    GradeObj gradeObj = gradeObjObjList.get(0);
                                    mSelectGradeAdapter.selectGradeObj = gradeObj;
                                    njTxt.setText(mSelectGradeAdapter.selectGradeObj.getGradeName() + " ");
                                } else {
                                    List<GradeObj> gradeObjObjList = response.getSvcCont().getData();
                                    mSelectGradeAdapter.setNewData(gradeObjObjList);
                                }
                            }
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
     * Loads the subjects of one phase for the current user, using service code "FUNCM0151" with
     * the phase id and the user id; the grade plays no part. The success and empty-list rules
     * match requestGradeList, with isFirst2 as its own first-load flag and the same empty error
     * handler.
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
                        ApiResponse<SubjectObjResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<SubjectObjResponse>>() {
                        }.getType());
                        if (response.getSvcCont() != null && response.getSvcCont().success()) {
                            if (response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
                                // First successful load only: create the adapter (unless showDialog3
                                // already made one) and default to
                                // the first subject. Later loads keep the user's pick and only
                                // swap the rows.
                                if (isFirst2) {
                                    isFirst2 = false;
                                    List<SubjectObj> subjectList = new ArrayList<>();
                                    mSelectSubjectAdapter = mSelectSubjectAdapter != null ? mSelectSubjectAdapter : new SelectSubjectPhoneAdapter(subjectList);
                                    List<SubjectObj> subjectObjList = response.getSvcCont().getData();
                                    mSelectSubjectAdapter.setNewData(subjectObjList);
                                    // Example: if the first response is [S1, S2], S1 is picked and
                                    // xkTxt shows S1's name and one space. Later responses keep
                                    // the pick already held by the adapter that receives them.
                                    SubjectObj subjectObj = subjectObjList.get(0);
                                    mSelectSubjectAdapter.selectSubjectObj = subjectObj;
                                    xkTxt.setText(mSelectSubjectAdapter.selectSubjectObj.getSubjectName() + " ");
                                } else {
                                    List<SubjectObj> subjectObjList = response.getSvcCont().getData();
                                    mSelectSubjectAdapter.setNewData(subjectObjList);
                                }
                            }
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
     * Clears every pick by dropping all four adapters rather than their selections. The next
     * showDialog1 therefore carries no phase over, and the grade and subject labels show their
     * toasts until a phase is chosen again. phaseObjList and the first-load flags are left as they
     * are.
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
     * Builds the filter event and leaves the screen. The nested branches reduce to one rule:
     * phase, grade and subject are each passed as that adapter's pick when both the adapter and
     * its pick exist, and as null otherwise. Example: with a phase picked, no grade adapter and a
     * subject picked, the event gets (phase, null, subject). With every adapter null, as after
     * resetData, all three are null.
     */
    private void commitData() {
        SchoolResourceEvent schoolResourceEvent;
        if (mSelectPhaseAdapter == null && mSelectGradeAdapter == null && mSelectSubjectAdapter == null) {
            schoolResourceEvent = new SchoolResourceEvent(null, null, null);
        } else {
            if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
                if (mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {
                    if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
                        schoolResourceEvent = new SchoolResourceEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
                    } else {
                        schoolResourceEvent = new SchoolResourceEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, null);
                    }
                } else {
                    if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
                        schoolResourceEvent = new SchoolResourceEvent(mSelectPhaseAdapter.selectPhaseObj, null, mSelectSubjectAdapter.selectSubjectObj);
                    } else {
                        schoolResourceEvent = new SchoolResourceEvent(mSelectPhaseAdapter.selectPhaseObj, null, null);
                    }
                }
            } else {
                if (mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {
                    if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
                        if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
                            schoolResourceEvent = new SchoolResourceEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
                        } else {
                            schoolResourceEvent = new SchoolResourceEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, null);
                        }
                    } else {
                        if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
                            schoolResourceEvent = new SchoolResourceEvent(null, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
                        } else {
                            schoolResourceEvent = new SchoolResourceEvent(null, mSelectGradeAdapter.selectGradeObj, null);
                        }
                    }
                } else {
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
                            schoolResourceEvent = new SchoolResourceEvent(null, null, null);
                        } else {
                            // nothing is selected here, though some adapters may be null
                            schoolResourceEvent = new SchoolResourceEvent(null, null, null);
                        }
                    }
                }
            }
        }
        // The paper category travels as its id string, "1" or "2" from showDialog4, or as null
        // when no category adapter or pick exists.
        if (mSelectSjPhoneAdapter != null && mSelectSjPhoneAdapter.selectPhaseObj != null) {
            schoolResourceEvent.setSjfl(mSelectSjPhoneAdapter.selectPhaseObj.getPhaseId());
        } else {
            schoolResourceEvent.setSjfl(null);
        }
        // This fragment always sets tabPage to "1".
        schoolResourceEvent.setTabPage("1");
        EventBus.getDefault().post(schoolResourceEvent);
        // moveTaskToBack(true) sends the whole task to the background instead of finishing the
        // activity.
        getActivity().moveTaskToBack(true);
    }

    /**
     * Handler for PersonalResourceEvent. Its body is empty, so such posts change nothing here.
     */
    @Subscribe
    public void personalResourceEvent(PersonalResourceEvent personalResourceEvent) {

    }
}
