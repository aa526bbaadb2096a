/*
 * Hosts a document player's GL drawing surface and arranges every overlay above it: the aspect
 * bars, the menu and text-selection bars, the image and web views for app objects, edit boxes, the
 * camera preview and an advert. The host activity constructs it, calls openContent, and forwards
 * onResume, onPause and onDestroy. startContent loads the document through CoreLib and then calls
 * showGLContent, which starts a self-reposting Handler loop. Each round of that loop polls the
 * flags CoreLib writes into SupportInfo and the broadcast message queue, turns them into Android
 * actions, and repositions the views. Touches are converted into CoreLib press, move and release
 * events. Much of the state is static, including mActivity and the overlay views, so it is shared
 * by every instance and belongs to the layout constructed most recently.
 */
package com.elmelix.hypermedia.core;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.DeviceUuidFactory;
import android.os.Handler;
import android.os.HttpRequest;
import android.os.NetWorkUtils;
import android.os.PermissionUtils;
import android.os.PrefUtils;
import android.os.Vibrator;
import android.os.ViewLayout;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elmelix.hypermedia.data.SceneCorrectMessage;
import com.elmelix.hypermedia.dreambookplayer.R;
import com.elmelix.hypermedia.interfaces.DBPlayerInterface;
import com.elmelix.hypermedia.interfaces.OnBookmarkChangeListener;
import com.elmelix.hypermedia.interfaces.OnCloseListener;
import com.elmelix.hypermedia.interfaces.OnErrorListener;
import com.elmelix.hypermedia.interfaces.OnMessageListener;
import com.elmelix.hypermedia.interfaces.OnPageChangeListener;
import com.elmelix.hypermedia.interfaces.OnQuestionJsonListener;
import com.elmelix.hypermedia.interfaces.OnShareListener;

