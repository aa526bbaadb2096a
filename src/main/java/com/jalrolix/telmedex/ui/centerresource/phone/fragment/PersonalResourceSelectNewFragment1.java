/*
 * Builds a filter form: each label opens a bottom-sheet dialog of options, some fixed in code and
 * some fetched from backend calls, and the option tapped is stored as the selection field of that
 * label's adapter and its name is written into the label. The adapter fields therefore hold the
 * form state; a null adapter or a null selection means that filter is unset. On creation the
 * fragment fetches phases, picks the first one and then fetches grades and subjects, whose first
 * answers also pick their first item. Phase must be chosen before grade, grade and phase before
 * subject, grade and subject before jcbb, and zj also needs a zytx choice. The OK label gathers
 * every selection, the zjObj or zsdObj that arrives over EventBus and an optional date range into
 * one PersonalResourceEvent, posts it and moves the task to the background.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.model.entity.BookBean;
import com.jalrolix.telmedex.api.model.response.BookListResponse;
import com.jalrolix.telmedex.support.events.PersonalResourceEvent;
import com.jalrolix.telmedex.support.widget.pickerview.TimePickerView;
import com.jalrolix.telmedex.support.widget.timescroll.DateScrollerDialog;
import com.jalrolix.telmedex.support.widget.timescroll.listener.OnDateSetListener;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.phone.activity.ResourceCenterSelectChapterActivity;
import com.jalrolix.telmedex.ui.centerresource.phone.activity.ResourceCenterSelectSectionActivity;
import com.jalrolix.telmedex.ui.centerresource.phone.activity.ResourceCenterSelectTeachActivity;
import com.jalrolix.telmedex.ui.centerresource.phone.adapter.SelectGradePhoneAdapter;
import com.jalrolix.telmedex.ui.centerresource.phone.adapter.SelectJcbbPhoneAdapter;
import com.jalrolix.telmedex.ui.centerresource.phone.adapter.SelectPhasePhoneAdapter;
import com.jalrolix.telmedex.ui.centerresource.phone.adapter.SelectSubjectPhoneAdapter;
import com.jalrolix.telmedex.ui.centerresource.phone.adapter.SelectXxspPhoneAdapter;
import com.jalrolix.telmedex.ui.centerresource.phone.adapter.SelectYyflPhoneAdapter;
import com.jalrolix.telmedex.ui.centerresource.phone.adapter.SelectZjAndZsdPhoneAdapter;
import com.jalrolix.telmedex.ui.centerresource.phone.adapter.SelectZyflPhoneAdapter;
import com.jalrolix.telmedex.ui.centerresource.phone.adapter.SelectZygsPhoneAdapter;
import com.jalrolix.telmedex.ui.centerresource.phone.bean.XxspListBean;
import com.jalrolix.telmedex.ui.centerresource.phone.bean.XxspListResponse;
import com.jalrolix.telmedex.ui.centerresource.phone.bean.YyflListBean;
import com.jalrolix.telmedex.ui.centerresource.phone.bean.YyflListResponse;
import com.jalrolix.telmedex.ui.centerresource.phone.bean.ZjBeanObj;
import com.jalrolix.telmedex.ui.centerresource.phone.bean.ZsdObj;
import com.jalrolix.telmedex.ui.centerresource.phone.bean.ZyflListBean;
import com.jalrolix.telmedex.ui.centerresource.phone.bean.ZyflListResponse;
import com.jalrolix.telmedex.ui.centerresource.phone.bean.ZygsBeanObj;
import com.veldero.reader.util.StringUtils;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Selection state lives on the adapter objects rather than in separate fields. Each dialog builds
 * a new adapter, resetData nulls them all, and commitData reads whatever adapters currently exist,
 * so any change to how a dialog replaces its adapter also changes what gets posted.
 */
public class PersonalResourceSelectNewFragment1 extends BaseFragment implements IEventBus, View.OnClickListener {

    /**
     * The more_txt click hides layout6 and shows layout7; nothing in this class swaps them back,
     * so the extra filters stay open once revealed.
     */
    private RelativeLayout layout6;
    private LinearLayout layout7;
    /**
     * Each label shows either a chosen name followed by a trailing space or the placeholder "请选择
     * ". reqTeacherPhaseListFirst tests xdTxt for that placeholder to decide whether it may write
     * a default phase.
     */
    private TextView xdTxt, njTxt, xkTxt, zygsTxt, jcbbTxt, zytxTxt, zjTxt, xxspTxt, zyflTxt, yyflTxt, cjsjTxt, resetTxt, okTxt, moreTxt;
    /**
     * Rebuilt as an empty list each time the phase dialog opens and again by the first phase
     * request; the fetched phases then replace the adapter's data through setNewData.
     */
    private List<PhaseObj> phaseObjList;
    /**
     * Its selectPhaseObj is the chosen phase. showDialog2, showDialog3 and requestGradeList read
     * it, so the nj and xk guards check it before those dialogs open.
     */
    private SelectPhasePhoneAdapter mSelectPhaseAdapter;
    /**
     * Its selectGradeObj is the chosen grade. It may exist without being attached to any list:
     * requestGradeList builds a detached one to hold the default grade.
     */
    private SelectGradePhoneAdapter mSelectGradeAdapter;
    private SelectSubjectPhoneAdapter mSelectSubjectAdapter;
    /**
     * Its selectPhaseObj holds a ZygsBeanObj, not a phase, despite the field name; commitData
     * posts that object as the zygs filter.
     */
    private SelectZygsPhoneAdapter mSelectZygsAdapter;
    /**
     * Its selectSubjectObj holds a BookBean; commitData sends only that bean's getSelectId().
     */
    private SelectJcbbPhoneAdapter mSelectJcbbAdapter;
    /**
     * Its selectPhaseObj holds one of the strings "1" or "2" from showDialog6; "1" routes the zj
     * click to the chapter screen and anything else to the section screen.
     */
    private SelectZjAndZsdPhoneAdapter mSelectZjAndZsdAdapter;
    private SelectXxspPhoneAdapter mXxspPhoneAdapter;
    private SelectZyflPhoneAdapter mSelectZyflPhoneAdapter;
    private SelectYyflPhoneAdapter mSelectYyflPhoneAdapter;
    /**
     * Reassigned to the fetched data in requestData, so after a response it is the same list the
     * jcbb adapter shows.
     */
    private List<BookBean> bookListObj; //教材版本list
    private int clickItem = 0;
    /**
     * Start and end milliseconds of the last picked range, used to place the picker's wheels when
     * it reopens. Both begin at the fragment's creation time and resetData leaves them as they
     * are.
     */
    private long mLastTime = System.currentTimeMillis();
    private long mLastFinishTime = System.currentTimeMillis();
    /**
     * 100 × 365 days × 86,400,000 ms = 3,153,600,000,000 ms; leap days are ignored, so the picker
     * spans now minus and plus slightly less than one hundred calendar years.
     */
    private static final long HUNDRED_YEARS = 3153600000000L;
    /**
     * Written by the date callback as "yyyy-MM-dd" strings and emptied by resetData; commitData
     * sends the range only when both are non-empty.
     */
    private String startTime, endTime;
    /**
     * Locale.ENGLISH keeps the digits in the formatted dates ASCII whatever the device language;
     * the date is taken in the default time zone.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    private TimePickerView pickerViewMeetingTime;
    /**
     * Set only by the EventBus handlers zjBeanObj and zsdObj, each of which clears the other, so
     * commitData sees at most one of them.
     */
    private ZjBeanObj zjObj;
    private ZsdObj zsdObj;
    /**
     * These three lists are replaced by the fetched data inside requestXxspData, requestZyflData
     * and requestYyflData respectively.
     */
    private List<XxspListBean> xxspList;
    private List<ZyflListBean> zyflList;
    private List<YyflListBean> yyflList;
    /**
     * True until the first successful grade response. That response selects its first grade and
     * writes njTxt; every later response only replaces the list. resetData does not set it back,
     * so no default grade returns after a reset.
     */
    private boolean isFirst = true;
    /**
     * Same rule as isFirst, for the first successful subject response and xkTxt.
     */
    private boolean isFirst2 = true;

