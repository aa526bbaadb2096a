/*
 * Wraps one SQLite database, opened through DBHelper, and reads and writes the reader's local
 * tables: Books, OrgBooks, Category, Bookmarks, DownloadFileInfo, Comments and, for the default
 * account, Users. One shared DBManager is kept in sInstance: Instance() builds it on first use,
 * the constructor opens the database at once, and close() releases the helper and clears both the
 * handle and the shared instance so that the next Instance() reopens it. Book and category reads,
 * and the Books row updates, are filtered by the id from User.Instance(), while bookmark, download
 * and note queries are keyed only by book or row id. Rows become Book, Bookmark and
 * DownloadFileInfo objects by column name, and Book objects are written through one shared
 * ContentValues mapping. Most methods catch exceptions and either log them through BaseTrace or
 * drop them, so callers get an empty list, null or a partly filled result rather than an error.
 */
package com.veldero.reader.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.veldero.reader.bo.Book;
import com.veldero.reader.bo.BookCategory;
import com.veldero.reader.bo.Bookmark;
import com.veldero.reader.bo.Booknote;
import com.veldero.reader.bo.DownloadFileInfo;
import com.veldero.reader.bo.User;
import com.veldero.reader.common.BaseTrace;
import com.veldero.reader.util.DateTime;
import com.veldero.reader.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * 书籍数据操作
 */
public class DBManager implements SQL{
	/**
	 * Log tag passed to BaseTrace by the methods that report caught exceptions.
	 */
	private static final String TAG = "DBManager";
	/**
	 * Shared instance handed out by Instance(); the constructor also assigns it, and close()
	 * clears it.
	 */
	private static DBManager sInstance;
	/**
	 * Helper that creates or opens the database file; it is rebuilt on each open() and released in
	 * close().
	 */
	private DBHelper mDbHelper;
	/**
	 * Handle that every query and update goes through; it is null after close() until open() runs
	 * again.
	 */
	private SQLiteDatabase mDb;
	/**
	 * Context kept from construction so that open() can build a new DBHelper later.
	 */
	private Context mContext;
	
	/**
	 * Lazily creates the shared manager. Only the first call's context is used, and later calls
	 * ignore their argument until close() clears sInstance.
	 */
	public static DBManager Instance(Context c)
	{
		if(sInstance == null)
		{
			sInstance = new DBManager(c);
		}
		return sInstance;
	}
	
	/**
	 * Opens the database during construction, so building a manager does disk work. Because it
	 * also assigns sInstance, calling this constructor directly replaces the instance that
	 * Instance() returns.
	 */
	public DBManager(Context context)
	{
		sInstance = this;
		mContext = context;
		open();
	}
	
	public void open()
	{
		// The file name and version number are passed to DBHelper. getWritableDatabase() then
		// returns the handle that all later calls use.
		mDbHelper = new DBHelper(mContext, "TimeEBO2.db", null, 1);
		mDb = mDbHelper.getWritableDatabase();
	
		// Prints the opened database file's path to standard output on each open().
		System.out.println("mDb.getPath():" + mDb.getPath());
	}
	public void close()
	{
		// The null check lets close() be called twice, or before open() has built a helper,
		// without failing.
		if(mDbHelper!=null)
		{
			mDbHelper.close();
		}
		
		// Clearing sInstance makes the next Instance() build a new manager that reopens the file.
		// A reference held from before close() still finds mDb null.
		mDbHelper = null;
		mDb = null;
		sInstance = null;
	}
	
	/**
	 * 获取帐号id
	 * @return
	 */
	public long getUserId()
	{
		// Stays 0 when no Users row has is_default = 1; otherwise it takes the _id of the first
		// matching row. This reads the Users table and is separate from the User.Instance() id
		// that the book queries use.
		long UserId = 0;
		Cursor cursor = mDb.rawQuery("select _id from Users where is_default = 1", null);
		if(cursor.moveToNext())
		{
			UserId = cursor.getLong(0);
		}
		
		return UserId;
	}

	/**
	 * 添加书籍
	 * 
	 * @param books
	 */
	public void addBooks(ArrayList<Book> books) {
		// Replaces the whole Books table with the given list in one transaction; the delete is not
		// filtered by user, so rows of every account go. If anything throws before
		// setTransactionSuccessful, such as a null list, endTransaction rolls back and the old
		// rows remain.
		try {
			System.nanoTime();
			mDb.beginTransaction();
			try {
			// 删除所有数据
			mDb.execSQL(String.format("Delete FROM %1$s", "Books"));
			// SQLiteDatabase.insert reports a failed row by returning -1 rather than throwing, so
			// a bad book is skipped and the rest of the batch still commits.
			for (Book book : books) {
				mDb.insert("Books", null, getBookContentValues(book));
			}

			System.nanoTime();
			mDb.setTransactionSuccessful();
			} finally {
				mDb.endTransaction();
			}

			System.nanoTime();
		} catch (Exception ex) {
			BaseTrace.d(TAG, ex.getMessage());
		}
	}

	/**
	 * 添加单本书，没有删除老数据
	 * 
	 * @param book
	 */
	public void addOrgBook(Book book) {
		// Appends one row to OrgBooks in its own transaction and leaves existing rows alone.
		// Calling it twice with the same book stores two rows unless the table's own constraints
		// reject the second.
		try {
			mDb.beginTransaction();
			mDb.insert("OrgBooks", null, getBookContentValues(book));
			mDb.setTransactionSuccessful();
			mDb.endTransaction();
		} catch (Exception ex) {
			BaseTrace.d(TAG, ex.getMessage());
		}
	}

