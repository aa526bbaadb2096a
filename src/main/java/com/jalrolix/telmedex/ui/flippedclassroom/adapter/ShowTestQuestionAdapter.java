/*
 * Shows PadSyncTopicBean questions read-only in the same row layout used for selection. The select
 * icon is hidden, the numbered stem is loaded into one MathView, and the answer and explanation
 * HTML is loaded into a second only while the item's isShow flag is "1". The difficulty label
 * comes from the first two characters of getDifficultyValue. Expansion state is kept on each bean,
 * so tapping the show/hide button flips that flag and rebinds just that row through
 * notifyItemChanged. selectTopicList is fetched once per adapter from PublishTestIpadActivity, and
 * only the icon's click handler writes to it.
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
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PadSyncTopicBean;
import com.jalrolix.telmedex.ui.schooltest.PublishTestIpadActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.github.kexanie.library.MathView;

import java.util.ArrayList;
import java.util.List;

public class ShowTestQuestionAdapter extends BaseQuickAdapter<PadSyncTopicBean, BaseViewHolder> {

    private ChooseTopicListener listener;
    private Drawable iconArrowUp;
    private Drawable iconArrowDown;
    /**
     * Taken from PublishTestIpadActivity's static accessor when the adapter is created; additions
     * made in the click handler go into that returned list.
     */
    private ArrayList<TopicExtObj> selectTopicList = PublishTestIpadActivity.getSelectTopicList();

    public ShowTestQuestionAdapter(Context context, List<PadSyncTopicBean> data, ArrayList<TopicObj> selectList){
        super(R.layout.item_select_test_question,data);
        iconArrowUp=context.getResources().getDrawable(R.mipmap.dajxsqicon);
        iconArrowUp.setBounds(0, 0, iconArrowUp.getIntrinsicWidth(), iconArrowUp.getIntrinsicHeight());
        iconArrowDown=context.getResources().getDrawable(R.mipmap.dajxxlicon);
        iconArrowDown.setBounds(0, 0, iconArrowDown.getIntrinsicWidth(), iconArrowDown.getIntrinsicHeight());
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final PadSyncTopicBean workObj) {
        ImageView iv_select = baseViewHolder.getView(R.id.iv_select);
        // The icon is hidden on every bind, so while it stays gone it cannot be tapped, and rows
        // show questions without any selection state.
        baseViewHolder.getView(R.id.iv_select).setVisibility(View.GONE);

        MathView web_content_show = (MathView) baseViewHolder.getView(R.id.web_content_show);
        MathView web_content_hide = (MathView) baseViewHolder.getView(R.id.web_content_hide);
        TextView show_hide_btn = (TextView) baseViewHolder.getView(R.id.show_hide_btn);
        LinearLayout layout_hideArea = (LinearLayout) baseViewHolder.getView(R.id.layout_hideArea);

        ImageView iv_updown = (ImageView) baseViewHolder.getView(R.id.iv_updown);
        TextView tv_hard = (TextView) baseViewHolder.getView(R.id.tv_hard);
        StringBuilder htmlBuilder = new StringBuilder();
        // Uses the same numbering and break rule as the selection adapter: position 2 with title
        // "B" gives "3、B<br><br>".
        htmlBuilder.append(baseViewHolder.getPosition()+1).append("、");

        htmlBuilder.append(workObj.getFzPaperTitle());
        Log.e("@@##","++++++++++workObj.getFzPaperTitle()"+workObj.getFzPaperTitle());
        if(!TextUtils.isEmpty(workObj.getFzPaperTitle())&&!workObj.getFzPaperTitle().endsWith("<br>")){
            htmlBuilder.append("<br>");
        }
        htmlBuilder.append("<br>");


        // The answer is shown in blue, followed by the explanation with its empty
        // non-breaking-space paragraphs removed. An empty explanation adds nothing, and a null one
        // becomes the text "null".
        StringBuilder htmlBuilder_hide = new StringBuilder();
        htmlBuilder_hide.append("<font color='#1c89fe'>正确答案:</font>");
        htmlBuilder_hide.append("<font color='#1c89fe'>" + workObj.getFzPaperAnswer()+"</font>");
        if(!TextUtils.isEmpty(workObj.getFzPaperAnswer())&&!workObj.getFzPaperAnswer().endsWith("<br>")){
            htmlBuilder_hide.append("<br>");
        }
        htmlBuilder_hide.append("<br>");
        htmlBuilder_hide.append("本题解析: ");
        if(!TextUtils.isEmpty(workObj.getFzPaperJiexi())) {
            htmlBuilder_hide.append(workObj.getFzPaperJiexi().replaceAll("<p>\u00a0</p>", ""));
        }else{
            htmlBuilder_hide.append(workObj.getFzPaperJiexi());
        }


        StringBuilder s = new StringBuilder();
        // A null explanation is appended as an empty string.
        String content=s.append(baseViewHolder.getPosition()+1).append(workObj.getFzPaperTitle()).append("<br>正确答案：").append(workObj.getFzPaperAnswer()).append("<br>本题解析：").append(workObj.getFzPaperJiexi()==null?"":workObj.getFzPaperJiexi().replaceAll("<OOXML>(.*?)</OOXML>","").replaceAll("\n","").replaceAll("<div style=\\\"display:none\\\">(.*?)</div>","")).toString();

        web_content_show.loadDataWithBaseURL(null, AppContants.getHtml(htmlBuilder.toString()),"text/html", "UTF-8", null);
        // Tags are rewritten on each bind so the icon's handler sees the bean now shown in this
        // recycled view.
        baseViewHolder.setTag(R.id.iv_select, R.string.tag_obj, baseViewHolder.getConvertView().findViewById(R.id.iv_select));
        baseViewHolder.setTag(R.id.iv_select, R.string.tag_index,workObj);
        // getDifficultyValue must return at least two characters or substring throws. Prefixes
        // that match none of the four labels leave tv_hard untouched.
        String str = workObj.getDifficultyValue();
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
        // Null defaults to "0" and is stored on the bean, so each question starts with its answer
        // collapsed.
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
            // Only expanded rows load the answer HTML; collapsed rows load just the stem.
            web_content_hide.loadDataWithBaseURL(null, AppContants.getHtml(htmlBuilder_hide.toString()),
                    "text/html", "UTF-8", null);
        }

        baseViewHolder.setOnClickListener(R.id.iv_select, new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                final ImageView img = (ImageView) v.getTag(R.string.tag_obj);
                TopicObj obj= (TopicObj) v.getTag(R.string.tag_index);
                boolean flag=false;
                // Finds the group for the item's type and toggles the item in it. With no such
                // group, a new one containing only this item is appended. The listener is notified
                // on both paths.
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
                    img.setSelected(true);
                }
                if(listener!=null){
                    listener.dataChangeListener();
                }
            }
        });
        baseViewHolder.setOnClickListener(R.id.show_hide_btn, new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                Log.e("@@##","+++++workObj.getIsShow()"+workObj.getIsShow());
                // Values other than "0" or "1" are left as they are, so the row redraws unchanged.
                if("0".equals(workObj.getIsShow())) {
                    workObj.setIsShow("1");
                    Log.e("@@##","+++++333");
                }else if("1".equals(workObj.getIsShow())){
                    workObj.setIsShow("0");
                    Log.e("@@##","+++++444");
                }
                Log.e("@@##","+++++position"+baseViewHolder.getPosition());
                // Only this row is rebound, at the holder's position when tapped, so other rows
                // keep their state and views.
                notifyItemChanged(baseViewHolder.getPosition());
            }
        });
    }

    /**
     * A single listener is kept; null disables notifications from the select handler.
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
