/*
 * Shows a PDF book for reading in one of two modes picked by screen orientation. Portrait uses the
 * page-flipping PDFReaderView driven by PDFFlipControler, and landscape uses a vertical
 * PDFScrollView holding one PDFImageView per page. onCreate restores the last read page from the
 * local database and initialises the shared PDFPreLoadManager, then initFunc wires the toolbar,
 * seek bar and bookmark button and starts a background sync of reading info and chapters. The
 * static 1-based curPosition is the current page, read and written by the seek bar, page
 * navigation and save code, and widget-driven UI changes are routed through mHandler messages.
 * Leaving via finishMe saves the page locally (and to the server for non-local books) before the
 * landscape page views are released.
 */
package com.veldero.reader.ui.action;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.veldero.R;
import com.veldero.pdfkit.wrapper.PDFSearchResult;
import com.veldero.reader.bo.Book;
import com.veldero.reader.bo.BookChapter;
import com.veldero.reader.bo.BookDataParse;
import com.veldero.reader.bo.Bookmark;
import com.veldero.reader.bo.User;
import com.veldero.reader.common.BaseFunc;
import com.veldero.reader.common.BaseTrace;
import com.veldero.reader.common.ConstantHelper;
import com.veldero.reader.common.UIHelper;
import com.veldero.reader.common.exception.SDCardException;
import com.veldero.reader.service.BookManger;
import com.veldero.reader.service.impl.ResponseResult;
import com.veldero.reader.ui.BaseActivity;
import com.veldero.reader.ui.adpater.BookCatalogAdapter;
import com.veldero.reader.ui.adpater.PageSearchAdapter;
import com.veldero.reader.ui.widget.ReadLocationSeekBar;
import com.veldero.reader.ui.widget.ReadTipInfoView;
import com.veldero.reader.ui.widget.pdfview.PDFReaderView;
import com.veldero.reader.ui.widget.pdfview.PDFScrollView;
import com.veldero.reader.ui.widget.pdfview.aidl.IPDFWorkerService;
import com.veldero.reader.ui.widget.pdfview.wrapper.ImageCacheManager;
import com.veldero.reader.ui.widget.pdfview.wrapper.PDFDrawManager;
import com.veldero.reader.ui.widget.pdfview.wrapper.PDFFlipControler;
import com.veldero.reader.ui.widget.pdfview.wrapper.PDFImageView;
import com.veldero.reader.ui.widget.pdfview.wrapper.PDFPreLoadManager;
import com.veldero.reader.util.DateTime;
import com.veldero.reader.util.HttpUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PDFReadingActivity extends BaseActivity implements OnClickListener {
	private static final float TARGET_HEAP_UTILIZATION = 0.75F;
	private static String TAG = "PDFReadingActivity";
	/**
	 * 1-based number of the page being read; public and static, so it is shared across instances
	 * and reachable from other classes. onCreate resets it from the stored last-read page and
	 * clamps it to at least 1.
	 */
	public static int curPosition = 1;
	public static int screenWidth = 0, screenHeight = 0;
	/**
	 * Holds a Configuration orientation constant; 2 is Configuration.ORIENTATION_LANDSCAPE.
	 * gotoPage, dispose and showChangePage branch on it.
	 */
	public static int screenMode = 2;
	/**
	 * Set to the most recently created instance in onCreate.
	 */
	public static PDFReadingActivity activity;

	private BookDataParse bookInfo;
	private User user;
	private ResponseResult.ReadInfoResult response;
	private byte[] request;

	private RelativeLayout layout_content;
	private PDFReaderView pdfview;
	private PDFScrollView pdfScrollView;
	private LinearLayout linearLayoutPdf;
	private ProgressBar progressbar;
	private ProgressBar searchingbar, footsearchingbar;
	private LinearLayout layout_pagenum;
	private ReadTipInfoView vReadLocationTip;
	private TextView tvPageInfo;
	private ReadLocationSeekBar sbReadLocation;
	private RelativeLayout layout_title;
	private PopupWindow catlogWindow;
	private PopupWindow searchWindow;
	private LinearLayout layout_seekbar;
	private Button btnHome, btnSearchMore;
	private ImageView img_btn_search, btnCatBookmark, imgbtnBookmark;
	private Button btnSearch;
	private ListView ellistview, search_listView;
	private EditText edtSearchKey;
	private TextView search_result;
	private TextView search_more;
	private LinearLayout layout_searchinfo, layout_searchMore;
	private int preselectedItemPosition;
	private int selectedItemPosition;
	private final int Item_Catalog = Menu.FIRST;
	private final int Item_Note = Menu.FIRST + 1;
	private final int Item_Bookmark = Menu.FIRST + +2;
	private final int Item_Goto = Menu.FIRST + +3;
	private Book book;
	private BookChapter[] bookChapters, bookRootChapters;
	private int totalPage = 0;
	private String readingTitle;
	private String readingPages;
	/**
	 * One view per page in landscape mode, indexed by page - 1 (page 1 is element 0); null in
	 * portrait until initLandView runs and again after dispose.
	 */
	private PDFImageView[] pDFImageView;
	private ImageCacheManager imageCacheManager = ImageCacheManager.getInstance();

	/**
	 * Message codes for mHandler; codes without a case in handleMessage, such as LOADING_SHOW and
	 * SHOW_SYSINFO, reach the default branch and do nothing.
	 */
	public final int LOADING_SHOW = 0;
	public final int LOADING_HIDE = 1;
	public final int SHOW_SYSINFO = 2;
	public final int SHOW_PDF_READER_TOOLBAR = 3;
	public final int HIDE_PDF_READER_TOOLBAR = 4;
	public final int GOTO_PAGE = 5;
	public final int ADJUST_BOOKMARK_IMG_POS = 6;
	private String title;
	private TaskSyncReadInfo taskSyncReadInfo;
	/**
	 * Leaf chapters of the table of contents in reading order, filled by resolveChapter on the
	 * sync task's background thread. getChapterByPage binary-searches it by start page, so entries
	 * are expected in ascending page order.
	 */
	private ArrayList<BookChapter> listAllChapter = new ArrayList<BookChapter>();
	/**
	 * Bookmarks keyed by page number; when two bookmarks share a page, the later one in the list
	 * replaces the earlier.
	 */
	private HashMap<Integer, Bookmark> mapBookmark = new HashMap<Integer, Bookmark>();
	/**
	 * Start page of the chapter shown in the seek tip and the start page of the chapter after it;
	 * onProgressChanged repeats the chapter lookup only when progress leaves this range.
	 */
	private int curIndexPage = 0, nextIndexPage = 0;
	/**
	 * -1 means no chapter has been looked up yet, which forces the first lookup.
	 */
	private int currentChapterIndex = -1;
	private String currentChapName = "";
	private PDFPreLoadManager loadManager = null;

	private boolean isNight = false;
	private static Boolean mIsRemoteBound = false;
	/**
	 * The handler is bound to the thread that constructs the activity, so messages posted by
	 * sendMessage run their UI work there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LOADING_HIDE:
				hidePdfLoging();
				break;
			case SHOW_PDF_READER_TOOLBAR:
				showObject();
				break;
			case HIDE_PDF_READER_TOOLBAR:
				hideObject();
				break;
			case GOTO_PAGE: {
				int page = msg.arg1;
				// arg1 is a 1-based page number handed straight to the flip controller.
				PDFFlipControler.gotoPage(page);
				break;
			}
			case ADJUST_BOOKMARK_IMG_POS: {
				// arg1 becomes the top margin and arg2 the base of the right margin of the
				// bookmark button.
				adjustBookMarkImgPosition(msg.arg1, msg.arg2);
			}
			default:
				break;
			}
		}
	};

	private IPDFWorkerService myService;

	/**
	 * Keeps the remote worker interface in myService while the service is connected and clears it
	 * on disconnect.
	 */
	private final ServiceConnection conn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			myService = IPDFWorkerService.Stub.asInterface(service);

			// 测试aidl服务是否正常调用
			try {
				// A remote round trip whose only effect is logging its result; a RemoteException
				// is printed and otherwise ignored.
				BaseTrace
						.e(TAG, "==>myService.max:" + myService.max(12, 89));
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			myService = null;
		}
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature is requested before setContentView, since Android rejects window
		// feature requests made after content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.ebook_reader_pdf);

		// Screen size and orientation are cached in statics before any view is built, because
		// initLandView sizes every page view from screenWidth.
		screenWidth = UIHelper.getScreenWidth(context);
		screenHeight = UIHelper.getScreenHeight(context);
		Configuration cfg = this.getResources().getConfiguration();
		screenMode = cfg.orientation;

		pdfview = (PDFReaderView) this.findViewById(R.id.pdfview);
		pdfview.setAct(this);
		pdfScrollView = (PDFScrollView) this.findViewById(R.id.pdfview1);
		sbReadLocation = (ReadLocationSeekBar) this
				.findViewById(R.id.sbReadLocation);
		vReadLocationTip = (ReadTipInfoView) this
				.findViewById(R.id.vReadLocationTip);
		tvPageInfo = (TextView) this.findViewById(R.id.txtPageinfo);
		progressbar = (ProgressBar) this.findViewById(R.id.pdfloadingbar);
		layout_seekbar = (LinearLayout) this.findViewById(R.id.layout_seekbar);
		layout_content = (RelativeLayout) this
				.findViewById(R.id.layout_content);
		layout_pagenum = (LinearLayout) this.findViewById(R.id.layout_pagenum);
		layout_title = (RelativeLayout) this.findViewById(R.id.layout_title);
		linearLayoutPdf = (LinearLayout) this
				.findViewById(R.id.linearLayoutPdf);
		img_btn_search = (ImageView) this.findViewById(R.id.img_btn_search);
		btnCatBookmark = (ImageView) this.findViewById(R.id.btnCatBookmark);
		imgbtnBookmark = (ImageView) this.findViewById(R.id.imgbtnBookmark);
		btnHome = (Button) this.findViewById(R.id.btnHome);
		activity = this;

		pdfScrollView.setAct(this);
		book = (Book) getIntent().getSerializableExtra("book");
		Book tmpLocationBook = book;
		// Storage type 2 marks a book stored locally: it is looked up by its MD5 id, other books
		// by book id; when the database has no row the intent's book is used as is.
		if (book.getBookStorageType()==2) { //本地
			tmpLocationBook = dbManager.getLocalBook(book.getBookMd5Id()); 
		}
		else{
			tmpLocationBook = dbManager.getBook(book.getBookid());
		}
		if (tmpLocationBook == null) {
			tmpLocationBook = book;
		}
		curPosition = 1;
		curPosition = tmpLocationBook.getLast_read_page();
		// A stored last page of 0 or below, for example a book never opened, starts reading at
		// page 1.
		if (curPosition <= 0) {
			curPosition = 1;
		}
		this.loadManager = PDFPreLoadManager.getInstance();
		// When the preload manager cannot open the book, a short message is shown, the book file
		// under the shelf directory is deleted if present, and the activity finishes without
		// reaching initFunc.
		if (!this.loadManager.init(book, curPosition)) {
			UIHelper.showShortText(context, "图书打开失败,请重试");
			try {
				String path = BaseFunc.getBookPath(
						BookShelfActivity.bookshelf_type).getPath()
						+ "/" + book.getVeldeRoFileName();
				File file = new File(path);
				if (file.exists()) {
					file.delete();
				}
			} catch (SDCardException e) {
				e.printStackTrace();
			}

			finish();
		} else {
			// The page count sets the number of landscape page views built by initLandView.
			totalPage = this.loadManager.getMaxPage();
			user = User.Instance();
			imageCacheManager.reinit();
			try {
				// Only landscape builds page views here; in portrait pDFImageView stays null and
				// paging goes through the flip view.
				if (screenMode == Configuration.ORIENTATION_LANDSCAPE) {
					pdfScrollView.setVisibility(View.VISIBLE);
					pdfview.setVisibility(View.GONE);
					initLandView();

				} else if (screenMode == Configuration.ORIENTATION_PORTRAIT) {
					pdfScrollView.setVisibility(View.GONE);
					pdfview.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			initFunc();
		}
	}

	/**
	 * Returns the top offset of the current page's view in the landscape column, or 0 when no page
	 * views exist. Since pos equals curPosition - 1, preLoadPage finds curPosition already equal
	 * to pos + 1 and returns without changes.
	 */
	public int getCurrentPageViewTop() {
		int top = 0;
		int pos = curPosition - 1;
		if (pDFImageView != null) {
			top = pDFImageView[pos].getTop();
			this.preLoadPage(pos);
		}
		return top;
	}

	public void initLandView() {
		// Old views are removed and the image cache purged before the column is rebuilt, so
		// bitmaps held for earlier views are dropped first.
		linearLayoutPdf.removeAllViews();
		this.imageCacheManager.purge();
		linearLayoutPdf.setOrientation(LinearLayout.VERTICAL);
		linearLayoutPdf.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		pDFImageView = new PDFImageView[totalPage];
		for (int i = 0; i < totalPage; i++) {
			pDFImageView[i] = new PDFImageView(context);
			pDFImageView[i].setPage(i + 1);
			// Each page is measured to the current screen width, and its scaled width and height
			// become the child's layout size.
			pDFImageView[i].initImageInfoByWidth(screenWidth);
			linearLayoutPdf.addView(pDFImageView[i], new LinearLayout.LayoutParams(pDFImageView[i]
					.getScalewidth(), pDFImageView[i].getScaleheight()));
			// The new params copy the size just set by addView, so only the margin changes: 0
			// above page 1 and 15 above every later page, e.g. page 3 at index 2 gets 15.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					pDFImageView[i].getLayoutParams());
			if (i == 0) {
				params.setMargins(0, 0, 0, 0);
			} else {
				params.setMargins(0, 15, 0, 0);
			}
			pDFImageView[i].setLayoutParams(params);
		}

	}

	/**
	 * Wires the reader controls after the preload manager is initialised, since the seek bar
	 * maximum comes from its page count; it ends by hiding the toolbar and starting the cloud
	 * sync.
	 */
	public void initFunc() {
		// 返回键
		btnHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finishMe();
			}
		});

		btnCatBookmark.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switchManager.showCatalogActivity(PDFReadingActivity.this,
						book);
			}
		});

		// Toggles a bookmark on the current page: with none stored it adds one titled with the
		// page number and shows the filled icon, otherwise it marks the stored one deleted and
		// shows the empty icon.
		imgbtnBookmark.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Bookmark bookmark = dbManager.getBookmark(book, curPosition);
				if (bookmark == null) {
					// 添加书签
					String title = "第" + curPosition + "页";
					bookmark = new Bookmark();
					bookmark.setTitle(title);
					bookmark.setBookid(book.getBookid());
					bookmark.setBookMd5Id(book.getBookMd5Id());
					bookmark.setBookmarkid(0);
					bookmark.setAnchor(0);
					bookmark.setPageno(curPosition);
					bookmark.setMethod(Bookmark.METHOD_ADD);
					dbManager.addBookmark(bookmark);
					imgbtnBookmark
							.setImageResource(R.drawable.ebook_ic_bookmark_yes);
				} else {
					imgbtnBookmark
							.setImageResource(R.drawable.ebook_ic_bookmark_no);
					dbManager.markdeleteBookmarkById(bookmark.getId());
				}
			}
		});
		// The button is hidden right after wiring; showPortChangePage still updates its image.
		imgbtnBookmark.setVisibility(View.GONE);
		sbReadLocation.setMax(PDFPreLoadManager.getInstance().getMaxPage());
		sbReadLocation.setProgress(curPosition);
		currentChapName = this.book.getBookName();
		OnSeekBarChangeListener chglistener = new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Progress 0 is treated as page 1 because pages are 1-based; curPosition is set
				// before gotoPage, which in portrait reads curPosition rather than its argument.
				curPosition = seekBar.getProgress();
				if (curPosition == 0)
					curPosition = 1;
				gotoPage(curPosition);
				vReadLocationTip.setVisibility(View.GONE);
				tvPageInfo.setText(curPosition + " / "
						+ sbReadLocation.getMax());
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				ReadLocationSeekBar bar = (ReadLocationSeekBar) seekBar;
				if (vReadLocationTip.getVisibility() == View.GONE) {
					vReadLocationTip.setVisibility(View.VISIBLE);
				}

				tvPageInfo
						.setText(progress + " / " + sbReadLocation.getMax());
				// Chapter lookup only happens once the sync task has filled listAllChapter; until
				// then the tip keeps showing the book name.
				if (listAllChapter.size() > 0) {
					BaseTrace.e(TAG, "curIndexPage:" + curIndexPage
							+ " nextIndexPage:" + nextIndexPage
							+ " progress:" + progress);
					// The lookup reruns when no chapter is cached or progress leaves the open
					// range between the cached start pages. With chapters starting at 1, 10 and
					// 25, progress 12 gives index 1, cur 10 and next 25; moving through 13 to 24
					// reuses them, while 10 or 25 searches again.
					if ((currentChapterIndex == -1)
							|| (progress <= curIndexPage)
							|| (progress >= nextIndexPage)) {
						int total = listAllChapter.size();
						currentChapterIndex = getChapterByPage(progress);
						// For the first chapter, the next start page is taken from the second
						// chapter only when more than two chapters exist; otherwise next equals
						// cur and any move searches again.
						if (currentChapterIndex == 0) {
							BookChapter chap = listAllChapter.get(0);
							currentChapName = chap.getTitle();
							curIndexPage = chap.getPagenumber();
							if (total > 2) {
								nextIndexPage = listAllChapter.get(1)
										.getPagenumber();
							} else {
								nextIndexPage = curIndexPage;
							}
						} else if (currentChapterIndex == total - 1) {
							// For the last chapter there is no following start page, so next
							// equals cur and every later change repeats the search.
							BookChapter chap = listAllChapter
									.get(currentChapterIndex);
							currentChapName = chap.getTitle();
							curIndexPage = chap.getPagenumber();
							nextIndexPage = curIndexPage;
						} else {
							BookChapter chap = listAllChapter
									.get(currentChapterIndex);
							currentChapName = chap.getTitle();
							curIndexPage = chap.getPagenumber();
							nextIndexPage = listAllChapter.get(
									currentChapterIndex + 1).getPagenumber();
						}
						BaseTrace.e(TAG, "==>curIndexPage:" + curIndexPage
								+ " nextIndexPage:" + nextIndexPage
								+ " progress:" + progress);
					}
				}
				// The tip arrow follows the thumb's x position and shows the chapter title and
				// progress, e.g. "12/120", on every change.
				vReadLocationTip.setArrowPosition(
						bar.getXPosition(), currentChapName, progress
								+ "/" + sbReadLocation.getMax());
			}
		};
		sbReadLocation.setChangeListener(chglistener);
		vReadLocationTip.setVisibility(View.GONE);
		tvPageInfo.setText("1" + " / " + sbReadLocation.getMax());
		hidePdfLoging();
		img_btn_search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		hideObject();
		// For non-local books this starts TaskSyncReadInfo, which also builds the chapter list
		// used by the seek tip.
		getRemoteReadInfo();
	}

	public ArrayList<BookChapter> getAllChapterList() {
		return listAllChapter;
	}

	/**
	 * Releases the landscape page views: each is destroyed and cleared, the array is set to null,
	 * the image cache purged and a garbage collection requested. In portrait nothing is done.
	 */
	public void dispose() {
		if (screenMode == Configuration.ORIENTATION_LANDSCAPE) {
			linearLayoutPdf.removeAllViews();
			if (pDFImageView != null) {
				for (int i = 0; i < pDFImageView.length; i++) {
					pDFImageView[i].destroy();
					pDFImageView[i] = null;
				}
				pDFImageView = null;
				this.imageCacheManager.purge();
				System.gc();
			}
		}
	}

	/**
	 * Same add-or-mark-deleted toggle as the bookmark button listener, but the button stays hidden
	 * in both cases.
	 */
	public void changeBookMark() {
		Bookmark bookmark = dbManager.getBookmark(book, curPosition);
		if (bookmark == null) {
			// 添加书签
			String title = "第" + curPosition + "页";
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
		} else {
			imgbtnBookmark.setVisibility(View.GONE);
			dbManager.markdeleteBookmarkById(bookmark.getId());
		}
	}

	/**
	 * Screen size is re-read before switching because landscape page views are sized from
	 * screenWidth; the portrait switch also pushes the size into PDFDrawManager's statics.
	 */
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			screenWidth = UIHelper.getScreenWidth(this);
			screenHeight = UIHelper.getScreenHeight(this);
			chageToLandscape();
		} else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
			screenWidth = UIHelper.getScreenWidth(this);
			screenHeight = UIHelper.getScreenHeight(this);
			PDFDrawManager.screenWidth = screenWidth;
			PDFDrawManager.screenHeight = screenHeight;
			chageToPortrait();
		}
		screenMode = config.orientation;
	}

	private void chageToLandscape() {
		// The flip view is hidden and the preload manager and image cache freed before views are
		// built for every page.
		pdfview.setVisibility(View.GONE);
		loadManager.freeMemeory();
		imageCacheManager.purge();
		pdfScrollView.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		pdfScrollView.setVisibility(View.VISIBLE);
		initLandView();
		gotoPage(curPosition);
	}

	private void chageToPortrait() {
		// The scroll view is hidden and cached images freed; the flip view then shows curPosition.
		pdfScrollView.setVisibility(View.GONE);
		imageCacheManager.purge();
		loadManager.freeMemeory();
		pdfview.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		pdfview.setVisibility(View.VISIBLE);
		gotoPage(curPosition);
	}

	/**
	 * 解析所有章节信息
	 */
	private void resolveChapter() {
		// Flattens the chapter tree into listAllChapter by appending: a root with no or empty
		// subchapters is added itself, otherwise only its leaf descendants are added.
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
	 * 递归所有子节点
	 * 
	 * @param chapter
	 */
	private void addChildChapters(BookChapter chapter) {
		// Depth-first walk that adds only chapters without children. Root A with children A1
		// (children A1a, A1b) and A2 yields A1a, A1b, A2.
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
	 * Binary search for the index of the chapter whose start page is the greatest one not after
	 * page, with early exits once the bracket is found. With start pages 1, 10, 25, 40: page 30
	 * gives mid 1 (10 < 30), low 2, and 25 <= 30 < 40 stops at 2; page 5 gives mid 1 (10 > 5),
	 * high 0, and returns 0. An empty list returns 0.
	 */
	public int getChapterByPage(int page) {
		int total = this.listAllChapter.size();
		int low = 0;
		int hight = total - 1;
		int mid = 0;
		BaseTrace.e(TAG, "==>page:" + page);
		while (true) {
			BaseTrace.e(TAG, "hight:" + hight + " low:" + low + " mid:" + mid
					+ " page:" + page);
			if (low >= hight)
				break;
			// Unsigned shift halves the sum without the sign problems of an overflowing int.
			mid = (low + hight) >>> 1;
			int midVal = listAllChapter.get(mid).getPagenumber();
			if (midVal > page) {
				hight = mid - 1;
				// Once the upper bound is at index 1 or below, the search settles on it, or on the
				// entry before it when its start page is after the page.
				if ((hight - 1 <= 0)) {
					low = (hight > 0 && listAllChapter.get(hight).getPagenumber() > page) ? hight - 1
							: hight;
					break;
				} else {
					// While the upper bound is still above 1, the search stops as soon as page
					// lies between the start of entry hight - 1 and entry hight. With starts 1, 5,
					// 10, 20, 30, 40 and page 12, mid 4 (30) lowers hight to 3; 20 > 12 and 10 <=
					// 12 give 2.
					if (listAllChapter.get(hight).getPagenumber() > page) {
						if (listAllChapter.get(hight - 1).getPagenumber() <= page) {
							low = hight - 1;
							break;
						}
					}
				}
			} else if (midVal < page) {
				// After raising low, the search stops when low is the last entry or page falls in
				// [start(low), start(low + 1)).
				low = mid + 1;
				if (((low + 1) >= total)
						|| ((listAllChapter.get(low).getPagenumber() <= page) && (page < listAllChapter
								.get(low + 1).getPagenumber()))) {
					break;
				}
			} else {
				// An exact start-page match returns that chapter.
				low = mid;
				break;
			}
		}
		return low;
	}

	/**
	 * Falls back to a fixed no-chapter text when the index is outside the list, which is the case
	 * for an empty list since getChapterByPage returns 0.
	 */
	public String getChapterTitelByPage(int page) {
		String title = "无章节信息";
		int index = getChapterByPage(page);
		int total = listAllChapter.size();
		if (index >= 0 && index < total) {
			BookChapter chap = listAllChapter.get(index);
			title = chap.getTitle();
		}

		return title;
	}

	public void adjustBookMarkImgPosition(int toppos, int leftpos) {
		RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) imgbtnBookmark
				.getLayoutParams();
		// A top margin of 0 is raised to 1; the right margin is leftpos plus 10 pixels.
		toppos += (toppos == 0) ? 1 : 0;
		rp.setMargins(0, toppos, leftpos + 10, 0);
		imgbtnBookmark.setLayoutParams(rp);
		imgbtnBookmark.setVisibility(View.GONE);
	}

	public void hideBookMarkImgPosition() {
		imgbtnBookmark.setVisibility(View.GONE);
	}

	public void finishMe() {
		// Reading info is saved first, while curPosition is still valid, then page views are
		// released and the activity closes.
		saveRemoteReadInfo();
		dispose();
		finish();
	}

	private void popCatlogWindow(View parent) {

		// The catalog window is built once and reused. Its chapters come from bookInfo, which only
		// the sync task sets, so for local books the list stays empty.
		if (catlogWindow == null) {
			LayoutInflater lay = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = lay.inflate(R.layout.ebook_book_catalog, null);
			v.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.ebook_reade_corners_rounded_view));
			// 目录列表
			ListView listView = (ListView) v.findViewById(R.id.listview);
			BookCatalogAdapter adapter = new BookCatalogAdapter(context);
			listView.setAdapter(adapter);
			if (bookInfo != null) {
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

			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					if (catlogWindow != null) {
						catlogWindow.dismiss();
					}
					hideObject();
					// arg2 is the row position, used directly as an index into the top-level
					// bookChapters array; the jump goes through mHandler as a GOTO_PAGE message.
					int page = bookChapters[arg2].getPagenumber();
					sbReadLocation.setProgress(page);
					tvPageInfo.setText(page + " / "
							+ sbReadLocation.getMax());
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
	 * Each overload posts a new Message to mHandler, so the requested UI work runs on the
	 * handler's thread; arg1 and arg2 carry a page number or margins.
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

	public void sendMessage(int action, int arg1, int arg2) {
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
	 * In landscape it scrolls to the top of the target page's view and preloads up to two pages on
	 * each side of the previous curPosition, without changing curPosition. In portrait the
	 * argument is ignored and the flip controller goes to curPosition, so callers set curPosition
	 * first.
	 */
	public void gotoPage(int page) {
		if (screenMode == Configuration.ORIENTATION_LANDSCAPE) {
			sendMessage(LOADING_HIDE);
			int pos = page - 1;
			int top = pDFImageView[pos].getTop();
			int oldpage = curPosition;
			int oldPostion = oldpage - 1;
			this.pdfScrollView.scrollPageToX(0, top);
			if (oldPostion + 1 < pDFImageView.length) {
				pDFImageView[oldPostion + 1].preLoad();
			}
			if (oldPostion - 1 >= 0) {
				pDFImageView[oldPostion - 1].preLoad();
			}

			if (oldPostion + 2 < pDFImageView.length) {
				pDFImageView[oldPostion + 2].preLoad();
			}
			if (oldPostion - 2 >= 0) {
				pDFImageView[oldPostion - 2].preLoad();
			}
		} else {
			PDFFlipControler.gotoPage(curPosition);
		}
	}

	/**
	 * Only zooming in is handled (width at least the screen width). The current page is
	 * re-measured at the new width and its scale set to width / screenWidth, e.g. 1440 / 720 =
	 * 2.0.
	 */
	public void adjustLandImageView(int width, PointF midPoint) {
		if (width >= screenWidth) {
			int position = curPosition - 1;
			pDFImageView[position].getWidth();
			float zoomScale = (float) width / screenWidth;
			pDFImageView[position].initImageInfoByWidth(width);
			ViewGroup.LayoutParams param = pDFImageView[position]
					.getLayoutParams();
			param.width = pDFImageView[position].getScalewidth();
			param.height = pDFImageView[position].getScaleheight();
			pDFImageView[position].setLayoutParams(param);
			pDFImageView[position].setZoomScale(zoomScale);
		}
	}

	/**
	 * Reloads the image of the current page; needs the landscape page views to exist.
	 */
	public void reloadImageView() {
		int position = curPosition - 1;
		pDFImageView[position].reLoadImage();
	}

	/**
	 * position is 0-based. When it is not the current page, curPosition, the seek bar and the page
	 * text are updated and up to two pages on each side are preloaded: position 4 becomes page 5
	 * and preloads indexes 5, 3, 6 and 2.
	 */
	public void preLoadPage(int position) {
		if (curPosition != position + 1) {
			sbReadLocation.setProgress(position + 1);
			curPosition = position + 1;
			int page = curPosition;
			tvPageInfo
					.setText(page + " / " + sbReadLocation.getMax());
			if (position + 1 < pDFImageView.length) {
				pDFImageView[position + 1].preLoad();
			}
			if (position - 1 >= 0) {
				pDFImageView[position - 1].preLoad();
			}

			if (position + 2 < pDFImageView.length) {
				pDFImageView[position + 2].preLoad();
			}
			if (position - 2 >= 0) {
				pDFImageView[position - 2].preLoad();
			}
		}
	}

	/**
	 * The seek bar range and position are refreshed before showing. The page number fades in only
	 * when hidden, while the seek bar and title replay their fade-in on every call.
	 */
	public void showObject() {
		pdfview.setShowToolBar(true);
		sbReadLocation.setMax(PDFPreLoadManager.getInstance().getMaxPage());
		sbReadLocation.setProgress(curPosition);
		if (layout_pagenum.getVisibility() != View.VISIBLE) {
			layout_pagenum.startAnimation(AnimationUtils.loadAnimation(
					context, R.anim.ebook_fade_in));
			layout_pagenum.setVisibility(View.VISIBLE);

		}
		layout_seekbar.startAnimation(AnimationUtils.loadAnimation(context,
				R.anim.ebook_fade_in));
		layout_title.startAnimation(AnimationUtils.loadAnimation(context,
				R.anim.ebook_fade_in));
		layout_seekbar.setVisibility(View.VISIBLE);
		layout_title.setVisibility(View.VISIBLE);
	}

	/**
	 * Showing fades the page number in only when it is not already visible; hiding always plays
	 * the fade-out.
	 */
	public void showPageNumber(boolean bShow) {
		if (bShow) {
			if (layout_pagenum.getVisibility() != View.VISIBLE) {
				layout_pagenum.startAnimation(AnimationUtils.loadAnimation(
						this, R.anim.ebook_fade_in));
				layout_pagenum.setVisibility(View.VISIBLE);
			}
		} else {
			layout_pagenum.startAnimation(AnimationUtils.loadAnimation(this,
					R.anim.ebook_fade_out));
			layout_pagenum.setVisibility(View.GONE);
		}
	}

	/**
	 * Each bar fades out only if currently visible, so repeated calls do not replay the animation.
	 */
	public void hideObject() {
		pdfview.setShowToolBar(false);
		if (layout_seekbar.getVisibility() == View.VISIBLE) {
			layout_seekbar.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.ebook_fade_out));
			layout_seekbar.setVisibility(View.GONE);
		}
		if (layout_title.getVisibility() == View.VISIBLE) {
			layout_title.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.ebook_fade_out));
			layout_title.setVisibility(View.GONE);
		}

	}

	/**
	 * Any stored record counts, whatever its method, whereas showPortChangePage treats a
	 * METHOD_DELETE record as no bookmark.
	 */
	public boolean hasBookMark(int page) {
		Bookmark bookmark = dbManager.getBookmark(book, page);
		if(bookmark != null) {
			return true;
		}
		return false;
	}
	
	/**
	 * Portrait updates the toolbar state for the page; landscape scrolls to it.
	 */
	public void showChangePage(int page) {
		if (screenMode == Configuration.ORIENTATION_PORTRAIT) {
			showPortChangePage(page);
		} else {
			gotoPage(page);
		}
	}

	/**
	 * Accepts pages 1 to the page count. It sets curPosition, picks the bookmark icon (a record
	 * marked METHOD_DELETE shows as none) and moves the seek bar and tip; a page outside the range
	 * shows a toast with the range, e.g. "(1-120)".
	 */
	public void showPortChangePage(int page) {
		int maxPage = PDFPreLoadManager.getInstance().getMaxPage();
		if (page <= maxPage && page >= 1) {
			curPosition = page;
			Bookmark bookmark = dbManager.getBookmark(book, curPosition);
			if (bookmark==null) {
				imgbtnBookmark.setImageResource(R.drawable.ebook_ic_bookmark_no);
			} else {
				if (bookmark.getMethod() != Bookmark.METHOD_DELETE) {
					imgbtnBookmark.setImageResource(R.drawable.ebook_ic_bookmark_yes);
				} else {
					imgbtnBookmark.setImageResource(R.drawable.ebook_ic_bookmark_no);
				}
			}
			sbReadLocation.setMax(PDFPreLoadManager.getInstance().getMaxPage());
			sbReadLocation.setProgress(page);
			vReadLocationTip.setArrowPosition(
					sbReadLocation.getXPosition(), book.getBookName(), page
							+ "/" + sbReadLocation.getMax());
			tvPageInfo
					.setText(page + " / " + sbReadLocation.getMax());
		} else {
			Toast.makeText(
					context,
					context.getString(R.string.mBeyondPageScope) + "(1-"
							+ maxPage + ")", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View arg0) {
	}

	public void getRemoteReadInfo() { // 网络书籍同步云端阅读信息
		// Storage type 2 marks a local book, which has nothing to sync.
		if (book.getBookStorageType() != 2) {
			try {
				taskSyncReadInfo = new TaskSyncReadInfo();
				taskSyncReadInfo.execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void saveRemoteReadInfo() { // 保存阅读信息到本地，网络书籍同步云端
		// The page and a 14-digit yyyyMMddHHmmss timestamp are written to the local database
		// before any network work starts.
		book.setLast_read_page(curPosition);
		book.setLast_read_time(DateTime.formatDateTime("yyyyMMddHHmmss",
				new Date()));
		dbManager.updateBookReadInfo(book);
		if (book.getBookStorageType() != 2) {
			try {
				taskSyncReadInfo = new TaskSyncReadInfo();
				taskSyncReadInfo.execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 同步阅读信息并解析章节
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
				ArrayList<Bookmark> bookmarks = dbManager
						.getSyncBookmarks(book.getBookid());
				RequestParams paramsMap = new RequestParams();
				paramsMap.put("dispatch", "readinfosync");
				paramsMap.put("bookId", "" + book.getBookid()); // 更新阅读信息至网上
				paramsMap.put("userId", "" + user.getUserId());
				paramsMap.put("lastReadPage", "" + book.getLast_read_page());
				String reqUrl = ConstantHelper
						.getURL(ConstantHelper.Function.SyncApp);
				// The server reply is handled in callbacks: a resultStatus of "1" shows a short
				// failure message and a failed request is ignored.
				HttpUtil.post(reqUrl, paramsMap,
						new AsyncHttpResponseHandler() {
							@Override
							public void onSuccess(String content) {
								try {
									String resultStatus = new JSONObject(content)
											.optString("resultStatus");
									if ("1".equals(resultStatus)) {
										UIHelper.showShortText(
												PDFReadingActivity.this.context,
												"更新阅读记录失败...");
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(Throwable arg0) {

							}

						});
				if (bookmarks != null) {
					// The map is cleared and refilled only when the bookmark query returns a list;
					// a null list leaves the previous contents.
					mapBookmark.clear();
					for (Bookmark bookmark : bookmarks) {
						mapBookmark.put(bookmark.getPageno(), bookmark);
					}
					dbManager.syncBookmark(book.getBookid(), bookmarks); // 更新书签到本地
				}
				try {
					if (book.getBookStorageType() != 2) { 
						// Chapter parsing runs after the sync request is issued; IO and
						// interruption errors are printed and leave the chapter fields as they
						// were.
						bookInfo = new BookDataParse(book,
								BookShelfActivity.bookshelf_type);
						bookRootChapters = bookInfo.getBookChapter();
						resolveChapter();
					}
				} catch (IOException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				// Any other exception is recorded as stateCode -1 with its message.
				rst.stateCode = -1;
				rst.reason = e.getMessage();
			}
			return rst;
		}

		@Override
		protected void onPostExecute(final ResponseResult.ReadInfoResult result) {
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean flag = false;
		// Only the first back press (repeat count 0) is consumed, saving and closing the reader;
		// other keys return false without calling the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			flag = true;
			finishMe();
		}
		return flag;
	}

	private PageSearchAdapter pagesearch_adapter;
	private TaskPageSearch taskPageSearch;
	private ArrayList<PDFSearchResult> pagesearch_resultlist = new ArrayList<PDFSearchResult>();

	private void popSearchWindow(View parent) {
		// The search window is built once and reused; each call only refocuses it and shows it
		// below the search button.
		if (searchWindow == null) {
			LayoutInflater lay = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = lay.inflate(R.layout.ebook_pageserach, null);
			search_listView = (ListView) v.findViewById(R.id.ellistview);
			pagesearch_adapter = new PageSearchAdapter(context);
			layout_searchinfo = (LinearLayout) v
					.findViewById(R.id.layout_searchinfo);
			// Alpha ranges from 0 to 255, so 200 leaves the info bar slightly translucent.
			layout_searchinfo.getBackground().setAlpha(200);// 0~255透明度值
			search_result = (TextView) v.findViewById(R.id.txtSearchInfo);
			btnSearchMore = (Button) v.findViewById(R.id.btnSearchMore);
			searchingbar = (ProgressBar) v.findViewById(R.id.searchingbar);
			btnSearch = (Button) v.findViewById(R.id.btnSearch);
			edtSearchKey = (EditText) v.findViewById(R.id.edtKey);
			edtSearchKey.requestFocus();
			searchingbar.setVisibility(View.GONE);
			search_result.setText("待搜索");
			btnSearch.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						String searchKey = edtSearchKey.getText().toString();
						// The spinner is shown and the button hidden until
						// notifyUpdateSearchResult restores them; no task parameter means a new
						// search for the typed key.
						searchingbar.setVisibility(View.VISIBLE);
						btnSearch.setVisibility(View.GONE);
						taskPageSearch = new TaskPageSearch(mHandler,
								searchKey);
						taskPageSearch.execute();
					} catch (Exception e) {
					}
				}
			});
			// 列表底部的“搜索更多”
			View v_more = lay.inflate(R.layout.ebook_pagesearch_more, null);
			search_more = (TextView) v_more.findViewById(R.id.search_more);
			footsearchingbar = (ProgressBar) v_more
					.findViewById(R.id.searchingbar);
			search_more.setText("");
			// The footer is added before setAdapter, as older Android versions require, and is not
			// selectable, so row positions index the result list.
			search_listView.addFooterView(v_more, null, false);

			search_more.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					searchingbar.setVisibility(View.VISIBLE);
					footsearchingbar.setVisibility(View.VISIBLE);
					btnSearch.setVisibility(View.GONE);
					// Passing "more" makes doInBackground call searchNext; the empty key is not
					// used on that path.
					taskPageSearch = new TaskPageSearch(mHandler, "");
					taskPageSearch.execute("more");
				}
			});
			search_listView.setAdapter(pagesearch_adapter);
			pagesearch_adapter.setDataSet(pagesearch_resultlist);
			pagesearch_adapter.notifyDataSetChanged();

			search_listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					PDFSearchResult rst = pagesearch_resultlist.get(position);
					int page = rst.getPageNo();
					sbReadLocation.setProgress(page);
					tvPageInfo
							.setText(page + " / " + sbReadLocation.getMax());
					sendMessage(GOTO_PAGE, page);
				}
			});
			int screenwidth = UIHelper.getScreenWidth(context);
			int screenheight = UIHelper.getScreenHeight(context);
			float density = UIHelper.getDensity(context);
			// Tablets get a window 400 density-independent pixels wide (600 px at density 1.5) and
			// half the scaled screen height; phones use the full screen width and a height of
			// (screenheight - 65) scaled by density.
			if (UIHelper.isPad(context)) {
				searchWindow = new PopupWindow(v, (int) (400 * density),
						(int) (screenheight * 0.5 * density));
				searchWindow.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.ebook_popwin_bg));
			} else {
				searchWindow = new PopupWindow(v, screenwidth,
						(int) ((screenheight - 65) * density));
				searchWindow.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.ebook_popwin_bg));
			}
		}
		searchWindow.setFocusable(true);
		searchWindow.update();
		searchWindow.showAsDropDown(img_btn_search);
	}

	/**
	 * 在文档中检索关键字
	 */
	public class TaskPageSearch extends AsyncTask<String, Integer, String> {
		Handler uiHandler;
		String strKey;

		public TaskPageSearch(Handler uiHandler, String strKey) {
			this.uiHandler = uiHandler;
			this.strKey = strKey;
		}

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				if (params.length == 0) { // 搜索键值
					PDFPreLoadManager.getInstance().searchData(strKey);
				} else {
					PDFPreLoadManager.getInstance().searchNext();
				}
			} catch (Exception e) {
				Log.e(TAG, "TaskPageSearch Exception:" + e.getMessage());
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(final Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(final String result) {
			notifyUpdateSearchResult();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	/**
	 * Replaces the shown results with the manager's whole search list, so the count covers every
	 * result found so far, and puts the search controls back in their idle state.
	 */
	public void notifyUpdateSearchResult() { // 更新本地搜索数据
		pagesearch_resultlist.clear();
		searchingbar.setVisibility(View.GONE);
		footsearchingbar.setVisibility(View.GONE);
		btnSearch.setVisibility(View.VISIBLE);
		pagesearch_resultlist
				.addAll(PDFPreLoadManager.getInstance().getSearchList());
		search_more.setText("已搜索到" + pagesearch_resultlist.size()
				+ "条结果\n点击搜索更多");
		pagesearch_adapter.notifyDataSetChanged();
	}

	public void onPause() {
		super.onPause();

	}
	
}
