/*
 * Binds the header-row holder's title text and its surrounding layout to views found by id in the
 * row, and clears both fields again on unbind so the holder drops its references to those views.
 */
package com.jalrolix.telmedex.ui.homeworknotice.family;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class HomeWorkNoticeFamilyAdapter$ViewHolderOne$$ViewBinder<T extends HomeWorkNoticeFamilyAdapter.ViewHolderOne> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails with the quoted field name if the layout lacks the id, rather
        // than leaving the field null.
        view = finder.findRequiredView(source, R.id.tv_noticeTitle, "field 'tvNoticeTitle'");
        target.tvNoticeTitle = finder.castView(view, R.id.tv_noticeTitle, "field 'tvNoticeTitle'");
        view = finder.findRequiredView(source, R.id.rl_work_family, "field 'rlWorkFamily'");
        target.rlWorkFamily = finder.castView(view, R.id.rl_work_family, "field 'rlWorkFamily'");
    }

    @Override
    public void unbind(T target) {
        target.tvNoticeTitle = null;
        target.rlWorkFamily = null;
    }
}
