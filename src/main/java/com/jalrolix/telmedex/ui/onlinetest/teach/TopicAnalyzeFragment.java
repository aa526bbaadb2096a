/*
 * Shows the per-question analysis of an online test as pages of a ViewPager. The host fragment
 * reads the question list and the job, class and type values from its arguments, then hands them
 * to a PagerAdapter that creates one AnalyzeItemFragment per OnlineAnalyzeBean. Each page
 * selection is posted as a PageChangeEvent on the default EventBus, and onEvent moves the pager to
 * any posted position, so pagers reacting to the same event stay in step. Each item fragment
 * renders one question, with extra score figures for job type 2, and wires taps to the analysis,
 * excellent-answer, wrong-student and recording screens. Instances must come from getInstance,
 * because onCreate reads its fields only from the Bundle.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.Manifest;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.utils.AppContants;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.dialog.RecordingDialog;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.PageChangeEvent;
import com.jalrolix.telmedex.ui.view.ProgressView;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.CorrectStudentBean;
import com.library.model.entity.OnlineAnalyzeBean;
import com.library.model.response.CorrectStudentResponse;
import com.library.okhttp.request.RequestCompat;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.github.kexanie.library.MathView;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * In the shown code the host's fields are assigned only in onCreate. After that they are read by
 * setupView and by the pager adapter.
 */
public class TopicAnalyzeFragment extends BaseFragment implements IEventBus {

    @Bind(R.id.viewPager)
    ViewPager viewPager;

    /**
     * This comes from the arguments as a Parcelable list. The adapter keeps this same reference
     * and sizes the pager by it.
     */
    private ArrayList<OnlineAnalyzeBean> analyzeBeans;

    private String jobId;
    private String classId;
    private int jobType;


