/*
 * Turns server reply bytes into the ResponseResult subtype chosen by the called function. Every
 * branch first fills stateCode and reason through state, then reads its own fields with helpers
 * that turn missing tags into empty text and bad numbers into 0. For list replies the bytes are
 * zlib-inflated only to read the state; BookshelfStruct or MonthPackageStruct parses the list
 * itself from the original bytes and can report to a listener. Parse errors and failed inflation
 * reach the caller as exceptions.
 */
package com.veldero.reader.service.impl;

import com.veldero.reader.bo.Book;
import com.veldero.reader.bo.BookCategory;
import com.veldero.reader.bo.Bookmark;
import com.veldero.reader.bo.BookshelfStruct;
import com.veldero.reader.bo.DeviceInfo;
import com.veldero.reader.bo.MonthPackageStruct;
import com.veldero.reader.common.ConstantHelper;
import com.veldero.reader.util.DomUtil;
import com.veldero.reader.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.InflaterInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 响应解析：响应为 XML 文档 &lt;response&gt;&lt;state_code/&gt;&lt;reason/&gt;...&lt;/response&gt;，
 * 各方法在其中带回自己的字段。书架类方法的响应整体经 zlib 压缩，图书列表交给 BookshelfStruct 解析。
 * reason 为空时取状态码对应的说明。
 */
public class ResponseParser {

	/** BookshelfStruct 的逐标签解析方式 */
	private static final int MODE_FLAT = 100;
	/** BookshelfStruct 的分段解析方式（分类、图书、分页） */
	private static final int MODE_SECTION = 1;

	/**
	 * The cast picks the book-listener overload, because a bare null would match both
	 * three-argument forms; book lists are then parsed without callbacks.
	 */
	public static ResponseResult parse(byte[] data, ConstantHelper.Function function) throws Exception {
		return parse(data, function, (BookshelfStruct.ParseBookListener) null);
	}

	public static ResponseResult parse(byte[] data, ConstantHelper.Function function,
			BookshelfStruct.ParseBookListener listener) throws Exception {
		// The function decides the result subtype, and callers cast the returned ResponseResult to
		// match, for example UserResult for login.
		switch (function) {
		case login:
			return parseUser(document(data));
		case readinfo:
			return parseReadInfo(document(data));
		case borrowBook:
		case reserveBook:
		case renewBook:
		case revertBook:
		case buyBook:
		case bookDetail:
			return parseOperate(document(data));
		case organizeBookCategory:
			return parseCategory(document(data));
		case bookshelf:
		case syncOrgBookshelf:
		case syncShopBookshelf:
		case syncRecentlyRead:
		case syncMyLibiary:
		case monthPackageBook: {
			ResponseResult.BookShelfResult rst = new ResponseResult.BookShelfResult();
			// Only the state fields come from the inflated copy. BookshelfStruct receives the
			// original compressed bytes and the listener, and its getBooks supplies bookList.
			state(rst, document(inflate(data)));
			// Only the plain bookshelf call uses the flat mode; every other list call in this
			// group uses the section mode.
			int mode = function == ConstantHelper.Function.bookshelf ? MODE_FLAT : MODE_SECTION;
			rst.bookshelfStruct = new BookshelfStruct(data, listener, mode);
			rst.bookList = rst.bookshelfStruct.getBooks();
			return rst;
		}
		default: {
			ResponseResult rst = new ResponseResult();
			// Any other function gets a base result that holds only stateCode and reason.
			state(rst, document(data));
			return rst;
		}
		}
	}

	/**
	 * 包月包列表（zlib 压缩）
	 */
	public static ResponseResult parse(byte[] data, ConstantHelper.Function function,
			MonthPackageStruct.ParseMonthPackageListener listener) throws Exception {
		// Any function other than monthPackage falls back to the book-list parse with no listener.
		if (function != ConstantHelper.Function.monthPackage) {
			return parse(data, function);
		}
		ResponseResult.MonthPackageResult rst = new ResponseResult.MonthPackageResult();
		state(rst, document(inflate(data)));
		// As in the shelf branch, the struct receives the still-compressed bytes, and apart from
		// the state only monthPackageStruct is filled.
		rst.monthPackageStruct = new MonthPackageStruct(data, listener, MODE_SECTION);
		return rst;
	}