    /**
     * The arguments Bundle is empty; the fragment takes no parameters.
     */
    public static PersonalResourceSelectNewFragment1 newInstance() {
        Bundle args = new Bundle();
        PersonalResourceSelectNewFragment1 fragment = new PersonalResourceSelectNewFragment1();
        fragment.setArguments(args);
        return fragment;
    }

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before reqTeacherPhaseListFirst because that request's callback, and
        // the grade and subject requests it starts, write into xdTxt, njTxt and xkTxt.
        rootView = inflater.inflate(R.layout.fragment_personal_select, container, false);
        ButterKnife.bind(this, rootView);
        initView(rootView);
        reqTeacherPhaseListFirst();
        return rootView;
    }

    /**
     * Looks up the two layouts and the 14 labels and makes this fragment the click listener of
     * every label, so all taps are routed through onClick by view id.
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

        zygsTxt = (TextView) rootView.findViewById(R.id.zygs_txt);
        zygsTxt.setOnClickListener(this);

        jcbbTxt = (TextView) rootView.findViewById(R.id.jcbb_txt);
        jcbbTxt.setOnClickListener(this);

        zytxTxt = (TextView) rootView.findViewById(R.id.zytx_txt);
        zytxTxt.setOnClickListener(this);

        zjTxt = (TextView) rootView.findViewById(R.id.zj_txt);
        zjTxt.setOnClickListener(this);

        xxspTxt = (TextView) rootView.findViewById(R.id.xxsp_txt);
        xxspTxt.setOnClickListener(this);

        zyflTxt = (TextView) rootView.findViewById(R.id.zyfl_txt);
        zyflTxt.setOnClickListener(this);

        yyflTxt = (TextView) rootView.findViewById(R.id.yyfl_txt);
        yyflTxt.setOnClickListener(this);

        cjsjTxt = (TextView) rootView.findViewById(R.id.cjsj_txt);
        cjsjTxt.setOnClickListener(this);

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
        // Releases the ButterKnife binding made in onCreateView once the view hierarchy is gone.
        ButterKnife.unbind(this);
    }

    /**
     * Dispatches on the tapped view id. The guards enforce the order in which filters depend on
     * each other and show a toast naming the missing earlier choices instead of opening a dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the range picker; its callback fills startTime and endTime.
            case R.id.cjsj_txt:
                showDate();
                break;
            case R.id.jcbb_txt:
                // Checks grade and subject but not phase, because showDialog5 passes the subject
                // to requestData and requestData reads the grade selection.
                if (mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null &&
                        mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
                    showDialog5("选择教材版本", "七年级", "八年级", "九年级", "确定", "取消", jcbbTxt);
                } else {
                    ToastUtils.show("请先选择学段、年级、学科");
                }
                break;
            // layout6 gets no click listener in initView, so only more_txt reaches this swap
            // through the registered listeners.
            case R.id.layout6:
                layout6.setVisibility(View.GONE);
                layout7.setVisibility(View.VISIBLE);
                break;
            case R.id.more_txt:
                layout6.setVisibility(View.GONE);
                layout7.setVisibility(View.VISIBLE);
                break;
            case R.id.nj_txt:
                // showDialog2 passes mSelectPhaseAdapter.selectPhaseObj to requestGradeList, which
                // calls getPhaseId() on it, so a phase must exist first.
                if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
                    showDialog2("选择年级", "七年级", "八年级", "九年级", "确定", "取消", njTxt);
                } else {
                    ToastUtils.show("请先选择学段");
                }
                break;
            // commitData posts the event and moves the whole task to the background.
            case R.id.ok_txt:
                commitData();
                break;
            case R.id.reset_txt:
                resetData();
                break;
            // The phase dialog has no guard; it is the root of the dependency chain.
            case R.id.xd_txt:
                showDialog1("选择学段", "确定", "取消", xdTxt);
                break;
            case R.id.xk_txt:
                // showDialog3 itself reads only the phase, but this branch also requires a grade
                // before subjects can be chosen.
                if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null &&
                        mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {
                    showDialog3("选择学科", "七年级", "八年级", "九年级", "确定", "取消", xkTxt);
                } else {
                    ToastUtils.show("请先选择学段、年级");
                }
                break;
            // The xxsp, zyfl and yyfl dialogs need no earlier choice: their requests send an empty
            // parameter map.
            case R.id.xxsp_txt:
                showDialog7("选择学习水平", "七年级", "八年级", "九年级", "确定", "取消", xxspTxt);
                break;
            case R.id.yyfl_txt:
                showDialog9("选择应用分类", "七年级", "八年级", "九年级", "确定", "取消", yyflTxt);
                break;
            case R.id.zj_txt:
                // Needs phase, grade and subject plus a zytx choice. The chapter or
                // knowledge-point screen opened here is passed the current selections; the
                // zjBeanObj and zsdObj handlers below fill zjTxt when a ZjBeanObj or ZsdObj event
                // is posted.
                if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null &&
                        mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null &&
                        mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
                    if (mSelectZjAndZsdAdapter != null && mSelectZjAndZsdAdapter.selectPhaseObj != null) {
                        // The value is one of the two strings listed in showDialog6, so every
                        // value other than "1" takes the section branch.
                        if (mSelectZjAndZsdAdapter.selectPhaseObj.equals("1")) {//按章节
                            ResourceCenterSelectChapterActivity.start(mContext, ResourceCenterSelectTeachActivity.class.getSimpleName()
                                    , mSelectSubjectAdapter.selectSubjectObj.getSubjectId(), mSelectGradeAdapter.selectGradeObj.getGradeId()
                                    , mSelectPhaseAdapter.selectPhaseObj, mSelectSubjectAdapter.selectSubjectObj, false);
                        } else {//按知识树
                            // The section screen gets the phase and subject objects, the literal
                            // "-1" and "2", the title string and this screen's simple class name;
                            // the grade is not passed on this path.
                            ResourceCenterSelectSectionActivity.start(mContext, mSelectPhaseAdapter.selectPhaseObj
                                    , mSelectSubjectAdapter.selectSubjectObj, "-1", "选择知识点", "2"
                                    , ResourceCenterSelectTeachActivity.class.getSimpleName(), false);
                        }
                    } else {
                        ToastUtils.show("请先选择资源体系");
                    }
                } else {
                    ToastUtils.show("请先选择学段、年级、学科");
                }
                break;
            case R.id.zyfl_txt:
                showDialog8("选择资源分类", "七年级", "八年级", "九年级", "确定", "取消", zyflTxt);
                break;
            // The zygs and zytx dialogs use option lists built in code and make no request.
            case R.id.zygs_txt:
                showDialog4("选择资源格式", "确定", "取消", zygsTxt);
                break;
            case R.id.zytx_txt:
                showDialog6("选择资源体系", "确定", "取消", zytxTxt);
                break;
        }
    }

    /**
     * The adapters are dropped, which clears all choices, and every label returns to the
     * placeholder text. zjObj and zsdObj are cleared; mLastTime and the isFirst flags are not touched.
     */
    private void resetData() {
        // Nulling the adapters rather than clearing their selections means the next dialog builds
        // a fresh adapter, and commitData's first branch then posts null phase, grade and subject.
        mSelectPhaseAdapter = null;
        mSelectGradeAdapter = null;
        mSelectSubjectAdapter = null;
        mSelectZygsAdapter = null;
        mSelectJcbbAdapter = null;
        mSelectZjAndZsdAdapter = null;
        mXxspPhoneAdapter = null;
        mSelectZyflPhoneAdapter = null;
        mSelectYyflPhoneAdapter = null;
        zjObj = null;
        zsdObj = null;
        // Every label, including the date label, returns to the same placeholder, the text
        // reqTeacherPhaseListFirst looks for.
        xdTxt.setText("请选择 ");
        njTxt.setText("请选择 ");
        xkTxt.setText("请选择 ");
        zygsTxt.setText("请选择 ");
        jcbbTxt.setText("请选择 ");
        zytxTxt.setText("请选择 ");
        zjTxt.setText("请选择 ");
        xxspTxt.setText("请选择 ");
        zyflTxt.setText("请选择 ");
        yyflTxt.setText("请选择 ");
        cjsjTxt.setText("请选择 ");
        // Empty strings make commitData send a null start and end time.
        startTime = "";
        endTime = "";
    }

    /**
     * Phase picker. Tapping a row is the only way to choose: the OK and cancel views are hidden,
     * and the row handler triggers the hidden OK view to write the label and close the dialog.
     */
    private void showDialog1(String title, String sure, String cancle, TextView textView) {
        // Each open starts from an empty adapter that carries the earlier phase choice over. The
        // list is filled asynchronously by reqTeacherPhaseList.
        PhaseObj lastPhaseObj = mSelectPhaseAdapter != null ? mSelectPhaseAdapter.selectPhaseObj : null;
        phaseObjList = new ArrayList();
        mSelectPhaseAdapter = new SelectPhasePhoneAdapter(phaseObjList);
        mSelectPhaseAdapter.selectPhaseObj = lastPhaseObj;
        // Each of the nine dialogs inflates the same layout: a title, an r_view list and the tvjyb
        // (cancel) and tvtc (OK) views.
        final View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(R.dimen.size_1)
                .marginResId(R.dimen.view_space_small)
                .build());
        rView.setAdapter(mSelectPhaseAdapter);
        // A new phase invalidates the grade and subject choices, so their selections and lists are
        // emptied and their labels reset. No new grade or subject list is fetched here; the nj and
        // xk dialogs fetch for the new phase when they open.
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PhaseObj phaseObj = (PhaseObj) adapter.getItem(position);
                mSelectPhaseAdapter.selectPhaseObj = phaseObj;
                mSelectPhaseAdapter.notifyDataSetChanged();
                if (mSelectSubjectAdapter != null) {
                    if (mSelectSubjectAdapter.selectSubjectObj != null)
                        mSelectSubjectAdapter.selectSubjectObj = null;
                    mSelectSubjectAdapter.setNewData(new ArrayList());
                    mSelectSubjectAdapter.notifyDataSetChanged();
                }
                if (mSelectGradeAdapter != null) {
                    if (mSelectGradeAdapter.selectGradeObj != null)
                        mSelectGradeAdapter.selectGradeObj = null;
                    mSelectGradeAdapter.setNewData(new ArrayList());
                    mSelectGradeAdapter.notifyDataSetChanged();
                }
                njTxt.setText("请选择 ");
                xkTxt.setText("请选择 ");
                ((TextView) dialogView.findViewById(R.id.tvtc)).performClick();
            }
        });
        // The response is applied to whatever mSelectPhaseAdapter is when it arrives, normally the
        // adapter just built above, so the list fills in after the dialog is already visible.
        reqTeacherPhaseList();
        ((TextView) dialogView.findViewById(R.id.tvtitle)).setText(title);
        TextView cancleTxt = (TextView) dialogView.findViewById(R.id.tvjyb);
        cancleTxt.setText(cancle);
        final TextView okTxt = (TextView) dialogView.findViewById(R.id.tvtc);
        okTxt.setText(sure);
        // The dialog is shown anchored to the bottom of the screen. The buttons are made INVISIBLE
        // after showing, which keeps their layout space; performClick still runs the OK listener,
        // which is how a row tap commits.
        Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.BOTTOM, true, false).show();
        okTxt.setVisibility(View.INVISIBLE);
        cancleTxt.setVisibility(View.INVISIBLE);
        // A tap outside closes the dialog without running either listener, so the label keeps its
        // previous text.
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
                // With no selection the label is left untouched rather than reset to the
                // placeholder.
                if (mSelectPhaseAdapter.selectPhaseObj != null) {
                    textView.setText(mSelectPhaseAdapter.selectPhaseObj.getPhaseName() + " ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });
    }

    /**
     * Grade picker. The three grade strings passed by onClick are not read here; rows come from
     * requestGradeList for the current phase.
     */
    private void showDialog2(String title, String firstTitle, String secondTitle, String threeTitle, String sure, String cancle, TextView textView) {
        final View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(R.dimen.size_1)
                .marginResId(R.dimen.view_space_small)
                .build());
        List<GradeObj> gradeObjList = new ArrayList();
        // This replaces any grade adapter, including the default one, and carries the previous
        // grade selection over.
        GradeObj lastGradeObj = mSelectGradeAdapter != null ? mSelectGradeAdapter.selectGradeObj : null;
        mSelectGradeAdapter = new SelectGradePhoneAdapter(gradeObjList);
        mSelectGradeAdapter.selectGradeObj = lastGradeObj;
        rView.setAdapter(mSelectGradeAdapter);
        // A tap stores the grade on the adapter and commits through the hidden OK view; the
        // subject choice made earlier is not cleared.
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GradeObj gradeObj = (GradeObj) adapter.getItem(position);
                mSelectGradeAdapter.selectGradeObj = gradeObj;
                adapter.notifyDataSetChanged();
                ((TextView) dialogView.findViewById(R.id.tvtc)).performClick();
            }
        });
        // If the start-up grade request failed or has not answered yet, isFirst is still true, so
        // this response takes the default path: it keeps this adapter, selects its first grade and
        // writes njTxt.
        requestGradeList(mSelectPhaseAdapter.selectPhaseObj);
        ((TextView) dialogView.findViewById(R.id.tvtitle)).setText(title);
        TextView cancleTxt = (TextView) dialogView.findViewById(R.id.tvjyb);
        cancleTxt.setText(cancle);
        final TextView okTxt = (TextView) dialogView.findViewById(R.id.tvtc);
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
                // Example: selecting a grade named G2 sets njTxt to "G2 ", with the trailing space
                // every label uses.
                if (mSelectGradeAdapter.selectGradeObj != null) {
                    textView.setText(mSelectGradeAdapter.selectGradeObj.getGradeName() + " ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });
    }

    /**
     * Subject picker. Each open replaces mSelectSubjectAdapter and requests subjects for the
     * current phase; the grade is not sent.
     */
    private void showDialog3(String title, String firstTitle, String secondTitle, String threeTitle, String sure, String cancle, TextView textView) {
        final View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(R.dimen.size_1)
                .marginResId(R.dimen.view_space_small)
                .build());
        List<SubjectObj> subjectList = new ArrayList();
        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        mSelectSubjectAdapter = new SelectSubjectPhoneAdapter(subjectList);
        rView.setAdapter(mSelectSubjectAdapter);
        // The request is asynchronous, so starting it before the listener is attached cannot lose
        // rows; the list is filled only when the response arrives.
        requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SubjectObj subjectObj = (SubjectObj) adapter.getItem(position);
                mSelectSubjectAdapter.selectSubjectObj = subjectObj;
                adapter.notifyDataSetChanged();
                ((TextView) dialogView.findViewById(R.id.tvtc)).performClick();
            }
        });
        ((TextView) dialogView.findViewById(R.id.tvtitle)).setText(title);
        TextView cancleTxt = (TextView) dialogView.findViewById(R.id.tvjyb);
        cancleTxt.setText(cancle);
        final TextView okTxt = (TextView) dialogView.findViewById(R.id.tvtc);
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
                if (mSelectSubjectAdapter.selectSubjectObj != null) {
                    textView.setText(mSelectSubjectAdapter.selectSubjectObj.getSubjectName() + " ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });
    }

    /**
     * zytx picker over two fixed values, "1" and "2"; the adapter decides how each is displayed.
     */
    private void showDialog6(String title, String sure, String cancle, TextView textView) {
        List<String> sysTypeList = new ArrayList();
        sysTypeList.add("1");
        sysTypeList.add("2");
        mSelectZjAndZsdAdapter = new SelectZjAndZsdPhoneAdapter(sysTypeList);
        final View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(R.dimen.size_1)
                .marginResId(R.dimen.view_space_small)
                .build());
        rView.setAdapter(mSelectZjAndZsdAdapter);
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's items are plain Strings, so the chosen value is stored directly as
                // the system type.
                String chosenSysType = mSelectZjAndZsdAdapter.getItem(position);
                mSelectZjAndZsdAdapter.selectPhaseObj = chosenSysType;
                mSelectZjAndZsdAdapter.notifyDataSetChanged();
                ((TextView) dialogView.findViewById(R.id.tvtc)).performClick();
            }
        });
        ((TextView) dialogView.findViewById(R.id.tvtitle)).setText(title);
        TextView cancleTxt = (TextView) dialogView.findViewById(R.id.tvjyb);
        cancleTxt.setText(cancle);
        final TextView okTxt = (TextView) dialogView.findViewById(R.id.tvtc);
        okTxt.setText(sure);
        Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.BOTTOM, true, false).show();
        okTxt.setVisibility(View.INVISIBLE);
        cancleTxt.setVisibility(View.INVISIBLE);
        dialog.setCanceledOnTouchOutside(true);
        cancleTxt.setOnClickListener(new View.OnClickListener() {
            // Clears the label and clickItem but not the adapter's selection.
            @Override
            public void onClick(View v) {
                clickItem = 0;
                textView.setText("请选择 ");
                DialogUIUtils.dismiss(dialog);
            }
        });
        okTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: "1" shows 按章节 and "2" shows 按知识点; with no selection the label returns
                // to the placeholder.
                if (mSelectZjAndZsdAdapter.selectPhaseObj != null) {
                    if (mSelectZjAndZsdAdapter.selectPhaseObj.equals("1")) {
                        textView.setText("按章节 ");
                    } else {
                        textView.setText("按知识点 ");
                    }
                } else {
                    mSelectZjAndZsdAdapter.selectPhaseObj = null;
                    textView.setText("请选择 ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });
    }

    /**
     * jcbb picker. Rows are the books requestData fetches for the chosen subject and grade.
     */
    private void showDialog5(String title, String firstTitle, String secondTitle, String threeTitle, String sure, String cancle, TextView textView) {
        final View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(R.dimen.size_1)
                .marginResId(R.dimen.view_space_small)
                .build());
        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        // The list field is replaced here and again when the response arrives, so it always
        // matches the adapter's current data.
        bookListObj = new ArrayList();
        mSelectJcbbAdapter = new SelectJcbbPhoneAdapter(bookListObj);
        rView.setAdapter(mSelectJcbbAdapter);
        // requestData also reads the current grade selection, so a grade must be selected here as
        // well as a subject. The jcbb_txt guard checks both.
        requestData(mSelectSubjectAdapter.selectSubjectObj);
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The chosen BookBean is stored in the jcbb adapter's selectSubjectObj field; its
                // getTitle() fills the label and its getSelectId() is posted.
                BookBean bookBean = (BookBean) adapter.getItem(position);
                mSelectJcbbAdapter.selectSubjectObj = bookBean;
                adapter.notifyDataSetChanged();
                ((TextView) dialogView.findViewById(R.id.tvtc)).performClick();
            }
        });
        ((TextView) dialogView.findViewById(R.id.tvtitle)).setText(title);
        TextView cancleTxt = (TextView) dialogView.findViewById(R.id.tvjyb);
        cancleTxt.setText(cancle);
        final TextView okTxt = (TextView) dialogView.findViewById(R.id.tvtc);
        okTxt.setText(sure);
        Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.BOTTOM, true, false).show();
        okTxt.setVisibility(View.INVISIBLE);
        cancleTxt.setVisibility(View.INVISIBLE);
        dialog.setCanceledOnTouchOutside(true);
        cancleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 0;
                textView.setText("请选择 ");
                DialogUIUtils.dismiss(dialog);
            }
        });
        okTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectJcbbAdapter.selectSubjectObj != null) {
                    textView.setText(mSelectJcbbAdapter.selectSubjectObj.getTitle() + " ");
                } else {
                    textView.setText("请选择 ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });
    }

    /**
     * zygs picker over five fixed formats with type ids 1, 2, 3, 4 and 7; commitData posts the
     * chosen ZygsBeanObj whole.
     */
    private void showDialog4(String title, String sure, String cancle, TextView textView) {
        List<ZygsBeanObj> zygsList = new ArrayList();
        ZygsBeanObj obj1 = new ZygsBeanObj();
        obj1.setResourceTypeId("1");
        obj1.setResourceName("文档");
        zygsList.add(obj1);
        ZygsBeanObj obj2 = new ZygsBeanObj();
        obj2.setResourceTypeId("2");
        obj2.setResourceName("音频");
        zygsList.add(obj2);
        ZygsBeanObj obj3 = new ZygsBeanObj();
        obj3.setResourceTypeId("3");
        obj3.setResourceName("视频");
        zygsList.add(obj3);
        ZygsBeanObj obj4 = new ZygsBeanObj();
        obj4.setResourceTypeId("4");
        obj4.setResourceName("图片");
        zygsList.add(obj4);
        ZygsBeanObj obj7 = new ZygsBeanObj();
        obj7.setResourceTypeId("7");
        obj7.setResourceName("动画");
        zygsList.add(obj7);
        // A fresh adapter on each open, built before the dialog view, so the row handler and OK
        // listener below both read this instance.
        mSelectZygsAdapter = new SelectZygsPhoneAdapter(zygsList);
        final View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(R.dimen.size_1)
                .marginResId(R.dimen.view_space_small)
                .build());
        rView.setAdapter(mSelectZygsAdapter);
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Read straight from the zygs adapter rather than through the generic adapter
                // argument, so no cast is needed.
                ZygsBeanObj zygsObj = mSelectZygsAdapter.getItem(position);
                mSelectZygsAdapter.selectPhaseObj = zygsObj;
                mSelectZygsAdapter.notifyDataSetChanged();
                ((TextView) dialogView.findViewById(R.id.tvtc)).performClick();
            }
        });
        ((TextView) dialogView.findViewById(R.id.tvtitle)).setText(title);
        TextView cancleTxt = (TextView) dialogView.findViewById(R.id.tvjyb);
        cancleTxt.setText(cancle);
        final TextView okTxt = (TextView) dialogView.findViewById(R.id.tvtc);
        okTxt.setText(sure);
        Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.BOTTOM, true, false).show();
        okTxt.setVisibility(View.INVISIBLE);
        cancleTxt.setVisibility(View.INVISIBLE);
        dialog.setCanceledOnTouchOutside(true);
        cancleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 0;
                textView.setText("请选择 ");
                DialogUIUtils.dismiss(dialog);
            }
        });
        okTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The else branch assigns null to a selection that is already null; the label
                // returns to the placeholder.
                if (mSelectZygsAdapter.selectPhaseObj != null) {
                    textView.setText(mSelectZygsAdapter.selectPhaseObj.getResourceName() + " ");
                } else {
                    mSelectZygsAdapter.selectPhaseObj = null;
                    textView.setText("请选择 ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });
    }

    /**
     * xxsp picker. Rows come from requestXxspData; the chosen XxspListBean is posted by
     * commitData.
     */
    private void showDialog7(String title, String firstTitle, String secondTitle, String threeTitle, String sure, String cancle, TextView textView) {
        final View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(R.dimen.size_1)
                .marginResId(R.dimen.view_space_small)
                .build());
        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        xxspList = new ArrayList();
        mXxspPhoneAdapter = new SelectXxspPhoneAdapter(xxspList);
        rView.setAdapter(mXxspPhoneAdapter);
        // The request fills mXxspPhoneAdapter, the field just set, so a dialog reopened before an
        // earlier response arrives shows the later list.
        requestXxspData();
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                XxspListBean xxspBean = (XxspListBean) adapter.getItem(position);
                mXxspPhoneAdapter.selectSubjectObj = xxspBean;
                adapter.notifyDataSetChanged();
                ((TextView) dialogView.findViewById(R.id.tvtc)).performClick();
            }
        });
        ((TextView) dialogView.findViewById(R.id.tvtitle)).setText(title);
        TextView cancleTxt = (TextView) dialogView.findViewById(R.id.tvjyb);
        cancleTxt.setText(cancle);
        final TextView okTxt = (TextView) dialogView.findViewById(R.id.tvtc);
        okTxt.setText(sure);
        Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.BOTTOM, true, false).show();
        okTxt.setVisibility(View.INVISIBLE);
        cancleTxt.setVisibility(View.INVISIBLE);
        dialog.setCanceledOnTouchOutside(true);
        cancleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 0;
                textView.setText("请选择 ");
                DialogUIUtils.dismiss(dialog);
            }
        });
        okTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getStudyName() of the chosen bean fills the label.
                if (mXxspPhoneAdapter.selectSubjectObj != null) {
                    textView.setText(mXxspPhoneAdapter.selectSubjectObj.getStudyName() + " ");
                } else {
                    textView.setText("请选择 ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });
    }

    /**
     * zyfl picker, filled by requestZyflData; the chosen ZyflListBean is posted whole.
     */
    private void showDialog8(String title, String firstTitle, String secondTitle, String threeTitle, String sure, String cancle, TextView textView) {
        final View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(R.dimen.size_1)
                .marginResId(R.dimen.view_space_small)
                .build());
        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        zyflList = new ArrayList();
        mSelectZyflPhoneAdapter = new SelectZyflPhoneAdapter(zyflList);
        rView.setAdapter(mSelectZyflPhoneAdapter);
        requestZyflData();
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ZyflListBean zyflBean = (ZyflListBean) adapter.getItem(position);
                mSelectZyflPhoneAdapter.selectSubjectObj = zyflBean;
                adapter.notifyDataSetChanged();
                ((TextView) dialogView.findViewById(R.id.tvtc)).performClick();
            }
        });
        ((TextView) dialogView.findViewById(R.id.tvtitle)).setText(title);
        TextView cancleTxt = (TextView) dialogView.findViewById(R.id.tvjyb);
        cancleTxt.setText(cancle);
        final TextView okTxt = (TextView) dialogView.findViewById(R.id.tvtc);
        okTxt.setText(sure);
        Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.BOTTOM, true, false).show();
        okTxt.setVisibility(View.INVISIBLE);
        cancleTxt.setVisibility(View.INVISIBLE);
        dialog.setCanceledOnTouchOutside(true);
        cancleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 0;
                textView.setText("请选择 ");
                DialogUIUtils.dismiss(dialog);
            }
        });
        okTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getName() of the chosen bean fills the label.
                if (mSelectZyflPhoneAdapter.selectSubjectObj != null) {
                    textView.setText(mSelectZyflPhoneAdapter.selectSubjectObj.getName() + " ");
                } else {
                    textView.setText("请选择 ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });
    }

    /**
     * yyfl picker, filled by requestYyflData; the chosen YyflListBean is posted whole.
     */
    private void showDialog9(String title, String firstTitle, String secondTitle, String threeTitle, String sure, String cancle, TextView textView) {
        final View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(R.dimen.size_1)
                .marginResId(R.dimen.view_space_small)
                .build());
        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        yyflList = new ArrayList();
        mSelectYyflPhoneAdapter = new SelectYyflPhoneAdapter(yyflList);
        rView.setAdapter(mSelectYyflPhoneAdapter);
        requestYyflData();
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                YyflListBean yyflBean = (YyflListBean) adapter.getItem(position);
                mSelectYyflPhoneAdapter.selectSubjectObj = yyflBean;
                adapter.notifyDataSetChanged();
                ((TextView) dialogView.findViewById(R.id.tvtc)).performClick();
            }
        });
        ((TextView) dialogView.findViewById(R.id.tvtitle)).setText(title);
        TextView cancleTxt = (TextView) dialogView.findViewById(R.id.tvjyb);
        cancleTxt.setText(cancle);
        final TextView okTxt = (TextView) dialogView.findViewById(R.id.tvtc);
        okTxt.setText(sure);
        Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.BOTTOM, true, false).show();
        okTxt.setVisibility(View.INVISIBLE);
        cancleTxt.setVisibility(View.INVISIBLE);
        dialog.setCanceledOnTouchOutside(true);
        cancleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 0;
                textView.setText("请选择 ");
                DialogUIUtils.dismiss(dialog);
            }
        });
        okTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getApplyName() of the chosen bean fills the label.
                if (mSelectYyflPhoneAdapter.selectSubjectObj != null) {
                    textView.setText(mSelectYyflPhoneAdapter.selectSubjectObj.getApplyName() + " ");
                } else {
                    textView.setText("请选择 ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });
    }

    /**
     * Turns the current adapters and fields into one PersonalResourceEvent. Every filter that has
     * no adapter or no selection is sent as null, or as an empty string for jcbb and the system
     * type.
     */
    private void commitData() {
        PersonalResourceEvent event;
        // Across all these branches, phase, grade and subject are each passed exactly when their
        // adapter exists and has a selection, independently of the other two. Example: phase
        // chosen, grade adapter null, subject chosen gives (phase, null, subject) through the
        // second branch.
        if (mSelectPhaseAdapter == null && mSelectGradeAdapter == null && mSelectSubjectAdapter == null) {
            event = new PersonalResourceEvent(null, null, null);
        } else if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
            if (mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {
                if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
                    event = new PersonalResourceEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj,
                            mSelectSubjectAdapter.selectSubjectObj);
                } else {
                    event = new PersonalResourceEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj,
                            null);
                }
            } else {
                if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
                    event = new PersonalResourceEvent(mSelectPhaseAdapter.selectPhaseObj, null,
                            mSelectSubjectAdapter.selectSubjectObj);
                } else {
                    event = new PersonalResourceEvent(mSelectPhaseAdapter.selectPhaseObj, null,
                            null);
                }
            }
        } else if (mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {
            if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
                if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
                    event = new PersonalResourceEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj,
                            mSelectSubjectAdapter.selectSubjectObj);
                } else {
                    event = new PersonalResourceEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj,
                            null);
                }
            } else {
                if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
                    event = new PersonalResourceEvent(null, mSelectGradeAdapter.selectGradeObj,
                            mSelectSubjectAdapter.selectSubjectObj);
                } else {
                    event = new PersonalResourceEvent(null, mSelectGradeAdapter.selectGradeObj,
                            null);
                }
            }
        } else if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
            if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
                if (mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {
                    event = new PersonalResourceEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj,
                            mSelectSubjectAdapter.selectSubjectObj);
                } else {
                    event = new PersonalResourceEvent(mSelectPhaseAdapter.selectPhaseObj, null,
                            mSelectSubjectAdapter.selectSubjectObj);
                }
            } else {
                if (mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {
                    event = new PersonalResourceEvent(null, mSelectGradeAdapter.selectGradeObj,
                            mSelectSubjectAdapter.selectSubjectObj);
                } else {
                    event = new PersonalResourceEvent(null, null,
                            mSelectSubjectAdapter.selectSubjectObj);
                }
            }
        } else if (mSelectPhaseAdapter == null && mSelectGradeAdapter == null && mSelectSubjectAdapter == null) {
            event = new PersonalResourceEvent(null, null, null);
        } else {
            // some adapters exist but nothing is selected in any of them
            event = new PersonalResourceEvent(null, null, null);
        }
        // The ZygsBeanObj itself is sent, not only its type id.
        if (mSelectZygsAdapter != null && mSelectZygsAdapter.selectPhaseObj != null) {
            event.setZygsObj(mSelectZygsAdapter.selectPhaseObj);
        } else {
            event.setZygsObj(null);
        }
        // Only the book's id string is sent; with no book the id is "" rather than null.
        if (mSelectJcbbAdapter != null && mSelectJcbbAdapter.selectSubjectObj != null) {
            event.setJcbbId(mSelectJcbbAdapter.selectSubjectObj.getSelectId());
        } else {
            event.setJcbbId("");
        }
        // Sends "1" or "2" as chosen in showDialog6, or "" when unset.
        if (mSelectZjAndZsdAdapter != null && mSelectZjAndZsdAdapter.selectPhaseObj != null) {
            event.setSysType(mSelectZjAndZsdAdapter.selectPhaseObj);
        } else {
            event.setSysType("");
        }
        // zjObj and zsdObj come from EventBus callbacks and are cleared by resetData. Each
        // callback clears the other, so at most one is sent.
        if (zjObj != null) {
            event.setZjObj(zjObj);
        } else {
            event.setZjObj(null);
        }
        if (zsdObj != null) {
            event.setZsdObj(zsdObj);
        } else {
            event.setZsdObj(null);
        }
        // The xxsp bean goes into a setter named for a response type, but the value passed is the
        // chosen XxspListBean.
        if (mXxspPhoneAdapter != null && mXxspPhoneAdapter.selectSubjectObj != null) {
            event.setXxspListResponse(mXxspPhoneAdapter.selectSubjectObj);
        } else {
            event.setXxspListResponse(null);
        }
        if (mSelectZyflPhoneAdapter != null && mSelectZyflPhoneAdapter.selectSubjectObj != null) {
            event.setZyflListBean(mSelectZyflPhoneAdapter.selectSubjectObj);
        } else {
            event.setZyflListBean(null);
        }
        if (mSelectYyflPhoneAdapter != null && mSelectYyflPhoneAdapter.selectSubjectObj != null) {
            event.setYyflListBean(mSelectYyflPhoneAdapter.selectSubjectObj);
        } else {
            event.setYyflListBean(null);
        }
        // A range is sent only as a pair; if either end is empty both are sent as null.
        if (!StringUtils.isEmpty(startTime) && !StringUtils.isEmpty(endTime)) {
            event.setStartTime(startTime);
            event.setEndTime(endTime);
        } else {
            event.setStartTime(null);
            event.setEndTime(null);
        }
        // The tab page is always "1" for this screen.
        event.setTabPage("1");
        EventBus.getDefault().post(event);
        // moveTaskToBack(true) puts the whole task in the background without finishing it, so this
        // fragment and its selections remain when the task comes back.
        getActivity().moveTaskToBack(true);
    }

    //第一次查询
    private void reqTeacherPhaseListFirst() {
        // Start-up phase request, called once from onCreateView. Besides listing phases, it picks
        // the first phase as a default and starts the grade and subject requests for it.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0144", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(s -> {
                    Type type = new TypeToken<BaseHttpResponse<PhaseObjResponse>>() {
                    }.getType();
                    BaseHttpResponse<PhaseObjResponse> baseHttpResponse = GsonUtils.jsonTobean(s, type);
                    // Only a non-null, successful response with at least one phase is used;
                    // anything else, including an error, just dismisses the progress display.
                    if (baseHttpResponse != null && baseHttpResponse.getSvcCont() != null && baseHttpResponse.getSvcCont().success() && baseHttpResponse.getSvcCont().getData() != null && baseHttpResponse.getSvcCont().getData().size() != 0) {
                        phaseObjList = new ArrayList<>();
                        // A new adapter replaces any phase adapter that exists when the response
                        // arrives; the fetched phases become its data.
                        mSelectPhaseAdapter = new SelectPhasePhoneAdapter(phaseObjList);
                        List<PhaseObj> phases = baseHttpResponse.getSvcCont().getData();
                        mSelectPhaseAdapter.setNewData(phases);
                        // The default is applied only while xdTxt still shows the placeholder.
                        // Example: phases [A, B] give phase A, xdTxt "A ", then a grade and a
                        // subject request for A.
                        if (xdTxt.getText().toString().contains("请选择")) {
                            PhaseObj phaseObj = phases.get(0);
                            mSelectPhaseAdapter.selectPhaseObj = phaseObj;
                            xdTxt.setText(mSelectPhaseAdapter.selectPhaseObj.getPhaseName() + " ");
                            // Both follow-up requests pass the phase chosen here, so their first
                            // successful responses (isFirst and isFirst2) become the default grade
                            // and subject.
                            requestGradeList(mSelectPhaseAdapter.selectPhaseObj);//设置默认值 - 年级
                            requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);//设置默认值-学科
                        }
                    } else {
                        dismissProgress();
                    }
                }, throwable -> {
                    dismissProgress();
                });
        addSubscription(disposable);
    }

    //查询学段
    private void reqTeacherPhaseList() {
        // Same FUNCM0144 call as the start-up request, but it only replaces the data of the
        // current phase adapter, keeping the selection showDialog1 carried over.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0144", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(s -> {
                    Type type = new TypeToken<BaseHttpResponse<PhaseObjResponse>>() {
                    }.getType();
                    BaseHttpResponse<PhaseObjResponse> baseHttpResponse = GsonUtils.jsonTobean(s, type);
                    if (baseHttpResponse != null && baseHttpResponse.getSvcCont() != null && baseHttpResponse.getSvcCont().success() && baseHttpResponse.getSvcCont().getData() != null && baseHttpResponse.getSvcCont().getData().size() != 0) {
                        List<PhaseObj> phases = baseHttpResponse.getSvcCont().getData();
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
     * Fetches grades for a phase, sending the org id as schoolId. phaseObj must be non-null
     * because getPhaseId() is called on it before the request starts.
     */
    private void requestGradeList(PhaseObj phaseObj) {
        Map<String, Object> params = new HashMap<>();
        params.put("schoolId", FastData.getOrgId());
        params.put("phaseId", phaseObj.getPhaseId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0154", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ApiResponse<GradeObjResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<GradeObjResponse>>() {
                        }.getType());
                        // A failed, empty or unparseable response is dropped silently, and the
                        // error consumer below ignores network errors, so the grade list then
                        // simply stays as it was.
                        if (response == null || response.getSvcCont() == null || !response.getSvcCont().success() || response.getSvcCont().getData() == null || response.getSvcCont().getData().size() <= 0) {
                            return;
                        }
                        // Only the first successful response selects a default; later ones leave
                        // the selection and njTxt alone.
                        if (isFirst) {
                            isFirst = false;
                            List<GradeObj> gradeObjList = new ArrayList();
                            // Unless showDialog2 already made one, this adapter is not attached to
                            // any RecyclerView. It carries the default list and selection.
                            mSelectGradeAdapter = mSelectGradeAdapter != null ? mSelectGradeAdapter : new SelectGradePhoneAdapter(gradeObjList);
                            List<GradeObj> gradeObjObjList = response.getSvcCont().getData();
                            mSelectGradeAdapter.setNewData(gradeObjObjList);
                            // The first returned grade is the default. Example: [G1, G2] selects
                            // G1 and njTxt shows "G1 ".
                            GradeObj gradeObj = gradeObjObjList.get(0);
                            mSelectGradeAdapter.selectGradeObj = gradeObj;
                            njTxt.setText(mSelectGradeAdapter.selectGradeObj.getGradeName() + " ");
                        } else {
                            // Later responses go to the adapter currently in mSelectGradeAdapter,
                            // which showDialog2 set just before requesting.
                            List<GradeObj> gradeObjObjList = response.getSvcCont().getData();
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
     * Fetches subjects for a phase and the current user. Its response handling mirrors
     * requestGradeList, with isFirst2, mSelectSubjectAdapter and xkTxt in place of the grade ones.
     */
    private void requestSubjectList(PhaseObj phaseObj) {
        Map<String, Object> params = new HashMap<>();
        params.put("phaseId", phaseObj.getPhaseId());
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0151", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ApiResponse<SubjectObjResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<SubjectObjResponse>>() {
                        }.getType());
                        if (response == null || response.getSvcCont() == null || !response.getSvcCont().success() || response.getSvcCont().getData() == null || response.getSvcCont().getData().size() <= 0) {
                            return;
                        }
                        // The first successful response selects its first subject and writes
                        // xkTxt; later ones only replace the adapter's list.
                        if (isFirst2) {
                            isFirst2 = false;
                            List<SubjectObj> subjectList = new ArrayList();
                            // Unless showDialog3 already made one, this adapter is detached, like
                            // the default grade adapter, and carries the default subject.
                            mSelectSubjectAdapter = mSelectSubjectAdapter != null ? mSelectSubjectAdapter : new SelectSubjectPhoneAdapter(subjectList);
                            List<SubjectObj> subjectObjList = response.getSvcCont().getData();
                            mSelectSubjectAdapter.setNewData(subjectObjList);
                            SubjectObj subjectObj = subjectObjList.get(0);
                            mSelectSubjectAdapter.selectSubjectObj = subjectObj;
                            xkTxt.setText(mSelectSubjectAdapter.selectSubjectObj.getSubjectName() + " ");
                        } else {
                            List<SubjectObj> subjectObjList = response.getSvcCont().getData();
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
     * Formats epoch milliseconds with sf, giving a four-digit year, then two-digit month and day,
     * joined by hyphens.
     */
    public String getDateToString(long time) {
        Date d = new Date(time);
        return sf.format(d);
    }

    /**
     * Opens a year-month-day range picker spanning now ± HUNDRED_YEARS, positioned on the last
     * chosen start and end; the result arrives in mOnDateSetListener.
     */
    public void showDate() {
        DateScrollerDialog mDialogYearMonthDay = new DateScrollerDialog.Builder()
                .setType(com.jalrolix.telmedex.support.widget.timescroll.data.Type.YEAR_MONTH_DAY)
                .setTitleStringId("请选择日期")
                .setMinMilliseconds(System.currentTimeMillis() - HUNDRED_YEARS)
                .setMaxMilliseconds(System.currentTimeMillis() + HUNDRED_YEARS)
                .setCurMilliseconds(mLastTime, mLastFinishTime).setCallback(mOnDateSetListener)
                .build();
        // The isAdded check skips showing a dialog that is already attached to a fragment manager.
        if (mDialogYearMonthDay != null && !mDialogYearMonthDay.isAdded()) {
            // Inside ResourceCenterSelectTeachActivity the dialog goes to that activity's support
            // fragment manager; elsewhere it uses this fragment's own fragment manager.
            if (getContext() instanceof ResourceCenterSelectTeachActivity) {
                ResourceCenterSelectTeachActivity activity = (ResourceCenterSelectTeachActivity) getContext();
                mDialogYearMonthDay.show(activity.getSupportFragmentManager(), "year_month_day");
            } else {
                mDialogYearMonthDay.show(getFragmentManager(), "year_month_day");
            }
        }
    }

    /**
     * Receives the picked start and end milliseconds, keeps them for the next opening, and formats
     * both for the label and for commitData.
     */
    private OnDateSetListener mOnDateSetListener = new OnDateSetListener() {
        @Override
        public void onDateSet(DateScrollerDialog timePickerView, long milliseconds, long milliFinishseconds) {
            mLastTime = milliseconds;
            mLastFinishTime = milliFinishseconds;
            startTime = getDateToString(milliseconds);
            endTime = getDateToString(milliFinishseconds);
            // The label reads start, then 至, then end, with no trailing space, unlike the other
            // labels.
            cjsjTxt.setText(startTime + "至" + endTime);
        }
    };

    /**
     * EventBus handler for a chosen chapter. The label joins the first-floor title and the node
     * title with no separator between them, and zsdObj is cleared so only this choice is posted.
     */
    @Subscribe
    public void zjBeanObj(ZjBeanObj event) {
        if (event != null) {
            zjTxt.setText(event.getFirstFloorTitle() + event.getObj().getTitle() + " ");
            zjObj = event;
            zsdObj = null;
        }
    }

    /**
     * EventBus handler for a chosen knowledge point; it shows the point node's title and clears
     * zjObj so only this choice is posted.
     */
    @Subscribe
    public void zsdObj(ZsdObj event) {
        if (event != null) {
            zjTxt.setText(event.getPointNodeObj().getTitle() + " ");
            zsdObj = event;
            zjObj = null;
        }
    }

    /**
     * Fetches books for the given subject and the currently selected grade. Both must be non-null,
     * because getSubjectId() and getGradeId() are called while building the parameters.
     */
    private void requestData(SubjectObj selectSubjectObj) {
        Map<String, Object> params = new HashMap<>();
        // Concatenating with "" turns the org id into a String for the orgId parameter.
        String orgId = "" + FastData.getOrgId();
        String userId = FastData.getUserId();
        params.put("orgId", orgId);
        params.put("subjectId", selectSubjectObj.getSubjectId());
        params.put("gradeId", mSelectGradeAdapter.selectGradeObj.getGradeId());
        // A null or empty user id is sent as "".
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }
        params.put("userId", userId);
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0112", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .map(s -> {
                    Type type = new TypeToken<BaseHttpResponse<BookListResponse>>() {
                    }.getType();
                    BaseHttpResponse<BookListResponse> bookListResponse = GsonUtils.jsonTobean(s, type);
                    BookListResponse response;
                    if (bookListResponse != null && bookListResponse.getSvcCont() != null) {
                        bookListObj = bookListResponse.getSvcCont().getData();
                        mSelectJcbbAdapter.setNewData(bookListObj);
                        response = bookListResponse.getSvcCont();
                    } else {
                        response = new BookListResponse();
                        response.status = "0";
                    }
                    return response;
                })
                .subscribe(new Consumer<BookListResponse>() {
                    @Override
                    public void accept(BookListResponse response) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Fetches the xxsp option list with an empty parameter map and fills mXxspPhoneAdapter inside
     * the map step.
     */
    private void requestXxspData() {
        Map<String, Object> params = new HashMap<>();
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019020", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .map(s -> {
                    Type type = new TypeToken<BaseHttpResponse<XxspListResponse>>() {
                    }.getType();
                    BaseHttpResponse<XxspListResponse> xxspListResponse = GsonUtils.jsonTobean(s, type);
                    XxspListResponse response;
                    // Here, unlike requestData, the list is used only when status equals "1". A
                    // null status throws inside map, and the empty error consumer swallows it,
                    // leaving the list empty.
                    if (xxspListResponse != null && xxspListResponse.getSvcCont() != null && xxspListResponse.getSvcCont().status.equals("1")) {
                        xxspList = xxspListResponse.getSvcCont().getData();
                        mXxspPhoneAdapter.setNewData(xxspList);
                        response = xxspListResponse.getSvcCont();
                    } else {
                        response = new XxspListResponse();
                        response.status = "0";
                    }
                    return response;
                })
                .subscribe(new Consumer<XxspListResponse>() {
                    @Override
                    public void accept(XxspListResponse response) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        addSubscription(disposable);
    }

    //资源分类
    private void requestZyflData() {
        // Same pattern as requestXxspData for the zyfl list: status "1" fills
        // mSelectZyflPhoneAdapter, anything else yields a status "0" placeholder that nothing
        // reads.
        Map<String, Object> params = new HashMap<>();
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019018", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .map(s -> {
                    Type type = new TypeToken<BaseHttpResponse<ZyflListResponse>>() {
                    }.getType();
                    BaseHttpResponse<ZyflListResponse> zyflListResponse = GsonUtils.jsonTobean(s, type);
                    ZyflListResponse response;
                    if (zyflListResponse != null && zyflListResponse.getSvcCont() != null && zyflListResponse.getSvcCont().status.equals("1")) {
                        zyflList = zyflListResponse.getSvcCont().getData();
                        mSelectZyflPhoneAdapter.setNewData(zyflList);
                        response = zyflListResponse.getSvcCont();
                    } else {
                        response = new ZyflListResponse();
                        response.status = "0";
                    }
                    return response;
                })
                .subscribe(new Consumer<ZyflListResponse>() {
                    @Override
                    public void accept(ZyflListResponse response) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        addSubscription(disposable);
    }

    //应用分类
    private void requestYyflData() {
        // Same pattern for the yyfl list, filling mSelectYyflPhoneAdapter only when the status is
        // "1".
        Map<String, Object> params = new HashMap<>();
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019019", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .map(s -> {
                    Type type = new TypeToken<BaseHttpResponse<YyflListResponse>>() {
                    }.getType();
                    BaseHttpResponse<YyflListResponse> yyflListResponse = GsonUtils.jsonTobean(s, type);
                    YyflListResponse response;
                    if (yyflListResponse != null && yyflListResponse.getSvcCont() != null && yyflListResponse.getSvcCont().status.equals("1")) {
                        yyflList = yyflListResponse.getSvcCont().getData();
                        mSelectYyflPhoneAdapter.setNewData(yyflList);
                        response = yyflListResponse.getSvcCont();
                    } else {
                        response = new YyflListResponse();
                        response.status = "0";
                    }
                    return response;
                })
                .subscribe(new Consumer<YyflListResponse>() {
                    @Override
                    public void accept(YyflListResponse response) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        addSubscription(disposable);
    }
}
