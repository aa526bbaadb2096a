/*
 * Shows one answer row per sub-question in a RecyclerView, where the user either types a text
 * answer or uploads a single photo, never both. setData fills a row from its SubJobObj and writes
 * edits straight back into that object in the shared list. update checks whether all other entries
 * are empty, and in that case Callback.workedCallback reports whether the whole set is now empty.
 * Photo upload is handed to the host through clickUploadImage with the row position.
 */
package com.jalrolix.telmedex.ui.onlinetest.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.model.entity.SubJobObj;
import com.jalrolix.telmedex.teacher.R;
import com.bumptech.glide.Glide;
import com.drararo.selectfile.BigPictureActivity;

import java.util.ArrayList;

public class ExamAdapter extends RecyclerView.Adapter<ExamAdapter.ViewHolder> {
    private ArrayList<SubJobObj> subJobObjs;
    private Context mContext;
    private LayoutInflater inflater;
    private Callback callback;
    /**
     * When true, onBindViewHolder hides the delete icon and onClick ignores upload taps; the text
     * field itself is not disabled here.
     */
    private boolean cannotModify;//不能编辑


    /**
     * The list is kept by reference: setData mutates its entries, and update reads the same list
     * through getData.
     */
    public ExamAdapter(Context context, ArrayList<SubJobObj> count, boolean cannotModify) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
        subJobObjs = count;
        this.cannotModify = cannotModify;
    }

    public ArrayList<SubJobObj> getData() {
        return subJobObjs;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_exam_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.setData(subJobObjs.get(position));
        // Runs after setData so that it overrides the delete icon's visibility that setData has
        // just set.
        if (cannotModify) {
            holder.imgDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return subJobObjs == null ? 0 : subJobObjs.size();
    }

    /**
     * This is a non-static inner class, so it reads the adapter's subJobObjs, callback and
     * cannotModify directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.et_my_answer)
        EditText etAnswer;
        @Bind(R.id.img_upload_photo)
        TextView imgUpload;
        @Bind(com.telmedex.weibo.R.id.iv_delete)
        ImageView imgDelete;
        @Bind(R.id.img_display)
        ImageView imgDisplay;
        @Bind(R.id.tv_count)
        TextView tvCount;
        @Bind(R.id.layout_answer)
        LinearLayout layoutAnswer;
        @Bind(R.id.tv_msg)
        TextView tvMsg;
        @Bind(R.id.tv_solve)
        TextView tvSolve;
        @Bind(R.id.tv_most_one)
        TextView tvMostOne;
        /**
         * Kept so the next bind can remove it; otherwise a recycled holder would keep writing
         * typed text into the previous row's object.
         */
        private TextWatcher answerWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The upload listener is set once here because it reads only the position. The image
            // and delete listeners are set again in setData because they capture that bind's obj.
            imgUpload.setOnClickListener(this);
        }

        public void setData(final SubJobObj obj) {
            // Removed before any setText below, so filling in the new row's text cannot fire the
            // old watcher and overwrite the previous row's answer.
            if (answerWatcher != null) {
                etAnswer.removeTextChangedListener(answerWatcher);
            }
            tvMsg.setText("主观题可以选择直接输入答案或者拍照上传答案");
            layoutAnswer.setVisibility(View.VISIBLE);
            // The number prefix appears only when there are several questions; for example,
            // position 2 shows "3)、答: ".
            if (subJobObjs.size() != 1) {
                tvCount.setText(String.format("%s)、答: ", getLayoutPosition() + 1));
            }
            if (!TextUtils.isEmpty(obj.getSubanswerText())) {
                // An answer starting with "http" is treated as a photo URL, and any other
                // non-empty answer as text.
                if (obj.getSubanswerText().startsWith("http")) {
                    imgDisplay.setVisibility(View.VISIBLE);
                    //图片名取地址最后一段
                    if (obj.getSubanswerText().contains("/")) {
                        String[] names = obj.getSubanswerText().split("/");
                        if (names.length > 0) {
                            obj.setImgName(names[names.length - 1]);
                        } else {
                            obj.setImgName(obj.getSubanswerText());
                        }
                    } else {
                        obj.setImgName(obj.getSubanswerText());
                    }
                    Glide.with(mContext).load(obj.getSubanswerText()).into(imgDisplay);
                    imgDelete.setVisibility(View.VISIBLE);
                    imgUpload.setVisibility(View.GONE);
                    tvMsg.setVisibility(View.GONE);
                    // tvSolve is made visible only for work type 2, but its text is set for every
                    // photo row.
                    if (obj.getWorkType() == 2) {
                        tvSolve.setVisibility(View.VISIBLE);
                    }
                    tvSolve.setText(String.format("%s)、我的答案：", getLayoutPosition() + 1));
                    tvMostOne.setVisibility(View.VISIBLE);
                    // "1" marks photo mode and "0" marks text mode, the same codes the watcher and
                    // delete handler write back.
                    obj.setSubViewTypeID("1");
                } else {
                    imgUpload.setVisibility(View.VISIBLE);
                    tvMsg.setVisibility(View.VISIBLE);
                    imgDisplay.setVisibility(View.GONE);
                    imgDelete.setVisibility(View.GONE);
                    tvSolve.setVisibility(View.GONE);
                    tvMostOne.setVisibility(View.GONE);
                    // This setText runs after the previous watcher is removed and before the
                    // watcher below is added, so no watcher fires here.
                    etAnswer.setText(obj.getSubanswerText());
                    obj.setSubViewTypeID("0");
                }
                // When every other answer is empty, this bound answer alone decides the set, so
                // the host is told the set is not clear.
                if (callback != null && update(obj)) {
                    callback.workedCallback(false);
                }
            } else {
                imgUpload.setVisibility(View.VISIBLE);
                tvMsg.setVisibility(View.VISIBLE);
                imgDisplay.setVisibility(View.GONE);
                imgDelete.setVisibility(View.GONE);
                tvSolve.setVisibility(View.GONE);
                tvMostOne.setVisibility(View.GONE);
                // Clears text left over in a recycled field; no watcher is attached yet, so this
                // does not write into obj.
                etAnswer.setText("");
            }
            // A new watcher is added on every bind; the one from the previous bind is removed at
            // the top of setData, so only this row's watcher stays.
            answerWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A visible photo means the row is in photo mode, so typed text is rejected by
                    // deleting it from the field.
                    if (imgDisplay.getVisibility() == View.VISIBLE) {
                        Toast.makeText(mContext, "只支持1种答案模式，请删除照片后输入文本答案", Toast.LENGTH_SHORT).show();
                        s.delete(0, s.length());
                    } else {
                        // Each keystroke updates the shared object directly, so getData always
                        // holds the current text.
                        obj.setSubanswerText(s.toString());
                        obj.setSubViewTypeID("0");
                        // Reported only when all other answers are empty, so isClear means the
                        // whole set just became empty (true) or non-empty (false).
                        if (update(obj) && callback != null) {
                            callback.workedCallback(TextUtils.isEmpty(s.toString()));
                        }
                    }
                }
            };
            etAnswer.addTextChangedListener(answerWatcher);
            // Opens the full-size viewer with a one-item list containing this row's URL.
            imgDisplay.setOnClickListener(v -> {
                ArrayList<String> imgs = new ArrayList<>();
                imgs.add(obj.getSubanswerText());
                BigPictureActivity.start(mContext, obj.getSubanswerText(), imgs);
            });
            // Returns the row to text mode: it hides the photo views and clears the answer, the
            // mode code and the image name in the shared object.
            imgDelete.setOnClickListener(v -> {
                imgDisplay.setVisibility(View.GONE);
                imgDelete.setVisibility(View.GONE);
                imgUpload.setVisibility(View.VISIBLE);
                tvMsg.setVisibility(View.VISIBLE);
                // Keeps only the number, e.g. position 0 gives "1)、". With a single question the
                // label is hidden instead.
                tvSolve.setText(String.format("%s)、", getLayoutPosition() + 1));
                if (subJobObjs.size() == 1) {
                    tvSolve.setVisibility(View.GONE);
                }
                tvMostOne.setVisibility(View.GONE);
                obj.setSubanswerText("");
                obj.setSubViewTypeID("0");
                obj.setImgName("");
                if (update(obj) && callback != null) {
                    callback.workedCallback(true);
                }
            });
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_upload_photo:
                    // Read-only rows ignore the tap. Existing text blocks photo mode, mirroring
                    // the watcher's check that removes typed text while a photo is shown.
                    if (!cannotModify) {
                        if (!TextUtils.isEmpty(etAnswer.getText().toString())) {
                            Toast.makeText(mContext, "只支持1种答题模式，请删除文本答案后拍照", Toast.LENGTH_SHORT).show();
                        } else {
                            if (callback != null)
                                callback.clickUploadImage(getLayoutPosition());
                        }
                    }
                    break;
            }
        }

        /**
         * 除当前题目外，其余题目的答案是否都为空
         */
        private boolean update(SubJobObj obj) {
            // Entries equal to obj are skipped. For example, with [A "x", B ""], update(B) returns
            // false because A has text, while update(A) returns true.
            boolean is = true;
            for (SubJobObj subJobObj : getData()) {//其他题目的答案不为空则返回false
                if (!subJobObj.equals(obj) && !TextUtils.isEmpty(subJobObj.getSubanswerText())) {
                    is = false;
                    break;
                }
            }

            return is;

        }
    }

    /**
     * Implemented by the host screen to follow answer emptiness and to perform photo uploads.
     */
    public interface Callback {
        /**
         * isClear is true when the change leaves every answer empty and false when the set gains
         * its first answer.
         */
        void workedCallback(boolean isClear);

        void clickUploadImage(int pos);
    }
}
