/*
 * Binds the views of the profile editing screen into the activity's annotated fields, and clears
 * them again. bind looks up each id in the given source, casts the view to the field's declared
 * type and assigns it. unbind sets every one of those thirty fields back to null. The assignments
 * reach the activity's package-private fields directly, so field names here must match that class.
 * bind needs the layout already inflated, which is why the activity calls ButterKnife.bind only
 * after setContentView.
 */
package com.jalrolix.telmedex.ui.personal;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

/**
 * Generic over T so the same binder can serve subclasses of the activity; ButterKnife finds it
 * through the $$ViewBinder suffix on the activity's class name.
 */
public class EditUserInfoPadActivity$$ViewBinder<T extends EditUserInfoPadActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Runs the lookups in the order written, and the first missing or mistyped view stops binding
     * with an exception, so fields after it stay unset.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup, and each pair of lines overwrites it
        // before the next cast.
        View view;
        // findRequiredView throws when the id is absent from the source, and puts the quoted field
        // description into the error so the failing field can be identified.
        view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
        // castView converts to the target field's type; if the layout declares a different widget
        // class under this id, the cast fails with the same description.
        target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
        // The avatar field is a CircleImageView in the activity, so the layout view under
        // iv_avatar must be that class or a subclass.
        target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
        view = finder.findRequiredView(source, R.id.et_nickname, "field 'etNickname'");
        target.etNickname = finder.castView(view, R.id.et_nickname, "field 'etNickname'");
        view = finder.findRequiredView(source, R.id.tv_user, "field 'tvUser'");
        target.tvUser = finder.castView(view, R.id.tv_user, "field 'tvUser'");
        view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
        target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
        view = finder.findRequiredView(source, R.id.ll_username, "field 'llUsername'");
        target.llUsername = finder.castView(view, R.id.ll_username, "field 'llUsername'");
        view = finder.findRequiredView(source, R.id.tv_class, "field 'tvClass'");
        target.tvClass = finder.castView(view, R.id.tv_class, "field 'tvClass'");
        view = finder.findRequiredView(source, R.id.tv_class_edit, "field 'tvClassEdit'");
        target.tvClassEdit = finder.castView(view, R.id.tv_class_edit, "field 'tvClassEdit'");
        view = finder.findRequiredView(source, R.id.ll_class, "field 'llClass'");
        target.llClass = finder.castView(view, R.id.ll_class, "field 'llClass'");
        view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
        target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
        view = finder.findRequiredView(source, R.id.tv_sex_edit, "field 'tvSexEdit'");
        target.tvSexEdit = finder.castView(view, R.id.tv_sex_edit, "field 'tvSexEdit'");
        view = finder.findRequiredView(source, R.id.ll_sex, "field 'llSex'");
        target.llSex = finder.castView(view, R.id.ll_sex, "field 'llSex'");
        view = finder.findRequiredView(source, R.id.tv_trueName, "field 'tvTrueName'");
        target.tvTrueName = finder.castView(view, R.id.tv_trueName, "field 'tvTrueName'");
        view = finder.findRequiredView(source, R.id.et_trueName, "field 'etTrueName'");
        target.etTrueName = finder.castView(view, R.id.et_trueName, "field 'etTrueName'");
        view = finder.findRequiredView(source, R.id.ll_feedback, "field 'llFeedback'");
        target.llFeedback = finder.castView(view, R.id.ll_feedback, "field 'llFeedback'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
        view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
        view = finder.findRequiredView(source, R.id.ll_phone, "field 'llPhone'");
        target.llPhone = finder.castView(view, R.id.ll_phone, "field 'llPhone'");
        view = finder.findRequiredView(source, R.id.tv_auth_desc, "field 'tvAuthDesc'");
        target.tvAuthDesc = finder.castView(view, R.id.tv_auth_desc, "field 'tvAuthDesc'");
        view = finder.findRequiredView(source, R.id.tv_auth, "field 'tvAuth'");
        target.tvAuth = finder.castView(view, R.id.tv_auth, "field 'tvAuth'");
        view = finder.findRequiredView(source, R.id.tv_workPlace, "field 'tvWorkPlace'");
        target.tvWorkPlace = finder.castView(view, R.id.tv_workPlace, "field 'tvWorkPlace'");
        view = finder.findRequiredView(source, R.id.et_workPlace, "field 'etWorkPlace'");
        target.etWorkPlace = finder.castView(view, R.id.et_workPlace, "field 'etWorkPlace'");
        view = finder.findRequiredView(source, R.id.ll_workplace, "field 'llWorkplace'");
        target.llWorkplace = finder.castView(view, R.id.ll_workplace, "field 'llWorkplace'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
        view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
        target.etAddress = finder.castView(view, R.id.et_address, "field 'etAddress'");
        view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress'");
        target.llAddress = finder.castView(view, R.id.ll_address, "field 'llAddress'");
        view = finder.findRequiredView(source, R.id.ll_subject, "field 'llSubject'");
        target.llSubject = finder.castView(view, R.id.ll_subject, "field 'llSubject'");
        view = finder.findRequiredView(source, R.id.tv_subject, "field 'tvSubject'");
        target.tvSubject = finder.castView(view, R.id.tv_subject, "field 'tvSubject'");
        // The title and action icon come from another module's resources, com.veldero.R. Their ids
        // must therefore be present in the merged layout, not only in the teacher module.
        view = finder.findRequiredView(source, com.veldero.R.id.tv_action_title, "field 'tv_action_title'");
        target.tv_action_title = finder.castView(view, com.veldero.R.id.tv_action_title, "field 'tv_action_title'");
        // This is the header icon that the activity turns into its save button and hooks to its
        // onClick.
        view = finder.findRequiredView(source, com.veldero.R.id.iv_shaixuan, "field 'iv_shaixuan'");
        target.iv_shaixuan = finder.castView(view, com.veldero.R.id.iv_shaixuan, "field 'iv_shaixuan'");
    }

    /**
     * Clears every reference that bind set, one for one; once this runs, any activity code that
     * still touches these fields would hit a null.
     */
    @Override
    public void unbind(T target) {
        target.tvNickname = null;
        target.ivAvatar = null;
        target.etNickname = null;
        target.tvUser = null;
        target.tvUsername = null;
        target.llUsername = null;
        target.tvClass = null;
        target.tvClassEdit = null;
        target.llClass = null;
        target.tvSex = null;
        target.tvSexEdit = null;
        target.llSex = null;
        target.tvTrueName = null;
        target.etTrueName = null;
        target.llFeedback = null;
        target.tvPhone = null;
        target.etPhone = null;
        target.llPhone = null;
        target.tvAuthDesc = null;
        target.tvAuth = null;
        target.tvWorkPlace = null;
        target.etWorkPlace = null;
        target.llWorkplace = null;
        target.tvAddress = null;
        target.etAddress = null;
        target.llAddress = null;
        target.llSubject = null;
        target.tvSubject = null;
        // The two header views from the other module's resources are cleared like the rest.
        target.tv_action_title = null;
        target.iv_shaixuan = null;
    }
}
