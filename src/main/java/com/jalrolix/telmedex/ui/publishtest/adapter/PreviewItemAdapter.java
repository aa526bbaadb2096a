/*
 * Renders the questions of a test being published as preview cards. Each bind sets the move-up and
 * move-down icons from the row's position and loads the numbered question title into a WebView. It
 * also fills a MathView with the answer and analysis behind a show/hide button. When
 * PublishTestActivity reports test type "2", it binds an editable score back into the TopicObj.
 * Score edits call the OnDataChangeListener, while taps on move up, move down and delete go to the
 * adapter's child-click listener.
 */
package com.jalrolix.telmedex.ui.publishtest.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.telmedex.api.model.entity.TopicObj;
import com.jalrolix.telmedex.support.utils.AppContants;
import com.jalrolix.telmedex.support.utils.CommUtil;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.publishtest.PublishTestActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.github.kexanie.library.MathView;

import java.util.List;

public class PreviewItemAdapter extends BaseQuickAdapter<TopicObj, BaseViewHolder> {
    private int index = 0;


    private Drawable iconArrowUp;

    private Drawable iconArrowDown;
    /**
     * Notified on every score edit. It must be set before a score is typed, because the watcher
     * calls it without a null check.
     */
    private OnDataChangeListener listener;

    /**
     * Callback raised after a row's score text changes, whether or not the typed value was
     * accepted.
     */
    public interface OnDataChangeListener {
        void onDataChangeListener();
    }

    public void setDataChangeListener(OnDataChangeListener changeListener) {
        this.listener = changeListener;
    }


