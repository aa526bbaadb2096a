/*
 * Shows a panel on the right side of the screen where a teacher picks a phase, grade, subject and
 * resource kind, then posts the choice on EventBus. The first view creation runs initPhase, which
 * builds four three-column grids, preselects a phase from the teacher's cached class list and
 * requests that phase's grades and subjects; later view creations reuse the cached root view. Each
 * adapter holds its own selected object, and the click listeners, reset and btnFinish all read and
 * write those fields. Picking another phase or pressing reset empties the grade and subject grids
 * and reloads both from the server. Finish posts a SelfLearningTeacherPushEvent and dismisses, but
 * only once a phase and a grade are set.
 */
package com.jalrolix.telmedex.ui.resourcecenter.dialog;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.support.events.SelfLearningTeacherPushEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.resourcecenter.adapter.SelectGradeAdapter;
import com.jalrolix.telmedex.ui.resourcecenter.adapter.SelectPhaseAdapter;
import com.jalrolix.telmedex.ui.resourcecenter.adapter.SelectResKindAdapter;
import com.jalrolix.telmedex.ui.resourcecenter.adapter.SelectSubjectAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.common.FastData;
import com.library.model.entity.ClassObj;
import com.library.model.entity.GradeObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.ResKindObj;
import com.library.model.entity.SubjectObj;
import com.library.model.response.GradeObjResponse;
import com.library.model.response.SubjectObjResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TeacherPushDialog extends DialogFragment {

    /**
     * Created by the first addSubscription call; every grade and subject request is added here so
     * destroyDisposable can cancel them together.
     */
    private CompositeDisposable compositeDisposable;

    @Bind(R.id.phaseRecyclerView)
    RecyclerView phaseRecyclerView;

    @Bind(R.id.subjectRecyclerView)
    RecyclerView subjectRecyclerView;

    @Bind(R.id.gradeRecyclerView)
    RecyclerView gradeRecyclerView;

    @Bind(R.id.resKindRecyclerView)
    RecyclerView resKindRecyclerView;

    @Bind(R.id.btn_reset)
    Button btnReset;

    @Bind(R.id.btn_finish)
    Button btnFinish;

    @Bind(R.id.tv_all_type)
    TextView tvAllType;

    /**
     * Kept after the view is destroyed so onCreateView can return the same tree, with its adapters
     * and selections, instead of inflating and initialising again.
     */
    private View rootView;

    /**
     * The three fixed phases built in initPhase; reset searches it by id, so it must be filled
     * before reset can run.
     */
    private List<PhaseObj> phaseObjList;

    /**
     * Each adapter here also holds the current choice for its grid (selectPhaseObj, selectGradeObj
     * and so on), and the dialog stores choices nowhere else.
     */
    private SelectPhaseAdapter mSelectPhaseAdapter;

    private SelectSubjectAdapter mSelectSubjectAdapter;

    private SelectGradeAdapter mSelectGradeAdapter;

    private SelectResKindAdapter mSelectResKindAdapter;
    /**
     * Drawn at the end of tvAllType: up while the full kind list is shown, down while the short
     * one is. Both are reloaded and given bounds in every onCreateView.
     */
    private Drawable iconArrowUp;
    private Drawable iconArrowDown;

    /**
     * The full list has 16 kinds and the short list 9. initPhase fills both, so running it a
     * second time would append duplicate entries.
     */
    List<ResKindObj> resKindAllList = new ArrayList<>();
    List<ResKindObj> resKindList = new ArrayList<>();

    public static TeacherPushDialog newInstance() {
        return new TeacherPushDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setStyle only takes effect if it is called before the dialog is created. STYLE_NO_TITLE
        // removes the title bar, and theme 0 keeps the default dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Only the first call inflates the layout and runs initPhase. Later calls reuse rootView,
        // so the grids, the loaded lists and the current selections survive a view rebuild.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_teacher_push, null);
            ButterKnife.bind(this, rootView);
            initPhase();
        } else {
            // A reused root can still be attached to its old container. A view can have only one
            // parent, so adding it to the new container without removing it first would throw.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // Binding again is needed because onDestroyView unbound the view fields and set them
            // to null.
            ButterKnife.bind(this, rootView);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so each arrow gets bounds
        // equal to its intrinsic size; without them it would be drawn at zero size.
        iconArrowUp = getActivity().getResources().getDrawable(R.mipmap.ic_arrow_up_gray);
        iconArrowUp.setBounds(0, 0, iconArrowUp.getIntrinsicWidth(), iconArrowUp.getIntrinsicHeight());
        iconArrowDown = getActivity().getResources().getDrawable(R.mipmap.ic_arrow_down_gray);
        iconArrowDown.setBounds(0, 0, iconArrowDown.getIntrinsicWidth(), iconArrowDown.getIntrinsicHeight());
        return rootView;
    }

    /**
     * Sets up all four grids, fills the fixed phase and resource kind lists and starts the first
     * grade and subject requests. It uses the bound RecyclerViews, so it must run after
     * ButterKnife.bind, and only once.
     */
    private void initPhase() {
        //1.获取当前教师的学段
        String phaseId = "";
        // The phase comes from the first cached class whose administrative-class value is "0".
        // With no list or no such class, phaseId stays empty.
        List<ClassObj> classObjList = FastData.getClassObj();
        if (classObjList != null) {
            for (ClassObj classObj : classObjList) {
                if ("0".equals(classObj.getAdministrativeClass())) {
                    phaseId = classObj.getPhaseId();
                    break;
                }
            }
        }

        //设置gridLayoutManager列数
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        phaseRecyclerView.setLayoutManager(manager);
        phaseRecyclerView.setNestedScrollingEnabled(false);
        phaseObjList = new ArrayList<>();

        PhaseObj phaseObj2 = new PhaseObj();
        phaseObj2.setPhaseId("2");
        phaseObj2.setPhaseName("小学");
        phaseObjList.add(phaseObj2);

        PhaseObj phaseObj3 = new PhaseObj();
        phaseObj3.setPhaseId("3");
        phaseObj3.setPhaseName("初中");
        phaseObjList.add(phaseObj3);

        PhaseObj phaseObj4 = new PhaseObj();
        phaseObj4.setPhaseId("4");
        phaseObj4.setPhaseName("高中");
        phaseObjList.add(phaseObj4);

        mSelectPhaseAdapter = new SelectPhaseAdapter(phaseObjList);
        // Maps the teacher's phase id to a list index: "3" selects the second entry, "4" the
        // third, and anything else, including an empty id, the first.
        if (phaseId.equals("3")) {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(1);
        } else if (phaseId.equals("4")) {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(2);
        } else {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(0);
        }
        //设置每个item的上下左右间隔
        final int space =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getActivity().getResources().getDisplayMetrics());
        // With three columns, position % 3 gives the column. Each column's side insets add up to
        // space (right space; left and right space/2; left space), so all cells keep the same
        // width. Example: 10 dp at density 2 gives space = 20 px, so column 0 gets right 20,
        // column 1 gets left 10 and right 10, and column 2 gets left 20. Every item also gets
        // space above it.
        phaseRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = space;
                //此处还可以设置左右间距，典型的属于3列时，第一列，第二列，第三列情况
                //处于每排第一个position
                if (parent.getChildAdapterPosition(view) % 3 == 0) {
                    outRect.right = space;
                    //每排中间的position
                } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                    outRect.left = space / 2;
                    outRect.right = space / 2;
                    //每排最后一个position
                } else {
                    outRect.left = space;
                }
            }
        });

        phaseRecyclerView.setAdapter(mSelectPhaseAdapter);
        // Changing the phase empties the grade and subject grids, both their selections and their
        // data, before the new requests start. The request callbacks replace data only on a
        // non-empty success, so without this step the previous phase's grades and subjects would
        // stay on screen.
        phaseRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PhaseObj phaseObj =
                        (PhaseObj) adapter.getItem(position);
                mSelectPhaseAdapter.selectPhaseObj = phaseObj;
                adapter.notifyDataSetChanged();
                if (mSelectGradeAdapter != null) {
                    if (mSelectGradeAdapter.selectGradeObj != null) {
                        mSelectGradeAdapter.selectGradeObj = null;
                    }
                    mSelectGradeAdapter.setNewData(new ArrayList<>());
                    mSelectGradeAdapter.notifyDataSetChanged();
                }
                if (mSelectSubjectAdapter != null) {
                    if (mSelectSubjectAdapter.selectSubjectObj != null) {
                        mSelectSubjectAdapter.selectSubjectObj = null;
                    }
                    mSelectSubjectAdapter.setNewData(new ArrayList<>());
                    mSelectSubjectAdapter.notifyDataSetChanged();
                }
                requestGradeList(mSelectPhaseAdapter.selectPhaseObj);
                requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);
            }
        });

        //年级
        //设置gridLayoutManager列数
        GridLayoutManager manager1 = new GridLayoutManager(getActivity(), 3);
        gradeRecyclerView.setLayoutManager(manager1);
        gradeRecyclerView.setNestedScrollingEnabled(false);
        List<GradeObj> gradeObjList = new ArrayList<>();

        // Starts empty; requestGradeList fills it when the server answers.
        mSelectGradeAdapter = new SelectGradeAdapter(gradeObjList);

        //设置每个item的上下左右间隔
        gradeRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = space;
                //此处还可以设置左右间距，典型的属于3列时，第一列，第二列，第三列情况
                //处于每排第一个position
                if (parent.getChildAdapterPosition(view) % 3 == 0) {
                    outRect.right = space;
                    //每排中间的position
                } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                    outRect.left = space / 2;
                    outRect.right = space / 2;
                    //每排最后一个position
                } else {
                    outRect.left = space;
                }
            }
        });
        gradeRecyclerView.setAdapter(mSelectGradeAdapter);
        // Tapping a grade only records it, replacing any earlier grade. notifyDataSetChanged then
        // redraws every cell, so cells drawn from the old selection update too.
        gradeRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GradeObj gradeObj =
                        (GradeObj) adapter.getItem(position);
                mSelectGradeAdapter.selectGradeObj = gradeObj;
                adapter.notifyDataSetChanged();
            }
        });

        //学科
        //设置gridLayoutManager列数
        GridLayoutManager manager2 = new GridLayoutManager(getActivity(), 3);
        subjectRecyclerView.setLayoutManager(manager2);
        subjectRecyclerView.setNestedScrollingEnabled(false);
        List<SubjectObj> subjectList = new ArrayList<>();

        mSelectSubjectAdapter = new SelectSubjectAdapter(subjectList);

        //设置每个item的上下左右间隔
        subjectRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = space;
                //此处还可以设置左右间距，典型的属于3列时，第一列，第二列，第三列情况
                //处于每排第一个position
                if (parent.getChildAdapterPosition(view) % 3 == 0) {
                    outRect.right = space;
                    //每排中间的position
                } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                    outRect.left = space / 2;
                    outRect.right = space / 2;
                    //每排最后一个position
                } else {
                    outRect.left = space;
                }
            }
        });
        subjectRecyclerView.setAdapter(mSelectSubjectAdapter);
        // Subject is optional: btnFinish passes the selection on as it is, which is null if no
        // subject was tapped.
        subjectRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SubjectObj subjectObj =
                        (SubjectObj) adapter.getItem(position);
                mSelectSubjectAdapter.selectSubjectObj = subjectObj;
                adapter.notifyDataSetChanged();
            }
        });

        //资源类型
        //设置gridLayoutManager列数
        GridLayoutManager manager3 = new GridLayoutManager(getActivity(), 3);
        resKindRecyclerView.setLayoutManager(manager3);
        resKindRecyclerView.setNestedScrollingEnabled(false);

        // Only these nine kinds are shown until rl_type is tapped.
        ResKindObj resKindObj1 = new ResKindObj("1000", "教学设计");
        resKindList.add(resKindObj1);
        ResKindObj resKindObj2 = new ResKindObj("1001", "教学课件");
        resKindList.add(resKindObj2);
        ResKindObj resKindObj3 = new ResKindObj("1002", "教学素材");
        resKindList.add(resKindObj3);
        ResKindObj resKindObj4 = new ResKindObj("1003", "试卷练习");
        resKindList.add(resKindObj4);
        ResKindObj resKindObj5 = new ResKindObj("1005", "教学案例");
        resKindList.add(resKindObj5);
        ResKindObj resKindObj6 = new ResKindObj("1008", "教研成果");
        resKindList.add(resKindObj6);
        ResKindObj resKindObj10 = new ResKindObj("1010", "网络课程");
        resKindList.add(resKindObj10);
        ResKindObj resKindObj11 = new ResKindObj("1011", "数字图书");
        resKindList.add(resKindObj11);
        ResKindObj resKindObj12 = new ResKindObj("1012", "数字教材");
        resKindList.add(resKindObj12);

        // The full list is the short list's nine objects, the same instances, followed by seven
        // more, 16 in total. A kind picked from the short list is therefore also an element of the
        // full list.
        resKindAllList.addAll(resKindList);
        ResKindObj resKindObj13 = new ResKindObj("1013", "教育游戏");
        resKindAllList.add(resKindObj13);
        ResKindObj resKindObj14 = new ResKindObj("1014", "虚拟仿真系统");
        resKindAllList.add(resKindObj14);
        ResKindObj resKindObj15 = new ResKindObj("1015", "教学工具");
        resKindAllList.add(resKindObj15);
        ResKindObj resKindObj16 = new ResKindObj("1016", "学习网站");
        resKindAllList.add(resKindObj16);
        ResKindObj resKindObj17 = new ResKindObj("1017", "剧典");
        resKindAllList.add(resKindObj17);
        ResKindObj resKindObj18 = new ResKindObj("1018", "文章");
        resKindAllList.add(resKindObj18);
        ResKindObj resKindObj19 = new ResKindObj("1019", "曲典");
        resKindAllList.add(resKindObj19);

        // The adapter starts on resKindList; myOnClick switches it between the short and the full
        // list.
        mSelectResKindAdapter = new SelectResKindAdapter(resKindList);

        //设置每个item的上下左右间隔
        resKindRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = space;
                //此处还可以设置左右间距，典型的属于3列时，第一列，第二列，第三列情况
                //处于每排第一个position
                if (parent.getChildAdapterPosition(view) % 3 == 0) {
                    outRect.right = space;
                    //每排中间的position
                } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                    outRect.left = space / 2;
                    outRect.right = space / 2;
                    //每排最后一个position
                } else {
                    outRect.left = space;
                }
            }
        });
        resKindRecyclerView.setAdapter(mSelectResKindAdapter);
        resKindRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ResKindObj resKindObj =
                        (ResKindObj) adapter.getItem(position);
                mSelectResKindAdapter.selectResKindObj = resKindObj;
                adapter.notifyDataSetChanged();
            }
        });

        // First load for the preselected phase. Both requests run at the same time, and each fills
        // its own grid when it answers.
        requestGradeList(mSelectPhaseAdapter.selectPhaseObj);
        requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);
    }

    /**
     * One handler serves all three clickable ids wired in the ViewBinder; the view id decides the
     * action.
     */
    @OnClick({R.id.btn_reset, R.id.btn_finish, R.id.rl_type})
    public void myOnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reset:
                reset();
                break;
            case R.id.btn_finish:
                btnFinish();
                break;
            case R.id.rl_type:
                // tvAllType's tag records which list is shown. A null tag (never toggled) or "0"
                // means the short list, so a tap shows all 16 kinds, turns the arrow up and sets
                // the tag to "1". A tap while the tag is "1" goes back to the 9 kinds and sets it
                // to "0". reset does not change the tag or the shown list.
                if (tvAllType.getTag() == null || "0".equals(tvAllType.getTag())) {
                    tvAllType.setCompoundDrawables(null, null, iconArrowUp, null);
                    tvAllType.setTag("1");
                    mSelectResKindAdapter.setNewData(resKindAllList);
                } else {
                    tvAllType.setCompoundDrawables(null, null, iconArrowDown, null);
                    tvAllType.setTag("0");
                    mSelectResKindAdapter.setNewData(resKindList);
                }
                break;
        }
    }

    /**
     * Phase and grade are required; a missing one shows a toast and keeps the dialog open. Subject
     * and resource kind may still be null in the posted event.
     */
    private void btnFinish() {
        if (mSelectPhaseAdapter == null || mSelectPhaseAdapter.selectPhaseObj == null) {
            Toast.makeText(getActivity(), "请选择学段", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mSelectGradeAdapter == null || mSelectGradeAdapter.selectGradeObj == null) {
            Toast.makeText(getActivity(), "请选择年级", Toast.LENGTH_SHORT).show();
            return;
        }
        // Subscribers on the default bus receive the four selections, and the dialog closes right
        // after the post.
        EventBus.getDefault()
                .post(
                        new SelfLearningTeacherPushEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj,
                                mSelectSubjectAdapter.selectSubjectObj, mSelectResKindAdapter.selectResKindObj));
        dismiss();
    }

    /**
     * Returns the dialog to the teacher's own phase and clears every other choice, then reloads
     * grades and subjects for that phase.
     */
    private void reset() {
        //获取匹配的学段
        //1.获取当前教师的学段
        String phaseId = "";
        List<ClassObj> classObjList = FastData.getClassObj();
        if (classObjList != null) {
            for (ClassObj classObj : classObjList) {
                if ("0".equals(classObj.getAdministrativeClass())) {
                    phaseId = classObj.getPhaseId();
                    break;
                }
            }
        }
        // This matches by id, while initPhase matches by index, but the result is the same: "2",
        // "3" and "4" find their own entries, and anything else, including an empty id, falls back
        // to the first phase.
        PhaseObj selectPhaseObj = null;
        for (PhaseObj phaseObj : phaseObjList) {
            if (phaseId.equals(phaseObj.getPhaseId())) {
                selectPhaseObj = phaseObj;
                break;
            }
        }
        if (selectPhaseObj == null) {
            selectPhaseObj = phaseObjList.get(0);
        }

        if (mSelectPhaseAdapter != null) {
            mSelectPhaseAdapter.selectPhaseObj = selectPhaseObj;
            mSelectPhaseAdapter.notifyDataSetChanged();
        }
        if (mSelectGradeAdapter != null) {
            if (mSelectGradeAdapter.selectGradeObj != null) {
                mSelectGradeAdapter.selectGradeObj = null;
            }
            mSelectGradeAdapter.setNewData(new ArrayList<>());
            mSelectGradeAdapter.notifyDataSetChanged();
        }
        if (mSelectSubjectAdapter != null) {
            if (mSelectSubjectAdapter.selectSubjectObj != null) {
                mSelectSubjectAdapter.selectSubjectObj = null;
            }
            mSelectSubjectAdapter.setNewData(new ArrayList<>());
            mSelectSubjectAdapter.notifyDataSetChanged();
        }
        // The resource kind loses only its selection; the shown list, short or full, stays as it
        // is.
        if (mSelectResKindAdapter != null) {
            if (mSelectResKindAdapter.selectResKindObj != null) {
                mSelectResKindAdapter.selectResKindObj = null;
            }
            mSelectResKindAdapter.notifyDataSetChanged();
        }
        requestGradeList(selectPhaseObj);
        requestSubjectList(selectPhaseObj);
    }

    /**
     * Asks the server for the grades of a phase at the current school and shows them in the grade
     * grid. phaseObj must not be null, because its id is read right away.
     */
    private void requestGradeList(PhaseObj phaseObj) {
        Map<String, Object> params = new HashMap<>();
        params.put("schoolId", FastData.getOrgId());
        params.put("phaseId", phaseObj.getPhaseId());
        Disposable disposable =
                RequestCompat.getInstance().setupParams("FUNCM0154", params).compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                // The TypeToken keeps the generic type, so Gson builds
                                // ApiResponse<GradeObjResponse> with typed GradeObj items instead
                                // of untyped maps.
                                ApiResponse<GradeObjResponse> response = new Gson().fromJson(s,
                                        new TypeToken<ApiResponse<GradeObjResponse>>() {
                                        }.getType());
                                // A missing body, a failed status or an empty list leaves the grid
                                // unchanged. After a phase change or reset, that is the empty list
                                // set there.
                                if (response.getSvcCont() == null) return;
                                if (response.getSvcCont().success() && response.getSvcCont().getData() != null
                                        && response.getSvcCont().getData().size() > 0) {
                                    List<GradeObj> gradeObjObjList = response.getSvcCont().getData();
                                    mSelectGradeAdapter.setNewData(gradeObjObjList);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            // Supplying an error consumer keeps a failed request away from
                            // RxJava's global error handler; the grid simply keeps its current
                            // contents.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        });
        // Tracked so that destroyDisposable can cancel the request.
        addSubscription(disposable);
    }

    /**
     * Follows the same flow as requestGradeList but sends only phaseId, so the subject list does
     * not depend on the school.
     */
    private void requestSubjectList(PhaseObj phaseObj) {
        Map<String, Object> params = new HashMap<>();
        params.put("phaseId", phaseObj.getPhaseId());
        Disposable disposable =
                RequestCompat.getInstance().setupParams("FUNCM0167", params).compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                ApiResponse<SubjectObjResponse> response = new Gson().fromJson(s,
                                        new TypeToken<ApiResponse<SubjectObjResponse>>() {
                                        }.getType());
                                if (response.getSvcCont() == null) return;
                                if (response.getSvcCont().success() && response.getSvcCont().getData() != null
                                        && response.getSvcCont().getData().size() > 0) {
                                    List<SubjectObj> subjectObjList = response.getSvcCont().getData();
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
     * The window is sized and placed here because getDialog() has a window by onStart. The width
     * is 85% of the screen's shorter side; on a 1080 x 1920 screen that is (int)(1080 * 0.85) =
     * 918 px. The height fills the screen, and RIGHT gravity holds the panel against the right
     * edge.
     */
    @Override
    public void onStart() {
        super.onStart();
        //获取屏幕宽高
        int width, height;
        // Display.getSize is available from API 13; older devices use the deprecated getWidth and
        // getHeight instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            width = point.x;
            height = point.y;
        } else {
            //noinspection deprecation
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            //noinspection deprecation
            width = display.getWidth();
            //noinspection deprecation
            height = display.getHeight();
        }

        int len = Math.min(width, height);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout((int) (len * 0.85), ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.RIGHT);
            window.setWindowAnimations(R.style.right_dialog_animation);
        }
    }

    /**
     * Unbinding sets the view fields to null, while rootView and the adapters stay. The next
     * onCreateView binds the same views again and skips initPhase.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The container is created on the first request, so it is null until some request has been
     * made.
     */
    protected void addSubscription(Disposable s) {
        if (this.compositeDisposable == null) {
            this.compositeDisposable = new CompositeDisposable();
        }
        this.compositeDisposable.add(s);
    }

    /**
     * Cancels every tracked request, at most once. A disposed CompositeDisposable immediately
     * disposes anything added later, so requests started after this call never deliver results.
     */
    public void destroyDisposable() {
        if (compositeDisposable != null) {
            boolean isDisposed = compositeDisposable.isDisposed();
            if (!isDisposed) {
                compositeDisposable.dispose();
            }
        }
    }
}
