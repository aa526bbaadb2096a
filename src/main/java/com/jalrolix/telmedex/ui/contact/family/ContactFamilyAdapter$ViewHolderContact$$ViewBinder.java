/*
 * Binds the thirteen views of a contact row into the fields of
 * ContactFamilyAdapter.ViewHolderContact and clears them again. bind finds each id as a required
 * view in the source and assigns it, and unbind nulls each field that bind set.
 */
package com.jalrolix.telmedex.ui.contact.family;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ContactFamilyAdapter$ViewHolderContact$$ViewBinder<T extends ContactFamilyAdapter.ViewHolderContact> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the row view passed by the holder's constructor. Every lookup is required, so an
     * id missing from the row layout makes binding throw.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The top, content and under views are stored as plain View fields, so they are assigned
        // without a castView call.
        view = (View) finder.findRequiredView(source, R.id.iv_contact_top_view, "field 'ivContactTopView'");
        target.ivContactTopView = view;
        view = (View) finder.findRequiredView(source, R.id.iv_contact_avatar, "field 'ivContactAvatar'");
        // Each of the other views goes through castView to its field's widget type, here the
        // circular avatar image.
        target.ivContactAvatar = (CircleImageView) finder.castView(view, R.id.iv_contact_avatar, "field 'ivContactAvatar'");
        view = (View) finder.findRequiredView(source, R.id.tv_subjectName, "field 'tvSubjectName'");
        target.tvSubjectName = (TextView) finder.castView(view, R.id.tv_subjectName, "field 'tvSubjectName'");
        view = (View) finder.findRequiredView(source, R.id.rl_contract, "field 'rlContract'");
        target.rlContract = (RelativeLayout) finder.castView(view, R.id.rl_contract, "field 'rlContract'");
        view = (View) finder.findRequiredView(source, R.id.tv_contact_name, "field 'tvContactName'");
        target.tvContactName = (TextView) finder.castView(view, R.id.tv_contact_name, "field 'tvContactName'");
        view = (View) finder.findRequiredView(source, R.id.tv_class_header, "field 'tvClassHeader'");
        target.tvClassHeader = (TextView) finder.castView(view, R.id.tv_class_header, "field 'tvClassHeader'");
        view = (View) finder.findRequiredView(source, R.id.tv_contact_telephone, "field 'tvContactTelephone'");
        target.tvContactTelephone = (TextView) finder.castView(view, R.id.tv_contact_telephone, "field 'tvContactTelephone'");
        view = (View) finder.findRequiredView(source, R.id.iv_contact_telephone, "field 'ivContactTelephone'");
        target.ivContactTelephone = (ImageView) finder.castView(view, R.id.iv_contact_telephone, "field 'ivContactTelephone'");
        view = (View) finder.findRequiredView(source, R.id.iv_contact_message, "field 'ivContactMessage'");
        target.ivContactMessage = (ImageView) finder.castView(view, R.id.iv_contact_message, "field 'ivContactMessage'");
        view = (View) finder.findRequiredView(source, R.id.rv_contact, "field 'rvContact'");
        target.rvContact = (RelativeLayout) finder.castView(view, R.id.rv_contact, "field 'rvContact'");
        view = (View) finder.findRequiredView(source, R.id.iv_contact_content_view, "field 'ivContactContentView'");
        target.ivContactContentView = view;
        view = (View) finder.findRequiredView(source, R.id.rl_share, "field 'rlShare'");
        target.rlShare = (RelativeLayout) finder.castView(view, R.id.rl_share, "field 'rlShare'");
        view = (View) finder.findRequiredView(source, R.id.iv_contact_under_view, "field 'ivContactUnderView'");
        target.ivContactUnderView = view;
    }

    /**
     * Clears each of the thirteen fields set in bind, releasing the holder's references to the
     * row's views.
     */
    @Override
    public void unbind(T target) {
        target.ivContactTopView = null;
        target.ivContactAvatar = null;
        target.tvSubjectName = null;
        target.rlContract = null;
        target.tvContactName = null;
        target.tvClassHeader = null;
        target.tvContactTelephone = null;
        target.ivContactTelephone = null;
        target.ivContactMessage = null;
        target.rvContact = null;
        target.ivContactContentView = null;
        target.rlShare = null;
        target.ivContactUnderView = null;
    }
}
