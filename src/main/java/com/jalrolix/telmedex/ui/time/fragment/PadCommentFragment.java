/*
 * Shows a book's comments in a two-column list and lets the user rate the book and post a new
 * comment. The host passes the book id, type and an initial comment list through the setters
 * before the fragment is shown. onActivityCreated displays that list and sets the paging offset to
 * its size. Both load-more and a successful submit go through getCommentListInfo, which requests
 * the next page of ten from that offset and merges the result into commentList. The id, type and
 * list survive recreation through the saved instance state.
 */
package com.jalrolix.telmedex.ui.time.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.time.adapter.PadCommentAdapter;
import com.jalrolix.telmedex.ui.time.api.HttpManager;
import com.jalrolix.telmedex.ui.time.api.HttpOnNextListener;
import com.jalrolix.telmedex.ui.time.api.PadCommentAddApi;
import com.jalrolix.telmedex.ui.time.api.PadCommentListApi;
import com.jalrolix.telmedex.ui.time.bean.PadCommentBean;
import com.jalrolix.telmedex.ui.time.bean.PadRespData;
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

/**
 * Implements OnLoadMoreListener so the refresh layout calls onLoadMore when the user scrolls past
 * the end of the list.
 */
public class PadCommentFragment extends Fragment implements OnLoadMoreListener {
    private SmartRefreshLayout mSmartView;
    private RecyclerView mRecycler;
    private RelativeLayout mNotDataLayout;
    private RatingBar mRatingBar;
    private TextView mScoreTv;
    private EditText mCommentEt;
    private TextView mWordTv;
    private TextView mSubmitBtn;
    private PadCommentAdapter adapter;
    /**
     * Score sent with a new comment; it starts at 5 and goes back to 5 after each successful
     * submit.
     */
    private float mScore = 5.0f;
    /**
     * Offset of the next page to request, equal to the number of comments already loaded; 0 means
     * the next response replaces the list instead of extending it.
     */
    private int startNum = 0;

    private String bookId;
    private String bookType;
    /**
     * Shared by the initial display, the paging callback and the saved state; it may be null until
     * a setter or a response fills it.
     */
    private List<PadCommentBean> commentList;

