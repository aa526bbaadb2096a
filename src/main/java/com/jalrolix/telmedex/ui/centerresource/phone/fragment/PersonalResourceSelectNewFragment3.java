/*
 * Builds a filter sheet and posts the user's choices as one PersonalResourceEvent on EventBus,
 * then sends the task to the back. The filters are phase, grade, subject, resource format,
 * textbook edition, resource system, chapter or knowledge point, three server-loaded category
 * lists and a creation date range. Each label opens a bottom dialog that creates a new
 * RecyclerView adapter and stores it in a field, and that adapter's selection field is the only
 * record of the filter, which onClick's precondition checks, commitData and resetData all read.
 * Phase, grade and subject form a chain: the grade and subject requests need a selected phase, and
 * the textbook request needs a subject and a grade. On view creation the phase list is fetched and
 * the first phase, grade and subject are preselected through one-shot flags, while chapter and
 * knowledge-point picks arrive later as EventBus events.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import io.reactivex.functions.Function;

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
 * Acts as the click listener for every label registered in initView, so all taps meet in the
 * single switch in onClick.
 */
public class PersonalResourceSelectNewFragment3 extends BaseFragment implements IEventBus ,View.OnClickListener{
    /**
     * Filter labels. A chosen value is shown followed by one space, and an unset filter shows the
     * "请选择 " placeholder, which also ends in a space; reqTeacherPhaseListFirst tests the phase
     * label with contains, so the trailing space does not matter there.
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
     * layout6 and layout7 are swapped by the more_txt branch of onClick: layout6 is hidden and
     * layout7 shown.
     */
    private RelativeLayout layout6;
    private LinearLayout layout7;
    private android.view.View rootView;
    /**
     * Backing list passed to the phase adapter's constructor; both showDialog1 and
     * reqTeacherPhaseListFirst replace it with a new empty list, and the server data then arrives
     * through setNewData rather than through this reference.
     */
    private List<PhaseObj> phaseObjList;
    /**
     * One adapter per filter sheet, replaced each time its sheet opens. Its public selection field
     * (selectPhaseObj, selectGradeObj or selectSubjectObj, depending on the adapter) is the stored
     * filter value. A null adapter means the sheet was never opened or resetData has cleared it,
     * and commitData treats that the same as no selection.
     */
    private SelectPhasePhoneAdapter mSelectPhaseAdapter;
    private SelectGradePhoneAdapter mSelectGradeAdapter;
    private SelectZygsPhoneAdapter mSelectZygsAdapter;
    private SelectSubjectPhoneAdapter mSelectSubjectAdapter;
    private SelectJcbbPhoneAdapter mSelectJcbbAdapter;
    /**
     * Its selectPhaseObj holds a String, "1" or "2", chosen in showDialog6; onClick's zj branch
     * and commitData both read it.
     */
    private SelectZjAndZsdPhoneAdapter mSelectZjAndZsdAdapter;
    private SelectXxspPhoneAdapter mXxspPhoneAdapter;
    private SelectZyflPhoneAdapter mSelectZyflPhoneAdapter;
    private SelectYyflPhoneAdapter mSelectYyflPhoneAdapter;
    private int clickItem = 0;
    /**
     * Lists the request methods overwrite with the server's data before passing it to setNewData;
     * each is reset to a new empty list when its sheet opens, so a sheet starts empty until its
     * reply lands.
     */
    private List<BookBean> bookListObj;
    private List<XxspListBean> xxspList;
    private List<ZyflListBean> zyflList;
    private List<YyflListBean> yyflList;
    private TimePickerView pickerViewMeetingTime;
    /**
     * Span of the date picker on each side of now: 100 × 365 days in milliseconds =
     * 3,153,600,000,000. The L suffixes keep the product in long arithmetic, since in int it would
     * pass 2,147,483,647 and wrap. Leap days are not counted, so the span is about 24 days shorter
     * than a hundred calendar years.
     */
    private static final long HUNDRED_YEARS = 100L * 365L * 24L * 60L * 60L * 1000L;
    /**
     * Start and end of the last confirmed range in milliseconds, fed back to the picker through
     * setCurMilliseconds. Both start as the time this fragment object was constructed, and
     * resetData leaves them as they are.
     */
    private long mLastTime = System.currentTimeMillis();
    private long mLastFinishTime = System.currentTimeMillis();
    /**
     * Formatted range that commitData sends. They are null until a date is picked and are set to
     * "" by resetData. onDateSet writes them only together, so after any of these steps they are
     * both set or both unset.
     */
    private String startTime;
    private String endTime;
    /**
     * Locale.ENGLISH keeps digits and separators ASCII whatever the device locale, so the strings
     * sent in the event do not vary with user settings. The formatter uses the default time zone,
     * so the calendar day written depends on it.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    /**
     * Attaches an empty Bundle; nothing in this fragment reads arguments, and all its state comes
     * from the sheets and the server replies.
     */
    public static PersonalResourceSelectNewFragment3 newInstance() {
        Bundle args = new Bundle();
        PersonalResourceSelectNewFragment3 fragment = new PersonalResourceSelectNewFragment3();
        fragment.setArguments(args);
        return fragment;
    }



    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters here: initView must look up the labels before reqTeacherPhaseListFirst
        // starts, because that reply writes the preselected phase into xdTxt and starts the grade
        // and subject requests whose replies write njTxt and xkTxt.
        rootView = inflater.inflate(R.layout.fragment_personal_select, container, false);
        ButterKnife.bind(this, rootView);
        initView(rootView);
        reqTeacherPhaseListFirst();
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Looks up each label by id and registers the fragment as its listener, so each tap reaches
     * the switch in onClick; layout6 and layout7 are only looked up, for the visibility swap.
     */
    private void initView(android.view.View rootView) {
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
        ButterKnife.unbind(this);
    }

