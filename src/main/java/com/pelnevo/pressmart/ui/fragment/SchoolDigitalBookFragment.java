/*
 * Lists digital books filtered by a two-level class menu, a xueduan menu and a grade menu, all
 * built at run time from a menu fetched over HTTP. The menu request runs in onLoading. When it
 * succeeds, it builds the class and xueduan rows, wires the three 'all' buttons and requests the
 * first page of books. Every filter tap and every 'all' tap resets pageNo to 0, updates the shared
 * filter fields (classType, classId, xueduanId, gradeId) and calls getBooksData, which sends those
 * fields as query parameters and then replaces or extends mBookList. Pull-to-refresh clears all
 * filters and generated menu views and shows the loading page again, while load-more calls
 * getBooksData with the current filters and page.
 */
package com.pelnevo.pressmart.ui.fragment;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelnevo.pressmart.R;
import com.pelnevo.pressmart.api.DigitalBookListApi;
import com.pelnevo.pressmart.api.DigitalClassifyApi;
import com.pelnevo.pressmart.bean.BookBean;
import com.pelnevo.pressmart.bean.MenuBean;
import com.pelnevo.pressmart.bean.RespData;
import com.pelnevo.pressmart.http.HttpManager;
import com.pelnevo.pressmart.http.listener.HttpOnNextListener;
import com.pelnevo.pressmart.ui.adapter.BookListAdapter;
import com.pelnevo.pressmart.ui.widget.LoadingPage;
import com.pelnevo.pressmart.utils.DpUtils;
import com.pelnevo.pressmart.utils.LogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Its view references and filter fields are shared by several anonymous click and network
 * callbacks, which do their work by changing these fields and then calling getBooksData.
 */
public class SchoolDigitalBookFragment extends Fragment implements LoadingPage.LoadPageListener {

    private LoadingPage mLoadPageFl;
    private SmartRefreshLayout mSmartView;
    private RecyclerView mRecycler;
    private RelativeLayout mNotDataLayout;
    /**
     * Rows whose visibility is toggled: the second-level class row appears only after a
     * first-level pick, and the grade row only after a xueduan pick.
     */
    private LinearLayout mClassLv2Layout, mGradeLayout;
    /**
     * Containers that receive the TextViews generated from the menu; they are emptied on refresh
     * or before a row is rebuilt.
     */
    private LinearLayout mClassLv1MenuLayout, mClassLv2MenuLayout, mXueduanMenuLayout, mGradeMenuLayout;
    private TextView mClassAllBtn, mXueduanAllBtn, mGradeAllBtn;

    /**
     * Zero-based page index sent as "page". It is reset to 0 whenever a filter changes and
     * advanced only after a page comes back non-empty.
     */
    private int pageNo = 0;
    // 0: all classes, 1: first-level class selected, 2: second-level class selected
    private int classType = 0;
    /**
     * Code of the selected class entry, first or second level; null means no class filter and is
     * left out of the request.
     */
    private String classId;
    /**
     * Code of the selected xueduan entry; null while the xueduan 'all' button is active.
     */
    private String xueduanId;
    /**
     * Code of the selected grade entry; cleared whenever the xueduan changes or either 'all'
     * button above it is tapped.
     */
    private String gradeId;

    /**
     * Holds all books received since the last page-0 result; the adapter is handed this whole list
     * each time, not just the newest page.
     */
    private List<BookBean> mBookList = new ArrayList<>();
    private BookListAdapter adapter;

