/*
 * Shows the user's bookcase as two horizontal rows, school books and personal books, filled from
 * one network request and reloaded by pull-down or by event-bus events. findView builds the views,
 * adapters and click handlers and fires the first reqBookCase. Every later reload goes through
 * that same method with the borrowState and endDaySort filter strings, which the SelectEvent
 * handler sets and the BookEvent handler resets to "0". Each successful reply fills both adapters
 * and copies the books into schools and personals, the lists passed on to the full-list screens,
 * while the arrow buttons jump a row to its first or last item.
 */
package com.telmedex.book;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;
import com.telmedex.book.adapter.BookCaseAdapter;
import com.telmedex.book.adapter.BookCasePersonalAdapter;
import com.telmedex.book.adapter.BookCaseSchoolAdapter;
import com.telmedex.book.entity.BookCaseData;
import com.telmedex.book.entity.BookCaseResponse;
import com.telmedex.book.entity.BookObj;
import com.telmedex.book.event.BookEvent;
import com.telmedex.book.event.SelectEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 书架
 */
public class BookCaseFragment extends BaseFragment implements View.OnClickListener, IEventBus {
    /**
     * Container that StateView.inject wraps to switch between the loading, retry and content
     * states.
     */
    private View         fl_rootView;
    /**
     * Holds both rows; kept INVISIBLE until the first successful reply so the empty rows are not
     * seen behind the loading state.
     */
    private LinearLayout llContent;


    private RecyclerView listSchoolBook;
    private RecyclerView listPersonalBook;
    private ImageView    ivSchoolLeft;
    private ImageView    ivSchoolRight;
    private ImageView    ivPersonalLeft;
    private ImageView    ivPersonalRight;
    private TextView     tvSchoolMore;
    private TextView     tvPersonalMore;

    private LinearLayoutManager lmSchool;
    private LinearLayoutManager lmPersonal;

    /**
     * Initial backing lists handed to the adapters; each reply passes new lists through setNewData
     * instead of filling these.
     */
    private ArrayList<BookObj> schoolBookObjs;
    private ArrayList<BookObj> personalBookObjs;

    private BookCaseAdapter    schoolAdapter;
    private BookCaseAdapter    personalAdapter;

    private StateView stateView;

    private SwipeRefreshLayout srLayout;

    /**
     * Filter values sent with every request as brrowState and endDaySort; "0" is the value the
     * BookEvent handler restores.
     */
    private String             borrowState = "0";
    private String             endDaySort  = "0";

    public BookCaseFragment() {
    }

    /**
     * Copies of the last non-empty school and personal lists from the server, without the appended
     * more entry, passed to MyAllBookActivity; they are declared as List but only ever hold the
     * ArrayList created here, which the casts at the call sites rely on.
     */
    private List<BookObj> schools   = new ArrayList<>();
    private List<BookObj> personals = new ArrayList<>();

