/*
 * Shows the table of contents and the bookmarks of the book passed as the intent extra "book", as
 * two lists switched by a pair of tab buttons. Chapters come from the static activity field of the
 * EPUB or PDF reading activity, so that reader must already exist. Picking a chapter or a PDF
 * bookmark calls back into that reader to change page and then closes this screen.
 */
package com.veldero.reader.ui.action;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.veldero.R;
import com.veldero.ah2.GlobalValue;
import com.veldero.reader.bo.Book;
import com.veldero.reader.bo.BookChapter;
import com.veldero.reader.bo.BookDataParse;
import com.veldero.reader.bo.Bookmark;
import com.veldero.reader.ui.BaseActivity;
import com.veldero.reader.ui.adpater.BookCatalogAdapter;
import com.veldero.reader.ui.adpater.BookmarksAdapter;

import java.util.ArrayList;

public class BookCatalogActivity extends BaseActivity implements
		View.OnTouchListener {
	private long bookid;
	private ListView listView;
	private Button btnContinue;
	private Button btnHome;

	private Button btnCatlog;
	private Button btnBookmark;

	private int pageNumber;
	private String title;
	private WindowManager wm;
	private android.view.WindowManager.LayoutParams params;
	private BookCatalogAdapter adapter;
	private BookmarksAdapter adapter_bookmark;
	private BookChapter[] bookChapters;
	private ArrayList<Bookmark> bookmarks;
	private Book book;
	private static final String TAG = "BookCatalogActivity";
	private BookDataParse bookInfo;
	private GlobalValue globalValue;
	private ListView listView_bookmark;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both window calls must precede setContentView, since requesting a window feature after
		// content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.ebook_book_catalog);

		listView = (ListView) findViewById(R.id.listview);

		btnContinue = (Button) findViewById(R.id.btnContinue);
		btnHome = (Button) findViewById(R.id.btnHome);
		btnCatlog = (Button) findViewById(R.id.btnCatlog);
		btnBookmark = (Button) findViewById(R.id.btnBookmark);

		book = (Book) getIntent().getSerializableExtra("book");

		// 4137: EPUB, 0: PDF
		if (book.getBookType() == 4137) {
			// EPUB books get no bookmark tab and take their chapters straight from the EPUB
			// reader.
			btnBookmark.setVisibility(View.GONE);
			bookChapters = EPUBReadingActivity.activity.getAllChapterList()
					.toArray(new BookChapter[0]);
		} else if (book.getBookType() == 0) {
			// A failure reading PDF chapters is only logged, leaving bookChapters null so the
			// catalog adapter never receives data.
			try {
				bookChapters = PDFReadingActivity.activity.getAllChapterList()
						.toArray(new BookChapter[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Other book types load no chapters at all.
			bookInfo = null;
		}

		btnHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// EPUB returns to the bookshelf and PDF asks its reader to finish; either way this
				// screen closes.
				if (book.getBookType() == 4137) {
					switchManager.showBookShelfActivity(BookCatalogActivity.this);
				} else if (book.getBookType() == 0) {
					PDFReadingActivity.activity.finishMe();
				}
				finish();

			}
		});

		btnContinue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();

			}
		});

		adapter = new BookCatalogAdapter(context);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// position indexes the same array handed to the adapter. Any type other than EPUB
				// is sent to the PDF reader with the chapter's page number.
				if (book.getBookType() == 4137) {
					EPUBReadingActivity.activity
							.showChangePage(bookChapters[position]);
				} else {
					PDFReadingActivity.activity.showChangePage(bookChapters[position]
							.getPagenumber());
				}
				finish();
			}
		});

		// setDataSet is called only when chapters were loaded.
		if (bookChapters != null) {
			adapter.setDataSet(bookChapters, book);
			adapter.notifyDataSetChanged();
		}

		// Books with storage type 2 are looked up by MD5 id among local bookmarks; all others by
		// book id.
		if (book.getBookStorageType() != 2) {
			bookmarks = dbManager.getBookmarks(book.getBookid()); // 书签
		} else {
			bookmarks = dbManager.getLocalBookmarks(book.getBookMd5Id());
		}

		listView_bookmark = (ListView) findViewById(R.id.listview_bookmark);
		adapter_bookmark = new BookmarksAdapter(context);
		adapter_bookmark.setDataSet(bookmarks);
		listView_bookmark.setAdapter(adapter_bookmark);
		listView_bookmark
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// Tapping an EPUB bookmark only closes this screen; only PDF bookmarks
						// jump to their page, again indexing the list given to the adapter.
						if (book.getBookType() == 4137) {

						} else {
							if (book.getBookType() == 0) {
								PDFReadingActivity.activity
										.showChangePage(bookmarks.get(position)
												.getPageno());
							}
						}
						finish();
					}
				});

		// The two tab handlers swap the selected backgrounds and the visible list, so after either
		// tap exactly one list shows.
		btnCatlog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				btnCatlog
						.setBackgroundResource(R.drawable.ebook_left_selected);
				btnBookmark
						.setBackgroundResource(R.drawable.ebook_right_not_selected);
				listView.setVisibility(View.VISIBLE);
				listView_bookmark.setVisibility(View.GONE);
			}
		});

		btnBookmark.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				btnCatlog
						.setBackgroundResource(R.drawable.ebook_left_not_selected);
				btnBookmark
						.setBackgroundResource(R.drawable.ebook_right_selected);
				listView.setVisibility(View.GONE);
				listView_bookmark.setVisibility(View.VISIBLE);
			}
		});

		// Marks the catalog tab as selected on first display; the list visibilities are not set
		// here.
		btnCatlog.setBackgroundResource(R.drawable.ebook_left_selected);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves every touch unconsumed.
		return false;
	}

}
