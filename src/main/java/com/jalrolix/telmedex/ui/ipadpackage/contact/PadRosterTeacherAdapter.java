/*
 * Fills list rows from roster contacts, with a row layout chosen by a type string. Type "3" shows
 * a student row with an optional position label. When isHeaderClass is set, that row also shows a
 * settings area whose delete and set children report clicks through the adapter's child-click
 * mechanism. Other types show a contact row with name and phone, and "4" or "5" decide the subject
 * label. A class-header badge appears only on the row at selposition whose contact is flagged "1".
 * setType and setUserPosition redraw every row; setHeaderClass takes effect at the next bind.
 */
package com.jalrolix.telmedex.ui.ipadpackage.contact;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.RosterContactObj;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PadRosterTeacherAdapter extends BaseQuickAdapter<RosterContactObj, PadRosterTeacherAdapter.ViewHolderContact> {
    /**
     * Compared with "3", "4" and "5" in convert, which calls equals on it, so it must be non-null.
     */
    String type;

    /**
     * Index of the only row that may show the class-header badge; 0 by default.
     */
    int selposition = 0;

    boolean isHeaderClass = false;


    public PadRosterTeacherAdapter(List<RosterContactObj> data, String type) {
        super(R.layout.item_roster_detail_pad, data);
        this.type = type;
    }

    public void setType(String type) {
        this.type = type;
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged, so rows already on screen keep their old settings area
     * until they are bound again.
     */
    public void setHeaderClass(boolean headerClass) {
        isHeaderClass = headerClass;
    }

    public void setUserPosition(int position) {
        this.selposition = position;
        notifyDataSetChanged();

    }


    @Override
    protected ViewHolderContact createBaseViewHolder(View view) {
        return new ViewHolderContact(view);
    }

    @Override
    protected void convert(ViewHolderContact viewHolderContact, RosterContactObj obj) {
        int position = viewHolderContact.getAdapterPosition();
        // Example: with selposition 2, only the row at position 2 shows the badge, and only if its
        // contact has isHeaderTeacher "1"; that same contact at position 0 does not show it.
        if ((position == selposition) && obj.getIsHeaderTeacher().equals("1")) {
            viewHolderContact.tvClassHeader.setVisibility(View.VISIBLE);
        } else {
            viewHolderContact.tvClassHeader.setVisibility(View.GONE);
        }
        if (type.equals(String.valueOf(3))){
            viewHolderContact.rvContactStudent.setVisibility(View.VISIBLE);
            viewHolderContact.rvContact.setVisibility(View.GONE);
            if (isHeaderClass){
                viewHolderContact.llSet.setVisibility(View.VISIBLE);
            }else{
                viewHolderContact.llSet.setVisibility(View.GONE);
            }
            viewHolderContact.tvContactStudentName.setText(obj.getTimeUserName());
            // A non-empty position name is wrapped in parentheses, so a name X shows as "(X)"; a
            // null or empty name hides the label.
            if (obj.getJobPostionName() != null && !"".equals(obj.getJobPostionName())){
                viewHolderContact.tvJobPostionName.setText("("+obj.getJobPostionName() + ")");
                viewHolderContact.tvJobPostionName.setVisibility(View.VISIBLE);

            }else{
                viewHolderContact.tvJobPostionName.setVisibility(View.GONE);

            }

            // Registers the delete and set views so taps on them reach the adapter's child click
            // listener rather than the row click.
            viewHolderContact.addOnClickListener(R.id.tv_delete);
            viewHolderContact.addOnClickListener(R.id.tv_set);



        }else{
            viewHolderContact.rvContactStudent.setVisibility(View.GONE);
            viewHolderContact.rvContact.setVisibility(View.VISIBLE);
            if (type.equals(String.valueOf(4))){
                viewHolderContact.tvSubjectName.setVisibility(View.VISIBLE);
                viewHolderContact.tvSubjectName.setText(obj.getSubjectName());
            }else if (type.equals(String.valueOf(5))){
                // INVISIBLE keeps the subject label's space in the layout; type 5 also hides the
                // badge shown above.
                viewHolderContact.tvSubjectName.setVisibility(View.INVISIBLE);
                viewHolderContact.tvClassHeader.setVisibility(View.GONE);
            }
            viewHolderContact.tvContactName.setText(obj.getTimeUserName());
            viewHolderContact.tvContactTelephone.setText(obj.getPhoneNumber());



        }
        // The avatar loads for every type and falls back to the default avatar on a load error.
        Glide.with(mContext).load(obj.getHeadPicture()).error(R.mipmap.icon_default_avatar).into(viewHolderContact.ivContactAvatar);


    }

    /**
     * Looks up the row's views once per inflated item view so convert can reuse them;
     * createBaseViewHolder makes the adapter build this holder.
     */
    class ViewHolderContact extends BaseViewHolder {

        CircleImageView ivContactAvatar;
        RelativeLayout rlContract;
        TextView tvSubjectName;
        TextView tvContactName;
        TextView tvContactTelephone;
        LinearLayout rvContact;
        RelativeLayout rlShare;
        RelativeLayout rvContactStudent;
        TextView tvContactStudentName;
        TextView tvDelete;
        TextView tvJobPostionName;
        TextView tvClassHeader;
        LinearLayout llSet;


        public ViewHolderContact(View itemView) {
            super(itemView);
            ivContactAvatar = (CircleImageView) itemView.findViewById(R.id.iv_contact_avatar);
            tvSubjectName = itemView.findViewById(R.id.tv_subjectName);
            rlContract = (RelativeLayout) itemView.findViewById(R.id.rl_contract);
            tvContactName = (TextView) itemView.findViewById(R.id.tv_contact_name);
            tvClassHeader = itemView.findViewById(R.id.tv_class_header);
            tvContactTelephone = (TextView) itemView.findViewById(R.id.tv_contact_telephone);
            rvContact = (LinearLayout) itemView.findViewById(R.id.rv_contact);
            rlShare = (RelativeLayout) itemView.findViewById(R.id.rl_share);
            rvContactStudent = itemView.findViewById(R.id.rv_contact_student);
            tvContactStudentName = itemView.findViewById(R.id.tv_contact_student_name);
            tvDelete = itemView.findViewById(R.id.tv_delete);
            tvJobPostionName = itemView.findViewById(R.id.tv_job_postion_name);
            llSet = itemView.findViewById(R.id.ll_set);
        }
    }
}
