/*
 * Renders each ContactObj as a row with avatar, name, phone and optional subject, and wires the
 * row's phone and message icons to dialer and SMS intents. The fragment passes userType and the
 * selected position through setUserType and setUserPosition, each of which redraws every row.
 * convert uses these values to decide whether a row gets the head-teacher decoration and the
 * subject label. Rows come from item_contact_detail, wrapped in ViewHolderContact, which looks up
 * its views once when it is created.
 */
package com.jalrolix.telmedex.ui.contact.teach;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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

/**
 * 班级的老师
 */
public class ContactTeacherAdapter extends BaseQuickAdapter<ContactObj, ContactTeacherAdapter.ViewHolderContact> {
    /**
     * 角色类型
     */
    int userType;
    /**
     * 方向
     */
    int orientation;

    /**
     * 选中的位置
     */
    int selposition = 0;

    /**
     * Orientation 0 makes rows wrap their width, and any other value makes them match the parent;
     * the fragment passes 1.
     */
    public ContactTeacherAdapter(List<ContactObj> data, int userType, int orientation) {
        super(R.layout.item_contact_detail, data);
        this.userType = userType;
        this.orientation = orientation;
    }

    public void setUserType(int userType) {
        this.userType = userType;
        notifyDataSetChanged();
    }

    /**
     * Adapter position at which a flagged head teacher is decorated; the default 0 fits a list
     * without a header, and 1 fits a list after the search header is added.
     */
    public void setUserPosition(int position) {
        this.selposition = position;
        notifyDataSetChanged();
    }

    @Override
    protected ViewHolderContact createBaseViewHolder(View view) {
        return new ViewHolderContact(view);
    }

    @Override
    protected void convert(ViewHolderContact viewHolderContact, final ContactObj contactObj) {
        View itemView = viewHolderContact.itemView;

        if (orientation == 0) {
            itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.WRAP_CONTENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
        } else {
            itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
        }

        // getAdapterPosition counts header views, so once the search header is present the first
        // data row is at 1, which is why selposition is moved to 1.
        int position = viewHolderContact.getAdapterPosition();
        // The decoration needs both conditions: the row must sit at selposition and carry the flag
        // "1". Because the fragment puts head teachers first, only the top data row can match.
        if (position == selposition && contactObj.getIsHeaderTeacher().equals("1")) {
            viewHolderContact.ivContactTopView.setVisibility(View.VISIBLE);
            viewHolderContact.ivContactUnderView.setVisibility(View.VISIBLE);
            viewHolderContact.tvClassHeader.setVisibility(View.VISIBLE);
            viewHolderContact.ivContactContentView.setVisibility(View.GONE);
        } else {
            viewHolderContact.ivContactTopView.setVisibility(View.GONE);
            viewHolderContact.ivContactUnderView.setVisibility(View.GONE);
            viewHolderContact.tvClassHeader.setVisibility(View.GONE);
            viewHolderContact.ivContactContentView.setVisibility(View.VISIBLE);

        }

        // For any other userType the subject, head-teacher label and under view are hidden even on
        // the selected row, which leaves only the top view of the decoration visible.
        if (userType == 4) {
            viewHolderContact.tvSubjectName.setVisibility(View.VISIBLE);
            viewHolderContact.tvSubjectName.setText(contactObj.getSubjectName());
        } else {
            viewHolderContact.tvSubjectName.setVisibility(View.GONE);
            //普通老师专用
            viewHolderContact.tvClassHeader.setVisibility(View.GONE);
            viewHolderContact.ivContactUnderView.setVisibility(View.GONE);
        }

        viewHolderContact.tvContactName.setText(contactObj.getTimeUserName());
        viewHolderContact.tvContactTelephone.setText(contactObj.getPhoneNumber());
        // If the avatar fails to load, the launcher icon is shown instead.
        Glide.with(mContext).load(contactObj.getHeadPicture())
                .error(com.velbelia.smarthomews.R.mipmap.ic_launcher)
                .into(viewHolderContact.ivContactAvatar);

        //设置电话点击事件
        viewHolderContact.ivContactTelephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners are replaced on every bind and capture this row's contactObj, so
                // recycled views act on the number of the contact they currently show.
                if (TextUtils.isEmpty(contactObj.getPhoneNumber())) {
                    Toast.makeText(mContext, "暂无号码", Toast.LENGTH_SHORT).show();
                } else {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call.
                    Uri uri = Uri.parse("tel:" + contactObj.getPhoneNumber());
                    Intent it = new Intent(Intent.ACTION_DIAL, uri);
                    mContext.startActivity(it);
                }
            }
        });

        viewHolderContact.ivContactMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(contactObj.getPhoneNumber())) {
                    Toast.makeText(mContext, "暂无号码", Toast.LENGTH_SHORT).show();
                } else {
                    // ACTION_SENDTO with an smsto URI opens a messaging app addressed to the
                    // number, and sms_body prefills the message text.
                    Uri uri = Uri.parse("smsto:" + contactObj.getPhoneNumber());
                    Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                    it.putExtra("sms_body", "时代e博");
                    mContext.startActivity(it);
                }
            }
        });
    }

    // 创建ViewHolderContact 控件
    class ViewHolderContact extends BaseViewHolder {

        //顶部布局
        View ivContactTopView;
        //头像
        CircleImageView ivContactAvatar;
        //科目
        TextView tvSubjectName;
        //联系人信息布局
        RelativeLayout rlContract;
        //姓名
        TextView tvContactName;
        //班主任 标志
        TextView tvClassHeader;
        //电话
        TextView tvContactTelephone;
        //电话图标
        ImageView ivContactTelephone;
        //消息图标
        ImageView ivContactMessage;
        RelativeLayout rvContact;
        /**
         * Visible on ordinary rows and hidden on the decorated head-teacher row.
         */
        View ivContactContentView;
        RelativeLayout rlShare;
        /**
         * Shown together with the top view only on the decorated head-teacher row, and only while
         * userType is 4.
         */
        View ivContactUnderView;

        /**
         * Finds each child once per holder so that convert does no view lookups; each cast assumes
         * the view type used in item_contact_detail.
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
