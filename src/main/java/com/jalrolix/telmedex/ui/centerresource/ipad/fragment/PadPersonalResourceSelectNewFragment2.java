/*
 * Shows a filter panel of text fields; tapping a field opens a single-pick list dialog, and the
 * chosen value is posted to other screens when the user confirms. Each list lives in an adapter
 * field, and that adapter's public select field is the only record of the choice; a null adapter
 * or a null selection both mean "nothing chosen". The phase, grade and subject lists form a chain:
 * the grade and subject requests are keyed by the chosen phase, and the textbook request by grade
 * and subject. On creation the first phase is picked, and the first answers of the grade and
 * subject requests then preselect their first entries. commitData gathers every adapter's
 * selection, the chapter or point objects received through EventBus, and the date range into one
 * PersonalResourceEvent, posts it on the default EventBus and moves the task to the back.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.fragment;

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
import com.jalrolix.telmedex.ui.centerresource.ipad.adapter.PadSelectGradePhoneAdapter;
import com.jalrolix.telmedex.ui.centerresource.ipad.adapter.PadSelectJcbbPhoneAdapter;
import com.jalrolix.telmedex.ui.centerresource.ipad.adapter.PadSelectPhasePhoneAdapter;
import com.jalrolix.telmedex.ui.centerresource.ipad.adapter.PadSelectSubjectPhoneAdapter;
import com.jalrolix.telmedex.ui.centerresource.ipad.adapter.PadSelectXxspPhoneAdapter;
import com.jalrolix.telmedex.ui.centerresource.ipad.adapter.PadSelectYyflPhoneAdapter;
import com.jalrolix.telmedex.ui.centerresource.ipad.adapter.PadSelectZjAndZsdPhoneAdapter;
import com.jalrolix.telmedex.ui.centerresource.ipad.adapter.PadSelectZyflPhoneAdapter;
import com.jalrolix.telmedex.ui.centerresource.ipad.adapter.PadSelectZygsPhoneAdapter;
import com.jalrolix.telmedex.ui.centerresource.phone.activity.ResourceCenterSelectChapterActivity;
import com.jalrolix.telmedex.ui.centerresource.phone.activity.ResourceCenterSelectSectionActivity;
import com.jalrolix.telmedex.ui.centerresource.phone.activity.ResourceCenterSelectTeachActivity;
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

public class PadPersonalResourceSelectNewFragment2 extends BaseFragment implements IEventBus, View.OnClickListener {

    /**
     * The inflated root of fragment_personal_select_pad; initView looks up every other view from
     * it.
     */
    private View rootView;
    /**
     * layout3 is hidden and layout4 shown when more_txt or layout6 is clicked; nothing in this
     * class reverses that.
     */
    private RelativeLayout layout3;
    private LinearLayout layout4;
    /**
     * Each adapter below is replaced by a new instance almost every time its dialog opens, so any
     * code that keeps an old reference would read a stale selection. resetData sets them all to
     * null, and commitData treats a null adapter as "no choice".
     */
    private PadSelectPhasePhoneAdapter mSelectPhaseAdapter;
    private PadSelectGradePhoneAdapter mSelectGradeAdapter;
    private PadSelectSubjectPhoneAdapter mSelectSubjectAdapter;
    private PadSelectJcbbPhoneAdapter mSelectJcbbAdapter;
    private PadSelectYyflPhoneAdapter mSelectYyflPhoneAdapter;
    private PadSelectZyflPhoneAdapter mSelectZyflPhoneAdapter;
    private PadSelectXxspPhoneAdapter mXxspPhoneAdapter;
    private PadSelectZjAndZsdPhoneAdapter mSelectZjAndZsdAdapter;
    private PadSelectZygsPhoneAdapter mSelectZygsAdapter;
    /**
     * Each of these shows either the chosen item's name followed by a space or the placeholder
     * "请选择 ". reqTeacherPhaseListFirst looks for the placeholder text in xdTxt to decide whether
     * it may auto-pick a phase.
     */
    private TextView xdTxt;
    private TextView njTxt;
    private TextView xkTxt;
    private TextView zygsTxt;
    private TextView jcbbTxt;
    private TextView zytxTxt;
    private TextView zjTxt;
    private TextView xxspTxt;
    private TextView zyflTxt;
    private TextView yyflTxt;
    private TextView cjsjTxt;
    private TextView resetTxt;
    private TextView okTxt;
    private TextView moreTxt;
    /**
     * Holds the phase list given to a new phase adapter; requests later replace the adapter's data
     * with the server list through setNewData.
     */
    private List<PhaseObj> phaseObjList;
    /**
     * Starts empty for each textbook dialog and is replaced by the server list inside requestData.
     */
    private List<BookBean> bookListObj;
    /**
     * Set to 0 by the hidden cancel buttons of several dialogs.
     */
    private int clickItem = 0; //选择状态
    /**
     * Both hold dates as "yyyy-MM-dd" strings written by mOnDateSetListener. resetData empties
     * them, and commitData forwards them only when both are non-empty.
     */
    private String startTime, endTime;
    /**
     * These three lists start empty when their dialog opens and are replaced by the server data in
     * requestXxspData, requestZyflData and requestYyflData.
     */
    private List<XxspListBean> xxspList;
    private List<YyflListBean> yyflList;
    private List<ZyflListBean> zyflList;
    private TimePickerView pickerViewMeetingTime;

    /**
     * Builds the fragment with an empty arguments Bundle; no argument is read back anywhere in
     * this class.
     */
    public static PadPersonalResourceSelectNewFragment2 newInstance() {
        Bundle args = new Bundle();
        PadPersonalResourceSelectNewFragment2 fragment = new PadPersonalResourceSelectNewFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching to the container, as onCreateView requires; the container
        // only supplies layout parameters.
        rootView = inflater.inflate(R.layout.fragment_personal_select_pad, container, false);
        ButterKnife.bind(this, rootView);
        // initView must run before reqTeacherPhaseListFirst, because that request's callback
        // writes to xdTxt, njTxt and xkTxt.
        initView(rootView);
        // Starts the automatic phase → grade/subject preselection chain described at the top of
        // the file.
        reqTeacherPhaseListFirst();
        return rootView;
    }


    /**
     * Looks up every view by id and registers this fragment as its click listener, so all taps
     * arrive in onClick and are told apart by view id.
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
        // The base teardown runs first and the ButterKnife bindings are released after it.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // Fields that depend on an earlier choice check it here before opening their dialog,
        // because the dialog's request reads that choice without a null check.
        switch (v.getId()) {
            case R.id.cjsj_txt:
                // Opens the range picker; the result comes back through mOnDateSetListener, not
                // through a return value.
                showDate();
                break;
            case R.id.jcbb_txt:
                // The textbook edition request also reads the selected grade, so this check covers
                // both the grade and the subject.
                if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null
                        && mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {
                    showDialog5("选择教材版本", "七年级", "八年级", "九年级", "确定", "取消", jcbbTxt);
                } else {
                    ToastUtils.show("请先选择学段、年级、学科");
                }
                break;
            case R.id.layout6:
                // layout6 and more_txt behave the same: they hide layout3 and reveal layout4.
                layout3.setVisibility(View.GONE);
                layout4.setVisibility(View.VISIBLE);
                break;
            case R.id.more_txt:
                layout3.setVisibility(View.GONE);
                layout4.setVisibility(View.VISIBLE);
                break;
            case R.id.nj_txt:
                // The grade dialog passes the selected phase to requestGradeList, which calls
                // getPhaseId on it, so a null phase must be stopped here.
                if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
                    showDialog2("选择年级", "七年级", "八年级", "九年级", "确定", "取消", njTxt);
                } else {
                    ToastUtils.show("请先选择学段");
                }
                break;
            case R.id.ok_txt:
                // Sends every current selection at once; see commitData for how missing choices
                // become nulls or empty strings.
                commitData();
                break;
            case R.id.reset_txt:
                // Clears every choice and label but keeps the last picked date range as the
                // picker's starting position.
                resetData();
                break;
            case R.id.xd_txt:
                // The phase dialog has no prerequisite, because its request only needs the user
                // id.
                showDialog1("选择学段", "确定", "取消", xdTxt);
                break;
            case R.id.xk_txt:
                // requestSubjectList needs only the phase, but a grade is demanded too, so the
                // subject dialog opens only once a grade exists.
                if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null
                        && mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {
                    showDialog3("选择学科", "七年级", "八年级", "九年级", "确定", "取消", xkTxt);
                } else {
                    ToastUtils.show("请先选择学段、年级");
                }
                break;
            case R.id.xxsp_txt:
                // The xxsp, zyfl and yyfl dialogs send requests with empty parameter maps, so they
                // need no earlier choice.
                showDialog7("选择学习水平", "七年级", "八年级", "九年级", "确定", "取消", xxspTxt);
                break;
            case R.id.yyfl_txt:
                showDialog9("选择应用分类", "七年级", "八年级", "九年级", "确定", "取消", yyflTxt);
                break;
            case R.id.zj_txt:
                // Opening a chapter or point picker needs the phase, grade and subject, plus a
                // choice from the zytx dialog, which decides which picker is shown.
                if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null
                        && mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null
                        && mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
                    if (mSelectZjAndZsdAdapter != null && mSelectZjAndZsdAdapter.selectPhaseObj != null) {
                        //判断是按章节 1 按知识点 2
                        if (mSelectZjAndZsdAdapter.selectPhaseObj.equals("1")) {
                            //章节
                            ResourceCenterSelectChapterActivity.start(mContext, "ResourceCenterSelectTeachActivity", mSelectSubjectAdapter.selectSubjectObj.getSubjectId(), mSelectGradeAdapter.selectGradeObj.getGradeId(), mSelectPhaseAdapter.selectPhaseObj, mSelectSubjectAdapter.selectSubjectObj, true);
                        } else {
                            //知识点
                            ResourceCenterSelectSectionActivity.start(mContext, mSelectPhaseAdapter.selectPhaseObj, mSelectSubjectAdapter.selectSubjectObj, "-1", "选择知识点", "2", "ResourceCenterSelectTeachActivity", true);
                        }
                    } else {
                        ToastUtils.show("请先选择资源体系");
                    }
                } else {
                    ToastUtils.show("请先选择学段、年级、学科");
                }
                break;

            case R.id.zyfl_txt:
                // Opens the zyfl list dialog; like xxsp and yyfl, its adapter is recreated on each
                // opening.
                showDialog8("选择资源分类", "七年级", "八年级", "九年级", "确定", "取消", zyflTxt);
                break;
            case R.id.zygs_txt:
                // Opens the zygs dialog, whose five entries are fixed in code rather than
                // requested.
                showDialog4("选择资源格式", "确定", "取消", zygsTxt);
                break;
            case R.id.zytx_txt:
                // Opens the zytx dialog, whose two entries "1" and "2" are fixed in code.
                showDialog6("选择资源体系", "确定", "取消", zytxTxt);
                break;
        }
    }


    private void resetData() {
        // Setting the adapters to null, rather than only clearing their selections, also means the
        // next phase, grade or subject dialog finds no earlier choice to carry over.
        mSelectPhaseAdapter = null;
        mSelectGradeAdapter = null;
        mSelectSubjectAdapter = null;
        //资源格式
        mSelectZygsAdapter = null;
        //教材版本
        mSelectJcbbAdapter = null;
        //资源体系
        mSelectZjAndZsdAdapter = null;
        //学习水平
        mXxspPhoneAdapter = null;
        //资源分类
        mSelectZyflPhoneAdapter = null;
        //应用分类
        mSelectYyflPhoneAdapter = null;
        //章节、知识点
        zjObj = null;
        // Both may hold a value at once, because the two @Subscribe handlers never clear each
        // other's field.
        zsdObj = null;

        // The trailing space matches the one added after every chosen name, and xdTxt must keep
        // "请选择" for reqTeacherPhaseListFirst's check to work.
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
        // With either value empty, commitData sends null for both times.
        startTime = "";
        endTime = "";

    }


    /**
     * 弹出对话框  学段
     */
    private void showDialog1(String title, String sure, String cancle, TextView textView) {

        // A fresh adapter replaces any earlier one and keeps the current phase selection. The
        // list is reloaded by reqTeacherPhaseList.
        PhaseObj lastPhaseObj = mSelectPhaseAdapter != null ? mSelectPhaseAdapter.selectPhaseObj : null;
        // The list starts empty and is filled asynchronously by reqTeacherPhaseList below, so the
        // dialog first appears with no rows.
        phaseObjList = new ArrayList<>();
        mSelectPhaseAdapter = new PadSelectPhasePhoneAdapter(phaseObjList);
        mSelectPhaseAdapter.selectPhaseObj = lastPhaseObj;
        // All nine dialogs share this layout: r_view holds the list, tvtitle the title, tvjyb the
        // cancel button and tvtc the confirm button.
        View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        // Every dialog adds the same thin divider in a light grey between its rows.
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(Color.parseColor("#f2f2f2")).sizeResId(com.telmedex.weibo.R.dimen.size_1).marginResId(com.veldero.R.dimen.view_space_small).build());
        rView.setAdapter(mSelectPhaseAdapter);
        // A tap on a row records the choice and at once triggers the hidden confirm button, so one
        // tap both picks and closes.
        rView.addOnItemTouchListener(
                new OnItemChildClickListener() {
                    @Override
                    public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        PhaseObj phaseObj = (PhaseObj) adapter.getItem(position);
                        // Stored on the field rather than the callback's adapter parameter; both
                        // point to the same adapter while this dialog is the latest phase dialog.
                        mSelectPhaseAdapter.selectPhaseObj = phaseObj;
                        mSelectPhaseAdapter.notifyDataSetChanged();
                        // Grades and subjects are loaded per phase, so picking any phase, even the
                        // same one again, clears their choices and empties their lists before
                        // confirm runs.
                        if (PadPersonalResourceSelectNewFragment2.this.mSelectSubjectAdapter != null) {
                            if (mSelectSubjectAdapter.selectSubjectObj != null) {
                                mSelectSubjectAdapter.selectSubjectObj = null;
                            }
                            mSelectSubjectAdapter.setNewData(new ArrayList<>());
                            mSelectSubjectAdapter.notifyDataSetChanged();
                        }
                        if (PadPersonalResourceSelectNewFragment2.this.mSelectGradeAdapter != null) {
                            if (mSelectGradeAdapter.selectGradeObj != null) {
                                mSelectGradeAdapter.selectGradeObj = null;
                            }
                            mSelectGradeAdapter.setNewData(new ArrayList<>());
                            mSelectGradeAdapter.notifyDataSetChanged();
                        }
                        // View.performClick calls the click listener even though tvtc is
                        // invisible, so the confirm logic below runs on every row tap.
                        dialogView.findViewById(R.id.tvtc).performClick();
                    }
                }
        );
        // Fills the adapter that mSelectPhaseAdapter points to when the reply arrives, which is
        // this dialog's adapter unless the dialog has been reopened in the meantime.
        reqTeacherPhaseList();

        final TextView tvtitle = (TextView) dialogView.findViewById(R.id.tvtitle);
        tvtitle.setText(title);
        final TextView tvjyb = (TextView) dialogView.findViewById(R.id.tvjyb);
        tvjyb.setText(cancle);
        final TextView tvtc = (TextView) dialogView.findViewById(R.id.tvtc);
        tvtc.setText(sure);
        // The confirm and cancel listeners are set after show(), but any row tap happens later on
        // the UI thread, so tvtc's listener is already in place by then.
        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.CENTER, true, false).show();
        // Both buttons are hidden, so the dialog can only close through a row tap or by touching
        // outside it.
        tvtc.setVisibility(View.INVISIBLE);
        tvjyb.setVisibility(View.INVISIBLE);
        // Touching outside closes the dialog without running confirm, so the labels keep their
        // earlier text.
        dialog.setCanceledOnTouchOutside(true);

        tvjyb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);

            }
        });
        // Confirm only changes anything when a phase is selected; with none, it just closes the
        // dialog.
        tvtc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectPhaseAdapter.selectPhaseObj != null) {
                    textView.setText(mSelectPhaseAdapter.selectPhaseObj.getPhaseName() + " ");
                    // Nulling the grade and subject adapters means commitData sends them as null,
                    // and the next grade or subject dialog starts with no carried-over choice.
                    mSelectGradeAdapter = null;
                    mSelectSubjectAdapter = null;
                    njTxt.setText("请选择 ");
                    xkTxt.setText("请选择 ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });

    }


    /**
     * 弹出对话框  年级
     */
    private void showDialog2(String title, String firstTitle, String secondTitle, String threeTitle, String sure, String cancle, TextView textView) {

        // Each opening builds a new grade adapter; an earlier grade choice is carried over to it.
        View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(Color.parseColor("#f2f2f2")).sizeResId(com.telmedex.weibo.R.dimen.size_1).marginResId(com.veldero.R.dimen.view_space_small).build());
        // The list starts empty and is filled by requestGradeList, so the dialog first shows no
        // rows.
        List<GradeObj> gradeObjList = new ArrayList<>();
        // The last grade is read from the old adapter before the field is replaced, so it survives
        // the swap.
        GradeObj lastGradeObj = mSelectGradeAdapter != null ? mSelectGradeAdapter.selectGradeObj : null;
        mSelectGradeAdapter = new PadSelectGradePhoneAdapter(gradeObjList);
        mSelectGradeAdapter.selectGradeObj = lastGradeObj;
        rView.setAdapter(mSelectGradeAdapter);
        rView.addOnItemTouchListener(
                new OnItemChildClickListener() {
                    @Override
                    public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        GradeObj gradeObj = (GradeObj) adapter.getItem(position);
                        // Written through the outer field, which at this point is the adapter
                        // built above.
                        PadPersonalResourceSelectNewFragment2.this.mSelectGradeAdapter.selectGradeObj = gradeObj;
                        adapter.notifyDataSetChanged();
                        dialogView.findViewById(R.id.tvtc).performClick();
                    }
                }
        );
        // Clearing the flag first makes requestGradeList fill this dialog's adapter; with the flag
        // still true, it would build a new, detached adapter and auto-pick the first grade
        // instead.
        isFirst = false;
        // The nj_txt check in onClick guarantees selectPhaseObj is non-null here.
        requestGradeList(mSelectPhaseAdapter.selectPhaseObj);

        final TextView tvtitle = (TextView) dialogView.findViewById(R.id.tvtitle);
        tvtitle.setText(title);
        final TextView tvjyb = (TextView) dialogView.findViewById(R.id.tvjyb);
        tvjyb.setText(cancle);
        final TextView tvtc = (TextView) dialogView.findViewById(R.id.tvtc);
        tvtc.setText(sure);
        // Centred like most of these dialogs; only the textbook dialog opens at the bottom.
        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.CENTER, true, false).show();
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
                // With no grade chosen, confirm leaves njTxt as it was.
                if (mSelectGradeAdapter.selectGradeObj != null) {
                    textView.setText(PadPersonalResourceSelectNewFragment2.this.mSelectGradeAdapter.selectGradeObj.getGradeName() + " ");
                }
                DialogUIUtils.dismiss(dialog);

            }
        });

    }


    /**
     * 弹出对话框  学科
     */
    private void showDialog3(String title, String firstTitle, String secondTitle, String threeTitle, String sure, String cancle, TextView textView) {

        // Same layout and divider as the other list dialogs.
        View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(Color.parseColor("#f2f2f2")).sizeResId(com.telmedex.weibo.R.dimen.size_1).marginResId(com.veldero.R.dimen.view_space_small).build());

        // A new subject adapter replaces any earlier one and keeps the previous subject.
        List<SubjectObj> subjectList = new ArrayList<>();
        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        // As with grades, the previous subject is read before the field is replaced, so a reopened
        // dialog keeps it.
        SubjectObj lastSubjectObj = mSelectSubjectAdapter != null ? mSelectSubjectAdapter.selectSubjectObj : null;
        mSelectSubjectAdapter = new PadSelectSubjectPhoneAdapter(subjectList);
        mSelectSubjectAdapter.selectSubjectObj = lastSubjectObj;
        rView.setAdapter(mSelectSubjectAdapter);
        // Must be cleared before the request so its reply fills this adapter instead of replacing
        // it with a new one; see requestSubjectList.
        isFirst2 = false;
        // The xk_txt check in onClick guarantees a selected phase here.
        requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);
        rView.addOnItemTouchListener(
                new OnItemChildClickListener() {
                    @Override
                    public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        SubjectObj subjectObj = (SubjectObj) adapter.getItem(position);
                        // Same pattern as the other dialogs: store the choice, redraw, then
                        // confirm through the hidden button.
                        mSelectSubjectAdapter.selectSubjectObj = subjectObj;
                        adapter.notifyDataSetChanged();
                        dialogView.findViewById(R.id.tvtc).performClick();
                    }
                }
        );

        final TextView tvtitle = (TextView) dialogView.findViewById(R.id.tvtitle);
        tvtitle.setText(title);
        final TextView tvjyb = (TextView) dialogView.findViewById(R.id.tvjyb);
        tvjyb.setText(cancle);
        final TextView tvtc = (TextView) dialogView.findViewById(R.id.tvtc);
        tvtc.setText(sure);
        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.CENTER, true, false).show();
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
                // When no subject is chosen, xkTxt keeps its earlier text.
                if (PadPersonalResourceSelectNewFragment2.this.mSelectSubjectAdapter.selectSubjectObj != null) {
                    textView.setText(mSelectSubjectAdapter.selectSubjectObj.getSubjectName() + " ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });

    }

    /**
     * 弹出对话框  资源体系
     */
    private void showDialog6(String title, String sure, String cancle, TextView textView) {
        //资源体系 1、按章节 2、按知识点
        ArrayList<String> sysTypeList = new ArrayList<>();
        // Only two values ever reach this adapter; zj_txt and commitData both rely on them being
        // "1" or "2".
        sysTypeList.add("1");
        sysTypeList.add("2");
        // A new adapter on each opening, and no earlier choice is copied into it.
        mSelectZjAndZsdAdapter = new PadSelectZjAndZsdPhoneAdapter(sysTypeList);
        View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(Color.parseColor("#f2f2f2")).sizeResId(com.telmedex.weibo.R.dimen.size_1).marginResId(com.veldero.R.dimen.view_space_small).build());
        rView.setAdapter(mSelectZjAndZsdAdapter);
        rView.addOnItemTouchListener(
                new OnItemChildClickListener() {
                    @Override
                    public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // The chosen value is stored in the adapter's selectPhaseObj field, which
                        // here holds a String.
                        String chosenSysType = mSelectZjAndZsdAdapter.getItem(position);
                        mSelectZjAndZsdAdapter.selectPhaseObj = chosenSysType;
                        mSelectZjAndZsdAdapter.notifyDataSetChanged();
                        dialogView.findViewById(R.id.tvtc).performClick();
                    }
                }
        );

        final TextView tvtitle = (TextView) dialogView.findViewById(R.id.tvtitle);
        tvtitle.setText(title);
        final TextView tvjyb = (TextView) dialogView.findViewById(R.id.tvjyb);
        tvjyb.setText(cancle);
        final TextView tvtc = (TextView) dialogView.findViewById(R.id.tvtc);
        tvtc.setText(sure);
        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.CENTER, true, false).show();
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

                // "1" shows the chapter label; any other value, which can only be "2" here, shows
                // the point label.
                if (mSelectZjAndZsdAdapter.selectPhaseObj != null) {
                    //判断是按章节 1 按知识点 2
                    if (mSelectZjAndZsdAdapter.selectPhaseObj.equals("1")) {
                        textView.setText("按章节 ");
                    } else {
                        textView.setText("按知识点 ");
                    }
                }
                DialogUIUtils.dismiss(dialog);

            }
        });

    }


    /**
     * 弹出对话框  教材版本
     */
    private void showDialog5(String title, String firstTitle, String secondTitle, String threeTitle, String sure, String cancle, TextView textView) {

        // Same layout and divider as the other list dialogs.
        View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(Color.parseColor("#f2f2f2")).sizeResId(com.telmedex.weibo.R.dimen.size_1).marginResId(com.veldero.R.dimen.view_space_small).build());

        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        // Starts empty; requestData replaces both this field and the adapter's data when the reply
        // arrives.
        bookListObj = new ArrayList<>();
        // A new adapter on each opening, so no earlier textbook choice is carried over.
        mSelectJcbbAdapter = new PadSelectJcbbPhoneAdapter(bookListObj);
        rView.setAdapter(mSelectJcbbAdapter);
        // requestData reads both this subject and the selected grade, so both must be non-null.
        // onClick checks both before calling.
        requestData(mSelectSubjectAdapter.selectSubjectObj);
        rView.addOnItemTouchListener(
                new OnItemChildClickListener() {
                    @Override
                    public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        BookBean bookBean = (BookBean) adapter.getItem(position);
                        // The textbook adapter keeps its BookBean choice in a field named
                        // selectSubjectObj.
                        mSelectJcbbAdapter.selectSubjectObj = bookBean;
                        adapter.notifyDataSetChanged();
                        dialogView.findViewById(R.id.tvtc).performClick();
                    }
                }
        );

        final TextView tvtitle = (TextView) dialogView.findViewById(R.id.tvtitle);
        tvtitle.setText(title);
        final TextView tvjyb = (TextView) dialogView.findViewById(R.id.tvjyb);
        tvjyb.setText(cancle);
        final TextView tvtc = (TextView) dialogView.findViewById(R.id.tvtc);
        tvtc.setText(sure);
        // The only dialog that opens at the bottom; the others are centred.
        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.BOTTOM, true, false).show();
        tvtc.setVisibility(View.INVISIBLE);
        tvjyb.setVisibility(View.INVISIBLE);
        dialog.setCanceledOnTouchOutside(true);

        tvjyb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets clickItem and the label but leaves the adapter's selection as it is.
                clickItem = 0;
                textView.setText("请选择 ");
                DialogUIUtils.dismiss(dialog);

            }
        });
        tvtc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a book chosen, its title is shown; otherwise the label falls back to the
                // placeholder, unlike the phase, grade and subject dialogs, which keep the old
                // text.
                if (PadPersonalResourceSelectNewFragment2.this.mSelectJcbbAdapter.selectSubjectObj != null) {
                    textView.setText(mSelectJcbbAdapter.selectSubjectObj.getTitle() + " ");
                } else {
                    textView.setText("请选择 ");
                }
                DialogUIUtils.dismiss(dialog);

            }
        });

    }

    /**
     * 弹出对话框  资源格式
     */
    private void showDialog4(String title, String sure, String cancle, TextView textView) {

        // Five fixed entries, each with a type id and a display name; the ids are "1", "2", "3",
        // "4" and "7", in that order.
        ArrayList<ZygsBeanObj> zygsList = new ArrayList<>();
        ZygsBeanObj zygsObjBean = new ZygsBeanObj();
        zygsObjBean.setResourceTypeId("1");
        zygsObjBean.setResourceName("文档");
        zygsList.add(zygsObjBean);
        ZygsBeanObj zygsObjBean2 = new ZygsBeanObj();
        zygsObjBean2.setResourceTypeId("2");
        zygsObjBean2.setResourceName("音频");
        zygsList.add(zygsObjBean2);
        ZygsBeanObj zygsObjBean3 = new ZygsBeanObj();
        zygsObjBean3.setResourceTypeId("3");
        zygsObjBean3.setResourceName("视频");
        zygsList.add(zygsObjBean3);
        ZygsBeanObj zygsObjBean4 = new ZygsBeanObj();
        zygsObjBean4.setResourceTypeId("4");
        zygsObjBean4.setResourceName("图片");
        zygsList.add(zygsObjBean4);
        ZygsBeanObj zygsObjBean7 = new ZygsBeanObj();
        zygsObjBean7.setResourceTypeId("7");
        zygsObjBean7.setResourceName("动画");
        zygsList.add(zygsObjBean7);
        // Built fresh on each opening, so any earlier choice is dropped until the user picks
        // again.
        mSelectZygsAdapter = new PadSelectZygsPhoneAdapter(zygsList);
        View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(Color.parseColor("#f2f2f2")).sizeResId(com.telmedex.weibo.R.dimen.size_1).marginResId(com.veldero.R.dimen.view_space_small).build());
        rView.setAdapter(mSelectZygsAdapter);
        rView.addOnItemTouchListener(
                new OnItemChildClickListener() {
                    @Override
                    public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // The zygs adapter keeps its ZygsBeanObj choice in a field named
                        // selectPhaseObj; commitData reads it from there.
                        ZygsBeanObj zygsObj = mSelectZygsAdapter.getItem(position);
                        mSelectZygsAdapter.selectPhaseObj = zygsObj;
                        mSelectZygsAdapter.notifyDataSetChanged();
                        dialogView.findViewById(R.id.tvtc).performClick();
                    }
                }
        );

        final TextView tvtitle = (TextView) dialogView.findViewById(R.id.tvtitle);
        tvtitle.setText(title);
        final TextView tvjyb = (TextView) dialogView.findViewById(R.id.tvjyb);
        tvjyb.setText(cancle);
        final TextView tvtc = (TextView) dialogView.findViewById(R.id.tvtc);
        tvtc.setText(sure);
        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.CENTER, true, false).show();
        tvtc.setVisibility(View.INVISIBLE);
        tvjyb.setVisibility(View.INVISIBLE);
        dialog.setCanceledOnTouchOutside(true);

        tvjyb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 0;
                textView.setText("请选择 ");
                DialogUIUtils.dismiss(dialog);
            }
        });
        tvtc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With a choice, the label shows its resource name; otherwise it is reset to the
                // placeholder.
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
     * 学习水平
     */
    private void showDialog7(String title, String firstTitle, String secondTitle, String threeTitle, String sure, String cancle, TextView textView) {

        // Same layout and divider as the other list dialogs.
        View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(Color.parseColor("#f2f2f2")).sizeResId(com.telmedex.weibo.R.dimen.size_1).marginResId(com.veldero.R.dimen.view_space_small).build());

        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        // A new empty list and adapter on each opening; requestXxspData fills the adapter
        // asynchronously.
        xxspList = new ArrayList<>();
        mXxspPhoneAdapter = new PadSelectXxspPhoneAdapter(xxspList);
        rView.setAdapter(mXxspPhoneAdapter);
        // Sends no parameters, so the same list comes back regardless of other choices.
        requestXxspData();
        rView.addOnItemTouchListener(
                new OnItemChildClickListener() {
                    @Override
                    public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        XxspListBean xxspBean = (XxspListBean) adapter.getItem(position);
                        // Stored in the adapter field that commitData reads as the xxsp choice.
                        mXxspPhoneAdapter.selectSubjectObj = xxspBean;
                        adapter.notifyDataSetChanged();
                        dialogView.findViewById(R.id.tvtc).performClick();
                    }
                }
        );

        final TextView tvtitle = (TextView) dialogView.findViewById(R.id.tvtitle);
        tvtitle.setText(title);
        final TextView tvjyb = (TextView) dialogView.findViewById(R.id.tvjyb);
        tvjyb.setText(cancle);
        final TextView tvtc = (TextView) dialogView.findViewById(R.id.tvtc);
        tvtc.setText(sure);
        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.CENTER, true, false).show();
        tvtc.setVisibility(View.INVISIBLE);
        tvjyb.setVisibility(View.INVISIBLE);
        dialog.setCanceledOnTouchOutside(true);

        tvjyb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 0;
                textView.setText("请选择 ");
                DialogUIUtils.dismiss(dialog);

            }
        });
        tvtc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a choice, the label shows its study name; otherwise it falls back to the
                // placeholder.
                if (PadPersonalResourceSelectNewFragment2.this.mXxspPhoneAdapter.selectSubjectObj != null) {
                    textView.setText(mXxspPhoneAdapter.selectSubjectObj.getStudyName() + " ");
                } else {
                    textView.setText("请选择 ");
                }
                DialogUIUtils.dismiss(dialog);

            }
        });

    }


    /**
     * 资源分类
     */
    private void showDialog8(String title, String firstTitle, String secondTitle, String threeTitle, String sure, String cancle, TextView textView) {

        // Same layout and divider as the other list dialogs.
        View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(Color.parseColor("#f2f2f2")).sizeResId(com.telmedex.weibo.R.dimen.size_1).marginResId(com.veldero.R.dimen.view_space_small).build());

        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        // A new empty list and adapter on each opening; requestZyflData fills it once the reply
        // arrives.
        zyflList = new ArrayList<>();
        mSelectZyflPhoneAdapter = new PadSelectZyflPhoneAdapter(zyflList);
        rView.setAdapter(mSelectZyflPhoneAdapter);
        // Sends no parameters; the reply replaces the data of whatever adapter
        // mSelectZyflPhoneAdapter points to at that time.
        requestZyflData();
        rView.addOnItemTouchListener(
                new OnItemChildClickListener() {
                    @Override
                    public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        ZyflListBean zyflBean = (ZyflListBean) adapter.getItem(position);
                        // Stored in the adapter field that commitData reads as the zyfl choice.
                        mSelectZyflPhoneAdapter.selectSubjectObj = zyflBean;
                        adapter.notifyDataSetChanged();
                        dialogView.findViewById(R.id.tvtc).performClick();
                    }
                }
        );

        final TextView tvtitle = (TextView) dialogView.findViewById(R.id.tvtitle);
        tvtitle.setText(title);
        final TextView tvjyb = (TextView) dialogView.findViewById(R.id.tvjyb);
        tvjyb.setText(cancle);
        final TextView tvtc = (TextView) dialogView.findViewById(R.id.tvtc);
        tvtc.setText(sure);
        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.CENTER, true, false).show();
        tvtc.setVisibility(View.INVISIBLE);
        tvjyb.setVisibility(View.INVISIBLE);
        dialog.setCanceledOnTouchOutside(true);

        tvjyb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 0;
                textView.setText("请选择 ");
                DialogUIUtils.dismiss(dialog);

            }
        });
        tvtc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a choice, the label shows its name; otherwise it falls back to the
                // placeholder.
                if (PadPersonalResourceSelectNewFragment2.this.mSelectZyflPhoneAdapter.selectSubjectObj != null) {
                    textView.setText(mSelectZyflPhoneAdapter.selectSubjectObj.getName() + " ");
                } else {
                    textView.setText("请选择 ");
                }
                DialogUIUtils.dismiss(dialog);

            }
        });

    }

    /**
     * 应用分类
     */
    private void showDialog9(String title, String firstTitle, String secondTitle, String threeTitle, String sure, String cancle, TextView textView) {

        // Same layout and divider as the other list dialogs.
        View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(Color.parseColor("#f2f2f2")).sizeResId(com.telmedex.weibo.R.dimen.size_1).marginResId(com.veldero.R.dimen.view_space_small).build());

        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        // A new empty list and adapter on each opening; requestYyflData fills it asynchronously.
        yyflList = new ArrayList<>();
        mSelectYyflPhoneAdapter = new PadSelectYyflPhoneAdapter(yyflList);
        rView.setAdapter(mSelectYyflPhoneAdapter);
        // Sends no parameters, so the reply does not depend on any other filter.
        requestYyflData();
        rView.addOnItemTouchListener(
                new OnItemChildClickListener() {
                    @Override
                    public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        YyflListBean yyflBean = (YyflListBean) adapter.getItem(position);
                        // Stored in the adapter field that commitData reads as the yyfl choice.
                        mSelectYyflPhoneAdapter.selectSubjectObj = yyflBean;
                        adapter.notifyDataSetChanged();
                        dialogView.findViewById(R.id.tvtc).performClick();
                    }
                }
        );

        final TextView tvtitle = (TextView) dialogView.findViewById(R.id.tvtitle);
        tvtitle.setText(title);
        final TextView tvjyb = (TextView) dialogView.findViewById(R.id.tvjyb);
        tvjyb.setText(cancle);
        final TextView tvtc = (TextView) dialogView.findViewById(R.id.tvtc);
        tvtc.setText(sure);
        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.CENTER, true, false).show();
        tvtc.setVisibility(View.INVISIBLE);
        tvjyb.setVisibility(View.INVISIBLE);
        dialog.setCanceledOnTouchOutside(true);

        tvjyb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 0;
                textView.setText("请选择 ");
                DialogUIUtils.dismiss(dialog);

            }
        });
        tvtc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a choice, the label shows its apply name; otherwise it falls back to the
                // placeholder.
                if (PadPersonalResourceSelectNewFragment2.this.mSelectYyflPhoneAdapter.selectSubjectObj != null) {
                    textView.setText(mSelectYyflPhoneAdapter.selectSubjectObj.getApplyName() + " ");
                } else {
                    textView.setText("请选择 ");
                }
                DialogUIUtils.dismiss(dialog);

            }
        });

    }

    /**
     * 提交数据
     */
    private void commitData() {
        // The nested branches come down to one rule: each of phase, grade and subject is passed
        // when its adapter exists and holds a selection, and null otherwise. For example, with a
        // phase chosen, no grade adapter and a subject chosen, the phase branch runs, its grade
        // test fails, and its subject test passes, giving (phase, null, subject).
        PersonalResourceEvent event;
        // All three adapters null, as after resetData, gives an event with no phase, grade or
        // subject.
        if (mSelectPhaseAdapter == null && mSelectGradeAdapter == null && mSelectSubjectAdapter == null) {
            event = new PersonalResourceEvent(null, null, null);
        } else if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
            if (mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {
                if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
                    event = new PersonalResourceEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
                } else {
                    event = new PersonalResourceEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, null);
                }
            } else {
                if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
                    event = new PersonalResourceEvent(mSelectPhaseAdapter.selectPhaseObj, null, mSelectSubjectAdapter.selectSubjectObj);
                } else {
                    event = new PersonalResourceEvent(mSelectPhaseAdapter.selectPhaseObj, null, null);
                }
            }
        } else if (mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {
            if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
                if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
                    event = new PersonalResourceEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
                } else {
                    event = new PersonalResourceEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, null);
                }
            } else {
                if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
                    event = new PersonalResourceEvent(null, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
                } else {
                    event = new PersonalResourceEvent(null, mSelectGradeAdapter.selectGradeObj, null);
                }
            }
        } else if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
            if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
                if (mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {
                    event = new PersonalResourceEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
                } else {
                    event = new PersonalResourceEvent(mSelectPhaseAdapter.selectPhaseObj, null, mSelectSubjectAdapter.selectSubjectObj);
                }
            } else {
                if (mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {
                    event = new PersonalResourceEvent(null, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
                } else {
                    event = new PersonalResourceEvent(null, null, mSelectSubjectAdapter.selectSubjectObj);
                }
            }
        } else {
            // Reached when none of the three holds a selection, whether or not the adapters exist;
            // both sides give three nulls.
            if (mSelectPhaseAdapter == null && mSelectGradeAdapter == null && mSelectSubjectAdapter == null) {
                event = new PersonalResourceEvent(null, null, null);
            } else {
                // 此处三项均未选中，部分适配器可能为空
                event = new PersonalResourceEvent(null, null, null);
            }
        }

        //资源格式
        if (mSelectZygsAdapter != null && mSelectZygsAdapter.selectPhaseObj != null) {
            // The whole ZygsBeanObj is passed, not just its type id.
            event.setZygsObj(mSelectZygsAdapter.selectPhaseObj);
        } else {
            event.setZygsObj(null);
        }

        //教材版本  选择id
        if (mSelectJcbbAdapter != null && mSelectJcbbAdapter.selectSubjectObj != null) {
            // Only the chosen book's select id is sent; with no choice the field is an empty
            // string, not null.
            event.setJcbbId(mSelectJcbbAdapter.selectSubjectObj.getSelectId());
        } else {
            event.setJcbbId("");
        }
        //资源体系
        if (mSelectZjAndZsdAdapter != null && mSelectZjAndZsdAdapter.selectPhaseObj != null) {
            // Carries the raw "1" or "2" from the zytx dialog, or an empty string when none was
            // picked.
            event.setSysType(mSelectZjAndZsdAdapter.selectPhaseObj);
        } else {
            event.setSysType("");
        }
        //章节
        if (zjObj != null) {
            // zjObj and zsdObj are forwarded on their own, so the event can carry both when both
            // handlers have run.
            event.setZjObj(zjObj);
        } else {
            event.setZjObj(null);
        }
        //知识点
        if (zsdObj != null) {
            event.setZsdObj(zsdObj);
        } else {
            event.setZsdObj(null);
        }
        //学习水平
        if (mXxspPhoneAdapter != null && mXxspPhoneAdapter.selectSubjectObj != null) {
            // The chosen xxsp, zyfl and yyfl beans are passed whole; each becomes null when its
            // dialog was never used or nothing was picked.
            event.setXxspListResponse(mXxspPhoneAdapter.selectSubjectObj);
        } else {
            event.setXxspListResponse(null);
        }
        //资源分类
        if (mSelectZyflPhoneAdapter != null && mSelectZyflPhoneAdapter.selectSubjectObj != null) {
            event.setZyflListBean(mSelectZyflPhoneAdapter.selectSubjectObj);
        } else {
            event.setZyflListBean(null);
        }
        //应用分类
        if (mSelectYyflPhoneAdapter != null && mSelectYyflPhoneAdapter.selectSubjectObj != null) {
            event.setYyflListBean(mSelectYyflPhoneAdapter.selectSubjectObj);
        } else {
            event.setYyflListBean(null);
        }

        //创建开始结束时间
        if (!StringUtils.isEmpty(startTime) && !StringUtils.isEmpty(endTime)) {
            // onDateSet always writes both values together, so in practice they are either both
            // set or both cleared by resetData.
            event.setStartTime(startTime);
            event.setEndTime(endTime);
        } else {
            event.setStartTime(null);
            event.setEndTime(null);
        }

        // Every event from this fragment carries the fixed tab page "1".
        event.setTabPage("1");

        // Posting before moving the task back lets subscribers get the filter while this screen is
        // still alive.
        EventBus.getDefault().post(event);
        // With true, Android moves the whole task to the background even when this activity is not
        // the task's root; nothing is finished here.
        getActivity().moveTaskToBack(true);
    }

    //第一次显示学段
    private void reqTeacherPhaseListFirst() {

        // The phase list is requested per user, under the service code "FUNCM0144".
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0144", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    Type typeOfT = new TypeToken<BaseHttpResponse<PhaseObjResponse>>() {
                    }.getType();
                    // GsonUtils parses into the generic BaseHttpResponse type captured by the
                    // TypeToken, since a plain class cannot express the nested type.
                    BaseHttpResponse<PhaseObjResponse> httpResponse = GsonUtils.jsonTobean(response, typeOfT);

                    // Only a successful, non-empty list goes on; otherwise the progress indicator
                    // is dismissed and no phase is picked.
                    if (httpResponse != null && httpResponse.getSvcCont() != null && httpResponse.getSvcCont().success() && httpResponse.getSvcCont().getData() != null && httpResponse.getSvcCont().getData().size() != 0) {
                        phaseObjList = new ArrayList<>();
                        // This adapter is not attached to any RecyclerView; it only holds the
                        // phases and the auto-picked choice until showDialog1 builds one for
                        // display.
                        mSelectPhaseAdapter = new PadSelectPhasePhoneAdapter(phaseObjList);
                        List<PhaseObj> phases = httpResponse.getSvcCont().getData();
                        mSelectPhaseAdapter.setNewData(phases);
                        // The auto-pick runs only while xdTxt still shows the placeholder, so a
                        // phase the user picked before the reply arrived is not overwritten.
                        if (xdTxt.getText().toString().contains("请选择")) {
                            // The first phase in the server's order becomes the default. For
                            // example, a reply of [A, B] selects A, sets xdTxt to "A " and asks
                            // for A's grades and subjects.
                            PhaseObj phaseObj = phases.get(0);
                            mSelectPhaseAdapter.selectPhaseObj = phaseObj;
                            xdTxt.setText(mSelectPhaseAdapter.selectPhaseObj.getPhaseName() + " ");
                            // Both requests run with isFirst and isFirst2 still true, unless a
                            // dialog cleared them first, so their replies auto-pick the first
                            // grade and subject.
                            requestGradeList(mSelectPhaseAdapter.selectPhaseObj);
                            requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);
                        }
                    } else {
                        dismissProgress();
                    }
                }, throwable -> {
                    dismissProgress();
                });
        // Passes the disposable to addSubscription from BaseFragment.
        addSubscription(disposable);
    }


    /**
     * Same request as reqTeacherPhaseListFirst, but the reply only refills the current phase
     * adapter and changes no selection or label.
     */
    private void reqTeacherPhaseList() {

        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0144", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    Type typeOfT = new TypeToken<BaseHttpResponse<PhaseObjResponse>>() {
                    }.getType();
                    BaseHttpResponse<PhaseObjResponse> httpResponse = GsonUtils.jsonTobean(response, typeOfT);

                    if (httpResponse != null && httpResponse.getSvcCont() != null && httpResponse.getSvcCont().success() && httpResponse.getSvcCont().getData() != null && httpResponse.getSvcCont().getData().size() != 0) {
                        List<PhaseObj> phases = httpResponse.getSvcCont().getData();
                        // mSelectPhaseAdapter is read when the reply arrives, so it must not be
                        // null then; showDialog1 assigns it before sending this request.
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
     * 获取年级
     */
    private void requestGradeList(PhaseObj phaseObj) {

        // Grades are requested for the organisation's school id and the given phase, under the
        // service code "FUNCM0154".
        Map<String, Object> params = new HashMap<>();
        params.put("schoolId", FastData.getOrgId());
        // phaseObj must be non-null; every caller passes a selection that was checked or just
        // assigned.
        params.put("phaseId", phaseObj.getPhaseId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0154", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Parsed with a fresh Gson into ApiResponse rather than through GsonUtils
                        // and BaseHttpResponse, as the phase requests are.
                        ApiResponse<GradeObjResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<GradeObjResponse>>() {
                        }.getType());
                        if (response.getSvcCont() != null && response.getSvcCont().success()) {

                            // An empty or missing list changes nothing: no adapter is replaced and
                            // njTxt keeps its text.
                            if (response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
                                // The first reply while the flag is true builds a fresh adapter
                                // and picks the first grade. For example, [G1, G2] selects G1 and
                                // sets njTxt to "G1 ". The flag is cleared so this happens once.
                                if (isFirst) {
                                    isFirst = false;
                                    List<GradeObj> gradeObjList = new ArrayList<>();
                                    mSelectGradeAdapter = new PadSelectGradePhoneAdapter(gradeObjList);
                                    List<GradeObj> gradeObjObjList = response.getSvcCont().getData();
                                    mSelectGradeAdapter.setNewData(gradeObjObjList);
                                    GradeObj gradeObj = gradeObjObjList.get(0);
                                    mSelectGradeAdapter.selectGradeObj = gradeObj;
                                    njTxt.setText(mSelectGradeAdapter.selectGradeObj.getGradeName() + " ");
                                } else {
                                    // With the flag cleared, the list goes into the current
                                    // mSelectGradeAdapter, which is the open grade dialog's
                                    // adapter.
                                    List<GradeObj> gradeObjObjList = response.getSvcCont().getData();
                                    mSelectGradeAdapter.setNewData(gradeObjObjList);
                                }
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are swallowed: the grade list simply stays as it was.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        addSubscription(disposable);
    }
    /**
     * isFirst is true until the first grade auto-pick or the first opening of the grade dialog;
     * isFirst2 does the same for subjects. resetData does not set them back.
     */
    private boolean isFirst = true;
    private boolean isFirst2 = true;

    /**
     * 获取学科
     */
    private void requestSubjectList(PhaseObj phaseObj) {

        // Subjects are requested for the given phase and the current user, under the service code
        // "FUNCM0151".
        Map<String, Object> params = new HashMap<>();
        params.put("phaseId", phaseObj.getPhaseId());
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0151", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Parsed the same way as the grade reply, into ApiResponse through a fresh
                        // Gson.
                        ApiResponse<SubjectObjResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<SubjectObjResponse>>() {
                        }.getType());
                        if (response.getSvcCont() != null && response.getSvcCont().success()) {
                            if (response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {

                                // First reply while isFirst2 is true: a fresh adapter is built and
                                // the first subject picked and shown in xkTxt; later replies only
                                // refill the dialog's adapter.
                                if (isFirst2) {
                                    isFirst2 = false;
                                    List<SubjectObj> subjectList = new ArrayList<>();
                                    mSelectSubjectAdapter = new PadSelectSubjectPhoneAdapter(subjectList);
                                    List<SubjectObj> subjectObjList = response.getSvcCont().getData();
                                    mSelectSubjectAdapter.setNewData(subjectObjList);
                                    SubjectObj subjectObj = subjectObjList.get(0);
                                    mSelectSubjectAdapter.selectSubjectObj = subjectObj;
                                    xkTxt.setText(mSelectSubjectAdapter.selectSubjectObj.getSubjectName() + " ");
                                } else {
                                    // Relies on mSelectSubjectAdapter being non-null; showDialog3
                                    // assigns it before sending this request.
                                    List<SubjectObj> subjectObjList = response.getSvcCont().getData();
                                    mSelectSubjectAdapter.setNewData(subjectObjList);
                                }
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are ignored, so the subject list stays as it was.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        addSubscription(disposable);
    }

    /**
     * Both start at the fragment's creation time and are updated after each pick, so reopening the
     * picker starts from the last chosen range.
     */
    private long mLastTime = System.currentTimeMillis();
    private long mLastFinishTime = System.currentTimeMillis();
    /**
     * 100 × 365 days × 86,400,000 ms = 3,153,600,000,000 ms. The L suffix makes the final product
     * long, since 36500 × 86400000 would overflow an int. Leap days are ignored.
     */
    private static final long HUNDRED_YEARS = 100 * 365 * 86400000L;
    /**
     * Locale.ENGLISH keeps the digits ASCII whatever the device language; the default time zone
     * still decides the calendar day.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);


    /**
     * The picker returns a start and an end in one callback. Both are stored as millis for the
     * next opening and as formatted strings for commitData, and shown as start, "至", end in
     * cjsjTxt.
     */
    private OnDateSetListener mOnDateSetListener = new OnDateSetListener() {
        @Override
        public void onDateSet(DateScrollerDialog dialog, long milliseconds, long milliFinishseconds) {
            mLastTime = milliseconds;
            mLastFinishTime = milliFinishseconds;
            startTime = getDateToString(milliseconds);
            endTime = getDateToString(milliFinishseconds);
            cjsjTxt.setText(startTime + "至" + endTime);
        }
    };

    /**
     * Formats with the shared sf field, giving only the calendar day; the time of day is dropped.
     */
    public String getDateToString(long time) {
        Date d = new Date(time);
        return sf.format(d);
    }


    /**
     * 日期选择器
     */
    public void showDate() {
        // Allows any day from a hundred years before to a hundred years after now, and starts at
        // the last chosen range.
        DateScrollerDialog dialog = new DateScrollerDialog.Builder()
                .setType(com.jalrolix.telmedex.support.widget.timescroll.data.Type.YEAR_MONTH_DAY)
                .setTitleStringId("请选择日期")
                .setMinMilliseconds(System.currentTimeMillis() - HUNDRED_YEARS)
                .setMaxMilliseconds(System.currentTimeMillis() + HUNDRED_YEARS)
                .setCurMilliseconds(mLastTime, mLastFinishTime)
                .setCallback(mOnDateSetListener)
                .build();
        // Shows the dialog only if it is not already added, under the tag "year_month_day".
        if (dialog != null && !dialog.isAdded()) {
            // When hosted by ResourceCenterSelectTeachActivity, the activity's support fragment
            // manager is used; otherwise the fragment's own manager is.
            if (getContext() instanceof ResourceCenterSelectTeachActivity) {
                ResourceCenterSelectTeachActivity activity = (ResourceCenterSelectTeachActivity) getContext();
                dialog.show(activity.getSupportFragmentManager(), "year_month_day");
            } else {
                dialog.show(getFragmentManager(), "year_month_day");
            }
        }
    }

    @Subscribe
    public void zjBeanObj(ZjBeanObj event) {
        // Shows the first-floor title followed by the chosen node's title in zjTxt, and keeps the
        // whole event for commitData.
        if (event != null) {
            zjTxt.setText(event.getFirstFloorTitle() + event.getObj().getTitle() + " ");
            zjObj = event;
        }
    }

    @Subscribe
    public void zsdObj(ZsdObj event) {
        // Writes to the same zjTxt field as zjBeanObj, so the label shows whichever event came
        // last, while both objects stay stored.
        if (event != null) {
            zjTxt.setText(event.getPointNodeObj().getTitle() + " ");
            zsdObj = event;
        }
    }
    /**
     * Set only by the two handlers above and cleared by resetData; commitData forwards them as
     * they are.
     */
    private ZjBeanObj zjObj;
    private ZsdObj zsdObj;

    /**
     * 请求教材版本列表
     */

    private void requestData(SubjectObj selectSubjectObj) {
        // Textbooks are requested by organisation, selected grade, subject and user, under the
        // service code "FUNCM0112".
        Map<String, Object> params = new HashMap<>();
        String orgId = FastData.getOrgId() + "";
        String userId = FastData.getUserId();

        params.put("orgId", orgId);
        // Reads the grade from the adapter field, not from a parameter, so the caller must ensure
        // a grade is selected; onClick checks this.
        params.put("gradeId", mSelectGradeAdapter.selectGradeObj.getGradeId());
        params.put("subjectId", selectSubjectObj.getSubjectId());
        // Android's TextUtils.isEmpty treats null and "" alike, so a missing user id is sent as an
        // empty string.
        params.put("userId", TextUtils.isEmpty(userId) ? "" : userId);
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0112", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .map(s -> {
                    Type typeOfT = new TypeToken<BaseHttpResponse<BookListResponse>>() {
                    }.getType();
                    BaseHttpResponse<BookListResponse> httpResponse = GsonUtils.jsonTobean(s, typeOfT);
                    BookListResponse response;
                    // Any parsed svcCont replaces the list, whatever its status, and its data is
                    // passed to setNewData as it is.
                    if (httpResponse != null && httpResponse.getSvcCont() != null) {
                        bookListObj = httpResponse.getSvcCont().getData();
                        mSelectJcbbAdapter.setNewData(bookListObj);
                        response = httpResponse.getSvcCont();
                    } else {
                        // A placeholder response with status "0" is returned when parsing fails;
                        // nothing downstream reads it.
                        response = new BookListResponse();
                        response.status = "0";
                    }
                    return response;
                })
                .subscribe(new Consumer<BookListResponse>() {


                    // The result is ignored, and errors below are swallowed, so a failed request
                    // leaves the textbook list empty.
                    @Override
                    public void accept(BookListResponse bookListResponse) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        addSubscription(disposable);
    }


    /**
     * 学习水平列表
     */
    private void requestXxspData() {
        // Sends an empty parameter map under the service code "FUNCM2019020"; the reply does not
        // depend on any filter.
        Map<String, Object> params = new HashMap<>();

        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019020", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .map(s -> {
                    Type typeOfT = new TypeToken<BaseHttpResponse<XxspListResponse>>() {
                    }.getType();
                    BaseHttpResponse<XxspListResponse> httpResponse = GsonUtils.jsonTobean(s, typeOfT);
                    XxspListResponse response;
                    // Only a reply whose status is "1" refills the list; any other status leaves
                    // the dialog empty.
                    if (httpResponse != null && httpResponse.getSvcCont() != null && httpResponse.getSvcCont().status.equals("1")) {
                        xxspList = httpResponse.getSvcCont().getData();
                        // Uses mXxspPhoneAdapter as it is when the reply arrives, that is, the
                        // adapter of the most recently opened xxsp dialog.
                        mXxspPhoneAdapter.setNewData(xxspList);
                        response = httpResponse.getSvcCont();
                    } else {
                        // A placeholder response with status "0" is returned on failure; the empty
                        // subscriber ignores it.
                        response = new XxspListResponse();
                        response.status = "0";
                    }
                    return response;
                })
                .subscribe(new Consumer<XxspListResponse>() {


                    @Override
                    public void accept(XxspListResponse bookListResponse) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        addSubscription(disposable);
    }

    /**
     * 获取资源分类列表
     */
    private void requestZyflData() {
        // Sends an empty parameter map under the service code "FUNCM2019018".
        Map<String, Object> params = new HashMap<>();

        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019018", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .map(s -> {
                    Type typeOfT = new TypeToken<BaseHttpResponse<ZyflListResponse>>() {
                    }.getType();
                    BaseHttpResponse<ZyflListResponse> httpResponse = GsonUtils.jsonTobean(s, typeOfT);
                    ZyflListResponse response;
                    // Same status check as the xxsp request: only status "1" refills the list.
                    if (httpResponse != null && httpResponse.getSvcCont() != null && httpResponse.getSvcCont().status.equals("1")) {
                        zyflList = httpResponse.getSvcCont().getData();
                        // The reply goes to whichever zyfl adapter is current when it arrives.
                        mSelectZyflPhoneAdapter.setNewData(zyflList);
                        response = httpResponse.getSvcCont();
                    } else {
                        // Failure yields a placeholder with status "0", which the subscriber
                        // ignores, so the dialog stays empty.
                        response = new ZyflListResponse();
                        response.status = "0";
                    }
                    return response;
                })
                .subscribe(new Consumer<ZyflListResponse>() {


                    @Override
                    public void accept(ZyflListResponse bookListResponse) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        addSubscription(disposable);
    }

    /**
     * 获取应用分类列表
     */
    private void requestYyflData() {
        // Sends an empty parameter map under the service code "FUNCM2019019".
        Map<String, Object> params = new HashMap<>();
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019019", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .map(s -> {
                    Type typeOfT = new TypeToken<BaseHttpResponse<YyflListResponse>>() {
                    }.getType();
                    BaseHttpResponse<YyflListResponse> httpResponse = GsonUtils.jsonTobean(s, typeOfT);
                    YyflListResponse response;
                    // Only a reply with status "1" refills the list, as with the other two
                    // category requests.
                    if (httpResponse != null && httpResponse.getSvcCont() != null && httpResponse.getSvcCont().status.equals("1")) {
                        yyflList = httpResponse.getSvcCont().getData();
                        // Refills the current yyfl adapter, the one the open dialog displays.
                        mSelectYyflPhoneAdapter.setNewData(yyflList);
                        response = httpResponse.getSvcCont();
                    } else {
                        // Failure yields a placeholder with status "0"; the subscriber and the
                        // error handler both do nothing, so the dialog stays empty.
                        response = new YyflListResponse();
                        response.status = "0";
                    }
                    return response;
                })
                .subscribe(new Consumer<YyflListResponse>() {


                    @Override
                    public void accept(YyflListResponse bookListResponse) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        // Hands the disposable to addSubscription like every other request in this class.
        addSubscription(disposable);
    }


}
