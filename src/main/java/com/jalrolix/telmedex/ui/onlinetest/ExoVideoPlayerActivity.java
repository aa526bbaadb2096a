/*
 * Plays one video in an ExoPlayer screen, either from the URL passed in the intent or from the
 * next video file in a local folder. onCreate reads the URL, builds a player and then checks the
 * network. checkWebNetstate rebuilds the player and prepares it: at once on Wi-Fi, otherwise after
 * a confirm dialog. It resumes from seekPosition when an error has stored one. flag, set once a
 * network is found, decides whether a later error offers to leave the screen or only pauses. The
 * player is paused in onStop and released on back and in onDestroy.
 */
package com.jalrolix.telmedex.ui.onlinetest;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.utils.FileUtils;
import com.jalrolix.telmedex.teacher.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.NetUtil;
import com.library.common.utils.Utils;
import com.library.widget.TFDialog;
import com.orhanobut.logger.Logger;

import java.io.File;

public class ExoVideoPlayerActivity extends BaseActivity implements PlayerControlView.VisibilityListener{
	@Bind(R.id.playerView)
	PlayerView playerView;
	@Bind(com.veldero.R.id.toolbar)
	Toolbar toolbar;
	private View view;
	BandwidthMeter bandwidthMeter ;
	DefaultTrackSelector trackSelector;
	TrackSelection.Factory videoTrackSelectionFactory;
	SimpleExoPlayer simpleExoPlayer = null;
	MediaSource videoSource ;
	Handler mainHandler;
	/**
	 * Set by checkWebNetstate once a network is found; onPlayerError then shows a leave dialog
	 * instead of a toast, and playControl toggles playback directly instead of re-checking the
	 * network.
	 */
	boolean flag = false ;
	private File file;
	/**
	 * Static, so the index of the next local file survives across instances of this screen. Each
	 * local play moves it past the file it plays.
	 */
	static int posi = 0;
	private float volume;
	/**
	 * Content position saved by onPlayerError; checkWebNetstate seeks back to it and resets it to
	 * 0, and playControl treats a non-zero value as a reason to restart through checkWebNetstate.
	 */
	private long seekPosition;
	private String videoUrl;
	private int position;
	private ImageView exoPlayMy;
	private ImageView exoPauseMy;
	private String localVideo = "";
	/**
	 * Folder for local playback, set by localVideo(); while it is null or not a directory,
	 * initVideoPlayer plays videoUrl instead.
	 */
	File localVideoFile = null ;

	/**
	 * Launches this screen with the URL under the "videoUrl" extra, which onCreate reads back.
	 */
	public static void start(Context context , String videoUrl) {
		Intent starter = new Intent(context, ExoVideoPlayerActivity.class);
		starter.putExtra("videoUrl", videoUrl);
		context.startActivity(starter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_player);
		ButterKnife.bind(this);

		setupToolbar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		
		if (null != getIntent()){
			videoUrl = getIntent().getStringExtra("videoUrl");
			initView();
			initVideoPlayer();
			// initVideoPlayer has just built a player, and checkWebNetstate builds it again when a
			// network is found, releasing the first one.
			checkWebNetstate();
		}else {
			showToast("视频地址错误！");
			finish();
		}
	}

	private void initView() {
		exoPlayMy = (ImageView) findViewById(R.id.exo_play_my);
		exoPauseMy = (ImageView) findViewById(R.id.exo_pause_my);
	}

