/*
 * A panel pinned to the right edge lets the user pick a phase, then a grade and a subject, and
 * posts the choice through EventBus. On first view creation, initPhase builds three three-column
 * grids, each backed by a SelectDictAdapter that keeps one picked item in selectDictObj.
 * onActivityCreated then loads phases when none are held. Loading phases selects the first one and
 * chains into the grade-and-subject request, which a phase tap also triggers after emptying the
 * two lower lists. All requests share one progress dialog and are tracked in a
 * CompositeDisposable.
 */
package com.jalrolix.telmedex.ui.resourcecenter.dialog;

import android.app.ProgressDialog;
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
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.support.events.ProvinceResourcesEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.resourcecenter.adapter.SelectDictAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.model.entity.DictObj;
import com.library.model.response.DictObjResponse;
import com.library.model.response.GradeSubjectDictObjResponse;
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

public class ProvinceResourcesDialog extends DialogFragment {

    private SelectDictAdapter mSelectPhaseAdapter;
    private SelectDictAdapter mSelectSubjectAdapter;
    private SelectDictAdapter mSelectGradeAdapter;

    private View rootView;
    private ProgressDialog progressDialog;
    private CompositeDisposable compositeDisposable;
    /**
     * Phases from the last server load or from setPhaseList; onActivityCreated and reset check it
     * to decide whether phases must be fetched again.
     */
    List<DictObj> phaseList;
    @Bind(R.id.btn_reset)
    Button btnReset;
    @Bind(R.id.btn_finish)
    Button btnFinish;
    @Bind(R.id.phaseRecyclerView)
    RecyclerView phaseRecyclerView;
    @Bind(R.id.subjectRecyclerView)
    RecyclerView subjectRecyclerView;
    @Bind(R.id.gradeRecyclerView)
    RecyclerView gradeRecyclerView;

