/*
 * Binds each exam question to a list row: the numbered question HTML is loaded into a WebView,
 * knowledge point and difficulty go into text views, and the explanation goes into a MathView
 * behind a show/hide toggle. The shared testState field, set through setTestState, chooses which
 * answer views convert fills. State 0 leaves them blank, state 1 shows the student's answer and
 * annotation image, and state 2 adds correctness, the correct answer and a video link. A jobType
 * of 2 moves answered rows to a nested list of sub-answers. setTestState has to run before rows
 * are bound, or be followed by a refresh, for rows to reflect it.
 */
package com.jalrolix.telmedex.ui.onlinetest.child;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.adapter.SubAnswerAdapter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.common.utils.Utils;
import com.library.okhttp.model.ExamDetail;
import com.drararo.selectfile.BigPictureActivity;

import io.github.kexanie.library.MathView;

import java.util.Arrays;
import java.util.List;

/***
 * 作业详情
 */

public class ExamDetailAdapter extends BaseQuickAdapter<ExamDetail,BaseViewHolder>{

    /**
     * Arrow icons for the end of the explanation toggle label. They are created once in the
     * constructor and shared by every row.
     */
    private Drawable iconArrowDown;
    private Drawable iconArrowUp;
    /**
     * Picks the branch of the switch in convert and applies to all rows at once. It starts at 0
     * until setTestState is called, and any value other than 0, 1 or 2 leaves the answer views as
     * they were.
     */
    private int testState;

    /**
     * When this is 2, answered rows show the student's answer as a nested list of sub-answers
     * instead of one text line, and the answer text view is blanked.
     */
    private int jobType ;