	/**
	 * Replaces any existing player with a new one shown in playerView and chooses videoSource. It
	 * does not prepare the player; each caller prepares it with videoSource. If the folder is
	 * empty, or the entry at posi is not a video, videoSource keeps its previous value.
	 */
	private void initVideoPlayer() {
		if(simpleExoPlayer != null)
			simpleExoPlayer.release();
		trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
		simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
		playerView.setPlayer(simpleExoPlayer);
		
		bandwidthMeter = new DefaultBandwidthMeter();
		videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
		
		DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "test"), null);
		// When a local folder is set, this plays the first file from index posi whose name
		// contains a known video extension. Other files are skipped and posi moves past them;
		// it goes back to 0 once it is past the last file.
		if(localVideoFile!=null&&localVideoFile.isDirectory())//先尝试播放本地视频
		{
			File[] fs =localVideoFile.listFiles();
			if(fs!=null)
			{
			if(fs.length>0)
			{
				// posi can be past the end after the last entry was used or the folder shrank.
				// Example: with 3 files and posi 3, posi becomes 0.
				if(posi>=fs.length) posi=0;
				for (int i=0; i<fs.length; i++)
				{
					File file = fs[i];
					// Only the entry at index posi is looked at. A non-video entry moves posi on
					// to the next index; a video stops the loop, so one call plays at most one
					// file.
					if(i==posi)
					{  
						// Matching is case-sensitive and looks for the extension anywhere in the
						// name, so a.MP4 is skipped.
						if(file.getName().contains(".flv")||file.getName().contains(".mp4")
								||file.getName().contains(".mkv")||file.getName().contains(".mpeg")||file.getName().contains(".mpg"))
						{
							Logger.d("videoSize:" + fs.length +"\n"+ " localVideo "+ file.getAbsolutePath());
							videoSource =new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.fromFile(file));
							// Example: with 4 files, posi 1 and fs[1] a video, fs[1] is played and
							// posi becomes 2 for the next call.
							posi++;
							break;
						}
						posi++;
					}
		
				}
			}
			}
		}else
		{
			videoSource =new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(videoUrl));
		}
		
		// The listener is added only to the new player; the previous player was released at the
		// top of this method.
		simpleExoPlayer.addListener(new Player.EventListener() {
			
			@Override
			public void onTracksChanged(TrackGroupArray trackGroups,
					TrackSelectionArray trackSelections) {
				Logger.d("trackGroups="+trackGroups+ "\t trackSelections="+trackSelections);
			}
			
			@Override
			public void onTimelineChanged(Timeline timeline, Object manifest,
					int reason) {
				Logger.d("timeline.getPeriodCount="+timeline.getPeriodCount()+"\t reson="+reason);
			}
			
			@Override
			public void onSeekProcessed() {
			}
			
			@Override
			public void onRepeatModeChanged(int repeatMode) {
			}
			
			@Override
			public void onPositionDiscontinuity(int reason) {
			}
			
			@Override
			public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
			}
			
			@Override
			public void onPlayerError(ExoPlaybackException error) {
				// Saved first, so that a later checkWebNetstate can resume from the position where
				// the error happened.
				seekPosition = simpleExoPlayer.getContentPosition();
				Logger.e(error,error.getMessage());
				// Three outcomes: with no network only a toast appears; after a network-gated
				// start a dialog offers to leave; otherwise a toast is shown and playback pauses.
				if(!NetUtil.isNetworkConnected(getApplicationContext())){
					showToast("啊哦，断网了！");
				}else if(flag){
					final TFDialog dialog=TFDialog.getInstance();
					dialog.setTitle("提示");
					dialog.setMessage("该资源无法打开,确认返回上一页,出错信息:"+error);
					dialog.setPositiveButton("确认",v->{
						dialog.dismiss();
						finish();
					});
					dialog.setNegativeButton("取消",v->{
						dialog.dismiss();
					});
					dialog.show(getSupportFragmentManager(), "");
				}else{
					showToast("视频播放出错！");
					stopPlaying();
				}
			}
			
			@Override
			public void onLoadingChanged(boolean isLoading) {
				Logger.d("isLoading="+isLoading);
			}
			
			@Override
			public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
			}
			
			@Override
			public void onPlaybackParametersChanged(
					PlaybackParameters playbackParameters) {
			}
		});
	}
	private void checkWebNetstate() {
		if(NetUtil.isNetworkConnected(this)){
			// Rebuilding chooses videoSource again, so with local playback set each call also
			// moves posi on to the next file.
			initVideoPlayer();
			flag=true;
			// On Wi-Fi playback starts at once; on any other network it waits for the confirm
			// button, and cancel closes the screen.
			if (Utils.checkWifiConnection(this)) {
				simpleExoPlayer.prepare(videoSource);
				if(seekPosition==0)
					simpleExoPlayer.setPlayWhenReady(true);
				// Example: after an error at 42000 ms, seekPosition is 42000, so playback seeks
				// there and starts. seekPosition then returns to 0, so the next start is from the
				// beginning.
				if(seekPosition != 0){
					simpleExoPlayer.seekTo(seekPosition);
					simpleExoPlayer.setPlayWhenReady(true);
					seekPosition = 0;
				}
			}else{
				final TFDialog dialog=TFDialog.getInstance();
                dialog.setTitle("提示");
                dialog.setMessage("当前为非WiFi环境，确认播放视频？");
				dialog.setPositiveButton("确认",v->{
					simpleExoPlayer.prepare(videoSource);
					if(seekPosition != 0){
						simpleExoPlayer.seekTo(seekPosition);
						seekPosition = 0;
					}
					simpleExoPlayer.setPlayWhenReady(true);
					dialog.dismiss();
				});
				dialog.setNegativeButton("取消",v->{
					dialog.dismiss();
					finish();
				});
				dialog.show(getSupportFragmentManager(), "");
			}
        }else{
            showToast("啊哦，断网了！");
        }
	}

	/**
	 * Click handler that releases the player before finishing, so playback stops at once.
	 */
	public void goBack(View view) {
		if(simpleExoPlayer != null){
			simpleExoPlayer.release();
			simpleExoPlayer = null;
		}
		finish();
	}
