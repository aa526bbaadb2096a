/*
 * Lets the user narrow a resource list by phase, grade, subject and paper category through bottom
 * dialogs, then posts the picks on the event bus and closes the host activity. onCreateView
 * inflates the layout and initView routes each label's clicks to onClick, which opens one of four
 * dialog builders or calls commitData. Each builder creates a fresh adapter and stores it in a
 * field, and that adapter's selected object is the only record of the user's pick, which
 * commitData reads at the end. Grade and subject rows come from network requests keyed by the
 * chosen phase, so onClick lets the grade or subject dialog open only after a phase is selected.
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
 * <p>描述：教学资源筛选时间资源筛选</p>
 */
public class PadSjTimeResourceSelectNewFragment extends BaseFragment implements IEventBus, View.OnClickListener {

    /**
     * Clicking more_txt hides layout3 and shows layout4, and nothing in this class switches them
     * back.
     */
    private RelativeLayout layout3;
    private LinearLayout layout4;
    /**
     * Each dialog builder receives one of these labels and writes the confirmed name into it with
     * two trailing spaces, or "请选择  " ("please select") when nothing is chosen or the dialog is
     * cancelled.
     */
    private TextView xdTxt, njTxt, xkTxt, resetTxt, okTxt, moreTxt, sjflTxt, sjlbTxt;
    private TextView jcbbTxt, jccmTxt, jczjTxt, zsdTxt;

    /**
     * Each adapter is replaced every time its dialog opens. A null adapter means that dialog was
     * never opened, which commitData treats the same as no selection.
     */
    private SelectPhasePhoneAdapter mSelectPhaseAdapter;
    private SelectGradePhoneAdapter mSelectGradeAdapter;
    private SelectSubjectPhoneAdapter mSelectSubjectAdapter;
    private SelectSjPhoneAdapter mSelectSjPhoneAdapter;

    /**
     * Both lists are rebuilt from fixed entries each time showDialog4 or showDialog1 runs, so they
     * hold no state between openings.
     */
    private List<SjflObj> sjflObjList;
    private List<PhaseObj> phaseObjList;

    private View rootView;


    /**
     * Puts an empty arguments bundle on the fragment, so no filter state is passed in and every
     * selection starts unset.
     */
    public static PadSjTimeResourceSelectNewFragment newInstance() {
        Bundle args = new Bundle();
        PadSjTimeResourceSelectNewFragment fragment = new PadSjTimeResourceSelectNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching to the container, and initView then looks up
        // each control by id on this root view.
        rootView = inflater.inflate(R.layout.fragment_time_select_sj_pad, container, false);
        ButterKnife.bind(this, rootView);
        initView(rootView);
        return rootView;
    }


