/*
 * Shows an EPUB book as a row of WebViews, one for each spine file, placed side by side in a
 * horizontal scroll view, and tracks the reading position as a page number. onCreate restores the
 * saved position from a packed integer and unpacks and opens the book through EPUBKernel, and
 * initData then builds the views and starts the chapter, sync and page-count tasks. Each page's
 * JavaScript reports its measured width through a bridge that posts to mHandler, and the handler
 * resizes the view on the UI thread. TaskCalcPageCount gives every spine file a run of page
 * numbers, and those runs drive the seek bar, chapter lookup and jumps. Leaving packs the position
 * again, stores it and syncs it.
 */
package com.veldero.reader.ui.action;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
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
import com.veldero.epub.exception.EPUBNoOpenException;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.SAXException;

/**
 * 此类负者epub电子书
 */
public class CHMReadingActivity extends BaseActivity implements View.OnClickListener{
	
	private static String TAG = "EPUBReadingActivity";
	/**
	 * Set to the running instance in onCreate, and passed to the screen capture taken before the
	 * close-book animation.
	 */
	public static CHMReadingActivity activity;
	
	private Button btnHome;
	private ReadLocationSeekBar sbReadLocation;
	private ReadTipInfoView vReadLocationTip; //阅读位置提醒view
	
	/** 书籍 */
	private Book book;
	private BookDataParse bookInfo;
	
	/** 书籍本地章节信息 */
	private BookChapter[] bookRootChapters;
	private ArrayList<BookChapter> listAllChapter = new ArrayList<BookChapter>();
	private LinearLayout linearLayoutEpub;
	private LinearLayout linearLayoutCalcPageCount;
	private EPUBScrollView horizontalScrollView;
	private ImageView imgMask;
	
	/** epub相关 */
	private EPUBWebView[] epubReadView;
	private EPUBWebView calcWebView;
	public static String WEBVIEW_CCS = "";
	/**
	 * Script text read from a raw resource in initData and passed to EPUBJavaScript to build
	 * anchor-locating code.
	 */
	public static String jsFuncString;
	/**
	 * Gap in pixels, 5% of the screen width (set in setWEBCSS), added to a file's measured width
	 * when sizing its view and counting its pages.
	 */
	public static int marginSpace;
	private EPUBKernel epubKernel;
	private TaskOpenBook taskOpenBook;
	private TaskSyncReadInfo taskSyncReadInfo;
	/**
	 * Keyed by spine index; holds each file's width and page run, starts from what the kernel
	 * saved, is filled by the page-count task and is saved back once the last file is counted.
	 */
	private  HashMap<Integer,EPUBKernel.EPUBSpineWebview> spineWebviewMap;
	private static float PAGE_SCALE_EXTEND_RATE = 0.2f;
	/**
	 * Orientation from the current configuration, handed to the kernel with pageScale through
	 * setReadInfo.
	 */
	public static int	screenMode = Configuration.ORIENTATION_LANDSCAPE;
	/**
	 * Static, so it holds the last scroll X that setCurPage acted on across all views, letting
	 * repeated calls at the same offset be dropped.
	 */
	private static int old_scroll_x = 0;
	
	private ImageManager imageManager;
	private ImageView img_btn_search;
	/** 封面、目录、签注视图 */
	private ImageView btnCatBookmark;
	private TextView tvPageInfo;
	private ProgressBar progressbar;
	private LinearLayout layout_seekbar, layout_pagenum;
	private RelativeLayout layout_content, layout_title;
	private ImageView img_btn_font_zoomin, img_btn_font_zoomout;
	private ImageView imgbtnBookmark;
	private PopupWindow catlogWindow;

	//当前页，可能含多页，下一页面
	private int curIndexPage = 0;
	private int nextIndexPage = 0;
	private int currentChapterIndex = -1;
	
	/**
	 * Filled from the server's bookmark list during sync, keyed by page number.
	 */
	private HashMap<Integer,Bookmark> mapBookmark = new HashMap<Integer,Bookmark>();
	private BookChapter[] bookChapters;
	private int preselectedItemPosition;
	private int selectedItemPosition;
	private String readingPages;
	private String readingTitle;
	private String title;
	
	private boolean isNight = false;
	private String currentChapName = "";
	private byte[] request;
	private ResponseResult.ReadInfoResult response;
	
	private User user;
	
	// 以下为handler使用
	private final int Item_Catalog = 1;
	private final int Item_Note = 2;
	private final int Item_Bookmark = 3;
	private final int Item_Goto = 4;
	
	public final int LOADING_SHOW = 0;
	public final int LOADING_HIDE = 1;
	public final int SHOW_SYSINFO = 2;
	public final int SHOW_PDF_READER_TOOLBAR = 3;
	public final int HIDE_PDF_READER_TOOLBAR = 4;
	public final int GOTO_PAGE = 5;
	public final int ADJUST_BOOKMARK_IMG_POS = 6;
	public final int ADJUST_WEBVIEW_WIDTH = 7;
	public final int ADJUST_WEBVIEW_WIDTH_BAKPROGRESS = 8;
	public final int EXECJS_COMPLETE = 9;
	public final int EXECJS_GET_ANCHOR_COMPLETE = 10;
	
	private ArrayList<Integer> loadList = new ArrayList<Integer>(); 
	/** 页面放大比例,默认100（即100%） */
	private int pageScale = 100;
	/** 字体大小级别,默认4 */
	private int fontSize = 4;
	private int fontSizeNew = 26;
	
	/** 总页数 */
	private int totalPage = 0;
	/** 当前浏览页所在的HTML文件索引 */
	private int curHtmlNum = 0;
	/** 当前所在HTML中的第几页 */
	private int curPageOfHtml = 0;
	
	private int percertOfTotal = 0;
	private int percertOfPageInHtml = 0;
	
	/**
	 * Becomes true once the last spine file has a page run; until then the seek bar shows no
	 * chapter titles.
	 */
	private boolean bakCalcComplete = false;
	/**
	 * Current page, counted from 1; used for bookmarks, the seek bar and the saved percentage.
	 */
	private int curPosition = 1;
	/**
	 * Packed position: spine index in bits 16 to 23, percent into that file in bits 8 to 15,
	 * percent of the whole book in bits 0 to 7.
	 */
	private int curDbPage = 0;
	
	/**
	 * True until the first width report for the restored file scrolls to the saved spot;
	 * setCurPage ignores scrolling until then.
	 */
	private boolean firstOpen = true;
	
	/**
	 * Text size shared by all views; a view whose own size differs is brought in line when it
	 * becomes current or is preloaded.
	 */
	private WebSettings.TextSize textSize;
	private HashMap<Integer, Integer> pageLocationMap = new HashMap<Integer, Integer>();
	private float pageRelativePercert = 0;
	
	/**
	 * Built during construction, so it handles messages on the UI thread; the JavaScript bridges
	 * and other callers send work here so that views are changed only on that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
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
				PDFFlipControler.gotoPage(msg.arg1);
				break;
			case ADJUST_BOOKMARK_IMG_POS:
				adjustBookMarkImgPosition(msg.arg1, msg.arg2);
				break;
			case ADJUST_WEBVIEW_WIDTH:
				adjustWebViewWidth(msg.arg1, msg.arg2, true);
				break;
			case ADJUST_WEBVIEW_WIDTH_BAKPROGRESS:
				adjustWebViewWidth(msg.arg1, msg.arg2, false);
				break;
			case EXECJS_COMPLETE:
				execJsComplete(msg.arg1);
				break;
			case EXECJS_GET_ANCHOR_COMPLETE:
				adjustScrollToAnchor(msg.arg1, msg.arg2);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Zero-length array used only as the monitor for adjustWebViewWidth.
	 */
	private byte[] lock_adjust = new byte[0];
	
	public CHMReadingActivity(){
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.ebook_reader_epub);
		
		// Read before the kernel is opened, because setReadInfo below receives it.
		screenMode = getResources().getConfiguration().orientation;
		
