/*
 * Lists one student's excellent answers. getInstance stores the answer list in the fragment
 * arguments, and onCreate reads it back. onCreateView binds the layout and calls setupView, which
 * picks ExcellentStudentAnaswerAdapter or the nested pad adapter by Utils.isPad2. Tapping an
 * answer's image opens it in PreviewPictureActivity.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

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
import com.jalrolix.telmedex.ui.PreviewPictureActivity;
import com.jalrolix.telmedex.ui.onlinetest.adapters.ExcellentStudentAnaswerAdapter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.base.BaseFragment;
import com.library.common.utils.Utils;
import com.library.model.entity.ExcellentAnswerObj;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ExcellentStudentAnswerFragment extends BaseFragment {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Only one of mAdapter1 and mAdapter2 is created, chosen by Utils.isPad2; the other stays
     * null.
     */
    private ExcellentStudentAnaswerAdapter mAdapter1;
    private PadExcellentStudentAnaswerAdapter mAdapter2;
    private ArrayList<ExcellentAnswerObj> answerList;

    public static ExcellentStudentAnswerFragment getInstance(ArrayList<ExcellentAnswerObj> answerList) {
        ExcellentStudentAnswerFragment fragment = new ExcellentStudentAnswerFragment();
        Bundle bundle = new Bundle();
        // Putting the list in the arguments as parcelables lets it be restored with the fragment
        // after recreation, where a plain field would be lost.
        bundle.putParcelableArrayList("answerList", answerList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            answerList = getArguments().getParcelableArrayList("answerList");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_excellent_student_answer, container, false);
        ButterKnife.bind(this, view);
        setupView();
        return view;
    }

    private void setupView() {
        if (!Utils.isPad2(getActivity())) {
            mAdapter1 = new ExcellentStudentAnaswerAdapter(answerList);
        } else {
            mAdapter2 = new PadExcellentStudentAnaswerAdapter(answerList);
        }
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(com.telmedex.weibo.R.dimen.size_1)
                .build());
        // Child clicks only arrive from views that an adapter registers with addOnClickListener.
        // In the pad adapter that is the image, and only for answers that have one.
        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // This repeats the isPad2 check from setupView to select the adapter that was
                // actually built, so the position indexes the right list.
                if (!Utils.isPad2(getActivity())) {
                    PreviewPictureActivity.start(getActivity(), mAdapter1.getData().get(position).getGoodImgAnswer());
                } else {
                    PreviewPictureActivity.start(getActivity(), mAdapter2.getData().get(position).getGoodImgAnswer());
                }
            }

        });
        if (!Utils.isPad2(getActivity())) {
            recyclerView.setAdapter(mAdapter1);
        } else {
            recyclerView.setAdapter(mAdapter2);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound recyclerView when the view is destroyed; the arguments and answerList
        // stay for the next onCreateView.
        ButterKnife.unbind(this);
    }

    /**
     * Row adapter for the pad layout: it shows the text answer, and shows an image row only when
     * an image URL is present.
     */
    public class PadExcellentStudentAnaswerAdapter extends BaseQuickAdapter<ExcellentAnswerObj, BaseViewHolder> {

        public PadExcellentStudentAnaswerAdapter(List<ExcellentAnswerObj> data) {
            super(R.layout.pad_item_excellent_student_answer, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, ExcellentAnswerObj item) {
            helper.setText(R.id.tv_student_answer, item.getGoodTextAnswer());
            ImageView imgView = helper.getView(R.id.iv_student_img);
            // BaseViewHolder.setGone takes a visibility flag. Passing false hides ll_img when the
            // URL is missing or empty; passing true shows it, and the image is then loaded with
            // Glide.
            if (TextUtils.isEmpty(item.getGoodImgAnswer())) {
                helper.setGone(R.id.ll_img, false);
            } else {
                helper.setGone(R.id.ll_img, true);
                Glide.with(mContext).load(item.getGoodImgAnswer()).into(imgView);
                // Registering the image as a clickable child is what lets the fragment's
                // child-click listener open the preview.
                helper.addOnClickListener(R.id.iv_student_img);
            }

        }
    }
}
