/*
 * Shows one borrowed book from the bookrack and lets the user comment on it, read it, borrow or
 * reserve it, renew the loan, or return it. startBookrack puts borrowId, bookId and from into the
 * intent, and onCreate reads them, binds the views and builds the comment list in setupView before
 * calling reqData. reqData zips the book-info request with the comment request, and its result
 * feeds initBookInfo and the shared commentObjs list behind the adapter. Each click branch sends
 * one request whose Disposable goes to addSubscription; renew and return post a BookEvent and
 * finish on success. openOrDownloadBook opens a local file or downloads it on an AsyncTask, and
 * responseListener relays download progress to MyHandler, which was created on the main thread in
 * onCreate.
 */
package com.telmedex.book;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldero.reader.bo.Book;
import com.veldero.reader.bo.User;
import com.veldero.reader.common.BaseFunc;
import com.veldero.reader.common.UIHelper;
import com.veldero.reader.common.db.DBManager;
import com.veldero.reader.common.exception.SDCardException;
import com.veldero.reader.common.net.HttpBase;
import com.veldero.reader.service.BookManger;
import com.veldero.reader.service.SessionManager;
import com.veldero.reader.service.SwitchManager;
import com.veldero.reader.ui.PreViewPresenter;
import com.veldero.reader.ui.action.BookShelfActivity;
import com.veldero.reader.util.DateTime;
import com.veldero.reader.util.StringUtils;
import com.veldero.reader.util.io.RandomReaderImpl;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.KeyboardWatcher;
import com.library.common.utils.UiUtil;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;
import com.orhanobut.logger.Logger;
import com.telmedex.book.adapter.BookCommentAdapter;
import com.telmedex.book.entity.BookCommentObj;
import com.telmedex.book.entity.BookCommentResponse;
import com.telmedex.book.entity.BookObj;
import com.telmedex.book.entity.BookObjResponse;
import com.telmedex.book.entity.BookReadResponse;
import com.telmedex.book.event.BookEvent;
import com.telmedex.book.event.OrderEvent;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/***
 * 待推送
 */
public class BookDetailPushActivity extends BaseActivity implements View.OnClickListener, KeyboardWatcher.OnKeyboardToggleListener {

    /**
     * Values for the from extra. startBookrack always passes BOOK_RACK, and onCreate falls back to
     * SCHOOL when the extra is missing. initBookInfo fills the header only for BOOK_RACK, and
     * onKeyboardClosed restores the read bar for MINE, MINE_SCHOOL and BOOK_RACK but not for
     * SCHOOL.
     */
    public static final int MINE = 1;
    public static final int SCHOOL = 2;
    public static final int MINE_SCHOOL = 3;
    public static final int BOOK_RACK = 4;

    private ImageView iv_comment_book_invisible;
    private ImageView ivBookCover;
    private TextView tv_book_name;
    private TextView tv_book_author;
    private TextView tv_book_publish;
    private TextView tv_can_borrow_count;
    private TextView tv_try_buy_borrow_month;
    private TextView tvIsReturn;
    private TextView tvSurplusDay;
    private TextView tvCanBorrowDate;
    private TextView tvCanBorrowEndDate;
    private View tv_again_borrow;
    /**
     * Filled from the response data by reqData or reqBookInfo, and null until one of them
     * succeeds. The read, borrow and renew click branches and sendComment check it for null before
     * using it.
     */
    private BookObj bookObj;
    private LinearLayout llBookCategory;
    /**
     * Keys the FUNCM0184 book-info request. The comment, read, borrow, reservation and return
     * requests use bookId instead.
     */
    private String borrowId;
    private String bookId;
    private RecyclerView listBookComments;
    private EditText editComment;
    private int from;
    private LinearLayout rlBookRead;
    private TextView tvReadBook;
    private StateView stateView;
    private ImageView ivCommentBook;
    /**
     * The same list instance was handed to BookCommentAdapter in setupView, so every reload clears
     * and refills it in place and then notifies the adapter; replacing the field would leave the
     * adapter showing the old list.
     */
    private ArrayList<BookCommentObj> commentObjs;
    private BookCommentAdapter bookCommentAdapter;
    private DBManager dbManager;
    /**
     * Written by onGetSize and used as the divisor in onReceive, so a download must report its
     * size before it reports progress.
     */
    private long totalSize = 0;
    private MyHandler handler;
    /**
     * Kept so that onBackPressed can cancel a download that is still running.
     */
    private AsyncTask<Book, Void, Book> asyncTask;
    private LinearLayout ll_book_read_month;
    private TextView tv_try_read;
    private BookManger bookManger;
    private View space_left;
    private View space_right;
    private KeyboardWatcher keyboardWatcher;
    private View tv_return_book;

