/*
 * Shows the detail page of a flipped-classroom course from a FlippedDetailObj passed in through
 * the fragment arguments. getInstance stores the object, onCreate reads it back, and onCreateView
 * picks a tablet or phone layout before setupView fills the text views and builds the period list.
 * On a tablet the periods are shown four per page, and the left and right arrows move itemIdex and
 * rebuild the page through setReceycleView. On a phone all periods go into one vertical list.
 * Tapping a period starts a learning activity with that period's index in the full period list.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.flippedclassroom.CurriculumLearnActivity;
import com.jalrolix.telmedex.ui.flippedclassroom.PadCurriculumLearnActivity;
import com.jalrolix.telmedex.ui.flippedclassroom.adapter.FragmentStudyAdapter;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.FragmentStudyObj;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.library.base.BaseFragment;
import com.library.common.utils.Utils;
import com.library.model.entity.FlippedDetailObj;
import com.library.model.entity.TopicAnalyzeBean;

import java.util.ArrayList;
import java.util.List;

public class FragmentStudyDetail extends BaseFragment implements View.OnClickListener {



    private TextView text_sxfw;
    private TextView text_kclx;
    private TextView text_content;
    private TextView text_kcjs;
    private TextView text_jsbj;
    private TextView text_kcjj;
    private String classtime="10";
    private RecyclerView recyclerView_classtime;
    private TopicAnalyzeBean data;
    private FlippedDetailObj flippedDetailObj;
    private List<FragmentStudyObj> acitionsObjs=new ArrayList<>();
    private ImageView iv_left;
    private ImageView iv_right;
    private int currentPosition;
    /**
     * Zero-based page index of the tablet period list; page n covers periods n*4 to n*4+3.
     */
    private int itemIdex=0;
    /**
     * havePre and haveNext are set by setReceycleView and checked by the arrow listeners, so
     * clicking past the first or last page does nothing.
     */
    private boolean havePre=false;
    private boolean haveNext=false;
    /**
     * Kept so the previous page's touch listener can be removed before a new one is added; without
     * this each page change would stack another listener and one tap would start the activity
     * several times.
     */
    private OnItemClickListener padItemClickListener;
    /**
     * The object is put in the arguments Bundle as a Serializable under "flippedDetailObj", which
     * is the key onCreate reads.
     */
    public static FragmentStudyDetail getInstance(FlippedDetailObj flippedDetailObj){
        FragmentStudyDetail fragmentStudyDetail=new FragmentStudyDetail();
        Bundle bundle = new Bundle();
        bundle.putSerializable("flippedDetailObj",flippedDetailObj);
        fragmentStudyDetail.setArguments(bundle);
        return fragmentStudyDetail ;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // setupView and the list builders read flippedDetailObj throughout, so they depend on
            // it being set here.
            flippedDetailObj = (FlippedDetailObj)getArguments().getSerializable("flippedDetailObj");
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        // setupView repeats the same isPad2 check, so the inflated layout and the list mode always
        // match.
        if (Utils.isPad2(mActivity)) {
            view = inflater.inflate(R.layout.fragment_study_detail_ipad,container,false);
        }else{
            view = inflater.inflate(R.layout.fragment_study_detail_phone,container,false);
        }
        // Looked up before setupView because the list builders it calls use this field.
        recyclerView_classtime = (RecyclerView) view.findViewById(R.id.recyclerView_classtime);
        setupView(view);
        return view;
    }

    private void setupView(View view) {

        text_sxfw = (TextView) view.findViewById(R.id.text_sxfw);
        text_kclx = (TextView) view.findViewById(R.id.text_kclx);
        text_content = (TextView) view.findViewById(R.id.text_content);
        text_kcjs = (TextView) view.findViewById(R.id.text_kcjs);
        text_jsbj = (TextView) view.findViewById(R.id.text_jsbj);
        text_kcjj = (TextView) view.findViewById(R.id.text_kcjj);
        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        iv_right = (ImageView) view.findViewById(R.id.iv_right);

        // Course type "1" shows the attribute and unit name of the first index entry, and type "2"
        // joins all knowledge point names. An exception is swallowed and skips hiding
        // text_content.
        try {
            if ("1".equals(flippedDetailObj.getCourseType())) {
                text_kclx.setText(flippedDetailObj.getIndex().get(0).getAttributeName() +"    "+ flippedDetailObj.getIndex().get(0).getUnitName());
            }else if("2".equals(flippedDetailObj.getCourseType())){
                String kpStr="";
                for (int i = 0; i <flippedDetailObj.getIndex().size() ; i++) {
                    // The first name is taken alone and later ones get two leading spaces, e.g.
                    // names A, B, C give "A  B  C".
                    if (kpStr=="") {
                        kpStr=flippedDetailObj.getIndex().get(i).getKnowledgePointName();
                    }else{
                        kpStr=kpStr+"  "+flippedDetailObj.getIndex().get(i).getKnowledgePointName();
                    }
                }
                text_kclx.setText(kpStr);
            }
            text_content.setVisibility(View.GONE);
        }catch(Exception e){

        }

        // Class names are joined with four spaces. text_jsbj keeps its layout text when the course
        // has no classes.
        String classesNameStr="";
        if (flippedDetailObj.getClasses() != null && flippedDetailObj.getClasses().size() != 0) {
            for (int i = 0; i <flippedDetailObj.getClasses().size() ; i++) {
                if (classesNameStr=="") {
                    classesNameStr=classesNameStr+flippedDetailObj.getClasses().get(i).getClassName();
                }else{
                    classesNameStr=classesNameStr+"    "+flippedDetailObj.getClasses().get(i).getClassName();
                }
            }
        }
        if (classesNameStr !="") {
            text_jsbj.setText(classesNameStr);
        }
        if (flippedDetailObj.getBrief()!="") {
            text_kcjj.setText(flippedDetailObj.getBrief());
        }
        if(Utils.isPad2(mActivity)) {
            // Each arrow click moves one page and rebuilds the list. The havePre and haveNext
            // guards keep itemIdex within 0 to the last page.
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(havePre){
                        itemIdex--;
                        setReceycleView(itemIdex);
                    }
                }
            });
            iv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(haveNext) {
                        itemIdex++;
                        setReceycleView(itemIdex);
                    }
                }
            });
            // The tablet list starts on page 0.
            setReceycleView(itemIdex);
        }else{
            iv_left.setVisibility(View.GONE);
            iv_right.setVisibility(View.GONE);
            setReceycleViewPhone();
        }
    }

    /**
     *配置手机端课时列表
     */
    private void setReceycleViewPhone() {
        LinearLayoutManager ll = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView_classtime.setLayoutManager(ll);
        final FragmentStudyAdapter adapter = new FragmentStudyAdapter(R.layout.layout_study_detail_item, flippedDetailObj.getPeriods());
        recyclerView_classtime.setAdapter(adapter);
        recyclerView_classtime.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e("@@##","++++++++++flippedDetailObj"+flippedDetailObj.getPeriods().size());
                // The phone adapter holds every period, so position is already the index in the
                // full period list.
                CurriculumLearnActivity.start(mContext,flippedDetailObj,position);
            }
        });
    }

    /**
     *配置平板端课时列表，每页显示4个课时
     */
    private void setReceycleView(int index) {
        // Horizontal scrolling is turned off so that pages change only through the arrows.
        LinearLayoutManager ll = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };

        recyclerView_classtime.removeAllViews();
        recyclerView_classtime.setLayoutManager(ll);
        List<FlippedDetailObj.PeriodsBean> showObjs = new ArrayList<>();
        showObjs.clear();
        // The first branch adds a full page of four periods, and the second adds whatever is left.
        // For example, with 10 periods and index 2 the first test is 12 <= 10, which fails, so the
        // second branch adds periods 8 and 9.
        if (index*4+4<=flippedDetailObj.getPeriods().size()) {
            for (int i = index*4; i < index*4+4; i++) {
                showObjs.add(flippedDetailObj.getPeriods().get(i));
            }
        }else if(index*4+4>flippedDetailObj.getPeriods().size()){
            for (int i = index*4; i < flippedDetailObj.getPeriods().size(); i++) {
                showObjs.add(flippedDetailObj.getPeriods().get(i));
            }
        }
        // Each page gets a new adapter over only its slice, so adapter positions run from 0 to 3.
        final FragmentStudyAdapter adapter = new FragmentStudyAdapter(R.layout.item_fragment_study, showObjs);
        recyclerView_classtime.setAdapter(adapter);
        if (padItemClickListener != null) {
            recyclerView_classtime.removeOnItemTouchListener(padItemClickListener);
        }
        padItemClickListener = new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e("@@##","++++++++++flippedDetailObj"+flippedDetailObj.getPeriods().size());
                // Converts the page-local position to an index in the full list, e.g. page 1,
                // position 2 gives period 6.
                PadCurriculumLearnActivity.start(mContext,flippedDetailObj,itemIdex*4+position);
            }
        };
        recyclerView_classtime.addOnItemTouchListener(padItemClickListener);

        // 最后一页的下标
        int lastPage = (flippedDetailObj.getPeriods().size() - 1) / 4;

        // The gray checks run before the active ones. On a single page, where itemIdex is both 0
        // and lastPage, both arrows stay gray and both flags stay false.
        if (itemIdex==0){
            iv_left.setImageResource(R.mipmap.btn_xq_other_ks_left_gray);
            havePre=false;
        }

        if (itemIdex==lastPage){
            iv_right.setImageResource(R.mipmap.btn_xq_other_ks_gray);
            haveNext=false;
        }
        if (itemIdex>0){
            iv_left.setImageResource(R.mipmap.btn_xq_other_ks_left);
            havePre=true;
        }

        if (itemIdex<lastPage){
            iv_right.setImageResource(R.mipmap.btn_xq_other_ks);
            haveNext=true;
        }

        // Four or fewer periods fit on one page, so the arrows are hidden entirely.
        if (flippedDetailObj.getPeriods().size()<=4){
            iv_left.setVisibility(View.GONE);
            iv_right.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

}
