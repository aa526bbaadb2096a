/*
 * Shows a filter dialog at the top of the screen where the user picks a phase, grade, subject,
 * paper type and test state. On finish it posts the choice as a SelectionPaperEvent on the default
 * EventBus. The layout is inflated once, and initPhase builds the phases from the cached class
 * list and preselects the first. Two network requests then fill the grade and subject adapters for
 * that phase. Each adapter's own selection field holds the current pick, and jobType holds the
 * test state. The root view outlives onDestroyView, which cancels pending requests and unbinds; a
 * later onCreateView rebinds.
 */
package com.jalrolix.telmedex.ui.publishtest.dialog;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.support.events.SelectionPaperEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.publishtest.adapter.SelectGradePadAdapter;
import com.jalrolix.telmedex.ui.publishtest.adapter.SelectPhasePadAdapter;
import com.jalrolix.telmedex.ui.publishtest.adapter.SelectSubjectPadAdapter;
import com.jalrolix.telmedex.ui.publishtest.adapter.SelectTestTypePadAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.ClassObj;
import com.library.model.entity.GradeObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.TestTypeObj;
import com.library.model.response.GradeObjResponse;
import com.library.model.response.SubjectObjResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 试卷筛选 Dialog
 */
public class SelectionPaperTestFilterPadDialog extends DialogFragment {

    @Bind(R.id.phaseRecyclerView)
    RecyclerView phaseRecyclerView;
    @Bind(R.id.subjectRecyclerView)
    RecyclerView subjectRecyclerView;
    @Bind(R.id.gradeRecyclerView)
    RecyclerView gradeRecyclerView;
    @Bind(R.id.testTypeRecyclerView)
    RecyclerView testTypeRecyclerView;
    @Bind(R.id.btn_reset)
    TextView btnReset;
    @Bind(R.id.btn_finish)
    TextView btnFinish;
    @Bind(R.id.tv_phase_empty)
    TextView tvPhaseEmpty;
    @Bind(R.id.tv_grade_empty)
    TextView tvGradeEmpty;
    @Bind(R.id.tv_subject_empty)
    TextView tvSubjectEmpty;
    @Bind({R.id.tv_test, R.id.tv_exam, R.id.tv_test_state_all})
    TextView[] testState;
    /**
     * These are the same three views as testState, found by ID in the same root view.
     * testStateOnClick styles them through these fields and flags them through the array.
     */
    private TextView tv_test;
    private TextView tv_exam;
    private TextView tv_test_state_all;
    private SelectPhasePadAdapter mSelectPhaseAdapter;
    private SelectGradePadAdapter mSelectGradeAdapter;
    private SelectSubjectPadAdapter mSelectSubjectAdapter;

    /**
     * Built once in initPhase, with one entry per distinct phase. reset searches it to pick the
     * default phase again.
     */
    private List<PhaseObj> phaseObjList;
    /**
     * Filled only in initPhase, which runs once per instance because rootView is cached. It
     * therefore holds five entries, and index 4 is the last one added, the default used by
     * initPhase and reset.
     */
    List<TestTypeObj> testTypeList = new ArrayList<>();
    private SelectTestTypePadAdapter mSelectTestTypeAdapter;
    /**
     * The test state sent with the event. testStateOnClick sets it to "1" for tv_test, "2" for
     * tv_exam and "" for tv_test_state_all.
     */
    private String jobType = "";

