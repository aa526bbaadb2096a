/*
 * Shows a filter panel for digital textbooks and turns the user's picks into request parameters.
 * When the loading page asks for data, onLoading fetches a PadMenuBean. On success it builds one
 * row of buttons from the Jcfl list and one from the Xdnj list. Picking a Jcfl entry opens a
 * second-level row built from that entry's children, and picking an Xdnj entry opens a grade row
 * the same way. Every tap updates the shared fields pageNo, classType, classId, xueduanId and
 * gradeId, which getFreshData copies into a map for the caller; the rows can only be built after
 * the fetch returns, since they read mMenu.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.time.adapter.PadBookListAdapter;
import com.jalrolix.telmedex.ui.time.api.HttpManager;
import com.jalrolix.telmedex.ui.time.api.HttpOnNextListener;
import com.jalrolix.telmedex.ui.time.api.PadDigitalClassifyApi;
import com.jalrolix.telmedex.ui.time.bean.PadMenuBean;
import com.google.gson.Gson;
import com.library.base.BaseFragment;
import com.pelnevo.pressmart.ui.widget.LoadingPage;
import com.pelnevo.pressmart.utils.DpUtils;
import com.pelnevo.pressmart.utils.LogUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment acting as the LoadingPage's listener; its onLoading callback is where the menu request
 * starts.
 */
public class PadSchoolDigitalBookFragment extends BaseFragment implements LoadingPage.LoadPageListener {
    private LoadingPage mLoadPageFl;
    private PadBookListAdapter adapter;

    /**
     * Menu from the last successful fetch. The row builders and the level-one and xueduan click
     * handlers read it by index, so it must be set before createClassLv1MenuLayout or
     * createXueduanMenuLayout runs.
     */
    private PadMenuBean mMenu;

    /**
     * Buttons of each row, kept in the same order as the list they were built from, so a button's
     * index matches its menu entry; click handlers walk these lists to clear the other highlights.
     * Each stays null until its row is first built.
     */
    private List<TextView> mClassLv1TextViews;
    private List<TextView> mClassLv2TextViews;
    private List<TextView> mGradeTextViews;//年级
    private List<TextView> mXueduanTextViews;//学段
    private LinearLayout mClassLv2Layout;
    private LinearLayout mGradeLayout;//年级

    private TextView mClassAllBtn;
    private TextView mXueduanAllBtn;
    private TextView mGradeAllBtn;
    private LinearLayout mClassLv1MenuLayout;
    private LinearLayout mClassLv2MenuLayout;
    private LinearLayout mXueduanMenuLayout;
    private LinearLayout mGradeMenuLayout;
    private RelativeLayout mNotDataLayout;

