package com.veldero.reader.view.epub;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veldero.reader.bo.Book;
import com.veldero.reader.bo.User;
import com.veldero.reader.common.BaseTrace;
import com.veldero.reader.common.UIHelper;
import com.veldero.reader.ui.widget.epub.EPUBJavaScript;
import com.veldero.reader.util.FileUtil;

import java.io.IOException;

/**
 * EpubReaderActivity 的章节视图：读取（必要时解密）章节文件，按屏宽分栏排版，
 * 排版完成后由页面脚本报告总页数，并滚到设定的位置或锚点。
 */
public class EpubWebView extends WebView {
	private static final String TAG = "EpubWebView";

	private EpubReaderActivity act;
	private int totalPage = 1;
	/** 加载完成后滚到的水平位置（页面坐标） */
	private int curWebViewPosition = 0;
	private String anchorName = "";

	public EpubWebView(Context context) {
		super(context);
		init();
	}

	public EpubWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// JavaScript and the "Android" interface are both needed for layoutDone's script to report
		// the page count.
		getSettings().setJavaScriptEnabled(true);
		getSettings().setAllowFileAccess(true);
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
		addJavascriptInterface(new PageInterface(), "Android");
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				layoutDone();
			}
		});
	}

	public void setAct(EpubReaderActivity act) {
		this.act = act;
	}

	public void setCurWebViewPosition(int pos) {
		this.curWebViewPosition = pos;
	}

	public void setAnchorName(String anchorName) {
		this.anchorName = anchorName == null ? "" : anchorName;
	}

	public int getTotalPage() {
		return totalPage;
	}

	/**
	 * 本地章节文件（file:///）读入后注入分栏样式再显示；已下载的书（非本地导入）的章节文件以用户密钥 RC4 加密
	 */
	@Override
	public void loadUrl(String url) {
		if (url == null || !url.startsWith("file://")) {
			super.loadUrl(url);
			return;
		}
		String file = url.replace("file://", "");
		String baseUrl = url.substring(0, url.lastIndexOf('/') + 1);
		try {
			byte[] data = EpubReaderActivity.book_storge_type == Book.BOOK_STORAGE_TYPE_LOCAL
					? FileUtil.readFileByBytes(file)
					: FileUtil.readRC4FileToByteArray(file, User.Instance().getSecretKey());
			String html = new String(data, "UTF-8");
			// Reset before loading, so the previous chapter's count is not reported for this one
			// while the new layout is pending.
			totalPage = 1;
			super.loadDataWithBaseURL(baseUrl, injectStyle(html), "text/html", "UTF-8", null);
		} catch (IOException e) {
			// On a read failure the error is only logged, and the view keeps its previous content.
			BaseTrace.e(TAG, e.getMessage());
		}
	}

	private String injectStyle(String html) {
		int w = UIHelper.getScreenWidthDip(getContext());
		// Height in pixels divided by density gives dip to match w. The margin passed is a
		// twentieth of the width, which is 18 for a 360 dip screen.
		int h = (int) (UIHelper.getScreenHeight(getContext()) / UIHelper.getDensity(getContext()));
		String style = "<style type='text/css'>" + EPUBJavaScript.getWebCss(w, h, w / 20, act) + "</style>";
		int pos = html.indexOf("</head>");
		// The style goes just before the first "</head>", matched case-sensitively, or in front of
		// the whole text when there is none.
		return pos != -1 ? html.substring(0, pos) + style + html.substring(pos) : style + html;
	}

	/**
	 * 排版完成：报告总页数，再滚到设定的位置或锚点
	 */
	private void layoutDone() {
		// The page count is the content width over the viewport width, rounded up and at least 1:
		// scrollWidth 1800 with innerWidth 360 gives 5.
		String js = "javascript:{Android.setTotalPage(Math.max(1,Math.ceil(document.documentElement.scrollWidth/window.innerWidth)));";
		if (anchorName.length() > 0) {
			// The anchor is looked up by id, then by name; single quotes are escaped so the name
			// stays inside the script's string literal. The scroll lands on the start of the page
			// holding it: offsetLeft 1000 with width 360 scrolls to 720.
			js += "var a=document.getElementById('" + anchorName.replace("'", "\\'") + "')||document.getElementsByName('"
					+ anchorName.replace("'", "\\'") + "')[0];if(a){window.scrollTo(Math.floor(a.offsetLeft/window.innerWidth)*window.innerWidth,0);}";
			// The anchor applies to one load only; later loads go back to curWebViewPosition.
			anchorName = "";
		} else {
			js += "window.scrollTo(" + curWebViewPosition + ",0);";
		}
		// super.loadUrl runs the javascript: URL directly, not through this class's override.
		super.loadUrl(js + "}");
	}

	private class PageInterface {
		@JavascriptInterface
		public void setTotalPage(int pages) {
			totalPage = pages;
		}
	}
}
