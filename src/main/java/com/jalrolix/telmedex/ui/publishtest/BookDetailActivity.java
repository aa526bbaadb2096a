/*
 * Lists the textbooks for a subject and lets the user pick one before moving on to chapter
 * selection. start packs the phase and subject into the Intent. onCreate reads them, binds views,
 * builds the list in setupView and then fetches books in requestData, whose result switches the
 * StateView between loading, content and empty. Tapping a book stores it in mBook, posts a
 * BookEvent and opens ChapterDetailActivity in mode "1"; the next button repeats that navigation
 * for the stored book. A ClearEvent closes the screen.
 */
package com.jalrolix.telmedex.ui.publishtest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.api.model.entity.BookBean;
import com.jalrolix.telmedex.api.model.response.BookListResponse;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.publishtest.adapter.BookListAdapter;
import com.jalrolix.telmedex.ui.publishtest.event.BookEvent;
import com.jalrolix.telmedex.ui.publishtest.event.ClearEvent;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BookDetailActivity extends BaseActivity implements IEventBus
{
	/**
	 * Injected in setupView and switched only by requestData's callbacks.
	 */
	StateView stateView;
	@Bind(com.veldero.R.id.toolbar)
	Toolbar toolbar;
	@Bind(R.id.recycler_view)
	RecyclerView recyclerView;
	BookListAdapter mAdapter;
	private PhaseObj mPhaseObj;
	private SubjectObj mSubjectObj;
	private String testType;
	/**
	 * Last book tapped in the list; it stays null until the first tap, which clickNext checks.
	 */
	private BookBean mBook;

	/**
	 * The extra keys must match the ones onCreate reads, and both objects are read back with
	 * getParcelableExtra.
	 */
	public static void start(final Context ctx, PhaseObj phaseObj, SubjectObj subjectObj)
	{
		Intent starter = new Intent(ctx, BookDetailActivity.class);
		starter.putExtra("mPhaseObj", phaseObj);
		starter.putExtra("mSubjectObj", subjectObj);
		ctx.startActivity(starter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_detail);
		// Views must be bound before setupToolbar and setupView touch toolbar and recyclerView.
		ButterKnife.bind(this);
		setupToolbar(toolbar);
		mPhaseObj = getIntent().getParcelableExtra("mPhaseObj");
		mSubjectObj = getIntent().getParcelableExtra("mSubjectObj");
		testType = getIntent().getStringExtra("testType");
		// setupView runs before requestData so that mAdapter and stateView exist when the reply
		// arrives; requestData also dereferences mSubjectObj, so the subject extra must be
		// present.
		setupView();
		requestData();
	}

	private void setupView()
	{
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		// The adapter starts empty, and requestData fills it through setNewData.
		mAdapter = new BookListAdapter(this, new ArrayList<BookBean>());
		mAdapter.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				// The clicked view must carry its BookBean as the tag keyed by R.string.tag_obj;
				// any other tag value makes this cast throw.
				mBook = (BookBean) v.getTag(R.string.tag_obj);
				EventBus.getDefault().post(new BookEvent(mBook));
				// "1" opens the chapter screen in chapter mode, with the book's select id as
				// bookId and its title as the header.
				ChapterDetailActivity.start(BookDetailActivity.this, mPhaseObj, mSubjectObj, mBook.getSelectId(), mBook.getTitle(), "1");
			}
		});
		recyclerView.setAdapter(mAdapter);
		stateView = StateView.inject(this, true);
		stateView.showLoading();
	}

	private void requestData()
	{
		final Map<String, Object> params = new HashMap<>();
		// Appending "" turns the org id into a string whatever its type, and a null or empty user
		// id is sent as an empty string.
		final String orgId = FastData.getOrgId() + "";
		final String userId = FastData.getUserId();
		params.put("orgId", orgId);
		params.put("subjectId", mSubjectObj.getSubjectId());
		params.put("userId", TextUtils.isEmpty(userId) ? "" : userId);
		final Disposable disposable = RequestCompat.getInstance()
			.setupParams("FUNCM0112", params)
			.compose(SchedulersCompat.applyIoSchedulers())
			.map(body -> {
				// The anonymous TypeToken subclass keeps the full generic type
				// BaseHttpResponse<BookListResponse> for Gson.
				Type type = new TypeToken<BaseHttpResponse<BookListResponse>>()
				{
				}.getType();
				final BaseHttpResponse<BookListResponse> bookListBaseHttpResponse = GsonUtils.jsonTobean(body, type);
				BookListResponse response;
				if (bookListBaseHttpResponse != null && bookListBaseHttpResponse.getSvcCont() != null)
				{
					response = bookListBaseHttpResponse.getSvcCont();
				}
				else
				{
					response = new BookListResponse();
					response.status = "0";
				}
				return response;
			}).subscribe(new Consumer<BookListResponse>()
			{
				@Override
				public void accept(final BookListResponse response) throws Exception
				{
					// An unsuccessful status and an empty data list both end in the empty state;
					// on success getData() must not be null.
					if (response.success() && response.getData().size() != 0)
					{
						stateView.showContent();
						mAdapter.setNewData(response.getData());
					}
					else
					{
						stateView.showEmpty();
					}
				}
			}, new Consumer<Throwable>()
			{
				@Override
				public void accept(final Throwable throwable) throws Exception
				{

					// Any error, whether from the network or from parsing, shows the same empty
					// state, and nothing is retried.
					stateView.showEmpty();
				}
			});
		addSubscription(disposable);
	}

	@OnClick(R.id.btn_pre)
	public void clickPre(View view)
	{
		finish();
	}

	@OnClick(R.id.btn_next)
	public void clickNext(View v)
	{
		// mBook is set only by a list tap, so pressing next before any selection shows a toast and
		// stays here.
		if (mBook == null)
		{
			showToast("\u8bf7\u9009\u62e9\u6559\u6750");
			return;
		}
		// Same navigation as tapping a row, but no second BookEvent is posted.
		ChapterDetailActivity.start(BookDetailActivity.this, mPhaseObj, mSubjectObj, mBook.getSelectId(), mBook.getTitle(), "1");

	}

	@Subscribe
	public void clearEvent(ClearEvent e)
	{
		// Any ClearEvent delivered to this activity finishes it.
		finish();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Unbinding after super.onDestroy nulls toolbar and recyclerView through the view binder.
		ButterKnife.unbind(this);
	}
}
