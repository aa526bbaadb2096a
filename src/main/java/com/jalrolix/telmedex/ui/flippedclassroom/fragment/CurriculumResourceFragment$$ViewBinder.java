/*
 * Connects the fragment's view fields to views in its inflated layout and later disconnects them.
 * bind looks up each view by resource id, casts it to the field's type and stores it on the
 * target. The rl_operate view also gets a click listener that calls operateClick. unbind sets the
 * same eight fields back to null, so the fragment must not use them after unbind until bind runs
 * again.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.telmedex.teacher.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class CurriculumResourceFragment$$ViewBinder<T extends CurriculumResourceFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView fails, naming the quoted field, when an id is absent from the source view, so
   * every id listed here must exist in the layout the fragment inflates.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
    view = finder.findRequiredView(source, R.id.course_res, "field 'mCurEpubWebView'");
    target.mCurEpubWebView = finder.castView(view, R.id.course_res, "field 'mCurEpubWebView'");
    view = finder.findRequiredView(source, R.id.iv_operate, "field 'ivOperate'");
    target.ivOperate = finder.castView(view, R.id.iv_operate, "field 'ivOperate'");
    view = finder.findRequiredView(source, R.id.tv_operate_name, "field 'tvOperateName'");
    target.tvOperateName = finder.castView(view, R.id.tv_operate_name, "field 'tvOperateName'");
    // This one view serves both a field and a click handler, which is why its description names
    // the field and the method together.
    view = finder.findRequiredView(source, R.id.rl_operate, "field 'rlOperate' and method 'operateClick'");
    target.rlOperate = finder.castView(view, R.id.rl_operate, "field 'rlOperate'");
    // DebouncingOnClickListener ignores a click that comes right after another one, so quick
    // repeated taps on rl_operate call operateClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.operateClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.video_view, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.fl_preView, "field 'fl_preView'");
    target.fl_preView = finder.castView(view, R.id.fl_preView, "field 'fl_preView'");
  }

  /**
   * Only the fields are cleared; the click listener stays on the view object itself.
   */
  @Override public void unbind(T target) {
    target.rlContent = null;
    target.mCurEpubWebView = null;
    target.ivOperate = null;
    target.tvOperateName = null;
    target.rlOperate = null;
    target.img = null;
    target.videoView = null;
    target.fl_preView = null;
  }
}
