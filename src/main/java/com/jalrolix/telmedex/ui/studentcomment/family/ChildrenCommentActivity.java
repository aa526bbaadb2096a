/*
 * Shows a paged list of comments about the signed-in child, grouped under date headers and
 * optionally filtered by subject. onCreate binds views, sets up the list through setupView and
 * fetches the first page. reqChildrenCommentData2 loads each page, merges it into the accumulated
 * date groups through sort, and flattens those groups into header and item sections through
 * commentsData before handing them to the adapter. Pull-to-refresh, the retry button and picking a
 * subject from the popup all reload from page zero, while the adapter's load-more callback fetches
 * the next page. Tapping an entry reports it as read to the server and opens its detail screen.
 */
package com.jalrolix.telmedex.ui.studentcomment.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.widget.PopupMenuItem;
import com.jalrolix.telmedex.support.widget.arrowpopup.ArrowPopup;
import com.jalrolix.telmedex.support.widget.arrowpopup.IActionItem;
import com.jalrolix.telmedex.support.widget.arrowpopup.OnItemClickListener;
import com.jalrolix.telmedex.ui.homeworknotice.teach.CommentsSection;
import com.jalrolix.telmedex.ui.studentcomment.CommentDetailActivity;
import com.veldero.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.UserObj;
import com.library.okhttp.ApiRequest;
import com.library.okhttp.entity.ChildCommentData;
import com.library.okhttp.model.StudentComment;
import com.library.okhttp.model.StudentComments;
import com.library.okhttp.request.AppRequest;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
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