    /**
     * Looks up the two layout blocks and the filter labels, and registers this fragment as the
     * click listener on every label it looks up.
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


    @Override
    public void onClick(final View v) {
        View.inflate(getContext(), R.layout.fragment_dialog, null);
        // Dispatches on the clicked view id. Ids without a case reach the default branch and do
        // nothing.
        switch (v.getId()) {
            case R.id.layout3:
                layout3.setVisibility(View.GONE);
                layout4.setVisibility(View.VISIBLE);
                break;
            case R.id.more_txt:
                layout3.setVisibility(View.GONE);
                layout4.setVisibility(View.VISIBLE);
                break;
            case R.id.xd_txt:
                showDialog1("选择学段", "确定", "取消", xdTxt);
                break;
            case R.id.nj_txt:
                // The grade dialog calls requestGradeList, which reads the phase id, so a grade is
                // only offered after the phase dialog has been opened and has left a phase
                // selected.
                if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
                    showDialog2("选择年级", "七年级", "八年级", "九年级", "确定", "取消", njTxt);
                } else {
                    ToastUtils.show("请先选择学段");
                }

                break;
            case R.id.xk_txt:
                // Subject choice needs both a phase and a grade. The subject request itself sends
                // only the phase, but the grade check keeps the picks in phase, grade, subject
                // order.
                if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null
                        && mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {
                    showDialog3("选择学科", "七年级", "八年级", "九年级", "确定", "取消", xkTxt);
                } else {
                    ToastUtils.show("请先选择学段、年级");
                }
                break;
            // The paper category list is fixed, so this dialog needs no earlier selection.
            case R.id.sjfl_txt:
                showDialog4("选择试卷分类", "确定", "取消", sjflTxt);
                break;
            case R.id.ok_txt:
                // Confirming the whole filter publishes whatever has been picked so far, including
                // nothing at all.
                commitData();
                break;
            default:
                break;
        }
    }


    /**
     * 选择学段
     */
    private void showDialog1(String title, String sure, String cancle, final TextView textView) {

        // defaults to the phase of the first administrative class
        String pId = "";
        // If FastData returns null, or no class has the flag "0", pId stays "" and the mapping
        // below falls to the first phase entry.
        List<ClassObj> classObjList = FastData.getClassObj();
        if (classObjList != null) {
            for (ClassObj classObj : classObjList) {
                if ("0".equals(classObj.getAdministrativeClass())) {
                    pId = classObj.getPhaseId();
                    break;
                }
            }
        }

        // The phase list is fixed with ids "2", "3" and "4" at positions 0, 1 and 2, and the
        // id-to-entry mapping below depends on this order.
        phaseObjList = new ArrayList<>();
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

        // A new adapter is created every time the dialog opens. An earlier choice is kept;
        // otherwise the class-based default is used.
        if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
            pId = mSelectPhaseAdapter.selectPhaseObj.getPhaseId();
        }
        // Replacing the adapter drops the old instance, so the earlier pick survives only through
        // the pId read just above it.
        mSelectPhaseAdapter = new SelectPhasePhoneAdapter(phaseObjList);

        // Maps the phase id to a list position. "3" gives index 1 and "4" gives index 2, and
        // anything else, including "" or "2", gives index 0. For example, a class whose phase id
        // is "4" opens the dialog with the third entry selected, so this dialog always opens with
        // a phase selected.
        if (pId.equals("3")) {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(1);
        } else if (pId.equals("4")) {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(2);
        } else {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(0);
        }


