/*
 * Loads the user's bookshelf with the "sort" parameter fixed at "2" and shows it in a five-column
 * grid. This fragment registers as the LoadingPage listener, and each reload goes through
 * mLoadPageFl.show(): once in onActivityCreated, on five EventBus actions, and from refreshData.
 * onLoading sends PadMyShelfFindApi through HttpManager. Success feeds the adapter, while failure
 * or an empty result sets a matching LoadingPage state. The first non-empty response also pauses
 * any listed download records still marked DOWN.
 */
package com.jalrolix.telmedex.ui.time.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.time.adapter.PadMyShelfAdapter;
import com.jalrolix.telmedex.ui.time.api.HttpManager;
import com.jalrolix.telmedex.ui.time.api.HttpOnNextListener;
import com.jalrolix.telmedex.ui.time.api.PadMyShelfFindApi;
import com.jalrolix.telmedex.ui.time.bean.PadBookBean;
import com.google.gson.Gson;
import com.pelnevo.pressmart.bean.db.FileDownInfo;
import com.pelnevo.pressmart.db.FileDownInfoDaoImpl;
import com.pelnevo.pressmart.event.MySelfEvent;
import com.pelnevo.pressmart.http.download.DownState;
import com.pelnevo.pressmart.ui.widget.LoadingPage;
import com.pelnevo.pressmart.utils.LogUtils;
import com.pelnevo.pressmart.utils.UserUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PadMyShelfLookFragment extends Fragment implements LoadingPage.LoadPageListener {
    private RecyclerView mRecycler;//主要数据展示
    private LoadingPage mLoadPageFl;//加载图
    private List<PadBookBean> mList;//数据源
    private PadMyShelfAdapter adapter;
    /**
     * Cleared on the first non-empty response, which limits the download-pause loop to a single
     * run per instance.
     */
    private boolean isFirst = true;
    /**
     * Set to "2" both in onCreateView and in refreshData, so every request carries that value.
     */
    private String sort;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate, so one adapter outlives view recreation and is refilled through
        // addList.
        adapter = new PadMyShelfAdapter(getActivity(), "我的书橱");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pad_pelnevo_fg_myshelf, container, false);
        mRecycler = (RecyclerView) view.findViewById(R.id.recyclerView);
        mLoadPageFl = (LoadingPage) view.findViewById(R.id.loadPage);
        sort="2";
        mLoadPageFl.setLoadPageListener(this);
        // The column count is 5 whatever the device.
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        mRecycler.getItemAnimator().setChangeDuration(0);
        ((DefaultItemAnimator) mRecycler.getItemAnimator()).setSupportsChangeAnimations(false); // 设置局部刷新不产生闪动效果
        // The register here pairs with the unregister in onDestroyView, so handlers only run while
        // the view and mLoadPageFl exist.
        EventBus.getDefault().register(this);
        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view exists by this point, so the initial request can start.
        mLoadPageFl.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread since it updates the view. Actions that are null or not one of the
     * five strings cause no reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyShelfEvent(MySelfEvent event) {
        if (event.getAction() != null) {
            if (event.getAction().equals("书籍批量删除")) {
                mLoadPageFl.show();
            } else if (event.getAction().equals("切换到我的书橱")) {
                mLoadPageFl.show();
            } else if (event.getAction().equals("电子图书续借")) {
                mLoadPageFl.show();
            } else if (event.getAction().equals("电子图书归还")) {
                mLoadPageFl.show();
            } else if (event.getAction().equals("我的书橱刷新")) {
                mLoadPageFl.show();
            }
        }
    }

    @Override
    public void onLoading() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("sort", sort);
        PadMyShelfFindApi api = new PadMyShelfFindApi(new HttpOnNextListener<List<PadBookBean>>() {
            @Override
            public void onNext(List<PadBookBean> list) {
                LogUtils.printHttpLog("我的书橱", new Gson().toJson(list));
                // Overwritten by each response, including null or empty ones.
                mList = list;
                if (mList != null && mList.size() != 0) {
                    if (isFirst) { // 如果第一次，则先查数据库，暂停正在下载的数据
                        isFirst = false;
                        for (int i = 0; i < mList.size(); i++) {
                            // The key is user id, org id, book id and the URL from getBookUrl. The
                            // URL may be null when the book has none.
                            FileDownInfo info = FileDownInfoDaoImpl.queryFileDownInfo(getActivity(), UserUtils.getInstance().getUser().getUserId() + "", UserUtils.getInstance().getUser().getOrgId() + "", mList.get(i).getBookid(), getBookUrl(mList.get(i)));
                            // A record is changed and saved only when found in the DOWN state. It
                            // is set to PAUSE.
                            if (info != null && info.getState() == DownState.DOWN) {
                                info.setState(DownState.PAUSE);
                                FileDownInfoDaoImpl.updateData(getActivity(), info);
                            }
                        }
                    }
                    // Every successful response goes to addList, and the adapter is set on the
                    // RecyclerView again.
                    adapter.addList(mList);
                    mRecycler.setAdapter(adapter);
                    mLoadPageFl.setState(LoadingPage.LoadResult.success);
                } else {
                    // With no books the adapter keeps its previous data, and the empty state is
                    // shown.
                    mLoadPageFl.setState(LoadingPage.LoadResult.empty);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Timeout, connection refused and unknown host are grouped under the network
                // state. All other throwables show the error state.
                if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException) {
                    mLoadPageFl.setState(LoadingPage.LoadResult.wifi);
                } else {
                    mLoadPageFl.setState(LoadingPage.LoadResult.error);
                }
            }
        }, (RxAppCompatActivity) getActivity(), map);
        api.setCanToast(false);
        api.setLifeCycleCode(1);
        HttpManager.getInstance().doHttpDeal(api);
    }


    /**
     * 获取PDF 或者 电子书的地址
     */
    private String getBookUrl(PadBookBean bookBean) {
        // Null is returned when no branch matches. For example, type 2 with digital prefix "D/"
        // and bookurl "x" yields "D/x". Type 1 picks bookurl when hasebook is 1 and pdfurl
        // otherwise, always behind the electronic prefix.
        String path = null;
        try {
            if (bookBean.getType() == 1 && !TextUtils.isEmpty(bookBean.getShareUrlForElectronic())) {
                if (bookBean.getHasebook() == 1) {
                    if (!TextUtils.isEmpty(bookBean.getBookurl())) {
                        path = bookBean.getShareUrlForElectronic() + bookBean.getBookurl();
                    }
                } else {
                    if (!TextUtils.isEmpty(bookBean.getPdfurl())) {
                        path = bookBean.getShareUrlForElectronic() + bookBean.getPdfurl();
                    }
                }
            } else if (bookBean.getType() == 2 && !TextUtils.isEmpty(bookBean.getShareUrlForDigital()) && !TextUtils.isEmpty(bookBean.getBookurl())) {
                path = bookBean.getShareUrlForDigital() + bookBean.getBookurl();
            }
        } catch (Exception e) {
            // If a getter throws, the trace is printed and the method returns null.
            e.printStackTrace();
        }
        return path;
    }
    public void refreshData(){
        // Skips the reload if the view has not been created yet.
        if (mLoadPageFl!=null){
            sort="2";
            mLoadPageFl.show();
            mLoadPageFl.show();
        }
    }
}
