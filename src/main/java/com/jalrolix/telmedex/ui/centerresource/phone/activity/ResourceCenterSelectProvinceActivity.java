/*
 * Collects a school phase, a grade and a subject, each picked in its own bottom dialog, and posts
 * them as a PersonalResourceSelectEvent on the default EventBus. Three adapter fields hold the
 * whole selection state. The phase list is fixed in code, while the grade and subject lists arrive
 * from two server requests keyed by the chosen phase id. onClick enforces the order: grade needs a
 * phase, and subject needs both a phase and a grade. Choosing a new phase clears the grade and
 * subject choices and fetches their lists again. Confirming posts the event and finishes; back and
 * toolbar navigation only move the task to the background.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.ui.centerresource.phone.adapter.SelectGradePhoneAdapter;
import com.jalrolix.telmedex.ui.centerresource.phone.adapter.SelectPhasePhoneAdapter;
import com.jalrolix.telmedex.ui.centerresource.phone.adapter.SelectSubjectPhoneAdapter;
import com.jalrolix.telmedex.ui.centerresource.phone.bean.PersonalResourceSelectEvent;
import com.veldero.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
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
 * Acts as its own View.OnClickListener, so the four label views wired in initView share the single
 * switch in onClick.
 */
public class ResourceCenterSelectProvinceActivity extends BaseActivity implements IEventBus, View.OnClickListener  {
    /**
     * Filled by the ViewBinder during ButterKnife.bind in onCreate and set back to null by its
     * unbind.
     */
    @Bind(R.id.toolbar)
    Toolbar toolbar;



    /**
     * Opens this screen from any Context with a plain explicit intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ResourceCenterSelectProvinceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before ButterKnife.bind and initView, because both look up views inside this
        // content view.
        setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_resource_center_select_province);
        macticity=this;
        ButterKnife.bind(this);
        // The title is blanked before setupToolbar, so the bar shows no text.
        toolbar.setTitle("");
        setupToolbar(toolbar);
        initView();
    }



    /**
     * Phase, grade and subject labels plus the confirm button. After OK, a label shows the chosen
     * name with a trailing space; otherwise it shows the prompt text.
     */
    private TextView xdTxt,njTxt,xkTxt,okOxt;