	private static Document document(byte[] data) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Entity references stay as reference nodes instead of being replaced by their text.
		factory.setExpandEntityReferences(false);
		return factory.newDocumentBuilder().parse(new ByteArrayInputStream(data));
	}

	private static byte[] inflate(byte[] data) throws IOException {
		// InflaterInputStream expects zlib data, so an uncompressed reply makes read throw instead
		// of passing through.
		InputStream in = new InflaterInputStream(new ByteArrayInputStream(data));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int len;
		while ((len = in.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
		in.close();
		return out.toByteArray();
	}

	private static String value(Document doc, String tag) {
		return DomUtil.getElementValue(doc, tag, 0);
	}

	private static String value(Element parent, String tag) {
		NodeList list = parent.getElementsByTagName(tag);
		// Searches all descendants, not only direct children, takes the first match trimmed, and
		// returns empty text when the tag is absent.
		return list.getLength() > 0 ? list.item(0).getTextContent().trim() : "";
	}

	private static long toLong(String value) {
		try {
			// Empty, non-numeric or out-of-range text gives 0, so a missing numeric field cannot
			// be told from a real 0; " 42 " gives 42.
			return Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 状态码与说明；没有状态码时为 -1
	 */
	private static void state(ResponseResult rst, Document doc) {
		// A reason sent in the reply takes precedence. The status table is consulted only when
		// that reason is empty, and a code with no entry leaves the reason empty.
		rst.stateCode = StringUtils.changeStrToInt(value(doc, "state_code"), -1);
		rst.reason = value(doc, "reason");
		if (StringUtils.isEmpty(rst.reason)) {
			String message = ConstantHelper.StatusConstant.getMessage(rst.stateCode);
			rst.reason = message == null ? "" : message;
		}
	}

	private static ResponseResult.UserResult parseUser(Document doc) {
		ResponseResult.UserResult rst = new ResponseResult.UserResult();
		state(rst, doc);
		rst.userId = toLong(value(doc, "user_id"));
		// Narrowed from long with a plain cast, so values above Integer.MAX_VALUE wrap around.
		rst.orgId = (int) toLong(value(doc, "org_id"));
		rst.orgType = (int) toLong(value(doc, "org_type"));
		rst.secretKey = value(doc, "secret_key");
		rst.cookieId = value(doc, "cookie_id");
		rst.lastVersion = value(doc, "last_version");
		rst.downloadUrl = value(doc, "download_url");
		rst.maxDeviceCount = (int) toLong(value(doc, "max_device_count"));
		rst.nickName = value(doc, "nick_name");
		rst.phoneUrl = value(doc, "photo_url");
		rst.description = value(doc, "description");
		rst.md5UserId = value(doc, "md5_user_id");
		rst.deviceList = new ArrayList<DeviceInfo>();
		// Every device element anywhere in the reply becomes one DeviceInfo, read from that
		// element's own descendants; a reply with none gives an empty list.
		NodeList devices = doc.getElementsByTagName("device");
		for (int i = 0; i < devices.getLength(); i++) {
			Element el = (Element) devices.item(i);
			DeviceInfo d = new DeviceInfo();
			d.setDeviceId(value(el, "device_id"));
			d.setDeviceName(value(el, "device_name"));
			d.setDeviceType(value(el, "device_type"));
			d.setOsType(value(el, "os_type"));
			d.setResolution(value(el, "resolution"));
			d.setVersionName(value(el, "version_name"));
			d.setVersionCode((int) toLong(value(el, "version_code")));
			rst.deviceList.add(d);
		}
		return rst;
	}

	private static ResponseResult.ReadInfoResult parseReadInfo(Document doc) {
		ResponseResult.ReadInfoResult rst = new ResponseResult.ReadInfoResult();
		state(rst, doc);
		rst.last_read_time = value(doc, "last_read_time");
		rst.last_page_number = (int) toLong(value(doc, "last_page_number"));
		rst.bookmarkList = new ArrayList<Bookmark>();
		NodeList list = doc.getElementsByTagName("bookmark");
		for (int i = 0; i < list.getLength(); i++) {
			Element el = (Element) list.item(i);
			Bookmark b = new Bookmark();
			// Each bookmark takes book_id from a lookup at document level, not from its own
			// element.
			b.setBookid(toLong(value(doc, "book_id")));
			b.setBookmarkid(toLong(value(el, "bookmark_id")));
			b.setTitle(value(el, "title"));
			b.setPageno((int) toLong(value(el, "page_no")));
			b.setAnchor(toLong(value(el, "anchor")));
			b.setNote(value(el, "note"));
			b.setCreate_datetime(value(el, "create_datetime"));
			// 服务器上的书签已同步，本地不再有待同步的操作
			b.setMethod("");
			rst.bookmarkList.add(b);
		}
		return rst;
	}

	private static ResponseResult.OrganizeBookOperateResult parseOperate(Document doc) {
		ResponseResult.OrganizeBookOperateResult rst = new ResponseResult.OrganizeBookOperateResult();
		state(rst, doc);
		// copy_count and borrow_expire_date are read at document level, separately from any book
		// element.
		rst.copyCount = (int) toLong(value(doc, "copy_count"));
		rst.borrowExpireDate = value(doc, "borrow_expire_date");
		// Only the first book element is read; when there is none, rst.book is left unset.
		if (doc.getElementsByTagName("book").getLength() > 0) {
			Element el = (Element) doc.getElementsByTagName("book").item(0);
			Book book = new Book();
			book.setBookid(toLong(value(el, "book_id")));
			book.setBookName(value(el, "book_name"));
			book.setAuthor(value(el, "author"));
			book.setIsbn(value(el, "isbn"));
			book.setIntroduction(value(el, "introduction"));
			book.setPublish_name(value(el, "publish_name"));
			book.setPublish_date(value(el, "publish_date"));
			book.setCategory_id(value(el, "category_id"));
			book.setCategory_name(value(el, "category_name"));
			book.setElectron_price(value(el, "electron_price"));
			book.setAvailableCopyCount((int) toLong(value(el, "available_copy_count")));
			book.setCompleteCopyCount((int) toLong(value(el, "complete_copy_count")));
			rst.book = book;
		}
		return rst;
	}

	private static ResponseResult.OrganizeBookCategoryResult parseCategory(Document doc) {
		ResponseResult.OrganizeBookCategoryResult rst = new ResponseResult.OrganizeBookCategoryResult();
		state(rst, doc);
		rst.bookCategoryList = new ArrayList<BookCategory>();
		NodeList list = doc.getElementsByTagName("category");
		// One BookCategory per category element, in document order; a missing or bad book_num
		// becomes 0 through toLong.
		for (int i = 0; i < list.getLength(); i++) {
			Element el = (Element) list.item(i);
			BookCategory c = new BookCategory();
			c.setCategoryId(value(el, "category_id"));
			c.setCategoryName(value(el, "category_name"));
			c.setBooknum(toLong(value(el, "book_num")));
			rst.bookCategoryList.add(c);
		}
		return rst;
	}
}
