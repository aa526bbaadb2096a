/*
 * Shows a right-anchored filter panel where the user picks a phase, grade, subject, paper library
 * and test state, then posts all choices on the default EventBus and closes. On first creation the
 * layout is inflated once, the 'all' test state is clicked, and initPhase builds the four grids:
 * phases come from cached classes whose administrative flag is "0", and the first phase is
 * preselected. Choosing a phase empties the grade and subject grids and fires two requests whose
 * replies refill them. Every request's Disposable joins one CompositeDisposable that onDestroyView
 * clears; when the kept root view is reused, requests are restarted for lists that are still
 * empty.
 */
package com.jalrolix.telmedex.ui.publishtest.dialog;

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
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.support.events.SelectionPaperEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.publishtest.adapter.SelectGradeAdapter;
import com.jalrolix.telmedex.ui.publishtest.adapter.SelectPhaseAdapter;
import com.jalrolix.telmedex.ui.publishtest.adapter.SelectSubjectAdapter;
import com.jalrolix.telmedex.ui.publishtest.adapter.SelectTestTypeAdapter;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class SelectionPaperTestFilterDialog extends DialogFragment {

    @Bind(R.id.phaseRecyclerView)
    RecyclerView phaseRecyclerView;
    @Bind(R.id.subjectRecyclerView)
    RecyclerView subjectRecyclerView;
    @Bind(R.id.gradeRecyclerView)
    RecyclerView gradeRecyclerView;
    @Bind(R.id.testTypeRecyclerView)
    RecyclerView testTypeRecyclerView;
    @Bind(R.id.btn_reset)
    Button btnReset;
    @Bind(R.id.btn_finish)
    Button btnFinish;
    /**
     * Array order follows the ID list, so index 0 is tv_test, 1 is tv_exam and 2 is
     * tv_test_state_all; testStateOnClick and reset both rely on these positions.
     */
    @Bind({R.id.tv_test, R.id.tv_exam, R.id.tv_test_state_all})
    TextView[] testState;

    /**
     * Each empty label is shown when its grid has nothing to display, either because no phase
     * exists or because its request failed or returned no items.
     */
    @Bind(R.id.tv_phase_empty)
    TextView tvPhaseEmpty;
    @Bind(R.id.tv_grade_empty)
    TextView tvGradeEmpty;
    @Bind(R.id.tv_subject_empty)
    TextView tvSubjectEmpty;

    /**
     * Kept across onDestroyView so a recreated view shows the same grids and selections instead of
     * being inflated and filled again.
     */
    private View rootView;

    /**
     * Created lazily by addSubscription; holds every pending grade and subject request so they can
     * be cancelled together.
     */
    private CompositeDisposable compositeDisposable;

    public static SelectionPaperTestFilterDialog newInstance() {
        return new SelectionPaperTestFilterDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setStyle has to run before the dialog is built; theme 0 keeps the default dialog theme
        // while dropping the title bar.
        setStyle(STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (rootView == null) {
            // Inflated without a parent; the window layout set in onStart decides the dialog's
            // size.
            rootView = inflater.inflate(R.layout.dialog_selection_paper_test_filter, null);
            ButterKnife.bind(this, rootView);

            // Runs only on first creation: after binding, the click goes through testStateOnClick,
            // marking the 'all' option and leaving jobType empty.
            testState[2].performClick();


            initPhase();
        } else {
            // A View can have only one parent, so the kept root is detached from the previous
            // container before it is returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // onDestroyView unbound the view fields, so they are bound again to the same
            // hierarchy.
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

    /**
     * Filled once by initPhase with one entry per distinct phase ID, and read again by reset to
     * find the phase to restore.
     */
    private List<PhaseObj> phaseObjList;

    /**
     * Each adapter keeps its current selection in a public field; btnFinish reads all four fields
     * to build the event.
     */
    private SelectPhaseAdapter mSelectPhaseAdapter;
    private SelectGradeAdapter mSelectGradeAdapter;
    private SelectSubjectAdapter mSelectSubjectAdapter;
    private SelectTestTypeAdapter mSelectTestTypeAdapter;

    /**
     * Builds all four grids with their spacing and tap handlers, then loads grades and subjects
     * for the preselected phase. It has to run once per root view, because each call appends to
     * testTypeList and adds another item decoration to every grid.
     */
    private void initPhase() {
        phaseObjList = new ArrayList<PhaseObj>();

        Set<String> phaseIds = new HashSet<>();
        // The set keeps only the first class seen per phase ID, so list order follows the cached
        // class order; for example, qualifying classes with phases A, B, A give the list [A, B].
        List<ClassObj> classObjList = FastData.getClassObj();
        // 根据班级获取所有学段
        if (classObjList != null) {
            for (ClassObj classObj : classObjList) {
                if ("0".equals(classObj.getAdministrativeClass())) {
                    if (!phaseIds.contains(classObj.getPhaseId())) {
                        phaseIds.add(classObj.getPhaseId());

                        PhaseObj phaseObj = new PhaseObj();
                        phaseObj.setPhaseId(classObj.getPhaseId());
                        phaseObj.setPhaseName(classObj.getPhaseName());

                        phaseObjList.add(phaseObj);
                    }
                }
            }
        }

        final GridLayoutManager phaseLayoutManager = new GridLayoutManager(getActivity(), 3);
        phaseRecyclerView.setLayoutManager(phaseLayoutManager);
        phaseRecyclerView.setNestedScrollingEnabled(false);
        mSelectPhaseAdapter = new SelectPhaseAdapter(phaseObjList);
        // With no phase the grade and subject labels are shown as well, since no request will be
        // made to fill them.
        if (phaseObjList.size() > 0) {
            tvPhaseEmpty.setVisibility(View.GONE);
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(0);
        } else {
            tvPhaseEmpty.setVisibility(View.VISIBLE);
            tvGradeEmpty.setVisibility(View.VISIBLE);
            tvSubjectEmpty.setVisibility(View.VISIBLE);
        }

        // 10 dp converted to pixels; on a screen with density 3.0 this is 30.
        final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getActivity().getResources().getDisplayMetrics());
        // 设置间距
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = space;
                // Offsets per column of the three-column grid: column 0 gets space on the right,
                // column 1 half on each side, column 2 space on the left. With space 30, the item
                // at position 4 (4 % 3 = 1) gets 15 px left and right, and every item gets 30 px
                // on top.
                if (parent.getChildAdapterPosition(view) % 3 == 0) {
                    outRect.right = space;
                } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                    outRect.left = space / 2;
                    outRect.right = space / 2;
                } else {
                    outRect.left = space;
                }
            }
        };
        phaseRecyclerView.addItemDecoration(itemDecoration);
        phaseRecyclerView.setAdapter(mSelectPhaseAdapter);
        // A phase tap stores the new selection, then empties the grade and subject grids and their
        // selections before requesting new lists, so the old phase's grade or subject is dropped
        // before the replies arrive.
        phaseRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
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

                // 根据选择的学段，获取对应的年级
                requestGradeList(mSelectPhaseAdapter.selectPhaseObj);
                // 根据选择的学段，获取对应的学科
                requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);
            }
        });

        final GridLayoutManager gradeLayoutManager = new GridLayoutManager(getActivity(), 3);
        gradeRecyclerView.setLayoutManager(gradeLayoutManager);
        gradeRecyclerView.setNestedScrollingEnabled(false);
        List<GradeObj> gradeObjList = new ArrayList<GradeObj>();
        mSelectGradeAdapter = new SelectGradeAdapter(gradeObjList);
        // 设置间距
        RecyclerView.ItemDecoration itemDecoration1 = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = space;
                if (parent.getChildAdapterPosition(view) % 3 == 0) {
                    outRect.right = space;
                } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                    outRect.left = space / 2;
                    outRect.right = space / 2;
                } else {
                    outRect.left = space;
                }
            }
        };
        gradeRecyclerView.addItemDecoration(itemDecoration1);
        gradeRecyclerView.setAdapter(mSelectGradeAdapter);
        // Grade taps only change the grade selection; it is cleared only by a phase change or
        // reset.
        gradeRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GradeObj gradeObj = (GradeObj) adapter.getItem(position);
                mSelectGradeAdapter.selectGradeObj = gradeObj;
                adapter.notifyDataSetChanged();
            }
        });

        final GridLayoutManager subjectLayoutManager = new GridLayoutManager(getActivity(), 3);
        subjectRecyclerView.setLayoutManager(subjectLayoutManager);
        subjectRecyclerView.setNestedScrollingEnabled(false);
        List<SubjectObj> subjectList = new ArrayList<SubjectObj>();
        mSelectSubjectAdapter = new SelectSubjectAdapter(subjectList);
        // 设置间距
        RecyclerView.ItemDecoration itemDecoration2 = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = space;
                if (parent.getChildAdapterPosition(view) % 3 == 0) {
                    outRect.right = space;
                } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                    outRect.left = space / 2;
                    outRect.right = space / 2;
                } else {
                    outRect.left = space;
                }
            }
        };
        subjectRecyclerView.addItemDecoration(itemDecoration2);
        subjectRecyclerView.setAdapter(mSelectSubjectAdapter);
        // Subject taps follow the same rule as grades: only a phase change or reset clears the
        // selection.
        subjectRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SubjectObj subjectObj = (SubjectObj) adapter.getItem(position);
                mSelectSubjectAdapter.selectSubjectObj = subjectObj;
                adapter.notifyDataSetChanged();
            }
        });

        final GridLayoutManager testTypeLayoutManager = new GridLayoutManager(getActivity(), 3);
        testTypeRecyclerView.setLayoutManager(testTypeLayoutManager);
        testTypeRecyclerView.setNestedScrollingEnabled(false);
        // Fixed library options; the last one, with an empty ID, is the default, and both this
        // method and reset pick it by position 4.
        TestTypeObj testTypeObj1 = new TestTypeObj("0", "个人卷库");
        testTypeList.add(testTypeObj1);
        TestTypeObj testTypeObj2 = new TestTypeObj("1", "校本卷库");
        testTypeList.add(testTypeObj2);
        TestTypeObj testTypeObj3 = new TestTypeObj("2", "时代卷库");
        testTypeList.add(testTypeObj3);
        TestTypeObj testTypeObj4 = new TestTypeObj("3", "教辅卷库");
        testTypeList.add(testTypeObj4);
        TestTypeObj testTypeObj5 = new TestTypeObj("", "全部");
        testTypeList.add(testTypeObj5);
        mSelectTestTypeAdapter = new SelectTestTypeAdapter(testTypeList);
        // 设置间距
        RecyclerView.ItemDecoration itemDecoration3 = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = space;
                if (parent.getChildAdapterPosition(view) % 3 == 0) {
                    outRect.right = space;
                } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                    outRect.left = space / 2;
                    outRect.right = space / 2;
                } else {
                    outRect.left = space;
                }
            }
        };
        testTypeRecyclerView.addItemDecoration(itemDecoration3);
        // Set before the adapter is attached so the first layout already shows the default library
        // as selected.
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

        // 加载选择的学段
        if (mSelectPhaseAdapter.selectPhaseObj != null) {
            // 根据选择的学段，获取对应的年级
            requestGradeList(mSelectPhaseAdapter.selectPhaseObj);
            // 根据选择的学段，获取对应的学科
            requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);
        }

    }

    /**
     * Test-state filter sent with the event: "1" for tv_test, "2" for tv_exam, empty for all.
     */
    private String jobType = "";

    /**
     * Exactly one of the three views is marked selected after each click, and jobType is set to
     * match it.
     */
    @OnClick({R.id.tv_exam, R.id.tv_test, R.id.tv_test_state_all})
    public void testStateOnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_test:
                testState[0].setSelected(true);
                testState[1].setSelected(false);
                testState[2].setSelected(false);

                jobType = "1";
                break;
            case R.id.tv_exam: // 考试
                testState[0].setSelected(false);
                testState[1].setSelected(true);
                testState[2].setSelected(false);

                jobType = "2";
                break;
            case R.id.tv_test_state_all: // 全部
                testState[0].setSelected(false);
                testState[1].setSelected(false);
                testState[2].setSelected(true);

                jobType = "";
                break;
        }
    }

    /**
     * A field initializer, so the list exists before initPhase appends the five library options to
     * it.
     */
    List<TestTypeObj> testTypeList = new ArrayList<>();

    @OnClick({R.id.btn_finish, R.id.btn_reset, R.id.rl_type})
    public void myOnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_type:
                break;
            case R.id.btn_finish: // 点击选好了
                btnFinish();
                break;
            case R.id.btn_reset: // 点击重置
                reset();
                break;
            default:
                break;
        }
    }


    // 点击选好了
    private void btnFinish() {
        // Only a phase is required; grade and subject may still be null when the event is posted,
        // for example when their requests returned nothing. The other adapters are created in the
        // same initPhase call, so they are non-null whenever the phase adapter is.
        if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
            EventBus.getDefault().post(new SelectionPaperEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj, mSelectTestTypeAdapter.selectTestTypeObj, jobType));
            // Dismissed only after posting, so the receiving screen gets the filter before this
            // dialog closes.
            dismiss();
        } else {
            Toast.makeText(getActivity(), "请选择学段", Toast.LENGTH_SHORT).show();
        }
    }

    // 点击重置
    private void reset() {
        // 学段显示老师所教班级的学段(FastData.getClassObj()所有的学段,AdministrativeClass为0的班级的学段)

        String phaseId = "";
        // Takes the phase of the first class with administrative flag "0"; this is the class
        // initPhase used for its first entry, so with unchanged cached data the match is the
        // list's first phase.
        List<ClassObj> classObjList = FastData.getClassObj();
        if (classObjList != null) {
            // 这里取第一个满足条件的
            for (ClassObj classObj : classObjList) {
                if ("0".equals(classObj.getAdministrativeClass())) {
                    phaseId = classObj.getPhaseId();
                    break;
                }
            }
        }

        PhaseObj phaseObj = null;
        for (PhaseObj obj : phaseObjList) {
            if (phaseId.equals(obj.getPhaseId())) {
                phaseObj = obj;
                break;
            }
        }

        // Fallback when phaseId matches no entry; if the list is empty phaseObj stays null and no
        // requests follow.
        if (phaseObj == null && phaseObjList.size() > 0) {
            phaseObj = phaseObjList.get(0);
        }


        // 选中学段
        if (mSelectPhaseAdapter != null) {
            // A null phaseObj clears the phase selection, and btnFinish will then ask the user to
            // pick a phase.
            mSelectPhaseAdapter.selectPhaseObj = phaseObj;
            mSelectPhaseAdapter.notifyDataSetChanged();
        }

        // 年级置空(重新获取)
        if (mSelectGradeAdapter != null) {
            if (mSelectGradeAdapter.selectGradeObj != null) {
                mSelectGradeAdapter.selectGradeObj = null;
            }
            mSelectGradeAdapter.setNewData(new ArrayList<GradeObj>());
            mSelectGradeAdapter.notifyDataSetChanged();
        }

        // 学科置空(重新获取)
        if (mSelectSubjectAdapter != null) {
            if (mSelectSubjectAdapter.selectSubjectObj != null) {
                mSelectSubjectAdapter.selectSubjectObj = null;
            }
            mSelectSubjectAdapter.setNewData(new ArrayList<SubjectObj>());
            mSelectSubjectAdapter.notifyDataSetChanged();
        }

        // 卷库重置为全部
        TestTypeObj testTypeObj = null;
        if (testTypeList.size() > 0) {
            testTypeObj = testTypeList.get(4);
        }
        if (mSelectTestTypeAdapter != null) {
            if (mSelectTestTypeAdapter.selectTestTypeObj != null) {
                mSelectTestTypeAdapter.selectTestTypeObj = testTypeObj;
            }
            mSelectTestTypeAdapter.notifyDataSetChanged();
        }


        // 考试类型, 默认为全部
        testState[0].setSelected(false);
        testState[1].setSelected(false);
        testState[2].setSelected(true);

        jobType = "";

        // The requests start after the grids were emptied above, so their replies fill cleared
        // lists.
        if (phaseObj != null) {
            requestGradeList(phaseObj);

            requestSubjectList(phaseObj);
        }
    }

    /**
     * 获取年级
     *
     * @param phaseObj
     */
    private void requestGradeList(PhaseObj phaseObj) {
        // Grades are queried by the current organization ID and the given phase ID.
        Map<String, Object> mHashMap = new HashMap<>();
        mHashMap.put("schoolId", FastData.getOrgId());
        mHashMap.put("phaseId", phaseObj.getPhaseId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0154", mHashMap)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                        // Parsed with Gson into a generic response type; the anonymous TypeToken
                        // subclass keeps the generic arguments that erasure would otherwise drop.
                        ApiResponse<GradeObjResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<GradeObjResponse>>() {
                        }.getType());


                        // Only a successful, non-empty list replaces the grid's data; on an empty
                        // or failed reply the label is shown and the adapter keeps what it held,
                        // which after a phase change or reset is an empty list.
                        if (response.getSvcCont() != null && response.getSvcCont().success() && response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
                            List<GradeObj> gradeObjObjList = response.getSvcCont().getData();
                            mSelectGradeAdapter.setNewData(gradeObjObjList);
                            tvGradeEmpty.setVisibility(View.GONE);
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
        // Registered so onDestroyView can cancel it if the view goes away before the reply
        // arrives.
        addSubscription(disposable);
    }

    private void requestSubjectList(PhaseObj phaseObj) {
        // Subjects are queried by phase ID and the current user's ID, while grades use the
        // organization ID.
        Map<String, Object> mHashMap = new HashMap<String, Object>();
        mHashMap.put("phaseId", phaseObj.getPhaseId());
        mHashMap.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0145", mHashMap)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(s -> {
                    Type type = new TypeToken<BaseHttpResponse<SubjectObjResponse>>() {
                    }.getType();
                    BaseHttpResponse<SubjectObjResponse> httpResponse = GsonUtils.jsonTobean(s, type);

                    // Same rule as for grades, with an extra null check on the parsed object: only
                    // a successful, non-empty list is shown.
                    if (httpResponse != null && httpResponse.getSvcCont() != null && httpResponse.getSvcCont().success() && httpResponse.getSvcCont().getData() != null
                            && httpResponse.getSvcCont().getData().size() > 0) {

                        List<SubjectObj> subjectObjList = httpResponse.getSvcCont().getData();
                        mSelectSubjectAdapter.setNewData(subjectObjList);

                        tvSubjectEmpty.setVisibility(View.GONE);
                    } else {
                        tvSubjectEmpty.setVisibility(View.VISIBLE);

                    }

                }, throwable -> {
                    // An error only shows the empty label; the subject grid keeps its current
                    // data.
                    tvSubjectEmpty.setVisibility(View.VISIBLE);
                });
        addSubscription(disposable);
    }


    @Override
    public void onStart() {
        super.onStart();


        WindowManager wm = getActivity().getWindowManager();
        int width;
        int height;
        // Display.getSize is available from API 13; older versions use getWidth and getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            width = size.x;
            height = size.y;
        } else {
            Display display = wm.getDefaultDisplay();
            width = display.getWidth();
            height = display.getHeight();
        }
        // The width is 85% of the shorter screen side, so it stays the same in portrait and
        // landscape. Example: a 1080 x 1920 display gives len 1080 and a width of 918 px, while
        // the height fills the screen.
        int len = Math.min(width, height);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout((int) (len * 0.85), ViewGroup.LayoutParams.MATCH_PARENT);

            // Opaque white background, anchored to the right edge with the right_dialog_animation
            // window animation style.
            window.setBackgroundDrawable(new ColorDrawable(0xffffffff));
            window.setGravity(Gravity.RIGHT);
            window.setWindowAnimations(R.style.right_dialog_animation);
        }
    }

    @Override
    public void onDestroyView() {
        // clear cancels pending requests but leaves the composite usable, so requests restarted in
        // the next onCreateView can still be added.
        super.onDestroyView();
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        // Unbinds the view fields; onCreateView binds them again when the kept root view is
        // reused.
        ButterKnife.unbind(this);
    }

    /**
     * Creates the composite on first use; both request methods pass their Disposable here.
     */
    protected void addSubscription(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    /**
     * Unlike clear, dispose leaves the composite permanently disposed, and RxJava then disposes
     * anything added to it at once, so requests started afterwards are cancelled immediately.
     */
    public void destroyDisposable() {
        if (compositeDisposable != null) {
            boolean disposed = compositeDisposable.isDisposed();
            if (!disposed) {
                compositeDisposable.dispose();
            }
        }
    }


}