    /**
     * Filter state read by getFreshData. Every selection handler sets pageNo back to 0, and
     * classType records which menu level classId came from.
     */
    private int pageNo = 0;// 页号
    private int classType = 0;// 分类类型 0:全部，1:分类，2：子分类
    private String classId;
    private String xueduanId;
    private String gradeId;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.pad_test_one, container, false);

        mLoadPageFl = (LoadingPage) view.findViewById(R.id.loadPage);
        mClassLv2Layout = (LinearLayout) view.findViewById(R.id.ll_class_lv2);
        mGradeLayout = (LinearLayout) view.findViewById(R.id.ll_grade);
        mClassAllBtn = (TextView) view.findViewById(R.id.tv_class_all);
        mXueduanAllBtn = (TextView) view.findViewById(R.id.tv_xueduan_all);
        mGradeAllBtn = (TextView) view.findViewById(R.id.tv_grade_all);
        mClassLv1MenuLayout = (LinearLayout) view.findViewById(R.id.ll_class_lv1_menu);
        mClassLv2MenuLayout = (LinearLayout) view.findViewById(R.id.ll_class_lv2_menu);
        mXueduanMenuLayout = (LinearLayout) view.findViewById(R.id.ll_xueduan_menu);
        mGradeMenuLayout = (LinearLayout) view.findViewById(R.id.ll_grade_menu);
        // Must run after mLoadPageFl has been found, because it registers this fragment on that
        // view.
        initListener();

        return view;
    }

    /**
     * Clears only the filter fields; the buttons keep whatever selected state and colour they had,
     * so the panel and getFreshData can disagree until the next tap.
     */
    public void resetParam(){
        pageNo = 0;
        classType = 0;
        classId = null;
        xueduanId = null;
        gradeId = null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Same reset as resetParam, done before the loading page is shown so a re-created fragment
        // starts from the all-categories filter.
        pageNo = 0;
        classType = 0;
        classId = null;
        xueduanId = null;
        gradeId = null;

        mLoadPageFl.show();
    }

    private void initListener() {
        mLoadPageFl.setLoadPageListener(this);
    }

    @Override
    public void onLoading() {
        // The activity is cast to RxAppCompatActivity, so this fragment must be hosted by one;
        // HttpManager then runs the request and reports to the inline listener.
        PadDigitalClassifyApi digitalClassifyApi = new PadDigitalClassifyApi(new HttpOnNextListener<PadMenuBean>() {

            @Override
            public void onNext(PadMenuBean menuBean) {
                LogUtils.printHttpLog("数字教材分类", new Gson().toJson(menuBean));
                // A detached fragment has no activity; returning here avoids touching views or
                // creating TextViews with a null context.
                if (getActivity() == null) {
                    return;
                }
                mMenu = menuBean;
                // A null body is shown as the empty state with its hint text, and no rows or
                // all-button listeners are set up.
                if (mMenu == null) {

                    mLoadPageFl.setEmptyHintWord("暂无内容");
                    mLoadPageFl.setState(LoadingPage.LoadResult.empty);
                } else {
                    // Both all buttons start selected, matching classId and xueduanId being null
                    // after the reset.
                    mClassAllBtn.setSelected(true);
                    mXueduanAllBtn.setSelected(true);


                    createClassLv1MenuLayout();
                    createXueduanMenuLayout();


                    // The all-button listeners are attached only once a non-null menu has arrived.
                    mClassAllBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Returning to all categories clears every level-one highlight, hides
                            // the second-level row and resets classType to 0. The second-level
                            // buttons are not deselected here, but openClassLv2MenuLayout rebuilds
                            // them on the next level-one tap.
                            mClassAllBtn.setSelected(true);

                            if (mClassLv1TextViews != null) {
                                for (int j = 0; j < mClassLv1TextViews.size(); j++) {
                                    TextView clickTv = mClassLv1TextViews.get(j);
                                    clickTv.setSelected(false);
                                    clickTv.setTextColor(Color.parseColor("#878787"));
                                }
                            }

                            mClassLv2Layout.setVisibility(View.GONE);

                            pageNo = 0;// 页号
                            classType = 0;// 分类类型 0:全部，1:分类，2：子分类
                            classId = null;
                        }
                    });

                    mXueduanAllBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clears the xueduan highlights and hides the grade row; gradeId is
                            // cleared too because a grade is picked inside a chosen xueduan.
                            // classType and classId are left unchanged.
                            mXueduanAllBtn.setSelected(true);

                            if (mXueduanTextViews != null) {
                                for (int j = 0; j < mXueduanTextViews.size(); j++) {
                                    TextView clickTv = mXueduanTextViews.get(j);
                                    clickTv.setSelected(false);
                                    clickTv.setTextColor(Color.parseColor("#878787"));
                                }
                            }

                            mGradeLayout.setVisibility(View.GONE);

                            pageNo = 0;// 页号
                            xueduanId = null;
                            gradeId = null;
                        }
                    });

                    mGradeAllBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unlike the two handlers above, this leaves the grade row visible;
                            // only the grade pick is dropped, so xueduanId still applies.
                            mGradeAllBtn.setSelected(true);

                            if (mGradeTextViews != null) {
                                for (int j = 0; j < mGradeTextViews.size(); j++) {
                                    TextView clickTv = mGradeTextViews.get(j);
                                    clickTv.setSelected(false);
                                    clickTv.setTextColor(Color.parseColor("#878787"));
                                }
                            }

                            pageNo = 0;// 页号
                            gradeId = null;
                        }
                    });
                }


            }

            @Override
            public void onError(Throwable e) {
                // Timeouts, refused connections and unknown hosts are shown as the wifi state; any
                // other failure shows the generic error state.
                if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException) {
                    mLoadPageFl.setState(LoadingPage.LoadResult.wifi);
                } else {
                    mLoadPageFl.setState(LoadingPage.LoadResult.error);
                }
            }
        }, (RxAppCompatActivity) getActivity(), null);
        HttpManager.getInstance().doHttpDeal(digitalClassifyApi);

    }

    /**
     * Builds the level-one row from mMenu.getJcfl(). A null or empty list returns early and leaves
     * mClassLv1TextViews null, which the class-all handler checks for.
     */
    private void createClassLv1MenuLayout() {
        if (mMenu.getJcfl() == null || mMenu.getJcfl().size() == 0)
            return;
        mClassLv1TextViews = new ArrayList<>();

        // The weight sum equals the item count and each item gets weight 1, so spare width is
        // split evenly: with 4 categories each button gets a quarter of the leftover space.
        mClassLv1MenuLayout.setWeightSum(mMenu.getJcfl().size());

        for (int i = 0; i < mMenu.getJcfl().size(); i++) {
            // Captured so each listener knows its own position in both mClassLv1TextViews and
            // getJcfl().
            final int index = i;

            TextView tv = new TextView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            tv.setLayoutParams(params);
            tv.setText(mMenu.getJcfl().get(i).getName());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tv.setBackgroundResource(R.drawable.pad_pelnevo_select_menu_bg);
            tv.setTextColor(Color.parseColor("#878787"));

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClassLv1TextViews.get(index).setTextColor(Color.parseColor("#1C89FE"));

                    mClassAllBtn.setSelected(false);

                    // Clears every highlight first and then marks the tapped button, so only one
                    // level-one button ends up selected.
                    for (int j = 0; j < mClassLv1TextViews.size(); j++) {
                        TextView clickTv = mClassLv1TextViews.get(j);
                        clickTv.setSelected(false);
                        clickTv.setTextColor(Color.parseColor("#878787"));
                    }

                    mClassLv1TextViews.get(index).setSelected(true);
                    mClassLv1TextViews.get(index).setTextColor(Color.parseColor("#1C89FE"));// 设置选中颜色
                    // 显示二级菜单布局
                    openClassLv2MenuLayout(mMenu.getJcfl().get(index).getChildren());

                    // classType 1 marks classId as a level-one code; a later second-level tap
                    // overwrites it with type 2, and the class-all button returns it to 0.
                    pageNo = 0;// 页号
                    classType = 1;// 分类类型 0:全部，1:分类，2：子分类
                    classId = mMenu.getJcfl().get(index).getCode();

                }
            });

            mClassLv1MenuLayout.addView(tv);
            mClassLv1TextViews.add(tv);
        }
    }

    /**
     * Builds the xueduan row the same way as the level-one row, but without weights, so its
     * buttons keep their natural width.
     */
    private void createXueduanMenuLayout() {
        if (mMenu.getXdnj() == null || mMenu.getXdnj().size() == 0)
            return;
        mXueduanTextViews = new ArrayList<>();

        for (int i = 0; i < mMenu.getXdnj().size(); i++) {
            final int index = i;

            TextView tv = new TextView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(params);
            tv.setText(mMenu.getXdnj().get(i).getName());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tv.setBackgroundResource(R.drawable.pad_pelnevo_select_menu_bg);
            tv.setTextColor(Color.parseColor("#878787"));

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Picking a xueduan rebuilds the grade row from that entry's children and
                    // drops any earlier grade, because that grade was chosen under another
                    // xueduan.
                    mXueduanAllBtn.setSelected(false);

                    for (int j = 0; j < mXueduanTextViews.size(); j++) {
                        TextView clickTv = mXueduanTextViews.get(j);
                        clickTv.setSelected(false);
                        clickTv.setTextColor(Color.parseColor("#878787"));
                    }

                    mXueduanTextViews.get(index).setSelected(true);
                    mXueduanTextViews.get(index).setTextColor(Color.parseColor("#1C89FE"));// 设置选中颜色
                    // 显示年级菜单布局
                    openGradeMenuLayout(mMenu.getXdnj().get(index).getChildren());

                    pageNo = 0;// 页号
                    xueduanId = mMenu.getXdnj().get(index).getCode();
                    gradeId = null;
                }
            });

            mXueduanMenuLayout.addView(tv);
            mXueduanTextViews.add(tv);
        }
    }

    /**
     * Rebuilds the grade row for one xueduan. An empty or null list hides the row and returns
     * before anything else changes. Otherwise all is marked selected again and the old grade buttons are removed. The
     * list is captured by the click listeners, so each tap reads a code from the list of the
     * xueduan it was built for.
     */
    private void openGradeMenuLayout(final List<PadMenuBean> list) {
        if (list == null || list.size() == 0) {
            mGradeLayout.setVisibility(View.GONE);
            return;
        }

        // The grade all button starts selected, matching gradeId being cleared by the xueduan
        // handler that calls this method.
        mGradeAllBtn.setSelected(true);
        mGradeLayout.setVisibility(View.VISIBLE);
        mGradeMenuLayout.removeAllViews();
        // A new list replaces the old one, so the highlight loops only touch the buttons now
        // shown.
        mGradeTextViews = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            final int index = i;
            TextView tv1 = new TextView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            tv1.setLayoutParams(params);
            tv1.setText(list.get(i).getName());
            tv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tv1.setBackgroundResource(R.drawable.pad_pelnevo_select_menu_bg);
            tv1.setTextColor(Color.parseColor("#878787"));

            tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Choosing a grade leaves xueduanId as it is; only gradeId changes.
                    mGradeAllBtn.setSelected(false);

                    for (int j = 0; j < mGradeTextViews.size(); j++) {
                        TextView clickTv = mGradeTextViews.get(j);
                        clickTv.setSelected(false);
                        clickTv.setTextColor(Color.parseColor("#878787"));
                    }

                    mGradeTextViews.get(index).setSelected(true);
                    mGradeTextViews.get(index).setTextColor(Color.parseColor("#1C89FE"));// 设置选中颜色

                    pageNo = 0;// 页号
                    gradeId = list.get(index).getCode();
                }
            });


            mGradeMenuLayout.addView(tv1);
            mGradeTextViews.add(tv1);
        }
    }

    // 显示二级菜单
    private void openClassLv2MenuLayout(final List<PadMenuBean> list) {
        // Empty children hide the row and return before clearing it, so the hidden row keeps the
        // previous buttons and mClassLv2TextViews still points at them.
        if (list == null || list.size() == 0) {
            mClassLv2Layout.setVisibility(View.GONE);
            return;
        }

        mClassLv2Layout.setVisibility(View.VISIBLE);
        mClassLv2MenuLayout.removeAllViews();
        mClassLv2TextViews = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            final int index = i;
            TextView tv1 = new TextView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            tv1.setLayoutParams(params);
            tv1.setText(list.get(i).getName());
            tv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tv1.setTextColor(Color.parseColor("#878787"));
            // Unlike the other rows, these buttons get no background drawable, only 12dp
            // horizontal and 4dp vertical padding converted to pixels.
            tv1.setPadding(DpUtils.dp2px(getActivity(), 12), DpUtils.dp2px(getActivity(), 4), DpUtils.dp2px(getActivity(), 12), DpUtils.dp2px(getActivity(), 4));

            tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // This row has no all button, so a tap only moves the highlight among the
                    // second-level buttons.
                    for (int j = 0; j < mClassLv2TextViews.size(); j++) {
                        TextView clickTv = mClassLv2TextViews.get(j);
                        clickTv.setSelected(false);
                        clickTv.setTextColor(Color.parseColor("#878787"));
                    }

                    mClassLv2TextViews.get(index).setSelected(true);
                    mClassLv2TextViews.get(index).setTextColor(Color.parseColor("#1C89FE"));// 设置选中颜色

                    pageNo = 0;// 页号
                    // classType 2 tells the caller that classId is a second-level code taken from
                    // the captured children list.
                    classType = 2;// 分类类型 0:全部，1:分类，2：子分类
                    classId = list.get(index).getCode();
                }
            });


            mClassLv2MenuLayout.addView(tv1);
            mClassLv2TextViews.add(tv1);
        }
    }

    /**
     * Builds a new map on each call from the current fields; unset ids are stored as null values
     * rather than left out. Example: after a fresh start, a level-one tap and then a second-level
     * tap on an entry with code "A", the map holds pageNo 0, classType 2, classId "A", xueduanId
     * null and gradeId null.
     */
    public HashMap<String, Object> getFreshData() {
        HashMap<String, Object> params = new HashMap<>();

        params.put("pageNo", pageNo);
        params.put("classType", classType);
        params.put("classId", classId);
        params.put("xueduanId", xueduanId);
        params.put("gradeId", gradeId);
        return params;
    }

}