	/**
	 * Empties OrgBooks for all users inside a transaction; endTransaction in finally rolls back if
	 * the delete throws.
	 */
	public void deleteAllOrgBooks() {
		try {
			mDb.beginTransaction();
			try {
			mDb.execSQL(String.format("Delete FROM %1$s", "OrgBooks"));
			mDb.setTransactionSuccessful();
			} finally {
				mDb.endTransaction();
			}
		} catch (Exception ex) {
			BaseTrace.d(TAG, ex.getMessage());
		}
	}

	/**
	 * Maps a Book onto the column names shared by the Books and OrgBooks inserts;
	 * getBookFromCursor reads the same names back. status and price are written as 0 whatever the
	 * Book holds, and price is never read back into a Book.
	 */
	private ContentValues getBookContentValues(Book book) {
		ContentValues cv = new ContentValues();
		cv.put("book_id", book.getBookid());// 服务端ID
		cv.put("book_md5_id", book.getBookMd5Id());
		cv.put("book_name", book.getBookName());
		cv.put("author", book.getAuthor());
		cv.put("isbn", book.getIsbn());
		cv.put("local_path", book.getLocal_path());
		cv.put("cover_url", book.getCoverUrl());
		cv.put("page_count", book.getPageCount());
		cv.put("book_type", book.getBookType());
		cv.put("book_storage_type", book.getBookStorageType());
		cv.put("publish_date", book.getPublish_date());
		cv.put("publish_name", book.getPublish_name());
		cv.put("publish_version", book.getPublish_version());
		cv.put("category_name", book.getCategory_name());
		cv.put("user_id", book.getUser_id());
		cv.put("file_size", book.getFile_size());
		cv.put("extend_name", book.getExtend_name());
		cv.put("consume_type", book.getConsume_type());
		cv.put("expire_datetime", book.getExpire_datetime());
		cv.put("read_status", book.getRead_status());
		cv.put("update_datetime", book.getUpdate_datetime());
		cv.put("url", book.getUrl());
		cv.put("down_location", book.getDown_location());
		cv.put("create_datetime", book.getCreate_datetime());

		cv.put("status", 0);
		cv.put("sort_key", book.getSortKey());
		cv.put("last_read_time", book.getLast_read_time());
		cv.put("last_read_page", book.getLast_read_page());
		cv.put("last_read_screen", book.getLast_read_screen());
		cv.put("price", 0);
		cv.put("remark_1", book.getRemark_1());
		cv.put("remark_2", book.getRemark_2());
		cv.put("note", book.getNote());
		cv.put("ext1", book.getExt1());
		cv.put("ext2", book.getExt2());
		cv.put("ext3", book.getExt3());
		cv.put("font_size", book.getFontSize());
		return cv;
	}

	/**
	 * 更新下载进度
	 * 
	 * @param book
	 */
	public void updateBookDownProgress(Book book) {
		// Records download progress for the current user's copy of a book: it sets file_size and
		// down_location, resets status to 0 and stamps last_read_time. Rows are matched by book_id
		// and user_id.
		try {
			mDb.beginTransaction();
			try {

			// The numbers are formatted into the text with %d, so their getters must return
			// integral values. A String or Double raises IllegalFormatConversionException, which
			// the outer catch logs, and nothing is updated. Only last_read_time is bound through
			// '?'.
			String sql = "update Books"
					+ " set file_size=%1$d,down_location=%2$d,last_read_time=?,status=%3$d"
					+ " where book_id=%4$d and user_id=%5$d";

			User user = User.Instance();

			// Uses the current time as yyyyMMddHHmmss by default, for example 20240101093000 at
			// 09:30:00. The book's own last_read_time wins whenever it is not null.
			String last_read_time = DateTime.formatDateTime("yyyyMMddHHmmss",
					new Date());
			if (book.getLast_read_time() != null) {
				last_read_time = book.getLast_read_time();
			}

			// Example: book id 42, size 1048576, location 524288, user 7 gives "... set
			// file_size=1048576,down_location=524288,last_read_time=?,status=0 where book_id=42
			// and user_id=7".
			mDb.execSQL(String.format(sql,
					book.getFile_size(),
					book.getDown_location(),
					0,
					book.getBookid(),
					user.getUserId()), new Object[] { last_read_time });

			mDb.setTransactionSuccessful();
			} finally {
				mDb.endTransaction();
			}
		} catch (Exception ex) {
			BaseTrace.d(TAG, ex.getMessage());
		}
	}