    /**
     * The context is used only to load the two arrow drawables here; later view work uses the
     * adapter's own mContext.
     */
    public ExamDetailAdapter(Context mContext,List<ExamDetail> data,int jobType) {
        super(R.layout.item_online_test_detail, data);

        this.jobType = jobType;

        iconArrowUp = mContext.getResources().getDrawable(R.drawable.icon_online_arrow_up);
        // 这一步必须要做，否则不会显示。
        iconArrowUp.setBounds(0, 0, iconArrowUp.getIntrinsicWidth(), iconArrowUp.getIntrinsicHeight());

        iconArrowDown = mContext.getResources().getDrawable(R.drawable.icon_online_arrow_down);
        // 这一步必须要做，否则不会显示。
        iconArrowDown.setBounds(0, 0, iconArrowDown.getIntrinsicWidth(), iconArrowDown.getIntrinsicHeight());
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder,ExamDetail examDetail) {

        WebView webView = (WebView)baseViewHolder.getView(R.id.webView_html_content);
        // The question number comes from the item's position in mData plus one, so the third item
        // is prefixed "3.". indexOf returns the first equal element, so two equal items would get
        // the same number.
        webView.loadDataWithBaseURL(null, getHtml(mData.indexOf(examDetail)+1+"."+examDetail.getContent()), "text/html", "utf-8", null);

        // Knowledge point and difficulty are set on every bind, whatever testState is.
        baseViewHolder.setText(R.id.tv_knowledge_point,examDetail.getKnowPoint());
        baseViewHolder.setText(R.id.tv_difficulty,examDetail.getDifficulty());


        // This single image view is reused by both answered states for the annotation or answer
        // image.
        ImageView imageView = (ImageView)baseViewHolder.getView(R.id.iv_pizhu_img);


        // 解析答案 MathView
        if(!TextUtils.isEmpty(examDetail.getJiexi())){
            MathView htmlTextView = (MathView)baseViewHolder.getView(R.id.tv_analyze);

            // Strips OOXML blocks, newlines and hidden divs before MathView renders; for example
            // "a<OOXML>x</OOXML>\nb" becomes "ab". When the text is empty, the view is cleared so
            // a recycled row shows nothing.
            htmlTextView.setText(examDetail.getJiexi().replaceAll("<OOXML>(.*?)</OOXML>", "").replaceAll("\n","")
                    .replaceAll("<div style=\\\"display:none\\\">(.*?)</div>",""));
        }else {
            ((MathView)baseViewHolder.getView(R.id.tv_analyze)).setText("");
        }


        //解析
        RelativeLayout layoutAnalyze = (RelativeLayout)baseViewHolder.getView(R.id.rl_analyze);
        // Each bind starts collapsed with the down arrow, so a recycled row never keeps the
        // expanded state of the item it showed before. An expanded row collapses again once it is
        // rebound.
        layoutAnalyze.setVisibility(View.GONE);
        TextView tvCheckAnalyze = (TextView)baseViewHolder.getView(R.id.tv_check_analyze);
        tvCheckAnalyze.setText("查看解析");
        tvCheckAnalyze.setCompoundDrawables(null,null,iconArrowDown,null);
        // The listener captures this row's views and item and flips between expanded and collapsed
        // based on the layout's current visibility, changing the label and arrow to match.
        tvCheckAnalyze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!TextUtils.isEmpty(examDetail.getJiexi())){
                    if(layoutAnalyze.getVisibility()==View.GONE){
                        layoutAnalyze.setVisibility(View.VISIBLE);
                        baseViewHolder.setText(R.id.tv_check_analyze,"收起解析");
                        tvCheckAnalyze.setCompoundDrawables(null,null,iconArrowUp,null);

                    }else {
                        layoutAnalyze.setVisibility(View.GONE);
                        baseViewHolder.setText(R.id.tv_check_analyze,"查看解析");
                        tvCheckAnalyze.setCompoundDrawables(null,null,iconArrowDown,null);
                    }
                }else {
                    if(layoutAnalyze.getVisibility()==View.GONE){
                        layoutAnalyze.setVisibility(View.VISIBLE);
                        baseViewHolder.setText(R.id.tv_check_analyze,"收起解析");
                        tvCheckAnalyze.setCompoundDrawables(null,null,iconArrowUp,null);
                    }else {
                        layoutAnalyze.setVisibility(View.GONE);
                        baseViewHolder.setText(R.id.tv_check_analyze,"查看解析");
                        tvCheckAnalyze.setCompoundDrawables(null,null,iconArrowDown,null);
                    }
                }

            }
        });



        // Only the view setup for the current shared state runs. Switching state for the whole
        // list needs setTestState followed by a rebind.
        switch (testState){
            case 0:// 未作答显示
                baseViewHolder.setText(R.id.tv_answer,"");
                baseViewHolder.setVisible(R.id.iv_is_correct,false);
                baseViewHolder.setVisible(R.id.tv_correct_answer,false);
                baseViewHolder.setVisible(R.id.tv_check_video,false);


                break;
            case 1: //已作答未出结果显示
                // 综合题，每个子题单独显示
                if(jobType==2){

                    baseViewHolder.setText(R.id.tv_answer,"");


                    if(!TextUtils.isEmpty(examDetail.getChildAnswerContent())){

                        // Sub-answers are separated by semicolons, so "A;B;C" gives three entries
                        // for SubAnswerAdapter. Arrays.asList makes a fixed-size list backed by
                        // the array.
                        String [] answerString = examDetail.getChildAnswerContent().split(";");


                        List<String> stringList = Arrays.asList(answerString);

                        RecyclerView recyclerView = (RecyclerView)baseViewHolder.getView(R.id.recycler_view);
                        // A new layout manager and adapter are attached on every bind of this row.
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

                        SubAnswerAdapter adapter = new SubAnswerAdapter(mContext,stringList);

                        recyclerView.setAdapter(adapter);
                    }else {
                        ((RecyclerView)baseViewHolder.getView(R.id.recycler_view)).setAdapter(null);
                    }
                }else {

                    // 作答解析
                    baseViewHolder.setText(R.id.tv_answer,examDetail.getChildAnswerContent());

                    // 显示批注图片
                    if(!TextUtils.isEmpty(examDetail.getPizhuPicPath())){
                        imageView.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(examDetail.getPizhuPicPath()).error(R.mipmap.ic_default_answer).into(imageView);
                        imageView.setOnClickListener(v-> BigPictureActivity.start(mContext,examDetail.getPizhuPicPath()));
                    }else if(!TextUtils.isEmpty(examDetail.getChildAnswerImage())){
                        imageView.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(examDetail.getChildAnswerImage()).error(R.mipmap.ic_default_answer).into(imageView);
                        imageView.setOnClickListener(v-> BigPictureActivity.start(mContext,examDetail.getChildAnswerImage()));
                    }else {
                        imageView.setVisibility(View.GONE);
                    }
                }

                // Correctness, correct answer and video views stay hidden while results are
                // pending.
                baseViewHolder.setVisible(R.id.correct_answer,false);
                baseViewHolder.setVisible(R.id.tv_correct_answer,false);
                baseViewHolder.setVisible(R.id.iv_is_correct,false);
                baseViewHolder.setVisible(R.id.tv_check_video,false);

                break;
            case 2: // 已出结果显示
                // 是否正确
                baseViewHolder.setVisible(R.id.iv_is_correct,true);


                // 是否显示“看微课”
                if(TextUtils.isEmpty(examDetail.getVideoUrl())){
                    baseViewHolder.setVisible(R.id.tv_check_video,false);
                }else {
                    baseViewHolder.setVisible(R.id.tv_check_video,true);
                    // Registering the child click passes taps on the video label to the adapter's
                    // item-child click listener. That listener is set by whoever owns this
                    // adapter.
                    baseViewHolder.addOnClickListener(R.id.tv_check_video);
                }

                // An empty student answer shows the placeholder text instead of a blank line.
                baseViewHolder.setText(R.id.tv_answer,(TextUtils.isEmpty(examDetail.getChildAnswerContent()))?"暂无":examDetail.getChildAnswerContent());

                if(examDetail.isRight()){
                    baseViewHolder.setImageResource(R.id.iv_is_correct,R.mipmap.ic_only_right);
                }else {
                    baseViewHolder.setImageResource(R.id.iv_is_correct,R.mipmap.ic_only_wrong);
                }

                // The correct answer stays an empty string when the source is empty, so the
                // MathView below is cleared for that row.
                String answer = "";
                if(TextUtils.isEmpty(examDetail.getRightAnswer())){
                    examDetail.getRightAnswer();
                }else {
                    // The same OOXML, newline and hidden-div stripping used for the explanation is
                    // applied before MathView renders the correct answer.
                    answer = examDetail.getRightAnswer()
                            .replaceAll("<OOXML>(.*?)</OOXML>", "")
                            .replaceAll("\n","")
                            .replaceAll("<div style=\"display:none\">(.*?)</div>","");

                    answer = examDetail.getRightAnswer()
                            .replaceAll("<OOXML>(.*?)</OOXML>", "")
                            .replaceAll("\n","")
                            .replaceAll("<div style=\"display:none\">(.*?)</div>","");


                }

                // 显示批注图片
                if(!TextUtils.isEmpty(examDetail.getPizhuPicPath())){
                    imageView.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(examDetail.getPizhuPicPath()).into(imageView);
                    imageView.setOnClickListener(v-> BigPictureActivity.start(mContext,examDetail.getPizhuPicPath()));
                }else if(!TextUtils.isEmpty(examDetail.getChildAnswerImage())){
                    imageView.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(examDetail.getChildAnswerImage()).error(R.mipmap.ic_default_answer).into(imageView);
                    imageView.setOnClickListener(v-> BigPictureActivity.start(mContext,examDetail.getChildAnswerImage()));
                }else {
                    imageView.setVisibility(View.GONE);
                }

                MathView htmlTextView = (MathView)baseViewHolder.getView(R.id.tv_correct_answer);

                htmlTextView.setText(answer);

                // 综合题，每个子题单独显示
                if(jobType==2){

                    // This overwrites the answer text set above, because comprehensive questions
                    // show no single answer line.
                    baseViewHolder.setText(R.id.tv_answer,"");


                }else {// 判断学生答案是不是图片来的
                    // An answer beginning with "http" is taken as an uploaded image. The text
                    // becomes a fixed label whose last part is coloured through
                    // Utils.getTextViewFore, with one colour for a right answer and another for a
                    // wrong one.
                    if(!TextUtils.isEmpty(examDetail.getChildAnswerContent())&&examDetail.getChildAnswerContent().startsWith("http")){

                        SpannableStringBuilder stringBuilder;
                        String answerText = "我的答案：如图所示";
                        if(examDetail.isRight()){
                            stringBuilder = Utils.getTextViewFore(mContext, answerText, "如图所示", com.veldero.R.color.text_color3);
                        }else {
                            stringBuilder = Utils.getTextViewFore(mContext, answerText, "如图所示", com.veldero.R.color.text_color5);
                        }

                        baseViewHolder.setText(R.id.tv_answer, stringBuilder);

                        // The image view loads the annotation path, not the answer URL, when that
                        // path is non-empty; otherwise the image set above is kept.
                        if(!TextUtils.isEmpty(examDetail.getPizhuPicPath())){
                            Glide.with(mContext).load(examDetail.getPizhuPicPath()).into(imageView);
                            imageView.setOnClickListener(v-> {
                                if(!TextUtils.isEmpty(examDetail.getPizhuPicPath())){
                                    BigPictureActivity.start(mContext,examDetail.getPizhuPicPath());
                                }
                            });
                        }
                    }
                }


                break;

        }
    }

    /**
     * This only stores the value and does not notify the adapter, so rows already on screen keep
     * their old state until they are rebound.
     */
    public void setTestState(int testState){
        this.testState = testState;
    }


    /**
     * 将文本内容加入到 body 标签中，并自适应屏幕宽度
     * @param bodyHTML
     * @return
     */
    private String getHtml(String bodyHTML) {
        // The viewport meta tag and the img rule cap images at the screen width, keeping their
        // aspect ratio, so wide question images don't force horizontal scrolling.
        String head = "<head lang=\"en\">" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">" +
                " <style>img{max-width: 100%; width:auto; height:auto;}</style>"
                +
                "</head>";

        // The root tag declares the MathML and Office namespaces used by prefixed elements in the
        // content. Two MathJax script tags are placed ahead of the body text so formulas in it can
        // be typeset.
        return "<html xmlns:mml=\"http://www.w3.org/1998/Math/MathML\"" +
                "xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"\n" +
                "xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\"\n" +
                "xmlns:o=\"urn:schemas-microsoft-com:office:office\"\n" +
                "xmlns:v=\"urn:schemas-microsoft-com:vml\"\n"+
                "xmlns:WX=\"http://schemas.microsoft.com/office/word/2003/auxHint\"\n"+
                "xmlns:aml=\"http://schemas.microsoft.com/aml/2001/core\"\n"+
                "xmlns:w10=\"urn:schemas-microsoft-com:office:word\"\n"+
                "xmlns:m=\"http://schemas.openxmlformats.org/officeDocument/2006/math\">" + head +
                "<body>" +
                "<script src=\"https://www.static-host.example/cms/common/js/MathJax-2.7.2/MathJax.js?config=MML_HTMLorMML-full\" type=\"text/javascript\"></script>\n" +
                "<script type='text/javascript' src='../js/MathJax.js?config=MML_HTMLorMML-full'></script>" +
                bodyHTML +
                "</body>" +
                "</html>";
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }
}
