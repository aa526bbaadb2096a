/*
 * A side-panel filter dialog where the user picks one phase, then one grade and one subject, and
 * the choice is posted on EventBus. The first view creation builds three 3-column grids, each
 * backed by a SelectDictAdapter whose selectDictObj holds the current pick. After the activity is
 * created it fetches the phase list, selects the first entry and chains a grade/subject request
 * for it. Tapping another phase clears grade and subject and requests them again. Finish posts a
 * ProvinceResourcesEvent and closes the dialog, and Reset returns to the first phase. Requests are
 * collected in a CompositeDisposable, and one shared ProgressDialog covers loading.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.dialog;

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

/**
 * 省资源新功能筛选Dialog
 */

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
     * Holds the disposable of every request. It is created lazily in addSubscription and disposed
     * only through destroyDisposable.
     */
    private CompositeDisposable compositeDisposable;

    private ProgressDialog progressDialog;
    /**
     * Kept across view recreation so onCreateView can reuse the inflated layout, its adapters and
     * their data instead of building them again.
     */
    private View rootView;
    /**
     * Holds the last phase list received. onActivityCreated skips the fetch when it is non-empty,
     * and reset falls back to its first item.
     */
    List<DictObj> phaseList;//学段列表
    /**
     * In each adapter, selectDictObj is the selection read by btnFinish, and null means nothing is
     * chosen.
     */
    private SelectDictAdapter mSelectPhaseAdapter;
    private SelectDictAdapter mSelectSubjectAdapter;
    private SelectDictAdapter mSelectGradeAdapter;


    public static ProvinceResourcesNewDialog newInstance() {
        return new ProvinceResourcesNewDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style is set before super.onCreate so the dialog created later has no title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On the first inflate the views are bound and the grids are built. initPhase runs only
        // here, so adapters, item decorations and touch listeners are never added twice to the
        // reused views.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_province_resources, null);
            ButterKnife.bind(this, rootView);
            initPhase();
        } else {
            // A reused view may still be attached to the previous container, and Android refuses
            // to add a view that already has a parent, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
            // Binding again is needed because onDestroyView unbinds, which nulls the bound fields.
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The phase list is fetched only when none is loaded, so a recreated view keeps the
        // earlier data and selections.
        if (phaseList == null || phaseList.size() == 0) {
            requestPhaseList();
        }
    }

    private void initPhase() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        phaseRecyclerView.setLayoutManager(layoutManager);
        phaseRecyclerView.setNestedScrollingEnabled(false);

        phaseList = new ArrayList<DictObj>();
        mSelectPhaseAdapter = new SelectDictAdapter(phaseList);
        // This is 10dp in pixels, so at a density of 3.0, space is 30px.
        final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getActivity().getResources().getDisplayMetrics());
        phaseRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = space;
                // The column is the adapter position mod 3. With space=30, position 0 gets right
                // 30, position 4 (4%3=1) gets left 15 and right 15, and position 5 gets left 30.
                // Every item gets top 30.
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
                // The tapped phase becomes the selection, and the full redraw moves the highlight.
                DictObj phaseObj = (DictObj) adapter.getItem(position);
                mSelectPhaseAdapter.selectDictObj = phaseObj;
                adapter.notifyDataSetChanged();

                // The grade and subject lists belong to the previous phase. Both selections and
                // lists are emptied so nothing stale can be submitted before the new request fills
                // them.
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

        // Subjects use the same 3-column grid and the same spacing as phases.
        GridLayoutManager layoutManager2 = new GridLayoutManager(getActivity(), 3);
        subjectRecyclerView.setLayoutManager(layoutManager2);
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
                // Picking a subject only changes the selection and sends no request. The grade
                // grid below behaves the same way.
                mSelectSubjectAdapter.selectDictObj = subjectObj;
                adapter.notifyDataSetChanged();
            }
        });


        GridLayoutManager layoutManager3 = new GridLayoutManager(getActivity(), 3);
        gradeRecyclerView.setLayoutManager(layoutManager3);
        gradeRecyclerView.setNestedScrollingEnabled(false);

        List<DictObj> gradeObjList = new ArrayList<>();
        // Starts empty and is filled only by requestGradeSubjectList.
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
                mSelectGradeAdapter.selectDictObj = gradeObj;
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 请求学段
     */
    private void requestPhaseList() {
        // One progress dialog covers both chained requests. On success this method leaves it
        // showing, and requestGradeSubjectList dismisses it.
        showProgress("正在加载中...");
        Map<String, Object> retMap = new HashMap<String, Object>();
        // The phase request takes an empty parameter map. Its disposable is registered with
        // addSubscription below.
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019009", retMap).compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // The JSON body is parsed with Gson into an ApiResponse that wraps a
                        // DictObjResponse.
                        ApiResponse<DictObjResponse> result = new Gson().fromJson(response, new TypeToken<ApiResponse<DictObjResponse>>() {
                        }.getType());
                        // Only a successful, non-empty list replaces phaseList. A failed or empty
                        // result keeps the old list and just hides the progress dialog.
                        if (result.getSvcCont() != null && result.getSvcCont().success()
                                && result.getSvcCont().getData() != null && result.getSvcCont().getData().size() > 0) {
                            List<DictObj> _phaseList = result.getSvcCont().getData();
                            phaseList = _phaseList;
                            // The first phase is preselected, so Finish works without a tap.
                            mSelectPhaseAdapter.selectDictObj = _phaseList.get(0);
                            mSelectPhaseAdapter.setNewData(_phaseList);

                            //请求年级、科目信息
                            requestGradeSubjectList(_phaseList.get(0));
                        } else {
                            dismissProgress();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A request error only hides the progress dialog. No message is shown and
                        // the lists stay as they were.
                        dismissProgress();
                    }
                });
        addSubscription(disposable);
    }

    /**
     * 请求年级、科目信息
     */
    private void requestGradeSubjectList(DictObj phaseObj) {
        showProgress("正在加载中...");
        Map<String, Object> retMap = new HashMap<String, Object>();
        // The chosen phase's code is sent as sectionCode, and the grades and subjects for that
        // phase come back.
        retMap.put("sectionCode", phaseObj.getCode());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019010", retMap).compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        ApiResponse<GradeSubjectDictObjResponse> result = new Gson().fromJson(response, new TypeToken<ApiResponse<GradeSubjectDictObjResponse>>() {
                        }.getType());
                        // If the result failed or has no data, both lists keep their current
                        // contents. After a phase tap, those are the empty lists set by the click
                        // handler.
                        if (result.getSvcCont() != null && result.getSvcCont().success()) {
                            if (result.getSvcCont().getData() != null) {
                                com.library.model.entity.GradeSubjectDictObj gradeSubjectDictObjResponse = result.getSvcCont().getData();
                                List<DictObj> gradeList = gradeSubjectDictObjResponse.getGradeList();
                                List<DictObj> subjectList = gradeSubjectDictObjResponse.getSubjectList();

                                //年级
                                mSelectGradeAdapter.setNewData(gradeList);
                                // 科目
                                mSelectSubjectAdapter.setNewData(subjectList);
                            }
                        }
                        // The progress dialog is hidden whatever the parsed result was, which also
                        // ends the progress left showing by requestPhaseList.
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

    @OnClick({R.id.btn_reset, R.id.btn_finish})
    public void myOnClick(View view) {
        // Dispatch is by view id. Both buttons reach this method through the binder's debounced
        // listeners.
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
     * 完成
     */
    private void btnFinish() {
        // A phase is required. The grade and subject passed to the event may be null, meaning none
        // was chosen.
        if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectDictObj != null) {
            EventBus.getDefault().post(new ProvinceResourcesEvent(mSelectPhaseAdapter.selectDictObj, mSelectGradeAdapter.selectDictObj, mSelectSubjectAdapter.selectDictObj));
            // The dialog closes only after the event is posted, so the event carries the selection
            // made here.
            dismiss();
        } else {
            Toast.makeText(getActivity(), "请选择学段", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 重置选项
     */
    private void reset() {
        //重置选项
        if (mSelectPhaseAdapter != null) {
            // The loaded phase list is kept and its first item is selected again, without fetching
            // it anew. If no phases are loaded, the phase grid is emptied.
            if (phaseList != null && phaseList.size() > 0) {
                mSelectPhaseAdapter.selectDictObj = phaseList.get(0);
                mSelectPhaseAdapter.notifyDataSetChanged();
            } else {
                mSelectPhaseAdapter.selectDictObj = null;
                mSelectPhaseAdapter.setNewData(new ArrayList<DictObj>());
                mSelectPhaseAdapter.notifyDataSetChanged();
            }
        }

        // The subject and grade selections and lists are emptied here, then filled again by the
        // request at the end.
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

        //请求获取学段信息
        if (mSelectPhaseAdapter != null) {
            // With phases loaded, grade and subject are requested again for the first one.
            // Otherwise the phases are fetched, and on success that fetch chains the grade/subject
            // request itself.
            if (phaseList.size() > 0) {
                requestGradeSubjectList(phaseList.get(0));
            } else {
                requestPhaseList();
            }
        }
    }

    /**
     * Replaces the phase list without changing the current phase selection. The adapter is made in
     * initPhase, so this must be called after onCreateView has run.
     */
    public void setPhaseList(List<DictObj> phaseList) {
        this.phaseList = phaseList;
        mSelectPhaseAdapter.setNewData(phaseList);
    }

    @Override
    public void onStart() {
        super.onStart();
        int dialogWidth = 0;
        int dialogHeight = 0;
        // Display.getSize exists from API 13. Older devices read the width and height directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            dialogWidth = size.x;
            dialogHeight = size.y;
        } else {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            dialogWidth = display.getWidth();
            dialogHeight = display.getHeight();
        }

        // The width comes from the smaller screen side so it stays the same in either orientation.
        // For example, 1080x1920 gives a panel 1080*0.85 = 918px wide at full height.
        int smallerDimension = dialogWidth < dialogHeight ? dialogWidth : dialogHeight;

        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout((int) (smallerDimension * 0.85), ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            // The window sits on the right edge on a white background, with window animations
            // taken from right_dialog_animation.
            window.setGravity(Gravity.RIGHT);
            window.setWindowAnimations(R.style.right_dialog_animation);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the five bound fields, but rootView and the adapters are kept so the
        // next onCreateView can bind again.
        ButterKnife.unbind(this);
    }

    /**
     * 添加Disposable
     */
    protected void addSubscription(Disposable disposable) {
        // The composite is created on first use, so it stays null until a request is made.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    /**
     * 销毁Disposable
     */
    public void destroyDisposable() {
        if (compositeDisposable != null) {
            // Disposing cancels every pending request. An RxJava CompositeDisposable that has been
            // disposed also disposes at once anything added to it later, so requests started
            // afterwards are cancelled immediately.
            boolean disposed = compositeDisposable.isDisposed();
            if (!disposed) {
                compositeDisposable.dispose();
            }
        }
    }

    /**
     * 创建并显示ProgressDialog
     */
    public void showProgress(String msg) {
        // A single ProgressDialog is reused, so repeated calls only change its message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.setMessage(msg);
        // The progress dialog is shown only while this fragment is visible. Otherwise only the
        // message is updated.
        if (isVisible()) {
            progressDialog.show();
        }
    }

    /**
     * 隐藏ProgressDialog
     */
    public void dismissProgress() {
        // Does nothing if showProgress was never called, and can be called again when already
        // hidden.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

}
