/*
 * Plays one video at a time, either full screen or inside a rectangle of the page, using one video
 * view plus helper views added to a parent layout. These helpers are a spinner cover, a black
 * overlay frame, an aspect bar and a controller bar. activate and activateRegion record their
 * arguments and start playback through activateVideoPlayer. They then size the views with
 * positionVideoPlayer and save a snapshot in mVideoObject, which resume replays. setRegion follows
 * later layout changes by repositioning, hiding or pausing. deactivate ends playback, frees the
 * wake lock and sends the stop notifications once per activation. init must run first, because
 * every other method uses the views it builds.
 */
package com.elmelix.hypermedia.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.elmelix.hypermedia.ImageUtil;
import com.elmelix.hypermedia.dreambookplayer.R;

public class VideoManager
{



    /**
     * Layout mode of the current or saved video; Fullscreen makes positioning ignore the given
     * rectangle, and NotPlaying makes setRegion hide the player.
     */
    enum VideoState {
        Region,
        Fullscreen,
        NotPlaying
    }

    /**
     * Copy of the showControls argument of the last activation.
     */
    public static boolean mShowControls;

    /**
     * Cover frame holding a centered spinner, placed over the video rectangle until playback has
     * advanced.
     */
    private static ProgressBar mVideoCoverProgress;
    private static FrameLayout mVideoCoverFrame;
    /**
     * Black frame used by setRegion to cover an out-of-bounds region on one device model.
     */
    private static FrameLayout mLayoutOverFrame;
    private static ImageView mLayoutOverIV;

    /**
     * Last region size, written only by activateRegion.
     */
    private static int mRegionWidth;
    private static int mRegionHeight;


    private static MVideoView videoView = null;
    public static VideoControllerView mControllerView = null;
    private static ViewGroup mParent = null;
    private static Activity mActivity = null;

    /**
     * Player rectangle last computed by positionVideoPlayer, in parent coordinates including the
     * centering offset.
     */
    private static int mVideoHeight = 0;
    private static int mVideoWidth = 0;
    private static int mVideoX = 0;
    private static int mVideoY = 0;
    /**
     * Controller position last computed by positionVideoController.
     */
    private static int mControllerY = 0;
    private static int mControllerX = 0;
    public static int mVideoId = 0;
    private static boolean mIsUrl;
    private static String mFileName;
    /**
     * Start offset in seconds; activateVideoPlayer multiplies it by 1000 for seekTo.
     */
    private static float mStartTime = 0;
    /**
     * True while the wake lock is not held; guards every acquire and release so each happens at
     * most once per hold.
     */
    static boolean isRelease = true;
    /**
     * Set true when a full-screen video is narrower than 16:9, false in region mode or at exactly
     * 16:9, and left unchanged for wider videos.
     */
    static boolean mAspectflag = false;
    /**
     * True while videoView is not attached for playback; activateVideoPlayer then builds and adds
     * a fresh view, and deactivate removes it and sets this back.
     */
    static boolean isVideoRelease = true;
    private static VideoState mVideoState = VideoState.NotPlaying;
    /**
     * True after hideVideoPlayer; setRegion uses it to show the controller only on the
     * hidden-to-visible change and to pause only once.
     */
    private static boolean mVideoHidden = true;
    private static boolean mIsFullScreen = false;
    private static MImageView mAspectBar = null;

    /**
     * Snapshot of the last activation read by resume; isPlaying is set outside videoObjectinit.
     */
    public static VideoObject mVideoObject = new VideoObject();

    static private PowerManager powerManager = null;
    static private PowerManager.WakeLock wakeLock = null;

    /**
     * Keeps deactivate from sending the stop notifications twice; activateVideoPlayer clears it.
     */
    static private boolean mNotifyVideoStopped = false;
    /**
     * Set by activateRegion and cleared once the player reports it is prepared.
     */
    public static boolean isActive = false;

    /**
     * Registered by resume on API 26 and later; when called it resumes the view and refreshes the
     * play/pause button.
     */
    static CVideoView.OnHighVersionListener onHighVersionListener = new CVideoView.OnHighVersionListener() {
        @Override
        public void onResume() {
            videoView.resume();
            mControllerView.updatePausePlay();
        }
    };