import hugo.weaving.DebugLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MTopLayout extends ViewGroup implements DBPlayerInterface{
	
	public static final int SD_SUCCESS = 0;
	public static final int SD_DOWNLOAD_DIR_EMPTY = 1;
	public static final int SD_FAILED_MK_DOWNLOAD_DIR = 2;
	public static final int SD_INVALID_URL = 3;
	public static final int SD_FAILED_MK_LOACAL_DIR = 4;
	public static final int SD_FAILED_DOWNLOAD_FILE = 5;
	public static final int SD_TIMEOUT = 6;
	public static final int SD_COULDNT_CONNECT = 7;
	public static final int SD_FAILED_JNI = 16;
	/**
	 * Request codes for startActivityForResult. openCameraAndTakePhoto uses CAMERA and
	 * openQuestionCamera uses QUESTION_CAMERA, so the host's onActivityResult can tell the two
	 * photo captures apart and read the matching stored path.
	 */
	public static final int CAMERA = 2000;
	public static final int QUESTION_CAMERA = 1999;
	
	/**
	 * File names startContent tries, in this order, when no file name is given. They map to
	 * loadContentsType 1 for dbx, 0 for st and 2 for dbplayer.
	 */
	private static final String DOC_FILE_DBX = "document.dbx";
	private static final String DOC_FILE_ST = "document.st";
	private static final String DOC_FILE_DBPLAYER = "document.dbplayer";
	private static final boolean bringGlViewToFront = false;
	/**
	 * The content's native size from ContentInfo, copied in initRealSize. positionMImageView
	 * divides the fitted content size by these values to get its scale ratios.
	 */
	private double mOrigContentWidth;
	private double mOrigContentHeight;
	/**
	 * Static sizes shared with static helpers. The content size is the fitted drawing area and the
	 * display size is the view size. Half of their difference is the letterbox offset that
	 * positionAppObjects and update1 add to core coordinates. Example: display width 1080 and
	 * content width 960 give dx = 60.
	 */
	private static double mContentWidth;
	private static double mContentHeight;
	private static double mDisplayWidth;
	private static double mDisplayHeight;
	private static String mResDownloadURL = "";
	/**
	 * Chosen in init from the screen size bucket. Because it is static, it keeps the previous
	 * value when the bucket matches none of the tests.
	 */
	private static float mDpiScale = 1.0f;
	/**
	 * When true, update1 requests camera permission, starts the still-image camera activity and
	 * resets the flag. Java keeps fields and methods in separate namespaces, so this field can
	 * share its name with the static method below.
	 */
	private static boolean openCameraAndTakePhoto = false;
	private static boolean mOrientationChanged = false;
	/**
	 * When true, onLayout stretches MVideoView children over the whole layout and picks the
	 * orientation from the video branch. It is set by setOrientationForVideo and cleared in
	 * onPause.
	 */
	private static boolean mRotatableVideo = false;
	private static boolean isMenuBarSideOpen = false;
	private static String pageName ="";
	private ContentInfo mContentInfo;
	private static String mContentDir;
	public MGLSurfaceView mGlView;
	private static MImageView mAspectBar1;
	private static MImageView mAspectBar2;
	private static ThumbnailModeView mThumbnailModeView;
	private static TextSelectHandlerBarView mTextSelectHandlerBarView;
	
	/**
	 * The HandlerCallback reposts itself only while this is true. Clearing it ends the loop after
	 * the current round, and setting it back needs a fresh post, as setRunMainLoop, onResume and
	 * the touch code do.
	 */
	public static boolean mRunMainLoop = false; 
	/**
	 * Swallows one empty-space click. callbackClickEmptySpace clears it while the text-select bar
	 * is open, and the next empty-space click then re-arms it instead of running ClickEmptySpace.
	 */
	private static boolean isRunEmptySpace = true;
	public static boolean isMenuOpen = true;
	
	/**
	 * Pauses any newly added audio while the side toolbar is open or the thumbnail mode view is
	 * visible, so sounds started by the page do not play behind those overlays. onResume registers
	 * it with AudioManager.
	 */
	private static AudioManager.OnAudioListener mOnAudioListner = new AudioManager.OnAudioListener() {
	    @Override
	    public void onAudioAdded(int audioId) {
	        if (MTopLayout.mMenuBarView.getToolbarSideOpen() || mThumbnailModeView != null && mThumbnailModeView.getThumbnailModeView().getVisibility() == View.VISIBLE) {
	            AudioManager.pauseAudio();
	        }
	    }
	};

	/**
	 * App-object views keyed by core id. list keeps the same ids in insertion order, and
	 * positionAppObjects walks both by index, so every add and every removal must touch both
	 * collections.
	 */
	private static Map<Long, AppObjectData> mAppObjects = new TreeMap<Long, AppObjectData>();
	/**
	 * EditTexts keyed by core text-edit id. A later show operation for the same id reuses the
	 * cached box instead of creating a new one. callback_retrybutton empties the cache.
	 */
	private static HashMap<Long, EditText> mTextEditObjects = new HashMap<Long, EditText>();
	
	/**
	 * When true, initRealSize fits the content to the display while keeping its aspect ratio, and
	 * update2 sizes the two bars that fill the leftover space. update1 changes it when the core
	 * sets setPreserveAspectRatio.
	 */
	private static boolean mPreserveAspectRatio = true;
	/**
	 * Copied from SupportInfo on every update1. When false, dispatchDraw draws only the GL view
	 * and positionAppObjects hides every app-object view.
	 */
	private static boolean mShowAppLayer = true;
	/**
	 * Written by the double-tap timer in onTouchEvent. A second tap within 500 ms makes it false,
	 * and callbackClickEmptySpace then skips ClickEmptySpace, so a double tap does not toggle the
	 * menu.
	 */
	private static boolean isShowToobar = true;
	/**
	 * Dialog built once in init around editTextViewlayout. handleTextEditObjects shows it whenever
	 * the core asks for a text box.
	 */
	private AlertDialog alert;
	private static String errStr;
	private LinearLayout editTextViewlayout;
	private boolean isDoublePoint;
	/**
	 * Pointer id of the latest secondary finger. It is passed to the CoreLib two-finger press,
	 * move and release calls.
	 */
	private int thisid2 = 0;
	/**
	 * Set when a touch lands inside the open toolbar strip. While it is set, touches outside the
	 * GL region are not sent to the core, and ACTION_UP finishes the drag by opening the side
	 * menu.
	 */
	boolean isOpenToolbar = false;
	boolean isMultiMove = false;
	/**
	 * Tap bookkeeping for double-tap detection in the ACTION_DOWN branch of onTouchEvent.
	 */
	private int doubleClickCount = 0;
	private long firstClick = 0;
	private long secondClick = 0;
	private final int totalTime = 500;
	private int screenWidth;
	private int screenHeight;
	private static boolean hasBookmark;
	/**
	 * Default error sink. It logs every code and shows the not_support_media dialog only for 2303.
	 * It is static because static methods such as checkPermission paths and camera checks report
	 * through it. setOnErrorListener replaces it.
	 */
	public static OnErrorListener mOnErrorListener = new OnErrorListener() {
		
		@Override
		public void onError(int onErrorCord) {
			Log.e("DBPlayer", "onErrorCord : " + onErrorCord);
			if (onErrorCord == 2303) {
				showMessage(R.string.not_support_media);
			}
		}
	};
	/**
	 * For stream books it tells the core that the page changed. It also empties the queue of
	 * app-object images still waiting for their files, so handleAppObjects stops retrying images
	 * queued on the previous page.
	 */
	protected OnPageChangeListener mOnPageChangeListener = new OnPageChangeListener() {
		
		@Override
		public void onPageChange(int pageIndex, int sceneIndex) {
			if (isStreamBook) {				
				try {
					CoreLib.changePage();
					invalidOps.clear();
					invalidAppObjNum = 0;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	/**
	 * Default bookmark listener that does nothing. update1 calls it from the __bookmarkon and
	 * __bookmarkoff messages.
	 */
	protected static OnBookmarkChangeListener mOnBookmarkChangeListener = new OnBookmarkChangeListener() {
		
		@Override
		public void onBookmarkChange(int pageIndex, int sceneIndex, boolean isBookmark) {
			
		}
	};
	protected OnShareListener mOnShareListener = new OnShareListener() {
		
		@Override
		public void onShare() {
			
		}
	};
	/**
	 * Invoked by update1 when the broadcast queue delivers "__close". The default finishes the
	 * host activity.
	 */
	protected OnCloseListener mOnCloseListener = new OnCloseListener() {
		
		@Override
		public void onClose() {
			Log.e("onClose", "!!!!!!!!!!!!!!!!!!");
			mActivity.finish();
		}
	};
	protected OnQuestionJsonListener mOnQuestionJsonListener = new OnQuestionJsonListener() {
		
		@Override
		public void onQuestionJsonToString(String JSonString) {
			Log.e("test", "JSonString = " + JSonString);
		}
	};
	/**
	 * Default handler for core broadcast messages. "__capture" saves a full capture and shows a
	 * toast. A message beginning with "capture" sets the wallpaper; "__capture" itself does not
	 * match because it starts with underscores. update1 also handles both message forms itself
	 * after calling this listener.
	 */
	protected OnMessageListener mOnMessageListener = new OnMessageListener() {

        @Override
        public void onMessage(String message) {
            if (message.contentEquals("__capture") == true) {
                String capturePath = screenCapture(true);
                if(capturePath != null)
                    Toast.makeText(mActivity, getResources().getIdentifier("screen_capture_msg", "string", mActivity.getPackageName()), Toast.LENGTH_SHORT).show();
            }

            if(message.startsWith("capture") == true) setWallpaper();
        }
    };
	/**
	 * mCamera being non-null marks the live in-layout camera. update1 uses it to decide whether
	 * photoCameraOn opens or closes the camera, and whether photoSave may capture the screen.
	 */
	private CameraPreview mPreview = null;
	/**
	 * True while media counts as running. onPause pauses video and audio only when it is true and
	 * then clears it. onResume resumes media only when it is false and no overlay is showing.
	 */
	private boolean flag = true;
	/**
	 * Stays true until showGLContent has run. onResume, onPause and onTouchEvent return early
	 * while it is true, and onDestroy takes the shorter cleanup branch.
	 */
	private boolean firstview = true;
	private Camera mCamera = null;
	private boolean firstResume = true;
	/** 拍照图片的保存路径 */
	private static String pathCamera = "";

	/**
	 * 0 means videos are tracked. setTrackVideos(false) stores 250, and isTrackVideos only
	 * compares the value with 0.
	 */
	private int vidStationaryDelay = 0;
	/**
	 * Created on the thread that builds the view, so the main-loop callback runs on that thread's
	 * Looper.
	 */
	private Handler mMainLoopHandler = new Handler();
	private HandlerCallback mMainLoopCallback = new HandlerCallback();

	/**
	 * Set by init from the constructor's context. Static helpers such as checkPermission,
	 * showMessage and openCameraAndTakePhoto use it, so they need a layout to have been
	 * constructed first.
	 */
	public static Activity mActivity;
    private int defaultCameraId;
    private int numberOfCameras;
    private int cameraCurrentlyLocked;
    private AdvertView advertView;
    private WebView webView;
    private Point mContentOrigin = new Point();
    
    /** 只用于自己的流媒体打开 */
    private boolean isStreamBook = false;
	/**
	 * Each constructor casts its context to Activity, so inflating or creating the layout with any
	 * other Context type throws ClassCastException.
	 */
	public MTopLayout(Context context) {
		super(context);
		init((Activity) context);
	}

	public MTopLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init((Activity) context);
	}

	public MTopLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init((Activity) context);
	}
	
	public boolean isStreamBook() {
		return isStreamBook;
	}

	public void setStreamBook(boolean isStreamBook) {
		this.isStreamBook = isStreamBook;
	}

	public static void openCameraAndTakePhoto() {
		if (checkPermission(Manifest.permission.CAMERA)) {
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			
			String url = "dbQuestion_" + String.valueOf(System.currentTimeMillis()) + ".jpg";
			File question_File_dir = new File(MTopLayout.getContentDir() + "/DBQuestion");
			File question_File = new File(question_File_dir.getPath(), url);
			if (!question_File_dir.exists()) {
				question_File_dir.mkdirs();
			}

			Uri mImageCaptureUri;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				mImageCaptureUri = FileProvider.getUriForFile(mActivity,
						mActivity.getApplication().getPackageName() + ".FileProvider", question_File);
			} else {
				mImageCaptureUri = Uri.fromFile(question_File);
			}
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
			
			Log.d("openQuestionCamera", question_File.getPath());
			cameraIntent.putExtra("imagepath", question_File.getPath());
			setPathCamera(question_File.getPath());
			mActivity.startActivityForResult(cameraIntent, CAMERA);
		}
	}

	/**
	 * Permissions requested during this process. Set.add returns true only the first time a
	 * permission is added, which is how checkPermission tells a first request from a repeated one.
	 */
	private static final Set<String> mRequestedPermissions = new HashSet<String>();

	/**
	 * Returns false whenever permission is missing on API 23+. It asks directly on the first request
	 * for a permission in this process or when a rationale should be shown; otherwise it offers a
	 * dialog that tries the MIUI permission editors in turn and falls back to the app details screen.
	 */
	public static boolean checkPermission(String permisson) {
        Log.e("perssion",permisson);
		boolean isGranted = true;
		
		// The dialog text is set only for audio recording and camera. Other permissions get an
		// empty message.
		String tip = "";
		if(permisson.equals(Manifest.permission.RECORD_AUDIO)){
			tip = "程序无法正常运行，缺少录音权限：";
		}else if(permisson.equals(Manifest.permission.CAMERA)){
			tip = "程序无法正常运行，缺少拍照权限：";
		}
		
		// Below Android M, permissions are granted at install time, so the method returns true
		// without checking.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
		    Log.e("checkSelfPermission",""+ContextCompat.checkSelfPermission(mActivity, permisson));
			if (ContextCompat.checkSelfPermission(mActivity, permisson) != PackageManager.PERMISSION_GRANTED) {
				// add runs only when no rationale is due, because of short-circuit evaluation.
				// Example: the first check for CAMERA requests it directly. After the user has
				// chosen not to be asked again, no rationale is due and add returns false, so the
				// settings dialog appears instead.
				if (mActivity.shouldShowRequestPermissionRationale(permisson) || mRequestedPermissions.add(permisson)) {
					// The request is asynchronous, and its result goes to the activity's
					// onRequestPermissionsResult with request code 2. This method does not wait
					// for it.
					ActivityCompat.requestPermissions(mActivity ,new String[]{permisson},2);
				}else{
					new AlertDialog.Builder(mActivity)
					.setTitle("提示：")
					.setMessage(tip)
					.setPositiveButton("去设置",  
					new DialogInterface.OnClickListener() {  
				        public void onClick(DialogInterface dialog, int which) {
							try {
								// Each attempt throws when no activity matches the explicit
								// component. The catch blocks then try the second editor class and
								// finally the generic app-details screen.
								Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
								intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
								intent.putExtra("extra_pkgname", mActivity.getPackageName());
								mActivity.startActivity(intent);
							} catch (Exception e) {
								try {
									Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
									intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
									intent.putExtra("extra_pkgname", mActivity.getPackageName());
									mActivity.startActivity(intent);
								} catch (Exception e1) {
									mActivity.startActivity(getAppDetailSettingIntent());
								}
							}				            
				            dialog.cancel();  
				        }
				    })
					.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog, int which) {
					        dialog.cancel();  
					    	}
					}).create().show();
				}
                // A missing permission returns false even when a request was just made, so callers
                // skip the action and must be triggered again after the user grants it.
                isGranted = false;
			}
		}
		return isGranted;
    }
	/**
	 * Builds an intent for the system app-details screen. From GINGERBREAD on, it uses the
	 * settings action with a package: Uri. On FROYO and older, it names the InstalledAppDetails
	 * activity and passes the package as an extra.
	 */
	private static Intent getAppDetailSettingIntent() {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
	    }else if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
	        localIntent.setAction(Intent.ACTION_VIEW);
	        localIntent.setClassName("com.android.settings","com.android.settings.InstalledAppDetails");
	        localIntent.putExtra("com.android.settings.ApplicationPkgName",mActivity.getPackageName());
	      }
	    return localIntent;
  }

	/**
	 * Drops every cached text box, so the next text-edit show operation builds a new EditText. It
	 * returns true in every case.
	 */
	public static boolean callback_retrybutton(){
		if (mTextEditObjects.size() != 0) {
			mTextEditObjects.clear();
		}
		return true;
	}
	
	/**
	 * 
	 * @param streamListener
	 * @param downloadDirecotry
	 * @param streamUrl 流媒体地址
	 */
	public void streamInit(OnStreamListener streamListener,String downloadDirecotry,String streamUrl){
		// Stream setup order: start the core, mark the layout as a stream book so startContent
		// skips a second CoreLib.init, set the download directory and the listener, and only then
		// start the stream. Callbacks that arrive while streamListener is null are dropped.
		CoreLib.init();
		 isStreamBook = true;
		CoreLib.setDownloadDirectory(downloadDirecotry);
		setStreamListener(streamListener);
		CoreLib.startStream(streamUrl);
	}
	
	public void stopStream(){
		CoreLib.stopStream();
	}

	/**
	 * Forwards stream speed and progress from the core to the listener, if one is set.
	 */
	public static void callback_progressFunc(int speed, int progress){
	    if(streamListener != null)streamListener.onStreamProgress(speed,progress);
	}
	
	/**
	 * Called when the streamed document can be opened.
	 * @param playerPath
	 */
	public static void callback_streamOpenfile(String playerPath){
	    if(streamListener != null)streamListener.onStreamFinish(playerPath);
	}
	
	public static void setStreamListener( OnStreamListener streamListener){
		MTopLayout.streamListener = streamListener;
	}
	/**
	 * Static so the static callback_ methods can reach it. Only one stream listener exists per
	 * process.
	 */
	static OnStreamListener streamListener;
	
	public static void callback_streamError(int mStreamErrorRetrun){
		Log.e("error",""+mStreamErrorRetrun);
	    if(streamListener != null)streamListener.onStreamError(mStreamErrorRetrun);
	}
	
	/**
	 * Setting false stops the loop after its current round. Setting true posts the callback, so
	 * call it with true only when the loop is stopped: every post starts a chain that reposts
	 * itself.
	 */
	public void setRunMainLoop(boolean value) {
		mRunMainLoop = value;
		if (mRunMainLoop) {
			mMainLoopHandler.post(mMainLoopCallback);
		}
	}
	
	public boolean getRunMainLoop() {
		return mRunMainLoop;
	}

	/**
	 * Runs only while the menu is open and no video is fullscreen. A Timer thread waits 100 ms,
	 * the same delay the double-tap timer in onTouchEvent uses before it writes isShowToobar, and
	 * then hops to the UI thread. There, an open text-select bar makes the next click be
	 * swallowed; otherwise the click runs ClickEmptySpace or re-arms a swallowed one. Each call
	 * creates a new Timer.
	 */
	public static void callbackClickEmptySpace() {
		if (isMenuOpen) {
		    if(!VideoManager.isFullScreen()) {
				Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (isShowToobar) {
									if (mTextSelectHandlerBarView.getTextSelectbarOpen()) {
										isRunEmptySpace = false;
									} else {
										if (isRunEmptySpace) {
											getMenuBarView().ClickEmptySpace();
										} else {
											isRunEmptySpace = true;
										}
									}
								}
							}
						});
					}
				}, 100);
			}
		}
	}
	
	public void openContent (String contentDirPath, String contentsFileName) {
		startContent(contentDirPath, contentsFileName);
	}

	/**
	 * 当DbPlayer框架没有的nomedia文件的时候，就生成文件
	 * @param contentDirPath
	 */
	private void createNoMedia(String contentDirPath) {
		String nomedia = contentDirPath +  "/.nomedia";
		File file = new File(nomedia);

		if(!file.exists()){
			file.mkdirs();
		}
	}
	/**
	 * Same as the two-argument form with an empty file name, which makes startContent search for
	 * the default document files.
	 */
	public void openContent (String contentDirPath) {
		startContent(contentDirPath, "");
	}

	private void startContent (String contentDirPath, String contentsFileName) {
		 createNoMedia(contentDirPath);

		// Stream books skip this because streamInit has already initialised the core.
		if(!isStreamBook) CoreLib.init();
		String writeDir = contentDirPath;
		String docPath = "";
		
		// Tries dbx, then st, then dbplayer. Example: a directory holding only document.st ends
		// with docPath ending in document.st and loadContentsType 0. When none exists, error 2001
		// is reported and the activity is finished.
		if (contentsFileName.equals("")) {
			docPath = writeDir + "/" + DOC_FILE_DBX;
			File file = new File(docPath);
			if (!file.exists()) {
				docPath = writeDir + "/" + DOC_FILE_ST;
				File file_st = new File(docPath);
				if(!file_st.exists()){
					docPath = writeDir + "/" + DOC_FILE_DBPLAYER;
					File file_player = new File(docPath);
					if(!file_player.exists()){
						if (mOnErrorListener != null) {
							mOnErrorListener.onError(2001);
						}
						mActivity.finish();
					}
					else if (file_player.exists()) {
						loadContentsType = 2;	
					}
				} else if (file_st.exists()) {
					loadContentsType = 0;	
				}
			} else if (file.exists()) {
				loadContentsType = 1;	
			}
		} else {
			docPath = writeDir + "/" + contentsFileName;
			File file = new File(docPath);
			if (!file.exists()) {
				if (mOnErrorListener != null) {
					mOnErrorListener.onError(2001);				
				}
				mActivity.finish();
			} else if(file.exists()) {
				// The type is the text after the last dot, compared case-sensitively.
				// "a.b.dbplayer" gives 2 and "book.dbx" gives 1. "book.DBX" or a name without a
				// dot gives 0.
				String[] temp_name = contentsFileName.split("\\.");
				String type = temp_name[temp_name.length - 1];
				if (type.equals("dbx")) {
					loadContentsType = 1;	
				} else if ("dbplayer".equals(type)) {
					loadContentsType = 2;					
				} else {
					loadContentsType = 0;	
				}
			} 
			
		}

		if (!docPath.equals("")) {
				// The GL view receives the path before the core loads it.
				mGlView.startContent(docPath);
		} else {
			if (mOnErrorListener != null) {
				mOnErrorListener.onError(2102);
			}
			mActivity.finish();
		}

		VideoManager.hideVideoPlayer();

		System.out.println("开始打开书籍" +docPath);
		// loadContent returns "NO_ERROR" on success. Any other string is matched against three
		// known messages, giving codes 2005, 2007 and 2008, and falls back to 2002. Each failure
		// then finishes the activity through errorMessage.
		errStr = CoreLib.loadContent(docPath,0,0, null);
		Log.d("MTopLayout","seeStr:"+errStr);
		if(errStr.contentEquals("NO_ERROR") == true){
			// Stream books also notify the core of a page change right after loading, and the
			// stream listener receives the total article count.
			if(isStreamBook)
			{
				CoreLib.changePage();
			}
			if(streamListener != null){
			    streamListener.getPageNum(CoreLib.getMagazineDocumentTemplateTotalArticles());
			}
			// The content directory is stored before the rest of loading, because getContentDir is
			// read statically later by app objects, question photos and update's one-time setup.
			setContentDir(contentDirPath);
			ContentInfo contentInfo = new ContentInfo();
			CoreLib.getContentInfo(contentInfo);
			setContentInfo(contentInfo);
			Log.e("setContentInfo","h:"+contentInfo.getHeight()+"/getWidth:"+contentInfo.getWidth());
			// When the core's user-type check is true, an AdvertView is shown instead of the
			// content. showGLContent is public, so the content can be shown afterwards.
			if (CoreLib.checkUserType()) {
				showAdvert();
			} else {
				showGLContent();
			}
		} else {
			if(errStr.contentEquals("Could not open file: Object version mismatch")){
				if (mOnErrorListener != null) {
					mOnErrorListener.onError(2005);
				}
				errorMessage(errStr);
			}else if(errStr.contentEquals("Could not open file: Could not read blocked Actions")){
				if (mOnErrorListener != null) {
					mOnErrorListener.onError(2007);
				}
				errorMessage(errStr);
			}else if(errStr.contentEquals("Could not open file: The content produced in the later version.")){
				if (mOnErrorListener != null) {
					mOnErrorListener.onError(2008);
				}
				errorMessage(errStr);
			}else{
				if (mOnErrorListener != null) {
					mOnErrorListener.onError(2002);
				}
				errorMessage(errStr);
			}
		}
	}
	
	/**
	 * Children are added in drawing order: the GL view at the bottom, then the two aspect bars.
	 * Clearing firstview turns on lifecycle and touch handling, then the main loop and background
	 * music start. Call it once per load: adding a view that already has a parent throws
	 * IllegalStateException.
	 */
	public void showGLContent() {
		addView(mGlView);
		addView(mAspectBar1);
		addView(mAspectBar2);
		getMenuBarView().init();
		if (advertView!=null) {
			advertView.bringToFront();
		}
		firstview = false;
		mRunMainLoop = true;
		mIsMopLayoutPause = false;
		mMainLoopHandler.post(mMainLoopCallback);
		AudioManager.startBackGroundMusic();
	}
	
	/**
	 * Creates the advert over this layout and gives it the same fitted rectangle as the GL
	 * content.
	 */
	private void showAdvert(){
		advertView = new AdvertView(mActivity,this);
		this.addView(advertView);
		positionAdvertView();
	}
	
	/**
	 * 隐藏广告
	 */
	public void dismissAdvert(){
		this.removeView(advertView);
	}
	
	/**
	 * 上报书籍打开信息
	 * @param fileName
	 */
	private void sendPhoneData(String fileName){
		try {
			String cacheData = PrefUtils.getString("CACHE_GRAB_DATA",null, mActivity);
			JSONArray jsonArray;
			if (cacheData == null) {
				jsonArray = new JSONArray();
			} else {
				jsonArray = new JSONArray(cacheData);
			}

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("deviceName", Build.MODEL);
			jsonObject.put("bookName", fileName);
			jsonObject.put("openTime", System.currentTimeMillis() );
			String deviceId = new DeviceUuidFactory(mActivity).getDeviceUuid().toString();
			jsonObject.put("deviceId", deviceId);
			jsonArray.put(jsonObject);
			PrefUtils.putString("CACHE_GRAB_DATA", jsonArray.toString(), mActivity );

			if(  NetWorkUtils.isNetWorkAvailable(mActivity)){
				final String json = jsonArray.toString();
				new Thread(){
					public void run() {
						String result = HttpRequest.sendPost("https://opendata.example:8011/rest/openinfo", json);
						if (!TextUtils.isEmpty(result)) {
							// 提交成功，清空缓存
							PrefUtils.remove("CACHE_GRAB_DATA", mActivity);
						}
					};
				}.start();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Stays -1 until startContent runs. After that it is 1 for dbx, 2 for dbplayer and 0 for st or
	 * any other extension.
	 */
	int loadContentsType = -1;

	public int getLoadContentsType() {
		return loadContentsType;
	}

	/**
	 * Makes the window fullscreen without a title, sets up the broadcast queue, the screen
	 * metrics, the GL view, the video and browser managers, the camera count, the overlay views,
	 * the text-entry dialog, and a keyboard watcher for the memo dialog. setWillNotDraw(false)
	 * keeps the ViewGroup's own drawing pass, which dispatchDraw relies on.
	 */
	private void init(Activity context) {
		mActivity = context;
		
		setWillNotDraw(false);

		mActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		BroadcastMessageQueue.init();
		
		// 根据屏幕尺寸设定DPI缩放
		int screenLayout = getResources().getConfiguration().screenLayout;
		// The size values 1 to 4 are not bit flags, so the order of the tests matters. Example: a
		// normal screen (2) gives 2&4 = 0 and 2&3 = 2, which is not 3, then 2&2 = 2, so the scale
		// is 2.0. A large screen (3) matches the second test before 3&1 could match the small
		// test.
		if((screenLayout & Configuration.SCREENLAYOUT_SIZE_XLARGE) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
			mDpiScale = 1.0f;
		else if((screenLayout & Configuration.SCREENLAYOUT_SIZE_LARGE) == Configuration.SCREENLAYOUT_SIZE_LARGE)
			mDpiScale = 1.5f;
		else if((screenLayout & Configuration.SCREENLAYOUT_SIZE_NORMAL) == Configuration.SCREENLAYOUT_SIZE_NORMAL)
			mDpiScale = 2.0f;
		else if((screenLayout & Configuration.SCREENLAYOUT_SIZE_SMALL) == Configuration.SCREENLAYOUT_SIZE_SMALL)
			mDpiScale = 1.0f;

		// The screen size is stored for getScreenWidth and getScreenHeight. scaledDensity goes to
		// the GL view.
		DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
		
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		setScreenWidth(width);
		setScreenHeight(height);
		float mRealDpi = metrics.scaledDensity;
		
		mGlView = new MGLSurfaceView(context, this,mRealDpi);   
		
		VideoManager.init(context, this);
		BrowserManager.init(context, this);
		
		// Without camera hardware both values are 0, and checkCameraHardware also reports 2611.
		// Otherwise the default is the last back-facing camera in index order, or 0 if none faces
		// back.
		if (checkCameraHardware(mActivity) == false){
			numberOfCameras = 0;
			defaultCameraId = 0;
		}
		else {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD){
				numberOfCameras = 1;
				defaultCameraId = 0;
			}else {
				numberOfCameras = Camera.getNumberOfCameras();
				Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
				for (int i = 0; i < numberOfCameras; i++) {
					Camera.getCameraInfo(i, cameraInfo);
					if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
						defaultCameraId = i;
					}
				}
			}
		}
		// The aspect bars are static and only created here. showGLContent adds them as children,
		// and update2 and positionView size them and set their visibility.
		mAspectBar1 = new MImageView(mActivity);
		mAspectBar2 = new MImageView(mActivity);
		setMenuBarView(new MenuBarView(mActivity, this));
		mTextSelectHandlerBarView = new TextSelectHandlerBarView(mActivity, this);
		mTextSelectHandlerBarView.init();
		
		// Container for every EditText the core creates. It is attached to the dialog once, and
		// handleTextEditObjects adds each new box to it.
		editTextViewlayout = new LinearLayout(mActivity);
		AlertDialog.Builder alert_builder = new AlertDialog.Builder(mActivity);
        
        alert = alert_builder.create();
        alert.setTitle(getResources().getString(getResources().getIdentifier("input_text_messege", "string", mActivity.getPackageName())));
        alert.setView(editTextViewlayout);
        alert.setButton(getResources().getString(getResources().getIdentifier("ok", "string", mActivity.getPackageName())) , new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog, int whichButton) {
        		dialog.dismiss();
        	}
        });
        
        final MTopLayout layout = this;
        // Treats the keyboard as open when the visible frame's bottom is more than 20% above the
        // root view's bottom, and relays the memo dialog only when that state changes. Example:
        // root height 2000 and visible bottom 1400 give 600 > 400, so the dialog is relaid once
        // and mKeyBoardOpen becomes true. Nothing happens while the memo dialog is hidden.
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			    private Boolean mKeyBoardOpen = false;

			@Override
			public void onGlobalLayout() {
			    Rect r = new Rect();            
			    layout.getWindowVisibleDisplayFrame(r);
			    
			    int screenHeight = layout.getRootView().getHeight();
			    int heightDifference = screenHeight - (r.bottom);

			    if (mTextSelectHandlerBarView.getMemoDialog().getVisibility() == View.VISIBLE) {
					if(heightDifference > screenHeight*0.2){
                        if(!mKeyBoardOpen) {
							mTextSelectHandlerBarView.getMemoDialog().setLayoutParams(
									ViewLayout.getLayoutParam(mActivity, mTextSelectHandlerBarView.getMemoDialog(),
											screenHeight,heightDifference,mKeyBoardOpen));
                            mKeyBoardOpen = true;
                        }

					} else {
						if(mKeyBoardOpen==true) {
							mTextSelectHandlerBarView.getMemoDialog().setLayoutParams(
									ViewLayout.getLayoutParam(mActivity, mTextSelectHandlerBarView.getMemoDialog(),
											screenHeight,heightDifference,mKeyBoardOpen));
							mKeyBoardOpen = false;

						}
					}
			    }
			}
		};
		
		this.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
	}
	
	/**
	 * 加载OnResume, 只有在第一次加载的时候不做任何的事情
	 */
	public void onResume() {
		// Does nothing until content has been shown. After that it restarts the loop that onPause
		// stopped, re-registers the audio and video-resume listeners, and resumes the core.
		if(firstview) return;
		this.mRunMainLoop = true;
		AudioManager.setAudioLisener(mOnAudioListner);
		MVideoView.setResumeListener(onIsResumeListener);
		mMainLoopHandler.post(mMainLoopCallback);
		CoreLib.resume();
		// Media is resumed only if onPause paused it (flag is false) and neither the thumbnail
		// view nor the side toolbar is visible. Foreground audio resumes if it is playing;
		// otherwise background music resumes once the video has been released.
		if(!flag&&getThumbnailModeView()!=null){
			if(getThumbnailModeView().getThumbnailView().getVisibility()!=VISIBLE&&!getMenuBarView().getToolbarSideOpen()){
				flag = true;
				VideoManager.resume();
				if(AudioManager.isPlaying()){
					AudioManager.resumeAudio();
				}else if(VideoManager.isVideoRelease){
					AudioManager.resumeBackGroundMusic();
				}
			}
		}
		// The pause flag is cleared only with the side toolbar closed and the thumbnail mode view
		// gone. Before update creates the thumbnail view, it stays as onPause left it.
		if (!mMenuBarView.getToolbarSideOpen()&&mThumbnailModeView!=null){
			if (mThumbnailModeView.getThumbnailModeView().getVisibility() == View.GONE) {
				mIsMopLayoutPause = false;
			}	
		
		}
	}
	
	/**
	 * Set by onPause and cleared by showGLContent or onResume. getMTopLayoutPause exposes it.
	 */
	private boolean mIsMopLayoutPause = false;

	/**
	 * When a video view resumes, background music restarts only if no foreground audio is playing.
	 */
	private CVideoView.OnIsResumeListener onIsResumeListener = new CVideoView.OnIsResumeListener() {
		
		@Override
		public void onResume() {
			if (!AudioManager.isPlaying()) {
				AudioManager.resumeBackGroundMusic();
			}
		}
	};
	public void onPause() {
		// Does nothing before content has been shown. Otherwise it stops the loop after its
		// current round, ends any recording, and pauses media once through flag.
		if (firstview) {
			return;
		}
		mRunMainLoop = false;
		AudioManager.endRecord();
		if(flag){
			flag = false;
			VideoManager.pause();
			AudioManager.pauseBackGroundMusic();
			AudioManager.pauseAudio();
		}
		// If a press on pointer 0 was never released, a release is sent at the last known
		// position, so the core does not keep a finger held down while the app is away.
		if(!isEventRelease){
			if(mEventPrevCoords !=null){
				Point2D prevPt = mEventPrevCoords.get(0);
				if(prevPt != null){
					CoreLib.releaseEvent(0, prevPt.x, prevPt.y);
				}
			}
		}
		// After pausing the core, the camera is released and rotatable-video mode is dropped.
		CoreLib.pause();
		disableCameara();
		mRotatableVideo = false;
		mIsMopLayoutPause = true;
	}


	
	public void onDestroy() {
		// The app-object map and its id list are cleared together to keep them in step.
		this.mAppObjects.clear();
		this.list.clear();
		if (this.advertView!=null){
			this.advertView.onDestory();
		}
		// Content never shown: only the views are removed, and a stream book stops its stream and
		// shuts the core down.
		if(firstview){
			this.removeAllViews();
			if(isStreamBook){
				CoreLib.stopStream();
				CoreLib.uninit();
				isStreamBook = false;
			}
		}
		// After content has been shown: the loop is stopped and its pending post removed, all
		// audio stops, the core saves the previous page, the video and browser managers and the GL
		// view are destroyed, and any stream stops.
		if (!firstview) {
			mRunMainLoop = false;
			mMainLoopHandler.removeCallbacks(mMainLoopCallback);
			removeAllViews();
			
			AudioManager.endRecord();
        	AudioManager.stopAllAudio();
        	CoreLib.saveMemoryPreviousPage();
			VideoManager.onDestroy();
			BrowserManager.onDestroy();
			removeView(mPreview);
			ViewLayout.setWidthRate(-1234.0f);
			ViewLayout.setHeightRate(-1234.0f);
			if(isStreamBook){
				CoreLib.stopStream();
				isStreamBook = false;
			}
			
			mGlView.onDestroy();
			AudioManager.stopBackGroundMusic();
		}
		firstResume = true;
	}
	
	@Override
	@DebugLog
	protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        // Measures every child with the parent's specs, then sizes itself to the bounding box of
        // the visible children that carry MTopLayout.LayoutParams. Example: a child at x = 100
        // measured 300 wide makes the width at least 400. Children with other params are measured
        // but do not affect the size.
        int count = getChildCount();

        int maxHeight = 0;
        int maxWidth = 0;

        measureChildren(widthMeasureSpec, heightMeasureSpec);

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
            	android.view.ViewGroup.LayoutParams vlp = child.getLayoutParams();
            	if (vlp instanceof LayoutParams) {
            		final LayoutParams lp = (LayoutParams) vlp;
            		
            		int childRight = lp.x + child.getMeasuredWidth();
                    int childBottom = lp.y + child.getMeasuredHeight();

                    maxWidth = Math.max(maxWidth, childRight);
                    maxHeight = Math.max(maxHeight, childBottom);
            	}
            }
        }

        maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(Math.max(maxWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(maxHeight, heightMeasureSpec));
    }

	@Override
	protected android.view.ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0);
	}

	public static void setOrientationForVideo(boolean rotatableVideo) {
		mRotatableVideo = rotatableVideo;
	}

	@Override
	@DebugLog
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (VideoManager.isFullScreen()) {
			setAppObjecetsVisible(false);
			VideoManager.setRegion(0, 0, 0, 0);
		}
		if (mRotatableVideo) {
			switch ( mContentInfo.getOrientation( ) ) {
			case 0:
				this.mActivity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE );
				break;
			case 1:
				this.mActivity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE );
				break;
			case 2:
				if( this.mContentWidth < this.mContentHeight ) {
					this.mActivity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT );
				}else {
					this.mActivity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE );
				}
				break;
			}	
		} else if(!firstview) {
			switch ( mContentInfo.getOrientation( ) ) {
			case 0:
				if( mRotatableVideo ) {
					this.mActivity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE );
				} else {
					this.mActivity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE );
				}
				break;
			case 1:
				if(!VideoManager.isFullScreen()) this.mActivity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT );
				else this.mActivity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE );
				break;
			case 2:
				if( this.mContentWidth < this.mContentHeight ) {
					this.mActivity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT );
				}else {
					this.mActivity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE );
				}
				break;
			}
		}
		// Each visible child is placed at its LayoutParams x and y with its measured size. In
		// rotatable-video mode, MVideoView children take the whole l, t, r, b bounds instead.
		// Children with other params types are not laid out.
		long startTime = System.currentTimeMillis();
		int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child != null && child.getVisibility() == View.VISIBLE) {
            	if (this.mRotatableVideo) {
            		if (child instanceof MVideoView) {
            			child.layout( l, t, r, b );
            		} else {
            			android.view.ViewGroup.LayoutParams vlp = child.getLayoutParams();
                        if (vlp instanceof LayoutParams) {
                        	LayoutParams lp = (LayoutParams) vlp;
                        	int childLeft = lp.x;
                            int childTop = lp.y;
                            child.layout( childLeft, childTop, childLeft + child.getMeasuredWidth(),
                                    childTop + child.getMeasuredHeight());
                        }
            		}
            	} else {
            		android.view.ViewGroup.LayoutParams vlp = child.getLayoutParams();
                    if (vlp instanceof LayoutParams) {
                    	LayoutParams lp = (LayoutParams) vlp;
                    	int childLeft = lp.x;
                        int childTop = lp.y;
                        child.layout( childLeft, childTop, childLeft + child.getMeasuredWidth(),
                                childTop + child.getMeasuredHeight());
                    }
            	}
            }
        }
        long time = System.currentTimeMillis() - startTime;
        System.out.println("⇠ onlayout for loop[" + time + "ms]");
	}

	/**
	 * One round of the main loop. The repost comes first, so the loop keeps going for as long as
	 * mRunMainLoop is true. While app objects changed within the last second, it only invalidates,
	 * and dispatchDraw runs update1 and update2 around the child drawing. Otherwise it calls
	 * update directly. It also closes the toolbar while a video is fullscreen.
	 */
	private class HandlerCallback implements Runnable {

		@Override
		public void run() {
			if (mRunMainLoop) {
                mMainLoopHandler.post(this);
			}
            if (appObjectsChanged()) {
            	invalidate();
            }
            else {

				update();
            }
			if (VideoManager.isFullScreen() && getMenuBarView().getToolbarOpen()) {
				getMenuBarView().setToolbarClose(true);
			}
		}
	}

	/**
	 * appObjectsChanged stays true for up to this many milliseconds after the last change.
	 * Example: a change at t = 5000 keeps it true at 5800, and update1 resets it at the first
	 * round after 6000.
	 */
	private static final long mAppObjectsChangedReportDuration = 1000;
	/**
	 * Set by update1 when the GL view drew this round. update2 swaps buffers only then, and update
	 * uses the first true value to run its one-time setup.
	 */
	private boolean mGlRedraw = false;
	private long mAppObjectsChangedTime = 0;
	
	@Override
    public void dispatchDraw( Canvas canvas ) {
        if( appObjectsChanged( ) ) {
        	this.update1( );
        }
        long drawTime = getDrawingTime( );
        int count = getChildCount( );
        for( int i=0 ; i<count; ++i ) {
            View child = getChildAt( i );
            if( child.getVisibility( ) == VISIBLE ) {
            	if ( child instanceof MImageView) {
            		Rect clipRect = mViewClipRegions.get( child );
            	}
                if(mShowAppLayer || child == mGlView )
                drawChild( canvas, child, drawTime );
            }
        }
        if( appObjectsChanged( ) ) {
        	this.update2( );
        }
    }
	/**
	 * positionAppObjects puts a full-display rectangle here for every app-object view, and
	 * handleAppObjects removes the entry when the object is removed.
	 */
	private Map<View, Rect> mViewClipRegions = new HashMap<View, Rect>( );//View , Rect 匹配的列表
    /**
     * Ids of app objects in the order they were added. Indexes in this list pair with mAppObjects
     * entries in positionAppObjects.
     */
    private ArrayList<Long> list = new ArrayList<Long>();
    /**
     * Image operations whose file did not exist yet. invalidAppObjNum counts how many of them have
     * since been shown.
     */
    private List<AppObjectOperation> invalidOps = new ArrayList<AppObjectOperation>();
    private int invalidAppObjNum;
    
	public boolean appObjectsChanged( ) {
		return (this.mAppObjectsChangedTime > 0 );
	}

    @SuppressLint("MissingPermission")
	@DebugLog
    private void update1( ) {
        CoreLib.checkSupportInfo(mSupportInfo);
        if (openCameraAndTakePhoto) {
    		PermissionUtils.requestCameraPermission(mActivity);
        	Intent intent= new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        	mActivity.startActivity(intent);
        	openCameraAndTakePhoto = false;
		}
        if( mSupportInfo.photoTakePicture ) {
        	takePictureCamera( );
        }
        if( mSupportInfo.photoCameraSwitch ) {
        	switchCameraFrontBehind( );
        }

        // A screen region is saved only while no in-layout camera is open. screenCapture flips y
        // because GL rows count from the bottom. Example: GL height 1000, y = 100 and height 200
        // read from row 700.
        if( mSupportInfo.photoSave && mCamera == null) {
            String capturePath = screenCapture(false);
            Log.i("DBPlayer",capturePath + "");
            if(capturePath != null) {
                Toast.makeText(mActivity, getResources().getIdentifier("screen_capture_msg", "string", mActivity.getPackageName()), Toast.LENGTH_SHORT).show();
            }
        }
        if(mSupportInfo.photoAlbum){
            Intent i = new Intent();
            i.setAction(Intent.ACTION_GET_CONTENT);
            i.setType("image/*");
            mActivity.startActivityForResult(i,111);
        }
        // Works as a toggle. With no camera, one opens at the core's position plus the letterbox
        // offset. Example: display 1080x1920 with content 1080x1600 gives dy = 160. With a camera
        // already open, it is closed.
        if( mSupportInfo.photoCameraOn ) {
        	Log.i( "DBPlayer", "Core Call ActiveCamera");
        	if( mCamera == null ) {
        		int dx = (int) ((mDisplayWidth - mContentWidth) / 2);
                int dy = (int) ((mDisplayHeight - mContentHeight) / 2) ;
                activeCamera( mSupportInfo.photoCameraOnX + dx, mSupportInfo.photoCameraOnY + dy,
                        mSupportInfo.photoCameraOnWidth, mSupportInfo.photoCameraOnHeight );
        	} else {
        		disableCameara( );
        	}
        }

		if( mSupportInfo.cameraOff ) {
			disableCameara( );
		}

        if( mSupportInfo.photoCameraOff ) {
        	disableCameara( );
        }

		if( mSupportInfo.clearSelectedTextPart  ){
			mTextSelectHandlerBarView.closeSelectBar();
		}
        
	    // The select bar opens only while the menu's dim layer is gone, whether the core asks to
	    // show selected text or a selected memo.
	    if( mSupportInfo.showSelectedTextPart && getMenuBarView().getDim().getVisibility() == View.GONE) {
        	mTextSelectHandlerBarView.showSelectBar();
        }

		if( mSupportInfo.isSelectedMemo && getMenuBarView().getDim().getVisibility() == View.GONE){
			mTextSelectHandlerBarView.showSelectBar();
		}
	    
		if( mSupportInfo.showUrl ) {
			String url = mSupportInfo.url;
			if(!url.contains("://")) {
				if(url.startsWith("https"))
					url = "https://" + url;
				else if(url.startsWith("http"))
					url = "http://" + url;
				else
					url = "http://" + url;
			}
			
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				mActivity.startActivity(intent);
			} catch (Exception e) {
				if (mOnErrorListener != null) {
					mOnErrorListener.onError(2004);
				}
				Log.i("DBPlayer", "Couldn't open URL: " + url + ". " + e.getMessage());
			}

		}	
		
		
		// A change of aspect mode refits and repositions both the GL view and the advert.
		if(mSupportInfo.setPreserveAspectRatio ) {
			mPreserveAspectRatio = mSupportInfo.preserveAspectRatio;
			positionGlView();
			positionAdvertView();
		}
		
		mShowAppLayer = mSupportInfo.showAppLayer;
        
        // "tel:" URLs open the dialer with the number filled in and place no call. Any other URL
        // goes to ACTION_VIEW. A launch failure reports 2003.
        if( mSupportInfo.showAppLaunchUrl ) {
			String url = mSupportInfo.appLaunchUrl;
			Uri uri;
			Intent intent;
			if(url.startsWith("tel:")) {
				uri = Uri.parse(url);
				intent = new Intent(Intent.ACTION_DIAL, uri);
				try {
					mActivity.startActivity(intent);
				} catch (Exception e) {
					Log.i("DBPlayer", "Couldn't open appLaunchUrl: " + url + ". " + e.getMessage());
					mOnErrorListener.onError(2003);
				}
			} else {
				uri = Uri.parse(url);
				intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					mActivity.startActivity(intent);
				} catch (Exception e) {
					Log.i("DBPlayer", "Couldn't open appLaunchUrl: " + url + ". " + e.getMessage());
					mOnErrorListener.onError(2003);
				}
			}
        }
        
        // The page-change listener fires only when the page name differs from the last one seen,
        // and that also ends multi-move mode. The bookmark icon is refreshed from the last value
        // passed to callbackHasBookmark every time this flag is set.
        if (mSupportInfo.ispageName) {

			if (!pageName.equals(mSupportInfo.pageName)
			        ){
				pageName = mSupportInfo.pageName;
					if (mOnPageChangeListener != null) {
						mOnPageChangeListener.onPageChange(CoreLib.getMagazineDocumentTemplateCurArticle(), CoreLib.getMagazineDocumentTemplateCurScene());
					}
				isMultiMove = false;
			}
        		getMenuBarView().bookmarkImageChanged(hasBookmark);
		}
        
        if(mSupportInfo.isshareMsg){
        	if (mOnShareListener != null) {
				mOnShareListener.onShare();
			}
        }

		// Vibrator.vibrate needs the VIBRATE permission in the manifest. The duration comes from
		// the core.
		if(mSupportInfo.isVibrateAction){
            Vibrator v = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(mSupportInfo.vibrateActionTime);   //振动时长
		}
		
		// The score text is the localized your_score_is string followed by the core's score and a
		// period.
		if (mSupportInfo.showScorePopup) {

			AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);
			alert.setPositiveButton(getResources().getString(getResources().getIdentifier("ok", "string", mActivity.getPackageName())), new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
			});
			alert.setMessage(mActivity.getString(getResources().getIdentifier("your_score_is", "string", mActivity.getPackageName())) + mSupportInfo.rateScorePopup + ".");
			alert.show();
		}
		//提问未全部完成
		if (mSupportInfo.showAllQuestionPopup) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setMessage(getResources().getString(getResources().getIdentifier("v_question_uncompleted_check", "string", mActivity.getPackageName())))
					.setNeutralButton(getResources().getString(getResources().getIdentifier("ok", "string", mActivity.getPackageName())), null);
			AlertDialog dialog = builder.create();
			dialog.show();
		}
		
		if (mSupportInfo.checkSceneCorrectMessage) {

			// Copies each scene-correct message from the core into a local list by index, from 0
			// to the count the core reports.
			ArrayList<SceneCorrectMessage> scmList=new ArrayList<>();
			int temp=CoreLib.getSceneCorrectMessageCount();
			for (int i= 0;i< temp; i++){
				SceneCorrectMessage scm=new SceneCorrectMessage();
				CoreLib.getSceneCorrectMessage(scm , i);
				scmList.add(scm);
			}
		}
		
		if (mSupportInfo.checkRetrying) {
            
		}
       
		// Loading is told to continue only when a resource-list check reports no further
		// resources.
		if( (mSupportInfo.checkResourceList) && (mSupportInfo.nextResourceList.length == 0 ) ) {       	
                CoreLib.setStopLoading(false);
		}
		
		if( mSupportInfo.isQuestionCameraOpen ) {
            openQuestionCamera(); 
                    
        }       
           
        // The question JSON goes straight to the listener, which must not be null here. The
        // default listener only logs it.
        if( mSupportInfo.isQuestionsJsonData ) {
            
            mOnQuestionJsonListener.onQuestionJsonToString(mSupportInfo.questionsJsonString);
        }
        
        // Set here and cleared on a page-name change. While it is set, ACTION_MOVE does not drag
        // the toolbar.
        if (mSupportInfo.isMultiMoveEvent) {
			isMultiMove = true;
		}
		// Drains the whole queue this round. Each message first goes to the message listener and
		// is then checked against the built-in forms, so one message can trigger more than one
		// action. Bookmark messages notify the listener, change the icon and reload the core's
		// bookmark list and thumbnail data.
		while( BroadcastMessageQueue.size( ) > 0 ) {
            String message = BroadcastMessageQueue.poll( );
            if( mOnMessageListener != null ) {
            	mOnMessageListener.onMessage( message );
            }
            
            if( message.contentEquals( "__close" ) == true ) {
            	mOnCloseListener.onClose( );
            }

			if( message.contentEquals( "__capture" ) == true ) {
				getScreenCaptrue();
			}
            
            if(message.startsWith("capture") == true) setWallpaper();
            
			if (message.startsWith("__bookmarkon")) {
				if (mOnBookmarkChangeListener != null) {
					mOnBookmarkChangeListener.onBookmarkChange(CoreLib.getMagazineDocumentTemplateCurArticle(), CoreLib.getMagazineDocumentTemplateCurScene(), true);
				}
				
				getMenuBarView().bookmarkImageChanged(true);
				CoreLib.getBookmarksListDataInit();
				CoreLib.getBookmarksThumbnailListDataInit();
			}

			if (message.startsWith("__bookmarkoff")) {
				if (mOnBookmarkChangeListener != null) {
					mOnBookmarkChangeListener.onBookmarkChange(CoreLib.getMagazineDocumentTemplateCurArticle(), CoreLib.getMagazineDocumentTemplateCurScene(), false);
				}
				getMenuBarView().bookmarkImageChanged(false);
				CoreLib.getBookmarksListDataInit();
				CoreLib.getBookmarksThumbnailListDataInit();
			}
        }

        // update reports whether the GL scene needs redrawing. It draws here and swaps buffers
        // later in update2.
        mGlRedraw = mGlView.update( );
        if( mGlRedraw ) {
        	mGlView.draw( );
        }
        this.handleAppObjects( );
		this.handleTextEditObjects();
        // positionAppObjects reports whether any object's info changed. A change refreshes the
        // timestamp, and a quiet second resets it to 0.
        boolean appObjectsChanged = this.positionAppObjects( );
        long curTime = System.currentTimeMillis( );
		if( appObjectsChanged ) {
			mAppObjectsChangedTime = curTime;
		} else {
			if( curTime - mAppObjectsChangedTime > mAppObjectsChangedReportDuration ) {
				mAppObjectsChangedTime = 0;
			}
		}

        // A spec of 0 is UNSPECIFIED with size 0. Measuring and laying out directly applies the
        // LayoutParams that positionView just wrote in this same round instead of waiting for a
        // later layout pass.
        measure( 0, 0 );
        layout( 0, 0, getRight( ), getBottom( ) );
    }

    @DebugLog
    private void update2( ) {
    	if( mGlRedraw ) {
    		mGlView.swapBuffers( );
    	}
		int curWidth = (int)getContentWidth();
		int curHeight = (int)getContentHeight();
		if(mPreserveAspectRatio){
            if(VideoManager.isPlayingFullscreenVideo()){
                curWidth = VideoManager.getVideoWidth();
                curHeight = VideoManager.getVideoHeight();
            }
				if (getDisplayHeight() == curHeight) {
					int barDim = (int) (getDisplayWidth() - curWidth) / 2;
					positionView(mAspectBar1, 0, 0, barDim, curHeight);
				positionView(mAspectBar2, (int) getDisplayWidth() - barDim, 0,
						(int) getDisplayWidth(), (int) getDisplayHeight());
			} else {
				int barDim = (int) (getDisplayHeight() - curHeight) / 2;
				positionView(mAspectBar1, 0, 0, (int) getDisplayWidth(), barDim);
				positionView(mAspectBar2, 0, (int) getDisplayHeight() - barDim,(int) getDisplayWidth(),(int) getDisplayHeight());
			}
		}else{
			positionView(mAspectBar1,0,0,0,0);
			positionView(mAspectBar2,0,0,0,0);
		}
		// Once the one-time setup has created the thumbnail mode view, it covers the whole
		// display. The menu view follows the toolbar offset minus the side width.
		if (startPreviousPage) {
			positionView(mThumbnailModeView.getThumbnailView(), 0, 0, (int) getDisplayWidth(), (int) getDisplayHeight());
		}
		if( VideoManager.isFullScreen() ) {
			VideoManager.setRegion(0, 0, 0, 0);
		}
        positionView(getMenuBarView().getMenuView(), getMenuBarView().getToolbarDX() -getMenuBarView().getToolbarSideWidth() ,
				0, getMenuBarView().getToolbarLayoutViewWidth(), (int) getDisplayHeight());

    }

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Recorded only. The layout itself reacts to size changes through onSizeChanged.
		mOrientationChanged = true;
	}

	
	/**
	 * Becomes true after update's one-time setup, which also makes update2 position the thumbnail
	 * view.
	 */
	private boolean startPreviousPage = false;
	/**
	 * Runs one loop round. On the first round in which the GL view actually drew, it does a
	 * one-time setup: it loads text features, restores the saved position, loads the contents
	 * list, creates the thumbnail mode view, and puts the menu view on top.
	 */
	private void update() {
		update1();
		update2();
		
		if ((startPreviousPage ==false)&&(mGlRedraw == true)) {
			Log.i("DBPlayer", "LoadXml path ="+getContentDir());
			if (CoreLib.readTextFeatures(getContentDir())) {
				Log.i("DBPlayer", "LoadXml Complated");
			}else {
				Log.i("DBPlayer", "LoadXml Failed");
			}
			// Only the first line is parsed. The text after the first ":" in the part before the
			// first comma is the article, and the part after the comma with "}" removed is the
			// scene. Example: "{a:3,p:5}" goes to article 3, scene 5. A line in another shape
			// throws an unchecked exception, which only an IOException catch does not stop.
			File readMemoryPreviousPageFile = new File(MTopLayout.getContentDir()+"/__documentOptions.xml"); 
			if (readMemoryPreviousPageFile.exists()) {
				try {
					FileInputStream fis = new FileInputStream(readMemoryPreviousPageFile);
					InputStreamReader isr = new InputStreamReader(fis,"UTF-8");
					BufferedReader br = new BufferedReader(isr);
					String temp_ = br.readLine();
					String[] temp_2 = temp_.split(",");
					String[] articles = temp_2[0].split(":");
					String pages = (temp_2[1].split(":"))[1].replaceAll("\\}", "");
					CoreLib.magazineDocumentTemplateSceneChangeTo(Integer.parseInt(articles[1]), Integer.parseInt(pages));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
				CoreLib.getContentsListDataInit();
				mThumbnailModeView = new ThumbnailModeView(mActivity, this);
				mThumbnailModeView.init();
				getMenuBarView().getMenuView().bringToFront();
				startPreviousPage = true;
		}
	}
	/**
	 * A fullscreen video is deactivated through VideoManager. Otherwise the core is told that
	 * video stopped, both in general and for the current video id.
	 */
	public void stopVideo(){
		if(VideoManager.isPlayingFullscreenVideo()){    //是否正在全屏播放视频
			VideoManager.deactivate();
		}else{
			CoreLib.notifyVideoStopped();
			CoreLib.notifyVideoStoppedById(VideoManager.mVideoId);
		}
	}
	
	public void notifyVideoError() {
		CoreLib.notifyVideoStopped();
		CoreLib.notifyVideoStoppedById(VideoManager.mVideoId);
	}

	@DebugLog
	private void handleAppObjects( ) {
		if( VideoManager.isFullScreen() )
			return;

		if(!CoreLib.existsAppObjectOperations()){
		    if(invalidOps.size() > 0){
                // When every pending image has already been shown (invalidAppObjNum equals the
                // queue size), the queue is not replayed. Otherwise each pending operation is
                // retried on every frame until its file appears, and is then dropped from the queue.
                if(invalidOps.size() == invalidAppObjNum) return;
                for(int i = 0; i < invalidOps.size(); ){
                    int shownBefore = invalidAppObjNum;
                    showAppObjectImage(invalidOps.get(i));
                    if(invalidAppObjNum > shownBefore){
                        invalidOps.remove(i);
                        invalidAppObjNum--;
                    } else {
                        i++;
                    }
                }
            }
		}else{
            AppObjectOperation[] appObjOps = CoreLib.checkAppObjectOperations();
            for (int i = 0; i < appObjOps.length; i++) {
                Log.i("DBPlayer", "appobj type : " + appObjOps[i].type + appObjOps[i].id + appObjOps[i].stringData + appObjOps[i].mode);
                if (appObjOps[i].type == 1) {

                    // Image objects load from the content directory. A missing file queues the
                    // operation for retry. If decoding fails and the file ends in ".dbr", the core
                    // decodes it and decoding is tried again. Negative core x and y are passed to
                    // setImageBitmap as positive offsets, and zero or positive values pass 0.
                    if (appObjOps[i].appObjectType == 0) {
                        MImageView view = new MImageView(mActivity);
                        String appObj_path = MTopLayout.getContentDir() + "/" + appObjOps[i].stringData;
                        System.out.println("appobj path=" + appObj_path);
                        File appFile = new File(appObj_path);
                        if (!appFile.exists()) {
                            System.out.println("appobj not exists");
                            invalidOps.add(appObjOps[i]);

                        } else {
                            Bitmap bitMap_AppObj = BitmapFactory.decodeFile(appObj_path);
                            if (bitMap_AppObj == null) {
                                String[] temp_path = appObj_path.split("\\.");
                                if (temp_path[temp_path.length - 1].equals("dbr")) {
                                    CoreLib.thumbailDecode(appObj_path);
                                }
                            }
                            bitMap_AppObj = BitmapFactory.decodeFile(appObj_path);
                            if (bitMap_AppObj == null) {
                                String[] temp_path = appObj_path.split("\\.");
                                if (temp_path[temp_path.length - 1].equals("dbr")) {
                                    CoreLib.thumbailDecode(appObj_path);
                                }
                            }

                            int x = 0;
                            int y = 0;
                            if (appObjOps[i].x < 0)
                                x = Math.abs(appObjOps[i].x);
                            if (appObjOps[i].y < 0)
                                y = Math.abs(appObjOps[i].y);
                            System.out.println("bitmap appobj?");
                            view.setImageBitmap(bitMap_AppObj, x, y, appObjOps[i].width, appObjOps[i].height);
                            AppObjectData data = new AppObjectData(view);
                            mAppObjects.put(appObjOps[i].id, data);
                            list.add(appObjOps[i].id);
                            addView(view);
                            view.bringToFront();
                        }

                    } else {
                        // Every other object type becomes a WebView with JavaScript and DOM
                        // storage on, and links open inside the same view. Mode 0 loads stringData
                        // as a URL; any other mode loads it as inline UTF-8 HTML. webView keeps
                        // the latest one for back-key navigation.
                        final WebView view = new WebView(mActivity);
                        this.webView = view;
                        view.getSettings().setJavaScriptEnabled(true);
                        view.getSettings().setDomStorageEnabled(true);
                        view.setWebViewClient(new WebViewClient() {

                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                view.loadUrl(url);
                                return false;
                            }

                            @Override
                            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                                super.onReceivedError(view, request, error);
                            }
                        });


                        if (appObjOps[i].mode == 0) {
                            view.loadUrl(appObjOps[i].stringData);
                            mAppObjects.put(appObjOps[i].id, new AppObjectData(view));
                            list.add(appObjOps[i].id);
                        } else {
                            view.loadData(appObjOps[i].stringData.toString(), "text/html; charset=UTF-8", null);
                            mAppObjects.put(appObjOps[i].id, new AppObjectData(view));
                            list.add(appObjOps[i].id);
                        }
                        view.requestFocus(View.FOCUS_DOWN);
                        addView(view);
                    }
                } else {
                    // The id is a long, so list.remove resolves to remove(Object) through boxing.
                    // It deletes the first matching id, not an index. Removing an id that does not
                    // exist changes nothing.
                    AppObjectData data = mAppObjects.remove(appObjOps[i].id);
                    list.remove(appObjOps[i].id);
                    if (data != null) {
                        data.isInit = false;
                        mViewClipRegions.remove(data.view);
                        removeView(data.view);
                    }
                }
            }
            // After any batch of operations, the aspect bars, the dim layer, the select bar and
            // the menu are brought back above the new app-object views.
            mAspectBar1.bringToFront();
            mAspectBar2.bringToFront();
            mMenuBarView.getDim().bringToFront();
			this.mTextSelectHandlerBarView.getTextSelectbar().bringToFront();
			this.getMenuBarView().getMenuView().bringToFront();
		}
	}

    /**
     * Incrementing invalidAppObjNum only when the file exists is the success signal the retry loop
     * in handleAppObjects compares before and after each call.
     */
    private void showAppObjectImage(AppObjectOperation appObjOp) {
	    MImageView view = new MImageView(mActivity);
	    String appObj_path = MTopLayout.getContentDir() + "/" + appObjOp.stringData;
        System.out.println("appobj invalid path=" + appObj_path);
        File appFile = new File(appObj_path);
        if (!appFile.exists()) {
            System.out.println("appobj invalid not exists");
        } else {
            invalidAppObjNum ++;
            Bitmap bitMap_AppObj = BitmapFactory.decodeFile(appObj_path);
            if (bitMap_AppObj == null) {
                String[] temp_path = appObj_path.split("\\.");
                if (temp_path[temp_path.length - 1].equals("dbr")) {
                    CoreLib.thumbailDecode(appObj_path);
                }
            }
            bitMap_AppObj = BitmapFactory.decodeFile(appObj_path);
            if (bitMap_AppObj == null) {
                String[] temp_path = appObj_path.split("\\.");
                if (temp_path[temp_path.length - 1].equals("dbr")) {
                    CoreLib.thumbailDecode(appObj_path);
                }
            }

            int x = 0;
            int y = 0;
            if (appObjOp.x < 0)
                x = Math.abs(appObjOp.x);
            if (appObjOp.y < 0)
                y = Math.abs(appObjOp.y);
            System.out.println("bitmap appobj?");
            view.setImageBitmap(bitMap_AppObj, x, y, appObjOp.width, appObjOp.height);
            AppObjectData data = new AppObjectData(view);
            mAppObjects.put(appObjOp.id, data);
            list.add(appObjOp.id);
            addView(view);
            view.bringToFront();
        }
    }

    /**
     * For each object, it loads the core's current info into the shared scratch object. The first
     * sighting stores the origin. Images are placed at the core position plus the letterbox offset
     * with the core size. Web views are shifted back by the origin and enlarged by it: with origin
     * (50,20), core x 50 and dx 0, the view sits at x 0 and is 50 wider. A changed info is cloned,
     * because the scratch object is reused on the next iteration.
     */
    private boolean positionAppObjects( ) {
        boolean appObjectChanged = false;
		for( int i=0; i<mAppObjects.size(); i++ ) {
            long id = list.get(i);
            AppObjectData data = mAppObjects.get(id);
			{
				CoreLib.checkAppObjectInfo( id, mAppObjectInfo );

				int dx = (int) ((this.getDisplayWidth() - this.getContentWidth()) / 2);
				int dy = (int) ((this.getDisplayHeight() - this.getContentHeight()) / 2) ;

				if( ! data.isInit ) {
					data.isInit = true;
					data.origin_x = mAppObjectInfo.x;
					data.origin_y = mAppObjectInfo.y;
				}

				if(data.view instanceof MImageView){
					positionView(data.view, mAppObjectInfo.x + dx, mAppObjectInfo.y + dy, mAppObjectInfo.width, mAppObjectInfo.height);
				} else {
					positionView( data.view, mAppObjectInfo.x + dx - data.origin_x, mAppObjectInfo.y + dy - data.origin_y,
							mAppObjectInfo.width + data.origin_x, mAppObjectInfo.height + data.origin_y );
				}
				
				int cx = 0;
				int cy = 0;
				int ct = (int) this.getDisplayWidth( );
				int cb = (int) this.getDisplayHeight( );
				mViewClipRegions.put( data.view, new Rect( cx, cy, ct, cb ) );
				if( ! AppObjectInfo.equals( mAppObjectInfo, data.info ) ) {
					appObjectChanged = true;
					data.info = mAppObjectInfo.clone( );
				}
			}
			// Each view follows the core's visible flag, and a hidden app layer hides all of them
			// regardless.
			if( mShowAppLayer ) {
				if( mAppObjectInfo.visible ) {
					data.view.setVisibility(View.VISIBLE);
				} else {
					data.view.setVisibility(View.GONE);
				}
			} else {
				data.view.setVisibility(View.GONE);
			}
		}

        return appObjectChanged;
    }

	  @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // Back goes back through the latest WebView's history while it has history, and
	        // otherwise falls through to default handling.
	        if ((webView != null) && webView.canGoBack()) {
	            if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	            	webView.goBack(); // goBack()表示返回WebView的上一页面
	                return true;
	            }
	        }
	        return super.onKeyDown(keyCode, event);
	    }
	
    /**
     * Id of the last text box shown. A type 1 operation hides this box and the keyboard.
     */
    private Long preEditText = 0L;

	/**
	 * Type 0 operations show a box: an id already cached is made visible, focused and given the
	 * keyboard again; a new id gets a single-line EditText styled from the core's info. Both paths
	 * show the dialog. Type 1 hides the last box shown. Every text change is pushed to the core,
	 * and pressing Done sends the final text.
	 */
	private void handleTextEditObjects() {
		if(CoreLib.existsTextEditObjectOperations()) {
            TextEditObjectOperation[] textEditObjOps = CoreLib.checkTextEditObjectOperations();
            InputMethodManager imm = (InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            for (TextEditObjectOperation textEditObjOp : textEditObjOps) {
                if (textEditObjOp.type == 0) {
                    TextEditObjectInfo textEditObjectInfo = new TextEditObjectInfo();
                    CoreLib.checkTextEditObjectInfo(textEditObjOp.id, textEditObjectInfo);

					if(mTextEditObjects.containsKey( textEditObjOp.id)) {
						mTextEditObjects.get( textEditObjOp.id).setVisibility(View.VISIBLE);

						mTextEditObjects.get( textEditObjOp.id).setFocusable(true);
						mTextEditObjects.get( textEditObjOp.id).setFocusableInTouchMode(true);
						mTextEditObjects.get( textEditObjOp.id).requestFocus();
						preEditText = textEditObjOp.id;
						imm.showSoftInput(mTextEditObjects.get(textEditObjOp.id), InputMethodManager.SHOW_FORCED);
					} else {
						final EditText editText = new EditText(mActivity);

						editText.setSingleLine();
						editText.setImeOptions(EditorInfo.IME_ACTION_DONE);

                        editText.setTextSize(textEditObjectInfo.pointSize);
                        // Each setTypeface call replaces the previous style, so with both bold and
                        // italic set the box ends up italic only.
                        if (textEditObjectInfo.bold) {
                            editText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                        }
                        if (textEditObjectInfo.italic) {
                            editText.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
                        }

                        MTopLayout.LayoutParams lp = new MTopLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0, 0);
                        editText.setLayoutParams(lp);

                        String tempEditString = "";
                        try {
                            tempEditString = new String(textEditObjectInfo.textEditString.getBytes("utf-8"), "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        editText.setText(tempEditString);

                        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                if (actionId == EditorInfo.IME_ACTION_DONE) {
                                    CoreLib.setTextEditObjTextString(editText.getText().toString());
                                }
                                return false;
                            }
                        });
                        TextWatcher textWatcherInput = new TextWatcher() {

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                CoreLib.textEditUpdate(s.toString());
                            }
                        };
                        editText.addTextChangedListener(textWatcherInput);

                        InputFilter[] filterArray = new InputFilter[1];
                        // A core maximum of zero or less means no practical limit, through
                        // Integer.MAX_VALUE.
                        if (CoreLib.getTextMaxLength() <= 0) {
                            filterArray[0] = new InputFilter.LengthFilter(Integer.MAX_VALUE);
                        } else {
                            filterArray[0] = new InputFilter.LengthFilter(CoreLib.getTextMaxLength());
                        }
                        editText.setFilters(filterArray);
                        mTextEditObjects.put(textEditObjOp.id, editText);
                        preEditText = textEditObjOp.id;
                        editTextViewlayout.addView(editText);
                        editText.requestFocus();

                        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                    }
                    alert.show();
                } else if(textEditObjOp.type == 1) {
                	if(mTextEditObjects.get(preEditText) != null) {
						mTextEditObjects.get(preEditText).setVisibility(View.GONE);
						imm.hideSoftInputFromWindow(mTextEditObjects.get(preEditText).getWindowToken(), 0);
					}
				}
            }
        }
    }
	/**
	 * Locks the orientation to the content's native shape and fits the content to the view.
	 * Example: view 1080x1920 with content 768x1024 gives contentAspect 0.75, which is above
	 * displayAspect 0.5625, so the content becomes 1080x1440 with its origin at y = 960 - 720 =
	 * 240. It needs mContentInfo and a laid-out view; before layout, getWidth and getHeight are 0.
	 */
	private void initRealSize()
	{
		if( mContentInfo != null) {

			mOrigContentWidth = mContentInfo.getWidth();
			mOrigContentHeight = mContentInfo.getHeight();

			if( mOrigContentWidth < mOrigContentHeight )
				this.mActivity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
			else
				this.mActivity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
			int displayWidth = this.getWidth();
			int displayHeight = this.getHeight();

			double contentAspect = mOrigContentWidth / mOrigContentHeight;
			double displayAspect = (double)displayWidth / (double)displayHeight;
			setContentWidth( displayWidth );
			setContentHeight( displayHeight );
			if( mPreserveAspectRatio ) {
				if( contentAspect > displayAspect )
					setContentHeight( (int)(getContentWidth( ) / contentAspect));
				else
					setContentWidth( (int)(getContentHeight( ) * contentAspect));
			}
			setDisplayWidth( displayWidth );
			setDisplayHeight( displayHeight );
			mContentOrigin.x = (int) ((displayWidth/2) - getContentWidth() / 2);
			mContentOrigin.y = (int) ((displayHeight/2) - getContentHeight() / 2);
		}
	}
	/**
	 * The GL view is fitted and positioned only after content has loaded, so an early
	 * onSizeChanged leaves it alone.
	 */
	private void positionGlView() {
	    if(mGlView.isContentLoaded()) {
			this.initRealSize();
	        positionView( mGlView, mContentOrigin.x, mContentOrigin.y, (int)getContentWidth(), (int)getContentHeight());
	    }
	}
	
	private void positionAdvertView(){
		if (this.advertView != null) {
		 this.initRealSize();
			this.positionView(this.advertView, mContentOrigin.x, mContentOrigin.y, (int)getContentWidth(), (int)getContentHeight());
		}
	}
	
	/**
	 * Scales core coordinates by the fitted-to-native ratios and adds the letterbox offset.
	 * Example: native width 768 fitted to 1080 gives a ratio of 1.40625, so x = 100 becomes 140 +
	 * dx.
	 */
	private void positionMImageView(View view, int x, int y, int width, int height) {
		int displayWidth = getWidth();
		int displayHeight = getHeight();

		double contentWidth = getContentWidth();
		double contentHeight = getContentHeight();
		double xRatio = contentWidth / mOrigContentWidth;
		double yRatio = contentHeight / mOrigContentHeight;
		int dx = (int) ((getDisplayWidth() - getContentWidth()) / 2);
		int dy = (int) ((getDisplayHeight() - getContentHeight()) / 2);
		positionView(view, (int)(x * xRatio) + dx, (int)(y * yRatio) + dy, (int)(width * xRatio) + dx, (int)(height * yRatio) + dy);
	}
	
	public boolean isTrackVideos() {
		return ( vidStationaryDelay == 0 );
	}
	
	/**
	 * 250 marks tracking as off. isTrackVideos only checks for 0.
	 */
	public void setTrackVideos( boolean value ) {
		if( value == true )
			vidStationaryDelay = 0;
		else
			vidStationaryDelay = 250;
	}

    public void setAntialiasing( boolean value ) {
    	mGlView.setAntialiasing(value);
    }

    public boolean isAntialiasing( ) {
    	return mGlView.isAntialiasing();
    }

    /**
     * For a video view, it rebuilds the stacking order: video, cover, controller, app objects,
     * aspect bars (shown only when no fullscreen video plays), dim, select bar, menu and memo
     * dialog. Every view then gets the new x, y, width and height in its params, and
     * setLayoutParams requests a layout. A view whose params are another type throws
     * ClassCastException, and a view with no params is left unchanged.
     */
    public static void positionView( View view, int x,  int y, int w, int h ) {
		if (view != null) {
			if (view instanceof MVideoView) {
                view.setVisibility(VISIBLE);
                view.bringToFront();
                VideoManager.bringVideoCoverToFront();
				VideoManager.bringControllerToFront();
                bringAppObjectsToFront();
                if(!VideoManager.isPlayingFullscreenVideo() && !VideoManager.isFullScreen()){
                    mAspectBar1.setVisibility(View.VISIBLE);
                    mAspectBar2.setVisibility(View.VISIBLE);
                    mAspectBar1.bringToFront();
                    mAspectBar2.bringToFront();
                }else{
                    mAspectBar1.setVisibility(View.INVISIBLE);
                    mAspectBar2.setVisibility(View.INVISIBLE);
                }
                mMenuBarView.getDim().bringToFront();
                if (mTextSelectHandlerBarView.getTextSelectbar()!=null){
					mTextSelectHandlerBarView.getTextSelectbar().bringToFront();
				}
				if(getMenuBarView()!=null)getMenuBarView().getMenuView().bringToFront();
				if (mTextSelectHandlerBarView.getMemoDialog()!=null){
					mTextSelectHandlerBarView.getMemoDialog().bringToFront();
				}
            }
			if (view instanceof VideoControllerView) {
                view.setVisibility(VISIBLE);
                view.bringToFront();
			}
			MTopLayout.LayoutParams rParams = (MTopLayout.LayoutParams)view.getLayoutParams();
			if( rParams != null ) {
				rParams.x = x;
				rParams.y = y;
				rParams.width = w;
				rParams.height = h;
				view.setLayoutParams(rParams);
			}
		}
	}
    
    
	@Override
	protected boolean checkLayoutParams(android.view.ViewGroup.LayoutParams p) {
		// Marks params of any other type as unsuitable for addView. onMeasure and onLayout also
		// position only children that carry this type.
		return p instanceof LayoutParams;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh){
		// A size change, such as after rotation, refits the GL view and the advert to the new
		// bounds.
		positionGlView();
		positionAdvertView();
		super.onSizeChanged(w, h, oldw, oldh);
	}

