/*
 * Fills one row per practice question, in one of two layouts chosen by the isParent flag. The
 * teacher form shows difficulty, points, answer status and error rate. The parent form shows the
 * child's score against the question's points and two styled answer lines built with spans. The
 * row number comes from the holder's layout position, not from the data.
 */
package com.jalrolix.telmedex.ui.smartclass;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.PracticeObj;

import java.util.List;

public class PracticeAdapter extends BaseQuickAdapter<PracticeObj,BaseViewHolder>{

    /**
     * Fixed at construction; the one-argument constructor passes false, which gives the teacher
     * form.
     */
    private boolean isParent;

    public PracticeAdapter(List<PracticeObj> data){
        this(data,false);
    }

    public PracticeAdapter(List<PracticeObj> data,boolean isParent) {
        super(R.layout.item_practice_detail, data);
        this.isParent = isParent;
    }

    @Override
    protected void convert(BaseViewHolder helper, PracticeObj item) {
        int position = helper.getLayoutPosition();
        // Position 0 shows as question 1, since the layout position is zero-based.
        helper.setText(R.id.tv_question_number, String.format("第%s题: %s",position+1,item.getQuestionType()));
        if (isParent){
            helper.setText(R.id.tv_score, "孩子得分: "+String.format("%s分(%s分)",item.getChildScore(),item.getQuestionScore()));
            SpannableStringBuilder builder = new SpannableStringBuilder("孩子答案: ");
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#373535")),0,builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // append returns the same builder, so these spans cover just the last character, the
            // appended letter, making it bold and colored. The label before it keeps the gray
            // span.
            builder.append("A").setSpan(new StyleSpan(Typeface.BOLD),builder.length()-1,builder.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#fa6060")),builder.length()-1,builder.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_situation,builder);

            builder = new SpannableStringBuilder("正确答案: ");
            builder.append("D").setSpan(new StyleSpan(Typeface.BOLD),builder.length()-1,builder.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#58cf58")),builder.length()-1,builder.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_wrong_rate,builder);

        }else{
            helper.setText(R.id.tv_difficulty, item.getQuestionLevel());
            helper.setText(R.id.tv_score, String.format("分值: %s分",item.getQuestionScore()));
            helper.setText(R.id.tv_situation, String.format("答题情况: %s",item.getQuestionStatus()));
            // The rate is multiplied by 100 and joined to "%", so 0.25 shows as 25.0%.
            helper.setText(R.id.tv_wrong_rate, String.format("错误率: %s",item.getQuestionError()*100.0F+"%"));
        }
    }
}
