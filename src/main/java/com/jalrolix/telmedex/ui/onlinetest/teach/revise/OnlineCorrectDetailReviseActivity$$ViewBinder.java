/*
 * Binds the revise activity's views by id to its fields and attaches a debounced click handler to
 * the top content area. bind runs once per source and fills the eleven fields that the activity
 * later reads. unbind only clears those fields again.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach.revise;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldero.R;

public class OnlineCorrectDetailReviseActivity$$ViewBinder<T extends OnlineCorrectDetailReviseActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is looked up with findRequiredView, which fails rather than returning null when
     * the id is missing from source. castView then narrows it to the field's type. The quoted
     * description appears only in the failure message.
     */
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The toolbar id comes from com.veldero.R, matching the activity's annotation. Every other
        // id comes from com.jalrolix.telmedex.teacher.R.
        View view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_className, "field 'tvClassName'");
        target.tvClassName = (TextView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_className, "field 'tvClassName'");
        view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_createDate, "field 'tvCreateDate'");
        target.tvCreateDate = (TextView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_createDate, "field 'tvCreateDate'");
        view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_studentCount, "field 'tvStudentCount'");
        target.tvStudentCount = (TextView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_studentCount, "field 'tvStudentCount'");
        view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_not_correct, "field 'llNotCorrect'");
        target.llNotCorrect = (LinearLayout) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_not_correct, "field 'llNotCorrect'");
        view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_not_correct, "field 'tvNotCorrect'");
        target.tvNotCorrect = (TextView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_not_correct, "field 'tvNotCorrect'");
        view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_correct, "field 'llCorrect'");
        target.llCorrect = (LinearLayout) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_correct, "field 'llCorrect'");
        view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_correct, "field 'tvCorrect'");
        target.tvCorrect = (TextView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_correct, "field 'tvCorrect'");
        view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_not_submit, "field 'llNotSubmit'");
        target.llNotSubmit = (LinearLayout) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_not_submit, "field 'llNotSubmit'");
        view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_not_submit, "field 'tvNotSubmit'");
        target.tvNotSubmit = (TextView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_not_submit, "field 'tvNotSubmit'");
        view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_modifyCount, "field 'tvModifyCount'");
        target.tvModifyCount = (TextView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_modifyCount, "field 'tvModifyCount'");
        // layout_top_content has no field. It is looked up only to attach a listener, and the
        // debouncing wrapper suppresses rapid repeat clicks before forwarding to clickTopContent.
        view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.layout_top_content, "method 'clickTopContent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickTopContent(p0);
            }
        });
    }

    /**
     * Only the field references are cleared. The anonymous listener set on layout_top_content
     * stays on that view and keeps its captured target until the view itself is released.
     */
    public void unbind(T target) {
        target.toolbar = null;
        target.tvClassName = null;
        target.tvCreateDate = null;
        target.tvStudentCount = null;
        target.llNotCorrect = null;
        target.tvNotCorrect = null;
        target.llCorrect = null;
        target.tvCorrect = null;
        target.llNotSubmit = null;
        target.tvNotSubmit = null;
        target.tvModifyCount = null;
    }
}