    /**
     * The only entry point in this file. It always marks the launch as BOOK_RACK, which is the
     * only from value for which initBookInfo shows the book header.
     */
    public static void startBookrack(Context context, String borrowId, String bookId) {
        Intent starter = new Intent(context, BookDetailPushActivity.class);
        starter.putExtra("borrowId", borrowId);
        starter.putExtra("bookId", bookId);
        starter.putExtra("from", BOOK_RACK);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_book_detail);
        // The watcher calls onKeyboardClosed, which puts the read bar back after the comment field
        // is dismissed, and onDestroy unbinds it.
        keyboardWatcher = KeyboardWatcher.initWith(this);
        keyboardWatcher.bindKeyboardWatcher(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        FrameLayout rlRootView = (FrameLayout) findViewById(R.id.fl_content);
        // The StateView wraps fl_content and switches it between the loading, content, empty and
        // retry states used by reqData and reqBookComments.
        stateView = StateView.inject(rlRootView);
        ivBookCover = (ImageView) findViewById(R.id.iv_book_cover);
        tv_book_name = (TextView) findViewById(R.id.tv_book_name);
        tv_book_author = (TextView) findViewById(R.id.tv_book_author);
        tv_book_publish = (TextView) findViewById(R.id.tv_book_publish);
        tv_can_borrow_count = (TextView) findViewById(R.id.tv_can_borrow_count);
        editComment = (EditText) findViewById(R.id.edit_comment);
        llBookCategory = (LinearLayout) findViewById(R.id.ll_book_category);
        listBookComments = (RecyclerView) findViewById(R.id.list_book_comments);
        // Stops the comment RecyclerView from taking part in nested scrolling with its parent.
        listBookComments.setNestedScrollingEnabled(false);
        borrowId = getIntent().getStringExtra("borrowId");
        bookId = getIntent().getStringExtra("bookId");
        // When the extra is missing, from becomes SCHOOL, and initBookInfo then returns without
        // filling any field.
        from = getIntent().getIntExtra("from", SCHOOL);
        rlBookRead = (LinearLayout) findViewById(R.id.ll_book_read);
        tvReadBook = (TextView) findViewById(R.id.tv_read_book);
        tvReadBook.setOnClickListener(this);
        ivCommentBook = (ImageView) findViewById(R.id.iv_comment_book);
        iv_comment_book_invisible = (ImageView) findViewById(R.id.iv_comment_book_invisible);
        ivCommentBook.setOnClickListener(this);
        ll_book_read_month = (LinearLayout) findViewById(R.id.ll_book_read_month);
        tv_try_read = (TextView) findViewById(R.id.tv_try_read);
        tv_try_read.setOnClickListener(this);
        tv_try_buy_borrow_month = (TextView) findViewById(R.id.tv_try_buy_borrow_month);
        tv_try_buy_borrow_month.setOnClickListener(this);

        tvIsReturn = (TextView) findViewById(R.id.tv_is_return);
        tvSurplusDay = (TextView) findViewById(R.id.tv_surplus_day);
        tvCanBorrowDate = (TextView) findViewById(R.id.tv_can_borrow_date);
        tvCanBorrowEndDate = (TextView) findViewById(R.id.tv_can_borrow_endDate);
        tv_again_borrow = findViewById(R.id.tv_again_borrow);
        tv_again_borrow.setOnClickListener(this);
        tv_return_book = findViewById(R.id.tv_return_book);
        tv_return_book.setOnClickListener(this);
        space_left = findViewById(R.id.space_left);
        space_right = findViewById(R.id.space_right);
        // The renew and return buttons are hidden for user type 5, and initBookInfo keeps them
        // hidden for that user type.
        if (FastData.getUserType() == 5) {
            tv_again_borrow.setVisibility(View.GONE);
            tv_return_book.setVisibility(View.GONE);
        }


        // The Send action and the key listener below both lead to sendComment. Only the Enter
        // key-down event is consumed, and text that TextUtils.isEmpty rejects gives a toast
        // instead of a request.
        editComment.setImeOptions(EditorInfo.IME_ACTION_SEND);
        editComment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String comment = editComment.getText().toString();
                    if (TextUtils.isEmpty(comment)) {
                        showToast("请输入评论内容");
                    } else {
                        sendComment(comment);
                    }
                    handled = true;
                }
                return handled;
            }
        });
        // This has to run before reqData, because reqData's success callback clears commentObjs
        // and notifies bookCommentAdapter, and both are created here.
        setupView();
        // Retry re-runs the full zipped request rather than only the part that failed.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reqData();
            }
        });
        stateView.showLoading();
        dbManager = DBManager.Instance(activity);
        // Device info is stored in the session only when the session has none yet.
        if (SessionManager.Instance().getDeviceinfo() == null)
            SessionManager.Instance().setDeviceinfo(UIHelper.getDeviceInfo(activity));
        preViewPresenter = new PreViewPresenter();

        bookManger = new BookManger();
        // The handler holds only a weak reference to this activity, so pending download messages
        // do not keep it alive.
        handler = new MyHandler(BookDetailPushActivity.this);
        reqData();
    }

    private void initBookInfo() {
        // Runs after each successful load. Nothing is set unless the book data is present and the
        // screen was opened as BOOK_RACK.
        if (bookObj != null && from == BOOK_RACK) {
            getSupportActionBar().setTitle(bookObj.getBookName());

            tv_book_name.setText(bookObj.getBookName());
            tv_book_author.setText(String.format("作者：%s", bookObj.getAuthor()));
            tv_book_publish.setText(String.format("出版社：%s", bookObj.getPublisher()));
            Glide.with(this).load(bookObj.getBookCover()).into(ivBookCover);

            rlBookRead.setVisibility(View.VISIBLE);

            // For the bookrack view, the spare comment icon and both spacer views are removed.
            iv_comment_book_invisible.setVisibility(View.GONE);
            space_left.setVisibility(View.GONE);
            space_right.setVisibility(View.GONE);
            // Shows renew and return again unless the user type is 5, which matches the hiding
            // done in onCreate.
            if (FastData.getUserType() != 5) {
                tv_again_borrow.setVisibility(View.VISIBLE);
                tv_return_book.setVisibility(View.VISIBLE);
            }

            tvIsReturn.setVisibility(View.VISIBLE);
            // Example: endDay 3 shows " > 3天"; endDay 0 or less hides the label. The read button
            // refuses to open the book under the same condition.
            if (bookObj.getEndDay() > 0) {
                tvSurplusDay.setVisibility(View.VISIBLE);
                tvSurplusDay.setText(" > " + bookObj.getEndDay() + "天");
            } else {
                tvSurplusDay.setVisibility(View.GONE);
            }
            tvCanBorrowDate.setVisibility(View.VISIBLE);
            tvCanBorrowDate.setText(String.format("借阅时间：%s", bookObj.getBorrowDate()));
            tvCanBorrowEndDate.setVisibility(View.VISIBLE);
            tvCanBorrowEndDate.setText(String.format("到期时间：%s", bookObj.getDateline()));

            // The borrowable count is hidden here, but a successful borrow in onClick still writes
            // new text into it.
            tv_can_borrow_count.setVisibility(View.GONE);
        }


    }

    /**
     * Observable.zip emits only once both requests have produced a response, so a failure in
     * either request, or the RuntimeException thrown while merging, reaches the error consumer and
     * shows the retry view.
     */
    private void reqData() {
        stateView.showLoading();
        //图书信息
        Map<String, Object> param = new HashMap<>(5);
        param.put("borrowId", borrowId);
        // Service code FUNCM0184 is sent with only the borrowId.
        Observable<String> requestBookObj = RequestCompat.getInstance().setupParams("FUNCM0184", param);

        //评论列表
        Map<String, String> keyValues = new HashMap<>(3);
        keyValues.put("bookId", bookId);
        keyValues.put("page", "0");
        // Requests page 0 with a page size of Integer.MAX_VALUE, so a single page can hold every
        // comment the server returns.
        keyValues.put("pageSize", String.valueOf(Integer.MAX_VALUE));
        Observable<String> requestBookComment = RequestCompat.getInstance().setupParams("FUNCM0011", keyValues);

        Disposable disposable = Observable.zip(requestBookObj, requestBookComment, new BiFunction<String, String, BookObjResponse>() {
            @Override
            public BookObjResponse apply(String s, String s2) throws Exception {
                // The book response must be non-null and successful before the comment response is
                // even parsed. The comments are then attached to the BookObjResponse so that a
                // single object carries both results to the subscriber.
                ApiResponse<BookObjResponse> apiRes = new Gson().fromJson(s, new TypeToken<ApiResponse<BookObjResponse>>() {
                }.getType());
                if (apiRes != null && apiRes.getSvcCont() != null && apiRes.getSvcCont().success()) {
                    BookObjResponse bookObjResponse = apiRes.getSvcCont();
                    //解析评论数据
                    Type type = new TypeToken<BaseHttpResponse<BookCommentResponse>>() {
                    }.getType();
                    BaseHttpResponse<BookCommentResponse> baseHttpResponse = GsonUtils.jsonTobean(s2, type);
                    if (baseHttpResponse != null && baseHttpResponse.getSvcCont() != null && baseHttpResponse.getSvcCont().success()) {
                        List<BookCommentObj> commentObjList = baseHttpResponse.getSvcCont().getData();
                        bookObjResponse.setBookCommentList(commentObjList);
                    } else {
                        // Throwing, rather than returning without comments, sends the zip into the
                        // error path, so the whole screen shows retry.
                        throw new RuntimeException();
                    }
                    return bookObjResponse;
                } else {
                    throw new RuntimeException();
                }
            }
        }).compose(SchedulersCompat.<BookObjResponse>applyIoSchedulers()).subscribe(new Consumer<BookObjResponse>() {
            @Override
            public void accept(BookObjResponse obj) throws Exception {
                // Shows the content first, then stores the book and fills the header. The comment
                // list is cleared before it is refilled, and the adapter is notified only when the
                // server returned at least one comment.
                stateView.showContent();
                bookObj = obj.getData();
                initBookInfo();
                commentObjs.clear();
                List<BookCommentObj> commentObjList = obj.getBookCommentList();
                if (commentObjList != null && commentObjList.size() > 0) {
                    commentObjs.addAll(commentObjList);
                    bookCommentAdapter.notifyDataSetChanged();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                stateView.showRetry();
            }
        });
        // The disposable is handed to addSubscription from BaseActivity, as every request in this
        // class does.
        addSubscription(disposable);
    }

    /**
     * Reloads only the book info and refreshes the header, without touching the state view or the
     * comments. Errors are swallowed, and a response without svcCont, or an unsuccessful one,
     * leaves bookObj as it was.
     */
    private void reqBookInfo() {
        Map<String, Object> param = new HashMap<>(5);
        param.put("borrowId", borrowId);
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0184", param).compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ApiResponse<BookObjResponse> apiRes = new Gson().fromJson(s, new TypeToken<ApiResponse<BookObjResponse>>() {
                        }.getType());
                        if (apiRes.getSvcCont() != null) {
                            if (apiRes.getSvcCont().success()) {
                                bookObj = apiRes.getSvcCont().getData();
                                initBookInfo();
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

    /**
     * Does nothing until bookObj has loaded. Otherwise it hides the keyboard, shows progress,
     * URL-encodes the text as UTF-8 and posts FUNCM0012. Each outcome dismisses the progress. On
     * success it clears the field and reloads the comments through reqBookComments.
     */
    private void sendComment(final String comment) {
        if (bookObj != null) {
            UiUtil.hideSoftInput(activity, editComment);
            showProgress();
            // The empty default is what gets sent when encoding throws, because the exception is
            // only printed.
            String encodeComment = "";
            try {
                encodeComment = URLEncoder.encode(comment, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Map<String, String> keyValues = new HashMap<>();
            keyValues.put("bookId", bookId);
            keyValues.put("userId", FastData.getUserId());
            keyValues.put("commentContent", encodeComment);
            Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0012", keyValues)
                    .compose(SchedulersCompat.<String>applyIoSchedulers())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                            }.getType();
                            BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                            BaseResponse baseResponse = httpResponse.getSvcCont();
                            if (baseResponse.success()) {
                                dismissProgress();
                                editComment.setText("");
                                showToast("评论成功");
                                reqBookComments();
                            } else {
                                dismissProgress();
                                showToast("评论失败");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Logger.e(throwable.getMessage());
                            dismissProgress();
                            showToast("评论失败");
                        }
                    });
            addSubscription(disposable);
        }
    }

    /**
     * Creates commentObjs and the adapter that wraps it. The list must exist before any reload
     * calls clear() on it.
     */
    private void setupView() {
        listBookComments.setLayoutManager(new LinearLayoutManager(this));
        commentObjs = new ArrayList<>();
        bookCommentAdapter = new BookCommentAdapter(commentObjs);
        listBookComments.setAdapter(bookCommentAdapter);
    }

    /**
     * This method replaces the comment list with the server's copy. An empty list switches to the
     * empty state, and a failure switches to the retry state, whose retry runs reqData again.
     */
    private void reqBookComments() {
        Map<String, String> keyValues = new HashMap<>();
        keyValues.put("bookId", bookId);
        keyValues.put("page", "0");
        keyValues.put("pageSize", String.valueOf(Integer.MAX_VALUE));
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0011", keyValues)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Type type = new TypeToken<BaseHttpResponse<BookCommentResponse>>() {
                        }.getType();
                        BaseHttpResponse<BookCommentResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                        BookCommentResponse commentResponse = httpResponse.getSvcCont();
                        boolean isSuccess = commentResponse.success();
                        if (isSuccess) {
                            commentObjs.clear();
                            List<BookCommentObj> commentObjList = commentResponse.getData();
                            if (commentObjList.size() == 0) {
                                stateView.showEmpty("暂无内容");
                            } else {
                                stateView.showContent();
                                commentObjs.addAll(commentObjList);
                                bookCommentAdapter.notifyDataSetChanged();
                            }
                        } else {
                            stateView.showRetry();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        stateView.showRetry();
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Dispatches on the clicked view's id. The read, borrow, renew and return branches each send
     * one request and register its disposable.
     */
    @Override
    public void onClick(View v) {
        // Switches the bottom area to comment mode: it shows the input, hides both action bars and
        // opens the keyboard. onKeyboardClosed switches back.
        if (v.getId() == R.id.iv_comment_book) {
            editComment.setVisibility(View.VISIBLE);
            ll_book_read_month.setVisibility(View.GONE);
            rlBookRead.setVisibility(View.GONE);
            editComment.requestFocus();
            UiUtil.showSoftInput(this, editComment);
        } else if (v.getId() == R.id.tv_read_book) {
            if (bookObj != null) {
                int endDay = bookObj.getEndDay();
                // Example: endDay 0 shows the overdue toast and sends no request; endDay 5 goes on
                // to FUNCM0013.
                if (endDay <= 0) {
                    Toast.makeText(activity, "已超期，无法阅读", Toast.LENGTH_SHORT).show();
                    return;
                }
                Map<String, String> keyValues = new HashMap<>();
                keyValues.put("bookId", bookId);
                keyValues.put("userId", FastData.getUserId());
                // FUNCM0013 is sent with isSamplingBook "1". On success with data,
                // ReadBookActivity opens the returned URL titled with the ebook's name; a failure
                // shows the server's errorInfo.
                keyValues.put("isSamplingBook", "1");
                Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0013", keyValues)
                        .compose(SchedulersCompat.<String>applyIoSchedulers())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                Type type = new TypeToken<BaseHttpResponse<BookReadResponse>>() {
                                }.getType();
                                BaseHttpResponse<BookReadResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                                BookReadResponse bookReadResponse = httpResponse.getSvcCont();
                                if (bookReadResponse.success()) {
                                    BookReadResponse.ReadData data = bookReadResponse.getData();
                                    if (data != null) {
                                        String url = data.getReadBookUrl();
                                        ReadBookActivity.start(BookDetailPushActivity.this, bookObj.getEbookBook().getBookName(), url);
                                    }
                                } else {
                                    Toast.makeText(BookDetailPushActivity.this,
                                            bookReadResponse.errorInfo, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Toast.makeText(BookDetailPushActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                            }
                        });
                addSubscription(disposable);
            }
        } else if (v.getId() == R.id.tv_try_read) {
            // Goes through BookApi.readerBook with bookId, "0" and the user id, and opens the
            // returned URL under bookObj's name. Null data and a failed request show the same
            // network-error toast.
            Disposable subscribe = BookApi.readerBook(bookId, "0", FastData.getUserId())
                    .compose(SchedulersCompat.<BookReadResponse>applyIoSchedulers())
                    .subscribe(new Consumer<BookReadResponse>() {
                        @Override
                        public void accept(BookReadResponse bookReadResponse) throws Exception {
                            boolean success = bookReadResponse.success();
                            if (success) {
                                BookReadResponse.ReadData data = bookReadResponse.getData();
                                if (data != null) {
                                    String readBookUrl = data.getReadBookUrl();
                                    ReadBookActivity.start(activity, bookObj.getBookName(), readBookUrl);
                                } else {
                                    showToast("网络出错了");
                                }
                            } else {
                                showToast(bookReadResponse.errorInfo);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            showToast("网络出错了");
                        }
                    });
            addSubscription(subscribe);
        } else if (v.getId() == R.id.tv_try_buy_borrow_month) {
            if (bookObj != null) {
                // The remaining count decides the request. With 0 or fewer copies it sends the
                // reservation FUNCM0094 and posts an OrderEvent; otherwise it sends the borrow
                // FUNCM0093 and posts a BookEvent.
                int surplusCount = bookObj.getSurplusCount();
                if (surplusCount <= 0) {
                    Map<String, String> keyValues = new HashMap<>();
                    keyValues.put("bookId", bookId);
                    keyValues.put("userId", FastData.getUserId());
                    Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0094", keyValues)
                            .compose(SchedulersCompat.<String>applyIoSchedulers())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                                    }.getType();
                                    BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                                    BaseResponse baseResponse = httpResponse.getSvcCont();
                                    if (baseResponse.success()) {
                                        // On a successful reservation, the server's errorInfo text
                                        // is what the toast shows.
                                        showToast(baseResponse.errorInfo);
                                        EventBus.getDefault().post(new OrderEvent());
                                    } else {
                                        showToast("预约失败!");
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    showToast("预约失败");
                                }
                            });
                    addSubscription(disposable);
                } else {
                    Map<String, String> keyValues = new HashMap<>();
                    keyValues.put("bookId", bookId);
                    keyValues.put("userId", FastData.getUserId());
                    Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0093", keyValues)
                            .compose(SchedulersCompat.<String>applyIoSchedulers())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                                    }.getType();
                                    BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                                    BaseResponse baseResponse = httpResponse.getSvcCont();
                                    if (baseResponse.success()) {
                                        // The count changes only when the message equals "借阅成功 "
                                        // exactly, trailing space included. Example: surplusCount
                                        // 2 becomes 1 and the label reads 可借图书：1本. Any other
                                        // success message leaves the count alone.
                                        if ("借阅成功 ".equals(baseResponse.errorInfo)) {
                                            bookObj.setSurplusCount(bookObj.getSurplusCount() - 1);
                                            tv_can_borrow_count.setText(String.format(Locale.getDefault(), "可借图书：%d本", bookObj.getSurplusCount()));
                                        }
                                        showToast(baseResponse.errorInfo);
                                        EventBus.getDefault().post(new BookEvent());
                                    } else {
                                        showToast("借阅失败!");
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    showToast("借阅失败!");
                                }
                            });
                    addSubscription(disposable);
                }
            }
        } else if (v.getId() == R.id.tv_again_borrow) {
            if (bookObj != null) {
                Map<String, String> keyValues = new HashMap<>();
                keyValues.put("bookId", bookId);
                keyValues.put("userId", FastData.getUserId());
                // An absent borrow id is sent as an empty string, not null. The server's message
                // is shown whatever the result, and only a success posts a BookEvent and closes
                // the screen.
                keyValues.put("borrowId", TextUtils.isEmpty(bookObj.getBorrowId()) ? "" : bookObj.getBorrowId());
                Disposable renewalDisposable = RequestCompat.getInstance().setupParams("FUNCM0092", keyValues)
                        .compose(SchedulersCompat.<String>applyIoSchedulers())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                                }.getType();
                                BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                                BaseResponse baseResponse = httpResponse.getSvcCont();
                                showToast(baseResponse.errorInfo);
                                if (baseResponse.success()) {
                                    EventBus.getDefault().post(new BookEvent());
                                    finish();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                showToast("续借失败");
                            }
                        });
                addSubscription(renewalDisposable);
            }
        } else if (v.getId() == R.id.tv_return_book) {
            // Return sends FUNCM0010 with the user and book ids and needs no loaded bookObj. Like
            // renew, it always toasts the server message and finishes only on success.
            Map<String, String> keyValues = new HashMap<>();
            keyValues.put("userId", FastData.getUserId());
            keyValues.put("bookId", bookId);
            Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0010", keyValues)
                    .compose(SchedulersCompat.<String>applyIoSchedulers())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                            }.getType();
                            BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                            BaseResponse baseResponse = httpResponse.getSvcCont();
                            showToast(baseResponse.errorInfo);
                            if (baseResponse.success()) {
                                EventBus.getDefault().post(new BookEvent());
                                finish();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            showToast("还书失败");
                        }
                    });
            addSubscription(disposable);
        }
    }


    /**
     * Called from LoginCallback.onSuccess after the user info loads, so bookObj must already be
     * set. A local file is opened directly; otherwise the download runs and MyHandler's completion
     * message clicks the read button.
     */
    final void openOrDownloadBook() {
        final Book book = bookObj.getEbookBook();
        boolean isExists = BookManger.isVeldeRoFileExists(book);
        if (isExists) {
            String path = null;
            try {
                // If the book path cannot be resolved, the method returns before the File is built.
                path = BaseFunc.getBookPath(BookShelfActivity.bookshelf_type).getAbsolutePath() + "/" + book.getFileName();
            } catch (SDCardException e) {
                e.printStackTrace();
                return;
            }
            // 根据书本文件类型，执行相应阅读
            // 打开文件
            File sourceFile = new File(path);
            RandomReaderImpl br = null;
            try {
                br = new RandomReaderImpl(sourceFile);
                // Reads the first four bytes and combines bytes 2 and 3 as an unsigned
                // little-endian value. Example: buf[2]=41 and buf[3]=16 give 41 + 16*256 = 4137,
                // which opens the EPUB reader; any other value, or a file shorter than four bytes,
                // goes to the PDF reader.
                byte[] buf = new byte[4];
                br.read(buf);

                if ((buf[2] & 0xFF | ((buf[3] & 0xFF) << 8)) == 4137) {
                    SwitchManager.Instance().showEPUBReadingActivity(activity, book);
                } else {
                    SwitchManager.Instance().showPDFReadingActivity(activity, book);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            asyncTask = new AsyncTask<Book, Void, Book>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected Book doInBackground(Book... books) {
                    // The download runs on the worker thread with responseListener receiving the
                    // callbacks. An exception is printed, and null is passed on to onPostExecute.
                    Book myBook = books[0];
                    try {
                        bookManger.downloadBook(myBook, responseListener);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }

                    return myBook;
                }

                @Override
                protected void onPostExecute(Book s) {
                    super.onPostExecute(s);
                    // A null result means downloadBook threw in doInBackground, so nothing is
                    // saved.
                    if (s == null) {
                        return;
                    }
                    Logger.d("下载完成");
                    // The downloaded book is stamped with status 2 and the current compact time as
                    // its last read time before being parsed.
                    s.setStatus(2);
                    s.setLast_read_time(DateTime.getCurrentTimeCompact());

                    // 下载后加入到当前用户书架中
                    try {
                        // Parse failures are only printed, and the download progress is saved to
                        // the database regardless.
                        bookManger.parseDownBookFile(s);
                    } catch (SDCardException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    DBManager.Instance(activity).updateBookDownProgress(s);
                    List<Book> orgBooks = DBManager.Instance(activity).getOrgBooks();

                    // The book is added to the org book list only when no stored book has the same
                    // id, which keeps repeated downloads from adding a duplicate. The user id
                    // string is converted to an int with 0 given as the fallback.
                    for (Book book : orgBooks) {
                        if (book.getBookid() == s.getBookid()) {
                            return;
                        }
                    }
                    s.setUser_id(StringUtils.changeStrToInt("" + User.Instance().getUserId(), 0));
                    DBManager.Instance(activity).addOrgBook(s);
                }
            };
            asyncTask.execute(book);
        }
    }

    /**
     * Runs download status on the thread that created it. Messages 100 and 200 show start and
     * percent progress, and 300 dismisses the progress and clicks tvReadBook, which runs the read
     * flow. Messages that arrive after the activity is collected are dropped.
     */
    static class MyHandler extends Handler {
        private WeakReference<BookDetailPushActivity> mOuter;

        public MyHandler(BookDetailPushActivity activity) {
            mOuter = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BookDetailPushActivity activity = mOuter.get();
            if (activity != null) {
                switch (msg.what) {
                    case 100:
                        activity.showProgress("开始下载");
                        break;
                    case 200:
                        // The percent is computed in onReceive and carried in the bundle under
                        // "progress".
                        int process = msg.getData().getInt("progress");
                        activity.showProgress("正在下载(" + process + "%)");
                        break;
                    case 300:
                        activity.dismissProgress();
                        activity.showToast("下载完成");
                        activity.tvReadBook.performClick();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Set to true by LoginCallback.onSuccess just before it opens or downloads the book.
     */
    boolean sucess;
    /**
     * Created in onCreate. LoadUserInfoClickListener registers a LoginCallback on it and then
     * loads the user info through it.
     */
    PreViewPresenter preViewPresenter;
    /**
     * Passed to bookManger.downloadBook on the AsyncTask worker. The callbacks never touch views;
     * they post Messages to handler, and onBreak and onError only log.
     */
    HttpBase.ResponseListener responseListener = new HttpBase.ResponseListener() {

        @Override
        public void onGetSize(Object key, long size) {
            totalSize = size;
            Message message = Message.obtain();
            message.what = 100;
            handler.sendMessage(message);
        }


        @Override
        public void onReceive(Object key, long progress) {
            Logger.d("下载=" + progress);
            Message message = Message.obtain();
            message.what = 200;
            Bundle bundle = new Bundle();
            // The multiplication stays in long before the division. Example: progress 512000 of
            // totalSize 2048000 gives 51200000 / 2048000 = 25, then the int cast.
            bundle.putInt("progress", (int) ((progress * 100) / totalSize));
            message.setData(bundle);
            handler.sendMessage(message);
        }

        @Override
        public void onBreak(Object key, long size) {
            Logger.d("下载=" + size);
        }


        @Override
        public void onComplete(Object key, long size) {
            Logger.d("下载完成" + size);
            Message message = Message.obtain();
            message.what = 300;
            handler.sendMessage(message);
        }

        @Override
        public void onError(Object key, Exception e) {
            Logger.d(e);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds the watcher that onCreate bound, if onCreate got far enough to create it.
        if (keyboardWatcher != null)
            keyboardWatcher.unbindKeyboardWatcher();
    }

    @Override
    public void onKeyboardShown(int keyboardSize) {

    }

    /**
     * Leaves comment mode only for the MINE, MINE_SCHOOL and BOOK_RACK launches: it hides the
     * input, shows the read bar and keeps the month bar hidden. For SCHOOL, the input stays
     * visible.
     */
    @Override
    public void onKeyboardClosed() {
        if (from == MINE || from == MINE_SCHOOL || from == BOOK_RACK) {
            editComment.setVisibility(View.GONE);
            rlBookRead.setVisibility(View.VISIBLE);
            ll_book_read_month.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean moveDatabaseFrom(Context sourceContext, String name) {
        // Passes straight through to the superclass.
        return super.moveDatabaseFrom(sourceContext, name);
    }

    @Override
    public void onBackPressed() {
        // A download still running is cancelled with interruption before the normal back handling.
        // cancel has no effect on a task that has already finished.
        if (asyncTask != null && !asyncTask.isCancelled()) {
            asyncTask.cancel(true);
        }
        super.onBackPressed();
    }
}
