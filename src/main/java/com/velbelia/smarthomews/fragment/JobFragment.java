/*
 * Shows one question from a job's details. It reads a JobDetailBean from the "DATA" argument,
 * renders the paper title in a MathView, and then fills the answer label or the answer image
 * according to the question type. Objective questions (QUESTION_X) show a text answer, and every
 * other type shows an image. showImage loads that image and keeps any path without "http" in it,
 * so a later onCreateView on the same instance shows that local image in preference to the others.
 */
package com.velbelia.smarthomews.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbelia.smarthomews.Bean.JobDetailBean;
import com.velbelia.smarthomews.R;
import com.velbelia.smarthomews.common.AppConst;
import com.velbelia.smarthomews.common.AppUtil;

import io.github.kexanie.library.MathView;

/**
 *
 * 作业详情让页面显示的fragment
 */

public class JobFragment extends Fragment {


    /** 富文本试题框 */
    MathView mathView;
    private TextView tv_answer;
    private ImageView iv_imageView;

    private JobDetailBean jobDetailBean;
    //批改后的图片路径
    private String correctImgPath = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments must be present: if getArguments() returns null, this line throws. If the
        // "DATA" key is missing, the result is null and the toast below is shown instead.
        jobDetailBean = (JobDetailBean) getArguments().getSerializable("DATA");


        View view = inflater.inflate(R.layout.fragment_layout, container, false);
        mathView = (MathView) view.findViewById(R.id.exercise);
        iv_imageView = (ImageView) view.findViewById(R.id.answerPic);
        tv_answer = (TextView) view.findViewById(R.id.answer);


        // 显示
        WebSettings webSettings = mathView.getSettings();

        // Reflows the WebView content into a single column that fits the view width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        if (jobDetailBean == null) {
            AppUtil.showToast(getContext(), "未获取到题目信息");
        } else {
            // A null questionId hides the answer label, but a non-empty promote answer further
            // down makes it visible again.
            if(jobDetailBean.getQuestionId()== null){
                tv_answer.setVisibility(View.GONE);
            }else{
                tv_answer.setVisibility(View.VISIBLE);
            }
            mathView.setText(jobDetailBean.getFzPaperTitle());
            // Only type 1 takes this branch; types 2 and 3 both fall through to the image branch.
            if (jobDetailBean.getQstType() == AppConst.QUESTION_X) {
                //客观题
                if (jobDetailBean.getStudentAnswer() != null && !jobDetailBean.getStudentAnswer().isEmpty()) {
                    tv_answer.setText(String.format("学生答案：%s", jobDetailBean.getStudentAnswer()));
                }

                // Each later setText overwrites the earlier one, so the label shows the promote
                // answer if there is one, otherwise the revise answer, otherwise the student
                // answer. For example, with student "A" and revise "B" the label reads B.
                if(!AppUtil.isEmpty(jobDetailBean.getReviseAnswer())){
                    tv_answer.setText(String.format("学生答案：%s",jobDetailBean.getReviseAnswer()));
                }

                if (jobDetailBean.getPromoteAnswer()!= null){
                    //提升题
                    if (!jobDetailBean.getPromoteAnswer().isEmpty()) {

                        tv_answer.setVisibility(View.VISIBLE);
                        tv_answer.setText(String.format("学生答案：%s",jobDetailBean.getPromoteAnswer()));
                    }
                }
                if (jobDetailBean.getPromoteAnswerPic()!= null){
                    if (!jobDetailBean.getPromoteAnswerPic().isEmpty()){
                        //提升题
                        showImage(jobDetailBean.getPromoteAnswerPic());
                    }
                }
            } else {
                //主观题
                String imgUrl = "";
                // Image sources rank from lowest to highest as follows: student answer picture,
                // corrected image, revise picture, then the remembered local path. Each later
                // non-empty value replaces the one before it.
                if(jobDetailBean.getCorrectImg()!=null && !jobDetailBean.getCorrectImg().isEmpty()) {
                    imgUrl = jobDetailBean.getCorrectImg();
                }else{
                    imgUrl = jobDetailBean.getStudentAnswerPic();
                }


                if(!AppUtil.isEmpty(jobDetailBean.getReviseAnswerPic())){
                    imgUrl = jobDetailBean.getReviseAnswerPic();
                }

                //本地路径不为空，以本地路径为准
                if(!correctImgPath.isEmpty()){
                    imgUrl = correctImgPath;
                }
                // The promote picture is used only when none of those sources gave a non-empty
                // path.
                if (imgUrl != null && !imgUrl.isEmpty()) {
                    //填写的答案
                    tv_answer.setText("学生答案：");
                    showImage(imgUrl);
                }else {
                    //提升题
                    if (jobDetailBean.getPromoteAnswerPic()!= null) {
                        if (!jobDetailBean.getPromoteAnswerPic().isEmpty()) {
                            showImage(jobDetailBean.getPromoteAnswerPic());
                        }
                    }
                }
            }

        }
        return view;

    }


    public void showImage(String url) {
        // A url containing "http" anywhere, including https, is treated as remote. Any other value
        // is stored in correctImgPath, and both kinds are loaded through the same
        // AppUtil.showNetImage call.
        if (url.contains("http")) {
            //网络图片
            AppUtil.showNetImage(getContext(), url, iv_imageView);
        } else {
            //批改后的图片
            correctImgPath = url;
            //本地图片
            //直接显示本地图片
            AppUtil.showNetImage(getContext(), url, iv_imageView);
        }

    }


}
