/*
 * Loads the question analysis of one paper from a backend call chosen by paperSource, then fills
 * the count, difficulty and knowledge-point texts. Each question gets its own page in a ViewPager,
 * one StaleDatedFragment per question. The page listener keeps the "current / total" counter and
 * the next-question label in step with the pager. The data list returned by the call is shared
 * with switchToAnswerCard, which opens the answer-card screen at the current page. onEvent moves
 * the pager when a PageChangeEvent arrives.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.teach.StaleDatedFragment;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.PageChangeEvent;
import com.jalrolix.telmedex.ui.schooltest.PadStaleDatedCardActivity;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.common.utils.systembar.StatusBarUtil;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.TopicAnalyzeBean;
import com.library.model.response.TopicAnalyzeResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 平板：试题解析 / 答题卡分析页面（过期学科 & 本班测试）
 */

public class PadStaleDatedActivity extends BaseActivity implements IEventBus {
    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_toolbar_title)
    TextView tvTitle;
    @Bind(R.id.ll_count)
    LinearLayout llcount;
    @Bind(R.id.tv_index)
    TextView tvIndex;
    @Bind(R.id.tv_sum)
    TextView tvSum;
    @Bind(R.id.tv_testDes)
    TextView tvTestDes;
    @Bind(R.id.tv_knowledge)
    TextView tvKnowLedge;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.tv_nandian)
    TextView tv_nandian;//作业难点
    @Bind(R.id.tvNext)
    TextView tvNext;//下一题

    /**
     * jobCode is sent as "paperCode", title is shown and handed to the answer card, and
     * paperSource chooses which request is made.
     */
    private String jobType;
    private String jobCode;
    private String title;
    /**
     * Null until a successful response arrives, which is why switchToAnswerCard checks it first.
     */
    private ArrayList<TopicAnalyzeBean> data;
    private StateView stateView;
    private String paperSource;

    /**
     * paperSource takes the values "0" to "3", read back in requestContentData to choose the
     * request.
     */
    public static void start(Context context, String jobCode, String title, String paperSource) {
        Intent intent = new Intent(context, PadStaleDatedActivity.class);
        intent.putExtra("jobCode", jobCode);
        intent.putExtra("title", title);
        intent.putExtra("paperSource", paperSource);//用来区分 过期和测验
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stale_dated_pad);
        ButterKnife.bind(this);

        // Created before requestContentData because that method starts by calling showLoading on
        // it.
        stateView = StateView.inject(this, true);
        setupToolbar(toolbar);
        Utils.setBarBackground(activity);
        StatusBarUtil.setImmersiveStatusBar(activity, true);

        jobCode = getIntent().getStringExtra("jobCode");
        title = getIntent().getStringExtra("title");
        paperSource = getIntent().getStringExtra("paperSource");
        tvTitle.setText(title);

        requestContentData();
    }

    /**
     * Maps paperSource to a function code, for example "2" selects FUNCM2019187 (the answer-card
     * analysis for expired subjects). It then posts paperCode and swaps the loading view for
     * content on success or for the empty view on error.
     */
    private void requestContentData() {
        stateView.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("paperCode", jobCode);
        String url = "";

        if (paperSource.equals("0")) {//过期学科，试题解析页面
            url = "FUNCM2019185";
        } else if (paperSource.equals("1")) {//本班测试，试题解析页面
            url = "FUNCM2019186";
        } else if (paperSource.equals("2")) {//过期学科，答题卡分析页面
            url = "FUNCM2019187";
        } else if (paperSource.equals("3")) {//本班测试，答题卡分析页面
            url = "FUNCM2019188";
        }

        // Runs the request on the io schedulers from SchedulersCompat. The disposable is handed to
        // addSubscription.
        Disposable disposable = RequestCompat.getInstance().setupParams(url, params).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(json -> {
                    stateView.showContent();
                    Type type = new TypeToken<BaseHttpResponse<TopicAnalyzeResponse>>() {
                    }.getType();
                    BaseHttpResponse<TopicAnalyzeResponse> httpResponse = GsonUtils.jsonTobean(json, type);
                    TopicAnalyzeResponse response = httpResponse.getSvcCont();
                    // When success() is false the content view is already showing, but none of the
                    // texts or the pager are filled.
                    if (response.success()) {
                        data = (ArrayList<TopicAnalyzeBean>) response.getData().getQuestionsList();
                        SpannableStringBuilder desBuilder = new SpannableStringBuilder();
                        desBuilder.append("试题数量：");
                        //共38题
                        desBuilder.append(String.format("共%s题 (", response.getData().getTotalQuestions()));
                        //填空9题，
                        desBuilder.append(response.getData().getFillBlankQuestions() == 0 ? "" : String.format("填空题%s题，", response.getData().getFillBlankQuestions()));
                        //选择题11题，
                        desBuilder.append(response.getData().getChoiceQuestions() == 0 ? "" : String.format("选择题%s题，", response.getData().getChoiceQuestions()));
                        //判断题9题，
                        desBuilder.append(response.getData().getPanduanQuestions() == 0 ? "" : String.format("判断题%s题，", response.getData().getPanduanQuestions()));
                        //解答题9题
                        desBuilder.append(response.getData().getJiedaQuestions() == 0 ? "" : String.format("解答题%s题 )", response.getData().getJiedaQuestions()));
                        tvTestDes.setText(desBuilder.toString());
                        SpannableStringBuilder desBuilder2 = new SpannableStringBuilder();
                        // Shows the difficulty value as returned, after the fixed prefix.
                        desBuilder2.append(String.format("作业难度：%s", response.getData().getQuestionDifficutly()));
                        tv_nandian.setText(desBuilder2.toString());
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                        stringBuilder.append("知识点：");
                        for (String knowledge : response.getData().getKeyPointList()) {
                            // Skips a point whose text already appears anywhere in the builder,
                            // prefix included, so repeats are listed once. Each point that is
                            // added is followed by a comma.
                            if (stringBuilder.toString().contains(knowledge)) continue;
                            stringBuilder.append(knowledge);
                            stringBuilder.append(",");
                        }
                        desBuilder2.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
                                0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvKnowLedge.setText(stringBuilder.toString());
                        llcount.setVisibility(View.VISIBLE);
                        // The pager opens on item 0, so the counter starts at "1". The total shown
                        // is the size of the question list.
                        tvIndex.setText("1");
                        tvSum.setText(response.getData().getQuestionsList().size() + "");
                        // Each page is built from the response's own question list, the same list
                        // stored in data.
                        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), response.getData().getQuestionsList()));
                        //页面切换监听，下一题的显示与隐藏
                        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                // The pager counts pages from 0, so position 4 shows "5".
                                PadStaleDatedActivity.this.tvIndex.setText(String.valueOf(position + 1));
                                // With 38 questions, position 37 hides the next label and any
                                // earlier page shows it again.
                                if (position == response.getData().getQuestionsList().size() - 1) {//最后一页，不显示下一题
                                    tvNext.setVisibility(View.GONE);
                                } else {//不是最后一页，显示下一题按钮文字
                                    tvNext.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                    }
                }, throwable -> stateView.showEmpty());
        addSubscription(disposable);
    }

    //跳转答题卡
    @OnClick(R.id.ll_count)
    public void switchToAnswerCard(View view) {
        // Does nothing until the questions have loaded.
        if (data == null || data.size() <= 0 || viewPager == null) return;
        // Passes the question list, the page now showing and the title, so the answer card can
        // mark where the user is.
        PadStaleDatedCardActivity.start(this, data, viewPager.getCurrentItem(), title);
    }

    @Subscribe
    public void onEvent(PageChangeEvent event) {
        if (event != null) {
            int position = event.getPosition();
            tvIndex.setText(String.valueOf(position + 1));
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * As a FragmentPagerAdapter, getItem is only called for a position whose fragment has not been
     * created yet. After that, the manager keeps and reuses that fragment.
     */
    private class PagerAdapter extends FragmentPagerAdapter {

        List<TopicAnalyzeBean> data;

        public PagerAdapter(FragmentManager fm, List<TopicAnalyzeBean> list) {
            super(fm);
            this.data = list;
        }

        @Override
        public Fragment getItem(int position) {
            // The 0-based position is passed along with the bean so the fragment knows its own
            // index.
            return StaleDatedFragment.getInstance(data.get(position), position);
        }

        @Override
        public int getCount() {
            return data.size();
        }
    }

}
