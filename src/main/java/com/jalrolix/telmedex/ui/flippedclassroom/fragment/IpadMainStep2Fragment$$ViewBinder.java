/*
 * Copies the views of IpadMainStep2Fragment's layout into the fragment's 36 view fields, and later
 * clears them. bind looks up each id in source through the ButterKnife Finder and assigns the cast
 * result to the matching field on target. unbind sets the same fields back to null. The fragment
 * needs bind to have run before it touches any of those fields, and unbind after its view is
 * destroyed so it no longer holds the old views. Every field name, id and description string here
 * must match a field declared with @Bind in the fragment and an id in its layout.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

/**
 * The type is T extends IpadMainStep2Fragment, so subclasses of the fragment reuse these bindings.
 * The fields are assigned directly, so they cannot be private in the fragment.
 */
public class IpadMainStep2Fragment$$ViewBinder<T extends IpadMainStep2Fragment> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the root passed to ButterKnife.bind, and the finder searches it for each id. The
     * order is fixed: twelve icons, then twelve labels, then twelve containers. A failure on any
     * one stops the method, so the fields bound before it stay set and the rest stay untouched.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup. It holds the untyped View between
        // findRequiredView and castView.
        View view;
        // findRequiredView treats the view as mandatory. If the layout has no view with this id it
        // throws instead of returning null, and the quoted description names the field in that
        // error. For example, removing item_img_1 from the layout makes binding fail here, before
        // any field is assigned.
        view = finder.findRequiredView(source, R.id.item_img_1, "field 'item_img_1'");
        // castView converts the found View to the field's declared type, ImageView here, which is
        // inferred from the assignment. A view of another type fails with an error that uses the
        // same description.
        target.item_img_1 = finder.castView(view, R.id.item_img_1, "field 'item_img_1'");
        view = finder.findRequiredView(source, R.id.item_img_2, "field 'item_img_2'");
        target.item_img_2 = finder.castView(view, R.id.item_img_2, "field 'item_img_2'");
        view = finder.findRequiredView(source, R.id.item_img_3, "field 'item_img_3'");
        target.item_img_3 = finder.castView(view, R.id.item_img_3, "field 'item_img_3'");
        view = finder.findRequiredView(source, R.id.item_img_4, "field 'item_img_4'");
        target.item_img_4 = finder.castView(view, R.id.item_img_4, "field 'item_img_4'");
        view = finder.findRequiredView(source, R.id.item_img_5, "field 'item_img_5'");
        target.item_img_5 = finder.castView(view, R.id.item_img_5, "field 'item_img_5'");
        view = finder.findRequiredView(source, R.id.item_img_6, "field 'item_img_6'");
        target.item_img_6 = finder.castView(view, R.id.item_img_6, "field 'item_img_6'");
        view = finder.findRequiredView(source, R.id.item_img_7, "field 'item_img_7'");
        target.item_img_7 = finder.castView(view, R.id.item_img_7, "field 'item_img_7'");
        view = finder.findRequiredView(source, R.id.item_img_8, "field 'item_img_8'");
        target.item_img_8 = finder.castView(view, R.id.item_img_8, "field 'item_img_8'");
        view = finder.findRequiredView(source, R.id.item_img_9, "field 'item_img_9'");
        target.item_img_9 = finder.castView(view, R.id.item_img_9, "field 'item_img_9'");
        view = finder.findRequiredView(source, R.id.item_img_10, "field 'item_img_10'");
        target.item_img_10 = finder.castView(view, R.id.item_img_10, "field 'item_img_10'");
        view = finder.findRequiredView(source, R.id.item_img_11, "field 'item_img_11'");
        target.item_img_11 = finder.castView(view, R.id.item_img_11, "field 'item_img_11'");
        view = finder.findRequiredView(source, R.id.item_img_12, "field 'item_img_12'");
        target.item_img_12 = finder.castView(view, R.id.item_img_12, "field 'item_img_12'");
        // Each label must be a TextView in the layout, because the fragment calls setText on it.
        view = finder.findRequiredView(source, R.id.item_text_1, "field 'item_text_1'");
        target.item_text_1 = finder.castView(view, R.id.item_text_1, "field 'item_text_1'");
        view = finder.findRequiredView(source, R.id.item_text_2, "field 'item_text_2'");
        target.item_text_2 = finder.castView(view, R.id.item_text_2, "field 'item_text_2'");
        view = finder.findRequiredView(source, R.id.item_text_3, "field 'item_text_3'");
        target.item_text_3 = finder.castView(view, R.id.item_text_3, "field 'item_text_3'");
        view = finder.findRequiredView(source, R.id.item_text_4, "field 'item_text_4'");
        target.item_text_4 = finder.castView(view, R.id.item_text_4, "field 'item_text_4'");
        view = finder.findRequiredView(source, R.id.item_text_5, "field 'item_text_5'");
        target.item_text_5 = finder.castView(view, R.id.item_text_5, "field 'item_text_5'");
        view = finder.findRequiredView(source, R.id.item_text_6, "field 'item_text_6'");
        target.item_text_6 = finder.castView(view, R.id.item_text_6, "field 'item_text_6'");
        view = finder.findRequiredView(source, R.id.item_text_7, "field 'item_text_7'");
        target.item_text_7 = finder.castView(view, R.id.item_text_7, "field 'item_text_7'");
        view = finder.findRequiredView(source, R.id.item_text_8, "field 'item_text_8'");
        target.item_text_8 = finder.castView(view, R.id.item_text_8, "field 'item_text_8'");
        view = finder.findRequiredView(source, R.id.item_text_9, "field 'item_text_9'");
        target.item_text_9 = finder.castView(view, R.id.item_text_9, "field 'item_text_9'");
        view = finder.findRequiredView(source, R.id.item_text_10, "field 'item_text_10'");
        target.item_text_10 = finder.castView(view, R.id.item_text_10, "field 'item_text_10'");
        view = finder.findRequiredView(source, R.id.item_text_11, "field 'item_text_11'");
        target.item_text_11 = finder.castView(view, R.id.item_text_11, "field 'item_text_11'");
        view = finder.findRequiredView(source, R.id.item_text_12, "field 'item_text_12'");
        target.item_text_12 = finder.castView(view, R.id.item_text_12, "field 'item_text_12'");
        // The containers are cast to LinearLayout. The fragment attaches its click listener to
        // these, and its onClick switches on the same R.id values used here, so an id change must
        // be made in both places.
        view = finder.findRequiredView(source, R.id.item_1, "field 'item_1'");
        target.item_1 = finder.castView(view, R.id.item_1, "field 'item_1'");
        view = finder.findRequiredView(source, R.id.item_2, "field 'item_2'");
        target.item_2 = finder.castView(view, R.id.item_2, "field 'item_2'");
        view = finder.findRequiredView(source, R.id.item_3, "field 'item_3'");
        target.item_3 = finder.castView(view, R.id.item_3, "field 'item_3'");
        view = finder.findRequiredView(source, R.id.item_4, "field 'item_4'");
        target.item_4 = finder.castView(view, R.id.item_4, "field 'item_4'");
        view = finder.findRequiredView(source, R.id.item_5, "field 'item_5'");
        target.item_5 = finder.castView(view, R.id.item_5, "field 'item_5'");
        view = finder.findRequiredView(source, R.id.item_6, "field 'item_6'");
        target.item_6 = finder.castView(view, R.id.item_6, "field 'item_6'");
        view = finder.findRequiredView(source, R.id.item_7, "field 'item_7'");
        target.item_7 = finder.castView(view, R.id.item_7, "field 'item_7'");
        view = finder.findRequiredView(source, R.id.item_8, "field 'item_8'");
        target.item_8 = finder.castView(view, R.id.item_8, "field 'item_8'");
        view = finder.findRequiredView(source, R.id.item_9, "field 'item_9'");
        target.item_9 = finder.castView(view, R.id.item_9, "field 'item_9'");
        view = finder.findRequiredView(source, R.id.item_10, "field 'item_10'");
        target.item_10 = finder.castView(view, R.id.item_10, "field 'item_10'");
        view = finder.findRequiredView(source, R.id.item_11, "field 'item_11'");
        target.item_11 = finder.castView(view, R.id.item_11, "field 'item_11'");
        view = finder.findRequiredView(source, R.id.item_12, "field 'item_12'");
        target.item_12 = finder.castView(view, R.id.item_12, "field 'item_12'");
    }

    /**
     * Sets to null the same 36 fields that bind assigns, so after unbind the fragment no longer
     * references views of its destroyed layout. A field added to bind but not here would keep that
     * view reachable from the fragment.
     */
    @Override
    public void unbind(T target) {
        target.item_img_1 = null;
        target.item_img_2 = null;
        target.item_img_3 = null;
        target.item_img_4 = null;
        target.item_img_5 = null;
        target.item_img_6 = null;
        target.item_img_7 = null;
        target.item_img_8 = null;
        target.item_img_9 = null;
        target.item_img_10 = null;
        target.item_img_11 = null;
        target.item_img_12 = null;

        target.item_text_1 = null;
        target.item_text_2 = null;
        target.item_text_3 = null;
        target.item_text_4 = null;
        target.item_text_5 = null;
        target.item_text_6 = null;
        target.item_text_7 = null;
        target.item_text_8 = null;
        target.item_text_9 = null;
        target.item_text_10 = null;
        target.item_text_11 = null;
        target.item_text_12 = null;

        target.item_1 = null;
        target.item_2 = null;
        target.item_3 = null;
        target.item_4 = null;
        target.item_5 = null;
        target.item_6 = null;
        target.item_7 = null;
        target.item_8 = null;
        target.item_9 = null;
        target.item_10 = null;
        target.item_11 = null;
        target.item_12 = null;
    }
}
