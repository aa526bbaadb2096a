/*
 * Fills a ListView with numbered questions, each rendered as HTML in a MathView. Each row also has
 * an expandable block with the correct answer and the analysis. The block is built on every bind
 * but only loaded and shown while the item's show flag is set. The row's button flips that flag
 * and calls notifyDataSetChanged, which runs getView again so the block opens or closes. The
 * adapter holds the caller's list itself, so the flag changes are made on the caller's objects.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.telmedex.support.utils.AppContants;
import com.jalrolix.telmedex.teacher.R;
import com.library.model.entity.TopicAnalyzeBean;

import io.github.kexanie.library.MathView;

import java.util.List;

/**
 * Description：E+物理，E+数学--分组测试--同步答疑传单
 */
public class CurriculumSyncTopicAdapter extends BaseAdapter {

    private Context context;
    private List<TopicAnalyzeBean> list;
    private int currentItem = -1;


    public CurriculumSyncTopicAdapter(Context context, List<TopicAnalyzeBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // A view is inflated and its holder created only for a new row. Reused rows fetch the
        // holder from the tag, so everything below must be set again on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.curriculum_sync_topic_item, parent, false);
            holder = new ViewHolder();
            holder.showArea = (RelativeLayout) convertView.findViewById(R.id.layout_showArea);
            holder.web_content_show = (MathView) convertView.findViewById(R.id.web_content_show);
            holder.show_hide_btn = (TextView) convertView.findViewById(R.id.show_hide_btn);
            holder.hideArea = (LinearLayout) convertView.findViewById(R.id.layout_hideArea);
            holder.web_content_hide = (MathView) convertView.findViewById(R.id.web_content_hide);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Log.e("@@##","+++++++++here??????????????????");
            StringBuilder stringBuilder = new StringBuilder();
            String title = list.get(position).getFzPaperTitle();
            // Numbers are one-based, so position 0 starts with "1、".
            stringBuilder.append((position + 1) + "、");
            if (!TextUtils.isEmpty(title)) {
                stringBuilder.append(title);
                // A title that already ends with "<br>" gets one more, and other titles get two.
                // That way the question is always followed by a blank line; for example, "abc"
                // becomes "1、abc<br><br>".
                if (title.endsWith("<br>")) {
                    stringBuilder.append("<br>");
                } else {
                    stringBuilder.append("<br><br>");
                }
            } else {
                stringBuilder.append("<br><br>");
            }

            String rightAnswer = list.get(position).getFzPaperAnswer();
            StringBuilder stringBuilder_hide = new StringBuilder();
            // The answer label and the answer itself are colored blue, with the same
            // trailing-break rule as the title.
            stringBuilder_hide.append("<font color='#1c89fe'>正确答案:</font>");
            if (!TextUtils.isEmpty(rightAnswer)) {
                stringBuilder_hide.append("<font color='#1c89fe'>" + rightAnswer + "</font>");
                if (rightAnswer.endsWith("<br>")) {
                    stringBuilder_hide.append("<br>");
                } else {
                    stringBuilder_hide.append("<br><br>");
                }
            } else {
                stringBuilder_hide.append("<br><br>");
            }

            String analyze = list.get(position).getFzPaperJiexi();
            stringBuilder_hide.append("题目解析:");
            if (!TextUtils.isEmpty(analyze)) {
                // Removes paragraphs that hold only a non-breaking space, which would otherwise
                // add empty lines inside the analysis.
                analyze = analyze.replaceAll("<p>\u00A0</p>", "");
            }
            stringBuilder_hide.append(analyze);
            // The HTML is wrapped by AppContants.getHtml and loaded with no base URL.
            holder.web_content_show.loadDataWithBaseURL(null, AppContants.getHtml(stringBuilder.toString()), "text/html", "UTF-8", null);

            // The hidden MathView is loaded only when the row is expanded, so collapsed rows skip
            // that page load.
            if (list.get(position).isShow()){
                Log.e("@@##","++++++position"+position);
                holder.hideArea.setVisibility(View.VISIBLE);
                holder.web_content_hide.loadDataWithBaseURL(null, AppContants.getHtml(stringBuilder_hide.toString()), "text/html", "UTF-8", null);

            } else {
                holder.hideArea.setVisibility(View.GONE);
            }

            holder.show_hide_btn.setTag(position);
            // A new listener is set on every bind so that it captures this call's position rather
            // than the one a recycled view held before.
            holder.show_hide_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the item's show flag, then redraws the list.
                    if (list.get(position).isShow()){
                        list.get(position).setShow(false);
                    } else {
                        list.get(position).setShow(true);
                    }
                    notifyDataSetChanged();
                }
            });

        return convertView;
    }

    private static class ViewHolder {
        private RelativeLayout showArea;
        private MathView web_content_show;
        private TextView show_hide_btn;
        private LinearLayout hideArea;
        private MathView web_content_hide;

    }

}
