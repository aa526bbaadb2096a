/*
 * Shows either the school or the personal book case as a three-column grid, chosen by the "from"
 * extra that startSchool (1) and startPersonal (2) set. onCreate starts with an empty adapter and
 * reqBookData fetches request code FUNCM0008 with the user id and two filter values. Only the half
 * of the reply matching "from" goes into the adapter. The filter menu item is visible only for the
 * school case and opens BookCaseSelectDialog, whose onSelect callback updates borrowState and
 * endDaySort and reloads. A BookEvent resets both filters to "0" and reloads.
 */
package com.telmedex.book;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.okhttp.request.RequestCompat;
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

public class MyAllBookActivity extends BaseActivity implements OnSelectListener,IEventBus{

    /**
     * 1 means school; any other value means personal. A missing extra defaults to 1.
     */
    private int from;
    private Toolbar toolBar;
    private RecyclerView recyclerView;
    BookCaseAdapter bookCaseAdapter;
    /**
     * Sent under the key "brrowState"; "0" is both the start value and the value BookEvent
     * restores.
     */
    private String borrowState = "0";
    private String endDaySort = "0";
    /**
     * The first item of the inflated menu, captured in onCreateOptionsMenu. It stays null until
     * then, hence the check in onPrepareOptionsMenu.
     */
    private MenuItem menuItem;

    public static void startSchool(Context context,ArrayList<BookObj> schoolBooks){
        Intent starter = new Intent(context, MyAllBookActivity.class);
        starter.putExtra("myBooks",schoolBooks);
        starter.putExtra("from",1);
        context.startActivity(starter);
    }

    public static void startPersonal(Context context,ArrayList<BookObj> schoolBooks){
        Intent starter = new Intent(context, MyAllBookActivity.class);
        starter.putExtra("myBooks",schoolBooks);
        starter.putExtra("from",2);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_all_school);
        toolBar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolBar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        ArrayList<BookObj> myBooks = new ArrayList<>();
        // The same from value picks the title, the adapter class, the detail screen mode and which
        // list reqBookData keeps, so these four always agree.
        from = getIntent().getIntExtra("from",1);
        if (from == 1){
            getSupportActionBar().setTitle("学校书橱");
        }else{
            getSupportActionBar().setTitle("个人书橱");
        }
        if (from == 1){
            bookCaseAdapter  = new BookCaseSchoolAdapter(myBooks,1);
        }else{
            bookCaseAdapter  = new BookCasePersonalAdapter(myBooks,1);
        }
        recyclerView.setAdapter(bookCaseAdapter);
        // Opens the tapped book's detail screen in school mode when from is 1, otherwise in
        // personal mode.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                BookObj bookObj = (BookObj) adapter.getItem(position);
                if (from == 1){
                    BookDetailActivity.startMineSchool(activity,bookObj);
                }else{
                    BookDetailActivity.startMine(activity,bookObj);
                }
            }
        });
        reqBookData();
    }

    /**
     * Shows a progress dialog and sends the user id with both filter values. The progress is
     * dismissed on success and on error. When the result is not success, the adapter keeps its
     * previous data. Exceptions thrown while parsing reach the error consumer, which also
     * dismisses the progress.
     */
    private void reqBookData() {
        showProgress("加载中...");
        Map<String,String> param = new HashMap<>();
        param.put("userId",FastData.getUserId());
        param.put("brrowState",borrowState);
        param.put("endDaySort",endDaySort);
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0008", param).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgress();
                        Type type = new TypeToken<BaseHttpResponse<BookCaseResponse>>() {
                        }.getType();
                        BaseHttpResponse<BookCaseResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                        BookCaseResponse bookCaseResponse = httpResponse.getSvcCont();
                        // The reply carries both school and personal lists. For example, with from
                        // = 2 only personalBooks reaches the adapter, and schoolBooks is dropped.
                        if (bookCaseResponse.success()) {
                            BookCaseData bookCaseData = bookCaseResponse.getData();
                            List<BookObj> schoolBooks = bookCaseData.getSchoolBooks();
                            List<BookObj> personalBooks = bookCaseData.getPersonalBooks();
                            if (from == 1){
                                bookCaseAdapter.setNewData(schoolBooks);
                            }else{
                                bookCaseAdapter.setNewData(personalBooks);
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();

                    }
                });
        addSubscription(disposable);
    }

    /**
     * Called each time the menu is shown, so the filter item's visibility follows from: visible
     * for the school case, hidden for the personal case.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        if (menuItem != null) {
            if (from == 1){
                menuItem.setVisible(true);
            }else{
                menuItem.setVisible(false);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu1) {

        getMenuInflater().inflate(R.menu.book_case_select,menu1);
        menuItem = menu1.getItem(0);
        return super.onCreateOptionsMenu(menu1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the book_select item opens the filter dialog, with this activity as its listener.
        // Every item still falls through to the super call.
        if (item.getItemId() == R.id.book_select) {
            BookCaseSelectDialog selectDialog = BookCaseSelectDialog.newInstance();
            selectDialog.setOnSelectListener(this);
            selectDialog.show(getSupportFragmentManager(),"");
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Converts the dialog's choices with String.valueOf before sending them. For example, a read
     * state of 2 and a return-date choice of 1 become "2" and "1" in the next reqBookData call.
     */
    @Override
    public void onSelect(SelectEvent selectEvent) {
        borrowState = String.valueOf(selectEvent.getReadState());
        endDaySort = String.valueOf(selectEvent.getReturnDate());
        reqBookData();
    }

    /**
     * A BookEvent drops any filter the user chose and reloads with the default "0" values.
     */
    @Subscribe
    public void onEvent(BookEvent event){
        borrowState = "0";
        endDaySort = "0";
        reqBookData();
    }
}
