/*
 * Shows a filter dialog on the right of the screen where the user picks a phase, then a grade and
 * a subject, and posts the choice on the EventBus. The first view creation builds three
 * three-column grids with empty SelectDictAdapter instances. onActivityCreated then requests the
 * phase list, selects its first entry and chains into requestGradeSubjectList, which fills the
 * grade and subject grids for that phase. Tapping a phase clears grade and subject and loads them
 * again; each adapter keeps its own choice in selectDictObj. Requests are tracked in one
 * CompositeDisposable, and one shared ProgressDialog is shown at each request and dismissed at the
 * end of each chain or on error.
 */
package com.jalrolix.telmedex.ui.centerresource.dialog;

import android.app.ProgressDialog;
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

public class ProvinceResourcesNewDialog extends DialogFragment {

    @Bind(R.id.phaseRecyclerView)
    RecyclerView phaseRecyclerView;
    @Bind(R.id.subjectRecyclerView)
    RecyclerView subjectRecyclerView;
    @Bind(R.id.gradeRecyclerView)
    RecyclerView gradeRecyclerView;
    @Bind(R.id.btn_reset)
    Button btnReset;
    @Bind(R.id.btn_finish)
    Button btnFinish;

    /**
     * Kept across view recreation so the inflated layout, adapters, data and selections survive;
     * onCreateView reuses it instead of inflating again.
     */
    private View rootView;
    private ProgressDialog progressDialog;
    private CompositeDisposable compositeDisposable;

    public static ProvinceResourcesNewDialog newInstance() {
        return new ProvinceResourcesNewDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style has to be set before the dialog is created for the no-title style to take
        // effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates and builds the grids, so initPhase runs once per fragment
        // instance; later calls reuse the same view tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_province_resources, null);
            ButterKnife.bind(this, rootView);
            initPhase();
        } else {
            // A reused rootView can still be attached to its old container, and Android throws
            // when a view that already has a parent is added again, so it is detached first.
            ViewGroup group = (ViewGroup) rootView.getParent();
            if (group != null) {
                group.removeView(rootView);
            }
            // Binding again is needed because onDestroyView unbinds and nulls the view fields.
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Skips the request when phase data is already present, for example from setPhaseList or
        // from an earlier view; initPhase leaves phaseList empty, so on first display the request
        // normally runs.
        if (phaseList == null || phaseList.size() == 0) {
            requestPhaseList();
        }
    }

    /**
     * Each adapter holds its list and its current choice in selectDictObj; the click handlers,
     * request callbacks, reset and btnFinish all read and write these.
     */
    private SelectDictAdapter mSelectSubjectAdapter;
    private SelectDictAdapter mSelectPhaseAdapter;
    private SelectDictAdapter mSelectGradeAdapter;

