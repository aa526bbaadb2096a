/*
 * Lists a book's comments with paged loading and lets the user post a new one with a star rating.
 * Comments passed in through setCommentList are shown first, and startNum, the offset for the next
 * page, starts at their count. Each pull to load more asks the server for the next ten from that
 * offset and advances it by what arrives. A successful submit resets the form, sets startNum back
 * to 0 and reloads, which replaces the list instead of appending. The book id, type and list are
 * saved in onSaveInstanceState and read back in onCreate.
 */
package com.pelnevo.pressmart.ui.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnevo.pressmart.R;
import com.pelnevo.pressmart.api.CommentAddApi;
import com.pelnevo.pressmart.api.CommentListApi;
import com.pelnevo.pressmart.bean.CommentBean;
import com.pelnevo.pressmart.bean.RespData;
import com.pelnevo.pressmart.http.HttpManager;
import com.pelnevo.pressmart.http.listener.HttpOnNextListener;
import com.pelnevo.pressmart.ui.adapter.CommentAdapter;
import com.pelnevo.pressmart.utils.LogUtils;
import com.pelnevo.pressmart.utils.ToastUtils;
import com.pelnevo.pressmart.utils.UserUtils;
import com.pelnevo.pressmart.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentFragment extends Fragment implements OnLoadMoreListener {

    private RecyclerView mRecycler;
    private List<CommentBean> commentList;
    private RelativeLayout mNotDataLayout;
    private SmartRefreshLayout mSmartView;
    private CommentAdapter adapter;

    private RatingBar mRatingBar;   //评论星标
    private TextView mScoreTv;      //评论分数
    private EditText mCommentEt;  //评论内容输入框
    private TextView mWordTv;  //字数
    private TextView mSubmitBtn; //提交按钮

    /**
     * Sent as the score on submit; set back to 5 after each successful post.
     */
    private float mScore = 5.0f; //当前默认评论分数的分数值（星标）
    private String bookId;    //当前图书ID
    private String bookType;    // 当前图书类型:
    /**
     * Offset of the next page; 0 means the next response replaces the list rather than extending
     * it.
     */
    private int startNum = 0;   //请求起始位置

    public void setBookType(String bookType){
        this.bookType = bookType;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    /**
     * Must be an ArrayList or null, because onSaveInstanceState casts it to one.
     */
    public void setCommentList(List<CommentBean> commentList) {
        this.commentList = commentList;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            bookId = savedInstanceState.getString("bookid");
            bookType = savedInstanceState.getString("type");
            // The key "commend" must match the one written in onSaveInstanceState.
            commentList = savedInstanceState.getParcelableArrayList("commend");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pelnevo_fg_comment, container, false);
        mRatingBar = view.findViewById(R.id.ratingBar);
        mScoreTv = view.findViewById(R.id.tv_score);
        mCommentEt = view.findViewById(R.id.et_comment);
        mWordTv = view.findViewById(R.id.tv_word);
        mSubmitBtn = view.findViewById(R.id.tv_submit);

        mRecycler = view.findViewById(R.id.recyclerView);
        mNotDataLayout = view.findViewById(R.id.replaceRl);
        mSmartView = view.findViewById(R.id.smartView);

        // The adapter exists before onActivityCreated fills it, and both the initial list and
        // later pages go through it.
        adapter = new CommentAdapter(getActivity());
        mRecycler.setAdapter(adapter);

        initListener();
        return view;
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        // The fragment itself handles load-more, which calls getCommentListInfo with the current
        // offset.
        mSmartView.setOnLoadMoreListener(this);

        //评论星标变化监听
        mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                LogUtils.printDebugLog("rating=" + rating);
                // A rating under 1 is raised to 1 and written back to the bar, so a score of 0 is
                // never stored in mScore.
                if (rating < 1) {
                    rating = 1;
                }
                mRatingBar.setRating(rating);
                // Exact float comparisons: the values 2 to 5 each get their own label, while 1 and
                // any value between whole numbers take the last label.
                if (rating == 5) {
                    mScoreTv.setText("非常好");
                } else if (rating == 4) {
                    mScoreTv.setText("好");
                } else if (rating == 3) {
                    mScoreTv.setText("一般");
                } else if (rating == 2) {
                    mScoreTv.setText("差");
                } else {
                    mScoreTv.setText("非常差");
                }
                mScore = rating;
            }
        });

        // 评论输入框变化监听
        mCommentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the whole field, not just the change, e.g. "abc" shows "3/200"; the 200
                // is only displayed here, not enforced.
                mWordTv.setText(mCommentEt.getText().toString().length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //点击提交按钮监听
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty text after trimming, missing book id, then
                // Utils.isText; the first failure shows a toast and nothing is sent.
                String comment = mCommentEt.getText().toString().trim();
                if (TextUtils.isEmpty(comment)) {
                    ToastUtils.show("评论内容不能为空");
                    return;
                }
                if (TextUtils.isEmpty(bookId)) {
                    ToastUtils.show("Can Not Find Book Id！");
                    return;
                }
                if(!Utils.isText(comment)){
                    ToastUtils.show("请勿输入非法字符");
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("bookid", bookId);
                map.put("score", mScore);
                map.put("userType",UserUtils.getInstance().getUser().getUserType());
                try {
                    // If encoding throws, the comment is sent as an empty info value rather than
                    // aborting the submit.
                    map.put("info", URLEncoder.encode(comment, "utf-8"));  //将内容编码后加到接口参数
                } catch (Exception e) {
                    map.put("info", "");
                }
                // The host activity must be an RxAppCompatActivity for this cast to work.
                CommentAddApi api = new CommentAddApi(new HttpOnNextListener<RespData>() {
                    @Override
                    public void onNext(RespData respData) {
                        ToastUtils.show("评论成功！");
                        mCommentEt.setText("");
                        // Resets the form to its starting values, so the next comment starts from
                        // 5 stars and an empty field.
                        mScore = 5.0f;
                        mRatingBar.setRating(mScore);
                        mScoreTv.setText("非常好");
                        startNum = 0;    // 起始位置恢复 0
                        // With startNum at 0 the reload replaces the list, so the new comment
                        // appears within the refreshed first page.
                        getCommentListInfo();
                    }
                }, (RxAppCompatActivity) getActivity(), map,bookType);
                api.setShowProgress(true);
                api.setCancel(false);
                HttpManager.getInstance().doHttpDeal(api);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // startNum is set to the number of comments already shown, so the first load-more
        // continues after them; with none, it stays 0.
        if (commentList != null && commentList.size() != 0) {
            mNotDataLayout.setVisibility(View.GONE);
            mRecycler.setVisibility(View.VISIBLE);
            adapter.addList(commentList);
            startNum = commentList.size();
        } else {
            mNotDataLayout.setVisibility(View.VISIBLE);
            mRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getCommentListInfo();
    }

    /**
     * 获取评论信息列表
     */
    private void getCommentListInfo() {
        if (TextUtils.isEmpty(bookId)) {
            ToastUtils.show("Can Not Find Book Id！");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("bookid", bookId);
        // Requests a window of ten from the offset, e.g. startNum 10 sends startnum 10 and endnum
        // 20.
        map.put("startnum", startNum);
        map.put("endnum", startNum + 10);
        CommentListApi api = new CommentListApi(new HttpOnNextListener<List<CommentBean>>() {
            @Override
            public void onNext(List<CommentBean> newList) {
                // The list may still be null if no initial comments were passed or restored.
                if (commentList == null) {
                    commentList = new ArrayList<>();
                }

                if (newList != null && newList.size() > 0) {
                    if (startNum == 0) {  //从头加载
                        commentList.clear();
                        commentList.addAll(newList);
                    } else {       //加载更多
                        commentList.addAll(newList);
                    }
                    // Advances by what actually arrived, e.g. 10 plus a short page of 7 gives 17,
                    // so the next request starts right after it.
                    startNum += newList.size();
                    // The whole accumulated list is handed to the adapter, not just the new page.
                    adapter.addList(commentList);
                } else {         //评论为空
                    // An empty page while loading more keeps the list; only an empty first page
                    // clears it.
                    if (startNum == 0) {
                        commentList.clear();
                        adapter.clearList();
                    }
                }

                if (commentList.size() > 0) {
                    mNotDataLayout.setVisibility(View.GONE);
                    mRecycler.setVisibility(View.VISIBLE);
                } else {
                    mNotDataLayout.setVisibility(View.VISIBLE);
                    mRecycler.setVisibility(View.GONE);
                }
                // Both finish calls run whichever action started the request, since this method
                // serves load-more and the post-submit reload alike.
                mSmartView.finishRefresh();
                mSmartView.finishLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                // false marks the refresh and load-more as failed; the list and startNum stay
                // unchanged, so the next load-more retries the same offset.
                mSmartView.finishRefresh(false);
                mSmartView.finishLoadMore(false);
            }
        }, (RxAppCompatActivity) getActivity(), map,bookType);
        api.setShowProgress(true);
        api.setCancel(false);
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("bookid", bookId);
        outState.putString("type", bookType);
        // The cast requires commentList to be an ArrayList; a null list is stored as null.
        outState.putParcelableArrayList("commend", (ArrayList<? extends Parcelable>) commentList);
    }
}
