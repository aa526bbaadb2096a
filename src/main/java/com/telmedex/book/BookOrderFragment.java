/*
 * Shows the current user's book reservations in a pull-to-refresh list and lets the user cancel
 * one. onCreateView wires the views, puts the StateView into its loading state and sends
 * reqBookOrder. The same request is sent again by the retry button, by a pull-to-refresh and by
 * every OrderEvent delivered to orderEvent. Cancelling goes through a confirmation dialog to
 * cancelOrderBook. On success it removes the book from the adapter's own list in place and
 * switches to the empty state once that list runs out. Both requests pass their Disposable to
 * addSubscription.
 */
package com.telmedex.book;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.okhttp.ApiRequest;
import com.library.okhttp.request.AppRequest;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;
import com.library.widget.TFDialog;
import com.telmedex.book.adapter.BookOrderAdapter;
import com.telmedex.book.entity.BookObj;
import com.telmedex.book.entity.BookOrder;
import com.telmedex.book.event.OrderEvent;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

public class BookOrderFragment extends BaseFragment implements IEventBus {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout srLayout;
    private BookOrderAdapter bookOrderAdapter;
    /**
     * Starts out as the adapter's empty backing list. Each load hands a new list to setNewData, so
     * cancelOrderBook edits bookOrderAdapter.getData() rather than this field.
     */
    private ArrayList<BookObj> bookObjs;
    private StateView stateView;

    /**
     * The arguments Bundle is empty; the fragment reads nothing from it.
     */
    public static BookOrderFragment newInstance(){
        Bundle args = new Bundle();
        BookOrderFragment fragment = new BookOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_book_order,container,false);
        View contentView = rootView.findViewById(R.id.ll_content);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        srLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srLayout);
        // setupView must run before the first request, because the response callback writes into
        // bookOrderAdapter and the refresh listener registered there sends the request again.
        setupView();
        // The StateView is injected around ll_content and assigned before reqBookOrder is called,
        // because every response path uses stateView.
        stateView = StateView.inject(contentView);
        stateView.showLoading();
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reqBookOrder();
            }
        });
        reqBookOrder();
        return rootView;
    }

    /**
     * Posts request code FUNCM0009 with the user id as a JSON AppRequest and fills the list from
     * the reply. A null SvcCont gives the empty view and a toast. Success with null or zero items
     * gives the empty view. Success with items shows the content and replaces the adapter data.
     * Any thrown error shows the retry view.
     */
    private void reqBookOrder() {

        Map<String, Object> param = new HashMap<>(1);
        param.put("userId", FastData.getUserId());
        AppRequest request = new AppRequest(param, "FUNCM0009");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.beanToJson(request));
        Disposable disposable = ApiRequest.getInstance().getApiService().httpRequest(body).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Stopping the spinner first means every reply, including the early return
                        // for an empty result, ends the pull-to-refresh animation.
                        srLayout.setRefreshing(false);
                        // The anonymous TypeToken subclass keeps the generic argument BookOrder,
                        // so Gson can build the typed response.
                        ApiResponse<BookOrder> response = new Gson().fromJson(s,new TypeToken<ApiResponse<BookOrder>>(){}.getType());
                        if (response.getSvcCont() == null) {
                            stateView.showEmpty();
                            showToast("SvcCont为空！");
                        }else{
                            if(response.getSvcCont().success()){
                                if (response.getSvcCont().getData() == null || response.getSvcCont().getData().size() <= 0) {
                                    stateView.showEmpty();
                                    return;
                                }
                                stateView.showContent();
                                bookOrderAdapter.setNewData(response.getSvcCont().getData());
                            }else{
                                if (response.getSvcCont().getErrorInfo() != null){
                                    showToast(response.getSvcCont().getErrorInfo());
                                }
                            }
                            if (srLayout.isRefreshing()) {
                                srLayout.setRefreshing(false);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // RxJava routes exceptions thrown inside the success consumer here too, so
                        // a parse failure also ends in the retry view.
                        stateView.showRetry();
                    }
                });

        addSubscription(disposable);

    }

    /**
     * Sets up a vertical list with grey dividers inset 30 on each side, and a child-click handler
     * that reacts only to the cancel button. The confirm button dismisses the dialog and then
     * cancels the captured book; the negative button only dismisses it.
     */
    private void setupView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .margin(30,30)
                .color(Color.parseColor("#E7E7E7"))
                .build());
        bookObjs = new ArrayList<>();
        bookOrderAdapter = new BookOrderAdapter(bookObjs);
        recyclerView.setAdapter(bookOrderAdapter);
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The book is read from the adapter at click time and captured as final, so the
                // dialog's confirm button acts on that same object later.
                final BookObj bookObj = (BookObj) adapter.getItem(position);
                if (view.getId() == R.id.btn_cancel_order) {
                    TFDialog instance = TFDialog.getInstance();
                    instance.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            instance.dismiss();
                        }
                    });
                    instance.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            instance.dismiss();
                            cancelOrderBook(bookObj);
                        }
                    });
                    instance.show(getChildFragmentManager(), "");
                }
            }
        });

        // A pull-to-refresh sends the same load request again; the reply handler turns the spinner
        // off.
        srLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqBookOrder();
            }
        });
    }

    /**
     * Sends request code FUNCM0095 with the book id and user id. On success it shows a toast,
     * removes the book from the adapter's data and animates the removal. When the list is left
     * empty, it switches to the empty view. A failed result and a thrown error both show the same
     * failure toast.
     */
    private void cancelOrderBook(final BookObj bookObj) {

        Map<String,String> param = new HashMap<>();
        param.put("bookId",String.valueOf(bookObj.getBookId()));
        param.put("userId",FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0095", param).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                        }.getType();
                        BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                        BaseResponse response = httpResponse.getSvcCont();
                        // A null SvcCont would throw here, and RxJava then delivers that to the
                        // error consumer, which shows the failure toast.
                        if (response.success()){
                            showToast("取消成功");
                            List<BookObj> books = bookOrderAdapter.getData();
                            // The index is taken before removal so notifyItemRemoved gets the old
                            // position. For example, with [A, B, C] and B cancelled, pos is 1, the
                            // list becomes [A, C] and row 1 animates out.
                            int pos = books.indexOf(bookObj);
                            books.remove(bookObj);
                            bookOrderAdapter.notifyItemRemoved(pos);
                            if (bookOrderAdapter.getData().size() == 0){
                                stateView.showEmpty();
                            }
                        }else{
                            showToast("取消预约失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("取消预约失败");
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Hides the root view with GONE when the fragment's menu is marked invisible and shows it
     * again when visible. Before onCreateView there is no view yet, so only the super call runs.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if(this.getView() != null) {
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Any OrderEvent delivered through EventBus reloads the whole reservation list.
     */
    @Subscribe
    public void orderEvent(OrderEvent event){
        reqBookOrder();
    }
}
