/*
 * Carries the parsed outcome of a server API call. Every result shares the state code, the reason
 * text and the book and category lists of the base class, and each nested subclass adds the fields
 * that one kind of call returns. Callers create or receive a subclass and read its public fields
 * directly, as LoginTask does with UserResult.
 */
package com.veldero.reader.service.impl;

import com.veldero.reader.bo.Book;
import com.veldero.reader.bo.BookCategory;
import com.veldero.reader.bo.Bookmark;
import com.veldero.reader.bo.BookshelfStruct;
import com.veldero.reader.bo.DeviceInfo;
import com.veldero.reader.bo.MonthPackageBookStruct;
import com.veldero.reader.bo.MonthPackageStruct;

import java.util.ArrayList;

/**
 * 数据返回对象
 */
public class ResponseResult {

	/** API调用状态码 */
	public int stateCode;
	/** 返回描述信息 */
	public String reason;
	// books返回结果中的图书集合
	public ArrayList<Book> bookList;
	// 返回结果中的图书类型集合
	public ArrayList<BookCategory> bookClassList;

	public ArrayList<Book> getBookList() {
		return bookList;
	}

	public void setBookList(ArrayList<Book> bookList) {
		this.bookList = bookList;
	}

	public ArrayList<BookCategory> getBookClassList() {
		return bookClassList;
	}

	public void setBookClassList(ArrayList<BookCategory> bookClassList) {
		this.bookClassList = bookClassList;
	}

	/**
	 * Login outcome; the login flow copies userId, secretKey, cookieId, nickName, phoneUrl,
	 * md5UserId, orgId and orgType into the user session only when the state code reports a
	 * registered device.
	 */
	public static class UserResult extends ResponseResult {
		public long userId;
		public int orgId;
		public int orgType;
		public String secretKey;
		public String cookieId;
		public String lastVersion;
		public String downloadUrl;
		public int maxDeviceCount;
		public ArrayList<DeviceInfo> deviceList;
		public String nickName;
		public String phoneUrl;
		public String description; // 修改说明
		public String md5UserId; // 用户Id MD5加密后的序列
	}

	public static class BooksResult extends ResponseResult {
		/**
		 * Starts at 1 unless a caller overwrites it.
		 */
		public int pageIndex = 1;
		/**
		 * Redeclares bookList, which hides the inherited field: getBookList and setBookList still
		 * use the base field, while direct field access through a BooksResult reference reaches
		 * this one.
		 */
		public ArrayList<Book> bookList;

	}

	public static class BookmarkResult extends ResponseResult {
		public ArrayList<Bookmark> bookmarkList;
	}

	public static class ReadInfoResult extends ResponseResult {
		public String last_read_time; // 读书时间
		public int last_page_number; // 读书页码
		public ArrayList<Bookmark> bookmarkList; // 默认书签列表
	}

	// 书架信息
	public static class BookShelfResult extends ResponseResult {
		public BookshelfStruct bookshelfStruct; // 书架信息
	}

	// 图书整理响应结果
	public static class OrganizeBookCategoryResult extends ResponseResult {
		public ArrayList<BookCategory> bookCategoryList; // 图书类型集合
	}

	// 图书整理响应结果(阅读/删除)
	public static class OrganizeBookOperateResult extends ResponseResult {
		public Book book; // 当前图书
		public int copyCount; // 用户当前DRM的还可复制次数
		public String borrowExpireDate; // 借阅书籍的借阅过期时间
	}

	public static class MonthPackageResult extends ResponseResult {
		public MonthPackageStruct monthPackageStruct;
	}

	public static class MonthPackageBookResult extends ResponseResult {
		public MonthPackageBookStruct monthPackageBookStruct;
	}

}
