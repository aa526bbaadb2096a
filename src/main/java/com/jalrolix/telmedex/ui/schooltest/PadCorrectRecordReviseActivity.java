/*
 * Pages through one student's revision records for a job, showing one fragment per record.
 * onCreate reads the student, job code and paper name from the intent and calls requestData.
 * requestData fetches the records for that student's userJobId and, when any come back, builds the
 * pager in setupView. position follows the visible page, whether it is set by the pager listener
 * or by a PageChangeEvent, and it is handed to the answer card screen opened from the counter row.
 */
package com.jalrolix.telmedex.ui.schooltest;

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
import com.jalrolix.telmedex.ui.schooltest.fragment.PadCorrectStudentRecordReviseFragment;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.common.utils.systembar.StatusBarUtil;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.CorrectStudentRecordReviseBean;
import com.library.model.entity.CorrectStudentReviseBean;
import com.library.model.response.CorrectStudentRecordReviseResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 订正记录
 */

public class PadCorrectRecordReviseActivity extends BaseActivity implements IEventBus {
    StateView stateView;
    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_toolbar_title)
    TextView tvTitle;
    @Bind(R.id.ll_count)
    LinearLayout llCount;
    @Bind(R.id.tv_index)
    TextView tvIndex;
    @Bind(R.id.tv_sum)
    TextView tvSum;
    @Bind(R.id.tvNext)
    TextView tvNext;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Parcelable student from the intent; its true name becomes the title, and its userJobId keys
     * both the request and each page fragment.
     */
    private CorrectStudentReviseBean student;
    private String jobCode;
    private String paperName;
    /**
     * Records returned by the server; null until a successful non-empty response, so the counter
     * row's click does nothing before then.
     */
    private List<CorrectStudentRecordReviseBean> data;
    /**
     * Zero-based index of the page on screen, kept in step with the pager.
     */
    private int position;

    public static void start(Context context, CorrectStudentReviseBean student, String jobCode, String paperName) {
        Intent intent = new Intent(context, PadCorrectRecordReviseActivity.class);
        intent.putExtra("student", student);
        intent.putExtra("jobCode", jobCode);
        intent.putExtra("paperName", paperName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correct_record_revise_pad);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        Utils.setBarBackground(activity);
        StatusBarUtil.setImmersiveStatusBar(activity, true);

        student = getIntent().getParcelableExtra("student");
        jobCode = getIntent().getStringExtra("jobCode");
        paperName = getIntent().getStringExtra("paperName");
        // The title is set before any request, so student must be present in the intent here.
        tvTitle.setText(student.getTrueName());
        stateView = StateView.inject(this, true);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                stateView.showLoading();
                requestData();
            }
        });
        requestData();
    }

    @OnClick(R.id.ll_count)
    public void switchToAnswerCard(View view) {
        if (data != null && data.size() > 0) {
            PadAnswerCardReviseActivity.start(this, student, (ArrayList<CorrectStudentRecordReviseBean>) data, position, paperName);
        }
    }

    /**
     * Does nothing without a student. A success with records shows content and builds the pager; a
     * success with an empty or null list shows the empty state. A non-success response leaves the
     * loading state in place. A network or parsing error is logged and switches to retry.
     */
    private void requestData() {
        if (student != null) {
            stateView.showLoading();
            Map<String, Object> params = new HashMap<>();
            params.put("jobCode", jobCode);
            params.put("userJobId", student.getUserJobId());
            Disposable disposable = RequestCompat.getInstance()
                    .setupParams("FUNCM2019133", params)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(s -> {
                                Type typeOft = new TypeToken<BaseHttpResponse<CorrectStudentRecordReviseResponse>>() {
                                }.getType();
                                BaseHttpResponse<CorrectStudentRecordReviseResponse> response = GsonUtils.jsonTobean(s, typeOft);
                                if (response.getSvcCont().success()) {
                                    if (response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
                                        stateView.showContent();
                                        data = response.getSvcCont().getData();
                                        setupView();
                                    } else {
                                        stateView.showEmpty();
                                    }
                                }
                            },
                            throwable -> {
                                Logger.e(throwable.getMessage());
                                stateView.showRetry();
                            });
            addSubscription(disposable);
        }
    }

    private void setupView() {
        llCount.setVisibility(View.VISIBLE);
        // The pager starts on page 0, so the counter starts at 1 of data.size().
        tvIndex.setText("1");
        tvSum.setText(data.size() + "");
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), data, student.getUserJobId()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                PadCorrectRecordReviseActivity.this.position = position;
                tvIndex.setText(String.valueOf(position + 1));
                if (position == data.size() - 1) {
                    tvNext.setVisibility(View.GONE);
                } else {
                    tvNext.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Subscribe
    public void onEvent(PageChangeEvent pageChangeEvent) {
        if (pageChangeEvent != null) {
            position = pageChangeEvent.getPosition();
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * FragmentPagerAdapter keeps each created fragment in the FragmentManager, so getItem runs
     * only the first time a page is needed. Each page gets its record, its index and the shared
     * userJobId.
     */
    private class PagerAdapter extends FragmentPagerAdapter {
        private List<CorrectStudentRecordReviseBean> data;
        private String userJobId;

        public PagerAdapter(FragmentManager fm, List<CorrectStudentRecordReviseBean> data, String userJobId) {
            super(fm);
            this.data = data;
            this.userJobId = userJobId;
        }

        @Override
        public Fragment getItem(int position) {
            return PadCorrectStudentRecordReviseFragment.getInstance(data.get(position), position, userJobId);
        }

        @Override
        public int getCount() {
            // Page count follows the list captured at construction.
            return data.size();
        }
    }
}