    /**
     * Builds the views and adds them to parent in this order: video, cover, overlay, aspect bar,
     * so each later view draws above the earlier ones. The controller is created here but not
     * added to parent.
     */
    public static void init(Activity activity, ViewGroup parent)
    {
        mActivity = activity;
        mParent = parent;


        powerManager = (PowerManager) mActivity.getSystemService(mActivity.POWER_SERVICE);
        // The wake lock is only created here; onPrepared acquires it with reference counting off,
        // so one release frees it.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK , "hyper:My Lock");

        videoView = new MVideoView(mActivity, (MTopLayout) mParent);
        videoView.setZOrderMediaOverlay(true);
        mParent.addView(videoView);

        mVideoCoverFrame = new FrameLayout(mActivity);
        // Starts invisible; activateVideoPlayer shows it when playback begins.
        mVideoCoverFrame.setVisibility(View.INVISIBLE);
        mVideoCoverFrame.setBackgroundColor(Color.TRANSPARENT);
        mVideoCoverProgress = new ProgressBar(mActivity);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.CENTER;
        mVideoCoverProgress.setLayoutParams(params2);
        mVideoCoverFrame.addView(mVideoCoverProgress);
        mParent.addView(mVideoCoverFrame);


        mLayoutOverFrame = new FrameLayout(mActivity);
        mLayoutOverFrame.setVisibility(View.INVISIBLE);
        mLayoutOverFrame.setBackgroundColor(Color.BLACK);


        mLayoutOverIV = new ImageView(mActivity);
        Bitmap bitmap = ImageUtil.readBitMap(mActivity, R.drawable.black_background);
        mLayoutOverIV.setBackground(ImageUtil.bitmapToDrawable(bitmap));

        FrameLayout.LayoutParams layoutoverparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutoverparams.gravity = Gravity.CENTER;
        mLayoutOverIV.setLayoutParams(layoutoverparams);
        mLayoutOverFrame.addView(mLayoutOverIV);
        mParent.addView(mLayoutOverFrame);

        mIsFullScreen = false;

        // Added but kept GONE; deactivate hides it again.
        mAspectBar = new MImageView(mActivity);
        mParent.addView(mAspectBar);
        mAspectBar.setVisibility(View.GONE);


        mControllerView = new VideoControllerView(mActivity);

        // Leaving full screen goes through exitFullScreen; entering only sets the flag and asks
        // for video orientation, and positionVideoPlayer reads mIsFullScreen on its next call.
        mControllerView.setOnFullScreenListener(new VideoControllerView.OnFullScreenListener() {
            @Override
            public void onFullScreen() {

                if(mIsFullScreen)
                {
                    exitFullScreen();
                }
                else
                {
                    mIsFullScreen = true;
                    MTopLayout.setOrientationForVideo(true);
                }
            }
        });



        // Resets the snapshot; isPlaying keeps its default false, so resume replays nothing until
        // a video is activated.
        videoObjectinit(VideoManager.VideoState.NotPlaying , 0 , "" , 0 , 0 , 0 , 0 , false , false , 0);


    }

    /**
     * Only the flag and orientation change; mVideoState is left as is, so a video started by
     * activate still gets the full-display rectangle through isPlayingFullscreenVideo.
     */
    public static void exitFullScreen()
    {
        mIsFullScreen = false;
        MTopLayout.setOrientationForVideo(false);

    }

