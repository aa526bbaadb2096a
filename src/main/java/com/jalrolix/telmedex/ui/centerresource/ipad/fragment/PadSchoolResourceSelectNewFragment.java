/*
 * Builds a filter screen for a resource list. Each label opens a bottom dialog, and the dialog's
 * adapter holds the user's pick; the OK label packs every pick into one PersonalResourceEvent,
 * posts it on the default EventBus and finishes the host activity. Phase, grade, subject and jcbb
 * depend on each other: grades and subjects are fetched by phase id and jcbb books by subject id,
 * and onClick will not open a dependent dialog until its parent pick exists. The adapter fields
 * are the shared state: each dialog replaces its adapter, the confirm buttons write the pick into
 * a label, and commitData reads only the adapters, never the labels. ZjBeanObj and ZsdObj arrive
 * through bus subscribers, the date range comes from a DateScrollerDialog callback, and resetData
 * nulls all of this so the next commit sends an empty filter.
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
import com.jalrolix.telmedex.support.widget.timescroll.data.Type;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PadSchoolResourceSelectNewFragment extends BaseFragment implements IEventBus, View.OnClickListener {
    /**
     * layout3 and layout4 are swapped by the more_txt tap: layout3 becomes GONE and layout4
     * VISIBLE, and nothing in this class sets them back.
     */
    private RelativeLayout layout3;
    private LinearLayout layout4;
    /**
     * Labels that open the pickers. Each shows either a placeholder or the confirmed name followed
     * by a space. Their text is display only: commitData never reads it back.
     */
    private TextView xdTxt;
    private TextView njTxt;
    private TextView xkTxt;
    private TextView zygsTxt;
    private TextView jcbbTxt;

    private TextView jccmTxt;
    private TextView jcmcTxt;
    private TextView zytxTxt;
    private TextView zjTxt;
    private TextView xxspTxt;


    private TextView zyflTxt;
    private TextView yyflTxt;
    /**
     * cjsjTxt opens the date range picker and, once the date callback fires, shows the start and
     * end strings joined by 至.
     */
    private TextView cjsjTxt;
    /**
     * resetTxt clears every filter in place, while okTxt commits the filters and closes the host
     * activity.
     */
    private TextView resetTxt;
    private TextView okTxt;
    private TextView moreTxt;
    private int clickItem = 0;

    /**
     * Rebuilt with the same three fixed phases each time showDialog1 opens, then handed to a new
     * phase adapter.
     */
    private List<PhaseObj> phaseObjList;


    private View rootView;

    /**
     * Each picker keeps its current choice in a public field of its adapter (selectPhaseObj,
     * selectGradeObj, selectSubjectObj and so on). A null adapter means the dialog has not been
     * opened since creation or since the last resetData, and the prerequisite checks in onClick
     * treat that the same as having no choice.
     */
    private SelectPhasePhoneAdapter mSelectPhaseAdapter;
    private SelectGradePhoneAdapter mSelectGradeAdapter;
    private SelectYyflPhoneAdapter mSelectYyflPhoneAdapter;


    private SelectJcbbPhoneAdapter mSelectJcbbAdapter;
    private SelectSubjectPhoneAdapter mSelectSubjectAdapter;
    private SelectZygsPhoneAdapter mSelectZygsAdapter;


    /**
     * Backing list for the jcbb adapter. The book response's data list replaces it wholesale, and
     * showDialog5 also replaces it with a new empty list each time it opens.
     */
    private List<BookBean> bookListObj;


    private Date endTimeDate = null;
    /**
     * Start and end of the last chosen range in epoch milliseconds, passed back into the picker as
     * its initial position. Both start at the moment the fragment is constructed. resetData does
     * not touch them, so after a reset the picker still reopens on the previous range.
     */
    private long mLastTime = System.currentTimeMillis();
    private long mLastFinishTime = System.currentTimeMillis();
    /**
     * Formats picked instants as yyyy-MM-dd in the device's default time zone. Locale.ENGLISH
     * keeps the digits ASCII whatever language the device uses.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * Formatted range bounds, set only by the date callback. commitData sends them only when both
     * are non-empty, and resetData sets both to null.
     */
    private String startTime ;
    private String endTime ;

    /**
     * 100 years of 365 days in milliseconds: 100 × 365 × 86,400,000 = 3,153,600,000,000. The
     * leading 100L makes the whole product long arithmetic, so it cannot overflow int. Leap days
     * are ignored. The picker's window runs from now minus this span to now plus this span.
     */
    private static final long HUNDRED_YEARS = 100L * 365 * 1000 * 60 * 60 * 24L;
    private TimePickerView pickerViewMeetingTime;
    /**
     * Holds the sys type string chosen in showDialog6, "1" or "2", in its selectPhaseObj field.
     * The zj_txt branch reads it to choose which selection activity to start, and commitData
     * forwards it as the sys type.
     */
    private SelectZjAndZsdPhoneAdapter mSelectZjAndZsdAdapter;

    /**
     * Set only by the zjBeanObj and zsdObj subscribers. Both can be non-null at once: commitData
     * forwards each one separately, while zjTxt shows whichever arrived last.
     */
    private ZjBeanObj zjObj;
    private ZsdObj zsdObj;
    private SelectXxspPhoneAdapter mXxspPhoneAdapter;
    /**
     * xxspList, zyflList and yyflList each back one adapter. Each starts as a new empty list when
     * its dialog opens and is then replaced by the data list of a successful response.
     */
    private List<XxspListBean> xxspList;

    private SelectZyflPhoneAdapter mSelectZyflPhoneAdapter;
    private List<ZyflListBean> zyflList;
    private List<YyflListBean> yyflList;

    /**
     * Creates the fragment with an empty argument Bundle. Nothing in this class reads arguments,
     * so every filter starts from the field defaults.
     */
    public static PadSchoolResourceSelectNewFragment newInstance() {
        Bundle args = new Bundle();

        PadSchoolResourceSelectNewFragment fragment = new PadSchoolResourceSelectNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates the pad layout, binds ButterKnife, then finds and wires each label by hand in
     * initView. initView must finish before any click or bus event touches the TextView fields,
     * which stay null until then.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_school_select_pad, container, false);
        ButterKnife.bind(this, rootView);
        initView(rootView);
        return rootView;
    }

    /**
     * Looks up each view by id and registers this fragment as its click listener. Which dialog or
     * action a tap triggers is decided entirely by the onClick switch.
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
        jccmTxt = (TextView) rootView.findViewById(R.id.jccm_txt);
        jccmTxt.setOnClickListener(this);
        jcmcTxt = (TextView) rootView.findViewById(R.id.jcmc_txt);
        jcmcTxt.setOnClickListener(this);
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

    @Subscribe
    public void personalResourceEvent(PersonalResourceEvent event) {


    }

    @Override
    public void onClick(View v) {
        View.inflate(getContext(), R.layout.fragment_dialog, null);
        // Dependent pickers are gated. nj_txt needs a phase; xk_txt needs a phase and a grade;
        // jcbb_txt needs a subject; zj_txt needs phase, grade, subject and a sys type. When a
        // prerequisite is missing, a toast is shown instead of a dialog.
        switch (v.getId()) {
            case R.id.xd_txt:
                showDialog1("选择学段", "确定", "取消", xdTxt);
                break;
            case R.id.nj_txt:
                // A phase counts as chosen as soon as showDialog1 has opened, because that method
                // always preselects an entry. Only its cancel button, or resetData, sets the phase
                // back to null.
                if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
                    showDialog2("选择年级", "七年级", "八年级", "九年级", "确定", "取消", njTxt);
                } else {
                    ToastUtils.show("请先选择学段");
                }
                break;
            case R.id.xk_txt:
                // The grade is required here even though showDialog3 fetches subjects by phase id
                // alone.
                if (mSelectPhaseAdapter == null || mSelectPhaseAdapter.selectPhaseObj == null || mSelectGradeAdapter == null || mSelectGradeAdapter.selectGradeObj == null) {
                    ToastUtils.show("请先选择学段、年级");
                    return;
                }
                showDialog3("选择学科", "七年级", "八年级", "九年级", "确定", "取消", xkTxt);
                break;
            case R.id.zygs_txt:
                showDialog4("选择资源格式", "确定", "取消", zygsTxt);
                break;
            case R.id.jcbb_txt:
                if (mSelectSubjectAdapter == null || mSelectSubjectAdapter.selectSubjectObj == null) {
                    ToastUtils.show("请先选择学段、年级、学科");
                } else {
                    showDialog5("选择教材版本", "七年级", "八年级", "九年级", "确定", "取消", jcbbTxt);
                }
                break;
            case R.id.zytx_txt:
                showDialog6("选择资源体系", "确定", "取消", zytxTxt);
                break;
            case R.id.zj_txt:
                // Everything needed to start the chapter or section screen is read straight from
                // the adapters, so all three adapters must exist and hold a selection before
                // either activity is started.
                if (mSelectPhaseAdapter == null || mSelectPhaseAdapter.selectPhaseObj == null || mSelectGradeAdapter == null || mSelectGradeAdapter.selectGradeObj == null || mSelectSubjectAdapter == null || mSelectSubjectAdapter.selectSubjectObj == null) {
                    ToastUtils.show("请先选择学段、年级、学科");
                } else {
                    if (mSelectZjAndZsdAdapter == null || mSelectZjAndZsdAdapter.selectPhaseObj == null) {
                        ToastUtils.show("请先选择资源体系");
                    } else {
                        // Sys type "1" starts the chapter activity with the subject id, grade id,
                        // phase and subject. Any other value, which from showDialog6 can only be
                        // "2", starts the section activity with phase and subject but no grade.
                        if (mSelectZjAndZsdAdapter.selectPhaseObj.equals("1")) {
                            ResourceCenterSelectChapterActivity.start(mContext, "ResourceCenterSelectTeachActivity", mSelectSubjectAdapter.selectSubjectObj.getSubjectId(), mSelectGradeAdapter.selectGradeObj.getGradeId(), mSelectPhaseAdapter.selectPhaseObj, mSelectSubjectAdapter.selectSubjectObj, true);

                        } else {
                            ResourceCenterSelectSectionActivity.start(mContext, mSelectPhaseAdapter.selectPhaseObj, mSelectSubjectAdapter.selectSubjectObj, "-1", "选择知识点", "2", "ResourceCenterSelectTeachActivity", true);
                        }
                    }

                }
                break;
            case R.id.xxsp_txt:
                showDialog7("选择学习水平", "七年级", "八年级", "九年级", "确定", "取消", xxspTxt);
                break;
            case R.id.zyfl_txt:
                showDialog8("选择资源分类", "七年级", "八年级", "九年级", "确定", "取消", zyflTxt);
                break;
            case R.id.yyfl_txt:
                showDialog9("选择应用分类", "七年级", "八年级", "九年级", "确定", "取消", yyflTxt);
                break;
            case R.id.cjsj_txt:
                showDate();
                break;
            case R.id.reset_txt:
                resetData();
                break;
            case R.id.ok_txt:
                commitData();
                break;
            // One-way switch to the fuller layout; neither this case nor the layout3 case restores
            // layout3.
            case R.id.more_txt:
                layout3.setVisibility(View.GONE);
                layout4.setVisibility(View.VISIBLE);
                break;
            case R.id.layout3:
                layout3.setVisibility(View.GONE);
                layout4.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Returns every label to the placeholder and drops all picker adapters, both date strings,
     * zjObj and zsdObj. With the adapters null, the prerequisite checks in onClick fail again. The
     * next commitData then takes its first branch and sends no phase, grade or subject, an empty
     * jcbb id and an empty sys type.
     */
    private void resetData() {
        xdTxt.setText("请选择  ");
        njTxt.setText("请选择  ");
        xkTxt.setText("请选择  ");
        zygsTxt.setText("请选择  ");
        jcbbTxt.setText("请选择  ");
        zytxTxt.setText("请选择  ");

        zjTxt.setText("请选择  ");
        xxspTxt.setText("请选择  ");
        zyflTxt.setText("请选择  ");

        yyflTxt.setText("请选择  ");
        cjsjTxt.setText("请选择  ");

        mSelectPhaseAdapter = null;
        mSelectGradeAdapter = null;
        mSelectSubjectAdapter = null;
        mSelectZygsAdapter = null;
        mSelectJcbbAdapter = null;
        mSelectZjAndZsdAdapter = null;
        mXxspPhoneAdapter = null;
        mSelectZyflPhoneAdapter = null;
        mSelectYyflPhoneAdapter = null;
        startTime = null;
        endTime = null;
        zjObj = null;
        zsdObj = null;
    }

    /**
     * Phase picker. The list is fixed to ids "2", "3" and "4". The preselected entry is the earlier
     * choice, else comes from the first class whose administrative flag is "0". If no such class
     * exists, or its phase is neither "3" nor "4", the first entry ("2") is preselected.
     */
    private void showDialog1(String title, String sure, String cancle,final TextView textView) {
        String phaseId = "";
        List<ClassObj> classObjList = FastData.getClassObj();
        // A null class list is allowed and simply skips the search. Only the first class with flag
        // "0" counts; later classes with the same flag are ignored.
        if (classObjList != null) {
            for (ClassObj classObj : classObjList) {
                if ("0".equals(classObj.getAdministrativeClass())) {
                    phaseId = classObj.getPhaseId();
                    break;
                }
            }
        }
        // A new adapter is built every time the dialog opens; an earlier phase choice is kept,
        // otherwise the computed default applies.
        if (null != mSelectPhaseAdapter && null != mSelectPhaseAdapter.selectPhaseObj) {
            phaseId = mSelectPhaseAdapter.selectPhaseObj.getPhaseId();
        }
        phaseObjList = new ArrayList();
        PhaseObj phaseObj02 = new PhaseObj();
        phaseObj02.setPhaseId("2");
        phaseObj02.setPhaseName("小学");
        phaseObjList.add(phaseObj02);
        PhaseObj phaseObj03 = new PhaseObj();
        phaseObj03.setPhaseId("3");
        phaseObj03.setPhaseName("初中");
        phaseObjList.add(phaseObj03);
        PhaseObj phaseObj04 = new PhaseObj();
        phaseObj04.setPhaseId("4");
        phaseObj04.setPhaseName("高中");
        phaseObjList.add(phaseObj04);
        mSelectPhaseAdapter = new SelectPhasePhoneAdapter(phaseObjList);
        // Example: a class default of "3" together with an earlier pick of "4" gives phaseId "4",
        // which preselects index 2. Matching is exact string equality, so any other id falls
        // through to index 0.
        if (phaseId.equals("3")) {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(1);
        } else if (phaseId.equals("4")) {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(2);
        } else {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(0);
        }
        View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(R.dimen.size_1)
                .marginResId(R.dimen.view_space_small)
                .build());
        rView.setAdapter(mSelectPhaseAdapter);
        // A new phase invalidates the dependent lists. The subject and grade picks are cleared,
        // their adapters emptied and their labels reset, and both lists are fetched again for the
        // tapped phase. Example: switching phases after choosing a grade leaves njTxt at the
        // placeholder until the grade dialog is confirmed again.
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
                    mSelectSubjectAdapter.setNewData(new ArrayList<>());
                    mSelectSubjectAdapter.notifyDataSetChanged();
                    xkTxt.setText("请选择  ");
                }
                if (mSelectGradeAdapter != null) {
                    if (mSelectGradeAdapter.selectGradeObj != null) {
                        mSelectGradeAdapter.selectGradeObj = null;
                    }
                    mSelectGradeAdapter.setNewData(new ArrayList<>());
                    mSelectGradeAdapter.notifyDataSetChanged();
                    njTxt.setText("请选择  ");
                }
                // Each response is written into whichever adapter mSelectGradeAdapter or
                // mSelectSubjectAdapter holds when that response arrives, not necessarily the
                // adapter that existed when the tap happened.
                requestGradeList(mSelectPhaseAdapter.selectPhaseObj);
                requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);
            }
        });
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvtitle);
        tvTitle.setText(title);
        final TextView tvJyb = (TextView) dialogView.findViewById(R.id.tvjyb);
        tvJyb.setText(cancle);
        final TextView tvTc = (TextView) dialogView.findViewById(R.id.tvtc);
        tvTc.setText(sure);
        // Both button listeners below capture this Dialog so they can dismiss it. The Dialog must
        // therefore be assigned before the anonymous listeners that refer to it are created.
        Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.BOTTOM, true, false).show();
        tvJyb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel resets clickItem, the selected phase and the label to the placeholder,
                // then closes the dialog.
                clickItem = 0;
                mSelectPhaseAdapter.selectPhaseObj = null;
                textView.setText("请选择");
                DialogUIUtils.dismiss(dialog);
            }
        });
        // Confirm only writes the phase name, plus a space, into the label. The selection itself
        // was already stored in the adapter by the item tap or the preselection, so confirming
        // changes no filter state.
        tvTc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectPhaseAdapter.selectPhaseObj != null) {
                    textView.setText(mSelectPhaseAdapter.selectPhaseObj.getPhaseName() + " ");

                } else {
                    mSelectPhaseAdapter.selectPhaseObj = null;
                    textView.setText("请选择 ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });

    }

    /**
     * Grade picker. A new empty adapter replaces mSelectGradeAdapter on every opening, so a grade
     * chosen in an earlier opening can no longer be reached through the field. The list fills only
     * when requestGradeList answers for the current phase.
     */
    private void showDialog2(String title, String firstTitle, String secondTitle, String threeTitle, String sure, String cancle,final TextView textView) {
        View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(R.dimen.size_1)
                .marginResId(R.dimen.view_space_small)
                .build());
        List<GradeObj> gradeObjList = new ArrayList<>();
        mSelectGradeAdapter = new SelectGradePhoneAdapter(gradeObjList);
        rView.setAdapter(mSelectGradeAdapter);
        // A tap stores the grade in the adapter and redraws the list so the row shows the choice;
        // the label changes only when the user confirms.
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GradeObj gradeObj = (GradeObj) adapter.getItem(position);
                mSelectGradeAdapter.selectGradeObj = gradeObj;
                adapter.notifyDataSetChanged();
            }
        });
        requestGradeList(mSelectPhaseAdapter.selectPhaseObj);

        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvtitle);
        tvTitle.setText(title);

        final TextView tvJyb = (TextView) dialogView.findViewById(R.id.tvjyb);
        tvJyb.setText(cancle);

        final TextView tvTc = (TextView) dialogView.findViewById(R.id.tvtc);
        tvTc.setText(sure);

        Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.BOTTOM, true, false).show();
        // Cancel clears only the grade pick and shows the placeholder without a trailing space. A
        // subject chosen earlier stays in its adapter.
        tvJyb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 0;
                mSelectGradeAdapter.selectGradeObj = null;
                textView.setText("请选择");
                DialogUIUtils.dismiss(dialog);
            }
        });
        tvTc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mSelectGradeAdapter.selectGradeObj != null) {
                    textView.setText(mSelectGradeAdapter.selectGradeObj.getGradeName() + " ");
                } else {
                    textView.setText("请选择 ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });
    }


    /**
     * Subject picker, built like the grade picker: a new empty adapter goes into
     * mSelectSubjectAdapter and is filled by requestSubjectList for the chosen phase. Because the
     * field now points to the new adapter, the jcbb and zj checks in onClick see only what is
     * picked in this opening.
     */
    private void showDialog3(String title, String firstTitle, String secondTitle, String threeTitle, String sure, String cancle, final TextView textView) {
        View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(R.dimen.size_1)
                .marginResId(R.dimen.view_space_small)
                .build());
        List<SubjectObj> subjectList = new ArrayList<>();
        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        manager1.setOrientation(RecyclerView.VERTICAL);
        mSelectSubjectAdapter = new SelectSubjectPhoneAdapter(subjectList);
        rView.setAdapter(mSelectSubjectAdapter);

        requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SubjectObj subjectObj = (SubjectObj) adapter.getItem(position);
                mSelectSubjectAdapter.selectSubjectObj = subjectObj;
                adapter.notifyDataSetChanged();
            }
        });
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvtitle);
        tvTitle.setText(title);

        final TextView tvJyb = (TextView) dialogView.findViewById(R.id.tvjyb);
        tvJyb.setText(cancle);

        final TextView tvTc = (TextView) dialogView.findViewById(R.id.tvtc);
        tvTc.setText(sure);

        Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.BOTTOM, true, false).show();
        tvJyb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 0;
                // Clearing the subject here makes the jcbb_txt and zj_txt checks in onClick fail
                // until a subject is confirmed again.
                mSelectSubjectAdapter.selectSubjectObj = null;
                textView.setText("请选择");
                DialogUIUtils.dismiss(dialog);
            }
        });
        tvTc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectSubjectAdapter.selectSubjectObj != null) {
                    textView.setText(mSelectSubjectAdapter.selectSubjectObj.getSubjectName() + " ");
                } else {
                    textView.setText("请选择 ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });
    }

    /**
     * Sys type picker over the fixed strings "1" and "2". On confirm, "1" is labelled 按章节 and any
     * other choice 按知识点. Cancel resets only the label, so a type tapped before cancelling stays in
     * the adapter and still reaches zj_txt and commitData.
     */
    private void showDialog6(String title, String sure, String cancle,final TextView textView) {
        ArrayList<String> sysTypeList = new ArrayList<>();
        sysTypeList.add("1");
        sysTypeList.add("2");
        mSelectZjAndZsdAdapter = new SelectZjAndZsdPhoneAdapter(sysTypeList);
        View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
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
                // getItem is the adapter's own typed accessor, so the item is the sys type string
                // itself and needs no cast.
                String chosenSysType = mSelectZjAndZsdAdapter.getItem(position);
                mSelectZjAndZsdAdapter.selectPhaseObj = chosenSysType;
                mSelectZjAndZsdAdapter.notifyDataSetChanged();
            }
        });

        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvtitle);
        tvTitle.setText(title);

        final TextView tvJyb = (TextView) dialogView.findViewById(R.id.tvjyb);
        tvJyb.setText(cancle);

        final TextView tvTc = (TextView) dialogView.findViewById(R.id.tvtc);
        tvTc.setText(sure);

        Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.BOTTOM, true, false).show();
        tvJyb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 0;
                textView.setText("请选择 ");
                DialogUIUtils.dismiss(dialog);
            }
        });
        tvTc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Picker over BookBean items for the chosen subject. The list restarts as a new empty
     * bookListObj, and requestData fetches the books for the current subject. onClick has already
     * checked that a subject exists, and requestData relies on that for the subject id. Confirm
     * shows the book's title, while commitData sends the book's select id.
     */
    private void showDialog5(String title, String firstTitle, String secondTitle, String threeTitle, String sure, String cancle,final TextView textView) {
        View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(R.dimen.size_1)
                .marginResId(R.dimen.view_space_small)
                .build());

        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        manager1.setOrientation(RecyclerView.VERTICAL);
        bookListObj = new ArrayList<>();
        mSelectJcbbAdapter = new SelectJcbbPhoneAdapter(bookListObj);
        rView.setAdapter(mSelectJcbbAdapter);

        requestData(mSelectSubjectAdapter.selectSubjectObj);
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BookBean bookBean = (BookBean) adapter.getItem(position);
                mSelectJcbbAdapter.selectSubjectObj = bookBean;
                adapter.notifyDataSetChanged();
            }
        });
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvtitle);
        tvTitle.setText(title);

        final TextView tvJyb = (TextView) dialogView.findViewById(R.id.tvjyb);
        tvJyb.setText(cancle);

        final TextView tvTc = (TextView) dialogView.findViewById(R.id.tvtc);
        tvTc.setText(sure);

        Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.BOTTOM, true, false).show();
        tvJyb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 0;
                // Cancel only resets the label; a book tapped earlier stays selected in the
                // adapter and is still sent by commitData.
                textView.setText("请选择 ");
                DialogUIUtils.dismiss(dialog);
            }
        });
        tvTc.setOnClickListener(new View.OnClickListener() {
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
     * Picker over five fixed ZygsBeanObj formats with type ids "1" to "4" and "7", each with a
     * display name. commitData passes on the whole selected ZygsBeanObj through setZygsObj, not
     * just its id. As in showDialog6, cancel resets only the label and leaves the tapped format in
     * the adapter.
     */
    private void showDialog4(String title, String sure, String cancle,final TextView textView) {
        ArrayList<ZygsBeanObj> zygsList = new ArrayList<>();
        final ZygsBeanObj obj1 = new ZygsBeanObj();
        obj1.setResourceTypeId("1");
        obj1.setResourceName("文档");
        zygsList.add(obj1);
        final ZygsBeanObj obj2 = new ZygsBeanObj();
        obj2.setResourceTypeId("2");
        obj2.setResourceName("音频");
        zygsList.add(obj2);
        final ZygsBeanObj obj3 = new ZygsBeanObj();
        obj3.setResourceTypeId("3");
        obj3.setResourceName("视频");
        zygsList.add(obj3);
        final ZygsBeanObj obj4 = new ZygsBeanObj();
        obj4.setResourceTypeId("4");
        obj4.setResourceName("图片");
        zygsList.add(obj4);

        final ZygsBeanObj obj7 = new ZygsBeanObj();
        obj7.setResourceTypeId("7");
        obj7.setResourceName("动画");
        zygsList.add(obj7);
        mSelectZygsAdapter = new SelectZygsPhoneAdapter(zygsList);
        View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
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
                ZygsBeanObj zygsObj = mSelectZygsAdapter.getItem(position);
                mSelectZygsAdapter.selectPhaseObj = zygsObj;
                mSelectZygsAdapter.notifyDataSetChanged();
            }
        });
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvtitle);
        tvTitle.setText(title);

        final TextView tvJyb = (TextView) dialogView.findViewById(R.id.tvjyb);
        tvJyb.setText(cancle);

        final TextView tvTc = (TextView) dialogView.findViewById(R.id.tvtc);
        tvTc.setText(sure);

        Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.BOTTOM, true, false).show();
        tvJyb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 0;
                textView.setText("请选择 ");
                DialogUIUtils.dismiss(dialog);
            }
        });
        tvTc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The name shown comes from the selected object itself, so the label and the
                // committed filter always refer to the same format.
                if (mSelectZygsAdapter.selectPhaseObj != null) {
                    textView.setText((mSelectZygsAdapter.selectPhaseObj.getResourceName()) + " ");
                } else {
                    mSelectZygsAdapter.selectPhaseObj = null;
                    textView.setText("请选择 ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });
    }

    private void showDialog(View dialogView, String title, String firstTitle, String secondTitle, String threeTitle, String sure, String cancle,final TextView textView) {
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvtitle);
        tvTitle.setText(title);

        final TextView tvJyb = (TextView) dialogView.findViewById(R.id.tvjyb);
        tvJyb.setText(cancle);

        final TextView tvTc = (TextView) dialogView.findViewById(R.id.tvtc);
        tvTc.setText(sure);

        Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.BOTTOM, true, false).show();
        tvJyb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 0;
                textView.setText("请选择 ");
                DialogUIUtils.dismiss(dialog);
            }
        });
        tvTc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectPhaseAdapter.selectPhaseObj != null) {
                    textView.setText(mSelectPhaseAdapter.selectPhaseObj.getPhaseName() + " ");
                } else {
                    textView.setText("请选择 ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });
    }

    /**
     * Picker over XxspListBean items loaded by requestXxspData with no parameters. Confirm shows
     * the study name, and commitData sends the whole selected bean. Cancel resets only the label,
     * not the selection.
     */
    private void showDialog7(String title, String firstTitle, String secondTitle, String threeTitle, String sure, String cancle, final TextView textView) {
        View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(R.dimen.size_1)
                .marginResId(R.dimen.view_space_small)
                .build());
        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        manager1.setOrientation(RecyclerView.VERTICAL);
        xxspList = new ArrayList<>();
        mXxspPhoneAdapter = new SelectXxspPhoneAdapter(xxspList);
        rView.setAdapter(mXxspPhoneAdapter);
        requestXxspData();
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                XxspListBean xxspBean = (XxspListBean) adapter.getItem(position);
                mXxspPhoneAdapter.selectSubjectObj = xxspBean;
                adapter.notifyDataSetChanged();
            }
        });
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvtitle);
        tvTitle.setText(title);

        final TextView tvJyb = (TextView) dialogView.findViewById(R.id.tvjyb);
        tvJyb.setText(cancle);

        final TextView tvTc = (TextView) dialogView.findViewById(R.id.tvtc);
        tvTc.setText(sure);

        Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.BOTTOM, true, false).show();
        tvJyb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 0;
                textView.setText("请选择 ");
                DialogUIUtils.dismiss(dialog);
            }
        });
        tvTc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Picker over ZyflListBean items loaded by requestZyflData with no parameters. Confirm shows
     * getName(), commitData sends the whole selected bean, and cancel resets only the label.
     */
    private void showDialog8(String title, String firstTitle, String secondTitle, String threeTitle, String sure, String cancle, final TextView textView) {
        View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(R.dimen.size_1)
                .marginResId(R.dimen.view_space_small)
                .build());
        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        manager1.setOrientation(RecyclerView.VERTICAL);
        zyflList = new ArrayList<>();
        mSelectZyflPhoneAdapter = new SelectZyflPhoneAdapter(zyflList);
        rView.setAdapter(mSelectZyflPhoneAdapter);

        requestZyflData();
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ZyflListBean zyflBean = (ZyflListBean) adapter.getItem(position);
                mSelectZyflPhoneAdapter.selectSubjectObj = zyflBean;
                adapter.notifyDataSetChanged();
            }
        });
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvtitle);
        tvTitle.setText(title);

        final TextView tvJyb = (TextView) dialogView.findViewById(R.id.tvjyb);
        tvJyb.setText(cancle);

        final TextView tvTc = (TextView) dialogView.findViewById(R.id.tvtc);
        tvTc.setText(sure);

        Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.BOTTOM, true, false).show();
        tvJyb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 0;
                textView.setText("请选择 ");
                DialogUIUtils.dismiss(dialog);
            }
        });
        tvTc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Picker over YyflListBean items loaded by requestYyflData with no parameters. Confirm shows
     * getApplyName(), commitData sends the whole selected bean, and cancel resets only the label.
     */
    private void showDialog9(String title, String firstTitle, String secondTitle, String threeTitle, String sure, String cancle, final TextView textView) {
        View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(R.dimen.size_1)
                .marginResId(R.dimen.view_space_small)
                .build());

        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        manager1.setOrientation(RecyclerView.VERTICAL);
        yyflList = new ArrayList<>();
        mSelectYyflPhoneAdapter = new SelectYyflPhoneAdapter(yyflList);
        rView.setAdapter(mSelectYyflPhoneAdapter);
        requestYyflData();

        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                YyflListBean yyflBean = (YyflListBean) adapter.getItem(position);
                mSelectYyflPhoneAdapter.selectSubjectObj = yyflBean;
                adapter.notifyDataSetChanged();
            }
        });
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvtitle);
        tvTitle.setText(title);

        final TextView tvJyb = (TextView) dialogView.findViewById(R.id.tvjyb);
        tvJyb.setText(cancle);

        final TextView tvTc = (TextView) dialogView.findViewById(R.id.tvtc);
        tvTc.setText(sure);

        Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.BOTTOM, true, false).show();
        tvJyb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 0;
                textView.setText("请选择 ");
                DialogUIUtils.dismiss(dialog);
            }
        });
        tvTc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Builds one PersonalResourceEvent from the adapters' current picks. Checked case by case, the
     * nested branches reduce to one rule: phase, grade and subject each go in as their adapter's
     * selection, or null when the adapter is missing or holds none. Example: phase chosen, grade
     * cancelled and subject chosen gives (phase, null, subject).
     */
    private void commitData() {
        PersonalResourceEvent event;
        if (mSelectPhaseAdapter == null && mSelectGradeAdapter == null && mSelectSubjectAdapter == null) {
            event = new PersonalResourceEvent(null, null, null);
        } else {
            if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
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
            } else {
                if (mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {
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
                } else {
                    if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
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
                        if (mSelectPhaseAdapter == null && mSelectGradeAdapter == null && mSelectSubjectAdapter == null) {
                            event = new PersonalResourceEvent(null, null, null);
                        } else {
                            // An adapter exists but holds no selection, so no filter is sent.
                            event = new PersonalResourceEvent(null, null, null);
                        }

                    }
                }

            }
        }

        // The remaining filters follow the same pattern but use different empty values. Object
        // filters are set to null, while the jcbb id and the sys type are set to an empty string.
        if (mSelectZygsAdapter != null && mSelectZygsAdapter.selectPhaseObj != null) {
            event.setZygsObj(mSelectZygsAdapter.selectPhaseObj);
        } else {
            event.setZygsObj(null);
        }
        if (mSelectJcbbAdapter != null && mSelectJcbbAdapter.selectSubjectObj != null) {
            event.setJcbbId(mSelectJcbbAdapter.selectSubjectObj.getSelectId());
        } else {
            event.setJcbbId("");
        }
        if (mSelectZjAndZsdAdapter != null && mSelectZjAndZsdAdapter.selectPhaseObj != null) {
            event.setSysType(mSelectZjAndZsdAdapter.selectPhaseObj);
        } else {
            event.setSysType("");
        }
        // zjObj and zsdObj are forwarded separately, so a commit can carry both when both events
        // were received.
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

        // The date range is sent only as a pair. If either bound is null or empty, both are sent
        // as null.
        if (StringUtils.isEmpty(startTime)||StringUtils.isEmpty(endTime)){
            event.setStartTime(null);
            event.setEndTime(null);
        }else {
            event.setStartTime(startTime);
            event.setEndTime(endTime);
        }
        // Every event from this screen carries tab page "2". Subscribers in EventBus's default
        // posting mode run inside post(), so they see the filter before mActivity.finish() closes
        // the host.
        event.setTabPage("2");
        EventBus.getDefault().post(event);
        mActivity.finish();
    }


    /**
     * 年级----------------------------------------
     */
    private void requestGradeList(final PhaseObj phaseObj) {
        // The grade list is keyed by school and phase: schoolId comes from FastData.getOrgId() and
        // phaseId from the given phase, sent under request code FUNCM0154.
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
                        // The adapter is updated only when the service content is non-null,
                        // reports success and has at least one grade. An empty or failed reply
                        // leaves the current list as it is, and request errors reach the empty
                        // error consumer and are dropped.
                        if (response.getSvcCont() != null && response.getSvcCont().success()) {
                            if (response != null && response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
                                List<GradeObj> gradeObjObjList = response.getSvcCont().getData();
                                // The adapter is read from the field when the response arrives, so
                                // a grade dialog opened after the request started still receives
                                // the list.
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
     * 学科---------------------------------------
     */
    private void requestSubjectList(final PhaseObj phaseObj) {
        Map<String, Object> params = new HashMap<>();
        // Subjects are keyed by phase id alone; unlike grades, no school id is sent.
        params.put("phaseId", phaseObj.getPhaseId());
        Disposable disresposable = RequestCompat.getInstance().setupParams("FUNCM0167", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ApiResponse<SubjectObjResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<SubjectObjResponse>>() {
                        }.getType());
                        // Same acceptance rule as for grades: only a successful reply with a
                        // non-empty list replaces the subject adapter's data.
                        if (response.getSvcCont() != null && response.getSvcCont().success()) {
                            if (response != null && response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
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
        addSubscription(disresposable);
    }

    /**
     * Formats epoch milliseconds with sf as a zero-padded, ten-character yyyy-MM-dd string for the
     * device's default zone. The same instant can therefore give different days on devices in
     * different zones.
     */
    public String getDateToString(long time) {
        Date d = new Date(time);
        return sf.format(d);
    }


    public void showDate() {
        // Builds a day-resolution range picker spanning HUNDRED_YEARS on either side of now. It
        // opens at the last chosen start and end, and mOnDateSetListener receives the result.
        DateScrollerDialog dialog = new DateScrollerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setTitleStringId("请选择日期")
                .setMinMilliseconds(System.currentTimeMillis() - HUNDRED_YEARS)
                .setMaxMilliseconds(System.currentTimeMillis()  + HUNDRED_YEARS).setCurMilliseconds(mLastTime,mLastFinishTime)
                .setCallback(mOnDateSetListener)
                .build();

        if (dialog != null && !dialog.isAdded()) {
            // When the host is ResourceCenterSelectTeachActivity, the dialog is shown through that
            // activity's support fragment manager; otherwise through this fragment's
            // getFragmentManager(). Either way it is tagged "year_month_day".
            if (getContext() instanceof ResourceCenterSelectTeachActivity) {
                ResourceCenterSelectTeachActivity activity = (ResourceCenterSelectTeachActivity) getContext();
                dialog.show(activity.getSupportFragmentManager(), "year_month_day");
            } else {
                dialog.show(this.getFragmentManager(), "year_month_day");
            }

        }
    }

    /**
     * Stores both instants so the next showDate reopens at them, formats them into the strings
     * commitData sends, and shows the range in cjsjTxt. A range picked here survives until
     * resetData or the next pick.
     */
    private OnDateSetListener mOnDateSetListener = new OnDateSetListener() {
        @Override
        public void onDateSet(DateScrollerDialog timePickerView, long milliseconds, long milliFinishseconds) {
            mLastTime = milliseconds;
            mLastFinishTime = milliFinishseconds;
            startTime = getDateToString(milliseconds);
            endTime = getDateToString(milliFinishseconds);
            cjsjTxt.setText(startTime + "至" + endTime);
        }
    };

    /**
     * Shows the ZjBeanObj's first-floor title followed by its node's title in zjTxt, and keeps the
     * object for commitData. A null event is ignored, and taking this event does not clear zsdObj.
     */
    @Subscribe
    public void zjBeanObj(ZjBeanObj event) {
        if (event != null) {
            zjTxt.setText(event.getFirstFloorTitle() + event.getObj().getTitle() + " ");
            zjObj = event;
        }

    }

    /**
     * Same handling for ZsdObj, using its point node's title. zjTxt is shared, so it shows
     * whichever of the two events came last, while both objects are kept.
     */
    @Subscribe
    public void zsdObj(ZsdObj event) {
        if (event != null) {
            zjTxt.setText(event.getFirstFloorTitle() + event.getPointNodeObj().getTitle() + " ");
            zsdObj = event;
        }
    }


    /**
     * Fetches the books for the subject using the org id as a string, the subject id and the user
     * id, with a null or empty user id sent as "". selectSubjectObj must be non-null; the jcbb_txt
     * check in onClick makes sure a subject exists before showDialog5 calls this.
     */
    private void requestData(SubjectObj selectSubjectObj) {
        Map<String, Object> params = new HashMap<>();
        String orgId = "" + FastData.getOrgId();
        String userId = FastData.getUserId();
        params.put("orgId", orgId);
        params.put("subjectId", selectSubjectObj.getSubjectId());
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }
        params.put("userId", userId);
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0112", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .map(s -> {
                    BookListResponse response;
                    java.lang.reflect.Type typeOfT = new TypeToken<BaseHttpResponse<BookListResponse>>() {
                    }.getType();
                    BaseHttpResponse<BookListResponse> httpResponse = GsonUtils.jsonTobean(s, typeOfT);
                    if (httpResponse != null && httpResponse.getSvcCont() != null) {
                        bookListObj = httpResponse.getSvcCont().getData();
                        mSelectJcbbAdapter.setNewData(bookListObj);
                        response = httpResponse.getSvcCont();
                    } else {
                        response = new BookListResponse();
                        response.status = "0";
                    }

                    return response;
                }).subscribe(bookListResponse -> {
                }, throwable -> {

                });
        addSubscription(disposable);
    }


    /**
     * Loads the XxspListBean list with no parameters. In the map step the adapter is refreshed
     * only when the status equals "1". A null status throws there and ends in the empty error
     * handler, leaving the list as it was.
     */
    private void requestXxspData() {
        Map<String, Object> params = new HashMap<>();
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019020", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .map(s -> {
                    XxspListResponse response;
                    java.lang.reflect.Type typeOfT = new TypeToken<BaseHttpResponse<XxspListResponse>>() {
                    }.getType();
                    BaseHttpResponse<XxspListResponse> httpResponse = GsonUtils.jsonTobean(s, typeOfT);
                    if (httpResponse != null && httpResponse.getSvcCont() != null && httpResponse.getSvcCont().status.equals("1")) {
                        xxspList = httpResponse.getSvcCont().getData();
                        mXxspPhoneAdapter.setNewData(xxspList);
                        response = httpResponse.getSvcCont();
                    } else {
                        response = new XxspListResponse();
                        response.status = "0";
                    }

                    return response;
                }).subscribe(response -> {
                }, throwable -> {

                });
        addSubscription(disposable);
    }

    /**
     * Loads the ZyflListBean list the same way: no parameters, the adapter refreshed only on
     * status "1", and failures dropped by the empty error handler.
     */
    private void requestZyflData() {
        Map<String, Object> params = new HashMap<>();
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019018", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .map(s -> {
                    ZyflListResponse response;
                    java.lang.reflect.Type typeOfT = new TypeToken<BaseHttpResponse<ZyflListResponse>>() {
                    }.getType();
                    BaseHttpResponse<ZyflListResponse> httpResponse = GsonUtils.jsonTobean(s, typeOfT);
                    if (httpResponse != null && httpResponse.getSvcCont() != null && httpResponse.getSvcCont().status.equals("1")) {
                        zyflList = httpResponse.getSvcCont().getData();
                        mSelectZyflPhoneAdapter.setNewData(zyflList);
                        response = httpResponse.getSvcCont();
                    } else {
                        response = new ZyflListResponse();
                        response.status = "0";
                    }

                    return response;
                }).subscribe(response -> {
                }, throwable -> {

                });
        addSubscription(disposable);
    }

    /**
     * Loads the YyflListBean list the same way: no parameters, the adapter refreshed only on
     * status "1", and failures dropped by the empty error handler.
     */
    private void requestYyflData() {
        Map<String, Object> params = new HashMap<>();
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019019", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .map(s -> {
                    YyflListResponse response;
                    java.lang.reflect.Type typeOfT = new TypeToken<BaseHttpResponse<YyflListResponse>>() {
                    }.getType();
                    BaseHttpResponse<YyflListResponse> httpResponse = GsonUtils.jsonTobean(s, typeOfT);
                    if (httpResponse != null && httpResponse.getSvcCont() != null && httpResponse.getSvcCont().status.equals("1")) {
                        yyflList = httpResponse.getSvcCont().getData();
                        mSelectYyflPhoneAdapter.setNewData(yyflList);
                        response = httpResponse.getSvcCont();
                    } else {
                        response = new YyflListResponse();
                        response.status = "0";
                    }

                    return response;
                }).subscribe(response -> {
                }, throwable -> {

                });
        addSubscription(disposable);
    }


}
