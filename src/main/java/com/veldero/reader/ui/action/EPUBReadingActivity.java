/*
 * Shows an EPUB book as a horizontal strip of WebViews, one per spine entry, inside a scroll view,
 * and converts scroll offsets to and from whole-book page numbers. onCreate opens the book through
 * EPUBKernel and unpacks the saved reading position, then initData builds the WebViews, loads the
 * current spine file and starts two background tasks. TaskOpenBook builds a flat chapter list, and
 * TaskCalcPageCount measures each spine file's width to give it a start and end page. Page scripts
 * report widths, anchor offsets and load completion through "Android" bridge objects that post
 * codes to mHandler, so layout changes run on the UI thread. finishMe stops the count, destroys
 * the views and saves the packed position, and for books whose storage type is not 2 it also syncs
 * reading info and bookmarks.
 */
package com.veldero.reader.ui.action;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.veldero.R;
import com.veldero.epub.EPUBKernel;
import com.veldero.reader.bo.Book;
import com.veldero.reader.bo.BookChapter;
import com.veldero.reader.bo.BookDataParse;
import com.veldero.reader.bo.Bookmark;
import com.veldero.reader.bo.User;
import com.veldero.reader.common.BaseFunc;
import com.veldero.reader.common.BaseTrace;
import com.veldero.reader.common.UIHelper;
import com.veldero.reader.service.BookManger;
import com.veldero.reader.service.ImageManager;
import com.veldero.reader.service.impl.ResponseResult;
import com.veldero.reader.ui.BaseActivity;
import com.veldero.reader.ui.adpater.BookCatalogAdapter;
import com.veldero.reader.ui.widget.ReadLocationSeekBar;
import com.veldero.reader.ui.widget.ReadTipInfoView;
import com.veldero.reader.ui.widget.epub.EPUBJavaScript;
import com.veldero.reader.ui.widget.epub.EPUBScrollView;
import com.veldero.reader.ui.widget.epub.EPUBWebView;
import com.veldero.reader.ui.widget.pdfview.wrapper.PDFFlipControler;
import com.veldero.reader.util.DateTime;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EPUBReadingActivity extends BaseActivity  implements View.OnClickListener {
	/**
	 * Public and static, so code outside this class can reach the current instance; it is set in
	 * onCreate and is also used to capture the screen for the close animation.
	 */
	public static EPUBReadingActivity activity;
	private static String TAG = "EPUBReadingActivity";
	private static float PAGE_SCALE_EXTEND_RATE = 0.2F;
	/**
	 * Last scroll offset handled by setCurPage, used to skip recalculation when the offset has not
	 * moved. Being static, it keeps its value across instances of this activity.
	 */
	private static int old_scroll_x = 0;
	/**
	 * Set by setWEBCSS to 5% of the screen width, truncated to an int (a 720-pixel screen gives
	 * 36). It is added to each measured content width, both when a WebView is resized and when a
	 * page count is derived.
	 */
	public static int marginSpace;
	private Book book;
	private ResponseResult.ReadInfoResult response;
	private TaskCalcPageCount taskCalcPageCount;
	private TaskOpenBook taskOpenBook;
	/**
	 * Holds the current Configuration orientation and is passed to epubKernel.setReadInfo. The
	 * initial 2 matches Configuration.ORIENTATION_LANDSCAPE until onCreate and
	 * onConfigurationChanged overwrite it.
	 */
	public static int screenMode=2;
	private EPUBScrollView horizontalScrollView;
	/**
	 * One view per spine entry, and the array index is the spine index. The same index appears as
	 * curHtmlNum, as the position in each JavaScriptInterface and as arg1 of the width and anchor
	 * messages.
	 */
	private EPUBWebView[] epubReadView;
	/**
	 * TaskCalcPageCount declares its own calcWebView field, so code inside that task uses the
	 * task's view and not this one.
	 */
	private EPUBWebView calcWebView;
	private EPUBKernel epubKernel; 
	private ImageManager imageManager;
	public static String WEBVIEW_CCS="";
	private LinearLayout layout_seekbar,layout_pagenum;
	private ReadLocationSeekBar sbReadLocation;
	private ReadTipInfoView vReadLocationTip;
	private ImageView imgbtnBookmark;
	private ImageView imgMask;
	private TextView tvPageInfo;
	private ProgressBar progressbar;
	private PopupWindow catlogWindow ;
	private BookDataParse bookInfo;
	private BookChapter [] bookChapters;
	private BookChapter [] bookRootChapters;
	private LinearLayout linearLayoutEpub,linearLayoutCalcPageCount;
	private int preselectedItemPosition,selectedItemPosition;
	private String title,readingTitle,readingPages;
	private byte[] request;
	private User user;
	/**
	 * Text of the raw resource reader, read in initData and passed with an anchor name to
	 * EPUBJavaScript.getAnchorLocationJS to build the anchor-location script.
	 */
	public static String jsFuncString;
	private String currentChapName="";
	private boolean isNight=false;
	/**
	 * Copy of the book's storage type. Throughout the class, type 2 selects the local-file path:
	 * getLocalBook, the local path and the MD5 id, with no remote sync.
	 */
	public static int book_storge_type=0;
	/**
	 * Filled by TaskSyncReadInfo from the server result and keyed by page number, so two bookmarks
	 * on the same page keep only the last one.
	 */
	private HashMap<Integer,Bookmark> mapBookmark =new HashMap<Integer,Bookmark>();
	
	private final int Item_Catalog=1;
	private final int Item_Note=2;
	private final int Item_Bookmark=3;
	private final int Item_Goto=4;
	
	/**
	 * Text size that every view WebView should have. preLoadPage and setCurPage compare each
	 * view's setting with it and call setTextZoom when they differ.
	 */
	private WebSettings.TextSize textSize;
	/**
	 * Obtained in onCreate. onResume registers mySL on it and onPause unregisters it.
	 */
	SensorManager mySM;
	
	/* Sensor监听 */
	SensorListener mySL=new SensorListener(){
		@Override
		public void onAccuracyChanged(int sensor, int accuracy) {}

		@Override
		public void onSensorChanged(int sensor, float[] values) {
			// Only sensor id 4 is logged; every other id falls through to the default case and is
			// ignored.
			switch(sensor){
			case 4:
				BaseTrace.e(TAG,"==>sensor:"+sensor);
				break;
			default:
				break;
			}
		}
	};
	// mHandler消息类型
	public final int LOADING_SHOW=0;
	/**
	 * Codes for mHandler's what field, starting with LOADING_SHOW above. The sendMessage overloads
	 * and the JavaScript bridges post them, so the matching work runs on the thread that owns
	 * mHandler.
	 */
	public final int LOADING_HIDE=1;
	public final int SHOW_SYSINFO=2;
	public final int SHOW_PDF_READER_TOOLBAR=3;
	public final int HIDE_PDF_READER_TOOLBAR=4;
	
	/**
	 * GOTO_PAGE carries the page in arg1. The EPUB width and anchor messages carry the spine index
	 * in arg1 and a pixel value in arg2.
	 */
	public final int GOTO_PAGE=5;
	public final int ADJUST_BOOKMARK_IMG_POS=6;
	public final int ADJUST_WEBVIEW_WIDTH=7;
	public final int ADJUST_WEBVIEW_WIDTH_BAKPROGRESS=8;
	public final int EXECJS_COMPLETE=9;
	public final int EXECJS_GET_ANCHOR_COMPLETE=10;
	
	private ArrayList<Integer> loadList = new ArrayList<Integer>();
	//是否为试读
	public boolean isDemo=false;
	
	//字体放大缩小
	private ImageView img_btn_font_zoomin,img_btn_font_zoomout,img_btn_search;
	//临时变量
	private int pageScale=100,fontSize=4,fontSizeNew=26;
	private ImageView btnCatBookmark;
	private Button btnHome;
	/**
	 * Leaf chapters in table-of-contents order, built by resolveChapter on TaskOpenBook's
	 * background thread and searched by getChapterByPage.
	 */
	private ArrayList<BookChapter> listAllChapter = new ArrayList<BookChapter>();
	
	private RelativeLayout layout_title;
	private RelativeLayout layout_content;
	/**
	 * totalPage is the sum of all spine page counts. curHtmlNum is the spine index being read, and
	 * curPageOfHtml is the zero-based screen page inside that spine file.
	 */
	private int totalPage=0,curHtmlNum=0,curPageOfHtml=0;
	/**
	 * Whole-percent values from 0 to 100 that are packed into the saved position together with
	 * curHtmlNum.
	 */
	private int percertOfTotal=0,percertOfPageInHtml=0;
	/**
	 * Set once the last spine file has been counted. Until then the seek bar listener does not
	 * look up chapter names.
	 */
	private boolean bakCalcComplete=false;
	/**
	 * curPosition is the one-based whole-book page being shown, and curDbPage is the packed saved
	 * position. curPage and nextPage are the start pages of the chapter the seek tip last showed
	 * and of the chapter after it.
	 */
	private int curPage=0,curPosition=1,curDbPage=0,nextPage=0;
	/**
	 * Stays true until adjustWebViewWidth restores the saved position in the current spine file.
	 * Until then, setCurPage ignores scrolling for non-demo books.
	 */
	private boolean firstOpen=true;
	private HashMap<Integer,Integer> pageLocationMap=new HashMap<Integer,Integer>();
	/**
	 * Cached width and page range for each spine index. It is read from the kernel, rewritten by
	 * TaskCalcPageCount and written back with setSpineWebviewMap when counting finishes.
	 */
	private HashMap<Integer,EPUBKernel.EPUBSpineWebview> spineWebviewMap;
	private float pageRelativePercert=0;
	/**
	 * Unregisters the accelerometer listener that onResume registers, so the two calls stay paired
	 * across every pause and resume.
	 */
	@Override
	protected void onPause() {
		  mySM.unregisterListener(mySL);
		  super.onPause();
	}
	
	/**
	 * Registers the accelerometer at UI rate. Demo books are forced to landscape, but the request
	 * is made only when that orientation is not already set.
	 */
	@Override
	protected void onResume() {
		 //注册Sensor，并设置监听rate
		  mySM.registerListener(mySL, SensorManager.SENSOR_ACCELEROMETER, SensorManager.SENSOR_DELAY_UI);
		  if(isDemo){
			  if(this.getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
				  this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			  }
		  }
		  super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
        // requestWindowFeature has to come before setContentView, otherwise Android throws when
        // the title feature is changed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setContentView(R.layout.ebook_reader_epub);
	    enterLightsOutMode(getWindow());
	    
	    // The orientation is read before the kernel is set up because setReadInfo receives
	    // screenMode.
	    screenMode=this.getResources().getConfiguration().orientation;
	    mySM=(SensorManager)getSystemService(Context.SENSOR_SERVICE);
	    activity = this;
	    // The book arrives as the serializable extra "book". If it is absent, book is null and the
	    // next line throws.
	    book = (Book) this.getIntent().getSerializableExtra("book");	
	    book_storge_type=book.getBookStorageType();
	    
	    //初始化操作
	    Book tmpLocationBook=null;
	    // Local books (type 2) are looked up by MD5 id and all others by book id. When the
	    // database has no row, the intent's book supplies the saved page.
	    if(book.getBookStorageType()==2){
			tmpLocationBook=dbManager.getLocalBook(book.getBookMd5Id());
	    }else{
	    	tmpLocationBook=dbManager.getBook(book.getBookid());
	    }
	    if(tmpLocationBook==null){
	    	tmpLocationBook=book;
	    }
  	    
	    // curPosition restarts at 1 and is rebuilt from the scroll position by setCurPage once the
	    // saved location has been restored.
	    curPosition=1;
	    curDbPage=tmpLocationBook.getLast_read_page();
	    // 上次阅读位置：16~23位为html序号，8~15位为页内百分比，0~7位为全书百分比
	    curHtmlNum=(0xff0000&curDbPage)>>16;
	    percertOfPageInHtml=(0xff00&curDbPage)>>8;
	    percertOfTotal=curDbPage&0xff;
	    BaseTrace.e(TAG,"==> read curDbPage:"+curDbPage+" this.curHtmlNum:"+curHtmlNum+" this.percertOfPageInHtml:"+percertOfPageInHtml+" this.percertOfTotal:"+percertOfTotal);
		if(curPosition<=0){
			curPosition=1;
		}
		
	    epubKernel=new EPUBKernel();
	    // Both the base directory and its temp subdirectory come from the current bookshelf type.
	    // Local books are unpacked and opened by path and MD5 id, and the others by
	    // getVeldeRoFileName with a null id.
	    try{
		    epubKernel.init(BaseFunc.getBookPath(BookShelfActivity.bookshelf_type).toString(),
		    				BaseFunc.getBookPath(BookShelfActivity.bookshelf_type).toString()+"/temp");
		    
		    if(book.getBookStorageType()==2){
		    	epubKernel.unpackEpubFile(book.getLocal_path(),book.getBookMd5Id());
		    	epubKernel.openFile(book.getLocal_path(),book.getBookMd5Id());
		    }else{
			    epubKernel.unpackEpubFile(book.getVeldeRoFileName(),null);
			    epubKernel.openFile(book.getVeldeRoFileName(),null);
		    }
			epubKernel.setReadInfo(this.pageScale,this.screenMode);
	    }catch (Exception e) {
	    	Bitmap screenBmp= UIHelper.captureScreen(context,activity);
	    	BookShelfActivity.activity.startCloseBookAnimation(screenBmp);
	    	finish();
	    	return;
	    }
	    
	    String epubkeyfrom=epubKernel.getEpubFrom();
	    // A source string with the suffix tested here marks a demo. The demo starts at spine 1 at
	    // 1% of that file, whatever position was saved.
	    if(epubkeyfrom.endsWith("veldero")){
	    	this.isDemo=true;
	    	curPosition = 1;
	    	curHtmlNum=1;
	    	percertOfPageInHtml=1;
	    	percertOfTotal=0;
	    }
	    initUiView();
	}
	
	@SuppressLint({ "NewApi", "InlinedApi" }) 
	public static void enterLightsOutMode(Window window) {  
	    BaseTrace.e(TAG,"android.os.Build.VERSION.SDK:"+android.os.Build.VERSION.SDK);
	    BaseTrace.e(TAG,"android.os.Build.MODEL:"+android.os.Build.MODEL);
	    BaseTrace.e(TAG,"android.os.Build.VERSION.RELEASE:"+android.os.Build.VERSION.RELEASE);
	    // Hiding the status bar through systemUiVisibility needs API 11 or later; on earlier
	    // releases only the fullscreen flag set in onCreate applies.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	        WindowManager.LayoutParams params = window.getAttributes(); 
            //隐藏StatusBar  
            params.systemUiVisibility = View.STATUS_BAR_HIDDEN;  
            window.setAttributes(params);  
	    }
	}
	
	/**
	 * Looks up every widget from the layout, so it must run after setContentView. It then hands
	 * off to initData.
	 */
	private void initUiView(){
		imgMask=(ImageView)this.findViewById(R.id.imgMask);
		horizontalScrollView=(EPUBScrollView)this.findViewById(R.id.horizontalScrollView);
		linearLayoutEpub=(LinearLayout)this.findViewById(R.id.linearLayoutEpub);
		linearLayoutCalcPageCount=(LinearLayout)this.findViewById(R.id.linearLayoutCalcPageCount);
		sbReadLocation=(ReadLocationSeekBar)findViewById(R.id.sbReadLocation);
		vReadLocationTip=(ReadTipInfoView)findViewById(R.id.vReadLocationTip);
		tvPageInfo=(TextView)findViewById(R.id.txtPageinfo);
		progressbar=(ProgressBar)findViewById(R.id.pdfloadingbar);
		layout_seekbar=(LinearLayout)findViewById(R.id.layout_seekbar);
		layout_content=(RelativeLayout)findViewById(R.id.layout_content);
		layout_pagenum=(LinearLayout)findViewById(R.id.layout_pagenum);
		layout_title=(RelativeLayout)findViewById(R.id.layout_title);
		img_btn_search=(ImageView)findViewById(R.id.img_btn_search);
		btnCatBookmark = (ImageView) this.findViewById(R.id.btnCatBookmark);
		imgbtnBookmark = (ImageView) this.findViewById(R.id.imgbtnBookmark);
		btnHome=(Button) this.findViewById(R.id.btnHome);
		img_btn_font_zoomin=(ImageView)this.findViewById(R.id.img_btn_font_zoomin);
		img_btn_font_zoomout=(ImageView)this.findViewById(R.id.img_btn_font_zoomout);
		this.initData();
	}
	

	private void initData(){
		// On IOException the trace is printed and jsFuncString keeps its earlier value, which is
		// null on the first start.
		try {jsFuncString = UIHelper.getRawFile(context, R.raw.reader); } catch (IOException e) { e.printStackTrace(); }
		/**
		 * 初始化一个计算webview
		 */
		calcWebView=new EPUBWebView(context);
		
		// Sized from the spine map, and the loop below fills slots 0 to size-1, so spine indices
		// are taken to run from 0 without gaps.
		epubReadView=new EPUBWebView[epubKernel.getSpineIndexToIdrefMap().size()];
		Log.i(TAG,"==============>>>>>>>>>>> Epub自定义webview数量为："+epubReadView.length);
		linearLayoutEpub.setBackgroundColor(Color.BLACK); 
		linearLayoutCalcPageCount.addView(calcWebView);
		Map spainMap=epubKernel.getSpineIndexToIdrefMap();
		epubKernel.getManifestMap();
		spineWebviewMap=epubKernel.getSpineWebviewMap();
		// Starts from the total saved by an earlier count. adjustWebViewWidth resets it to 0
		// before counting again.
		totalPage=epubKernel.getTotalPage();
		
		horizontalScrollView.setAct(this);
		// Must run before any width is adjusted, because adjustWebViewWidth and the page counts
		// both add marginSpace.
		setWEBCSS();
		linearLayoutEpub.removeAllViews();
		spainMap.size();
		// Non-demo views are added to the strip at their cached width when the spine map has one,
		// and at one screen width otherwise. Demo views are created but not added here.
		for(int i=0;i<spainMap.size();i++){
			epubReadView[i]=new EPUBWebView(context);
			if(!isDemo){
				if(spineWebviewMap!=null&&spineWebviewMap.containsKey(i)){
		  		  EPUBKernel.EPUBSpineWebview spinewebview=spineWebviewMap.get(i);
		  		  linearLayoutEpub.addView(epubReadView[i],new LinearLayout.LayoutParams(spinewebview.contentWidth, EPUBScrollView.screenHeight));;
				}else{
					linearLayoutEpub.addView(epubReadView[i],new LinearLayout.LayoutParams(EPUBScrollView.screenWidth, EPUBScrollView.screenHeight));;
				}
			}
			// A cached entry copies its page range and sets HavaCalcWidth, so adjustWebViewWidth
			// will not resize that view again. Uncached views start one screen wide with the flag
			// cleared.
			if(spineWebviewMap!=null&&spineWebviewMap.containsKey(i)){
	  		  EPUBKernel.EPUBSpineWebview spinewebview=spineWebviewMap.get(i);
			  initEpubReaderView(epubReadView[i],i);
			  String htmlFileUrl=epubKernel.getHtmlUrl(i);
			  epubReadView[i].setEpubHtmlFileUrl(htmlFileUrl);
			  epubReadView[i].setPageIndex(i);
			  epubReadView[i].setContentWidth(spinewebview.contentWidth);
			  epubReadView[i].setScalePageCount(spinewebview.pageCount);
			  epubReadView[i].setScaleStartPage(spinewebview.startPage);
			  epubReadView[i].setScaleEndPage(spinewebview.endPage);
			  epubReadView[i].setHavaCalcWidth(true);
			}else{
				initEpubReaderView(epubReadView[i],i);
				String htmlFileUrl=epubKernel.getHtmlUrl(i);
				epubReadView[i].setEpubHtmlFileUrl(htmlFileUrl);
				epubReadView[i].setPageIndex(i);
				epubReadView[i].setContentWidth(EPUBScrollView.screenWidth);
				epubReadView[i].setHavaCalcWidth(false);
			}
		}
		imgMask.setVisibility(View.GONE);
		// An empty map is created when the kernel has none, so TaskCalcPageCount can store results
		// into it.
		if(spineWebviewMap==null){
			spineWebviewMap=new HashMap<Integer,EPUBKernel.EPUBSpineWebview>();
		}
		user=User.Instance();
		//按扭（回到主书架）
		btnHome.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				finishMe();
				saveRemoteReadInfo();
			}
		});
		//按扭（目录、书签、笔记）
		btnCatBookmark.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				switchManager.showCatalogActivity(EPUBReadingActivity.this,book);
			}
		});
		//按扭（加书签）
		imgbtnBookmark.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Bookmark bookmark=dbManager.getBookmark(book,curPosition);
				if(bookmark==null){
					String title="第"+curPosition+"页";
					bookmark=new Bookmark();
					bookmark.setTitle(title);
					bookmark.setBookid(book.getBookid());
					bookmark.setBookMd5Id(book.getBookMd5Id());
					bookmark.setBookmarkid(0);
					bookmark.setAnchor(0);
					bookmark.setPageno(curPosition);
					bookmark.setMethod(Bookmark.METHOD_ADD);
					dbManager.addBookmark(bookmark);
					imgbtnBookmark.setImageResource(R.drawable.ebook_ic_bookmark_yes);
				}else{
					imgbtnBookmark.setImageResource(R.drawable.ebook_ic_bookmark_no);
					dbManager.markdeleteBookmarkById(bookmark.getId());
				}
			}
		});
		imgbtnBookmark.setVisibility(View.GONE);
		//按扭（阅读进度条）
		// 设置总页数与当前页数
		sbReadLocation.setMax(totalPage);
		sbReadLocation.setProgress(curPosition);
		currentChapName = this.book.getBookName();
		SeekBar.OnSeekBarChangeListener chglistener=new SeekBar.OnSeekBarChangeListener(){
			// Progress 0 is treated as page 1. calcGotoPageLocation returns -1 when no view's page
			// range contains the page.
			public void onStopTrackingTouch(SeekBar seekBar) {
				curPosition = seekBar.getProgress(); 
				if(curPosition==0){
					curPosition = 1;
				}
				int locX=calcGotoPageLocation(curPosition);
				horizontalScrollView.scrollPageToX(locX);
				vReadLocationTip.setVisibility(View.GONE);
				tvPageInfo.setText(curPosition + " / " +sbReadLocation.getMax());
			}
			public void onStartTrackingTouch(SeekBar seekBar) {}
			// The chapter lookup runs only when no chapter is cached or when progress leaves the
			// open range (curPage, nextPage). For example, with chapters starting at 1, 12 and 30,
			// dragging to 15 caches 12 and 30; 20 then reuses them, and 30 looks up again.
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				ReadLocationSeekBar bar=(ReadLocationSeekBar)seekBar;
				if (vReadLocationTip.getVisibility() == View.GONE)
					vReadLocationTip.setVisibility(View.VISIBLE);
				tvPageInfo.setText(progress + " / " +sbReadLocation.getMax());
				if(listAllChapter.size()>0&&bakCalcComplete){
					BaseTrace.e(TAG,"curIndexPage:"+curPage+" nextIndexPage:"+nextPage+" progress:"+progress);
					if(currentChapterIndex==-1||progress<=curPage||progress>=nextPage){
						int total=listAllChapter.size();
						currentChapterIndex=getChapterByPage(progress);
						// For the first chapter, nextPage is taken from the second chapter only
						// when there are more than two chapters; otherwise it equals curPage. For
						// the last chapter it always equals curPage.
						if(currentChapterIndex==0){
							BookChapter chap=listAllChapter.get(0);
							currentChapName=chap.getTitle();
							curPage=chap.getPagenumber();
							if(total>2){
								nextPage=listAllChapter.get(1).getPagenumber();
							}else{
								nextPage=curPage;
							}
						}else if(currentChapterIndex==(total-1)){
							BookChapter chap=listAllChapter.get(currentChapterIndex);
							currentChapName=chap.getTitle();
							curPage=chap.getPagenumber();
							nextPage=curPage;
						}else{
							BookChapter chap=listAllChapter.get(currentChapterIndex);
							currentChapName=chap.getTitle();
							curPage=chap.getPagenumber();
							nextPage=listAllChapter.get(currentChapterIndex+1).getPagenumber();
						}
					}
				}
				// Places the tip at the thumb's x position and shows the chapter name and
				// "progress/max".
				vReadLocationTip.setArrowPosition(bar.getXPosition(),
						currentChapName, progress
								+ "/" + sbReadLocation.getMax());
			}
		};
		sbReadLocation.setChangeListener(chglistener);
		
		vReadLocationTip.setVisibility(View.GONE);
		tvPageInfo.setText("1 / "+sbReadLocation.getMax());
		hidePdfLoging();
		
		img_btn_search.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
			}
		});
		//页面字号调整
		img_btn_font_zoomin.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				zoomIn(epubReadView[curHtmlNum]);
			}
		});
		//页面字号调整
		img_btn_font_zoomout.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				zoomOut(epubReadView[curHtmlNum]);
			}
		});
		//加载目录
		hideObject();
		// Sync and chapter parsing both run on background threads and may finish after the first
		// page is shown.
		getRemoteReadInfo();
		 taskOpenBook=new TaskOpenBook(book);
		 taskOpenBook.execute();
		 BaseTrace.e(TAG,"==>curHtmlNum:"+curHtmlNum);
		// The saved spine index comes from 8 bits and may exceed this book's spine count; any
		// out-of-range value falls back to 0.
		if(curHtmlNum<0||curHtmlNum>=epubReadView.length){
			curHtmlNum=0;
		}
		String url=epubReadView[curHtmlNum].getEpubHtmlFileUrl().replace("file:///", "");
		File file=new File(url);
		if(!file.exists()){
			epubReadView[curHtmlNum].loadUrl(epubReadView[curHtmlNum+1].getEpubHtmlFileUrl());
		}else{
			epubReadView[curHtmlNum].loadUrl(epubReadView[curHtmlNum].getEpubHtmlFileUrl());
		}
		// The counting task starts paused. adjustWebViewWidth calls start() once the saved
		// position in the first loaded file is restored.
		taskCalcPageCount=new TaskCalcPageCount();
		taskCalcPageCount.execute();
	}
	
	/**
	 * The value is clamped at 6, but the switch only covers 1 to 5, so at 6 textSize keeps its
	 * previous value.
	 */
	private void zoomIn(EPUBWebView epubReadView) {
		fontSize++;
		if (fontSize > 6) {
			fontSize = 6;
		}
		switch(fontSize){
		case 1:
			textSize = WebSettings.TextSize.SMALLEST;
			break;
		case 2:
			textSize = WebSettings.TextSize.SMALLER;
			break;
		case 3:
			textSize = WebSettings.TextSize.NORMAL;
			break;
		case 4:
			textSize = WebSettings.TextSize.LARGER;
			break;
		case 5:
			textSize = WebSettings.TextSize.LARGEST;
			break;
		}
		setTextZoom(epubReadView);
	}
	/**
	 * Sizes 1 to 4 map to SMALLEST through LARGER, and any other value, including 0, 5 and 6,
	 * gives LARGEST.
	 */
	private WebSettings.TextSize getTextSizeByFontSize(int fontSize){
		return (fontSize==1) ? WebSettings.TextSize.SMALLEST:
							(fontSize==2) ? WebSettings.TextSize.SMALLER :
								(fontSize==3) ? WebSettings.TextSize.NORMAL : 
									(fontSize==4)?WebSettings.TextSize.LARGER: WebSettings.TextSize.LARGEST;
	}
	/**
	 * Only values below 0 are reset to 1. Going down from 1 gives 0, which matches no case and
	 * keeps textSize; one more press gives -1, then 1 and SMALLEST.
	 */
	private void zoomOut(EPUBWebView epubReadView) {
		fontSize--;
		if (fontSize < 0) {
			fontSize = 1;
		}
		switch(fontSize){
		case 1:
			textSize = WebSettings.TextSize.SMALLEST;
			break;
		case 2:
			textSize = WebSettings.TextSize.SMALLER;
			break;
		case 3:
			textSize = WebSettings.TextSize.NORMAL;
			break;
		case 4:
			textSize = WebSettings.TextSize.LARGER;
			break;
		case 5:
			textSize = WebSettings.TextSize.LARGEST;
			break;
		}
		setTextZoom(epubReadView);
	}
	
	/**
	 * Clearing HavaCalcWidth lets the next width the page reports resize the view in
	 * adjustWebViewWidth.
	 */
	private void setTextZoom(EPUBWebView epubReadView){
		epubReadView.getSettings().setTextSize(textSize);
		epubReadView.setHavaCalcWidth(false);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	/**
	 * Destroys every view WebView; the array itself is kept, so later code can still read the
	 * views' stored fields.
	 */
	public void dispose()
	{
		if(epubReadView!=null){
			for(int i=0;i<epubReadView.length;i++){
				epubReadView[i].destroy();
			}
		}
		BaseTrace.e(TAG,"==>getAvailMem:"+String.valueOf(UIHelper.getAvailMem(context)/1024/1024)+"MB");
	}
	/**
	 * Scans for the first view whose start and end pages contain page, then offsets by whole
	 * screens from that view's left edge. For example, left 2160, pages 10 to 14, screen 720 and
	 * page 12 give 2160+2*720=3600; the result is -1 when no view matches.
	 */
	public int calcGotoPageLocation(int page){
		int index=0;
		int locationX=-1;
		for(index=0;index<epubReadView.length;index++){
			BaseTrace.e(TAG,index+"==>calcGotoPageLocation:start:"+epubReadView[index].getScaleStartPage()+" end:"+epubReadView[index].getScaleEndPage());
			if(epubReadView[index].getScaleStartPage()<=page&&page<=epubReadView[index].getScaleEndPage()){
				BaseTrace.e(TAG,index+"==>calcGotoPageLocation:left:"+epubReadView[index].getLeft()+" w:"+((page-epubReadView[index].getScaleStartPage())*EPUBScrollView.screenWidth));
				locationX=epubReadView[index].getLeft()+(page-epubReadView[index].getScaleStartPage())*EPUBScrollView.screenWidth;
				break;
			};
		}
		BaseTrace.e(TAG,"==>calcGotoPageLocation:"+page+" index:"+index+" locationX:"+locationX);
		return locationX;
	}
	/**
	 * Created during field initialisation, so it uses the looper of the thread constructing the
	 * activity, and handleMessage runs there.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case LOADING_SHOW:
				showPdfLoging();
				break;
			case LOADING_HIDE:
				hidePdfLoging();
				break;
			case SHOW_PDF_READER_TOOLBAR:
				showObject();
				break;
			case HIDE_PDF_READER_TOOLBAR:
				hideObject();
				break;
			case GOTO_PAGE:
				// GOTO_PAGE is passed to the static PDFFlipControler.gotoPage and not to this
				// activity's scroll view.
				PDFFlipControler.gotoPage(msg.arg1);
				break;
			case ADJUST_BOOKMARK_IMG_POS:
				adjustBookMarkImgPosition(msg.arg1,msg.arg2);
				break;
			case ADJUST_WEBVIEW_WIDTH:
				adjustWebViewWidth(msg.arg1,msg.arg2,true);
				break;
			case ADJUST_WEBVIEW_WIDTH_BAKPROGRESS:
				adjustWebViewWidth(msg.arg1,msg.arg2,false);
				break;
			case EXECJS_COMPLETE:
				execJsComplete(msg.arg1);
				break;
			case EXECJS_GET_ANCHOR_COMPLETE:
				adjustScrollToAnchor(msg.arg1,msg.arg2);
				break;
			}
		}
	};
	/**
	 * One instance per view WebView holds that view's spine index. WebView calls these methods on
	 * its own background thread, so each method only posts a message to mHandler.
	 */
	public class JavaScriptInterface{
        Context mContext;
        int position;

        /** 实例化用以调用 */
        @SuppressWarnings("unused") 
        JavaScriptInterface(Context c,int position) {
            mContext = c;
            this.position=position;
        }

        //以下是为了供JS调用的方法
        @SuppressWarnings("unused") 
        @JavascriptInterface
        public void setContentWidth(int totalWidth){
        	sendMessage(ADJUST_WEBVIEW_WIDTH,position,totalWidth);
        }
        @SuppressWarnings("unused") 
        @JavascriptInterface
        public void getAnchorPos(String locX){
        	// The page passes the offset as text, and it must parse as an integer.
        	sendMessage(EXECJS_GET_ANCHOR_COMPLETE,position,Integer.parseInt(locX));
        }
        @SuppressWarnings("unused") 
        @JavascriptInterface
        public void execJsComplete(){
        	sendMessage(EXECJS_COMPLETE,position,0);
        }
        /**
         * 此处提供给h5调用js
         * @param toast
         */
        @SuppressWarnings("unused") 
        @JavascriptInterface
        public void showToast(String toast) { 
        	Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show(); 
        } 
    }
	
	/**
	 * Only non-demo books are handled. Auto scrolling is off while the view is resized and the
	 * scroll is shifted, and lock_adjust makes a call finish before the next one starts.
	 */
	public void adjustWebViewWidth(int poistion,int width,boolean show){
		if(!isDemo){
			synchronized(lock_adjust){
				horizontalScrollView.setCanAutoScroll(false);
//				初始化参数
				int scrollX=horizontalScrollView.getScrollX();
				int readViewLeft=epubReadView[poistion].getLeft();
				int readViewRight=epubReadView[poistion].getRight();
				int old_width=epubReadView[poistion].getContentWidth();
				BaseTrace.e(TAG,"adjustWebViewWidth:"+poistion+" width:old_width("+width+","+old_width+") scrollX:"+scrollX+" left:"+readViewLeft+" right:"+readViewRight);
				//判断WebView是否已经计算过宽度，并调整显示到正确的宽度
				if((old_width!=width)&&(!epubReadView[poistion].isHavaCalcWidth())){
					epubReadView[poistion].setContentWidth(width);
			//      计算屏幕高度：暂时没用到
					int screenHeight=UIHelper.getScreenHeight(context);
			//      重新设置WebView的宽度
					LinearLayout.LayoutParams curEpubReaderViewPara=new LinearLayout.LayoutParams(epubReadView[poistion].getLayoutParams());
					curEpubReaderViewPara.width=marginSpace+width;
					epubReadView[poistion].setLayoutParams(curEpubReaderViewPara);
			//      重设scrollTo位置
					if((scrollX>=readViewRight)||(scrollX>readViewLeft&&scrollX<readViewRight&&old_width==EPUBScrollView.screenWidth)){
						horizontalScrollView.scrollPageToX(width-old_width+marginSpace+scrollX);
					}
					epubReadView[poistion].setHavaCalcWidth(true);
				}
				//设置历史阅读位置
				if(firstOpen&&curHtmlNum==poistion){
					int x=epubReadView[curHtmlNum].getLeft()+(int)((percertOfPageInHtml)/100.0f*(marginSpace+width));
					horizontalScrollView.scrollPageAdjustToX(x);
					firstOpen=false;
					// 重新计算全部页数，不叠加在已保存的总页数上
					totalPage=0;
					taskCalcPageCount.start();
				}
				horizontalScrollView.setCanAutoScroll(true);
				if(imgMask.getVisibility()==View.VISIBLE){
					imgMask.setVisibility(View.GONE);
				}
			}
		}
	}
	/**
	 * A zero-length array used only as a monitor for adjustWebViewWidth.
	 */
	private byte [] lock_adjust=new byte[0];
	
	public void setWebViewLongPress(){
	}
	
	/**
	 * x is the anchor's offset inside the view as reported by getAnchorPos, so the target is the
	 * view's left edge plus x, with auto scrolling off meanwhile.
	 */
	public void adjustScrollToAnchor(int poistion,int x){
		int readViewLeft=epubReadView[poistion].getLeft();
		int oldX=horizontalScrollView.getScrollX();
		horizontalScrollView.setCanAutoScroll(false);
		horizontalScrollView.scrollPageAdjustToX(readViewLeft+x);
		horizontalScrollView.setCanAutoScroll(true);
		BaseTrace.e(TAG,"adjustScrollToAnchor:"+poistion+" oldX="+oldX+" newX="+(readViewLeft+x));
	}
	
	/**
	 * Marks the view as loaded. TaskCalcPageCount then measures it from its own width instead of
	 * loading the file into the hidden view.
	 */
	public void execJsComplete(int poistion){
		epubReadView[poistion].setLoadCompleted(true);
	}
	public int getCurrentScrollX(){
		return horizontalScrollView.getScrollX();
	}
	/**
	 * Configures one view WebView and registers a JavaScriptInterface for its spine index under
	 * the name "Android".
	 */
	public void initEpubReaderView(EPUBWebView epubview,int postion){
		    epubview.getSettings().setLoadWithOverviewMode(true);
		    epubview.getSettings().setAppCacheEnabled(false);
		    epubview.getSettings().setJavaScriptEnabled(true);
		    epubview.getSettings().setAllowFileAccess(true);
		    epubview.requestFocus();
		    epubview.addJavascriptInterface(new JavaScriptInterface(this,postion), "Android");
		    int screenDensity = getResources().getDisplayMetrics().densityDpi;
		    BaseTrace.e(TAG,"==>screenDensity:"+screenDensity);
		    WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
		    // Low density maps to CLOSE, high to FAR, and medium or any other density to MEDIUM.
		    switch (screenDensity){
	        case DisplayMetrics.DENSITY_LOW:
	        	zoomDensity = WebSettings.ZoomDensity.CLOSE;
	            break;
	        case DisplayMetrics.DENSITY_MEDIUM:
	        	zoomDensity = WebSettings.ZoomDensity.MEDIUM;
	            break;
	        case DisplayMetrics.DENSITY_HIGH:
	        	zoomDensity = WebSettings.ZoomDensity.FAR;
	            break;
	        default:
	        	zoomDensity = WebSettings.ZoomDensity.MEDIUM;
	        	break;
		    }
	    
		    epubview.getSettings().setDefaultZoom(zoomDensity);
		    epubview.getSettings().setSupportZoom(false);
		    BaseTrace.e(TAG,"epubview.getScale:"+epubview.getScale());
		    epubview.setInitialScale(100);
		    //是否是demo,是demo不用设置它的用户字体
		    if(isDemo){
		    	textSize=WebSettings.TextSize.NORMAL;
		    }else{
		    	//判断BOOK FontSize是否为0，为0取系统默认
		    	Book book=dbManager.getBook(this.book.getBookid());
		    	if(book==null){
		    		book=this.book;
		    	}
		    	if(book.getFontSize()!=0){
		    		textSize=getTextSizeByFontSize(book.getFontSize());  
		    		fontSize=book.getFontSize();
		    	}else{
		    		textSize=WebSettings.TextSize.LARGER;
		    	}
		    }
		    epubview.getSettings().setTextSize(textSize);
		
		    epubview.getSettings().setBlockNetworkImage(false);
		    // Book files are local, so the WebViews read from the cache only and are not meant to
		    // reach the network.
		    epubview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
			//不要滚动条
		    epubview.setVerticalScrollBarEnabled(false);
			//不要滚动条
		    epubview.setHorizontalScrollBarEnabled(false);
		    epubview.setWebChromeClient(new WebChromeClient() {
		      public void onConsoleMessage(String message, int lineNumber, String sourceID) {
		    	  BaseTrace.e(TAG,message + " : from line " + lineNumber);
		      }
		      
			// When a page reaches 100% with a pending anchor set by showChangePage, the anchor
			// script runs and the pending flag and name are cleared.
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				EPUBWebView v=(EPUBWebView)view;
				v.setLoadPercert(newProgress);
				if(newProgress==100&&v.isGotoAnchor()){
					String js=EPUBJavaScript.getAnchorLocationJS(v.getAnchorName(), jsFuncString);
					v.execJS("javascript:{"+js+"}");
					v.setGotoAnchor(false);
					v.setAnchorName("");
				}
		      }
		    });
	}
	
	public EPUBKernel getEPUBKernel(){
		return epubKernel;
	}
	public ArrayList<BookChapter> getAllChapterList(){
		return listAllChapter;
	}
	/**
	 * Demo books load the neighbours on both sides. Other books load the next file while the
	 * scroll is within this file's first screen, and the previous file while it is within its
	 * first three screens.
	 */
	public void preLoadPage(int position){
		if(isDemo){
			if(position-1>=0&&epubReadView[position-1]!=null){
				if(epubReadView[position-1].getSettings().getTextSize()!=textSize){
					setTextZoom(epubReadView[position-1]);
				}
				epubReadView[position-1].loadUrl();
			}
			if(position+1<epubReadView.length&&epubReadView[position+1]!=null){
				if(epubReadView[position+1].getSettings().getTextSize()!=textSize){
					setTextZoom(epubReadView[position+1]);
				}
				epubReadView[position+1].loadUrl();
			}
		}else{
			// Both ranges start at the view's left edge, so one call can trigger both of them. For
			// example, left 7200, screen 720 and scrollX 7300 match both, while 8700 matches only
			// the backward branch.
			if(epubReadView[position].getLeft()<=horizontalScrollView.getScrollX()&&horizontalScrollView.getScrollX()<(epubReadView[position].getLeft()+EPUBScrollView.screenWidth)){
				// The file two ahead, or two behind, is freed as its neighbour is loaded, so a
				// window of about three files stays loaded around the reader.
				if(position+2<epubReadView.length){
					epubReadView[position+2].freeMemory();
				}
				if(position+1<epubReadView.length){
					if(epubReadView[position+1].getSettings().getTextSize()!=textSize){
						setTextZoom(epubReadView[position+1]);
					}
					epubReadView[position+1].loadUrl();
				}
			}
			if(epubReadView[position].getLeft()<=horizontalScrollView.getScrollX()&&horizontalScrollView.getScrollX()<(epubReadView[position].getLeft()+EPUBScrollView.screenWidth*3)){
				if(position-2>=0){
					epubReadView[position-2].freeMemory();
				}
				if(position-1>=0){
					if(epubReadView[position-1].getSettings().getTextSize()!=textSize){
						setTextZoom(epubReadView[position-1]);
					}
					epubReadView[position-1].loadUrl();
				}
			}
		}
	}

	/**
	 * Toggles a bookmark on curPosition like the bookmark button does, but leaves the button
	 * hidden in both cases.
	 */
	public void changeBookMark(){
		Bookmark bookmark=dbManager.getBookmark(book,curPosition);
		if(bookmark==null){
			String title="第"+curPosition+"页";
			bookmark=new Bookmark();
			bookmark.setTitle(title);
			bookmark.setBookid(book.getBookid());
			bookmark.setBookMd5Id(book.getBookMd5Id());
			bookmark.setBookmarkid(0);
			bookmark.setAnchor(0);
			bookmark.setPageno(curPosition);
			bookmark.setMethod(Bookmark.METHOD_ADD);
			dbManager.addBookmark(bookmark);
			imgbtnBookmark.setVisibility(View.GONE);
		}else{
			imgbtnBookmark.setVisibility(View.GONE);
			dbManager.markdeleteBookmarkById(bookmark.getId());
		}
	}
	

    private void setWEBCSS() {
    	UIHelper.getDensity(this);
    	int densityDpi=this.getResources().getDisplayMetrics().densityDpi;
		// EPUBScrollView.screenWidth must already be set, since the margin is derived from it; for
		// example, 1080 gives 54.
		marginSpace=(int) (EPUBScrollView.screenWidth*0.05f);
		WEBVIEW_CCS="";
		if(!isDemo){}
	 }

	/**
	 * Stopping the count lets the background loop exit at its next status check, and the
	 * JavaScript width callback ignores results while stopped.
	 */
	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		taskCalcPageCount.stop();
		screenMode=getResources().getConfiguration().orientation;
	}
			
	
	/**
	 * Flattens the root chapters into listAllChapter, appending without clearing it. Roots without
	 * children are added directly, and roots with children contribute only their leaves.
	 */
	private void resolveChapter(){
		for(int i=0;i<bookRootChapters.length;i++){
			if(bookRootChapters[i].getSubchapter()!=null){
				if(bookRootChapters[i].getSubchapter().length>0){
					addChildChapters(bookRootChapters[i]);
				}else{
					listAllChapter.add(bookRootChapters[i]);
				}
			}else{
				listAllChapter.add(bookRootChapters[i]);
			}
		}
	}
	/**
	 * Recurses until a chapter has no children, so a tree A(A1, A2), B gives A1, A2, B.
	 */
	private void addChildChapters(BookChapter chapter){
		BookChapter [] childChapter=chapter.getSubchapter();
		if(childChapter!=null){
			if(childChapter.length>0){
				for(int i=0;i<childChapter.length;i++){
					addChildChapters(childChapter[i]);
				}
			}else{
				listAllChapter.add(chapter);
			}
		}else{
			listAllChapter.add(chapter);
		}
	}
	/**
	 * -1 means no chapter has been looked up for the seek tip yet.
	 */
	private int currentChapterIndex=-1;
	/**
	 * 暂时采用
	 * @param page
	 * @return
	 */
	public int getChapterByPage(int page){
		int total=listAllChapter.size();
		int low=0,mid=0,hight=total-1;
		BaseTrace.e(TAG, "==>page:"+page);
		while (true) {
			 BaseTrace.e(TAG, "hight:"+hight+" low:"+low+" mid:"+mid+" page:"+page);
			if (low >= hight) return low;
			mid = ((low + hight) >>> 1);
			BookChapter chap=listAllChapter.get(mid);
			// getIndexByHref returns the spine index as a string, which must parse as an integer.
			int chapIndex=Integer.parseInt(epubKernel.getIndexByHref(chap.getHref()));
			int maxPage=epubReadView[chapIndex].getScaleEndPage();
			int minPage=epubReadView[chapIndex].getScaleStartPage();;
			// After narrowing, the loop ends early when page lies between the start pages of two
			// neighbouring chapters; otherwise it continues with the narrowed bounds.
			if (minPage > page) {
				hight = mid - 1;
				if((hight-1)<=0){
					low= hight;
				}else{
					if(listAllChapter.get(hight).getPagenumber()>=page&&listAllChapter.get(hight-1).getPagenumber()<=page){
						low=hight-1;
					}else{
						continue;
					}
				}
				break;
			} else if (maxPage < page) {
				low = mid + 1;
				if((low+1)<total){
					if(!(listAllChapter.get(low).getPagenumber()<=page&&page<=listAllChapter.get(low+1).getPagenumber())){
						continue;
					}
				}
				break;
			}else {
				low = mid;
				break;
			}
		}
		return low;
	}
	
	/**
	 * A top margin of 0 becomes 1, and the right margin is leftpos plus 10; the image stays
	 * hidden.
	 */
	public void adjustBookMarkImgPosition(int toppos,int leftpos){
		RelativeLayout.LayoutParams rp=(RelativeLayout.LayoutParams)imgbtnBookmark.getLayoutParams();
		int top=toppos;
		if(top==0){
			top=1;
		}
            rp.setMargins(0, top, leftpos+10, 0);  
            imgbtnBookmark.setLayoutParams(rp);
            imgbtnBookmark.setVisibility(View.GONE);
	}
	public void hideBookMarkImgPosition(){
		imgbtnBookmark.setVisibility(View.GONE);
	}
	/**
	 * Builds the catalogue popup only on the first call and reuses it afterwards. bookInfo is set
	 * only for books whose storage type is not 2, so local books get an empty list.
	 */
	private void popCatlogWindow(View parent) {
		if (catlogWindow == null) {
			LayoutInflater lay = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = lay.inflate(R.layout.ebook_book_catalog, null);
			v.setBackgroundDrawable(getResources().getDrawable(R.drawable.ebook_reade_corners_rounded_view));
			ListView listView = (ListView) v.findViewById(R.id.listview);
			BookCatalogAdapter adapter=new BookCatalogAdapter(context);
			listView.setAdapter(adapter);
	  		if(bookInfo!=null){
				try {
					bookChapters=bookInfo.getBookChapter();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				adapter.setDataSet(bookChapters,book);
				adapter.notifyDataSetChanged();
	  		}
	  		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					if(catlogWindow!=null){
						catlogWindow.dismiss();
					}
					hideObject();
					// The chosen chapter's page number updates the bar and label, then goes out as
					// GOTO_PAGE.
					int page=bookChapters[arg2].getPagenumber();

					sbReadLocation.setProgress(page);
					tvPageInfo.setText(page + " / "+sbReadLocation.getMax());
					sendMessage(GOTO_PAGE,page);
				}
	  		});
	  		int screenwidth=UIHelper.getScreenWidth(this);
	  		int screenheight=UIHelper.getScreenHeight(this);
	  		UIHelper.getDensity(context);
			catlogWindow = new PopupWindow(v, screenwidth, screenheight);
		}
		catlogWindow.setOutsideTouchable(true);
		catlogWindow.setFocusable(true);
		catlogWindow.update();
	}
	/**
	 * Each overload builds a new Message and posts it to mHandler, so callers on any thread have
	 * the work done on the handler's thread.
	 */
	public void sendMessage(int action){
		Message msg = new Message();
		msg.what = action;
		mHandler.sendMessage(msg);
	}
	public void sendMessage(int action, int arg1){
		Message msg = new Message();
		msg.what = action;
		msg.arg1 = arg1;
		mHandler.sendMessage(msg);
	}
	public void sendMessage(int action, int arg1,int arg2){
		Message msg = new Message();
		msg.what = action;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		mHandler.sendMessage(msg);
	}

	public void showPdfLoging(){
		progressbar.setVisibility(View.VISIBLE);
	}
	
	public void hidePdfLoging(){
		progressbar.setVisibility(View.GONE);
	}
	
	/**
	 * Demo books get no toolbars. Otherwise the bar is refreshed with the current totals before
	 * fading in.
	 */
	public void showObject(){
		if(!isDemo){
			sbReadLocation.setMax(totalPage);
			sbReadLocation.setProgress(curPosition);
			layout_pagenum.setVisibility(View.VISIBLE);
			layout_seekbar.startAnimation(AnimationUtils.loadAnimation(context, R.anim.ebook_fade_in));
			layout_title.startAnimation(AnimationUtils.loadAnimation(context, R.anim.ebook_fade_in));
			layout_seekbar.setVisibility(View.VISIBLE);
			layout_title.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The fade-in plays only when the label was hidden, while hiding always plays the fade-out.
	 */
	public void showPageNumber(boolean bShow){
		if(bShow){
			if(layout_pagenum.getVisibility()!=View.VISIBLE){
				layout_pagenum.startAnimation(AnimationUtils.loadAnimation(this, R.anim.ebook_fade_in));
			}
			layout_pagenum.setVisibility(View.VISIBLE);
		}else{
			layout_pagenum.startAnimation(AnimationUtils.loadAnimation(this, R.anim.ebook_fade_out));
			layout_pagenum.setVisibility(View.GONE);
		}
	}
	
	public void hideObject(){
		layout_seekbar.startAnimation(AnimationUtils.loadAnimation(context, R.anim.ebook_fade_out));
		layout_title.startAnimation(AnimationUtils.loadAnimation(context, R.anim.ebook_fade_out));
		layout_seekbar.setVisibility(View.GONE);
		layout_title.setVisibility(View.GONE);
	    layout_pagenum.setVisibility(View.GONE);
	}
	
	public boolean hasBookMark(int page){
		Bookmark bookmark=dbManager.getBookmark(book,page);
		if(bookmark!=null){
			return true;
		}
		return false;
	}

	/**
	 * An href such as "text/ch3.html#sec2" gives the anchor "sec2", and the whole href, anchor
	 * included, is passed to getIndexByHref.
	 */
	public void showChangePage(BookChapter chapter){
		String href=chapter.getHref();
		String fileUrl="file:///"+epubKernel.getEpubBaseDir()+"/"+href;
		String anchorName="";
		int pos=href.lastIndexOf("#");
		if(pos!=-1){
			anchorName=href.substring(pos+1);
		}
		int index=Integer.valueOf(epubKernel.getIndexByHref(href));
		curHtmlNum=index;
		System.out.println("=====>href:"+href+" index:"+index+" anchorName:"+anchorName);
		// A loaded view runs the anchor script at once. Otherwise the anchor is stored and the
		// file reloaded, and the chrome client runs the script when progress reaches 100.
		if(pos!=-1){
			if(epubReadView[index].isLoadCompleted()){
				String js=EPUBJavaScript.getAnchorLocationJS(anchorName, jsFuncString);
				epubReadView[index].execJS("javascript:{"+js+"}");
			}else{
				epubReadView[index].setAnchorName(anchorName);
				epubReadView[index].setGotoAnchor(true);
				epubReadView[index].loadUrl(epubReadView[index].getEpubHtmlFileUrl());
			}
		}else{
			horizontalScrollView.scrollPageToX(epubReadView[index].getLeft());
		}
	}
	/**
	 * 暂停第7个页面中正在播放的视频，并用封面图片覆盖，点击图片后继续播放
	 */
	private void stopVideo() {
		// Pauses each playing video in spine view 6 and covers it with its poster image at the
		// video's page offset. Clicking the image resumes playback and removes the image.
		epubReadView[6].execJS("javascript:{   var videos = document.getElementsByTagName('video') || []; \n"+
						"      for (var i = 0; i < videos.length; i++) {         var videoNode =  videos[i];        if (videoNode.paused == false) {           videoNode.pause(); \n" +
   				           // 计算出video节点的位置
						"          var offset = function (v) { \n"+
						"             var x = v.offsetLeft,y=v.offsetTop,x1=v.offsetWidth,y1=v.offsetHeight; \n"+
						"             while ((v = v.offsetParent)) { \n" + 
						"  \t          x += v.offsetLeft; \n" + 
						"  \t          y += v.offsetTop; \n"+ 
						"              } \n" + 
						"              return {x:x,y:y,x1:x1,y1:y1}; \n" + 
						"          }; \n" + 
						"           \n" +
						// 插入网页快照(poster)辅助播放
						"      var videoOffset = offset(videoNode); \n" + 
						"      var img = document.createElement(\"img\"); \n" + 
						"      img.src = videoNode.poster; \n" + 
						"      img.style.cssText = \"border:2px solid gray;position:absolute;left:\"+videoOffset.x+\"px;top:\"+videoOffset.y \n" +
						"      \t\t\t\t\t+\"px;width:\"+videoOffset.x1+\"px;height:\"+videoOffset.y1+\"px;z-index:1000;\"; \n" +
						"      \t\t\t\t\t\n" +
						"      \t\t\t\t\timg.onclick = function () {\n" +
						"      \t\t\t\t\t\tvideoNode.play();\n" +
						"      \t\t\t\t\t\t//videoNode = null;\n" +
						"      \t\t\t\t\t\tthis.onclick = null;\n" +
						"      \t\t\t\t\t\tthis.parentNode.removeChild(this);\n" +
						"      \t\t\t\t\t};\n" +
						"      \t\t\t\t\tdocument.body.appendChild(img);\n" +
						"  } } }");
        }

/**
 * 根据滚动位置更新当前页码，试读时离开第7个页面会暂停视频
 * @param index
 */
	public void setCurPage(final int index){
		// In demo mode, any index other than 6 pauses that view's videos, and the page shown is
		// the view's start page plus the index itself.
		if(isDemo){
			if(index!=6){
				stopVideo();
			}
			epubReadView[index].getLeft();
			int scroll_x=horizontalScrollView.getScrollX();
			if(old_scroll_x!=scroll_x){
				old_scroll_x=scroll_x;
				curHtmlNum=index;
            	curPageOfHtml=index;
				int page=epubReadView[index].getScaleStartPage()+curPageOfHtml;
				sbReadLocation.setMax(totalPage);
				sbReadLocation.setProgress(page);
				tvPageInfo.setText(page + " / " +sbReadLocation.getMax());
			}
		} else{
			// Non-demo books track position only after the saved location is restored, and only
			// when the scroll offset lies inside this view's content width.
			if (!firstOpen) {
			final int left=epubReadView[index].getLeft();
			int scroll_x=horizontalScrollView.getScrollX();
			if(old_scroll_x!=scroll_x){
				old_scroll_x=scroll_x;
				int html_width=epubReadView[index].getContentWidth();
				if(left<=scroll_x&&scroll_x<(left+html_width)){
					curHtmlNum=index;
					if(epubReadView[curHtmlNum].getSettings().getTextSize()!=textSize){
		            	setTextZoom(epubReadView[curHtmlNum]);
		            }
	            	// The page inside the file is the offset from the view's left edge divided by
	            	// the screen width. For example, left 2160, scroll 3700 and screen 720 give 2,
	            	// so the page is start+2.
	            	int tmpCurPageOfHtml=(int) Math.floor((scroll_x-left)/EPUBScrollView.screenWidth);
	            	if(tmpCurPageOfHtml!=curPageOfHtml){
	            		curPageOfHtml=tmpCurPageOfHtml;
	            		BaseTrace.e(TAG,index+"==>curPageOfHtml:"+curPageOfHtml+" scroll_x:"+scroll_x+" left:"+left+"start_page:"+epubReadView[index].getScaleStartPage());
						int page=epubReadView[index].getScaleStartPage()+curPageOfHtml;
						curPosition=page;
						sbReadLocation.setMax(totalPage);
						sbReadLocation.setProgress(page);
						tvPageInfo.setText(page + " / " +sbReadLocation.getMax());
	            	}
	            	}
	            }
			}
		}
	}

	@Override
	public void onClick(View arg0) {	}

	
	/**
	 * Builds the chapter list on a background thread; exceptions are printed and the result stays
	 * "SUCCESS".
	 */
	public class TaskOpenBook extends AsyncTask<String, Integer, String> {
		private ProgressDialog progressDialog;
		private Book book;
		public TaskOpenBook(Book book){
			this.book=book;
		}
		protected void onPreExecute() {
		}

		protected String doInBackground(String... params) {
			String rst="SUCCESS";
			try {
				// Books that are not local try the parsed book data first and fall back to the
				// EPUB's own table of contents when it has no chapters. Local books always use the
				// EPUB table of contents.
				if(book.getBookStorageType()!=2){
					bookInfo=new BookDataParse(book,BookShelfActivity.bookshelf_type);
					bookRootChapters=bookInfo.getBookChapter();
					if(bookRootChapters.length==0){
						bookRootChapters=epubKernel.getEpubChapter();
					}
					resolveChapter();
				} else 	if(book.getBookStorageType()==2){
					bookRootChapters=epubKernel.getEpubChapter();
					resolveChapter();
				}
				BaseTrace.e(TAG,"==>bookRootChapters size:"+listAllChapter.size());
			} catch (Exception e) {
				e.printStackTrace();
			}
		      return rst;
		}
	
		protected void onPostExecute(String result) {
			// An ERROR result captures the screen, plays the shelf's close animation and finishes
			// the activity.
			if(result.equals("ERROR")){
		    	Bitmap screenBmp= UIHelper.captureScreen(context,activity);
		    	BookShelfActivity.activity.startCloseBookAnimation(screenBmp);
				EPUBReadingActivity.this.finish();
			}
		}
		
	    @Override
	    protected void onCancelled() {
	    	super.onCancelled();
	    }
	}
	
	
	private TaskSyncReadInfo taskSyncReadInfo;
	
	/**
	 * Only books that are not local (type 2 is local) are synced with the server.
	 */
	public void getRemoteReadInfo(){
    	if(book.getBookStorageType()!=2){
			taskSyncReadInfo=new TaskSyncReadInfo();
			taskSyncReadInfo.execute();
    	}
	}
	/**
	 * Packs the position the way onCreate unpacks it. For example, page 30 of 200 gives 15, page 5
	 * of 12 in spine 3 gives 41, and (3<<16)+(41<<8)+15 = 207119.
	 */
	public void saveRemoteReadInfo(){
		if(epubReadView!=null){
			percertOfTotal=0;
			percertOfPageInHtml=0;
			if(totalPage>0)
				percertOfTotal=(int) Math.floor(((float)curPosition/(float)totalPage)*100);
			// Each packed field must stay between 0 and 255 to come back intact through the masks
			// in onCreate; a file with no page count saves 0%.
			if(epubReadView[curHtmlNum].getScalePageCount()>0)
				percertOfPageInHtml=(int) Math.floor(((float)curPageOfHtml/(float)(epubReadView[curHtmlNum].getScalePageCount()))*100);
		
			curDbPage=(curHtmlNum<<16)+(percertOfPageInHtml<<8)+percertOfTotal;
			BaseTrace.e(TAG,"==>save curDbPage:"+curDbPage+" this.curHtmlNum:"+curHtmlNum+" this.percertOfPageInHtml:"+percertOfPageInHtml+" this.percertOfTotal:"+percertOfTotal);
			System.out.println("let me check the value of fontsize："+fontSize);
			book.setFontSize(fontSize);
			book.setLast_read_page(curDbPage);
			// The font size, packed page and a "yyyyMMddHHmmss" time are written locally before
			// any sync starts.
			book.setLast_read_time(DateTime.formatDateTime("yyyyMMddHHmmss", new Date()));
			dbManager.updateBookReadInfo(book);
	    	if(book.getBookStorageType()!=2){
				taskSyncReadInfo=new TaskSyncReadInfo();
				taskSyncReadInfo.execute();
	    	}
		}
	}
	
    /**
     * Only the first back-key event (repeat count 0) is handled. Every other key returns false
     * without calling super.onKeyDown.
     */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			finishMe();
			handled = true;
		}
		return handled;
	}
	/**
	 * Stops counting, destroys the views and saves, then returns null, so nothing is carried into
	 * a new instance.
	 */
	public Object onRetainNonConfigurationInstance() {
	    if( taskCalcPageCount != null )
	    	taskCalcPageCount.stop();
	    dispose();
	    saveRemoteReadInfo();
	    return null;
	}
	
	/**
	 * The count is stopped first so its loop wakes and exits at its next status check; the saved
	 * position is then written from the fields that are still set.
	 */
	public void finishMe(){
		if( taskCalcPageCount != null )
	    	taskCalcPageCount.stop();
		dispose();
		saveRemoteReadInfo();
		finish();
	}

	public void stopMediaPlay() {
	}
	
	public int getCurHtmlNum() {
		return curHtmlNum;
	}
	
	/**
	 * A background page counter with three states (paused, running, stopped). stop, pause and
	 * start each set the status and notify lock_calc to wake the loop.
	 */
	public class TaskCalcPageCount extends AsyncTask<String, Integer, String> {
		private  byte [] lock_calc=new byte[0];
		private EPUBWebView calcWebView;
		private final int ST_PAUSE=0;
		private final int ST_RUN=1;
		private final int ST_STOP=2;
		private boolean loadComplete=true;
		private int status=ST_PAUSE;
		public void stop(){
			status=ST_STOP;
			synchronized (lock_calc) {
				lock_calc.notify();
			}
		}
		public void pause(){
			status=ST_PAUSE;
			synchronized (lock_calc) {
				lock_calc.notify();
			}
		}
		public void start(){
			status=ST_RUN;
			synchronized (lock_calc) {
				lock_calc.notify();
			}
		}
		
		public void resume(){
			this.start();
		}
				
		/**
		 * The hidden measuring WebView is created and added during construction, which happens on
		 * the UI thread in initData.
		 */
		public TaskCalcPageCount(){
			initView();
		}
		
		private void initView(){
			// One screen in size, so a page that reports one screen width counts as one page. Its
			// bridge is also named "Android", so the same page script reports width to
			// JavaScriptInterfaceTmp.
			calcWebView=new EPUBWebView(context);
			linearLayoutCalcPageCount.addView(calcWebView, new LinearLayout.LayoutParams(EPUBScrollView.screenWidth, EPUBScrollView.screenHeight));
			
			calcWebView.getSettings().setLoadWithOverviewMode(true);
			calcWebView.getSettings().setJavaScriptEnabled(true);
			calcWebView.getSettings().setAllowFileAccess(true);
			calcWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

			calcWebView.requestFocus();
			calcWebView.addJavascriptInterface(new JavaScriptInterfaceTmp(), "Android");	
			int screenDensity = getResources().getDisplayMetrics().densityDpi;
			WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.FAR;
			switch (screenDensity){
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
            	zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_HIGH:
            	zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
            default:
				break;
			}
			
			calcWebView.getSettings().setDefaultZoom(zoomDensity);
			calcWebView.getSettings().setSupportZoom(false);
			
			calcWebView.setInitialScale(100);
			// Above 240 dpi the measuring view uses NORMAL text, and otherwise LARGER.
			if(screenDensity>240){
				calcWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
			}else{
				calcWebView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
			}
			
			calcWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
			
			// 不转跳
			calcWebView.getSettings().setSupportMultipleWindows(false);

			calcWebView.getSettings().setBlockNetworkImage(false);
			calcWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
			//不要滚动条
			calcWebView.setVerticalScrollBarEnabled(false);
			//不要滚动条
			calcWebView.setHorizontalScrollBarEnabled(false);
			calcWebView.setWebChromeClient(new WebChromeClient() {
			      public void onConsoleMessage(String message, int lineNumber, String sourceID) {
			    	  BaseTrace.e(TAG,message + " calcWebView : from line " + lineNumber);
			      }
			      
				public void onProgressChanged(WebView view, int newProgress) {
					super.onProgressChanged(view, newProgress);
					if(newProgress==100){
						EPUBWebView v=(EPUBWebView)view;
					}
			      }
			});
		}
		
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			String rst="SUCCESS";
			try {
				// Each pass waits once on lock_calc while paused, then measures spine j directly
				// or hands it to the hidden view.
				for (int j=0;j<epubReadView.length;j++) {
					synchronized (lock_calc) {
						if(status==ST_PAUSE){
							lock_calc.wait();
						}
						if(status==ST_STOP){
							break;
						}
						// A loaded view is measured from its width. Exactly one screen counts as
						// one page; otherwise (width+margin)/screenWidth+1 pages, so 3000 plus 36
						// on a 720 screen gives 5. Pages run from totalPage+1 to
						// totalPage+pageCount.
						if(epubReadView[j].isLoadCompleted()){
							EPUBKernel.EPUBSpineWebview spinewebview= new EPUBKernel.EPUBSpineWebview();
							spinewebview.index=j;
							int totalWidth=epubReadView[j].getContentWidth();
							int pageCount=1;
							if(totalWidth==EPUBScrollView.screenWidth){
								pageCount=1;
								epubReadView[j].setScalePageCount(pageCount);
			  		  	  		epubReadView[j].setScaleStartPage(totalPage+1);
			  					epubReadView[j].setScaleEndPage(totalPage+pageCount);
			  					spinewebview.index=j;
			  					spinewebview.contentWidth=epubReadView[j].getContentWidth();
								spinewebview.pageCount=1;
								spinewebview.startPage=totalPage+1;
								spinewebview.endPage=totalPage+1;
			  				}else{
			  					pageCount=((totalWidth+marginSpace)/EPUBScrollView.screenWidth)+1;
			  					epubReadView[j].setScalePageCount(pageCount);
			  					epubReadView[j].setScaleStartPage(totalPage+1);
			  					epubReadView[j].setScaleEndPage(totalPage+pageCount);
			  					spinewebview.index=j;
			  					spinewebview.contentWidth=epubReadView[j].getContentWidth()+marginSpace;
								spinewebview.pageCount=pageCount;
								spinewebview.startPage=totalPage+1;
								spinewebview.endPage=totalPage+pageCount;
			  				}
							spineWebviewMap.put(j,spinewebview);
							// 整个电子书页数
							totalPage = totalPage + pageCount;
							status=ST_RUN;
							// The last file counted here ends the count and saves the page map, as setContentWidth does.
							if(j==epubReadView.length-1){
								bakCalcComplete=true;
								epubKernel.setSpineWebviewMap(totalPage,spineWebviewMap);
							}
						}else{
							// Pausing makes the next pass wait until the width callback for this
							// file calls resume(), and that callback does its own counting for
							// spine j.
							status=ST_PAUSE;
							// WebView methods run on the UI thread only, so the load is posted there.
							final int index=j;
							runOnUiThread(new Runnable(){
								public void run(){
									calcWebView.setPageIndex(index);
									calcWebView.freeMemory();
									calcWebView.clearCache(false);
									calcWebView.setCalcMode(true);;
									calcWebView.clearHistory();
									calcWebView.loadUrl(epubReadView[index].getEpubHtmlFileUrl());
								}
							});
			  		  		continue;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return rst;
		}
		
		/**
		 * Receives widths from the hidden view. The spine index comes from the page index set just
		 * before loading, so one file is measured at a time.
		 */
		private class JavaScriptInterfaceTmp{
			/** 实例化用以调用 */
			@SuppressWarnings("unused") 
			JavaScriptInterfaceTmp() {
			}
			
		    //以下是为了供JS调用的方法
			@SuppressWarnings("unused") 
			@JavascriptInterface
		    public void setContentWidth(int totalWidth){
				// Nothing is recorded once the task is stopped. Otherwise the same page formula as
				// the loop is used, and the stored content width is the reported width plus
				// marginSpace.
				if(status!=ST_STOP){
	                    int curIndex=calcWebView.getPageIndex();
	                    EPUBKernel.EPUBSpineWebview spinewebview=new EPUBKernel.EPUBSpineWebview();
	                    if(totalWidth==EPUBScrollView.screenWidth){
	                        int pageCount=1;
	                        epubReadView[curIndex].setScalePageCount(pageCount);
	                        epubReadView[curIndex].setScaleStartPage(totalPage+1);
	                        epubReadView[curIndex].setScaleEndPage(totalPage+pageCount);
	                        
	                        spinewebview.index=curIndex;
	                        spinewebview.contentWidth=totalWidth;
	                        spinewebview.pageCount=pageCount;
	                        spinewebview.startPage=totalPage+1;
	                        spinewebview.endPage=totalPage+1;
	                    }else{
	                        int pageCount=((totalWidth+marginSpace)/EPUBScrollView.screenWidth)+1;
	                        epubReadView[curIndex].setScalePageCount(pageCount);
	                        epubReadView[curIndex].setScaleStartPage(totalPage+1);
	                        epubReadView[curIndex].setScaleEndPage(totalPage+pageCount);
	                        spinewebview.index=curIndex;
	                        spinewebview.contentWidth=totalWidth+marginSpace;
	                        spinewebview.pageCount=pageCount;
	                        spinewebview.startPage=totalPage+1;
	                        spinewebview.endPage=totalPage+pageCount;
	                    }
	                    spineWebviewMap.put(curIndex,spinewebview);
	                    BaseTrace.e(TAG,"==>"+curIndex+" epubReadView[curIndex]:pagecount="+epubReadView[curIndex].getScalePageCount());
	                    // 整个电子书页数
	                    totalPage = totalPage + spinewebview.pageCount;
	                    BaseTrace.e(TAG,"==>getAvailMem:"+String.valueOf(UIHelper.getAvailMem(context)/1024/1024)+"MB");
	                    sbReadLocation.setMax(totalPage);
	                    // The page's JavaScript calls in on a background thread, and WebView methods run on the UI thread only.
	                    runOnUiThread(new Runnable(){
	                    	public void run(){
	                    		calcWebView.freeMemory();
	                    		calcWebView.clearCache(false);
	                    	}
	                    });
	
	                    loadComplete=true;
	                    // A visible view not yet loaded gets the measured width through
	                    // ADJUST_WEBVIEW_WIDTH_BAKPROGRESS so it can be resized.
	                    if(!epubReadView[curIndex].isLoadCompleted()){
	                            sendMessage(ADJUST_WEBVIEW_WIDTH_BAKPROGRESS,curIndex,totalWidth);
	                    }
						// After the last spine file, the hidden view is destroyed on the UI
						// thread, counting is marked complete and the page map is saved with the
						// new total.
						if (curIndex == (epubReadView.length - 1)) {
							runOnUiThread(new Runnable(){
								public void run(){
									calcWebView.destroy();
								}
							});
							bakCalcComplete = true;
							try {
								epubKernel.setSpineWebviewMap(totalPage,
										spineWebviewMap);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
	                    // Sets the status to running and wakes the loop for the next spine file.
	                    resume();
				}
		    }
			@SuppressWarnings("unused") 
			@JavascriptInterface
		    public void execJsComplete(){
		    }
		}
		
	    @Override
	    protected void onPostExecute(String result) {
	    }
	}
	/**
	 * Sends this book's pending bookmarks to the server through BookManger.syncReadInfo, then
	 * rebuilds mapBookmark and the local bookmark table from the reply.
	 */
	public class TaskSyncReadInfo extends AsyncTask<String, Integer, ResponseResult.ReadInfoResult> {
		private ProgressDialog progressDialog;
		private BookManger bookManger=new BookManger();
		protected void onPreExecute() {}

		protected ResponseResult.ReadInfoResult doInBackground(String... params) {
			ResponseResult.ReadInfoResult rst=new ResponseResult.ReadInfoResult();
			try {
				List<Bookmark> bookmarks=dbManager.getSyncBookmarks(book.getBookid());
				rst=bookManger.syncReadInfo(EPUBReadingActivity.this,user,book,bookmarks);
				BaseTrace.e(TAG,"==>rst.bookmarkList.size:"+(rst.bookmarkList!=null?rst.bookmarkList.size():0));
				// A reply without a bookmark list leaves mapBookmark and the database unchanged.
				if(rst.bookmarkList!=null){
					mapBookmark.clear();
					for(Bookmark bookmark:rst.bookmarkList){
						mapBookmark.put(bookmark.getPageno(), bookmark);
					}
					dbManager.syncBookmark(book.getBookid(), rst.bookmarkList);
				}
			} catch (Exception e) {
				BaseTrace.e(TAG,e.getMessage());
				rst.stateCode=-1;
				rst.reason=e.getMessage();
				BaseTrace.e(TAG,rst.reason);
			}
		      return rst;
		}
	
		protected void onPostExecute(ResponseResult.ReadInfoResult result) {
			BaseTrace.e(TAG,result.reason);
		}
	 	
	    @Override
	    protected void onCancelled() {
	    	super.onCancelled();
	    }
	}
}
