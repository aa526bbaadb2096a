/*
 * Lists TopicObj questions for preview, one row each. A row has move up, move down and delete
 * controls, the numbered question text in a WebView, and a collapsible answer-and-analysis block
 * in a MathView. Arrow images depend on the row position and the list size, and the question
 * number depends on the position. So after a move or delete, the owner must rebind the affected
 * rows. The three controls are child click targets handled outside the adapter, while each row
 * handles its own analysis toggle.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.telmedex.api.model.entity.TopicObj;
import com.jalrolix.telmedex.support.utils.AppContants;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.flippedclassroom.SelectTestDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.github.kexanie.library.MathView;

import java.util.List;

public class SelectTestDetailAdapter extends BaseQuickAdapter<TopicObj, BaseViewHolder> {

    private Drawable iconArrowUp;
    private Drawable iconArrowDown;
    private OnDataChangeListener listener;
    private int index;

    /**
     * The arrow drawables are loaded once and bounded to their intrinsic size, so they draw at a
     * non-empty size wherever they are used.
     */
    public SelectTestDetailAdapter(Context context, List<TopicObj> data, int index) {
        super(R.layout.item_topic_preview, data);
        iconArrowUp = context.getResources().getDrawable(R.drawable.icon_jiexi_arrow_up);
        iconArrowUp.setBounds(0, 0, iconArrowUp.getIntrinsicWidth(), iconArrowUp.getIntrinsicHeight());
        iconArrowDown = context.getResources().getDrawable(R.drawable.icon_jiexi_arrow_down);
        iconArrowDown.setBounds(0, 0, iconArrowDown.getIntrinsicWidth(), iconArrowDown.getIntrinsicHeight());
       this.index=index;
    }

    /**
     * The activity is passed in directly, so it must implement OnDataChangeListener for this
     * assignment to compile.
     */
    public void setDataChangeListener(SelectTestDetailActivity changeListener) {
        this.listener = changeListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, TopicObj workObj) {
        int position = holder.getAdapterPosition();
        // A one-item list gets the _h image for both arrows. Otherwise the first row gets
        // move_up_h and the last row gets move_down_h. For example, in a list of 3, row 0 shows
        // move_up_h and move_down, and row 2 shows move_up and move_down_h.
        if (getData().size() == 1) {
            ((ImageView) holder.getView(R.id.move_up)).setImageResource(R.mipmap.move_up_h);
            ((ImageView) holder.getView(R.id.move_down)).setImageResource(R.mipmap.move_down_h);
        } else if (position == 0) {
            ((ImageView) holder.getView(R.id.move_up)).setImageResource(R.mipmap.move_up_h);
            ((ImageView) holder.getView(R.id.move_down)).setImageResource(R.mipmap.move_down);
        } else if (position == getData().size() - 1) {
            ((ImageView) holder.getView(R.id.move_up)).setImageResource(R.mipmap.move_up);
            ((ImageView) holder.getView(R.id.move_down)).setImageResource(R.mipmap.move_down_h);
        } else {
            ((ImageView) holder.getView(R.id.move_up)).setImageResource(R.mipmap.move_up);
            ((ImageView) holder.getView(R.id.move_down)).setImageResource(R.mipmap.move_down);
        }
        WebView webView = holder.getView(R.id.tv_html_content);
        webView.getSettings().setJavaScriptEnabled(true);
        StringBuilder htmlBuilder =new StringBuilder();
        // Position 0 with the title "Solve x" builds "1、Solve x<br>". A title that is empty or
        // already ends in <br> gets no extra break.
        htmlBuilder.append( holder.getAdapterPosition() + 1).append("、");
        htmlBuilder.append(workObj.getFzPaperTitle());
        if(!TextUtils.isEmpty(workObj.getFzPaperTitle())&&!workObj.getFzPaperTitle().endsWith("<br>")){
            htmlBuilder.append("<br>");
        }
        // The text is wrapped by AppContants.getHtml and loaded with a null base URL, so relative
        // links in it resolve against no server.
        webView.loadDataWithBaseURL(null, AppContants.getHtml(htmlBuilder.toString()), "text/html", "UTF-8", null);
        // Declared final because the click listener below captures it.
        final StringBuilder jiexihtmlBuilder =new StringBuilder();
        jiexihtmlBuilder.append("题目答案: ");
        jiexihtmlBuilder.append(workObj.getFzPaperAnswer());
        if(!TextUtils.isEmpty(workObj.getFzPaperAnswer())&&!workObj.getFzPaperAnswer().endsWith("<br>")){
            jiexihtmlBuilder.append("<br>");
        }
        jiexihtmlBuilder.append("<hr style='height:1px;color: #DCDCDC;'>");
        //其他数据添加
        jiexihtmlBuilder.append("题目解析: ").append("<br>");
        if(!TextUtils.isEmpty(workObj.getFzPaperJiexi())){
            // replaceAll takes a regex, but this pattern has no special characters, so it deletes
            // every paragraph holding only a non-breaking space.
            jiexihtmlBuilder.append(workObj.getFzPaperJiexi().replaceAll("<p>\u00a0</p>", ""));
        }
        MathView tvAnalyze = holder.getView(R.id.tv_analyze);
        Log.e("@@##", "+++++++jiexihtmlBuilder.toString()"+jiexihtmlBuilder.toString());
        tvAnalyze.setText(jiexihtmlBuilder.toString());
        final TextView tvCheckAnalyze = holder.getView(R.id.tv_check_analyze);
        final RelativeLayout layoutAnalyze = holder.getView(R.id.rl_analyze);
        final ImageView iv_updown = holder.getView(R.id.iv_updown);
        // The icon is reset on each bind. The listener pairs dajxxlicon with rl_analyze hidden and
        // dajxsqicon with it shown.
        iv_updown.setImageResource(R.mipmap.dajxxlicon);
        // A new listener is set on each bind and replaces the one from the row's previous item, so
        // the captured views belong to this row.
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

        // et_score is hidden on every row, so this preview never takes a score.
        holder.setVisible(R.id.et_score, false);
        // Taps on these three views reach the adapter's item-child click listener. The adapter
        // itself never reorders or removes items.
        holder.addOnClickListener(R.id.move_up);
        holder.addOnClickListener(R.id.move_down);
        holder.addOnClickListener(R.id.move_del);
    }

    /**
     * A single callback with no arguments. SelectTestDetailActivity is the type that
     * setDataChangeListener accepts as its implementation.
     */
    public interface OnDataChangeListener {
        void onDataChangeListener();
    }
}