    /**
     * Dispatches on the tapped label's id. Dependent filters are gated in this order: grade needs
     * a phase, subject needs a phase and a grade, textbook needs a subject and a grade, and the
     * chapter or knowledge-point route needs a phase, a grade, a subject and a resource system.
     * When a prerequisite is unset, a toast is shown and no sheet opens.
     */
    @Override
    public void onClick(android.view.View v) {
        android.view.View dialogView = android.view.View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        switch (v.getId()) {

            case R.id.xd_txt:
                // The phase sheet has no precondition; it is the root of the phase, grade and
                // subject chain.
                showDialog1("选择学段", "确定", "取消",xdTxt);
                break;

            case R.id.nj_txt:
                // A selected phase is required because showDialog2 passes
                // mSelectPhaseAdapter.selectPhaseObj straight to requestGradeList, which calls
                // getPhaseId on it at once.
                if (mSelectPhaseAdapter == null || mSelectPhaseAdapter.selectPhaseObj == null) {
                    ToastUtils.show("请先选择学段");
                } else {
                    showDialog2("选择年级", "七年级", "八年级", "九年级", "确定", "取消",njTxt);
                }
                break;

            case R.id.xk_txt:
                // showDialog3 hands the selected phase to requestSubjectList; the grade is checked
                // here as well, though the subject request does not send it.
                if (mSelectPhaseAdapter == null || mSelectPhaseAdapter.selectPhaseObj == null || mSelectGradeAdapter == null || mSelectGradeAdapter.selectGradeObj == null) {
                    ToastUtils.show("请先选择学段、年级");
                } else {
                    showDialog3("选择学科", "七年级", "八年级", "九年级", "确定", "取消",xkTxt);
                }
                break;

            case R.id.zygs_txt:
                showDialog4("选择资源格式", "确定", "取消",zygsTxt);
                break;

            case R.id.jcbb_txt:
                // The subject and the grade are both checked here, because `showDialog5` leads to
                // `requestData`, which also reads the selected grade. A subject can only be selected after a
                // grade passes the check in the subject branch, or after the auto-preselection on
                // load.
                if (mSelectSubjectAdapter == null || mSelectSubjectAdapter.selectSubjectObj == null || mSelectGradeAdapter == null || mSelectGradeAdapter.selectGradeObj == null) {
                    ToastUtils.show("请先选择学段、年级、学科");
                } else {
                    showDialog5("选择教材版本", "七年级", "八年级", "九年级", "确定", "取消",jcbbTxt);
                }
                break;

            case R.id.zytx_txt:
                showDialog6("选择资源体系", "确定", "取消",zytxTxt);
                break;

            case R.id.zj_txt:
                // All three are needed because both target activities receive the selected phase
                // and subject objects directly, and the chapter route also receives the subject
                // and grade ids.
                if (mSelectPhaseAdapter == null || mSelectPhaseAdapter.selectPhaseObj == null || mSelectGradeAdapter == null || mSelectGradeAdapter.selectGradeObj == null || mSelectSubjectAdapter == null || mSelectSubjectAdapter.selectSubjectObj == null) {
                    ToastUtils.show("请先选择学段、年级、学科");
                } else {
                    // The resource system chosen in showDialog6 then decides which picker opens;
                    // with no system stored, a toast asks for one.
                    if (mSelectZjAndZsdAdapter == null || mSelectZjAndZsdAdapter.selectPhaseObj == null) {
                        ToastUtils.show("请先选择资源体系");
                    } else {
                        // System "1" opens the chapter picker with the subject and grade ids. Any
                        // other value, which from showDialog6 can only be "2", opens the section
                        // picker with "-1" and "2" as fixed arguments. Neither call waits for a
                        // result here; zjTxt is filled later by the @Subscribe handlers.
                        if(mSelectZjAndZsdAdapter.selectPhaseObj.equals("1"))
                        {
                            ResourceCenterSelectChapterActivity.start(mContext,"ResourceCenterSelectTeachActivity",mSelectSubjectAdapter.selectSubjectObj.getSubjectId(),mSelectGradeAdapter.selectGradeObj.getGradeId(),mSelectPhaseAdapter.selectPhaseObj,mSelectSubjectAdapter.selectSubjectObj,false);
                        }
                        else
                        {
                            ResourceCenterSelectSectionActivity.start(mContext,mSelectPhaseAdapter.selectPhaseObj,mSelectSubjectAdapter.selectSubjectObj,"-1","选择知识点","2","ResourceCenterSelectTeachActivity",false);
                        }
                    }
                }
                break;

            case R.id.xxsp_txt:
                showDialog7("选择学习水平", "七年级", "八年级", "九年级", "确定", "取消",xxspTxt);
                break;

            case R.id.zyfl_txt:
                showDialog8("选择资源分类", "七年级", "八年级", "九年级", "确定", "取消",zyflTxt);
                break;

            case R.id.yyfl_txt:
                showDialog9("选择应用分类", "七年级", "八年级", "九年级", "确定", "取消",yyflTxt);
                break;

            // The chosen range is stored by mOnDateSetListener, not here.
            case R.id.cjsj_txt:
                showDate();
                break;
            case R.id.reset_txt:
                resetData();
                break;
            // commitData posts the filters and backgrounds the task, whereas resetData only clears
            // state and leaves the screen open.
            case R.id.ok_txt:
                commitData();
                break;
            case R.id.layout6:
                layout6.setVisibility(android.view.View.GONE);
                layout7.setVisibility(android.view.View.VISIBLE);

                break;
            // Reveals the extra filter block. No flag records this, so it is neither part of the
            // posted filters nor undone by resetData.
            case R.id.more_txt:
                layout6.setVisibility(android.view.View.GONE);
                layout7.setVisibility(android.view.View.VISIBLE);
                break;
        }
    }

    private void resetData() {
        // Setting the adapters to null, rather than clearing their selections, is what makes
        // `commitData` post all-null filters. It also makes the dependent dialogs ask for a phase
        // again. `zjObj` and `zsdObj` are cleared as well.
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
        // Each label gets the same placeholder, trailing space included, that the sheets write for
        // an unset value, so the contains check in reqTeacherPhaseListFirst would read the phase
        // as unset.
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
        // Empty strings rather than null: commitData treats either empty value as no range and
        // sends null for both. mLastTime and mLastFinishTime are kept, so the picker still reopens
        // on the old range.
        startTime="";
        endTime="";

    }


