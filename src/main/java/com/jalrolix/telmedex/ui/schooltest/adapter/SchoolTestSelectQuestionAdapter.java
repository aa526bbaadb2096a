/*
 * Renders school-test questions as selectable rows and records which ones are picked in the list
 * taken from SchoolTestActivity.getSelectTopicList() at construction, grouped into one TopicExtObj
 * per question type. Binding checks that list to set each row's selected mark and builds the
 * question HTML, and builds the answer-and-analysis HTML only when the row is expanded. Tapping
 * the select icon adds or removes the item in its type group, creating the group on first use,
 * then tells the registered ChooseTopicListener. Tapping the show/hide button flips the item's
 * isShow flag between "0" and "1" and rebinds the row so the expanded state is redrawn.
 */
package com.jalrolix.telmedex.ui.schooltest.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.telmedex.api.model.entity.TopicExtObj;
import com.jalrolix.telmedex.api.model.entity.TopicObj;
import com.jalrolix.telmedex.support.utils.AppContants;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.schooltest.SchoolTestActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.github.kexanie.library.MathView;

import java.util.ArrayList;
import java.util.List;

public class SchoolTestSelectQuestionAdapter extends BaseQuickAdapter<TopicObj, BaseViewHolder> {

    /**
     * Selection groups are added to and changed in this list object, so anything else holding the
     * same list sees each change.
     */
    private List<TopicExtObj> selectTopicList = SchoolTestActivity.getSelectTopicList();
    private ChooseTopicListener listener;

    private Drawable iconArrowUp;
    private Drawable iconArrowDown;

