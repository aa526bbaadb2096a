/*
 * Shows the e-book filter panel: it loads the category menu through HttpManager, builds one
 * selectable TextView per category, and records the user's choices in three filter fields.
 * onActivityCreated clears the filters and shows the loading page, and onLoading sends the request
 * and settles the page into the empty, success, wifi or error state. The click listeners and
 * getFreshData share pageNo, borrowType and classId, so the map getFreshData returns always
 * mirrors the latest taps. The listeners are wired only after a non-null menu arrives, so taps
 * before that change nothing.
 */
package com.jalrolix.telmedex.ui.time.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.time.api.HttpManager;
import com.jalrolix.telmedex.ui.time.api.HttpOnNextListener;
import com.jalrolix.telmedex.ui.time.api.PadEBookClassifyApi;
import com.jalrolix.telmedex.ui.time.bean.PadMenuBean;
import com.google.gson.Gson;
import com.library.base.BaseFragment;
import com.pelnevo.pressmart.ui.widget.LoadingPage;
import com.pelnevo.pressmart.utils.LogUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PadSchoolEBookFragment extends BaseFragment implements LoadingPage.LoadPageListener{
    private LoadingPage mLoadPageFl;
    private PadMenuBean mMenu;
    private TextView mClassAllBtn;
    private TextView mStateAllBtn;
    private TextView mStateBorrowBtn;
    private LinearLayout mClassLv1MenuLayout;
    /**
     * Holds the category views in menu order, so a position in this list matches the same position
     * in mMenu.getFl(); it stays null until a non-empty menu is built.
     */
    private List<TextView> mClassLv1TextViews;


    private int pageNo = 0;
    /**
     * 0 means every borrow state and 1 means borrowable only, set by the two state buttons.
     */
    private int borrowType;
    /**
     * A null value means no category filter; otherwise it holds the code of the tapped category.
     */
    private String classId;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pad_test_two, container, false);
        mLoadPageFl = (LoadingPage) view.findViewById(R.id.loadPage);
        mClassAllBtn = (TextView) view.findViewById(R.id.tv_class_all);
        mStateAllBtn = (TextView) view.findViewById(R.id.tv_state_all);
        mStateBorrowBtn = (TextView) view.findViewById(R.id.tv_state_borrow);
        mClassLv1MenuLayout = (LinearLayout) view.findViewById(R.id.ll_class_lv1_menu);
        initListener();
        return view;
    }
    /**
     * Puts the filters back to their defaults: page 0, all states, all categories, which matches
     * the buttons selected by default once the menu loads.
     */
    public void resetParam(){
        this.pageNo = 0;
        this.borrowType = 0;
        this.classId = null;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
       // Resetting before show() means a recreated fragment starts from the defaults instead of
       // the filters left from an earlier view.
       resetParam();
        mLoadPageFl.show();
    }

    private void initListener() {
        mLoadPageFl.setLoadPageListener(this);
    }

    @Override
    public void onLoading() {
        HttpOnNextListener<PadMenuBean> httpOnNext = new HttpOnNextListener<PadMenuBean>() {
            @Override
            public void onNext(PadMenuBean menuBean) {
                LogUtils.printHttpLog("电子图书分类", new Gson().toJson(menuBean));
                mMenu = menuBean;
                // A null response counts as no content and shows the empty hint instead of the
                // filter panel.
                if(mMenu == null){
                    mLoadPageFl.setEmptyHintWord("暂无内容");
                    mLoadPageFl.setState(LoadingPage.LoadResult.empty);
                }else {
                    mClassAllBtn.setSelected(true);
                    mStateAllBtn.setSelected(true);
                    createClassLv1MenuLayout();
                    mClassAllBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mClassAllBtn.setSelected(true);
                            // The list is null when the menu had no categories, so this check
                            // stops a NullPointerException on that path.
                            if (mClassLv1TextViews != null) {
                                for (int j = 0; j < mClassLv1TextViews.size(); j++) {
                                    TextView textView = mClassLv1TextViews.get(j);
                                    textView.setSelected(false);
                                    textView.setTextColor(Color.parseColor("#878787"));
                                }
                            }
                            classId = null;
                        }
                    });
                    mStateAllBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mStateAllBtn.setSelected(true);
                            mStateBorrowBtn.setSelected(false);
                            borrowType = 0;
                        }
                    });
                    mStateBorrowBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mStateBorrowBtn.setSelected(true);
                            mStateAllBtn.setSelected(false);
                            borrowType = 1;
                        }
                    });
                    mLoadPageFl.setState(LoadingPage.LoadResult.success);
                }

            }

            @Override
            public void onError(Throwable e) {
                // Timeouts, refused connections and unknown hosts all mean the network can't be
                // reached and get the wifi state; any other failure gets the generic error state.
                if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException) {
                    mLoadPageFl.setState(LoadingPage.LoadResult.wifi);
                } else {
                    mLoadPageFl.setState(LoadingPage.LoadResult.error);
                }
            }
        };
        // The host activity must be an RxAppCompatActivity or this cast throws ClassCastException.
        PadEBookClassifyApi subjectApi = new PadEBookClassifyApi(httpOnNext, (RxAppCompatActivity) getActivity(), null);
        HttpManager.getInstance().doHttpDeal(subjectApi);
    }

    private void createClassLv1MenuLayout() {
        // A null or empty category list builds no views and leaves mClassLv1TextViews null.
        if (mMenu.getFl() == null || mMenu.getFl().size() == 0) {
            return;
        }
        mClassLv1TextViews = new ArrayList<>();
        for (int i = 0; i < mMenu.getFl().size(); i++) {
            // The loop variable is copied into a final local so each listener keeps its own
            // position.
            final int index = i;
            TextView textView = new TextView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(params);
            textView.setText(mMenu.getFl().get(i).getName());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            textView.setBackgroundResource(R.drawable.pelnevo_select_menu_bg);
            textView.setTextColor(Color.parseColor("#878787"));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClassAllBtn.setSelected(false);
                    // Greys out every category before highlighting the tapped one, so only one
                    // stays selected; for example, with three categories, tapping the second sets
                    // classId to its code and leaves the first and third grey.
                    for (int j = 0; j < mClassLv1TextViews.size(); j++) {
                        TextView textView = mClassLv1TextViews.get(j);
                        textView.setSelected(false);
                        textView.setTextColor(Color.parseColor("#878787"));
                    }
                    mClassLv1TextViews.get(index).setSelected(true);
                    mClassLv1TextViews.get(index).setTextColor(Color.parseColor("#1C89FE"));
                    classId = mMenu.getFl().get(index).getCode();

                }
            });
            mClassLv1MenuLayout.addView(textView);
            mClassLv1TextViews.add(textView);
        }

    }
    /**
     * Returns the current filters as request parameters; after tapping the borrow button with no
     * category chosen, the map holds pageNo 0, borrowType 1 and classId null.
     */
    public HashMap<String, Object> getFreshData(){
        HashMap<String,Object> objectHashMap = new HashMap<>();
        objectHashMap.put("pageNo", pageNo);
        objectHashMap.put("borrowType", borrowType);
        objectHashMap.put("classId", classId);
        return objectHashMap;
    }

}
