/*
 * Binds five view fields of a SaveDialog, from the message and option text to the cancel and
 * submit buttons, and nulls them in unbind. findRequiredView fails with an error naming the field
 * when an id is absent, and castView gives each view its field's type; tvContent is bound to the
 * img_content id as written.
 */
package com.jalrolix.telmedex.support.widget.dialogs;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class SaveDialog$$ViewBinder<T extends com.jalrolix.telmedex.support.widget.dialogs.SaveDialog> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.img_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.layout_option, "field 'optionLayout'");
        target.optionLayout = finder.castView(view, R.id.layout_option, "field 'optionLayout'");
        view = finder.findRequiredView(source, R.id.tv_option_content, "field 'tvOptionContent'");
        target.tvOptionContent = finder.castView(view, R.id.tv_option_content, "field 'tvOptionContent'");
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
        target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
        view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
        target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    }

    @Override
    public void unbind(T target) {
        target.tvContent = null;
        target.optionLayout = null;
        target.tvOptionContent = null;
        target.tvCancel = null;
        target.tvSubmit = null;
    }
}
