/*
 * Collects a set of resource filters through bottom dialogs and pickers, then hands them on as one
 * PersonalResourceEvent posted on the default EventBus. Most filter labels open a bottom dialog
 * that creates a fresh selection adapter, fills it from a fixed list or a service request, and
 * keeps the user's choice in a public field of that adapter. The fields holding those adapters are
 * the shared state. Later dialogs read earlier choices from them, so phase must come before grade
 * and subject, and subject before the Jcbb list. The date range, zjObj and zsdObj sit in their own
 * fields. commitData reads all of this, posts the event and finishes the host activity, while
 * resetData clears it.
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

/**
 * 选择资源
 */
public class PadTimeResourceSelectNewFragment extends BaseFragment implements IEventBus, View.OnClickListener {
    private View rootView;
    /**
     * The more_txt click swaps these two containers by hiding layout3 and showing layout4. Nothing
     * in this class makes layout3 visible again.
     */
    private RelativeLayout layout3;
    private LinearLayout layout4;
    /**
     * Each filter label shows the current choice for one filter, and onClick dispatches on their
     * view ids. resetData writes the placeholder back into every label except jcmcTxt, jccmTxt,
     * moreTxt, resetTxt and okTxt.
     */
    private TextView xdTxt, jcmcTxt, zytxTxt, zjTxt, xxspTxt, zyflTxt, yyflTxt, cjsjTxt, resetTxt, okTxt, moreTxt, njTxt, xkTxt, zygsTxt, jcbbTxt, jccmTxt;
    /**
     * Rebuilt on every showDialog1 call with the same three fixed phases, so it never holds
     * service data.
     */
    private List<PhaseObj> phaseObjList;
    /**
     * Holds the phase choice in selectPhaseObj. It is null until the phase dialog first opens and
     * again after resetData. onClick treats a null adapter or a null selection as no phase, and
     * then blocks the grade, subject and zj actions.
     */
    private SelectPhasePhoneAdapter mSelectPhaseAdapter;
    /**
     * Replaced by showDialog2 on each opening. requestGradeList fills its list, and a tap on a
     * phase item clears both its selection and its list.
     */
    private SelectGradePhoneAdapter mSelectGradeAdapter;
    /**
     * Its selection is a BookBean. commitData sends only that book's getSelectId, not the whole
     * bean.
     */
    private SelectJcbbPhoneAdapter mSelectJcbbAdapter;
    /**
     * Starts empty in showDialog5 and is replaced by the book list that requestData receives.
     */
    private List<BookBean> bookListObj;
    /**
     * Replaced by showDialog3 on each opening, with its list filled by requestSubjectList. A phase
     * tap empties its list and clears its selection, the same as for grades.
     */
    private SelectSubjectPhoneAdapter mSelectSubjectAdapter;
    /**
     * Its field named selectPhaseObj holds a ZygsBeanObj here, and commitData passes that whole
     * object on.
     */
    private SelectZygsPhoneAdapter mSelectZygsAdapter;
    /**
     * Its selectPhaseObj is a String, "1" or "2", taken from showDialog6. onClick reads it to
     * choose the chapter or section picker, and commitData sends it as the sys type.
     */
    private SelectZjAndZsdPhoneAdapter mSelectZjAndZsdAdapter;
    /**
     * Selection lives in selectSubjectObj as an XxspListBean and is sent through
     * setXxspListResponse.
     */
    private SelectXxspPhoneAdapter mXxspPhoneAdapter;
    /**
     * Selection lives in selectSubjectObj as a ZyflListBean and is sent through setZyflListBean.
     */
    private SelectZyflPhoneAdapter mSelectZyflPhoneAdapter;
    /**
     * Selection lives in selectSubjectObj as a YyflListBean and is sent through setYyflListBean.
     */
    private SelectYyflPhoneAdapter mSelectYyflPhoneAdapter;
    /**
     * Set only by the zjBeanObj event handler and cleared only by resetData. commitData sends it
     * as it stands.
     */
    private ZjBeanObj zjObj;
    /**
     * Set only by the zsdObj event handler. Setting it does not clear zjObj, so commitData can
     * send both at once.
     */
    private ZsdObj zsdObj;
    /**
     * Starts empty in showDialog7 and is replaced by requestXxspData when the response status is
     * "1".
     */
    private List<XxspListBean> xxspList;
    /**
     * Starts empty in showDialog8 and is replaced by requestZyflData when the response status is
     * "1".
     */
    private List<ZyflListBean> zyflList;
    /**
     * Starts empty in showDialog9 and is replaced by requestYyflData when the response status is
     * "1".
     */
    private List<YyflListBean> yyflList;
    private TimePickerView pickerViewMeetingTime;
    private int clickItem = 0;
    private Date endTimeDate = null;

    /**
     * The L suffix on the first factor makes the whole product a long. 100*365*24*60*60*1000 is
     * about 3.15e12, which does not fit in an int.
     */
    private static final long HUNDRED_YEARS = 100L * 365 * 24 * 60 * 60 * 1000;
    /**
     * Start and end of the last picked range in epoch milliseconds. Both start as the construction
     * time, showDate passes them to setCurMilliseconds, and onDateSet overwrites them.
     */
    private long mLastTime = System.currentTimeMillis();
    private long mLastFinishTime = System.currentTimeMillis();
    /**
     * Shared formatter behind getDateToString. Locale.ENGLISH keeps the digits in startTime and
     * endTime as ASCII whatever the device language.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * Both stay null until a range is picked. commitData sends them only when both are non-empty.
     */
    private String startTime;
    private String endTime;

