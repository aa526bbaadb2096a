/*
 * Opens an EPUB file as a zip archive and shows its chapters one at a time in a WebView. initData
 * reads META-INF/container.xml to find the package file, then fills mChapters with chapter paths
 * in spine order. showChapter loads one chapter's text under BOOK_URL so that relative links
 * resolve to paths inside the zip, and the WebViewClient answers those requests from the open
 * ZipFile. The ZipFile stays open from initData until onDestroy. When a progress key exists, the
 * current index is saved under it after each chapter change.
 */
package com.pelnevo.pressmart.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Xml;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevo.pressmart.R;
import com.pelnevo.pressmart.base.BaseActivity;
import com.pelnevo.pressmart.utils.SPUtils;
import com.pelnevo.pressmart.utils.ToastUtils;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * epub 阅读：按书脊（spine）顺序逐章显示，借阅的书（书籍ID不为 "0"）记住每个用户读到的章节
 */
public class ReaderEpubViewActivity extends BaseActivity {

    /**
     * 章节以此为基址加载（Android 为应用本地内容保留的域名，不连网），其中相对路径的图片、样式表从 epub 包内读取
     */
    private static final String BOOK_URL = "https://appassets.androidplatform.net/";

    private TextView mTitleTv, mPageTv, mPrevBtn, mNextBtn;
    private ImageView mBackBtn;
    private WebView mWebView;

    /**
     * Shared by readEntry and the WebViewClient, which keeps reading from it for as long as the
     * activity lives.
     */
    private ZipFile mZipFile;
    /**
     * Zip entry paths from the archive root, in reading order.
     */
    private final List<String> mChapters = new ArrayList<>();
    /**
     * Changed only after a chapter was read, so previous and next always step from the chapter on
     * screen.
     */
    private int mIndex;
    /**
     * Null when progress is not stored: a missing book id, or the id "0".
     */
    private String mProgressKey;

    @Override
    protected int setLayoutResource() {
        return R.layout.pelnevo_ac_reader_epub;
    }

    @Override
    protected void initView() {
        mTitleTv = (TextView) findViewById(R.id.tv_AppBar);
        mBackBtn = (ImageView) findViewById(R.id.iv_back);
        mWebView = (WebView) findViewById(R.id.webView);
        mPageTv = (TextView) findViewById(R.id.tv_page);
        mPrevBtn = (TextView) findViewById(R.id.tv_prev);
        mNextBtn = (TextView) findViewById(R.id.tv_next);
    }

