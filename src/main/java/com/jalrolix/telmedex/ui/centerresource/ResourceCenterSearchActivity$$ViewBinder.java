/*
 * Fills the seven @Bind fields of ResourceCenterSearchActivity when ButterKnife.bind runs in
 * onCreate, and nulls them in unbind. Each view is found by id in the inflated layout and cast to
 * its field's type. The field name in the message string is what ButterKnife reports if a view is
 * absent.
 */
package com.jalrolix.telmedex.ui.centerresource;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

/**
 * T is bounded by the search activity so the binder can assign its package-private fields
 * directly.
 */
public class ResourceCenterSearchActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.centerresource.ResourceCenterSearchActivity> implements ButterKnife.ViewBinder<T> { 
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The toolbar id comes from the com.veldero R class imported here, while the other views
        // use com.jalrolix.telmedex.teacher ids.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        // deleteTxt and deleteImg are the two views whose clicks clear the history in the
        // activity's onClick.
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.delete_txt, "field 'deleteTxt'");
        target.deleteTxt = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.delete_txt, "field 'deleteTxt'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.delete_img, "field 'deleteImg'");
        target.deleteImg = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.delete_img, "field 'deleteImg'");
        // The two lists bound here hold the search history and the search results, and the
        // activity shows one while hiding the other.
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.mRecyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.mRecyclerView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.mRecyclerView_search, "field 'mRecyclerViewSearch'");
        target.mRecyclerViewSearch = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.mRecyclerView_search, "field 'mRecyclerViewSearch'");
        // searchInput is the field where the activity listens for the keyboard's search action.
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.search_input, "field 'searchInput'");
        target.searchInput = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.search_input, "field 'searchInput'");
        // historyLayout is the block the activity hides when the stored history is empty or has
        // been cleared.
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.history_layout, "field 'historyLayout'");
        target.historyLayout = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.history_layout, "field 'historyLayout'");
    }

    /**
     * Clears exactly the seven fields that bind set.
     */
    @Override public void unbind(T target) {
        target.toolbar = null;
        target.deleteTxt = null;
        target.deleteImg = null;
        target.mRecyclerView = null;
        target.mRecyclerViewSearch = null;
        target.searchInput = null;
        target.historyLayout = null;
    }
}