    /**
     * Packs every value into the argument Bundle, so the fragment can be rebuilt from its
     * arguments alone when the system recreates it.
     */
    public static TopicAnalyzeFragment getInstance(ArrayList<OnlineAnalyzeBean> analyzeBeans, String jobId, String classId, int jobType) {
        TopicAnalyzeFragment fragment = new TopicAnalyzeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", analyzeBeans);
        bundle.putString("jobId", jobId);
        bundle.putString("classId", classId);
        bundle.putInt("jobType", jobType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the fields stay at null and 0.
        if (getArguments() != null) {
            analyzeBeans = getArguments().getParcelableArrayList("data");
            jobId = getArguments().getString("jobId");
            classId = getArguments().getString("classId");
            jobType = getArguments().getInt("jobType");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topic_analyze, container, false);
        // Binding must come before setupView, which uses viewPager.
        ButterKnife.bind(this, view);
        setupView();
        return view;
    }

    private void setupView() {
        // The child fragment manager scopes the per-question fragments to this fragment. jobType
        // is passed in here, while jobId and classId are read from this fragment each time a page
        // is created.
        viewPager.setAdapter(new PagerAdapter(getChildFragmentManager(), analyzeBeans, jobType));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Broadcasts the index of each selected page. For example, swiping to the third
                // question posts position 2.
                EventBus.getDefault().post(new PageChangeEvent(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    // Keeps the pager in step with page changes posted on the event bus
    @Subscribe
    public void onEvent(PageChangeEvent event){
        if(event != null){
            int position = event.getPosition();
            // Posts from this fragment's own listener arrive here too, naming the page that is
            // already showing.
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Renders one question's analysis from its bean and pager position and wires the action taps.
     * It is a static nested class, because the system must be able to re-create a Fragment without
     * an enclosing instance.
     */
    public static class AnalyzeItemFragment extends BaseFragment {

        @Bind(R.id.web_content)
        MathView webContent;
        @Bind(R.id.wb_analyze)
        MathView webAnalyze;
        @Bind(R.id.tv_knowledge)
        TextView tvKnowledge;
        @Bind(R.id.tv_difficulty)
        TextView tvDifficulty;
        @Bind(R.id.progress_view)
        ProgressView progressView;
        @Bind(R.id.tv_right_ratio)
        TextView tvRightRatio;
        @Bind(R.id.tv_checkout_video)
        TextView tvCheckoutVideo;
        @Bind(R.id.tv_checkout_analyze)
        TextView tvCheckoutAnalyze;
        @Bind(R.id.tv_checkout_student)
        TextView tvCheckoutStudent;
        @Bind(R.id.tv_wrong_students)
        TextView tvWrongStudents;
        @Bind(R.id.tv_excellent_answer)
        TextView tvExcellentAnswer;
        @Bind(R.id.tv_recording_analysis)
        TextView tvRecordingAnalysis;
        @Bind(R.id.rl_analyze)
        RelativeLayout analyzeLayout;
        @Bind(R.id.ll_detail)
        LinearLayout wrongStudentsLayout;
        @Bind(R.id.ll_sj)
        LinearLayout llSj;
        @Bind(R.id.ll_st)
        LinearLayout llSt;
        @Bind(R.id.tv_avg_score)
        TextView tvAvgScore;
        @Bind(R.id.tv_classRightRate)
        TextView tvClassRightRate;

        /**
         * The bean arrives through the arguments. requestWrongStudent also writes the
         * wrong-student names back into it.
         */
        OnlineAnalyzeBean bean;
        /**
         * Zero-based index in the pager, shown one-based in the question heading.
         */
        private int position;
        private Drawable iconArrowUp;
        private Drawable iconArrowDown;

        private String jobId;
        private String classId;
        private int jobType;

        /**
         * Each page gets the job ids and type in its own arguments, so after creation it reads
         * nothing from the host.
         */
        public static AnalyzeItemFragment getInstance(OnlineAnalyzeBean data, int currentPosition, String jobId, String classId, int jobType) {
            AnalyzeItemFragment fragment = new AnalyzeItemFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", data);
            bundle.putInt("position", currentPosition);
            bundle.putString("jobId", jobId);
            bundle.putString("classId", classId);
            bundle.putInt("jobType", jobType);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (getArguments() != null) {
                bean = getArguments().getParcelable("data");
                position = getArguments().getInt("position");
                jobId = getArguments().getString("jobId");
                classId = getArguments().getString("classId");
                jobType = getArguments().getInt("jobType");
            }
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_analye_item, container, false);
            ButterKnife.bind(this, view);
            setupView();
            return view;
        }

        private void setupView() {
            iconArrowUp = getResources().getDrawable(R.drawable.icon_online_arrow_up);
            iconArrowUp.setBounds(0, 0, iconArrowUp.getIntrinsicWidth(), iconArrowUp.getIntrinsicHeight());

            iconArrowDown = getResources().getDrawable(R.drawable.icon_online_arrow_down);
            iconArrowDown.setBounds(0, 0, iconArrowDown.getIntrinsicWidth(), iconArrowDown.getIntrinsicHeight());

            // The heading is the one-based number, a separator and the title, so position 0 shows
            // as "1、" followed by the title. It goes through AppContants.getHtml before loading
            // into the MathView.
            webContent.loadDataWithBaseURL(null, AppContants.getHtml((position + 1) + "、" + bean.getFzPaperTitle()), "text/html", "UTF-8", null);

            // Clearing both the background color and its alpha lets the answer view show the
            // layout behind it.
            webAnalyze.setBackgroundColor(Color.TRANSPARENT);
            webAnalyze.getBackground().setAlpha(0);
            // The label prefix is always shown. A null or empty answer leaves the label alone.
            StringBuilder builder = new StringBuilder();
            builder.append("正确答案:");
            if (!TextUtils.isEmpty(bean.getFzPaperAnswer())) {
                builder.append(bean.getFzPaperAnswer());
            }
            webAnalyze.loadDataWithBaseURL(null, AppContants.getHtml(builder.toString()), "text/html", "UTF-8", null);

            // A null or empty knowledge point or difficulty keeps whatever text the layout already
            // had.
            if (!TextUtils.isEmpty(bean.getQstKey())) {
                tvKnowledge.setText(bean.getQstKey());
            }

            if (!TextUtils.isEmpty(bean.getQstDificulty())) {
                tvDifficulty.setText(String.format("难度:%s", bean.getQstDificulty()));
            }
            // This pattern multiplies by 100 and keeps two decimals. For example, a rate string
            // "0.8567" becomes "85.67%".
            DecimalFormat df = new DecimalFormat("0.00%");
            // Job type 1 hides both llSt and llSj. Type 2 hides llSt and shows llSj with the score
            // figures. Any other value leaves both at their layout visibility.
            if (jobType == 1) {
                llSt.setVisibility(View.GONE);
                llSj.setVisibility(View.GONE);
            } else if (jobType == 2) {
                llSt.setVisibility(View.GONE);
                llSj.setVisibility(View.VISIBLE);
                // The average score is appended as it comes, unlike the rate below, which is
                // parsed and formatted.
                tvAvgScore.setText("平均分：" + bean.getAvgScore() + "分");
                // The rate arrives as a string; a null or non-numeric value shows the label alone.
                try {
                    tvClassRightRate.setText("得分率：" + df.format(Double.parseDouble(bean.getClassRightRate())));
                } catch (NumberFormatException | NullPointerException e) {
                    tvClassRightRate.setText("得分率：");
                }

            }

            // Each listener reads bean and jobId at tap time, not when it is set.
            tvCheckoutAnalyze.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalysisActivity.start(getActivity(), bean.getQuestionId(), bean.getQuestionLibId(), "", jobId);
                }
            });

            tvExcellentAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ExcellentAnswerActivity.start(getActivity(), bean.getQuestionId(), bean.getQuestionLibId(), jobId);
                }
            });

            tvCheckoutStudent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request runs asynchronously and fills tvWrongStudents when it returns.
                    // The wrong-answer screen starts at once, without waiting for it.
                    requestWrongStudent(bean, tvWrongStudents);
                    AnswerWrongActivity.start(getActivity(), jobId, classId, String.valueOf(bean.getQuestionId()), String.valueOf(bean.getQuestionLibId()));
                }
            });

            tvRecordingAnalysis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRecordingDialog();
                }
            });
        }

        /**
         * The dialog reports the tapped option through a single listener, which tells options
         * apart by view id. The two record options lead to a permission request and then to a
         * recording screen.
         */
        private void showRecordingDialog() {
            RecordingDialog recordingDialog = RecordingDialog.newInstance();
            recordingDialog.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.tv_recording_audio) {
                        recordAudio();
                    } else if (v.getId() == R.id.tv_recording_video) {
                        recordVideo();
                    } else if (v.getId() == R.id.tv_play_audio) {

                    } else if (v.getId() == R.id.tv_play_video) {

                    }
                }
            });
            // Shown through the fragment manager that holds this fragment, under an empty tag.
            recordingDialog.show(getFragmentManager(), "");

        }

        private void recordAudio() {
            // Requests all four permissions together. RxPermissions emits true only when every one
            // is granted; otherwise a toast names the permissions needed.
            RxPermissions rxPermissions = RxPermissions.getInstance(getActivity());
            rxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.WAKE_LOCK, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
                if (granted) {
                    RecordAudioActivity.start(getActivity(), bean.getQuestionId(), bean.getQuestionLibId(), jobId, classId, "2");
                } else {
                    showToast("录音需要开启录音、存储权限!");
                }
            });

        }

        /**
         * Follows the same flow as recordAudio, asking for camera and storage permissions and
         * opening the video recording screen.
         */
        private void recordVideo() {
            RxPermissions rxPermissions = RxPermissions.getInstance(getActivity());
            rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
                if (granted) {
                    RecordVideoActivity.start(getActivity(), bean.getQuestionId(), bean.getQuestionLibId(), jobId, classId, "2");
                } else {
                    showToast("录视频需要开启相机、存储权限!");
                }
            });
        }

        /**
         * Replaces null or empty ids with empty strings, sends them under the "FUNCM2019038"
         * request code and shows the returned names. The resulting disposable is handed to
         * addSubscription.
         */
        private void requestWrongStudent(OnlineAnalyzeBean bean, TextView tvWrongStudents) {
            Map<String, Object> params = new HashMap<>();
            params.put("classJobId", TextUtils.isEmpty(jobId) ? "" : jobId);
            params.put("jobRealClassId", TextUtils.isEmpty(classId) ? "" : classId);
            params.put("questionId", TextUtils.isEmpty(bean.getQuestionId()) ? "" : bean.getQuestionId());
            params.put("questionLibId", TextUtils.isEmpty(bean.getQuestionLibId()) ? "" : bean.getQuestionLibId());
            // Scheduling comes from SchedulersCompat.applyIoSchedulers. The success callback
            // receives the raw response string and parses it itself.
            Disposable disposable = RequestCompat.getInstance()
                    .setupParams("FUNCM2019038", params)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(s -> {
                        // The anonymous TypeToken subclass keeps the full generic type, so Gson
                        // can build the CorrectStudentResponse nested inside BaseHttpResponse.
                        Type typeOfT = new TypeToken<BaseHttpResponse<CorrectStudentResponse>>() {
                        }.getType();
                        BaseHttpResponse<CorrectStudentResponse> httpResponse = GsonUtils.jsonTobean(s, typeOfT);
                        CorrectStudentResponse response = httpResponse.getSvcCont();
                        // The list must be non-empty, because the trailing separator is cut off
                        // below. For example, names A and B build "A,B," and end as "A,B".
                        if (response.success() && response.getData().size() > 0) {
                            StringBuilder builder = new StringBuilder();
                            for (CorrectStudentBean student : response.getData()) {
                                builder.append(student.getTruename())
                                        .append(",");
                            }
                            builder.setLength(builder.length() - 1);
                            // The joined names are stored on the bean as well as shown on screen.
                            bean.setWrongStudents(builder.toString());
                            tvWrongStudents.setText(bean.getWrongStudents());
                        }

                    }, throwable -> {

                    });
            addSubscription(disposable);
        }
    }

    /**
     * An inner, non-static class: data and jobType are fixed at construction, but jobId and
     * classId are read from the outer fragment on every getItem call. FragmentPagerAdapter calls
     * getItem only when its fragment manager does not already hold that page's fragment.
     */
    private class PagerAdapter extends FragmentPagerAdapter {

        private ArrayList<OnlineAnalyzeBean> data;
        private int jobType;

        public PagerAdapter(FragmentManager fm, ArrayList<OnlineAnalyzeBean> analyzeBeans, int jobType) {
            super(fm);
            this.data = analyzeBeans;
            this.jobType = jobType;
        }

        @Override
        public Fragment getItem(int position) {
            // position indexes data directly, so it stays within 0 to getCount minus one.
            return AnalyzeItemFragment.getInstance(data.get(position), position, jobId, classId, jobType);
        }

        @Override
        public int getCount() {
            return data.size();
        }
    }

}
