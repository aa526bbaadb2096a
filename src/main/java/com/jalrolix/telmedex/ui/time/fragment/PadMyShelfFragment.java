/*
 * Loads the user's bookshelf from the server and shows it as a grid of books. The LoadingPage is
 * given this fragment as its listener, and every reload path calls mLoadPageFl.show(): the first
 * load in onActivityCreated, the EventBus handler and refreshData. onLoading sends the current
 * sort value through PadMyShelfFindApi. Its callbacks fill the shared adapter and set the
 * LoadingPage state. On the first non-empty result, download records that are still marked DOWN
 * for the listed books are switched to PAUSE.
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

public class PadMyShelfFragment extends Fragment implements LoadingPage.LoadPageListener {
    private RecyclerView mRecycler;//主要数据展示
    private LoadingPage mLoadPageFl;//加载图
    private List<PadBookBean> mList;//数据源
    private PadMyShelfAdapter adapter;
    /**
     * Stays true until the first non-empty result arrives, so the download-pause pass runs at most
     * once per fragment instance.
     */
    private boolean isFirst = true;
    /**
     * Sent as the "sort" request parameter. onCreateView sets it to "0" and refreshData sets it to
     * "3".
     */
    private String sort;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance rather than per view, so the same adapter is reused
        // across view recreation and receives each new result through addList.
        adapter = new PadMyShelfAdapter(getActivity(), "我的书橱");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pad_pelnevo_fg_myshelf, container, false);
        mRecycler = (RecyclerView) view.findViewById(R.id.recyclerView);
        mLoadPageFl = (LoadingPage) view.findViewById(R.id.loadPage);
        // Reset on every view creation, so a "3" set by refreshData lasts only until the view is
        // rebuilt.
        sort="0";
        mLoadPageFl.setLoadPageListener(this);
        // Tablets get a 5-column grid and other devices get 3 columns.
        if (Utils.isPad(getActivity())) {
            mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        } else {
            mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        }
        mRecycler.getItemAnimator().setChangeDuration(0);
        ((DefaultItemAnimator) mRecycler.getItemAnimator()).setSupportsChangeAnimations(false); // 设置局部刷新不产生闪动效果
        // Registered here and unregistered in onDestroyView, so events arrive only while
        // mLoadPageFl exists. onMyShelfEvent depends on this.
        EventBus.getDefault().register(this);
        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so mLoadPageFl is set and the first load starts with sort "0".
        mLoadPageFl.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because it touches the LoadingPage. A null action or any string
     * other than the five listed is ignored. Each listed action reloads with whatever sort is
     * currently set.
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
                // Keeps the latest response, which replaces any earlier one even when it is null
                // or empty.
                mList = list;
                if (mList != null && mList.size() != 0) {
                    if (isFirst) { // 如果第一次，则先查数据库，暂停正在下载的数据
                        isFirst = false;
                        for (int i = 0; i < mList.size(); i++) {
                            // The download record is looked up by the current user id and org id
                            // as strings, the book id, and the URL built by getBookUrl. That URL
                            // is null when the book has none.
                            FileDownInfo info = FileDownInfoDaoImpl.queryFileDownInfo(getActivity(), UserUtils.getInstance().getUser().getUserId() + "", UserUtils.getInstance().getUser().getOrgId() + "", mList.get(i).getBookid(), getBookUrl(mList.get(i)));
                            // Only records in the DOWN state change. They are saved as PAUSE, and
                            // records in other states are left as they are.
                            if (info != null && info.getState() == DownState.DOWN) {
                                info.setState(DownState.PAUSE);
                                FileDownInfoDaoImpl.updateData(getActivity(), info);
                            }
                        }
                    }
                    // Each successful load hands the list to the adapter and sets it on the
                    // RecyclerView again.
                    adapter.addList(mList);
                    mRecycler.setAdapter(adapter);
                    mLoadPageFl.setState(LoadingPage.LoadResult.success);
                } else {
                    // A null or empty response shows the empty state, and the adapter is not given
                    // new data.
                    mLoadPageFl.setState(LoadingPage.LoadResult.empty);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A timeout, a refused connection or an unknown host shows the network state. Any
                // other failure shows the generic error state.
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
        // Stays null unless a branch matches. For example, type 1 with hasebook 1, prefix "S/" and
        // bookurl "f" gives "S/f". Type 1 with any other hasebook value uses pdfurl instead. Type
        // 2 needs both the digital prefix and bookurl. Any other type returns null.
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
            // An exception thrown by the bean getters is printed, and null is returned.
            e.printStackTrace();
        }
        return path;
    }
    public void refreshData(){
        // Does nothing before onCreateView has run. Otherwise it switches sort to "3" and reloads.
        // Later event-driven reloads keep "3" until the view is recreated.
        if (mLoadPageFl!=null){
            sort="3";
            mLoadPageFl.show();
        }
    }
}
