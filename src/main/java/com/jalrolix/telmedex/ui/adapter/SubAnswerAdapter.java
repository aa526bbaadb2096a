/*
 * Shows one row per semicolon-separated part of a child's answer; ExamDetailFamilyAdapter builds
 * it in grading mode when jobType is 2. A part starting with "http" is loaded as an image that
 * opens full size on tap. Other text appears under a numbered label, and an empty part shows a
 * placeholder.
 */
package com.jalrolix.telmedex.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.bumptech.glide.Glide;
import com.drararo.selectfile.BigPictureActivity;

import java.util.ArrayList;
import java.util.List;

public class SubAnswerAdapter extends RecyclerView.Adapter<SubAnswerAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<String> subStr;

    public SubAnswerAdapter(Context context, List<String> subStr) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.subStr = subStr;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new ViewHolder(inflater.inflate(R.layout.item_sub_answer_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String childAnswer = subStr.get(position);
        if (!TextUtils.isEmpty(childAnswer) ) {
            if (childAnswer.startsWith("http")) {
                holder.imgSub.setVisibility(View.VISIBLE);
                // Each backslash becomes a forward slash before loading, so a\b.png loads as
                // a/b.png. The same rewritten address, plus a one-element list of it, is passed to
                // BigPictureActivity on tap.
                Glide.with(context).load(childAnswer.replaceAll("\\\\", "/")).into(holder.imgSub);
                holder.imgSub.setOnClickListener(v -> {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(childAnswer.replaceAll("\\\\", "/"));
                    BigPictureActivity.start(context, childAnswer.replaceAll("\\\\", "/"), list);
                });
                // Labels count from 1, so the part at position 0 reads "1)、".
                holder.tvSub.setText((position + 1) + ")、孩子答案");
            } else {
                holder.imgSub.setVisibility(View.GONE);
                // The not-answered marker text is shown as it is after the number, without the
                // child-answer label.
                if (childAnswer.equals("该题目未作答!")) {
                    holder.tvSub.setText((position + 1) + ")、" + childAnswer);
                } else {
                    holder.tvSub.setText((position + 1) + ")、孩子答案" + "\n" + childAnswer);
                }
            }
        } else {
            holder.imgSub.setVisibility(View.GONE);
            // An empty part, such as the middle one in "A;;B", still takes a numbered row with a
            // placeholder.
            holder.tvSub.setText((position + 1) + ")、暂无");
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return subStr == null ? 0 : subStr.size();
    }

    /**
     * Binding runs in the constructor, so tvSub and imgSub are set before onBindViewHolder uses
     * them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_sub)
        TextView tvSub;
        @Bind(R.id.img_sub)
        ImageView imgSub;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