public void setContentInfo(ContentInfo contentInfo) { mContentInfo = contentInfo; }
public ContentInfo getContentInfo() { return mContentInfo; }

public static String getContentDir() { return mContentDir; }
public static void setContentDir(String contentDir) {mContentDir = contentDir; }

public static int getCurrentVideoTime(){
    return VideoManager.currentTime();
}
	
	/**
	 * Touch point in GL-content coordinates. set(float, float) subtracts the GL view's layout
	 * origin. Example: GL view at (0,240) and a touch at (500,800) give (500,560). equals takes a
	 * Point2D, so it overloads rather than overrides Object.equals and is used only by direct
	 * calls.
	 */
	private class Point2D {
		public float x;
		public float y;
		
		public Point2D() {
			x = 0.0f;
			y = 0.0f;
		}
		
		public Point2D(Point2D rhs) {
			x = rhs.x;
			y = rhs.y;
		}
		
		boolean equals(Point2D rhs) {
			return ((x == rhs.x) && (y == rhs.y));
		}
		
		void set(Point2D rhs) {
			x = rhs.x;
			y = rhs.y;
		}

        void set(float x,float y) {
			LayoutParams lp = (LayoutParams) getGlView().getLayoutParams();
            this.x = x - lp.x;
            this.y = y - lp.y;
        }
		
	};
	@Override
	public boolean performClick() {
		super.performClick();
		return true;
	}

	@Override
    public boolean onTouchEvent(MotionEvent event)
    {
		if (firstview) {
		return false;
		}
		if (getMenuBarView().getToolbarSideOpen()&&(getMenuBarView().getCurentSideMenu() != MenuBarView.SELECT_SIDE_MENU.SEARCH)) {
			getMenuBarView().closeSearchKeyboard();
		}
		//目录模式显示时
		if (mThumbnailModeView != null&& mThumbnailModeView.getThumbnailView().getVisibility() == View.VISIBLE) {
			mTextSelectHandlerBarView.closeMemoDialog();
			mTextSelectHandlerBarView.closeSelectBar();
			return false;
		}
		if(mTextSelectHandlerBarView.getMemoDialog().getVisibility() == View.VISIBLE){
			mTextSelectHandlerBarView.saveMemo();
			mTextSelectHandlerBarView.closeMemoDialog();
		}
		if(mTextSelectHandlerBarView.getTextSelectbar().getVisibility() == View.VISIBLE) {
			CoreLib.frontMemosCheck( getSupportInfo( ) );
			if( CoreLib.checkSelectedMemos(false) ) {
				mTextSelectHandlerBarView.setDeleteHighlightImage(true);
			} else {
				mTextSelectHandlerBarView.cleanMemoData();
				CoreLib.frontMemosCheck( getSupportInfo( ) );
				if( CoreLib.checkSelectedMemos(true) ) {
					mTextSelectHandlerBarView.setDeleteHighlightImage(true);
				} else {
					mTextSelectHandlerBarView.setDeleteHighlightImage(false);
				}
			}
		}
		
		// Touches inside a playing or paused video's region are still sent to the core, but with
		// propagate false.
		boolean propagate = true;
        if((VideoManager.isPlaying() || VideoManager.isPause()) && VideoManager.isTouchingInVideoRegion(event)){
            propagate = false;
        }

        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
        // Double-tap detection: the first tap starts a 100 ms timer, and a second tap within 500
        // ms of the first sets isShowToobar false. Example: taps at 0 and 300 ms count as a double
        // tap. Taps at 0 and 700 ms turn the second tap into a new first tap at 700.
        case MotionEvent.ACTION_DOWN:
        	if(!VideoManager.isFullScreen()) {
        		doubleClickCount++;
        		if (1 == doubleClickCount) {
					firstClick = System.currentTimeMillis();
					final Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							if(secondClick==0){
								isShowToobar = true;
							}else if((int)(secondClick-firstClick)>500) {
								isShowToobar = true;
								doubleClickCount = 0;
								secondClick = 0;
							}else{
								isShowToobar = false;
							}
						}
					}, 100);
				} else if (2 == doubleClickCount) {
        			secondClick = System.currentTimeMillis();
        			int clicktime=(int)(secondClick-firstClick);
        			if(clicktime<500){
						doubleClickCount = 0;
						firstClick = 0;
						isShowToobar = false;
						secondClick = 0;
					}else {
						firstClick=secondClick;
						doubleClickCount =1;
					}
					
				}

				// A press left unreleased from an earlier gesture is released at its stored
				// position before the new press is sent.
				if (!isEventRelease) {
					if (mEventPrevCoords != null) {

						for (int i = 0; i < mEventPrevCoords.size(); i++) {
							Point2D prevPt = mEventPrevCoords.get(i);
							if(prevPt != null){
								CoreLib.releaseEvent(i, prevPt.x, prevPt.y);
								isEventRelease = true;
							}
							
						}

					}
				}
				
				// Both stored points hold the first finger. mEventPt2 keeps it for the two-finger
				// press in ACTION_POINTER_DOWN.
				int thisPid = event.getPointerId(0);   // PointerId from zero 1 2 3 4 5  
	            mEventPt.set(event.getX(0), event.getY(0));
	            mEventPt2.set(event.getX(0), event.getY(0));
	            
	            mEventPrevCoords.put(thisPid, new Point2D(mEventPt));
	            // The core receives the press when it lands in the GL region or when no toolbar
	            // drag is in progress.
	            if(isTouchingInDrawingRegion(event) || !isOpenToolbar){
	            	System.out.println("press event");
	            	CoreLib.pressEvent(thisPid, mEventPt.x, mEventPt.y, propagate);
	            	isEventRelease = false;
	            }
	            
	            // A touch inside the open toolbar strip starts a toolbar drag and restarts the
	            // main loop if it was stopped, so the toolbar keeps being redrawn.
	            if(getMenuBarView().getToolbarOpen()){
	    			Rect toolbar_rect = new Rect(getMenuBarView().getToolbarDX(), 0, getMenuBarView().getToolbarDX()+getMenuBarView().getToolbarWidth(), (int)getDisplayHeight());
	    			if(toolbar_rect.contains((int)event.getX(0), (int)event.getY(0))){
	    				isOpenToolbar = true;
	    				if(!mRunMainLoop){
	    					mRunMainLoop = true;
	    					mMainLoopHandler.post(mMainLoopCallback);
	    				}
	    				
	    			}
	            	
	            }

			}
            break;
          	           
        case MotionEvent.ACTION_MOVE:
			// Moves are ignored during fullscreen video, and so are moves whose primary raw
			// position equals the last one seen.
			if (VideoManager.isFullScreen()) {
				break;
			}
            if (mEventPt_old.x == event.getX() && mEventPt_old.y == event.getY()) {
            	break;
            }
            mEventPt_old.x = event.getX();
            mEventPt_old.y = event.getY();
            boolean moveToolbar = false;
            // The toolbar drag runs only for a MagazineDocumentTemplate outside multi-move mode,
            // with the toolbar open, and with more than five pointers or a drag already under way.
            // The toolbar offset follows the touch x up to the side width. Example: side width 300
            // with touch x 120 sets 120, and touch x 500 sets 300.
            if((CoreLib.getDocumentTempletType().equals("MagazineDocumentTemplate")) && (isMultiMove == false) && ((event.getPointerCount() > 5) || (isOpenToolbar == true)) && (getMenuBarView().getToolbarOpen())) {
				isOpenToolbar = true;
				moveToolbar = true;
				int thisPid = event.getPointerId(0);
				Point2D prevPt = mEventPrevCoords.get(thisPid);
				prevPt.x = mGlView.getX() + prevPt.x;
				prevPt.y = mGlView.getY() + prevPt.y;
				
				Rect toolbar_rect = new Rect(getMenuBarView().getToolbarDX(), 0, getMenuBarView().getToolbarDX()+getMenuBarView().getToolbarWidth(), (int)getDisplayHeight());
				if(toolbar_rect.contains((int)event.getX(0), (int)event.getY(0))){
					
				}
				
				if(prevPt != null && prevPt.x < 0){
					prevPt.x *= -1;
				}
				
				int dXMove = 0;
				if(prevPt != null){
					dXMove = (int) ((double)(prevPt.x - event.getX(0)) * ((double)(mGlView.mWidth)/getDisplayWidth()));
				}
				int dX = (getMenuBarView().getToolbarDX() - (dXMove));
				
				if(!getMenuBarView().getToolbarOpen()){
					getMenuBarView().setToolbarOpen(false);
				}
				if(dX > getMenuBarView().getToolbarSideWidth() ){
					dX = getMenuBarView().getToolbarSideWidth();
				}
				if(event.getX() <= getMenuBarView().getToolbarSideWidth()){
					getMenuBarView().setToolbarDX((int)(event.getX() ));
				}else{
					getMenuBarView().setToolbarDX(getMenuBarView().getToolbarSideWidth());
				}
				
			
				
			}
        	// Only while the side toolbar is closed. Two pointers also send a two-finger move with
        	// raw positions. Each pointer's move goes to the core only if its point changed, the
        	// primary pointer is inside the GL region, and no toolbar drag is under way. The
        	// stored point is updated either way.
        	if(! getMenuBarView().getToolbarSideOpen()) {
				if(event.getPointerCount() == 2) {
					int index = action >> MotionEvent.ACTION_POINTER_ID_SHIFT;
					mEventPt.set(event.getX(0), event.getY(0));
					CoreLib.moveEvent2(
							thisid2,
							event.getX(0), event.getY(0), event.getX(1), event.getY(1));
				}

				int i;
				for( i = 0; i < event.getPointerCount(); ++i ) {
					int thisPid = event.getPointerId( i );
					mEventPt.set( event.getX( i ), event.getY( i ) );
					Point2D prevPt = mEventPrevCoords.get( thisPid );

					// Only report when it's really a move.
					if( prevPt != null && !prevPt.equals( mEventPt ) ) {
						if( isTouchingInDrawingRegion( event ) ) {
                            if(moveToolbar == false){
                                CoreLib.moveEvent( thisPid, mEventPt.x, mEventPt.y );
                                isEventRelease = false;
                            }
						}
						prevPt.set( mEventPt );
					}
				}
        	}
            break;

        case MotionEvent.ACTION_POINTER_DOWN:
        	if(!VideoManager.isFullScreen()) {
        		// Shifting the action right by ACTION_POINTER_ID_SHIFT, the same shift as the
        		// index shift, gives the index of the finger that went down. The two-finger press
        		// is sent once per gesture, using the first finger's saved point and the raw
        		// second pointer.
        		int index = action >> MotionEvent.ACTION_POINTER_ID_SHIFT;
				int thisPid = event.getPointerId(index);
				thisid2 = thisPid;
	            mEventPrevCoords.put(thisPid, new Point2D(mEventPt));
				if(isTouchingInDrawingRegion(event) || !isOpenToolbar){
					CoreLib.pressEvent(thisPid, mEventPt.x, mEventPt.y, propagate);
					isEventRelease = false;
				}
				if(!isDoublePoint){
					CoreLib.pressEvent2(thisid2, mEventPt2.x, mEventPt2.y, event.getX(1), event.getY(1));
					isDoublePoint = true;
				}
				
				if(getMenuBarView().getToolbarOpen()){
					Rect toolbar_rect = new Rect(getMenuBarView().getToolbarDX(), 0, getMenuBarView().getToolbarDX()+getMenuBarView().getToolbarWidth(), (int)getDisplayHeight());
					if(toolbar_rect.contains((int)event.getX(index), (int)event.getY(index))){
						isOpenToolbar = true;
						
						if(!mRunMainLoop){
							mRunMainLoop = true;
							mMainLoopHandler.post(mMainLoopCallback);
						}
					}
				}
        	}
			break;
				
        case MotionEvent.ACTION_UP:
        	// Lifting the last finger forgets its pointer, releases any two-finger gesture and
        	// then the single press. It ends a toolbar drag by scheduling the side-menu runnable
        	// and marking the side menu open. Without a drag, a visible dim layer is treated as an
        	// empty-space click.
        	if(!VideoManager.isFullScreen()) {
        		int thisPid = event.getPointerId(0);
	            mEventPt.set(event.getX(0), event.getY(0));        
	            mEventPrevCoords.remove(thisPid);
	            
		        if( isTouchingInDrawingRegion(event) || !isOpenToolbar){
		        	if( isDoublePoint ) {
		        		CoreLib.releaseEvent2( thisid2, mEventPt.x, mEventPt.y, event.getX(0), event.getY(0));
		        		isDoublePoint = false;
		        	}
		        	
		        	CoreLib.releaseEvent( thisPid, mEventPt.x, mEventPt.y ) ;
		        	isEventRelease = true;
		        	
		        }
		        
		        if( isOpenToolbar ) {
					getMenuBarView().getMenuView().removeCallbacks(getMenuBarView().getRunnableToolbarSide());
					getMenuBarView().runableToolbarSide(getMenuBarView().getRunnableToolbarSide());
					setMenuBarOpen(true);
					isOpenToolbar = false;
					
				}else if (getMenuBarView().getDim().getVisibility() == View.VISIBLE) {
					getMenuBarView().ClickEmptySpace();
				}
        	}
			break;
				
		case MotionEvent.ACTION_POINTER_UP:   //非主触点抬起
			if(!VideoManager.isFullScreen()) {
				int index = action >> MotionEvent.ACTION_POINTER_ID_SHIFT;
				int thisPid = event.getPointerId(index);
				mEventPt.set( event.getX( index ), event.getY( index ) );

				mEventPrevCoords.remove(thisPid);

				if( isTouchingInDrawingRegion(event) || !isOpenToolbar){
					// The two-finger release fires only when the event still counts exactly two
					// pointers, which includes the finger being lifted, so going from two fingers
					// to one ends the gesture.
					if(isDoublePoint && event.getPointerCount() == 2) {
                        CoreLib.releaseEvent2( thisid2, mEventPt.x, mEventPt.y, event.getX(0), event.getY(0));
                        isDoublePoint = false;
					}

					CoreLib.releaseEvent( thisPid, mEventPt.x, mEventPt.y);
					isEventRelease = true;
				}

			}
			break;
        }
        // Every event is consumed once content is shown and thumbnail mode is off.
        return true;
    }

	/**
	 * The bounds are strict and use the primary pointer's raw position, so every pointer in an
	 * event shares the same decision. The width and height come from the params positionView
	 * wrote.
	 */
	private boolean isTouchingInDrawingRegion( MotionEvent event ) {
	    float x = event.getX( );
	    float y = event.getY( );
	    LayoutParams vlp = (LayoutParams)this.mGlView.getLayoutParams( );
	    return ( ( x > vlp.x ) && ( x < vlp.x + vlp.width ) && ( y > vlp.y ) && ( y < vlp.y + vlp.height ) );
	}

	/**
	 * True when the last event sent to the core was a release. ACTION_DOWN and onPause use it to
	 * release a press that was left held. mEventPrevCoords holds the last GL-relative point for
	 * each pointer id.
	 */
	private boolean isEventRelease;
	private HashMap<Integer, Point2D> mEventPrevCoords = new HashMap<Integer, Point2D>();
	private Point2D mEventPt = new Point2D();
    private Point2D mEventPt_old = new Point2D();
	private Point2D mEventPt2 = new Point2D();

	/**
	 * Returns the full frame or the SupportInfo save region, with y flipped to GL's bottom-up
	 * rows. An IOException reports 2041 and returns null.
	 */
	private Bitmap screenCaptureBitmap(boolean isFull){
        MGLSurfaceView mGlView = this.mGlView;
        try {
            if( mGlView != null )
            {
                Bitmap mBitmap = null;
                mBitmap = isFull ? this.mGlView.screenCaptureBitmap():this.mGlView.screenCaptureBitmap( (int)mSupportInfo.photoSaveX, mGlView.mHeight - (int)mSupportInfo.photoSaveY - (int)mSupportInfo.photoSaveHeight, (int)mSupportInfo.photoSaveWidth, (int)mSupportInfo.photoSaveHeight );
                return mBitmap;
            }
        }
        catch( IOException e )
        {
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(2041);
            }
            e.printStackTrace( );
        }
        return null;
    }
    
    /**
     * Same region rules as screenCaptureBitmap, but the GL view writes the image to a file and the
     * path is returned. Failure reports 2041 and returns null.
     */
    private String screenCapture( boolean isFull ) {
        if( mGlView != null ){
            try {
            	Log.i("DBPlayer", (int)mSupportInfo.photoSaveX + " / " + (mGlView.mHeight - (int)mSupportInfo.photoSaveY - (int)mSupportInfo.photoSaveHeight) + " / " + (int)mSupportInfo.photoSaveWidth + " / " + (int)mSupportInfo.photoSaveHeight);
            	Log.i("DBPlayer", mGlView.mWidth + " / " + mGlView.mHeight);
            	return isFull ? mGlView.screenCapture():mGlView.screenCapture( (int)mSupportInfo.photoSaveX, mGlView.mHeight - (int)mSupportInfo.photoSaveY - (int)mSupportInfo.photoSaveHeight, (int)mSupportInfo.photoSaveWidth, (int)mSupportInfo.photoSaveHeight );
            } catch (IOException e) {
            	if (mOnErrorListener != null) {
            		mOnErrorListener.onError(2041);           			
            	}
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Needs camera hardware. Orientation value 1 on SDK ECLAIR_MR1 or older reports 2614 and shows
     * a toast. Otherwise the preview is inserted at child index 2, clamped to the GL view's size,
     * given the camera and positioned, and the core is told the camera is on. Camera.open() opens
     * the first back-facing camera; if it throws, 2613 is reported and the preview receives a null
     * camera.
     */
    private void activeCamera( float x, float y, float width, float height ) {
        if( checkCameraHardware( mActivity ) )
        {
        	if( this.getContentInfo( ).getOrientation( ) == 1 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1 ){
        		if (mOnErrorListener != null) {
        			mOnErrorListener.onError(2614);
        		}
        		Toast.makeText(mActivity, "Camera Can't active, You need that update to GingerBread(SDK 2.3)", Toast.LENGTH_LONG).show();
        	} else if (mCamera == null)
            {
                mPreview = new CameraPreview(mActivity, mActivity, defaultCameraId, this );
                addView(mPreview, 2);
                mPreview.setVisibility(View.INVISIBLE);
                
                if(width > mGlView.mWidth) width = mGlView.mWidth;
                if(height > mGlView.mHeight) height = mGlView.mHeight;
                
                try {
                  mCamera = Camera.open();
                } catch (Exception e) {
                  //report.. camera is unavailable
                	e.printStackTrace();
                	if (mOnErrorListener != null) {
                		mOnErrorListener.onError(2613);                		
                	}
                	System.gc();
                }
                cameraCurrentlyLocked = defaultCameraId;
                mPreview.setCamera(mCamera, (int)width, (int)height);
                positionView( mPreview, (int)x, (int)y, (int)width, (int)height );
                
                mPreview.setVisibility(View.VISIBLE);
                CoreLib.setCoreCameraState( true );
            }
        }
        for(int i = 0; i < getChildCount(); i++){
        	Log.i("DBPlayer", getChildAt(i).toString());
        }
    }
    
    /**
     * Works only with an open camera on GINGERBREAD or later; otherwise it reports 2614. The
     * current camera is released before the next one opens, because a camera can be held by one
     * client at a time. The index cycles modulo the count: with 2 cameras, 0 goes to 1 and back to
     * 0. With one camera, a dialog appears and the same camera reopens.
     */
    private void switchCameraFrontBehind() {
        if( mCamera != null ) {
        	if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
        		if (mOnErrorListener != null) {
        			mOnErrorListener.onError(2614);
        		}
        	} else {
        		if(numberOfCameras == 1){
        			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setMessage("Sorry, Can't using other Camera").setNeutralButton("Close", null);
                    AlertDialog alert = builder.create();
                    alert.show();
        		}
        		if (mCamera != null) {
        			mCamera.stopPreview();
        			mPreview.setCamera(null);
        			mCamera.release();        			
        			mCamera = null;
        		}
        		mCamera = Camera.open((cameraCurrentlyLocked + 1) % numberOfCameras);
        		cameraCurrentlyLocked = ((cameraCurrentlyLocked + 1) % numberOfCameras);
                mPreview.switchCamera( mCamera, mPreview.getWidth(), mPreview.getHeight());
        	}
        } else {
            if (mOnErrorListener != null) {
            	mOnErrorListener.onError(2614);
            }
            CoreLib.setCoreCameraState( false );
        }
    }

    /**
     * Camera 0 autofocuses first, and the picture is taken only if focus succeeds. Other cameras
     * capture at once. Without an open camera, it reports 2614 and tells the core the camera is
     * off.
     */
    private void takePictureCamera() {
        if( mCamera != null ) {
        	if (cameraCurrentlyLocked == 0) {
        		try{
        			mCamera.autoFocus(new Camera.AutoFocusCallback() {
        				@Override
        				public void onAutoFocus(boolean success, Camera camera) {
        					if (success) {
        						mPreview.takePictureCamera(cameraCurrentlyLocked);
        					}
        				}
        			});
        		}catch( Exception e) {
        			if (mOnErrorListener != null) {
        				mOnErrorListener.onError(2612);
        			}
        			e.printStackTrace();
        		}
        	}else {
                mPreview.takePictureCamera(cameraCurrentlyLocked);
        	}
        } else {
            if (mOnErrorListener != null) {
            	mOnErrorListener.onError(2614);
            }
            CoreLib.setCoreCameraState( false );
        }
    }

    /**
     * Removes any preview and releases the camera. activeCamera creates mPreview before opening a
     * camera, so mPreview is set whenever mCamera is. The core is told the camera is off on every
     * call, including from onPause.
     */
    public void disableCameara() {
        Log.i("DBPlayer","camera disabled");
        if (mPreview != null) {
            mPreview.setVisibility(View.INVISIBLE);
            removeView(mPreview);
        }
        if (mCamera != null) {
        	mPreview.setCamera(null);
        	mCamera.release();        			
        	mCamera = null;
        	Log.i("DBPlayer","camera released");
        }
        CoreLib.setCoreCameraState(false);
    }
    						
    /**
     * FEATURE_CAMERA refers to a camera facing away from the screen. Without one, 2611 is
     * reported.
     */
    private boolean checkCameraHardware(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)){
            // this device has a camera
            Log.i("DBPlayer","Number of available camera");
            return true;
        } 
        // no camera on this device
        if (mOnErrorListener != null) {
        	mOnErrorListener.onError(2611);
        }
        return false;
    }
    
      /**
       * A full capture is written to a file and streamed into the wallpaper. Setting the wallpaper
       * needs the SET_WALLPAPER permission. A missing path is turned into an IOException, so both
       * failures report 2042.
       */
      private void setWallpaper() {
        String captureImagePath = screenCapture(true);

        WallpaperManager wallpaperManager = WallpaperManager.getInstance(mActivity);
        try {
            if (captureImagePath == null) throw new IOException("screen capture returned no path");
            wallpaperManager.setStream(new FileInputStream(captureImagePath));
        } catch (IOException e) {
        	if (mOnErrorListener != null) {
        		mOnErrorListener.onError(2042);
        	}
            e.printStackTrace();
        }
    }
      
      public static void setResDownloadURL( String resDownloadURL ) { mResDownloadURL = resDownloadURL; }
      public static String getResDownloadURL( ) { return mResDownloadURL; }
      public static double getContentWidth( ) { return mContentWidth; }
      public static void setContentWidth( double width ) { mContentWidth = width; }
      public static double getContentHeight( ) { return mContentHeight; }
      public static void setContentHeight( double height ) { mContentHeight = height; }
      public static double getDisplayWidth( ) { return mDisplayWidth; }
      public static void setDisplayWidth( double width ) { mDisplayWidth = width; }
      public static double getDisplayHeight( ) { return mDisplayHeight; }
      public static void setDisplayHeight( double height ) { mDisplayHeight = height; }
      public static boolean getShowAppLayer( ) { return mShowAppLayer; }
      
  	/**
  	 * Iterates over a copy of the TreeMap's values, which come in ascending id order, so the
  	 * object with the highest id ends up on top.
  	 */
  	public static void bringAppObjectsToFront() {
  		ArrayList<AppObjectData> appObjects = new ArrayList<AppObjectData>(mAppObjects.values());
		for (AppObjectData appObject : appObjects) {
			appObject.view.bringToFront();
		}
	}
  	
  	@DebugLog
  	public void setAppObjecetsVisible( final boolean isVisible ) {
		if (isVisible) {
			ArrayList<AppObjectData> appObjects = new ArrayList<AppObjectData>(mAppObjects.values());
			for (AppObjectData appObject : appObjects) {
				appObject.view.setVisibility(View.VISIBLE);
			}
		}else{
			ArrayList<AppObjectData> appObjects = new ArrayList<AppObjectData>(mAppObjects.values());
			for (AppObjectData appObject : appObjects) {
				appObject.view.setVisibility(View.GONE);
			}
		}
  	}
  	
  	
  	public static float getDpiScale() {
  		return mDpiScale;
  	}
  	
  	public static String getModelName() { return Build.MODEL; }
  	public static String getOsVersion() { return Build.VERSION.RELEASE; }

	/**
	 * The single SupportInfo that CoreLib.checkSupportInfo fills each round. update1, the capture
	 * methods and the memo checks in onTouchEvent all read it, so replacing it changes what they
	 * see.
	 */
	public SupportInfo getSupportInfo() { return mSupportInfo; }
	public void setSupportInfo(SupportInfo mSupportInfo) { this.mSupportInfo = mSupportInfo; }

	private SupportInfo mSupportInfo = new SupportInfo();
	/**
	 * Scratch object reused for every app object in positionAppObjects. Anything that must outlive
	 * one iteration is cloned.
	 */
	private AppObjectInfo mAppObjectInfo = new AppObjectInfo();

	public MGLSurfaceView getGlView() { return mGlView; }
	public void setGlView(MGLSurfaceView mGlView) { this.mGlView = mGlView; }

	public TextSelectHandlerBarView getTextSelectHandlerBarView(){
		return mTextSelectHandlerBarView;
	}

	public static ThumbnailModeView getThumbnailModeView(){
		return mThumbnailModeView;
	}

	/**
	 * Closes the selection UI, switches the side menu to search, copies the selected text into the
	 * search box and runs the search.
	 */
	public void searchSideMenuOpen(){
		isRunEmptySpace =true;
		mTextSelectHandlerBarView.closeSelectBar();
		mTextSelectHandlerBarView.closeMemoDialog();
		getMenuBarView().setCurentSideMenu(MenuBarView.SELECT_SIDE_MENU.SEARCH);
		getMenuBarView().setToolbarOpen(false);
		getMenuBarView().setToolbarSideOpen();
		getMenuBarView().getSearchEditText().setText(getSupportInfo().strSelectedTextPart);
		getMenuBarView().menubarTextSearch();
	}

	public boolean isLandscapeContents(){
		// Compares strictly, so square content is not treated as landscape.
		return mContentInfo.getWidth() > mContentInfo.getHeight();
	}
	
	@Override
	public int getTotalNumberOfPages() {
		return CoreLib.getMagazineDocumentTemplateTotalArticles();
	}
	@Override
	public int getCurrentPageIndex() {
		return CoreLib.getMagazineDocumentTemplateCurArticle();
	}
	@Override
	public int getTotalNumberOfScene() {
		return CoreLib.getMagazineDocumentTemplateTotalScenes();
	}
	@Override
	public int getCurrentSceneIndex() {
		return CoreLib.getMagazineDocumentTemplateCurScene();
	}
	@Override
	public void skipTo(int pageIndex, int sceneIndex) {
		// An article index past the end is clamped to the last article and its scene is reset to
		// 0. Example: with 10 articles, skipTo(12, 3) goes to (9, 0). Other values go to the core
		// unchanged.
		int ArticleIndex_ = pageIndex;
		int pageIndex_ = sceneIndex;
		if (ArticleIndex_ > (CoreLib.getMagazineDocumentTemplateTotalArticles() - 1)) {
			ArticleIndex_ = CoreLib.getMagazineDocumentTemplateTotalArticles() - 1;
			pageIndex_ = 0;
		}
		CoreLib.magazineDocumentTemplateSceneChangeTo(ArticleIndex_, pageIndex_);
	}
	
	@Override
	public boolean isLastSence(){
		// True only on the last scene of the last article.
		return ((CoreLib.getMagazineDocumentTemplateTotalArticles()-1)==CoreLib.getMagazineDocumentTemplateCurArticle()
				&&CoreLib.getMagazineDocumentTemplateCurArticlePageCount()-1==CoreLib.getMagazineDocumentTemplateCurScene()); 
	}
	
	@Override
	public Bitmap getScreenCaptrue() {
		Bitmap capturePath = screenCaptureBitmap(true);
		if(capturePath != null) {
			Toast.makeText(mActivity, getResources().getIdentifier("screen_capture_msg", "string", mActivity.getPackageName()), Toast.LENGTH_SHORT).show();
		}
		return capturePath;
	}
	/**
	 * Uses the static activity, so it shows on the activity of the layout constructed most
	 * recently.
	 */
	static void showMessage (int ResId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle(R.string.tip);
		builder.setMessage(ResId);
		builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	/**
	 * Errors that to be processed
	 * @param onErrorListener
	 */
	@Override
	public void setOnErrorListener(OnErrorListener onErrorListener) {
		mOnErrorListener = onErrorListener;
	}
	
	/**
	 * To the book when the page, do some events
	 * @param onPageChangeListener
	 */
	@Override
	public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
		mOnPageChangeListener = onPageChangeListener;
	}

	public static void callbackHasBookmark(boolean isBookmark){
		hasBookmark = isBookmark;
	}
	
	/**
	 * to set the bookmark changes when the event
	 * @param onBookmarkChangeListener
	 */
	@Override
	public void setOnBookmarkChangeListener(OnBookmarkChangeListener onBookmarkChangeListener) {
		mOnBookmarkChangeListener = onBookmarkChangeListener;
	}

	/**
	 * Share button.
	 * @param onShareListener
	 */
	@Override
	public void setOnShareListener(OnShareListener onShareListener) {
		mOnShareListener = onShareListener;
	}

	/**
	 * Close button.
	 * @param OnCloseListener
	 */
	@Override
	public void setOnCloseListener(OnCloseListener OnCloseListener) {
		mOnCloseListener = OnCloseListener;
	}

	/**
	 * Receives the question data as JSON.
	 * @param onQuestionJsonListener
	 */
	@Override
	public void setOnQuestionJsonListener(OnQuestionJsonListener onQuestionJsonListener) {
		mOnQuestionJsonListener = onQuestionJsonListener;
	}

	/**
	 * The message text is ignored; the activity is simply finished.
	 */
	private void errorMessage(String errorMessage) {
		mActivity.finish();
	}
	
