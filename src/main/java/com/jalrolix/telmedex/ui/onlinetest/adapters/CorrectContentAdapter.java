/*
 * Renders each question's analysis as one HTML string in the row's WebView: a number, the title,
 * the correct answer and the explanation, in that order.
 */
package com.jalrolix.telmedex.ui.onlinetest.adapters;

import android.text.TextUtils;
import android.webkit.WebView;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.TopicAnalyzeBean;

import java.util.List;

public class CorrectContentAdapter extends BaseQuickAdapter<TopicAnalyzeBean, BaseViewHolder> {

    public CorrectContentAdapter(List<TopicAnalyzeBean> data) {
        super(R.layout.item_correct_content_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TopicAnalyzeBean topicAnalyzeBean) {
        WebView webContent = baseViewHolder.getView(R.id.web_content);
        StringBuilder stringBuilder = new StringBuilder();
        //题目
        String title = topicAnalyzeBean.getFzPaperTitle();
        // The number is the holder's layout position taken as is, e.g. a row at layout position 3
        // starts with "3、".
        stringBuilder.append(baseViewHolder.getLayoutPosition() + "、");
        if (!TextUtils.isEmpty(title)) {
            stringBuilder.append(title);
            // A section that already ends in <br> gets one more and any other gets two, so each
            // section ends in exactly one blank line; an empty title still gets both breaks.
            if (title.endsWith("<br>")) {
                stringBuilder.append("<br>");
            } else {
                stringBuilder.append("<br><br>");
            }
        } else {
            stringBuilder.append("<br><br>");
        }
        //正确答案
        String rightAnswer = topicAnalyzeBean.getFzPaperAnswer();
        stringBuilder.append("正确答案:");
        if (!TextUtils.isEmpty(rightAnswer)) {
            stringBuilder.append(rightAnswer);
            if (rightAnswer.endsWith("<br>")) {
                stringBuilder.append("<br>");
            } else {
                stringBuilder.append("<br><br>");
            }
        } else {
            stringBuilder.append("<br><br>");
        }
        //题目解析
        String analyze = topicAnalyzeBean.getFzPaperJiexi();
        stringBuilder.append("题目解析:");
        if (!TextUtils.isEmpty(analyze))
            analyze = analyze.replaceAll("<p>\u00a0</p>", "");
        stringBuilder.append(analyze);
        // With a null base URL the string loads as standalone HTML, and the page is rebuilt and
        // reloaded on every bind.
        webContent.loadDataWithBaseURL(null, stringBuilder.toString(), "text/html", "UTF-8", null);
    }
}
