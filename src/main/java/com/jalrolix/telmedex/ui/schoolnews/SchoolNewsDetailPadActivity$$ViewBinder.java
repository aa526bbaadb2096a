/*
 * Binds the views of the school news detail screen for tablets onto the fields of a
 * SchoolNewsDetailPadActivity, and clears those fields again on unbind. The activity triggers it
 * through ButterKnife.bind(this) in onCreate, after setContentView, so every id it looks up must
 * exist in that layout.
 */
package com.jalrolix.telmedex.ui.schoolnews;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

public class SchoolNewsDetailPadActivity$$ViewBinder<T extends SchoolNewsDetailPadActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view is looked up by id in source and cast to the field's declared type;
   * ButterKnife's findRequiredView fails with the quoted field description when the id is absent
   * from the inflated layout. The fields are package-private in the activity, which is what lets
   * this class in the same package assign them directly.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
    view = finder.findRequiredView(source, com.telmedex.weibo.R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, com.telmedex.weibo.R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_startTime, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_startTime, "field 'tvStartTime'");
    view = finder.findRequiredView(source, com.pelnevo.pressmart.R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, com.pelnevo.pressmart.R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_webcontent, "field 'll_webcontent'");
    target.ll_webcontent = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_webcontent, "field 'll_webcontent'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.activity_school_news_detail, "field 'activity_school_news_detail'");
    target.activity_school_news_detail = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.activity_school_news_detail, "field 'activity_school_news_detail'");
  }

  /**
   * Drops every view reference bound above so the activity no longer holds the view tree after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.tv_action_title = null;
    target.tvTitle = null;
    target.tvStartTime = null;
    target.webview = null;
    target.title = null;
    target.ll_webcontent = null;
    target.activity_school_news_detail = null;
  }
}
