/*
 * Shows one student's comments in one class as a list grouped under date headers. The teacher can
 * open or delete a comment, and the list reloads on pull-to-refresh, on retry or on a
 * SendCommentEvent. start carries classId and studentId in intent extras; onCreate reads them,
 * binds views, builds the state view and adapter in setupView and only then requests data, so the
 * views exist before any response arrives. reqChildrenCommentData2 posts a FUNCM0006 request, and
 * commentsData flattens the per-date groups it returns into the rows the adapter shows. The state
 * view, the refresh spinner and the adapter data are shared by all these callbacks.
 */
package com.jalrolix.telmedex.ui.studentcomment.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.ApiNew;
import com.jalrolix.telmedex.support.events.SendCommentEvent;
import com.jalrolix.telmedex.ui.homeworknotice.teach.CommentsSection;
import com.jalrolix.telmedex.ui.studentcomment.CommentDetailActivity;
import com.veldero.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.okhttp.ApiRequest;
import com.library.okhttp.entity.ChildCommentData;
import com.library.okhttp.model.StudentComment;
import com.library.okhttp.model.StudentComments;
import com.library.okhttp.request.AppRequest;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

/**
* 学生评语详情
*/
public class StudentCommentDetailActivity extends BaseActivity implements IEventBus {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.container)
    RelativeLayout container;

    @Bind(com.jalrolix.telmedex.teacher.R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(com.jalrolix.telmedex.teacher.R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Read from the launching intent, sent as relClassId and studentId in every list request, and
     * reused when adding a comment.
     */
    private String classId;
    private String studentId;
    private StateView stateView;

    /**
     * Its data mixes date header rows and comment rows, both built by commentsData.
     */
    private CommentDetailAdapter commentAdapter;

    /**
     * The two extras keys must match the ones onCreate reads.
     */
    public static void start(Context context, String classId,String studentId) {
        Intent intent = new Intent(context, StudentCommentDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("classId",classId);
        bundle.putString("studentId",studentId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_student_comment_detail);
        ButterKnife.bind(this);

        if(getIntent()!=null){
            classId = getIntent().getStringExtra("classId");
            studentId = getIntent().getStringExtra("studentId");
        }

        setupToolbar(mToolbar);
        setupView();
        reqChildrenCommentData2();
    }


    private void setupView() {
        // The state view starts in loading and leaves it when a response arrives or the request
        // fails.
        stateView = StateView.inject(container);
        stateView.setOnRetryClickListener(() -> reqChildrenCommentData2());
        stateView.showLoading();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        commentAdapter = new CommentDetailAdapter(new ArrayList<CommentsSection>());
        mRecyclerView.setAdapter(commentAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(() -> reqChildrenCommentData2());



        // Rows with no comment in t are ignored; any other row opens its comment in
        // CommentDetailActivity.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommentsSection section = (CommentsSection) adapter.getData().get(position);
                if(section.t == null) return;
                CommentDetailActivity.start(StudentCommentDetailActivity.this,section.t);

            }
        });

        // A child view click deletes that row's comment on the server for the current user. The
        // row is removed locally only on success, and a failed request changes nothing and shows
        // nothing.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final CommentsSection commentsSection = (CommentsSection) adapter.getData().get(position);
                ApiNew.delStuCommentById(FastData.getUserId(), commentsSection.t.getCommentId())
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(s->{
                            // Removes by the position captured at click time, then redraws the
                            // whole list.
                            commentAdapter.getData().remove(position);
                            commentAdapter.notifyDataSetChanged();
                        },throwable -> {

                        });
            }
        });
    }



    private void reqChildrenCommentData2(){
        // Always asks for page "0" with page size "10", so only this one page is ever requested;
        // refresh and retry replace it rather than append.
        Map<Object,Object> patamter = new HashMap<>();
        patamter.put("userId", FastData.getUserId());
        patamter.put("relClassId",classId);
        patamter.put("content","");
        patamter.put("studentId",studentId);
        patamter.put("subjectId","-1");
        patamter.put("page","0");
        patamter.put("pageSize","10");

        // The parameter map is wrapped with the service code, serialized to JSON and sent as a
        // UTF-8 JSON body through the API service's generic httpRequest call.
        AppRequest requst = new AppRequest(patamter, "FUNCM0006");

        String requstJson = GsonUtils.beanToJson(requst);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requstJson);

        Disposable disposable = ApiRequest.getInstance().getApiService().httpRequest(requestBody)
                .compose(SchedulersCompat.<String>applyComputationSchedulers())
                .subscribe(s -> {
                    // The TypeToken keeps the nested generic type, so getData yields the list of
                    // StudentComments groups that commentsData expects.
                    ApiResponse<ChildCommentData> response = new Gson().fromJson(s, new TypeToken<ApiResponse<ChildCommentData>>(){}.getType());
                    // Only status "1" counts as success; any other status shows the server's error
                    // text, keeps the current list and stops the refresh spinner.
                    if("1".equals(response.getSvcCont().getStatus())){
                        // Null or empty data shows the empty state but leaves any previous adapter
                        // rows in place.
                        if(response.getSvcCont().getData()!=null&&response.getSvcCont().getData().size()>0){
                            stateView.showContent();
                            List<CommentsSection> commentsSections = commentsData(response.getSvcCont().getData());
                            // setNewData replaces every row, so a reload never duplicates entries.
                            commentAdapter.setNewData(commentsSections);
                            // The spinner is stopped on non-empty success, a failed status or an
                            // error; an empty result leaves it running.
                            if(mSwipeRefreshLayout.isRefreshing()){
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }else {
                            stateView.showEmpty();
                        }

                    }else {
                        showToast(response.getSvcCont().getErrorInfo());
                        if(commentAdapter.getData().isEmpty()){
                            stateView.showEmpty();
                        }
                        if(mSwipeRefreshLayout.isRefreshing()){
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 	throwable -> {
                    // A request error shows the retry view only when nothing is listed yet;
                    // otherwise the old rows stay visible.
                    if(commentAdapter.getData().isEmpty()){
                        stateView.showRetry();
                    }
                    if(mSwipeRefreshLayout.isRefreshing()){
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });

        addSubscription(disposable);

    }


    /**
     * Turns the server groups into header and comment rows, newest key first, then drops the very
     * first header. Example: group A with comments a1 and a2 and group B with b1 are ordered B, A,
     * which gives [header B, b1, header A, a1, a2]; removing index 0 leaves [b1, header A, a1,
     * a2]. Null input returns null, and input whose groups all lack comments returns an empty
     * list.
     */
    private List<CommentsSection> commentsData(List<StudentComments> data){
        if(data == null )return null;

        // Reversing the string comparison sorts keys in descending order, so date strings of the
        // same format put the latest first.
        TreeMap<String, StudentComments> map = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o2.compareTo(o1);
            }
        });

        List<CommentsSection> commentsSections = new ArrayList<>();

        for(StudentComments studentComments : data){
            // Groups sharing a date key collapse into one: the later group in the list replaces
            // the earlier, and only its comments are shown.
            map.put(studentComments.getDate(),studentComments);

        }

        Set<String> keySet = map.keySet();
        Iterator<String> iter = keySet.iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            // A group whose comment list is null gets neither a header nor rows.
            if(map.get(key).getStudentComments()!=null){

                CommentsSection commentsSection = new CommentsSection(true, map.get(key).getDate());
                commentsSections.add(commentsSection);


                for(StudentComment studentComments : map.get(key).getStudentComments()){
                    CommentsSection commentsSection1 = new CommentsSection(studentComments);
                    commentsSections.add(commentsSection1);
                }
            }

        }

        // 去掉第一条日期标题
        if(commentsSections.size()>0)
            commentsSections.remove(0);

        return commentsSections;
    }


    /**
     * 添加评语
     * @param view
     */
    public void clickAddComment(View view) {
        // AddCommentActivity takes a list of student ids; here the list holds only this student.
        ArrayList<String> list = new ArrayList<>();
        list.add(studentId);
        AddCommentActivity.start(StudentCommentDetailActivity.this,classId,list);
    }

    /**
     * Reloads the first page each time a SendCommentEvent is delivered.
     */
    @Subscribe
    public void onEvent(SendCommentEvent sendCommentEvent){
        reqChildrenCommentData2();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the base class has done its own teardown.
        ButterKnife.unbind(this);
    }
}
