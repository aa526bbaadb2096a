/*
 * Shows a pager of per-question analysis pages for a class assignment, one page per
 * OnlineAnalyzeBean in the list given to getInstance. The outer fragment unpacks its arguments in
 * onCreate, then builds the pager in onCreateView; its adapter creates an AnalyzeItemFragment per
 * position and hands it the bean, index, job and class ids, job type and a flag for the next
 * image. Each page selection is posted as a PageChangeEvent on the default EventBus, and a
 * received event moves the pager to that position. Each item page renders question and answer
 * HTML, optional score figures, and click handlers that open analysis, answer, wrong-student and
 * recording screens.
 */
package com.jalrolix.telmedex.ui.schooltest.analyze.fragment;

import android.Manifest;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.utils.AppContants;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.teach.RecordAudioActivity;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.PageChangeEvent;
import com.jalrolix.telmedex.ui.personal.SelectLeftRightDialog;
import com.jalrolix.telmedex.ui.schooltest.analyze.activity.PadAnalysisActivity;
import com.jalrolix.telmedex.ui.schooltest.analyze.activity.PadAnswerWrongActivity;
import com.jalrolix.telmedex.ui.schooltest.analyze.activity.PadExcellentAnswerActivity;
import com.jalrolix.telmedex.ui.schooltest.analyze.activity.PadRecordVideoActivity;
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

public class PadTopicAnalyzeFragment extends BaseFragment implements IEventBus {