		firstOpen = true;
		activity = this;
		// The Book arrives as a serializable extra named "book"; the code below assumes it is
		// present.
		book = (Book)getIntent().getSerializableExtra("book");
		
		BaseTrace.e(TAG, "==>getAvailMem:"+String.valueOf(UIHelper.getAvailMem(context)/1024/1024)+"MB");

		// 获取该书籍已阅读的标记
		Book tmpLocationBook;
		// Storage type 2 is looked up by MD5 id in the local-book table, and any other type by
		// book id.
		if(book.getBookStorageType() == 2){
			tmpLocationBook = dbManager.getLocalBook(book.getBookMd5Id());
		}else{
			tmpLocationBook = dbManager.getBook(book.getBookid());
		}
		// A book the table does not hold, such as one found in the device's book folder, opens
		// with the book it was given.
		if(tmpLocationBook == null){
			tmpLocationBook = book;
		}
		// Only the file and a percentage are stored, so the page number starts at 1 until
		// setCurPage works it out from the scroll offset.
		curPosition = 1;
		// Unpacks curDbPage, for example 204298 (0x031E0A) gives file 3, 30% into that file and
		// 10% of the book.
		curDbPage = tmpLocationBook.getLast_read_page();
		curHtmlNum = (curDbPage & 0xff0000)>>16;
		percertOfPageInHtml = (curDbPage & 0xff00)>>8;
		percertOfTotal = curDbPage & 0xff;
		BaseTrace.e(TAG,"==> read curDbPage:"+ curDbPage+" this.curHtmlNum:"+this.curHtmlNum+" this.percertOfPageInHtml:"+this.percertOfPageInHtml+" this.percertOfTotal:"+this.percertOfTotal);
		
		
		if (curPosition <= 0) {
			curPosition = 1;
		}

		// 配置
		epubKernel = new EPUBKernel();
		// 解压书籍
		try {
			// The kernel works in the shelf's book folder and unpacks into its "temp" subfolder.
			epubKernel.init(
					BaseFunc.getBookPath(BookShelfActivity.bookshelf_type)
							.toString(),
					BaseFunc.getBookPath(BookShelfActivity.bookshelf_type)
							.toString() + "/temp");
			// Local books are unpacked and opened from their own path and keyed by MD5 id; other
			// books by their file name with no key.
			if (book.getBookStorageType() == 2) {
				// 解压书籍
				epubKernel.unpackEpubFile(book.getLocal_path(), book.getBookMd5Id());
				// 初始化
				epubKernel.openFile(book.getLocal_path(), book.getBookMd5Id());
			} else {
				// 解压书籍
				epubKernel.unpackEpubFile(book.getVeldeRoFileName(), null);
				// 初始化
				epubKernel.openFile(book.getVeldeRoFileName(), null);
			}
			epubKernel.setReadInfo(pageScale,screenMode);
		} catch (Exception e) {
			// On any failure the screen is captured for the shelf's close animation and the
			// activity ends before any view is built.
			Bitmap screenBmp = UIHelper.captureScreen(context, activity);
			BookShelfActivity.activity.startCloseBookAnimation(screenBmp);
			finish();
			return;
		}
		 