/**
 * Static so the static audio listener, positionView and callbackClickEmptySpace can reach the
 * menu.
 */
private static MenuBarView mMenuBarView;
	
	public static MenuBarView getMenuBarView() {
		return mMenuBarView;
	}

	public static void setMenuBarView(MenuBarView mMenuBarView) {
		MTopLayout.mMenuBarView = mMenuBarView;
	}

	/**
	 * 返回MTopLayout是否处于暂停状态
	 * @return
	 */
	public boolean getMTopLayoutPause(){

		return mIsMopLayoutPause;
	}
	
	/**
	 * Static flag shared by every instance. The end of a toolbar drag in ACTION_UP sets it to
	 * true.
	 */
	public boolean getMenuBarOpen( ) {
		return isMenuBarSideOpen;
	}
	public void setMenuBarOpen ( boolean isOpen ) {
		isMenuBarSideOpen = isOpen;
	}
	
	public String getPathCamera() {
		return pathCamera;
	}

	public static void setPathCamera(String pathCamera) {
		MTopLayout.pathCamera = pathCamera;
	}

	private String pathQuestionCamera = "";
	/**
	 * 打开相机为提问拍照
	 */
	public void openQuestionCamera() {
		if (checkPermission(Manifest.permission.CAMERA)) {
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			String url = "dbQuestion_" + String.valueOf(System.currentTimeMillis()) + ".jpg";
			File question_File_dir = new File(MTopLayout.getContentDir() + "/DBQuestion");
			File question_File = new File(question_File_dir.getPath(), url);
			if (!question_File_dir.exists()) {
				question_File_dir.mkdirs();
			}

			Uri mImageCaptureUri;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				mImageCaptureUri = FileProvider.getUriForFile(getContext(),
						mActivity.getApplication().getPackageName() + ".FileProvider", question_File);
			} else {
				mImageCaptureUri = Uri.fromFile(question_File);
			}

			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);

			setQuestionCameraPath(question_File.getPath());
			mActivity.startActivityForResult(cameraIntent, QUESTION_CAMERA);
	 	}
	}
		


	public void setQuestionCameraPath(String questionCameraPath){
		pathQuestionCamera = questionCameraPath;
		
	}
	public String getQuestionCameraPath(){
		return pathQuestionCamera;
		
	}
	
	public int getScreenWidth() {
		return screenWidth;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}
	
	/**
	 * Absolute position of a child inside this layout. onMeasure, onLayout, positionView and
	 * isTouchingInDrawingRegion read x and y. The copying constructor keeps only the width and
	 * height and leaves x and y at 0.
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		
		public int x;
		public int y;
		
		public LayoutParams(int width, int height, int x, int y) {
			super(width, height);
			this.x = x;
			this.y = y;
		}
		
		public LayoutParams(android.view.ViewGroup.LayoutParams source) {
			super(source);
		}
	}

	
	/**
	 * Per-object record: its view, whether the first position was captured, that first position as
	 * origin, and the last info snapshot that positionAppObjects uses to detect changes.
	 */
	private class AppObjectData {

		private View view;
		private boolean isInit;
		private int origin_x;
		private int origin_y;
		private AppObjectInfo info;

		public AppObjectData(View view) {
			this.view = view;
			info = new AppObjectInfo();
			isInit = false;
			origin_x = 0;
			origin_y = 0;
		}
	}

	/**
	 * Stream callbacks: progress as speed and percentage, the player path once the document can be
	 * opened, an error code, and the article count after the document loads.
	 */
	public interface OnStreamListener {
		public void onStreamProgress(int speed, int progress);
		public void onStreamFinish(String playerPath);
	    void onStreamError(int mStreamErrorRetrun);
		public void getPageNum(int pageNum);

	}
}