    @Bind(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Filled only from the arguments bundle in onCreate; they stay null or zero when no arguments
     * were set.
     */
    private ArrayList<OnlineAnalyzeBean> analyzeBeans;
    private String jobId;
    private String classId;
    private int jobType;


    /**
     * Bundle arguments are restored when the framework recreates the fragment, unlike constructor
     * parameters; the keys written here must match the ones read back in onCreate.
     */
    public static PadTopicAnalyzeFragment getInstance(ArrayList<OnlineAnalyzeBean> data, String jobId, String realClassId, int jobType) {
        PadTopicAnalyzeFragment fragment = new PadTopicAnalyzeFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", data);
        args.putString("jobId", jobId);
        args.putString("classId", realClassId);
        args.putInt("jobType", jobType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            analyzeBeans = getArguments().getParcelableArrayList("data");
            jobId = getArguments().getString("jobId");
            classId = getArguments().getString("classId");
            jobType = getArguments().getInt("jobType");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topic_analyze, container, false);
        // Binding has to happen before setupView, which uses the viewPager field.
        ButterKnife.bind(this, view);
        setupView();
        return view;
    }

    private void setupView() {
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the host activity.
        PagerAdapter adapter = new PagerAdapter(getChildFragmentManager(), analyzeBeans, jobType);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every selection, by swipe or by setCurrentItem, is posted to the default bus, so
                // other subscribers learn the current question index.
                EventBus.getDefault().post(new PageChangeEvent(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Subscribe
    public void onEvent(PageChangeEvent event) {
        // Moves the pager to a posted index; receiving this fragment's own post ends there,
        // because setting the item that is already current does not select it again.
        if (event != null) {
            int position = event.getPosition();
            viewPager.setCurrentItem(position);
        }
    }


    private class PagerAdapter extends FragmentPagerAdapter {

        /**
         * Holds the same list as the outer fragment; the ids used in getItem are read from the
         * outer fragment's fields, since this is an inner class.
         */
        private ArrayList<OnlineAnalyzeBean> data;
        private int jobType;

        public PagerAdapter(FragmentManager fm, ArrayList<OnlineAnalyzeBean> data, int jobType) {
            super(fm);
            this.data = data;
            this.jobType = jobType;
        }

        /**
         * FragmentPagerAdapter calls getItem only for positions it has not created yet, keeping
         * created pages in the child fragment manager.
         */
        @Override
        public Fragment getItem(int position) {
            // Only the last index passes false for display: with 3 beans, pages 0 and 1 show
            // imgNext and page 2 hides it.
            if (data.size() - 1 == position) {
                return AnalyzeItemFragment.getInstance(data.get(position), position, jobId, classId, jobType, false);
            } else {
                return AnalyzeItemFragment.getInstance(data.get(position), position, jobId, classId, jobType, true);
            }
        }

        @Override
        public int getCount() {
            // The page count equals the list size, so an empty list gives a pager with no pages.
            return data.size();
        }

    }


    /**
     * One question's page; its views come from its ViewBinder and all its data from the arguments
     * built in getInstance.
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
        RelativeLayout tvCheckoutVideo;

        @Bind(R.id.tv_checkout_analyze)
        RelativeLayout tvCheckoutAnalyze;

        @Bind(R.id.tv_checkout_student)
        RelativeLayout tvCheckoutStudent;

        @Bind(R.id.tv_wrong_students)
        TextView tvWrongStudents;

        @Bind(R.id.tv_excellent_answer)
        RelativeLayout tvExcellentAnswer;

        @Bind(R.id.tv_recording_analysis)
        RelativeLayout tvRecordingAnalysis;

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

        @Bind(R.id.img_next)
        ImageView imgNext;

        private int position;
        private String jobId;
        private String classId;
        private int jobType;
        OnlineAnalyzeBean bean;
        private Drawable iconArrowUp;
        private Drawable iconArrowDown;
        /**
         * display only decides whether imgNext is visible; the pager passes false for the last
         * page.
         */
        private boolean display = false;

        public static AnalyzeItemFragment getInstance(OnlineAnalyzeBean bean, int position, String jobId, String realClassId, int jobType, boolean display) {
            AnalyzeItemFragment fragment = new AnalyzeItemFragment();
            Bundle args = new Bundle();
            args.putParcelable("data", bean);
            args.putInt("position", position);
            args.putString("jobId", jobId);
            args.putString("classId", realClassId);
            args.putInt("jobType", jobType);
            args.putBoolean("display", display);
            fragment.setArguments(args);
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
                display = getArguments().getBoolean("display");
            }
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.pad_fragment_analye_item, container, false);
            ButterKnife.bind(this, view);
            // INVISIBLE rather than GONE keeps imgNext's space on the last page, so the layout
            // does not shift between pages.
            if (display) {
                imgNext.setVisibility(View.VISIBLE);
            } else {
                imgNext.setVisibility(View.INVISIBLE);
            }
            setupView();
            return view;
        }

        private void setupView() {
            iconArrowUp = getResources().getDrawable(R.drawable.icon_online_arrow_up);
            iconArrowUp.setBounds(0, 0, iconArrowUp.getIntrinsicWidth(), iconArrowUp.getIntrinsicHeight());
            iconArrowDown = getResources().getDrawable(R.drawable.icon_online_arrow_down);
            iconArrowDown.setBounds(0, 0, iconArrowDown.getIntrinsicWidth(), iconArrowDown.getIntrinsicHeight());

            // Question numbers are one-based: position 0 renders as "1、" followed by the title,
            // wrapped into an HTML page by AppContants.getHtml.
            webContent.loadDataWithBaseURL(null, AppContants.getHtml((position + 1) + "、" + bean.getFzPaperTitle()), "text/html", "UTF-8", null);
            // Clearing the colour and then the background's alpha leaves the answer web view
            // transparent, so the layout behind it shows through.
            webAnalyze.setBackgroundColor(0);
            webAnalyze.getBackground().setAlpha(0);
            StringBuilder stringBuilder = new StringBuilder();
            // The label is always present; the answer is appended only when non-empty, so a
            // missing answer shows just the label.
            stringBuilder.append("正确答案:");
            if(!TextUtils.isEmpty(bean.getFzPaperAnswer()))
                stringBuilder.append(bean.getFzPaperAnswer());
            webAnalyze.loadDataWithBaseURL(null, AppContants.getHtml(stringBuilder.toString()), "text/html", "UTF-8", null);
            // Knowledge and difficulty keep the layout's own text when the bean's values are
            // empty.
            if (!TextUtils.isEmpty(bean.getQstKey()))
                tvKnowledge.setText(bean.getQstKey());
            if (!TextUtils.isEmpty(bean.getQstDificulty()))
                tvDifficulty.setText(String.format("难度：%s", bean.getQstDificulty()));
            // The percent pattern multiplies by 100 and keeps two decimals: a rate string of
            // "0.8567" is shown as 85.67%.
            DecimalFormat df = new DecimalFormat("0.00%");

            // jobType 1 hides both rows and 2 shows only llSj with average score and rate; any
            // other value leaves both rows as the layout declares them.
            if (jobType == 1) {
                llSt.setVisibility(View.GONE);
                llSj.setVisibility(View.GONE);
            } else if (jobType == 2) {
                llSt.setVisibility(View.GONE);
                llSj.setVisibility(View.VISIBLE);
                tvAvgScore.setText("平均分：" + bean.getAvgScore() + "分");
                // The rate arrives as a string; a null or non-numeric value shows the label alone.
                try {
                    tvClassRightRate.setText("得分率：" + df.format(Double.parseDouble(bean.getClassRightRate())));
                } catch (NumberFormatException | NullPointerException e) {
                    tvClassRightRate.setText("得分率：");
                }
            }
            // Each listener reads bean, jobId and classId at click time, using the values unpacked
            // in onCreate.
            tvCheckoutAnalyze.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PadAnalysisActivity.start(getActivity(), bean.getQuestionId(), bean.getQuestionLibId(), "", jobId);
                }
            });

            tvExcellentAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PadExcellentAnswerActivity.start(getActivity(), bean.getQuestionId(), bean.getQuestionLibId(), jobId);
                }
            });

            // Starts the wrong-student request and opens the answer-wrong screen in the same
            // click; the request completes asynchronously and writes into tvWrongStudents later.
            tvCheckoutStudent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestWrongStudent(bean, tvWrongStudents);
                    PadAnswerWrongActivity.start(getActivity(), jobId, classId, String.valueOf(bean.getQuestionId()), String.valueOf(bean.getQuestionLibId()));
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
         * The left option leads to audio recording and the right to video; each handler closes the
         * dialog before asking for permissions.
         */
        private void showRecordingDialog() {
            SelectLeftRightDialog dialog = SelectLeftRightDialog.newInstance("上传资源", "音频录制", "视频录制");
            dialog.setOnLeftRightClickListener(new SelectLeftRightDialog.OnLeftRightClickListener() {
                @Override
                public void onLeftClick() {
                    dialog.dismiss();
                    recordAudio();
                }

                @Override
                public void onRightClick() {
                    dialog.dismiss();
                    recordVideo();
                }
            });
            dialog.show(getChildFragmentManager(), "dialog");
        }

        private void recordAudio() {
            // request emits one boolean that is true only when every listed permission is granted,
            // so a single refusal shows the toast and opens nothing.
            RxPermissions rxPermissions = RxPermissions.getInstance(getActivity());
            rxPermissions.request(Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.WAKE_LOCK,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (granted) {
                            RecordAudioActivity.start(getActivity(), bean.getQuestionId(), bean.getQuestionLibId(), jobId, classId, "2");
                        } else {
                            showToast("录音需要开启录音、存储权限!");
                        }
                    });
        }

        /**
         * Follows the same flow as recordAudio, with camera instead of microphone permission, and
         * opens the video recorder when all are granted.
         */
        private void recordVideo() {
            RxPermissions rxPermissions = RxPermissions.getInstance(getActivity());
            rxPermissions.request(Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (granted) {
                            PadRecordVideoActivity.start(getActivity(), bean.getQuestionId(), bean.getQuestionLibId(), jobId, classId, "2");
                        } else {
                            showToast("录视频需要开启相机、存储权限!");
                        }
                    });
        }

        /**
         * Each null or empty id is sent as an empty string, so every key is present in the
         * request.
         */
        private void requestWrongStudent(OnlineAnalyzeBean bean, TextView tvWrongStudents) {
            Map<String, Object> params = new HashMap<>();
            params.put("classJobId", TextUtils.isEmpty(jobId) ? "" : jobId);
            params.put("jobRealClassId", TextUtils.isEmpty(classId) ? "" : classId);
            params.put("questionId", TextUtils.isEmpty(bean.getQuestionId()) ? "" : bean.getQuestionId());
            params.put("questionLibId", TextUtils.isEmpty(bean.getQuestionLibId()) ? "" : bean.getQuestionLibId());
            // The call runs on the schedulers from applyIoSchedulers; the JSON reply is decoded
            // through a TypeToken because the generic response type cannot be written as a plain
            // class literal.
            Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019038", params)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(s -> {
                        Type type = new TypeToken<BaseHttpResponse<CorrectStudentResponse>>() {
                        }.getType();
                        BaseHttpResponse<CorrectStudentResponse> svcCont = GsonUtils.jsonTobean(s, type);
                        CorrectStudentResponse data = svcCont.getSvcCont();
                        // Only a successful reply with at least one student changes anything;
                        // otherwise tvWrongStudents keeps its previous text.
                        if (data.success()) {
                            if (data.getData().size() > 0) {
                                StringBuilder stringBuilder = new StringBuilder();
                                for (CorrectStudentBean studentBean : data.getData()) {
                                    stringBuilder.append(studentBean.getTruename()).append(",");
                                }
                                // Drops the trailing comma: names A and B build "A,B,", which
                                // becomes "A,B"; the size check above guarantees at least one
                                // character to remove.
                                stringBuilder.setLength(stringBuilder.length() - 1);
                                // The joined names are also stored on the bean, which is the same
                                // object this page holds.
                                bean.setWrongStudents(stringBuilder.toString());
                                tvWrongStudents.setText(bean.getWrongStudents());
                            }
                        }
                    }, throwable -> {

                    });
            // Hands the disposable to BaseFragment's addSubscription so the base fragment can
            // track it with its other subscriptions.
            addSubscription(disposable);
        }

    }

}
