/*
 * Lets the user pick resource filters and posts them all as one PersonalResourceEvent on EventBus
 * when the ok label is tapped. The filters are phase, grade, subject, resource format, textbook
 * version, system type, chapter or knowledge point, study level, resource category, application
 * category and a date range. Each picker is a bottom dialog wrapping a RecyclerView, and the
 * adapter stored in a field keeps the tapped item in its select field; commitData reads those
 * fields, and resetData clears them by nulling the adapters. Grades and subjects are fetched for
 * the selected phase, so onClick refuses to open a later picker until the earlier ones are set. On
 * creation the first phase, grade and subject returned by the server are preselected once. Chapter
 * and knowledge-point picks arrive through the two @Subscribe methods instead of a dialog.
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

public class PersonalResourceSelectNewFragment2 extends BaseFragment implements IEventBus, View.OnClickListener {
    /**
     * Each label mirrors one filter. A dialog writes the chosen item's name plus a trailing space,
     * and "请选择 " means nothing is chosen. reqTeacherPhaseListFirst tests xdTxt for that prompt
     * text to decide whether to preselect a phase.
     */
    private TextView xdTxt, njTxt, xkTxt, zygsTxt, jcbbTxt, zytxTxt, zjTxt, xxspTxt, zyflTxt, yyflTxt, cjsjTxt;
    private TextView resetTxt, okTxt, moreTxt;
    /**
     * layout6 and layout7 are switched by the more label: layout6 is hidden and layout7 shown, and
     * nothing in this class switches them back.
     */
    private RelativeLayout layout6;
    private LinearLayout layout7;
    /**
     * Backing list handed to a fresh phase adapter. Both showDialog1 and reqTeacherPhaseListFirst
     * replace it, so it never outlives the adapter it was created for.
     */
    private List<PhaseObj> phaseObjList;
    /**
     * The adapter fields double as selection state: a null adapter means the filter was never
     * opened or has been reset. Otherwise its select field is the value commitData puts into the
     * event.
     */
    private SelectPhasePhoneAdapter mSelectPhaseAdapter;//学段adapter
    private SelectGradePhoneAdapter mSelectGradeAdapter;//年级adapter
    private SelectSubjectPhoneAdapter mSelectSubjectAdapter;//学科adapter
    private SelectZygsPhoneAdapter mSelectZygsAdapter;//资源格式adapter
    private SelectJcbbPhoneAdapter mSelectJcbbAdapter;//教材版本
    /**
     * Holds the system type in selectPhaseObj as the string "1" or "2". The zj_txt case starts the
     * chapter activity for "1" and the knowledge-point activity for anything else, and commitData
     * sends it through setSysType.
     */
    private SelectZjAndZsdPhoneAdapter mSelectZjAndZsdAdapter;
    private SelectXxspPhoneAdapter mXxspPhoneAdapter;
    private SelectZyflPhoneAdapter mSelectZyflPhoneAdapter;
    private SelectYyflPhoneAdapter mSelectYyflPhoneAdapter;
    /**
     * Set only by the zjBeanObj and zsdObj subscribers; resetData nulls both.
     */
    private ZjBeanObj zjObj;
    private ZsdObj zsdObj;
    /**
     * Strings in yyyy-MM-dd form written together by mOnDateSetListener and cleared together to ""
     * by resetData; commitData sends them only when both are non-empty.
     */
    private String startTime, endTime;
    /**
     * These lists are replaced with the server's data by the matching request method and handed to
     * the matching adapter.
     */
    private List<BookBean> bookListObj;
    private List<XxspListBean> xxspList;
    private List<ZyflListBean> zyflList;
    private List<YyflListBean> yyflList;
    private int clickItem = 0;

    //时间选择器
    private long mLastTime = System.currentTimeMillis();
    /**
     * Millisecond values of the last picked start and end, seeded with the current time. showDate
     * passes both to setCurMilliseconds, so the date dialog reopens on the previous range;
     * resetData does not touch them.
     */
    private long mLastFinishTime = System.currentTimeMillis();

    /**
     * Locale.ENGLISH keeps the digits ASCII whatever the device language is. The device's default
     * time zone is still used, so the same millisecond value near midnight can format to different
     * days on devices in different zones.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * One-shot flags: only the first successful grade response (isFirst) and the first successful
     * subject response (isFirst2) auto-select the first item and write the label. Later responses
     * only replace the list, and resetData leaves both flags false.
     */
    private boolean isFirst = true;
    private boolean isFirst2 = true;
    /**
     * 100 × 365 × 24 × 60 × 60 × 1000 = 3,153,600,000,000 ms. The first factor is a long, so the
     * whole product is computed in long arithmetic and does not overflow int. Leap days are not
     * counted, so the span is about 25 days short of a hundred calendar years.
     */
    private static final long HUNDRED_YEARS = 100L * 365 * 24 * 60 * 60 * 1000L;

    /**
     * Called by DateScrollerDialog with both ends of the chosen range. The raw values are kept for
     * the next showDate, and the formatted strings are what commitData sends.
     */
    private OnDateSetListener mOnDateSetListener = new OnDateSetListener() {
        @Override
        public void onDateSet(DateScrollerDialog timePickerView, long milliseconds, long milliFinishseconds) {
            mLastTime = milliseconds;
            mLastFinishTime = milliFinishseconds;
            startTime = getDateToString(milliseconds);
            endTime = getDateToString(milliFinishseconds);
            // Shows the range as "yyyy-MM-dd至yyyy-MM-dd"; resetData writes the prompt back over
            // it.
            cjsjTxt.setText(startTime + "至" + endTime);
        }
    };
    private TimePickerView pickerViewMeetingTime;
    private View rootView;

    /**
     * Android re-creates fragments through a public no-argument constructor, so this must stay
     * even though newInstance is the intended factory.
     */
    public PersonalResourceSelectNewFragment2() {
    }

    /**
     * The Bundle is empty, and nothing in this class reads arguments back; all state comes from
     * user picks and server responses.
     */
    public static PersonalResourceSelectNewFragment2 newInstance() {
        Bundle arguments = new Bundle();
        PersonalResourceSelectNewFragment2 fragment = new PersonalResourceSelectNewFragment2();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_personal_select
                , container, false);
        // Paired with ButterKnife.unbind in onDestroyView; the views used below are still looked
        // up by hand in initView.
        ButterKnife.bind(this, rootView);
        // initView must run before the phase request, because that request's success callback
        // writes to xdTxt, njTxt and xkTxt.
        initView(rootView);
        // Starts the chain that preselects the first phase and then, from that phase, the first
        // grade and subject, so the form opens already filled.
        reqTeacherPhaseListFirst();

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only looks up views and registers this fragment as their click listener. Every row, the
     * reset, ok and more labels all go to onClick, which tells them apart by view id.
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
        // Matches ButterKnife.bind in onCreateView.
        ButterKnife.unbind(this);

    }

    @Override
    public void onClick(View v) {
        View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        // Dispatches on the clicked view's id. The grade, subject, textbook-version and chapter
        // cases check that the earlier filters are set before opening their picker, because the
        // pickers read those selections without null checks.
        switch (v.getId()) {
            // Expands the form by swapping the two layouts. The same swap is repeated in the
            // layout6 case.
            case R.id.more_txt:
                layout6.setVisibility(View.GONE);
                layout7.setVisibility(View.VISIBLE);
                break;
            case R.id.xd_txt:
                // The phase picker has no precondition; it is the root of the phase → grade →
                // subject chain.
                showDialog1("选择学段", "确定", "取消", xdTxt);
                break;
            case R.id.nj_txt:
                // showDialog2 calls requestGradeList with mSelectPhaseAdapter.selectPhaseObj,
                // which calls getPhaseId on it, so a missing phase would throw instead of showing
                // this toast.
                if (mSelectPhaseAdapter == null || mSelectPhaseAdapter.selectPhaseObj == null) {
                    ToastUtils.show("请先选择学段");
                    return;
                }
                showDialog2("选择年级", "七年级", "八年级", "九年级", "确定", "取消", njTxt);
                break;
            case R.id.xk_txt:
                // showDialog3 passes the phase to requestSubjectList. The grade is checked too, so
                // the subject can only be chosen after both of the filters above it.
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
                // requestData reads both the selected subject and
                // mSelectGradeAdapter.selectGradeObj, so both are checked here.
                if (mSelectSubjectAdapter == null || mSelectSubjectAdapter.selectSubjectObj == null || mSelectGradeAdapter == null || mSelectGradeAdapter.selectGradeObj == null) {
                    ToastUtils.show("请先选择学段、年级、学科");
                    return;

                }
                // Only the title and the two button labels are used by showDialog5. The three
                // grade-like strings are accepted but not read there.
                showDialog5("选择教材版本", "七年级", "八年级", "九年级", "确定", "取消", jcbbTxt);
                break;
            case R.id.zytx_txt:
                // The system-type picker has no precondition, but the chapter row below needs it
                // to be set first.
                showDialog6("选择资源体系", "确定", "取消", zytxTxt);
                break;
            case R.id.zj_txt:
                // Both activity starts below read the phase, grade and subject selections, so all
                // three must be present.
                if (mSelectPhaseAdapter == null || mSelectPhaseAdapter.selectPhaseObj == null || mSelectGradeAdapter == null || mSelectGradeAdapter.selectGradeObj == null || mSelectSubjectAdapter == null || mSelectSubjectAdapter.selectSubjectObj == null) {
                    ToastUtils.show("请先选择学段、年级、学科");
                    return;

                }
                // Without a system type there is no way to choose between the chapter and the
                // knowledge-point screen.
                if (mSelectZjAndZsdAdapter == null || mSelectZjAndZsdAdapter.selectPhaseObj == null) {
                    ToastUtils.show("请先选择资源体系");
                    return;
                }
                // System type "1" opens the chapter screen with subject id and grade id. Any other
                // value opens the knowledge-point screen, which gets the phase and subject objects
                // plus fixed arguments. The result comes back through zjBeanObj or zsdObj.
                if (mSelectZjAndZsdAdapter.selectPhaseObj.equals("1")) {
                    ResourceCenterSelectChapterActivity.start(mContext, "ResourceCenterSelectTeachActivity", mSelectSubjectAdapter.selectSubjectObj.getSubjectId(), mSelectGradeAdapter.selectGradeObj.getGradeId(), mSelectPhaseAdapter.selectPhaseObj, mSelectSubjectAdapter.selectSubjectObj, false);
                } else {
                    ResourceCenterSelectSectionActivity.start(mContext, mSelectPhaseAdapter.selectPhaseObj, mSelectSubjectAdapter.selectSubjectObj, "-1", "选择知识点", "2", "ResourceCenterSelectTeachActivity", false);
                }
                break;
            // The study-level, resource-category and application-category pickers fetch lists that
            // do not depend on other filters, so they open without checks.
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
                //调用时间选择器，时间结果会回调mOnDateSetListener
                showDate();
                break;
            case R.id.reset_txt:
                //重置操作
                resetData();

                break;
            case R.id.ok_txt:
                //提交操作
                commitData();
                break;
            // The same expand swap as more_txt, keyed to the layout6 id.
            case R.id.layout6:
                layout6.setVisibility(View.GONE);
                layout7.setVisibility(View.VISIBLE);

                break;


        }
    }

    /**
     * 重置数据
     */
    private void resetData() {
        //1 数据置空
        mSelectPhaseAdapter = null;
        // Nulling the adapters is what clears the selections. commitData treats a null adapter as
        // "not selected", and showDialog1 and showDialog2 only carry over a selection when the
        // adapter is non-null, so nothing survives a reset. The isFirst flags and the last date
        // values are left as they are.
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
        //2 textView恢复为请选择
        xdTxt.setText("请选择 ");
        // The trailing space matches the format every dialog uses when it writes a name, and
        // reqTeacherPhaseListFirst looks for this prompt text.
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

        // Set to "" rather than null; commitData's emptiness check sends null times in either
        // case.
        startTime = "";
        endTime = "";
    }

    /**
     * 选择学段
     *
     * @param title
     * @param sure
     * @param cancle
     * @param textView
     */
    private void showDialog1(String title, String sure, String cancle, TextView textView) {
        /**条目*/
        phaseObjList = new ArrayList<>();
        // This replaces the adapter that reqTeacherPhaseListFirst may have preselected, carrying
        // its selection over, so closing the dialog without a tap keeps the phase xdTxt shows.
        PhaseObj lastPhaseObj = mSelectPhaseAdapter == null ? null : mSelectPhaseAdapter.selectPhaseObj;
        mSelectPhaseAdapter = new SelectPhasePhoneAdapter(phaseObjList);
        mSelectPhaseAdapter.selectPhaseObj = lastPhaseObj;
        // Each call inflates a new dialog view and builds a new adapter. No dialog view is reused,
        // so listeners from earlier openings are not carried over.
        View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        // The same divider setup (#f2f2f2 color, size_1 height, view_space_small margin) is
        // repeated in every picker dialog.
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(R.dimen.size_1)
                .marginResId(R.dimen.view_space_small)
                .build());
        // The adapter starts empty; reqTeacherPhaseList fills it once the request returns.
        rView.setAdapter(mSelectPhaseAdapter);// adapter
        //条目 点击时间
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a phase records it on the adapter and redraws so the adapter can mark
                // the chosen row.
                PhaseObj phaseObj = (PhaseObj) adapter.getItem(position);//选择学段
                mSelectPhaseAdapter.selectPhaseObj = phaseObj;
                mSelectPhaseAdapter.notifyDataSetChanged();
                // Subjects and grades belong to the old phase, so both selections and lists are
                // cleared. The isFirst flags are already false by then, so a later fetch only
                // refills the list and the user has to pick again.
                if (mSelectSubjectAdapter != null) {
                    /*数据置空*/
                    if (mSelectSubjectAdapter.selectSubjectObj != null) {
                        mSelectSubjectAdapter.selectSubjectObj = null;
                    }
                    /*更新数据*/
                    mSelectSubjectAdapter.setNewData(new ArrayList());
                    mSelectSubjectAdapter.notifyDataSetChanged();

                }
                if (mSelectGradeAdapter != null) {
                    /*数据置空*/
                    if (mSelectGradeAdapter.selectGradeObj != null) {
                        mSelectGradeAdapter.selectGradeObj = null;
                    }
                    /*更新数据*/
                    mSelectGradeAdapter.setNewData(new ArrayList());
                    mSelectGradeAdapter.notifyDataSetChanged();

                }
                // Clears the grade and subject labels to match the cleared selections. The phase
                // label itself is written by the ok handler that follows.
                njTxt.setText("请选择 ");
                xkTxt.setText("请选择 ");

                // The ok and cancel views are hidden, so tapping an item is the only way to
                // confirm. performClick runs the ok listener, which updates the label and
                // dismisses. The listener is attached further down, which is in time because taps
                // can only happen after the dialog is shown.
                dialogView.findViewById(R.id.tvtc).performClick();

            }
        });

        //获取数据
        reqTeacherPhaseList();

        ((TextView) dialogView.findViewById(R.id.tvtitle)).setText(title);
        // The same dialog layout serves every picker, with ids tvtitle for the title, tvjyb for
        // cancel and tvtc for ok.
        TextView cancleTxt = (TextView) dialogView.findViewById(R.id.tvjyb);
        cancleTxt.setText(cancle);
        TextView okTxt = (TextView) dialogView.findViewById(R.id.tvtc);
        okTxt.setText(sure);
        // Gravity.BOTTOM places the sheet at the bottom of the screen. The returned dialog is
        // captured so the button listeners can dismiss it.
        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.BOTTOM, true, false).show();
        // Hidden after show, so confirming goes through item taps and closing goes through an
        // outside touch or back. An outside touch leaves the label and the carried-over selection
        // unchanged.
        okTxt.setVisibility(View.INVISIBLE);
        cancleTxt.setVisibility(View.INVISIBLE);
        dialog.setCanceledOnTouchOutside(true);
        cancleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
            }
        });
        // With no selection the label is left as it was, instead of being set to the prompt as the
        // other pickers do.
        okTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectPhaseAdapter.selectPhaseObj != null) {
                    textView.setText(mSelectPhaseAdapter.selectPhaseObj.getPhaseName() + " ");
                }

                DialogUIUtils.dismiss(dialog);

            }
        });
    }

    /**
     * 选择年级
     *
     * @param title
     * @param firstTitle
     * @param secondTitle
     * @param threeTitle
     * @param sure
     * @param cancle
     * @param textView
     */
    private void showDialog2(String title, String firstTitle, String secondTitle, String threeTitle, String sure, String cancle, final TextView textView) {
        // Built the same way as the phase dialog; the grade list is fetched for the current phase.
        View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(R.dimen.size_1)
                .marginResId(R.dimen.view_space_small)
                .build());
        /**条目*/
        List<GradeObj> gradeObjList = new ArrayList<>();

        /*年级条目*/
        GradeObj lastGradeObj = mSelectGradeAdapter == null ? null : mSelectGradeAdapter.selectGradeObj;
        // Copying the previous grade keeps the preselected or earlier grade in place if the dialog
        // is closed without a tap, so njTxt and the state commitData reads stay in agreement.
        mSelectGradeAdapter = new SelectGradePhoneAdapter(gradeObjList);
        mSelectGradeAdapter.selectGradeObj = lastGradeObj;
        rView.setAdapter(mSelectGradeAdapter);// adapter
        //条目 点击时间
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Records the tapped grade and confirms through the hidden ok view, as the phase
                // dialog does.
                GradeObj gradeObj = (GradeObj) adapter.getItem(position);//选择年级
                mSelectGradeAdapter.selectGradeObj = gradeObj;
                adapter.notifyDataSetChanged();
                dialogView.findViewById(R.id.tvtc).performClick();

            }
        });
        // onClick has ensured a phase is selected. If the first grade request never succeeded,
        // isFirst is still true, so this response auto-selects the first grade on the new adapter
        // and writes njTxt.
        requestGradeList(mSelectPhaseAdapter.selectPhaseObj);
        ((TextView) dialogView.findViewById(R.id.tvtitle)).setText(title);
        TextView cancleTxt = (TextView) dialogView.findViewById(R.id.tvjyb);
        cancleTxt.setText(cancle);
        TextView okTxt = (TextView) dialogView.findViewById(R.id.tvtc);
        okTxt.setText(sure);
        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.BOTTOM, true, false).show();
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
                // Writes the grade name plus a space; without a selection the label is left alone.
                if (mSelectGradeAdapter.selectGradeObj != null) {
                    textView.setText(mSelectGradeAdapter.selectGradeObj.getGradeName() + " ");
                }

                DialogUIUtils.dismiss(dialog);

            }
        });
    }

    /**
     * 选择学科
     *
     * @param title
     * @param firstTitle
     * @param secondTitle
     * @param threeTitle
     * @param sure
     * @param cancle
     * @param textView
     */
    private void showDialog3(String title, String firstTitle, String secondTitle, String threeTitle, String sure, String cancle, final TextView textView) {
        // Built like the grade dialog, but the new subject adapter starts with no selection copied
        // over, so selectSubjectObj stays null until an item is tapped.
        View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(R.dimen.size_1)
                .marginResId(R.dimen.view_space_small)
                .build());
        /**学科条目**/
        List<SubjectObj> subjectList = new ArrayList<>();
        LinearLayoutManager manager2 = new LinearLayoutManager(mContext);
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        /*学科条目点击事件*/
        mSelectSubjectAdapter = new SelectSubjectPhoneAdapter(subjectList);
        // The adapter is attached before the request starts, so the response can fill it through
        // mSelectSubjectAdapter.
        rView.setAdapter(mSelectSubjectAdapter);// adapter
        // Uses the phase alone; the grade chosen earlier does not affect which subjects are
        // listed.
        requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Records the tapped subject and confirms through the hidden ok view.
                SubjectObj subjectObj = (SubjectObj) adapter.getItem(position);//选择学科
                mSelectSubjectAdapter.selectSubjectObj = subjectObj;
                adapter.notifyDataSetChanged();
                dialogView.findViewById(R.id.tvtc).performClick();

            }
        });
        ((TextView) dialogView.findViewById(R.id.tvtitle)).setText(title);
        TextView cancleTxt = (TextView) dialogView.findViewById(R.id.tvjyb);
        cancleTxt.setText(cancle);
        TextView okTxt = (TextView) dialogView.findViewById(R.id.tvtc);
        okTxt.setText(sure);
        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.BOTTOM, true, false).show();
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
                // The subject name with a trailing space is what the textbook-version and chapter
                // checks rely on being visible; the selection itself lives on the adapter.
                if (mSelectSubjectAdapter.selectSubjectObj != null) {
                    textView.setText(mSelectSubjectAdapter.selectSubjectObj.getSubjectName() + " ");
                }
                DialogUIUtils.dismiss(dialog);

            }
        });
    }

    /**
     * 选择资源体系
     *
     * @param title
     * @param sure
     * @param cancle
     * @param textView
     */
    private void showDialog6(String title, String sure, String cancle, final TextView textView) {
        /*模拟数据*/
        List<String> sysTypeList = new ArrayList<>();
        // The two system types are built locally, not fetched. The ok handler shows "1" as "按章节 "
        // and every other value as "按知识点 ".
        sysTypeList.add("1");
        sysTypeList.add("2");
        // A fresh adapter per opening, so the previous system type is not carried over.
        mSelectZjAndZsdAdapter = new SelectZjAndZsdPhoneAdapter(sysTypeList);
        /*模拟数据结束*/
        View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(R.dimen.size_1)
                .marginResId(R.dimen.view_space_small)
                .build());
        rView.setAdapter(mSelectZjAndZsdAdapter);// adapter
        //条目 点击时间
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's typed getItem returns the string itself, which becomes the
                // selection stored on the adapter.
                String chosenSysType = mSelectZjAndZsdAdapter.getItem(position);//选择
                mSelectZjAndZsdAdapter.selectPhaseObj = chosenSysType;
                mSelectZjAndZsdAdapter.notifyDataSetChanged();
                dialogView.findViewById(R.id.tvtc).performClick();

            }
        });
        ((TextView) dialogView.findViewById(R.id.tvtitle)).setText(title);
        TextView cancleTxt = (TextView) dialogView.findViewById(R.id.tvjyb);
        cancleTxt.setText(cancle);
        TextView okTxt = (TextView) dialogView.findViewById(R.id.tvtc);
        okTxt.setText(sure);
        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.BOTTOM, true, false).show();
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
                // The value stored here is sent unchanged by commitData and decides, in the zj_txt
                // case, which selection activity opens.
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
     * 选择教材版本
     *
     * @param title
     * @param firstTitle
     * @param secondTitle
     * @param threeTitle
     * @param sure
     * @param cancle
     * @param textView
     */
    private void showDialog5(String title, String firstTitle, String secondTitle, String threeTitle, String sure, String cancle, final TextView textView) {
        // Built like the other fetched pickers; the list depends on both subject and grade.
        View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(R.dimen.size_1)
                .marginResId(R.dimen.view_space_small)
                .build());

        LinearLayoutManager manager2 = new LinearLayoutManager(mContext);
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        /*教材版本条目点击事件*/
        bookListObj = new ArrayList<>();
        // The new list is assigned to bookListObj; requestData later replaces both the field and
        // the adapter's data with the server's list.
        mSelectJcbbAdapter = new SelectJcbbPhoneAdapter(bookListObj);
        rView.setAdapter(mSelectJcbbAdapter);// adapter
        // The jcbb_txt case has checked both subject and grade, because requestData reads
        // mSelectGradeAdapter.selectGradeObj directly as well.
        requestData(mSelectSubjectAdapter.selectSubjectObj);//这里获取教材版本数据

        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Records the tapped textbook version and confirms through the hidden ok view.
                BookBean bookBean = (BookBean) adapter.getItem(position);//选择教材版本
                mSelectJcbbAdapter.selectSubjectObj = bookBean;
                adapter.notifyDataSetChanged();
                dialogView.findViewById(R.id.tvtc).performClick();

            }
        });
        ((TextView) dialogView.findViewById(R.id.tvtitle)).setText(title);
        TextView cancleTxt = (TextView) dialogView.findViewById(R.id.tvjyb);
        cancleTxt.setText(cancle);
        TextView okTxt = (TextView) dialogView.findViewById(R.id.tvtc);
        okTxt.setText(sure);
        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.BOTTOM, true, false).show();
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
                // Shows the book's title; commitData sends the book's getSelectId value, not the
                // title.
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
     * 选择资源格式
     *
     * @param title
     * @param sure
     * @param cancle
     * @param textView
     */
    private void showDialog4(String title, String sure, String cancle, final TextView textView) {
        /*模拟数据*/
        List<ZygsBeanObj> zygsList = new ArrayList<>();
        // The format list is built locally in a fixed order. Each entry's id and name travel whole
        // in the event through setZygsObj.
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
        // A new adapter for every opening, so the previous format is not preselected.
        mSelectZygsAdapter = new SelectZygsPhoneAdapter(zygsList);
        /*模拟数据结束*/
        View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(R.dimen.size_1)
                .marginResId(R.dimen.view_space_small)
                .build());
        rView.setAdapter(mSelectZygsAdapter);// adapter
        //条目 点击时间
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the typed adapter directly instead of casting the generic adapter argument
                // as the other pickers do.
                ZygsBeanObj zygsObj = mSelectZygsAdapter.getItem(position);//选择资源格式
                mSelectZygsAdapter.selectPhaseObj = zygsObj;
                mSelectZygsAdapter.notifyDataSetChanged();
                dialogView.findViewById(R.id.tvtc).performClick();

            }
        });
        ((TextView) dialogView.findViewById(R.id.tvtitle)).setText(title);
        TextView cancleTxt = (TextView) dialogView.findViewById(R.id.tvjyb);
        cancleTxt.setText(cancle);
        TextView okTxt = (TextView) dialogView.findViewById(R.id.tvtc);
        okTxt.setText(sure);
        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.BOTTOM, true, false).show();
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
                // Only the name is shown; the whole ZygsBeanObj stays on the adapter for
                // commitData.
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
     * 选择问题
     *
     * @param dialogView
     * @param title
     * @param firstTitle
     * @param secondTitle
     * @param threeTitle
     * @param sure
     * @param cancle
     * @param textView
     */
    private void showDialog(View dialogView, String title, String firstTitle, String secondTitle, String threeTitle, String sure, String cancle, final TextView textView) {
        ((TextView) dialogView.findViewById(R.id.tvtitle)).setText(title);
        // Takes an already inflated view and wires the shared title and buttons. The ok handler
        // always reads mSelectPhaseAdapter, whatever dialogView is passed, so that adapter must be
        // non-null before ok fires.
        TextView cancleTxt = (TextView) dialogView.findViewById(R.id.tvjyb);
        cancleTxt.setText(cancle);
        TextView okTxt = (TextView) dialogView.findViewById(R.id.tvtc);
        okTxt.setText(sure);

        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.BOTTOM, true, false).show();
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
     * 选择学习水平
     *
     * @param title
     * @param firstTitle
     * @param secondTitle
     * @param threeTitle
     * @param sure
     * @param cancle
     * @param textView
     */
    private void showDialog7(String title, String firstTitle, String secondTitle, String threeTitle, String sure, String cancle, final TextView textView) {
        // Built like the other fetched pickers; the study-level list does not depend on other
        // filters.
        View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(R.dimen.size_1)
                .marginResId(R.dimen.view_space_small)
                .build());

        LinearLayoutManager manager2 = new LinearLayoutManager(mContext);
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        /*学习水平条目点击事件*/
        xxspList = new ArrayList<>();
        // A new adapter with no selection each time the dialog opens, so reopening and closing
        // without a tap leaves no study level selected even if xxspTxt still shows one.
        mXxspPhoneAdapter = new SelectXxspPhoneAdapter(xxspList);
        rView.setAdapter(mXxspPhoneAdapter);// adapter
        // Sends an empty parameter map. The response fills mXxspPhoneAdapter only when its status
        // is "1".
        requestXxspData();//这里获取学习水平数据

        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Records the tapped study level and confirms through the hidden ok view.
                XxspListBean xxspBean = (XxspListBean) adapter.getItem(position);//选择学习水平
                mXxspPhoneAdapter.selectSubjectObj = xxspBean;
                adapter.notifyDataSetChanged();
                dialogView.findViewById(R.id.tvtc).performClick();

            }
        });
        ((TextView) dialogView.findViewById(R.id.tvtitle)).setText(title);
        TextView cancleTxt = (TextView) dialogView.findViewById(R.id.tvjyb);
        cancleTxt.setText(cancle);
        TextView okTxt = (TextView) dialogView.findViewById(R.id.tvtc);
        okTxt.setText(sure);
        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.BOTTOM, true, false).show();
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
                // Shows getStudyName; commitData sends the whole bean through setXxspListResponse.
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
     * 选择资源分类
     *
     * @param title
     * @param firstTitle
     * @param secondTitle
     * @param threeTitle
     * @param sure
     * @param cancle
     * @param textView
     */
    private void showDialog8(String title, String firstTitle, String secondTitle, String threeTitle, String sure, String cancle, final TextView textView) {
        // Same shape as the study-level dialog, with the resource-category list and adapter.
        View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(R.dimen.size_1)
                .marginResId(R.dimen.view_space_small)
                .build());

        LinearLayoutManager manager2 = new LinearLayoutManager(mContext);
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        /*资源分类点击事件*/
        zyflList = new ArrayList<>();
        // A new adapter each opening, so the previous category is not preselected.
        mSelectZyflPhoneAdapter = new SelectZyflPhoneAdapter(zyflList);
        rView.setAdapter(mSelectZyflPhoneAdapter);// adapter
        // Empty parameters; the list is filled only when the response status is "1".
        requestZyflData();//这里获取资源分类数据
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Records the tapped category and confirms through the hidden ok view.
                ZyflListBean zyflBean = (ZyflListBean) adapter.getItem(position);//选择资源分类
                mSelectZyflPhoneAdapter.selectSubjectObj = zyflBean;
                adapter.notifyDataSetChanged();
                dialogView.findViewById(R.id.tvtc).performClick();

            }
        });
        ((TextView) dialogView.findViewById(R.id.tvtitle)).setText(title);
        TextView cancleTxt = (TextView) dialogView.findViewById(R.id.tvjyb);
        cancleTxt.setText(cancle);
        TextView okTxt = (TextView) dialogView.findViewById(R.id.tvtc);
        okTxt.setText(sure);
        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.BOTTOM, true, false).show();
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
                // Shows getName; commitData sends the whole bean through setZyflListBean.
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
     * 选择应用分类
     *
     * @param title
     * @param firstTitle
     * @param secondTitle
     * @param threeTitle
     * @param sure
     * @param cancle
     * @param textView
     */
    private void showDialog9(String title, String firstTitle, String secondTitle, String threeTitle, String sure, String cancle, final TextView textView) {
        // Same shape again, for the application-category list.
        View dialogView = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(R.dimen.size_1)
                .marginResId(R.dimen.view_space_small)
                .build());

        LinearLayoutManager manager2 = new LinearLayoutManager(mContext);
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        /*应用分类条目点击事件*/
        yyflList = new ArrayList<>();
        // A new adapter each opening, so the previous application category is not preselected.
        mSelectYyflPhoneAdapter = new SelectYyflPhoneAdapter(yyflList);
        rView.setAdapter(mSelectYyflPhoneAdapter);// adapter
        // Empty parameters; the list is filled only when the response status is "1".
        requestYyflData();//这里获取应用分类数据

        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Records the tapped application category and confirms through the hidden ok view.
                YyflListBean yyflBean = (YyflListBean) adapter.getItem(position);//选择应用分类
                mSelectYyflPhoneAdapter.selectSubjectObj = yyflBean;
                adapter.notifyDataSetChanged();
                dialogView.findViewById(R.id.tvtc).performClick();

            }
        });
        ((TextView) dialogView.findViewById(R.id.tvtitle)).setText(title);
        TextView cancleTxt = (TextView) dialogView.findViewById(R.id.tvjyb);
        cancleTxt.setText(cancle);
        TextView okTxt = (TextView) dialogView.findViewById(R.id.tvtc);
        okTxt.setText(sure);
        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.BOTTOM, true, false).show();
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
                // Shows getApplyName; commitData sends the whole bean through setYyflListBean.
                if (mSelectYyflPhoneAdapter.selectSubjectObj != null) {
                    textView.setText(mSelectYyflPhoneAdapter.selectSubjectObj.getApplyName() + " ");
                } else {
                    textView.setText("请选择 ");
                }
                DialogUIUtils.dismiss(dialog);

            }
        });
    }


    //提交数据
    private void commitData() {
        // Declared final without an initializer, so Java's definite-assignment rule forces each
        // branch of the chain below to assign it exactly once.
        final PersonalResourceEvent personalResourceEvent;
        // Taken as a whole, the branches give each of phase, grade and subject its selection when
        // both the adapter and its select field are non-null, and null otherwise. Example: phase
        // and subject chosen but the grade adapter reset gives (phase, null, subject).
        if (mSelectPhaseAdapter == null && mSelectGradeAdapter == null && mSelectSubjectAdapter == null) {
            personalResourceEvent = new PersonalResourceEvent(null, null, null);
        } else if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {//选择了学段
            // With a phase selected, grade and subject are each added when present.
            if (mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {//选择了年级
                if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {//选择了学科
                    personalResourceEvent = new PersonalResourceEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
                } else {
                    personalResourceEvent = new PersonalResourceEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, null);
                }

            } else {//没有选择了年级
                if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {//选择了学科
                    personalResourceEvent = new PersonalResourceEvent(mSelectPhaseAdapter.selectPhaseObj, null, mSelectSubjectAdapter.selectSubjectObj);
                } else {
                    personalResourceEvent = new PersonalResourceEvent(mSelectPhaseAdapter.selectPhaseObj, null, null);
                }
            }
        } else {
            // Reached when no phase is selected; the grade and subject are still passed on their
            // own when present.
            if (mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {//选择了年级

                if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {//选择了学段
                    if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {//选择了学科
                        personalResourceEvent = new PersonalResourceEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
                    } else {
                        personalResourceEvent = new PersonalResourceEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, null);
                    }
                } else {//没有选择了学段
                    if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {//选择了学科
                        personalResourceEvent = new PersonalResourceEvent(null, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
                    } else {
                        personalResourceEvent = new PersonalResourceEvent(null, mSelectGradeAdapter.selectGradeObj, null);
                    }
                }

            } else {//没有选择了年级
                // Subject-only path: with no phase and no grade chosen, the event carries just the
                // subject.
                if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {//选择了学科
                    if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {//选择了学段
                        if (mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {//选择了年级
                            personalResourceEvent = new PersonalResourceEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
                        } else {
                            personalResourceEvent = new PersonalResourceEvent(mSelectPhaseAdapter.selectPhaseObj, null, mSelectSubjectAdapter.selectSubjectObj);
                        }
                    } else {//没有选择学段
                        if (mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {//选择了年级
                            personalResourceEvent = new PersonalResourceEvent(null, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
                        } else {
                            personalResourceEvent = new PersonalResourceEvent(null, null, mSelectSubjectAdapter.selectSubjectObj);
                        }
                    }

                } else if (mSelectPhaseAdapter == null && mSelectGradeAdapter == null && mSelectSubjectAdapter == null) {
                    // Covers both "all adapters null" and "adapters exist but nothing selected";
                    // either way the three filters go out as null.
                    personalResourceEvent = new PersonalResourceEvent(null, null, null);
                } else {
                    //学段、年级、学科均未选中，部分adapter可能为空
                    personalResourceEvent = new PersonalResourceEvent(null, null, null);
                }
            }
        }
        // An unopened or reset picker sends null, so the receiver cannot tell "reset" from "never
        // opened".
        if (mSelectZygsAdapter == null || mSelectZygsAdapter.selectPhaseObj == null) {
            personalResourceEvent.setZygsObj(null);

        } else {
            personalResourceEvent.setZygsObj(mSelectZygsAdapter.selectPhaseObj);
        }
        // Unlike the object-valued filters, the textbook version goes out as an id string, with ""
        // for none.
        if (mSelectJcbbAdapter == null || mSelectJcbbAdapter.selectSubjectObj == null) {
            personalResourceEvent.setJcbbId("");
        } else {
            personalResourceEvent.setJcbbId(mSelectJcbbAdapter.selectSubjectObj.getSelectId());
        }
        // Sends "1", "2" or "" for none, matching the values built in showDialog6.
        if (mSelectZjAndZsdAdapter == null || mSelectZjAndZsdAdapter.selectPhaseObj == null) {
            personalResourceEvent.setSysType("");
        } else {
            personalResourceEvent.setSysType(mSelectZjAndZsdAdapter.selectPhaseObj);
        }
        // Each of the zjObj and zsdObj callbacks clears the other, so at most one is sent.
        if (zjObj == null) {
            personalResourceEvent.setZjObj(null);
        } else {
            personalResourceEvent.setZjObj(zjObj);
        }
        if (zsdObj == null) {
            personalResourceEvent.setZsdObj(null);
        } else {
            personalResourceEvent.setZsdObj(zsdObj);
        }

        // The study-level, resource-category and application-category beans go out whole, or as
        // null when not chosen.
        if (mXxspPhoneAdapter == null || mXxspPhoneAdapter.selectSubjectObj == null) {
            personalResourceEvent.setXxspListResponse(null);

        } else {
            personalResourceEvent.setXxspListResponse(mXxspPhoneAdapter.selectSubjectObj);
        }
        if (mSelectZyflPhoneAdapter == null || mSelectZyflPhoneAdapter.selectSubjectObj == null) {
            personalResourceEvent.setZyflListBean(null);

        } else {
            personalResourceEvent.setZyflListBean(mSelectZyflPhoneAdapter.selectSubjectObj);
        }
        if (mSelectYyflPhoneAdapter == null || mSelectYyflPhoneAdapter.selectSubjectObj == null) {
            personalResourceEvent.setYyflListBean(null);

        } else {
            personalResourceEvent.setYyflListBean(mSelectYyflPhoneAdapter.selectSubjectObj);
        }

        // Both ends must be present; otherwise both are sent as null, so the receiver never sees
        // only one end of a range.
        if (StringUtils.isEmpty(startTime) || StringUtils.isEmpty(endTime)){
            personalResourceEvent.setStartTime(null);
            personalResourceEvent.setEndTime(null);
        }else {
            personalResourceEvent.setStartTime(startTime);
            personalResourceEvent.setEndTime(endTime);
        }
        // A fixed "2" is attached to every event sent from here.
        personalResourceEvent.setTabPage("2");
        // Posted on the default bus, so any registered subscriber to PersonalResourceEvent gets
        // the whole filter set at once.
        EventBus.getDefault().post(personalResourceEvent);
        // Sends the hosting activity's task to the background; true lets this work for an activity
        // that is not the task's root. The fragment is not destroyed, so its selections stay for
        // the next time it is shown.
        getActivity().moveTaskToBack(true);

    }


    /**
     * 获取学段信息
     */
    private void reqTeacherPhaseListFirst() {
        // Lists the phases for the current user. The callbacks below write straight to TextViews
        // and adapters, so SchedulersCompat.applyIoSchedulers must deliver them on the main
        // thread.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0144", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(response -> {
                    Type listBookType = new TypeToken<BaseHttpResponse<PhaseObjResponse>>() {
                    }.getType();
                    BaseHttpResponse<PhaseObjResponse> httpResponse = GsonUtils.jsonTobean(response, listBookType);
                    // A missing body, failed status, null data or empty list is all treated the
                    // same way: the progress indicator is dismissed and no phase is chosen.
                    if (null == httpResponse || null == httpResponse.getSvcCont() || !httpResponse.getSvcCont().success() || null == httpResponse.getSvcCont().getData() || httpResponse.getSvcCont().getData().size() == 0) {
                        dismissProgress();
                    } else {
                        // Builds its own adapter instead of reusing one, so showDialog1, which
                        // makes a new adapter each time, takes over the selection through its copy
                        // step.
                        phaseObjList = new ArrayList<>();
                        mSelectPhaseAdapter = new SelectPhasePhoneAdapter(phaseObjList);
                        List<PhaseObj> phases = httpResponse.getSvcCont().getData();
                        mSelectPhaseAdapter.setNewData(phases);
                        // Only preselects while xdTxt still shows the prompt, so a phase the user
                        // already picked is not overwritten by a late response.
                        if (xdTxt.getText().toString().contains("请选择")) {
                            // The first phase in the response order becomes the default, and it
                            // starts the grade and subject requests so their first items are
                            // preselected too.
                            PhaseObj phaseObj = phases.get(0);//选择学段
                            mSelectPhaseAdapter.selectPhaseObj = phaseObj;
                            xdTxt.setText(mSelectPhaseAdapter.selectPhaseObj.getPhaseName() + " ");
                            // The two requests run independently and can finish in either order;
                            // each fills its own adapter and label.
                            requestGradeList(mSelectPhaseAdapter.selectPhaseObj);
                            requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);
                        }
                    }
                }, throwable -> {
                    // A failed request only dismisses the progress indicator; the phase label
                    // stays at the prompt.
                    dismissProgress();
                });
        addSubscription(disposable);
    }

    /**
     * Same request as the first-load version, but it fills the adapter showDialog1 just created
     * and never preselects. showDialog1 must assign mSelectPhaseAdapter before calling this.
     */
    private void reqTeacherPhaseList() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0144", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(response -> {
                    Type listBookType = new TypeToken<BaseHttpResponse<PhaseObjResponse>>() {
                    }.getType();
                    BaseHttpResponse<PhaseObjResponse> httpResponse = GsonUtils.jsonTobean(response, listBookType);
                    if (null == httpResponse || null == httpResponse.getSvcCont() || !httpResponse.getSvcCont().success() || null == httpResponse.getSvcCont().getData() || httpResponse.getSvcCont().getData().size() == 0) {
                        dismissProgress();
                    } else {
                        List<PhaseObj> phases = httpResponse.getSvcCont().getData();
                        // The adapter's selection, carried over by showDialog1, is not changed by
                        // loading new data.
                        mSelectPhaseAdapter.setNewData(phases);
                    }
                }, throwable -> {
                    dismissProgress();
                });
        addSubscription(disposable);
    }

    //获取年级信息
    private void requestGradeList(PhaseObj phaseObj) {
        // Grades are keyed by the organization id sent as schoolId and by the phase's id.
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
                        // Only a non-empty successful list changes anything; an empty or failed
                        // response leaves the current grade list and selection as they were.
                        if (response.getSvcCont() != null && response.getSvcCont().success() && response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
                            // First success only: adopts whatever adapter exists, or creates one
                            // when no grade dialog has been opened yet. It then selects the first
                            // grade and writes njTxt.
                            if (isFirst) {
                                isFirst = false;
                                List<GradeObj> gradeObjList = new ArrayList<>();
                                // Reusing an existing adapter matters when the grade dialog is
                                // already showing, so the open list is the one that gets filled.
                                mSelectGradeAdapter = mSelectGradeAdapter != null ? mSelectGradeAdapter : new SelectGradePhoneAdapter(gradeObjList);
                                List<GradeObj> gradeObjObjList = response.getSvcCont().getData();
                                mSelectGradeAdapter.setNewData(gradeObjObjList);
                                GradeObj gradeObj = gradeObjObjList.get(0);//选择年级
                                mSelectGradeAdapter.selectGradeObj = gradeObj;
                                njTxt.setText(mSelectGradeAdapter.selectGradeObj.getGradeName() + " ");

                            } else {
                                // Later responses replace the list on the current adapter and keep
                                // its selection.
                                List<GradeObj> gradeObjObjList = response.getSvcCont().getData();
                                mSelectGradeAdapter.setNewData(gradeObjObjList);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are ignored here, so a failed fetch leaves the previous list and
                    // labels.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        addSubscription(disposable);
    }

    //获取学科信息
    private void requestSubjectList(PhaseObj phaseObj) {
        // Subjects are keyed by phase id and user id. The grade is not sent.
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
                        if (response.getSvcCont() != null && response.getSvcCont().success() && response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
                            // Same one-shot pattern as requestGradeList, guarded by its own flag,
                            // so the subject default can still be applied after a grade default
                            // has already been set.
                            if (isFirst2) {
                                isFirst2 = false;
                                List<SubjectObj> subjectList = new ArrayList<>();
                                mSelectSubjectAdapter = mSelectSubjectAdapter != null ? mSelectSubjectAdapter : new SelectSubjectPhoneAdapter(subjectList);
                                List<SubjectObj> subjectObjList = response.getSvcCont().getData();
                                mSelectSubjectAdapter.setNewData(subjectObjList);
                                SubjectObj subjectObj = subjectObjList.get(0);//选择学科
                                mSelectSubjectAdapter.selectSubjectObj = subjectObj;
                                xkTxt.setText(mSelectSubjectAdapter.selectSubjectObj.getSubjectName() + " ");
                            } else {
                                // Later responses refill the subject list on the adapter currently
                                // in the field, which is the one the open subject dialog shows.
                                List<SubjectObj> subjectObjList = response.getSvcCont().getData();
                                mSelectSubjectAdapter.setNewData(subjectObjList);
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are ignored, leaving the subject list and label unchanged.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Used for both ends of the range. The value is formatted by sf, so the output is yyyy-MM-dd
     * in the device's time zone.
     */
    public String getDateToString(long time) {
        Date d = new Date(time);
        return sf.format(d);
    }

    public void showDate() {
        // The selectable range spans a hundred years either side of now, and the wheels start on
        // the last chosen start and end.
        DateScrollerDialog dialog = new DateScrollerDialog.Builder()
                .setType(com.jalrolix.telmedex.support.widget.timescroll.data.Type.YEAR_MONTH_DAY)
                .setTitleStringId("请选择日期")
                .setMinMilliseconds(System.currentTimeMillis() - HUNDRED_YEARS)
                .setMaxMilliseconds(System.currentTimeMillis() + HUNDRED_YEARS)
                .setCurMilliseconds(mLastTime, mLastFinishTime)
                .setCallback(mOnDateSetListener)
                .build();
        // isAdded guards against showing the same dialog instance twice.
        if (null != dialog && !dialog.isAdded()) {
            // When hosted by ResourceCenterSelectTeachActivity the dialog goes on that activity's
            // support fragment manager; otherwise it uses this fragment's getFragmentManager.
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
        if (null == event) return;
        // The label joins the first-floor title and the node title with no separator, for example
        // "A" and "B" give "AB ". It shares zjTxt with zsdObj, so the later pick wins.
        zjTxt.setText(event.getFirstFloorTitle() + event.getObj().getTitle() + " ");
        zjObj = event;
        zsdObj = null;
    }

    @Subscribe
    public void zsdObj(ZsdObj event) {
        if (null == event) return;
        // Mirrors zjBeanObj but reads the point node's title, and it takes over the shared zjTxt
        // label.
        zjTxt.setText(event.getFirstFloorTitle() + event.getPointNodeObj().getTitle() + " ");
        zsdObj = event;
        zjObj = null;
    }

    /**
     * 请求数据 获取教材版本信息
     *
     * @param selectSubjectObj
     */
    private void requestData(final SubjectObj selectSubjectObj) {
        // Reads both the given subject and the grade adapter's selection, so both must be set
        // before this is called; the jcbb_txt case checks that.
        Map<String, Object> params = new HashMap<>();
        // Appending "" turns whatever getOrgId returns into the string sent as orgId.
        String orgId = FastData.getOrgId() + "";
        String userId = FastData.getUserId();
        params.put("orgId", orgId);
        params.put("subjectId", selectSubjectObj.getSubjectId());//学科id
        params.put("gradeId", mSelectGradeAdapter.selectGradeObj.getGradeId());//年级id
        // A null or empty user id is sent as "" instead of being left out.
        params.put("userId", TextUtils.isEmpty(userId) ? "" : userId);
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0112", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .map(s -> {
                    Type listBookType = new TypeToken<BaseHttpResponse<BookListResponse>>() {
                    }.getType();
                    BaseHttpResponse<BookListResponse> httpResponse = GsonUtils.jsonTobean(s, listBookType);
                    BookListResponse qResponse;
                    // Unlike the three list requests below, there is no status check here: any
                    // response body with svcCont replaces the list with its data.
                    if (httpResponse != null && httpResponse.getSvcCont() != null) {
                        qResponse = httpResponse.getSvcCont();
                        bookListObj = qResponse.getData();
                        mSelectJcbbAdapter.setNewData(bookListObj);
                    } else {
                        qResponse = new BookListResponse();
                        qResponse.status = "0";
                    }
                    return qResponse;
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
     * No parameters. The parsing and adapter update happen in map; the subscriber is empty.
     */
    private void requestXxspData() {
        Map<String, Object> params = new HashMap<>();
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019020", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .map(s -> {
                    Type listBookType = new TypeToken<BaseHttpResponse<XxspListResponse>>() {
                    }.getType();
                    BaseHttpResponse<XxspListResponse> httpResponse = GsonUtils.jsonTobean(s, listBookType);
                    XxspListResponse qResponse;
                    // Requires a non-null body whose status is exactly "1"; any other status
                    // leaves the study-level list unchanged.
                    if (httpResponse != null && httpResponse.getSvcCont() != null && httpResponse.getSvcCont().status.equals("1")) {
                        qResponse = httpResponse.getSvcCont();
                        xxspList = qResponse.getData();
                        // Fills the adapter the study-level dialog created just before calling
                        // this.
                        mXxspPhoneAdapter.setNewData(xxspList);
                    } else {
                        qResponse = new XxspListResponse();
                        qResponse.status = "0";
                    }
                    return qResponse;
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
     * Same flow as requestXxspData, for the resource-category list.
     */
    private void requestZyflData() {
        Map<String, Object> params = new HashMap<>();
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019018", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .map(s -> {
                    Type listBookType = new TypeToken<BaseHttpResponse<ZyflListResponse>>() {
                    }.getType();
                    BaseHttpResponse<ZyflListResponse> httpResponse = GsonUtils.jsonTobean(s, listBookType);
                    ZyflListResponse qResponse;
                    // Only status "1" refills the list; otherwise the adapter keeps what it had.
                    if (httpResponse != null && httpResponse.getSvcCont() != null && httpResponse.getSvcCont().status.equals("1")) {
                        qResponse = httpResponse.getSvcCont();
                        zyflList = qResponse.getData();
                        // Fills the adapter showDialog8 created just before calling this.
                        mSelectZyflPhoneAdapter.setNewData(zyflList);
                    } else {
                        qResponse = new ZyflListResponse();
                        qResponse.status = "0";
                    }
                    return qResponse;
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
     * Same flow again, for the application-category list.
     */
    private void requestYyflData() {
        Map<String, Object> params = new HashMap<>();
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019019", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .map(s -> {
                    Type listBookType = new TypeToken<BaseHttpResponse<YyflListResponse>>() {
                    }.getType();
                    BaseHttpResponse<YyflListResponse> httpResponse = GsonUtils.jsonTobean(s, listBookType);
                    YyflListResponse qResponse;
                    // Only status "1" refills the list; anything else is turned into a status "0"
                    // response that nothing reads.
                    if (httpResponse != null && httpResponse.getSvcCont() != null && httpResponse.getSvcCont().status.equals("1")) {
                        qResponse = httpResponse.getSvcCont();
                        yyflList = qResponse.getData();
                        // Fills the adapter showDialog9 created just before calling this.
                        mSelectYyflPhoneAdapter.setNewData(yyflList);
                    } else {
                        qResponse = new YyflListResponse();
                        qResponse.status = "0";
                    }
                    return qResponse;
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
