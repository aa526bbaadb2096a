/*
 * Shows one subject's wrong-answer notes as a paged, pull-to-refresh list. onCreateView binds the
 * views and reads the subject id that getInstance stored in the arguments. setView then wires the
 * state view, adapter and listeners and starts the first request. Refresh, retry and load-more all
 * go through reqData, which shares currentPage and the adapter's data. On success reqData either
 * replaces or appends rows, advances the page, and adds a no-more footer when a page comes back
 * short.
 */
package com.jalrolix.telmedex.ui.wrongnotes;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.okhttp.entity.WrongNoteData;
import com.library.okhttp.model.WrongNote;
import com.library.okhttp.model.WrongNotes;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WrongNoteFragment extends BaseFragment {

    @Bind(R.id.rv_view)
    RecyclerView rvView;
    @Bind(R.id.srl_refresh_layout)
    SwipeRefreshLayout srlRefreshLayout;
    @Bind(R.id.rl_content)
    FrameLayout rlContent;
    private StateView stateView;
    private View notLoadingView;
    private WrongNoteAdapter adapter;

    private List<WrongNote> wrongNotes;

    /**
     * Rows asked for per page. A response shorter than this is taken as the last page.
     */
    private int pageSize = 10;
    /**
     * Zero-based page to request next. It is reset to 0 on refresh and raised only after a
     * successful response, so a failed load-more asks for the same page again.
     */
    private int currentPage;
    private int totalPage;
    private int id = 1;
    private String title;

    private int subjectId;

    /**
     * The subject id goes into the arguments bundle so it is still there when the fragment is
     * re-created, and onCreateView reads it back.
     */
    public static WrongNoteFragment getInstance(int subjectId) {
        WrongNoteFragment fragment = new WrongNoteFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("subjectId", subjectId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fresh_list, container, false);
        ButterKnife.bind(this, view);
        // With no arguments subjectId stays 0. With arguments but no key it becomes -1.
        if (getArguments() != null)
            subjectId = getArguments().getInt("subjectId", -1);
        setView();

        return view;
    }

    private void setView() {
        // The state view overlays rlContent and switches it between the loading, content and empty
        // displays used below.
        stateView = StateView.inject(rlContent);
        notLoadingView = StateView.getLoadCompleteView(getActivity());

        stateView.showLoading();
        stateView.setOnRetryClickListener(() -> reqData(true));
        wrongNotes = new ArrayList<>();
        adapter = new WrongNoteAdapter(getActivity(), wrongNotes);
        adapter.setHasStableIds(true);
        adapter.setOnLoadMoreListener(() -> reqData(false));
        srlRefreshLayout.setOnRefreshListener(() -> reqData(true));
        rvView.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvView.setAdapter(adapter);

        reqData(true);
    }

    /**
     * refresh true restarts at page 0 and replaces the list. false requests currentPage and
     * appends the result.
     */
    private void reqData(boolean refresh) {
        if (refresh) {
            currentPage = 0;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", FastData.getUserId());
        map.put("knowledgeName", "");
        map.put("subjectId", subjectId);
        map.put("pageNumber", currentPage);
        map.put("pageSize", pageSize);
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0096", map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        ApiResponse<WrongNoteData> apiResponse = new Gson().fromJson(result,
                                new TypeToken<ApiResponse<WrongNoteData>>() {
                                }.getType());
                        if (apiResponse.getSvcCont().success()) {
                            stateView.showContent();
                            WrongNotes wrongNoteData = apiResponse.getSvcCont().getData();
                            // Refresh clears old rows and the footer before setting new data. For
                            // example, after pages 0 to 2 have loaded, a pull-down requests page 0
                            // again and leaves currentPage at 1.
                            if (refresh) {
                                wrongNotes.clear();
                                srlRefreshLayout.setRefreshing(false);
                                adapter.removeAllFooterView();
                                adapter.setNewData(wrongNoteData.getList());
                            } else {
                                adapter.addData(wrongNoteData.getList());
                            }
                            currentPage++;
                            // With pageSize 10, a 7-item page marks the end and adds the no-more
                            // footer. A full 10-item page keeps load-more going.
                            if (apiResponse.getSvcCont().getData().getList().size() < pageSize) {
                                // Builds the footer from layout_no_more if StateView did not
                                // supply one.
                                if (notLoadingView == null) {
                                    notLoadingView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_no_more, null, false);
                                }
                                // a short page after a short page: the footer is already shown
                                if (notLoadingView.getParent() == null)
                                    adapter.addFooterView(notLoadingView);
                            }
                        } else {
                            // Stops a pending pull-down spinner. Rows already loaded stay visible,
                            // and the empty state is shown only when the adapter holds nothing.
                            if (srlRefreshLayout.isRefreshing()) {
                                srlRefreshLayout.setRefreshing(false);
                            }
                            if (apiResponse.getSvcCont().getErrorInfo().length() > 0)
                                showToast(apiResponse.getSvcCont().getErrorInfo());
                            //提示数据获取失败
                            if (adapter.getData().size() > 0) {
                                stateView.showContent();
                            } else
                                stateView.showEmpty();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parse failures get the same handling as a failed response,
                        // without a toast.
                        if (srlRefreshLayout.isRefreshing()) {
                            srlRefreshLayout.setRefreshing(false);
                        }
                        //提示数据获取失败
                        if (adapter.getData().size() > 0) {
                            stateView.showContent();
                        } else {
                            stateView.showEmpty();
                        }
                    }
                });
        addSubscription(disposable);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView so the bound view fields are nulled for the destroyed
        // view.
        ButterKnife.unbind(this);
    }


}
