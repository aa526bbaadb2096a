/*
 * Lets the user pick a phase, grade, subject and paper category from bottom dialogs, then posts
 * the choices as a SchoolResourceEvent. When the view is created it loads the user's phases, picks
 * the first one if the phase label still shows the placeholder, and then loads grades and subjects
 * for that phase. Each picker keeps its choice in a public field of its adapter, and the four
 * adapter fields are the only state that commitData reads. The grade picker needs a chosen phase,
 * and the subject picker needs both a phase and a grade. Tapping a list item fires the dialog's
 * hidden confirm button, which copies the choice into its label and closes the dialog.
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
 * Serves as the click listener for every filter label. A null adapter field, or an adapter with no
 * selection, means "not chosen" for that filter.
 */
public class SjPersonalResourceSelectNewFragment4 extends BaseFragment implements IEventBus, View.OnClickListener {


    private View rootView;

    /**
     * more_txt and layout6 hide this row and show layout7. Nothing in this class switches the two
     * back.
     */
    private RelativeLayout layout6;

    private LinearLayout layout7;

    /**
     * The phase label. reqTeacherPhaseListFirst auto-selects a phase only while this text still
     * contains the "请选择" placeholder.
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

    private int clickItem = 0;
    /**
     * Created by reqTeacherPhaseListFirst or by every opening of the phase dialog, and set to null
     * by resetData. Its selectPhaseObj is the phase that the grade and subject requests send and
     * that commitData reads.
     */
    private SelectPhasePhoneAdapter mSelectPhaseAdapter;

    /**
     * Replaced on each opening of the grade dialog, with the previous selectGradeObj copied in. It
     * is also created by the first grade reply if it is still null then.
     */
    private SelectGradePhoneAdapter mSelectGradeAdapter;

    /**
     * Exists only after the category dialog has been opened. Its selectPhaseObj holds the chosen
     * SjflObj, whose id becomes the event's sjfl value.
     */
    private SelectSjPhoneAdapter mSelectSjPhoneAdapter;

    /**
     * Replaced on each opening of the subject dialog, and nothing copies the earlier
     * selectSubjectObj into the new one.
     */
    private SelectSubjectPhoneAdapter mSelectSubjectAdapter;

    /**
     * Backing list handed to each new phase adapter. The replies then swap in the server list
     * through setNewData.
     */
    private List<PhaseObj> phaseObjList;

    /**
     * Rebuilt with the same two fixed entries every time the category dialog opens.
     */
    private List<SjflObj> sjflObjList;

    /**
     * Set to false by the first successful, non-empty grade reply, which is the only reply that
     * auto-selects a grade. Nothing here sets it back to true, not even resetData, so later
     * replies only replace the list.
     */
    private boolean isFirst = true;

    /**
     * Same one-time flag for subject replies, which lets only the first successful one pick a
     * default subject.
     */
    private boolean isFirst2 = true;

    /**
     * Puts an empty Bundle on the fragment. No arguments are read anywhere in this class.
     */
    public static SjPersonalResourceSelectNewFragment4 newInstance() {
        Bundle args = new Bundle();

        SjPersonalResourceSelectNewFragment4 fragment = new SjPersonalResourceSelectNewFragment4();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * initView must run before the phase request, because that request's callback writes into
     * xdTxt, njTxt and xkTxt. The views are bound by ButterKnife and also looked up by hand in
     * initView.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_personal_select_sj, container, false);
        ButterKnife.bind(this, rootView);
        initView(rootView);
        reqTeacherPhaseListFirst();