    /**
     * Needs the bound RecyclerViews, so it must run after ButterKnife.bind.
     */
    private void initPhase() {
        //学段
        GridLayoutManager phaseLayoutManager = new GridLayoutManager(getActivity(), 3);
        phaseRecyclerView.setLayoutManager(phaseLayoutManager);
        phaseRecyclerView.setNestedScrollingEnabled(false);
        phaseList = new ArrayList<>();
        mSelectPhaseAdapter = new SelectDictAdapter(phaseList);
        // 10dp converted to pixels for the screen density, for example 20px at density 2.0.
        final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getActivity().getResources().getDisplayMetrics()); //10dp
        // Offsets depend on position modulo 3. Items 0, 3 and so on get space on the right, items
        // 1, 4 and so on get half on each side, and items 2, 5 and so on get space on the left.
        // Each gap between neighbours is therefore 1.5 times space (30px when space is 20px), and
        // every item gets space on top.
        phaseRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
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
        phaseRecyclerView.setAdapter(mSelectPhaseAdapter);
        // A new phase invalidates any grade and subject, so both choices and lists are cleared
        // before the lists for that phase are fetched.
        phaseRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DictObj obj = (DictObj) adapter.getItem(position);
                mSelectPhaseAdapter.selectDictObj = obj;
                // Redraws every item so each one reads the new selectDictObj.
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
                // The grade and subject grids stay empty if this request fails or returns no data.
                requestGradeSubjectList(obj);
            }
        });

        //学科
        GridLayoutManager subjectLayoutManager = new GridLayoutManager(getActivity(), 3);
        subjectRecyclerView.setLayoutManager(subjectLayoutManager);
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
                DictObj obj = (DictObj) adapter.getItem(position);
                // Only the selection changes; unlike a phase tap, no request follows.
                mSelectSubjectAdapter.selectDictObj = obj;
                adapter.notifyDataSetChanged();
            }
        });

        //年级
        GridLayoutManager gradeLayoutManager = new GridLayoutManager(getActivity(), 3);
        gradeRecyclerView.setLayoutManager(gradeLayoutManager);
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
                DictObj obj = (DictObj) adapter.getItem(position);
                mSelectGradeAdapter.selectDictObj = obj;
                adapter.notifyDataSetChanged();
            }
        });

    }


    /**
     * The phase entries last loaded; reset takes its first entry as the default. It is
     * package-visible and is also replaced by setPhaseList.
     */
    List<DictObj> phaseList;

    private void requestPhaseList() {
        showProgress("正在加载中...");
        Map<String, Object> params = new HashMap<>();
        // The phase request sends an empty parameter map, and its Observable is composed with the
        // IO schedulers from SchedulersCompat.
        Disposable dis = RequestCompat.getInstance().setupParams("FUNCM2019009", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        ApiResponse<DictObjResponse> rep = new Gson().fromJson(response, new TypeToken<ApiResponse<DictObjResponse>>() {
                        }.getType());
                        // Only a successful, non-empty list is used; otherwise the progress dialog
                        // is hidden and the phase grid stays as it was.
                        if (rep.getSvcCont() != null && rep.getSvcCont().success() && rep.getSvcCont().getData() != null && rep.getSvcCont().getData().size() > 0) {
                            List<DictObj> datas = rep.getSvcCont().getData();
                            phaseList = datas;
                            // The first phase becomes the default choice, and its grades and
                            // subjects load at once. The progress dialog stays up because
                            // requestGradeSubjectList shows it again and dismisses it when done.
                            mSelectPhaseAdapter.selectDictObj = datas.get(0);
                            mSelectPhaseAdapter.setNewData(datas);

                            requestGradeSubjectList(datas.get(0));
                        } else {
                            dismissProgress();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                    }
                });
        // Added to the shared container so destroyDisposable can cancel the pending request.
        addSubscription(dis);
    }

    private void requestGradeSubjectList(DictObj dictObj) {
        showProgress("正在加载中...");
        Map<String, Object> params = new HashMap<>();
        // The chosen phase's code is sent as sectionCode, so dictObj must not be null.
        params.put("sectionCode", dictObj.getCode());
        Disposable dis = RequestCompat.getInstance().setupParams("FUNCM2019010", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        ApiResponse<GradeSubjectDictObjResponse> rep = new Gson().fromJson(response, new TypeToken<ApiResponse<GradeSubjectDictObjResponse>>() {
                        }.getType());
                        // The adapters change only on a successful reply that carries data, but
                        // the progress dialog is dismissed in every case.
                        if (rep.getSvcCont() != null && rep.getSvcCont().success() && rep.getSvcCont().getData() != null) {
                            List<DictObj> gradeList = rep.getSvcCont().getData().getGradeList();
                            List<DictObj> subjectList = rep.getSvcCont().getData().getSubjectList();
                            mSelectGradeAdapter.setNewData(gradeList);
                            mSelectSubjectAdapter.setNewData(subjectList);
                        }
                        dismissProgress();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                    }
                });
        addSubscription(dis);
    }

    /**
     * The generated binder routes both buttons here, and the view id selects the action.
     */
    @OnClick({R.id.btn_finish, R.id.btn_reset})
    public void myOnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reset:
                reset();
                break;
            case R.id.btn_finish:
                btnFinish();
                break;
            default:
                break;
        }
    }

    /**
     * A phase is required, while grade and subject may still be null in the posted event. With a
     * phase the event is posted and the dialog closes; without one a short toast asks for a phase
     * and the dialog stays open.
     */
    private void btnFinish() {
        if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectDictObj != null) {
            EventBus.getDefault().post(new ProvinceResourcesEvent(mSelectPhaseAdapter.selectDictObj, mSelectGradeAdapter.selectDictObj, mSelectSubjectAdapter.selectDictObj));
            dismiss();
            return;
        }
        Toast.makeText(getActivity(), "请选择学段", Toast.LENGTH_SHORT).show();
    }

    /**
     * Restores the default state. The phase goes back to the first loaded entry, or to an empty
     * grid if none were loaded, and grade and subject are emptied. Then the first phase's grades
     * and subjects are fetched again, or, with no phases, the phase list is requested anew.
     */
    private void reset() {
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
        if (mSelectPhaseAdapter != null) {
            if (phaseList.size() > 0) {
                requestGradeSubjectList(phaseList.get(0));
            } else {
                requestPhaseList();
            }
        }
    }

    /**
     * mSelectPhaseAdapter is created in initPhase, so this must be called after onCreateView. The
     * current phase choice is left as it is, and no grade or subject request follows.
     */
    public void setPhaseList(List<DictObj> phaseLists) {
        phaseList = phaseLists;
        mSelectPhaseAdapter.setNewData(phaseLists);
    }

    @Override
    public void onStart() {
        super.onStart();

        int len = 0;
        int screenW = 0;
        int screenH = 0;
        // Display.getSize exists from API 13; older versions use the deprecated getWidth and
        // getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenW = size.x;
            screenH = size.y;
        } else {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            screenW = display.getWidth();
            screenH = display.getHeight();
        }
        // The shorter side is used so the width is the same in portrait and landscape; for
        // example, 1080x1920 gives len 1080 and a dialog 918px wide.
        len = Math.min(screenW, screenH);

        // The window is sized here because it exists once the dialog has started; it takes the
        // full height and sits against the right edge.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout((int) (len * 0.85), ViewGroup.LayoutParams.MATCH_PARENT); // 窗口大小
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.WHITE));//窗口颜色
            window.setGravity(Gravity.RIGHT); // 显现位置
            window.setWindowAnimations(R.style.right_dialog_animation); // 进入退出动画
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; if the view is recreated from rootView, onCreateView binds
        // them again.
        ButterKnife.unbind(this);
    }


    /**
     * The container is created on first use, so all requests go into the same one.
     */
    protected void addSubscription(Disposable subscription) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(subscription);
    }

    /**
     * A disposed CompositeDisposable also disposes anything added to it later, so any request made
     * after this call is cancelled at once.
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
     * One dialog is reused across requests. If this is called while the fragment is not visible,
     * only the message is set.
     */
    public void showProgress(String text) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.setMessage(text);
        if (isVisible()) {
            progressDialog.show();
        }
    }

    /**
     * Does nothing until showProgress has created the dialog.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