public class ChildrenCommentActivity  extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.container)
    RelativeLayout container;
    @Bind(com.jalrolix.telmedex.teacher.R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(com.jalrolix.telmedex.teacher.R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(com.jalrolix.telmedex.teacher.R.id.tv_select_menu)
    TextView tvSelectMenu;

    private ChildrenCommentAdapter commentAdapter;
    private List<CommentsSection> commentsSections;

    private View notLoadingView;
    private StateView stateView;
    /**
     * "-1" matches the id of the first menu entry, so the initial load and choosing that entry
     * send the same filter.
     */
    private String subjectId = "-1";



    /**
     * Zero-based page index sent to the server; fresh loads reset it, and it advances only after a
     * page with data arrives.
     */
    private int currentPage = 0;
    private int currentPageSize =10;

    /**
     * Date groups gathered across every loaded page; sort merges each new page into this list, and
     * the adapter is rebuilt from it.
     */
    private List<StudentComments> comments= new ArrayList<>();
    /**
     * Comments of the latest page only, flattened out of its date groups and cleared on each
     * response; its size decides whether this was the last page.
     */
    List<StudentComment> comment = new ArrayList<>();


    public static void start(Context context) {
        Intent i = new Intent(context, ChildrenCommentActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_children_comment);
        ButterKnife.bind(this);
        setupToolbar(mToolbar);
        setupView();
        // The first load starts before subjectsList is filled; the list is only read once the menu
        // label is tapped.
        reqChildrenCommentData2(true);

        subjectsList = new ArrayList<>();
        String userObjJson = FastData.getUserObj();
        // Expects a stored user JSON; its subjects fill the filter menu.
        UserObj userObj = GsonUtils.gson.fromJson(userObjJson, UserObj.class);
        subjectsList = userObj.getSubjects();


        tvSelectMenu.setOnClickListener(v -> {
            tvSelectMenu.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.jalrolix.telmedex.teacher.R.drawable.ic_arrow_up, 0);
            final ArrowPopup menuPopu = new ArrowPopup(activity, true, 300);
            final ArrayList<IActionItem> menuList = new ArrayList<>();
            menuList.add(new PopupMenuItem(-1, "全部"));
            for (int i = 0; i < subjectsList.size(); i++) {
                // The menu item id is an int, so each subject ID must parse as an integer; a
                // non-numeric ID throws here when the menu opens.
                menuList.add(new PopupMenuItem(Integer.valueOf(subjectsList.get(i).getSubjectId()), subjectsList.get(i).getSubjectName()));

            }

            menuPopu.showPopupWindow(v, menuList);
            menuPopu.showAsDropDown(v);
            menuPopu.setClickListener(new OnItemClickListener() {
                @Override
                public void onClick(View view, int position) {
                    PopupMenuItem tag = (PopupMenuItem) menuList.get(position);
                    // Turns the int id back into the string filter and reloads from page zero, so
                    // rows from the previous subject are cleared.
                    subjectId = "" + tag.getId();
                    reqChildrenCommentData2(true);
                    tvSelectMenu.setText(tag.getItemTitle());
                    menuPopu.dismiss();
                }
            });
            // The arrow flips up when the popup opens and back down whenever it closes, whether by
            // a selection or otherwise.
            menuPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tvSelectMenu.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.jalrolix.telmedex.teacher.R.drawable.ic_arrow_down, 0);
                }
            });
        });
    }
    List<SubjectObj> subjectsList;
    private void setupView() {

        // The StateView injected into container supplies the content, empty and retry states that
        // the loader switches between.
        stateView=StateView.inject(container);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        commentsSections = new ArrayList<>();
        commentAdapter = new ChildrenCommentAdapter(commentsSections);
        mRecyclerView.setAdapter(commentAdapter);
        commentAdapter.openLoadAnimation();

        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                reqChildrenCommentData2(false);
            }
        });
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reqChildrenCommentData2(true);
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(() -> reqChildrenCommentData2(true));

        // position is the adapter index, which counts date header rows too; the tapped entry's
        // comment is read through t. The read report and the detail screen start together, so the
        // detail opens without waiting for the reply.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CommentsSection comments =  (CommentsSection) adapter.getData().get(position);
                reqIsRead(comments.t.getCommentId()+"",position);
                CommentDetailActivity.start(ChildrenCommentActivity.this, comments.t);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reports one comment as read and, on a successful reply, sets isNew to 1 on the row at
     * position and redraws the list; errors and unsuccessful replies change nothing.
     */
    private void reqIsRead(String recordId,final int position){
        Map<String, String> param = new HashMap<>();
        // A missing user ID is sent as an empty string.
        param.put("userId", TextUtils.isEmpty(FastData.getUserId()) ? "" : FastData.getUserId());
        param.put("moudleType", "18");
        param.put("taskId", recordId);
        param.put("userType", "1");

        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0047", param)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(s -> {
                        Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                        }.getType();
                        BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                        BaseResponse baseResponse = httpResponse.getSvcCont();
                        if (baseResponse.success()) {

                            // Updates the row in place, so the change shows without reloading the
                            // list.
                            commentAdapter.getData().get(position).t.setIsNew(1);
                            commentAdapter.notifyDataSetChanged();

                        }

                }, throwable -> {

                });
        addSubscription(disposable);
    }

    /**
     * fresh true loads page zero and replaces the list; false requests the next page and merges it
     * in.
     */
    private void reqChildrenCommentData2(final boolean fresh) {

        if (fresh) {
            currentPage = 0;
        }
        Map<Object, Object> param = new HashMap<>();

        param.put("userId", FastData.getUserId());
        param.put("relClassId", "");
        param.put("content", "");
        param.put("studentId", FastData.getUserId());

        param.put("subjectId", subjectId);
        param.put("page", currentPage);

        param.put("pageSize", currentPageSize);

        AppRequest requst = new AppRequest(param, "FUNCM0006");
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.beanToJson(requst));
        Disposable disposable =
                ApiRequest.getInstance().getApiService()
                        .httpRequest(requestBody)
                        .compose(SchedulersCompat.<String>applyComputationSchedulers())
                        .subscribe(value -> {
                            if (fresh) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                            ApiResponse<ChildCommentData> response = new Gson()
                                    .fromJson(value, new TypeToken<ApiResponse<ChildCommentData>>() {
                                    }.getType());
                            // A missing service content or an empty data list lands in the outer
                            // else: with no page loaded yet the empty view shows, otherwise
                            // load-more is marked finished.
                            if (response.getSvcCont() != null && response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
                                    if (response.getSvcCont().success()) {
                                        List<StudentComments> data = response.getSvcCont().getData();
                                        if (data != null && data.size() > 0) {
                                            stateView.showContent();
                                            // Collects only this page's comments; for example, a
                                            // page with groups of 4 and 3 comments gives 7.
                                            comment.clear();
                                            for(StudentComments listObj:data) {
                                                comment.addAll(listObj.getStudentComments());
                                            }
                                            //是刷新的话就需要清空原来的数据
                                            if (fresh) {
                                                comments.clear();
                                                commentAdapter.getData().clear();
                                                mSwipeRefreshLayout.setRefreshing(false);
                                                //当第一页的时候移除掉底部视图
                                                commentAdapter.removeAllFooterView();
                                            }
                                            // Incremented before the last-page check, so a refresh
                                            // that returns data leaves currentPage at 1.
                                            currentPage++;

                                            // After a refresh has cleared comments, sort returns
                                            // this page unchanged; on later pages it folds the
                                            // page into the existing groups.
                                            comments=sort(data);
                                            // setNewData replaces the whole adapter list with
                                            // sections rebuilt from every group loaded so far, not
                                            // just the new page.
                                            commentAdapter.setNewData(commentsData(comments));
                                            commentAdapter.loadMoreComplete();

                                            //判断是否加载到最后一页了，如果是就加个已加载到底
                                            if (comment.size()< currentPageSize) {
                                                commentAdapter.loadMoreEnd();
                                            }
                                            //如果返回的数据长度为空就显示空视图
                                            if (commentAdapter.getData() == null || commentAdapter.getData().size() == 0) {

                                                stateView.showEmpty();
                                            }
                                        } else {

                                            //当第一页时显示空视图
                                            if(fresh) {
                                                stateView.showEmpty();
                                            }

                                        }

                                    } else if (response.getSvcCont().getErrorInfo().length() > 0) {
                                        showToast(response.getSvcCont().getErrorInfo());
                                    } else {
                                        showToast("获取评语列表失败");
                                    }
                                }else {
                                   // currentPage is still 0 only when no page has succeeded since
                                   // the last fresh request.
                                   if(currentPage==0){
                                       stateView.showEmpty();
                                   } else {
                                       commentAdapter.loadMoreEnd();
                                   }
                                }
                        }, throwable -> {

                            // Any request or parse error shows the retry state over the list and
                            // stops the refresh spinner.
                            stateView.showRetry();

                            if (mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        });
        addSubscription(disposable);
    }

        /**
         * Merges a newly fetched page into comments, matching groups by date string. Example:
         * existing [A:{x}] and page [A:{y}, B:{z}] become [A:{x,y}, B:{z}]. When comments is empty
         * the page is returned as is; otherwise comments itself is changed and returned, so the
         * caller's assignment keeps the same list.
         */
        private List<StudentComments> sort(List<StudentComments> data) {
        if(comments !=null && comments.size()>0){
            for(int i = 0; i< comments.size() ; i++){
                String year = comments.get(i).getDate();
                for(StudentComments stu2:data){
                    String year2 = stu2.getDate();
                    if( year.equals(year2)){
                        comments.get(i).getStudentComments().addAll(stu2.getStudentComments());
                    }
                }
            }

            // Appends groups whose date matched nothing. It runs after the merge loop because a
            // group added earlier would match its own date there and have its comments added a
            // second time.
            for(StudentComments stu2:data){
                boolean found = false;
                for(StudentComments stu:comments){
                    if(stu.getDate().equals(stu2.getDate())){
                        found = true;
                    }
                }
                if(!found){
                    comments.add(stu2);
                }
            }

            data=comments;
        }

        return data;
    }

    /**
     * Flattens date groups into adapter sections, with a header for each date followed by one row
     * per comment. Dates sort by descending string comparison, so with a fixed zero-padded format
     * "2019-05" comes before "2018-12". Two groups with the same date keep only the later one,
     * because put overwrites. Null input returns null.
     */
    private  List<CommentsSection> commentsData(List<StudentComments> data){

        if(data == null){
            return null;
        } else {
            //根据年份排序进行归类
            Map<String, StudentComments > map = new TreeMap<>(new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return o2.compareTo(o1);
                }


            }

            );//从大到小排序

            List<CommentsSection> commentsSections = new ArrayList<>();

            for (StudentComments obj : data) {
                map.put(obj.getDate(), obj);
            }
            Set<String> keySet = map.keySet();
            Iterator<String> iter = keySet.iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                // A group with a null comment list produces neither a header nor rows.
                if(map.get(key).getStudentComments()!=null) {
                    CommentsSection commentsSection = new CommentsSection(true, map.get(key).getDate());
                    commentsSections.add(commentsSection);
                    for (StudentComment obj : map.get(key).getStudentComments()) {
                        CommentsSection commentsSection1 = new CommentsSection(obj);
                        commentsSections.add(commentsSection1);
                    }
                }
            }
             // Without the first header, the newest group's rows sit at the top of the list with
             // no heading; an empty result stays empty.
             if(commentsSections.size()>0){
                 //删除第一个Head
                 commentsSections.remove(0);
             }

            return commentsSections;
        }

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