    /**
     * Starts a full-screen video. The content-size rectangle passed to positionVideoPlayer is
     * replaced there by the display size because mVideoState is already Fullscreen. The size
     * listener repeats the positioning whenever the view reports a new size, and drops the cover.
     */
    public static void activate(int id, String fileName, boolean isUrl, boolean showControls, float startTime)
    {
        MTopLayout.setOrientationForVideo(false);
        // Must be set before positionVideoPlayer so the full-display branch is taken.
        mVideoState = VideoState.Fullscreen;
        mIsFullScreen = true;
        activateVideoPlayer(id, fileName, isUrl, showControls, startTime);
        positionVideoPlayer(0, 0, (int)MTopLayout.getContentWidth(), (int)MTopLayout.getContentHeight());

        videoView.setOnSizeChangedListener(new CVideoView.OnSizeChangedListener() {
            @Override
            public void onSizeChanged()
            {
                positionVideoPlayer(0, 0, (int)MTopLayout.getContentWidth(), (int)MTopLayout.getContentHeight());
                mVideoCoverFrame.setVisibility(View.GONE);
                mParent.removeView(mVideoCoverFrame);
                videoView.setBackgroundColor(Color.TRANSPARENT);
            }
        });
        videoObjectinit(VideoManager.VideoState.Fullscreen , id , fileName , 0 , 0 , (int)MTopLayout.getContentWidth()  , (int)MTopLayout.getContentHeight()  , isUrl , showControls , startTime);
    }

    /**
     * Starts a video in a content-space rectangle; positionVideoPlayer adds the offset that
     * centers content on the display. Marking the snapshot playing lets resume restart it.
     */
    public static void activateRegion(int id, String fileName, int x, int y, int width, int height, boolean isUrl, boolean showControls, float startTime)
    {
        isActive = true;

        mVideoState = VideoState.Region;
        mIsFullScreen = false;

        mRegionWidth = width;
        mRegionHeight = height;

        activateVideoPlayer(id, fileName, isUrl, showControls, startTime);
        positionVideoPlayer(x, y, width,height);
        videoObjectinit(VideoManager.VideoState.Region , id , fileName , x , y , width , height , isUrl , showControls , startTime);
        mVideoObject.isPlaying = true;

    }

    /**
     * Stores the parameters, rebuilds the view if it was released, and, only when nothing is
     * playing, sets the source, starts, seeks and wires the listeners. If the view is already
     * playing, its source and listeners are kept. mVideoHidden is cleared in both cases.
     */
    @SuppressLint("ClickableViewAccessibility")
    private static void activateVideoPlayer(int id, String fileName, boolean isUrl, final boolean showControls, float startTime)
    {
        mNotifyVideoStopped = false;

        mVideoId = id;
        mFileName = fileName;
        mIsUrl = isUrl;
        mShowControls = showControls;
        mStartTime = startTime;

        if(isVideoRelease)
        {
            videoView = new MVideoView(mActivity, (MTopLayout) mParent);
            mParent.addView(videoView);
            isVideoRelease = false;
        }

        if(!videoView.isPlaying())
        {

            try
            {
                // Removing and re-adding moves the cover to the end of the parent's children, so
                // it draws above a video view that was just added.
                if(mVideoCoverFrame != null)
                {
                    mParent.removeView(mVideoCoverFrame);
                    mParent.addView(mVideoCoverFrame);
                }

                // A URL is used as given; otherwise the file name is joined to the content
                // directory.
                videoView.setVideoPath(getFullPath(MTopLayout.getContentDir()));
                videoView.setZOrderMediaOverlay(true);

                CoreLib.notifyVideoPlayed(mVideoId);
                videoView.start();
                // Seconds to milliseconds, for example 12.5 gives seekTo(12500); a zero start
                // skips the seek.
                if(mStartTime != 0)
                {
                    videoView.seekTo((int) (mStartTime * 1000));
                }

                // On prepare: drop the cover, take the wake lock once (isRelease guard), and show
                // the controller only when controls were requested and playback is running.
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mp)
                    {
                            mParent.removeView(mVideoCoverFrame);
                            if (isRelease) {

                                wakeLock.setReferenceCounted(false);
                                wakeLock.acquire();


                                isRelease = false;
                            }

                            if (showControls && videoView.isPlaying()) {

                                mControllerView.show();
                                mControllerView.updatePausePlay();

                            }
                        isActive = false;

                    }
                });

