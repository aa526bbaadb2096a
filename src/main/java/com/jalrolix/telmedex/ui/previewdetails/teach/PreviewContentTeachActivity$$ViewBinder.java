/*
 * Wires the preview-content activity to its layout. bind looks up each required view by id, casts
 * it into the matching field on the target, and adds debounced click listeners to the submitted
 * tab, the unsubmitted tab and the notice button. Those listeners forward to the activity's
 * handlers. unbind sets every field that bind filled back to null. The ids used here match the
 * ones in the activity's @Bind and @OnClick annotations, so changing one side means changing the
 * other.
 */
package com.jalrolix.telmedex.ui.previewdetails.teach;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldero.R;

public class PreviewContentTeachActivity$$ViewBinder<T extends PreviewContentTeachActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when an id is absent from the source, and the quoted description
     * names the field in that error. A layout that lacks any of these fifteen views therefore
     * stops binding at the first missing one.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // This toolbar id comes from com.veldero.R, which is the class imported here; every other
        // view uses the teacher R.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        // castView converts the found view to the field's declared type, here Toolbar, and reports
        // the quoted field name if the view is of another type.
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_previewUnitName, "field 'tvPreviewUnitName'");
        target.tvPreviewUnitName = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_previewUnitName, "field 'tvPreviewUnitName'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_className, "field 'tvClassName'");
        target.tvClassName = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_className, "field 'tvClassName'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_previewCount, "field 'tvPreviewCount'");
        target.tvPreviewCount = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_previewCount, "field 'tvPreviewCount'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_createTime, "field 'tvCreateTime'");
        target.tvCreateTime = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_createTime, "field 'tvCreateTime'");
        // The description names both the field and the click handler, so an error for a missing
        // view points at both bindings.
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_submited, "field 'tvSubmited' and method 'clickSubmit'");
        target.tvSubmited = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_submited, "field 'tvSubmited'");
        // ButterKnife's debouncing listener ignores a further click that arrives before the first
        // has been handled, so a quick double tap calls clickSubmit once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // The clicked view is passed through as the handler's argument, as the activity's
                // signature expects.
                target.clickSubmit(p0);
            }
        });
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_noSubmit, "field 'tvNoSubmit' and method 'clickNoSubmit'");
        target.tvNoSubmit = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_noSubmit, "field 'tvNoSubmit'");
        // Same pattern for the unsubmitted tab: the click is debounced and forwarded to
        // clickNoSubmit with the view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickNoSubmit(p0);
            }
        });
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.appbar, "field 'appbar'");
        target.appbar = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.appbar, "field 'appbar'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.srLayout, "field 'srLayout'");
        target.srLayout = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.srLayout, "field 'srLayout'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.btn_notice_submit, "field 'btnNoticeSubmit' and method 'clickNoticeSubmit'");
        target.btnNoticeSubmit = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.btn_notice_submit, "field 'btnNoticeSubmit'");
        // The notice button gets its own debounced listener, so a rapid double tap does not send
        // two notice requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // clickNoticeSubmit takes no parameter, so the clicked view is dropped here.
                target.clickNoticeSubmit();
            }
        });
        // The root coordinator is bound as well, even though it has no listener.
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.activity_preview_content, "field 'activityPreviewContent'");
        target.activityPreviewContent = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.activity_preview_content, "field 'activityPreviewContent'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_previewCount_All, "field 'tvPreviewCountAll'");
        target.tvPreviewCountAll = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_previewCount_All, "field 'tvPreviewCountAll'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_previewCount_divider, "field 'tvPreviewCountDivider'");
        target.tvPreviewCountDivider = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_previewCount_divider, "field 'tvPreviewCountDivider'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.fl_rootView, "field 'flRootView'");
        target.flRootView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.fl_rootView, "field 'flRootView'");
    }

    /**
     * Nulls each field set in bind, so the activity stops holding its views. The click listeners
     * set in bind stay on the views themselves. Any field added to bind needs a matching line
     * here.
     */
    @Override public void unbind(T target) {
        target.toolbar = null;
        target.tvPreviewUnitName = null;
        target.tvClassName = null;
        target.tvPreviewCount = null;
        target.tvCreateTime = null;
        target.tvSubmited = null;
        target.tvNoSubmit = null;
        target.appbar = null;
        target.recyclerView = null;
        target.srLayout = null;
        target.btnNoticeSubmit = null;
        target.activityPreviewContent = null;
        target.tvPreviewCountAll = null;
        target.tvPreviewCountDivider = null;
        target.flRootView = null;
    }
}
