/*
 * Lets the user pick one or more classes from a three-column grid and shares a resource with all
 * of them in one request. A caller creates the dialog, then sets the class list and resource
 * fields through setters before it is shown. onCreateView builds the adapter from that list, and
 * taps toggle entries in the adapter's selectClassObjList. share joins the selected class ids and
 * calls requestShare. The request is tracked in a CompositeDisposable that is disposed in
 * onDestroyView, and repeatFlag blocks overlapping shares.
 */
package com.jalrolix.telmedex.ui.resourcecenter.dialog;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.common.FastData;
import com.library.model.base.BaseResponse;
import com.library.model.entity.ClassObj;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareClassDialog extends DialogFragment {

    /**
     * Handed straight to the adapter in onCreateView, so setClassObjList must be called before the
     * view is created for the classes to appear.
     */
    private List<ClassObj> classObjList;

    public void setClassObjList(List<ClassObj> classObjList) {
        this.classObjList = classObjList;
    }

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    private ShareClassAdapter mAdapter;
    @Bind(com.telmedex.weibo.R.id.tv_title)
    TextView tvTitle;

    /**
     * These values are sent as request parameters by requestShare; subjectName and gradeName are
     * sent only when resourceType is "3".
     */
    private String resourceId;
    private String resourceType;
    private String subjectName;
    private String gradeName;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public static ShareClassDialog newInstance() {
        return new ShareClassDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setStyle must run before the dialog is created, so it comes ahead of super.onCreate;
        // STYLE_NO_TITLE drops the title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.share_class_dialog, container, false);
        // Fills the bound fields; tvTitle and recyclerView are null until this call.
        ButterKnife.bind(this, rootView);
        tvTitle.setText("请选择班级");
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(manager);
        mAdapter = new ShareClassAdapter(classObjList);
        // 15dp in pixels for the current screen density, e.g. 30 px at density 2.0.
        final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getActivity().getResources().getDisplayMetrics());
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = space;
                // The column is the adapter position modulo 3. With space = 30 px, column 0 gets
                // left 30 and right 10, column 1 gets 20 and 20, and column 2 gets 10 and 30. Each
                // column loses 40 px to insets, so the cells stay the same width, and every gap
                // between cells is 30 px, matching the outer edges.
                if (parent.getChildAdapterPosition(view) % 3 == 0) {
                    outRect.left = space;
                    outRect.right = space / 3;
                } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                    outRect.left = space * 2 / 3;
                    outRect.right = space * 2 / 3;
                } else {
                    outRect.left = space / 3;
                    outRect.right = space;
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ClassObj classObj = (ClassObj) adapter.getItem(position);
                // Toggles selection: a selected class is removed and an unselected one is added;
                // contains and remove depend on ClassObj equality.
                if (mAdapter.selectClassObjList.contains(classObj)) {
                    mAdapter.selectClassObjList.remove(classObj);
                } else {
                    mAdapter.selectClassObjList.add(classObj);
                }
                // Redraws every row so the adapter can show the new selection state.
                adapter.notifyDataSetChanged();
            }
        });
        return rootView;
    }

    @OnClick(R.id.iv_close)
    public void closeDialog(View view) {
        dismiss();
    }

    private boolean repeatFlag;

    @OnClick(R.id.tv_share)
    public void share(View view) {
        // repeatFlag stays true from the moment a request is sent until it fails; on success the
        // dialog is dismissed, so further taps do nothing.
        if(repeatFlag){
            return;
        }
        repeatFlag=true;
        // With nothing selected, the flag is reset at once so the user can try again after
        // choosing.
        if (mAdapter.selectClassObjList.size() == 0) {
            Toast.makeText(getActivity(), "请选择班级", Toast.LENGTH_SHORT).show();
            repeatFlag=false;
        } else {
            // Builds a comma-separated id list. Ids 12 and 34 give "12,34,", and the trailing
            // comma is cut below to give "12,34".
            String classIdStr = "";
            for (ClassObj obj : mAdapter.selectClassObjList) {
                classIdStr = classIdStr + obj.getClassId() + ",";
            }
            if (classIdStr.length() > 0) {
                classIdStr = classIdStr.substring(0, classIdStr.length() - 1);
            }
            requestShare(classIdStr);
        }
    }

    /**
     * @param classIdStr 班级id
     */
    private void requestShare(String classIdStr) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("resourceId", resourceId);
        params.put("classIdStr", classIdStr);
        params.put("resourceType", resourceType);
        // Only resource type "3" carries subject and grade names.
        if ("3".equals(resourceType)) {
            params.put("subjectName", subjectName);
            params.put("gradeName", gradeName);
        }
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019017", params).compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The emitted string is the raw JSON body; TypeToken preserves the nested
                        // generic type so Gson builds ApiResponse<BaseResponse>.
                        ApiResponse<BaseResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<BaseResponse>>() {
                        }.getType());
                        // Success needs a non-null svcCont whose success() is true; the dialog
                        // then closes with repeatFlag still set.
                        if (response.getSvcCont() != null && response.getSvcCont().success()) {
                            Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
                            dismiss();
                        } else {
                            // Cleared so the user can retry; the server's errorInfo is shown when
                            // present, otherwise a generic failure message.
                            repeatFlag=false;
                            if (!TextUtils.isEmpty(response.getSvcCont().errorInfo)) {
                                Toast.makeText(getActivity(), response.getSvcCont().errorInfo, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Request or parsing errors also clear the flag and show the generic
                        // failure message.
                        repeatFlag=false;
                        Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_SHORT).show();
                    }
                });
        // Tracked so onDestroyView can dispose it, stopping callbacks after the view is gone.
        addSubscription(disposable);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Sized in onStart, once the dialog window exists: full width, content height, white
        // background, pinned to the bottom of the screen.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view fields; disposing then cancels any pending share request.
        ButterKnife.unbind(this);
        destroyDisposable();
    }

    private CompositeDisposable compositeDisposable;

    protected void addSubscription(Disposable s) {
        // Created lazily on the first request.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(s);
    }

    protected void destroyDisposable() {
        if (compositeDisposable != null) {
            // Disposing cancels every tracked subscription; the check avoids disposing twice.
            boolean isDisposed = compositeDisposable.isDisposed();
            if (!isDisposed) {
                compositeDisposable.dispose();
            }
        }
    }
}
