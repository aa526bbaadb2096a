/*
 * Holds session-wide state in a lazily created singleton. This state is a map of book categories
 * keyed by name, plus plain fields for the context, current category, device info, pad flag and
 * bookshelf view mode. Each parse method clears the map first and then rebuilds it from books,
 * month packages or a category list, so the latest call replaces earlier content. The map is
 * static, so every caller shares one copy.
 */
package com.veldero.reader.service;

import android.content.Context;

import com.veldero.reader.bo.Book;
import com.veldero.reader.bo.BookCategory;
import com.veldero.reader.bo.DeviceInfo;
import com.veldero.reader.bo.MonthPackage;
import com.veldero.reader.bo.User;
import com.veldero.reader.common.BaseTrace;

import java.util.ArrayList;
import java.util.HashMap;

public class SessionManager {
	private static SessionManager sInstance;
	/**
	 * Keyed by category name: categories with equal names merge into one, keeping the id of the
	 * first one seen.
	 */
	private static HashMap<String, BookCategory> mapBookCategory = new HashMap<String, BookCategory>();

	private static final String TAG = "SessionManager";

	public static SessionManager Instance() {
		if (sInstance == null) {
			sInstance = new SessionManager();
		}

		return sInstance;
	}

	protected SessionManager() {
		// Prevent external instantiation.
	}

	/**
	 * Being logged in means a non-null, non-empty md5 user id; the id is also written to the debug
	 * trace.
	 */
	public static boolean hasLogined(User user) {
		if (user != null && user.getMd5UserId() != null
				&& !user.getMd5UserId().equals("")) {
			BaseTrace.d(TAG, user.getMd5UserId());
			return true;
		} else
			return false;
	}


	/**
	 * Returns the live map, so callers' changes alter the session state.
	 */
	public HashMap<String, BookCategory> getBookCategorys() {
		return mapBookCategory;
	}

	public void clearAllBookCategory() {
		mapBookCategory.clear();
	}

	public void addBookCategory(BookCategory bookCategory) {
		mapBookCategory.put(bookCategory.getCategoryName(), bookCategory);
	}

	/**
	 * Groups books by category name; the id of the new category comes from the first book seen
	 * with that name.
	 */
	public void parseBooksToCategory(ArrayList<Book> books) {
		mapBookCategory.clear();
		for (Book bk : books) {
			BookCategory cat = mapBookCategory.get(bk.getCategory_name());
			if (cat == null) {
				cat = new BookCategory();
				cat.setCategoryId(bk.getCategory_id());
				cat.setCategoryName(bk.getCategory_name());
				cat.addBook(bk);
				mapBookCategory.put(cat.getCategoryName(), cat);
			} else
				cat.addBook(bk);
		}
	}

	/**
	 * Each package adds a new blank Book. Only the first Book in each category gets the category
	 * name, so two packages named "A" give category "A" two books, one of them nameless.
	 */
	public void parseMonthPackageToCategory(ArrayList<MonthPackage> mps) {
		mapBookCategory.clear();
		for (MonthPackage bk : mps) {
			BookCategory cat = mapBookCategory.get(bk
					.getPackagecategoryname());
			Book book = new Book();
			if (cat == null) {
				book.setCategory_name(bk.getPackagecategoryname());
				cat = new BookCategory();
				cat.setCategoryName(bk.getPackagecategoryname());
				cat.addBook(book);
				mapBookCategory.put(cat.getCategoryName(), cat);
			} else
				cat.addBook(book);
		}
	}

	/**
	 * Copies only id and name, not books; a null list leaves the map empty.
	 */
	public void parseOrganizeCatToCategory(ArrayList<BookCategory> categorys) {
		mapBookCategory.clear();
		if (categorys != null)
			for (BookCategory bkcat : categorys) {
				BookCategory cat = mapBookCategory.get(bkcat.getCategoryName());
				if (cat == null) {
					cat = new BookCategory();
					cat.setCategoryId(bkcat.getCategoryId());
					cat.setCategoryName(bkcat.getCategoryName());
					mapBookCategory.put(cat.getCategoryName(), cat);
				}
			}
	}

	/**
	 * Held as long as the singleton lives.
	 */
	private Context context;
	private int bookselfViewMode;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	private String curCategory;

	public String getCurCategory() {
		return curCategory;
	}

	public void setCurCategory(String curCategory) {
		this.curCategory = curCategory;
	}

	private DeviceInfo deviceinfo;

	public DeviceInfo getDeviceinfo() {
		return deviceinfo;
	}

	public void setDeviceinfo(DeviceInfo deviceinfo) {
		this.deviceinfo = deviceinfo;
	}

	private boolean padType;

	public boolean isPadType() {
		return padType;
	}

	public void setPadType(boolean padType) {
		this.padType = padType;
	}

	public void setBookselfViewMode(int mode) {
		bookselfViewMode = mode;
	}

	public int getBookselfViewMode() {
		return bookselfViewMode;
	}

}