		initUiView();
	}

	/**
	 * Binds the layout's views to fields, then calls initData, which needs them.
	 */
	private void initUiView(){
		imgMask = (ImageView) findViewById(R.id.imgMask);
		horizontalScrollView = (EPUBScrollView) findViewById(R.id.horizontalScrollView);
		linearLayoutEpub = (LinearLayout) findViewById(R.id.linearLayoutEpub);
		linearLayoutCalcPageCount = (LinearLayout) findViewById(R.id.linearLayoutCalcPageCount);
		sbReadLocation = (ReadLocationSeekBar) findViewById(R.id.sbReadLocation);
		vReadLocationTip = (ReadTipInfoView) findViewById(R.id.vReadLocationTip);
		tvPageInfo = (TextView) findViewById(R.id.txtPageinfo);
		progressbar = (ProgressBar) findViewById(R.id.pdfloadingbar);

		// 下角控制栏
		layout_seekbar = (LinearLayout) findViewById(R.id.layout_seekbar);
		layout_content = (RelativeLayout) findViewById(R.id.layout_content);
		layout_pagenum = (LinearLayout) findViewById(R.id.layout_pagenum);
		layout_title = (RelativeLayout) findViewById(R.id.layout_title);

		img_btn_search = (ImageView) findViewById(R.id.img_btn_search);
		btnCatBookmark = (ImageView) findViewById(R.id.btnCatBookmark);
		imgbtnBookmark = (ImageView) findViewById(R.id.imgbtnBookmark);
		btnHome = (Button) findViewById(R.id.btnHome);

		img_btn_font_zoomin = (ImageView) findViewById(R.id.img_btn_font_zoomin);
		img_btn_font_zoomout = (ImageView) findViewById(R.id.img_btn_font_zoomout);
		this.initData();
	}
	
	// 初始化Epub信息
	private void initData(){
		
		try {
			// If the resource cannot be read the trace is printed and setup goes on without the
			// script.
			jsFuncString = UIHelper.getRawFile(context,R.raw.reader);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		calcWebView = new EPUBWebView(context);
		// One view per spine entry, so a spine index can be used directly as an array index
		// everywhere below.
		epubReadView  = new EPUBWebView[epubKernel.getSpineIndexToIdrefMap().size()];
		
		linearLayoutEpub.setBackgroundColor(0xFF000000);
		linearLayoutCalcPageCount.addView(calcWebView);
		Map spainMap = epubKernel.getSpineIndexToIdrefMap();
		Map manifestMap = epubKernel.getManifestMap();
		// May hold widths and page runs saved from an earlier count; files found in it get their
		// real width at once.
		spineWebviewMap = epubKernel.getSpineWebviewMap();
		totalPage = epubKernel.getTotalPage();
		// marginSpace must be set before any width is used in the loop or in the tasks.
		setWEBCSS();
		linearLayoutEpub.removeAllViews();
		int maxHtmlSize = spainMap.size();
		// Files with a saved entry get their saved width and page run and are marked as measured;
		// the rest start one screen wide and are re-sized when their page reports a width.
		for (int i = 0; i < spainMap.size(); i++) {
			epubReadView[i] = new EPUBWebView(context);
			if(spineWebviewMap != null && spineWebviewMap.containsKey(i)){
				EPUBKernel.EPUBSpineWebview spinewebview = spineWebviewMap.get(i);
				linearLayoutEpub.addView(epubReadView[i], new LinearLayout.LayoutParams(
						spinewebview.contentWidth, EPUBScrollView.screenHeight));
				this.initEpubReaderView(epubReadView[i],i);
				String htmlFileUrl = epubKernel.getHtmlUrl(i);
				epubReadView[i].setEpubHtmlFileUrl(htmlFileUrl);
				epubReadView[i].setPageIndex(i);
				epubReadView[i].setContentWidth(spinewebview.contentWidth);
				epubReadView[i].setScalePageCount(spinewebview.pageCount);
				epubReadView[i].setScaleStartPage(spinewebview.startPage);
				epubReadView[i].setScaleEndPage(spinewebview.endPage);
				epubReadView[i].setHavaCalcWidth(true);
			}else{
				linearLayoutEpub.addView(epubReadView[i], new LinearLayout.LayoutParams(
						EPUBScrollView.screenWidth, EPUBScrollView.screenHeight));
				this.initEpubReaderView(epubReadView[i],i);
				String htmlFileUrl = epubKernel.getHtmlUrl(i);
				epubReadView[i].setEpubHtmlFileUrl(htmlFileUrl);
				epubReadView[i].setPageIndex(i);
				epubReadView[i].setContentWidth(EPUBScrollView.screenWidth);
				epubReadView[i].setHavaCalcWidth(false);
			}
		}
		
		imgMask.setVisibility(View.GONE); 
		
		
		
		// The count tasks put entries into this map, so it must exist even when the kernel had
		// none.
		if(spineWebviewMap == null){
			spineWebviewMap = new HashMap<Integer, EPUBKernel.EPUBSpineWebview>();
		}
		user = User.Instance();
		
		// 主页
		btnHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finishMe();
				saveRemoteReadInfo();
			}
		});
		
		// 目录/签注
		btnCatBookmark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchManager.showCatalogActivity(CHMReadingActivity.this,book);
			}
		});
		
		//书签
		imgbtnBookmark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bookmark bookmark = dbManager.getBookmark(book, curPosition);
				if(bookmark == null){
					String title = "第"+curPosition+"页";
					bookmark = new Bookmark();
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
		// The bookmark icon is kept hidden; every later path that touches it also sets it to GONE.
		imgbtnBookmark.setVisibility(View.GONE);
		sbReadLocation.setMax(totalPage);
		sbReadLocation.setProgress(curPosition);
		currentChapName = book.getBookName();
		SeekBar.OnSeekBarChangeListener chglistener = new SeekBar.OnSeekBarChangeListener(){
			// When the drag ends, progress 0 is treated as page 1 and the scroll view jumps to
			// that page's X; calcGotoPageLocation gives -1 when no view's run holds the page, and
			// that value is passed on as it is.
			public void onStopTrackingTouch(SeekBar seekBar){
				curPosition = seekBar.getProgress();
				if (curPosition == 0) {
					curPosition = 1;
				}
				int locX = calcGotoPageLocation(curPosition);
				horizontalScrollView.scrollPageToX(locX);
				vReadLocationTip.setVisibility(View.GONE);
				tvPageInfo.setText( curPosition + " / "	+ sbReadLocation.getMax());
			}
			
			public void onStartTrackingTouch(SeekBar seekBar){
			}
			
			// While dragging, shows the tip with the page and, once counting is done, the chapter
			// title for the page under the thumb.
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){
				ReadLocationSeekBar bar = (ReadLocationSeekBar) seekBar;  
				if(vReadLocationTip.getVisibility() == View.GONE ){
					vReadLocationTip.setVisibility(View.VISIBLE);
				}
				tvPageInfo.setText(progress + " / "	+ sbReadLocation.getMax());
				// 系统截取当前页的章节
				if(listAllChapter.size() > 0 && bakCalcComplete){
					BaseTrace.e(TAG,	"curIndexPage:" + curIndexPage+ " nextIndexPage:" + nextIndexPage+ " progress:" + progress);
					// A new search runs only when progress leaves the window, for example with
					// chapters starting at pages 1, 12 and 30, progress 15 finds chapter 1 with
					// window 12 to 30, and progress 20 then reuses it.
					if (currentChapterIndex == -1 || progress <= curIndexPage || progress >= nextIndexPage) {
						int total = listAllChapter.size();
						currentChapterIndex = getChapterByPage(progress);
						// For the first chapter the upper bound is the second chapter's page only
						// when there are more than two chapters; otherwise both bounds are its own
						// page.
						if (currentChapterIndex == 0) {
							BookChapter chap = listAllChapter.get(0);
							currentChapName = chap.getTitle();
							// 如果是第一个章节，最大值为其本身
							curIndexPage = chap.getPagenumber();
							if (total > 2) {
								nextIndexPage = listAllChapter.get(1).getPagenumber();
							} else {
								nextIndexPage = curIndexPage;
							}
						} else if (currentChapterIndex == total - 1) {
							BookChapter chap = listAllChapter.get(currentChapterIndex);
							currentChapName = chap.getTitle();
							curIndexPage = chap.getPagenumber();
							nextIndexPage = curIndexPage;
						} else {
							BookChapter chap = listAllChapter.get(currentChapterIndex);
							currentChapName = chap.getTitle();
							// 设置当前窗口最小值、最大值
							curIndexPage = chap.getPagenumber();
							nextIndexPage = listAllChapter.get(currentChapterIndex + 1).getPagenumber();
						}
					}
				}	
				// Positions the tip over the thumb with the chapter name and page text.
				vReadLocationTip.setArrowPosition(bar.getXPosition(),currentChapName,	progress +"/"+ sbReadLocation.getMax());
		  	}	
		};
		sbReadLocation.setChangeListener(chglistener);
		vReadLocationTip.setVisibility(View.GONE);
		tvPageInfo.setText("1 / "+sbReadLocation.getMax());
		hidePdfLoging();
		
		// 搜索
		img_btn_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		img_btn_font_zoomin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Zoom applies to the view holding the current page; the others catch up through
				// the textSize check when they become current or are preloaded.
				zoomIn(epubReadView[curHtmlNum]);
			}
		});

		img_btn_font_zoomout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				zoomOut(epubReadView[curHtmlNum]);
			}
		});
		
		hideObject();
		// 获取远程阅读信息
		getRemoteReadInfo();
		
		taskOpenBook = new TaskOpenBook(book);
		taskOpenBook.execute();
				
		BaseTrace.e(TAG,"==>curHtmlNum:" + curHtmlNum);
		// A saved index out of range, for example after the spine changed, falls back to the first
		// file.
		if (curHtmlNum < 0
				|| curHtmlNum >= epubReadView.length) {
			curHtmlNum = 0;
		}
		// Loads the restored file first; its width report reaches adjustWebViewWidth, which
		// scrolls to the saved spot and starts the page count.
		epubReadView[curHtmlNum].loadUrl(epubReadView[curHtmlNum]
				.getEpubHtmlFileUrl());

		// The task starts paused and waits until adjustWebViewWidth calls start on first open.
		taskCalcPageCount = new TaskCalcPageCount();
		taskCalcPageCount.execute();
		
	}
	
	/**
	 * Raises the level, capped at 5, and maps it to a size, for example level 4 (LARGER) becomes 5
	 * (LARGEST), and at 5 it stays LARGEST.
	 */
	private void zoomIn(EPUBWebView epubReadView) {
		fontSize += 1;
		WebSettings webSettings = epubReadView.getSettings();
		if(fontSize>5){
			fontSize = 5;
		}
		switch (fontSize) {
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
	 * Lowers the level, floored at 1, and maps it the same way as zoomIn.
	 */
	private void zoomOut(EPUBWebView epubReadView) {
		fontSize -= 1;
		if(fontSize<1){
			fontSize = 1;
		}
		switch (fontSize) {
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
	 * Applies the shared size and clears the measured flag, so the view's next width report may
	 * resize it.
	 */
	private void setTextZoom(EPUBWebView epubReadView) {
		WebSettings webSettings = epubReadView.getSettings();
		webSettings.setTextSize(textSize);
		epubReadView.setHavaCalcWidth(false);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	/**
	 * Destroys every reading view; callers stop the page-count task first because it reads these
	 * views.
	 */
	public void dispose(){
		if (epubReadView != null){
			for (int i = 0; i < epubReadView.length; i++) {
				epubReadView[i].destroy();
			}
		}
		BaseTrace.e(TAG, "==>getAvailMem:" + String.valueOf(UIHelper
				.getAvailMem(context) / 1024 / 1024) + "MB");
	}
	
	/**
	 * Scans the views for one whose page run holds the page and returns its left edge plus one
	 * screen width per page past the run's start, for example start 10, left 7200, width 720 and
	 * page 12 give 8640; -1 when none matches.
	 */
	public int calcGotoPageLocation(int page){
		int index = 0;
		int locationX = -1;
		for(index = 0; index < epubReadView.length; index++){
			BaseTrace.e(TAG, index+ "==>calcGotoPageLocation:start:"+epubReadView[index].getScaleStartPage()+" end:"+epubReadView[index].getScaleEndPage());
			if(epubReadView[index].getScaleStartPage() <= page && page <= epubReadView[index].getScaleEndPage()){
				BaseTrace.e(TAG, index+ "==>calcGotoPageLocation:left:"+epubReadView[index].getLeft()+" w:"+(page-epubReadView[index].getScaleStartPage())*EPUBScrollView.screenWidth);
				locationX = epubReadView[index].getLeft()+(page-epubReadView[index].getScaleStartPage())*EPUBScrollView.screenWidth;
				break;
			}
		}
		BaseTrace.e(TAG,"==>calcGotoPageLocation:"+page+" index:"+index+" locationX:"+locationX);
		return locationX;
	}
	
	/**
	 * Runs on the UI thread from the handler when a page reports its content width; show is false
	 * for reports from the page-count task and has no effect on the steps below.
	 */
	public void adjustWebViewWidth(int poistion,int width, boolean show){
		synchronized(lock_adjust){
			// Auto scrolling is off while the layout changes, so the width change does not snap
			// the view to another page.
			horizontalScrollView.setCanAutoScroll(false);
			int scrollX =horizontalScrollView.getScrollX();
			int readViewLeft = epubReadView[poistion].getLeft();
			int readViewRight = epubReadView[poistion].getRight();
			int old_width =epubReadView[poistion].getContentWidth();
			BaseTrace.e(TAG, "adjustWebViewWidth:"+poistion+" width:old_width("+width+","+old_width+")"
					+" scrollX:"+scrollX+" left:"+readViewLeft+" right:"+readViewRight);
			// Only a view not yet measured and whose width changed is resized; its layout width is
			// the content width plus marginSpace.
			if(old_width != width && !epubReadView[poistion].isHavaCalcWidth()){
				 epubReadView[poistion].setContentWidth(width);
				 int screenHeight = 	UIHelper.getScreenHeight(context);
				 LinearLayout.LayoutParams curEpubReaderViewPara = 
						 new LinearLayout.LayoutParams(epubReadView[poistion].getLayoutParams());
				 curEpubReaderViewPara.width = marginSpace+width;
				 epubReadView[poistion].setLayoutParams(curEpubReaderViewPara);
				 // Because && binds tighter than ||, the shift applies when the scroll is right of
				 // the view, or inside it while it is still one screen wide, for example old 720,
				 // new 2000, margin 36 and scroll 5000 give 6316.
				 if(scrollX>=readViewRight ||(scrollX > readViewLeft && scrollX<readViewRight) && old_width==EPUBScrollView.screenWidth){
					 horizontalScrollView.scrollPageToX(width-old_width+marginSpace+scrollX); 
				 }
				 epubReadView[poistion].setHavaCalcWidth(true);
			}
			// 首次打开时滚动到上次阅读的位置
			if(firstOpen && curHtmlNum == poistion){
				// Scrolls to the saved percent of the file's full width, for example left 1440,
				// 30%, width 2000 and margin 36 give 1440 + 610 = 2050.
				int x = epubReadView[curHtmlNum].getLeft()+(int)(percertOfPageInHtml/100f*(marginSpace+width));
				horizontalScrollView.scrollPageAdjustToX(x);
				firstOpen = false;
				if(spineWebviewMap.size() == 0){
				}
				// Page counting starts here, from nothing, so a saved total is not counted twice.
				totalPage = 0;
				taskCalcPageCount.start();
			}
			// Auto scrolling returns, and the mask, if shown, is hidden once a width is in place.
			horizontalScrollView.setCanAutoScroll(true);
			if(imgMask.getVisibility()==View.VISIBLE){
				imgMask.setVisibility(View.GONE);
			}
		}
	}
	
	public void setWebViewLongPress(){
	}
	
	/**
	 * x comes from the page's script relative to the view, so the view's left edge is added to get
	 * a scroll offset.
	 */
	public void adjustScrollToAnchor(int poistion,int x){
		int readViewLeft = epubReadView[poistion].getLeft();
		int oldX = horizontalScrollView.getScrollX();
		horizontalScrollView.setCanAutoScroll(false);
		horizontalScrollView.scrollPageAdjustToX(readViewLeft+x);
		horizontalScrollView.setCanAutoScroll(true);
		BaseTrace.e(TAG,"adjustScrollToAnchor:"+poistion+" oldX="+oldX+" newX="+(readViewLeft+x));
	}
	
	/**
	 * Marks the view as measured and loaded; TaskCalcPageCount then counts it from its own width
	 * and needs no calcWebView load.
	 */
	public void execJsComplete(int poistion){
		epubReadView[poistion].setLoadCompleted(true);
	}
	
	/**
	 * 获取当前scroll的x偏移量
	 * @return
	 */
	public int getCurrentScrollX(){
		return horizontalScrollView.getScrollX();
	}
	
	/**
	 * Sets up a reading view with script enabled and file access, but without access from file
	 * URLs to other files or origins, and a bridge named "Android" that knows its spine index.
	 */
	public void initEpubReaderView(EPUBWebView epubview, int postion) {
		epubview.getSettings().setLoadWithOverviewMode(true);
		epubview.getSettings().setAppCacheEnabled(false);
		epubview.getSettings().setJavaScriptEnabled(true);
		epubview.getSettings().setAllowFileAccess(true); 
		epubview.getSettings().setAllowFileAccessFromFileURLs(false);
		epubview.getSettings().setAllowUniversalAccessFromFileURLs(false);
		epubview.requestFocus();
		epubview.addJavascriptInterface(new JavaScriptInterface(this,postion), "Android");
		
		int screenDensity = getResources().getDisplayMetrics().densityDpi;
		BaseTrace.e(TAG,"==>screenDensity:"+screenDensity);
		WebSettings.ZoomDensity density = WebSettings.ZoomDensity.MEDIUM;
		// 120 dpi maps to CLOSE, 240 dpi to FAR and every other density to MEDIUM.
		if (screenDensity == 120) {
			density = WebSettings.ZoomDensity.CLOSE;
		} else if (screenDensity == 160) {
			density = WebSettings.ZoomDensity.MEDIUM;
		}else if (screenDensity == 240){
			density = WebSettings.ZoomDensity.FAR;
		}else{
			density = WebSettings.ZoomDensity.MEDIUM;
		}
		epubview.getSettings().setDefaultZoom(density);
		epubview.getSettings().setSupportZoom(false);
		BaseTrace.e(TAG,"epubview.getScale:" + epubview.getScale());
		epubview.setInitialScale(100);
		// Each call sets the shared textSize back to LARGER, so after setup every view and the
		// shared value agree.
		textSize = WebSettings.TextSize.LARGER;
		epubview.getSettings().setTextSize(textSize);
		
		//auto load the image
		epubview.getSettings().setBlockNetworkImage(false);
		// Pages come only from the cache or local files, never from the network.
		epubview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
		
		epubview.setVerticalScrollBarEnabled(false);
		epubview.setHorizontalScrollBarEnabled(false);
		
		epubview.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onConsoleMessage(String message, int lineNumber, String sourceID) {
				BaseTrace.e(TAG,message + " : from line "+ lineNumber);
			}
			
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				EPUBWebView v= ((EPUBWebView)view);
				v.setLoadPercert(newProgress);
				// When a page finishes loading with an anchor pending, the anchor script runs and
				// the pending state is cleared so it runs only once.
				if(newProgress==100){
					if(v.isGotoAnchor()){
						String js = EPUBJavaScript.getAnchorLocationJS(v.getAnchorName(),jsFuncString);
						v.execJS("javascript:{" + js + "}");
						v.setGotoAnchor(false);
						v.setAnchorName("");
					}
				}
			}
		});
	}
	
	public EPUBKernel getEPUBKernel() {
		return epubKernel;
	}
	
	public ArrayList<BookChapter> getAllChapterList() {
		return listAllChapter;
	}
	
	/**
	 * When the scroll sits in the first screen of this view, the view two ahead is freed and the
	 * next one loaded with the current text size.
	 */
	public void preLoadPage(int position){
		if(
				(epubReadView[position].getLeft() <= horizontalScrollView.getScrollX()) && 
				 (horizontalScrollView.getScrollX() < epubReadView[position].getLeft() + EPUBScrollView.screenWidth) 
		   ){
			if(position+2< epubReadView.length){
				// 前前置换
				epubReadView[position+2].freeMemory();
			}
			if(position+1< epubReadView.length){
				// 前置换
				if (epubReadView[position + 1].getSettings().getTextSize() != textSize) {
					// 设置当前的字体大小
					setTextZoom(epubReadView[position+1]);
				}
				epubReadView[position+1].loadUrl();
				
				
				
			}
		}
		// Within the first three screens of this view, the view two behind is freed and the
		// previous one loaded.
		if(	
				epubReadView[position].getLeft() <= horizontalScrollView.getScrollX()
				&&
				(horizontalScrollView.getScrollX() < epubReadView[position].getLeft() + EPUBScrollView.screenWidth*3)
		  ){
			if(position-2>= 0){
				// 前前置换
				epubReadView[position-2].freeMemory();
			}
			if(position-1>= 0){
				// 前置换
				if (epubReadView[position - 1].getSettings().getTextSize() != textSize) {
					// 设置当前的字体大小
					setTextZoom(epubReadView[position-1]);
				}
				epubReadView[position-1].loadUrl();
			}
		}

	}
	
	
	
	/**
	 * Fades the page number in only when it is not already visible; hiding always plays the
	 * fade-out.
	 */
	public void showPageNumber(boolean bShow) {
		if (bShow == true) {
			if (layout_pagenum.getVisibility() != View.VISIBLE) {
				layout_pagenum.startAnimation(AnimationUtils.loadAnimation(this,
						R.anim.ebook_fade_in));
				layout_pagenum.setVisibility(View.VISIBLE);
			}
		} else {
			layout_pagenum.startAnimation(AnimationUtils.loadAnimation(this,
					R.anim.ebook_fade_out));
			layout_pagenum.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Same bookmark toggle as the icon's listener, but the icon stays hidden in both cases.
	 */
	public void changeBookMark(){
		// 签注处理
		Bookmark bookmark = dbManager.getBookmark(book, curPosition);
		if(bookmark == null){
			String title = "第"+curPosition+"页";
			bookmark = new Bookmark();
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
	
	/**
	 * Sets marginSpace to 5% of the scroll view's screen width, for example 36 pixels on a
	 * 720-pixel screen.
	 */
	private void setWEBCSS() {
		UIHelper.getDensity(this);
		int screenDensity = getResources().getDisplayMetrics().densityDpi;
		float scaleRate = 0.05f;
		marginSpace = (int)(((float)EPUBScrollView.screenWidth) * scaleRate);
	}
	
	/**
	 * Lays out the existing views again after a size change: files with a saved run get its width
	 * and pages, the others return to one screen wide with no pages, and all are marked as not
	 * loaded.
	 */
	private void reinitView() throws EPUBNoOpenException,
			SAXException, IOException {
		setWEBCSS();
		epubKernel.setReadInfo(pageScale,screenMode);
		spineWebviewMap = epubKernel.getSpineWebviewMap();
		
		// Screen size is read after setReadInfo and setWEBCSS, so marginSpace here still uses the
		// earlier width.
		EPUBScrollView.screenWidth = UIHelper.getScreenWidth(context);
		EPUBScrollView.screenHeight = UIHelper.getScreenHeight(context);
		linearLayoutEpub.removeAllViews();
		
		
		
		
		
		int maxHtmlSize = epubReadView.length;
		for (int i = 0; i < maxHtmlSize; i++) {
			BaseTrace.e(TAG,"==>reinitView:"+i);
			if(spineWebviewMap != null && spineWebviewMap.containsKey(i)){
				EPUBKernel.EPUBSpineWebview spinewebview = spineWebviewMap.get(i);
				linearLayoutEpub.addView(epubReadView[i], new LinearLayout.LayoutParams(
						spinewebview.contentWidth, EPUBScrollView.screenHeight));
				epubReadView[i].setContentWidth(spinewebview.contentWidth);
				epubReadView[i].setScalePageCount(spinewebview.pageCount);
				epubReadView[i].setScaleStartPage(spinewebview.startPage);
				epubReadView[i].setScaleEndPage(spinewebview.endPage);
				epubReadView[i].setHavaCalcWidth(true);
				epubReadView[i].setLoadCompleted(false);
				epubReadView[i].setHaveDoLoad(false);
			}else{
				linearLayoutEpub.addView(epubReadView[i], new LinearLayout.LayoutParams(
						EPUBScrollView.screenWidth, EPUBScrollView.screenHeight));
				epubReadView[i].setScalePageCount(0);
				epubReadView[i].setScaleStartPage(0);
				epubReadView[i].setScaleEndPage(0);
				epubReadView[i].setHavaCalcWidth(false);
				epubReadView[i].setLoadCompleted(false);
				epubReadView[i].setHaveDoLoad(false);
			}
		}
	}

	/**
	 * Stops page counting, because the widths it produces depend on the old screen, and records
	 * the new orientation.
	 */
	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		if(taskCalcPageCount != null){
			taskCalcPageCount.stop();
		}
		screenMode = getResources().getConfiguration().orientation;
	}
	
	
	/**
	 * 如果章节中含有多层的子章节，循环整理出来没有子章节的章节点
	 */
	private void resolveChapter() {
		// Flattens the chapter tree in order into listAllChapter, keeping only chapters without
		// children; a null and an empty child array are treated alike.
		for (int i = 0; i < bookRootChapters.length; i++) {
			if (bookRootChapters[i].getSubchapter() != null) {
				if (bookRootChapters[i].getSubchapter().length > 0) {
					addChildChapters(bookRootChapters[i]);
				} else {
					listAllChapter.add(bookRootChapters[i]);
				}
			} else {
				listAllChapter.add(bookRootChapters[i]);
			}
		}

	}

	/**
	 * 获取章节中的子节点
	 * 
	 * @param chapter
	 */
	private void addChildChapters(BookChapter chapter) {
		// Walks the children depth first; a chapter that has children is not itself added.
		BookChapter[] childChapter = chapter.getSubchapter();
		if (childChapter != null) {
			if (childChapter.length > 0) {
				for (int i = 0; i < childChapter.length; i++) {
					addChildChapters(childChapter[i]);
				}
			} else {
				listAllChapter.add(chapter);
			}
		} else {
			listAllChapter.add(chapter);
		}
	}

	/**
	 * 按页码，二分法快速查找
	 * 
	 * @param page
	 * @return
	 */
	public int getChapterByPage(int page) {
		int total = listAllChapter.size();
		int idx = 0;
		int hight = total - 1;
		int low = 0;
		BookChapter chap;
		int mid = 0;
		BaseTrace.e(TAG,"==>page:"+page);
		while (true) {
			BaseTrace.e(TAG,"hight:"+hight+" low:"+low+" mid:"+mid+" page:"+page);
			// 处理最后无值的情况
			if (low >= hight) {
				idx = low;
				break;
			}
			mid = (hight + low) >>> 1;
			chap = listAllChapter.get(mid);
			// The kernel returns the spine index as text, which is parsed here; a non-numeric
			// result throws.
			int chapIndex = Integer.parseInt(epubKernel.getIndexByHref(chap.getHref()));
			int maxPage = epubReadView[chapIndex].getScaleEndPage();
			int minPage = epubReadView[chapIndex].getScaleStartPage();
			// Moving down: if the upper bound reaches 1 or below the search stops there; if the
			// page lies between the chapter start pages at high-1 and high, high-1 is chosen.
			if (minPage > page) {
				hight = mid - 1;
				if(hight-1 <= 0){
					idx = hight;
					low = hight;
					break;
				}
				if( listAllChapter.get(hight).getPagenumber() >= page && listAllChapter.get(hight-1).getPagenumber()<=page){
					idx = hight -1;
					low = idx;
					break;
				}
			} else if (maxPage < page) {
				low = mid + 1;
				if (low+1 >= total){
					idx = low;
					break;
				}
				if (listAllChapter.get(low).getPagenumber() <= page
						&& page <= listAllChapter.get(low+1).getPagenumber()) {
					idx = low;
					break;
				}
				
			} else {
				idx = mid;
				break;
			}
		}
		return idx;
	}
	

	/**
	 * Moves the bookmark icon by top and right margins, using 1 for a top of 0 and adding 10 to
	 * the right margin; the icon stays hidden.
	 */
	public void adjustBookMarkImgPosition(int toppos, int leftpos) {	
		RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) imgbtnBookmark.getLayoutParams();
		int top = toppos;
		if (top == 0) {
			top = 1;
		}
		rp.setMargins(0, top, leftpos + 10, 0);
		imgbtnBookmark.setLayoutParams(rp);
		imgbtnBookmark.setVisibility(View.GONE);
	}
	public void hideBookMarkImgPosition(){
		imgbtnBookmark.setVisibility(View.GONE);
	}	
	
	
	/**
	 * Builds the catalog window once and reuses it; a tap closes it, hides the toolbars, moves the
	 * seek bar to the chapter's page and sends GOTO_PAGE.
	 */
	private void popCatlogWindow(View parent) {
		if (catlogWindow == null) {
			LayoutInflater lay = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View v = lay.inflate(R.layout.ebook_book_catalog, null);
			v.setBackgroundDrawable(getResources().getDrawable(R.drawable.ebook_reade_corners_rounded_view));
			ListView listView = (ListView) v.findViewById(R.id.listview);
			BookCatalogAdapter adapter = new BookCatalogAdapter(context);
			listView.setAdapter(adapter);
			// The chapter list comes only from bookInfo, which TaskOpenBook sets for storage type
			// 1.
			if(bookInfo!=null){
				try {
					bookChapters = bookInfo.getBookChapter();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				adapter.setDataSet(bookChapters, book);
				adapter.notifyDataSetChanged();
			}
			
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					if(catlogWindow != null){
						catlogWindow.dismiss();
					}
					hideObject();
					int page = bookChapters[arg2].getPagenumber();
					sbReadLocation.setProgress(page);
					tvPageInfo.setText(page + " / "	+ sbReadLocation.getMax());
					sendMessage(GOTO_PAGE, page);
				}
			});
			
			int screenwidth = UIHelper.getScreenWidth(this);
			int screenheight = UIHelper.getScreenHeight(this);
			UIHelper.getDensity(context);
			catlogWindow = new PopupWindow(v, screenwidth, screenheight);
		}
		catlogWindow.setOutsideTouchable(true);
		catlogWindow.setFocusable(true);
		catlogWindow.update();
	}
	
	/**
	 * Each overload wraps its arguments in a Message for mHandler, so calls from any thread run on
	 * the UI thread.
	 */
	public void sendMessage(int action) {
		Message msg = new Message();
		msg.what = action;
		mHandler.sendMessage(msg);
	}

	public void sendMessage(int action, int arg1) {
		Message msg = new Message();
		msg.what = action;
		msg.arg1 = arg1;
		mHandler.sendMessage(msg);
	}

	public void sendMessage(int action, int arg1,int arg2) {
		Message msg = new Message();
		msg.what = action;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		mHandler.sendMessage(msg);
	}
	
	public void showPdfLoging() {
		progressbar.setVisibility(View.VISIBLE);
	}
	
	public void hidePdfLoging() {
		progressbar.setVisibility(View.GONE);
	}
	
	/**
	 * Refreshes the seek bar's maximum and position before showing it, since totalPage can grow
	 * while counting runs.
	 */
	public void showObject() {
		sbReadLocation.setMax(totalPage);
		sbReadLocation.setProgress(curPosition);	
		layout_pagenum.setVisibility(View.VISIBLE);
		layout_seekbar.startAnimation(AnimationUtils.loadAnimation(context,
				R.anim.ebook_fade_in));
		layout_title.startAnimation(AnimationUtils.loadAnimation(context,
				R.anim.ebook_fade_in));
		layout_seekbar.setVisibility(View.VISIBLE);
		layout_title.setVisibility(View.VISIBLE);
	}

	public void hideObject() {
		layout_seekbar.startAnimation(AnimationUtils.loadAnimation(context,
				R.anim.ebook_fade_out));
		layout_title.startAnimation(AnimationUtils.loadAnimation(context,
				R.anim.ebook_fade_out));
		layout_seekbar.setVisibility(View.GONE);
		layout_title.setVisibility(View.GONE);
		layout_pagenum.setVisibility(View.GONE);
	}
	
	// 判断是否书签
	public boolean hasBookMark(int page){
		Bookmark bookmark = dbManager.getBookmark(book, page);
		if(bookmark == null){
			return false;
		}
		return true;
	}

	// chapter change page
	public void showChangePage(BookChapter chapter) {
		String href = chapter.getHref();
		String s = "file:///" + epubKernel.getEpubBaseDir() + "/" + href;
		String anchorName = "";
		int pos = href.lastIndexOf("#");
		if(pos!=-1){
			anchorName = href.substring(pos+1);
		}
		int index = Integer.valueOf(epubKernel.getIndexByHref(href)).intValue();
		curHtmlNum = index;
		System.out.println("=====>href:"+href+" index:"+index+" anchorName:"+anchorName);
		if(pos!=-1){
			// A loaded page runs the anchor script now; otherwise the anchor is kept and the page
			// reloaded, and the chrome client runs it when loading reaches 100%.
			if(epubReadView[index].isLoadCompleted()){
				String js = EPUBJavaScript.getAnchorLocationJS(anchorName,jsFuncString);
				epubReadView[index].execJS("javascript:{" + js + "}");
			}else{
				epubReadView[index].setAnchorName(anchorName);
				epubReadView[index].setGotoAnchor(true);
				epubReadView[index].loadUrl(epubReadView[index].getEpubHtmlFileUrl());
			}
		}else{
			// Without an anchor the scroll moves to the start of the file.
			horizontalScrollView.scrollPageToX(epubReadView[index].getLeft());
		}
	}
	
	/**
	 * Works out the current page from the scroll offset after each scroll; ignored until the first
	 * open has positioned the book.
	 */
	public void setCurPage(int position) {
		if (!firstOpen) {
			int left = epubReadView[position].getLeft();
			int scroll_x = horizontalScrollView.getScrollX();
			// getScrollX的值在同一个值循环时，过滤掉
			if (old_scroll_x != scroll_x) {
				old_scroll_x = scroll_x;

				int html_width = epubReadView[position].getContentWidth();
				// Only the view whose content covers the scroll offset updates the position.
				if (left <= scroll_x && scroll_x < left + html_width) {

					curHtmlNum = position;

					// 设置当前的字体大小
					WebSettings webSettings = epubReadView[curHtmlNum].getSettings();
					if (webSettings.getTextSize() != textSize) {
						// 设置当前的字体大小
						setTextZoom(epubReadView[curHtmlNum]);
					}

					// Page inside the file is the offset past its left edge divided by the screen
					// width, for example left 7200, scroll 8640 and width 720 give 2, and with a
					// run starting at 10 the page is 12.
					int tmpCurPageOfHtml = (int) Math.floor((scroll_x - left)/ EPUBScrollView.screenWidth);
					// 相邻时翻页处理逻辑
					if (tmpCurPageOfHtml != curPageOfHtml) {
						curPageOfHtml = tmpCurPageOfHtml;
						BaseTrace.e(TAG,position+ "==>curPageOfHtml:"+ curPageOfHtml + " scroll_x:" + scroll_x+ " left:"+ left+ "start_page:"+ epubReadView[position]
								.getScaleStartPage());
						int page = epubReadView[position].getScaleStartPage()
								+ curPageOfHtml;
						curPosition = page;

						sbReadLocation.setMax(totalPage);
						sbReadLocation.setProgress(page);
						tvPageInfo.setText(page + " / "
								+ sbReadLocation.getMax());
					}
				}
			}
		}
	}
	
	@Override
	public void onClick(View arg0) {
	}
	
	/**
	 * Bridge exposed to each reading page's script; its methods run on a thread other than the UI
	 * thread, so each only posts a message tagged with the view's spine index.
	 */
	public class JavaScriptInterface {
		Context mContext;
		int position;

		JavaScriptInterface(Context c,int position) {
			mContext = c;
			this.position = position;
		}
		
		@JavascriptInterface
		public void setContentWidth(int width){
			sendMessage(ADJUST_WEBVIEW_WIDTH,position,width);
		}
		
		@JavascriptInterface
		public void getAnchorPos(String locX){
			// The position arrives as text and is parsed; text that is not a number throws.
			sendMessage(EXECJS_GET_ANCHOR_COMPLETE,position,Integer.parseInt(locX));
		}
		
		@JavascriptInterface
		public void execJsComplete(){
			sendMessage(EXECJS_COMPLETE,position,0);
		}
		 
		
		@JavascriptInterface
		public void showToast(String toast) {
			Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 计算页数
	 */
	private TaskCalcPageCount taskCalcPageCount;
	
	/**
	 * Counts pages for the spine files in order in the background, using the reading view's own
	 * width when it is known and loading the file into a separate measuring view when it is not.
	 */
	public class TaskCalcPageCount extends AsyncTask<String, Integer, String> {
		private EPUBWebView calcWebView;
		private byte[] lock_calc = new byte[0];
		private boolean loadComplete = true;
		private final int ST_PAUSE=0;
		private final int ST_RUN=1;
		private final int ST_STOP=2;
		/**
		 * Starts paused; start sets running, pause sets paused and stop sets stopped, and each one
		 * wakes the loop waiting on lock_calc.
		 */
		private int status = ST_PAUSE;

		public void stop(){
			status = ST_STOP;
			synchronized(lock_calc){
				lock_calc.notify();
			}
		}
		
		public void pause(){
			status = ST_PAUSE;
			synchronized(lock_calc){
				lock_calc.notify();
			}
		}
		
		public void start(){
			status = ST_RUN;
			synchronized(lock_calc){
				lock_calc.notify();
			}
		}

		/**
		 * Same as start; called by the measuring bridge once a file has been counted.
		 */
		public void resume(){
			start();
		}
		
		public TaskCalcPageCount() {
			this.initView();
		}
		
		/**
		 * Sets up the measuring view at screen size with its own bridge, so width reports reach
		 * this task and not the reading-page handler.
		 */
		private void initView(){
			calcWebView = new EPUBWebView(context);
			linearLayoutCalcPageCount.addView(calcWebView, new LinearLayout.LayoutParams(
					EPUBScrollView.screenWidth, EPUBScrollView.screenHeight));
			calcWebView.getSettings().setLoadWithOverviewMode(true);
			calcWebView.getSettings().setJavaScriptEnabled(true);
			calcWebView.getSettings().setAllowFileAccess(true);
			calcWebView.getSettings().setAllowFileAccessFromFileURLs(false);
			calcWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
			calcWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			calcWebView.requestFocus();
			calcWebView.addJavascriptInterface(new JavaScriptInterfaceTmp(),"Android");
			
			int screenDensity = getResources().getDisplayMetrics().densityDpi;
			WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.FAR;
			// Densities other than low, medium and high keep FAR.
			switch (screenDensity) {
			case DisplayMetrics.DENSITY_LOW:
				zoomDensity = WebSettings.ZoomDensity.CLOSE;
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				zoomDensity = WebSettings.ZoomDensity.MEDIUM;
				break;
			case DisplayMetrics.DENSITY_HIGH:
				zoomDensity = WebSettings.ZoomDensity.FAR;
				break;
			}
			
			calcWebView.getSettings().setDefaultZoom(zoomDensity);
			calcWebView.getSettings().setSupportZoom(false);
			calcWebView.setInitialScale(100);
			// 高密度屏幕使用较小的字号
			if(screenDensity>240){
				calcWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
			}else{
				calcWebView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
			}
			calcWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
			calcWebView.getSettings().setSupportMultipleWindows(false);
			
			calcWebView.getSettings().setBlockNetworkImage(false);
			calcWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);

			calcWebView.setVerticalScrollBarEnabled(false);
			calcWebView.setHorizontalScrollBarEnabled(false);
			
			calcWebView.setWebChromeClient(new WebChromeClient(){
				@Override
				public void onConsoleMessage(String message, int lineNumber, String sourceID) {
					BaseTrace.e(TAG,message + " calcWebView : from line "+ lineNumber);
				}
				
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					super.onProgressChanged(view, newProgress);	
					if(newProgress==100){
						EPUBWebView v= ((EPUBWebView)view);
					}
				}
			});
		}

		@Override
		protected void onPreExecute() {
			
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				int j = 0;
				// One pass for each spine index; a paused loop waits once at the top of the pass,
				// and stop ends the loop.
				while(j < epubReadView.length){
					synchronized(lock_calc){
						if(status == ST_PAUSE){
							lock_calc.wait();
						}
						if(status == ST_STOP){
							break;
						}
						// A loaded reading view is counted here: one page when its width equals
						// the screen, otherwise (width + marginSpace) / screen width + 1, for
						// example 2000, 36 and 720 give 3 pages, 11 to 13 when 10 are counted.
						if(epubReadView[j].isLoadCompleted()){
							EPUBKernel.EPUBSpineWebview spinewebview = new EPUBKernel.EPUBSpineWebview();
							spinewebview.index = j;
							int pageCount = 0;
							int totalWidth = epubReadView[j].getContentWidth();
							if (totalWidth ==EPUBScrollView.screenWidth) {
								pageCount = 1;
								epubReadView[j].setScalePageCount(pageCount);
								epubReadView[j].setScaleStartPage(totalPage + 1);
								epubReadView[j].setScaleEndPage(totalPage + 1);

								spinewebview.index = j;
								spinewebview.contentWidth = epubReadView[j].getContentWidth();
								spinewebview.pageCount = pageCount;
								spinewebview.startPage = totalPage + 1;
								spinewebview.endPage = totalPage + 1;
								
							}else{
								pageCount = (totalWidth+marginSpace) /EPUBScrollView.screenWidth+1;
								epubReadView[j].setScalePageCount(pageCount);
								epubReadView[j].setScaleStartPage(totalPage + 1);
								epubReadView[j].setScaleEndPage(totalPage + pageCount);
								spinewebview.index = j;
								spinewebview.contentWidth = epubReadView[j].getContentWidth()+marginSpace;
								spinewebview.pageCount = pageCount;
								spinewebview.startPage = totalPage + 1;
								spinewebview.endPage = totalPage + pageCount;
							}
							spineWebviewMap.put(j, spinewebview);
							totalPage = totalPage + pageCount;
							// Counting inline needs no callback, so the loop keeps running without
							// waiting.
							status = ST_RUN;
							// A last file counted here ends the count and saves the page map, as
							// setContentWidth does for one measured in calcWebView.
							if (j == epubReadView.length - 1) {
								bakCalcComplete = true;
								epubKernel.setSpineWebviewMap(totalPage, spineWebviewMap);
							}
							j++;
						}else{
							// j moves on right away because the matching count is added later in
							// JavaScriptInterfaceTmp.setContentWidth, keyed by calcWebView's page
							// index.
							// WebView methods run on the UI thread only, so the load is posted there.
							status = ST_PAUSE;
							// The loop pauses here; setContentWidth below calls resume after the
							// measurement comes back.
							final int index = j;
							runOnUiThread(new Runnable() {
								public void run() {
									calcWebView.setPageIndex(index);
									calcWebView.freeMemory();
									calcWebView.clearCache(false);
									calcWebView.setCalcMode(true);
									calcWebView.clearHistory();
									calcWebView.loadUrl(epubReadView[index].getEpubHtmlFileUrl());
								}
							});
							j++;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The result is always "SUCCESS"; exceptions are only printed.
			return "SUCCESS";
		}

		@Override
		protected void onPostExecute(String result) {
			
		}
		
		/**
		 * Receives the measuring view's width report and counts that file's pages for the reading
		 * view with the same spine index.
		 */
		private class JavaScriptInterfaceTmp{
			
			JavaScriptInterfaceTmp() {
			}
			
			@JavascriptInterface
			public void execJsComplete(){
			}
			
			@JavascriptInterface
			public void setContentWidth(int width){
				// Reports arriving after stop are ignored.
				if(status != ST_STOP){
					EPUBWebView v = calcWebView;
					int curIndex = v.getPageIndex();
					int pageCount = 0;
					EPUBKernel.EPUBSpineWebview spinewebview = new EPUBKernel.EPUBSpineWebview();
					if (width == EPUBScrollView.screenWidth) {
						pageCount = 1;
						epubReadView[curIndex].setScalePageCount(pageCount);
						epubReadView[curIndex].setScaleStartPage(totalPage + 1);
						epubReadView[curIndex].setScaleEndPage(totalPage + 1);

						spinewebview.index = curIndex;
						spinewebview.contentWidth = width;
						spinewebview.pageCount = pageCount;
						spinewebview.startPage = totalPage + 1;
						spinewebview.endPage = totalPage + 1;
						
					}else{
						// Same page count as in the loop, for example a width of 1400 with a
						// margin of 36 on a 720 screen gives 1436 / 720 + 1 = 2 pages.
						pageCount = (width+marginSpace) /EPUBScrollView.screenWidth+1;
						epubReadView[curIndex].setScalePageCount(pageCount);
						epubReadView[curIndex].setScaleStartPage(totalPage+ 1);
						epubReadView[curIndex].setScaleEndPage(totalPage + pageCount);
						spinewebview.index = curIndex;
						spinewebview.contentWidth = marginSpace+width;
						spinewebview.pageCount = pageCount;
						spinewebview.startPage = totalPage + 1;
						spinewebview.endPage = totalPage + pageCount;
					}
					spineWebviewMap.put(curIndex, spinewebview);
					BaseTrace.e(TAG,"==>" + curIndex+ " epubReadView[curIndex]:pagecount="+ epubReadView[curIndex].getScalePageCount());
					totalPage = totalPage + pageCount;

					BaseTrace.e(TAG,"==>getAvailMem:"+ String.valueOf(UIHelper.getAvailMem(context) / 1024/ 1024)+ "MB");
					
					sbReadLocation.setMax(totalPage);
					// The page's JavaScript calls in on a background thread, and WebView methods
					// run on the UI thread only.
					runOnUiThread(new Runnable() {
						public void run() {
							v.freeMemory();
							v.clearCache(false);
						}
					});
					
					loadComplete = true;

					// A reading view not yet loaded is resized now through the handler, so its
					// width matches its page run when it is shown.
					if(!epubReadView[curIndex].isLoadCompleted()){
						sendMessage(ADJUST_WEBVIEW_WIDTH_BAKPROGRESS,curIndex,width);
					}

					// 末端处理
					if (curIndex == epubReadView.length - 1) {
						runOnUiThread(new Runnable() {
							public void run() {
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
					resume();
				}	
			}

		}

	}
	
	/**
	 * Books of storage type 2 are local only and are never synced.
	 */
	public void getRemoteReadInfo(){
		if(book.getBookStorageType() != 2){
			taskSyncReadInfo = new TaskSyncReadInfo();
			taskSyncReadInfo.execute();
		}
	}
	
	// 保存远程阅读信息
	public void saveRemoteReadInfo(){

		if (this.epubReadView != null) {
			// 阅读进度
			percertOfTotal = 0;
			percertOfPageInHtml = 0;
			if (totalPage > 0) {
				// For example page 25 of 250 gives 10%, and page 3 of a 10-page file gives 30%;
				// with file 3 this packs to 204298.
				percertOfTotal = (int) Math.floor((float) curPosition
						/ totalPage * 100);
			}
			if (epubReadView[curHtmlNum].getScalePageCount() > 0) {
				percertOfPageInHtml = (int) Math.floor((float) curPageOfHtml
						/ epubReadView[curHtmlNum].getScalePageCount() * 100);
			}

			curDbPage = (curHtmlNum << 16) + (percertOfPageInHtml << 8)
					+ percertOfTotal;
			BaseTrace.e(TAG,
					"==>save curDbPage:" + curDbPage + " this.curHtmlNum:"
							+ curHtmlNum + " this.percertOfPageInHtml:"
							+ percertOfPageInHtml + " this.percertOfTotal:"
							+ percertOfTotal);
			// 保存到本地数据库
			book.setLast_read_page(curDbPage);
			// Time is stored as a "yyyyMMddHHmmss" string.
			book.setLast_read_time(DateTime.formatDateTime("yyyyMMddHHmmss", new Date()));
			dbManager.updateBookReadInfo(book);
			
			if(book.getBookStorageType() != 2){
				taskSyncReadInfo = new TaskSyncReadInfo();
				taskSyncReadInfo.execute();
			}
		}
	}
	
	/**
	 * 同步阅读信息
	 * 
	 */
	public class TaskSyncReadInfo extends
			AsyncTask<String, Integer, ResponseResult.ReadInfoResult> {
		private ProgressDialog progressDialog;
		private BookManger bookManger = new BookManger();

		@Override
		protected void onPreExecute() {
		}
		
		@Override
		protected ResponseResult.ReadInfoResult doInBackground(String... params) {
			ResponseResult.ReadInfoResult rst = new ResponseResult.ReadInfoResult();

			try {
				List<Bookmark> bookmarks = dbManager.getSyncBookmarks(book.getBookid());
				rst = bookManger.syncReadInfo(CHMReadingActivity.this, user, book, bookmarks);
				BaseTrace.e(TAG, "==>rst.bookmarkList.size:"+rst.bookmarkList.size());
				if(rst.bookmarkList != null){
					mapBookmark.clear();
					for(Bookmark bookmark:rst.bookmarkList){
						mapBookmark.put(bookmark.getPageno(), bookmark);
					}
					dbManager.syncBookmark(book.getBookid(), rst.bookmarkList);
				}
			} catch (Exception e) {
				BaseTrace.e(TAG, e.getMessage());
				// Any failure comes back as state code -1 with the exception message as the
				// reason.
				rst.stateCode = -1;
				rst.reason = e.getMessage();
				BaseTrace.e(TAG, rst.reason);
			}
			
			return rst;
		}
		@Override
		protected void onPostExecute(
				ResponseResult.ReadInfoResult result) {
			BaseTrace.e(TAG, result.reason);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back, when not a key repeat, closes the reader; every other key returns false without
		// calling the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finishMe();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		if(taskCalcPageCount != null){
			taskCalcPageCount.stop();
		}
		dispose();
		saveRemoteReadInfo();
		return null;
	}
	
	public void finishMe() {
		// The screen is captured before the views are destroyed so the animation shows the page;
		// counting stops before dispose because the task reads the views.
		Bitmap screenBmp = UIHelper.captureScreen(context, activity);
		BookShelfActivity.activity.startCloseBookAnimation(screenBmp);
		if(taskCalcPageCount != null){
			taskCalcPageCount.stop();
		}
		dispose();
		saveRemoteReadInfo();
		finish();
	}

	public int getCurHtmlNum() {
		return curHtmlNum;
	}

	/**
	 * Builds the flat chapter list in the background: type 1 parses it through BookDataParse,
	 * which the catalog window also uses, and type 2 takes it from the kernel.
	 */
	public class TaskOpenBook extends AsyncTask<String, Integer, String> {
		private ProgressDialog progressDialog;
		private Book book;

		public TaskOpenBook(Book book) {
			this.book = book;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// 获取该书籍下所有章节信息
				if (book.getBookStorageType() == 1) {
					bookInfo = new BookDataParse(book,	BookShelfActivity.bookshelf_type);
					bookRootChapters = bookInfo.getBookChapter();
					resolveChapter();
				}else if(book.getBookStorageType() == 2){
					bookRootChapters = epubKernel.getEpubChapter();
					resolveChapter();
				}
				BaseTrace.e(TAG,"==>bookRootChapters size:"+ listAllChapter.size());
			} catch (Exception e) {
				// Errors are only printed, so the result is still "SUCCESS" and the reader stays
				// open with an empty chapter list.
				e.printStackTrace();
			}
			return "SUCCESS";
		}

		@Override
		protected void onPostExecute(String result) {
			if (result.equals("ERROR")) {
				Bitmap screenBmp = UIHelper.captureScreen(context, activity);
				BookShelfActivity.activity.startCloseBookAnimation(screenBmp);
				finish();
			}
		}
		@Override
		protected void onCancelled() {
			super.onCancelled();
			
		}
	}
	
	
}
