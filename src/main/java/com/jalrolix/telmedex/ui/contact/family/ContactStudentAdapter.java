/*
 * Renders each contact as a row with avatar, name, subject and phone number, plus buttons to dial
 * or text that number. convert fills a ViewHolderContact made by createBaseViewHolder, sizes the
 * row by orientation, and shows the head-teacher badge only for the row at selposition whose
 * contact is flagged "1". The activity moves that position with setUserPosition when it adds its
 * header view.
 */
package com.jalrolix.telmedex.ui.contact.family;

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

public class ContactStudentAdapter extends BaseQuickAdapter<ContactObj, ContactStudentAdapter.ViewHolderContact> {
    /**
     * Adapter position that may carry the head-teacher badge; it is 0 while no header view sits
     * above the rows.
     */
    int selposition = 0;
    /**
     * LinearLayoutManager orientation constant: HORIZONTAL (0) gives wrap-content rows, and any
     * other value gives full-width rows.
     */
    int orientation;

    public ContactStudentAdapter(List<ContactObj> data, int orientation) {
        super(R.layout.item_contact_detail, data);
        this.orientation = orientation;
    }

    /**
     * Rebinds every row, since the badge must be redrawn at both the old and the new position.
     */
    public void setUserPosition(int position) {
        selposition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolderContact viewHolderContact, final ContactObj contactObj) {
        View itemView = viewHolderContact.itemView;
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The holder's position counts header views, so with the search header added the first
        // contact is at 1, not 0.
        int position = viewHolderContact.getPosition();
        // Both checks must hold: a flagged contact at another position, or an unflagged one at
        // selposition, gets no badge. The top divider is hidden either way.
        if (position == selposition && contactObj.getIsHeaderTeacher().equals("1")) {
            viewHolderContact.ivContactTopView.setVisibility(View.GONE);
            viewHolderContact.ivContactUnderView.setVisibility(View.VISIBLE);
            viewHolderContact.tvClassHeader.setVisibility(View.VISIBLE);
        } else {
            viewHolderContact.ivContactTopView.setVisibility(View.GONE);
            viewHolderContact.ivContactUnderView.setVisibility(View.GONE);
            viewHolderContact.tvClassHeader.setVisibility(View.GONE);
        }
        viewHolderContact.tvSubjectName.setVisibility(View.VISIBLE);
        viewHolderContact.tvSubjectName.setText(contactObj.getSubjectName());
        viewHolderContact.tvContactName.setText(contactObj.getTimeUserName());
        viewHolderContact.tvContactTelephone.setText(contactObj.getPhoneNumber());
        // When the picture fails to load, the launcher icon is shown instead.
        Glide.with(mContext).load(contactObj.getHeadPicture()).error(com.velbelia.smarthomews.R.mipmap.ic_launcher).into(viewHolderContact.ivContactAvatar);

        // Listeners are set again on each bind, so they act on this row's contact rather than on
        // the contact a recycled holder showed before.
        viewHolderContact.ivContactTelephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty or null number shows a short toast instead of opening the dialer.
                if (TextUtils.isEmpty(contactObj.getPhoneNumber())) {
                    Toast.makeText(mContext, "暂无号码", Toast.LENGTH_SHORT).show();
                } else {
                    Uri uri = Uri.parse("tel:" + contactObj.getPhoneNumber());
                    // ACTION_DIAL only fills in the dialer; the user still places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    mContext.startActivity(intent);
                }

            }
        });

        viewHolderContact.ivContactMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(contactObj.getPhoneNumber())) {
                    Toast.makeText(mContext, "暂无号码", Toast.LENGTH_SHORT).show();
                } else {
                    Uri uri = Uri.parse("smsto:" + contactObj.getPhoneNumber());
                    // ACTION_SENDTO with an smsto URI opens a messaging app addressed to the
                    // number, with a preset body passed as sms_body.
                    Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                    it.putExtra("sms_body", "时代E博");
                    mContext.startActivity(it);
                }
            }
        });
    }

    /**
     * Returns the custom holder so that convert gets its looked-up view fields instead of a plain
     * BaseViewHolder.
     */
    @Override
    protected ViewHolderContact createBaseViewHolder(View view) {
        return new ViewHolderContact(view);
    }

    class ViewHolderContact extends BaseViewHolder {
        View ivContactContentView;
        RelativeLayout rlContract;
        View ivContactTopView;
        View ivContactUnderView;
        CircleImageView ivContactAvatar;
        RelativeLayout rvContact;
        RelativeLayout rlShare;
        TextView tvContactName;
        TextView tvSubjectName;
        TextView tvClassHeader;
        ImageView ivContactTelephone;
        TextView tvContactTelephone;
        ImageView ivContactMessage;

        /**
         * Looks up each child view once per holder, so convert does not search the row on every
         * bind.
         */
        public ViewHolderContact(View itemView) {
            super(itemView);
            ivContactTopView = itemView.findViewById(R.id.iv_contact_top_view);
            ivContactAvatar = (CircleImageView) itemView.findViewById(R.id.iv_contact_avatar);
            tvSubjectName = (TextView) itemView.findViewById(R.id.tv_subjectName);
            rlContract = (RelativeLayout) itemView.findViewById(R.id.rl_contract);
            tvContactName = (TextView) itemView.findViewById(R.id.tv_contact_name);
            tvClassHeader = (TextView) itemView.findViewById(R.id.tv_class_header);
            tvContactTelephone = (TextView) itemView.findViewById(R.id.tv_contact_telephone);
            ivContactTelephone = (ImageView) itemView.findViewById(R.id.iv_contact_telephone);
            ivContactMessage = (ImageView) itemView.findViewById(R.id.iv_contact_message);
            rvContact = (RelativeLayout) itemView.findViewById(R.id.rv_contact);
            ivContactContentView = itemView.findViewById(R.id.iv_contact_content_view);
            rlShare = (RelativeLayout) itemView.findViewById(R.id.rl_share);
            ivContactUnderView = itemView.findViewById(R.id.iv_contact_under_view);
        }
    }
}
