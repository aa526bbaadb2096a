/*
 * Wires the activity's layout views into its fields and clears them again, in the form
 * ButterKnife's ViewBinder interface expects. bind looks up each id with findRequiredView, casts
 * the view to the field's type and stores it on the target. The rl_operate view also gets a click
 * listener that forwards to operateClick. unbind nulls every field that bind set, so the activity
 * keeps no view references once it is unbound.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.telmedex.teacher.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class PadResourceDetailActivity$$ViewBinder<T extends PadResourceDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
        target.videoView = (StandardGSYVideoPlayer) finder.castView(view, R.id.video_view, "field 'videoView'");
        // The one view found here is both stored as rlOperate and used as the click source, so the
        // listener sits on the same instance the field holds.
        view = finder.findRequiredView(source, R.id.rl_operate, "field 'rlOperate' and method 'operateClick'");
        target.rlOperate = (RelativeLayout) finder.castView(view, R.id.rl_operate, "field 'rlOperate'");
        // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap reaches
        // operateClick once instead of starting two downloads or players.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.operateClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_operate, "field 'ivOperate'");
        target.ivOperate = (ImageView) finder.castView(view, R.id.iv_operate, "field 'ivOperate'");
        view = finder.findRequiredView(source, R.id.tv_operate_name, "field 'tvOperateName'");
        target.tvOperateName = (TextView) finder.castView(view, R.id.tv_operate_name, "field 'tvOperateName'");
        view = finder.findRequiredView(source, R.id.img, "field 'img'");
        target.img = (ImageView) finder.castView(view, R.id.img, "field 'img'");
        // Each id below goes to the field named in its description, the same pairing as the @Bind
        // annotations in the activity; the two must stay in step.
        view = finder.findRequiredView(source, R.id.txt_share, "field 'tvResName'");
        target.tvResName = (TextView) finder.castView(view, R.id.txt_share, "field 'tvResName'");
        view = finder.findRequiredView(source, R.id.txt_cb, "field 'tvClsName'");
        target.tvClsName = (TextView) finder.castView(view, R.id.txt_cb, "field 'tvClsName'");
        view = finder.findRequiredView(source, R.id.txt_scsj, "field 'tvSubName'");
        target.tvSubName = (TextView) finder.castView(view, R.id.txt_scsj, "field 'tvSubName'");
        view = finder.findRequiredView(source, R.id.txt_zj, "field 'tvTypeName'");
        target.tvTypeName = (TextView) finder.castView(view, R.id.txt_zj, "field 'tvTypeName'");
        view = finder.findRequiredView(source, R.id.txt_yyfl, "field 'tvKindName'");
        target.tvKindName = (TextView) finder.castView(view, R.id.txt_yyfl, "field 'tvKindName'");
        view = finder.findRequiredView(source, R.id.txt_jyxx, "field 'tvSLevel'");
        target.tvSLevel = (TextView) finder.castView(view, R.id.txt_jyxx, "field 'tvSLevel'");
        view = finder.findRequiredView(source, R.id.txt_xxsp, "field 'tvBookName'");
        target.tvBookName = (TextView) finder.castView(view, R.id.txt_xxsp, "field 'tvBookName'");
        view = finder.findRequiredView(source, R.id.txt_jj_content, "field 'tvChaptNames'");
        target.tvChaptNames = (TextView) finder.castView(view, R.id.txt_jj_content, "field 'tvChaptNames'");
    }

    @Override
    public void unbind(T target) {
        target.videoView = null;
        target.rlOperate = null;
        target.ivOperate = null;
        target.tvOperateName = null;
        target.img = null;
        target.tvResName = null;
        target.tvClsName = null;
        target.tvSubName = null;
        target.tvTypeName = null;
        target.tvKindName = null;
        target.tvSLevel = null;
        target.tvBookName = null;
        target.tvChaptNames = null;
    }
}
