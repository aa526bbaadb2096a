/*
 * Fills each wrong-note row. The question is shown as numbered HTML in a WebView, followed by the
 * answer, error count, difficulty, and knowledge point. The correct answer and the analysis go
 * into HtmlTextViews, with OOXML blocks, hidden divs and line breaks removed first.
 * BaseQuickAdapter calls convert for each row. The click listeners set there capture that row's
 * note and view holder. The arrow drawables loaded by the Context constructor are used by convert
 * for the analysis toggle, and getItemId gives rows ids that skip past any header rows.
 */
package com.jalrolix.telmedex.ui.wrongnotes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.VideoActivity;
import com.jalrolix.telmedex.ui.onlinetest.family.PlayerActivity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.okhttp.model.WrongNote;
import com.drararo.selectfile.BigPictureActivity;

import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class WrongNoteAdapter extends BaseQuickAdapter<WrongNote, BaseViewHolder> {
    /**
     * These are used with setCompoundDrawables, which needs bounds set beforehand, so the
     * constructor sizes them to their intrinsic width and height.
     */
    private Drawable iconArrowUp;
    private Drawable iconArrowDown;

    public WrongNoteAdapter(Context context, List<WrongNote> data) {
        super(R.layout.item_wrong_note_detail, data);

        iconArrowUp = context.getResources().getDrawable(R.drawable.icon_online_arrow_up);
        iconArrowUp.setBounds(0, 0, iconArrowUp.getIntrinsicWidth(), iconArrowUp.getIntrinsicHeight());
        iconArrowDown = context.getResources().getDrawable(R.drawable.icon_online_arrow_down);
        iconArrowDown.setBounds(0, 0, iconArrowDown.getIntrinsicWidth(), iconArrowDown.getIntrinsicHeight());
    }

    /**
     * Loads no arrow drawables, so with this constructor both icon fields stay null and the toggle
     * shows no arrow.
     */
    public WrongNoteAdapter( List<WrongNote> data) {
        super(R.layout.item_wrong_note_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, WrongNote wrongNote) {
       WebView webView =  baseViewHolder.getView(R.id.webView_html_content);

        // Position plus one is added as an integer before the string concatenation, so position 2
        // gives "3." followed by the title. The first replaces work only on the title. The outer
        // replaces use [\s\S], which also matches across line breaks that (.*?) cannot cross, and
        // they remove hidden divs and one fixed form of gif image tag.
        String html = (
                baseViewHolder.getAdapterPosition()+1+"."+wrongNote.getFzPaperTitle()
                        .replaceAll("<OOXML>(.*?)</OOXML>", "")
                        .replaceAll("<div style=\\\"display:none\\\">(.*?)</div>", "")
                        .replaceAll("\\n[\\s| ]*\\r", "")
                        .replaceAll("(\\r\\n)*", "")
        )
                .replaceAll("<div style=\"display:none\">[\\s\\S]*?</div>", "")
                .replaceAll("<img src=\"http://203.0.113.85:81[\\s\\S]*?.gif\" [\\s\\S]*? PicRef=\"\"/>", "");
        // With a null base URL, relative links in the question HTML have no server to resolve
        // against.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

        // An empty answer shows a placeholder instead of a blank.
        baseViewHolder.setText(R.id.tv_answer, TextUtils.isEmpty(wrongNote.getAnswerContent()) ? "暂无" : wrongNote.getAnswerContent());
        // An error count of 3 becomes the text 答错3次.
        baseViewHolder.setText(R.id.tv_wrong_count, "答错" + wrongNote.getErrorCount() + "次");
        baseViewHolder.setText(R.id.tv_difficulty, wrongNote.getQstDificulty());
        baseViewHolder.setText(R.id.tv_knowledge_point, wrongNote.getQstKey());
        HtmlTextView rightAnswer = baseViewHolder.getView(R.id.tv_right_answer);
        // The last replace removes tabs, carriage returns and line feeds before the answer HTML
        // is rendered.
        rightAnswer.setHtml(
                wrongNote.getFzPaperAnswer() .replaceAll("<OOXML>(.*?)</OOXML>", "") // 去掉无用的OOXML
                                .replaceAll("\n", "") // 去掉换行
                                .replaceAll("<div style=\\\"display:none\\\">(.*?)</div>", "") // 去掉 空白
                                .replaceAll("\t|\r|\n", "") // 去掉制表符和换行，回车
                , new HtmlHttpImageGetter(rightAnswer));
        // The annotated picture is preferred over the answer picture, and with neither the image
        // is hidden. Glide shows the default image if the load fails, and tapping opens the same
        // path full size.
        ImageView imageView = baseViewHolder.getView(R.id.iv_answer_img);
        if (!TextUtils.isEmpty(wrongNote.getPizhuPicPath()) && wrongNote.getPizhuPicPath().length() > 0) {
            imageView.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(wrongNote.getPizhuPicPath()).error(R.mipmap.ic_default_answer).into(imageView);
            imageView.setOnClickListener(v -> BigPictureActivity.start(mContext, wrongNote.getPizhuPicPath()));
        } else if (!TextUtils.isEmpty(wrongNote.getAnswerPicPath()) && wrongNote.getAnswerPicPath().length() > 0) {
            imageView.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(wrongNote.getAnswerPicPath()).error(R.mipmap.ic_default_answer).into(imageView);
            imageView.setOnClickListener(v -> BigPictureActivity.start(mContext, wrongNote.getAnswerPicPath()));
        } else {
            imageView.setVisibility(View.GONE);
        }

        // A non-empty analysis is cleaned the same way as the answer. An empty one shows a fixed
        // message in its place.
        if (!TextUtils.isEmpty(wrongNote.getFzPaperJiexi()) && wrongNote.getFzPaperJiexi().length() > 0) {
            HtmlTextView textView = baseViewHolder.getView(R.id.tv_analyze);
            textView.setHtml(
                    wrongNote.getFzPaperJiexi()
                            .replaceAll("<OOXML>(.*?)</OOXML>", "") // 去掉无用的OOXML
                            .replaceAll("\n", "") // 去掉换行
                            .replaceAll("<div style=\\\"display:none\\\">(.*?)</div>", "") // 去掉 空白
                            .replaceAll("\t|\r|\n", ""), // 去掉制表符和换行，回车
                    new HtmlHttpImageGetter(textView)
            );
        } else {
            HtmlTextView textView = baseViewHolder.getView(R.id.tv_analyze);
            textView.setHtml("该题暂无内容解析", new HtmlHttpImageGetter(textView));
        }
        RelativeLayout layoutAnalyze = baseViewHolder.getView(R.id.rl_analyze);
        TextView tvCheckAnalyze = baseViewHolder.getView(R.id.tv_check_analyze);
        // Each bind starts the toggle with the down arrow.
        tvCheckAnalyze.setCompoundDrawables(null, null, iconArrowDown, null);
        // Toggles the analysis layout between GONE and VISIBLE, swapping the label and the arrow
        // with it. Both branches do the same thing, so the toggle also opens the fixed message
        // shown when there is no analysis.
        tvCheckAnalyze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(wrongNote.getFzPaperJiexi()) && wrongNote.getFzPaperJiexi().length() > 0) {
                    if (layoutAnalyze.getVisibility() == View.GONE) {
                        layoutAnalyze.setVisibility(View.VISIBLE);
                        baseViewHolder.setText(R.id.tv_check_analyze, "收起解析");
                        tvCheckAnalyze.setCompoundDrawables(null, null, iconArrowUp, null);
                    } else {
                        layoutAnalyze.setVisibility(View.GONE);
                        baseViewHolder.setText(R.id.tv_check_analyze, "查看解析");
                        tvCheckAnalyze.setCompoundDrawables(null, null, iconArrowDown, null);
                    }
                } else {
                    if (layoutAnalyze.getVisibility() == View.GONE) {
                        layoutAnalyze.setVisibility(View.VISIBLE);
                        baseViewHolder.setText(R.id.tv_check_analyze, "收起解析");
                        tvCheckAnalyze.setCompoundDrawables(null, null, iconArrowUp, null);
                    } else {
                        layoutAnalyze.setVisibility(View.GONE);
                        baseViewHolder.setText(R.id.tv_check_analyze, "查看解析");
                        tvCheckAnalyze.setCompoundDrawables(null, null, iconArrowDown, null);
                    }
                }
            }
        });
        // The video button is only visible when the note has a video URL.
        baseViewHolder.setVisible(R.id.tv_check_video, !TextUtils.isEmpty(wrongNote.getVideoUrl()));
        baseViewHolder.setOnClickListener(R.id.tv_check_video, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A URL starting with "http" is played directly. Any other non-empty value is
                // treated as a relative path, appended to a fixed player page URL, and opened in
                // PlayerActivity. An empty URL shows a toast.
                if (wrongNote.getVideoUrl() != null && wrongNote.getVideoUrl().length() > 0) {
                    if (wrongNote.getVideoUrl().startsWith("http")) {
                        VideoActivity.start(mContext, wrongNote.getVideoUrl());
                    } else {
                        PlayerActivity.start(mContext, "讲解视频", "http://www.edu-portal.example/uploads/index.html?url=.." + wrongNote.getVideoUrl());
                    }
                } else {
                    Toast.makeText(mContext, "该视频暂无相关视频解析", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Wraps bodyHTML in a full page that declares MathML and Office XML namespaces. The page's
     * head sets a non-zooming device-width viewport, limits images to the page width, and loads
     * MathJax for MathML rendering.
     */
    private  String getHtml(String bodyHTML) {
        String head ="<head lang=\"en\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "<script src=\"https://cdnjs.cloudflare.com/ajax/libs/mathjax/2.7.1/MathJax.js?config=MML_HTMLorMML-full\" id=\"\"></script>\n" +
                "<script type='text/javascript' src='../js/MathJax.js?config=MML_HTMLorMML-full'></script>" +
                "</head>";
        return "<html xmlns:mml=\"http://www.w3.org/1998/Math/MathML\"xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"\n" +
                "xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\"\n" +
                "xmlns:o=\"urn:schemas-microsoft-com:office:office\"\n" +
                "xmlns:v=\"urn:schemas-microsoft-com:vml\"\n" +
                "xmlns:WX=\"http://schemas.microsoft.com/office/word/2003/auxHint\"\n" +
                "xmlns:aml=\"http://schemas.microsoft.com/aml/2001/core\"\n" +
                "xmlns:w10=\"urn:schemas-microsoft-com:office:word\"\n" +
                "xmlns:m=\"http://schemas.openxmlformats.org/officeDocument/2006/math\">" + head + "<body>" + bodyHTML + "</body></html>";
    }


    @Override
    public long getItemId(int position) {
        // with stable ids on, each row needs its own id (a note's id; the rows around the notes
        // negative ones), or rows are reused for the wrong note
        int index = position - getHeaderLayoutCount();
        // With one header, position 0 gives index -1 and id -2, and position 1 gives the first
        // note's id. With 10 notes, position 11 gives index 10, which is out of range, so it gets
        // id -13.
        return index >= 0 && index < getData().size() ? getData().get(index).getId() : -2 - position;
    }





}
