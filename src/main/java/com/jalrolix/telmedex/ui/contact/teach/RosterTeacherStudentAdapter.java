/*
 * Binds ContactObj rows into item_roster_teach_student and sizes each item for a horizontal or
 * vertical list. The row at selposition whose item is flagged "1" gets the header-teacher
 * decoration, but only when userType is 4. Any other userType hides the subject name, the
 * class-header label and the under line. Each bind also wires the call and SMS buttons to the
 * row's phone number and loads the avatar with Glide.
 */
package com.jalrolix.telmedex.ui.contact.teach;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.telmedex.teacher.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.ContactObj;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RosterTeacherStudentAdapter extends BaseQuickAdapter<ContactObj,RosterTeacherStudentAdapter.ViewHolderContact> {

    /**
     * Only 4 is singled out: it shows the subject name and keeps the header decoration; every
     * other value suppresses both.
     */
    int userType;
    int selposition=0;
    /**
     * Compared with LinearLayoutManager.HORIZONTAL on every bind to pick the item width.
     */
    int orientation;
    /**
     * Rebinds all rows because userType changes what each row shows.
     */
    public void setUserType(int userType){

        this.userType=userType;
        notifyDataSetChanged();
    }
    /**
     * Rebinds all rows so the decoration moves to the new position.
     */
    public void setUserPosition(int selposition){
        this.selposition=selposition;
        notifyDataSetChanged();
    }

    public RosterTeacherStudentAdapter(List<ContactObj> list,int userType,int orientation){
        super(R.layout.item_roster_teach_student,list);
        this.userType=userType;
        this.orientation=orientation;
    }
    @Override
    protected ViewHolderContact createBaseViewHolder(View view) {
        return new ViewHolderContact(view);
    }

    @Override
    protected void convert(ViewHolderContact holder, ContactObj orderContent) {
        View itemView= holder.itemView;
        // Layout params are replaced on each bind because a recycled view keeps whatever it had
        // before. Horizontal lists get a WRAP_CONTENT width so items sit side by side; vertical
        // lists get MATCH_PARENT so each row spans the list.
        if(orientation==LinearLayoutManager.HORIZONTAL){

            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }else {

            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // Sets all four views in both cases so a recycled row never keeps the previous item's
        // decoration.
        int postion = holder.getAdapterPosition();
        if(postion==selposition&&orderContent.getIsHeaderTeacher().equals("1")){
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
        // This block runs after the decoration step and can undo it. Example: with userType 2,
        // selposition 0 and row 0 flagged "1", the step above shows the top line, under line and
        // label; this else then hides the label and under line, leaving the top line visible and
        // the content divider gone.
        if(userType==4){
            holder.tvSubjectName.setVisibility(View.VISIBLE);
            holder.tvSubjectName.setText(orderContent.getSubjectName());
        }else{
            holder.tvSubjectName.setVisibility(View.GONE);
            holder.tvClassHeader.setVisibility(View.GONE);
            holder.ivContactUnderView.setVisibility(View.GONE);
        }

        holder.tvContactName.setText(orderContent.getTimeUserName());
        holder.tvContactTelephone.setText(orderContent.getPhoneNumber());

        // The error image comes from another module's resources; it is shown when the head picture
        // fails to load.
        Glide.with(mContext)
                .load(orderContent.getHeadPicture())
                .error(com.velbelia.smarthomews.R.mipmap.ic_launcher)
                .into(holder.ivContactAvatar);
        // The listener is replaced on each bind and captures this row's item. An empty number
        // shows a toast, otherwise the dialer opens with the number filled in.
        holder.ivContactTelephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(orderContent.getPhoneNumber())){
                    Toast.makeText(mContext,"暂无号码",Toast.LENGTH_SHORT).show();
                }else{
                    Uri uri = Uri.parse("tel:"+orderContent.getPhoneNumber());
                    Intent it = new Intent(Intent.ACTION_DIAL,uri);
                    mContext.startActivity(it);
                }


            }
        });
        // Opens a messaging app addressed to the number with a fixed sms_body text; an empty
        // number only shows a toast.
        holder.ivContactMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(orderContent.getPhoneNumber())){
                    Toast.makeText(mContext,"暂无号码",Toast.LENGTH_SHORT).show();
                }else{
                    Uri uri = Uri.parse("smsto:"+orderContent.getPhoneNumber());
                    Intent it = new Intent(Intent.ACTION_SENDTO,uri);
                    it.putExtra("sms_body", "时代e博");
                    mContext.startActivity(it);
                }



            }
        });
    }



    /**
     * Caches the item's views once per inflation so convert only toggles and fills them.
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
        RelativeLayout rvContact;
        View ivContactContentView;
        RelativeLayout rlShare;
        View ivContactUnderView;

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
            rvContact = (RelativeLayout)itemView.findViewById(R.id.rv_contact);
            ivContactContentView=itemView.findViewById(R.id.iv_contact_content_view);
            rlShare = (RelativeLayout) itemView.findViewById(R.id.rl_share);
            ivContactUnderView=itemView.findViewById(R.id.iv_contact_under_view);


        }
    }

}
