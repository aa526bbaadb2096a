/*
 * Shows the user's shelf of books as a grid and lets them re-sort it through a popup menu. Loading
 * goes through the LoadingPage: this fragment is its listener, and onLoading sends the current
 * sort code to MyShelfFindApi. The result then either fills MyShelfAdapter or switches the page to
 * an empty, network or error state. The sort field is shared between the popup handlers and
 * onLoading. Each sort change, and each MySelfEvent that carries an action, calls
 * mLoadPageFl.show() again so the list is fetched anew.
 */
package com.pelnevo.pressmart.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelnevo.pressmart.R;
import com.pelnevo.pressmart.api.MyShelfFindApi;
import com.pelnevo.pressmart.bean.BookBean;
import com.pelnevo.pressmart.bean.db.FileDownInfo;
import com.pelnevo.pressmart.db.FileDownInfoDaoImpl;
import com.pelnevo.pressmart.event.MySelfEvent;
import com.pelnevo.pressmart.http.HttpManager;
import com.pelnevo.pressmart.http.download.DownState;
import com.pelnevo.pressmart.http.listener.HttpOnNextListener;
import com.pelnevo.pressmart.manage.MyShelfDownloadManager;
import com.pelnevo.pressmart.ui.activity.SearchBookActivity;
import com.pelnevo.pressmart.ui.adapter.MyShelfAdapter;
import com.pelnevo.pressmart.ui.widget.LoadingPage;
import com.pelnevo.pressmart.utils.DpUtils;
import com.pelnevo.pressmart.utils.LogUtils;
import com.pelnevo.pressmart.utils.Utils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyShelfFragment extends Fragment implements LoadingPage.LoadPageListener {
    private RecyclerView mRecycler;//列表
    private LoadingPage mLoadPageFl;//加载状态
    private List<BookBean> mList;//书籍列表

    /**
     * Sort code sent as the "sort" request parameter: "0" and "1" belong to the recently-joined
     * option, "2" and "3" to the recently-read option. The even code selects mUpImg and the odd
     * code selects mDownImg.
     */
    private String sort;//排序方式
    private TextView mSortBtn;
    private ImageView mUpImg, mDownImg;//升序降序
    private PopupWindow popupWindow;//排序方式
    private TextView mJoinBtn, mReadBtn;

    private MyShelfAdapter adapter;
    /**
     * Guards the download-state reset in onNext so it runs only for the first non-empty result
     * this fragment instance receives.
     */
    private boolean isFirst = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created once per fragment instance, not per view, so each reload reuses
        // it through addList.
        adapter = new MyShelfAdapter(getActivity(), "我的书橱");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pelnevo_fg_myshelf, container, false);
        mSortBtn = (TextView) view.findViewById(R.id.tv_sort);
        mUpImg = (ImageView) view.findViewById(R.id.iv_up);
        mDownImg = (ImageView) view.findViewById(R.id.iv_down);
        mRecycler = (RecyclerView) view.findViewById(R.id.recyclerView);
        mLoadPageFl = (LoadingPage) view.findViewById(R.id.loadPage);
        TextView mTitleTv = (TextView) view.findViewById(R.id.tv_AppBar);
        ImageView mBackBtn = (ImageView) view.findViewById(R.id.iv_back);
        ImageView mSearchBtn = (ImageView) view.findViewById(R.id.iv_search);
        mTitleTv.setText("我的书橱");
        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchBookActivity.class);
                intent.putExtra("intent_search_type", "我的书橱");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.pelnevo_page_from_right, R.anim.pelnevo_page_to_left);
            }
        });
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Starts on code "0" with the up arrow selected, which matches the "最近加入" label set on the
        // sort button.
        sort = "0";
        mSortBtn.setText("最近加入");
        mUpImg.setSelected(true);
        mDownImg.setSelected(false);
        mSortBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The showAsDropDown overload that takes a gravity only exists from API 19
                // (KitKat). Older devices use the plain anchor position without the 10dp
                // horizontal offset.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    popupWindow.showAsDropDown(mSortBtn, DpUtils.dp2px(getActivity(), 10.0F), 0, Gravity.LEFT);
                } else {
                    popupWindow.showAsDropDown(mSortBtn);
                }
            }
        });
        mLoadPageFl.setLoadPageListener(this);
        // Tablets get four columns and other devices get three.
        if (Utils.isPad(getActivity())) {
            mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        } else {
            mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        }
        // Change animations are turned off by two means: zero duration and no support for change
        // animations. This way notifyItemChanged redraws a cell in place instead of cross-fading
        // it.
        mRecycler.getItemAnimator().setChangeDuration(0);
        ((DefaultItemAnimator) mRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        // Must run before the sort button can be tapped, since its click handler calls popupWindow
        // directly.
        initPoPwindows();
        // Registration is tied to the view's lifetime and is paired with the unregister call in
        // onDestroyView.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the first load after the host activity exists, because onLoading casts
        // getActivity() to RxAppCompatActivity.
        mLoadPageFl.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyShelfEvent(MySelfEvent event) {
        // Any event with a non-null action reloads the shelf using whatever sort code is currently
        // selected.
        if (event.getAction() != null) {
            mLoadPageFl.show();
        }
    }

    @Override
    public void onLoading() {
        // The only request parameter is the current sort code.
        HashMap<String, Object> map = new HashMap<>();
        map.put("sort", sort);
        MyShelfFindApi api = new MyShelfFindApi(new HttpOnNextListener<List<BookBean>>() {
            @Override
            public void onNext(List<BookBean> list) {
                LogUtils.printHttpLog("我的书橱", new Gson().toJson(list));
                mList = list;
                // A null list and an empty list both lead to the empty state.
                if (mList != null && mList.size() != 0) {
                    // On the first non-empty result, every listed book whose stored download
                    // record is in state DOWN is saved back as PAUSE. Books without a record are
                    // skipped.
                    if (isFirst) {
                        isFirst = false;
                        for (int i = 0; i < mList.size(); i++) {
                            FileDownInfo info = MyShelfDownloadManager.getDownInfoDB(getActivity(), mList.get(i));
                            if (info != null) {
                                if (info.getState() == DownState.DOWN) {
                                    info.setState(DownState.PAUSE);
                                    FileDownInfoDaoImpl.updateData(getActivity(), info);
                                }
                            }
                        }
                    }
                    // The adapter receives the new list and is reattached to the RecyclerView on
                    // every successful load.
                    adapter.addList(mList);
                    mRecycler.setAdapter(adapter);
                    mLoadPageFl.setState(LoadingPage.LoadResult.success);
                } else {
                    mLoadPageFl.setState(LoadingPage.LoadResult.empty);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A timeout, a refused connection or an unresolved host shows the network ("wifi")
                // state. Any other failure shows the generic error state.
                if ((e instanceof SocketTimeoutException) || (e instanceof ConnectException) || (e instanceof UnknownHostException)) {
                    mLoadPageFl.setState(LoadingPage.LoadResult.wifi);
                } else {
                    mLoadPageFl.setState(LoadingPage.LoadResult.error);
                }
            }
        }, (RxAppCompatActivity) getActivity(), map);
        // Toasts are turned off, so the LoadingPage states set in onError are what report
        // failures.
        api.setCanToast(false);
        api.setLifeCycleCode(1);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * 创建书橱排序方式弹框
     */
    private void initPoPwindows() {
        View view = View.inflate(getActivity(), R.layout.pelnevo_pop_myshelf_sort, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The transparent background drawable together with outside-touchable lets a tap outside
        // the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        mJoinBtn = (TextView) view.findViewById(R.id.tv_join);
        mReadBtn = (TextView) view.findViewById(R.id.tv_read);
        mJoinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSortBtn.setText("最近加入");
                mJoinBtn.setTextColor(getResources().getColor(R.color.pelnevo_appyes));
                mReadBtn.setTextColor(getResources().getColor(R.color.pelnevo_appnot));
                // Tapping this option again toggles the direction: "0" becomes "1" with the down
                // arrow selected, and "1" becomes "0". Coming from "2" or "3", it always resets to
                // "0" with the up arrow selected. Every branch reloads the list.
                if ("0".equals(sort)) {
                    sort = "1";
                    mUpImg.setSelected(false);
                    mDownImg.setSelected(true);
                    mLoadPageFl.show();
                } else {
                    sort = "0";
                    mUpImg.setSelected(true);
                    mDownImg.setSelected(false);
                    mLoadPageFl.show();
                }
                popupWindow.dismiss();
            }
        });
        mReadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSortBtn.setText("最近阅读");
                mJoinBtn.setTextColor(getResources().getColor(R.color.pelnevo_appnot));
                mReadBtn.setTextColor(getResources().getColor(R.color.pelnevo_appyes));
                // Mirrors the join option with codes "2" and "3". For example, "2" becomes "3"
                // with the down arrow selected, while "0", "1" or "3" become "2" with the up arrow
                // selected, and then the list reloads.
                if ("2".equals(sort)) {
                    sort = "3";
                    mUpImg.setSelected(false);
                    mDownImg.setSelected(true);
                    mLoadPageFl.show();
                } else {
                    sort = "2";
                    mUpImg.setSelected(true);
                    mDownImg.setSelected(false);
                    mLoadPageFl.show();
                }
                popupWindow.dismiss();
            }
        });
    }
}
