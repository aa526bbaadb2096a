/*
 * Lists the school library's books in a three-column grid, filtered by category and borrow state.
 * onCreate builds the list and state view, then sends the category and book requests. Categories
 * are only cached for the filter dialog, while the book request drives the loading, retry, empty
 * and content states. Choosing a filter updates the two filter fields and reloads; a retry tap or
 * a BookEvent reloads with the current filters.
 */
package com.telmedex.book;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.ApiConstants;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;
import com.telmedex.book.adapter.BookAllSchoolAdapter;
import com.telmedex.book.entity.BookCategoryObj;
import com.telmedex.book.entity.BookObj;
import com.telmedex.book.entity.BookOrderResponse;
import com.telmedex.book.entity.BookTypeResponse;
import com.telmedex.book.event.BookEvent;
import com.telmedex.book.event.SelectEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.Subscribe;

/**
 * 学校图书馆：全部可借图书，可按分类和借阅状态（可借阅/需预约）筛选，点击进入借阅或预约
 */
public class SchoolAllBookActivity extends BaseActivity implements OnSelectListener, IEventBus {

    private BookAllSchoolAdapter adapter;
    private StateView stateView;
    /**
     * Filled by reqCategories and handed as it stands to the filter dialog; it is reset to empty
     * if that request fails.
     */
    private ArrayList<BookCategoryObj> categoryObjs = new ArrayList<>();
    /**
     * Sent as borrowState; "0" until a filter is chosen.
     */
    private String borrowState = "0";
    /**
     * Sent as categoryId; "0" is also the value onSelect uses when no category id is given.
     */
    private String categoryId = "0";

    public static void start(Context context) {
        context.startActivity(new Intent(context, SchoolAllBookActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_all_book);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("学校图书馆");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Three columns; the adapter is given the vertical orientation as well.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new BookAllSchoolAdapter(new ArrayList<BookObj>(), GridLayoutManager.VERTICAL);
        recyclerView.setAdapter(adapter);
        // A tap opens the detail page in school mode with the tapped BookObj.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                BookDetailActivity.startSchool(SchoolAllBookActivity.this, (BookObj) adapter.getItem(position));
            }
        });
        // StateView wraps fl_content; retry reloads only the books, not the categories.
        stateView = StateView.inject(findViewById(R.id.fl_content));
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reqBooks();
            }
        });
        // The two requests run independently; if the filter menu is opened before categories
        // arrive, the dialog gets the empty list.
        reqCategories();
        reqBooks();
    }

    private void reqCategories() {
        Map<String, String> param = new HashMap<>();
        param.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams(ApiConstants.BOOK_SCHOOL_CATEGORY, param)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        BaseHttpResponse<BookTypeResponse> httpResponse = GsonUtils.jsonTobean(s,
                                new TypeToken<BaseHttpResponse<BookTypeResponse>>() {
                                }.getType());
                        BookTypeResponse response = httpResponse.getSvcCont();
                        // A failed reply or null data keeps the previous list.
                        if (response.success() && response.getData() != null) {
                            categoryObjs = response.getData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network or parse error leaves an empty list.
                        categoryObjs = new ArrayList<>();
                    }
                });
        addSubscription(disposable);
    }

    private void reqBooks() {
        // Loading shows on each load, including retries, filter changes and events.
        stateView.showLoading();
        Map<String, String> param = new HashMap<>();
        param.put("userId", FastData.getUserId());
        param.put("categoryId", categoryId);
        param.put("borrowState", borrowState);
        Disposable disposable = RequestCompat.getInstance().setupParams(ApiConstants.BOOK_SCHOOL_LIBRARY, param)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        BaseHttpResponse<BookOrderResponse> httpResponse = GsonUtils.jsonTobean(s,
                                new TypeToken<BaseHttpResponse<BookOrderResponse>>() {
                                }.getType());
                        BookOrderResponse response = httpResponse.getSvcCont();
                        // A non-success reply shows retry and leaves the current grid as it is.
                        if (!response.success()) {
                            stateView.showRetry();
                            return;
                        }
                        List<BookObj> books = response.getData();
                        // Data is set before the state is chosen, so a null or empty result clears
                        // the grid and then shows the empty message.
                        adapter.setNewData(books);
                        if (books == null || books.isEmpty()) {
                            stateView.showEmpty("暂无图书");
                        } else {
                            stateView.showContent();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        stateView.showRetry();
                    }
                });
        addSubscription(disposable);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.book_case_select, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.book_select) {
            // The dialog receives the category list as currently cached.
            SelectDialog selectDialog = BookCaseSelectDialog.newInstance(categoryObjs);
            selectDialog.setOnSelectListener(this);
            selectDialog.show(getSupportFragmentManager(), "");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSelect(SelectEvent selectEvent) {
        // getReadState is sent in its string form.
        borrowState = String.valueOf(selectEvent.getReadState());
        // A null or empty category id falls back to "0", the same default as the field.
        categoryId = selectEvent.getBookTypeId() == null || selectEvent.getBookTypeId().isEmpty() ? "0" : selectEvent.getBookTypeId();
        reqBooks();
    }

    /**
     * 借阅或预约后刷新剩余数量
     */
    @Subscribe
    public void onEvent(BookEvent event) {
        // Reloads with the current filters; the event's contents are not read.
        reqBooks();
    }
}
