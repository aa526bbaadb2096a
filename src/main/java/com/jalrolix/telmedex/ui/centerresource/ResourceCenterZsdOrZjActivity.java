/*
 * Runs a search screen with two lists: saved search history and live search results. onCreate
 * reads a comma-joined history string from shared preferences into listData and shows it through
 * mAdapter. A long press on a history row removes the entry and writes the shortened string back.
 * Each change to the search box sends a request with the trimmed text, and the resource ids from a
 * successful reply fill searchData, which mAdapter2 shows. Each list is held both here and by its
 * adapter, so an edit to a list shows only after setData redraws the rows.
 */
package com.jalrolix.telmedex.ui.centerresource;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.utils.SharePreferencesUtils;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.adapter.SearchHistoryAdapter;
import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.response.PersonalResourceObj;
import com.library.model.response.PersonalResourceObjResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResourceCenterZsdOrZjActivity extends BaseActivity implements View.OnClickListener {

    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.delete_txt)
    TextView deleteTxt;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.mRecyclerView_search)
    RecyclerView mRecyclerViewSearch;
    @Bind(R.id.search_input)
    EditText searchInput;
    @Bind(R.id.history_layout)
    RelativeLayout historyLayout;
    /**
     * Shows listData, the saved history entries, in mRecyclerView; both refer to the same list
     * object.
     */
    private SearchHistoryAdapter mAdapter;
    private ArrayList<String> listData;
    /**
     * Shows searchData, the resource ids from the latest search reply, in mRecyclerViewSearch.
     */
    private SearchHistoryAdapter mAdapter2;
    private ArrayList<String> searchData;

    /**
     * Opens this screen with an explicit intent and no extras, so everything it shows comes from
     * saved preferences and later searches.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ResourceCenterZsdOrZjActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_center_search);
        // Binding must come after setContentView, because the binder finds each field's view in
        // that content, and before setupToolbar, which would otherwise get a null toolbar.
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        toolbar.setTitle("");

        listData = new ArrayList<>();
        searchData = new ArrayList<>();
        String history = SharePreferencesUtils.getString(this, "history");
        // When saved text exists, the history block is shown and filled; otherwise it is hidden
        // and listData stays empty.
        if (!StringUtil.isEmpty(history)) {
            historyLayout.setVisibility(View.VISIBLE);
            // String.split drops trailing empty pieces, so "a,b," loads as the two entries a and
            // b, while "a,,b" keeps an empty entry in the middle.
            String[] itemList = history.split(",");
            for (int i = 0; i < itemList.length; i++) {
                listData.add(itemList[i]);
            }
        } else {
            historyLayout.setVisibility(View.GONE);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each adapter is built over the list object it displays, so both lists must exist before
        // this point.
        mAdapter = new SearchHistoryAdapter(R.layout.activity_resource_center_search_history_item, listData);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerViewSearch.setLayoutManager(new LinearLayoutManager(this));
        mAdapter2 = new SearchHistoryAdapter(R.layout.activity_resource_center_search_history_item, searchData);
        mRecyclerViewSearch.setAdapter(mAdapter2);

        initListener();
    }

    private void initListener() {
        // Long-pressing a history row deletes it; a plain click on a row does nothing here.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildLongClick(adapter, view, position);
                // Removal rewrites the stored "history" string from what is left, so the entry
                // does not return on the next launch.
                listData.remove(position);
                mAdapter.setData(listData);
                // Each remaining entry is followed by a comma, so ["a","b"] is saved as "a,b,",
                // which the split in onCreate reads back as the same two entries.
                StringBuilder history = new StringBuilder();
                for (String item : listData) {
                    history.append(item).append(",");
                }
                SharePreferencesUtils.putString(ResourceCenterZsdOrZjActivity.this, "history", history.toString());
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A request goes out on every text change, one per keystroke. The length check
                // uses the raw text but the query is trimmed, so a box holding only spaces still
                // sends a request. Clearing the box hides the result list instead.
                if (s.toString().length() > 0) {
                    requestSearchData(searchInput.getText().toString().trim());
                } else {
                    mRecyclerViewSearch.setVisibility(View.GONE);
                }
            }
        });

        mRecyclerViewSearch.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Sends the user id and the search text, then fills the result list from the reply. The reply
     * string is parsed into an ApiResponse. A null reply, missing service content or an
     * unsuccessful status hides the list and shows a toast. A reply with no list, or an empty one,
     * gets the same treatment. The returned disposable is passed to addSubscription.
     */
    private void requestSearchData(String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("content", content);
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019125", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The anonymous TypeToken subclass keeps the full generic type, nested
                        // response included, which a plain class literal would lose.
                        Type type = new TypeToken<ApiResponse<PersonalResourceObjResponse>>() {
                        }.getType();
                        ApiResponse<PersonalResourceObjResponse> response = (ApiResponse<PersonalResourceObjResponse>) GsonUtils.jsonTobean(s, type);
                        if (response == null
                                || response.getSvcCont() == null
                                || !response.getSvcCont().success()) {
                            mRecyclerViewSearch.setVisibility(View.GONE);
                            Toast.makeText(ResourceCenterZsdOrZjActivity.this, "抱歉，没有搜索到相关内容！！！", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Stays null when the reply has no data object, which then takes the same
                        // empty-result branch below.
                        List<PersonalResourceObj> data = null;
                        if (response.getSvcCont().getData() != null) {
                            data = response.getSvcCont().getData().getList();
                        }

                        if (data == null || data.size() == 0) {
                            mRecyclerViewSearch.setVisibility(View.GONE);
                            Toast.makeText(ResourceCenterZsdOrZjActivity.this, "抱歉，没有搜索到相关内容！！！", Toast.LENGTH_SHORT).show();
                        } else {
                            mRecyclerViewSearch.setVisibility(View.VISIBLE);
                            // searchData is cleared first, so each reply replaces what earlier
                            // replies left.
                            searchData.clear();
                            for (int i = 0; i < data.size(); i++) {
                                // Only the resource id of each hit is kept, so the search rows
                                // show ids, not names.
                                searchData.add(data.get(i).getAheduResourceId());
                                mAdapter2.setData(searchData);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        addSubscription(disposable);
    }

}
