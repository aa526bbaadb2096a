/*
 * Runs a search screen with two lists: saved search history and live search results. onCreate
 * reads the history from shared preferences as one comma-separated string, splits it into
 * listData, and shows or hides the history panel depending on whether anything was stored.
 * Long-pressing a child view of a history item removes that entry and writes the rest back. Each
 * edit that leaves text in the search box sends a request with the user id and the trimmed text.
 * The resource ids in the reply replace searchData, the list behind the second recycler view.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.activity;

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
import com.jalrolix.telmedex.ui.centerresource.phone.adapter.PersonSearchHistoryAdapter;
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
     * Adapter over listData for the history list; mAdapter2 below uses the same item layout over
     * searchData.
     */
    private PersonSearchHistoryAdapter mAdapter;
    private PersonSearchHistoryAdapter mAdapter2;
    /**
     * History entries in stored order; searchData holds the resource ids from the newest search
     * that returned results.
     */
    private ArrayList<String> listData;
    private ArrayList<String> searchData;

    /**
     * Opens the search screen with a plain Intent that carries no extras.
     */
    public static void start(Context context){
        Intent intent = new Intent(context,ResourceCenterZsdOrZjActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_center_search);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        toolbar.setTitle("");

        listData = new ArrayList<>();
        searchData = new ArrayList<>();

        String history = SharePreferencesUtils.getString(this, "history");
        // An empty stored value hides the history panel and leaves listData empty.
        if (!StringUtil.isEmpty(history)) {
            historyLayout.setVisibility(View.VISIBLE);
            // String.split drops trailing empty pieces, so a stored "math,physics," yields two
            // entries, not three.
            String[] itemList = history.split(",");
            for (int i = 0; i < itemList.length; i++) {
                listData.add(itemList[i]);
            }
        } else {
            historyLayout.setVisibility(View.GONE);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PersonSearchHistoryAdapter(R.layout.activity_resource_center_search_history_item, listData);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerViewSearch.setLayoutManager(new LinearLayoutManager(this));
        mAdapter2 = new PersonSearchHistoryAdapter(R.layout.activity_resource_center_search_history_item, searchData);
        mRecyclerViewSearch.setAdapter(mAdapter2);

        initListener();
    }

    private void initListener() {
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // position is an int, so the removal below takes the entry at that index of
                // listData, the list the history adapter was built on.
                super.onItemChildLongClick(adapter, view, position);
                // The entry is removed from the list and the adapter is notified; the stored
                // history string is rewritten from what is left, so the entry stays gone.
                listData.remove(position);
                mAdapter.notifyDataSetChanged();
                StringBuilder history = new StringBuilder();
                // Each remaining entry is written followed by a comma, e.g. ["a","c"] becomes
                // "a,c,", which the split in onCreate reads back as two entries.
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
                // The length check is on the untrimmed text, so input of only spaces still sends a
                // request, whose content is empty after trim. Clearing the box hides the results
                // list without sending anything.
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

    private void requestSearchData(String content) {
        // The request carries the current user id and the search text under fixed keys, sent with
        // the service code passed to setupParams.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("content", content);
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019125", params).compose(SchedulersCompat.applyIoSchedulers()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // An anonymous TypeToken subclass keeps the full generic type
                // ApiResponse<PersonalResourceObjResponse>, so Gson can build the nested response
                // objects.
                Type type = new TypeToken<ApiResponse<PersonalResourceObjResponse>>() {
                }.getType();
                ApiResponse<PersonalResourceObjResponse> model = (ApiResponse) GsonUtils.jsonTobean(s, type);
                // A reply that fails to parse, lacks its service content or reports failure hides
                // the results list and shows a toast.
                if (model == null || model.getSvcCont() == null || !model.getSvcCont().success()) {
                    mRecyclerViewSearch.setVisibility(View.GONE);
                    Toast.makeText(ResourceCenterZsdOrZjActivity.this, "抱歉，没有搜索到相关内容！！！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Missing data or an empty list takes the same path as a failed reply: results
                // hidden and the toast shown.
                List<PersonalResourceObj> list = null;
                if (model.getSvcCont().getData() != null) {
                    list = model.getSvcCont().getData().getList();
                }
                if (list != null && list.size() != 0) {
                    mRecyclerViewSearch.setVisibility(View.VISIBLE);
                    // Earlier ids are cleared so searchData holds only the latest results.
                    searchData.clear();
                    for (int i = 0; i < list.size(); i++) {
                        // Only each result's resource id is kept, so the results list shows ids
                        // rather than full records.
                        searchData.add(list.get(i).getAheduResourceId());
                    }
                    mAdapter2.notifyDataSetChanged();
                } else {
                    mRecyclerViewSearch.setVisibility(View.GONE);
                    Toast.makeText(ResourceCenterZsdOrZjActivity.this, "抱歉，没有搜索到相关内容！！！", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Consumer<Throwable>() {
            // Errors end here with no action, so a failed request leaves both lists and the panel
            // as they were.
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        // Registers the subscription with the base activity rather than keeping it in this class.
        addSubscription(disposable);
    }
}