    /**
     * Must run after the bind in onCreate, because it sets a navigation listener on toolbar.
     */
    private void initView() {

        xdTxt=(TextView) findViewById(com.jalrolix.telmedex.teacher.R.id.xd_txt);
        xdTxt.setOnClickListener(this);
        njTxt=(TextView) findViewById(com.jalrolix.telmedex.teacher.R.id.nj_txt);
        njTxt.setOnClickListener(this);
        xkTxt=(TextView) findViewById(com.jalrolix.telmedex.teacher.R.id.xk_txt);
        xkTxt.setOnClickListener(this);
        okOxt=(TextView) findViewById(com.jalrolix.telmedex.teacher.R.id.ok_txt);
        okOxt.setOnClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the whole task to the background instead of finishing, so this activity
                // and its adapter state stay in memory; onBackPressed does the same.
                moveTaskToBack(true);
            }
        });


    }

    @Override
    public void onClick(View view) {
        final View dialogView = View.inflate(this, com.jalrolix.telmedex.teacher.R.layout.fragment_dialog, null);

        switch (view.getId()) {
            case com.jalrolix.telmedex.teacher.R.id.xd_txt:
                // The phase dialog can open at any time, because it builds its own fixed list.
                this.showDialog1("选择学段", "确定", "取消", xdTxt);
                break;
            case com.jalrolix.telmedex.teacher.R.id.nj_txt:
                // The grade request needs the phase id, so a chosen phase is required.
                // mSelectPhaseAdapter exists only once the phase dialog has opened after the last
                // reset.
                if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
                    this.showDialog2("选择年级", "七年级", "八年级", "九年级", "确定", "取消", njTxt);
                } else {
                    ToastUtils.show("请先选择学段");
                }
                break;

            case com.jalrolix.telmedex.teacher.R.id.xk_txt:
                // Subject requires both phase and grade to be chosen, even though
                // requestSubjectList sends only the phase id.
                if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null && mSelectGradeAdapter!=null && mSelectGradeAdapter.selectGradeObj!=null) {
                    this.showDialog3("选择学科", "七年级", "八年级", "九年级", "确定", "取消", xkTxt);
                } else {
                    ToastUtils.show("请先选择学段、年级");
                }
                break;
            case com.jalrolix.telmedex.teacher.R.id.ok_txt:
                // The event is posted first and finish then closes the screen. This is the only
                // path here that finishes the activity.
                commitData();
                finish();
                break;
            case com.jalrolix.telmedex.teacher.R.id.reset_txt:
                // Drops all three adapters, so the grade and subject guards above block again and
                // commitData falls into its all-null case.
                resetData();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Static handle on the instance most recently passed through onCreate.
     */
    public static Activity macticity;



    /**
     * Every cancel handler in the three dialogs sets this back to 0.
     */
    private int clickItem = 0;

    /**
     * Each call rebuilds the three phases and a new adapter. Any earlier phase choice is kept;
     * otherwise the default comes from the user's class list.
     */
    private void showDialog1(String title, String sure, String cancle, final TextView txt) {
        //默认学段ID
        String phaseId = "";
        // Default phase is the phase id of the first class whose administrative-class flag is "0".
        // It stays at its initial value when the list is null or no class matches.
        List<ClassObj> classObjList = FastData.getClassObj();
        if (classObjList != null) {
            for (ClassObj obj : classObjList) {
                if ("0".equals(obj.getAdministrativeClass())) {
                    phaseId = obj.getPhaseId();
                    break;
                }
            }
        }
        // Fixed list with ids "2", "3" and "4" in that order; the index lookups below depend on
        // this order.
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

        // A phase chosen earlier beats the class-list default, so it has to be read before the
        // field is replaced with the new adapter.
        if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
            phaseId = mSelectPhaseAdapter.selectPhaseObj.getPhaseId();
        }
        mSelectPhaseAdapter = new SelectPhasePhoneAdapter(phaseObjList);

        // Maps the id to a list index: "3" gives 1, "4" gives 2, and any other id, including "2"
        // or none found, gives 0. For example, an earlier 高中 choice has id "4" and is preselected
        // at index 2.
        if (phaseId.equals("3")) {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(1);
        } else if (phaseId.equals("4")) {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(2);
        } else {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(0);
        }


        // All three dialogs use this same layout: a list, a title, and two buttons that are hidden
        // further down.
        final View dialogView = View.inflate(this, com.jalrolix.telmedex.teacher.R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(com.jalrolix.telmedex.teacher.R.id.r_view);
        LinearLayoutManager mLManager = new LinearLayoutManager(mContext);
        mLManager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(mLManager);
        // Light grey one-pixel-class divider between rows, with a small side margin taken from the
        // dimension resources.
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(com.telmedex.weibo.R.dimen.size_1)
                .marginResId(R.dimen.view_space_small)
                .build());
        rView.setAdapter(mSelectPhaseAdapter);
        // Tapping a row both selects it and closes the dialog, so no confirm step is needed.
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PhaseObj phaseObj = (PhaseObj) adapter.getItem(position);
                //获取年级列表
                //获取科目列表
                mSelectPhaseAdapter.selectPhaseObj = phaseObj;
                mSelectPhaseAdapter.notifyDataSetChanged();
                // A new phase invalidates the old grade and subject, so their choices and rows are
                // cleared and their labels reset. Otherwise commitData could pair an old grade or
                // subject with the new phase.
                if (mSelectSubjectAdapter != null) {
                    if (mSelectSubjectAdapter.selectSubjectObj != null) {
                        mSelectSubjectAdapter.selectSubjectObj = null;
                    }
                    mSelectSubjectAdapter.setNewData(new ArrayList<SubjectObj>());
                    xkTxt.setText("请选择 ");
                    mSelectSubjectAdapter.notifyDataSetChanged();

                }
                if (mSelectGradeAdapter != null) {
                    if (mSelectGradeAdapter.selectGradeObj != null) {
                        mSelectGradeAdapter.selectGradeObj = null;
                    }
                    mSelectGradeAdapter.setNewData(new ArrayList<GradeObj>());
                    njTxt.setText("请选择 ");
                    mSelectGradeAdapter.notifyDataSetChanged();
                }
                // Both lists are fetched for the new phase. Each response fills whichever adapter
                // the field holds when the reply arrives.
                requestGradeList(mSelectPhaseAdapter.selectPhaseObj);
                requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);
                // Clicks the hidden OK button from code, which writes the phase name into the
                // label and dismisses the dialog.
                dialogView.findViewById(com.jalrolix.telmedex.teacher.R.id.tvtc).performClick();
            }
        });

        ((TextView) dialogView.findViewById(com.jalrolix.telmedex.teacher.R.id.tvtitle)).setText(title);
        final TextView cancleTxt = ((TextView) dialogView.findViewById(com.jalrolix.telmedex.teacher.R.id.tvjyb));
        cancleTxt.setText(cancle);
        final TextView okTxt = ((TextView) dialogView.findViewById(com.jalrolix.telmedex.teacher.R.id.tvtc));
        okTxt.setText(sure);
        //使用不带进度的
        final Dialog dialog = DialogUIUtils.showCustomAlert(this, dialogView, Gravity.BOTTOM, true, false).show();
        // The buttons are hidden, but performClick still fires them. Touching outside closes the
        // dialog without changing any label or selection.
        okTxt.setVisibility(View.INVISIBLE);
        cancleTxt.setVisibility(View.INVISIBLE);
        dialog.setCanceledOnTouchOutside(true);
        // Cancel resets clickItem and shows the prompt without the trailing space. It leaves the
        // adapter's selection untouched.
        cancleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 0;
                txt.setText("请选择");
                DialogUIUtils.dismiss(dialog);

            }
        });
        okTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phase selection is always set when this dialog opens, so the name branch is
                // the one normally taken.
                if (mSelectPhaseAdapter.selectPhaseObj != null) {
                    txt.setText(mSelectPhaseAdapter.selectPhaseObj.getPhaseName() + " ");
                } else {
                    mSelectPhaseAdapter.selectPhaseObj = null;
                    txt.setText("请选择 ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });
    }

    /**
     * first, second and three are never used; the grade rows come from the server. The adapter is
     * replaced on each open; any earlier grade choice is carried over.
     */
    private void showDialog2(String title, String first, String second, String three, String sure, String cancle, final TextView txt) {
        final View dialogView = View.inflate(this, com.jalrolix.telmedex.teacher.R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(com.jalrolix.telmedex.teacher.R.id.r_view);
        LinearLayoutManager mLManager = new LinearLayoutManager(mContext);
        mLManager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(mLManager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(com.telmedex.weibo.R.dimen.size_1)
                .marginResId(R.dimen.view_space_small)
                .build());
        // Starts empty. requestGradeList fills it asynchronously, so the dialog first appears with
        // no rows.
        List<GradeObj> gradeObjList = new ArrayList<>();
        // The earlier grade is read before the field is replaced; otherwise the reopened dialog
        // would lose it.
        GradeObj previousGradeObj = mSelectGradeAdapter != null ? mSelectGradeAdapter.selectGradeObj : null;
        mSelectGradeAdapter = new SelectGradePhoneAdapter(gradeObjList);
        mSelectGradeAdapter.selectGradeObj = previousGradeObj;
        rView.setAdapter(mSelectGradeAdapter);
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GradeObj gradeObj = (GradeObj) adapter.getItem(position);
                // Stores the tapped grade, then closes through the hidden OK button, which copies
                // the grade name into the label.
                mSelectGradeAdapter.selectGradeObj = gradeObj;
                adapter.notifyDataSetChanged();
                dialogView.findViewById(com.jalrolix.telmedex.teacher.R.id.tvtc).performClick();
            }
        });
        // onClick opens this dialog only after a phase is chosen, so selectPhaseObj is non-null
        // here.
        requestGradeList(mSelectPhaseAdapter.selectPhaseObj);
        ((TextView) dialogView.findViewById(com.jalrolix.telmedex.teacher.R.id.tvtitle)).setText(title);
        final TextView cancleTxt = ((TextView) dialogView.findViewById(com.jalrolix.telmedex.teacher.R.id.tvjyb));
        cancleTxt.setText(cancle);
        final TextView okTxt = ((TextView) dialogView.findViewById(com.jalrolix.telmedex.teacher.R.id.tvtc));
        okTxt.setText(sure);
        //使用不带进度的
        final Dialog dialog = DialogUIUtils.showCustomAlert(this, dialogView, Gravity.BOTTOM, true, false).show();
        okTxt.setVisibility(View.INVISIBLE);
        cancleTxt.setVisibility(View.INVISIBLE);
        dialog.setCanceledOnTouchOutside(true);
        cancleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 0;
                txt.setText("请选择");
                DialogUIUtils.dismiss(dialog);
            }
        });
        okTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no row tapped and no carried-over grade, the label falls back to the
                // prompt.
                if (mSelectGradeAdapter.selectGradeObj != null) {
                    txt.setText(mSelectGradeAdapter.selectGradeObj.getGradeName() + " ");
                } else {
                    txt.setText("请选择 ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });
    }

    /**
     * The subject adapter is replaced on each open; any earlier subject choice is carried over.
     */
    private void showDialog3(String title, String first, String second, String three, String sure, String cancle, final TextView txt) {
        final View dialogView = View.inflate(this, com.jalrolix.telmedex.teacher.R.layout.fragment_dialog_person_resource, null);
        RecyclerView rView = (RecyclerView) dialogView.findViewById(com.jalrolix.telmedex.teacher.R.id.r_view);
        LinearLayoutManager mLManager = new LinearLayoutManager(mContext);
        mLManager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(mLManager);
        rView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(com.telmedex.weibo.R.dimen.size_1)
                .marginResId(R.dimen.view_space_small)
                .build());
        List<SubjectObj> subjectList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // The earlier subject is read before the field is replaced, so reopening keeps it.
        SubjectObj previousSubjectObj = mSelectSubjectAdapter != null ? mSelectSubjectAdapter.selectSubjectObj : null;
        mSelectSubjectAdapter = new SelectSubjectPhoneAdapter(subjectList);
        mSelectSubjectAdapter.selectSubjectObj = previousSubjectObj;
        rView.setAdapter(mSelectSubjectAdapter);
        // Subjects are requested by phase id only; the chosen grade does not narrow them.
        requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SubjectObj subjectObj = (SubjectObj) adapter.getItem(position);
                // Stores the tapped subject, then closes through the hidden OK button, which
                // copies its name into the label.
                mSelectSubjectAdapter.selectSubjectObj = subjectObj;
                adapter.notifyDataSetChanged();
                dialogView.findViewById(com.jalrolix.telmedex.teacher.R.id.tvtc).performClick();
            }
        });
        ((TextView) dialogView.findViewById(com.jalrolix.telmedex.teacher.R.id.tvtitle)).setText(title);
        final TextView cancleTxt = ((TextView) dialogView.findViewById(com.jalrolix.telmedex.teacher.R.id.tvjyb));
        cancleTxt.setText(cancle);
        final TextView okTxt = ((TextView) dialogView.findViewById(com.jalrolix.telmedex.teacher.R.id.tvtc));
        okTxt.setText(sure);
        //使用不带进度的
        final Dialog dialog = DialogUIUtils.showCustomAlert(this, dialogView, Gravity.BOTTOM, true, false).show();
        okTxt.setVisibility(View.INVISIBLE);
        cancleTxt.setVisibility(View.INVISIBLE);
        dialog.setCanceledOnTouchOutside(true);
        cancleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 0;
                txt.setText("请选择");
                DialogUIUtils.dismiss(dialog);
            }
        });
        okTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no row tapped and no carried-over subject, the label falls back to the
                // prompt.
                if (mSelectSubjectAdapter.selectSubjectObj != null) {
                    txt.setText(mSelectSubjectAdapter.selectSubjectObj.getSubjectName() + " ");
                } else {
                    txt.setText("请选择 ");
                }
                DialogUIUtils.dismiss(dialog);
            }
        });
    }


    private SelectPhasePhoneAdapter mSelectPhaseAdapter;

    private SelectGradePhoneAdapter mSelectGradeAdapter;
    private SelectSubjectPhoneAdapter mSelectSubjectAdapter;


    //重置数据
    private void resetData() {
        // Nulling the adapters, not just their selections, is what makes the onClick guards and
        // commitData's all-null case apply again.
        mSelectPhaseAdapter = null;
        mSelectGradeAdapter = null;
        mSelectSubjectAdapter = null;
        xdTxt.setText("请选择 ");
        njTxt.setText("请选择 ");
        xkTxt.setText("请选择 ");
    }

    //提交数据
    private void commitData() {

        // In every case these branches name, each slot of the event gets that level's selection
        // when its adapter exists and holds one, and null otherwise. For example, a chosen phase
        // and grade with no subject gives (phase, grade, null).
        PersonalResourceSelectEvent event;
        //如果都为空

        if (mSelectPhaseAdapter == null && mSelectGradeAdapter == null && mSelectSubjectAdapter == null) {
            event = new PersonalResourceSelectEvent(null, null, null);
        } else if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
            //有选中学段
            if (mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {
                if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
                    event = new PersonalResourceSelectEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
                } else {
                    event = new PersonalResourceSelectEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, null);
                }
            } else if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
                event = new PersonalResourceSelectEvent(mSelectPhaseAdapter.selectPhaseObj, null, mSelectSubjectAdapter.selectSubjectObj);
            } else {
                event = new PersonalResourceSelectEvent(mSelectPhaseAdapter.selectPhaseObj, null, null);
            }
        } else if (mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {
            if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
                if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
                    event = new PersonalResourceSelectEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
                } else {
                    event = new PersonalResourceSelectEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, null);
                }
            } else if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
                event = new PersonalResourceSelectEvent(null, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
            } else {
                event = new PersonalResourceSelectEvent(null, mSelectGradeAdapter.selectGradeObj, null);
            }
        } else if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
            if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
                if (mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {
                    event = new PersonalResourceSelectEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
                } else {
                    event = new PersonalResourceSelectEvent(mSelectPhaseAdapter.selectPhaseObj, null, mSelectSubjectAdapter.selectSubjectObj);
                }
            } else if (mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {
                event = new PersonalResourceSelectEvent(null, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
            } else {
                event = new PersonalResourceSelectEvent(null, null, mSelectSubjectAdapter.selectSubjectObj);
            }
        } else if (mSelectPhaseAdapter == null && mSelectGradeAdapter == null && mSelectSubjectAdapter == null) {
            event = new PersonalResourceSelectEvent(null, null, null);
        } else {
            event = new PersonalResourceSelectEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
        }

        // Posted on the default bus, which also delivers it to personalResourceEvent below, since
        // that handler takes the same type.
        EventBus.getDefault().post(event);
    }


    /**
     * Receives PersonalResourceSelectEvent, but the body is empty, so delivery changes nothing
     * here.
     */
    @Subscribe
    public void personalResourceEvent(PersonalResourceSelectEvent personalResourceSelectEvent) {

    }

    /**
     * Rebuilt each time the phase dialog opens and read only there.
     */
    private List<PhaseObj> phaseObjList;

    /**
     * Fetches the grades for the given phase at the current organisation id with request
     * "FUNCM0154". On a successful, non-empty reply it replaces the rows of the grade adapter held
     * by the field at reply time.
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
                        // Gson parses the raw string into ApiResponse<GradeObjResponse>; the
                        // anonymous TypeToken carries the generic type.
                        ApiResponse<GradeObjResponse> gradelistResponse = new Gson().fromJson(s,
                                new TypeToken<ApiResponse<GradeObjResponse>>() {
                                }.getType());
                        // Any failed check (no body, not success, null data or an empty list)
                        // leaves the current rows as they are.
                        if (gradelistResponse.getSvcCont() != null
                                && gradelistResponse.getSvcCont().success()
                                && gradelistResponse.getSvcCont().getData() != null
                                && gradelistResponse.getSvcCont().getData().size() > 0) {
                            List<GradeObj> gradeObjObjList = gradelistResponse.getSvcCont().getData();
                            mSelectGradeAdapter.setNewData(gradeObjObjList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // The error consumer does nothing, so a failed request leaves the list
                    // unchanged.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        // Registers the request's Disposable through BaseActivity's addSubscription.
        addSubscription(disposable);
    }

    /**
     * Same flow as requestGradeList, but it sends only the phase id, uses request "FUNCM0167", and
     * fills the subject adapter.
     */
    private void requestSubjectList(PhaseObj phaseObj) {
        Map<String, Object> params = new HashMap<>();
        params.put("phaseId", phaseObj.getPhaseId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0167", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ApiResponse<SubjectObjResponse> subjcetListResponse =
                                new Gson().fromJson(s, new TypeToken<ApiResponse<SubjectObjResponse>>() {
                                }.getType());
                        // A missing body, a failed status, or null or empty data leaves the
                        // subject rows unchanged.
                        if (subjcetListResponse.getSvcCont() != null
                                && subjcetListResponse.getSvcCont().success()
                                && subjcetListResponse.getSvcCont().getData() != null
                                && subjcetListResponse.getSvcCont().getData().size() > 0) {
                            List<SubjectObj> subjectObjList = subjcetListResponse.getSvcCont().getData();
                            mSelectSubjectAdapter.setNewData(subjectObjList);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        // Registers this request's Disposable through addSubscription, as the grade request does.
        addSubscription(disposable);
    }

    /**
     * Back hides the task instead of finishing, so the choices stay in memory; only the confirm
     * label finishes the screen.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }

}