    /**
     * Opens the phase sheet. A new empty adapter is filled asynchronously by reqTeacherPhaseList,
     * and the phase selected before is copied into it, so reopening the sheet and closing it
     * without a pick keeps the current phase for commitData and for the gates in onClick.
     */
    private void showDialog1(String title, String firstTitle, String secondTitle, TextView textView) {
        PhaseObj lastPhaseObj = mSelectPhaseAdapter != null ? mSelectPhaseAdapter.selectPhaseObj : null;
        phaseObjList = new ArrayList<>();
        mSelectPhaseAdapter = new SelectPhasePhoneAdapter(phaseObjList);
        mSelectPhaseAdapter.selectPhaseObj = lastPhaseObj;
        android.view.View dialogView = android.view.View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(android.support.v7.widget.LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        // Every sheet uses this same divider setup, a light grey line sized by size_1 with a small
        // side margin, and the same vertical LinearLayoutManager.
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))//设置路线颜色
                .sizeResId(com.telmedex.weibo.R.dimen.size_1)
                .marginResId(com.veldero.R.dimen.view_space_small)
                .build());
        rView.setAdapter(mSelectPhaseAdapter);
        // Tapping a row records the phase, then empties both dependent adapters, clearing their
        // selections and their data, because those lists were loaded for the previous phase. Their
        // labels go back to the placeholder. Picking the same phase again still clears them, so
        // the user must choose a grade and a subject again before the subject, textbook and
        // chapter branches of onClick open.
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, android.view.View view, int position) {
                PhaseObj phaseObj = (PhaseObj) adapter.getItem(position);
                mSelectPhaseAdapter.selectPhaseObj = phaseObj;
                mSelectPhaseAdapter.notifyDataSetChanged();
                if (mSelectSubjectAdapter != null) {
                    if(mSelectSubjectAdapter.selectSubjectObj!= null)
                    {
                        mSelectSubjectAdapter.selectSubjectObj=null;
                    }
                    mSelectSubjectAdapter.setNewData(new ArrayList<>());
                    mSelectSubjectAdapter.notifyDataSetChanged();
                }
                if (mSelectGradeAdapter != null) {
                    if(mSelectGradeAdapter.selectGradeObj!= null)
                    {
                        mSelectGradeAdapter.selectGradeObj=null;
                    }
                    mSelectGradeAdapter.setNewData(new ArrayList<>());
                    mSelectGradeAdapter.notifyDataSetChanged();
                }
                njTxt.setText("请选择 ");
                xkTxt.setText("请选择 ");
                // picking an item confirms through the hidden ok button
                dialogView.findViewById(R.id.tvtc).performClick();
            }
        });
        // Started after mSelectPhaseAdapter is assigned above, because the reply fills whatever
        // that field holds when it arrives; the list stays empty until then.
        reqTeacherPhaseList();
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvtitle);
        tvTitle.setText(title);
        TextView cancleTxt = (TextView) dialogView.findViewById(R.id.tvjyb);
        cancleTxt.setText(secondTitle);
        // This okTxt is a view inside the sheet layout and shadows the fragment's okTxt field,
        // which is the commit button of the filter screen.
        TextView okTxt = (TextView) dialogView.findViewById(R.id.tvtc);
        okTxt.setText(firstTitle);
        /*general dialog*/
        Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, android.view.Gravity.BOTTOM, true, false).show();
        // Both buttons are invisible and so take no touches. The sheet closes either on a row tap,
        // which clicks okTxt in code, or on a touch outside. An outside touch runs neither
        // handler, so the label keeps its previous text and the adapter keeps whatever selection
        // it holds.
        okTxt.setVisibility(android.view.View.INVISIBLE);
        cancleTxt.setVisibility(android.view.View.INVISIBLE);
        dialog.setCanceledOnTouchOutside(true);
        cancleTxt.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                DialogUIUtils.dismiss(dialog);
            }
        });
        okTxt.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // With no selection the label is left as it was; only a chosen phase rewrites it,
                // followed by the usual trailing space.
                if (mSelectPhaseAdapter.selectPhaseObj != null) {
                    textView.setText(mSelectPhaseAdapter.selectPhaseObj.getPhaseName()+" ");

                } else {
                    mSelectPhaseAdapter.selectPhaseObj = null;
                }

                DialogUIUtils.dismiss(dialog);
            }
        });
    }

    /**
     * Opens the grade sheet; onClick guarantees a selected phase, which requestGradeList
     * dereferences. If the first-load grade reply has not yet been handled successfully, the reply
     * to this sheet's request goes through requestGradeList's isFirst branch. That branch reuses
     * this sheet's adapter and selects its first grade, replacing any grade carried over.
     */
    private void showDialog2(String title, String firstTitle, String secondTitle, String threeTitle, String firstBtnText, String scecondBtnText, TextView textView) {
        android.view.View dialogView = android.view.View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(android.support.v7.widget.LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))//设置路线颜色
                .sizeResId(com.telmedex.weibo.R.dimen.size_1)
                .marginResId(com.veldero.R.dimen.view_space_small)
                .build());
        List<GradeObj> gradeObjList = new ArrayList<>();
        // Each opening builds a new adapter, which takes over the previously selected grade.
        GradeObj lastGradeObj = mSelectGradeAdapter != null ? mSelectGradeAdapter.selectGradeObj : null;
        mSelectGradeAdapter = new SelectGradePhoneAdapter(gradeObjList);
        mSelectGradeAdapter.selectGradeObj = lastGradeObj;
        rView.setAdapter(mSelectGradeAdapter);
        // A tap stores the grade and confirms at once. The subject is not cleared, because the
        // subject list is requested by phase alone.
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, android.view.View view, int position) {
                GradeObj gradeObj = (GradeObj) adapter.getItem(position);
                mSelectGradeAdapter.selectGradeObj = gradeObj;
                adapter.notifyDataSetChanged();
                dialogView.findViewById(R.id.tvtc).performClick();
            }
        });
        // The reply replaces this adapter's data through the non-first branch of requestGradeList,
        // unless the one-shot flag is still set.
        requestGradeList(mSelectPhaseAdapter.selectPhaseObj);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvtitle);
        tvTitle.setText(title);
        TextView cancleTxt = (TextView) dialogView.findViewById(R.id.tvjyb);
        cancleTxt.setText(scecondBtnText);
        TextView okTxt = (TextView) dialogView.findViewById(R.id.tvtc);
        okTxt.setText(firstBtnText);
        /*general dialog*/
        Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, android.view.Gravity.BOTTOM, true, false).show();
        okTxt.setVisibility(android.view.View.INVISIBLE);
        cancleTxt.setVisibility(android.view.View.INVISIBLE);
        dialog.setCanceledOnTouchOutside(true);
        cancleTxt.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                DialogUIUtils.dismiss(dialog);
            }
        });
        okTxt.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // A carried-over grade already matches the label, and with no grade the label is
                // left untouched.
                if (mSelectGradeAdapter.selectGradeObj != null) {
                    textView.setText(mSelectGradeAdapter.selectGradeObj.getGradeName()+" ");
                } else {

                }
                DialogUIUtils.dismiss(dialog);
            }
        });
    }

    /**
     * Opens the subject sheet for the selected phase. Unlike the phase and grade sheets, no
     * previous subject is copied into the new adapter before requestSubjectList fills it.
     */
    private void showDialog3(String title, String firstTitle, String secondTitle, String threeTitle, String firstBtnText, String scecondBtnText, TextView textView) {
        android.view.View dialogView = android.view.View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(android.support.v7.widget.LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))//设置路线颜色
                .sizeResId(com.telmedex.weibo.R.dimen.size_1)
                .marginResId(com.veldero.R.dimen.view_space_small)
                .build());
        List<SubjectObj> subjectList = new ArrayList<>();
        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        manager1.setOrientation(android.support.v7.widget.LinearLayoutManager.VERTICAL);
        // Assigning the field before the request matters, because the later subject replies write
        // into whatever mSelectSubjectAdapter holds when they arrive.
        mSelectSubjectAdapter = new SelectSubjectPhoneAdapter(subjectList);

        rView.setAdapter(mSelectSubjectAdapter);
        requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, android.view.View view, int position) {
                SubjectObj subjectObj = (SubjectObj) adapter.getItem(position);
                // Storing the subject is what opens up the textbook and chapter branches of
                // onClick and gives commitData its subject slot.
                mSelectSubjectAdapter.selectSubjectObj = subjectObj;
                adapter.notifyDataSetChanged();
                dialogView.findViewById(R.id.tvtc).performClick();
            }
        });
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvtitle);
        tvTitle.setText(title);
        TextView cancleTxt = (TextView) dialogView.findViewById(R.id.tvjyb);
        cancleTxt.setText(scecondBtnText);
        TextView okTxt = (TextView) dialogView.findViewById(R.id.tvtc);
        okTxt.setText(firstBtnText);
        /*general dialog*/
        Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, android.view.Gravity.BOTTOM, true, false).show();
        okTxt.setVisibility(android.view.View.INVISIBLE);
        cancleTxt.setVisibility(android.view.View.INVISIBLE);
        dialog.setCanceledOnTouchOutside(true);
        cancleTxt.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                DialogUIUtils.dismiss(dialog);
            }
        });
        okTxt.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (mSelectSubjectAdapter.selectSubjectObj != null) {
                    textView.setText(mSelectSubjectAdapter.selectSubjectObj.getSubjectName()+" ");
                } else {

                }
                DialogUIUtils.dismiss(dialog);
            }
        });
    }

    /**
     * Offers two fixed resource systems, "1" and "2", without a server call. The chosen string is
     * kept in the adapter's selectPhaseObj field; it decides the label here and the route in
     * onClick's zj branch, and commitData sends it as the system type, or "" when unset.
     */
    private void showDialog6(String title, String firstTitle, String secondTitle, TextView textView) {
        List<String> sysTypeList = new ArrayList<>();
        sysTypeList.add("1");
        sysTypeList.add("2");
        android.view.View dialogView = android.view.View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        mSelectZjAndZsdAdapter = new SelectZjAndZsdPhoneAdapter(sysTypeList);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager6 = new LinearLayoutManager(mContext);

        manager6.setOrientation(android.support.v7.widget.LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager6);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))//设置路线颜色
                .sizeResId(com.telmedex.weibo.R.dimen.size_1)
                .marginResId(com.veldero.R.dimen.view_space_small)
                .build());

        rView.setAdapter(mSelectZjAndZsdAdapter);
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, android.view.View view, int position) {
                // getItem returns the String row directly, so no cast is needed.
                String chosenSysType = mSelectZjAndZsdAdapter.getItem(position);
                mSelectZjAndZsdAdapter.selectPhaseObj = chosenSysType;
                mSelectZjAndZsdAdapter.notifyDataSetChanged();
                dialogView.findViewById(R.id.tvtc).performClick();
            }
        });
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvtitle);
        tvTitle.setText(title);
        TextView cancleTxt = (TextView) dialogView.findViewById(R.id.tvjyb);
        cancleTxt.setText(secondTitle);
        TextView okTxt = (TextView) dialogView.findViewById(R.id.tvtc);
        okTxt.setText(firstTitle);
        /*general dialog*/
        Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, android.view.Gravity.BOTTOM, true, false).show();
        okTxt.setVisibility(android.view.View.INVISIBLE);
        cancleTxt.setVisibility(android.view.View.INVISIBLE);
        dialog.setCanceledOnTouchOutside(true);
        // The cancel view is invisible, so this runs only on a click made in code; it resets
        // clickItem and the label only.
        cancleTxt.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                clickItem = 0;
                textView.setText("请选择 ");
                DialogUIUtils.dismiss(dialog);
            }
        });
        okTxt.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (mSelectZjAndZsdAdapter.selectPhaseObj != null) {
                   // Any stored value other than "1" is labelled as the knowledge-point route,
                   // matching the else branch in onClick.
                   if(mSelectZjAndZsdAdapter.selectPhaseObj.equals("1"))
                   {
                       textView.setText("按章节 ");
                   }
                   else
                   {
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
     * Opens the textbook-edition sheet. requestData uses both the subject passed in and the grade
     * it reads itself, which is why onClick checks both. The chosen BookBean is kept in the
     * adapter's selectSubjectObj field, its getTitle value is shown on the label and commitData
     * sends only its getSelectId value.
     */
    private void showDialog5(String title, String firstTitle, String secondTitle, String threeTitle, String firstBtnText, String scecondBtnText, TextView textView) {
        android.view.View dialogView = android.view.View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(android.support.v7.widget.LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))//设置路线颜色
                .sizeResId(com.telmedex.weibo.R.dimen.size_1)
                .marginResId(com.veldero.R.dimen.view_space_small)
                .build());
        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        manager1.setOrientation(android.support.v7.widget.LinearLayoutManager.VERTICAL);
        // Starts empty; requestData replaces it with the server list.
        bookListObj = new ArrayList<>();
        mSelectJcbbAdapter = new SelectJcbbPhoneAdapter(bookListObj);

        rView.setAdapter(mSelectJcbbAdapter);
        // Reads the subject stored either by the subject sheet or by the first-load preselection
        // in requestSubjectList.
        requestData(mSelectSubjectAdapter.selectSubjectObj);
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, android.view.View view, int position) {
                BookBean bookBean = (BookBean) adapter.getItem(position);
                mSelectJcbbAdapter.selectSubjectObj = bookBean;
                adapter.notifyDataSetChanged();
                dialogView.findViewById(R.id.tvtc).performClick();
            }
        });
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvtitle);
        tvTitle.setText(title);
        TextView cancleTxt = (TextView) dialogView.findViewById(R.id.tvjyb);
        cancleTxt.setText(scecondBtnText);
        TextView okTxt = (TextView) dialogView.findViewById(R.id.tvtc);
        okTxt.setText(firstBtnText);
        /*general dialog*/
        Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, android.view.Gravity.BOTTOM, true, false).show();
        okTxt.setVisibility(android.view.View.INVISIBLE);
        cancleTxt.setVisibility(android.view.View.INVISIBLE);
        dialog.setCanceledOnTouchOutside(true);
        cancleTxt.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                clickItem = 0;
                textView.setText("请选择 ");
                DialogUIUtils.dismiss(dialog);
            }
        });
        okTxt.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // With nothing chosen the label goes back to the placeholder rather than keeping
                // old text.
                if (mSelectJcbbAdapter.selectSubjectObj != null) {
                    textView.setText(mSelectJcbbAdapter.selectSubjectObj.getTitle()+" ");
                } else {
                    textView.setText("请选择 ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });
    }

    /**
     * Builds the resource-format choices locally, with no server call: five entries with type ids
     * "1", "2", "3", "4" and "7", shown in that insertion order. commitData posts the whole chosen
     * object, not only its id.
     */
    private void showDialog4(String title, String firstTitle, String secondTitle, TextView textView) {
        List<ZygsBeanObj> zygsList = new ArrayList<>();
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
        mSelectZygsAdapter = new SelectZygsPhoneAdapter(zygsList);
        android.view.View dialogView = android.view.View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(android.support.v7.widget.LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))//设置路线颜色
                .sizeResId(com.telmedex.weibo.R.dimen.size_1)
                .marginResId(com.veldero.R.dimen.view_space_small)
                .build());
        rView.setAdapter(mSelectZygsAdapter);
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, android.view.View view, int position) {
                // The typed getItem avoids a cast; the object is one of the five built above, so
                // both its id and its name come from this method.
                ZygsBeanObj zygsObj = mSelectZygsAdapter.getItem(position);
                mSelectZygsAdapter.selectPhaseObj = zygsObj;
                mSelectZygsAdapter.notifyDataSetChanged();
                dialogView.findViewById(R.id.tvtc).performClick();
            }
        });
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvtitle);
        tvTitle.setText(title);
        TextView cancleTxt = (TextView) dialogView.findViewById(R.id.tvjyb);
        cancleTxt.setText(secondTitle);
        TextView okTxt = (TextView) dialogView.findViewById(R.id.tvtc);
        okTxt.setText(firstTitle);
        /*general dialog*/
        Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, android.view.Gravity.BOTTOM, true, false).show();
        okTxt.setVisibility(android.view.View.INVISIBLE);
        cancleTxt.setVisibility(android.view.View.INVISIBLE);
        dialog.setCanceledOnTouchOutside(true);
        cancleTxt.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                clickItem = 0;
                textView.setText("请选择 ");
                DialogUIUtils.dismiss(dialog);
            }
        });
        okTxt.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The label shows getResourceName; an unset choice resets it to the placeholder.
                if (mSelectZygsAdapter.selectPhaseObj != null) {
                    textView.setText(mSelectZygsAdapter.selectPhaseObj.getResourceName()+" ");
                } else {
                    mSelectZygsAdapter.selectPhaseObj = null;
                    textView.setText("请选择 ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });

    }

    private void showDialog(android.view.View dialogView, String title, String firstTitle, String secondTitle, String threeTitle, String firstBtnText, String scecondBtnText, TextView textView) {
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvtitle);
        tvTitle.setText(title);
        TextView cancleTxt = (TextView) dialogView.findViewById(R.id.tvjyb);
        cancleTxt.setText(scecondBtnText);
        TextView okTxt = (TextView) dialogView.findViewById(R.id.tvtc);
        okTxt.setText(firstBtnText);

        /*general dialog*/
        Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, android.view.Gravity.BOTTOM, true, false).show();
        okTxt.setVisibility(android.view.View.INVISIBLE);
        cancleTxt.setVisibility(android.view.View.INVISIBLE);
        dialog.setCanceledOnTouchOutside(true);

        cancleTxt.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                clickItem = 0;
                textView.setText("请选择 ");
                DialogUIUtils.dismiss(dialog);
            }
        });

        okTxt.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (mSelectPhaseAdapter.selectPhaseObj != null) {
                    textView.setText(mSelectPhaseAdapter.selectPhaseObj.getPhaseName()+" ");
                } else {
                    textView.setText("请选择 ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });
    }

    /**
     * Opens a sheet whose list comes from requestXxspData. That request sends no parameters and
     * does not depend on phase, grade or subject, so onClick gates this sheet on nothing. The
     * chosen item is kept in the adapter's selectSubjectObj, shown through getStudyName and posted
     * whole by commitData.
     */
    private void showDialog7(String title, String firstTitle, String secondTitle, String threeTitle, String firstBtnText, String scecondBtnText, TextView textView) {
        android.view.View dialogView = android.view.View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(android.support.v7.widget.LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))//设置路线颜色
                .sizeResId(com.telmedex.weibo.R.dimen.size_1)
                .marginResId(com.veldero.R.dimen.view_space_small)
                .build());
        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        manager1.setOrientation(android.support.v7.widget.LinearLayoutManager.VERTICAL);
        xxspList = new ArrayList<>();
        mXxspPhoneAdapter = new SelectXxspPhoneAdapter(xxspList);

        rView.setAdapter(mXxspPhoneAdapter);
        requestXxspData();
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, android.view.View view, int position) {
                XxspListBean xxspBean = (XxspListBean) adapter.getItem(position);
                mXxspPhoneAdapter.selectSubjectObj = xxspBean;
                adapter.notifyDataSetChanged();
                dialogView.findViewById(R.id.tvtc).performClick();
            }
        });
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvtitle);
        tvTitle.setText(title);
        TextView cancleTxt = (TextView) dialogView.findViewById(R.id.tvjyb);
        cancleTxt.setText(scecondBtnText);
        TextView okTxt = (TextView) dialogView.findViewById(R.id.tvtc);
        okTxt.setText(firstBtnText);
        /*general dialog*/
        Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, android.view.Gravity.BOTTOM, true, false).show();
        okTxt.setVisibility(android.view.View.INVISIBLE);
        cancleTxt.setVisibility(android.view.View.INVISIBLE);
        dialog.setCanceledOnTouchOutside(true);
        cancleTxt.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                clickItem = 0;
                textView.setText("请选择 ");
                DialogUIUtils.dismiss(dialog);
            }
        });
        // With nothing chosen the label returns to the placeholder, unlike the phase, grade and
        // subject sheets, which leave the label alone in that case.
        okTxt.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (mXxspPhoneAdapter.selectSubjectObj != null) {
                    textView.setText(mXxspPhoneAdapter.selectSubjectObj.getStudyName()+" ");
                } else {
                    textView.setText("请选择 ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });

    }

    /**
     * Same shape as the showDialog7 sheet, fed by requestZyflData. The choice is shown through
     * getName and posted whole as the ZyflListBean.
     */
    private void showDialog8(String title, String firstTitle, String secondTitle, String threeTitle, String firstBtnText, String scecondBtnText, TextView textView) {
        android.view.View dialogView = android.view.View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(android.support.v7.widget.LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))//设置路线颜色
                .sizeResId(com.telmedex.weibo.R.dimen.size_1)
                .marginResId(com.veldero.R.dimen.view_space_small)
                .build());
        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        manager1.setOrientation(android.support.v7.widget.LinearLayoutManager.VERTICAL);
        zyflList = new ArrayList<>();
        mSelectZyflPhoneAdapter = new SelectZyflPhoneAdapter(zyflList);

        rView.setAdapter(mSelectZyflPhoneAdapter);
        requestZyflData();
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, android.view.View view, int position) {
                ZyflListBean zyflBean = (ZyflListBean) adapter.getItem(position);
                mSelectZyflPhoneAdapter.selectSubjectObj = zyflBean;
                adapter.notifyDataSetChanged();
                dialogView.findViewById(R.id.tvtc).performClick();
            }
        });
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvtitle);
        tvTitle.setText(title);
        TextView cancleTxt = (TextView) dialogView.findViewById(R.id.tvjyb);
        cancleTxt.setText(scecondBtnText);
        TextView okTxt = (TextView) dialogView.findViewById(R.id.tvtc);
        okTxt.setText(firstBtnText);
        /*general dialog*/
        Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, android.view.Gravity.BOTTOM, true, false).show();
        okTxt.setVisibility(android.view.View.INVISIBLE);
        cancleTxt.setVisibility(android.view.View.INVISIBLE);
        dialog.setCanceledOnTouchOutside(true);
        cancleTxt.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                clickItem = 0;
                textView.setText("请选择 ");
                DialogUIUtils.dismiss(dialog);
            }
        });
        okTxt.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // A chosen item is shown by getName; otherwise the placeholder is written back.
                if (mSelectZyflPhoneAdapter.selectSubjectObj != null) {
                    textView.setText(mSelectZyflPhoneAdapter.selectSubjectObj.getName()+" ");
                } else {
                    textView.setText("请选择 ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });
    }


    /**
     * Same shape again, fed by requestYyflData. The choice is shown through getApplyName and
     * posted whole as the YyflListBean.
     */
    private void showDialog9(String title, String firstTitle, String secondTitle, String threeTitle, String firstBtnText, String scecondBtnText, TextView textView) {
        android.view.View dialogView = android.view.View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(android.support.v7.widget.LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))//设置路线颜色
                .sizeResId(com.telmedex.weibo.R.dimen.size_1)
                .marginResId(com.veldero.R.dimen.view_space_small)
                .build());
        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        manager1.setOrientation(android.support.v7.widget.LinearLayoutManager.VERTICAL);
        yyflList = new ArrayList<>();
        mSelectYyflPhoneAdapter = new SelectYyflPhoneAdapter(yyflList);

        rView.setAdapter(mSelectYyflPhoneAdapter);
        requestYyflData();
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, android.view.View view, int position) {
                YyflListBean yyflBean = (YyflListBean) adapter.getItem(position);
                mSelectYyflPhoneAdapter.selectSubjectObj = yyflBean;
                adapter.notifyDataSetChanged();
                dialogView.findViewById(R.id.tvtc).performClick();
            }
        });
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvtitle);
        tvTitle.setText(title);
        TextView cancleTxt = (TextView) dialogView.findViewById(R.id.tvjyb);
        cancleTxt.setText(scecondBtnText);
        TextView okTxt = (TextView) dialogView.findViewById(R.id.tvtc);
        okTxt.setText(firstBtnText);
        /*general dialog*/
        Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, android.view.Gravity.BOTTOM, true, false).show();
        okTxt.setVisibility(android.view.View.INVISIBLE);
        cancleTxt.setVisibility(android.view.View.INVISIBLE);
        dialog.setCanceledOnTouchOutside(true);
        cancleTxt.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                clickItem = 0;
                textView.setText("请选择 ");
                DialogUIUtils.dismiss(dialog);
            }
        });
        okTxt.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The label shows getApplyName for a chosen item and the placeholder otherwise.
                if (mSelectYyflPhoneAdapter.selectSubjectObj != null) {
                    textView.setText(mSelectYyflPhoneAdapter.selectSubjectObj.getApplyName()+" ");
                } else {
                    textView.setText("请选择 ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });
    }
    /**
     * Collects every stored selection into one PersonalResourceEvent and posts it. Every branch of
     * the long phase, grade and subject cascade sets each slot to its adapter's selection when the
     * adapter exists and has one, and to null otherwise. For example, with a phase picked, the
     * grade sheet never opened and a subject picked, the second branch builds (phase, null,
     * subject).
     */
    private void commitData() {
        PersonalResourceEvent personalResourceEvent ;

        // All three adapters null, as after resetData or before any reply or sheet, gives an event
        // with no phase, grade or subject.
        if(mSelectPhaseAdapter==null&&mSelectGradeAdapter==null&&mSelectSubjectAdapter==null)
        {
            personalResourceEvent = new PersonalResourceEvent(null,null,null);
        }
        else if(mSelectPhaseAdapter!=null&&mSelectPhaseAdapter.selectPhaseObj!=null)
        {
            if(mSelectGradeAdapter!=null&&mSelectGradeAdapter.selectGradeObj!=null)
            {
                if(mSelectSubjectAdapter!=null&&mSelectSubjectAdapter.selectSubjectObj!=null)
                {
                    personalResourceEvent = new PersonalResourceEvent(mSelectPhaseAdapter.selectPhaseObj,mSelectGradeAdapter.selectGradeObj,mSelectSubjectAdapter.selectSubjectObj);
                }
                else
                {
                    personalResourceEvent = new PersonalResourceEvent(mSelectPhaseAdapter.selectPhaseObj,mSelectGradeAdapter.selectGradeObj,null);

                }
            }
            else
            {
                if(mSelectSubjectAdapter!=null&&mSelectSubjectAdapter.selectSubjectObj!=null)
                {
                    personalResourceEvent = new PersonalResourceEvent(mSelectPhaseAdapter.selectPhaseObj,null,mSelectSubjectAdapter.selectSubjectObj);
                }
                else
                {
                    personalResourceEvent = new PersonalResourceEvent(mSelectPhaseAdapter.selectPhaseObj,null,null);

                }
            }
        }
        else
        {
            // Here no phase is selected, so the phase slot is null in every event built below, and
            // only the grade and subject selections vary.
            if(mSelectGradeAdapter!=null&&mSelectGradeAdapter.selectGradeObj!=null)
            {
                if(mSelectPhaseAdapter!=null&&mSelectPhaseAdapter.selectPhaseObj!=null)
                {
                    if(mSelectSubjectAdapter!=null&&mSelectSubjectAdapter.selectSubjectObj!=null)
                    {
                        personalResourceEvent = new PersonalResourceEvent(mSelectPhaseAdapter.selectPhaseObj,mSelectGradeAdapter.selectGradeObj,mSelectSubjectAdapter.selectSubjectObj);
                    }
                    else
                    {
                        personalResourceEvent = new PersonalResourceEvent(mSelectPhaseAdapter.selectPhaseObj,mSelectGradeAdapter.selectGradeObj,null);

                    }
                }
                else
                {
                    if(mSelectSubjectAdapter!=null&&mSelectSubjectAdapter.selectSubjectObj!=null)
                    {
                        personalResourceEvent = new PersonalResourceEvent(null,mSelectGradeAdapter.selectGradeObj,mSelectSubjectAdapter.selectSubjectObj);
                    }
                    else
                    {
                        personalResourceEvent = new PersonalResourceEvent(null,mSelectGradeAdapter.selectGradeObj,null);

                    }
                }
            }
            else
            {
                if(mSelectSubjectAdapter!=null&&mSelectSubjectAdapter.selectSubjectObj!=null)
                {
                    if(mSelectPhaseAdapter!=null&&mSelectPhaseAdapter.selectPhaseObj!=null)
                    {
                        if(mSelectGradeAdapter!=null&&mSelectGradeAdapter.selectGradeObj!=null)
                        {
                            personalResourceEvent = new PersonalResourceEvent(mSelectPhaseAdapter.selectPhaseObj,mSelectGradeAdapter.selectGradeObj,mSelectSubjectAdapter.selectSubjectObj);
                        }
                        else
                        {
                            personalResourceEvent = new PersonalResourceEvent(mSelectPhaseAdapter.selectPhaseObj,null,mSelectSubjectAdapter.selectSubjectObj);

                        }
                    }
                    else
                    {
                        if(mSelectGradeAdapter!=null&&mSelectGradeAdapter.selectGradeObj!=null)
                        {
                            personalResourceEvent = new PersonalResourceEvent(null,mSelectGradeAdapter.selectGradeObj,mSelectSubjectAdapter.selectSubjectObj);
                        }
                        else
                        {
                            personalResourceEvent = new PersonalResourceEvent(null,null,mSelectSubjectAdapter.selectSubjectObj);

                        }
                    }
                }
                else
                {
                    if(mSelectPhaseAdapter==null&&mSelectGradeAdapter==null&&mSelectSubjectAdapter==null)
                    {
                        personalResourceEvent = new PersonalResourceEvent(null,null,null);
                    }
                    else
                    {
                        personalResourceEvent = new PersonalResourceEvent(mSelectPhaseAdapter!=null?mSelectPhaseAdapter.selectPhaseObj:null,
                                mSelectGradeAdapter!=null?mSelectGradeAdapter.selectGradeObj:null,
                                mSelectSubjectAdapter!=null?mSelectSubjectAdapter.selectSubjectObj:null);
                    }
                }
            }
        }
        // The remaining filters do not depend on the phase chain and are set one by one. Unset
        // object filters are sent as null, while the textbook id and the system type are sent as
        // "", so receivers see a different empty value depending on the field.
        if(mSelectZygsAdapter!=null&&mSelectZygsAdapter.selectPhaseObj!=null)
        {
            personalResourceEvent.setZygsObj(mSelectZygsAdapter.selectPhaseObj);
        }
        else
        {
            personalResourceEvent.setZygsObj(null);
        }

        // Only the edition's getSelectId value is sent; its title stays on the label.
        if(mSelectJcbbAdapter!=null&&mSelectJcbbAdapter.selectSubjectObj!=null)
        {
            personalResourceEvent.setJcbbId(mSelectJcbbAdapter.selectSubjectObj.getSelectId());
        }
        else
        {
            personalResourceEvent.setJcbbId("");
        }
        // The system string from showDialog6 is sent as is, "1" or "2", or "" when never chosen or
        // after resetData.
        if(mSelectZjAndZsdAdapter!=null&&mSelectZjAndZsdAdapter.selectPhaseObj!=null)
        {
            personalResourceEvent.setSysType(mSelectZjAndZsdAdapter.selectPhaseObj);
        }
        else
        {
            personalResourceEvent.setSysType("");
        }
        // Both stay null until a chapter or knowledge-point event arrives, and both are null again
        // after resetData.
        if(zjObj!=null)
        {
            personalResourceEvent.setZjObj(zjObj);

        }
        else
        {
            personalResourceEvent.setZjObj(null);

        }
        if(zsdObj!=null)
        {
            personalResourceEvent.setZsdObj(zsdObj);
        }
        else
        {
            personalResourceEvent.setZsdObj(null);

        }
        if(mXxspPhoneAdapter!=null&&mXxspPhoneAdapter.selectSubjectObj!=null)
        {
            personalResourceEvent.setXxspListResponse(mXxspPhoneAdapter.selectSubjectObj);

        }
        else
        {
            personalResourceEvent.setXxspListResponse(null);
        }
        if(mSelectZyflPhoneAdapter!=null&&mSelectZyflPhoneAdapter.selectSubjectObj!=null)
        {
            personalResourceEvent.setZyflListBean(mSelectZyflPhoneAdapter.selectSubjectObj);
        }
        else
        {
            personalResourceEvent.setZyflListBean(null);
        }
        if(mSelectYyflPhoneAdapter!=null&&mSelectYyflPhoneAdapter.selectSubjectObj!=null)
        {
            personalResourceEvent.setYyflListBean(mSelectYyflPhoneAdapter.selectSubjectObj);
        }
        else
        {
            personalResourceEvent.setYyflListBean(null);
        }
        // Both dates are sent together or not at all: if either string counts as empty, both
        // fields get null, so the "" written by resetData never reaches the event.
        if(StringUtils.isEmpty(startTime)||StringUtils.isEmpty(endTime))
        {
            personalResourceEvent.setStartTime(null);
            personalResourceEvent.setEndTime(null);
        }
        else
        {
            personalResourceEvent.setStartTime(startTime);
            personalResourceEvent.setEndTime(endTime);
        }
        // The fixed tab value "3" is attached to every event this fragment posts.
        personalResourceEvent.setTabPage("3");
        // The event is posted before the task moves back. moveTaskToBack(true) backgrounds the
        // whole task and does not finish the activity, so the fragment, its adapters and its
        // selections stay in place for when the task returns.
        EventBus.getDefault().post(personalResourceEvent);
        getActivity().moveTaskToBack(true);
    }

    /**
     * Runs once per view creation. It fetches the user's phases, builds a new phase adapter
     * holding them and, while xdTxt still shows the placeholder, selects the first phase and
     * starts the grade and subject requests that carry the one-shot preselection. A null,
     * unsuccessful or empty reply, or a request error, only calls dismissProgress, leaving every
     * label unset.
     */
    private void reqTeacherPhaseListFirst() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0144", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                        Type typeOfT = new TypeToken<BaseHttpResponse<PhaseObjResponse>>() {
                        }.getType();
                        BaseHttpResponse<PhaseObjResponse> httpResponse = GsonUtils.jsonTobean(s, typeOfT);
                        // The size check guarantees that phases.get(0) below has an element.
                        if (httpResponse != null && httpResponse.getSvcCont() != null && httpResponse.getSvcCont().success() && httpResponse.getSvcCont().getData() != null && httpResponse.getSvcCont().getData().size() != 0) {
                            phaseObjList = new ArrayList<>();
                            mSelectPhaseAdapter = new SelectPhasePhoneAdapter(phaseObjList);
                            List<PhaseObj> phases = httpResponse.getSvcCont().getData();
                            mSelectPhaseAdapter.setNewData(phases);
                            // preselect the first phase while nothing has been chosen yet
                            if(xdTxt.getText().toString().contains("请选择"))                            {
                                PhaseObj phaseObj = phases.get(0);
                                mSelectPhaseAdapter.selectPhaseObj = phaseObj;
                                xdTxt.setText(mSelectPhaseAdapter.selectPhaseObj.getPhaseName()+" ");
                                // Both requests use the phase just selected, and with isFirst and
                                // isFirst2 still set their replies fill the grade and subject
                                // labels too. For example, if the first phase in the reply is P,
                                // the grade and subject lists for P are loaded and the first entry
                                // of each is preselected.
                                requestGradeList(mSelectPhaseAdapter.selectPhaseObj);
                                requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);
                            }
                        } else {
                            dismissProgress();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Same request as the first-load version, but it only fills the adapter with the phases and
     * makes no selection, so the phase carried over by showDialog1 stays selected.
     */
    private void reqTeacherPhaseList() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0144", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                        Type typeOfT = new TypeToken<BaseHttpResponse<PhaseObjResponse>>() {
                        }.getType();
                        BaseHttpResponse<PhaseObjResponse> httpResponse = GsonUtils.jsonTobean(s, typeOfT);
                        if (httpResponse != null && httpResponse.getSvcCont() != null && httpResponse.getSvcCont().success() && httpResponse.getSvcCont().getData() != null && httpResponse.getSvcCont().getData().size() != 0) {
                            List<PhaseObj> phases = httpResponse.getSvcCont().getData();
                            // Fills whichever adapter mSelectPhaseAdapter holds when the reply
                            // arrives; showDialog1 assigns it before starting this request.
                            mSelectPhaseAdapter.setNewData(phases);
                        } else {
                            dismissProgress();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Loads the grades for a phase within the user's organisation, sent as schoolId. phaseObj must
     * be non-null because getPhaseId is called at once, and both callers pass a phase that has
     * already been checked or just set. Errors and empty lists are ignored: the error consumer is
     * empty, and the adapter and label stay as they were.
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
                        // Parsed with plain Gson into ApiResponse, unlike the phase replies, which
                        // go through GsonUtils into BaseHttpResponse.
                        ApiResponse<GradeObjResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<GradeObjResponse>>() {
                        }.getType());
                        // Requires a reply reported as successful with at least one grade, which
                        // guarantees that get(0) in the first-load branch has an element.
                        if (response.getSvcCont() != null && response.getSvcCont().success() && response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
                            // The first successful grade response builds the adapter (unless the
                            // dialog already made one) and preselects its first grade, so the grade field is filled in on load.
                            // Later responses, from the grade dialog, only swap the list and keep
                            // the adapter the dialog is showing. This flag is never set back to
                            // true, so `resetData` does not bring the auto-preselection back.
                            if(isFirst)                            {
                                isFirst= false;
                                List<GradeObj> gradeObjList = new ArrayList<>();
                                mSelectGradeAdapter = mSelectGradeAdapter != null ? mSelectGradeAdapter : new SelectGradePhoneAdapter(gradeObjList);
                                List<GradeObj> gradeObjObjList = response.getSvcCont().getData();
                                mSelectGradeAdapter.setNewData(gradeObjObjList);
                                GradeObj gradeObj = gradeObjObjList.get(0);
                                mSelectGradeAdapter.selectGradeObj = gradeObj;
                                njTxt.setText(mSelectGradeAdapter.selectGradeObj.getGradeName()+" ");
                            }
                            else
                            {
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
     * isFirst guards the grade preselection and isFirst2 the subject one. A failed or empty reply
     * leaves its flag set, so the next successful reply does the preselection, even one requested
     * by a sheet.
     */
    private boolean isFirst = true;
    private boolean isFirst2 = true;

    /**
     * Loads the subjects for a phase and the current user. phaseObj is dereferenced at once, as in
     * requestGradeList, and request errors are ignored in the same way.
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
                        // Requires a reply reported as successful with at least one subject, which
                        // guarantees that get(0) in the first-load branch has an element.
                        if (response.getSvcCont() != null && response.getSvcCont().success() && response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
                            // Same one-shot pattern as the grade list. The first successful
                            // response creates the adapter (unless the dialog already made one) and preselects the first subject. Every
                            // later response only refreshes the data of the adapter created by
                            // `showDialog3`.
                            if(isFirst2)                            {
                                isFirst2= false;
                                List<SubjectObj> subjectList = new ArrayList<>();
                                mSelectSubjectAdapter = mSelectSubjectAdapter != null ? mSelectSubjectAdapter : new SelectSubjectPhoneAdapter(subjectList);
                                List<SubjectObj> subjectObjList = response.getSvcCont().getData();
                                mSelectSubjectAdapter.setNewData(subjectObjList);
                                SubjectObj subjectObj = subjectObjList.get(0);
                                mSelectSubjectAdapter.selectSubjectObj = subjectObj;
                                xkTxt.setText(mSelectSubjectAdapter.selectSubjectObj.getSubjectName()+" ");
                            }
                            else
                            {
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
     * Formats epoch milliseconds with the shared yyyy-MM-dd formatter in the default time zone.
     * The time of day is dropped, so two instants on the same local day give the same string.
     */
    public String getDateToString(long time) {
        Date d = new Date(time);
        return sf.format(d);
    }


    /**
     * Opens a year-month-day range picker bounded to now ± HUNDRED_YEARS and positioned on the
     * last confirmed range. When the host context is ResourceCenterSelectTeachActivity, the dialog
     * goes to that activity's support fragment manager, and otherwise to this fragment's
     * getFragmentManager; the tag "year_month_day" is used either way.
     */
    public void showDate() {
        DateScrollerDialog dialog = new DateScrollerDialog.Builder()
                .setType(com.jalrolix.telmedex.support.widget.timescroll.data.Type.YEAR_MONTH_DAY)
                .setTitleStringId("请选择日期")
                .setMinMilliseconds(System.currentTimeMillis() - HUNDRED_YEARS)
                .setMaxMilliseconds(System.currentTimeMillis() + HUNDRED_YEARS)
                .setCurMilliseconds(mLastTime, mLastFinishTime)
                .setCallback(mOnDateSetListener)
                .build();
        if(dialog!=null&&!dialog.isAdded()){
            if (getContext() instanceof ResourceCenterSelectTeachActivity) {
                ResourceCenterSelectTeachActivity activity = (ResourceCenterSelectTeachActivity)getContext();
                dialog.show(activity.getSupportFragmentManager(), "year_month_day");
            }else {
                dialog.show(getFragmentManager(), "year_month_day");

            }
        }
    }
    /**
     * Receives the chosen start and end in milliseconds. It keeps the raw values for the next
     * showDate and stores the formatted strings commitData sends. The label joins the two dates
     * with 至 between them.
     */
    private OnDateSetListener mOnDateSetListener = new OnDateSetListener() {
        @Override
        public void onDateSet(DateScrollerDialog timePickerView, long milliseconds, long milliFinishseconds) {
            mLastTime =milliseconds;
            mLastFinishTime =milliFinishseconds;
            startTime=getDateToString(milliseconds);
            endTime=getDateToString(milliFinishseconds);
            cjsjTxt.setText(startTime+"至"+endTime);
        }
    };

    /**
     * The chapter and knowledge-point pickers report back here through EventBus. Both handlers
     * write the same label, so it shows the latest pick. Each handler clears the other stored
     * object, so only the latest pick is sent.
     */
    @Subscribe
    public void zjBeanObj(ZjBeanObj event) {
        if (event != null) {
            // The label is the event's getFirstFloorTitle value directly followed by the node
            // title, with no separator, then the trailing space every label carries.
            zjTxt.setText(event.getFirstFloorTitle()+event.getObj().getTitle()+" ");
            zjObj=event;
            zsdObj=null;

        }
    }
    @Subscribe
    public void zsdObj(ZsdObj event) {
        if (event != null) {
            // Same label format as the chapter handler, but the node title comes from
            // getPointNodeObj.
            zjTxt.setText(event.getFirstFloorTitle()+event.getPointNodeObj().getTitle()+" ");
            zsdObj=event;
            zjObj=null;

        }
    }
    private ZjBeanObj  zjObj;
    private ZsdObj  zsdObj;

    /**
     * Loads the textbook list for a subject and for the grade stored in mSelectGradeAdapter, so
     * both must be set. The server list goes into the adapter inside the map step, and the
     * subscriber and error consumer do nothing, so a failed request leaves the sheet empty.
     */
    private void requestData(SubjectObj selectSubjectObj) {

        Map<String, Object> params = new HashMap<>();

        // Concatenating "" turns the organisation id into a String whatever type getOrgId returns.
        String orgId = FastData.getOrgId() + "";
        String userId = FastData.getUserId();
        params.put("orgId", orgId);
        params.put("subjectId", selectSubjectObj.getSubjectId());
        params.put("gradeId", mSelectGradeAdapter.selectGradeObj.getGradeId());
        // A null or empty user id is sent as "", so the userId parameter is always present.
        if (TextUtils.isEmpty(userId))
            userId = "";
        params.put("userId", userId);
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0112", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .map(new Function<String, BookListResponse>() {
                    @Override
                    public BookListResponse apply(String json) throws Exception {
                        Type typeOfT = new TypeToken<BaseHttpResponse<BookListResponse>>() {
                        }.getType();
                        BaseHttpResponse<BookListResponse> httpResponse = GsonUtils.jsonTobean(json, typeOfT);

                        BookListResponse response = null;
                        // Any reply that has a payload replaces the list. Only a null reply or
                        // payload leads to a new BookListResponse with status "0".
                        if (httpResponse != null && httpResponse.getSvcCont() != null) {
                            bookListObj = httpResponse.getSvcCont().getData();
                            mSelectJcbbAdapter.setNewData(bookListObj);
                            response = httpResponse.getSvcCont();
                        } else {
                            response = new BookListResponse();
                            response.status = "0";
                        }

                        return response;
                    }
                }).subscribe(new Consumer<BookListResponse>() {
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
     * Fetches the list for the showDialog7 sheet with an empty parameter map; the reply is applied
     * inside map and the subscriber does nothing further.
     */
    private void requestXxspData() {

        Map<String, Object> params = new HashMap<>();

        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019020", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .map(new Function<String, XxspListResponse>() {
                    @Override
                    public XxspListResponse apply(String json) throws Exception {
                        Type typeOfT = new TypeToken<BaseHttpResponse<XxspListResponse>>() {
                        }.getType();
                        BaseHttpResponse<XxspListResponse> httpResponse = GsonUtils.jsonTobean(json, typeOfT);

                        XxspListResponse response = null;
                        // Only a payload whose status equals "1" replaces the list; otherwise a
                        // new XxspListResponse with status "0" is returned and the sheet keeps its
                        // empty list. A null status makes equals throw inside map, which ends in
                        // the empty error consumer with the same visible result.
                        if (httpResponse != null && httpResponse.getSvcCont() != null && httpResponse.getSvcCont().status.equals("1")) {
                            xxspList = httpResponse.getSvcCont().getData();
                            mXxspPhoneAdapter.setNewData(xxspList);
                            response = httpResponse.getSvcCont();

                        } else {
                            response = new XxspListResponse();
                            response.status = "0";
                        }

                        return response;
                    }
                }).subscribe(new Consumer<XxspListResponse>() {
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
     * Fetches the list for the showDialog8 sheet, again with no parameters, and writes it into
     * mSelectZyflPhoneAdapter inside map.
     */
    private void requestZyflData() {

        Map<String, Object> params = new HashMap<>();

        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019018", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .map(new Function<String, ZyflListResponse>() {
                    @Override
                    public ZyflListResponse apply(String json) throws Exception {
                        Type typeOfT = new TypeToken<BaseHttpResponse<ZyflListResponse>>() {
                        }.getType();
                        BaseHttpResponse<ZyflListResponse> httpResponse = GsonUtils.jsonTobean(json, typeOfT);

                        ZyflListResponse response = null;
                        // Same status "1" rule as requestXxspData: any other status leaves the
                        // sheet's list empty and returns a ZyflListResponse marked "0".
                        if (httpResponse != null && httpResponse.getSvcCont() != null && httpResponse.getSvcCont().status.equals("1")) {
                            zyflList = httpResponse.getSvcCont().getData();
                            mSelectZyflPhoneAdapter.setNewData(zyflList);
                            response = httpResponse.getSvcCont();

                        } else {
                            response = new ZyflListResponse();
                            response.status = "0";
                        }

                        return response;
                    }
                }).subscribe(new Consumer<ZyflListResponse>() {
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
     * Fetches the list for the showDialog9 sheet with no parameters and writes it into
     * mSelectYyflPhoneAdapter inside map.
     */
    private void requestYyflData() {

        Map<String, Object> params = new HashMap<>();

        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019019", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .map(new Function<String, YyflListResponse>() {
                    @Override
                    public YyflListResponse apply(String json) throws Exception {
                        Type typeOfT = new TypeToken<BaseHttpResponse<YyflListResponse>>() {
                        }.getType();
                        BaseHttpResponse<YyflListResponse> httpResponse = GsonUtils.jsonTobean(json, typeOfT);

                        YyflListResponse response = null;
                        // Same status "1" rule as the other two category requests: any other
                        // status keeps the empty list and returns a YyflListResponse marked "0".
                        if (httpResponse != null && httpResponse.getSvcCont() != null && httpResponse.getSvcCont().status.equals("1")) {
                            yyflList = httpResponse.getSvcCont().getData();
                            mSelectYyflPhoneAdapter.setNewData(yyflList);
                            response = httpResponse.getSvcCont();

                        } else {
                            response = new YyflListResponse();
                            response.status = "0";
                        }

                        return response;
                    }
                }).subscribe(new Consumer<YyflListResponse>() {
                    @Override
                    public void accept(YyflListResponse bookListResponse) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        addSubscription(disposable);
    }

}
