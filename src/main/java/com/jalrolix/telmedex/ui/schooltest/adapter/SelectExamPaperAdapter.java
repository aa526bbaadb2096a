/*
 * Binds exam papers, given as SelectExamPaperObj, to rows in a caller-chosen layout, showing name,
 * type and content. The publish button reads the paper id and only logs it.
 */
package com.jalrolix.telmedex.ui.schooltest.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.flippedclassroom.SelectResourceActivity;
import com.jalrolix.telmedex.ui.flippedclassroom.dialog.ResetNameDialog;
import com.jalrolix.telmedex.ui.schooltest.obj.SelectExamPaperObj;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SelectExamPaperAdapter extends BaseQuickAdapter<SelectExamPaperObj, BaseViewHolder> {


    private Context mContext;
    private ResetNameDialog resetNameDialog;
    private SelectResourceActivity mSelectResourceActivity;




    /**
     * The layout resource comes from the caller rather than being fixed here.
     */
    public SelectExamPaperAdapter( int layoutResId, List<SelectExamPaperObj> data,Context context) {
        super(layoutResId, data);

        this.mContext=context;



    }



    @Override
    protected void convert(BaseViewHolder baseViewHolder, final SelectExamPaperObj acObj) {



        baseViewHolder.setText(R.id.tv_name,acObj.getExamName());
        baseViewHolder.setText(R.id.tv_type,acObj.getExamType());
        baseViewHolder.setText(R.id.tv_content,acObj.getExamContent());

        // A new listener replaces the old one on each bind, so a recycled row always reports its
        // current paper.
        baseViewHolder.getView(R.id.tv_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String id = acObj.getExamId();


                Log.e("@@##","+++++++++reset"+id);

            }
        });


    }
}
