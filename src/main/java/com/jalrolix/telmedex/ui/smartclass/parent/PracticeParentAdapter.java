/*
 * Renders each PracticeObj as one row with the question number and type, the difficulty, the
 * child's score against the full score, then the child's answer and the correct answer. The two
 * question types named in the first test always show their answers as coloured text with both
 * image views hidden. For other types, each answer that starts with "http" is loaded as an image
 * with Glide and its text view keeps only the label; otherwise it is shown as text. Because rows
 * are recycled, every branch sets both image visibilities and both text views.
 */
package com.jalrolix.telmedex.ui.smartclass.parent;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;

import com.jalrolix.telmedex.teacher.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.PracticeObj;

import java.util.List;

public class PracticeParentAdapter extends BaseQuickAdapter<PracticeObj,BaseViewHolder> {

	public PracticeParentAdapter(List<PracticeObj> data) {
		super(R.layout.item_parent_practice_detail, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, PracticeObj item) {
		// Numbering is 1-based from the layout position: the first row reads "第1题: " followed by
		// the question type.
		int position = helper.getLayoutPosition();
		helper.setText(R.id.tv_question_number, String.format("第%s题: %s",(position +1),item.getQuestionType()));
		helper.setText(R.id.tv_difficulty,item.getQuestionLevel());
		// The child's score comes first and the full score in brackets; scores 3 and 5 give "分值:
		// 3分(5分)".
		helper.setText(R.id.tv_score,String.format("分值: %s分(%s分)",item.getChildScore(),item.getQuestionScore()));

		ImageView imgStudent = helper.getView(R.id.img_student);
		ImageView imgCorrect = helper.getView(R.id.img_correct);
		// Both images are hidden here, so a recycled row that showed an image answer does not keep
		// it.
		if("单选题".equals(item.getQuestionType()) || "多选题".equals(item.getQuestionType())){
			imgStudent.setVisibility(View.GONE);
			imgCorrect.setVisibility(View.GONE);
			setStudentAnswer(helper,item);
			setCorrectAnswer(helper,item);
		}else{
			// Answers given as URLs are shown as images instead of text
			if(!TextUtils.isEmpty(item.getStudentAnswer()) && item.getStudentAnswer().startsWith("http")){
				imgStudent.setVisibility(View.VISIBLE);
				imgStudent.setTag(R.string.tag_obj,item);
				Glide.with(mContext).load(item.getStudentAnswer()).into(imgStudent);
				// Only the label is set; the answer itself is in the image. Setting the text still
				// replaces any answer left by a recycled row.
				helper.setText(R.id.tv_situation,"我的答案: ");
			}else{
				imgStudent.setVisibility(View.GONE);
				setStudentAnswer(helper,item);
			}

			// startsWith("http") matches both http and https links.
			if(!TextUtils.isEmpty(item.getQuestionCorrectAnswer()) && item.getQuestionCorrectAnswer().startsWith("http")){
				imgCorrect.setVisibility(View.VISIBLE);
				imgCorrect.setTag(R.string.tag_obj,item);
				Glide.with(mContext).load(item.getQuestionCorrectAnswer()).into(imgCorrect);
				helper.setText(R.id.tv_wrong_rate,"正确答案: ");
			}else{
				imgCorrect.setVisibility(View.GONE);
				setCorrectAnswer(helper,item);
			}
		}
	}

	/**
	 * With no answer, a placeholder label is shown. Otherwise the label is dark grey, and the
	 * answer is bold and coloured green when flag is 1, red otherwise. The label has 6 characters,
	 * so an answer "AB" gets its spans over range 6 to 8.
	 */
	private void setStudentAnswer(BaseViewHolder helper, PracticeObj item) {
		if(TextUtils.isEmpty(item.getStudentAnswer())){
			helper.setText(R.id.tv_situation,"我的答案: 暂无");
		}else{
			SpannableStringBuilder sp = new SpannableStringBuilder();
			String answer = "我的答案: ";
			sp.append(answer);
			sp.setSpan(new ForegroundColorSpan(Color.parseColor("#373535")),0,sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			String s = item.getFlag() == 1 ? "#58cf58" : "#fa6060";
			// append returns the same builder, so the span is set after the answer is added and
			// sp.length() already includes it.
			sp.append(item.getStudentAnswer()).setSpan(new ForegroundColorSpan(Color.parseColor(s)),answer.length(),sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			sp.setSpan(new StyleSpan(Typeface.BOLD),answer.length(),sp.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			helper.setText(R.id.tv_situation,sp);
		}
	}

	/**
	 * Works like setStudentAnswer, but the correct answer is always green. Its label also has 6
	 * characters, so the answer spans start at index 6.
	 */
	private void setCorrectAnswer(BaseViewHolder helper, PracticeObj item) {
		if(TextUtils.isEmpty(item.getQuestionCorrectAnswer())){
			helper.setText(R.id.tv_wrong_rate,"正确答案: 暂无");
		}else {
			SpannableStringBuilder sb = new SpannableStringBuilder();
			String correctAnswer = "正确答案: ";
			sb.append(correctAnswer);
			sb.setSpan(new ForegroundColorSpan(Color.parseColor("#373535")),0,sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			sb.append(item.getQuestionCorrectAnswer()).setSpan(new ForegroundColorSpan(Color.parseColor("#58cf58")),correctAnswer.length(),sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			sb.setSpan(new StyleSpan(Typeface.BOLD),correctAnswer.length(),sb.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			helper.setText(R.id.tv_wrong_rate,sb);
		}
	}
}
