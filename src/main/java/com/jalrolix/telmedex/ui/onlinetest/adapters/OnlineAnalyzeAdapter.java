/*
 * Binds one class-wide analysis per question to a list row. Each row shows the numbered stem and
 * the solution as HTML in two WebViews, the knowledge point, the difficulty, and a correct-rate
 * bar whose label colour follows the rate. A video link appears only when a video URL exists. Two
 * toggles in each row expand either the analysis panel or the wrong-students panel, and opening
 * one closes the other. The first time the wrong-students panel opens, requestWrongStudent fetches
 * the names using the job and class ids given to the constructor. The joined names are cached on
 * the bean, so later opens and rebinds reuse them without another request.
 */
package com.jalrolix.telmedex.ui.onlinetest.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.family.PlayerActivity;
import com.jalrolix.telmedex.ui.view.ProgressView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.CorrectStudentBean;
import com.library.model.entity.OnlineAnalyzeBean;
import com.library.model.response.CorrectStudentResponse;
import com.library.okhttp.request.RequestCompat;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlineAnalyzeAdapter extends BaseQuickAdapter<OnlineAnalyzeBean, BaseViewHolder> {
    /**
     * Arrow icons are built once here and shared by every row's analysis toggle: up while the
     * panel is open, down while it is closed.
     */
    private Drawable iconArrowUp;
    private Drawable iconArrowDown;
    /**
     * Both ids are sent with every wrong-students request; when null or empty they are sent as
     * empty strings.
     */
    private String jobId;
    private String classId;

    public OnlineAnalyzeAdapter(List<OnlineAnalyzeBean> data, Context context, String jobId, String classId) {
        super(R.layout.item_online_analyze_detail, data);
        this.jobId = jobId;
        this.classId = classId;
        // setCompoundDrawables draws nothing for a drawable with empty bounds, so each icon gets
        // its intrinsic size here before any row uses it.
        iconArrowUp = context.getResources().getDrawable(R.drawable.icon_online_arrow_up);
        iconArrowUp.setBounds(0, 0, iconArrowUp.getIntrinsicWidth(), iconArrowUp.getIntrinsicHeight());
        iconArrowDown = context.getResources().getDrawable(R.drawable.icon_online_arrow_down);
        iconArrowDown.setBounds(0, 0, iconArrowDown.getIntrinsicWidth(), iconArrowDown.getIntrinsicHeight());
    }

    @Override
    protected void convert(BaseViewHolder holder, OnlineAnalyzeBean onlineAnalyzeBean) {
        
        WebView webContent = holder.getView(R.id.web_content);
        // Layout position is zero-based, so the row at position 0 is prefixed "1、". The base URL
        // is null because the stem is inline HTML.
        webContent.loadDataWithBaseURL(null, (holder.getLayoutPosition() + 1) + "、" + onlineAnalyzeBean.getFzPaperTitle(), "text/html", "UTF-8", null);

        WebView webAnalyze = holder.getView(R.id.wb_analyze);
        // Colour 0 is fully transparent, and zero alpha on the background makes the row's own
        // background show through the WebView.
        webAnalyze.setBackgroundColor(0);
        webAnalyze.getBackground().setAlpha(0);
        StringBuilder builder = new StringBuilder();
        builder.append("本题解析:");
        builder.append("<br>");
        if (!TextUtils.isEmpty(onlineAnalyzeBean.getFzPaperJiexi())) {
            // Paragraphs holding only a non-breaking space are removed, so blank spacer paragraphs
            // add no empty lines. With no solution text, only the heading and a line break are
            // shown.
            builder.append(
                    onlineAnalyzeBean.getFzPaperJiexi().replaceAll("<p>\u00A0</p>", "")
            );
        }
        webAnalyze.loadDataWithBaseURL(null, builder.toString(), "text/html", "UTF-8", null);
        
        // Rows are recycled, so an empty value must set "" explicitly; otherwise the text from the
        // previously bound question would stay.
        if (!TextUtils.isEmpty(onlineAnalyzeBean.getQstKey())) {
            holder.setText(R.id.tv_knowledge, onlineAnalyzeBean.getQstKey());
        } else {
            holder.setText(R.id.tv_knowledge, "");
        }
        if (!TextUtils.isEmpty(onlineAnalyzeBean.getQstDificulty())) {
            holder.setText(R.id.tv_difficulty, String.format("难度:%s", onlineAnalyzeBean.getQstDificulty()));
        } else {
            holder.setText(R.id.tv_difficulty, "");
        }
        ProgressView progressView = holder.getView(R.id.progress_view);
        progressView.setProgress(onlineAnalyzeBean.getRightRate());
        TextView tvRightRatio = holder.getView(R.id.tv_right_ratio);
        // There are three colour bands: below 60, from 60 to under 80, and 80 and above. A rate of
        // 79.5 gets the middle colour.
        if (onlineAnalyzeBean.getRightRate() < 60) {
            tvRightRatio.setTextColor(Color.parseColor("#ff4646"));
        } else if (onlineAnalyzeBean.getRightRate() >= 60 && onlineAnalyzeBean.getRightRate() < 80) {
            tvRightRatio.setTextColor(Color.parseColor("#fda127"));
        } else if (onlineAnalyzeBean.getRightRate() >= 80) {
            tvRightRatio.setTextColor(Color.parseColor("#5ad05b"));
        }
        // The int cast truncates, so a rate of 79.5 reads "正确率 79%" even though the bar was set
        // from the unrounded value.
        tvRightRatio.setText("正确率 " + (int) onlineAnalyzeBean.getRightRate() + "%");
       
        holder.setVisible(R.id.tv_checkout_video, !TextUtils.isEmpty(onlineAnalyzeBean.getVideoUrl()));
        TextView tvCheckoutVideo = holder.getView(R.id.tv_checkout_video);
        // The bean's video URL is appended to a fixed page address as its url query parameter and
        // opened in the player screen.
        tvCheckoutVideo.setOnClickListener(v -> PlayerActivity.start(mContext, "讲解视频", "http://www.app-host.example/uploads/index.html?url=.." + onlineAnalyzeBean.getVideoUrl()));

        TextView tvCheckoutAnalyze = holder.getView(R.id.tv_checkout_analyze);
        // Arrow and panels are reset on every bind, so a recycled row that was left expanded does
        // not show open panels for a different question.
        tvCheckoutAnalyze.setCompoundDrawables(null, null, iconArrowDown, null);
        TextView tvCheckoutStudent = holder.getView(R.id.tv_checkout_student);
        TextView tvWrongStudents = holder.getView(R.id.tv_wrong_students);
        
        final RelativeLayout analyzeLayout = holder.getView(R.id.rl_analyze);
        analyzeLayout.setVisibility(View.GONE);
        final LinearLayout wrongStudentsLayout = holder.getView(R.id.ll_detail);
        wrongStudentsLayout.setVisibility(View.GONE);
        tvCheckoutAnalyze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The student panel is collapsed first, so at most one of the two panels is open
                // at a time.
                if (wrongStudentsLayout.getVisibility() == View.VISIBLE) {
                    wrongStudentsLayout.setVisibility(View.GONE);
                }
                if (analyzeLayout.getVisibility() == View.GONE) {
                    analyzeLayout.setVisibility(View.VISIBLE);
                    tvCheckoutAnalyze.setCompoundDrawables(null, null, iconArrowUp, null);
                } else {
                    analyzeLayout.setVisibility(View.GONE);
                    tvCheckoutAnalyze.setCompoundDrawables(null, null, iconArrowDown, null);
                }
            }
        });
        tvCheckoutStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This mirrors the analysis toggle: the analysis panel closes and its arrow turns
                // back down before the student panel is toggled.
                if (analyzeLayout.getVisibility() == View.VISIBLE) {
                    analyzeLayout.setVisibility(View.GONE);
                    tvCheckoutAnalyze.setCompoundDrawables(null, null, iconArrowDown, null);
                }
                if (wrongStudentsLayout.getVisibility() == View.VISIBLE) {
                    wrongStudentsLayout.setVisibility(View.GONE);
                } else {
                    wrongStudentsLayout.setVisibility(View.VISIBLE);
                    // An empty cache means no names were stored yet, so a request is made. The
                    // TextView captured at bind time receives the result.
                    if (TextUtils.isEmpty(onlineAnalyzeBean.getWrongStudents())) {
                        requestWrongStudent(onlineAnalyzeBean, tvWrongStudents);
                    } else {
                        tvWrongStudents.setText(onlineAnalyzeBean.getWrongStudents());
                    }
                }
            }
        });
    }

    /**
     * The four ids go into the request map, with empty strings in place of null or empty values.
     * The call runs through the compose step from SchedulersCompat.applyIoSchedulers. The JSON
     * string reply is parsed into the nested response type. Names are cached and shown only when
     * the reply reports success and holds at least one student. With an empty list nothing is
     * cached, so the next open requests again.
     */
    private void requestWrongStudent(OnlineAnalyzeBean bean, TextView tvWrongStudents) {
        Map<String, Object> params = new HashMap<>();
        params.put("jobid", TextUtils.isEmpty(jobId) ? "" : jobId);
        params.put("jobRealClassId", TextUtils.isEmpty(classId) ? "" : classId);
        params.put("questionId", TextUtils.isEmpty(bean.getQuestionId()) ? "" : bean.getQuestionId());
        params.put("questionLibId", TextUtils.isEmpty(bean.getQuestionLibId()) ? "" : bean.getQuestionLibId());
        RequestCompat.getInstance().setupParams("FUNCM2019038", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(onlineJoTeachertClassInfoResponse -> {
                    // The anonymous TypeToken subclass keeps the nested generic type at runtime,
                    // so Gson can build BaseHttpResponse<CorrectStudentResponse> rather than a raw
                    // map.
                    Type type = new TypeToken<BaseHttpResponse<CorrectStudentResponse>>() {
                    }.getType();
                    BaseHttpResponse<CorrectStudentResponse> httpResponse = GsonUtils.jsonTobean(onlineJoTeachertClassInfoResponse, type);
                    CorrectStudentResponse response = httpResponse.getSvcCont();
                    if (response.success()) {
                        if (response.getData().size() > 0) {
                            StringBuilder builder = new StringBuilder();
                            for (CorrectStudentBean student : response.getData()) {
                                builder.append(student.getTruename());
                                builder.append(",");
                            }
                            // This drops the trailing comma: "Li,Wang," becomes "Li,Wang". The
                            // size check above guarantees at least one name and one comma, so the
                            // length never goes below zero.
                            builder.setLength(builder.length() - 1);
                            bean.setWrongStudents(builder.toString());
                            tvWrongStudents.setText(bean.getWrongStudents());
                        }
                    }
                }, throwable -> {
                    
                });
    }

}
