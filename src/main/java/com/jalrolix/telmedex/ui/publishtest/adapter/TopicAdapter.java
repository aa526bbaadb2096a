/*
 * Renders each question as HTML in a MathView with a selection toggle, and records chosen
 * questions in the list obtained from PublishTestActivity. That list groups picks by question
 * type, and each TopicExtObj holds one type and the questions chosen for it. Binding reads the
 * list to show the toggle state. A tap on the toggle edits the list and then notifies the optional
 * ChooseTopicListener.
 */
package com.jalrolix.telmedex.ui.publishtest.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jalrolix.telmedex.api.model.entity.TopicExtObj;
import com.jalrolix.telmedex.api.model.entity.TopicObj;
import com.jalrolix.telmedex.support.utils.AppContants;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.publishtest.PublishTestActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.github.kexanie.library.MathView;

import java.util.ArrayList;
import java.util.List;

public class TopicAdapter extends BaseQuickAdapter<TopicObj, BaseViewHolder> {

    /**
     * Taken from PublishTestActivity.getSelectTopicList() in the constructor; the click handler
     * adds and removes entries in this list.
     */
    private ArrayList<TopicExtObj> selectTopicList;

    private ChooseTopicListener listener;

    public TopicAdapter(List<TopicObj>  data,ArrayList<TopicObj> selectList) {
        super(R.layout.item_topic_detail, data);
        selectTopicList = PublishTestActivity.getSelectTopicList();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TopicObj workObj) {
        ImageView imageView = baseViewHolder.getView(R.id.iv_select);
        boolean select = false;
        // Only the first group whose type matches is checked, and the loop stops there whether or
        // not the question is in it; contains relies on TopicObj equality.
        for (TopicExtObj obj : selectTopicList) {
            if (!obj.getQstType().equals(workObj.getQstType())) {
                continue;
            }

            if (obj.getList().contains(workObj)) {
                select = true;
                imageView.setSelected(true);
            }
            break;
        }

        // Needed because a recycled holder still shows the selected state of the item it last
        // displayed.
        if (!select) {
            imageView.setSelected(false);
        }

        MathView webView = baseViewHolder.getView(R.id.tv_html_content);

        StringBuilder builder = new StringBuilder();
        // Position 0 gives the prefix "1、", so numbering starts at one.
        builder.append(baseViewHolder.getPosition() + 1).append("、");
        builder.append(workObj.getFzPaperTitle());
        // A title "abc" becomes "abc<br><br>", while "abc<br>" gets only one more break, so a
        // non-empty title is followed by one blank line before the answer section.
        if (!TextUtils.isEmpty(workObj.getFzPaperTitle()) && !workObj.getFzPaperTitle().endsWith("<br>")) {
            builder.append("<br>");
        }

        builder.append("<br>");
        builder.append("正确答案: ");
        builder.append(workObj.getFzPaperAnswer());
        if (!TextUtils.isEmpty(workObj.getFzPaperAnswer()) && !workObj.getFzPaperAnswer().endsWith("<br>")) {
            builder.append("<br>");
        }
        builder.append("<br>");
        builder.append("本题解析: ");
        if (!TextUtils.isEmpty(workObj.getFzPaperJiexi())) {
            // Removes paragraphs holding only a non-breaking space, which would otherwise render
            // as empty lines.
            builder.append(workObj.getFzPaperJiexi().replaceAll("<p>\u00a0</p>", ""));
        } else {
            builder.append(workObj.getFzPaperJiexi());
        }

        // Built but never rendered; a null explanation is appended as empty text.
        String title = (1 + baseViewHolder.getPosition()) + workObj.getFzPaperTitle()
                + "<br>"
                + "正确答案："
                + workObj.getFzPaperAnswer()
                + "<br>"
                + "本题解析："
                + (workObj.getFzPaperJiexi() == null ? "" : workObj.getFzPaperJiexi().replaceAll("<OOXML>(.*?)</OOXML>", "").replaceAll("\n", "").replaceAll("<div style=\\\"display:none\\\">(.*?)</div>", ""))
        ;

        // The assembled text is passed through AppContants.getHtml and loaded as UTF-8 HTML with
        // no base URL.
        webView.loadDataWithBaseURL(null, AppContants.getHtml(builder.toString()), "text/html", "UTF-8", null);

        // Tags are rewritten on every bind, so the handler reads the toggle and the question now
        // bound to this recycled view from the clicked view itself.
        baseViewHolder.setTag(R.id.iv_select, R.string.tag_obj, baseViewHolder.getConvertView().findViewById(R.id.iv_select));
        baseViewHolder.setTag(R.id.iv_select, R.string.tag_index, workObj);

        baseViewHolder.setOnClickListener(R.id.iv_select, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageView imageView = (ImageView) view.getTag(R.string.tag_obj);
                TopicObj obj = (TopicObj) view.getTag(R.string.tag_index);

                boolean select = false;
                // Toggles the question inside the group of its type; here select means a matching
                // group was found, not that the question ended up selected.
                for (TopicExtObj extObj : selectTopicList) {
                    if (!extObj.getQstType().equals(obj.getQstType())) {
                        continue;
                    }

                    if (extObj.getList().contains(obj)) {
                        extObj.getList().remove(obj);
                        imageView.setSelected(false);
                    } else {
                        extObj.getList().add(obj);
                        imageView.setSelected(true);
                    }

                    select = true;
                    break;
                }

                // No group exists for this type yet, so a new one is started holding just this
                // question; for example, the first pick of a new type adds a group of size one.
                if (!select) {
                    TopicExtObj extObj = new TopicExtObj(obj.getQstType());
                    List<TopicObj> list = new ArrayList<>();
                    list.add(obj);

                    extObj.setList(list);
                    selectTopicList.add(extObj);

                    imageView.setSelected(true);
                }

                // The listener is optional; it is told after every toggle so the owner can react
                // to the changed selection.
                if (listener != null) {
                    listener.dataChangeListener();
                }
            }
        });
    }

    public interface ChooseTopicListener {
        void dataChangeListener();
    }

    public void setListener(ChooseTopicListener listener) {
         this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }
}
