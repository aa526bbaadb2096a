/*
 * Collects up to four filters for school resources (phase, grade, subject and paper category)
 * through bottom dialogs and returns them as a SchoolResourceEvent. Each dialog stores its choice
 * in a selection field on its own adapter. Those adapter fields are the shared state, and the
 * TextView labels only echo them. Phases and categories are fixed local lists, while grades and
 * subjects are fetched over the network for the chosen phase. The grade and subject dialogs refuse
 * to open until the earlier levels are chosen, and ok_txt reads every adapter, posts the event and
 * finishes the host activity.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A single onClick serves all twelve views wired in initView and tells them apart by view id. Taps
 * on jcbb_txt, jccm_txt, jczj_txt, zsd_txt and sjlb_txt match no case and change no selection.
 */
public class PadSjSchoolResourceSelectNewFragment extends BaseFragment implements IEventBus,View.OnClickListener {

    private View rootView;

    /**
     * The argument Bundle is empty, and no code here reads arguments, so all state starts from the
     * field defaults.
     */
    public static PadSjSchoolResourceSelectNewFragment newInstance() {
        Bundle args = new Bundle();
        PadSjSchoolResourceSelectNewFragment fragment = new PadSjSchoolResourceSelectNewFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching (false); the view is returned to the framework, which
        // attaches it. initView must run here before any click can arrive, because every dialog
        // writes to the labels it looks up.
        rootView = inflater.inflate(R.layout.fragment_school_select_sj_pad, container, false);
        ButterKnife.bind(this, rootView);
        initView(rootView);
        return rootView;
    }

    /**
     * Two alternative panels: more_txt hides layout3 and shows layout4, and no code here shows
     * layout3 again.
     */
    private RelativeLayout layout3;
    private LinearLayout layout4;
    /**
     * Each label shows the current choice of one dialog. It shows 请选择 followed by two spaces when
     * empty, and a chosen name is padded with the same two trailing spaces.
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
     * Finds each label and registers this fragment as its click listener, so every tap ends up in
     * onClick's switch on view id.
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

    /**
     * Each adapter also stores its dialog's choice: selectPhaseObj, selectGradeObj,
     * selectSubjectObj, and selectPhaseObj again on the category adapter. A null adapter means its
     * dialog has not been opened since start or since reset_txt. Every opening builds a new
     * adapter, and commitData reads only the latest one.
     */
    private SelectPhasePhoneAdapter mSelectPhaseAdapter;
    private SelectGradePhoneAdapter mSelectGradeAdapter;
    private SelectSubjectPhoneAdapter mSelectSubjectAdapter;
    private SelectSjPhoneAdapter mSelectSjPhoneAdapter;

    private int clickItem = 0;


    @Override
    public void onClick(View view) {
        View.inflate(getContext(), R.layout.fragment_dialog, null);
        switch (view.getId()) {
            case R.id.xd_txt:
                //学段
                showDialog1("选择学段", "确定", "取消", xdTxt);
                break;
            // The grade list is fetched by phase id, so a phase must be selected first; otherwise
            // showDialog2 would read the phase from a missing adapter.
            case R.id.nj_txt:
                if (mSelectPhaseAdapter == null || mSelectPhaseAdapter.selectPhaseObj == null) {
                    ToastUtils.show("请先选择学段");
                    return;
                }
                //年级
                showDialog2("选择年级", "七年级", "八年级", "九年级", "确定", "取消", njTxt);
                break;
            case R.id.xk_txt:
                // The subject dialog also requires a grade here, although requestSubjectList sends
                // only the phase id.
                if (mSelectPhaseAdapter == null || mSelectPhaseAdapter.selectPhaseObj == null || mSelectGradeAdapter == null || mSelectGradeAdapter.selectGradeObj == null) {
                    ToastUtils.show("请先选择学段、年级");
                    return;
                }
                //学科
                showDialog3("选择学科", "七年级", "八年级", "九年级", "确定", "取消", xkTxt);
                break;
            case R.id.sjfl_txt:
                //试卷分类
                showDialog4("选择试卷分类", "确定", "取消", sjflTxt);
                break;
            // Both ids share one branch that swaps layout3 for layout4.
            case R.id.more_txt:
            case R.id.layout3:
                layout3.setVisibility(View.GONE);
                layout4.setVisibility(View.VISIBLE);
                break;
            // Dropping the adapters, rather than clearing their fields, makes commitData take its
            // all-null path and send no category. It also makes the grade and subject checks above
            // fail until a phase is picked again.
            case R.id.reset_txt:
                mSelectPhaseAdapter = null;
                mSelectGradeAdapter = null;
                mSelectSubjectAdapter = null;
                mSelectSjPhoneAdapter = null;
                xdTxt.setText("请选择  ");
                njTxt.setText("请选择  ");
                xkTxt.setText("请选择  ");
                sjflTxt.setText("请选择  ");
                break;
            case R.id.ok_txt:
                commitData();
                break;
        }
    }

