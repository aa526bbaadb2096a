/*
 * Lets the user pick a school phase, then a grade, then a subject as filters, each in its own
 * bottom dialog, and posts the picks on the default EventBus as a PersonalResourceSelectEvent. The
 * three list adapters are the shared state: each keeps the current pick in its select field, a
 * null adapter counts as no pick, resetData nulls all three and commitData reads them. Picks must
 * come in the order phase, grade, subject, because onClick refuses the grade dialog until a phase
 * is picked and the subject dialog until phase and grade are picked. Grade and subject lists come
 * from two network requests keyed by the picked phase, and each reply fills whichever adapter the
 * field holds when it arrives. Back, the return arrow and confirming all move the task to the
 * background instead of finishing the activity.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.phone.adapter.SelectGradePhoneAdapter;
import com.jalrolix.telmedex.ui.centerresource.phone.adapter.SelectPhasePhoneAdapter;
import com.jalrolix.telmedex.ui.centerresource.phone.adapter.SelectSubjectPhoneAdapter;
import com.jalrolix.telmedex.ui.centerresource.phone.bean.PersonalResourceSelectEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Extends the base activity and is itself the click listener for the filter bar: the phase, grade
 * and subject labels plus the reset and confirm buttons. The dialogs use their own anonymous
 * listeners.
 */
public class PadResourceCenterSelectProvinceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static reference to the most recently created instance, assigned in onCreate; nothing in
     * this class clears it.
     */
    public static Activity macticity;
    private TextView xdTxt, njTxt, xkTxt, ok_txt;
    private int clickItem = 0;
    /**
     * Rebuilt each time the phase dialog opens, so it holds new PhaseObj instances on every open.
     */
    private List<PhaseObj> phaseObjList;
    /**
     * Each adapter is replaced on every open of its dialog and carries the current pick. A null
     * adapter means that dialog has not been opened since start or the last reset, and commitData
     * reads that as no pick.
     */
    private SelectPhasePhoneAdapter mSelectPhaseAdapter;
    private SelectSubjectPhoneAdapter mSelectSubjectAdapter;
    private SelectGradePhoneAdapter mSelectGradeAdapter;

    /**
     * Launches this screen with a plain intent built from the given context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PadResourceCenterSelectProvinceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind and the findViewById lookups in initView,
        // since they search the inflated views.
        setContentView(R.layout.activity_resource_center_select_province_pad);
        macticity = this;
        ButterKnife.bind(this);
        initHead();
        titletext.setText("筛选");
        initView();

    }

    /**
     * Connects the three filter labels and the reset and confirm buttons to onClick, and stores
     * the three labels in fields so the dialogs can write the chosen names into them.
     */
    private void initView() {
        xdTxt = (TextView) findViewById(R.id.xd_txt);
        xdTxt.setOnClickListener(this);
        njTxt = (TextView) findViewById(R.id.nj_txt);
        njTxt.setOnClickListener(this);
        xkTxt = (TextView) findViewById(R.id.xk_txt);
        xkTxt.setOnClickListener(this);
        ok_txt = (TextView) findViewById(R.id.ok_txt);
        ok_txt.setOnClickListener(this);

        TextView xk_txt = (TextView) findViewById(R.id.xk_txt);
        xk_txt.setOnClickListener(this);

        TextView reset_txt = (TextView) findViewById(R.id.reset_txt);
        reset_txt.setOnClickListener(this);
        TextView ok_txt = (TextView) findViewById(R.id.ok_txt);
        ok_txt.setOnClickListener(this);

        // The top-left arrow calls moveTaskToBack(true) instead of finish, so this call does not
        // tear down the activity or its picks.
        findViewById(com.veldero.R.id.iv_left_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveTaskToBack(true);
            }
        });
    }

    /**
     * Dispatches by view id. The checks below enforce the order phase, then grade, then subject,
     * which also guarantees that showDialog2 and showDialog3 find a picked phase to pass to the
     * network requests.
     */
    @Override
    public void onClick(View v) {
        View view = View.inflate(this, R.layout.fragment_dialog, null);
        switch (v.getId()) {
            case R.id.xd_txt:
                showDialog1("选择学段", "确定", "取消", xdTxt);
                break;
            case R.id.nj_txt:
                // A phase pick exists only after the phase dialog has been opened since start or
                // the last reset, because opening it always presets one.
                if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
                    showDialog2("选择年级", "七年级", "八年级", "九年级", "确定", "取消", njTxt);
                } else {
                    ToastUtils.show("请先选择学段");
                }

                break;
            case R.id.xk_txt:
                // The subject dialog waits for a grade pick as well, although the subject request
                // itself uses only the phase.
                if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null && mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {
                    showDialog3("选择学科", "七年级", "八年级", "九年级", "确定", "取消", xkTxt);
                } else {
                    ToastUtils.show("请先选择学段、年级");
                }
                break;
            // Reset drops all three adapters, which clears every pick at once.
            case R.id.reset_txt:
                resetData();
                break;
            case R.id.ok_txt:
                //在此处做筛选条件
                commitData();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 主要用于显示学段选择，一级Item选择
     *
     * @param title
     * @param sure
     * @param cancle
     * @param textView
     */
    private void showDialog1(String title, String sure, String cancle, final TextView textView) {
        // If no class matches below, phaseId equals neither "3" nor "4" and the first phase entry
        // is preset.
        String phaseId = "";
        //得到学段ID
        List<ClassObj> classObjList = FastData.getClassObj();
        if (classObjList != null) {
            // Takes the phase of the first class whose getAdministrativeClass() is "0" and stops
            // there. A null class list leaves the default in place.
            for (ClassObj classObj : classObjList) {
                if ("0".equals(classObj.getAdministrativeClass())) {
                    phaseId = classObj.getPhaseId();
                    break;
                }
            }
        }
        // The phase choices are fixed: three entries with ids "2", "3" and "4", in that order. The
        // index-based preset below depends on this order.
        phaseObjList = new ArrayList<>();
        PhaseObj mPhaseObj = new PhaseObj();
        mPhaseObj.setPhaseId("2");
        mPhaseObj.setPhaseName("小学");
        phaseObjList.add(mPhaseObj);

        PhaseObj mPhaseObj1 = new PhaseObj();
        mPhaseObj1.setPhaseId("3");
        mPhaseObj1.setPhaseName("初中");
        phaseObjList.add(mPhaseObj1);


        PhaseObj mPhaseObj2 = new PhaseObj();
        mPhaseObj2.setPhaseId("4");
        mPhaseObj2.setPhaseName("高中");
        phaseObjList.add(mPhaseObj2);

        // A new adapter replaces the old one on every open; an earlier phase pick is carried over
        // below, otherwise the default from the class data applies.
        PhaseObj previousPhaseObj = mSelectPhaseAdapter != null ? mSelectPhaseAdapter.selectPhaseObj : null;
        mSelectPhaseAdapter = new SelectPhasePhoneAdapter(phaseObjList);
        // Preset from the class data. Id "3" selects index 1, id "4" selects index 2, and anything
        // else selects index 0 (id "2").
        if (phaseId.equals("3")) {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(1);
        } else if (phaseId.equals("4")) {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(2);
        } else {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(0);
        }
        // An earlier pick overrides the preset by matching id, since the list objects are new on
        // each open. For example, a previous pick with id "4" reselects the third entry even when
        // the class data gave "3". The ids are distinct, so at most one entry matches.
        if (previousPhaseObj != null) {
            for (PhaseObj phaseObj : phaseObjList) {
                if (phaseObj.getPhaseId().equals(previousPhaseObj.getPhaseId())) {
                    mSelectPhaseAdapter.selectPhaseObj = phaseObj;
                }
            }
        }

        // Final because the row listener uses this view to reach the confirm button.
        final View view = View.inflate(this, R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = view.findViewById(R.id.r_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(linearLayoutManager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(com.telmedex.weibo.R.dimen.size_1)
                .marginResId(com.veldero.R.dimen.view_space_small)
                .build());
        rView.setAdapter(mSelectPhaseAdapter);


        // Tapping a phase row makes it the pick and then confirms at once through the hidden
        // confirm button, so a single tap both selects and closes.
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View itemView, int position) {
                PhaseObj phaseObj = (PhaseObj) adapter.getItem(position);
                mSelectPhaseAdapter.selectPhaseObj = phaseObj;
                mSelectPhaseAdapter.notifyDataSetChanged();

                // Grades and subjects depend on the phase, so any earlier grade or subject pick is
                // cleared along with its list, and its label is reset. This runs on every tap,
                // even when the same phase is tapped again.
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
                // Both lists are fetched again for the new phase. Each reply fills whatever grade
                // or subject adapter the field holds when it arrives.
                requestGradeList(mSelectPhaseAdapter.selectPhaseObj);
                requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);
                // performClick runs the confirm listener even though the button is invisible. That
                // listener is registered further down in this method, before any row can be
                // tapped.
                view.findViewById(R.id.tvtc).performClick();
            }
        });

        TextView tvtitle = (TextView) view.findViewById(R.id.tvtitle);
        tvtitle.setText(title);
        final TextView tvjyb = (TextView) view.findViewById(R.id.tvjyb);
        tvjyb.setText(cancle);
        final TextView tvtc = (TextView) view.findViewById(R.id.tvtc);
        tvtc.setText(sure);


        // Shown at the bottom of the screen. The remaining setup runs on the dialog after it is
        // already visible.
        final Dialog dialog = DialogUIUtils.showCustomAlert(this, view, Gravity.BOTTOM, true, false).show();

        // Both buttons are hidden, so they are reached only through performClick. A user closes
        // the dialog by choosing a row or by touching outside.
        tvtc.setVisibility(View.INVISIBLE);
        tvjyb.setVisibility(View.INVISIBLE);

        // An outside touch runs neither button listener. The phase preset made on open stays in
        // the adapter, so commitData sends it even if the label still shows the placeholder.
        dialog.setCanceledOnTouchOutside(true);
        // Cancel resets clickItem and writes the placeholder without the trailing space used
        // elsewhere. It leaves the adapter pick as it is.
        tvjyb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 0;
                textView.setText("请选择");
                DialogUIUtils.dismiss(dialog);
            }
        });
        // Confirm copies the picked phase name, plus a trailing space, into the bar label. The
        // else branch runs only when no pick exists.
        tvtc.setOnClickListener(new View.OnClickListener() {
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
     * 主要用于显示年级选择，二级Item选择
     *
     * @param title
     * @param sure
     * @param cancle
     * @param textView
     */
    private void showDialog2(String title, final String firstTitle, String secondTitle, String threeTitle, String sure, String cancle, final TextView textView) {
        final View view = View.inflate(this, R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = view.findViewById(R.id.r_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(linearLayoutManager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(com.telmedex.weibo.R.dimen.size_1)
                .marginResId(com.veldero.R.dimen.view_space_small)
                .build());

        // Starts empty; requestGradeList later replaces it through setNewData when a successful
        // reply arrives.
        List<GradeObj> gradeObjList = new ArrayList<>();
        // Each open starts with an empty list and a new adapter; the earlier grade pick is
        // carried over until the user taps a row again.
        GradeObj previousGradeObj = mSelectGradeAdapter != null ? mSelectGradeAdapter.selectGradeObj : null;
        mSelectGradeAdapter = new SelectGradePhoneAdapter(gradeObjList);
        mSelectGradeAdapter.selectGradeObj = previousGradeObj;
        rView.setAdapter(mSelectGradeAdapter);

        // Same behaviour as the phase dialog: one tap records the grade and confirms through the
        // hidden button.
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View itemView, int position) {
                GradeObj gradeObj = (GradeObj) adapter.getItem(position);
                mSelectGradeAdapter.selectGradeObj = gradeObj;
                adapter.notifyDataSetChanged();
                view.findViewById(R.id.tvtc).performClick();
            }
        });
        // Grades are fetched on every open for the picked phase. onClick has made sure a phase
        // pick exists, which this call needs because it reads the phase id.
        requestGradeList(mSelectPhaseAdapter.selectPhaseObj);

        TextView tvtitle = (TextView) view.findViewById(R.id.tvtitle);
        tvtitle.setText(title);
        final TextView tvjyb = (TextView) view.findViewById(R.id.tvjyb);
        tvjyb.setText(cancle);
        final TextView tvtc = (TextView) view.findViewById(R.id.tvtc);
        tvtc.setText(sure);


        final Dialog dialog = DialogUIUtils.showCustomAlert(this, view, Gravity.BOTTOM, true, false).show();

        tvtc.setVisibility(View.INVISIBLE);
        tvjyb.setVisibility(View.INVISIBLE);

        dialog.setCanceledOnTouchOutside(true);
        tvjyb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 0;
                textView.setText("请选择");
                DialogUIUtils.dismiss(dialog);
            }
        });
        // Writes the picked grade name with a trailing space into the label, or the placeholder
        // when there is no pick. A pick carried over from an earlier open counts even before the
        // new list loads.
        tvtc.setOnClickListener(new View.OnClickListener() {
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
     * 选择学科
     *
     * @param title
     * @param sure
     * @param cancle
     * @param textView
     */
    private void showDialog3(String title, final String firstTitle, String secondTitle, String threeTitle, String sure, String cancle, final TextView textView) {
        final View view = View.inflate(this, R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = view.findViewById(R.id.r_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(linearLayoutManager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(com.telmedex.weibo.R.dimen.size_1)
                .marginResId(com.veldero.R.dimen.view_space_small)
                .build());
        // Empty until a successful reply from requestSubjectList replaces it.
        List<SubjectObj> subjectList = new ArrayList<>();
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(mContext);
        layoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        // Like the grade dialog, each open creates a fresh adapter and carries the earlier subject
        // pick over.
        SubjectObj previousSubjectObj = mSelectSubjectAdapter != null ? mSelectSubjectAdapter.selectSubjectObj : null;
        mSelectSubjectAdapter = new SelectSubjectPhoneAdapter(subjectList);
        mSelectSubjectAdapter.selectSubjectObj = previousSubjectObj;
        rView.setAdapter(mSelectSubjectAdapter);
        // Subjects are requested by phase alone; the grade pick does not enter the request.
        requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);

        // One tap records the subject and confirms through the hidden button, as in the other two
        // dialogs.
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View itemView, int position) {
                SubjectObj subjectObj = (SubjectObj) adapter.getItem(position);
                mSelectSubjectAdapter.selectSubjectObj = subjectObj;
                adapter.notifyDataSetChanged();
                view.findViewById(R.id.tvtc).performClick();
            }
        });
        TextView tvtitle = (TextView) view.findViewById(R.id.tvtitle);
        tvtitle.setText(title);
        final TextView tvjyb = (TextView) view.findViewById(R.id.tvjyb);
        tvjyb.setText(cancle);
        final TextView tvtc = (TextView) view.findViewById(R.id.tvtc);
        tvtc.setText(sure);

        final Dialog dialog = DialogUIUtils.showCustomAlert(this, view, Gravity.BOTTOM, true, false).show();

        tvtc.setVisibility(View.INVISIBLE);
        tvjyb.setVisibility(View.INVISIBLE);

        dialog.setCanceledOnTouchOutside(true);
        tvjyb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 0;
                textView.setText("请选择");
                DialogUIUtils.dismiss(dialog);
            }
        });
        // Shows the picked subject name with a trailing space, or the placeholder when there is
        // none.
        tvtc.setOnClickListener(new View.OnClickListener() {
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
     * Drops the adapters themselves, not just their picks, because commitData treats three null
     * adapters as nothing chosen. The next phase dialog then falls back to the class-data preset,
     * since no earlier pick is left to carry over.
     */
    private void resetData() {
        mSelectPhaseAdapter = null;
        mSelectGradeAdapter = null;
        mSelectSubjectAdapter = null;
        xdTxt.setText("请选择 ");
        njTxt.setText("请选择 ");
        xkTxt.setText("请选择 ");
    }

    /**
     * Builds one event from the current picks, posts it on the default EventBus and then moves the
     * task to the back.
     */
    private void commitData() {
        PersonalResourceSelectEvent event;
        // No dialog has been opened since start or the last reset, so all three slots are null.
        if (mSelectPhaseAdapter == null && mSelectGradeAdapter == null && mSelectSubjectAdapter == null) {
            event = new PersonalResourceSelectEvent(null, null, null);
        } else if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
            if (mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {
                if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
                    event = new PersonalResourceSelectEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
                } else {
                    event = new PersonalResourceSelectEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, null);
                }
            } else {
                if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
                    event = new PersonalResourceSelectEvent(mSelectPhaseAdapter.selectPhaseObj, null, mSelectSubjectAdapter.selectSubjectObj);
                } else {
                    event = new PersonalResourceSelectEvent(mSelectPhaseAdapter.selectPhaseObj, null, null);
                }
            }
        } else if (mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {

            if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
                if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
                    event = new PersonalResourceSelectEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
                } else {
                    event = new PersonalResourceSelectEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, null);
                }
            } else {
                if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
                    event = new PersonalResourceSelectEvent(null, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
                } else {
                    event = new PersonalResourceSelectEvent(null, mSelectGradeAdapter.selectGradeObj, null);
                }
            }
        } else if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {

            if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
                if (mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {
                    event = new PersonalResourceSelectEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
                } else {
                    event = new PersonalResourceSelectEvent(mSelectPhaseAdapter.selectPhaseObj, null, mSelectSubjectAdapter.selectSubjectObj);

                }
            } else {
                if (mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {
                    event = new PersonalResourceSelectEvent(null, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
                } else {
                    event = new PersonalResourceSelectEvent(null, null, mSelectSubjectAdapter.selectSubjectObj);
                }
            }


        } else if (mSelectPhaseAdapter == null && mSelectGradeAdapter == null && mSelectSubjectAdapter == null) {
            event = new PersonalResourceSelectEvent(null, null, null);
        } else {
            event = new PersonalResourceSelectEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
        }
        // Posted on the default bus, where subscribers of PersonalResourceSelectEvent receive the
        // three picks, any of which may be null.
        EventBus.getDefault().post(event);
        // The task is moved back rather than the activity finished, so this call leaves the
        // adapters and labels in place.
        moveTaskToBack(true);
    }

    @Subscribe
    public void personalResourceEvent(PersonalResourceSelectEvent event) {

    }

    //*******************请求网络部分*********************

    /**
     * 得到年级
     */
    private void requestGradeList(PhaseObj phaseObj) {
        // Loads the grades of the given phase for the organisation id from FastData and puts them
        // into the grade adapter. phaseObj must not be null, since its id is read before the
        // request is made.
        final Map<String, Object> params = new HashMap<>();
        params.put("schoolId", FastData.getOrgId());
        params.put("phaseId", phaseObj.getPhaseId());
        // The string is the service code given to setupParams. The stream gets the schedulers from
        // applyIoSchedulers before it is subscribed.
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0154", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The anonymous TypeToken subclass keeps the generic type
                        // ApiResponse<GradeObjResponse> available at runtime, which Gson needs to
                        // parse the nested data list.
                        Type type = new TypeToken<ApiResponse<GradeObjResponse>>() {
                        }.getType();
                        ApiResponse<GradeObjResponse> result = new Gson().fromJson(s, type);
                        // The list is replaced only for a successful reply with at least one
                        // grade. An empty, failed or missing result leaves the adapter as it was,
                        // for example the empty list created when the dialog opened.
                        if (result.getSvcCont() != null && result.getSvcCont().success() && result.getSvcCont().getData() != null && result.getSvcCont().getData().size() > 0) {
                            List<GradeObj> gradeObjObjList = result.getSvcCont().getData();
                            // The field is read when the reply arrives, not when the request was
                            // sent. If a grade dialog opened in between, its new adapter receives
                            // the list.
                            mSelectGradeAdapter.setNewData(gradeObjObjList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // On error nothing changes: the list stays as it was and no message is shown.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        addSubscription(disposable);
    }

    /**
     * Follows the same flow as requestGradeList, but for subjects. It is keyed only by phase id
     * and sends no school id, so phaseObj must again be non-null.
     */
    private void requestSubjectList(PhaseObj phaseObj) {
        final Map<String, Object> params = new HashMap<>();
        params.put("phaseId", phaseObj.getPhaseId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0167", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // TypeToken keeps the generic ApiResponse<SubjectObjResponse> type for
                        // Gson, as in the grade request.
                        Type type = new TypeToken<ApiResponse<SubjectObjResponse>>() {
                        }.getType();
                        ApiResponse<SubjectObjResponse> result = new Gson().fromJson(s, type);
                        // Only a successful reply with at least one subject replaces the list;
                        // otherwise the adapter keeps its current data.
                        if (result.getSvcCont() != null && result.getSvcCont().success() && result.getSvcCont().getData() != null && result.getSvcCont().getData().size() > 0) {
                            List<SubjectObj> subjectObjList = result.getSvcCont().getData();
                            // Reads mSelectSubjectAdapter when the reply arrives, so the adapter
                            // of the most recently opened subject dialog receives the data.
                            mSelectSubjectAdapter.setNewData(subjectObjList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Failures leave the subject list unchanged and show nothing to the user.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        addSubscription(disposable);
    }

    @Override
    public void onBackPressed() {
        // Back hides the whole task instead of finishing this activity, the same as the return
        // arrow and commitData.
        moveTaskToBack(true);
    }

}