    public void setBookType(String type) {
        this.bookType = type;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setCommentList(List<PadCommentBean> list) {
        commentList = list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These keys must match those written in onSaveInstanceState, or a recreated fragment has
        // no book id and cannot load or submit.
        if (savedInstanceState != null) {
            bookId = savedInstanceState.getString("bookid");
            bookType = savedInstanceState.getString("type");
            commentList = savedInstanceState.getParcelableArrayList("commend");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pad_pelnevo_fg_comment, container, false);
        mRatingBar = view.findViewById(R.id.ratingBar);
        mScoreTv = view.findViewById(R.id.tv_score);
        mCommentEt = view.findViewById(R.id.et_comment);
        mWordTv = view.findViewById(R.id.tv_word);
        mSubmitBtn = view.findViewById(R.id.tv_submit);
        mRecycler = view.findViewById(R.id.recyclerView);
        mNotDataLayout = view.findViewById(R.id.replaceRl);
        mSmartView = view.findViewById(R.id.smartView);

        adapter = new PadCommentAdapter(getActivity());
        // Two columns, scrolling vertically.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(manager);
        mRecycler.setAdapter(adapter);
        initListener();
        return view;
    }

    private void initListener() {
        mSmartView.setOnLoadMoreListener(this);
        // 评分
        mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                LogUtils.printDebugLog("rating=" + rating);
                // Clamps to at least one star, so dragging to zero still submits a score of 1;
                // setRating then shows the clamped value.
                if (rating < 1) {
                    rating = 1;
                }
                mRatingBar.setRating(rating);
                // Labels match whole-star ratings from 5 down to 2; any other value, including 1,
                // gets the lowest label.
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

        // 输入评论监听
        mCommentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length against 200, e.g. "37/200"; the limit
                // itself is not enforced here.
                mWordTv.setText(mCommentEt.getText().toString().length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 提交评论
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = mCommentEt.getText().toString().trim();
                // Checks run in order: blank text, missing book id, then Utils.isText; only the
                // first failing check shows a toast, and nothing is sent.
                if (TextUtils.isEmpty(comment)) {
                    ToastUtils.show("评论内容不能为空");
                } else if (TextUtils.isEmpty(bookId)) {
                    ToastUtils.show("Can Not Find Book Id！");
                } else if (!Utils.isText(comment)) {
                    ToastUtils.show("请勿输入非法字符");
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("bookid", bookId);
                    map.put("score", mScore);
                    map.put("userType", UserUtils.getInstance().getUser().getUserType());
                    try {
                        // The text is URL-encoded as UTF-8 before it goes into the request map; if
                        // encoding throws, an empty info is sent instead.
                        map.put("info", URLEncoder.encode(comment, "utf-8"));
                    } catch (Exception e) {
                        map.put("info", "");
                    }

                    PadCommentAddApi api = new PadCommentAddApi(new HttpOnNextListener<PadRespData>() {
                        @Override
                        public void onNext(PadRespData respData) {
                            ToastUtils.show("评论成功！");
                            mCommentEt.setText("");
                            mScore = 5.0f;
                            mRatingBar.setRating(mScore);
                            mScoreTv.setText("非常好");
                            startNum = 0;
                            getCommentListInfo();
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            Log.d("http", "--->" + e.getMessage());
                        }
                    }, (RxAppCompatActivity) getActivity(), map, bookType);
                    // Shows a progress indicator while the request runs and turns cancelling off.
                    api.setShowProgress(true);
                    api.setCancel(false);
                    HttpManager.getInstance().doHttpDeal(api);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Chooses between the empty placeholder and the list, based on the list passed through
        // setCommentList or restored from saved state.
        if (commentList == null || commentList.size() == 0) {
            mNotDataLayout.setVisibility(View.VISIBLE);
            mRecycler.setVisibility(View.GONE);
        } else {
            mNotDataLayout.setVisibility(View.GONE);
            mRecycler.setVisibility(View.VISIBLE);
            adapter.addList(commentList);
            // The next load-more starts right after the comments already shown; for example, 10
            // preloaded comments make the next request ask for 10 to 20.
            startNum = commentList.size();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getCommentListInfo();
    }

    /**
     * 根据bookId获得评论列表
     */
    private void getCommentListInfo() {
        if (TextUtils.isEmpty(bookId)) {
            ToastUtils.show("Can Not Find Book Id！");
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("bookid", bookId);
            map.put("startnum", startNum);
            // Asks for a window of ten: with startNum 23 the request sends startnum 23 and endnum
            // 33.
            map.put("endnum", startNum + 10);

            PadCommentListApi api = new PadCommentListApi(new HttpOnNextListener<List<PadCommentBean>>() {
                @Override
                public void onNext(List<PadCommentBean> newList) {
                    if (commentList == null) {
                        commentList = new ArrayList<>();
                    }
                    if (newList != null && newList.size() > 0) {
                        // At offset 0 the response replaces the list, as in the reload after a
                        // submit; otherwise it is appended.
                        if (startNum == 0) {
                            commentList.clear();
                            commentList.addAll(newList);
                        } else {
                            commentList.addAll(newList);
                        }
                        // Advances the offset by what actually came back, so a short page of 4
                        // after 20 moves it to 24.
                        startNum += newList.size();
                        adapter.addList(commentList);
                    } else {
                        // An empty page at offset 0 means the book has no comments, so both the
                        // list and the adapter are cleared; an empty page later keeps what is
                        // already shown.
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
                    // Both finish calls are made, so whichever gesture started this request is
                    // ended.
                    mSmartView.finishRefresh();
                    mSmartView.finishLoadMore();
                }

                @Override
                public void onError(Throwable e) {
                    // Passing false marks the refresh or load-more as failed; startNum and the
                    // list stay unchanged, so the same page is requested next time.
                    mSmartView.finishRefresh(false);
                    mSmartView.finishLoadMore(false);
                }
            }, (RxAppCompatActivity) getActivity(), map, bookType);
            api.setShowProgress(true);
            api.setCancel(false);
            HttpManager.getInstance().doHttpDeal(api);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("bookid", bookId);
        outState.putString("type", bookType);
        // commentList must be null or an ArrayList for this cast to succeed.
        outState.putParcelableArrayList("commend", (ArrayList<? extends Parcelable>) commentList);
    }
}
