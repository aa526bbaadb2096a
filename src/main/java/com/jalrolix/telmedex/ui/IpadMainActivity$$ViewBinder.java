/*
 * Looks up six views of IpadMainActivity by resource id and assigns them to the activity's
 * annotated fields. Unbinding nulls the same fields again. ButterKnife.bind in the activity's
 * onCreate drives the bind step.
 */
package com.jalrolix.telmedex.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class IpadMainActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.IpadMainActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field if the id is absent from
        // the source layout, so all six views must exist in it. castView converts each view to the
        // field's declared type.
        view = finder.findRequiredView(source, R.id.teacher_name, "field 'teacher_name'");
        target.teacher_name = finder.castView(view, R.id.teacher_name, "field 'teacher_name'");
        view = finder.findRequiredView(source, R.id.teacher_img, "field 'teacher_img'");
        target.teacher_img = finder.castView(view, R.id.teacher_img, "field 'teacher_img'");
        view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.viewpager_left, "field 'viewpager_left'");
        target.viewpager_left = finder.castView(view, R.id.viewpager_left, "field 'viewpager_left'");
        view = finder.findRequiredView(source, R.id.viewpager_right, "field 'viewpager_right'");
        target.viewpager_right = finder.castView(view, R.id.viewpager_right, "field 'viewpager_right'");
        view = finder.findRequiredView(source, R.id.ll_personal, "field 'll_personal'");
        target.ll_personal = finder.castView(view, R.id.ll_personal, "field 'll_personal'");
    }

    /**
     * Nulling all six fields drops the target's references to its views once it is unbound.
     */
    @Override public void unbind(T target) {
        target.teacher_name = null;
        target.teacher_img = null;
        target.viewPager = null;
        target.viewpager_left = null;
        target.viewpager_right = null;
        target.ll_personal = null;
    }
}