    /**
     * Creates the fragment with an empty argument bundle; nothing in this class reads arguments.
     */
    public static BookCaseFragment newInstance() {

        Bundle args = new Bundle();

        BookCaseFragment fragment = new BookCaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_book_case, container, false);
        findView(rootView);
        return rootView;
    }


    /**
     * Binds every view and listener, then shows the loading state and starts the first request;
     * because it runs from onCreateView, each recreation of the view triggers a new request.
     */
    private void findView(View rootView) {
        fl_rootView = rootView.findViewById(R.id.fl_rootView);
        llContent = (LinearLayout) rootView.findViewById(R.id.ll_content);

        stateView = StateView.inject(fl_rootView);

        listSchoolBook = (RecyclerView) rootView.findViewById(R.id.list_school_book);
        listPersonalBook = (RecyclerView) rootView.findViewById(R.id.list_personal_book);
        ivSchoolLeft = (ImageView) rootView.findViewById(R.id.iv_school_book_left);
        ivSchoolRight = (ImageView) rootView.findViewById(R.id.iv_school_book_right);
        ivPersonalLeft = (ImageView) rootView.findViewById(R.id.iv_personal_book_left);
        ivPersonalRight = (ImageView) rootView.findViewById(R.id.iv_personal_book_right);
        ivSchoolLeft.setOnClickListener(this);
        ivSchoolRight.setOnClickListener(this);
        ivPersonalLeft.setOnClickListener(this);
        ivPersonalRight.setOnClickListener(this);


        tvSchoolMore = (TextView) rootView.findViewById(R.id.tv_book_school_more);
        tvPersonalMore = (TextView) rootView.findViewById(R.id.tv_book_personal_more);
        tvSchoolMore.setOnClickListener(this);
        tvPersonalMore.setOnClickListener(this);
        Button btnBorrowNewBook = (Button) rootView.findViewById(R.id.btn_borrow_new_book);
        // Users whose type is 5 get no borrow button; its listener is still set, but a GONE view
        // receives no clicks.
        if (FastData.getUserType() == 5) {
            btnBorrowNewBook.setVisibility(View.GONE);
        }
        btnBorrowNewBook.setOnClickListener(this);

        Button btnBuyNewBook = (Button) rootView.findViewById(R.id.btn_buy_new_book);
        btnBuyNewBook.setOnClickListener(this);
        srLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srLayout);


        lmSchool = new LinearLayoutManager(getContext());
        lmSchool.setOrientation(LinearLayoutManager.HORIZONTAL);
        listSchoolBook.setLayoutManager(lmSchool);
        lmPersonal = new LinearLayoutManager(getContext());

        lmPersonal.setOrientation(LinearLayoutManager.HORIZONTAL);
        listPersonalBook.setLayoutManager(lmPersonal);

        schoolBookObjs = new ArrayList<>(9);
        schoolAdapter = new BookCaseSchoolAdapter(schoolBookObjs, 0);
        listSchoolBook.setAdapter(schoolAdapter);

        personalBookObjs = new ArrayList<>(9);
        personalAdapter = new BookCasePersonalAdapter(personalBookObjs, 0);
        listPersonalBook.setAdapter(personalAdapter);
        llContent.setVisibility(View.INVISIBLE);

        // Items of type 0 open the book's detail page; any other type, such as the -1 entry
        // appended by getMoreBook as the last item, opens the full personal list.
        listPersonalBook.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                BookObj item = (BookObj) adapter.getItem(position);
                if (item.getType() == 0) {
                    BookDetailActivity.startBookrack(getActivity(), item);
                } else {

                    MyAllBookActivity.startPersonal(getContext(), (ArrayList<BookObj>) personals);
                }
            }
        });

        // Same routing for school books, but no entry is appended to this row, so only a school
        // item whose own type is non-zero reaches the full-list branch.
        listSchoolBook.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                BookObj item = (BookObj) adapter.getItem(position);
                if (item.getType() == 0) {
                    BookDetailActivity.startBookrack(getActivity(), item);
                } else {
                    MyAllBookActivity.startSchool(getContext(), (ArrayList<BookObj>) schools);
                }

            }
        });


        stateView.showLoading();
        // Pull-down refresh reuses the current filter values; the spinner is stopped in both
        // request callbacks.
        srLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqBookCase();
            }
        });
        reqBookCase();
    }


    /**
     * Sends the user id and both filters under the service code, parses the JSON reply with a
     * TypeToken so Gson keeps the generic BookCaseResponse type, and updates both rows. On a reply
     * that is not successful, or on an error, the retry view is shown and the adapters keep their
     * previous data.
     */
    private void reqBookCase() {
        Map<String, String> param = new HashMap<>();
        param.put("userId", FastData.getUserId());
        param.put("brrowState", borrowState);
        param.put("endDaySort", endDaySort);

        Disposable d = RequestCompat.getInstance()
                .setupParams("FUNCM0008", param)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Type beanType = new TypeToken<BaseHttpResponse<BookCaseResponse>>() {
                        }.getType();
                        BaseHttpResponse<BookCaseResponse> httpResponse = GsonUtils.jsonTobean(s,
                                beanType);
                        BookCaseResponse response = httpResponse.getSvcCont();
                        // Stopped before the success check so the spinner ends whether or not the
                        // reply succeeded.
                        srLayout.setRefreshing(false);

                        if (response.success()) {
                            BookCaseData data = response.getData();
                            List<BookObj> schoolBooks = data.getSchoolBooks();
                            List<BookObj> personalBooks = data.getPersonalBooks();
                            // A null or empty list hides both arrows and the more link and sets
                            // the adapter's empty view; setNewData still receives that null or
                            // empty list.
                            boolean b = schoolBooks == null || schoolBooks.size() == 0;
                            if (b) {
                                ivSchoolLeft.setVisibility(View.INVISIBLE);
                                ivSchoolRight.setVisibility(View.INVISIBLE);
                                tvSchoolMore.setVisibility(View.GONE);
                                schoolAdapter.setEmptyView(StateView.getEmptyView(getContext()));
                            } else {
                                schools.clear();
                                schools.addAll(schoolBooks);
                                // Only the right arrow is turned on, matching a row that starts at
                                // its first item.
                                ivSchoolRight.setVisibility(View.VISIBLE);
                                tvSchoolMore.setVisibility(View.VISIBLE);
                            }
                            schoolAdapter.setNewData(schoolBooks);
                            b = personalBooks == null || personalBooks.size() == 0;
                            if (b) {
                                ivPersonalLeft.setVisibility(View.INVISIBLE);
                                ivPersonalRight.setVisibility(View.INVISIBLE);
                                tvPersonalMore.setVisibility(View.GONE);
                                personalAdapter.setEmptyView(StateView.getEmptyView(getContext()));
                            } else {
                                // Copied before the more entry is appended, so personals holds
                                // only real books; for example 3 books give an adapter of 4 items
                                // and a personals list of 3.
                                personals.clear();
                                personals.addAll(personalBooks);
                                ivPersonalRight.setVisibility(View.VISIBLE);
                                tvPersonalMore.setVisibility(View.VISIBLE);
                                personalBooks.add(getMoreBook());
                            }

                            personalAdapter.setNewData(personalBooks);

                            llContent.setVisibility(View.VISIBLE);
                            stateView.showContent();
                        } else {
                            stateView.showRetry();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        srLayout.setRefreshing(false);
                        stateView.showRetry();
                    }
                });
        // Handed to the base class through addSubscription.
        addSubscription(d);

    }

    /**
     * Builds the trailing view-more entry; type -1 marks it so the item click handler opens the
     * full list instead of a detail page.
     */
    public BookObj getMoreBook() {
        BookObj bookObj = new BookObj();
        bookObj.setBookName("查看更多");
        bookObj.setType(-1);
        return bookObj;
    }

    /**
     * Arrow taps jump to position 0 or to the last adapter position and show only the opposite
     * arrow; for example with 5 items the right arrow scrolls to position 4. In the personal row
     * that count includes the appended more entry, so the right arrow ends on it. The buy button
     * has no action here.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_school_book_left) {
            listSchoolBook.smoothScrollToPosition(0);
            ivSchoolLeft.setVisibility(View.INVISIBLE);
            ivSchoolRight.setVisibility(View.VISIBLE);

        } else if (v.getId() == R.id.iv_school_book_right) {

            int itemCount = schoolAdapter.getItemCount();
            // Keeps an empty adapter from being asked to scroll to position -1.
            if (itemCount > 0) {
                listSchoolBook.smoothScrollToPosition(itemCount - 1);
            }
            ivSchoolLeft.setVisibility(View.VISIBLE);
            ivSchoolRight.setVisibility(View.INVISIBLE);

        } else if (v.getId() == R.id.iv_personal_book_left) {
            ivPersonalLeft.setVisibility(View.INVISIBLE);
            ivPersonalRight.setVisibility(View.VISIBLE);
            listPersonalBook.smoothScrollToPosition(0);

        } else if (v.getId() == R.id.iv_personal_book_right) {
            ivPersonalLeft.setVisibility(View.VISIBLE);
            ivPersonalRight.setVisibility(View.INVISIBLE);
            int itemCount = personalAdapter.getItemCount();
            if (itemCount > 0) {
                listPersonalBook.smoothScrollToPosition(itemCount - 1);
            }

        } else if (v.getId() == R.id.btn_borrow_new_book) {
            SchoolAllBookActivity.start(getContext());
        } else if (v.getId() == R.id.btn_buy_new_book) {

        } else if (v.getId() == R.id.tv_book_school_more) {
            MyAllBookActivity.startSchool(getContext(), (ArrayList<BookObj>) schools);
        } else if (v.getId() == R.id.tv_book_personal_more) {
            MyAllBookActivity.startPersonal(getContext(), (ArrayList<BookObj>) personals);
        }
    }

    /**
     * Turns the read state and return-date choices into the request filters and shows the spinner
     * before reloading.
     */
    @Subscribe
    public void onEvent(SelectEvent selectEvent) {
        borrowState = String.valueOf(selectEvent.getReadState());
        endDaySort = String.valueOf(selectEvent.getReturnDate());
        srLayout.setRefreshing(true);
        reqBookCase();
    }

    /**
     * Any BookEvent clears both filters back to "0" and reloads.
     */
    @Subscribe
    public void onEvent(BookEvent bookEvent) {
        borrowState = "0";
        endDaySort = "0";
        srLayout.setRefreshing(true);
        reqBookCase();
    }

    /**
     * Ties the root view's visibility to menu visibility; before the view exists only the
     * superclass call runs.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (this.getView() != null) {
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }
}
