/*
 * Shows the textbooks for a phase, subject and grade chosen by the caller, and opens the section
 * picker when one is tapped. start puts those choices and a caller name in static fields, because
 * the Intent carries no extras. onCreate chains the calls: reqPhaseSubjectData fetches phases and
 * keeps the one matching the stored phase code, then fetches that phase's subjects and keeps the
 * matching subject, then calls requestData to load the books. A tap posts a BookEvent and passes
 * the matched phase and subject plus the book's id and title to SelectSectionActivity.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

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
import com.jalrolix.telmedex.ui.publishtest.adapter.SelectChapterAdapter;
import com.jalrolix.telmedex.ui.publishtest.event.BookEvent;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.DictObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;
import com.library.model.response.PhaseObjResponse;
import com.library.model.response.SubjectObjResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SelectChapterActivity extends BaseActivity implements View.OnClickListener{


    @Bind(com.veldero.R.id.tv_action_title)
    TextView tv_action_title;

    @Bind(com.jalrolix.telmedex.teacher.R.id.recycler_view)
    RecyclerView recyclerView;

    SelectChapterAdapter mAdapter;
    StateView stateView;

    /**
     * Holds the most recently created instance and is assigned in onCreate.
     */
    public static SelectChapterActivity instance = null;
    /**
     * phaseObj, subjectObj and gradeObj are the caller's selections written by start; their
     * getCode values are matched against server data and sent as request parameters.
     */
    private static  DictObj phaseObj;
    private static DictObj subjectObj;
    private  static  DictObj gradeObj;
    private BookBean mBook;
    /**
     * mPhaseObj and mSubjectObj are the server objects whose ids equal those codes; they stay null
     * until a match is found and are forwarded to SelectSectionActivity.
     */
    private PhaseObj mPhaseObj;
    private SubjectObj mSubjectObj;
    /**
     * Passed on unchanged to SelectSectionActivity; it is static so start can set it before the
     * instance exists.
     */
    public static String activityName ="";

    /**
     * The third DictObj is stored as the grade, not as a second phase; calling start again
     * overwrites the static values seen by any open instance.
     */
    public static void start(Context context,String name,DictObj phaseObj1,DictObj subjectObj1,DictObj phaseObj2){
        activityName = name;
        phaseObj = phaseObj1;
        subjectObj = subjectObj1;
        gradeObj = phaseObj2;
        Intent intent = new Intent(context,SelectChapterActivity.class);
        context.startActivity(intent);
    }
    private PointNodeObj nodeObj;
    private String testType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_select_chapter);
        // Binding must come before setupView, which uses tv_action_title and recyclerView.
        ButterKnife.bind(this);
        initHead();
        instance = this;
        // The request callbacks use stateView and mAdapter, which setupView creates, so their
        // results must arrive after setupView has run.
        reqPhaseSubjectData();
        setupView();
    }


    private void setupView() {
        tv_action_title.setText("选择教材");
        // 15 dp converted to pixels for the screen density; for example, at density 2.0 this gives
        // 30 px, truncated to an int.
        final int space = (int) TypedValue
                .applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        15,
                        mContext.getResources().getDisplayMetrics()
                );

        // Tablets get a two-column grid with split gutters; other devices get a single-column
        // list.
        if (Utils.isPad2(activity)){
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            Log.e("@@##","++++++++space"+space);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                    outRect.top = space;
                    // Even adapter positions form the left column, which gets the full outer
                    // margin and half a gutter; with space 30 px, the gap between columns is 15 +
                    // 15 = 30 px, equal to the outer edges.
                    if (parent.getChildAdapterPosition(view) % 2 == 0) {
                        outRect.left = space;
                        outRect.right = space / 2;

                    } else {
                        outRect.left = space / 2;
                        outRect.right = space;
                    }
                }
            });
        }else {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                    // In a single column the top, left and right offsets all equal space, and the
                    // bottom offset stays zero.
                    outRect.top = space;
                    outRect.left = space;
                    outRect.right = space;
                }
            });
        }
        // Starts empty; requestData fills it through setNewData once books arrive.
        mAdapter = new SelectChapterAdapter(this,new ArrayList<BookBean>());
        mAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast expects a BookBean stored on the clicked view under the tag key
                // tag_obj.
                mBook = (BookBean) v.getTag(com.jalrolix.telmedex.teacher.R.string.tag_obj);

                // The event is posted on the default EventBus before the section screen is
                // started.
                EventBus.getDefault().post(new BookEvent(mBook));
                Log.e("@@##","+++++++mBook.getTitle()"+mBook.getTitle());
                Log.e("@@##","+++++++mPhaseObj"+mPhaseObj);
                Log.e("@@##","+++++++mSubjectObj"+mSubjectObj);
                Log.e("@@##","+++++++mBook.getSelectId()"+mBook.getSelectId());
                Log.e("@@##","+++++++activityName"+activityName);
                // mPhaseObj or mSubjectObj can still be null here if no server entry matched the
                // stored codes.
                SelectSectionActivity.start(SelectChapterActivity.this,mPhaseObj,mSubjectObj,mBook.getSelectId(),mBook.getTitle(),"1",activityName);
            }
        });
        recyclerView.setAdapter(mAdapter);
        // Shows the loading state until a request callback switches it to content or empty.
        stateView = StateView.inject(this, true);
        stateView.showLoading();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }

    }


    /**
     *  获取教材列表
     */
    private void requestData(){


        // Builds the book-list request from the stored subject and grade codes plus the logged-in
        // user; an empty user id is sent as an empty string.
        Map<String,Object> req = new HashMap<>();
        // Concatenating with an empty string turns the org id into a String.
        String orgId = "" + FastData.getOrgId();
        String userId = FastData.getUserId();

        req.put("orgId",orgId);
        req.put("userId",TextUtils.isEmpty(userId) ? "" : userId);
        req.put("subjectId",subjectObj.getCode());
        req.put("gradeId",gradeObj.getCode());

        Log.e("@@##","++++++++orgId"+orgId);
        // mSubjectObj is still null at this point if no subject matched in reqPhaseSubjectData.
        Log.e("@@##","++++++++subjectId"+(mSubjectObj == null ? null : mSubjectObj.getSubjectId()));
        Log.e("@@##","++++++++userId"+userId);


        // Sends request FUNCM0112, parses the returned JSON string in map, and shows the result in
        // subscribe.
        Disposable disposable = RequestCompat.getInstance().setupParams(
                "FUNCM0112",
                req
        ).compose(SchedulersCompat.<String>applyIoSchedulers())


                .map(new Function<String, BookListResponse>() {
                    @Override
                    public BookListResponse apply(String s) throws Exception {
                        Log.e("@@##","++++++++ssssss"+s);
                        Type type = new TypeToken<BaseHttpResponse<BookListResponse>>() {}.getType();
                        BaseHttpResponse<BookListResponse> response = GsonUtils.jsonTobean(s, type);

                        final BookListResponse rsp;
                        // A null parse or missing svcCont is replaced by a new response with
                        // status "0", so map never emits null, which RxJava 2 rejects.
                        if (response != null && response.getSvcCont() != null) {
                            rsp = response.getSvcCont();
                        } else {
                            rsp = new BookListResponse();
                            rsp.status = "0";
                        }

                        return rsp;

                    }
                })
                .subscribe(new Consumer<BookListResponse>() {
                    @Override
                    public void accept(BookListResponse response) throws Exception {
                        // Content appears only when the response reports success and holds at
                        // least one book; otherwise the empty view is shown.
                        if (response.success() && response.getData().size()!=0){
                            stateView.showContent();
                            mAdapter.setNewData(response.getData());
                        }else {
                            stateView.showEmpty();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error in the request or in parsing also ends in the empty view.
                        stateView.showEmpty();
                    }
                });

        addSubscription(disposable);

    }

    /**
     *      获取学段学科对象
     */
    private void reqPhaseSubjectData(){

        // First call of the chain: FUNCM0144 fetches phases for the user, then flatMap issues
        // FUNCM0151 for the subjects of the stored phase.
        Map<String,Object> req = new HashMap<>();
        String userId = FastData.getUserId();
        req.put("userId",TextUtils.isEmpty(userId) ? "" : userId);


        Log.e("@@##","++++++++userId"+userId);
        final Disposable disposable = RequestCompat.getInstance().setupParams(
                "FUNCM0144",
                req)
                .flatMap(new Function<String, Observable<String>>() {
                    @Override
                    public Observable<String> apply(String s) throws Exception {


                        Type type;
                        Log.e("@@##","++++++++s"+s);
                        type = new TypeToken<BaseHttpResponse<PhaseObjResponse>>() {}.getType();
                        BaseHttpResponse<PhaseObjResponse> response = GsonUtils.jsonTobean(s, type);

                        // The phase is matched by comparing each phase id with the stored code,
                        // but the second request sends the stored code itself, so it goes out even
                        // when no phase matched.
                        if (response != null && response.getSvcCont() != null) {
                            for (int i=0;i<response.getSvcCont().getData().size();i++){

                                // If several entries match, the last one wins. If none match,
                                // mPhaseObj stays null.
                                if ( (response.getSvcCont().getData().get(i).getPhaseId()).equals(phaseObj.getCode())){
                                    mPhaseObj = response.getSvcCont().getData().get(i);
                                    Log.e("@@##","++++++++mPhaseObj"+mPhaseObj.getPhaseName());

                                }
                            }
                            Map<String,Object> req = new HashMap<>();
                            req.put("phaseId",phaseObj.getCode());
                            req.put("userId",FastData.getUserId());
                            Log.e("@@##","++++++++mPhaseObj"+phaseObj.getCode());
                            return RequestCompat.getInstance().setupParams(
                                    "FUNCM0151",
                                    req
                            );
                        }else return null;
                    }
                })
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   Log.e("@@##","++++++++ssss"+s);
                                   Type type = new TypeToken<BaseHttpResponse<SubjectObjResponse>>() {}.getType();
                                   BaseHttpResponse<SubjectObjResponse> response = GsonUtils.jsonTobean(s, type);
                                   if (response != null && response.getSvcCont() != null && response.getSvcCont().getData().size()>0) {
                                       for (int i=0;i<response.getSvcCont().getData().size();i++){

                                           // Subjects follow the same rule as phases: the last
                                           // entry whose id equals the stored subject code is
                                           // kept, and with no match mSubjectObj stays null.
                                           if (response.getSvcCont().getData().get(i).getSubjectId().equals(subjectObj.getCode())){
                                               mSubjectObj = response.getSvcCont().getData().get(i);
                                               Log.e("@@##","++++++++mSubjectObj"+mSubjectObj.getSubjectName());
                                           }
                                       }
                                       Log.e("@@##","++++++++mSubjectObj"+mSubjectObj);
                                       // This runs only when the subject list is non-empty; an
                                       // empty list shows the empty view.
                                       requestData();
                                   } else {
                                       stateView.showEmpty();
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // An error in either request, in parsing or inside flatMap ends
                                // here with the empty view, and requestData is not called.
                                stateView.showEmpty();
                            }
                        });
        addSubscription(disposable);

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs the ViewBinder's unbind, which sets the bound view fields to null.
        ButterKnife.unbind(this);
    }

}
