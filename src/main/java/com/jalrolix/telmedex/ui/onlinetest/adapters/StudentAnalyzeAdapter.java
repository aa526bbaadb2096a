/*
 * Renders one student's work question by question. The stem with the correct answer and the
 * solution each pass through getHtml into a MathView. The row also shows a judgement icon, the
 * student's text answer, an answer image, the knowledge point and the difficulty. getHtml is
 * static and wraps any body fragment in a full page with viewport, image-scaling and margin styles
 * plus MathJax scripts, so math markup in the question content can render.
 */
package com.jalrolix.telmedex.ui.onlinetest.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jalrolix.telmedex.teacher.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.StudentAnalyzeBean;

import io.github.kexanie.library.MathView;

import java.util.List;

public class StudentAnalyzeAdapter extends BaseQuickAdapter<StudentAnalyzeBean, BaseViewHolder> {

    public StudentAnalyzeAdapter(List<StudentAnalyzeBean> data, Activity context) {
        super(R.layout.item_student_analyze_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, StudentAnalyzeBean analyze) {
        //设置题干网页
        MathView mathView = holder.getView(R.id.web_content);
        StringBuilder stringBuilder = new StringBuilder();
        String title = analyze.getWorkContent();
        stringBuilder.append(holder.getLayoutPosition() + "、");
        if (!TextUtils.isEmpty(title)) {
            stringBuilder.append(title);
            // A stem that already ends in a line break gets one more, otherwise two. This way the
            // answer line always follows one blank line, and an empty stem still gets the two
            // breaks.
            if (title.endsWith("<br>")) {
                stringBuilder.append("<br>");
            } else {
                stringBuilder.append("<br><br>");
            }
        } else {
            stringBuilder.append("<br><br>");
        }
        String rightAnswer = analyze.getAnswer();
        stringBuilder.append("正确答案:");
        stringBuilder.append(rightAnswer);

        ImageView imageView = holder.getView(R.id.img_judge);
        // Made visible first because a recycled row may have hidden it. Judge values 1, 2 and 3
        // each load their own icon, and any other value hides the icon again.
        imageView.setVisibility(View.VISIBLE);
        if (analyze.getJudge() == 1) {
            Glide.with(mContext).load(R.drawable.icon_correct_wrong_selected).into(imageView);
        } else if (analyze.getJudge() == 2) {
            Glide.with(mContext).load(R.drawable.icon_correct_half_right_selected).into(imageView);
        } else if (analyze.getJudge() == 3) {
            Glide.with(mContext).load(R.drawable.icon_correct_right_selected).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
        // 学生答案
        holder.setText(R.id.tv_student_answer, String.format("学生答案:%s", analyze.getStuAnswer()));
        ImageView imgStudentPic = holder.getView(R.id.img_student_pic);
        // The annotated picture takes priority over the raw answer picture; with neither present,
        // the image view is hidden.
        if (!TextUtils.isEmpty(analyze.getPizhuPicPath())) {
            imgStudentPic.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(analyze.getPizhuPicPath()).into(imgStudentPic);
        } else if (!TextUtils.isEmpty(analyze.getAnswerPic())) {
            imgStudentPic.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(analyze.getAnswerPic()).into(imgStudentPic);
        } else {
            imgStudentPic.setVisibility(View.GONE);
        }

        MathView webAnalyze = holder.getView(R.id.wb_analyze);
        // JavaScript must be on for the MathJax scripts that getHtml embeds to run in this view.
        webAnalyze.getSettings().setJavaScriptEnabled(true);

        mathView.loadDataWithBaseURL(null, getHtml(stringBuilder.toString()), "text/html", "UTF-8", null);
        webAnalyze.setBackgroundColor(0);
        webAnalyze.getBackground().setAlpha(0);
        StringBuilder analyzeBuilder = new StringBuilder();
        analyzeBuilder.append("本题解析:<br>");
        // Blank non-breaking-space paragraphs are stripped, as in the stem, so they add no empty
        // lines after the heading.
        if (!TextUtils.isEmpty(analyze.getAnalyze())) {
            analyzeBuilder.append(
                    analyze.getAnalyze().replaceAll("<p>\u00A0</p>", "")
            );
        }
        //解析
        webAnalyze.loadDataWithBaseURL(null, getHtml(analyzeBuilder.toString()), "text/html", "UTF-8", null);
        // Empty values still set "", because recycled rows would otherwise keep the previous
        // question's text.
        if (!TextUtils.isEmpty(analyze.getKnowlePoint())) {
            holder.setText(R.id.tv_knowledge, analyze.getKnowlePoint());
        } else {
            holder.setText(R.id.tv_knowledge, "");
        }
        if (!TextUtils.isEmpty(analyze.getDifficulty())) {
            holder.setText(R.id.tv_difficulty, String.format("难度:%s", analyze.getDifficulty()));
        } else {
            holder.setText(R.id.tv_difficulty, "");
        }
    }

    /**
     * Builds a full HTML page around bodyHTML. The viewport is fixed to device width with zoom
     * disabled, images are capped at the page width, and the body gets 15px margins with break-all
     * wrapping so long unbroken strings stay on screen. The html element declares XML namespaces
     * for MathML and office-document prefixes, so content that uses them is accepted. Two MathJax
     * script tags, one absolute and one relative, are placed before the body content. For example,
     * getHtml("x") returns the head and scripts followed by x, then the closing body and html
     * tags.
     */
    public static String getHtml(String bodyHTML) {
        String css = "<style type=\"text/css\"> body {margin-right:15px;margin-left:15px;margin-top:15px;word-break:break-all}</style>";
        String head = "<head lang=\"en\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style>" + css + "</head>";
        return "<html xmlns:mml=\"http://www.w3.org/1998/Math/MathML\"" +
                "xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"\n" +
                "xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\"\n" +
                "xmlns:o=\"urn:schemas-microsoft-com:office:office\"\n" +
                "xmlns:v=\"urn:schemas-microsoft-com:vml\"\n" +
                "xmlns:WX=\"http://schemas.microsoft.com/office/word/2003/auxHint\"\n" +
                "xmlns:aml=\"http://schemas.microsoft.com/aml/2001/core\"\n" +
                "xmlns:w10=\"urn:schemas-microsoft-com:office:word\"\n" +
                "xmlns:m=\"http://schemas.openxmlformats.org/officeDocument/2006/math\">" + head +
                "<body>" +
                "<script src=\"https://www.app-host.example/cms/common/js/MathJax-2.7.2/MathJax.js?config=MML_HTMLorMML-full\" type=\"text/javascript\"></script>\n" +
                "<script type='text/javascript' src='../js/MathJax.js?config=MML_HTMLorMML-full'></script>" +
                bodyHTML +
                "</body></html>";
    }
}