    /**
     * Backing lists for the phase and category adapters, rebuilt on every opening of their
     * dialogs.
     */
    private List<PhaseObj> phaseObjList;
    private List<SjflObj> sjflObjList;

    /**
     * Unlike the grade and subject pickers, this one builds its list locally and selects a phase
     * before the user taps anything. Merely opening it therefore leaves a phase in the adapter,
     * and commitData sends that phase until Cancel or reset_txt clears it.
     */
    private void showDialog1(String title, String sure, String cancle, TextView textView) {
        // All four pickers inflate this same dialog layout and differ only in their adapter and
        // handlers.
        View view = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) view.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(Color.parseColor("#f2f2f2")).sizeResId(R.dimen.size_1).marginResId(R.dimen.view_space_small).build());

        // Captured before the adapter is replaced below, so the earlier choice can be matched
        // against the new list.
        final PhaseObj previousPhase = mSelectPhaseAdapter != null ? mSelectPhaseAdapter.selectPhaseObj : null;
        // The default phase id comes from the first class in FastData whose administrative-class
        // value is "0". If the list is null or no class matches, flag stays empty and the first
        // item, 小学, is chosen.
        String flag = "";
        List<ClassObj> list = FastData.getClassObj();
        if (list != null) {
            for (ClassObj classObj : list) {
                if ("0".equals(classObj.getAdministrativeClass())) {
                    flag = classObj.getPhaseId();
                    break;
                }
            }
        }

        // The phase list is rebuilt every time this dialog opens, so each opening replaces
        // mSelectPhaseAdapter; the phase chosen before is kept, else the class-derived default.
        phaseObjList = new ArrayList<>();
        // Ids "2", "3" and "4" are the values later sent as phaseId by both network requests.
        PhaseObj phaseObj1 = new PhaseObj();
        phaseObj1.setPhaseId("2");
        phaseObj1.setPhaseName("小学");
        phaseObjList.add(phaseObj1);
        PhaseObj phaseObj2 = new PhaseObj();
        phaseObj2.setPhaseId("3");
        phaseObj2.setPhaseName("初中");
        phaseObjList.add(phaseObj2);
        PhaseObj phaseObj3 = new PhaseObj();
        phaseObj3.setPhaseId("4");
        phaseObj3.setPhaseName("高中");
        phaseObjList.add(phaseObj3);


        mSelectPhaseAdapter = new SelectPhasePhoneAdapter(phaseObjList);

        // Maps the class phase to a list position: "3" gives index 1 (初中), "4" gives index 2 (高中),
        // and anything else, including "2" or an empty flag, gives index 0.
        if (flag.equals("3")) {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(1);
        } else if (flag.equals("4")) {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(2);
        } else {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(0);
        }
        // Matching is by id because the list objects are new on each opening. For example, a
        // previous 初中 (id "3") re-selects the new 初中 item even when the class default was 高中.
        if (previousPhase != null) {
            for (PhaseObj item : phaseObjList) {
                if (item.getPhaseId().equals(previousPhase.getPhaseId())) {
                    mSelectPhaseAdapter.selectPhaseObj = item;
                }
            }
        }

        rView.setAdapter(mSelectPhaseAdapter);

        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Changing the phase invalidates grade and subject. Both choices and labels are
                // cleared and their lists emptied before new lists are requested for the new
                // phase.
                PhaseObj phaseObj = (PhaseObj) adapter.getItem(position);
                mSelectPhaseAdapter.selectPhaseObj = phaseObj;
                mSelectPhaseAdapter.notifyDataSetChanged();

                // Only adapters that already exist are cleared; if the grade or subject dialog has
                // not been opened, there is nothing to reset.
                if (mSelectSubjectAdapter != null) {
                    if (mSelectSubjectAdapter.selectSubjectObj != null) {
                        mSelectSubjectAdapter.selectSubjectObj = null;
                        xkTxt.setText("请选择  ");
                    }
                    mSelectSubjectAdapter.setNewData(new ArrayList<SubjectObj>());
                    mSelectSubjectAdapter.notifyDataSetChanged();
                }
                if (mSelectGradeAdapter != null) {
                    if (mSelectGradeAdapter.selectGradeObj != null) {
                        mSelectGradeAdapter.selectGradeObj = null;
                        njTxt.setText("请选择  ");
                    }
                    mSelectGradeAdapter.setNewData(new ArrayList<GradeObj>());
                    mSelectGradeAdapter.notifyDataSetChanged();
                }

                // These fetches fill the current grade and subject adapters when their replies
                // arrive. The grade and subject dialogs also fetch again on opening, because they
                // build fresh adapters.
                requestGradeList(mSelectPhaseAdapter.selectPhaseObj);
                requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);


            }
        });


        TextView tvTitle = (TextView) view.findViewById(R.id.tvtitle);
        tvTitle.setText(title);
        final TextView cancleTxt = (TextView) view.findViewById(R.id.tvjyb);
        cancleTxt.setText(cancle);
        final TextView okTxt = (TextView) view.findViewById(R.id.tvtc);
        okTxt.setText(sure);
        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), view, Gravity.BOTTOM, true, false).show();

        cancleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel clears the phase selection along with the label, so commitData does not
                // send a phase the label no longer shows.
                clickItem = 0;
                mSelectPhaseAdapter.selectPhaseObj = null;
                textView.setText("请选择  ");
                DialogUIUtils.dismiss(dialog);
            }
        });
        okTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK only refreshes the label; the adapter already holds either the tapped phase
                // or the preselected one. For example, confirming without tapping shows the
                // class-derived default.
                if (mSelectPhaseAdapter.selectPhaseObj != null) {
                    textView.setText(mSelectPhaseAdapter.selectPhaseObj.getPhaseName() + "  ");
                } else {
                    mSelectPhaseAdapter.selectPhaseObj = null;
                    textView.setText("请选择  ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });
    }


    /**
     * Opens the grade picker with an empty list and fills it from the server for the current
     * phase. Because the adapter is replaced on each opening, a grade picked in an earlier opening
     * is no longer read by commitData. njTxt keeps its old text until OK or Cancel here rewrites
     * it.
     */
    private void showDialog2(String title, String firstTitle, String secondTitle, String threeTitle, String sure, String cancle, TextView textView) {
        View view = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) view.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(Color.parseColor("#f2f2f2")).sizeResId(R.dimen.size_1).marginResId(R.dimen.view_space_small).build());

        List<GradeObj> gradeObjList = new ArrayList<>();
        mSelectGradeAdapter = new SelectGradePhoneAdapter(gradeObjList);

        rView.setAdapter(mSelectGradeAdapter);

        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GradeObj gradeObj = (GradeObj) adapter.getItem(position);
                mSelectGradeAdapter.selectGradeObj = gradeObj;
                // The choice is stored only in the adapter; the label is not updated until OK.
                adapter.notifyDataSetChanged();

            }
        });

        // The request starts after the adapter is set. Its callback writes into whatever
        // mSelectGradeAdapter is current when the reply lands.
        requestGradeList(mSelectPhaseAdapter.selectPhaseObj);


        TextView tvTitle = (TextView) view.findViewById(R.id.tvtitle);
        tvTitle.setText(title);
        final TextView cancleTxt = (TextView) view.findViewById(R.id.tvjyb);
        cancleTxt.setText(cancle);
        final TextView okTxt = (TextView) view.findViewById(R.id.tvtc);
        okTxt.setText(sure);
        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), view, Gravity.BOTTOM, true, false).show();

        // Cancel clears only the grade. Phase and subject choices remain, so commitData can still
        // send a subject with no grade.
        cancleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickItem = 0;
                mSelectGradeAdapter.selectGradeObj = null;
                textView.setText("请选择  ");
                DialogUIUtils.dismiss(dialog);
            }
        });
        okTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no grade selected, OK shows the placeholder instead of a name.
                if (mSelectGradeAdapter.selectGradeObj != null) {
                    textView.setText(mSelectGradeAdapter.selectGradeObj.getGradeName() + "  ");
                } else {
                    textView.setText("请选择  ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });
    }

    /**
     * Same flow as the grade picker, but for the subjects of the current phase. The subject list
     * depends only on the phase, so choosing a different grade does not change what is fetched.
     */
    private void showDialog3(String title, String firstTitle, String secondTitle, String threeTitle, String sure, String cancle, TextView textView) {
        View view = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) view.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(Color.parseColor("#f2f2f2")).sizeResId(R.dimen.size_1).marginResId(R.dimen.view_space_small).build());

        List<SubjectObj> subjectList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
         mSelectSubjectAdapter = new SelectSubjectPhoneAdapter(subjectList);

        rView.setAdapter(mSelectSubjectAdapter);

        // As with grades, the reply is written to whichever subject adapter is current when it
        // arrives, not necessarily the one created above.
        requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);

        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SubjectObj subjectObj = (SubjectObj) adapter.getItem(position);
                mSelectSubjectAdapter.selectSubjectObj = subjectObj;
                adapter.notifyDataSetChanged();

            }
        });


        TextView tvTitle = (TextView) view.findViewById(R.id.tvtitle);
        tvTitle.setText(title);
        final TextView cancleTxt = (TextView) view.findViewById(R.id.tvjyb);
        cancleTxt.setText(cancle);
        final TextView okTxt = (TextView) view.findViewById(R.id.tvtc);
        okTxt.setText(sure);
        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), view, Gravity.BOTTOM, true, false).show();

        cancleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel clears the subject choice only; the phase and grade stay selected.
                clickItem = 0;
                mSelectSubjectAdapter.selectSubjectObj = null;
                textView.setText("请选择  ");
                DialogUIUtils.dismiss(dialog);
            }
        });
        okTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSelectSubjectAdapter.selectSubjectObj != null) {
                    textView.setText(mSelectSubjectAdapter.selectSubjectObj.getSubjectName() + "  ");
                } else {
                    textView.setText("请选择  ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });
    }

    /**
     * Category picker over a fixed list that reuses SjflObj's phase-named setters. The id, "1" or
     * "2", is what commitData passes to setSjfl. No item is preselected here, and each opening
     * builds a new adapter, so an earlier category must be tapped again.
     */
    private void showDialog4(String title, String sure, String cancle, TextView textView) {
        sjflObjList = new ArrayList<>();
        SjflObj sjflObj1 = new SjflObj();
        sjflObj1.setPhaseId("1");
        sjflObj1.setPhaseName("试题");
        sjflObjList.add(sjflObj1);
        SjflObj sjflObj2 = new SjflObj();
        sjflObj2.setPhaseId("2");
        sjflObj2.setPhaseName("试卷");
        sjflObjList.add(sjflObj2);

        mSelectSjPhoneAdapter = new SelectSjPhoneAdapter(sjflObjList);

        View view = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) view.findViewById(R.id.r_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(manager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(Color.parseColor("#f2f2f2")).sizeResId(R.dimen.size_1).marginResId(R.dimen.view_space_small).build());
        rView.setAdapter(mSelectSjPhoneAdapter);
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SjflObj sjflObj = (SjflObj) adapter.getItem(position);
                // The category choice goes into the adapter's selectPhaseObj field, which is the
                // field commitData reads for the category.
                mSelectSjPhoneAdapter.selectPhaseObj = sjflObj;
                adapter.notifyDataSetChanged();
            }
        });


        TextView tvTitle = (TextView) view.findViewById(R.id.tvtitle);
        tvTitle.setText(title);
        final TextView cancleTxt = (TextView) view.findViewById(R.id.tvjyb);
        cancleTxt.setText(cancle);
        final TextView okTxt = (TextView) view.findViewById(R.id.tvtc);
        okTxt.setText(sure);
        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), view, Gravity.BOTTOM, true, false).show();

        cancleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickItem = 0;
                mSelectSjPhoneAdapter.selectPhaseObj = null;
                textView.setText("请选择  ");
                DialogUIUtils.dismiss(dialog);
            }
        });
        okTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A chosen category shows its name, padded like the other labels; otherwise the
                // placeholder stays.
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

    /*************************** 请求网络 ***************************/
    private void requestGradeList(PhaseObj phaseObj) {
        // Sends the school id from FastData and the phase id through setupParams with "FUNCM0154".
        // On a successful, non-empty reply, the grade adapter's list is replaced. A failed
        // request, an unsuccessful reply or an empty data list leaves the list as it was, which
        // after a phase change is the emptied list.
        Map<String, Object> params = new HashMap<>();
        params.put("schoolId", FastData.getOrgId());
        params.put("phaseId", phaseObj.getPhaseId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0154", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The anonymous TypeToken subclass keeps the generic type, so Gson builds
                        // ApiResponse<GradeObjResponse> instead of untyped maps.
                        ApiResponse<GradeObjResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<GradeObjResponse>>() {
                        }.getType());
                        // Both a non-null svcCont and its success flag are required, and a null or
                        // size-0 data list is skipped, so an empty reply never clears what is
                        // shown.
                        if (response.getSvcCont() != null && response.getSvcCont().success()) {
                            if (response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
                                List<GradeObj> gradeObjObjList = response.getSvcCont().getData();
                                mSelectGradeAdapter.setNewData(gradeObjObjList);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Failures are swallowed, and the dialog simply keeps whatever list it had.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //网络请求失败
                    }
                });
        // The disposable is handed to addSubscription from BaseFragment rather than kept in a
        // field here.
        addSubscription(disposable);
    }

    private void requestSubjectList(PhaseObj phaseObj) {
        // Sends only the phase id with "FUNCM0167". The reply rules match the grade request, and a
        // usable list goes to mSelectSubjectAdapter.
        Map<String, Object> params = new HashMap<>();
        params.put("phaseId", phaseObj.getPhaseId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0167", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ApiResponse<SubjectObjResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<SubjectObjResponse>>() {
                        }.getType());
                        if (response.getSvcCont() != null && response.getSvcCont().success()) {
                            if (response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
                                List<SubjectObj> subjectObjList = response.getSvcCont().getData();
                                mSelectSubjectAdapter.setNewData(subjectObjList);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //网络请求失败
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Builds the event from the three adapters. Whichever branch is taken, each slot ends up
     * holding that adapter's selection when the adapter exists and has one, and null otherwise.
     * Example: choose 初中, a grade and a subject, then cancel the grade picker. The phase branch
     * finds no grade but a subject, giving (初中, null, subject).
     */
    private void commitData() {
        SchoolResourceEvent event;
        // This branch applies, for instance, before any of the three pickers is opened or right
        // after reset_txt.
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
        } else {
            if (mSelectPhaseAdapter == null && mSelectGradeAdapter == null && mSelectSubjectAdapter == null) {
                event = new SchoolResourceEvent(null, null, null);
            } else {
                // An adapter exists but holds no selection, so no filter is sent.
                event = new SchoolResourceEvent(null, null, null);
            }
        }

        // The category is independent of the other three filters. It is sent as its id, "1" or
        // "2", or as null when it was not picked, was cancelled, or was cleared by reset_txt.
        if (mSelectSjPhoneAdapter != null && mSelectSjPhoneAdapter.selectPhaseObj != null) {
            event.setSjfl(mSelectSjPhoneAdapter.selectPhaseObj.getPhaseId());
        } else {
            event.setSjfl(null);
        }
        // The tab page is always "1" for events from this fragment.
        event.setTabPage("1");

        // The host activity is closed right after posting, so this event is the only way the
        // chosen filters leave this screen.
        EventBus.getDefault().post(event);
        mActivity.finish();
    }





    /*************************** 监听同步个人资源数据 ***************************/
    @Subscribe
    public void personalResourceEvent(PersonalResourceEvent event) {

    }


}
