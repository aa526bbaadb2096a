/*
 * Shows one EPUB HTML file in a WebView placed inside a horizontally scrolling reader, and loads
 * that file only when it is needed. onDraw checks whether the view is on screen (or whether demo
 * mode is on), calls loadUrl(), reports its page to EPUBReadingActivity, and then draws either the
 * WebView content or a centred percentage placeholder. loadUrl(String) reads the file, as plain
 * bytes or decrypted depending on book_storge_type, and picks a charset. It then injects a
 * viewport meta tag, the WEBVIEW_CCS stylesheet and a video-click script, and hands the result to
 * loadDataWithBaseURL. The flag haveDoLoad stops repeated reads of the same URL, and
 * setLoadCompleted(true) switches drawing from the placeholder to the content.
 */
package com.veldero.reader.ui.widget.epub;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import com.veldero.reader.bo.User;
import com.veldero.reader.common.BaseTrace;
import com.veldero.reader.ui.action.EPUBReadingActivity;
import com.veldero.reader.util.FileUtil;
import com.veldero.reader.util.StringUtil;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EPUBWebView extends WebView {
	private final static String TAG = "EPUBReaderView";

	private static EPUBReadingActivity act = null;

	// 在获取首页内容时使用 basedir + filename的格式，有的内容是二级子目录组成的
	private String basedir = "";
	/**
	 * The URL last requested; loadUrl compares each new URL with it to decide whether the file
	 * must be read again.
	 */
	private String epubHtmlFileUrl = "";

	/**
	 * Returned by the getContentWidth override in place of WebView's own measurement, so it stays
	 * 0 until setContentWidth is called.
	 */
	private int contentWidth;

	/**
	 * Position of this HTML file in the book; loadUrl compares it with getCurHtmlNum to limit
	 * loading to nearby files.
	 */
	private int pageIndex;

	/**
	 * Zero means the placeholder is drawn once, centred on the screen; otherwise it is drawn per
	 * screen, and a following screen is drawn only while its index stays at or below this count.
	 */
	private int scalePageCount;
	private int scaleStartPage;
	private int scaleEndPage;

	private boolean havaCalcWidth = false;

	/**
	 * True once the current URL has been read and passed to the WebView; a URL change, stopLoading
	 * or setHaveDoLoad(false) clears it.
	 */
	private boolean haveDoLoad = false;

	private boolean loadCompleted = false;

	// 是否跳转到内定位置
	private boolean gotoAnchor = false;
	private String anchorName = "";

	/**
	 * nanoTime stamps used only to log how long a load took.
	 */
	private long loadStart = 0;
	private long loadEnd = 0;

	// EPUBCalcMode
	private boolean calcMode = false;
	// load百分比
	private int loadPercert = 0;

	protected User user = User.Instance();

	private RectF dstBookmarkRect = new RectF();

	/**
	 * Monitor object that serialises the check-and-set of haveDoLoad in loadUrl.
	 */
	private byte[] lock_loadUrl = new byte[1];

	public EPUBWebView(Context context) {
		super(context);
	}

	public EPUBWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EPUBWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void free() {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// In demo mode every draw is handled, with no check that the view overlaps the visible
		// area.
		if (EPUBReadingActivity.activity.isDemo) {

			if (loadCompleted) {

				EPUBReadingActivity.activity.setCurPage(pageIndex);
				EPUBReadingActivity.activity.preLoadPage(pageIndex);

				super.onDraw(canvas);

			} else {
				// Called on every draw until loading finishes; haveDoLoad turns the repeat calls
				// into no-ops.
				this.loadUrl();
				canvas.drawColor(Color.WHITE);
				Paint p = new Paint();
				p.setAntiAlias(true);
				p.setColor(Color.BLACK);
				p.setTextSize(20);
				String loadText = loadPercert + "%";
				float str_w = p.measureText(loadText);
				canvas.drawText(loadText, this.getWidth() / 2 - str_w / 2f,
						this.getHeight() / 2 + 20, p);
			}

		} else {
			// Draws only when the span [left, right] overlaps [scrollX, scrollX + screenWidth];
			// with screenWidth 480 and scrollX 960, a view spanning 1200–2000 passes because 1200
			// <= 1440 and 2000 >= 960.
			if (getVisibility() != View.GONE
					&& getLeft() <= EPUBReadingActivity.activity.getCurrentScrollX()
							+ EPUBScrollView.screenWidth
					&& getRight() >= EPUBReadingActivity.activity.getCurrentScrollX()) {

				this.loadUrl();

				// Unlike demo mode, the current page is reported before loading completes.
				EPUBReadingActivity.activity.setCurPage(pageIndex);
				if (loadCompleted) {

					super.onDraw(canvas);
					EPUBReadingActivity.activity.preLoadPage(pageIndex);
				} else {
					canvas.drawColor(Color.WHITE);
					Paint p = new Paint();
					p.setAntiAlias(true);
					p.setColor(Color.BLACK);
					p.setTextSize(20);
					String loadText = loadPercert + "%";
					float str_w = p.measureText(loadText);
					// A single-screen file draws the placeholder at the screen centre.
					if (scalePageCount == 0) {

						canvas.drawText(loadText, EPUBScrollView.screenWidth
								/ 2 - str_w / 2f, EPUBScrollView.screenHeight
								/ 2 + 20, p);

					} else {
						// 当前div章节内容占据多页的情况
						// 当前滚屏位量要大于当前的起始位置
						int scrollX = EPUBReadingActivity.activity.getCurrentScrollX();
						int left = this.getLeft();
						// Offset of the viewport into this view; with left 960, scrollX 2400 and
						// width 480, dis_w is 1440, integer division gives pageNum 3, and the text
						// is drawn at 1440 + 240 - str_w/2.
						int dis_w = scrollX - left;
						// A negative offset means the scroll position is left of this view's left
						// edge, so nothing is drawn.
						if (dis_w >= 0) {
							float y = EPUBScrollView.screenHeight / 2 + 20;
							int pageNum = (int) Math.floor(dis_w
									/ EPUBScrollView.screenWidth);

							int baseX = pageNum * EPUBScrollView.screenWidth;
							float x = baseX
									+ (EPUBScrollView.screenWidth / 2 - str_w / 2f);
							canvas.drawText(loadText, x, y, p);

							// The neighbouring screens also get the placeholder, so it shows on
							// both screens while scrolling between them.
							if (pageNum + 1 <= scalePageCount) {
								baseX = (pageNum + 1)
										* EPUBScrollView.screenWidth;
								x = baseX
										+ (EPUBScrollView.screenWidth / 2 - str_w / 2f);
								canvas.drawText(loadText, x, y, p);
							}

							if (pageNum - 1 >= 0) {
								baseX = (pageNum - 1)
										* EPUBScrollView.screenWidth;
								x = baseX
										+ (EPUBScrollView.screenWidth / 2 - str_w / 2f);
								canvas.drawText(loadText, x, y, p);
							}
						}

					}
				}
			}
		}

	}

	public void setLoadCompleted(boolean loadCompleted) {
		// loadEnd is stamped even when the flag is being cleared.
		loadEnd = System.nanoTime();

		this.loadCompleted = loadCompleted;
		if (loadCompleted) {

			BaseTrace.e(TAG,
					pageIndex + " ==>Load page coast time:"
							+ ((loadEnd - loadStart) / 1000 / 1000) + " ms");
			// postInvalidate lets this be called off the UI thread and triggers a redraw that
			// replaces the placeholder.
			this.postInvalidate();
		}
	}

	public boolean isLoadCompleted() {
		return loadCompleted;
	}

	@Override
	public void loadUrl(String url) {

		user = User.Instance();

		// Only nearby files load unless in calc mode; with current file 5, indices 3 to 7 load.
		if (isCalcMode() || Math.abs(pageIndex - EPUBReadingActivity.activity.getCurHtmlNum()) <= 2) {

			// A different URL forces a fresh read on the next pass.
			if (!epubHtmlFileUrl.equals(url)) {
				epubHtmlFileUrl = url;
				haveDoLoad = false;
			}

			synchronized (lock_loadUrl) {
				if (!haveDoLoad) {

					loadStart = System.nanoTime();

					haveDoLoad = true;

					freeMemory();

					String file = epubHtmlFileUrl.replace("file:///", "");
					basedir = epubHtmlFileUrl.substring(0,
							epubHtmlFileUrl.lastIndexOf("/") + 1);
					try {

						String charset = "UTF-8";

						long start = System.nanoTime();
						BaseTrace.e(TAG, pageIndex + " ==>file:" + file);
						byte[] bHtmlData = null;
						String key = user.getSecretKey();

						// Storage type 2 reads raw bytes; any other value decrypts with the user's
						// key.
						if (EPUBReadingActivity.book_storge_type == 2) {

							// 未加密存储，直接读取
							bHtmlData = FileUtil.readFileByBytes(file);

						} else {
							bHtmlData = FileUtil.readRC4FileToByteArray(file,
									key);
						}

						// 只在前4K内容中查找编码声明
						String encoding_match = new String(bHtmlData, 0,
								(bHtmlData.length <= 4 * 1024 ? bHtmlData.length
										: 4 * 1024));
						Matcher matcher;

						// Captures the text after charset= up to the first ; or quote, so meta
						// 'charset=utf-8"' yields "utf-8".
						matcher = Pattern.compile(
								"<meta.*?charset=(.+?)[;\"](.*?)>",
								Pattern.CASE_INSENSITIVE)
								.matcher(encoding_match);
						if (matcher.find()) {
							// The class keeps word characters and hyphens and strips everything
							// else, such as spaces and quotes.
							charset = matcher.group(1).replaceAll("[^-&&\\W]",
									"");
						}

						// Only gb2312 is kept; any other declared value, such as GBK, or none at
						// all becomes UTF-8.
						if (!StringUtil.IsNullOrEmpty(charset)) {
							if (!charset.equalsIgnoreCase("gb2312")) {
								charset = "UTF-8";
							}
						} else {
							charset = "UTF-8";
						}

						// init() adds a click handler to each video. Clicking a playing video
						// pauses it and overlays its poster image at the video's offset on the
						// page; clicking the image restarts playback and removes it. Clicking a
						// paused video just plays it.
						String js = "<script> \n"
								+ "  function init() { \n"
								+ "  enableVideoClicks(); \n"
								+ "  } \n"
								+ "   \n"
								+ "  function enableVideoClicks() { \n"
								+ "   var videos = document.getElementsByTagName('video') || []; \n"
								+ "  for (var i = 0; i < videos.length; i++) { \n"
								+ "  // TODO: use attachEvent in IE \n"
								+ "  videos[i].addEventListener('click', function(videoNode) { \n"
								+ "  return function() { \n"
								+ "      if (videoNode.paused == false) { "
								+ "         videoNode.pause(); \n"
								+ "        var offset = function (v) { \n"
								+ "        var x = v.offsetLeft,y=v.offsetTop,x1=v.offsetWidth,y1=v.offsetHeight; \n"
								+ "        while ((v = v.offsetParent)) { \n"
								+ "  \t      x += v.offsetLeft; \n"
								+ "  \t      y += v.offsetTop; \n"
								+ "        } \n"
								+ "        return {x:x,y:y,x1:x1,y1:y1}; \n"
								+ "      }; \n"
								+ "      var videoOffset = offset(videoNode); \n"
								+ "      var img = document.createElement(\"img\"); \n"
								+ "      img.src = videoNode.poster; \n"
								+ "      img.style.cssText = \"border:2px solid gray;position:absolute;left:\"+videoOffset.x+\"px;top:\"+videoOffset.y \n"
								+ "      \t\t\t\t\t+\"px;width:\"+videoOffset.x1+\"px;height:\"+videoOffset.y1+\"px;z-index:1000;\"; \n"
								+ "      \t\t\t\t\t\n"
								+ "      \t\t\t\t\timg.onclick = function () {\n"
								+ "      \t\t\t\t\t\tvideoNode.play();\n"
								+ "      \t\t\t\t\t\t//videoNode = null;\n"
								+ "      \t\t\t\t\t\tthis.onclick = null;\n"
								+ "      \t\t\t\t\t\tthis.parentNode.removeChild(this);\n"
								+ "      \t\t\t\t\t};\n"
								+ "      \t\t\t\t\tdocument.body.appendChild(img);\n"
								+ "}       else{ videoNode.play(); \n"
								+ " }  }; \n"
								+ "  }(videos[i])); \n" + "  } \n" + "  } \n"
								+ "  </script> \n  \n";

						String html = new String(bHtmlData, charset);
						long end = System.nanoTime();
						BaseTrace.e(TAG, pageIndex
								+ " ==>readFileByBytes coast time:"
								+ ((end - start) / 1000 / 1000) + " ms"
								+ " size:" + html.length());

						// 注入自定义样式
						String data = html;
						// Injects the head additions just before </head>.
						int pos = html.indexOf("</head>");
						if (pos != -1) {
							data = html.substring(0, pos)
									+ "\n<meta name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\"/>\n"
									+ "<style type='text/css'> \n"
									+ "<!--\n" 
									+ EPUBReadingActivity.WEBVIEW_CCS
									+ "\n-->\n"
									+ " </style>\n" + js
									+ html.substring(pos, html.length());
			
						}else{
							// With no </head>, the text before <body is wrapped in a new head;
							// with neither tag present, nothing is injected.
							pos = html.indexOf("<body");
							if (pos != -1) {
								data = "<head>" + html.substring(0, pos)
										+ "\n<meta name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\"/>\n"
										+ "<style type='text/css'> \n"
										+ "<!--\n" 
										+ EPUBReadingActivity.WEBVIEW_CCS
										+ "\n-->\n"
										+ " </style>\n" + js
										+ "</head>\n"
										+ html.substring(pos, html.length());
							}
							
						}
						
						// Every "<body" occurrence gets onload="init()", so the video handlers are
						// bound after the page loads.
						data = data.replace("<body", "<body onload=\"init()\"");
						// basedir is the base URL, so relative images and stylesheets resolve
						// against the file's directory.
						super.loadDataWithBaseURL(basedir, data, "text/html",
								charset, null);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public boolean isHaveDoLoad() {
		return haveDoLoad;
	}

	public void setHaveDoLoad(boolean haveDoLoad) {
		this.haveDoLoad = haveDoLoad;
	}

	@Override
	public void stopLoading() {
		super.stopLoading();
		// Clears the in-memory cache (not disk files) and haveDoLoad, so the next loadUrl reads
		// the file again.
		clearCache(false);

		haveDoLoad = false;

	}

	public void loadUrl() {
		// Reuses the stored URL; while haveDoLoad is true this does nothing.
		this.loadUrl(epubHtmlFileUrl);
	}

	public void execJS(String js) {
		// Goes straight to WebView.loadUrl, skipping the override's file reading and its
		// nearby-page check.
		super.loadUrl(js);
	}

	@Override
	public int getContentWidth() {
		return contentWidth;
	}

	public void setContentWidth(int contentWidth) {
		this.contentWidth = contentWidth;
	}

	public String getEpubHtmlFileUrl() {
		return epubHtmlFileUrl;
	}

	public void setEpubHtmlFileUrl(String epubHtmlFileUrl) {
		this.epubHtmlFileUrl = epubHtmlFileUrl;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getScalePageCount() {
		return scalePageCount;
	}

	public void setScalePageCount(int scalePageCount) {
		this.scalePageCount = scalePageCount;
	}

	public int getScaleStartPage() {
		return scaleStartPage;
	}

	public void setScaleStartPage(int scaleStartPage) {
		this.scaleStartPage = scaleStartPage;
	}

	public int getScaleEndPage() {
		return scaleEndPage;
	}

	public void setScaleEndPage(int scaleEndPage) {
		this.scaleEndPage = scaleEndPage;
	}

	/**
	 * After a reset the placeholder is drawn once, centred, as for a single-screen file.
	 */
	public void resetPage() {
		this.scalePageCount = 0;
		this.scaleStartPage = 0;
		this.scaleEndPage = 0;
	}

	public boolean isGotoAnchor() {
		return gotoAnchor;
	}

	public void setGotoAnchor(boolean gotoAnchor) {
		this.gotoAnchor = gotoAnchor;
	}

	public String getAnchorName() {
		return anchorName;
	}

	public void setAnchorName(String anchorName) {
		this.anchorName = anchorName;
	}

	public boolean isCalcMode() {
		return calcMode;
	}

	public void setCalcMode(boolean calcMode) {
		this.calcMode = calcMode;
	}

	public int getLoadPercert() {
		return loadPercert;
	}

	public void setLoadPercert(int loadPercert) {
		this.loadPercert = loadPercert;
		// Redraws so the placeholder shows the new percentage.
		this.postInvalidate();
	}

	public boolean isHavaCalcWidth() {
		return havaCalcWidth;
	}

	public void setHavaCalcWidth(boolean havaCalcWidth) {
		this.havaCalcWidth = havaCalcWidth;
	}

}
