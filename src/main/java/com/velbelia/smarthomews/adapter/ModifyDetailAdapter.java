/*
 * Flattens a list of question sections into one ListView, where each section gives a header row
 * followed by its question rows. Positions are mapped to sections by walking mList and subtracting
 * section sizes, and getCount, getItem and getItemViewType use the same walk so they agree.
 * Question rows show the original answer beside the revised one. When modifyState equals
 * AppConst.JOB_MD_STATE_NOT_MODIFY, rows also wire an edit button that opens ModifyDialog and a
 * camera button whose view is passed to onListCallBack. Voice buttons store their URL in the view
 * tag and toggle playback through a play_tag value.
 */
package com.velbelia.smarthomews.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbelia.smarthomews.Bean.JobDetailBean;
import com.velbelia.smarthomews.Bean.JobDetailQuestionData;
import com.velbelia.smarthomews.R;
import com.velbelia.smarthomews.common.AppConst;
import com.velbelia.smarthomews.common.AppUtil;
import com.velbelia.smarthomews.view.dialog.ModifyDialog;

import io.github.kexanie.library.MathView;

import java.util.List;

public class ModifyDetailAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Each section's size() counts its header position as well; getItem returns the section's
     * index-0 entry for that header.
     */
    private List<JobDetailQuestionData> mList;
    /**
     * Receives camera-button clicks; onClick calls it without a null check, so it must be set
     * whenever the buttons are wired.
     */
    private onListCallBack mCallback;
    /**
     * Compared with AppConst.JOB_MD_STATE_NOT_MODIFY to decide whether the edit and camera buttons
     * are active; null counts as not editable.
     */
    private String modifyState;
    private Context cxt;

    /**
     * The View passed in is the camera button. Its tags carry the row position, the revised-answer
     * ImageView under R.id.modifyAnwserPic and the JobDetailBean under R.id.data.
     */
    public interface onListCallBack{
        public void onCapture(final View v);
    };

    public ModifyDetailAdapter(Context context, List<JobDetailQuestionData> data,onListCallBack requestCapture,String modifyState) {
        this.cxt = context;
        this.mList = data;
        this.inflater = LayoutInflater.from(context);
        this.mCallback = requestCapture;
        this.modifyState = modifyState;
    }

    private LayoutInflater inflater;

    /**
     * 统计所有的行数
     */
    @Override
    public int getCount() {
        // Example: sections of sizes 3 and 2 give 5 rows; a null list gives 0.
        int totalCount = 0;
        if (mList != null) {
            for (JobDetailQuestionData dl : mList) {
                int childCount = dl.size();
                totalCount += childCount;
            }
        }
        return totalCount;
    }

    @Override
    public Object getItem(int position) {
        // Subtracts section sizes until the position falls inside one. With sizes 3 and 2,
        // position 4 skips the first section (total becomes 3) and returns item 1 of the second. A
        // position at or past the total returns null.
        int totalCount = 0;

        for (JobDetailQuestionData dl : mList) {

            int childCount = dl.size();

            if (position - totalCount < childCount) {
                return dl.getItem(position - totalCount);

            } else {
                totalCount += childCount;
            }
        }
        return null;
    }

    /**
     * item的ID返回当前item的position即可
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The type decides which layout is inflated. With getViewTypeCount returning 2, the list
        // recycles headers only with headers and items only with items, so the ViewHolder casts
        // from getTag find the fields they expect.
        int type = getItemViewType(position);
        ViewHolder viewHolder = null;
        switch (type) {
            //title
            case TYPE_HEADER:
                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.layout_jobdetail_que_title_item, parent, false);
                    viewHolder.tv_title = (TextView) convertView.findViewById(R.id.title);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                // A header position returns the section's index-0 entry, which must be a
                // CharSequence.
                viewHolder.tv_title.setText((CharSequence) getItem(position));
                break;
            //data
            case TYPE_ITEM:

                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.layout_moddetail_que_item, parent, false);
                    viewHolder.tv_tmIndex = (TextView) convertView.findViewById(R.id.tmIndex);
                    viewHolder.mv_tmTitle = (MathView) convertView.findViewById(R.id.tmTitle);
                    viewHolder.tv_myXAnwser = (TextView) convertView.findViewById(R.id.myXAnwser);
                    viewHolder.nv_answerPic = (ImageView) convertView.findViewById(R.id.myAnwser);
                    viewHolder.ll_xanwserLayout = (LinearLayout) convertView.findViewById(R.id.xAnwserLayout);
                    viewHolder.ll_anwserlayout = (LinearLayout) convertView.findViewById(R.id.anwserLayout);
                    viewHolder.iv_correctResult = (ImageView) convertView.findViewById(R.id.correctResult);
                    viewHolder.tv_btn_modify = (TextView) convertView.findViewById(R.id.tv_btn_xzt);
                    viewHolder.tv_btn_camera = (TextView) convertView.findViewById(R.id.tv_btn_camera);
                    viewHolder.tv_modifyXAnwser = (TextView) convertView.findViewById(R.id.modifyXAnwser);
                    viewHolder.iv_modifyAnswerPic = (ImageView) convertView.findViewById(R.id.modifyAnwserPic);
                    viewHolder.iv_reviseVideo = (ImageView)convertView.findViewById(R.id.reviseVideo);
                    viewHolder.iv_correctVideo = (ImageView)convertView.findViewById(R.id.correctVideo);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                // Non-header positions hold JobDetailBean entries.
                JobDetailBean data = (JobDetailBean) getItem(position);
                String strTitle = String.format("%s.%s", data.getQstNo(), data.getFzPaperTitle());
                viewHolder.mv_tmTitle.setText(strTitle);

                // A correction result of "0" shows the yes icon, and every other value, including
                // empty, shows no; getCorrectResult must not be null.
                if (data.getCorrectResult().equals("0"))
                {
                    viewHolder.iv_correctResult.setImageResource(R.drawable.yes);
                }else{
                    viewHolder.iv_correctResult.setImageResource(R.drawable.no);
                }

                // Type 1 questions use the text answer pair. The revised text is reset to empty
                // when absent, so a recycled row keeps no earlier answer.
                if (data.getQstType() == 1){
                    viewHolder.ll_anwserlayout.setVisibility(View.GONE);
                    viewHolder.ll_xanwserLayout.setVisibility(View.VISIBLE);
                    viewHolder.tv_myXAnwser.setText(data.getStudentAnswer());
                    if (!AppUtil.isEmpty(data.getReviseAnswer())){
                        viewHolder.tv_modifyXAnwser.setText(data.getReviseAnswer());
                    }else{
                        viewHolder.tv_modifyXAnwser.setText("");
                    }
                }else{
                    viewHolder.ll_xanwserLayout.setVisibility(View.GONE);
                    viewHolder.ll_anwserlayout.setVisibility(View.VISIBLE);

                    // Cleared first so a recycled row shows nothing while the new image loads, or
                    // when there is no image at all.
                    viewHolder.nv_answerPic.setImageDrawable(null);
                    String imgurl ="";
                    if (!AppUtil.isEmpty(data.getCorrectImg())) {//答案有正确图片，则显示正确图片,没有则显示答案图片
                        imgurl = data.getCorrectImg();
                    }else if(!AppUtil.isEmpty(data.getStudentAnswerPic())){
                        imgurl = data.getStudentAnswerPic();
                    }
                    // setNetImageviewParams casts cxt to Activity, so this adapter needs an
                    // Activity context for image rows.
                    if (imgurl.length()>0){
                         AppUtil.showNetImage(cxt,imgurl,viewHolder.nv_answerPic);
                         AppUtil.setNetImageviewParams((Activity)cxt,viewHolder.nv_answerPic);
                    }

                    String modifyStr ="";
                    if (!AppUtil.isEmpty(data.getReviseCorrectImg())) {//修改答案有正确图片，则显示正确图片,没有则显示答案图片
                        modifyStr = data.getReviseCorrectImg();
                    }else if(!AppUtil.isEmpty(data.getReviseAnswerPic())){
                        modifyStr = data.getReviseAnswerPic();
                    }
                    // The revised-answer image is cleared when absent, so a recycled row does not
                    // show another question's picture.
                    if (modifyStr.length()>0){
                        AppUtil.showNetImage(cxt,modifyStr,viewHolder.iv_modifyAnswerPic);
                        AppUtil.setNetImageviewParams((Activity)cxt,viewHolder.iv_modifyAnswerPic);
                    }else{
                        viewHolder.iv_modifyAnswerPic.setImageDrawable(null);
                    }
                }

                // Button tags tell onClick and the capture callback which row and views to update.
                // The plain tag holds the position; the edit button also carries the revised text
                // view, and the camera button carries the revised image view and the bean.
                if (modifyState !=null && modifyState.equals(AppConst.JOB_MD_STATE_NOT_MODIFY)) {
                    viewHolder.tv_btn_modify.setOnClickListener(this);
                    viewHolder.tv_btn_camera.setOnClickListener(this);
                    viewHolder.tv_btn_camera.setTag(position);
                    viewHolder.tv_btn_modify.setTag(position);
                    viewHolder.tv_btn_modify.setTag(R.id.modifyXAnwser,viewHolder.tv_modifyXAnwser);
                    viewHolder.tv_btn_camera.setTag(R.id.modifyAnwserPic,viewHolder.iv_modifyAnswerPic);
                    viewHolder.tv_btn_camera.setTag(R.id.data,data);
                }else{
                    viewHolder.tv_btn_modify.setVisibility(View.GONE);
                    viewHolder.tv_btn_camera.setVisibility(View.GONE);
                }

                // Each voice button is shown only when its URL is non-empty.
                initVioceView(data.getCorrectVideo(),viewHolder.iv_correctVideo);
                initVioceView(data.getReviseCorrectVideo(),viewHolder.iv_reviseVideo);


                break;
        }

        return convertView;
    }


    /**
     * These values also serve as view-type indices, so they must stay below getViewTypeCount.
     */
    private static final int TYPE_HEADER     = 0;
    private static final int TYPE_ITEM     = 1;
    // 类型的数量,类型索引从 0 开始
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * 返回每一个item的类型 这个决定相邻的类型间是否可以复用convertView
     */
    @Override
    public int getItemViewType(int position) {

        // A position is a header when it equals the running total at the start of some section.
        // With sizes 3 and 2, positions 0 and 3 are headers, and 1, 2 and 4 are items.
        int totalCount = 0;
        for (JobDetailQuestionData dl : mList) {
            int childCount = dl.size();
            int relaPosition = position - totalCount;
            // 在该块的头部
            if (relaPosition == 0) {
                return TYPE_HEADER;
            }
            totalCount += childCount;
        }

        return TYPE_ITEM;
    }

    @Override
    public boolean isEnabled(int position) {

        // Header rows cannot be clicked or selected; because areAllItemsEnabled returns false, the
        // list checks this for each position.
        return getItemViewType(position) != TYPE_HEADER;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    private class ViewHolder{
        private TextView tv_tmIndex;
        private MathView mv_tmTitle;
        private ImageView nv_answerPic;
        private ImageView iv_modifyAnswerPic;
        private TextView tv_myXAnwser;
        private TextView tv_title;
        private LinearLayout ll_anwserlayout;
        private LinearLayout ll_xanwserLayout;
        private ImageView iv_correctResult;
        private TextView tv_btn_modify;
        private TextView tv_btn_camera;
        private TextView tv_modifyXAnwser;
        private ImageView iv_reviseVideo;
        private ImageView iv_correctVideo;
    }

    @Override
    public void onClick(View v) {
        // One listener serves four view ids. For the edit button, the plain tag is the Integer
        // position set in getView.
        int id = v.getId();
        switch (id){
            case R.id.tv_btn_xzt:
                int idx = (int)v.getTag();
                if (idx >=0){//修改答案
                    showChoise(v,idx);
                }
                break;
            case R.id.tv_btn_camera://修改答案图片
                mCallback.onCapture(v);
                break;
            case R.id.reviseVideo:
            case R.id.correctVideo:

                playVoice(v);

                break;
        }
    }

    /**
     * Stores the URL as the plain tag, resets play_tag to the idle value "0" and registers this
     * adapter as the click listener; without a URL the button is hidden.
     */
    private void initVioceView(String data, ImageView view){
        if (data != null && data.length() > 0 ){
            view.setTag(data);
            view.setVisibility(View.VISIBLE);
            view.setTag(R.id.play_tag,"0");
            view.setOnClickListener(this);
        }else{
            view.setVisibility(View.GONE);
        }
    }

    private void playVoice(View v){
        // "0" starts playback of the tagged URL, or shows a toast when none is tagged; any other
        // value stops playback.
        if (v.getTag(R.id.play_tag).toString().equals("0")){
            if (v.getTag() != null){
                String videoUrl = v.getTag().toString();
                AppUtil.playVoice(cxt,videoUrl,v);
            }else{
                AppUtil.showToast(cxt,"没有录音文件");
            }
        }else{
            AppUtil.stopVoice(cxt,v);
        }
    }

    /**
     * The dialog callback writes a non-empty choice into the row's revised text view, found
     * through the edit button's tag, and into the bean at idx. Writing it to the bean keeps the
     * choice when getView later rebinds the row from getReviseAnswer. An empty choice changes
     * nothing.
     */
    private void showChoise(final View v,final int idx){
        ModifyDialog dialog = new  ModifyDialog(cxt,new  ModifyDialog.ICustomDialogEventListener(){
            @Override
            public void customDialogEvent(String ids) {
                TextView tv = (TextView) v.getTag(R.id.modifyXAnwser);
                if (tv!= null && ids.length()>0 ){
                    tv.setText(ids);

                    JobDetailBean data = (JobDetailBean) getItem(idx);
                    if (data != null){
                        data.setReviseAnswer(ids);
                    }
                }
            }
        },R.style.dialog);

        // cxt is cast to Activity here, so a non-Activity context fails.
        AppUtil.adjustDialogPosition((Activity)cxt,dialog);

    }
}