    public PreviewItemAdapter(Context context, List<TopicObj> list, int index) {
        super(R.layout.item_topic_preview, list);
        iconArrowUp = context.getResources().getDrawable(R.drawable.icon_jiexi_arrow_up);
        iconArrowUp.setBounds(0, 0, iconArrowUp.getIntrinsicWidth(), iconArrowUp.getIntrinsicHeight());
        iconArrowDown = context.getResources().getDrawable(R.drawable.icon_jiexi_arrow_down);
        iconArrowDown.setBounds(0, 0, iconArrowDown.getIntrinsicWidth(), iconArrowDown.getIntrinsicHeight());
        this.index = index;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TopicObj workObj) {
        // 获取position
        final int position = helper.getAdapterPosition();

        // A lone question gets the _h image on both buttons. Otherwise row 0 gets it on move up
        // and the last row gets it on move down. With three rows: row 0 has up _h, row 1 has both
        // plain, row 2 has down _h.
        if (getData().size() == 1) {
            helper.setImageResource(R.id.move_up, R.mipmap.move_up_h);
            helper.setImageResource(R.id.move_down, R.mipmap.move_down_h);
        } else {
            if (position == 0) {
                //第一个 上移隐藏，下移显示
                helper.setImageResource(R.id.move_up, R.mipmap.move_up_h);
                helper.setImageResource(R.id.move_down, R.mipmap.move_down);

            } else {
                if (position == getData().size() - 1) {
                    //最后一个  下移隐藏，上移显示
                    helper.setImageResource(R.id.move_up, R.mipmap.move_up);
                    helper.setImageResource(R.id.move_down, R.mipmap.move_down_h);
                } else {
                    helper.setImageResource(R.id.move_up, R.mipmap.move_up);
                    helper.setImageResource(R.id.move_down, R.mipmap.move_down);
                }
            }

        }

        //习题预览
        WebView titleWeb = helper.getView(R.id.tv_html_content);
        WebSettings mWebSettings = titleWeb.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        StringBuilder contentHtml = new StringBuilder();
        // The question number is the adapter position plus one, so position 0 shows "1、" before
        // the title.
        contentHtml.append(helper.getAdapterPosition() + 1).append("、");
        contentHtml.append(workObj.getFzPaperTitle());
        // A trailing <br> is added only to a non-empty title that does not already end with one.
        if (!TextUtils.isEmpty(workObj.getFzPaperTitle()) && !workObj.getFzPaperTitle().endsWith("<br>")) {
            contentHtml.append("<br>");
        }
        // The fragment is wrapped by AppContants.getHtml and loaded as UTF-8 HTML with no base
        // URL.
        titleWeb.loadDataWithBaseURL(null, AppContants.getHtml(contentHtml.toString()), "text/html", "UTF-8", null);
        //题目答案与解析
        final StringBuilder jiexihtmlBuilder = new StringBuilder();
        jiexihtmlBuilder.append("题目答案: ");
        jiexihtmlBuilder.append(workObj.getFzPaperAnswer());
        // Same rule as the title: one <br> after a non-empty answer unless it already ends with
        // one.
        if (!TextUtils.isEmpty(workObj.getFzPaperAnswer()) && !workObj.getFzPaperAnswer().endsWith("<br>")) {
            jiexihtmlBuilder.append("<br>");
        }

        jiexihtmlBuilder.append("<hr style='height:1px;color: #DCDCDC;'>");
        jiexihtmlBuilder.append("题目解析: <br>");
        if (!TextUtils.isEmpty(workObj.getFzPaperJiexi())) {
            // Paragraphs holding only a non-breaking space are stripped, so they add no blank
            // lines to the analysis.
            String jiexiStr = workObj.getFzPaperJiexi().replaceAll("<p>\u00a0</p>", "");
            jiexihtmlBuilder.append(jiexiStr);
        }
        //公式
        MathView mathView = helper.getView(R.id.tv_analyze);
        mathView.setText(jiexihtmlBuilder.toString());

        final TextView btnAnalyze = helper.getView(R.id.tv_check_analyze);
        final RelativeLayout layoutAnalyze = helper.getView(R.id.rl_analyze);

        btnAnalyze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断没有内容的情况
                if (jiexihtmlBuilder.length() > 0) {
                    if (layoutAnalyze.getVisibility() == View.GONE) {
                        layoutAnalyze.setVisibility(View.VISIBLE);
                    } else {
                        layoutAnalyze.setVisibility(View.GONE);
                    }
                } else {
                    if (layoutAnalyze.getVisibility() == View.GONE) {
                        layoutAnalyze.setVisibility(View.VISIBLE);
                    } else {
                        layoutAnalyze.setVisibility(View.GONE);
                    }
                }

            }
        });

        // The score field is hidden for test type "1" and shown for "2"; any other type leaves its
        // visibility as the recycled view had it.
        if ("1".equals(PublishTestActivity.getTestType())) {
            helper.setVisible(R.id.et_score, false);
        } else if ("2".equals(PublishTestActivity.getTestType())) {
            helper.setVisible(R.id.et_score, true);
            EditText editText = helper.getView(R.id.et_score);
            // Views are recycled, so the watcher stored in the tag by an earlier bind is removed
            // first. Otherwise it would keep writing into the old TopicObj, and the setText below
            // would fire it.
            if (editText.getTag() instanceof TextWatcher) {
                editText.removeTextChangedListener((TextWatcher) editText.getTag());
            }
            // The text is set before the new watcher is attached, so binding neither overwrites
            // the score nor notifies the listener.
            editText.setText(workObj.getScore() == null ? "" : workObj.getScore());

            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // A score is kept only if it is non-empty, accepted by CommUtil.isScoreVal and
                    // greater than zero; otherwise it is stored as "". Typing "5" stores "5",
                    // while "0" cannot pass the zero check and stores "".
                    if (s.length() > 0 && CommUtil.isScoreVal(s.toString())
                            && (Float.compare(Float.parseFloat(s.toString()), 0f) == 1)) {
                        workObj.setScore(s.toString());
                    } else {
                        workObj.setScore("");
                    }
                    listener.onDataChangeListener();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            editText.addTextChangedListener(textWatcher);
            // The watcher is kept in the tag so the next bind of this view can remove it.
            editText.setTag(textWatcher);


        }

        // Registers these ids so taps on them are delivered to whatever OnItemChildClickListener
        // the adapter has.
        helper.addOnClickListener(R.id.move_up)
                .addOnClickListener(R.id.move_down)
                .addOnClickListener(R.id.move_del);
    }


}
