/*
 * Shows a flat list of work-notice entries in a RecyclerView, and each entry's getType() picks one
 * of three row kinds. Those are a header row hidden when its title equals the current year, a row
 * showing the entry's title as plain text, and a detail row built from the entry's nested notice.
 * onCreateViewHolder inflates the layout for the type, and the holder constructor binds its
 * fields. onBindViewHolder then fills those fields from the entry at the same position. The list
 * given to the constructor is stored as is and read on every bind.
 */
package com.jalrolix.telmedex.ui.homeworknotice.family;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.library.common.utils.DateUtil;
import com.library.model.entity.WorkNoticeObj;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class HomeWorkNoticeFamilyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    Context context;
    /**
     * Same list object the caller passed in, so changes the caller makes to it show up here once
     * the RecyclerView is notified.
     */
    List<WorkNoticeObj> workNoticeObjList;

    /**
     * These values must match what WorkNoticeObj.getType() returns, because getItemViewType passes
     * that value straight through.
     */
    public static final int VIEW_TYPE_ONE = 1;
    public static final int VIEW_TYPE_TWO = 2;
    public static final int VIEW_TYPE_THREE = 3;

    @Override
    public int getItemViewType(int position) {
        return workNoticeObjList.get(position).getType();
    }

    public HomeWorkNoticeFamilyAdapter(Context context, List<WorkNoticeObj> workNoticeObjList) {
        this.context = context;

        this.workNoticeObjList = workNoticeObjList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only types 1, 2 and 3 produce a holder; any other value falls through the switch with
        // myViewHolder still null.
        RecyclerView.ViewHolder myViewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_ONE:
                myViewHolder = new ViewHolderOne(LayoutInflater.from(context).inflate(R.layout.item_worknotice_family_title, parent, false));
                break;
            case VIEW_TYPE_TWO:
                myViewHolder = new ViewHolderTwo(LayoutInflater.from(context).inflate(R.layout.item_family_title, parent, false));
                break;
            case VIEW_TYPE_THREE:
                myViewHolder = new ViewHolderThree(LayoutInflater.from(context).inflate(R.layout.item_homework_notice_content, parent, false));
                break;
        }
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's view type comes from getItemViewType for this position, so each cast below
        // matches the holder class that onCreateViewHolder built for that type.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_ONE:
                ViewHolderOne viewHolderOne = (ViewHolderOne) holder;
                // The current year is formatted as a "yyyy" string, so the title must be exactly
                // four year digits to match.
                String currentY = DateUtil.formatDate("yyyy", System.currentTimeMillis());
                // Both branches set visibility explicitly because holders are reused. A recycled
                // header that was hidden for the current year would otherwise stay hidden for an
                // earlier year.
                if (workNoticeObjList.get(position).getTitle().equals(currentY)) {
                    viewHolderOne.tvNoticeTitle.setVisibility(View.GONE);
                    viewHolderOne.rlWorkFamily.setVisibility(View.GONE);

                } else {
                    viewHolderOne.tvNoticeTitle.setVisibility(View.VISIBLE);
                    viewHolderOne.rlWorkFamily.setVisibility(View.VISIBLE);
                    viewHolderOne.tvNoticeTitle.setText(workNoticeObjList.get(position).getTitle());
                }


                break;
            case VIEW_TYPE_TWO:
                ViewHolderTwo viewHolderTwo = (ViewHolderTwo) holder;
                viewHolderTwo.tvPreviewTime.setText(workNoticeObjList.get(position).getTitle());
                break;
            case VIEW_TYPE_THREE:
                ViewHolderThree viewHolderThree = (ViewHolderThree) holder;
                viewHolderThree.tvFamilyNoticeName.setText(workNoticeObjList.get(position).getWorkNoticeObj().getSubjectObj().getSubjectName());
                try {
                    // Work titles arrive URL-encoded and are decoded as UTF-8, so
                    // "Unit%201+Review" is shown as "Unit 1 Review".
                    String familyNoticeUnitName = URLDecoder.decode(workNoticeObjList.get(position).getWorkNoticeObj().getWorkTitle(), "utf-8");

                    viewHolderThree.tvFamilyNoticeUnitName.setText(familyNoticeUnitName);

                } catch (UnsupportedEncodingException e) {
                    // If decoding throws, the unit-name view keeps whatever text it already had.
                    e.printStackTrace();
                }

                // Prefixes the answer time frame with a fixed label through the %s placeholder.
                viewHolderThree.tvFamilyHomeworkFrame.setText(String.format("作答时间:%s", workNoticeObjList.get(position).getWorkNoticeObj().getAnswerTimeFrame()));

                // An isNew value of 0 shows the red dot, and any other value hides it. INVISIBLE
                // keeps its space, so the row layout does not shift.
                viewHolderThree.ivRedCircle.setVisibility(workNoticeObjList.get(position).getWorkNoticeObj().getIsNew() == 0 ? View.VISIBLE : View.INVISIBLE);

                // The nested notice is stored on the row layout under the key R.string.tag_obj, so
                // code holding that view can read the entry back with getTag.
                viewHolderThree.llFamilyNotice.setTag(R.string.tag_obj, workNoticeObjList.get(position).getWorkNoticeObj());
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the other methods that index the list are never
        // reached for it.
        return workNoticeObjList == null ? 0 : workNoticeObjList.size();
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<WorkNoticeObj> getWorkNoticeObjList() {
        return workNoticeObjList;
    }

    class ViewHolderOne extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_noticeTitle)
        TextView tvNoticeTitle;
        @Bind(R.id.rl_work_family)
        RelativeLayout rlWorkFamily;

        public ViewHolderOne(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    class ViewHolderTwo extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_previewTime)
        TextView tvPreviewTime;

        public ViewHolderTwo(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class ViewHolderThree extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_family_noticeName)
        TextView tvFamilyNoticeName;
        @Bind(R.id.tv_family_noticeUnitName)
        TextView tvFamilyNoticeUnitName;
        @Bind(R.id.iv_red_circle)
        ImageView ivRedCircle;
        @Bind(R.id.tv_family_homework_frame)
        TextView tvFamilyHomeworkFrame;
        @Bind(R.id.ll_family_notice)
        LinearLayout llFamilyNotice;

        public ViewHolderThree(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
