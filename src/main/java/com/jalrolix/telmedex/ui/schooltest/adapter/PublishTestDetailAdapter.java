/*
 * Renders each question of a test being published. The numbered stem goes into a WebView, and an
 * answer-and-explanation block goes into a MathView that a tap expands or collapses. When
 * SchoolTestActivity reports test type "2", a score field writes back into the question object.
 * Each score edit notifies the OnDataChangeListener so the host can react to the changed data.
 * Move up, move down and delete taps are passed to the host through the adapter's child-click
 * callback, and the arrow images reflect whether the row is first, last or the only one.
 */
package com.jalrolix.telmedex.ui.schooltest.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.telmedex.api.model.entity.TopicObj;
import com.jalrolix.telmedex.support.utils.AppContants;
import com.jalrolix.telmedex.support.utils.CommUtil;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.schooltest.SchoolTestActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.github.kexanie.library.MathView;

import java.util.List;

/**********************************************************
 测验问题
 ***********************************************************/
public class PublishTestDetailAdapter extends BaseQuickAdapter<TopicObj, BaseViewHolder> {
    private int index = 0;

    private Drawable iconArrowUp, iconArrowDown;

    /**
     * Fired after every score edit, valid or not, once the question's score has been updated.
     */
    public interface OnDataChangeListener {
        void onDataChangeListener();
    }

    private OnDataChangeListener listener;

    public void setDataChangeListener(OnDataChangeListener changeListener) {
        this.listener = changeListener;
    }

    public PublishTestDetailAdapter(Context context, List<TopicObj> data, int type) {
        super(R.layout.item_topic_preview, data);

        iconArrowUp = context.getResources().getDrawable(R.drawable.icon_jiexi_arrow_up);
        iconArrowUp.setBounds(0, 0, iconArrowUp.getIntrinsicWidth(), iconArrowUp.getIntrinsicHeight());
        iconArrowDown = context.getResources().getDrawable(R.drawable.icon_jiexi_arrow_down);
        iconArrowDown.setBounds(0, 0, iconArrowDown.getIntrinsicWidth(), iconArrowDown.getIntrinsicHeight());
        this.index = type;
    }


    @Override
    protected void convert(final BaseViewHolder helper, final TopicObj workObj) {
        int position = helper.getAdapterPosition();
        // The _h arrow variants are used for directions a row cannot move. E.g. with 3 questions,
        // row 0 gets move_up_h and move_down, row 2 gets move_up and move_down_h, and row 1 gets
        // both plain arrows.
        if (getData().size() == 1) {
            helper.setImageResource(R.id.move_up, R.mipmap.move_up_h);
            helper.setImageResource(R.id.move_down, R.mipmap.move_down_h);
        } else if (position == 0) {
            helper.setImageResource(R.id.move_up, R.mipmap.move_up_h);
            helper.setImageResource(R.id.move_down, R.mipmap.move_down);
        } else if (position == (getData().size() - 1)) {
            helper.setImageResource(R.id.move_up, R.mipmap.move_up);
            helper.setImageResource(R.id.move_down, R.mipmap.move_down_h);
        } else {
            helper.setImageResource(R.id.move_up, R.mipmap.move_up);
            helper.setImageResource(R.id.move_down, R.mipmap.move_down);
        }

        WebView webView = helper.getView(R.id.tv_html_content);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);


        StringBuilder htmlBuilder = new StringBuilder();
        // Numbering is 1-based from the adapter position, so the third row starts with "3、".
        htmlBuilder.append(helper.getAdapterPosition() + 1).append("、");
        htmlBuilder.append(workObj.getFzPaperTitle());
        // A <br> is added only when the stem is non-empty and does not already end with one, so
        // the stem ends in a single break.
        if (!TextUtils.isEmpty(workObj.getFzPaperTitle())) {
            if (!workObj.getFzPaperTitle().endsWith("<br>")) {
                htmlBuilder.append("<br>");
            }
        }
        // The fragment is wrapped by AppContants.getHtml and loaded as UTF-8 HTML with a null base
        // URL.
        webView.loadDataWithBaseURL(null, AppContants.getHtml(htmlBuilder.toString()), "text/html", "UTF-8", null);

