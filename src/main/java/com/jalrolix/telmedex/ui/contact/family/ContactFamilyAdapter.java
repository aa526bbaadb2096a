/*
 * Renders contact rows in a RecyclerView from a list it shares with the screen that created it.
 * onCreateViewHolder inflates a row whose views the holder binds. onBindViewHolder fills the
 * subject, name, phone and avatar and attaches dial and message actions for the row's phone
 * number, giving the first position a distinct header look. The list is read on each bind, so
 * callers change it and then notify the adapter.
 */
package com.jalrolix.telmedex.ui.contact.family;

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

public class ContactFamilyAdapter extends RecyclerView.Adapter<ContactFamilyAdapter.ViewHolderContact> {
    Context context;
    /**
     * Not copied: the constructor keeps the caller's list, so changes made to it show up after a
     * notify call.
     */
    ArrayList<ContactObj> arrayList;

    public ContactFamilyAdapter(Context context, ArrayList<ContactObj> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public ViewHolderContact onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent skips the row root's layout parameters, and RecyclerView
        // assigns default ones when the row is attached.
        View view = LayoutInflater.from(context).inflate(R.layout.item_contact_detail, null, false);
        return new ViewHolderContact(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderContact holder, int position) {
        // The item is captured as final so the click listeners below use this row's phone number.
        final ContactObj contactObj = arrayList.get(position);
        // Position 0 shows the header look; every other row resets it, since views are recycled.
        if (position == 0) {
            holder.ivContactTopView.setVisibility(View.GONE);
            holder.ivContactUnderView.setVisibility(View.VISIBLE);
            holder.tvClassHeader.setVisibility(View.VISIBLE);
        } else {
            holder.ivContactTopView.setVisibility(View.VISIBLE);
            holder.ivContactUnderView.setVisibility(View.GONE);
            holder.tvClassHeader.setVisibility(View.GONE);
        }
        holder.tvSubjectName.setVisibility(View.VISIBLE);
        holder.tvSubjectName.setText(contactObj.getSubjectName());
        holder.tvContactName.setText(contactObj.getTimeUserName());
        holder.tvContactTelephone.setText(contactObj.getPhoneNumber());
        // Glide loads the head picture into the avatar and falls back to the launcher icon if
        // loading fails.
        Glide.with(context).load(contactObj.getHeadPicture()).error(com.velbelia.smarthomews.R.mipmap.ic_launcher).into(holder.ivContactAvatar);
        //点击拨号
        holder.ivContactTelephone.setOnClickListener(new View.OnClickListener() {
                                                         @Override
                                                         public void onClick(View view) {
                                                             // ACTION_DIAL with a tel: URI opens the dialer with
                                                             // the number filled in; it does not place the call
                                                             // itself.
                                                             Uri uri = Uri.parse("tel:" + contactObj.getPhoneNumber());
                                                             Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                                                             context.startActivity(intent);
                                                         }
                                                     }

        );
        //点击信息
        holder.ivContactMessage.setOnClickListener(new View.OnClickListener() {
                                                       @Override
                                                       public void onClick(View view) {
                                                           // ACTION_SENDTO with an smsto: URI opens a messaging
                                                           // app addressed to the number, and the sms_body
                                                           // extra pre-fills a fixed message text.
                                                           Uri uri = Uri.parse("smsto:" + contactObj.getPhoneNumber());
                                                           Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                                                           it.putExtra("sms_body", "时代E博");
                                                           context.startActivity(it);
                                                       }
                                                   }

        );
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of failing.
        return arrayList == null ? 0 : arrayList.size();
    }

    /**
     * Holds a row's views. The constructor binds them with ButterKnife, so all annotated fields
     * are set before onBindViewHolder uses them.
     */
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

        public ViewHolderContact(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