    public SchoolTestSelectQuestionAdapter(Context context, List<TopicObj> data, ArrayList<TopicObj> selectList) {
        super(R.layout.item_select_test_question, data);

        // Bounds are set to the intrinsic size because a Drawable draws nothing until its bounds
        // are set.
        iconArrowUp = context.getResources().getDrawable(R.mipmap.dajxsqicon);
        iconArrowUp.setBounds(0, 0, iconArrowUp.getIntrinsicWidth(), iconArrowUp.getIntrinsicHeight());

        iconArrowDown = context.getResources().getDrawable(R.mipmap.dajxxlicon);
        iconArrowDown.setBounds(0, 0, iconArrowDown.getIntrinsicWidth(), iconArrowDown.getIntrinsicHeight());
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final TopicObj workObj) {

        //选中的item
        final ImageView imageView = baseViewHolder.getView(R.id.iv_select);

        // Only the first group whose type matches is checked; membership uses TopicObj.equals. The
        // flag is needed because a recycled row may still show the selected mark from another
        // item.
        boolean isSelect = false;
        for (TopicExtObj topicExtObj : selectTopicList) {
            if (topicExtObj.getQstType().equals(workObj.getQstType())) {
                if (topicExtObj.getList().contains(workObj)) {
                    imageView.setSelected(true);
                    isSelect = true;
                }
                break;
            }
        }
        if (!isSelect) {
            imageView.setSelected(false);
        }

        final MathView web_content_show = baseViewHolder.getView(R.id.web_content_show);
        final MathView web_content_hide = baseViewHolder.getView(R.id.web_content_hide);
        final TextView showHideBtn = baseViewHolder.getView(R.id.show_hide_btn);
        final LinearLayout layout_hideArea = baseViewHolder.getView(R.id.layout_hideArea);
        final ImageView iv_updown = baseViewHolder.getView(R.id.iv_updown);
        TextView tv_hard = baseViewHolder.getView(R.id.tv_hard);


        StringBuilder htmlBuilder = new StringBuilder();
        // Adapter positions start at 0, so the item at position 0 is numbered "1、".
        htmlBuilder.append(baseViewHolder.getPosition() + 1).append("、");
        htmlBuilder.append(workObj.getFzPaperTitle());
        Log.e("@@##", "++++++++++workObj.getFzPaperTitle()" + workObj.getFzPaperTitle());


        // A title not already ending in "<br>" gets one, then one more is always added, so "abc"
        // and "abc<br>" both end as "abc<br><br>"; an empty title gets just one "<br>".
        if (!TextUtils.isEmpty(workObj.getFzPaperTitle()) && !workObj.getFzPaperTitle().endsWith("<br>")) {
            htmlBuilder.append("<br>");
        }
        htmlBuilder.append("<br>");

        //显示答案解析
        StringBuilder htmlBuilder_hide = new StringBuilder();
        htmlBuilder_hide.append("<font color='#1c89fe'>正确答案:</font>");
        htmlBuilder_hide.append("<font color='#1c89fe'>" + workObj.getFzPaperAnswer() + "</font>");
        if (!TextUtils.isEmpty(workObj.getFzPaperAnswer()) && !workObj.getFzPaperAnswer().endsWith("<br>")) {
            htmlBuilder_hide.append("<br>");
        }
        htmlBuilder_hide.append("<br>");

        htmlBuilder_hide.append("本题解析: ");
        if (!TextUtils.isEmpty(workObj.getFzPaperJiexi())) {
            // Paragraphs holding only a non-breaking space are stripped; an empty or null analysis
            // is appended as is, and StringBuilder writes a null as the text "null".
            htmlBuilder_hide.append(workObj.getFzPaperJiexi().replaceAll("<p>\u00a0</p>", ""));
        } else {
            htmlBuilder_hide.append(workObj.getFzPaperJiexi());
        }


        web_content_show.loadDataWithBaseURL(null, AppContants.getHtml(htmlBuilder.toString()), "text/html", "UTF-8", null);

        // The clicked view carries itself under tag_obj and the bound item under tag_index, so the
        // click handler reads whichever item this recycled view holds now.
        baseViewHolder.setTag(R.id.iv_select, R.string.tag_obj, baseViewHolder.getConvertView().findViewById(R.id.iv_select));
        baseViewHolder.setTag(R.id.iv_select, R.string.tag_index, workObj);


        // Only the first two characters decide the label; a missing or shorter difficulty matches
        // nothing, and unmatched prefixes leave the previous recycled
        // text.
        String difficulty = workObj.getQstDificulty();
        String str = difficulty != null && difficulty.length() >= 2 ? difficulty.substring(0, 2) : "";
        Log.e("@@##", "+++++++++str2" + str);
        if ("容易".equals(str)) {
            tv_hard.setText("容易题");
        } else if ("中等".equals(str)) {
            tv_hard.setText("中等难度题");
        } else if ("较难".equals(str)) {
            tv_hard.setText("较难题");
        } else if ("难题".equals(str)) {
            tv_hard.setText("难题");
        }


        // A missing flag counts as collapsed, so the first bind hides the answer area.
        if (workObj.getIsShow() == null) {
            workObj.setIsShow("0");
        }


        // The answer WebView is loaded only in the expanded state; with any value other than "0"
        // or "1", visibility and icon keep what the recycled view last had.
        if ("0".equals(workObj.getIsShow())) {
            Log.e("@@##", "+++++111");
            layout_hideArea.setVisibility(View.GONE);
            iv_updown.setImageResource(R.mipmap.dajxxlicon);

        } else if ("1".equals(workObj.getIsShow())) {
            Log.e("@@##", "+++++222");
            layout_hideArea.setVisibility(View.VISIBLE);
            iv_updown.setImageResource(R.mipmap.dajxsqicon);
            web_content_hide.loadDataWithBaseURL(null, AppContants.getHtml(htmlBuilder_hide.toString()), "text/html", "UTF-8", null);

        }


        baseViewHolder.setOnClickListener(R.id.iv_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView img = (ImageView) v.getTag(R.string.tag_obj);
                TopicObj obj = (TopicObj) v.getTag(R.string.tag_index);
                boolean selected = false;
                // A matching type group toggles the item: removed when present, added when not.
                for (TopicExtObj topicExtObj : selectTopicList) {
                    if (topicExtObj.getQstType().equals(obj.getQstType())) {
                        if (topicExtObj.getList().contains(obj)) {
                            topicExtObj.getList().remove(obj);
                            img.setSelected(false);
                        } else {
                            topicExtObj.getList().add(obj);
                            img.setSelected(true);
                        }
                        selected = true;
                        break;
                    }
                }
                // No group exists yet for this type, so a new one is created holding just this
                // item.
                if (!selected) {
                    TopicExtObj topicExtObj = new TopicExtObj(obj.getQstType());
                    List<TopicObj> list = new ArrayList<>();
                    list.add(obj);
                    topicExtObj.setList(list);
                    selectTopicList.add(topicExtObj);
                    Log.e("@@##", "add+++++++++selectTopicList" + selectTopicList.size());
                    img.setSelected(true);
                }


                //提示总调的修改数据
                if (listener != null) {
                    listener.dataChangeListener();
                }
            }
        });


        //显示和收起的按钮
        baseViewHolder.setOnClickListener(R.id.show_hide_btn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("@@##", "+++++workObj.getIsShow()" + workObj.getIsShow());
                // The flag only flips between "0" and "1"; the view is not changed here, as the
                // rebind below applies the state through the block that checks isShow.
                if ("0".equals(workObj.getIsShow())) {
                    workObj.setIsShow("1");
                    Log.e("@@##", "+++++333");

                } else if ("1".equals(workObj.getIsShow())) {
                    workObj.setIsShow("0");
                    Log.e("@@##", "+++++444");
                }
                Log.e("@@##", "+++++position" + baseViewHolder.getPosition());
                notifyItemChanged(baseViewHolder.getPosition());
            }
        });


    }

    /**
     * Delegates unchanged to the base adapter.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }


    /**
     * Called after every tap on a select icon, once the selection list has been changed.
     */
    public interface ChooseTopicListener {
        public void dataChangeListener();
    }

    public void setListener(ChooseTopicListener listener) {
        this.listener = listener;
    }


}
