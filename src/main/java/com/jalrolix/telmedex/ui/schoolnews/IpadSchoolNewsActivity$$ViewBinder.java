/*
 * Fills the activity's view fields from its inflated layout and clears them again. bind looks up
 * each id through the finder, casts the view to the field's declared type and stores it on the
 * target. unbind nulls the same eight fields. The activity calls ButterKnife.bind after
 * setContentView, so the ids are searched in that layout.
 */
package com.jalrolix.telmedex.ui.schoolnews;

import android.view.View;

import butterknife.ButterKnife;

import com.veldero.R;

/**
 * Binds the annotated views of IpadSchoolNewsActivity by id. Title and filter-icon ids come from
 * com.veldero.R; the rest come from the teacher app's R. Every view is required, so a layout
 * missing any of these ids fails at bind time with the named field in the message.
 */
public class IpadSchoolNewsActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.schoolnews.IpadSchoolNewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair of calls finds the view by id and then casts
    // it to the field's type, so a view of the wrong class fails at the cast instead of at later
    // use.
    View view;
    view = finder.findRequiredView(source,R.id.tv_action_title,"field 'tv_action_title'");
    target.tv_action_title = finder.castView(view,R.id.tv_action_title,"field 'tv_action_title'");
    view = finder.findRequiredView(source,R.id.iv_shaixuan,"field 'iv_shaixuan'");
    target.iv_shaixuan = finder.castView(view,R.id.iv_shaixuan,"field 'iv_shaixuan'");
    view = finder.findRequiredView(source,com.jalrolix.telmedex.teacher.R.id.rv_schoolNews,"field 'rvSchoolNews'");
    target.rvSchoolNews = finder.castView(view,com.jalrolix.telmedex.teacher.R.id.rv_schoolNews,"field 'rvSchoolNews'");
    view = finder.findRequiredView(source,com.jalrolix.telmedex.teacher.R.id.activity_school_news,"field 'activitySchoolNews'");
    target.activitySchoolNews = finder.castView(view,com.jalrolix.telmedex.teacher.R.id.activity_school_news,"field 'activitySchoolNews'");
    view = finder.findRequiredView(source,com.jalrolix.telmedex.teacher.R.id.ll_no_contact,"field 'll_no_contact'");
    target.ll_no_contact = finder.castView(view,com.jalrolix.telmedex.teacher.R.id.ll_no_contact,"field 'll_no_contact'");
    view = finder.findRequiredView(source,com.jalrolix.telmedex.teacher.R.id.search_layout,"field 'search_layout'");
    target.search_layout = finder.castView(view,com.jalrolix.telmedex.teacher.R.id.search_layout,"field 'search_layout'");
    view = finder.findRequiredView(source,com.jalrolix.telmedex.teacher.R.id.swl_schoolNews,"field 'swlSchoolNews'");
    target.swlSchoolNews = finder.castView(view,com.jalrolix.telmedex.teacher.R.id.swl_schoolNews,"field 'swlSchoolNews'");
    view = finder.findRequiredView(source,com.jalrolix.telmedex.teacher.R.id.fl_rootView,"field 'flRootView'");
    target.flRootView = finder.castView(view,com.jalrolix.telmedex.teacher.R.id.fl_rootView,"field 'flRootView'");

  }
  @Override
  public void unbind(T target){
    // Nulling every bound field drops the target's references to the view hierarchy. The fields
    // must not be read again until bind runs.
    target.tv_action_title = null;
    target.iv_shaixuan = null;
    target.rvSchoolNews = null;
    target.activitySchoolNews = null;
    target.ll_no_contact = null;
    target.search_layout = null;
    target.swlSchoolNews = null;
    target.flRootView = null;
  }
}
