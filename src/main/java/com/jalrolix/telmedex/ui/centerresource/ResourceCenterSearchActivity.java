/*
 * Lets the user search resources and keeps past search terms as one comma-separated string under
 * the "history" key in shared preferences. onCreate splits that string into listData, which
 * mAdapter shows, while results go into searchData, which mAdapter2 shows in a second list. A
 * search starts from the keyboard's search action or from a tap on a child view of a history row.
 * requestSearchData records the term, sends it with the user id, and then shows either the result
 * list or the history list. The two delete views clear both the stored string and the in-memory
 * history.
 */
package com.jalrolix.telmedex.ui.centerresource;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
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

/**
 * @Description 资源中心搜索页面
 */
public class ResourceCenterSearchActivity extends BaseActivity implements View.OnClickListener {
	@Bind(com.veldero.R.id.toolbar)
	Toolbar toolbar;
	@Bind(R.id.delete_txt)
	TextView deleteTxt;
	@Bind(R.id.delete_img)
	ImageView deleteImg;
	@Bind(R.id.mRecyclerView)
	RecyclerView mRecyclerView;

	/**
	 * Shows searchData; the activity keeps this list and mRecyclerView visible one at a time.
	 */
	@Bind(R.id.mRecyclerView_search)
	RecyclerView mRecyclerViewSearch;
	@Bind(R.id.search_input)
	EditText searchInput;
	@Bind(R.id.history_layout)
	RelativeLayout historyLayout;


	/**
	 * mAdapter wraps listData and mAdapter2 wraps searchData, and both use the same row layout.
	 */
	private SearchHistoryAdapter mAdapter, mAdapter2;
	private ArrayList<String> listData;//搜索历史
	private ArrayList<String> searchData;//搜索结果

