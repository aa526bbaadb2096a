/*
 * Binds the icon and name views of a MenuPopu menu row and clears them in unbind; a missing id
 * makes findRequiredView fail with an error naming the field.
 */
package com.jalrolix.telmedex.support.widget.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class MenuPopu$MenuAdapter$MenuViewHolder$$ViewBinder<T extends com.jalrolix.telmedex.support.widget.dialogs.MenuPopu.MenuAdapter.MenuViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_menu_icon, "field 'ivMenuIcon'");
        target.ivMenuIcon = finder.castView(view, R.id.iv_menu_icon, "field 'ivMenuIcon'");
        view = finder.findRequiredView(source, R.id.tv_menu_name, "field 'tvMenuName'");
        target.tvMenuName = finder.castView(view, R.id.tv_menu_name, "field 'tvMenuName'");
    }

    /**
     * Nulls both fields so a released holder no longer keeps its views.
     */
    @Override
    public void unbind(T target) {
        target.ivMenuIcon = null;
        target.tvMenuName = null;
    }
}
