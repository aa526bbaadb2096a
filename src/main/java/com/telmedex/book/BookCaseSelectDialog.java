/*
 * Side-panel filter dialog for the bookcase: the user picks a read state, a return-date order and,
 * in book-type mode, a category, and Finish hands the collected SelectEvent to the registered
 * OnSelectListener. The mode and the optional category list travel in the argument bundle, are
 * read in onCreateView, and decide in onViewCreated which sections are hidden. Taps only change
 * selectEvent and the selected state of the option views until Finish, which is the sole place the
 * listener is called. With no listener set, no tap has any effect.
 */
package com.telmedex.book;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.telmedex.book.adapter.SelectAdapter;
import com.telmedex.book.entity.BookCategoryObj;
import com.telmedex.book.event.SelectEvent;

import java.util.ArrayList;

/**
 * 书架筛选dialog
 */
public class BookCaseSelectDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Values stored under "mode"; book-type mode shows the category grid, return-date mode shows
     * the return-date options.
     */
    public static final int MODE_BOOK_TYPE = 0x01;
    public static final int MODE_BOOK_RETURN_DATE = 0x02;

    private TextView          tv_header_read_state;
    private LinearLayout      ll_read_state;
    private TextView          tv_read_can;
    private TextView          tv_read_out_date;
    private TextView          tv_read_all;

    private TextView          tv_return_date_0;
    private TextView          tv_return_date_1;
    private TextView          tv_return_date_2;
    private TextView          tv_book_return_date;
    private LinearLayout      ll_return_date;
    private TextView          tv_header_book_type;
    private RecyclerView      list_book_type;
    private SelectAdapter     selectAdapter;
    private TextView          btn_reset;
    private TextView          btn_finish;
    /**
     * Receives the event on Finish; until it is set, onClick ignores every tap.
     */
    private OnSelectListener  selectListener;
    /**
     * Created fresh in onCreateView and filled in by the option taps; this same instance is handed
     * to the listener.
     */
    private SelectEvent       selectEvent;
    private ArrayList<BookCategoryObj> categoryObjs;

    /**
     * Defaults to return-date mode but is overwritten from the arguments in onCreateView.
     */
    private int               mode = MODE_BOOK_RETURN_DATE;
    private View              rootView;

    public BookCaseSelectDialog() {
    }

    /**
     * Return-date mode with no category list, so the grid later gets no adapter.
     */
    public static BookCaseSelectDialog newInstance() {

        Bundle args = new Bundle();
        args.putInt("mode", MODE_BOOK_RETURN_DATE);
        BookCaseSelectDialog fragment = new BookCaseSelectDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public static SelectDialog newInstance(ArrayList<BookCategoryObj> categoryObjs) {

        Bundle args = new Bundle();
        args.putParcelableArrayList("bookTypeList", categoryObjs);
        args.putInt("mode", MODE_BOOK_TYPE);
        SelectDialog fragment = new SelectDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style is set before super.onCreate so the dialog built afterwards has no title bar.
        setStyle(STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_book_case_dialog_content, container, false);
        // Arguments must be set, as the newInstance methods do; a bare constructor leaves
        // getArguments returning null.
        Bundle arguments = getArguments();
        mode = arguments.getInt("mode");
        categoryObjs = arguments.getParcelableArrayList("bookTypeList");
        selectEvent = new SelectEvent();
        findView();
        return rootView;
    }

    private void findView() {
        tv_header_read_state = (TextView) rootView.findViewById(R.id.tv_header_read_state);
        ll_read_state = (LinearLayout) rootView.findViewById(R.id.ll_read_state);
        tv_read_can = (TextView) rootView.findViewById(R.id.tv_read_can);
        tv_read_can.setOnClickListener(this);
        tv_read_out_date = (TextView) rootView.findViewById(R.id.tv_read_out_date);
        tv_read_out_date.setOnClickListener(this);
        tv_read_all = (TextView) rootView.findViewById(R.id.tv_read_all);
        tv_read_all.setOnClickListener(this);
        tv_book_return_date = (TextView) rootView.findViewById(R.id.tv_book_return_date);
        ll_return_date = (LinearLayout) rootView.findViewById(R.id.ll_return_date);
        tv_return_date_1 = (TextView) rootView.findViewById(R.id.tv_return_date_1);
        tv_return_date_1.setOnClickListener(this);
        tv_return_date_2 = (TextView) rootView.findViewById(R.id.tv_return_date_2);
        tv_return_date_2.setOnClickListener(this);
        tv_return_date_0 = (TextView) rootView.findViewById(R.id.tv_return_date_0);
        tv_return_date_0.setOnClickListener(this);
        tv_header_book_type = (TextView) rootView.findViewById(R.id.tv_header_book_type);
        list_book_type = (RecyclerView) rootView.findViewById(R.id.list_Book_type);
        btn_reset = (TextView) rootView.findViewById(R.id.btn_reset);
        btn_reset.setOnClickListener(this);
        btn_finish = (TextView) rootView.findViewById(R.id.btn_finish);
        btn_finish.setOnClickListener(this);
        // With no item animator, notifyItemChanged redraws the tapped cell without the default
        // change animation.
        list_book_type.setItemAnimator(null);
        list_book_type.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The grid gets an adapter only when categories were passed; otherwise selectAdapter stays
        // null and onClick skips the book-type steps.
        if (categoryObjs != null && categoryObjs.size() != 0) {
            selectAdapter = new SelectAdapter(categoryObjs);
            list_book_type.setAdapter(selectAdapter);
            list_book_type.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Records the tapped category's id as the focused one and refreshes only that
                    // cell.
                    BookCategoryObj bookCategoryObj = categoryObjs.get(position);

                    selectAdapter.setFocusBookTypeId(String.valueOf(bookCategoryObj.getCategoryId()));
                    selectAdapter.notifyItemChanged(position);
                }
            });
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Book-type mode hides the return-date section and relabels the three read-state options;
        // return-date mode hides the category header and grid.
        if (mode == MODE_BOOK_TYPE) {
            tv_book_return_date.setVisibility(View.GONE);
            ll_return_date.setVisibility(View.GONE);
            tv_read_can.setText("可借阅");
            tv_read_out_date.setText("需预约");
            tv_read_all.setText("全部");
        } else if (mode == MODE_BOOK_RETURN_DATE) {
            tv_header_book_type.setVisibility(View.GONE);
            list_book_type.setVisibility(View.GONE);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Sized in onStart, once the dialog window exists: content width, full height, white
        // background, pinned to the right edge with the slide-in animation style.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                    .MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.RIGHT);
            window.setWindowAnimations(R.style.right_dialog_animation);
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (selectListener != null) {
            // Reset sets all three filters to 0, clears the category focus and every option
            // highlight, and leaves the dialog open.
            if (vId == R.id.btn_reset) {
                selectEvent.setReadState(0);
                selectEvent.setReturnDate(0);
                selectEvent.setBookTypeId("0");

                if (selectAdapter != null) {
                    selectAdapter.setFocusBookTypeId("0");
                    selectAdapter.notifyDataSetChanged();
                }
                setReadState(false);
                setReturnState(false);
            } else if (vId == R.id.btn_finish) {
                // The focused category is copied in only when a grid adapter exists, then the
                // event goes to the listener and the dialog closes.
                if (selectAdapter != null) {
                    String bookTypeId = selectAdapter.getFocusBookTypeId();
                    selectEvent.setBookTypeId(bookTypeId);
                }
                selectListener.onSelect(selectEvent);
                dismiss();
            } else if (vId == R.id.tv_read_can) {
                // Each option tap stores its value and clears its group's highlights, so the
                // setSelected call below leaves exactly one option of that group marked.
                selectEvent.setReadState(1);
                setReadState(false);
            } else if (vId == R.id.tv_read_out_date) {
                selectEvent.setReadState(2);
                setReadState(false);
            } else if (vId == R.id.tv_read_all) {
                selectEvent.setReadState(0);
                setReadState(false);
            } else if (vId == R.id.tv_return_date_1) {
                // tv_return_date_1 sends 2 and tv_return_date_2 sends 1, while tv_return_date_0
                // sends 0.
                selectEvent.setReturnDate(2);
                setReturnState(false);
            } else if (vId == R.id.tv_return_date_2) {
                selectEvent.setReturnDate(1);
                setReturnState(false);
            } else if (vId == R.id.tv_return_date_0) {
                selectEvent.setReturnDate(0);
                setReturnState(false);
            }
            // Runs for every tapped view, Reset and Finish included, so the tapped button itself
            // is marked selected too.
            v.setSelected(true);
        }


    }


    /**
     * Gives all three read-state options one selected state; called with false to clear the group
     * before a new pick.
     */
    public void setReadState(boolean b) {
        tv_read_all.setSelected(b);
        tv_read_can.setSelected(b);
        tv_read_out_date.setSelected(b);
    }

    /**
     * Same as setReadState for the three return-date options.
     */
    public void setReturnState(boolean b) {
        tv_return_date_0.setSelected(b);
        tv_return_date_1.setSelected(b);
        tv_return_date_2.setSelected(b);
    }


}
