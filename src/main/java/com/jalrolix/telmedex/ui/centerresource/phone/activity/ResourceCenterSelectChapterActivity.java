/*
 * Shows the books for one subject and grade, fetched from the server, as a two-column grid on
 * tablets or a single list on phones. Tapping a book posts a BookEvent, opens the section screen
 * in chapter mode and closes this screen. Its inputs travel only through static fields that
 * start() writes, because the Intent carries no extras. onCreate calls requestData before
 * setupView, and the response callbacks use the mAdapter and stateView that setupView creates. The
 * static instance lets the section screen close this screen later.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.model.entity.BookBean;
import com.jalrolix.telmedex.api.model.entity.PointNodeObj;
import com.jalrolix.telmedex.api.model.response.BookListResponse;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.publishtest.adapter.SelectChapterAdapter;
import com.jalrolix.telmedex.ui.publishtest.event.BookEvent;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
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

/**
 * ****************************************************
 * 功    能:选择教材-选择章节
 * *****************************************************
 */
public class ResourceCenterSelectChapterActivity extends BaseActivity implements View.OnClickListener {

    @Bind(com.veldero.R.id.tv_action_title)
    TextView tv_action_title;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    SelectChapterAdapter mAdapter;
    StateView stateView;
    /**
     * Written by start() and read by requestData and the book click handler; as statics they
     * outlive any single instance.
     */
    private static PhaseObj mPhaseObj;
    private static SubjectObj mSubjectObj;
    private static String mgradeId = "";
    private static String mSubjectId = "";
    /**
     * The book most recently tapped in the list.
     */
    private BookBean mBook;
    /**
     * Set in onCreate so that ResourceCenterSelectSectionActivity can finish this screen when a
     * leaf node is chosen.
     */
    public static ResourceCenterSelectChapterActivity instance = null;
    private PointNodeObj nodeObj;
    /**
     * Passed on unchanged to the section screen.
     */
    public static String activityName = "";
    private String testType;
    /**
     * Forwarded to the section screen, which uses it to choose the tablet or phone teach screen.
     */
    public static boolean ispad = false;

    /**
     * The statics must be assigned before startActivity, since onCreate has no other source for
     * these values.
     */
    public static void start(Context context, String name, String subjectId, String gradeId, PhaseObj phaseObj,
                             SubjectObj subjectObj, boolean ispad_) {
        activityName = name;
        mSubjectId = subjectId;
        mPhaseObj = phaseObj;
        mSubjectObj = subjectObj;
        mgradeId = gradeId;
        ispad = ispad_;
        Intent intent = new Intent(context, ResourceCenterSelectChapterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_chapter);
        ButterKnife.bind(this);
        initHead();
        // Published only after the views are bound.
        instance = this;
        requestData();
        setupView();
    }

    private void setupView() {
        tv_action_title.setText("选择教材");
        // Converts 15dp to pixels; at a density of 2.0 this gives 30, and the int cast truncates
        // any fraction.
        final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                mContext.getResources().getDisplayMetrics());
        //平板
        if (Utils.isPad2(activity)) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            Log.e("@@##", "++++++++space" + space);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.top = space;
                    // Even adapter positions are the left column. With space 30, a left item gets
                    // 30 on the left and 15 on the right, and a right item gets 15 and 30, so the
                    // gap between columns is also 30.
                    if (parent.getChildAdapterPosition(view) % 2 == 0) {//左边
                        outRect.left = space;
                        outRect.right = space / 2;
                    } else {
                        outRect.left = space / 2;
                        outRect.right = space;
                    }
                }
            });
        } else {//手机
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Phone rows get space above and at both sides but nothing below.
                    outRect.top = space;
                    outRect.left = space;
                    outRect.right = space;
                }
            });
        }
        // Starts empty; setNewData fills it once the request succeeds.
        mAdapter = new SelectChapterAdapter(this, new ArrayList<BookBean>());
        mAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The BookBean is read from the tapped view's tag under the key R.string.tag_obj.
                mBook = (BookBean) v.getTag(R.string.tag_obj);
                EventBus.getDefault().post(new BookEvent(mBook));
                // The "1" argument puts the section screen into chapter mode, which is the value
                // its clickNext checks.
                ResourceCenterSelectSectionActivity.start(ResourceCenterSelectChapterActivity.this, mPhaseObj, mSubjectObj, mBook.getSelectId(), mBook.getTitle(), "1", activityName,
                        ispad);
                finish();
            }
        });
        recyclerView.setAdapter(mAdapter);
        // Shows the loading state until the request result switches it to content or empty.
        stateView = StateView.inject(this, true);
        stateView.showLoading();

    }

    /**
     * There are no cases here, so every click simply returns.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                return;
        }
    }

    private void requestData() {
        Map<String, Object> params = new HashMap<>();
        // Appending "" turns whatever getOrgId returns into a String.
        String orgId = FastData.getOrgId() + "";
        String userId = FastData.getUserId();
        params.put("orgId", orgId);
        // A null or empty user id is sent as "".
        params.put("userId", TextUtils.isEmpty(userId) ? "" : userId);
        params.put("subjectId", mSubjectId);
        params.put("gradeId", mgradeId);
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0112", params).compose
                (SchedulersCompat.<String>applyIoSchedulers())
                .map(s -> {
                    Type type = new TypeToken<BaseHttpResponse<BookListResponse>>() {
                    }.getType();
                    BaseHttpResponse<BookListResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                    BookListResponse response;
                    // When parsing yields null or no svcCont, a new response with status "0" is
                    // returned, so map never emits null, which RxJava 2 would reject.
                    if (httpResponse != null && httpResponse.getSvcCont() != null) {
                        response = httpResponse.getSvcCont();
                    } else {
                        response = new BookListResponse();
                        response.status = "0";
                    }
                    return response;
                }).subscribe(new Consumer<BookListResponse>() {
                    @Override
                    public void accept(BookListResponse response) throws Exception {
                        // A successful reply with an empty list is shown the same way as a
                        // failure.
                        if (response.success() && response.getData().size() != 0) {
                            stateView.showContent();
                            mAdapter.setNewData(response.getData());
                        } else {
                            stateView.showEmpty();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        stateView.showEmpty();
                    }
                });
        // Hands the disposable to BaseActivity's addSubscription.
        addSubscription(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
