/*
 * Shows one student's corrected answer records for a job, one pager page per record, and keeps the
 * current page in step with the answer card screen. onCreate reads the student, job code and paper
 * name, shows a loading state and calls requestData. On reply, that call either fills the pager
 * through setupView or shows an empty or retry state. The position field tracks the visible page:
 * swipes update it, the count row passes it to AnswerCardReviseActivity, and a PageChangeEvent
 * from that card moves the pager to the chosen record.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach.revise;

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

public class CorrectStudentRecordReviseActivity extends BaseActivity implements IEventBus {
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
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    /**
     * stateView switches the screen between its loading, content, empty and retry states. It is
     * created in onCreate before requestData first uses it.
     */
    StateView stateView;
    private CorrectStudentReviseBean student;
    private String jobCode;
    private List<CorrectStudentRecordReviseBean> data;
    private int position;
    private String paperName;

    public static void start(Context context, CorrectStudentReviseBean student, String jobCode, String paperName) {
        Intent intent = new Intent(context, CorrectStudentRecordReviseActivity.class);
        intent.putExtra("student", student);
        intent.putExtra("jobCode", jobCode);
        intent.putExtra("paperName", paperName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correct_student_record_revise);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        student = getIntent().getParcelableExtra("student");
        jobCode = getIntent().getStringExtra("jobCode");
        paperName = getIntent().getStringExtra("paperName");
        // Precondition: the student extra must be present, since its name is read here directly.
        tvTitle.setText(student.getTrueName());
        stateView = StateView.inject(this, true);
        // Retry shows the loading state again and repeats the same request with the same job code
        // and user job id.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                stateView.showLoading();
                requestData();
            }
        });
        stateView.showLoading();
        requestData();
    }

    @OnClick(R.id.ll_count)
    public void switchToAnswerCard(View view) {
        // The card opens only once records have loaded and at least one exists; before that, the
        // tap does nothing.
        if (data != null && data.size() > 0) {
            // The cast needs data to be an ArrayList at runtime, as the intent extra requires one;
            // any other List type would throw ClassCastException.
            AnswerCardReviseActivity.start(this, student, (ArrayList<CorrectStudentRecordReviseBean>) data, position, paperName);
        }
    }

    // Loads the student's answer records for this job
    private void requestData() {
        if (student != null) {
            stateView.showLoading();
            Map<String, Object> params = new HashMap<>();
            params.put("jobCode", this.jobCode);
            params.put("userJobId", student.getUserJobId());
            Disposable disposable = RequestCompat.getInstance()
                    .setupParams("FUNCM2019133", params)
                    .compose(SchedulersCompat.<String>applyIoSchedulers())
                    .subscribe(s -> {
                        // The TypeToken keeps the generic response type, so Gson builds the nested
                        // CorrectStudentRecordReviseResponse instead of plain maps.
                        Type typeOft = new TypeToken<BaseHttpResponse<CorrectStudentRecordReviseResponse>>() {
                        }.getType();
                        BaseHttpResponse<CorrectStudentRecordReviseResponse> response = GsonUtils.jsonTobean(s, typeOft);
                        // When the call does not succeed, the retry state is shown.
                        if (response.getSvcCont().success()) {
                            // A success with a null or empty list shows the empty state, so zero
                            // records never reach setupView.
                            if (response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
                                stateView.showContent();
                                data = response.getSvcCont().getData();
                                setupView();
                            } else {
                                stateView.showEmpty();
                            }
                        } else {
                            stateView.showRetry();
                        }
                    }, throwable -> {
                        // Network and parse errors land here: the message is logged, and the retry
                        // state lets the user request again.
                        Logger.e(throwable.getMessage());
                        stateView.showRetry();
                    });
            addSubscription(disposable);
        }
    }

    private void setupView() {
        llCount.setVisibility(View.VISIBLE);
        tvIndex.setText("1");
        tvSum.setText(data.size() + "");
        // FragmentPagerAdapter keeps the fragments it creates, so getItem builds each record's
        // fragment once while the adapter lives.
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), data, student.getUserJobId()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Storing the 0-based index lets the answer card highlight it. The label adds one,
                // so index 2 reads 3.
                CorrectStudentRecordReviseActivity.this.position = position;
                tvIndex.setText(String.valueOf(position + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Subscribe
    public void onEvent(PageChangeEvent event) {
        if (event != null) {
            this.position = event.getPosition();
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Supplies one CorrectStudentRecordReviseFragment per record, passing the record, its index
     * and the student's user job id.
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
            return CorrectStudentRecordReviseFragment.getInstance(data.get(position), position, userJobId);
        }

        @Override
        public int getCount() {
            return data.size();
        }
    }
}