        // Declared final so the click listener below can read it. It always holds the fixed
        // labels, so its length is never zero.
        final StringBuilder jiexihtmlBuilder = new StringBuilder();
        jiexihtmlBuilder.append("题目答案: ");
        jiexihtmlBuilder.append(workObj.getFzPaperAnswer());
        if (!TextUtils.isEmpty(workObj.getFzPaperAnswer())) {
            if (!workObj.getFzPaperAnswer().endsWith("<br>")) {
                jiexihtmlBuilder.append("<br>");
            }
        }
        jiexihtmlBuilder.append("<hr style='height:1px;color: #DCDCDC;'>");
        jiexihtmlBuilder.append("题目解析: <br>");
        if (!TextUtils.isEmpty(workObj.getFzPaperJiexi())) {
            // Paragraphs holding only a non-breaking space are removed from the explanation before
            // display.
            jiexihtmlBuilder.append(workObj.getFzPaperJiexi().replaceAll("<p>\u00A0</p>", ""));
        }


        MathView tvAnalyze = helper.getView(R.id.tv_analyze);
        tvAnalyze.setText(jiexihtmlBuilder.toString());
        final TextView tvCheckAnalyze = helper.getView(R.id.tv_check_analyze);
        final RelativeLayout layoutAnalyze = helper.getView(R.id.rl_analyze);
        final ImageView iv_updown = helper.getView(R.id.iv_updown);
        iv_updown.setImageResource(R.mipmap.dajxxlicon);
        // Expansion is tracked only by rl_analyze's visibility; each tap flips it and swaps the
        // icon between the collapsed and expanded images.
        tvCheckAnalyze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jiexihtmlBuilder.length() > 0) {
                    if (layoutAnalyze.getVisibility() == View.GONE) {
                        layoutAnalyze.setVisibility(View.VISIBLE);
                        iv_updown.setImageResource(R.mipmap.dajxsqicon);
                    } else {
                        layoutAnalyze.setVisibility(View.GONE);
                        iv_updown.setImageResource(R.mipmap.dajxxlicon);
                    }
                } else {
                    if (layoutAnalyze.getVisibility() == View.GONE) {
                        layoutAnalyze.setVisibility(View.VISIBLE);
                        iv_updown.setImageResource(R.mipmap.dajxsqicon);
                    } else {
                        layoutAnalyze.setVisibility(View.GONE);
                        iv_updown.setImageResource(R.mipmap.dajxxlicon);
                    }
                }
            }
        });

        // The test type is read from a static on SchoolTestActivity on each bind. Type "1" hides
        // the score field; a value other than "1" or "2" leaves the field as the layout has it.
        if ("1".equals(SchoolTestActivity.getTestType())) {//作业
            helper.setVisible(R.id.et_score, false);
        } else if ("2".equals(SchoolTestActivity.getTestType())) {
            helper.setVisible(R.id.et_score, true);
            EditText etScore = helper.getView(R.id.et_score);
            // A recycled EditText still carries the watcher of the question it showed before.
            // Removing it first stops edits from writing into that old question and stops watchers
            // from piling up.
            if (etScore.getTag() instanceof TextWatcher) {
                etScore.removeTextChangedListener((TextWatcher) etScore.getTag());
            }
            // The text is set before the new watcher is attached, so filling the field is not
            // treated as an edit.
            etScore.setText(workObj.getScore() == null ? "" : workObj.getScore());

            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Only a positive value that CommUtil.isScoreVal accepts is stored. E.g. "0"
                    // fails the Float.compare test and "" fails the length test, and both clear
                    // the score to "".
                    if (s.length() > 0 && CommUtil.isScoreVal(s.toString()) && Float.compare(Float.parseFloat(s.toString()), 0) == 1) {
                        workObj.setScore(s.toString());

                    } else {
                        workObj.setScore("");
                    }
                    // listener must be set through setDataChangeListener before a score is typed,
                    // since it is called without a null check.
                    listener.onDataChangeListener();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };

            etScore.addTextChangedListener(textWatcher);
            // The tag keeps this watcher so the next bind of this EditText can find and remove it.
            etScore.setTag(textWatcher);

        }

        // These taps are handled by the host's child click listener, which reorders or deletes
        // questions.
        helper.addOnClickListener(R.id.move_up);
        helper.addOnClickListener(R.id.move_down);
        helper.addOnClickListener(R.id.move_del);
    }
}
