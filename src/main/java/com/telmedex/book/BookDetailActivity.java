/*
 * Shows one book passed in through the Intent: its cover, author and publisher, a comment list,
 * and a bar of actions. The layout of that bar depends on the entry mode set by one of the four
 * start helpers. Comments are loaded with one request and reloaded after each posted comment,
 * while stateView shows loading, empty, retry or content. Each action in onClick sends a parameter
 * map with an interface code through RequestCompat or BookApi and handles the reply; a successful
 * borrow, reserve, renew or return posts an EventBus event, and renew and return also close the
 * screen. A separate path opens the ebook in an EPUB or PDF reader, chosen by its file header, if
 * the file is already downloaded; otherwise it downloads the file on an AsyncTask whose progress
 * passes through responseListener to MyHandler.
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
import com.library.widget.StateView;
import com.orhanobut.logger.Logger;
import com.telmedex.book.adapter.BookCommentAdapter;
import com.telmedex.book.entity.BookCommentObj;
import com.telmedex.book.entity.BookCommentResponse;
import com.telmedex.book.entity.BookObj;
import com.telmedex.book.entity.BookReadResponse;
import com.telmedex.book.event.BookEvent;
import com.telmedex.book.event.OrderEvent;

import io.reactivex.disposables.Disposable;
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

public class BookDetailActivity extends BaseActivity implements View.OnClickListener, KeyboardWatcher.OnKeyboardToggleListener {
    /**
     * Entry modes passed as the "from" extra. onCreate picks the visible buttons and texts from
     * them, and onKeyboardClosed restores the read bar only for MINE, MINE_SCHOOL and BOOK_RACK.
     */
    public static final int MINE = 1;
    public static final int SCHOOL = 2;
    public static final int MINE_SCHOOL = 3;
    public static final int BOOK_RACK = 4;

    private DBManager dbManager;
    private BookObj bookObj;
    /**
     * Entry mode read once in onCreate. It defaults to SCHOOL when the extra is absent.
     */
    private int from;

    private ImageView ivBookCover;
    private TextView tv_book_name;
    private TextView tv_book_author;
    private TextView tv_book_publish;
    private TextView tv_can_borrow_count;
    private TextView tvReadBook;
    private TextView tvIsReturn;
    private TextView tvSurplusDay;
    private TextView tvCanBorrowDate;
    private TextView tvCanBorrowEndDate;

    private EditText editComment;
    private ImageView ivCommentBook;
    private ImageView iv_comment_book_invisible;
    private LinearLayout llBookCategory;
    private RecyclerView listBookComments;
    private BookCommentAdapter bookCommentAdapter;
    /**
     * This list is passed to bookCommentAdapter's constructor, and reqBookComments clears and
     * refills it in place rather than replacing it.
     */
    private ArrayList<BookCommentObj> commentObjs;
    private LinearLayout rlBookRead;
    private LinearLayout ll_book_read_month;
    private TextView tv_try_read;
    private TextView tv_try_buy_borrow_month;

    private StateView stateView;
    /**
     * Set by responseListener.onGetSize. onReceive divides by it to turn the received byte count
     * into a percent.
     */
    private long totalSize;
    /**
     * Created at the end of onCreate. responseListener turns download callbacks into messages for
     * it, and it updates the progress text and toast.
     */
    private MyHandler handler;
    private KeyboardWatcher keyboardWatcher;

    /**
     * Each start helper packs the book and an entry mode into the Intent. onCreate reads both
     * back, and the book extra must be present because onCreate dereferences it without a check.
     */
    public static void startMine(Context context, BookObj bookObj) {
        Intent starter = new Intent(context, BookDetailActivity.class);
        starter.putExtra("bookObj", bookObj);
        starter.putExtra("from", MINE);
        context.startActivity(starter);

    }

    /**
     * SCHOOL shows the try-read and borrow/reserve bar instead of the read bar.
     */
    public static void startSchool(Context context, BookObj bookObj) {
        Intent starter = new Intent(context, BookDetailActivity.class);
        starter.putExtra("bookObj", bookObj);
        starter.putExtra("from", SCHOOL);
        context.startActivity(starter);
    }

    /**
     * MINE_SCHOOL shows the read bar with renew and return buttons, plus the borrow and due dates.
     */
    public static void startMineSchool(Context context, BookObj bookObj) {
        Intent starter = new Intent(context, BookDetailActivity.class);
        starter.putExtra("bookObj", bookObj);
        starter.putExtra("from", MINE_SCHOOL);
        context.startActivity(starter);
    }

    /**
     * BOOK_RACK matches MINE_SCHOOL, but it shows an overdue text when no days remain and hides
     * the borrowable count.
     */
    public static void startBookrack(Context context, BookObj bookObj) {
        Intent starter = new Intent(context, BookDetailActivity.class);
        starter.putExtra("bookObj", bookObj);
        starter.putExtra("from", BOOK_RACK);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_book_detail);
        // Registers this activity for keyboard show and close callbacks; onDestroy unbinds it.
        keyboardWatcher = KeyboardWatcher.initWith(this);
        keyboardWatcher.bindKeyboardWatcher(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        FrameLayout rlRootView = (FrameLayout) findViewById(R.id.fl_content);
        // Wraps the content frame so the loading, empty, retry and content states can be switched
        // while comments load.
        stateView = StateView.inject(rlRootView);

        ivBookCover = (ImageView) findViewById(R.id.iv_book_cover);
        tv_book_name = (TextView) findViewById(R.id.tv_book_name);
        tv_book_author = (TextView) findViewById(R.id.tv_book_author);
        tv_book_publish = (TextView) findViewById(R.id.tv_book_publish);

        tv_can_borrow_count = (TextView) findViewById(R.id.tv_can_borrow_count);
        editComment = (EditText) findViewById(R.id.edit_comment);
        llBookCategory = (LinearLayout) findViewById(R.id.ll_book_category);
        listBookComments = (RecyclerView) findViewById(R.id.list_book_comments);
        listBookComments.setNestedScrollingEnabled(false);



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
        View tv_again_borrow = findViewById(R.id.tv_again_borrow);
        tv_again_borrow.setOnClickListener(this);
        View tv_return_book = findViewById(R.id.tv_return_book);
        tv_return_book.setOnClickListener(this);

        View space_left = findViewById(R.id.space_left);
        View space_right = findViewById(R.id.space_right);

        // The next line dereferences the book immediately, so every start helper must supply it.
        bookObj = getIntent().getParcelableExtra("bookObj");
        getSupportActionBar().setTitle(bookObj.getBookName());

        if (from == MINE_SCHOOL) {
            rlBookRead.setVisibility(View.VISIBLE);
            iv_comment_book_invisible.setVisibility(View.GONE);
            space_left.setVisibility(View.GONE);
            space_right.setVisibility(View.GONE);
            tv_again_borrow.setVisibility(View.VISIBLE);
            tv_return_book.setVisibility(View.VISIBLE);
            tvIsReturn.setVisibility(View.VISIBLE);
            // In MINE_SCHOOL the remaining days appear only when positive, e.g. endDay 3 shows " >
            // 3天". At 0 or less the label is hidden.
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

            tv_can_borrow_count.setText(String.format(Locale.getDefault(), "可借图书：%d本", bookObj.getSurplusCount()));

            //布局逻辑--书架
        } else if (from == BOOK_RACK) {
            rlBookRead.setVisibility(View.VISIBLE);
            iv_comment_book_invisible.setVisibility(View.GONE);
            space_left.setVisibility(View.GONE);
            space_right.setVisibility(View.GONE);
            tv_again_borrow.setVisibility(View.VISIBLE);
            tv_return_book.setVisibility(View.VISIBLE);
            tvIsReturn.setVisibility(View.VISIBLE);
            tvSurplusDay.setVisibility(View.VISIBLE);
            // Unlike MINE_SCHOOL, the label stays visible here and switches to the overdue text
            // when endDay is 0 or less.
            if (bookObj.getEndDay() > 0) {
                tvSurplusDay.setText(" > " + bookObj.getEndDay() + "天");
            } else {
                tvSurplusDay.setText("已超期");
            }
            tvCanBorrowDate.setVisibility(View.VISIBLE);
            tvCanBorrowDate.setText(String.format("借阅时间：%s", bookObj.getBorrowDate()));
            tvCanBorrowEndDate.setVisibility(View.VISIBLE);
            tvCanBorrowEndDate.setText(String.format("到期时间：%s", bookObj.getDateline()));
            tv_can_borrow_count.setVisibility(View.GONE);

        } else if (from == SCHOOL) {
            ll_book_read_month.setVisibility(View.VISIBLE);
            rlBookRead.setVisibility(View.GONE);

            tv_can_borrow_count.setText(String.format(Locale.getDefault(), "可借图书：%d本", bookObj.getSurplusCount()));

            // With no copies left the action button is relabeled as a reservation. onClick applies
            // the same surplusCount <= 0 test to send a reservation instead of a borrow.
            if (bookObj.getSurplusCount() <= 0) {
                tv_try_buy_borrow_month.setText("预约");
            }

        }
        else {
            // MINE and any unrecognized mode get only the read bar, with no borrowable count.
            ll_book_read_month.setVisibility(View.GONE);
            rlBookRead.setVisibility(View.VISIBLE);
            tv_can_borrow_count.setVisibility(View.GONE);
        }
        // Runs after the mode branch, so for user type 5 it hides the renew and return buttons
        // even where a branch above made them visible.
        if (FastData.getUserType() == 5) {
            tv_again_borrow.setVisibility(View.GONE);
            tv_return_book.setVisibility(View.GONE);
        }


        tv_book_name.setText(bookObj.getBookName());
        tv_book_author.setText(String.format("作者：%s", bookObj.getAuthor()));
        tv_book_publish.setText(String.format("出版社：%s", bookObj.getPublisher()));

        editComment.setImeOptions(EditorInfo.IME_ACTION_SEND);
        editComment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                boolean actionHappen = false;
                // Only the key-down of Enter is handled, so one press sends one comment. The event
                // is consumed even when the text is empty and only the prompt is shown.
                if ((KeyEvent.KEYCODE_ENTER == keyCode) && (keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                    String comment = editComment.getText().toString();
                    if (TextUtils.isEmpty(comment)) {
                        showToast("请输入评论内容");
                    } else {
                        sendComment(comment);
                    }
                    actionHappen = true;
                }
                return actionHappen;
            }
        });

        Glide.with(this).load(bookObj.getBookCover())
                .into(ivBookCover);

        // Must run before reqBookComments, because the response callback fills commentObjs and
        // notifies bookCommentAdapter.
        setupView();
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reqBookComments();
            }
        });
        // Loading is shown before the first request; the retry listener above reissues the same
        // request.
        stateView.showLoading();
        dbManager = DBManager.Instance(activity);
        reqBookComments();

        // Device info is filled in only when the session has none yet, so an existing value is
        // kept.
        if (SessionManager.Instance().getDeviceinfo() == null) {
            SessionManager.Instance().setDeviceinfo(UIHelper.getDeviceInfo(activity));
        }
        // openOrDownloadBook and ReadLoginClickListener rely on these three fields, and
        // responseListener relies on handler, so none of them may be used before onCreate
        // finishes.
        preViewPresenter = new PreViewPresenter();
        bookManger = new BookManger();
        handler = new MyHandler(this);
    }

    /**
     * Hides the keyboard, shows progress and sends the encoded text with interface code FUNCM0012.
     * On success it clears the input and reloads the whole comment list.
     */
    private void sendComment(String comment) {
        UiUtil.hideSoftInput(activity, editComment);
        showProgress();
        String commentContent = "";
        try {
            // The text is URL-encoded before it goes into the map, e.g. "good book" becomes
            // "good+book".
            commentContent = URLEncoder.encode(comment, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // 1 bookId 2 userId 3 commentContent
        Map<String, String> param = new HashMap<>();
        param.put("bookId", String.valueOf(bookObj.getBookId()));
        param.put("userId", FastData.getUserId());
        param.put("commentContent", commentContent);

        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0012", param)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                        }.getType();
                        BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                        BaseResponse baseResponse = httpResponse.getSvcCont();
                        // Progress is dismissed on every outcome: in both branches here and in the
                        // error consumer.
                        if (baseResponse.success()) {
                            dismissProgress();
                            editComment.setText("");
                            showToast("评论成功");
                            // Reloads every comment so the new one appears, replacing the list
                            // contents instead of appending to them.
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

    /**
     * The adapter and its list are created once; later loads only change the contents of
     * commentObjs.
     */
    private void setupView() {
        listBookComments.setLayoutManager(new LinearLayoutManager(this));
        commentObjs = new ArrayList<>();
        bookCommentAdapter = new BookCommentAdapter(commentObjs);
        listBookComments.setAdapter(bookCommentAdapter);
    }

    /**
     * Requests all comments in one page with FUNCM0011: page 0 and pageSize Integer.MAX_VALUE,
     * which is 2147483647. A success with zero items shows the empty state, and a success with
     * items shows content. A failure or error shows retry.
     */
    private void reqBookComments() {
        Map<String, String> param = new HashMap<>();
        param.put("bookId", String.valueOf(bookObj.getBookId()));
        param.put("page", "0");
        param.put("pageSize", String.valueOf(Integer.MAX_VALUE));
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0011", param)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Type type = new TypeToken<BaseHttpResponse<BookCommentResponse>>() {
                        }.getType();
                        BaseHttpResponse<BookCommentResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                        BookCommentResponse commentResponse = httpResponse.getSvcCont();
                        boolean success = commentResponse.success();
                        if (success) {
                            // Cleared before the new data is added, so a reload replaces the old
                            // comments instead of appending to them.
                            commentObjs.clear();
                            List<BookCommentObj> comments = commentResponse.getData();
                            if (comments.size() == 0) {
                                stateView.showEmpty("暂无内容");
                            } else {
                                stateView.showContent();
                                commentObjs.addAll(comments);
                                bookCommentAdapter.notifyDataSetChanged();
                            }

                        } else {
                            // A non-success reply is treated like a network error, and the retry
                            // click calls this method again.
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
     * Dispatches by view id. Each server action builds a string map, sends it with an interface
     * code, and reads the reply body through getSvcCont.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_comment_book) {
            // Swaps both action bars for the comment box and opens the keyboard. onKeyboardClosed
            // swaps the read bar back for the owned-book modes.
            editComment.setVisibility(View.VISIBLE);
            ll_book_read_month.setVisibility(View.GONE);
            rlBookRead.setVisibility(View.GONE);
            editComment.requestFocus();
            UiUtil.showSoftInput(this, editComment);
        } else if (view.getId() == R.id.tv_read_book) {
            int endDay = bookObj.getEndDay();
            // Reading is refused locally when endDay is 0 or less. Otherwise FUNCM0013 is sent
            // with the ebook's own id rather than bookObj.getBookId(), and with isSamplingBook
            // fixed at "1".
            if (endDay <= 0) {
                Toast.makeText(activity, "已超期，无法阅读", Toast.LENGTH_SHORT).show();
            } else {
                Map<String, String> param = new HashMap<>();
                param.put("bookId", String.valueOf(bookObj.getEbookBook().getBookid()));
                param.put("userId", FastData.getUserId());
                param.put("isSamplingBook", "1");
                Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0013", param)
                        .compose(SchedulersCompat.<String>applyIoSchedulers())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                Type type = new TypeToken<BaseHttpResponse<BookReadResponse>>() {
                                }.getType();
                                BaseHttpResponse<BookReadResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                                BookReadResponse bookReadResponse = httpResponse.getSvcCont();
                                if (bookReadResponse.success()) {
                                    BookReadResponse.ReadData readData = bookReadResponse.getData();
                                    // A success without data opens nothing and shows no message.
                                    if (readData != null) {
                                        String readBookUrl = readData.getReadBookUrl();
                                        ReadBookActivity.start(BookDetailActivity.this, bookObj.getEbookBook().getBookName(), readBookUrl);
                                    }
                                } else {
                                    // On failure the server's errorInfo text is shown as it is.
                                    Toast.makeText(BookDetailActivity.this, bookReadResponse.errorInfo, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Toast.makeText(BookDetailActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                            }
                        });

                addSubscription(disposable);
            }
        } else if (view.getId() == R.id.tv_try_read) {
            // Try-read goes through BookApi.readerBook with the catalog id, "0" and the user id,
            // and receives an already typed BookReadResponse instead of a raw string.
            Disposable subscribe = BookApi.readerBook(String.valueOf(bookObj.getBookId()), "0", FastData.getUserId())
                    .compose(SchedulersCompat.<BookReadResponse>applyIoSchedulers())
                    .subscribe(new Consumer<BookReadResponse>() {
                        @Override
                        public void accept(BookReadResponse bookReadResponse) throws Exception {
                            boolean success = bookReadResponse.success();
                            if (success) {
                                BookReadResponse.ReadData readData = bookReadResponse.getData();
                                if (readData != null) {
                                    String readBookUrl = readData.getReadBookUrl();
                                    ReadBookActivity.start(activity, bookObj.getBookName(), readBookUrl);
                                } else {
                                    // Here a success without data is reported as a network error,
                                    // unlike in the read-book branch.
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

        } else if (view.getId() == R.id.tv_try_buy_borrow_month) {
            //1剩余数量大于0为借阅
            //2剩余数量小于等于0为预约
            int surplusCount = bookObj.getSurplusCount();
            // E.g. surplusCount 0 sends reservation FUNCM0094, while surplusCount 2 falls to the
            // else branch and sends borrow FUNCM0093.
            if (surplusCount <= 0) {//预约
                Map<String, String> param = new HashMap<>();
                param.put("bookId", String.valueOf(bookObj.getBookId()));
                param.put("userId", FastData.getUserId());
                Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0094", param)
                        .compose(SchedulersCompat.<String>applyIoSchedulers())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                                }.getType();
                                BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                                BaseResponse response = httpResponse.getSvcCont();
                                if (response.success()) {
                                    // On success the server's errorInfo is shown as the message,
                                    // and an OrderEvent is posted to EventBus subscribers.
                                    showToast(response.errorInfo);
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
            } else {//借阅
                Map<String, String> param = new HashMap<>();
                param.put("bookId", String.valueOf(bookObj.getBookId()));
                param.put("userId", FastData.getUserId());
                Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0093", param)
                        .compose(SchedulersCompat.<String>applyIoSchedulers())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                                }.getType();
                                BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                                BaseResponse response = httpResponse.getSvcCont();
                                if (response.success()) {
                                    // The local count drops only when errorInfo equals this exact
                                    // text, including its trailing space; e.g. 3 becomes 2 and the
                                    // label is rewritten. Any other success text leaves the count
                                    // unchanged but still posts BookEvent.
                                    if ("借阅成功 ".equals(response.errorInfo)) {
                                        bookObj.setSurplusCount(bookObj.getSurplusCount() - 1);
                                        tv_can_borrow_count.setText(String.format(Locale.getDefault(), "可借图书：%d本", bookObj.getSurplusCount()));
                                    }
                                    showToast(response.errorInfo);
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


        } else if (view.getId() == R.id.tv_again_borrow) {
//            1 接口编码
//            2 userId 用户ID
//            3 borrowId 借阅ID
//            4 bookId 图书ID
            Map<String, String> param = new HashMap<>();
            param.put("bookId", String.valueOf(bookObj.getBookId()));
            param.put("userId", FastData.getUserId());
            // TextUtils.isEmpty covers null, so borrowId is sent as an empty string whenever it is
            // missing and the map never holds null.
            param.put("borrowId", TextUtils.isEmpty(bookObj.getBorrowId()) ? "" : bookObj.getBorrowId());
            Disposable renewalDisposable = RequestCompat.getInstance().setupParams("FUNCM0092", param)
                    .compose(SchedulersCompat.<String>applyIoSchedulers())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                            }.getType();
                            BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                            BaseResponse response = httpResponse.getSvcCont();
                            // errorInfo is shown before the success test, so failures also show
                            // the server's text. Success posts BookEvent and closes the screen.
                            showToast(response.errorInfo);
                            if (response.success()) {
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
        } else if (view.getId() == R.id.tv_return_book) {

            // Return sends only userId and bookId with FUNCM0010. As with renewal, success posts
            // BookEvent and finishes the activity.
            Map<String, String> param = new HashMap<>();
            param.put("userId", FastData.getUserId());
            param.put("bookId", String.valueOf(bookObj.getBookId()));
            Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0010", param)
                    .compose(SchedulersCompat.<String>applyIoSchedulers())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                            }.getType();
                            BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                            BaseResponse response = httpResponse.getSvcCont();
                            showToast(response.errorInfo);
                            if (response.success()) {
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
     * Kept so that onBackPressed can cancel a download that is still running.
     */
    private AsyncTask<Book, Void, Book> asyncTask;
    PreViewPresenter preViewPresenter;
    private BookManger bookManger;
    /**
     * Set to true by ReadLoginListener.onSuccess just before openOrDownloadBook is called.
     */
    boolean sucess;

    /**
     * Opens the ebook if its file exists locally; otherwise it starts a background download.
     * ReadLoginListener calls it after the user info has loaded.
     */
    final void openOrDownloadBook() {
        final Book book = bookObj.getEbookBook();
        boolean isDownloaded = BookManger.isVeldeRoFileExists(book);
        if (isDownloaded == true) {
            // If the path lookup throws, the method returns before the file is opened.
            String sFileName = null;
            try {
                sFileName = BaseFunc.getBookPath(BookShelfActivity.bookshelf_type)
                        .getAbsolutePath() + "/" + book.getFileName();
            } catch (SDCardException e) {
                e.printStackTrace();
                return;
            }
            try {
                RandomReaderImpl reader = new RandomReaderImpl(new File(sFileName));
                byte[] head = new byte[4];
                // Reads the first four bytes of the file; only bytes 2 and 3 are used to pick the
                // reader.
                reader.read(head);
                // 文件头第3、4字节（小端）标识书籍格式
                int type = (head[3] & 0xff) << 8 | (head[2] & 0xff);
                // Only this one value routes to the EPUB reader; every other value goes to the PDF
                // reader.
                if (type == 4137) {
                    SwitchManager.Instance().showEPUBReadingActivity(activity, book);
                } else {
                    SwitchManager.Instance().showPDFReadingActivity(activity, book);
                }
            } catch (IOException e1) {
                // On a read error no reader is opened and only the stack trace is printed.
                e1.printStackTrace();
            }
        } else {
            // doInBackground runs off the main thread, and onPostExecute runs on the main thread
            // for the parsing and database steps.
            asyncTask = new AsyncTask<Book, Void, Book>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected Book doInBackground(Book... params) {
                    Book b = params[0];
                    try {
                        // responseListener is passed in, and its callbacks send messages 100, 200
                        // and 300 to handler while the download runs.
                        bookManger.downloadBook(b, responseListener);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                    return b;
                }

                @Override
                protected void onPostExecute(Book b) {
                    super.onPostExecute(b);
                    // A null book means downloadBook threw, so the post-download steps are skipped.
                    if (b == null) {
                        return;
                    }
                    Logger.d("下载完成");
                    // The book gets status 2 and the current time as its last-read time before the
                    // file is parsed.
                    b.setStatus(2);
                    b.setLast_read_time(DateTime.getCurrentTimeCompact());
                    try {
                        // Parse failures are only printed, and the progress update and database
                        // check below still run.
                        bookManger.parseDownBookFile(b);
                    } catch (SDCardException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    DBManager.Instance(activity).updateBookDownProgress(b);
                    // 查询数据库检查该书是否已经添加
                    List<Book> bs = DBManager.Instance(activity).getOrgBooks();
                    for (Book bookIn : bs) {
                        if (bookIn.getBookid() == b.getBookid()) {
                            return;
                        }
                    }
                    b.setUser_id(StringUtils.changeStrToInt(
                            "" + User.Instance().getUserId(), 0));
                    // 添加到数据库
                    DBManager.Instance(activity).addOrgBook(b);

                }
            };
            // The ebook from bookObj is the single parameter that doInBackground reads as
            // params[0].
            asyncTask.execute(book);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before onCreate reached the watcher setup.
        if (keyboardWatcher != null) {
            keyboardWatcher.unbindKeyboardWatcher();
        }

    }

    @Override
    public void onKeyboardShown(int keyboardSize) {

    }

    /**
     * For the owned-book modes, closing the keyboard hides the comment box and brings back the
     * read bar. In SCHOOL mode nothing changes here, so the comment box stays visible and both
     * bars stay hidden.
     */
    @Override
    public void onKeyboardClosed() {
        if (from == MINE || from == MINE_SCHOOL || from == BOOK_RACK) {
            editComment.setVisibility(View.GONE);
            rlBookRead.setVisibility(View.VISIBLE);
            ll_book_read_month.setVisibility(View.GONE);
        }
    }

    /**
     * Makes no view changes itself. Each callback becomes a message for handler: 100 when the size
     * is known, 200 with a percent in the bundle, and 300 on completion.
     */
    HttpBase.ResponseListener responseListener = new HttpBase.ResponseListener() {
        @Override
        public void onGetSize(Object tag, long totalsize) {
            totalSize = totalsize;
            Message message = Message.obtain();
            message.what = 100;
            handler.sendMessage(message);
        }

        @Override
        public void onReceive(Object tag, long size) {
            Logger.d("下载=" + size);
            Message message = Message.obtain();
            message.what = 200;
            Bundle data = new Bundle();
            // E.g. size 512000 of totalSize 2048000 gives 51200000 / 2048000 = 25. Multiplying
            // first in long arithmetic keeps partial progress from truncating to 0.
            data.putInt("progress", (int) ((size * 100) / totalSize));
            message.setData(data);
            handler.sendMessage(message);

        }

        @Override
        public void onBreak(Object tag, long size) {
            Logger.d("下载=" + size);
        }

        @Override
        public void onComplete(Object tag, long size) {
            Logger.d("下载完成" + size);
            Message message = Message.obtain();
            message.what = 300;
            handler.sendMessage(message);

        }

        @Override
        public void onError(Object tag, Exception e) {
            Logger.d(e);
        }
    };


    /**
     * Static and holding only a weak reference, so a pending message does not keep the activity
     * reachable. Messages that arrive after the activity has been collected are dropped.
     */
    static class MyHandler extends Handler {
        private WeakReference<BookDetailActivity> mOuter;

        public MyHandler(BookDetailActivity activity) {
            mOuter = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BookDetailActivity theActivity = mOuter.get();
            if (theActivity != null) {
                if (msg.what == 100) {
                    theActivity.showProgress("开始下载");
                } else if (msg.what == 200) {
                    int progress = msg.getData().getInt("progress");
                    // E.g. progress 25 shows "正在下载(25%)" in the same progress display that message
                    // 100 opened.
                    theActivity.showProgress("正在下载(" + progress + "%)");
                } else if (msg.what == 300) {
                    theActivity.dismissProgress();
                    theActivity.showToast("下载完成");
                    // Clicks the read button in code, which runs the read-book branch of onClick,
                    // including its endDay check.
                    theActivity.tvReadBook.performClick();
                }

            }
        }
    }

    @Override
    public boolean moveDatabaseFrom(Context sourceContext, String name) {
        return super.moveDatabaseFrom(sourceContext, name);
    }

    /**
     * cancel(true) interrupts the worker thread, and AsyncTask skips onPostExecute for a cancelled
     * task, so no database write follows leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (asyncTask != null) {
            if (!asyncTask.isCancelled()) {
                asyncTask.cancel(true);
            }
        }

        super.onBackPressed();
    }
}
