/*
 * Shows one student's wrong answer: the answer text and, when an image URL is present, the answer
 * image, which opens a full preview when tapped. getInstance stores the bean in the arguments,
 * onCreate reads it back, and onCreateView inflates the layout, binds the views and fills them
 * through setupView.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.PreviewPictureActivity;
import com.bumptech.glide.Glide;
import com.library.base.BaseFragment;
import com.library.model.entity.CorrectStudentBean;

/**
 * 学生答错情况
 */
public class AnswerWrongFragment extends BaseFragment {
    @Bind(R.id.tv_student_answer)
    TextView tvStudentAnswer;
    @Bind(R.id.iv_student_img)
    ImageView ivStudentImg;
    @Bind(R.id.ll_img)
    LinearLayout llImg;

    public static AnswerWrongFragment getInstance(CorrectStudentBean correctStudentBean) {
        AnswerWrongFragment sf = new AnswerWrongFragment();
        Bundle args = new Bundle();
        args.putParcelable("correctStudentBean", correctStudentBean);
        sf.setArguments(args);
        return sf;
    }

    private CorrectStudentBean correctStudentBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bean is read only if arguments exist; setupView then uses it without a null check.
        if (null != getArguments()) {
            correctStudentBean = getArguments().getParcelable("correctStudentBean");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_answer_wrong, container, false);
        ButterKnife.bind(this, view);
        setupView();
        return view;
    }

    private void setupView() {
        // A null text answer is shown as an empty string.
        tvStudentAnswer.setText(null == correctStudentBean.getTextAnswer() ? "" : correctStudentBean.getTextAnswer());
        // When the image URL is null or empty, the whole image container is hidden rather than
        // only the ImageView.
        if (!TextUtils.isEmpty(correctStudentBean.getImgAnswer())) {
            Glide.with(getActivity())
                    .load(correctStudentBean.getImgAnswer())
                    .fallback(R.mipmap.ic_default_answer)
                    .error(R.mipmap.ic_default_answer)
                    .into(ivStudentImg);
            ivStudentImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PreviewPictureActivity.start(getActivity(), correctStudentBean.getImgAnswer());
                }
            });
        } else {
            llImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views whenever the fragment's view is torn down.
        ButterKnife.unbind(this);
    }
}
