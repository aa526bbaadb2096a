/*
 * Binds a list of JobDetailBean questions to rows of layout_xzt_item, one row per list entry, and
 * reuses inflated rows through a ViewHolder kept in the view tag. getView builds the title with
 * getTitle. It then picks a plain-text answer section or a formula/image answer section by
 * question type, and shows a play button only when the question has a correction recording. The
 * adapter itself handles clicks on that button: the URL travels in the button's plain tag, and a
 * play_tag value chooses between starting and stopping playback through AppUtil.
 */
package com.velbelia.smarthomews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbelia.smarthomews.Bean.JobDetailBean;
import com.velbelia.smarthomews.R;
import com.velbelia.smarthomews.common.AppConst;
import com.velbelia.smarthomews.common.AppUtil;

import io.github.kexanie.library.MathView;

import java.util.List;

public class ListXztAdapter extends BaseAdapter implements View.OnClickListener{

    /**
     * The list is held by reference, not copied; getCount, getItem and getView all index straight
     * into it.
     */
    private List<JobDetailBean> list;

    private Context context;

    public ListXztAdapter(Context context,List<JobDetailBean> list) {
        this.list = list;
        this.context = context;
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder ves;
        // Only a new row is inflated and its children looked up; a recycled row reuses the
        // ViewHolder stored with setTag below.
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.layout_xzt_item,null);
            ves = new ViewHolder();
            ves.tv_tmIndex = (TextView) view.findViewById(R.id.tmIndex);
            ves.mv_tmTitle = (MathView) view.findViewById(R.id.tmTitle);
            ves.tv_myAnwser = (MathView) view.findViewById(R.id.myAnwser);
            ves.tv_correctAnwser = (MathView) view.findViewById(R.id.correctAnwser);
            ves.tv_myXAnwser = (TextView) view.findViewById(R.id.myXAnwser);
            ves.tv_correctXAnwser = (TextView) view.findViewById(R.id.correctXAnswer);
            ves.ll_anwserlayout = (LinearLayout) view.findViewById(R.id.anwserLayout);
            ves.ll_xanwserLayout = (LinearLayout) view.findViewById(R.id.xAnwserLayout);
            ves.niv_myAnswer = (ImageView) view.findViewById(R.id.myAnswer);
            ves.iv_playVoice = (ImageView)view.findViewById(R.id.playVoice);

            view.setTag(ves);
        }else{
            ves = (ViewHolder) view.getTag();
        }
        JobDetailBean job = list.get(i);
        ves.mv_tmTitle.setText(getTitle(job));

        // Type 1 questions show the text answer pair and hide the formula/image section, and every
        // other type does the reverse; both layouts are toggled on each bind because rows are
        // recycled.
        if (job.getQstType() == 1){
            ves.ll_anwserlayout.setVisibility(View.GONE);
            ves.ll_xanwserLayout.setVisibility(View.VISIBLE);
            ves.tv_correctXAnwser.setText(job.getFzPaperAnswer());
            ves.tv_myXAnwser.setText(job.getStudentAnswer());
        }else{
            ves.ll_xanwserLayout.setVisibility(View.GONE);
            ves.ll_anwserlayout.setVisibility(View.VISIBLE);
            ves.tv_correctAnwser.setText(job.getFzPaperAnswer());
            // Image choice: the correction image wins, then the student's answer picture; if both
            // are null or empty, imgurl stays empty and the student answer is shown as formula
            // text instead.
            String imgurl ="";
            if (job.getCorrectImg() != null && !job.getCorrectImg().isEmpty()) {//答案有正确图片，则显示正确图片,没有则显示答案图片
                imgurl = job.getCorrectImg();
            }else if(job.getStudentAnswerPic()!=null && job.getStudentAnswerPic().length()>0){
                imgurl = job.getStudentAnswerPic();
            }
            if (imgurl.isEmpty()){
                ves.tv_myAnwser.setVisibility(View.VISIBLE);
                ves.niv_myAnswer.setVisibility(View.GONE);
                ves.tv_myAnwser.setText(job.getStudentAnswer());
            }else{
                ves.tv_myAnwser.setVisibility(View.GONE);
                ves.niv_myAnswer.setVisibility(View.VISIBLE);
                AppUtil.showNetImage(context,imgurl,ves.niv_myAnswer);
            }
        }

        // The URL is kept only in the plain tag, where onClick reads it back.
        if (job.getCorrectVideo() !=null && job.getCorrectVideo().length()>0){
            ves.iv_playVoice.setTag(job.getCorrectVideo());
            ves.iv_playVoice.setVisibility(View.VISIBLE);
        }else{
            ves.iv_playVoice.setVisibility(View.GONE);
        }

        // Reset on every bind, so the first click on a recycled button starts playback rather than
        // stopping it.
        ves.iv_playVoice.setTag(R.id.play_tag,"0");
        ves.iv_playVoice.setOnClickListener(this);

        return view;
    }

    /**
     * Joins question number and title with a dot, so number 3 and title x+1 give 3.x+1. When the
     * correction result is non-empty and differs from AppConst.JOB_CORRECT, the text is wrapped in
     * a red font element for MathView to render, and an empty result leaves it uncoloured.
     * getCorrectResult must not return null here.
     */
    private String getTitle(JobDetailBean job){
        String strRet = "";
        String strTitle = String.format("%s.%s",job.getQstNo(),job.getFzPaperTitle());
        if (!job.getCorrectResult().equals(AppConst.JOB_CORRECT) && !job.getCorrectResult().isEmpty())
        {
            String strColor  = "<font color=\"#FF0000\">" + strTitle + "</font>";
            strRet += strColor;
        }else{
            strRet += strTitle;
        }
        return strRet;

    }

    class ViewHolder{
        private TextView tv_tmIndex;
        private MathView mv_tmTitle;
        private MathView tv_myAnwser;
        private MathView tv_correctAnwser;
        private TextView tv_myXAnwser;
        private TextView tv_correctXAnwser;
        private LinearLayout ll_anwserlayout;
        private LinearLayout ll_xanwserLayout;
        private ImageView niv_myAnswer;
        private ImageView iv_playVoice;
    }

    @Override
    public void onClick(View v) {
        ImageView view = (ImageView) v;
        if (v.getTag(R.id.play_tag).toString().equals("0")){
            if (v.getTag() != null){
                String videoUrl = v.getTag().toString();
                AppUtil.playVoice(context,videoUrl,v);
            }else{
                AppUtil.showToast(context,"没有录音文件");
            }
        }else{
            AppUtil.stopVoice(context,v);
        }
    }


}
