/*
 * Backs a RecyclerView of photos that always ends with one extra slot. onBindViewHolder looks at
 * each position. A real item shows its picture, loaded with Glide from its url or, failing that,
 * its uri, plus a delete button while in edit mode. The trailing slot shows an add-photo label
 * that calls the caller's click listener. Deleting removes the item from the shared list and
 * rebinds every row.
 */
package com.jalrolix.telmedex.ui.classmanage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.bumptech.glide.Glide;
import com.github.lorrovia.widget.ratioview.RatioImageView;
import com.library.model.base.ImgObj;

import java.util.ArrayList;

public class ClassPhotoAdapter extends RecyclerView.Adapter<ClassPhotoAdapter.ViewHolderPhoto> {

    public ArrayList<ImgObj> arrayList;
    public View.OnClickListener onClickListener;
    Context context;
    private boolean isEdit;

    public ClassPhotoAdapter(Context mContext, ArrayList<ImgObj> listData, View.OnClickListener onClickListener) {
        this.context = mContext;
        // A null list becomes an empty one, so the adapter still shows a single item: the add
        // slot.
        if (listData == null) {
            arrayList = new ArrayList<ImgObj>();
        } else {
            // The caller's list is kept as-is, not copied, so removals made here change the
            // caller's list too.
            arrayList = listData;
        }
        this.onClickListener = onClickListener;
    }

    public ArrayList<ImgObj> getArrayList() {
        return arrayList;
    }

    @Override
    public ViewHolderPhoto onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_homework_editor_photo, null, false);
        return new ViewHolderPhoto(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolderPhoto holder, final int position) {
        ImgObj imgObj = null;
        // A position equal to the list size is the extra slot, and imgObj stays null for it.
        if (position < arrayList.size()) {
            imgObj = arrayList.get(position);
        }
        final ImgObj imgObjF = imgObj;
        // The size check comes first, so imgObj is never dereferenced for the extra slot. For a
        // real item a non-empty url is used, and otherwise the uri's string.
        String path = position >= arrayList.size() ? null : TextUtils.isEmpty(imgObj.getUrl()) ? imgObj.getUri().toString() : imgObj.getUrl();
        if (TextUtils.isEmpty(path)) {
            // the trailing slot is the "add photo" button; at index 9 it is hidden
            if (position == 9) {
                holder.ivDelete.setVisibility(View.GONE);
                holder.ivPhoto.setVisibility(View.GONE);
                holder.ivPhotoLabel.setVisibility(View.GONE);
            } else {
                holder.ivDelete.setVisibility(View.GONE);
                holder.ivPhoto.setVisibility(View.GONE);
                if (isEdit) {
                    holder.ivPhotoLabel.setVisibility(View.VISIBLE);
                } else {
                    holder.ivPhotoLabel.setVisibility(View.GONE);
                }
                holder.ivPhotoLabel.setImageResource(R.drawable.ic_selecter_photo);
                // The slot index rides on the view's tag so the one shared listener can tell which
                // position was tapped.
                holder.ivPhotoLabel.setTag(R.string.tag_index, position);
                holder.ivPhotoLabel.setOnClickListener(onClickListener);
            }
        } else {
            if (isEdit) {
                holder.ivDelete.setVisibility(View.VISIBLE);
            } else {
                holder.ivDelete.setVisibility(View.GONE);
            }

            holder.ivPhoto.setVisibility(View.VISIBLE);
            holder.ivPhotoLabel.setVisibility(View.GONE);
            // This drawable shows until Glide replaces it with the loaded picture.
            holder.ivPhoto.setImageResource(R.drawable.selector_homework_editor_selected_photo);
            Glide.with(context).load(path).fitCenter().into(holder.ivPhoto);
            holder.ivDelete.setTag(R.string.tag_obj, imgObjF);
            holder.ivDelete.setOnClickListener(view -> {
                // The position is the one captured at bind time, so the whole list is rebound to
                // refresh every row's captured index. For example, removing index 2 of 5 leaves 4
                // items, and all rows bind again with their new positions.
                arrayList.remove(position);
                notifyDataSetChanged();
            });

        }
    }

    // one extra item for the "add photo" slot
    @Override
    public int getItemCount() {
        return arrayList.size() + 1;
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * The flag is only read in onBindViewHolder, so rows reflect it the next time they are bound.
     */
    public void setEdit(boolean edit) {
        this.isEdit = edit;
    }

    class ViewHolderPhoto extends RecyclerView.ViewHolder {

        @Bind(R.id.ivPhoto)
        RatioImageView ivPhoto;
        @Bind(R.id.ivPhotoLabel)
        ImageView ivPhotoLabel;
        @Bind(com.telmedex.weibo.R.id.iv_delete)
        ImageView ivDelete;

        public ViewHolderPhoto(View itemView) {
            super(itemView);
            // Fills the three @Bind fields from itemView through this holder's ViewBinder.
            ButterKnife.bind(this, itemView);
        }
    }
}