    /**
     * Menu from the last successful classify request, null until it arrives and again after a
     * refresh; the row builders read getJcfl and getXdnj from it.
     */
    private MenuBean mMenu;
    /**
     * Generated TextViews kept in the same order as their menu entries, so index i in a list
     * matches entry i in the menu and a click handler can deselect all items and select one.
     */
    private List<TextView> mClassLv1TextViews, mClassLv2TextViews;
    private List<TextView> mXueduanTextViews;
    private List<TextView> mGradeTextViews;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every view field is bound here; initListener relies on mLoadPageFl and mSmartView
        // already being set.
        View view = inflater.inflate(R.layout.pelnevo_fg_school_digital, container, false);
        mLoadPageFl = view.findViewById(R.id.loadPage);
        mSmartView = view.findViewById(R.id.smartView);
        mRecycler = view.findViewById(R.id.recyclerView);
        mNotDataLayout = view.findViewById(R.id.replaceRl);
        mClassLv2Layout = view.findViewById(R.id.ll_class_lv2);
        mGradeLayout = view.findViewById(R.id.ll_grade);
        mClassAllBtn = view.findViewById(R.id.tv_class_all);
        mXueduanAllBtn = view.findViewById(R.id.tv_xueduan_all);
        mGradeAllBtn = view.findViewById(R.id.tv_grade_all);
        mClassLv1MenuLayout = view.findViewById(R.id.ll_class_lv1_menu);
        mClassLv2MenuLayout = view.findViewById(R.id.ll_class_lv2_menu);
        mXueduanMenuLayout = view.findViewById(R.id.ll_xueduan_menu);
        mGradeMenuLayout = view.findViewById(R.id.ll_grade_menu);
        initListener();
        return view;
    }

    /**
     * Registers this fragment as the loading page's listener and wires pull-to-refresh and
     * load-more on the SmartRefreshLayout.
     */
    private void initListener() {
        mLoadPageFl.setLoadPageListener(this);
        mSmartView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh resets every filter to the same unfiltered, page-0 state that
                // onActivityCreated sets.
                pageNo = 0;
                classType = 0;
                classId = null;
                xueduanId = null;
                gradeId = null;
                // A fresh adapter drops the old rows from the RecyclerView; mBookList itself is
                // only cleared when the next page-0 result arrives.
                adapter = new BookListAdapter(getActivity(), "数字教材");
                mRecycler.setAdapter(adapter);
                // Dropping the menu and all generated views lets onLoading rebuild the rows from a
                // new menu without duplicating items.
                mMenu = null;
                if (mClassLv1TextViews != null) {
                    mClassLv1TextViews.clear();
                }
                if (mClassLv2TextViews != null) {
                    mClassLv2TextViews.clear();
                }
                if (mXueduanTextViews != null) {
                    mXueduanTextViews.clear();
                }
                if (mGradeTextViews != null) {
                    mGradeTextViews.clear();
                }
                mClassLv1MenuLayout.removeAllViews();
                mClassLv2MenuLayout.removeAllViews();
                mXueduanMenuLayout.removeAllViews();
                mGradeMenuLayout.removeAllViews();
                // With no generated items left, the three 'all' buttons show as selected, and the
                // second-level class and grade rows stay hidden until a parent entry is picked
                // again.
                mClassAllBtn.setSelected(true);
                mXueduanAllBtn.setSelected(true);
                mGradeAllBtn.setSelected(true);
                mClassLv2Layout.setVisibility(View.GONE);
                mGradeLayout.setVisibility(View.GONE);
                mLoadPageFl.show();
                // The refresh indicator is closed at once; the reload itself goes through the
                // loading page.
                mSmartView.finishRefresh();
            }
        });

        // Load-more keeps the current filters and pageNo, so it asks for the page after the last
        // non-empty one.
        mSmartView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getBooksData();
            }
        });
    }

    /**
     * Starts from an unfiltered, page-0 state with a new adapter, then shows the loading page;
     * mRecycler is already bound because onCreateView has run.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pageNo = 0;
        classType = 0;
        classId = null;
        xueduanId = null;
        gradeId = null;
        adapter = new BookListAdapter(getActivity(), "数字教材");
        mRecycler.setAdapter(adapter);

        mLoadPageFl.show();
    }

    /**
     * Requests the menu with no query map. The host activity is cast to RxAppCompatActivity, so
     * any other host activity type would throw a ClassCastException here.
     */
    @Override
    public void onLoading() {
        DigitalClassifyApi api = new DigitalClassifyApi(new HttpOnNextListener<MenuBean>() {
            @Override
            public void onNext(MenuBean menuBean) {
                LogUtils.printHttpLog("数字教材分类", new Gson().toJson(menuBean));
                // The reply can arrive after the fragment has left its activity; returning here
                // avoids building views with no context.
                if (getActivity() == null) {
                    return;
                }
                mMenu = menuBean;
                // A null menu shows the empty state with a hint, and no books are requested.
                if (mMenu == null) {
                    mLoadPageFl.setEmptyHintWord("暂无内容");
                    mLoadPageFl.setState(LoadingPage.LoadResult.empty);
                } else {
                    // Grade 'all' is not selected here; openGradeMenuLayout selects it when a
                    // xueduan with grades is picked.
                    mClassAllBtn.setSelected(true);
                    mXueduanAllBtn.setSelected(true);
                    createClassLv1MenuLayout();
                    createXueduanMenuLayout();
                    // Class 'all' deselects every first-level item, hides the second-level row and
                    // drops the class filter, keeping the xueduan and grade filters as they are.
                    mClassAllBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mClassAllBtn.setSelected(true);
                            if (mClassLv1TextViews != null) {
                                for (int j = 0; j < mClassLv1TextViews.size(); j++) {
                                    TextView normal = mClassLv1TextViews.get(j);
                                    normal.setSelected(false);
                                }
                            }
                            mClassLv2Layout.setVisibility(View.GONE);
                            pageNo = 0;
                            classType = 0;
                            classId = null;
                            getBooksData();
                        }
                    });
                    // Xueduan 'all' clears both xueduanId and gradeId and hides the grade row,
                    // since the grade row is built only from a chosen xueduan's children.
                    mXueduanAllBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mXueduanAllBtn.setSelected(true);
                            if (mXueduanTextViews != null) {
                                for (int j = 0; j < mXueduanTextViews.size(); j++) {
                                    TextView normal = mXueduanTextViews.get(j);
                                    normal.setSelected(false);
                                }
                            }
                            mGradeLayout.setVisibility(View.GONE);
                            pageNo = 0;
                            xueduanId = null;
                            gradeId = null;
                            getBooksData();
                        }
                    });
                    // Grade 'all' drops only the grade filter and keeps the chosen xueduan.
                    mGradeAllBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mGradeAllBtn.setSelected(true);
                            if (mGradeTextViews != null) {
                                for (int j = 0; j < mGradeTextViews.size(); j++) {
                                    TextView normal = mGradeTextViews.get(j);
                                    normal.setSelected(false);
                                }
                            }
                            pageNo = 0;
                            gradeId = null;
                            getBooksData();
                        }
                    });
                    // The first book page is requested with whatever filters are current, before
                    // the loading page switches to its success state.
                    getBooksData();
                    mLoadPageFl.setState(LoadingPage.LoadResult.success);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Timeouts, refused connections and unresolved hosts select the loading page's
                // network state; any other failure selects the generic error state.
                if (e instanceof SocketTimeoutException
                        || e instanceof ConnectException
                        || e instanceof UnknownHostException) {
                    mLoadPageFl.setState(LoadingPage.LoadResult.wifi);
                } else {
                    mLoadPageFl.setState(LoadingPage.LoadResult.error);
                }
            }
        }, (RxAppCompatActivity) getActivity(), null);
        // The request goes to the shared HttpManager instance, and results come back through the
        // listener above.
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Builds one selectable TextView per first-level class entry in the first-level row. With a
     * null or empty list it returns before creating mClassLv1TextViews, which is why the class
     * 'all' handler checks that list for null.
     */
    private void createClassLv1MenuLayout() {
        if (mMenu.getJcfl() == null || mMenu.getJcfl().size() == 0) {
            return;
        }
        mClassLv1TextViews = new ArrayList<>();
        for (int i = 0; i < mMenu.getJcfl().size(); i++) {
            TextView textView = new TextView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(params);
            textView.setText(mMenu.getJcfl().get(i).getName());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            textView.setBackgroundResource(R.drawable.pelnevo_select_menu_bg);
            // One colour-state resource gives the text colour for both selected and unselected
            // items, so setSelected is all a click needs to restyle an item.
            ColorStateList csl = getResources().getColorStateList(R.drawable.pelnevo_select_menu_text);
            textView.setTextColor(csl);
            // The index is copied into a final local so the anonymous listener can capture it; it
            // indexes both mClassLv1TextViews and getJcfl.
            final int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Turning off 'all' and every sibling before selecting this one keeps exactly
                    // one item in the row selected.
                    mClassAllBtn.setSelected(false);
                    for (int j = 0; j < mClassLv1TextViews.size(); j++) {
                        TextView normal = mClassLv1TextViews.get(j);
                        normal.setSelected(false);
                    }
                    mClassLv1TextViews.get(finalI).setSelected(true);
                    // The second-level row is rebuilt from this entry's children; with no children
                    // the row is only hidden, and classType still becomes 1 below.
                    openClassLv2MenuLayout(mMenu.getJcfl().get(finalI).getChildren());
                    pageNo = 0;
                    classType = 1;
                    // For example, tapping the third entry sets classId to
                    // getJcfl().get(2).getCode() with classType 1.
                    classId = mMenu.getJcfl().get(finalI).getCode();
                    getBooksData();
                }
            });
            mClassLv1MenuLayout.addView(textView);
            mClassLv1TextViews.add(textView);
        }
    }

    /**
     * Replaces the second-level row with one item per child of the tapped first-level entry.
     * Unlike the other rows, these items are padded 12 by 4 dp and get no background resource.
     */
    private void openClassLv2MenuLayout(final List<MenuBean> classLv2List) {
        if (classLv2List == null || classLv2List.size() == 0) {
            mClassLv2Layout.setVisibility(View.GONE);
            return;
        }
        mClassLv2Layout.setVisibility(View.VISIBLE);
        // Old children are removed and the list is recreated so indexes start at 0 for the new
        // entries.
        mClassLv2MenuLayout.removeAllViews();
        mClassLv2TextViews = new ArrayList<>();
        for (int i = 0; i < classLv2List.size(); i++) {
            TextView textView = new TextView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(params);
            textView.setText(classLv2List.get(i).getName());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            ColorStateList csl = getResources().getColorStateList(R.drawable.pelnevo_select_menu_text);
            textView.setTextColor(csl);
            textView.setPadding(DpUtils.dp2px(getActivity(), 12), DpUtils.dp2px(getActivity(), 4), DpUtils.dp2px(getActivity(), 12), DpUtils.dp2px(getActivity(), 4));
            final int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There is no second-level 'all' button. The first-level entry stays
                    // highlighted while classType switches to 2 and classId to the child's code.
                    for (int j = 0; j < mClassLv2TextViews.size(); j++) {
                        TextView normal = mClassLv2TextViews.get(j);
                        normal.setSelected(false);
                    }
                    mClassLv2TextViews.get(finalI).setSelected(true);
                    pageNo = 0;
                    classType = 2;
                    classId = classLv2List.get(finalI).getCode();
                    getBooksData();
                }
            });
            mClassLv2MenuLayout.addView(textView);
            mClassLv2TextViews.add(textView);
        }
    }

    /**
     * Builds the xueduan row from getXdnj the same way the first-level class row is built; a null
     * or empty list leaves the row without items.
     */
    private void createXueduanMenuLayout() {
        if (mMenu.getXdnj() == null || mMenu.getXdnj().size() == 0) {
            return;
        }
        mXueduanTextViews = new ArrayList<>();
        for (int i = 0; i < mMenu.getXdnj().size(); i++) {
            TextView textView = new TextView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(params);
            textView.setText(mMenu.getXdnj().get(i).getName());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            textView.setBackgroundResource(R.drawable.pelnevo_select_menu_bg);
            ColorStateList csl = getResources().getColorStateList(R.drawable.pelnevo_select_menu_text);
            textView.setTextColor(csl);
            final int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mXueduanAllBtn.setSelected(false);
                    for (int j = 0; j < mXueduanTextViews.size(); j++) {
                        TextView normal = mXueduanTextViews.get(j);
                        normal.setSelected(false);
                    }
                    mXueduanTextViews.get(finalI).setSelected(true);
                    // The grade row is rebuilt from this xueduan's children, and gradeId is
                    // cleared below because a grade picked under the previous xueduan no longer
                    // applies.
                    openGradeMenuLayout(mMenu.getXdnj().get(finalI).getChildren());
                    pageNo = 0;
                    xueduanId = mMenu.getXdnj().get(finalI).getCode();
                    gradeId = null;
                    getBooksData();
                }
            });
            mXueduanMenuLayout.addView(textView);
            mXueduanTextViews.add(textView);
        }
    }

    /**
     * A stage without grades hides the grade row and changes nothing else.
     */
    private void openGradeMenuLayout(final List<MenuBean> gradeList) {
        if (gradeList == null || gradeList.size() == 0) {
            mGradeLayout.setVisibility(View.GONE);
            return;
        }
        // Each rebuild starts with grade 'all' selected, matching the gradeId reset done by the
        // xueduan click.
        mGradeAllBtn.setSelected(true);
        mGradeLayout.setVisibility(View.VISIBLE);
        mGradeMenuLayout.removeAllViews();
        mGradeTextViews = new ArrayList<>();
        for (int i = 0; i < gradeList.size(); i++) {
            TextView textView = new TextView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(params);
            textView.setText(gradeList.get(i).getName());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            textView.setBackgroundResource(R.drawable.pelnevo_select_menu_bg);
            ColorStateList csl = getResources().getColorStateList(R.drawable.pelnevo_select_menu_text);
            textView.setTextColor(csl);
            final int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mGradeAllBtn.setSelected(false);
                    for (int j = 0; j < mGradeTextViews.size(); j++) {
                        TextView normal = mGradeTextViews.get(j);
                        normal.setSelected(false);
                    }
                    mGradeTextViews.get(finalI).setSelected(true);
                    pageNo = 0;
                    gradeId = gradeList.get(finalI).getCode();
                    getBooksData();
                }
            });
            mGradeMenuLayout.addView(textView);
            mGradeTextViews.add(textView);
        }
    }

    /**
     * Builds the query from the current filter fields and sends it. The result either replaces
     * mBookList (pageNo 0) or extends it, and both the refresh and load-more indicators are closed
     * on every outcome.
     */
    private void getBooksData() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", classType);
        // The same classId goes under both classify keys; classType, sent as type, is what differs
        // between a first- and a second-level choice.
        if (classId != null) {
            map.put("classifyTop", classId);
            map.put("classifySecond", classId);
        }
        // Null filters are left out of the map rather than sent as empty values.
        if (xueduanId != null) {
            map.put("gradeSplit", xueduanId);
        }
        if (gradeId != null) {
            map.put("grade", gradeId);
        }
        // Page size is fixed at 10. For example, a first load returning 10 books leaves 10 in
        // mBookList and pageNo 1, a load-more returning 4 leaves 14 and pageNo 2, and a further
        // empty reply leaves both unchanged.
        map.put("page", pageNo);
        map.put("size", 10);
        DigitalBookListApi api = new DigitalBookListApi(new HttpOnNextListener<RespData>() {
            @Override
            public void onNext(RespData respData) {
                if (respData != null && respData.getContent() != null && respData.getContent().size() > 0) {
                    if (pageNo == 0) {
                        mBookList.clear();
                        mBookList.addAll(respData.getContent());
                    } else {
                        mBookList.addAll(respData.getContent());
                    }
                    // pageNo advances only on a non-empty page, so after an empty load-more the
                    // next load-more asks for the same page again.
                    pageNo++;
                    // addList receives the whole accumulated list, not only the new page.
                    adapter.addList(mBookList);
                } else {
                    // An empty first page means the current filters match nothing, so old rows are
                    // cleared; an empty later page keeps what is already shown.
                    if (pageNo == 0) {
                        mBookList.clear();
                        adapter.clearList();
                    }
                }
                // The placeholder and the list swap visibility based on the accumulated list, not
                // on the last page alone.
                if (mBookList.size() > 0) {
                    mNotDataLayout.setVisibility(View.GONE);
                    mRecycler.setVisibility(View.VISIBLE);
                } else {
                    mNotDataLayout.setVisibility(View.VISIBLE);
                    mRecycler.setVisibility(View.GONE);
                }
                mSmartView.finishRefresh();
                mSmartView.finishLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                // On failure both indicators close as failed, and pageNo and mBookList stay
                // unchanged, so the next load-more requests the same page.
                mSmartView.finishRefresh(false);
                mSmartView.finishLoadMore(false);
            }
        },(RxAppCompatActivity) getActivity(),map);
        api.setShowProgress(true);
        api.setCancel(false);
        HttpManager.getInstance().doHttpDeal(api);
    }
}