        // All four dialogs use this layout: a list under r_view, a title in tvtitle, tvjyb as the
        // cancel button and tvtc as the confirm button.
        View view = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) view.findViewById(R.id.r_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(layoutManager);
        // Draws a one-size_1 divider between rows, inset by view_space_small, in the same style as
        // the other dialogs.
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(R.dimen.size_1)
                .marginResId(R.dimen.view_space_small)
                .build());
        rView.setAdapter(mSelectPhaseAdapter);
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PhaseObj phaseObj = (PhaseObj) adapter.getItem(position);
                mSelectPhaseAdapter.selectPhaseObj = phaseObj;
                // The selection lives on the adapter, so all rows are rebound to redraw against
                // the new pick.
                mSelectPhaseAdapter.notifyDataSetChanged();

                if (mSelectSubjectAdapter != null) {
                    if (mSelectSubjectAdapter.selectSubjectObj != null) {
                        mSelectSubjectAdapter.selectSubjectObj = null;
                    }
                    mSelectSubjectAdapter.setNewData(new ArrayList<SubjectObj>());
                    mSelectSubjectAdapter.notifyDataSetChanged();
                }

                if (mSelectGradeAdapter != null) {
                    if (mSelectGradeAdapter.selectGradeObj != null) {
                        mSelectGradeAdapter.selectGradeObj = null;
                    }
                    mSelectGradeAdapter.setNewData(new ArrayList<GradeObj>());
                    mSelectGradeAdapter.notifyDataSetChanged();
                }
                // Both requests run at once, and each fills its adapter only if a non-empty
                // successful response arrives.
                requestGradeList(mSelectPhaseAdapter.selectPhaseObj);
                requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);
            }
        });
        TextView tvtitle = (TextView) view.findViewById(R.id.tvtitle);
        tvtitle.setText(title);

        final TextView tvjyb = (TextView) view.findViewById(R.id.tvjyb);
        tvjyb.setText(cancle);

        final TextView tvtc = (TextView) view.findViewById(R.id.tvtc);
        tvtc.setText(sure);

        // The dialog is shown at the bottom of the screen, and the returned instance is kept so
        // both button handlers can dismiss it.
        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), view, Gravity.BOTTOM, true, false).show();
        // Cancel clears only the phase selection and resets the label. Grade and subject picks
        // made under the old phase are left as they are.
        tvjyb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickItem = 0;
                mSelectPhaseAdapter.selectPhaseObj = null;
                textView.setText("请选择  ");
                DialogUIUtils.dismiss(dialog);
            }
        });

        // Confirm copies the selected phase name into the label. The phase was already stored on
        // item click, so confirming only updates the display.
        tvtc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
     * 选择年级
     */
    private void showDialog2(String title, String firstTitle, String secondTitle, String threeTitle, String sure, String cancle, final TextView textView) {
        View view = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);

        RecyclerView rView = (RecyclerView) view.findViewById(R.id.r_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(layoutManager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(R.dimen.size_1)
                .marginResId(R.dimen.view_space_small)
                .build());

        // A new empty adapter replaces any earlier one, so reopening the dialog starts with no
        // grade selected. Rows appear only when requestGradeList's response arrives.
        List<GradeObj> gradeObjList = new ArrayList<>();
        mSelectGradeAdapter = new SelectGradePhoneAdapter(gradeObjList);

        rView.setAdapter(mSelectGradeAdapter);
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GradeObj gradeObj = (GradeObj) adapter.getItem(position);
                mSelectGradeAdapter.selectGradeObj = gradeObj;
                adapter.notifyDataSetChanged();
            }
        });
        // The phase is non-null here because onClick only calls this method after that check
        // passes.
        requestGradeList(mSelectPhaseAdapter.selectPhaseObj);

        TextView tvtitle = (TextView) view.findViewById(R.id.tvtitle);
        tvtitle.setText(title);

        final TextView tvjyb = (TextView) view.findViewById(R.id.tvjyb);
        tvjyb.setText(cancle);

        final TextView tvtc = (TextView) view.findViewById(R.id.tvtc);
        tvtc.setText(sure);

        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), view, Gravity.BOTTOM, true, false).show();
        // Cancel clears the grade selection, so commitData sends no grade, and resets the label.
        tvjyb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickItem = 0;
                mSelectGradeAdapter.selectGradeObj = null;
                textView.setText("请选择  ");
                DialogUIUtils.dismiss(dialog);
            }
        });

        // Confirming without tapping a row resets the label, because the new adapter starts with
        // no selection.
        tvtc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
     * 选择学科
     */
    private void showDialog3(String title, String firstTitle, String secondTitle, String threeTitle, String sure, String cancle, final TextView textView) {
        View view = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);

        RecyclerView rView = (RecyclerView) view.findViewById(R.id.r_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(layoutManager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(R.dimen.size_1)
                .marginResId(R.dimen.view_space_small)
                .build());
        // A new empty adapter replaces any earlier one, so a previous subject pick is dropped
        // until the user taps a row again.
        List<SubjectObj> subjectList = new ArrayList<>();
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        mSelectSubjectAdapter = new SelectSubjectPhoneAdapter(subjectList);
        rView.setAdapter(mSelectSubjectAdapter);
        // The subject request is keyed only by the selected phase. The selected grade does not
        // change which subjects are listed.
        requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SubjectObj subjectObj = (SubjectObj) adapter.getItem(position);
                mSelectSubjectAdapter.selectSubjectObj = subjectObj;
                adapter.notifyDataSetChanged();
            }
        });

        TextView tvtitle = (TextView) view.findViewById(R.id.tvtitle);
        tvtitle.setText(title);

        final TextView tvjyb = (TextView) view.findViewById(R.id.tvjyb);
        tvjyb.setText(cancle);

        final TextView tvtc = (TextView) view.findViewById(R.id.tvtc);
        tvtc.setText(sure);

        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), view, Gravity.BOTTOM, true, false).show();
        // Cancel clears the subject selection and resets the label, so commitData sends a null
        // subject.
        tvjyb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickItem = 0;
                mSelectSubjectAdapter.selectSubjectObj = null;
                textView.setText("请选择  ");
                DialogUIUtils.dismiss(dialog);
            }
        });

        // Confirm shows the selected subject name, or "请选择  " if no row was tapped since this
        // dialog opened.
        tvtc.setOnClickListener(new View.OnClickListener() {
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
     * 选择试卷分类
     */
    private void showDialog4(String title, String sure, String cancle, final TextView textView) {
        // Two fixed categories with ids "1" and "2" are stored in SjflObj's phase fields. The id
        // is what commitData sends as sjfl.
        sjflObjList = new ArrayList<>();
        SjflObj sjflObj = new SjflObj();
        sjflObj.setPhaseId("1");
        sjflObj.setPhaseName("试题");
        sjflObjList.add(sjflObj);

        SjflObj sjflObj1 = new SjflObj();
        sjflObj1.setPhaseId("2");
        sjflObj1.setPhaseName("试卷");
        sjflObjList.add(sjflObj1);

        // This adapter's selection field is named selectPhaseObj but holds an SjflObj, and it
        // starts unset each time the dialog opens.
        mSelectSjPhoneAdapter = new SelectSjPhoneAdapter(sjflObjList);
        View view = View.inflate(getContext(), R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) view.findViewById(R.id.r_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(layoutManager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(R.dimen.size_1)
                .marginResId(R.dimen.view_space_small)
                .build());
        rView.setAdapter(mSelectSjPhoneAdapter);
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SjflObj sjflObj = (SjflObj) adapter.getItem(position);
                mSelectSjPhoneAdapter.selectPhaseObj = sjflObj;
                adapter.notifyDataSetChanged();
            }
        });

        TextView tvtitle = (TextView) view.findViewById(R.id.tvtitle);
        tvtitle.setText(title);

        final TextView tvjyb = (TextView) view.findViewById(R.id.tvjyb);
        tvjyb.setText(cancle);

        final TextView tvtc = (TextView) view.findViewById(R.id.tvtc);
        tvtc.setText(sure);

        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), view, Gravity.BOTTOM, true, false).show();
        // Cancel clears the category, so commitData calls setSjfl with null.
        tvjyb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickItem = 0;
                mSelectSjPhoneAdapter.selectPhaseObj = null;
                textView.setText("请选择  ");
                DialogUIUtils.dismiss(dialog);
            }
        });

        // Confirm writes the category name into the label. The stored SjflObj's id is used later
        // by commitData.
        tvtc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
     * 年级列表
     *
     * @param phaseObj
     */
    private void requestGradeList(PhaseObj phaseObj) {
        // The request is keyed by the organisation id from FastData as schoolId and by the
        // selected phase id.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("schoolId", FastData.getOrgId());
        params.put("phaseId", phaseObj.getPhaseId());
        // Sends the parameters under the service code FUNCM0154 and applies the shared scheduler
        // transformer before subscribing.
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0154", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Exception {
                        // A TypeToken keeps the generic ApiResponse<GradeObjResponse> type, so
                        // Gson can build the nested response.
                        ApiResponse<GradeObjResponse> apiResponse = new Gson().fromJson(data,
                                new TypeToken<ApiResponse<GradeObjResponse>>() {
                                }.getType());
                        // Data is replaced only when the response has a body, reports success and
                        // carries a non-empty list. Otherwise the grade list keeps what it had,
                        // which is empty after a fresh dialog or a phase change.
                        if (apiResponse.getSvcCont() != null && apiResponse.getSvcCont().success() &&
                                apiResponse.getSvcCont().getData() != null && apiResponse.getSvcCont().getData().size() > 0) {
                            List<GradeObj> gradeObjObjList = apiResponse.getSvcCont().getData();
                            mSelectGradeAdapter.setNewData(gradeObjObjList);
                        }

                    }
                }, new Consumer<Throwable>() {
                    // Errors are consumed with no action, so a failed request leaves the grade
                    // list unchanged and shows no message.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

        // The subscription is handed to the base fragment's tracking instead of being kept here.
        addSubscription(disposable);
    }

    /**
     * 课程列表
     *
     * @param phaseObj
     */
    private void requestSubjectList(PhaseObj phaseObj) {
        // Only the phase id is sent, with no school id, unlike the grade request.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("phaseId", phaseObj.getPhaseId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0167", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Exception {
                        ApiResponse<SubjectObjResponse> apiResponse = new Gson().fromJson(data,
                                new TypeToken<ApiResponse<SubjectObjResponse>>() {
                                }.getType());
                        // Applies the same acceptance rule as the grade response: a body, success
                        // and a non-empty list. Anything else leaves the subject rows unchanged.
                        if (apiResponse.getSvcCont() != null && apiResponse.getSvcCont().success() &&
                                apiResponse.getSvcCont().getData() != null && apiResponse.getSvcCont().getData().size() > 0) {
                            List<SubjectObj> subjectObjList = apiResponse.getSvcCont().getData();
                            mSelectSubjectAdapter.setNewData(subjectObjList);
                        }

                    }
                }, new Consumer<Throwable>() {
                    // Subject request errors are consumed silently, just like grade errors.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

        addSubscription(disposable);
    }


    /**
     * Builds the event from the three selections. In every branch, each slot gets that adapter's
     * selection if the adapter exists and the selection is non-null, and null otherwise. For
     * example, a phase picked, the grade dialog never opened and a subject picked gives (phase,
     * null, subject).
     */
    private void commitData() {
        SchoolResourceEvent schoolResourceEvent;
        if (mSelectPhaseAdapter == null && mSelectGradeAdapter == null && mSelectSubjectAdapter == null) {
            schoolResourceEvent = new SchoolResourceEvent(null, null, null);
        } else {
            if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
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
                        schoolResourceEvent = new SchoolResourceEvent(mSelectPhaseAdapter.selectPhaseObj,
                                null, null);
                    }
                }
            } else {
                // In this branch the phase is already known to be unset, so the inner phase check
                // is false and the event is built with a null phase.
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
                            schoolResourceEvent = new SchoolResourceEvent(null,
                                    mSelectGradeAdapter.selectGradeObj, null);
                        }
                    }
                } else {
                    // Here neither a phase nor a grade is selected, so only the subject can be
                    // non-null in the resulting event.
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
                                schoolResourceEvent = new SchoolResourceEvent(null, mSelectGradeAdapter.selectGradeObj,
                                        mSelectSubjectAdapter.selectSubjectObj);
                            } else {
                                schoolResourceEvent = new SchoolResourceEvent(null, null,
                                        mSelectSubjectAdapter.selectSubjectObj);
                            }
                        }
                    } else {
                        if (mSelectPhaseAdapter == null && mSelectGradeAdapter == null && mSelectSubjectAdapter == null) {
                            schoolResourceEvent = new SchoolResourceEvent(null, null, null);
                        } else {
                            schoolResourceEvent = new SchoolResourceEvent(null, null, null);
                        }
                    }
                }
            }
        }

        // sjfl carries the category id, "1" or "2", or null when the category dialog was never
        // confirmed with a pick or was cancelled.
        if (mSelectSjPhoneAdapter != null && mSelectSjPhoneAdapter.selectPhaseObj != null) {
            schoolResourceEvent.setSjfl(mSelectSjPhoneAdapter.selectPhaseObj.getPhaseId());
        } else {
            schoolResourceEvent.setSjfl(null);
        }

        // The tab page is always set to "2" by this fragment before the event is posted.
        schoolResourceEvent.setTabPage("2");
        // The event goes to the default bus, and the host activity is finished right after posting
        // it.
        EventBus.getDefault().post(schoolResourceEvent);
        mActivity.finish();

    }

    /*****************************
     * 个人事件监听
     ******************************/
    private int clickItem = 0;

    @Subscribe
    public void personalResourceEvent(PersonalResourceEvent resourceEvent) {
    }

}