    /**
     * Kept after onDestroyView, so the same inflated view, its adapters and its selections show
     * again when the dialog's view is recreated.
     */
    private View rootView;
    /**
     * Created lazily by addSubscription. It holds the grade and subject requests so onDestroyView
     * can cancel them.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * Takes no arguments; all state is built in onCreateView.
     */
    public static SelectionPaperTestFilterPadDialog newInstance() {
        return new SelectionPaperTestFilterPadDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setStyle must run before the dialog is created in onCreateDialog. STYLE_NO_TITLE with
        // theme 0 drops the title area and keeps the default dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On first inflation the code binds the views, fills the three tv_ fields, and only then
        // clicks testState[2]. The click runs testStateOnClick, which needs both the array and
        // those fields. It sets the default state, all, before initPhase builds the lists.
        if (rootView == null) {
            // Inflated without a parent, so the root's layout_ attributes are not applied; onStart
            // sets the window size.
            rootView = inflater.inflate(R.layout.dialog_selection_paper_test_filter_pad, null);
            ButterKnife.bind(this, rootView);
            tv_test = (TextView) rootView.findViewById(R.id.tv_test);
            tv_exam = (TextView) rootView.findViewById(R.id.tv_exam);
            tv_test_state_all = (TextView) rootView.findViewById(R.id.tv_test_state_all);
            testState[2].performClick();
            initPhase();
        } else {
            // A view can have only one parent, so the cached root is detached from the container
            // it was last added to before it is returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // onDestroyView unbinds, which nulls the bound fields, so they must be bound again to
            // the same views.
            ButterKnife.bind(this, rootView);
            // Requests cancelled in onDestroyView are started again for lists that are still empty.
            if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
                if (mSelectGradeAdapter != null && mSelectGradeAdapter.getData().isEmpty()) {
                    requestGradeList(mSelectPhaseAdapter.selectPhaseObj);
                }
                if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.getData().isEmpty()) {
                    requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);
                }
            }
        }
        return rootView;
    }

    private void initPhase() {
        // Keeps the first phase seen for each phase ID among classes whose administrative-class
        // value is "0", in list order. For example, classes with phases A, B, A give [A, B].
        phaseObjList = new ArrayList<>();
        Set<String> phaseIds = new HashSet<>();
        List<ClassObj> classObjList = FastData.getClassObj();
        if (classObjList != null) {
            for (ClassObj classObj : classObjList) {
                if ("0".equals(classObj.getAdministrativeClass())) {
                    if (!phaseIds.contains(classObj.getPhaseId())) {
                        phaseIds.add(classObj.getPhaseId());

                        PhaseObj obj = new PhaseObj();
                        obj.setPhaseId(classObj.getPhaseId());
                        obj.setPhaseName(classObj.getPhaseName());
                        phaseObjList.add(obj);
                    }
                }
            }
        }

        // Four columns. The item decorations below pick offsets by position % 4, which matches the
        // column as long as each item spans one column.
        GridLayoutManager phaseLayoutManager = new GridLayoutManager(getActivity(), 4);
        phaseRecyclerView.setLayoutManager(phaseLayoutManager);
        phaseRecyclerView.setNestedScrollingEnabled(false);
        mSelectPhaseAdapter = new SelectPhasePadAdapter(phaseObjList);
        // With no phase, nothing is selected and no request is sent, so all three empty labels are
        // shown here. Otherwise the request callbacks set the grade and subject labels.
        if (phaseObjList.size() > 0) {
            // 默认选择 第一个学段
            tvPhaseEmpty.setVisibility(View.GONE);
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(0);
        } else {
            tvPhaseEmpty.setVisibility(View.VISIBLE);
            tvGradeEmpty.setVisibility(View.VISIBLE);
            tvSubjectEmpty.setVisibility(View.VISIBLE);
        }

        // 30dp in pixels, for example 60 at a density of 2.
        final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getActivity().getResources().getDisplayMetrics());
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // With space 60, bottom is 30 and column 0 gets left 60 and right 40. Columns 1
                // and 2 get left 20 and right 40, and column 3 gets left 20 and right 60, so the
                // outer edges get the full space. Integer division rounds down: space 45 gives 30,
                // 15 and 22.
                outRect.bottom = space / 2;
                if (parent.getChildAdapterPosition(view) % 4 == 0) {
                    outRect.left = space;
                    outRect.right = space * 2 / 3;
                } else if (parent.getChildAdapterPosition(view) % 4 == 1) {
                    outRect.left = space * 1 / 3;
                    outRect.right = space * 2 / 3;
                } else if (parent.getChildAdapterPosition(view) % 4 == 2) {
                    outRect.left = space * 1 / 3;
                    outRect.right = space * 2 / 3;
                } else {
                    outRect.left = space / 3;
                    outRect.right = space;
                }
            }
        };
        phaseRecyclerView.addItemDecoration(itemDecoration);
        phaseRecyclerView.setAdapter(mSelectPhaseAdapter);
        phaseRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking a phase first clears the grade and subject picks and lists, so no grade
                // or subject from the old phase stays selected. It then fetches both lists for the
                // new phase.
                PhaseObj phaseObj = (PhaseObj) adapter.getItem(position);
                mSelectPhaseAdapter.selectPhaseObj = phaseObj;
                adapter.notifyDataSetChanged();
                if (mSelectGradeAdapter != null) {
                    if (mSelectGradeAdapter.selectGradeObj != null) {
                        mSelectGradeAdapter.selectGradeObj = null;
                    }
                    mSelectGradeAdapter.setNewData(new ArrayList<GradeObj>());
                    mSelectGradeAdapter.notifyDataSetChanged();
                }
                if (mSelectSubjectAdapter != null) {
                    if (mSelectSubjectAdapter.selectSubjectObj != null) {
                        mSelectSubjectAdapter.selectSubjectObj = null;
                    }
                    mSelectSubjectAdapter.setNewData(new ArrayList<SubjectObj>());
                    mSelectSubjectAdapter.notifyDataSetChanged();
                }
                requestGradeList(mSelectPhaseAdapter.selectPhaseObj);
                requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);
            }
        });

        GridLayoutManager gradeLayoutManager = new GridLayoutManager(getActivity(), 4);
        gradeRecyclerView.setLayoutManager(gradeLayoutManager);
        gradeRecyclerView.setNestedScrollingEnabled(false);
        List<GradeObj> gradeObjList = new ArrayList<>();
        // Starts empty; requestGradeList fills it when the response for the selected phase
        // arrives.
        mSelectGradeAdapter = new SelectGradePadAdapter(gradeObjList);
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = space / 2;
                if (parent.getChildAdapterPosition(view) % 4 == 0) {
                    outRect.left = space;
                    outRect.right = space * 2 / 3;
                } else if (parent.getChildAdapterPosition(view) % 4 == 1) {
                    outRect.left = space * 1 / 3;
                    outRect.right = space * 2 / 3;
                } else if (parent.getChildAdapterPosition(view) % 4 == 2) {
                    outRect.left = space * 1 / 3;
                    outRect.right = space * 2 / 3;
                } else {
                    outRect.left = space / 3;
                    outRect.right = space;
                }
            }
        };
        gradeRecyclerView.addItemDecoration(itemDecoration);
        gradeRecyclerView.setAdapter(mSelectGradeAdapter);
        gradeRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GradeObj gradeObj = (GradeObj) adapter.getItem(position);
                // Single choice: the adapter's field holds one item, and notifyDataSetChanged
                // redraws the list against the new pick. The subject and paper-type lists below
                // work the same way.
                mSelectGradeAdapter.selectGradeObj = gradeObj;
                adapter.notifyDataSetChanged();
            }
        });

        GridLayoutManager subjectLayoutManager = new GridLayoutManager(getActivity(), 4);
        subjectRecyclerView.setLayoutManager(subjectLayoutManager);
        subjectRecyclerView.setNestedScrollingEnabled(false);
        List<SubjectObj> subjectList = new ArrayList<>();
        mSelectSubjectAdapter = new SelectSubjectPadAdapter(subjectList);
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = space / 2;
                if (parent.getChildAdapterPosition(view) % 4 == 0) {
                    outRect.left = space;
                    outRect.right = space * 2 / 3;
                } else if (parent.getChildAdapterPosition(view) % 4 == 1) {
                    outRect.left = space * 1 / 3;
                    outRect.right = space * 2 / 3;
                } else if (parent.getChildAdapterPosition(view) % 4 == 2) {
                    outRect.left = space * 1 / 3;
                    outRect.right = space * 2 / 3;
                } else {
                    outRect.left = space / 3;
                    outRect.right = space;
                }
            }
        };
        subjectRecyclerView.addItemDecoration(itemDecoration);
        subjectRecyclerView.setAdapter(mSelectSubjectAdapter);
        subjectRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SubjectObj subjectObj = (SubjectObj) adapter.getItem(position);
                mSelectSubjectAdapter.selectSubjectObj = subjectObj;
                adapter.notifyDataSetChanged();
            }
        });

        GridLayoutManager testTypeLayoutManager = new GridLayoutManager(getActivity(), 4);
        testTypeRecyclerView.setLayoutManager(testTypeLayoutManager);
        testTypeRecyclerView.setNestedScrollingEnabled(false);
        // 卷类型 0：个人卷库，1：校本卷库，2：时代卷库，3：教辅卷库
        TestTypeObj personalTestTypeObj = new TestTypeObj("0", "个人卷库");
        testTypeList.add(personalTestTypeObj);
        TestTypeObj schoolTestTypeObj = new TestTypeObj("1", "校本卷库");
        testTypeList.add(schoolTestTypeObj);
        TestTypeObj eraTestTypeObj = new TestTypeObj("2", "时代卷库");
        testTypeList.add(eraTestTypeObj);
        TestTypeObj teachingTestTypeObj = new TestTypeObj("3", "教辅卷库");
        testTypeList.add(teachingTestTypeObj);
        TestTypeObj allTestTypeObj = new TestTypeObj("", "全部");
        testTypeList.add(allTestTypeObj);
        mSelectTestTypeAdapter = new SelectTestTypePadAdapter(testTypeList);
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = space / 2;
                if (parent.getChildAdapterPosition(view) % 4 == 0) {
                    outRect.left = space;
                    outRect.right = space * 2 / 3;
                } else if (parent.getChildAdapterPosition(view) % 4 == 1) {
                    outRect.left = space * 1 / 3;
                    outRect.right = space * 2 / 3;
                } else if (parent.getChildAdapterPosition(view) % 4 == 2) {
                    outRect.left = space * 1 / 3;
                    outRect.right = space * 2 / 3;
                } else {
                    outRect.left = space / 3;
                    outRect.right = space;
                }
            }
        };
        testTypeRecyclerView.addItemDecoration(itemDecoration);
        // The default pick is index 4, the last entry added above, and reset restores it.
        mSelectTestTypeAdapter.selectTestTypeObj = testTypeList.get(4);
        testTypeRecyclerView.setAdapter(mSelectTestTypeAdapter);
        testTypeRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TestTypeObj resKindObj = (TestTypeObj) adapter.getItem(position);
                mSelectTestTypeAdapter.selectTestTypeObj = resKindObj;
                adapter.notifyDataSetChanged();
            }
        });

        // Runs after every adapter exists, because the request callbacks write into
        // mSelectGradeAdapter and mSelectSubjectAdapter.
        if (mSelectPhaseAdapter.selectPhaseObj != null) {
            requestGradeList(mSelectPhaseAdapter.selectPhaseObj);
            requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);
        }
    }

    /**
     * Puts all three test-state views back to the unselected background and text colour, then
     * gives the clicked one the selected look. It also marks that view selected in testState and
     * sets jobType. A view with any other ID leaves all three looking unselected, while the flags
     * and jobType keep their earlier values.
     */
    @OnClick({R.id.tv_test, R.id.tv_exam, R.id.tv_test_state_all})
    public void testStateOnClick(View view) {
        tv_test.setBackgroundResource(R.mipmap.bg_option_gray);
        tv_exam.setBackgroundResource(R.mipmap.bg_option_gray);
        tv_test_state_all.setBackgroundResource(R.mipmap.bg_option_gray);
        tv_test.setTextColor(Color.parseColor("#878787"));
        tv_exam.setTextColor(Color.parseColor("#878787"));
        tv_test_state_all.setTextColor(Color.parseColor("#878787"));
        switch (view.getId()) {
            case R.id.tv_test:
                testState[0].setSelected(true);
                testState[1].setSelected(false);
                testState[2].setSelected(false);
                tv_test.setBackgroundResource(R.mipmap.bg_option_blue);
                tv_test.setTextColor(Color.parseColor("#1c89fe"));
                jobType = "1";
                break;
            case R.id.tv_exam:
                testState[0].setSelected(false);
                testState[1].setSelected(true);
                testState[2].setSelected(false);
                tv_exam.setBackgroundResource(R.mipmap.bg_option_blue);
                tv_exam.setTextColor(Color.parseColor("#1c89fe"));
                jobType = "2";
                break;
            case R.id.tv_test_state_all:
                testState[0].setSelected(false);
                testState[1].setSelected(false);
                testState[2].setSelected(true);
                tv_test_state_all.setBackgroundResource(R.mipmap.bg_option_blue);
                tv_test_state_all.setTextColor(Color.parseColor("#1c89fe"));
                jobType = "";
                break;
        }
    }

    /**
     * Dispatches by view ID: btn_reset restores the defaults and btn_finish publishes the choice.
     * Any other ID does nothing here.
     */
    @OnClick({R.id.btn_reset, R.id.btn_finish, R.id.rl_type})
    public void myOnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reset:
                reset();
                break;
            case R.id.btn_finish:
                btnFinish();
                break;
        }
    }

    /**
     * A phase is the only required pick; grade and subject may still be null and go into the event
     * as they are. The dialog is dismissed only after the post.
     */
    private void btnFinish() {
        // 发布Event
        if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
            EventBus.getDefault().post(new SelectionPaperEvent(
                    mSelectPhaseAdapter.selectPhaseObj,
                    mSelectGradeAdapter.selectGradeObj,
                    mSelectSubjectAdapter.selectSubjectObj,
                    mSelectTestTypeAdapter.selectTestTypeObj,
                    jobType));
            dismiss();
        } else {
            Toast.makeText(getActivity(), "请选择学段", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Restores the state of first opening, then refetches the lists. That means the default phase,
     * no grade or subject, paper type at index 4 and test state all.
     */
    private void reset() {
        String phaseId = "";
        // Takes the phase of the first class whose administrative-class value is "0". initPhase
        // adds that same phase first, so the search normally lands on phaseObjList.get(0), which
        // is also the fallback when nothing matches.
        List<ClassObj> classObjList = FastData.getClassObj();
        if (classObjList != null) {
            for (ClassObj classObj : classObjList) {
                if ("0".equals(classObj.getAdministrativeClass())) {
                    phaseId = classObj.getPhaseId();
                    break;
                }
            }
        }
        PhaseObj selectedPhaseObj = null;
        for (PhaseObj phaseObj : phaseObjList) {
            if (phaseId.equals(phaseObj.getPhaseId())) {
                selectedPhaseObj = phaseObj;
                break;
            }
        }
        if (selectedPhaseObj == null && phaseObjList.size() > 0) {
            selectedPhaseObj = phaseObjList.get(0);
        }

        if (mSelectPhaseAdapter != null) {
            mSelectPhaseAdapter.selectPhaseObj = selectedPhaseObj;
            mSelectPhaseAdapter.notifyDataSetChanged();
        }
        if (mSelectGradeAdapter != null) {
            if (mSelectGradeAdapter.selectGradeObj != null) {
                mSelectGradeAdapter.selectGradeObj = null;
            }
            // Lists are emptied before the refetch, so entries from another phase are not shown
            // while the requests run.
            mSelectGradeAdapter.setNewData(new ArrayList<GradeObj>());
            mSelectGradeAdapter.notifyDataSetChanged();
        }
        if (mSelectSubjectAdapter != null) {
            if (mSelectSubjectAdapter.selectSubjectObj != null) {
                mSelectSubjectAdapter.selectSubjectObj = null;
            }
            mSelectSubjectAdapter.setNewData(new ArrayList<SubjectObj>());
            mSelectSubjectAdapter.notifyDataSetChanged();
        }

        TestTypeObj defaultTestTypeObj = null;
        if (testTypeList.size() > 0) {
            // Index 4 is the same entry initPhase preselects.
            defaultTestTypeObj = testTypeList.get(4);
        }
        if (mSelectTestTypeAdapter != null) {
            if (mSelectTestTypeAdapter.selectTestTypeObj != null) {
                mSelectTestTypeAdapter.selectTestTypeObj = defaultTestTypeObj;
            }
            mSelectTestTypeAdapter.notifyDataSetChanged();
        }

        // Returns the test state to "all", with the same flags, backgrounds and text colours as a
        // click on it.
        testStateOnClick(testState[2]);

        // Without a phase there is nothing to fetch, and the cleared lists stay empty.
        if (selectedPhaseObj != null) {
            requestGradeList(selectedPhaseObj);
            requestSubjectList(selectedPhaseObj);
        }
    }

    /**
     * 根据学段显示年级
     */
    private void requestGradeList(PhaseObj phaseObj) {
        // Fetches the grades for this phase in the current school. A successful, non-empty answer
        // replaces the adapter's data and hides the empty label. An empty or unsuccessful answer,
        // or an error, shows the label and leaves the adapter's data unchanged.
        Map<String, Object> params = new HashMap<>();
        params.put("schoolId", FastData.getOrgId());
        params.put("phaseId", phaseObj.getPhaseId());
        Disposable disposable = RequestCompat.getInstance().setupParams(
                "FUNCM0154", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ApiResponse<GradeObjResponse> response =
                                new Gson().fromJson(s, new TypeToken<ApiResponse<GradeObjResponse>>() {
                                }.getType());
                        if (response.getSvcCont() != null && response.getSvcCont().success()) {
                            if (response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
                                List<GradeObj> gradeObjObjList = response.getSvcCont().getData();
                                mSelectGradeAdapter.setNewData(gradeObjObjList);
                                tvGradeEmpty.setVisibility(View.GONE);
                            } else {
                                tvGradeEmpty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            tvGradeEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        tvGradeEmpty.setVisibility(View.VISIBLE);
                    }
                });
        // Registered so onDestroyView can cancel it before the views its callbacks touch are
        // unbound.
        addSubscription(disposable);
    }

    /**
     * 根据学段显示学科
     */
    private void requestSubjectList(PhaseObj phaseObj) {
        // Follows the same flow as requestGradeList, but is keyed by phase and user and parsed
        // through GsonUtils. It also checks the parsed response itself for null. Results go to the
        // subject adapter and tvSubjectEmpty.
        Map<String, Object> params = new HashMap<>();
        params.put("phaseId", phaseObj.getPhaseId());
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams(
                "FUNCM0145", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        BaseHttpResponse<SubjectObjResponse> baseResponse =
                                (BaseHttpResponse<SubjectObjResponse>) GsonUtils.jsonTobean(s,
                                        new TypeToken<BaseHttpResponse<SubjectObjResponse>>() {
                                        }.getType());
                        if (baseResponse != null && baseResponse.getSvcCont() != null && baseResponse.getSvcCont().success()) {
                            if (baseResponse.getSvcCont().getData() != null && baseResponse.getSvcCont().getData().size() > 0) {
                                List<SubjectObj> subjectObjList = baseResponse.getSvcCont().getData();
                                mSelectSubjectAdapter.setNewData(subjectObjList);
                                tvSubjectEmpty.setVisibility(View.GONE);
                            } else {
                                tvSubjectEmpty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            tvSubjectEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        tvSubjectEmpty.setVisibility(View.VISIBLE);
                    }
                });
        addSubscription(disposable);
    }

    /**
     * 设置window宽度占满屏幕、高度自适应，并显示在顶部
     */
    @Override
    public void onStart() {
        super.onStart();
        Display display;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display = getActivity().getWindowManager().getDefaultDisplay();
            Point p = new Point();
            display.getSize(p);
            int w = p.x;
            int h = p.y;
            int min = Math.min(w, h);
        } else {
            display = getActivity().getWindowManager().getDefaultDisplay();
            int w = display.getWidth();
            int h = display.getHeight();
            int min = Math.min(w, h);
        }
        // Applied on every start, after super.onStart. getWindow() can return null, so the layout,
        // gravity, background and animation are set only when a window exists.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.TOP);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setWindowAnimations(com.telmedex.book.R.style.top_dialog_animation);
        }
    }

    @Override
    public void onDestroyView() {
        // Pending requests are cancelled before unbinding, so no callback writes to a view field
        // that unbind has nulled.
        super.onDestroyView();
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        ButterKnife.unbind(this);
    }

    /* RxJava 订阅管理 */
    protected void addSubscription(Disposable s) {
        // After destroyDisposable the container stays disposed and is not recreated here. RxJava
        // disposes any Disposable added to a disposed CompositeDisposable at once, so later
        // requests stop as soon as they are added.
        if (this.compositeDisposable == null) {
            this.compositeDisposable = new CompositeDisposable();
        }
        this.compositeDisposable.add(s);
    }

    /**
     * Only runs when called from outside; onDestroyView clears the requests still in flight
     * without disposing the container, so the reused dialog can send new ones.
     */
    public void destroyDisposable() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }
}
