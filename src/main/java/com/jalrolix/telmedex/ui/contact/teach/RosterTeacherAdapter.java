/*
 * Binds RosterContactObj rows into item_roster_detail, and each row holds two sub-layouts that the
 * type string chooses between. Type "3" shows a compact row with the name, an optional job
 * position and delete/set child buttons. Any other type shows a contact row with call and SMS
 * buttons. The row whose adapter position equals selposition and whose item is flagged "1" gets
 * the header-teacher decoration. setType and setUserPosition rebind every row, and each bind loads
 * the avatar with Glide.
 */
package com.jalrolix.telmedex.ui.contact.teach;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.telmedex.teacher.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.RosterContactObj;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RosterTeacherAdapter extends BaseQuickAdapter<RosterContactObj,RosterTeacherAdapter.ViewHolderContact> {
    /**
     * Compared against the strings "3", "4" and "5"; any other value takes the contact-row branch
     * without changing the subject name's visibility.
     */
    String  type;
    /**
     * Adapter position whose row may show the header-teacher decoration; starts at 0, so the first
     * row is the default candidate.
     */
    int selposition=0;
    /**
     * Read only in the type "3" branch, where it decides whether llSet is shown.
     */
    boolean isHeaderClass=false;
    int orientation;
    /**
     * Calls notifyDataSetChanged so already visible rows switch sub-layout immediately.
     */
    public void setType(String type){
        this.type=type;
        notifyDataSetChanged();
    }
    /**
     * Does not notify, so rows already on screen keep their llSet visibility until they are bound
     * again.
     */
    public void setHeaderClass(boolean isHeaderClass){
        this.isHeaderClass=isHeaderClass;
    }
    /**
     * Rebinds every row so the decoration leaves the old row and appears on the new one.
     */
    public void setUserPosition(int selposition){
        this.selposition=selposition;
        notifyDataSetChanged();
    }
    public RosterTeacherAdapter(List<RosterContactObj> list,String type,int orientation){
        super(R.layout.item_roster_detail,list);
        this.type=type;
        this.orientation=orientation;
    }
    /**
     * Returning the subclass lets convert read the view fields cached once per inflated item.
     */
    @Override
    protected ViewHolderContact createBaseViewHolder(View view) {
        return new ViewHolderContact(view);
    }

    @Override
    protected void convert(ViewHolderContact holder, RosterContactObj obj) {
        // Both branches set all four views, because a recycled row may still carry the previous
        // item's state. Example: with selposition 0, row 0 flagged "1" shows the top and under
        // lines and the class-header label and hides the content divider; row 1 gets the reverse.
        int postion = holder.getAdapterPosition();
        if(postion==selposition&&obj.getIsHeaderTeacher().equals("1")){
            holder.ivContactTopView.setVisibility(View.VISIBLE);
            holder.ivContactUnderView.setVisibility(View.VISIBLE);
            holder.tvClassHeader.setVisibility(View.VISIBLE);
            holder.ivContactContentView.setVisibility(View.GONE);
        }else{
            holder.ivContactTopView.setVisibility(View.GONE);
            holder.ivContactUnderView.setVisibility(View.GONE);
            holder.tvClassHeader.setVisibility(View.GONE);
            holder.ivContactContentView.setVisibility(View.VISIBLE);
        }
        // Type "3" hides the contact row entirely, so no call or SMS listeners are attached in
        // this branch.
        if(type.equals(String.valueOf(3))){

            holder.rvContactStudent.setVisibility(View.VISIBLE);
            holder.rvContact.setVisibility(View.GONE);
            if(isHeaderClass){
                holder.llSet.setVisibility(View.VISIBLE);
            }else{
                holder.llSet.setVisibility(View.GONE);

            }
            holder.tvContactStudentName.setText(obj.getTimeUserName());
            // A null or empty job position hides the label instead of showing a blank line.
            if(obj.getJobPostionName()!=null&&!"".equals(obj.getJobPostionName())) {
                holder.tvJobPostionName.setText(obj.getJobPostionName());
                holder.tvJobPostionName.setVisibility(View.VISIBLE);
            }else{
                holder.tvJobPostionName.setVisibility(View.GONE);
            }


            // Registers the child ids so taps on delete and set reach the adapter's item-child
            // click listener, whoever sets it, with this row's position.
            holder.addOnClickListener(R.id.tv_delete);
            holder.addOnClickListener(R.id.tv_set);
        }else{
            holder.rvContactStudent.setVisibility(View.GONE);
            holder.rvContact.setVisibility(View.VISIBLE);
            // Type "5" makes the subject INVISIBLE, which keeps its space. It also hides the
            // class-header label and under line set above, so a type "5" row never shows them even
            // when it is the selected header teacher.
            if(type.equals(String.valueOf(4))) {
                holder.tvSubjectName.setVisibility(View.VISIBLE);
                holder.tvSubjectName.setText(obj.getSubjectName());
            }else  if(type.equals(String.valueOf(5))) {
                holder.tvSubjectName.setVisibility(View.INVISIBLE);
                holder.tvClassHeader.setVisibility(View.GONE);
                holder.ivContactUnderView.setVisibility(View.GONE);
            }

            holder.tvContactName.setText(obj.getTimeUserName());
            holder.tvContactTelephone.setText(obj.getPhoneNumber());
            // A fresh listener is set on every bind and captures this row's obj, so a recycled
            // view always dials the number of the item now shown.
            holder.ivContactTelephone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or empty number only shows a short toast. Otherwise ACTION_DIAL opens
                    // the dialer with the number filled in and does not place the call itself.
                    if(TextUtils.isEmpty(obj.getPhoneNumber())){
                        Toast.makeText(mContext,"暂无号码",Toast.LENGTH_SHORT).show();
                    }else{
                        Uri uri = Uri.parse("tel:"+obj.getPhoneNumber());
                        Intent it = new Intent(Intent.ACTION_DIAL,uri);
                        mContext.startActivity(it);
                    }


                }
            });
            // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the number, and
            // the sms_body extra fills in a fixed text.
            holder.ivContactMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(TextUtils.isEmpty(obj.getPhoneNumber())){
                        Toast.makeText(mContext,"暂无号码",Toast.LENGTH_SHORT).show();
                    }else{
                        Uri uri = Uri.parse("smsto:"+obj.getPhoneNumber());
                        Intent it = new Intent(Intent.ACTION_SENDTO,uri);
                        it.putExtra("sms_body", "时代e教");
                        mContext.startActivity(it);
                    }



                }
            });
        }

        // Runs for every type, so both sub-layouts share the avatar view; the default avatar is
        // shown if loading fails.
        Glide.with(mContext)
                .load(obj.getHeadPicture())
                .error(R.mipmap.icon_default_avatar)
                .into(holder.ivContactAvatar);
    }

    /**
     * Looks up the views of both sub-layouts once per inflated item so convert can toggle them
     * without repeated findViewById calls.
     */
    class ViewHolderContact extends BaseViewHolder{
        View ivContactTopView;
        CircleImageView ivContactAvatar;
        TextView tvSubjectName;
        RelativeLayout rlContract;
        TextView tvContactName;
        TextView tvClassHeader;
        TextView tvContactTelephone;
        ImageView ivContactTelephone;
        ImageView ivContactMessage;
        LinearLayout rvContact;
        View ivContactContentView;
        RelativeLayout rlShare;
        View ivContactUnderView;
        RelativeLayout rvContactStudent;
        TextView tvContactStudentName;
        TextView tvJobPostionName;
        TextView tvDelete;
        LinearLayout llSet;

        public ViewHolderContact(View itemView) {
            super(itemView);

            ivContactTopView=itemView.findViewById(R.id.iv_contact_top_view);
            ivContactAvatar = (CircleImageView) itemView.findViewById(R.id.iv_contact_avatar);
            tvSubjectName=(TextView)itemView.findViewById(R.id.tv_subjectName);
            rlContract = (RelativeLayout) itemView.findViewById(R.id.rl_contract);
            tvContactName = (TextView) itemView.findViewById(R.id.tv_contact_name);
            tvClassHeader = (TextView) itemView.findViewById(R.id.tv_class_header);
            tvContactTelephone = (TextView) itemView.findViewById(R.id.tv_contact_telephone);
            ivContactTelephone = (ImageView) itemView.findViewById(R.id.iv_contact_telephone);
            ivContactMessage = (ImageView) itemView.findViewById(R.id.iv_contact_message);
            rvContact = (LinearLayout) itemView.findViewById(R.id.rv_contact);
            ivContactContentView=itemView.findViewById(R.id.iv_contact_content_view);
            rlShare = (RelativeLayout) itemView.findViewById(R.id.rl_share);
            ivContactUnderView=itemView.findViewById(R.id.iv_contact_under_view);
            rvContactStudent = (RelativeLayout) itemView.findViewById(R.id.rv_contact_student);
            tvContactStudentName = (TextView) itemView.findViewById(R.id.tv_contact_student_name);
            tvDelete = (TextView)itemView. findViewById(R.id.tv_delete);
            tvJobPostionName=(TextView)itemView. findViewById(R.id.tv_job_postion_name);
            llSet=(LinearLayout) itemView.findViewById(R.id.ll_set);



        }
    }

}
