/*
 * Shows a set of old questions for one job code, one question per page. start puts the job code
 * and title into the intent, and onCreate reads them, binds the views and requests the question
 * list while showing a loading state. A successful response fills the description, the knowledge
 * points, the page counter and a ViewPager of StaleDatedFragment pages; an error shows the empty
 * state. Tapping the counter opens StaleDatedCardActivity with the list and the current page. A
 * PageChangeEvent coming back from the event bus moves the pager and the counter to the chosen
 * question.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.PageChangeEvent;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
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
 * 旧题集
 */
public class StaleDatedActivity extends BaseActivity implements IEventBus {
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
    private String jobCode;
    private String jobType;
    /**
     * Null until a successful response arrives; switchToAnswerCard does nothing while it is null
     * or empty.
     */
    private ArrayList<TopicAnalyzeBean> data;
    /**
     * Injected in onCreate; requestContentData moves it between the loading, content and empty
     * states.
     */
    private StateView stateView;
    private String title;

    /**
     * The extras use the keys "jobCode" and "title", which onCreate reads back.
     */
    public static void start(Context context, String jobCode,String title) {
        Intent intent = new Intent(context, StaleDatedActivity.class);
        intent.putExtra("jobCode", jobCode);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stale_dated);
        ButterKnife.bind(this);
        stateView = StateView.inject(this, true);
        setupToolbar(toolbar);
        jobCode = getIntent().getStringExtra("jobCode");
        title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        // Runs last because the request needs jobCode and the response handler writes to the bound
        // views.
        requestContentData();
    }


    /**
     * Sends jobCode as the only parameter under the service code shown, and parses the JSON reply
     * into the page data. The subscription is handed to the base activity's addSubscription.
     */
    private void requestContentData() {
        stateView.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("jobCode", jobCode);
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019039", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(json -> {
                    // The content state is shown as soon as any reply arrives, before its success
                    // flag is checked.
                    stateView.showContent();
                    // The anonymous TypeToken subclass keeps the nested generic type, so Gson can
                    // build the typed response.
                    Type type = new TypeToken<BaseHttpResponse<TopicAnalyzeResponse>>() {
                    }.getType();
                    BaseHttpResponse<TopicAnalyzeResponse> httpResponse = GsonUtils.jsonTobean(json, type);
                    TopicAnalyzeResponse response = httpResponse.getSvcCont();

                    if (response.success()) {
                        // Kept as an ArrayList because switchToAnswerCard passes it to
                        // StaleDatedCardActivity, which puts it into an intent as a parcelable
                        // array list.
                        data = (ArrayList<TopicAnalyzeBean>) response.getData().getOnlinejobList();
                        StringBuilder desBuilder = new StringBuilder();
                        // Zero counts are left out. For example, 10 in total with 6 choice and 4
                        // true/false questions gives "共10题，选择题6题，判断题4题，作业难度[...]".
                        desBuilder.append(String.format("共%s题，", response.getData().getTotalQuestions()));
                        desBuilder.append(response.getData().getFillBlankQuestions() == 0 ? "" : String.format("填空题%s题，", response.getData().getFillBlankQuestions()));
                        desBuilder.append(response.getData().getChoiceQuestions() == 0 ? "" : String.format("选择题%s题，", response.getData().getChoiceQuestions()));
                        desBuilder.append(response.getData().getPanduanQuestions() == 0 ? "" : String.format("判断题%s题，", response.getData().getPanduanQuestions()));
                        desBuilder.append(response.getData().getJiedaQuestions() == 0 ? "" : String.format("解答题%s题，", response.getData().getJiedaQuestions()));
                        desBuilder.append(String.format("作业难度[%s]", response.getData().getQuestionDifficutly()));
                        tvTestDes.setText(desBuilder.toString());


                        // 知识点设置
                        StringBuilder stringBuilder=new StringBuilder();
                        // Duplicates are dropped by checking whether the text built so far already
                        // contains the point. A point found inside an earlier one is therefore
                        // also skipped: ["AB","A","C"] gives "AB,C".
                        for (String knowledge:response.getData().getKeyPointList()){
                            if (!stringBuilder.toString().contains(knowledge)){
                                stringBuilder.append(knowledge);
                                stringBuilder.append(",");
                            }

                        }

                // Removes the trailing comma; with no points the label reads "知识点:" on its own.
                if (stringBuilder.length() > 0){
                    stringBuilder.setLength(stringBuilder.length()-1);
                }

                tvKnowLedge.setText("知识点:"+ stringBuilder.toString());


                        llcount.setVisibility(View.VISIBLE);
                        // The counter starts at the first page; onPageSelected below keeps it at
                        // the 0-based page index plus one.
                        tvIndex.setText("1");
                        tvSum.setText(response.getData().getOnlinejobList().size()+"");
                        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), response.getData().getOnlinejobList()));
                        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                tvIndex.setText(String.valueOf(position + 1));
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                    }
                }, throwable -> {
                    // Also reached when the success handler throws, for example on a parse
                    // failure, because RxJava's lambda observer routes an exception from onNext to
                    // onError.
                    stateView.showEmpty();
                });
        addSubscription(disposable);
    }

    /**
     * 切换到答题卡
     */
    @OnClick(R.id.ll_count)
    public void switchToAnswerCard(View view) {
        // Needs a loaded, non-empty list. The current page index is passed so the card screen can
        // highlight it.
        if (data != null && data.size() > 0&&viewPager!=null) {
            StaleDatedCardActivity.start(this, data,viewPager.getCurrentItem(),title);

        }
    }


    /**
     * Receives the index that StaleDatedCardActivity posts when a card item is tapped. It sets the
     * 1-based counter and moves the pager to that page.
     */
    @Subscribe
    public void onEvent(PageChangeEvent event) {
        if (event != null) {
            int position=event.getPosition();
            tvIndex.setText(String.valueOf(position+1));
            viewPager.setCurrentItem(position);

        }
    }


    /**
     * Builds one StaleDatedFragment per question when the pager asks for it. The count equals the
     * list size.
     */
    private class PagerAdapter extends FragmentPagerAdapter {

        List<TopicAnalyzeBean> data;

        public PagerAdapter(FragmentManager fm, List<TopicAnalyzeBean> list) {
            super(fm);
            data = list;
        }

        @Override
        public Fragment getItem(int position) {
            // The index is passed so the fragment can show the question number as position + 1.
            return StaleDatedFragment.getInstance(data.get(position), position);
        }

        @Override
        public int getCount() {
            return data.size();
        }
    }
}
