/*
 * Shows a vertical list of excellent student answers, where each row has the answer text and, if
 * there is one, an image. The list goes from getInstance into the arguments Bundle, is read back
 * into answerList in onCreate, and is then handed to the inner adapter when onCreateView builds
 * the view. Rows are separated by a thin light-gray divider. A tap on a row's image opens
 * PadBigPictureActivity with that item's image URL, through a child-click listener attached to the
 * RecyclerView.
 */
package com.jalrolix.telmedex.ui.schooltest.analyze.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.ipadpackage.interactivecommunication.PadBigPictureActivity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.library.base.BaseFragment;
import com.library.model.entity.ExcellentAnswerObj;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class PadExcellentStudentAnswerFragment extends BaseFragment {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    private ArrayList<ExcellentAnswerObj> answerList;
    private PadExcellentStudentAnaswerAdapter mAdapter1;

    /**
     * Keeping the list in the arguments Bundle means the system can rebuild the fragment with the
     * same data.
     */
    public static PadExcellentStudentAnswerFragment getInstance(ArrayList<ExcellentAnswerObj> answerList){
        PadExcellentStudentAnswerFragment fragment = new PadExcellentStudentAnswerFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("answerList",answerList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments answerList stays null, and that null is what setupView passes to the
        // adapter.
        if (getArguments() != null){
            answerList = getArguments().getParcelableArrayList("answerList");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_excellent_student_answer, container, false);
        // Binding has to happen before setupView, which uses recyclerView right away.
        ButterKnife.bind(this, view);
        setupView();
        return view;
    }

    private void setupView(){
        mAdapter1 = new PadExcellentStudentAnaswerAdapter(answerList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(com.telmedex.weibo.R.dimen.size_1)
                .build());
        // Only child views registered with addOnClickListener trigger this callback, and convert
        // registers the image only when its URL is non-empty, so a click here comes from a row
        // that has an image.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which is the list passed in at
                // construction.
                PadBigPictureActivity.start(getActivity(),mAdapter1.getData().get(position).getGoodImgAnswer());
            }
        });
        recyclerView.setAdapter(mAdapter1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views so the fragment keeps no reference to the destroyed hierarchy.
        ButterKnife.unbind(this);
    }

    public class PadExcellentStudentAnaswerAdapter extends BaseQuickAdapter<ExcellentAnswerObj, BaseViewHolder> {
        public PadExcellentStudentAnaswerAdapter(@Nullable List<ExcellentAnswerObj> data) {
            super(R.layout.pad_item_excellent_student_answer, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ExcellentAnswerObj item) {
            helper.setText(R.id.tv_student_answer,item.getGoodTextAnswer());
            ImageView imageView = (ImageView) helper.getView(R.id.iv_student_img);
            // With setGone, false hides ll_img and true shows it, so a row without an image URL
            // takes no space for it.
            if (TextUtils.isEmpty(item.getGoodImgAnswer())){
                helper.setGone(R.id.ll_img,false);
            }else {
                helper.setGone(R.id.ll_img,true);
                // The holder's context is passed to Glide, which ties the load to that
                // context's lifecycle.
                Glide.with(mContext).load(item.getGoodImgAnswer()).into(imageView);
                // This registration is what routes image taps to the fragment's
                // OnItemChildClickListener.
                helper.addOnClickListener(R.id.iv_student_img);
            }
        }
    }
}
