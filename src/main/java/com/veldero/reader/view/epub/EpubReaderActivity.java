/*
 * Shows an EPUB book in three horizontally paged web views that hold the previous, current and
 * next spine documents. onCreate restores the last read spine index and screen from the database,
 * then unpacks and opens the file through EPUBKernel. initData builds the three views and starts
 * TaskOpenBook to flatten the chapter tree in the background. Horizontal flings move curPage
 * through the screens of the current document, and at its edges changePage rotates the views and
 * preloads the neighbour. onPause writes the current spine index and screen back so the next
 * onCreate resumes there.
 */
package com.veldero.reader.view.epub;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings.TextSize;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.veldero.R;
import com.veldero.epub.EPUBKernel;
import com.veldero.epub.EPUBKernel.EPUBSpineWebview;
import com.veldero.reader.bo.Book;
import com.veldero.reader.bo.BookChapter;
import com.veldero.reader.bo.BookDataParse;
import com.veldero.reader.common.BaseFunc;
import com.veldero.reader.common.BaseTrace;
import com.veldero.reader.common.UIHelper;
import com.veldero.reader.ui.BaseActivity;
import com.veldero.reader.ui.action.BookShelfActivity;
import com.veldero.reader.util.DateTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class EpubReaderActivity extends BaseActivity implements
		OnGestureListener {

	private static String TAG = "EpubReaderActivity";

	/**
	 * Arguments to changePage that choose the direction of the rotation.
	 */
	private static final int NEXT_PAGE = 0;
	private static final int PRE_PAGE = 1;
	/**
	 * Set in onCreate and used as the context for the screen-size helpers, the screen capture and
	 * the toasts.
	 */
	public static EpubReaderActivity activity;
	public static int book_storge_type;

	private Book book;
	private BookDataParse bookInfo; 
	private LinearLayout mEpubLinearLayout;
	private RelativeLayout mEpubRelativeLayout;
	private ImageView mZoomin;
	private ImageView mZoomout;
	private Button mBookShelf;
	private ImageView mBookMark;
	/**
	 * Zero-based spine index restored from the database; onPause saves curHtmlPage - 1 into the
	 * same field of the book.
	 */
	private int mLastReadPage = 0;
	/**
	 * One-based screen within that spine document, so screen 3 starts two screen widths in.
	 */
	private int mLastReadScreen = 1;

	/**
	 * changePage rotates these three so the current one shows spine index curHtmlPage - 1 and the
	 * other two hold its neighbours when they exist.
	 */
	private EpubWebView mCurEpubWebView = null;
	private EpubWebView mPreEpubWebview = null;
	private EpubWebView mNextEpubWebview = null;
	private HashMap<Integer, EPUBSpineWebview> spineWebviewMap;
	private EPUBKernel epubKernel;
	/**
	 * Text-size step from 1 to 5, shared by zoom in and zoom out but applied only to the view
	 * passed to them.
	 */
	private int fontSize = 3;
	private TextSize textSize;

	private int scrollWidth = 0;
	private int mTotalPage = 0;
	/**
	 * After initData this is the zero-based index of the current document plus one, which is also
	 * the index to preload as next.
	 */
	private int curHtmlPage = 0;
	/**
	 * Number of spine entries, taken from the size of the kernel's spine index map.
	 */
	private int htmlSize = 0;
	private BookChapter[] bookRootChapters;
	private ArrayList<BookChapter> listAllChapter = new ArrayList<BookChapter>();

	private GestureDetector gd;
	/**
	 * Minimum horizontal travel in pixels for a fling to turn the page; with minVelocity at 0, any
	 * nonzero horizontal speed passes.
	 */
	private int verticalMinDistance = 20;
	private int minVelocity = 0;
	private double mCurX = 0;
	/**
	 * One-based screen within the current document; onFling compares it with the current view's
	 * total page count.
	 */
	private double curPage = 1;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gd = new GestureDetector(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.ebook_epub_reader);
		activity = this;
		// The intent must carry a serialized Book under "book"; storage type 2 is looked up with
		// getLocalBook by MD5 id, other types by book id among the books from getOrgBooks.
		book = (Book) getIntent().getSerializableExtra("book");
		book_storge_type = book.getBookStorageType();
		Book tmpLocationBook = new Book();
		if (book.getBookStorageType() != 2) {
			ArrayList<Book> tmpLocationBooks = this.dbManager.getOrgBooks();
			for (Book bk : tmpLocationBooks) {
				if (bk.getBookid() == book.getBookid()) {
					tmpLocationBook = bk;
					break;
				}
			}
		} else {
			tmpLocationBook = this.dbManager
					.getLocalBook(this.book.getBookMd5Id());
		}
		// If no stored book matched, these values come from a freshly constructed Book.
		mLastReadPage = tmpLocationBook.getLast_read_page();
		mLastReadScreen = tmpLocationBook.getLast_read_screen();

		this.epubKernel = new EPUBKernel();
		try {
			// The kernel works in the bookshelf directory with a temp subdirectory, and the book
			// is unpacked before it is opened.
			this.epubKernel.init(BaseFunc.getBookPath(
					BookShelfActivity.bookshelf_type).toString(),
					BaseFunc.getBookPath(BookShelfActivity.bookshelf_type)
							.toString() + "/temp");
			if (book.getBookStorageType() == 2) {
				this.epubKernel.unpackEpubFile(book.getLocal_path(),
						book.getBookMd5Id());
				this.epubKernel.openFile(book.getLocal_path(),
						book.getBookMd5Id());
			} else {
				this.epubKernel.unpackEpubFile(book.getVeldeRoFileName(), null);
				this.epubKernel.openFile(book.getVeldeRoFileName(), null);
			}
		} catch (Exception e) {
			// On any failure the reader plays the close-book animation from a screen capture and
			// finishes before initUiView, so no views or listeners are set up.
			Bitmap screenBmp = UIHelper.captureScreen(context, activity);
			BookShelfActivity.activity.startCloseBookAnimation(screenBmp);
			finish();
			return;
		}
		this.initUiView();
		this.initData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		System.out.println("curHtmlPage: " + curHtmlPage + " curPage:  "
				+ curPage + " 位置信息：" + curPage * 480);
		// Example: curHtmlPage 4 and curPage 2.0 store page 3 and screen 2, which initData turns
		// back into curHtmlPage 3 before its increment.
		book.setLast_read_page(curHtmlPage - 1);
		book.setLast_read_screen((int) curPage);
		book.setLast_read_time(DateTime.formatDateTime("yyyyMMddHHmmss",
				new Date()));
		dbManager.updateBookReadInfo(this.book);
	}

	// -------------与界面交互部分--start---------------------
	private void initUiView() {
		mEpubLinearLayout = (LinearLayout) findViewById(R.id.epubLinearLayout);
		mEpubRelativeLayout = (RelativeLayout) findViewById(R.id.layout_title);
		mZoomin = (ImageView) findViewById(R.id.img_btn_font_zoomin);
		mZoomout = (ImageView) findViewById(R.id.img_btn_font_zoomout);
		mBookShelf = (Button) findViewById(R.id.btnHome);
		mBookMark = (ImageView) findViewById(R.id.btnCatBookmark);
	}

	private void initData() {
		// Each button gets its own EpubOnclickEvent, which dispatches on the view id.
		mZoomin.setOnClickListener(new EpubOnclickEvent());
		mZoomout.setOnClickListener(new EpubOnclickEvent());
		mBookShelf.setOnClickListener(new EpubOnclickEvent());
		mBookMark.setOnClickListener(new EpubOnclickEvent());

		Map spainMap = this.epubKernel
				.getSpineIndexToIdrefMap();
		htmlSize = spainMap.size();
		curHtmlPage = mLastReadPage;
		String curHtml = this.epubKernel.getHtmlUrl(curHtmlPage);

		mCurEpubWebView = new EpubWebView(this.context);
		mEpubLinearLayout.addView(mCurEpubWebView,
				new LinearLayout.LayoutParams(UIHelper.getScreenWidth(activity),
						UIHelper.getScreenHeight(activity)));

		mCurEpubWebView.setAct(this);
		curPage = mLastReadScreen;
		// Initial scroll offset uses the screen width in dip, so screen 3 at 360 dip gives 720.
		int pos = ((mLastReadScreen - 1) * UIHelper.getScreenWidthDip(activity));
		mCurEpubWebView.setCurWebViewPosition(pos);
		mCurEpubWebView.loadUrl(curHtml);

		mPreEpubWebview = new EpubWebView(this.context);
		mPreEpubWebview.setVisibility(View.GONE);
		mEpubLinearLayout.addView(mPreEpubWebview,
				new LinearLayout.LayoutParams(UIHelper.getScreenWidth(activity),
						UIHelper.getScreenHeight(activity)));
		mPreEpubWebview.setAct(this);
		// A previous document is loaded only when the saved index is above zero.
		if(mLastReadPage != 0 && curHtmlPage >= 1){
			String preHtml = this.epubKernel.getHtmlUrl(curHtmlPage - 1);
			LoadHtmlTask preLoadTask = new LoadHtmlTask(mPreEpubWebview, preHtml);
			preLoadTask.execute();
		}
		// Resuming at index 3 loads it above, sets curHtmlPage to 4 here and preloads index 4 into
		// the next view if the book has more than 4 entries.
		curHtmlPage++;
		mNextEpubWebview = new EpubWebView(this.context);
		mNextEpubWebview.setAct(this);
		mEpubLinearLayout.addView(mNextEpubWebview,
				new LinearLayout.LayoutParams(UIHelper.getScreenWidth(activity),
						UIHelper.getScreenHeight(activity)));
		if(curHtmlPage < htmlSize){
			String nextHtml = this.epubKernel.getHtmlUrl(curHtmlPage);
			LoadHtmlTask nextLoadTask = new LoadHtmlTask(mNextEpubWebview, nextHtml);
			nextLoadTask.execute();
		}

		// Chapter parsing starts after the views begin loading, so listAllChapter fills in later.
		TaskOpenBook tob = new TaskOpenBook(this.book);
		tob.execute();
	}

	// zoomin
	public void setZoomIn(EpubWebView webview) {
		// fontSize starts at 3 (NORMAL) and is clamped to 1..5. The first zoom-in gives 4, which
		// is LARGER.
		fontSize++;
		if (fontSize > 5) {
			fontSize = 5;
		}
		switch (fontSize) {
		case 1:
			textSize = TextSize.SMALLEST;
			break;
		case 2:
			textSize = TextSize.SMALLER;
			break;
		case 3:
			textSize = TextSize.NORMAL;
			break;
		case 4:
			textSize = TextSize.LARGER;
			break;
		case 5:
			textSize = TextSize.LARGEST;
			break;
		}
		webview.getSettings().setTextSize(textSize);
	}

	// zoomout
	public void setZoomOut(EpubWebView webview) {
		// Mirrors setZoomIn downwards: from 3 one press gives 2, SMALLER, and at 1 it stays at
		// SMALLEST.
		fontSize--;
		if (fontSize < 1) {
			fontSize = 1;
		}
		switch (fontSize) {
		case 1:
			textSize = TextSize.SMALLEST;
			break;
		case 2:
			textSize = TextSize.SMALLER;
			break;
		case 3:
			textSize = TextSize.NORMAL;
			break;
		case 4:
			textSize = TextSize.LARGER;
			break;
		case 5:
			textSize = TextSize.LARGEST;
			break;
		}
		webview.getSettings().setTextSize(textSize);
	}

	/**
	 * Same mapping as the switches in the zoom methods, except that any value other than 1 to 4
	 * gives LARGEST.
	 */
	private TextSize getTextSizeByFontSize(int fontSize) {
		return (fontSize == 1) ? TextSize.SMALLEST : (fontSize == 2) ? TextSize.SMALLER
				: (fontSize == 3) ? TextSize.NORMAL
						: (fontSize == 4) ? TextSize.LARGER
								: TextSize.LARGEST;
	}

	/**
	 * Jumps to a catalog entry: the href is resolved to a spine index, that document goes into the
	 * current view and its neighbours into the other two, each starting at screen 1.
	 */
	public void showChangePage(BookChapter chapter) {
		String href = chapter.getHref();
		int index = Integer.valueOf(this.epubKernel.getIndexByHref(href));
		if (index >= 0) {
			// Keeps the plus-one convention, so index 5 sets curHtmlPage to 6.
			curHtmlPage = index + 1;
			curPage = 1;
			mCurEpubWebView.stopLoading();
			int pos = (0 * UIHelper.getScreenWidthDip(activity));
			mCurEpubWebView.setCurWebViewPosition(pos);
			String preHtml = this.epubKernel.getHtmlUrl(index);
			LoadHtmlTask preLoadTask = new LoadHtmlTask(mCurEpubWebView, preHtml);
			preLoadTask.execute();
		}
		if (index >= 1) {
			mPreEpubWebview.stopLoading();
			int pos = (0 * UIHelper.getScreenWidthDip(activity));
			mPreEpubWebview.setCurWebViewPosition(pos);
			String preHtml = this.epubKernel.getHtmlUrl(index - 1);
			LoadHtmlTask preLoadTask = new LoadHtmlTask(mPreEpubWebview, preHtml);
			preLoadTask.execute();
		}
		if (index + 1 < htmlSize) {
			mNextEpubWebview.stopLoading();
			int pos = (0 * UIHelper.getScreenWidthDip(activity));
			mNextEpubWebview.setCurWebViewPosition(pos);
			String preHtml = this.epubKernel.getHtmlUrl(index + 1);
			LoadHtmlTask preLoadTask = new LoadHtmlTask(mNextEpubWebview, preHtml);
			preLoadTask.execute();
		}
		// The fragment after the last '#' goes to the current view, so "ch2.xhtml#sec3" gives the
		// anchor "sec3".
		int pos = href.lastIndexOf("#");
		if (pos != -1) {
			String anchorName = href.substring(pos + 1);
			mCurEpubWebView.setAnchorName(anchorName);
		}
	}

	/**
	 * Returns the live list that TaskOpenBook fills, so it may be empty or partial while parsing
	 * runs.
	 */
	public ArrayList<BookChapter> getAllChapterList() {
		return this.listAllChapter;
	}

	/**
	 * Flattens the chapter tree into listAllChapter, keeping only leaves: root A with children B
	 * and C, where C has child D, yields B then D, and A itself is not added.
	 */
	private void resolveChapter() {
		for (int i = 0; i < this.bookRootChapters.length; i++) {
			if (this.bookRootChapters[i].getSubchapter() != null) {
				if (this.bookRootChapters[i].getSubchapter().length > 0) {
					addChildChapters(this.bookRootChapters[i]);
				} else {
					listAllChapter.add(this.bookRootChapters[i]);
				}
			} else {
				listAllChapter.add(this.bookRootChapters[i]);
			}
		}
	}

	/**
	 * Depth-first in array order: a chapter with null or empty subchapters is added itself,
	 * otherwise each child is visited instead.
	 */
	private void addChildChapters(BookChapter chapter) {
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

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees every touch before the children, so flings register over the web
		// views; the event still goes on to normal dispatch, and the detector's return value is
		// ignored.
		gd.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		
		// Total screens of the view that is current before any rotation.
		mTotalPage = mCurEpubWebView.getTotalPage();
		// A right-to-left swipe moves forward.
		if (e1.getX() - e2.getX() > verticalMinDistance
				&& Math.abs(velocityX) > minVelocity) {
			// Forward paging stops only at the last screen of the last document, since curHtmlPage
			// == htmlSize means the current index is htmlSize - 1.
			if (curPage >= mTotalPage && curHtmlPage == htmlSize) {
				Toast.makeText(activity, "已经是最后一页了",
						Toast.LENGTH_SHORT).show();
				return false;
			}
			
			curPage++;
			// Past the last screen with documents left, the view rotates to the next document at
			// its first screen.
			if(curPage > mTotalPage && curHtmlPage < htmlSize){
				curPage = 1;
				changePage(NEXT_PAGE);
			}
			// Scroll offset uses the screen width in pixels: at 480 px, screen 3 scrolls to 960.
			mCurX = ((curPage - 1) * UIHelper.getScreenWidth(activity));
			mCurEpubWebView.scrollTo((int) mCurX, 0);
		} else if (e2.getX() - e1.getX() > verticalMinDistance
				&& Math.abs(velocityX) > minVelocity) {

			// Backward paging stops at the first screen of the first document.
			if (curPage <= 1 && curHtmlPage <= 1) {
				Toast.makeText(activity, "已经是第一页了", Toast.LENGTH_SHORT).show();
				return false;
			}
			
			curPage--;
			// Stepping before screen 1 rotates to the previous view and lands on its last screen,
			// read from the new current view after the rotation.
			if(curPage <= 0 && curHtmlPage <= htmlSize){
				changePage(PRE_PAGE);
				curPage = mCurEpubWebView.getTotalPage();
			}
			mCurX = ((curPage - 1) * UIHelper.getScreenWidth(activity));
			mCurEpubWebView.scrollTo((int) mCurX, 0);
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// toggle the title bar
		if (mEpubRelativeLayout.getVisibility() == View.VISIBLE) {
			mEpubRelativeLayout.setVisibility(View.GONE);
		} else {
			mEpubRelativeLayout.setVisibility(View.VISIBLE);
		}
		return true;
	}

	// -------------与界面交互部分--end---------------//
	public class TaskOpenBook extends AsyncTask<String, Integer, String> {

		private Book book;

		public TaskOpenBook(Book book) {
			this.book = book;
		}

		/**
		 * Storage type 1 also sets book type 4137 and builds bookInfo, type 2 only loads and
		 * flattens the chapters, and other types load nothing; exceptions are printed and the
		 * result is still SUCCESS.
		 */
		@Override
		protected String doInBackground(String... params) {
			try {
				if (book.getBookStorageType() == 1) {
					book.setBookType(4137);
					bookInfo = new BookDataParse(book,
							BookShelfActivity.bookshelf_type);
					bookRootChapters = epubKernel.getEpubChapter();
					resolveChapter();
				} else if (book.getBookStorageType() == 2) {
					bookRootChapters = epubKernel.getEpubChapter();
					resolveChapter();
				}
				BaseTrace.e(TAG,
						"==>bookRootChapters size:" + listAllChapter.size());
			} catch (Exception e) {
				e.printStackTrace();
			}

			return "SUCCESS";
		}

		@Override
		protected void onPostExecute(String result) {
			// Only the result ERROR closes the reader, with the same animation as a failed open in
			// onCreate.
			if (result.equals("ERROR")) {
				Bitmap screenBmp = UIHelper.captureScreen(context, activity);
				BookShelfActivity.activity.startCloseBookAnimation(screenBmp);
				finish();
			}
		}
	}

	// rotates the three web views: current, previous and next
	private void changePage(int num) {
		EpubWebView tmpCurWebView = mCurEpubWebView;
		EpubWebView tmpNextWebView = mNextEpubWebview;
		EpubWebView tmpPreWebView = mPreEpubWebview;

		// Example with curHtmlPage 4: the old next view (index 4) becomes current, curHtmlPage
		// becomes 5, and the old previous view is reused as next and loads index 5 if htmlSize
		// exceeds 5.
		if (num == NEXT_PAGE) {
			mCurEpubWebView = tmpNextWebView;
			mPreEpubWebview = tmpCurWebView;
			mNextEpubWebview = tmpPreWebView;

			tmpNextWebView.setVisibility(View.VISIBLE);
			tmpCurWebView.setVisibility(View.GONE);
			tmpPreWebView.setVisibility(View.GONE);
			curHtmlPage++;
			if (curHtmlPage < htmlSize) {
				preLoadNextHtml(mNextEpubWebview, curHtmlPage);
			}
		} else if (num == PRE_PAGE) {
			mCurEpubWebView = tmpPreWebView;
			mPreEpubWebview = tmpNextWebView;
			mNextEpubWebview = tmpCurWebView;

			tmpPreWebView.setVisibility(View.VISIBLE);
			tmpCurWebView.setVisibility(View.GONE);
			tmpNextWebView.setVisibility(View.GONE);
			curHtmlPage--;
			// After the decrement the current index is curHtmlPage - 1, so its predecessor is
			// curHtmlPage - 2: from 5, the current view shows index 3 and the recycled old current
			// view loads index 2.
			int preHtmlPage = curHtmlPage - 2;
			if (preHtmlPage >= 0) {
				preLoadNextHtml(mPreEpubWebview, preHtmlPage);
			}
		}
	}

	/**
	 * Loads the given spine index into the given view; changePage uses it for both the next and
	 * the previous neighbour.
	 */
	private void preLoadNextHtml(final EpubWebView epubView, int page) {
		String nextHtml = this.epubKernel.getHtmlUrl(page);
		epubView.setAct(this);
		LoadHtmlTask htt = new LoadHtmlTask(epubView, nextHtml);
		htt.execute();
	}

	private class EpubOnclickEvent implements OnClickListener {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.img_btn_font_zoomin) {
				setZoomIn(mCurEpubWebView);
			} else if (id == R.id.img_btn_font_zoomout) {
				setZoomOut(mCurEpubWebView);
			} else if (id == R.id.btnHome) {
				switchManager.showBookShelfActivity(EpubReaderActivity.this);
			} else if (id == R.id.btnCatBookmark) {
				// Sets book type 4137 before the catalog opens, the same value TaskOpenBook uses
				// for storage type 1.
				book.setBookType(4137);
				switchManager.showCatalogActivity(EpubReaderActivity.this,
						book);
			}
		}
	}

	/**
	 * Not an AsyncTask: execute calls loadUrl directly on the calling thread.
	 */
	private class LoadHtmlTask {

		private EpubWebView epubWebview;
		private String loadUrl;

		public LoadHtmlTask(EpubWebView epubWebview, String loadUrl) {
			this.epubWebview = epubWebview;
			this.loadUrl = loadUrl;
		}

		public void execute() {
			this.epubWebview.loadUrl(loadUrl);
		}
	}
}
