/*
 * Binds each question of a child's test into a list row. The question HTML is rendered in a
 * WebView, and the answer area changes with the adapter-wide testState. In state 0 the answers are
 * hidden. In state 1 the child's answer is shown. In state 2 the row shows a right/wrong mark, the
 * cleaned correct answer and the child's answer. jobType is fixed at construction and changes
 * states 1 and 2 further: when it is 2, the child's answer becomes a nested SubAnswerAdapter list,
 * and no child-answer line is shown in state 2. Because rows are recycled, each branch sets or
 * clears the views it relies on.
 */
package com.jalrolix.telmedex.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.jalrolix.telmedex.teacher.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.common.utils.Utils;
import com.library.model.entity.ExamTestObj;
import com.drararo.selectfile.BigPictureActivity;

import java.util.Arrays;
import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class ExamDetailFamilyAdapter extends BaseQuickAdapter<ExamTestObj, BaseViewHolder> {

    /**
     * Display mode read on every convert call; it stays 0 until setTestState is called, and a
     * value other than 0, 1 or 2 leaves the answer views as the recycled row last had them.
     */
    private int testState;
    /**
     * Set once in the constructor. Only the value 2 is tested: it selects the split sub-answer
     * list in state 1 and blanks the child-answer line in state 2.
     */
    private int jobType;

    public ExamDetailFamilyAdapter(List<ExamTestObj> data, int jobType) {
        super(R.layout.item_exam_detail_family, data);
        this.jobType = jobType;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamTestObj item) {
        WebView tvExamContent = helper.getView(R.id.tv_exam_content);
        String html = item.getContent();
        helper.setText(R.id.tv_point, "知识点: " + item.getKnowPoint());
        helper.setText(R.id.tv_difficulty, "难度: " + item.getDifficulty());
        // The question number is the item's position in mData plus one, so the third item's HTML
        // gets "3." in front before getHtml wraps it into a full page.
        tvExamContent.loadDataWithBaseURL(null, getHtml(mData.indexOf(item) + 1 + "." + html), "text/html", "UTF-8", null);
        ImageView imageView = helper.getView(R.id.img_answer);
        switch (testState) {
            case 0: //做题
                helper.setText(R.id.tv_answer, "");
                helper.setVisible(R.id.tv_child_answer, false);
                helper.setVisible(R.id.iv_judge, false);
                helper.setVisible(R.id.tv_look_video, false);
                break;
            case 1: //批改
                // With jobType 2 the child's answer holds several parts separated by semicolons,
                // e.g. "A;B" gives two nested rows numbered 1) and 2).
                if (jobType == 2) { //分层 不显示正确答案
                    helper.setText(R.id.tv_answer, "");
                    if (!TextUtils.isEmpty(item.getChildAnswerContent())) {
                        String[] answer = item.getChildAnswerContent().split(";");
                        List<String> subStr = Arrays.asList(answer);
                        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
                        // A fresh layout manager and adapter are made on each bind, so the nested
                        // list only ever shows the current item's parts.
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                        SubAnswerAdapter subAnswerAdapter = new SubAnswerAdapter(mContext, subStr);
                        recyclerView.setAdapter(subAnswerAdapter);
                    } else {
                        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
                        // Clearing the adapter keeps a recycled row from showing the previous
                        // item's sub-answers.
                        recyclerView.setAdapter(null);
                    }
                } else {
                    helper.setText(R.id.tv_answer, "孩子的答案：" + item.getChildAnswerContent());
                    //有图片则显示，没有则隐藏
                    if (!TextUtils.isEmpty(item.getChildAnswerImage())) {
                        imageView.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(item.getChildAnswerImage()).into(imageView);
                        // Tapping the thumbnail opens the same image address full size.
                        imageView.setOnClickListener(v ->
                                BigPictureActivity.start(mContext, item.getChildAnswerImage())
                        );
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                }
                // In state 1 the judge icon, the video link and the separate child-answer line
                // stay hidden whatever jobType is.
                helper.setVisible(R.id.tv_child_answer, false);
                helper.setVisible(R.id.iv_judge, false);
                helper.setVisible(R.id.tv_look_video, false);
                break;
            case 2: //作业分析
                helper.setVisible(R.id.iv_judge, true);
                if (TextUtils.isEmpty(item.getVideoUrl())) {
                    helper.setVisible(R.id.tv_look_video, false);
                } else {
                    helper.setVisible(R.id.tv_look_video, true);
                    // Taps on the video link are not handled here; addOnClickListener passes them
                    // to the adapter's item-child click listener.
                    helper.addOnClickListener(R.id.tv_look_video);
                }
                // The same flag picks the judge icon and, further down, the colour of the child's
                // answer line.
                boolean bo = item.getIsRight();
                if (bo) {
                    helper.setImageResource(R.id.iv_judge, R.mipmap.ic_only_right);
                } else {
                    helper.setImageResource(R.id.iv_judge, R.mipmap.ic_only_wrong);
                }
                String leftText;
                String rightText;
                if (TextUtils.isEmpty(item.getRightAnswer())) {
                    leftText = "正确答案：" + item.getRightAnswer();
                    rightText = "";
                } else {
                    // Office XML blocks, line breaks and hidden divs are removed. Line breaks go
                    // before the hidden-div pattern, whose "." does not cross line breaks, so divs
                    // written over several lines are still matched. The same cleaned text becomes
                    // rightText, the part of leftText handed separately to getTextViewFore.
                    leftText = "正确答案：" + item.getRightAnswer().replaceAll("<OOXML>(.*?)</OOXML>", "").replaceAll("\n", "")
                            .replaceAll("<div style=\"display:none\">(.*?)</div>", "");
                    rightText = item.getRightAnswer().replaceAll("<OOXML>(.*?)</OOXML>", "").replaceAll("\n", "")
                            .replaceAll("<div style=\"display:none\">(.*?)</div>", "");
                }

                //答案图片 没有不影藏
                if (!TextUtils.isEmpty(item.getChildAnswerImage())) {
                    Glide.with(mContext).load(item.getChildAnswerImage()).into(imageView);
                    imageView.setOnClickListener(v ->
                            BigPictureActivity.start(mContext, item.getChildAnswerImage())
                    );
                } else {
                    // Glide.clear cancels any load still pending for this recycled ImageView.
                    // Dropping the drawable and the listener stops an earlier item's image from
                    // showing or opening.
                    Glide.clear(imageView);
                    imageView.setImageDrawable(null);
                    imageView.setOnClickListener(null);
                }

                SpannableStringBuilder textViewFore = Utils.getTextViewFore(mContext, leftText,
                        rightText, com.veldero.R.color.text_color_green);
                HtmlTextView htmlTextView = helper.getView(R.id.tv_answer);
                // toString keeps only the characters of the builder and drops any spans it holds.
                // The text is then parsed as HTML, and HtmlHttpImageGetter fetches the images the
                // answer refers to.
                htmlTextView.setHtml(textViewFore.toString(), new HtmlHttpImageGetter(htmlTextView));
                if (jobType == 2) {
                    //层分 没有孩子答案
                    helper.setText(R.id.tv_child_answer, "");
                } else {
                    // A child answer starting with "http" is taken as an image address. The text
                    // reads as a picture reference, and this load into img_answer replaces the one
                    // made above from getChildAnswerImage.
                    if (!TextUtils.isEmpty(item.getChildAnswerContent()) && item.getChildAnswerContent().startsWith("http")) {
                        String leftTextChild = "孩子答案：" + "如图所示";
                        String rightTextChild = "如图所示";
                        SpannableStringBuilder textViewChildFore;
                        // The colour follows the judge result: text_color3 when the answer is
                        // right, text_color5 when it is wrong.
                        if (bo) {
                            textViewChildFore = Utils.getTextViewFore(mContext, leftTextChild,
                                    rightTextChild, com.veldero.R.color.text_color3);
                        } else {
                            textViewChildFore = Utils.getTextViewFore(mContext, leftTextChild,
                                    rightTextChild, com.veldero.R.color.text_color5);
                        }
                        helper.setText(R.id.tv_child_answer, textViewChildFore);
                        Glide.with(mContext).load(item.getChildAnswerContent()).into(imageView);
                        imageView.setOnClickListener(view -> {
                            if (!TextUtils.isEmpty(item.getChildAnswerContent())) {
                                BigPictureActivity.start(mContext, item.getChildAnswerContent());
                            }
                        });
                    } else {
                        String leftTextChild = "孩子答案：" + item.getChildAnswerContent();
                        String rightTextChild = item.getChildAnswerContent();
                        SpannableStringBuilder textViewChildFore;
                        if (bo) {
                            textViewChildFore = Utils.getTextViewFore(mContext, leftTextChild,
                                    rightTextChild, com.veldero.R.color.text_color3);
                        } else {
                            textViewChildFore = Utils.getTextViewFore(mContext, leftTextChild,
                                    rightTextChild, com.veldero.R.color.text_color5);
                        }
                        helper.setText(R.id.tv_child_answer, textViewChildFore);
                    }
                }
                break;
        }
    }

    /**
     * Only stores the mode; rows already on screen keep their old mode until they are bound again.
     */
    public void setTestState(int state) {
        testState = state;
    }

    /**
     * Wraps a fragment in a full HTML page. The namespace declarations cover the MathML and Office
     * XML prefixes that question content may carry. The viewport meta fixes the scale at device
     * width with zoom off. The style shrinks images wider than the screen, and the MathJax scripts
     * typeset the MathML.
     */
    private String getHtml(String bodyHTML) {
        String head = "<head lang=\"en\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "<script src=\"https://www.school-portal.example/cms/common/js/MathJax-2.7.2/MathJax.js?config=MML_HTMLorMML-full\" type=\"text/javascript\"></script>\n" +
                "<script type='text/javascript' src='../js/MathJax.js?config=MML_HTMLorMML-full'></script>" +
                "</head>";
        return "<html xmlns:mml=\"http://www.w3.org/1998/Math/MathML\"" +
                "xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"" +
                "\nxmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\"" +
                "\nxmlns:o=\"urn:schemas-microsoft-com:office:office\"" +
                "\nxmlns:v=\"urn:schemas-microsoft-com:vml\"" +
                "\nxmlns:WX=\"http://schemas.microsoft.com/office/word/2003/auxHint\"" +
                "\nxmlns:aml=\"http://schemas.microsoft.com/aml/2001/core\"" +
                "\nxmlns:w10=\"urn:schemas-microsoft-com:office:word\"" +
                "\nxmlns:m=\"http://schemas.openxmlformats.org/officeDocument/2006/math\">" +
                head + "<body>" + bodyHTML + "</body></html>";
    }
}