	/**
	 * Returns the current user's OrgBooks rows with isCurrentBorrow set to 1 on each. An exception
	 * is swallowed, so the caller gets whatever rows were read before it, possibly none.
	 */
	public ArrayList<Book> getOrgBooks() {
		ArrayList<Book> books = new ArrayList<Book>();
		Cursor cursor = null;
		try {
			// The user id is turned into text and passed through StringUtils.changeStrToInt with 0
			// as the second argument, and the result fills the %d slot.
			cursor = mDb.rawQuery(String.format("Select * from %1$s where user_id = %2$d", "OrgBooks", StringUtils.changeStrToInt("" + User.Instance().getUserId(), 0)), null);
			while (cursor.moveToNext()) {

				Book book = getBookFromCursor(cursor);
				book.setIsCurrentBorrow(1);

				books.add(book);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception ex) {
				}
			}
		}
		return books;
	}

	/**
	 * 获取全部书籍
	 * 
	 * @return
	 */
	public ArrayList<Book> getBooks() {
		// Lists the current user's Books rows but leaves out those with book_storage_type 2. Those
		// rows are still reached by md5 id through getLocalBook and updated by md5 id in
		// updateBookReadInfo.
		ArrayList<Book> books = new ArrayList<Book>();

		User user = User.Instance();

		Cursor cursor = null;
		try {
			cursor = mDb.rawQuery(String.format("Select * from %1$s where user_id = %2$d", "Books", user.getUserId()), null);
			while (cursor.moveToNext()) {
				// The storage type is read before the full mapping so that excluded rows are never
				// built into Book objects.
				int book_storage_type = cursor.getInt(cursor.getColumnIndex("book_storage_type"));
				// 跳过存储类型为2的书籍
				if (book_storage_type == 2) {
					continue;
				}
				Book book = getBookFromCursor(cursor);
				books.add(book);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception ex) {
				}
			}
		}
		return books;
	}

	/**
	 * Looks up one book by server id for the current user. It returns null when no row matches or
	 * when the query throws; if several rows match, only the first is used.
	 */
	public Book getBook(long bookid) {
		User user = User.Instance();

		Cursor cursor = null;
		Book book = null;
		try {
			cursor = mDb.rawQuery(String.format("select * from Books where book_id = %1$d and user_id = %2$d", bookid, user.getUserId()), null);
			if (cursor.moveToNext()) {// only one
				book = getBookFromCursor(cursor);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception ex) {
				}
			}
		}
		return book;
	}

	/**
	 * Same lookup as getBook but keyed by md5 id, which is bound as a parameter rather than
	 * formatted into the text. It returns null when nothing matches.
	 */
	public Book getLocalBook(String book_md5_id) {
		User user = User.Instance();

		Cursor cursor = null;
		Book book = null;
		try {
			cursor = mDb.rawQuery(String.format("select * from Books where book_md5_id = ? and user_id = %1$d", user.getUserId()), new String[] { book_md5_id });
			if (cursor.moveToNext()) {// only one
				book = getBookFromCursor(cursor);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception ex) {
				}
			}
		}
		return book;
	}

	/**
	 * Builds a Book from the cursor's current row. The caller must have already moved the cursor
	 * onto a row of a select * from Books or OrgBooks. A column absent from the result makes
	 * getColumnIndex return -1, and the getter then throws; the callers catch this.
	 */
	private Book getBookFromCursor(Cursor cursor) {
		Book book = new Book();
		book.setBookid(cursor.getLong(cursor.getColumnIndex("book_id")));
		book.setBookMd5Id(cursor.getString(cursor.getColumnIndex("book_md5_id")));
		book.setBookName(cursor.getString(cursor.getColumnIndex("book_name")));
		book.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
		book.setIsbn(cursor.getString(cursor.getColumnIndex("isbn")));

		book.setLocal_path(cursor.getString(cursor.getColumnIndex("local_path")));
		book.setCoverUrl(cursor.getString(cursor.getColumnIndex("cover_url")));
		book.setPageCount(cursor.getInt(cursor.getColumnIndex("page_count")));
		book.setBookType(cursor.getInt(cursor.getColumnIndex("book_type")));
		book.setBookStorageType(cursor.getInt(cursor.getColumnIndex("book_storage_type")));
		book.setPublish_date(cursor.getString(cursor.getColumnIndex("publish_date")));
		book.setPublish_name(cursor.getString(cursor.getColumnIndex("publish_name")));
		book.setPublish_version(cursor.getString(cursor.getColumnIndex("publish_version")));
		book.setCategory_name(cursor.getString(cursor.getColumnIndex("category_name")));

		book.setUser_id(cursor.getLong(cursor.getColumnIndex("user_id")));
		book.setFile_size(cursor.getLong(cursor.getColumnIndex("file_size")));
		book.setExtend_name(cursor.getString(cursor.getColumnIndex("extend_name")));
		book.setConsume_type(cursor.getInt(cursor.getColumnIndex("consume_type")));
		book.setExpire_datetime(cursor.getString(cursor.getColumnIndex("expire_datetime")));
		book.setRead_status(cursor.getInt(cursor.getColumnIndex("read_status")));
		book.setUpdate_datetime(cursor.getString(cursor.getColumnIndex("update_datetime")));
		book.setUrl(cursor.getString(cursor.getColumnIndex("url")));
		book.setDown_location(cursor.getLong(cursor.getColumnIndex("down_location")));
		book.setCreate_datetime(cursor.getString(cursor.getColumnIndex("create_datetime")));

		book.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
		book.setSortKey(cursor.getString(cursor.getColumnIndex("sort_key")));
		book.setLast_read_time(cursor.getString(cursor.getColumnIndex("last_read_time")));
		book.setLast_read_page(cursor.getInt(cursor.getColumnIndex("last_read_page")));
		book.setLast_read_screen(cursor.getInt(cursor.getColumnIndex("last_read_screen")));
		book.setRemark_1(cursor.getString(cursor.getColumnIndex("remark_1")));
		book.setRemark_2(cursor.getString(cursor.getColumnIndex("remark_2")));
		book.setNote(cursor.getString(cursor.getColumnIndex("note")));
		book.setExt1(cursor.getString(cursor.getColumnIndex("ext1")));
		book.setExt2(cursor.getString(cursor.getColumnIndex("ext2")));
		book.setExt3(cursor.getString(cursor.getColumnIndex("ext3")));
		book.setFontSize(cursor.getInt(cursor.getColumnIndex("font_size")));

		return book;
	}

	/**
	 * 书籍目录
	 * 
	 * @return
	 */
	public ArrayList<BookCategory> getBookCategorys() {
		// Returns the current user's Category rows as id/name pairs, or an empty list when the
		// query fails.
		ArrayList<BookCategory> bookCategorys = new ArrayList<BookCategory>();
		Cursor cursor = null;
		try {
			cursor = mDb.rawQuery(String.format("Select * from %1$s where user_id = %2$d", "Category", User.Instance().getUserId()), null);

			while (cursor.moveToNext()) {
				BookCategory bookCategory = new BookCategory();
				bookCategory.setCategoryId(cursor.getString(cursor.getColumnIndex("id")));
				bookCategory.setCategoryName(cursor.getString(cursor.getColumnIndex("name")));
				bookCategorys.add(bookCategory);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception ex) {
				}
			}
		}
		return bookCategorys;
	}

	/**
	 * 添加书籍目录
	 * 
	 * @param bookCategory
	 */
	public void addBookCategory(BookCategory bookCategory) {
		// Inserts one category with only id and name set, inside its own transaction. No user_id
		// value is put into the row.
		ContentValues cv = new ContentValues();
		try {
			mDb.beginTransaction();
			cv.put("id", bookCategory.getCategoryId());
			cv.put("name", bookCategory.getCategoryName());
			mDb.insert("Category", null, cv);
			mDb.setTransactionSuccessful();
			mDb.endTransaction();
		} catch (Exception ex) {
			BaseTrace.d(TAG, ex.getMessage());
		}
	}

	/**
	 * 添加用户的标签
	 * 
	 * @param bookid
	 * @param bookmarks
	 */
	public void addBookmark(long bookid, ArrayList<Bookmark> bookmarks) {
		// Inserts each bookmark through the single-item overload, so each gets its own
		// transaction. Each row's book id comes from its Bookmark, not from the bookid argument.
		// An empty list inserts nothing.
		for (Bookmark b : bookmarks) {
			addBookmark(b);
		}
	}

	/**
	 * Inserts one bookmark row. create_datetime is always the current time rather than the
	 * bookmark's value. The method column is copied as given, and the readers below filter on it
	 * ('A', 'U' and 'D' for the sync list, anything but 'D' for the display lists).
	 */
	public void addBookmark(Bookmark bookmark) {
		ContentValues cv = new ContentValues();
		try {
			mDb.beginTransaction();
			cv.put("book_id", bookmark.getBookid());
			cv.put("book_md5_id", bookmark.getBookMd5Id());
			cv.put("bookmark_id", bookmark.getBookmarkid());
			cv.put("title", bookmark.getTitle());
			cv.put("page_no", bookmark.getPageno());
			cv.put("anchor", bookmark.getAnchor());
			cv.put("method", bookmark.getMethod());
			cv.put("note", bookmark.getNote());
			cv.put("create_datetime", DateTime.formatDateTime("yyyyMMddHHmmss", new Date()));

			cv.put("ext1", bookmark.getExt1());
			cv.put("ext2", bookmark.getExt2());
			cv.put("ext3", bookmark.getExt3());
			mDb.insert("Bookmarks", null, cv);
			mDb.setTransactionSuccessful();
			mDb.endTransaction();
		} catch (Exception ex) {
			BaseTrace.d(TAG, ex.getMessage());
		}
	}

	/**
	 * Collects a book's bookmarks whose method is 'A', 'U' or 'D', so rows marked 'D' are
	 * included. The result is not filtered by user, and book_md5_id is not copied into the
	 * returned objects.
	 */
	public ArrayList<Bookmark> getSyncBookmarks(long bookid) {
		ArrayList<Bookmark> bms = new ArrayList<Bookmark>();
		String sql = "select * from Bookmarks where book_id=" + bookid + " and ( method='A' or method='U' or method='D' )";
		Cursor cursor = null;
		try {

			cursor = mDb.rawQuery(sql, null);
			long id = 0;
			long bookmark_id = 0;
			int page = 0;
			String title = "";
			String note = "";
			long anchor = -1;
			String create_time = "";

			String method = "";

			String ext1 = "";
			String ext2 = "";
			String ext3 = "";

			while (cursor.moveToNext()) {
				id = cursor.getLong(cursor.getColumnIndex("id"));
				// The book_id value read here is discarded; the returned objects take the bookid
				// argument instead.
				cursor.getLong(cursor.getColumnIndex("book_id"));
				bookmark_id = cursor.getLong(cursor.getColumnIndex("bookmark_id"));
				page = cursor.getInt(cursor.getColumnIndex("page_no"));
				title = cursor.getString(cursor.getColumnIndex("title"));
				note = cursor.getString(cursor.getColumnIndex("note"));
				anchor = cursor.getLong(cursor.getColumnIndex("anchor"));
				create_time = cursor.getString(cursor.getColumnIndex("create_datetime"));
				method = cursor.getString(cursor.getColumnIndex("method"));

				ext1 = cursor.getString(cursor.getColumnIndex("ext1"));
				ext2 = cursor.getString(cursor.getColumnIndex("ext2"));
				ext3 = cursor.getString(cursor.getColumnIndex("ext3"));
				Bookmark b = new Bookmark();
				b.setId(id);
				b.setBookid(bookid);
				b.setBookmarkid(bookmark_id);
				b.setPageno(page);
				b.setTitle(title);
				b.setNote(note);
				b.setAnchor(anchor);
				b.setCreate_datetime(create_time);
				b.setMethod(method);
				b.setExt1(ext1);
				b.setExt2(ext2);
				b.setExt3(ext3);
				bms.add(b);
			}

			// The cursor is closed here and again in finally; a second close() on an already
			// closed cursor has no effect.
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception ex) {
			}
		}
		return bms;
	}

	/**
	 * 获取该书所有的标签
	 * 
	 * @param bookid
	 * @return
	 */
	public ArrayList<Bookmark> getBookmarks(long bookid) {
		// Returns a book's bookmarks except those whose method is 'D'. A row with a NULL method is
		// also left out, because NULL != 'D' is not true in SQL.
		ArrayList<Bookmark> bms = new ArrayList<Bookmark>();
		String sql = "select * from Bookmarks where method !='D' and book_id = " + bookid;
		Cursor cursor = null;
		try {

			cursor = mDb.rawQuery(sql, null);
			long id = 0;
			long bookmark_id = 0;
			int page = 0;
			String book_md5_id = "";
			String title = "";
			String note = "";
			long anchor = -1;
			String create_time = "";

			String method = "";

			String ext1 = "";
			String ext2 = "";
			String ext3 = "";

			while (cursor.moveToNext()) {
				id = cursor.getLong(cursor.getColumnIndex("id"));
				cursor.getLong(cursor.getColumnIndex("book_id"));
				bookmark_id = cursor.getLong(cursor.getColumnIndex("bookmark_id"));
				page = cursor.getInt(cursor.getColumnIndex("page_no"));
				book_md5_id = cursor.getString(cursor.getColumnIndex("book_md5_id"));
				title = cursor.getString(cursor.getColumnIndex("title"));
				note = cursor.getString(cursor.getColumnIndex("note"));
				anchor = cursor.getLong(cursor.getColumnIndex("anchor"));
				create_time = cursor.getString(cursor.getColumnIndex("create_datetime"));
				method = cursor.getString(cursor.getColumnIndex("method"));

				ext1 = cursor.getString(cursor.getColumnIndex("ext1"));
				ext2 = cursor.getString(cursor.getColumnIndex("ext2"));
				ext3 = cursor.getString(cursor.getColumnIndex("ext3"));
				Bookmark b = new Bookmark();
				b.setId(id);
				b.setBookid(bookid);
				b.setBookMd5Id(book_md5_id);
				b.setBookmarkid(bookmark_id);
				b.setPageno(page);
				b.setTitle(title);
				b.setNote(note);
				b.setAnchor(anchor);
				b.setCreate_datetime(create_time);
				b.setMethod(method);
				b.setExt1(ext1);
				b.setExt2(ext2);
				b.setExt3(ext3);
				bms.add(b);
			}

			if (cursor != null) {
				cursor.close();
			}

		} catch (Exception e) {
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception ex) {
			}
		}
		return bms;
	}

	/**
	 * 获取本地该书所有的标签
	 * 
	 * @param book_md5_id
	 * @return
	 */
	public ArrayList<Bookmark> getLocalBookmarks(String book_md5_id) {
		// Same filter as getBookmarks but keyed by md5 id, which is bound as a parameter. Here
		// book_id is read from each row, and the book_md5_id parameter variable is overwritten
		// with each row's value.
		ArrayList<Bookmark> bms = new ArrayList<Bookmark>();
		String sql = "select * from Bookmarks where method !='D' and book_md5_id = ?";
		Cursor cursor = null;
		try {

			cursor = mDb.rawQuery(sql, new String[] { book_md5_id });
			long id = 0;
			long bookid = 0;
			long bookmark_id = 0;
			int page = 0;
			String title = "";
			String note = "";
			long anchor = -1;
			String create_time = "";

			String method = "";

			String ext1 = "";
			String ext2 = "";
			String ext3 = "";

			while (cursor.moveToNext()) {
				id = cursor.getLong(cursor.getColumnIndex("id"));
				bookid = cursor.getLong(cursor.getColumnIndex("book_id"));
				bookmark_id = cursor.getLong(cursor.getColumnIndex("bookmark_id"));
				page = cursor.getInt(cursor.getColumnIndex("page_no"));
				book_md5_id = cursor.getString(cursor.getColumnIndex("book_md5_id"));
				title = cursor.getString(cursor.getColumnIndex("title"));
				note = cursor.getString(cursor.getColumnIndex("note"));
				anchor = cursor.getLong(cursor.getColumnIndex("anchor"));
				create_time = cursor.getString(cursor.getColumnIndex("create_datetime"));
				method = cursor.getString(cursor.getColumnIndex("method"));

				ext1 = cursor.getString(cursor.getColumnIndex("ext1"));
				ext2 = cursor.getString(cursor.getColumnIndex("ext2"));
				ext3 = cursor.getString(cursor.getColumnIndex("ext3"));
				Bookmark b = new Bookmark();
				b.setId(id);

				b.setBookid(bookid);
				b.setBookMd5Id(book_md5_id);

				b.setBookmarkid(bookmark_id);
				b.setPageno(page);
				b.setTitle(title);
				b.setNote(note);
				b.setAnchor(anchor);
				b.setCreate_datetime(create_time);
				b.setMethod(method);
				b.setExt1(ext1);
				b.setExt2(ext2);
				b.setExt3(ext3);
				bms.add(b);
			}

			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception ex) {
			}
		}
		return bms;
	}

	/**
	 * Returns the first non-deleted bookmark on the given page of the book, or null when there is
	 * none or the query fails. All matching rows are mapped even though only the first is
	 * returned.
	 */
	public Bookmark getBookmark(Book book, int page) {
		ArrayList<Bookmark> bms = new ArrayList<Bookmark>();
		String sql = "select * from Bookmarks where method !='D' and book_id=" + book.getBookid() + " and page_no=" + page;
		Cursor cursor = null;
		try {

			cursor = mDb.rawQuery(sql, null);
			long id = 0;
			long bookmark_id = 0;
			String book_md5_id="";
			int page_no = 0;
			String title = "";
			String note = "";
			long anchor = -1;
			String create_time = "";

			String method = "";

			String ext1 = "";
			String ext2 = "";
			String ext3 = "";

			while (cursor.moveToNext()) {
				id = cursor.getLong(cursor.getColumnIndex("id"));
				cursor.getLong(cursor.getColumnIndex("book_id"));
				bookmark_id = cursor.getLong(cursor.getColumnIndex("bookmark_id"));
				book_md5_id = cursor.getString(cursor.getColumnIndex("book_md5_id"));
				
				page_no = cursor.getInt(cursor.getColumnIndex("page_no"));
				title = cursor.getString(cursor.getColumnIndex("title"));
				note = cursor.getString(cursor.getColumnIndex("note"));
				anchor = cursor.getLong(cursor.getColumnIndex("anchor"));
				create_time = cursor.getString(cursor.getColumnIndex("create_datetime"));
				method = cursor.getString(cursor.getColumnIndex("method"));

				ext1 = cursor.getString(cursor.getColumnIndex("ext1"));
				ext2 = cursor.getString(cursor.getColumnIndex("ext2"));
				ext3 = cursor.getString(cursor.getColumnIndex("ext3"));
				Bookmark b = new Bookmark();
				b.setId(id);
				b.setBookid(book.getBookid());
				b.setBookMd5Id(book_md5_id);
				b.setBookmarkid(bookmark_id);
				b.setPageno(page_no);
				b.setTitle(title);
				b.setNote(note);
				b.setAnchor(anchor);
				b.setCreate_datetime(create_time);
				b.setMethod(method);
				b.setExt1(ext1);
				b.setExt2(ext2);
				b.setExt3(ext3);
				bms.add(b);
			}

			if (cursor != null) {
				cursor.close();
			}

		} catch (Exception e) {
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception ex) {
			}
		}

		// An empty list, including one left empty by a swallowed exception, becomes null here.
		return bms.size() == 0 ? null : bms.get(0);
	}

	/**
	 * Removes the row outright by its local id. Any failure is ignored without logging.
	 */
	public void deleteBookmarkById(long bookmarkID) {
		try {
			mDb.execSQL(String.format("delete from Bookmarks where id = %1$d", bookmarkID));
		} catch (Exception ex) {
		}
	}

	/**
	 * Keeps the row and only sets its method to Bookmark.METHOD_DELETE. The display queries
	 * exclude it only if that constant is the literal 'D' they filter on.
	 */
	public void markdeleteBookmarkById(long bookmarkID) {
		try {
			mDb.execSQL(String.format("update Bookmarks set method='%1$s' where id = %2$d", Bookmark.METHOD_DELETE, bookmarkID));
		} catch (Exception ex) {
		}
	}

	/**
	 * Overwrites the listed columns of local row id with the bookmark's values, all bound as
	 * parameters. book_md5_id is not in the list, so it keeps its stored value.
	 */
	public void updateBookmark(long id, Bookmark bookmark) {
		try {
			String sql = "update Bookmarks set book_id=?,bookmark_id=?,title=?,page_no=?,anchor=?,method=?,note=?,create_datetime=?,ext1=?,ext2=?,ext3=? where id=?";
			mDb.execSQL(sql, new Object[] {
					bookmark.getBookid(), bookmark.getBookmarkid(), bookmark.getTitle(), bookmark.getPageno(), bookmark.getAnchor(),
					bookmark.getMethod(), bookmark.getNote(), bookmark.getCreate_datetime(), bookmark.getExt1(), bookmark.getExt2(),
					bookmark.getExt3(), id });
		} catch (Exception ex) {
			BaseTrace.d(TAG, ex.getMessage());
		}
	}

	/**
	 * 同步书签，即删除该书所有的书签，重新添加
	 * 
	 * @param bookid
	 * @param bkms
	 */
	public void syncBookmark(long bookid, ArrayList<Bookmark> bkms) {
		// Replaces all of a book's bookmarks. The delete and the inserts are separate statements
		// with no enclosing transaction. If the delete throws, the error is ignored and the new
		// rows are added next to the old ones.
		try {
			// 清空该书所有的书签
			mDb.execSQL(String.format("delete from Bookmarks where book_id = %1$d", bookid));
		} catch (Exception ex) {
		}
		// 添加新的书签记录
		addBookmark(bookid, bkms);
	}

	/**
	 * 添加下載文件信息
	 * 
	 * @param downloadFileInfo
	 */
	public void addDownloadFileInfo(DownloadFileInfo downloadFileInfo) {
		// Inserts one download record in its own transaction; the id column is not supplied, so it
		// comes from the table.
		try {
			mDb.beginTransaction();
			mDb.insert("DownloadFileInfo", null, getDownloadFileInfo(downloadFileInfo));
			mDb.setTransactionSuccessful();
			mDb.endTransaction();
		} catch (Exception ex) {
			BaseTrace.d(TAG, ex.getMessage());
		}
	}

	/**
	 * Builds the insert values for a download record. create_datetime is the current time in
	 * yyyyMMddHHmmss form rather than a value from the object.
	 */
	private ContentValues getDownloadFileInfo(DownloadFileInfo downloadFileInfo) {

		ContentValues cv = new ContentValues();

		cv.put("res_id", downloadFileInfo.getResId());
		cv.put("res_name", downloadFileInfo.getResName());
		cv.put("srcPath", downloadFileInfo.getSrcPath());
		cv.put("fileSize", downloadFileInfo.getFileSize());
		cv.put("fileType", downloadFileInfo.getFileType());

		cv.put("location", downloadFileInfo.getLocation());
		cv.put("create_datetime", DateTime.formatDateTime("yyyyMMddHHmmss", new Date()));

		cv.put("status", downloadFileInfo.getStatus());
		cv.put("encoding", downloadFileInfo.getEncoding());
		cv.put("ext1", downloadFileInfo.getExt1());
		cv.put("ext2", downloadFileInfo.getExt2());
		cv.put("ext3", downloadFileInfo.getExt3());

		return cv;
	}

	/**
	 * Deletes one download record by its row id; any failure is ignored.
	 */
	public void deleteDownloadFileInfo(long id) {
		try {
			mDb.execSQL(String.format("delete from DownloadFileInfo where id = %1$d", id));
		} catch (Exception e) {
		}
	}

	/**
	 * Deletes every download record with no filter.
	 */
	public void deleteDownloadFileInfoHis() {
		try {
			mDb.execSQL(String.format("delete from DownloadFileInfo"));
		} catch (Exception e) {
		}
	}

	/**
	 * Returns every download record, with no user filter. On an exception it logs through
	 * BaseTrace.e and returns the records read so far.
	 */
	public ArrayList<DownloadFileInfo> getDownloadFileInfos() {
		ArrayList<DownloadFileInfo> downloadFileInfos = new ArrayList<DownloadFileInfo>();
		String sql = "select * from DownloadFileInfo";
		Cursor cursor = null;
		try {
			cursor = mDb.rawQuery(sql, null);
			long id = 0, res_id;
			String res_name;
			String srcPath;
			long filesize = 0;
			int filetype = 0;
			long location = 0;
			String create_datetime = "";
			int status = 0;
			String encoding;
			String ext1 = "";
			String ext2 = "";
			String ext3 = "";

			while (cursor.moveToNext()) {

				id = cursor.getLong(cursor.getColumnIndex("id"));
				res_id = cursor.getLong(cursor.getColumnIndex("res_id"));
				res_name = cursor.getString(cursor.getColumnIndex("res_name"));
				srcPath = cursor.getString(cursor.getColumnIndex("srcPath"));

				filesize = cursor.getLong(cursor.getColumnIndex("fileSize"));
				filetype = cursor.getInt(cursor.getColumnIndex("fileType"));
				location = cursor.getLong(cursor.getColumnIndex("location"));
				create_datetime = cursor.getString(cursor.getColumnIndex("create_datetime"));

				status = cursor.getInt(cursor.getColumnIndex("status"));
				encoding = cursor.getString(cursor.getColumnIndex("encoding"));

				ext1 = cursor.getString(cursor.getColumnIndex("ext1"));
				ext2 = cursor.getString(cursor.getColumnIndex("ext2"));
				ext3 = cursor.getString(cursor.getColumnIndex("ext3"));

				DownloadFileInfo downloadFileInfo = new DownloadFileInfo();
				downloadFileInfo.setId(id);
				downloadFileInfo.setResId(res_id);
				downloadFileInfo.setResName(res_name);
				downloadFileInfo.setSrcPath(srcPath);
				downloadFileInfo.setFileSize(filesize);
				downloadFileInfo.setFileType(filetype);
				downloadFileInfo.setLocation(location);
				downloadFileInfo.setCreate_datetime(create_datetime);
				downloadFileInfo.setEncoding(encoding);
				downloadFileInfo.setStatus(status);
				downloadFileInfo.setExt1(ext1);
				downloadFileInfo.setExt2(ext2);
				downloadFileInfo.setExt3(ext3);
				downloadFileInfos.add(downloadFileInfo);
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
			BaseTrace.e(TAG, "getDownloadFileInfos exc:" + e.getMessage());
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception ex) {
			}
		}
		return downloadFileInfos;
	}

	/**
	 * Finds the download record whose res_id equals the book id. With no matching row it returns
	 * an empty DownloadFileInfo, not null; null is returned only when the query throws. Unlike
	 * getDownloadFileInfos, this lookup does not read fileSize.
	 */
	public DownloadFileInfo getDownloadFileInfoByBookId(long bookid) {
		DownloadFileInfo downloadFileInfo = new DownloadFileInfo();
		String sql = "select * from DownloadFileInfo where res_id=" + bookid;
		Cursor cursor = null;
		try {

			cursor = mDb.rawQuery(sql, null);
			long id = 0;
			long res_id = 0;
			String res_name = "";
			String srcPath = "";
			int filetype = 0;
			long location = 0;
			String create_datetime = "";
			int status = 0;
			String encoding = "";
			String ext1 = "";
			String ext2 = "";
			String ext3 = "";
			if (cursor.moveToNext()) {

				id = cursor.getLong(cursor.getColumnIndex("id"));
				res_id = cursor.getLong(cursor.getColumnIndex("res_id"));
				res_name = cursor.getString(cursor.getColumnIndex("res_name"));
				srcPath = cursor.getString(cursor.getColumnIndex("srcPath"));

				filetype = cursor.getInt(cursor.getColumnIndex("fileType"));
				location = cursor.getLong(cursor.getColumnIndex("location"));
				create_datetime = cursor.getString(cursor.getColumnIndex("create_datetime"));

				status = cursor.getInt(cursor.getColumnIndex("status"));
				encoding = cursor.getString(cursor.getColumnIndex("encoding"));

				ext1 = cursor.getString(cursor.getColumnIndex("ext1"));
				ext2 = cursor.getString(cursor.getColumnIndex("ext2"));
				ext3 = cursor.getString(cursor.getColumnIndex("ext3"));
				downloadFileInfo.setId(id);
				downloadFileInfo.setResId(res_id);
				downloadFileInfo.setResName(res_name);
				downloadFileInfo.setSrcPath(srcPath);
				downloadFileInfo.setFileType(filetype);
				downloadFileInfo.setLocation(location);
				downloadFileInfo.setCreate_datetime(create_datetime);
				downloadFileInfo.setEncoding(encoding);
				downloadFileInfo.setStatus(status);
				downloadFileInfo.setExt1(ext1);
				downloadFileInfo.setExt2(ext2);
				downloadFileInfo.setExt3(ext3);
			}

			if (cursor != null) {
				cursor.close();
			}

		} catch (Exception e) {
			// Replacing the result with null is the only way a caller can tell a failed query from
			// a missing record.
			downloadFileInfo = null;
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception ex) {
			}
		}
		return downloadFileInfo;
	}

	/**
	 * Saves the reading position (screen, page, time, font size) for the current user's copy of a
	 * book. Books with storage type 2 are matched by md5 id and all others by book_id; this
	 * mirrors getBooks hiding type 2 rows and getLocalBook finding them by md5 id.
	 */
	public void updateBookReadInfo(Book book) {
		try {
			User user = User.Instance();
			mDb.beginTransaction();
			try {
			String sql = "";
			Object[] args;
			// 存储类型为2的书籍按md5 id更新，其余按book_id更新
			if (book.getBookStorageType() == 2) {
				String OP_SQL = "update Books set last_read_screen=%1$d, last_read_page=%2$d,last_read_time=?,font_size =%3$d where book_md5_id=? and (user_id=%4$d)";
				// Example: screen 3, page 12, font 18, user 7 gives "... last_read_screen=3,
				// last_read_page=12,last_read_time=?,font_size =18 where book_md5_id=? and
				// (user_id=7)". Time and md5 id are then bound in that order.
				sql = String.format(OP_SQL, book.getLast_read_screen(), book.getLast_read_page(), book.getFontSize(),
						user.getUserId());
				args = new Object[] { book.getLast_read_time(), book.getBookMd5Id() };
			} else {
				String OP_SQL = "update Books set last_read_screen=%1$d, last_read_page=%2$d,last_read_time=?,font_size=%3$d where book_id=%4$d and (user_id=%5$d)";
				sql = String.format(OP_SQL, book.getLast_read_screen(), book.getLast_read_page(), book.getFontSize(), book.getBookid(),
						user.getUserId());
				// Only the time is bound in this branch, because book_id is already formatted into
				// the text.
				args = new Object[] { book.getLast_read_time() };
			}
			mDb.execSQL(sql, args);
			mDb.setTransactionSuccessful();
			} finally {
				mDb.endTransaction();
			}
		} catch (Exception ex) {
			BaseTrace.d(TAG, ex.getMessage());
		}
	}

	/**
	 * Always returns a Booknote carrying the requested book id and page. Its text comes from the
	 * last matching Comments row, or stays unset when there is none or the query fails.
	 */
	public Booknote getBooknote(long bookid, int page_num) {
		Booknote booknote = new Booknote();
		booknote.setBookid(bookid);
		booknote.setPageNum(page_num);
		Cursor cursor = null;
		try {
			cursor = mDb.rawQuery(String.format("select * from Comments where book_id = %1$d and page_num = %2$d", bookid, page_num), null);

			// Each row overwrites the text, so when several notes exist for one page the last row
			// returned wins.
			while (cursor.moveToNext()) {
				String text = cursor.getString(cursor.getColumnIndex("text"));
				booknote.setText(text);
			}

			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception ex) {
				}
			}
		}
		return booknote;
	}

	/**
	 * Inserts a note row with an empty title and no transaction. It does not remove an earlier
	 * note for the same page; deleteBooknote does that.
	 */
	public void addBooknote(Booknote booknote) {
		ContentValues cv = new ContentValues();
		try {
			cv.put("book_id", booknote.getBookid());
			cv.put("page_num", booknote.getPageNum());
			cv.put("title", "");
			cv.put("text", booknote.getText());
			mDb.insert("Comments", null, cv);
		} catch (Exception ex) {
			BaseTrace.d(TAG, ex.getMessage());
		}
	}

	/**
	 * Removes every note on the given page of the book; any failure is ignored.
	 */
	public void deleteBooknote(long bookid, int pageNum) {
		try {
			mDb.execSQL(String.format("delete from Comments where book_id = %1$d and page_num = %2$d", bookid, pageNum));
		} catch (Exception ex) {
		}
	}

	/**
	 * 清除书籍列表信息
	 */
	public void clearBookList() {
		// Empties Books for all users inside a transaction; this is the same delete that addBooks
		// performs before reinserting.
		try {
			mDb.beginTransaction();
			try {
			// 删除所有数据
			mDb.execSQL(String.format("Delete FROM %1$s", "Books"));
			mDb.setTransactionSuccessful();
			} finally {
				mDb.endTransaction();
			}
		} catch (Exception ex) {
			BaseTrace.d(TAG, ex.getMessage());
		}
	}

	/** 清空应用数据 */
	public void cleanApplicationData() {
		// Clears Books and DownloadFileInfo. OrgBooks, Bookmarks, Comments and Category are kept.
		clearBookList();
		deleteDownloadFileInfoHis();
	}

	/** 清空书籍数据 */
	public void cleanAllBooks() {
		// Clears OrgBooks first and then Books, each in its own transaction, so a failure in one
		// does not undo the other.
		deleteAllOrgBooks();
		clearBookList();
	}

}
