/*
 * Builds and toggles a thumbnail browsing overlay on an MTopLayout. init inflates the seek bar
 * layout, creates a ThumbnailView and adds both to the top layout, hidden. init must run first,
 * because until then the getters return null and opening or closing would throw. Opening shows
 * both views, raises them with the menu on top, pauses the top layout and passes CoreLib's current
 * article and scene to setThumbnailCenter. Closing hides them, resumes the layout and re-centres
 * the thumbnails.
 */
package com.elmelix.hypermedia.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.SeekBar;

public class ThumbnailModeView {
	private SeekBar mThumnailSeekBar;
	private View mThumbnailModeView;
	private MTopLayout mTopLayout;
	private Activity mActivity;
	private ThumbnailView mThumbnailView;
	
	public ThumbnailModeView(Activity activity, MTopLayout topLayout) {
		mActivity = activity;
		mTopLayout = topLayout;
	}
	
	public void init() {
		int id;
		LayoutInflater inflate = (LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is looked up by name at runtime, and getIdentifier returns 0 when no such
		// resource exists.
		id = getResources().getIdentifier("dbp_thumbnail_mode_view", "layout", mActivity.getPackageName());
		mThumbnailModeView = inflate.inflate(id, null);
		MTopLayout.LayoutParams layoutParams = new MTopLayout.LayoutParams
		(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT,
				0, 0
		);
		mThumbnailModeView.setLayoutParams(layoutParams);
		id = getResources().getIdentifier("seekBar_thumbnail", "id", mActivity.getPackageName());
		mThumnailSeekBar = (SeekBar)mThumbnailModeView.findViewById(id);
		mThumnailSeekBar.setThumbOffset(3);
		mThumbnailView = new ThumbnailView(mActivity, mTopLayout);
		mThumbnailView.setBackgroundColor(Color.parseColor("#ff434444"));
		mThumbnailView.setLayoutParams(new MTopLayout.LayoutParams
		(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT,
				0, 0
		));
		mThumbnailView.setVisibility(View.GONE);
		// The thumbnail view is added first so that the mode view with the seek bar is drawn above
		// it.
		mTopLayout.addView(mThumbnailView);
		mTopLayout.addView(mThumbnailModeView);
		mThumbnailModeView.setVisibility(View.GONE);
		
	}

	private Resources getResources() {
		return mTopLayout.getResources();
	}
	
	public ThumbnailView getThumbnailView() {		
		if( mThumbnailView != null ) {
			return mThumbnailView;
		}	
		return null;		
	}
	
	public SeekBar getThumbnailSeekBar()
	{
		return mThumnailSeekBar;
	}	
	
	public View getThumbnailModeView()
	{
		return mThumbnailModeView;
	}	
	
	public void openThumbnailView() {
		getThumbnailModeView().setVisibility(View.VISIBLE);
		mTopLayout.getThumbnailModeView().getThumbnailView().setVisibility(View.VISIBLE);
		mTopLayout.getThumbnailModeView().getThumbnailView().bringToFront();
		// The order of the bringToFront calls sets the stacking: thumbnails, then the seek bar
		// overlay, then the menu on top.
		getThumbnailModeView().bringToFront();
		mTopLayout.getMenuBarView().getMenuView().bringToFront();
		mTopLayout.getMenuBarView().thumbnailImageChanged(true);		
		mTopLayout.onPause();
		mThumbnailView.setThumbnailCenter(CoreLib.getMagazineDocumentTemplateCurArticle(), CoreLib.getMagazineDocumentTemplateCurScene() );
	}
	
	public void closeThumbnailView() {
		System.out.println( "closeThumbnailView" );
		getThumbnailModeView().setVisibility(View.GONE);
		mTopLayout.getThumbnailModeView().getThumbnailView().setVisibility(View.GONE);		
		mTopLayout.onResume();
		mThumbnailView.moveToCenterThumbnail();
		mTopLayout.getMenuBarView().thumbnailImageChanged(false);		
	}
}
