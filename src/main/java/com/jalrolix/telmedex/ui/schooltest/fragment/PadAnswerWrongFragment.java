/*
 * Shows one student's answer: the text answer and, when there is one, an image answer that opens
 * full screen on tap. getInstance puts the student bean into the arguments, and onCreate reads it
 * back. onCreateView inflates the layout, binds the views and fills them through setupView.
 * onDestroyView unbinds the views. setupView uses both the bound views and the bean, so it has to
 * run after ButterKnife.bind and after onCreate.
 */
package com.jalrolix.telmedex.ui.schooltest.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.ipadpackage.interactivecommunication.PadBigPictureActivity;
import com.bumptech.glide.Glide;
import com.library.base.BaseFragment;
import com.library.model.entity.CorrectStudentBean;

public class PadAnswerWrongFragment extends BaseFragment {
    /**
     * Set only from the arguments in onCreate. setupView reads it without a null check, so the
     * fragment has to be created through getInstance.
     */
    private CorrectStudentBean correctStudentBean;
    @Bind(R.id.tv_student_answer)
    TextView tvStudentAnswer;
    @Bind(R.id.ll_img)
    FrameLayout llImg;
    @Bind(R.id.iv_student_img)
    ImageView ivStudentImg;

    public static PadAnswerWrongFragment getInstance(CorrectStudentBean correctStudentBean) {
        PadAnswerWrongFragment padFragment = new PadAnswerWrongFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("correctStudentBean", correctStudentBean);
        padFragment.setArguments(bundle);
        return padFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            correctStudentBean = getArguments().getParcelable("correctStudentBean");
        }
    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pad_fragment_answer_wrong, container, false);
        ButterKnife.bind(this, view);
        setupView();
        return view;
    }

    private void setupView() {
        // A null text answer is replaced with an empty string before it is displayed.
        tvStudentAnswer.setText(correctStudentBean.getTextAnswer() == null ? "" : correctStudentBean.getTextAnswer());
        // A null or empty image URL hides the whole image frame. Otherwise Glide loads the URL and
        // shows the default answer icon as its fallback and error image.
        if (!TextUtils.isEmpty(correctStudentBean.getImgAnswer())) {
            Glide.with(getActivity())
                    .load(correctStudentBean.getImgAnswer())
                    .fallback(R.mipmap.ic_default_answer)
                    .error(R.mipmap.ic_default_answer)
                    .into(ivStudentImg);
            ivStudentImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap passes the same image URL that was loaded above to the full-screen
                    // screen.
                    PadBigPictureActivity.start(getActivity(), correctStudentBean.getImgAnswer());
                }
            });
        } else {
            llImg.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the three bound fields so the destroyed view tree is no longer referenced by the
        // fragment.
        ButterKnife.unbind(this);
    }


}