    @Override
    protected void initListener() {
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPrevBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stepping past either end is ignored by showChapter, so a tap there does nothing.
                showChapter(mIndex - 1);
            }
        });
        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChapter(mIndex + 1);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Requests outside the book go to the WebView's default handling.
                if (!url.startsWith(BOOK_URL)) {
                    return super.shouldInterceptRequest(view, url);
                }
                // The MIME type comes from the URL's extension. For example, a URL ending in
                // ".png" gives image/png, and an unknown extension gives null.
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
                try {
                    // The URL path without its leading slash is the zip entry name. For example,
                    // BOOK_URL + "OEBPS/ch1.xhtml" has the path "/OEBPS/ch1.xhtml" and reads the
                    // entry "OEBPS/ch1.xhtml". A missing entry ends in the catch.
                    return new WebResourceResponse(type, null, mZipFile.getInputStream(mZipFile.getEntry(Uri.parse(url).getPath().substring(1))));
                } catch (Exception e) {
                    // A response with no data, so a book URL never goes on to the network.
                    return new WebResourceResponse(type, null, null);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 书外的链接仍交给浏览器打开
                if (url.startsWith(BOOK_URL)) {
                    // False lets the WebView follow in-book links itself, and the interceptor
                    // above then serves them.
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } catch (Exception e) {
                    // When no app can open the link, false lets the WebView try to load it.
                    return false;
                }
            }
        });
    }

    @Override
    protected void initData() {
        String path = getIntent().getStringExtra("intent_epub_path");
        String userId = getIntent().getStringExtra("intent_user_id");
        String bookId = getIntent().getStringExtra("intent_book_id");
        if (!TextUtils.isEmpty(bookId) && !"0".equals(bookId)) {
            // For example, user "u1" reading book "42" stores its progress under "epub/u1/42".
            mProgressKey = "epub/" + userId + "/" + bookId;
        }
        try {
            mZipFile = new ZipFile(path);
            String opfPath = readRootFile();
            readSpine(opfPath);
        } catch (Exception e) {
            // Any failure while opening or parsing leaves the list empty, and the check below then
            // closes the screen.
            mChapters.clear();
        }
        if (mChapters.isEmpty()) {
            ToastUtils.show("无法打开此书");
            finish();
            return;
        }
        int index = 0;
        if (mProgressKey != null) {
            try {
                // A missing or unparsable saved value starts at chapter 0.
                index = Integer.parseInt(SPUtils.getString(this, mProgressKey));
            } catch (Exception e) {
                index = 0;
            }
        }
        showChapter(index);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (mZipFile != null) {
                mZipFile.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showChapter(int index) {
        // Out-of-range indexes, including -1 from the previous button and a stored index past the
        // end, leave the screen as it is.
        if (index < 0 || index >= mChapters.size()) {
            return;
        }
        String html;
        try {
            // The chapter is read before any state changes, so a failed read keeps the current
            // chapter and its saved progress.
            html = readEntry(mChapters.get(index));
        } catch (Exception e) {
            ToastUtils.show("无法打开此章节");
            return;
        }
        mIndex = index;
        mTitleTv.setText(getTitle(html));
        // The page counter is 1-based: index 0 of 12 chapters shows "1/12".
        mPageTv.setText((index + 1) + "/" + mChapters.size());
        mPrevBtn.setEnabled(index > 0);
        mNextBtn.setEnabled(index < mChapters.size() - 1);
        // The chapter's own path is part of the base URL, so relative references resolve from its
        // folder. For example, "../images/p.png" in "OEBPS/text/ch2.xhtml" becomes BOOK_URL +
        // "OEBPS/images/p.png".
        mWebView.loadDataWithBaseURL(BOOK_URL + mChapters.get(index), html, "text/html", "utf-8", null);
        if (mProgressKey != null) {
            // Saved on every chapter shown, so reopening the book starts at the last chapter
            // displayed.
            SPUtils.putString(this, mProgressKey, String.valueOf(index));
        }
    }

    private String getTitle(String html) {
        // Finds the first plain "<title>" tag. A title tag with attributes does not match and
        // gives an empty title.
        int start = html.indexOf("<title>");
        int end = html.indexOf("</title>");
        if (start >= 0 && end > start) {
            // 7 is the length of "<title>". For example, "<title> Ch 1 </title>" gives "Ch 1".
            return html.substring(start + 7, end).trim();
        }
        return "";
    }

    /**
     * META-INF/container.xml 中 rootfile 的 full-path
     */
    private String readRootFile() throws Exception {
        XmlPullParser parser = newParser("META-INF/container.xml");
        // The first rootfile element wins; a container file without one throws, and initData
        // handles that failure.
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() == XmlPullParser.START_TAG && "rootfile".equals(parser.getName())) {
                return parser.getAttributeValue(null, "full-path");
            }
        }
        throw new IllegalStateException("no rootfile");
    }

    /**
     * opf 中 manifest 的 id → href，按 spine 的 itemref 顺序得到各章的路径
     */
    private void readSpine(String opfPath) throws Exception {
        // Manifest hrefs are relative to the package file's folder. For example,
        // "OEBPS/content.opf" gives "OEBPS/", and a package file at the archive root gives "".
        String base = opfPath.contains("/") ? opfPath.substring(0, opfPath.lastIndexOf('/') + 1) : "";
        Map<String, String> items = new HashMap<>();
        List<String> spine = new ArrayList<>();
        XmlPullParser parser = newParser(opfPath);
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if ("item".equals(parser.getName())) {
                // Keyed by manifest id; a repeated id keeps its last href.
                items.put(parser.getAttributeValue(null, "id"), parser.getAttributeValue(null, "href"));
            } else if ("itemref".equals(parser.getName())) {
                spine.add(parser.getAttributeValue(null, "idref"));
            }
        }
        // Spine order decides reading order. An itemref whose idref has no manifest item is
        // skipped.
        for (String id : spine) {
            if (items.get(id) != null) {
                mChapters.add(base + items.get(id));
            }
        }
    }

    private XmlPullParser newParser(String name) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        // The whole entry is read into a string first, so the parser works on text in memory.
        parser.setInput(new java.io.StringReader(readEntry(name)));
        return parser;
    }

    /**
     * Reads a whole entry into memory as UTF-8 text. A missing entry throws, and the stream is
     * closed even when reading fails.
     */
    private String readEntry(String name) throws Exception {
        ZipEntry entry = mZipFile.getEntry(name);
        if (entry == null) {
            throw new IllegalStateException("no entry " + name);
        }
        InputStream in = mZipFile.getInputStream(entry);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            // read returns -1 at the end; it returns 0 only for an empty buffer, which this
            // 4096-byte buffer never is.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