    /**
     * Attaches an empty argument Bundle. The fragment never reads getArguments, so all of its
     * state starts from the field initialisers.
     */
    public static PadTimeResourceSelectNewFragment newInstance() {
        Bundle args = new Bundle();
        PadTimeResourceSelectNewFragment fragment = new PadTimeResourceSelectNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates the layout and binds ButterKnife, then initView looks up each label by hand and
     * registers this fragment as its click listener, so each label click ends in onClick.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_time_select_pad, container, false);
        ButterKnife.bind(this, rootView);
        initView(rootView);
        return rootView;
    }

    /**
     * Every label gets this fragment as its click listener. layout3 and layout4 are only looked up
     * here so onClick can toggle their visibility.
     */
    private void initView(View Aview) {
        layout3 = (RelativeLayout) Aview.findViewById(R.id.layout3);
        layout4 = (LinearLayout) Aview.findViewById(R.id.layout4);
        xdTxt = (TextView) Aview.findViewById(R.id.xd_txt);
        xdTxt.setOnClickListener(this);
        njTxt = (TextView) Aview.findViewById(R.id.nj_txt);
        njTxt.setOnClickListener(this);
        xkTxt = (TextView) Aview.findViewById(R.id.xk_txt);
        xkTxt.setOnClickListener(this);
        zygsTxt = (TextView) Aview.findViewById(R.id.zygs_txt);
        zygsTxt.setOnClickListener(this);
        jcbbTxt = (TextView) Aview.findViewById(R.id.jcbb_txt);
        jcbbTxt.setOnClickListener(this);
        jccmTxt = (TextView) Aview.findViewById(R.id.jccm_txt);
        jccmTxt.setOnClickListener(this);
        jcmcTxt = (TextView) Aview.findViewById(R.id.jcmc_txt);
        jcmcTxt.setOnClickListener(this);
        zytxTxt = (TextView) Aview.findViewById(R.id.zytx_txt);
        zytxTxt.setOnClickListener(this);
        zjTxt = (TextView) Aview.findViewById(R.id.zj_txt);
        zjTxt.setOnClickListener(this);
        xxspTxt = (TextView) Aview.findViewById(R.id.xxsp_txt);
        xxspTxt.setOnClickListener(this);
        zyflTxt = (TextView) Aview.findViewById(R.id.zyfl_txt);
        zyflTxt.setOnClickListener(this);
        yyflTxt = (TextView) Aview.findViewById(R.id.yyfl_txt);
        yyflTxt.setOnClickListener(this);
        cjsjTxt = (TextView) Aview.findViewById(R.id.cjsj_txt);
        cjsjTxt.setOnClickListener(this);
        resetTxt = (TextView) Aview.findViewById(R.id.reset_txt);
        resetTxt.setOnClickListener(this);
        okTxt = (TextView) Aview.findViewById(R.id.ok_txt);
        okTxt.setOnClickListener(this);
        moreTxt = (TextView) Aview.findViewById(R.id.more_txt);
        moreTxt.setOnClickListener(this);
    }

    /**
     * Dispatches on the clicked view id. Dependent actions are gated: grade needs a phase, subject
     * needs phase and grade, Jcbb needs a subject, and zj needs phase, grade, subject and a zytx
     * choice. A failed check shows a toast and opens nothing.
     */
    @Override
    public void onClick(View v) {
        View view = View.inflate(getContext(), R.layout.fragment_dialog, null);
        switch (v.getId()) {
            // The phase dialog has no gate and starts the chain. Opening it already sets a default
            // phase, so the later gates can pass without a confirm press.
            case R.id.xd_txt:
                showDialog1("选择学段", "确定", "取消", xdTxt);
                break;
            case R.id.nj_txt:
                // The adapter is null before the phase dialog first opens. Its selection is null
                // after that dialog's cancel button.
                if (null == mSelectPhaseAdapter || null == mSelectPhaseAdapter.selectPhaseObj) {
                    ToastUtils.show("请先选择学段");
                } else {
                    showDialog2("选择年级", "七年级", "八年级", "九年级", "确定", "取消", njTxt);
                }
                break;
            case R.id.xk_txt:
                // The subject request in showDialog3 reads the phase id, and this gate guarantees
                // the phase is non-null.
                if (null == mSelectPhaseAdapter || null == mSelectPhaseAdapter.selectPhaseObj || null == mSelectGradeAdapter || null == mSelectGradeAdapter.selectGradeObj) {
                    ToastUtils.show("请先选择学段、年级");
                } else {
                    showDialog3("选择学科", "七年级", "八年级", "九年级", "确定", "取消", xkTxt);
                }
                break;
            case R.id.zygs_txt:
                showDialog4("选择资源格式", "确定", "取消", zygsTxt);
                break;
            case R.id.jcbb_txt:
                // Only the subject is checked, because requestData sends just the subject id
                // together with org and user ids.
                if (null == mSelectSubjectAdapter || null == mSelectSubjectAdapter.selectSubjectObj) {
                    ToastUtils.show("请先选择学段、年级、学科");
                } else {
                    showDialog5("选择教材版本", "七年级", "八年级", "九年级", "确定", "取消", jcbbTxt);
                }
                break;
            // These two labels have no action.
            case R.id.jccm_txt:
                break;
            case R.id.jcmc_txt:
                break;
            // The zytx list is fixed at two values, so this dialog needs no earlier choice.
            case R.id.zytx_txt:
                showDialog6("选择资源体系", "确定", "取消", zytxTxt);
                break;
            case R.id.zj_txt:
                if (null == mSelectPhaseAdapter || null == mSelectPhaseAdapter.selectPhaseObj || null == mSelectGradeAdapter || null == mSelectGradeAdapter.selectGradeObj || null == mSelectSubjectAdapter || null == mSelectSubjectAdapter.selectSubjectObj) {
                    ToastUtils.show("请先选择学段、年级、学科");
                } else {
                    // The zytx choice lives only in the ZjAndZsd adapter's selectPhaseObj.
                    // resetData nulls that adapter, which also brings this toast back.
                    if (null == mSelectZjAndZsdAdapter || null == mSelectZjAndZsdAdapter.selectPhaseObj) {
                        ToastUtils.show("请先选择资源体系");
                    } else {
                        // "1" opens the chapter picker with the subject id, the grade id and the
                        // phase and subject objects. Any other value, which from showDialog6 means
                        // "2", opens the section picker with the phase and subject. Nothing
                        // returns here: zjTxt, zjObj and zsdObj change only when the EventBus
                        // handlers near the end of the class receive a ZjBeanObj or ZsdObj.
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
            // Opens the range picker; the result reaches cjsjTxt through mOnDateSetListener.
            case R.id.cjsj_txt:
                showDate();
                break;
            case R.id.reset_txt:
                resetData();
                break;
            // commitData posts the filters and finishes the host activity, so nothing after this
            // runs on this screen.
            case R.id.ok_txt:
                commitData();
                break;
            // Reveals the extra filters in layout4. The layout3 case below does the same switch
            // when layout3 itself is clicked.
            case R.id.more_txt:
                layout3.setVisibility(View.GONE);
                layout4.setVisibility(View.VISIBLE);
                break;
            case R.id.layout3:
                layout3.setVisibility(View.GONE);
                layout4.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


    /**
     * This restores every label and drops every selection adapter, so commitData then sends null
     * for those fields. zjObj, zsdObj, startTime and endTime are cleared too. The date picker's
     * last range is not cleared here.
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


        // Dropping the adapters, not only their selections, puts the onClick gates back in force.
        // Grade, subject, Jcbb and zj then require the chain to be chosen again from phase.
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
        startTime = null;
        endTime = null;
    }

    /**
     * This is the phase (学段) dialog. It defaults the selection from the user's classes, then
     * offers a fixed list of three phases with ids "2", "3" and "4". Each call builds a new
     * adapter but keeps any earlier phase selection.
     */
    private void showDialog1(String title, String firstTitle, String secondTitle, final TextView textView) {
        // An empty default matches neither "3" nor "4" below, so it falls through to the first
        // phase.
        String phaseId = "";
        List<ClassObj> intelligentRepairBeanList = FastData.getClassObj();
        // The first class whose administrative-class value equals "0" supplies the default phase
        // id. A null list or no match keeps the empty default.
        if (intelligentRepairBeanList != null)
            for (ClassObj classObj : intelligentRepairBeanList) {
                if ("0".equals(classObj.getAdministrativeClass())) {
                    phaseId = classObj.getPhaseId();
                    break;
                }
            }
        // An earlier selection wins over the class-based default, so reopening the dialog keeps
        // the previous phase on the new adapter.
        if (null != mSelectPhaseAdapter && null != mSelectPhaseAdapter.selectPhaseObj) {
            phaseId = mSelectPhaseAdapter.selectPhaseObj.getPhaseId();
        }
        phaseObjList = new ArrayList<>();
        PhaseObj phaseObj = new PhaseObj();
        phaseObj.setPhaseId("2");
        phaseObj.setPhaseName("小学");
        phaseObjList.add(phaseObj);
        PhaseObj phaseObj2 = new PhaseObj();
        phaseObj2.setPhaseId("3");
        phaseObj2.setPhaseName("初中");
        phaseObjList.add(phaseObj2);
        PhaseObj phaseObj3 = new PhaseObj();
        phaseObj3.setPhaseId("4");
        phaseObj3.setPhaseName("高中");
        phaseObjList.add(phaseObj3);
        mSelectPhaseAdapter = new SelectPhasePhoneAdapter(phaseObjList);
        // Maps the id to a list position. "3" picks index 1, "4" picks index 2, and anything else,
        // including the empty default, picks index 0, whose id is "2". For example, a class with
        // phase id "4" opens the dialog with the third entry already selected.
        if (phaseId.equals("3")) {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(1);
        } else if (phaseId.equals("4")) {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(2);
        } else {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(0);
        }
        View view = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) view.findViewById(R.id.r_view);
        final LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(Color.parseColor("#f2f2f2")).sizeResId(com.telmedex.weibo.R.dimen.size_1).marginResId(com.veldero.R.dimen.view_space_small).build());
        rView.setAdapter(mSelectPhaseAdapter);
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // Any tap, even on the phase already selected, clears the grade and subject
                // selections, empties their lists and resets their labels. A grade or subject from
                // the previous phase therefore cannot stay selected.
                PhaseObj phaseObj = (PhaseObj) adapter.getItem(i);
                mSelectPhaseAdapter.selectPhaseObj = phaseObj;
                mSelectPhaseAdapter.notifyDataSetChanged();
                if (null != mSelectSubjectAdapter) {
                    if (null != mSelectSubjectAdapter.selectSubjectObj) {
                        mSelectSubjectAdapter.selectSubjectObj = null;
                    }
                    mSelectSubjectAdapter.setNewData(new ArrayList<>());
                    mSelectSubjectAdapter.notifyDataSetChanged();
                    xkTxt.setText("请选择  ");
                }
                if (null != mSelectGradeAdapter) {
                    if (null != mSelectGradeAdapter.selectGradeObj) {
                        mSelectGradeAdapter.selectGradeObj = null;
                    }
                    mSelectGradeAdapter.setNewData(new ArrayList<>());
                    mSelectGradeAdapter.notifyDataSetChanged();
                    njTxt.setText("请选择  ");
                }
                // Both lists are requested on every tap. Each response fills whichever grade or
                // subject adapter its field holds when the answer arrives.
                requestGradeList(mSelectPhaseAdapter.selectPhaseObj);
                requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);
            }
        });
        TextView tv_title = (TextView) view.findViewById(R.id.tvtitle);
        tv_title.setText(title);
        TextView jyb_tv = (TextView) view.findViewById(R.id.tvjyb);
        jyb_tv.setText(secondTitle);
        TextView tc_tv = (TextView) view.findViewById(R.id.tvtc);
        tc_tv.setText(firstTitle);
        Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), view, Gravity.BOTTOM, true, false).show();
        // Cancel resets the label and drops the adapter's selection, so commitData does not
        // send a phase.
        jyb_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 0;
                mSelectPhaseAdapter.selectPhaseObj = null;
                textView.setText("请选择");
                DialogUIUtils.dismiss(dialog);
            }
        });
        // The selection was already stored by the default above or by an item tap. Confirm only
        // copies its name into the label with a trailing space.
        tc_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mSelectPhaseAdapter.selectPhaseObj) {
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
     * Grade dialog. It replaces mSelectGradeAdapter with one built on an empty list, then fills it
     * through requestGradeList for the current phase. The caller must make sure a phase is
     * selected, as onClick does, because the request reads its id.
     */
    private void showDialog2(String title, String firstTitle, String secondTitle, String threeTitle, String firstTv, String secondTv, final TextView textView) {
        View view = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) view.findViewById(R.id.r_view);
        final LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(Color.parseColor("#f2f2f2")).sizeResId(com.telmedex.weibo.R.dimen.size_1).marginResId(com.veldero.R.dimen.view_space_small).build());
        List<GradeObj> gradeObjList = new ArrayList<>();
        mSelectGradeAdapter = new SelectGradePhoneAdapter(gradeObjList);
        rView.setAdapter(mSelectGradeAdapter);
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // Stores the tapped grade directly. Confirm only updates the label, so the choice
                // counts even before confirm.
                GradeObj gradeObj = (GradeObj) adapter.getItem(i);
                mSelectGradeAdapter.selectGradeObj = gradeObj;
                adapter.notifyDataSetChanged();
            }
        });
        // The request is sent only after the adapter field is assigned, because the response
        // writes into mSelectGradeAdapter.
        requestGradeList(mSelectPhaseAdapter.selectPhaseObj);

        TextView tv_title = (TextView) view.findViewById(R.id.tvtitle);
        tv_title.setText(title);
        TextView jyb_tv = (TextView) view.findViewById(R.id.tvjyb);
        jyb_tv.setText(secondTv);
        TextView tc_tv = (TextView) view.findViewById(R.id.tvtc);
        tc_tv.setText(firstTv);
        Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), view, Gravity.BOTTOM, true, false).show();
        // Clearing the selection here makes commitData send no grade, and the subject gate in
        // onClick fails again.
        jyb_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 0;
                mSelectGradeAdapter.selectGradeObj = null;
                textView.setText("请选择");
                DialogUIUtils.dismiss(dialog);
            }
        });
        tc_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A grade chosen and then confirmed shows its name followed by a space. With no
                // choice, the label gets the placeholder.
                if (null != mSelectGradeAdapter.selectGradeObj) {
                    textView.setText(mSelectGradeAdapter.selectGradeObj.getGradeName() + " ");
                } else {
                    textView.setText("请选择 ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });
    }

    /**
     * Subject dialog. It replaces mSelectSubjectAdapter with an empty one and fills it by phase
     * alone. The grade chosen earlier only gates the opening in onClick and does not change which
     * subjects load.
     */
    private void showDialog3(String title, String firstTitle, String secondTitle, String threeTitle, String firstTv, String secondTv, final TextView textView) {
        View view = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) view.findViewById(R.id.r_view);
        final LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(Color.parseColor("#f2f2f2")).sizeResId(com.telmedex.weibo.R.dimen.size_1).marginResId(com.veldero.R.dimen.view_space_small).build());
        List<SubjectObj> subjectList = new ArrayList<>();
        LinearLayoutManager manager2 = new LinearLayoutManager(mContext);
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        mSelectSubjectAdapter = new SelectSubjectPhoneAdapter(subjectList);
        rView.setAdapter(mSelectSubjectAdapter);
        // Runs after the adapter field is assigned, for the same reason as the grade request.
        requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                SubjectObj subjectObj = (SubjectObj) adapter.getItem(i);
                mSelectSubjectAdapter.selectSubjectObj = subjectObj;
                adapter.notifyDataSetChanged();
            }
        });
        TextView tv_title = (TextView) view.findViewById(R.id.tvtitle);
        tv_title.setText(title);
        TextView jyb_tv = (TextView) view.findViewById(R.id.tvjyb);
        jyb_tv.setText(secondTv);
        TextView tc_tv = (TextView) view.findViewById(R.id.tvtc);
        tc_tv.setText(firstTv);
        Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), view, Gravity.BOTTOM, true, false).show();
        // Clearing the subject makes commitData send none, and the Jcbb and zj gates in onClick
        // fail again.
        jyb_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 0;
                mSelectSubjectAdapter.selectSubjectObj = null;
                textView.setText("请选择");
                DialogUIUtils.dismiss(dialog);
            }
        });
        tc_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mSelectSubjectAdapter.selectSubjectObj) {
                    textView.setText(mSelectSubjectAdapter.selectSubjectObj.getSubjectName() + " ");
                } else {
                    textView.setText("请选择 ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });
    }
    
    /**
     * Zytx dialog over the two fixed values "1" and "2", with a new adapter on every call. The
     * tapped value is kept in the adapter's selectPhaseObj, and confirm maps "1" to 按章节 and any
     * other value to 按知识点.
     */
    private void showDialog6(String title, String firstTv, String secondTv, final TextView textView) {
        ArrayList<String> sysTypeList = new ArrayList<>();
        sysTypeList.add("1");
        sysTypeList.add("2");

        mSelectZjAndZsdAdapter = new SelectZjAndZsdPhoneAdapter(sysTypeList);
        View view = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) view.findViewById(R.id.r_view);
        final LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(Color.parseColor("#f2f2f2")).sizeResId(com.telmedex.weibo.R.dimen.size_1).marginResId(com.veldero.R.dimen.view_space_small).build());
        rView.setAdapter(mSelectZjAndZsdAdapter);
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // The adapter holds plain Strings, so the value itself becomes the selection with
                // no cast.
                String chosenSysType = mSelectZjAndZsdAdapter.getItem(i);
                mSelectZjAndZsdAdapter.selectPhaseObj = chosenSysType;
                mSelectZjAndZsdAdapter.notifyDataSetChanged();
            }
        });

        TextView tv_title = (TextView) view.findViewById(R.id.tvtitle);
        tv_title.setText(title);
        TextView jyb_tv = (TextView) view.findViewById(R.id.tvjyb);
        jyb_tv.setText(secondTv);
        TextView tc_tv = (TextView) view.findViewById(R.id.tvtc);
        tc_tv.setText(firstTv);
        Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), view, Gravity.BOTTOM, true, false).show();
        // Cancel restores only the label. A value tapped before cancelling stays in the adapter,
        // so the zj click and commitData still use it.
        jyb_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 0;
                textView.setText("请选择 ");
                DialogUIUtils.dismiss(dialog);
            }
        });
        tc_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mSelectZjAndZsdAdapter.selectPhaseObj) {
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
     * Jcbb dialog. It needs a selected subject, which onClick checks, because requestData reads
     * the subject id. bookListObj and the adapter start empty, and requestData replaces both with
     * the returned books.
     */
    private void showDialog5(String title, String firstTitle, String secondTitle, String threeTitle, String firstTv, String secondTv, final TextView textView) {
        View view = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) view.findViewById(R.id.r_view);
        final LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(Color.parseColor("#f2f2f2")).sizeResId(com.telmedex.weibo.R.dimen.size_1).marginResId(com.veldero.R.dimen.view_space_small).build());
        LinearLayoutManager manager2 = new LinearLayoutManager(mContext);
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        bookListObj = new ArrayList<>();
        mSelectJcbbAdapter = new SelectJcbbPhoneAdapter(bookListObj);
        rView.setAdapter(mSelectJcbbAdapter);
        requestData(mSelectSubjectAdapter.selectSubjectObj);
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                BookBean bookBean = (BookBean) adapter.getItem(i);
                mSelectJcbbAdapter.selectSubjectObj = bookBean;
                adapter.notifyDataSetChanged();
            }
        });

        TextView tv_title = (TextView) view.findViewById(R.id.tvtitle);
        tv_title.setText(title);
        TextView jyb_tv = (TextView) view.findViewById(R.id.tvjyb);
        jyb_tv.setText(secondTv);
        TextView tc_tv = (TextView) view.findViewById(R.id.tvtc);
        tc_tv.setText(firstTv);
        Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), view, Gravity.BOTTOM, true, false).show();
        // Only the label is restored. A book tapped earlier stays in mSelectJcbbAdapter, and
        // commitData still sends its id.
        jyb_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 0;
                textView.setText("请选择 ");
                DialogUIUtils.dismiss(dialog);
            }
        });
        tc_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label shows the book title, while commitData sends the book's select id.
                if (null != mSelectJcbbAdapter.selectSubjectObj) {
                    textView.setText(mSelectJcbbAdapter.selectSubjectObj.getTitle() + " ");
                } else {
                    textView.setText("请选择 ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });
    }


    /**
     * Zygs dialog over five fixed entries. Their ids run "1" to "4" and then "7", so an id cannot
     * be derived from a position in the list.
     */
    private void showDialog4(String title, String firstTv, String secondTv, final TextView textView) {
        ArrayList<ZygsBeanObj> zygsList = new ArrayList<>();
        ZygsBeanObj zygsBeanObj = new ZygsBeanObj();
        zygsBeanObj.setResourceTypeId("1");
        zygsBeanObj.setResourceName("文档");
        zygsList.add(zygsBeanObj);

        ZygsBeanObj zygsBeanObj2 = new ZygsBeanObj();
        zygsBeanObj2.setResourceTypeId("2");
        zygsBeanObj2.setResourceName("音频");
        zygsList.add(zygsBeanObj2);

        ZygsBeanObj zygsBeanObj3 = new ZygsBeanObj();
        zygsBeanObj3.setResourceTypeId("3");
        zygsBeanObj3.setResourceName("视频");
        zygsList.add(zygsBeanObj3);

        ZygsBeanObj zygsBeanObj4 = new ZygsBeanObj();
        zygsBeanObj4.setResourceTypeId("4");
        zygsBeanObj4.setResourceName("图片");
        zygsList.add(zygsBeanObj4);

        ZygsBeanObj zygsBeanObj5 = new ZygsBeanObj();
        zygsBeanObj5.setResourceTypeId("7");
        zygsBeanObj5.setResourceName("动画");
        zygsList.add(zygsBeanObj5);
        mSelectZygsAdapter = new SelectZygsPhoneAdapter(zygsList);
        View view = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) view.findViewById(R.id.r_view);
        final LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(Color.parseColor("#f2f2f2")).sizeResId(com.telmedex.weibo.R.dimen.size_1).marginResId(com.veldero.R.dimen.view_space_small).build());
        rView.setAdapter(mSelectZygsAdapter);
        // getItem on the typed adapter returns a ZygsBeanObj, so no cast is needed.
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                ZygsBeanObj zygsObj = mSelectZygsAdapter.getItem(i);
                mSelectZygsAdapter.selectPhaseObj = zygsObj;
                mSelectZygsAdapter.notifyDataSetChanged();
            }
        });

        TextView tv_title = (TextView) view.findViewById(R.id.tvtitle);
        tv_title.setText(title);
        TextView jyb_tv = (TextView) view.findViewById(R.id.tvjyb);
        jyb_tv.setText(secondTv);
        TextView tc_tv = (TextView) view.findViewById(R.id.tvtc);
        tc_tv.setText(firstTv);
        Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), view, Gravity.BOTTOM, true, false).show();
        // The label goes back to the placeholder, but a tapped entry stays in mSelectZygsAdapter
        // and commitData still sends it.
        jyb_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 0;
                textView.setText("请选择 ");
                DialogUIUtils.dismiss(dialog);
            }
        });
        tc_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mSelectZygsAdapter.selectPhaseObj) {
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
     * Wires title and button texts onto a caller-supplied view and shows it at the bottom. Confirm
     * reads the phase adapter's choice, so mSelectPhaseAdapter must be non-null by the time
     * confirm is pressed.
     */
    private void showDialog(View view, String title, String firstTitle, String secondTitle, String threeTitle, String firstTv, String secondTv, final TextView textView) {
        TextView tv_title = (TextView) view.findViewById(R.id.tvtitle);
        tv_title.setText(title);
        TextView jyb_tv = (TextView) view.findViewById(R.id.tvjyb);
        jyb_tv.setText(secondTv);
        TextView tc_tv = (TextView) view.findViewById(R.id.tvtc);
        tc_tv.setText(firstTv);
        Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), view, Gravity.BOTTOM, true, false).show();
        jyb_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 0;
                textView.setText("请选择 ");
                DialogUIUtils.dismiss(dialog);
            }
        });
        tc_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mSelectPhaseAdapter.selectPhaseObj) {
                    textView.setText(mSelectPhaseAdapter.selectPhaseObj.getPhaseName() + " ");
                } else {
                    textView.setText("请选择 ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });
    }


    /**
     * Xxsp dialog. It needs no earlier choice, since requestXxspData sends an empty parameter map.
     * A new adapter replaces the previous one together with its choice.
     */
    private void showDialog7(String title, String firstTitle, String secondTitle, String threeTitle, String firstTv, String secondTv, final TextView textView) {
        View view = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);

        RecyclerView rView = (RecyclerView) view.findViewById(R.id.r_view);
        final LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(Color.parseColor("#f2f2f2")).sizeResId(com.telmedex.weibo.R.dimen.size_1).marginResId(com.veldero.R.dimen.view_space_small).build());
        LinearLayoutManager manager2 = new LinearLayoutManager(mContext);
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        xxspList = new ArrayList<>();
        mXxspPhoneAdapter = new SelectXxspPhoneAdapter(xxspList);
        rView.setAdapter(mXxspPhoneAdapter);
        requestXxspData();
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                XxspListBean xxspBean = (XxspListBean) adapter.getItem(i);
                mXxspPhoneAdapter.selectSubjectObj = xxspBean;
                adapter.notifyDataSetChanged();
            }
        });

        TextView tv_title = (TextView) view.findViewById(R.id.tvtitle);
        tv_title.setText(title);
        TextView jyb_tv = (TextView) view.findViewById(R.id.tvjyb);
        jyb_tv.setText(secondTv);
        TextView tc_tv = (TextView) view.findViewById(R.id.tvtc);
        tc_tv.setText(firstTv);
        Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), view, Gravity.BOTTOM, true, false).show();
        // Only the label is reset. A tapped Xxsp entry stays selected and commitData sends it.
        jyb_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 0;
                textView.setText("请选择 ");
                DialogUIUtils.dismiss(dialog);
            }
        });
        tc_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label uses getStudyName of the chosen entry.
                if (null != mXxspPhoneAdapter.selectSubjectObj) {
                    textView.setText(mXxspPhoneAdapter.selectSubjectObj.getStudyName() + " ");
                } else {
                    textView.setText("请选择 ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });
    }


    /**
     * Zyfl dialog. Like the Xxsp one, it needs no earlier choice and is filled by requestZyflData
     * into a newly created adapter.
     */
    private void showDialog8(String title, String firstTitle, String secondTitle, String threeTitle, String firstTv, String secondTv, final TextView textView) {
        View view = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);

        RecyclerView rView = (RecyclerView) view.findViewById(R.id.r_view);
        final LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(Color.parseColor("#f2f2f2")).sizeResId(com.telmedex.weibo.R.dimen.size_1).marginResId(com.veldero.R.dimen.view_space_small).build());
        LinearLayoutManager manager2 = new LinearLayoutManager(mContext);
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        zyflList = new ArrayList<>();
        mSelectZyflPhoneAdapter = new SelectZyflPhoneAdapter(zyflList);
        rView.setAdapter(mSelectZyflPhoneAdapter);
        requestZyflData();
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                ZyflListBean zyflBean = (ZyflListBean) adapter.getItem(i);
                mSelectZyflPhoneAdapter.selectSubjectObj = zyflBean;
                adapter.notifyDataSetChanged();
            }
        });

        TextView tv_title = (TextView) view.findViewById(R.id.tvtitle);
        tv_title.setText(title);
        TextView jyb_tv = (TextView) view.findViewById(R.id.tvjyb);
        jyb_tv.setText(secondTv);
        TextView tc_tv = (TextView) view.findViewById(R.id.tvtc);
        tc_tv.setText(firstTv);
        Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), view, Gravity.BOTTOM, true, false).show();
        jyb_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 0;
                textView.setText("请选择 ");
                DialogUIUtils.dismiss(dialog);
            }
        });
        tc_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label uses getName of the chosen entry, and commitData sends the whole
                // ZyflListBean.
                if (null != mSelectZyflPhoneAdapter.selectSubjectObj) {
                    textView.setText(mSelectZyflPhoneAdapter.selectSubjectObj.getName() + " ");
                } else {
                    textView.setText("请选择 ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });
    }


    /**
     * Yyfl dialog. It follows the same pattern, filled by requestYyflData into a newly created
     * adapter.
     */
    private void showDialog9(String title, String firstTitle, String secondTitle, String threeTitle, String firstTv, String secondTv, final TextView textView) {
        View view = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);

        RecyclerView rView = (RecyclerView) view.findViewById(R.id.r_view);
        final LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(Color.parseColor("#f2f2f2")).sizeResId(com.telmedex.weibo.R.dimen.size_1).marginResId(com.veldero.R.dimen.view_space_small).build());
        LinearLayoutManager manager2 = new LinearLayoutManager(mContext);
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        yyflList = new ArrayList<>();
        mSelectYyflPhoneAdapter = new SelectYyflPhoneAdapter(yyflList);
        rView.setAdapter(mSelectYyflPhoneAdapter);
        requestYyflData();
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                YyflListBean yyflBean = (YyflListBean) adapter.getItem(i);
                mSelectYyflPhoneAdapter.selectSubjectObj = yyflBean;
                adapter.notifyDataSetChanged();
            }
        });

        TextView tv_title = (TextView) view.findViewById(R.id.tvtitle);
        tv_title.setText(title);
        TextView jyb_tv = (TextView) view.findViewById(R.id.tvjyb);
        jyb_tv.setText(secondTv);
        TextView tc_tv = (TextView) view.findViewById(R.id.tvtc);
        tc_tv.setText(firstTv);
        Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), view, Gravity.BOTTOM, true, false).show();
        jyb_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 0;
                textView.setText("请选择 ");
                DialogUIUtils.dismiss(dialog);
            }
        });
        tc_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label uses getApplyName of the chosen entry, and commitData sends the whole
                // YyflListBean.
                if (null != mSelectYyflPhoneAdapter.selectSubjectObj) {
                    textView.setText(mSelectYyflPhoneAdapter.selectSubjectObj.getApplyName() + " ");
                } else {
                    textView.setText("请选择 ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });
    }

    /**
     * Builds the event from the current state and ends the screen. The nested branches reduce to
     * one rule: each of phase, grade and subject is passed when its adapter exists and holds a
     * selection, and null otherwise. For example, with a phase chosen, the grade dialog cancelled
     * and a subject chosen, the event gets phase, null and subject.
     */
    private void commitData() {
        PersonalResourceEvent personalResourceEvent;
        // Holds when all three adapters are still null, as at start or after resetData.
        if (null == mSelectPhaseAdapter && null == mSelectGradeAdapter && null == mSelectSubjectAdapter) {
            personalResourceEvent = new PersonalResourceEvent(null, null, null);
        } else if (null != mSelectPhaseAdapter && null != mSelectPhaseAdapter.selectPhaseObj) {
            if (null != mSelectGradeAdapter && null != mSelectGradeAdapter.selectGradeObj) {
                if (null != mSelectSubjectAdapter && null != mSelectSubjectAdapter.selectSubjectObj) {
                    personalResourceEvent = new PersonalResourceEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
                } else {
                    personalResourceEvent = new PersonalResourceEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, null);
                }
            } else {
                if (null != mSelectSubjectAdapter && null != mSelectSubjectAdapter.selectSubjectObj) {
                    personalResourceEvent = new PersonalResourceEvent(mSelectPhaseAdapter.selectPhaseObj, null, mSelectSubjectAdapter.selectSubjectObj);
                } else {
                    personalResourceEvent = new PersonalResourceEvent(mSelectPhaseAdapter.selectPhaseObj, null, null);
                }
            }
        } else {
            // No phase is selected on this path, so only grade and subject can reach the event.
            if (null != mSelectGradeAdapter && null != mSelectGradeAdapter.selectGradeObj) {
                if (null != mSelectPhaseAdapter && null != mSelectPhaseAdapter.selectPhaseObj) {
                    if (null != mSelectSubjectAdapter && null != mSelectSubjectAdapter.selectSubjectObj) {
                        personalResourceEvent = new PersonalResourceEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
                    } else {
                        personalResourceEvent = new PersonalResourceEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, null);
                    }
                } else {
                    if (null != mSelectSubjectAdapter && null != mSelectSubjectAdapter.selectSubjectObj) {
                        personalResourceEvent = new PersonalResourceEvent(null, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
                    } else {
                        personalResourceEvent = new PersonalResourceEvent(null, mSelectGradeAdapter.selectGradeObj, null);
                    }
                }
            } else {
                if (null != mSelectSubjectAdapter && null != mSelectSubjectAdapter.selectSubjectObj) {
                    if (null != mSelectPhaseAdapter && null != mSelectPhaseAdapter.selectPhaseObj) {
                        if (null != mSelectGradeAdapter && null != mSelectGradeAdapter.selectGradeObj) {
                            personalResourceEvent = new PersonalResourceEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
                        } else {
                            personalResourceEvent = new PersonalResourceEvent(mSelectPhaseAdapter.selectPhaseObj, null, mSelectSubjectAdapter.selectSubjectObj);
                        }

                    } else {
                        if (null != mSelectGradeAdapter && null != mSelectGradeAdapter.selectGradeObj) {
                            personalResourceEvent = new PersonalResourceEvent(null, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);

                        } else {
                            personalResourceEvent = new PersonalResourceEvent(null, null, mSelectSubjectAdapter.selectSubjectObj);

                        }
                    }
                } else {
                    // This is reached when no phase, grade or subject is selected but at least one
                    // of their adapters exists, so no filter is sent.
                    if (null == mSelectPhaseAdapter && null == mSelectGradeAdapter && null == mSelectSubjectAdapter) {
                        personalResourceEvent = new PersonalResourceEvent(null, null, null);
                    } else {
                        personalResourceEvent = new PersonalResourceEvent(null, null, null);
                    }
                }
            }
        }
        // The remaining filters are set one by one and independently of the three above.
        if (null != mSelectZygsAdapter && null != mSelectZygsAdapter.selectPhaseObj) {
            personalResourceEvent.setZygsObj(mSelectZygsAdapter.selectPhaseObj);
        } else {
            personalResourceEvent.setZygsObj(null);
        }

        // An unset Jcbb id or sys type goes out as an empty string, while the object filters go
        // out as null.
        if (null != mSelectJcbbAdapter && null != mSelectJcbbAdapter.selectSubjectObj) {
            personalResourceEvent.setJcbbId(mSelectJcbbAdapter.selectSubjectObj.getSelectId());
        } else {
            personalResourceEvent.setJcbbId("");
        }

        if (null != mSelectZjAndZsdAdapter && null != mSelectZjAndZsdAdapter.selectPhaseObj) {
            personalResourceEvent.setSysType(mSelectZjAndZsdAdapter.selectPhaseObj);
        } else {
            personalResourceEvent.setSysType("");
        }

        // zjObj and zsdObj are set separately, so if both event handlers have fired, the event
        // carries both.
        if (null != zjObj) {
            personalResourceEvent.setZjObj(zjObj);
        } else {
            personalResourceEvent.setZjObj(null);
        }

        if (null != zsdObj) {
            personalResourceEvent.setZsdObj(zsdObj);
        } else {
            personalResourceEvent.setZsdObj(null);
        }

        if (null != mXxspPhoneAdapter && null != mXxspPhoneAdapter.selectSubjectObj) {
            personalResourceEvent.setXxspListResponse(mXxspPhoneAdapter.selectSubjectObj);
        } else {
            personalResourceEvent.setXxspListResponse(null);
        }

        if (null != mSelectZyflPhoneAdapter && null != mSelectZyflPhoneAdapter.selectSubjectObj) {
            personalResourceEvent.setZyflListBean(mSelectZyflPhoneAdapter.selectSubjectObj);
        } else {
            personalResourceEvent.setZyflListBean(null);
        }

        if (null != mSelectYyflPhoneAdapter && null != mSelectYyflPhoneAdapter.selectSubjectObj) {
            personalResourceEvent.setYyflListBean(mSelectYyflPhoneAdapter.selectSubjectObj);
        } else {
            personalResourceEvent.setYyflListBean(null);
        }

        // A range is sent only when both ends are non-empty. One end alone sends neither.
        if (!StringUtils.isEmpty(startTime) && !StringUtils.isEmpty(endTime)) {
            personalResourceEvent.setStartTime(startTime);
            personalResourceEvent.setEndTime(endTime);
        } else {
            personalResourceEvent.setStartTime(null);
            personalResourceEvent.setEndTime(null);
        }

        // Every event from this screen carries tab page "3".
        personalResourceEvent.setTabPage("3");
        // The event is posted before mActivity.finish(), which closes the whole host activity. The
        // posted event is the only place the choices remain afterwards.
        EventBus.getDefault().post(personalResourceEvent);
        mActivity.finish();
    }

    /**
     * Loads the grades of one phase for the school given by FastData.getOrgId(), and phaseObj must
     * be non-null. The response is parsed with Gson into ApiResponse<GradeObjResponse>. The
     * adapter's data is replaced only when the service content is present, reports success and
     * holds at least one grade. An empty or unsuccessful answer leaves the list as it was, and a
     * request error reaches the empty error consumer.
     */
    private void requestGradeList(PhaseObj phaseObj) {
        Map<String, Object> params = new HashMap<>();
        params.put("schoolId", FastData.getOrgId());
        params.put("phaseId", phaseObj.getPhaseId());
        // The callback reads the mSelectGradeAdapter field at response time. If showDialog2
        // replaced the adapter meanwhile, the grades land in the new one.
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0154", params).compose(SchedulersCompat.applyIoSchedulers()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                java.lang.reflect.Type objectType = new TypeToken<ApiResponse<GradeObjResponse>>() {
                }.getType();
                ApiResponse<GradeObjResponse> apiResponse = new Gson().fromJson(s, objectType);
                if (apiResponse.getSvcCont() != null && apiResponse.getSvcCont().success() && apiResponse.getSvcCont().getData() != null && apiResponse.getSvcCont().getData().size() > 0) {
                    List<GradeObj> gradeObjObjList = apiResponse.getSvcCont().getData();
                    mSelectGradeAdapter.setNewData(gradeObjObjList);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
        // Every request in this class hands its disposable to BaseFragment's addSubscription in
        // the same way.
        addSubscription(disposable);
    }

    /**
     * Same flow as requestGradeList for subjects, but keyed by phase id alone, with no school id.
     */
    private void requestSubjectList(PhaseObj phaseObj) {
        Map<String, Object> params = new HashMap<>();
        params.put("phaseId", phaseObj.getPhaseId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0167", params).compose(SchedulersCompat.applyIoSchedulers()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                java.lang.reflect.Type objectType = new TypeToken<ApiResponse<SubjectObjResponse>>() {
                }.getType();
                ApiResponse<SubjectObjResponse> apiResponse = new Gson().fromJson(s, objectType);
                if (apiResponse.getSvcCont() != null && apiResponse.getSvcCont().success() && apiResponse.getSvcCont().getData() != null && apiResponse.getSvcCont().getData().size() > 0) {
                    List<SubjectObj> subjectObjList = apiResponse.getSvcCont().getData();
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
     * Formats epoch milliseconds with sf as a four-digit year, a two-digit month and a two-digit
     * day joined by hyphens. Both startTime and endTime come from here.
     */
    public String getDateToString(long time) {
        Date d = new Date(time);
        return sf.format(d);
    }

    /**
     * Opens a year-month-day picker bounded by HUNDRED_YEARS on either side of the current time,
     * and starts it from the last picked start and end. A new dialog instance is built on every
     * call, and the result arrives through mOnDateSetListener.
     */
    public void showDate() {
        DateScrollerDialog dialog = new DateScrollerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setTitleStringId("请选择日期")
                .setMinMilliseconds(System.currentTimeMillis() - HUNDRED_YEARS)
                .setMaxMilliseconds(System.currentTimeMillis() + HUNDRED_YEARS)
                .setCurMilliseconds(mLastTime, mLastFinishTime)
                .setCallback(mOnDateSetListener)
                .build();

        if (dialog != null && !dialog.isAdded()) {
            // When the context is ResourceCenterSelectTeachActivity, that activity's support
            // fragment manager shows the dialog; otherwise the fragment's own manager does. Both
            // use the tag "year_month_day".
            if (getContext() instanceof ResourceCenterSelectTeachActivity) {//Activity中
                ResourceCenterSelectTeachActivity activity = (ResourceCenterSelectTeachActivity) getContext();
                dialog.show(activity.getSupportFragmentManager(), "year_month_day");
            } else {
                dialog.show(getFragmentManager(), "year_month_day");
            }
        }
    }

    /**
     * Receives the start and end in milliseconds. Storing both lets the next showDate open on this
     * range. Each end is formatted separately, and the label joins them with 至 between start and
     * end.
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
     * EventBus handler for a ZjBeanObj. The label shows the first-floor title followed by the
     * title from getObj(), and the object is kept for commitData. Null is ignored, and zsdObj is
     * left as it was.
     */
    @Subscribe
    public void zjBeanObj(ZjBeanObj zjBeanObj) {
        if (null != zjBeanObj) {
            zjTxt.setText(zjBeanObj.getFirstFloorTitle() + zjBeanObj.getObj().getTitle() + " ");
            this.zjObj = zjBeanObj;
        }
    }

    /**
     * EventBus handler for a ZsdObj. It writes the same zjTxt label from the first-floor title and
     * the point node title, keeps the object for commitData, and leaves zjObj as it was.
     */
    @Subscribe
    public void zsdObj(ZsdObj zsdObj) {
        if (null != zsdObj) {
            zjTxt.setText(zsdObj.getFirstFloorTitle() + zsdObj.getPointNodeObj().getTitle() + " ");
            this.zsdObj = zsdObj;
        }
    }

    /**
     * Loads books for the selected subject, sending orgId as a string, the subject id, and the
     * user id, or an empty string when FastData has none. Parsing and the adapter update happen
     * inside map, and the subscriber receives the response and does nothing with it. Unlike the
     * three list requests below, the status field is not checked: any non-null service content
     * replaces bookListObj and the adapter data.
     */
    private void requestData(SubjectObj selectSubjectObj) {
        Map<String, Object> params = new HashMap<>();
        // Concatenating with an empty string turns whatever getOrgId returns into a String for the
        // parameter map.
        String orgId = "" + FastData.getOrgId();
        String userId = FastData.getUserId();
        params.put("orgId", orgId);
        params.put("subjectId", selectSubjectObj.getSubjectId());
        // TextUtils.isEmpty covers both null and "", so the request always carries a userId key.
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }
        params.put("userId", userId);
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0112", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .map(s -> {
                    java.lang.reflect.Type bookListResponse = new TypeToken<BaseHttpResponse<BookListResponse>>() {
                    }.getType();
                    BaseHttpResponse<BookListResponse> bookListResponseBaseHttpResponse = (BaseHttpResponse) GsonUtils.jsonTobean(s, bookListResponse);
                    BookListResponse svcCont;
                    if (bookListResponseBaseHttpResponse != null && bookListResponseBaseHttpResponse.getSvcCont() != null) {
                        bookListObj = bookListResponseBaseHttpResponse.getSvcCont().getData();
                        mSelectJcbbAdapter.setNewData(bookListObj);
                        svcCont = bookListResponseBaseHttpResponse.getSvcCont();
                    } else {
                        // The placeholder with status "0" lets map return a value on every path,
                        // because RxJava 2 rejects a null return from map.
                        svcCont = new BookListResponse();
                        svcCont.status = "0";
                    }
                    return svcCont;
                })
                .subscribe(new Consumer<BookListResponse>() {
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
     * Loads the Xxsp list with an empty parameter map. The adapter is filled only when the service
     * content exists and its status equals "1". Otherwise a placeholder with status "0" is
     * returned, the empty subscriber ignores it, and the list stays as it was.
     */
    private void requestXxspData() {
        Map<String, Object> params = new HashMap<>();
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019020", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .map(s -> {
                    java.lang.reflect.Type bookListResponse = new TypeToken<BaseHttpResponse<XxspListResponse>>() {
                    }.getType();
                    BaseHttpResponse<XxspListResponse> bookListResponseBaseHttpResponse = (BaseHttpResponse) GsonUtils.jsonTobean(s, bookListResponse);
                    XxspListResponse svcCont;
                    // The status must be exactly "1" before xxspList and the adapter are replaced.
                    if (bookListResponseBaseHttpResponse != null && bookListResponseBaseHttpResponse.getSvcCont() != null && bookListResponseBaseHttpResponse.getSvcCont().status.equals("1")) {
                        xxspList = bookListResponseBaseHttpResponse.getSvcCont().getData();
                        mXxspPhoneAdapter.setNewData(xxspList);
                        svcCont = bookListResponseBaseHttpResponse.getSvcCont();
                    } else {
                        svcCont = new XxspListResponse();
                        svcCont.status = "0";
                    }
                    return svcCont;
                })
                .subscribe(new Consumer<XxspListResponse>() {
                    @Override
                    public void accept(XxspListResponse xxspListResponse) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        addSubscription(disposable);
    }

    /**
     * Same pattern as requestXxspData for the Zyfl list. A status of "1" is required before
     * zyflList and the adapter are replaced.
     */
    private void requestZyflData() {
        Map<String, Object> params = new HashMap<>();
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019018", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .map(s -> {
                    java.lang.reflect.Type bookListResponse = new TypeToken<BaseHttpResponse<ZyflListResponse>>() {
                    }.getType();
                    BaseHttpResponse<ZyflListResponse> bookListResponseBaseHttpResponse = (BaseHttpResponse) GsonUtils.jsonTobean(s, bookListResponse);
                    ZyflListResponse svcCont;
                    // Any other status falls to the placeholder branch and leaves the current Zyfl
                    // list in place.
                    if (bookListResponseBaseHttpResponse != null && bookListResponseBaseHttpResponse.getSvcCont() != null && bookListResponseBaseHttpResponse.getSvcCont().status.equals("1")) {
                        zyflList = bookListResponseBaseHttpResponse.getSvcCont().getData();
                        mSelectZyflPhoneAdapter.setNewData(zyflList);
                        svcCont = bookListResponseBaseHttpResponse.getSvcCont();
                    } else {
                        svcCont = new ZyflListResponse();
                        svcCont.status = "0";
                    }
                    return svcCont;
                })
                .subscribe(new Consumer<ZyflListResponse>() {
                    @Override
                    public void accept(ZyflListResponse zyflListResponse) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        addSubscription(disposable);
    }

    /**
     * Same pattern as requestXxspData for the Yyfl list. A status of "1" is required before
     * yyflList and the adapter are replaced.
     */
    private void requestYyflData() {
        Map<String, Object> params = new HashMap<>();
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019019", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .map(s -> {
                    java.lang.reflect.Type bookListResponse = new TypeToken<BaseHttpResponse<YyflListResponse>>() {
                    }.getType();
                    BaseHttpResponse<YyflListResponse> bookListResponseBaseHttpResponse = (BaseHttpResponse) GsonUtils.jsonTobean(s, bookListResponse);
                    YyflListResponse svcCont;
                    // Any other status falls to the placeholder branch and leaves the current Yyfl
                    // list in place.
                    if (bookListResponseBaseHttpResponse != null && bookListResponseBaseHttpResponse.getSvcCont() != null && bookListResponseBaseHttpResponse.getSvcCont().status.equals("1")) {
                        yyflList = bookListResponseBaseHttpResponse.getSvcCont().getData();
                        mSelectYyflPhoneAdapter.setNewData(yyflList);
                        svcCont = bookListResponseBaseHttpResponse.getSvcCont();
                    } else {
                        svcCont = new YyflListResponse();
                        svcCont.status = "0";
                    }
                    return svcCont;
                })
                .subscribe(new Consumer<YyflListResponse>() {
                    @Override
                    public void accept(YyflListResponse yyflListResponse) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        // Added like the other requests, so this subscription goes to addSubscription together
        // with the rest.
        addSubscription(disposable);
    }
}
