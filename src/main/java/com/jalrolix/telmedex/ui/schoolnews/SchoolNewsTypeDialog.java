/*
 * Side-panel dialog for choosing school news categories: it fetches the category list from the
 * server, shows it in a three-column grid, lets the user toggle categories, and reports the choice
 * through EventBus. onCreateView inflates and caches the root view once, wiring the grid, buttons
 * and loading state and starting the request; later calls only reattach and rebind that same view.
 * The request result feeds the adapter and switches the StateView between loading, content and
 * retry. Pressing finish joins the selected IDs into one string and posts a NewsTypeEvent after
 * dismissing.
 */
package com.jalrolix.telmedex.ui.schoolnews;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.NewsTypeEvent;
import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.NewsTypeObj;
import com.library.model.response.NewsTypeResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 学校新闻类别选择对话框
 */
public class SchoolNewsTypeDialog extends DialogFragment {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.btn_reset)
    Button btnReset;
    @Bind(R.id.btn_finish)
    Button btnFinish;
    @Bind(R.id.fl_rootView)
    FrameLayout flRootView;

    private SchoolNewsTypeAdapter adapter;
    private View rootView;
    private CompositeDisposable compositeDisposable;
    StateView stateView;

    public static SchoolNewsTypeDialog newInstance() {
        return new SchoolNewsTypeDialog();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style must be set before super.onCreate so the dialog is created without a title
        // bar.
        this.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so setUpView and the network request
        // run only once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.school_news_type_dialog, null);
            ButterKnife.bind(this, rootView);
            setUpView();
            reqSchoolNewsType();
        } else {
            // A reused root view may still be attached to the container of the previous view, and
            // adding it again would fail, so it is detached first; binding is repeated because
            // onDestroyView unbinds.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    private void setUpView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        adapter = new SchoolNewsTypeAdapter(new ArrayList<NewsTypeObj>());
        recyclerView.setAdapter(adapter);
        // Taps on a category name toggle it in the adapter's selection and redraw the grid so
        // convert updates the selected states.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {

            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                NewsTypeObj newsTypeObj = adapter.getItem(position);
                adapter.addNewsType(newsTypeObj);
                adapter.notifyDataSetChanged();
            }
        });

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(adapter != null){
                    adapter.clearNewsTypeList();
                    adapter.notifyDataSetChanged();
                }
            }
        });

        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the IDs with a trailing comma each: selecting 2 and 7 gives "2,7,", and
                // an empty selection posts an empty string.
                StringBuffer buffer = new StringBuffer();
                if(adapter != null){
                    if(adapter.getNewsTypeList().size() >= 0){
                        for(NewsTypeObj newsTypeObj : adapter.getNewsTypeList()){
                            buffer.append(newsTypeObj.getNewsTypeID()).append(",");
                        }
                    }
                }
                dismiss();
                NewsTypeEvent event = new NewsTypeEvent(buffer.toString());
                EventBus.getDefault().post(event);
            }
        });

        // The StateView sits inside flRootView and shows loading until reqSchoolNewsType reports a
        // result; retry starts the same request again.
        stateView = StateView.inject(flRootView);
        stateView.showLoading();
        stateView.setOnRetryClickListener(() -> {
            reqSchoolNewsType();
        });
    }

    /**
     * Sends request code FUNCM0189 with no parameters and parses the JSON string with Gson into
     * the generic response type captured by the TypeToken. Content is shown only for a successful
     * response with a non-empty data list; a null body, failure flag, empty list or error all show
     * the same retry message.
     */
    private void reqSchoolNewsType(){
        Map<String, Object> param = new HashMap<>();
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0189", param)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    Type type = new TypeToken<BaseHttpResponse<NewsTypeResponse>>() {
                    }.getType();
                    BaseHttpResponse<NewsTypeResponse> response = GsonUtils.jsonTobean(s, type);
                    if (response != null && response.getSvcCont() != null && response.getSvcCont().success() &&
                            response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
                        stateView.showContent();
                        adapter.setNewData(response.getSvcCont().getData());
                    } else {
                        stateView.showRetry("未查询到类别");
                    }
                }, throwable -> {
                    stateView.showRetry("未查询到类别");
                });
        // The subscription is collected so it can be disposed together with any later ones.
        addSubscription(disposable);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sizes the window on every start: width is 85% of the shorter screen side, so on a 1080x1920
     * display len is 1080 and the panel is 918 pixels wide, at full height, pinned to the right
     * edge with the slide animation style.
     */
    @Override
    public void onStart() {
        super.onStart();
        int width;
        int height;
        // Display.getSize exists from API 13; older devices fall back to the deprecated getWidth
        // and getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            width = point.x;
            height = point.y;
        } else {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            width = display.getWidth();
            height = display.getHeight();
        }
        int len = Math.min(width, height);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout((int) (len * 0.85), WindowManager.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.RIGHT);
            window.setWindowAnimations(R.style.right_dialog_animation);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The CompositeDisposable is created lazily on the first subscription.
     */
    protected void addSubscription(Disposable s) {
        if (this.compositeDisposable == null) {
            this.compositeDisposable = new CompositeDisposable();
        }
        this.compositeDisposable.add(s);
    }

    /**
     * Disposes every collected subscription at once; a disposed composite is not disposed a second
     * time.
     */
    protected void destroyDisposable() {
        if (compositeDisposable != null) {
            boolean disposed = compositeDisposable.isDisposed();
            if (!disposed) {
                compositeDisposable.dispose();
            }
        }
    }

}
