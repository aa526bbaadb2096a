/*
 * Connects each widget field of PadProvinceResourceDetailNewActivity to its view in the layout,
 * and later releases them. bind looks up every id in source through the Finder, casts the view to
 * the field's declared type and stores it on target. The operate area also gets a click listener
 * that forwards to the activity's operateClick. unbind clears the same twenty fields, so bind must
 * run before any field is read, and unbind only after the activity stops touching its views.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.telmedex.teacher.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class PadProvinceResourceDetailNewActivity$$ViewBinder<T extends PadProvinceResourceDetailNewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids makes binding fail
   * at once with an error naming the field in the quoted description, instead of leaving a null
   * field behind.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.video_view, "field 'videoView'");
    // This one view is both stored in rlOperate and wired to operateClick, which is why its
    // description names the field and the method.
    view = finder.findRequiredView(source, R.id.rl_operate, "field 'rlOperate' and method 'operateClick'");
    target.rlOperate = finder.castView(view, R.id.rl_operate, "field 'rlOperate'");
    // DebouncingOnClickListener ignores further taps until the current one has been dispatched, so
    // a quick double tap on the operate area reaches operateClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.operateClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_operate, "field 'ivOperate'");
    target.ivOperate = finder.castView(view, R.id.iv_operate, "field 'ivOperate'");
    view = finder.findRequiredView(source, R.id.tv_operate_name, "field 'tvOperateName'");
    target.tvOperateName = finder.castView(view, R.id.tv_operate_name, "field 'tvOperateName'");
    view = finder.findRequiredView(source, R.id.txt_share, "field 'txt_share'");
    target.txt_share = finder.castView(view, R.id.txt_share, "field 'txt_share'");
    view = finder.findRequiredView(source, R.id.txt_cb, "field 'txt_cb'");
    target.txt_cb = finder.castView(view, R.id.txt_cb, "field 'txt_cb'");
    view = finder.findRequiredView(source, R.id.txt_scsj, "field 'txt_scsj'");
    target.txt_scsj = finder.castView(view, R.id.txt_scsj, "field 'txt_scsj'");
    // The id and field names differ here: txt_zj fills tvTypeName, and further down txt_jyxx fills
    // tvSLevel; the activity refers to both by their field names.
    view = finder.findRequiredView(source, R.id.txt_zj, "field 'tvTypeName'");
    target.tvTypeName = finder.castView(view, R.id.txt_zj, "field 'tvTypeName'");
    view = finder.findRequiredView(source, R.id.txt_yyfl, "field 'txt_yyfl'");
    target.txt_yyfl = finder.castView(view, R.id.txt_yyfl, "field 'txt_yyfl'");
    view = finder.findRequiredView(source, R.id.txt_jyxx, "field 'tvSLevel'");
    target.tvSLevel = finder.castView(view, R.id.txt_jyxx, "field 'tvSLevel'");
    view = finder.findRequiredView(source, R.id.txt_xxsp, "field 'txt_xxsp'");
    target.txt_xxsp = finder.castView(view, R.id.txt_xxsp, "field 'txt_xxsp'");
    view = finder.findRequiredView(source, R.id.txt_jj_content, "field 'jjContent'");
    target.jjContent = finder.castView(view, R.id.txt_jj_content, "field 'jjContent'");
    view = finder.findRequiredView(source, R.id.txt_use_count, "field 'useCount'");
    target.useCount = finder.castView(view, R.id.txt_use_count, "field 'useCount'");
    view = finder.findRequiredView(source, R.id.txt_video, "field 'txt_video'");
    target.txt_video = finder.castView(view, R.id.txt_video, "field 'txt_video'");
    view = finder.findRequiredView(source, R.id.txt_zyfl, "field 'txt_zyfl'");
    target.txt_zyfl = finder.castView(view, R.id.txt_zyfl, "field 'txt_zyfl'");
    view = finder.findRequiredView(source, R.id.txt_zsd, "field 'txt_zsd'");
    target.txt_zsd = finder.castView(view, R.id.txt_zsd, "field 'txt_zsd'");
    view = finder.findRequiredView(source, R.id.tv_res_name, "field 'tv_res_name'");
    target.tv_res_name = finder.castView(view, R.id.tv_res_name, "field 'tv_res_name'");
    view = finder.findRequiredView(source, R.id.ll_state, "field 'll_state'");
    target.ll_state = finder.castView(view, R.id.ll_state, "field 'll_state'");
    view = finder.findRequiredView(source, R.id.tv_chapt, "field 'tv_chapt'");
    target.tv_chapt = finder.castView(view, R.id.tv_chapt, "field 'tv_chapt'");
    view = finder.findRequiredView(source, R.id.tv_knowledge, "field 'tv_knowledge'");
    target.tv_knowledge = finder.castView(view, R.id.tv_knowledge, "field 'tv_knowledge'");
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds its views; the activity
   * reaches this through ButterKnife.unbind in onDestroy.
   */
  @Override public void unbind(T target) {
    target.videoView = null;
    target.rlOperate = null;
    target.ivOperate = null;
    target.tvOperateName = null;
    target.txt_share = null;
    target.txt_cb = null;
    target.txt_scsj = null;
    target.tvTypeName = null;
    target.txt_yyfl = null;
    target.tvSLevel = null;
    target.txt_xxsp = null;
    target.jjContent = null;
    target.useCount = null;
    target.txt_video = null;
    target.txt_zyfl = null;
    target.txt_zsd = null;
    target.tv_res_name = null;
    target.ll_state = null;
    target.tv_chapt = null;
    target.tv_knowledge = null;
  }
}
