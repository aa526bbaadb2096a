/*
 * Fills a RecyclerView with contact rows showing name, phone number, avatar and, for teachers, the
 * subject. Each row has buttons that open the dialer or a new SMS for that number.
 * onBindViewHolder uses position and the contact's head-teacher flag to decide whether the
 * class-head decoration appears. userType chooses between the teacher layout (4) and the reduced
 * layout for any other value. setUserType changes that type and rebinds every row. Views come from
 * the generated binder through the ViewHolderContact constructor.
 */
package com.jalrolix.telmedex.ui.contact.teach;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.bumptech.glide.Glide;
import com.library.model.entity.ContactObj;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ContactTeachAdapter extends RecyclerView.Adapter<ContactTeachAdapter.ViewHolderContact> {
    Context context;
    /**
     * Stored as passed, not copied; a null list makes the adapter report zero rows.
     */
    ArrayList<ContactObj> arrayList;

    int userType;

    public ContactTeachAdapter(Context context, ArrayList<ContactObj> data, int userType) {
        this.context = context;
        this.arrayList = data;
        this.userType = userType;
    }

    /**
     * Rebinds all rows, because the type changes which row parts are visible.
     */
    public void setUserType(int userType) {
        this.userType = userType;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolderContact onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_contact_detail, null, false);
        return new ViewHolderContact(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderContact holder, int position) {
        final ContactObj contactObj = arrayList.get(position);
        // The head-teacher decoration appears only on the first row, and only when its flag is the
        // string "1". getIsHeaderTeacher must therefore not return null.
        if (position == 0 && contactObj.getIsHeaderTeacher().equals("1")) {
            holder.ivContactTopView.setVisibility(View.VISIBLE);
            holder.ivContactUnderView.setVisibility(View.VISIBLE);
            holder.tvClassHeader.setVisibility(View.VISIBLE);
        } else {
            // Recycled holders may still show the header decoration
            holder.ivContactTopView.setVisibility(View.GONE);
            holder.ivContactUnderView.setVisibility(View.GONE);
            holder.tvClassHeader.setVisibility(View.GONE);
        }
        // For any type other than 4, the subject is hidden. The class header and under view are
        // hidden too, even if the lines above just showed them, so a flagged first row keeps only
        // its top view.
        if (userType == 4) {
            holder.tvSubjectName.setVisibility(View.VISIBLE);
            holder.tvSubjectName.setText(contactObj.getSubjectName());
        } else {
            holder.tvSubjectName.setVisibility(View.GONE);
            holder.tvClassHeader.setVisibility(View.GONE);
            holder.ivContactUnderView.setVisibility(View.GONE);
        }

        holder.tvContactName.setText(contactObj.getTimeUserName());
        holder.tvContactTelephone.setText(contactObj.getPhoneNumber());
        // If the picture fails to load, the launcher icon is shown instead.
        Glide.with(context).load(contactObj.getHeadPicture()).error(com.velbelia.smarthomews.R.mipmap.ic_launcher).into(holder.ivContactAvatar);
        // The listener captures this row's contactObj, and each rebind replaces it, so a recycled
        // row dials the number of its current contact.
        holder.ivContactTelephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Uri uri = Uri.parse("tel:" + contactObj.getPhoneNumber());
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                context.startActivity(intent);
            }
        });
        holder.ivContactMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a new SMS to the contact, with the body text filled in through the
                // sms_body extra.
                Uri uri = Uri.parse("smsto:" + contactObj.getPhoneNumber());
                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                it.putExtra("sms_body", "时代e博");
                context.startActivity(it);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind is attempted.
        return arrayList == null ? 0 : arrayList.size();
    }

    static class ViewHolderContact extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_contact_top_view)
        View ivContactTopView;
        @Bind(R.id.iv_contact_avatar)
        CircleImageView ivContactAvatar;
        @Bind(R.id.tv_subjectName)
        TextView tvSubjectName;
        @Bind(R.id.rl_contract)
        RelativeLayout rlContract;
        @Bind(R.id.tv_contact_name)
        TextView tvContactName;
        @Bind(R.id.tv_class_header)
        TextView tvClassHeader;
        @Bind(R.id.tv_contact_telephone)
        TextView tvContactTelephone;
        @Bind(R.id.iv_contact_telephone)
        ImageView ivContactTelephone;
        @Bind(R.id.iv_contact_message)
        ImageView ivContactMessage;
        @Bind(R.id.rv_contact)
        RelativeLayout rvContact;
        @Bind(R.id.iv_contact_content_view)
        View ivContactContentView;
        @Bind(R.id.rl_share)
        RelativeLayout rlShare;
        @Bind(R.id.iv_contact_under_view)
        View ivContactUnderView;

        public ViewHolderContact(View itemView) {
            super(itemView);
            // Fills the annotated fields through the generated ViewBinder; every listed id must
            // exist in item_contact_detail.
            ButterKnife.bind(this, itemView);
        }
    }
}