/**
 *	本地播放
 */
	public void localVideo(View view) {
		// Switches to local playback and prepares the next local video. The new player's
		// playWhenReady is still at its default, false, so play starts only once it is set, for
		// example through playControl.
		localVideo();
		initVideoPlayer();
		simpleExoPlayer.prepare(videoSource);
	}

	/**
	 * Uses a fixed folder under external storage for user type 3, otherwise the folder from
	 * FileUtils.createDownloadFile. If mkdir fails, isDirectory stays false and initVideoPlayer
	 * falls back to videoUrl.
	 */
	private void localVideo() {
		localVideo = Environment.getExternalStorageDirectory() + File.separator;
		if(FastData.getUserType() == 3) {
			localVideo = localVideo.concat("timeepstudent"+ File.separator + "localVideoFile");
			localVideoFile = new File(localVideo);
		}else{
			localVideoFile = FileUtils.createDownloadFile("localVideoFile");
		}
		if(!localVideoFile.exists()) {
			localVideoFile.mkdir();
		}
	}

	public void playControl(View view) {
		// The icons follow the state before the toggle: while playing, the play icon shows and the
		// pause icon hides.
		boolean isPlaying = isPlaying();
		if(exoPlayMy!=null&&exoPauseMy!=null){
			exoPauseMy.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
			exoPlayMy.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
		}
		if(seekPosition==0){
			// With no saved error position, an existing player is toggled directly once flag is
			// set or while it plays; otherwise checkWebNetstate rebuilds and starts it.
			if(simpleExoPlayer!=null&&(flag||seekPosition!=0||isPlaying)){
				simpleExoPlayer.setPlayWhenReady(!isPlaying);
			}else{
				checkWebNetstate();
			}
		}else{
			checkWebNetstate();
		}
	}

	private void stopPlaying() {
		// Pauses only when actually playing; exoPauseMy and exoPlayMy must already be set by
		// initView.
		if(isPlaying()){
			exoPauseMy.setVisibility(View.GONE);
			exoPlayMy.setVisibility(View.VISIBLE);
			simpleExoPlayer.setPlayWhenReady(false);
		}
	}
	
	private boolean isPlaying() {
		// Counts as playing only when playWhenReady is set and the player is neither ended nor
		// idle, so a buffering player with playWhenReady counts.
		return simpleExoPlayer != null
				&& simpleExoPlayer.getPlaybackState() != Player.STATE_ENDED
				&& simpleExoPlayer.getPlaybackState() != Player.STATE_IDLE
				&& simpleExoPlayer.getPlayWhenReady();
	}

	@Override
	public void onVisibilityChange(int visibility) {
		showToast("是否可见"+visibility);
		if (playerView == null) {

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pauses but keeps the player, so playback can go on from the same position.
		if(simpleExoPlayer != null && isPlaying())
			stopPlaying();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the player before ButterKnife.unbind clears the bound views.
		if(simpleExoPlayer != null){
			simpleExoPlayer.release();
			simpleExoPlayer = null;
		}
		ButterKnife.unbind(this);
	}
}
