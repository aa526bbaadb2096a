/*
 * Binds each TopicObj question into a list row. convert writes the numbered stem into one MathView
 * and builds the answer and explanation HTML for a second one, which is loaded only while the
 * item's isShow flag is "1". It also maps the difficulty prefix to a label and marks the select
 * icon from selectTopicList. Selection and expansion live in the data (the per-type group list and
 * each TopicObj's isShow), not in the views, so every rebind redraws a recycled row correctly.
 * Tapping the icon adds or removes the question in its type's group and then calls the
 * ChooseTopicListener, while tapping the show/hide button flips isShow and rebinds all rows.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.adapter;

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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.github.kexanie.library.MathView;

import java.util.ArrayList;
import java.util.List;

public class SelectTestQuestionAdapter extends BaseQuickAdapter<TopicObj,BaseViewHolder> {

    private ChooseTopicListener listener;
    private Drawable iconArrowUp;
    private Drawable iconArrowDown;
    /**
     * Groups of selected questions, one TopicExtObj per question type. The constructor stores the
     * caller's list itself, so additions and removals made by the click handler are seen by the
     * caller.
     */
    private List<TopicExtObj> selectTopicList;

    public SelectTestQuestionAdapter(Context context, List<TopicObj> data, ArrayList<TopicObj> selectList, List<TopicExtObj> topicExtList){
        super(R.layout.item_select_test_question,data);
        selectTopicList=topicExtList;
        iconArrowUp=context.getResources().getDrawable(R.mipmap.dajxsqicon);
        iconArrowUp.setBounds(0, 0, iconArrowUp.getIntrinsicWidth(), iconArrowUp.getIntrinsicHeight());
        iconArrowDown=context.getResources().getDrawable(R.mipmap.dajxxlicon);
        iconArrowDown.setBounds(0, 0, iconArrowDown.getIntrinsicWidth(), iconArrowDown.getIntrinsicHeight());
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final TopicObj workObj) {
        ImageView iv_select = baseViewHolder.getView(R.id.iv_select);

        // Only the first group whose type matches is checked, and membership is tested with
        // TopicObj.equals through contains. The icon is reset to unselected when there is no match
        // because the row view may still carry the state of a question bound to it earlier.
        boolean flag=false;
        for (TopicExtObj topicExtObj : selectTopicList) {
            // Each group's type must be non-null, since equals is called on it.
            if(topicExtObj.getQstType().equals(workObj.getQstType())){
                if(topicExtObj.getList().contains(workObj)){
                    iv_select.setSelected(true);
                    flag=true;
                }
                break;
            }
        }
        if(!flag){
            iv_select.setSelected(false);
        }
        MathView web_content_show = (MathView) baseViewHolder.getView(R.id.web_content_show);
        MathView web_content_hide = (MathView) baseViewHolder.getView(R.id.web_content_hide);
        TextView show_hide_btn = (TextView) baseViewHolder.getView(R.id.show_hide_btn);
        LinearLayout layout_hideArea = (LinearLayout) baseViewHolder.getView(R.id.layout_hideArea);

        ImageView iv_updown = (ImageView) baseViewHolder.getView(R.id.iv_updown);
        TextView tv_hard = (TextView) baseViewHolder.getView(R.id.tv_hard);
        StringBuilder htmlBuilder = new StringBuilder();
        // The stem starts with the 1-based row number. Trace: position 0 and title "A" give
        // "1、A<br><br>". Title "A<br>" gives the same result, because the extra break is skipped
        // when the title already ends with one. A null title is appended as the text "null"
        // followed by one break.
        htmlBuilder.append(baseViewHolder.getPosition()+1).append("、");

        htmlBuilder.append(workObj.getFzPaperTitle());
        Log.e("@@##","++++++++++workObj.getFzPaperTitle()"+workObj.getFzPaperTitle());
        if(!TextUtils.isEmpty(workObj.getFzPaperTitle())&&!workObj.getFzPaperTitle().endsWith("<br>")){
            htmlBuilder.append("<br>");
        }
        htmlBuilder.append("<br>");


        // The hidden part shows the answer in blue, with the same trailing-break rule, and then
        // the explanation. An empty explanation adds nothing, while a null one is appended by
        // StringBuilder as "null".
        StringBuilder htmlBuilder_hide = new StringBuilder();
        htmlBuilder_hide.append("<font color='#1c89fe'>正确答案:</font>");
        htmlBuilder_hide.append("<font color='#1c89fe'>" + workObj.getFzPaperAnswer()+"</font>");
        if(!TextUtils.isEmpty(workObj.getFzPaperAnswer())&&!workObj.getFzPaperAnswer().endsWith("<br>")){
            htmlBuilder_hide.append("<br>");
        }
        htmlBuilder_hide.append("<br>");
        htmlBuilder_hide.append("本题解析: ");
        if(!TextUtils.isEmpty(workObj.getFzPaperJiexi())) {
            // Drops paragraphs that hold only a non-breaking space, so they add no blank lines.
            htmlBuilder_hide.append(workObj.getFzPaperJiexi().replaceAll("<p>\u00a0</p>", ""));
        }else{
            htmlBuilder_hide.append(workObj.getFzPaperJiexi());
        }


        StringBuilder s = new StringBuilder();
        // A null explanation is appended as empty text, matching the earlier branch that allows
        // null.
        String content=s.append(baseViewHolder.getPosition()+1).append(workObj.getFzPaperTitle()).append("<br>正确答案：").append(workObj.getFzPaperAnswer()).append("<br>本题解析：").append(workObj.getFzPaperJiexi()==null?"":workObj.getFzPaperJiexi().replaceAll("<OOXML>(.*?)</OOXML>","").replaceAll("\n","").replaceAll("<div style=\\\"display:none\\\">(.*?)</div>","")).toString();

        web_content_show.loadDataWithBaseURL(null, AppContants.getHtml(htmlBuilder.toString()),"text/html", "UTF-8", null);
        // The icon view stores itself under tag_obj and the bound item under tag_index. Both are
        // overwritten on every bind, so the click handler reads whichever question the recycled
        // view currently shows.
        baseViewHolder.setTag(R.id.iv_select, R.string.tag_obj, baseViewHolder.getConvertView().findViewById(R.id.iv_select));
        baseViewHolder.setTag(R.id.iv_select, R.string.tag_index,workObj);
        // The difficulty text must be non-null and at least two characters long, or substring
        // throws. Its first two characters pick one of four labels, and any other prefix leaves
        // tv_hard unchanged.
        String str = workObj.getQstDificulty();
        String difficulty=str.substring(0, 2);
        Log.e("@@##","+++++++++str2"+difficulty);
        if ("容易".equals(difficulty)){

            tv_hard.setText("容易题");
        } else if ("中等".equals(difficulty)){

            tv_hard.setText("中等难度题");
        }else if ("较难".equals(difficulty)){

            tv_hard.setText("较难题");
        }else if ("难题".equals(difficulty)){

            tv_hard.setText("难题");
        }
        // A missing flag is written back as "0", so a question starts collapsed and later toggles
        // find a defined value. Any value other than "0" or "1" leaves the hidden area as it was.
        if (workObj.getIsShow() == null) {
            workObj.setIsShow("0");
        }
        if("0".equals(workObj.getIsShow())) {
            //默认隐藏题目答案
            Log.e("@@##", "+++++111");
            layout_hideArea.setVisibility(View.GONE);
            iv_updown.setImageResource(R.mipmap.dajxxlicon);
        }else if("1".equals(workObj.getIsShow())){
            Log.e("@@##","+++++222");
            layout_hideArea.setVisibility(View.VISIBLE);
            iv_updown.setImageResource(R.mipmap.dajxsqicon);
            // The answer HTML is loaded only for expanded rows.
            web_content_hide.loadDataWithBaseURL(null, AppContants.getHtml(htmlBuilder_hide.toString()),
                    "text/html", "UTF-8", null);
        }

        baseViewHolder.setOnClickListener(R.id.iv_select, new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                final ImageView img = (ImageView) v.getTag(R.string.tag_obj);
                TopicObj obj= (TopicObj) v.getTag(R.string.tag_index);
                // flag records whether a group for the question's type exists. If one does, the
                // question is toggled in that group. If not, a new group holding just this
                // question is appended, so selecting the first question of a type on an empty list
                // leaves one group of size one. The listener is called after either path.
                boolean flag=false;
                for (TopicExtObj topicExtObj : selectTopicList) {
                    if(topicExtObj.getQstType().equals(obj.getQstType())){
                        if(topicExtObj.getList().contains(obj)){
                            topicExtObj.getList().remove(obj);
                            img.setSelected(false);
                        }else{
                            topicExtObj.getList().add(obj);
                            img.setSelected(true);
                        }
                        flag=true;
                        break;
                    }
                }
                if(!flag){
                    TopicExtObj topicExtObj=new TopicExtObj(obj.getQstType());
                    List<TopicObj> list = new ArrayList<TopicObj>();
                    list.add(obj);
                    topicExtObj.setList(list);
                    selectTopicList.add(topicExtObj);
                    Log.e("@@##","add+++++++++selectTopicList"+selectTopicList.size());
                    img.setSelected(true);
                }
                if(listener!=null){
                    listener.dataChangeListener();
                }
            }
        });
        // The flag is changed on the data object and notifyDataSetChanged rebinds every visible
        // row. convert alone then decides the visibility, the arrow image and whether the hidden
        // MathView is loaded.
        baseViewHolder.setOnClickListener(R.id.show_hide_btn, new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                Log.e("@@##","+++++workObj.getIsShow()"+workObj.getIsShow());
                if("0".equals(workObj.getIsShow())) {
                    workObj.setIsShow("1");
                    Log.e("@@##","+++++333");
                }else if("1".equals(workObj.getIsShow())){
                    workObj.setIsShow("0");
                    Log.e("@@##","+++++444");
                }
                notifyDataSetChanged();//刷新 视图
                Log.e("@@##","+++++position"+baseViewHolder.getPosition());
            }
        });
    }

    /**
     * Only one listener is kept; passing null stops the change notifications.
     */
    public void setListener(ChooseTopicListener listener){
        this.listener=listener;
    }
    public interface ChooseTopicListener{
        void dataChangeListener();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }
}
