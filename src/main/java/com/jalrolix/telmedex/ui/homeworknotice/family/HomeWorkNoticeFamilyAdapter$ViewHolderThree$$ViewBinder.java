/*
 * Fills the detail-row holder's five view fields by looking up each id in the row view and casting
 * it to the field's type, and nulls all five in unbind. bind must run before the adapter touches
 * these fields, and it runs from the holder's constructor.
 */
package com.jalrolix.telmedex.ui.homeworknotice.family;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class HomeWorkNoticeFamilyAdapter$ViewHolderThree$$ViewBinder<T extends HomeWorkNoticeFamilyAdapter.ViewHolderThree> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // Each id is a required lookup, so a layout missing any of these five views fails on the
        // first missing one. The message names that field, and the castView calls after it do not
        // run.
        view = finder.findRequiredView(source, R.id.tv_family_noticeName, "field 'tvFamilyNoticeName'");
        target.tvFamilyNoticeName = finder.castView(view, R.id.tv_family_noticeName, "field 'tvFamilyNoticeName'");
        view = finder.findRequiredView(source, R.id.tv_family_noticeUnitName, "field 'tvFamilyNoticeUnitName'");
        target.tvFamilyNoticeUnitName = finder.castView(view, R.id.tv_family_noticeUnitName, "field 'tvFamilyNoticeUnitName'");
        view = finder.findRequiredView(source, R.id.iv_red_circle, "field 'ivRedCircle'");
        target.ivRedCircle = finder.castView(view, R.id.iv_red_circle, "field 'ivRedCircle'");
        view = finder.findRequiredView(source, R.id.tv_family_homework_frame, "field 'tvFamilyHomeworkFrame'");
        target.tvFamilyHomeworkFrame = finder.castView(view, R.id.tv_family_homework_frame, "field 'tvFamilyHomeworkFrame'");
        view = finder.findRequiredView(source, R.id.ll_family_notice, "field 'llFamilyNotice'");
        target.llFamilyNotice = finder.castView(view, R.id.ll_family_notice, "field 'llFamilyNotice'");
    }

    @Override
    public void unbind(T target) {
        // unbind nulls the same five fields that bind sets, so a field added to one method must be
        // added to the other.
        target.tvFamilyNoticeName = null;
        target.tvFamilyNoticeUnitName = null;
        target.ivRedCircle = null;
        target.tvFamilyHomeworkFrame = null;
        target.llFamilyNotice = null;
    }
}