	/**
	 * Starts the search screen with a plain intent and no extras.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, ResourceCenterSearchActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resource_center_search);

		ButterKnife.bind(this);

		// An empty title is set before setupToolbar runs.
		toolbar.setTitle("");

		setupToolbar(toolbar);

		initView();

		deleteImg.setOnClickListener(this);
		deleteTxt.setOnClickListener(this);

		// Both lists must exist before setAdapter, since the adapters are built around these same
		// instances.
		listData = new ArrayList<>();
		searchData = new ArrayList<String>();

		String history = SharePreferencesUtils.getString(this, "history");
		if (!StringUtil.isEmpty(history)) {
			historyLayout.setVisibility(View.VISIBLE);
			// Example: a stored "art,math," splits into art and math, because split drops the
			// trailing empty piece; empty pieces in the middle are skipped by the check below.
			String[] itemList = history.split(",");
			for (int i = 0; i < itemList.length; i++) {
				if (!StringUtil.isEmpty(itemList[i]))
					listData.add(itemList[i]);

			}
		} else {
			historyLayout.setVisibility(View.GONE);
		}
		// The adapters must exist before initListener, which attaches a listener to mAdapter.
		setAdapter();
		initListener();

	}

	private void setAdapter() {
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mAdapter = new SearchHistoryAdapter(R.layout.activity_resource_center_search_history_item, listData);
		mRecyclerView.setAdapter(mAdapter);

		mRecyclerViewSearch.setLayoutManager(new LinearLayoutManager(this));
		mAdapter2 = new SearchHistoryAdapter(R.layout.activity_resource_center_search_history_item, searchData);
		mRecyclerViewSearch.setAdapter(mAdapter2);

	}

	private void initView() {

	}

	private void initListener() {
		mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				// The position indexes listData, the list this adapter was built with.
				requestSearchData(listData.get(position));

			}
		});
		searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean isSearch = false;
				// Only the search action is handled, and the keyboard is hidden first;
				// peekDecorView returns null when the window has no decor view yet, hence the
				// check.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {//点击搜索
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					View decorView = getWindow().peekDecorView();
					if (decorView != null) {
						imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
					}

					if (!StringUtil.isEmpty(searchInput.getText().toString())) {
						String mSearch = searchInput.getText().toString().trim();
						requestSearchData(mSearch);
						isSearch = true;
					}
				}
				// Returning false for other actions, or for an empty field, leaves them to the
				// default handling.
				return isSearch;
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

		// Both delete views do the same thing: hide the history block, store an empty history
		// string, and empty listData before refreshing mAdapter.
		switch (v.getId()) {
			case R.id.delete_txt:
				historyLayout.setVisibility(View.GONE);
				// Clears only the stored history key.
				SharePreferencesUtils.putString(this, "history", "");
				listData.clear();
				mAdapter.setData(listData);
				break;
			case R.id.delete_img:
				historyLayout.setVisibility(View.GONE);
				SharePreferencesUtils.putString(this, "history", "");
				listData.clear();
				mAdapter.setData(listData);
				break;
			default:
				break;
		}

	}

	/**
	 * Runs the search for content, then updates the stored history and the two lists from the
	 * reply.
	 */
	private void requestSearchData(final String content) {
		String history = SharePreferencesUtils.getString(this, "history");
		// The new term goes in front, so "math," becomes "art,math," after a search for art, and
		// an empty history gives "art,". A repeated term is stored again.
		if (!StringUtil.isEmpty(history)) {
			SharePreferencesUtils.putString(this, "history", content+","+history);
		}else {
			SharePreferencesUtils.putString(this, "history",  content + ",");
		}

		// The request parameters are the logged-in user id from FastData and the search text.
		Map<String, Object> params = new HashMap<>();
		params.put("userId",FastData.getUserId());
		params.put("content",content);
		// The parameters are sent under the service code FUNCM2019125, and the JSON reply arrives
		// as a string.
		Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019125", params)
				.compose(SchedulersCompat.<String>applyIoSchedulers())
				.subscribe(new Consumer<String>() {
					@Override
					public void accept(String json) throws Exception {
						// The anonymous TypeToken subclass keeps the generic type
						// ApiResponse<PersonalResourceObjResponse>, so Gson can parse the nested
						// data.
						Type personType = new TypeToken<ApiResponse<PersonalResourceObjResponse>>() {
						}.getType();
						ApiResponse<PersonalResourceObjResponse> responseModel = GsonUtils.jsonTobean(json, personType);
						// A missing reply, a missing svcCont or an unsuccessful result takes the
						// same path as an empty result in the final else.
						if (responseModel != null && responseModel.getSvcCont() != null
								&& responseModel.getSvcCont().success()) {
							PersonalResourceObjResponse data = null;
							List<PersonalResourceObj> list = null;

							if(responseModel.getSvcCont() .getData()!= null){
								data = responseModel.getSvcCont().getData();
								list = data.getList();
							}


							// A null data block or an empty list counts as no result.
							if(list == null || list.size() == 0){
								// The term is put at the top of the shown history only here and in
								// the failure branch. The stored string already has it, so after a
								// search with results the term shows in the history on the next
								// onCreate.
								listData.add(0, content);
								mAdapter.setData(listData);
								historyLayout.setVisibility(View.VISIBLE);
								mRecyclerViewSearch.setVisibility(View.GONE);
								mRecyclerView.setVisibility(View.VISIBLE);
								Toast.makeText(ResourceCenterSearchActivity.this, "抱歉，没有搜索到相关内容！！！", Toast.LENGTH_SHORT).show();
							}else{
								// Earlier results are cleared before the new ones are added;
								// each entry shows the resource id.
								searchData.clear();
								for (int i = 0; i < list.size(); i++) {
									searchData.add(list.get(i).getAheduResourceId());
									mAdapter2.setData(searchData);
								}
								// When there are results, the result list replaces the history
								// list.
								mRecyclerViewSearch.setVisibility(View.VISIBLE);
								mRecyclerView.setVisibility(View.GONE);

							}

						} else {
							listData.add(0, content);
							mAdapter.setData(listData);
							historyLayout.setVisibility(View.VISIBLE);
							mRecyclerViewSearch.setVisibility(View.GONE);
							mRecyclerView.setVisibility(View.VISIBLE);
							Toast.makeText(ResourceCenterSearchActivity.this, "抱歉，没有搜索到相关内容！！！", Toast.LENGTH_SHORT).show();

						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {

						// On an error the history block appears only when listData has entries,
						// and the history list replaces the results.
						if (listData != null && listData.size() > 0)
							historyLayout.setVisibility(View.VISIBLE);
						mRecyclerViewSearch.setVisibility(View.GONE);
						mRecyclerView.setVisibility(View.VISIBLE);
						Toast.makeText(ResourceCenterSearchActivity.this, "抱歉，没有搜索到相关内容！！！", Toast.LENGTH_SHORT).show();

					}
				});
		// The disposable is passed to the base activity through addSubscription.
		addSubscription(disposable);
	}
}