                // Completion goes through deactivate, which also sends the stop notifications.
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
                {
                    @Override
                    public void onCompletion(MediaPlayer mp)
                    {
                        deactivate();
                    }
                });

                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener; deactivate runs here instead.
                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener()
                {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra)
                    {
                        new AlertDialog.Builder(mActivity)
                                .setTitle(R.string.tip)
                                .setMessage(R.string.not_support_video)
                                .setPositiveButton(R.string.ok, null)
                                .show();
                        deactivate();
                        return true;
                    }
                });

                mVideoCoverFrame.setVisibility(View.VISIBLE);

                mControllerView.setAnchorView(mParent);

                mControllerView.setButton(false);




                mControllerView.setMediaPlayer(videoView);
                // The pause button starts in the state that matches whether playback has already
                // begun.
                if (videoView.isPlaying())
                {
                    mControllerView.updatePausePlay();
                }
                else
                {
                    mControllerView.initPauseBtn();
                }



                // Each tap toggles the controller; it is shown only if the video view is visible.
                // Returning false leaves the touch unconsumed for other handlers.
                if(showControls) {
                        videoView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (mControllerView.isShowing())
                                {
                                    mControllerView.hide();
                                }
                                else
                                {
                                    if(videoView.getVisibility() == View.VISIBLE)
                                    {
                                        mControllerView.show();
                                    }
                                }

                                return false;
                            }
                        });
                    }

            }
            catch (IllegalStateException e)
            {
                // A player in the wrong state is reported through the layout's error listener when
                // one is set.
                if (MTopLayout.mOnErrorListener != null)
                {
                    MTopLayout.mOnErrorListener.onError(2203);
                }
                e.printStackTrace();
            }
        }
        mVideoHidden = false;
    }

    /**
     * Ends playback: frees the wake lock, stops and hides the player, removes the view, and sends
     * the stop notifications once per activation.
     */
    public static void deactivate()
    {
        MTopLayout.setOrientationForVideo(false);



        // Release only when held; any failure is printed and the flag is still reset.
        if(!isRelease)
        {
            try
            {
                wakeLock.release();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            isRelease = true;
        }
        mIsFullScreen = false;
        mVideoState = VideoState.NotPlaying;
        // Playback is stopped before the view is removed from the parent.
        videoView.stopPlayback();
        disableVideoPlayer();
        hideVideoPlayer();
        if(!isVideoRelease){
            mParent.removeView(videoView);
            isVideoRelease = true;
        }
        mAspectBar.setVisibility(View.GONE);
        mControllerView.hide();

        mVideoObject.isPlaying = false;
        if (!mNotifyVideoStopped)
        {
            mNotifyVideoStopped = true;
            CoreLib.notifyVideoStopped();
            CoreLib.notifyVideoStoppedById(mVideoId);
        }
    }

    /**
     * Repositions the video for a new content-space rectangle. It returns at once while the
     * thumbnail view is visible. The bounds test allows 5 px of slack. For example, with content
     * width 1000, x = -3 and width 1002 pass, because -3 > -5 and 999 < 1005.
     */
    public static void setRegion(int x, int y, int width, int height)
    {
        if(MTopLayout.getThumbnailModeView() != null && MTopLayout.getThumbnailModeView().getThumbnailView() != null && MTopLayout.getThumbnailModeView().getThumbnailView().getVisibility() == View.VISIBLE) return;

        boolean isWithinBounds = x > -5 && x + width < MTopLayout.getContentWidth() + 5 && y > -5 && y + height < MTopLayout.getContentHeight() + 5;

        if (mVideoState != VideoState.NotPlaying)
        {
            // Out of bounds: one device model covers the region with the black frame and then
            // hides and pauses the video below; every other device treats the region as in bounds.
            if (isWithinBounds)
            {
                mLayoutOverFrame.setVisibility(View.INVISIBLE);
            }
            else if (Build.MODEL.contentEquals("SHW-M500W"))
            {
                // On this device model an out-of-bounds region is covered by a black frame
                int dx = (int) ((MTopLayout.getDisplayWidth() - MTopLayout.getContentWidth()) / 2.0);
                // Half the difference between display and content size, the offset that centers
                // content on the display.
                int dy = (int) ((MTopLayout.getDisplayHeight() - MTopLayout.getContentHeight()) / 2.0);
                MTopLayout.positionView(mLayoutOverFrame, x + dx, y + dy, width, height);
                mLayoutOverFrame.setVisibility(View.VISIBLE);
            }
            else
            {
                isWithinBounds = true;
            }
        }

        if (mVideoState != VideoState.NotPlaying && isWithinBounds)
        {
            // A position above zero means frames are showing, so the cover is removed and the
            // background cleared; otherwise the cover stays.
            if (videoView.getCurrentPosition() > 0)
            {
                mVideoCoverFrame.setVisibility(View.GONE);
                mParent.removeView(mVideoCoverFrame);
                videoView.setBackgroundColor(Color.TRANSPARENT);
            }
            else
            {
                mVideoCoverFrame.setVisibility(View.VISIBLE);
            }

            if (MTopLayout.getShowAppLayer() == true)
            {
                // In full screen the player ignores the rectangle, while the controller still gets
                // it and replaces it with the bottom bar.
                if (mIsFullScreen)
                {
                    positionVideoPlayer(0, 0, (int)MTopLayout.getDisplayWidth(), (int)MTopLayout.getDisplayHeight());
                    positionVideoController(x, y, width, height);
                }
                else
                {
                    positionVideoPlayer(x, y, width, height);
                    positionVideoController(x, y, width, height);
                }
                if (mVideoHidden)
                {
                    mControllerView.show();
                }
                mVideoHidden = false;
            }
            else
            {

                hideVideoPlayer();
            }
        }
        else
        {
            // Pauses and hides once; later calls find mVideoHidden already true.
            if (!mVideoHidden)
            {
                videoView.pause();
                hideVideoPlayer();
            }
        }
    }

    /**
     * Milliseconds; 0 when there is no view or playback is paused or stopped.
     */
    public static int currentTime() {
        return ((videoView!= null) && videoView.isPlaying()) ? videoView.getCurrentPosition() : 0;
    }

    /**
     * Skipped while the thumbnail view is visible or the toolbar side is open. It replays the
     * saved activation if the snapshot is marked playing. On API 26 and later, a view that was not
     * replayed is re-added and resumed later through onHighVersionListener. Older versions resume
     * directly unless the controller's isButton is true.
     */
    public static void resume()
    {
        if(MTopLayout.getThumbnailModeView() != null && MTopLayout.getThumbnailModeView().getThumbnailView().getVisibility() == View.VISIBLE) return;
        if(MTopLayout.getMenuBarView().getToolbarSideOpen()) return;
        if(mVideoObject.isPlaying)
        {
            CoreLib.notifyVideoResume(mVideoId);
            if(mVideoObject.status == VideoState.Fullscreen)
            {
                activate(mVideoObject.id , mVideoObject.fileName , mVideoObject.isUrl , mVideoObject.showControls , mVideoObject.startTime);
            }
            else if(mVideoObject.status == VideoState.Region)
            {
                activateRegion(mVideoObject.id  , mVideoObject.fileName  , mVideoObject.x  , mVideoObject.y , mVideoObject.width  , mVideoObject.height  , mVideoObject.isUrl , mVideoObject.showControls  , mVideoObject.startTime  );
            }
        }

        if (videoView != null)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                if (!mVideoObject.isPlaying)
                {
                    mParent.removeView(videoView);
                    mParent.addView(videoView);
                    MVideoView.setHighVersionListener(onHighVersionListener);
                }
            }
            else
            {
                if (!mControllerView.isButton())
                {
                    videoView.resume();
                    mControllerView.updatePausePlay();
                }
            }
        }
    }

    public static void updateController() {

        mControllerView.updatePausePlay();
    }

    /**
     * Saves the state for resume: isPlaying is read after pausing, and the position is stored in
     * whole seconds, for example 12345 ms becomes 12 by integer division.
     */
    public static void pause()
    {
        if(isPlaying())
        {
            videoView.pause();
            mVideoObject.isPlaying = isPlaying();
        }
        else
        {
            mVideoObject.isPlaying = isPlaying();
        }

        mVideoObject.startTime = videoView.getCurrentPosition()/1000;
    }

    /**
     * Frees the wake lock if held, destroys and removes the view, and resets the snapshot.
     */
    public static void onDestroy(){
        if(!isRelease)
        {
            wakeLock.release();
            isRelease = true;
        }
        videoView.onDestroy();
        mParent.removeView(videoView);

        videoObjectinit(VideoManager.VideoState.NotPlaying , 0 , "" , 0 , 0 , 0 , 0 , false , false , 0);
    }

    public static boolean isPlaying() {
        return (videoView != null) ? videoView.isPlaying() : false;
    }

    public static boolean isPause() {
        return videoView.isPause();
    }


    /**
     * Strict comparisons against the view's layout rectangle, so points on the edge count as
     * outside; event coordinates must be in the parent's space.
     */
    public static boolean isTouchingInVideoRegion(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        MTopLayout.LayoutParams layoutParam = (MTopLayout.LayoutParams)videoView.getLayoutParams();

        return x > layoutParam.x && x < layoutParam.x + layoutParam.width
                && y > layoutParam.y && y < layoutParam.y + layoutParam.height;
    }

    /**
     * Places a 45 dp bar at the bottom of the region, moved down 5 dp and shifted by the centering
     * offset. For example, display 1200x800, content 1000x700 and density 1 give dx = 100 and dy =
     * 50. Region (10,20,400,300) then gives x = 110 and y = 20+50+5+300-45 = 330. Full screen puts
     * the bar at content height minus 45 across the whole display width.
     */
    public static void positionVideoController(int control_x, int control_y, int contrl_width, int control_height) {

        int dx = (int) ((MTopLayout.getDisplayWidth() - MTopLayout.getContentWidth()) / 2.0);
        int dy = (int) ((MTopLayout.getDisplayHeight() - MTopLayout.getContentHeight()) / 2.0);

        int h = (int) VideoControllerView.convertDpToPixel(45, mActivity);
        int cx = control_x + dx;
        int cy = control_y + dy + (int) VideoControllerView.convertDpToPixel(5, mActivity);

        cy = cy + control_height - h;


        if (isPlayingFullscreenVideo() || mIsFullScreen)
        {

            cy = (int)MTopLayout.getContentHeight() - h;
            cx = 0;
            contrl_width = (int)MTopLayout.getDisplayWidth();
        }

        int ax = cx;
        int ay = cy;
        int aw = contrl_width;
        int ah = h;

        setControllerY(cy);
        setControllerX(cx);


                        MTopLayout.positionView(mControllerView, ax, ay, aw, ah);




    }


    /**
     * In region mode the rectangle is only shifted by the centering offset. In full screen the
     * display rectangle is fitted to the video aspect against a fixed 16:9. For example, on
     * 1920x1080, a 640x480 video (aspect 1.333) gets 1440x1080 at x = 960-720 = 240. A 2.35 video
     * gets 1920x817 at y = 540-408 = 132.
     */
    public static void positionVideoPlayer(int video_x, int video_y, int video_width, int video_height)
    {
        int dx = (int)((MTopLayout.getDisplayWidth() - MTopLayout.getContentWidth()) / 2.0);
        int dy = (int)((MTopLayout.getDisplayHeight() - MTopLayout.getContentHeight()) / 2.0);

        int cx = video_x + dx;
        int cy = video_y + dy;
        int cw = video_width;
        int ch = video_height;

        if (isPlayingFullscreenVideo() || mIsFullScreen)
        {
            cx = 0;
            cy = 0;
            cw = (int)MTopLayout.getDisplayWidth();
            ch = (int)MTopLayout.getDisplayHeight();
        }

        int ax = cx;
        int ay = cy;
        int aw = cw;
        int ah = ch;

        if (!isPlayingFullscreenVideo() && !mIsFullScreen)
        {
            mAspectflag = false;
        }
        else
        {
            int width = videoView.getVideoWidth();
            int height = videoView.getVideoHeight();

            // Width 0, before the video size is known, keeps the full rectangle.
            if(width > 0)
            {
                float aspect = width/((float)height);
                float regionAspect = 16/9.0F;
                if (aspect > regionAspect)
                {
                    aw = cw;
                    ah = (int)(cw/aspect);
                }
                else if (aspect < regionAspect)
                {
                    aw = (int)(ch*aspect);
                    mAspectflag = true;
                    ah = ch;
                }
                else
                {
                    mAspectflag = false;
                }
                ax = cx +(cw/2) - aw/2;
                ay = cy +(ch/2) - ah/2;
            }
        }
        setVideoHeight(ah);
        setVideoWidth(aw);

        setVideoX(ax);
        setVideoY(ay);

        MTopLayout.positionView(videoView, ax, ay, aw, ah);

        // The cover always matches the player rectangle.
        MTopLayout.positionView(mVideoCoverFrame, ax, ay, aw, ah);
    }

    public static boolean isPlayingFullscreenVideo() {
        return mVideoState == VideoState.Fullscreen;
    }



    /**
     * For example, directory /data/book and file a.mp4 give /data/book/a.mp4.
     */
    public static String getFullPath(String contentDir) {
        return mIsUrl ? mFileName : contentDir + "/" + mFileName;
    }

    /**
     * Makes the view invisible but leaves it in the layout.
     */
    private static void disableVideoPlayer() {
        videoView.setVisibility(View.INVISIBLE);
    }




    /**
     * Hides the controller and cover and detaches the cover; the video view's own visibility is
     * not changed here.
     */
    public static void hideVideoPlayer() {
        mVideoHidden = true;
        mControllerView.hide();
        mVideoCoverFrame.setVisibility(View.INVISIBLE);
        mParent.removeView(mVideoCoverFrame);
    }

    public static int getControllerY() {
        return mControllerY;
    }

    public static int getControllerX() {
        return mControllerX;
    }

    public static void setControllerY(int mControllerY) {
        VideoManager.mControllerY = mControllerY;
    }

    public static void setControllerX(int mControllerX) {
        VideoManager.mControllerX = mControllerX;
    }

    public static int getVideoWidth() {
        return mVideoWidth;
    }

    public static void setVideoWidth(int videoWidth) {
        VideoManager.mVideoWidth = videoWidth;
    }

    public static int getVideoHeight() {
        return mVideoHeight;
    }

    public static void setVideoHeight(int videoHeight) {
        VideoManager.mVideoHeight = videoHeight;
    }

    public static int getVideoX() {
        return mVideoX;
    }

    public static void setVideoX(int videoX) {
        VideoManager.mVideoX = videoX;
    }

    public static int getVideoY() {
        return mVideoY;
    }

    public static void setVideoY(int videoY) {
        VideoManager.mVideoY = videoY;
    }

    public static boolean isFullScreen()
    {
        return mIsFullScreen;
    }

    public static void bringControllerToFront()
    {
        mControllerView.bringToFront();
    }

    public static void bringVideoCoverToFront()
    {
        mVideoCoverFrame.bringToFront();
    }

    /**
     * Releases the player. Only a full-screen video then gets deactivated; a region video only has
     * the wake lock released and the stop sent.
     */
    public static void stopVideo()
    {
        if (videoView != null)
        {
            videoView.stopPlayback();
            videoView.release(true);
        }
        if (isPlayingFullscreenVideo())
        {
            deactivate();
        }
        else
        {
            // Unlike deactivate, this branch sends the stop notifications without checking
            // mNotifyVideoStopped.
            if(!isRelease)
            {
                wakeLock.release();
                isRelease = true;
            }
            CoreLib.notifyVideoStopped();
            CoreLib.notifyVideoStoppedById(mVideoId);
        }
    }

    /**
     * Overwrites every snapshot field except isPlaying, which callers set themselves.
     */
    private static void videoObjectinit(VideoState staus , int id, String fileName , int x , int y , int width , int height , Boolean isUrl , Boolean showControls , float startTime)
    {
        mVideoObject.status = staus;
        mVideoObject.id = id;
        mVideoObject.fileName = fileName;
        mVideoObject.x = x;
        mVideoObject.y = y;
        mVideoObject.width = width;
        mVideoObject.height = height;
        mVideoObject.isUrl = isUrl;
        mVideoObject.showControls = showControls;
        mVideoObject.startTime = startTime;
    }
}