    public static ProvinceResourcesDialog newInstance() {
        return new ProvinceResourcesDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setStyle(STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView outlives onDestroyView, so initPhase runs only on the first call and its
        // adapters, decorations and touch listeners are not added a second time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_province_resources, null);
            ButterKnife.bind(this, rootView);
            initPhase();
        } else {
            // An Android view can have only one parent, so a reused rootView is detached from its
            // old container before being returned; ButterKnife then refills the fields that unbind
            // cleared.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initPhase leaves phaseList empty, so a first showing fetches phases unless setPhaseList
        // has already filled the list.
        if (phaseList == null||phaseList.size()==0) {
            requestPhaseList();
        }
    }

    private void initPhase() {
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        phaseRecyclerView.setLayoutManager(manager);
        phaseRecyclerView.setNestedScrollingEnabled(false);
        phaseList = new ArrayList<>();
        mSelectPhaseAdapter = new SelectDictAdapter(phaseList);
        // A 10dp gap converted to pixels for this screen; at a display density of 3 this is 30px.
        final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, getActivity().getResources().getDisplayMetrics());
        phaseRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item gets the full gap above it. Position mod 3 gives the column: column 0
                // gets the gap on its right, column 1 half on each side, and column 2 on its left,
                // so both inner gaps total 1.5 × space. With space 30, position 4 gets 15px on
                // each side and position 5 gets 30px on its left.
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
        });
        phaseRecyclerView.setAdapter(mSelectPhaseAdapter);
        phaseRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A new phase invalidates the grades and subjects of the previous one. Both
                // selections and lists are emptied before the new request fills them, so no stale
                // choice can be posted.
                DictObj phaseObj = (DictObj) adapter.getItem(position);
                mSelectPhaseAdapter.selectDictObj = phaseObj;
                adapter.notifyDataSetChanged();
                if (mSelectGradeAdapter != null) {
                    if (mSelectGradeAdapter.selectDictObj != null) {
                        mSelectGradeAdapter.selectDictObj = null;
                    }
                    mSelectGradeAdapter.setNewData(new ArrayList<DictObj>());
                    mSelectGradeAdapter.notifyDataSetChanged();
                }
                if (mSelectSubjectAdapter != null) {
                    if (mSelectSubjectAdapter.selectDictObj != null) {
                        mSelectSubjectAdapter.selectDictObj = null;
                    }
                    mSelectSubjectAdapter.setNewData(new ArrayList<DictObj>());
                    mSelectSubjectAdapter.notifyDataSetChanged();
                }
                requestGradeSubjectList(phaseObj);
            }
        });


        GridLayoutManager manager_1 = new GridLayoutManager(getActivity(), 3);
        subjectRecyclerView.setLayoutManager(manager_1);
        subjectRecyclerView.setNestedScrollingEnabled(false);
        List<DictObj> subjectList = new ArrayList<>();
        mSelectSubjectAdapter = new SelectDictAdapter(subjectList);
        subjectRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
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
        });
        subjectRecyclerView.setAdapter(mSelectSubjectAdapter);
        subjectRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DictObj subjectObj = (DictObj) adapter.getItem(position);
                // Only one subject is kept; a tap replaces the previous pick, and
                // notifyDataSetChanged redraws every row so rows that depend on selectDictObj
                // update.
                mSelectSubjectAdapter.selectDictObj = subjectObj;
                adapter.notifyDataSetChanged();
            }
        });


        GridLayoutManager manager_2 = new GridLayoutManager(getActivity(), 3);
        gradeRecyclerView.setLayoutManager(manager_2);
        gradeRecyclerView.setNestedScrollingEnabled(false);
        List<DictObj> gradeObjList = new ArrayList<>();
        mSelectGradeAdapter = new SelectDictAdapter(gradeObjList);
        gradeRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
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
        });
        gradeRecyclerView.setAdapter(mSelectGradeAdapter);
        gradeRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DictObj gradeObj = (DictObj) adapter.getItem(position);
                // Same single-choice rule as subjects: the new grade replaces the old one and all
                // rows are redrawn.
                mSelectGradeAdapter.selectDictObj = gradeObj;
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void requestPhaseList() {
        showProgress("正在加载中...");
        Map<String, Object> params = new HashMap<>();
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019009", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ApiResponse<DictObjResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<DictObjResponse>>() {
                        }.getType());
                        // A missing body, a failed status or an empty list leaves the phases
                        // untouched and only hides the progress.
                        if (response.getSvcCont() == null || !response.getSvcCont().success() || response.getSvcCont().getData() == null || response.getSvcCont().getData().size() <= 0) {
                            dismissProgress();
                            return;
                        }
                        List<DictObj> _phaseList = response.getSvcCont().getData();
                        phaseList = _phaseList;
                        // The first phase becomes the default selection, and its grades and
                        // subjects are requested at once. That chained request hides the progress
                        // shown above when it finishes.
                        mSelectPhaseAdapter.selectDictObj = _phaseList.get(0);
                        mSelectPhaseAdapter.setNewData(_phaseList);
                        requestGradeSubjectList(_phaseList.get(0));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                    }
                });
        addSubscription(disposable);
    }

    private void requestGradeSubjectList(DictObj obj) {
        showProgress("正在加载中...");
        Map<String, Object> params = new HashMap<>();
        // Grades and subjects are scoped to a phase by sending its code as sectionCode.
        params.put("sectionCode", obj.getCode());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019010", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ApiResponse<GradeSubjectDictObjResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<GradeSubjectDictObjResponse>>() {
                        }.getType());
                        // On a failed status or missing data, both lists keep their current
                        // contents; progress is hidden in every case, including errors.
                        if (response.getSvcCont() != null && response.getSvcCont().success()) {
                            if (response.getSvcCont().getData() != null) {
                                List<DictObj> gradeList = response.getSvcCont().getData().getGradeList();
                                List<DictObj> subjectList = response.getSvcCont().getData().getSubjectList();
                                mSelectGradeAdapter.setNewData(gradeList);
                                mSelectSubjectAdapter.setNewData(subjectList);
                            }
                        }
                        dismissProgress();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Both buttons share this handler, and the view id selects the action.
     */
    @OnClick({R.id.btn_finish,
            R.id.btn_reset}
    )
    public void myOnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_finish:
                btnFinish();
                break;
            case R.id.btn_reset:
                reset();
                break;
            default:
                break;
        }
    }

    private void btnFinish() {
        // Phase is the only required choice; the grade and subject selections may be null in the
        // posted event. The other two adapters are created in initPhase together with the phase
        // adapter.
        if (mSelectPhaseAdapter == null || mSelectPhaseAdapter.selectDictObj == null) {
            Toast.makeText(getActivity(), "请选择学段", Toast.LENGTH_SHORT).show();
            return;
        }
        EventBus.getDefault().post(new ProvinceResourcesEvent(mSelectPhaseAdapter.selectDictObj, mSelectGradeAdapter.selectDictObj, mSelectSubjectAdapter.selectDictObj));
        dismiss();
    }

    private void reset() {
        // Reset re-selects the first phase without reloading phases, then empties the subject and
        // grade selections and lists.
        if (mSelectPhaseAdapter != null) {
            if (phaseList != null && phaseList.size() > 0) {
                mSelectPhaseAdapter.selectDictObj = phaseList.get(0);
                mSelectPhaseAdapter.notifyDataSetChanged();
            } else {
                mSelectPhaseAdapter.selectDictObj = null;
                mSelectPhaseAdapter.setNewData(new ArrayList<DictObj>());
                mSelectPhaseAdapter.notifyDataSetChanged();
            }
        }
        if (mSelectSubjectAdapter != null) {
            if (mSelectSubjectAdapter.selectDictObj != null) {
                mSelectSubjectAdapter.selectDictObj = null;
            }
            mSelectSubjectAdapter.setNewData(new ArrayList<DictObj>());
            mSelectSubjectAdapter.notifyDataSetChanged();
        }
        if (mSelectGradeAdapter != null) {
            if (mSelectGradeAdapter.selectDictObj != null) {
                mSelectGradeAdapter.selectDictObj = null;
            }
            mSelectGradeAdapter.setNewData(new ArrayList<DictObj>());
            mSelectGradeAdapter.notifyDataSetChanged();
        }
        // Refills grades and subjects for the first phase, or retries the phase load when no
        // phases are held.
        if (mSelectPhaseAdapter != null) {
            if (phaseList.size() > 0) {
                requestGradeSubjectList(phaseList.get(0));
            } else {
                requestPhaseList();
            }
        }
    }

    /**
     * Replaces the phase data directly. mSelectPhaseAdapter is built in initPhase, so the view
     * must already exist. Unlike a server load, this leaves the current phase selection as it was.
     */
    public void setPhaseList(List<DictObj> phaseList) {
        this.phaseList = phaseList;
        mSelectPhaseAdapter.setNewData(phaseList);
    }

    @Override
    public void onStart() {
        super.onStart();
        int width = 0;
        int height = 0;
        // Display.getSize exists from API 13; older devices fall back to getWidth and getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            width = size.x;
            height = size.y;
        } else {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            width = display.getWidth();
            height = display.getHeight();
        }
        // The width is 85% of the shorter screen side, so the panel fits in either orientation. On
        // a 1080×1920 screen it is 918px wide, at full height, against the right edge.
        int len = Math.min(width, height);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout((int) (len * 0.85), ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.RIGHT);
            window.setWindowAnimations(R.style.right_dialog_animation);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; rootView and the adapters survive, and onCreateView binds
        // them again.
        ButterKnife.unbind(this);
    }

    /**
     * The container is created on the first request and then reused.
     */
    protected void addSubscription(Disposable s) {
        if (this.compositeDisposable == null) {
            this.compositeDisposable = new CompositeDisposable();
        }
        this.compositeDisposable.add(s);
    }

    /**
     * Disposing cancels every tracked request. RxJava's CompositeDisposable then disposes anything
     * added to it at once, so requests made after this call do not deliver.
     */
    public void destroyDisposable() {
        if (compositeDisposable != null) {
            boolean disposed = compositeDisposable.isDisposed();
            if (!disposed) {
                compositeDisposable.dispose();
            }
        }
    }

    /**
     * One ProgressDialog is created and reused. The message is always updated, but the dialog
     * appears only while the fragment is visible.
     */
    public void showProgress(String s) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }

        progressDialog.setMessage(s);
        if (this.isVisible()) {
            progressDialog.show();
        }
    }

    /**
     * Does nothing before the first showProgress, when there is no dialog yet.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