        return rootView;
    }

    /**
     * Finds each label and registers the fragment as its click listener, so every click goes
     * through the one switch in onClick. layout6 and layout7 are only looked up, not given
     * listeners.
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

    /**
     * Unbinds ButterKnife after the superclass has torn down the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Dispatches by view id. Order is enforced here: the grade picker opens only after a phase is
     * chosen, and the subject picker only after both phase and grade are chosen. The category
     * picker and reset have no prerequisite.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_txt:
                //重置
                resetData();
                break;
            case R.id.ok_txt:
                //完成
                commitData();
                break;
            case R.id.more_txt:
                //更多
                layout6.setVisibility(View.GONE);
                layout7.setVisibility(View.VISIBLE);
                break;
            case R.id.layout6:
                //更多
                layout6.setVisibility(View.GONE);
                layout7.setVisibility(View.VISIBLE);
                break;
            case R.id.xd_txt:
                //选择学段
                showDialog1("选择学段", "确定", "取消", xdTxt);
                break;
            case R.id.nj_txt:
                //选择年级
                if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
                    showDialog2("选择年级", "七年级", "八年级", "九年级", "确定", "取消", njTxt);
                } else {
                    ToastUtils.show("请先选择学段");
                }
                break;
            case R.id.xk_txt:
                //选择学科
                if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null && mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {
                    showDialog3("选择学科", "七年级", "八年级", "九年级", "确定", "取消", xkTxt);
                } else {
                    ToastUtils.show("请先选择学段、年级");
                }

                break;
            case R.id.sjfl_txt:
                showDialog4("选择试卷分类", "确定", "取消", sjflTxt);
                break;
            default:
                break;
        }
    }


    /**
     * 学段
     */
    private void showDialog1(String title, String sure, String cancle, TextView textView) {

        // A new, empty adapter replaces the previous one on every open and keeps any phase chosen
        // before. reqTeacherPhaseList then fills this new instance.
        PhaseObj lastPhaseObj = mSelectPhaseAdapter != null ? mSelectPhaseAdapter.selectPhaseObj : null;
        phaseObjList = new ArrayList<>();
        mSelectPhaseAdapter = new SelectPhasePhoneAdapter(phaseObjList);
        mSelectPhaseAdapter.selectPhaseObj = lastPhaseObj;


        // All four pickers inflate this one layout. It holds the list r_view, the title tvtitle,
        // the cancel text tvjyb and the confirm text tvtc, and a fresh copy is inflated on every
        // call.
        View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        rView.setLayoutManager(manager);
        // The divider is added to a RecyclerView that was just inflated, so each list carries
        // exactly one decoration.
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(Color.parseColor("#f2f2f2")).sizeResId(com.telmedex.weibo.R.dimen.size_1).marginResId(com.veldero.R.dimen.view_space_small).build());
        rView.setAdapter(mSelectPhaseAdapter);
        // A tap stores the tapped phase and redraws the checkmarks. It then empties the grade and
        // subject lists, clears their selections and resets their labels, because both depend on
        // the phase. This runs even when the same phase is tapped again. Example: with grade and
        // subject already set, tapping any phase leaves njTxt and xkTxt at "请选择 " and both
        // selections null.
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                PhaseObj phaseObj = (PhaseObj) adapter.getItem(position);
                mSelectPhaseAdapter.selectPhaseObj = phaseObj;
                mSelectPhaseAdapter.notifyDataSetChanged();

                if (mSelectSubjectAdapter != null) {
                    if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
                        mSelectSubjectAdapter.selectSubjectObj = null;
                    }
                    mSelectSubjectAdapter.setNewData(new ArrayList());
                    mSelectSubjectAdapter.notifyDataSetChanged();
                    xkTxt.setText("请选择 ");
                }

                if (mSelectGradeAdapter != null) {
                    if (mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {
                        mSelectGradeAdapter.selectGradeObj = null;
                    }
                    mSelectGradeAdapter.setNewData(new ArrayList());
                    mSelectGradeAdapter.notifyDataSetChanged();
                    njTxt.setText("请选择 ");
                }
                // Tapping an item applies and closes in one step. performClick runs the confirm
                // listener set further down, which is already in place because taps can only come
                // after the dialog is shown.
                dialogView.findViewById(R.id.tvtc).performClick();
            }
        });

        // Fills the new, still-empty adapter when the reply arrives, so the list stays blank until
        // then.
        reqTeacherPhaseList();


        TextView tvtitle = (TextView) dialogView.findViewById(R.id.tvtitle);
        tvtitle.setText(title);
        TextView cancle1Txt = (TextView) dialogView.findViewById(R.id.tvjyb);
        cancle1Txt.setText(cancle);
        TextView ok1Txt = (TextView) dialogView.findViewById(R.id.tvtc);
        ok1Txt.setText(sure);

        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.BOTTOM, true, false).show();

        // The confirm and cancel texts are hidden. Choosing is done by tapping an item, and
        // performClick still invokes the listener of an invisible view.
        ok1Txt.setVisibility(View.INVISIBLE);
        cancle1Txt.setVisibility(View.INVISIBLE);
        dialog.setCanceledOnTouchOutside(true);

        cancle1Txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
            }
        });

        // Writes the phase name plus two spaces into the label. With no phase chosen, the label is
        // left as it was.
        ok1Txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectPhaseAdapter.selectPhaseObj != null) {
                    textView.setText(mSelectPhaseAdapter.selectPhaseObj.getPhaseName() + "  ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });
    }

    /**
     * 年级
     */
    private void showDialog2(String title, String firstTitle, String secondTitle, String threeTitle, String sure, String cancle, TextView textView) {


        View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(Color.parseColor("#f2f2f2")).sizeResId(com.telmedex.weibo.R.dimen.size_1).marginResId(com.veldero.R.dimen.view_space_small).build());
        List<GradeObj> gradeObjList = new ArrayList<>();
        // Keeps the earlier grade across re-openings, so the confirm step can show it even before
        // the new list arrives.
        GradeObj lastGradeObj = mSelectGradeAdapter != null ? mSelectGradeAdapter.selectGradeObj : null;
        mSelectGradeAdapter = new SelectGradePhoneAdapter(gradeObjList);
        mSelectGradeAdapter.selectGradeObj = lastGradeObj;
        rView.setAdapter(mSelectGradeAdapter);
        // Unlike the phase tap, choosing a grade does not clear the subject.
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GradeObj gradeObj = (GradeObj) adapter.getItem(position);
                mSelectGradeAdapter.selectGradeObj = gradeObj;
                adapter.notifyDataSetChanged();
                dialogView.findViewById(R.id.tvtc).performClick();
            }
        });

        // If the first grade reply has not yet arrived, isFirst is still true. The reply then
        // lands in this new adapter and replaces the carried-over grade with the first grade in
        // the list.
        requestGradeList(mSelectPhaseAdapter.selectPhaseObj);

        TextView tvtitle = (TextView) dialogView.findViewById(R.id.tvtitle);
        tvtitle.setText(title);
        TextView cancle1Txt = (TextView) dialogView.findViewById(R.id.tvjyb);
        cancle1Txt.setText(cancle);
        TextView ok1Txt = (TextView) dialogView.findViewById(R.id.tvtc);
        ok1Txt.setText(sure);

        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.BOTTOM, true, false).show();

        ok1Txt.setVisibility(View.INVISIBLE);
        cancle1Txt.setVisibility(View.INVISIBLE);
        dialog.setCanceledOnTouchOutside(true);

        cancle1Txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
            }
        });

        // Shows the chosen grade name with two trailing spaces, and leaves the label unchanged
        // when no grade is selected.
        ok1Txt.setOnClickListener(new View.OnClickListener() {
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
     * 学科
     */
    private void showDialog3(String title, String firstTitle, String secondTitle, String threeTitle, String sure, String cancle, TextView textView) {
        View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(Color.parseColor("#f2f2f2")).sizeResId(com.telmedex.weibo.R.dimen.size_1).marginResId(com.veldero.R.dimen.view_space_small).build());

        List<SubjectObj> subjectList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(mContext);
        linearLayoutManager3.setOrientation(RecyclerView.VERTICAL);
        // A fresh subject adapter with no earlier choice copied in. commitData reads whatever
        // subject is tapped in this adapter.
        mSelectSubjectAdapter = new SelectSubjectPhoneAdapter(subjectList);
        rView.setAdapter(mSelectSubjectAdapter);

        // Loads subjects for the current phase only. isFirst2 decides whether the reply also picks
        // a default subject.
        requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);

        // A tap stores the subject, redraws the list and fires the hidden confirm button so the
        // label updates and the dialog closes.
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SubjectObj subjectObj = (SubjectObj) adapter.getItem(position);
                mSelectSubjectAdapter.selectSubjectObj = subjectObj;
                adapter.notifyDataSetChanged();
                dialogView.findViewById(R.id.tvtc).performClick();
            }
        });

        TextView tvtitle = (TextView) dialogView.findViewById(R.id.tvtitle);
        tvtitle.setText(title);
        TextView cancle1Txt = (TextView) dialogView.findViewById(R.id.tvjyb);
        cancle1Txt.setText(cancle);
        TextView ok1Txt = (TextView) dialogView.findViewById(R.id.tvtc);
        ok1Txt.setText(sure);

        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.BOTTOM, true, false).show();

        ok1Txt.setVisibility(View.INVISIBLE);
        cancle1Txt.setVisibility(View.INVISIBLE);
        dialog.setCanceledOnTouchOutside(true);

        cancle1Txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
            }
        });

        ok1Txt.setOnClickListener(new View.OnClickListener() {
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
     * 试卷分类
     */
    private void showDialog4(String title, String sure, String cancle, TextView textView) {

        // The two categories are built locally with ids "1" and "2", and no request is made. A new
        // adapter is built each time, so the category picked earlier is not carried into the next
        // opening.
        sjflObjList = new ArrayList<>();

        SjflObj obj = new SjflObj();
        obj.setPhaseId("1");
        obj.setPhaseName("试题");
        sjflObjList.add(obj);

        SjflObj obj1 = new SjflObj();
        obj1.setPhaseId("2");
        obj1.setPhaseName("试卷");
        sjflObjList.add(obj1);

        mSelectSjPhoneAdapter = new SelectSjPhoneAdapter(sjflObjList);

        View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(Color.parseColor("#f2f2f2")).sizeResId(com.telmedex.weibo.R.dimen.size_1).marginResId(com.veldero.R.dimen.view_space_small).build());
        rView.setAdapter(mSelectSjPhoneAdapter);
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SjflObj sjflObj = (SjflObj) adapter.getItem(position);
                mSelectSjPhoneAdapter.selectPhaseObj = sjflObj;
                adapter.notifyDataSetChanged();
                dialogView.findViewById(R.id.tvtc).performClick();
            }
        });

        TextView tvtitle = (TextView) dialogView.findViewById(R.id.tvtitle);
        tvtitle.setText(title);
        TextView cancle1Txt = (TextView) dialogView.findViewById(R.id.tvjyb);
        cancle1Txt.setText(cancle);
        TextView ok1Txt = (TextView) dialogView.findViewById(R.id.tvtc);
        ok1Txt.setText(sure);

        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.BOTTOM, true, false).show();

        ok1Txt.setVisibility(View.INVISIBLE);
        cancle1Txt.setVisibility(View.INVISIBLE);
        dialog.setCanceledOnTouchOutside(true);

        // Cancel here puts the placeholder back in the label, unlike the other pickers, where
        // cancel only closes the dialog.
        cancle1Txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 0;
                textView.setText("请选择  ");
                DialogUIUtils.dismiss(dialog);
            }
        });

        // Shows the chosen category name, or the placeholder when nothing is selected in this
        // adapter.
        ok1Txt.setOnClickListener(new View.OnClickListener() {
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
     * Initial load, started from onCreateView. It swaps in a new phase adapter that no list
     * displays yet, fills it with the reply, and, only while xdTxt holds the placeholder, selects
     * the first phase and chains the grade and subject requests. Example: a reply of [A, B] with
     * xdTxt at "请选择" selects A, writes "A " and sends both requests with A's phaseId.
     */
    private void reqTeacherPhaseListFirst() {
        Map<String, Object> params = new HashMap<>();
        // The phase list is requested per user, using the stored user id.
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0144", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    // An anonymous TypeToken subclass keeps the generic type
                    // BaseHttpResponse<PhaseObjResponse> for Gson, which type erasure would
                    // otherwise lose.
                    Type type = new TypeToken<BaseHttpResponse<PhaseObjResponse>>() {
                    }.getType();
                    BaseHttpResponse<PhaseObjResponse> httpResponse = GsonUtils.jsonTobean(response, type);
                    // A reply that failed to parse, has no svcCont, reports failure, or has null
                    // or empty data goes to the else branch. That branch only dismisses progress
                    // and leaves the adapter and labels unchanged.
                    if (httpResponse != null && httpResponse.getSvcCont() != null && httpResponse.getSvcCont().success() &&
                            httpResponse.getSvcCont().getData() != null && httpResponse.getSvcCont().getData().size() != 0) {

                        phaseObjList = new ArrayList<>();
                        mSelectPhaseAdapter = new SelectPhasePhoneAdapter(phaseObjList);

                        List<PhaseObj> phases = httpResponse.getSvcCont().getData();
                        mSelectPhaseAdapter.setNewData(phases);

                        // This keeps the default from overwriting a label that already shows a
                        // phase.
                        if (xdTxt.getText().toString().contains("请选择")) {
                            // Safe to take index 0, because the condition above rejects an empty
                            // list.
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
        // The disposable is handed to the base fragment's subscription list rather than kept in a
        // field.
        addSubscription(disposable);
    }

    /**
     * Same request as the first load, but it only pushes the phases into the adapter that
     * showDialog1 has just created. It picks no default and changes no label.
     */
    private void reqTeacherPhaseList() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0144", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    Type type = new TypeToken<BaseHttpResponse<PhaseObjResponse>>() {
                    }.getType();
                    BaseHttpResponse<PhaseObjResponse> httpResponse = GsonUtils.jsonTobean(response, type);
                    if (httpResponse != null && httpResponse.getSvcCont() != null && httpResponse.getSvcCont().success() &&
                            httpResponse.getSvcCont().getData() != null && httpResponse.getSvcCont().getData().size() != 0) {
                        List<PhaseObj> phases = httpResponse.getSvcCont().getData();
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
     * Requests grades for the school (the org id) and the given phase, so phaseObj must be
     * non-null. A successful, non-empty reply fills the grade adapter. Only while isFirst is true
     * does it also select the first grade and write its name to njTxt. A failed request or an
     * empty reply leaves everything unchanged.
     */
    private void requestGradeList(PhaseObj phaseObj) {
        Map<String, Object> params = new HashMap<>();
        params.put("schoolId", FastData.getOrgId());
        params.put("phaseId", phaseObj.getPhaseId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0154", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ApiResponse<GradeObjResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<GradeObjResponse>>() {
                        }.getType());
                        if (response.getSvcCont() != null && response.getSvcCont().success() &&
                                response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
                            if (isFirst) {
                                isFirst = false;
                                List<GradeObj> gradeObjList = new ArrayList<>();
                                // Reuses the adapter if showDialog2 already made one, so the reply
                                // fills the list on screen. Otherwise it creates one so the
                                // default grade has somewhere to live.
                                mSelectGradeAdapter = mSelectGradeAdapter != null ? mSelectGradeAdapter : new SelectGradePhoneAdapter(gradeObjList);

                                List<GradeObj> gradeObjObjList = response.getSvcCont().getData();
                                mSelectGradeAdapter.setNewData(gradeObjObjList);

                                // Index 0 is present because size > 0 was checked.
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
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        addSubscription(disposable);
    }

    /**
     * Requests subjects for the phase and the current user, so phaseObj must be non-null. The
     * isFirst2 branch mirrors the grade request: the first non-empty reply selects the first
     * subject and fills xkTxt, and later replies only replace the list.
     */
    private void requestSubjectList(PhaseObj phaseObj) {
        Map<String, Object> params = new HashMap<>();
        params.put("phaseId", phaseObj.getPhaseId());
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0151", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ApiResponse<SubjectObjResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<SubjectObjResponse>>() {
                        }.getType());
                        if (response.getSvcCont() != null && response.getSvcCont().success() &&
                                response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
                            if (isFirst2) {
                                isFirst2 = false;
                                List<SubjectObj> subjectList = new ArrayList<>();
                                // Keeps an adapter made by showDialog3 so the reply reaches the
                                // visible list.
                                mSelectSubjectAdapter = mSelectSubjectAdapter != null ? mSelectSubjectAdapter : new SelectSubjectPhoneAdapter(subjectList);

                                List<SubjectObj> subjectObjList = response.getSvcCont().getData();
                                mSelectSubjectAdapter.setNewData(subjectObjList);
                                // Index 0 exists because the reply was checked to be non-empty.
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
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        addSubscription(disposable);
    }


    /**
     * Dropping every adapter makes commitData take its first branch and post an all-null event.
     * The isFirst flags stay false, so later replies pick no defaults, and only the four filter
     * labels shown here get their placeholder back.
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
     * Each of phase, grade and subject goes into the event only when its adapter is non-null and
     * holds a selection; otherwise that slot is null. The branches just test the three in
     * different orders and reach the same result in every case. Example: phase chosen, grade
     * adapter null, subject chosen gives (phase, null, subject).
     */
    private void commitData() {
        SchoolResourceEvent event = null;
        // Taken after resetData or before anything has loaded: all three slots null.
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
        } else if (mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {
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
        } else if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {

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

        } else if (mSelectPhaseAdapter == null && mSelectGradeAdapter == null && mSelectSubjectAdapter == null) {
            event = new SchoolResourceEvent(null, null, null);
        } else {
            // nothing is selected here, but some of the adapters may still be null
            event = new SchoolResourceEvent(null, null, null);
        }

        // The category slot gets the id "1" or "2" from the fixed list, or null if the category
        // dialog was never opened or nothing was picked in it.
        if (mSelectSjPhoneAdapter != null && mSelectSjPhoneAdapter.selectPhaseObj != null) {
            event.setSjfl(mSelectSjPhoneAdapter.selectPhaseObj.getPhaseId());
        } else {
            event.setSjfl(null);
        }

        event.setTabPage("3");
        // Delivered through the default EventBus to whatever subscribers are registered for
        // SchoolResourceEvent.
        EventBus.getDefault().post(event);

        // Sends the whole task to the background instead of finishing the activity. The fragment
        // and its adapter selections stay in memory.
        getActivity().moveTaskToBack(true);
    }

    @Subscribe
    public void personalResourceEvent(PersonalResourceEvent event) {

    }
}
