/*
 * Builds the request body for each server call as the UTF-8 bytes of a DomUtil XML tree rooted at
 * request. Calls made for a signed-in user start from userRequest, which writes user_id and
 * cookie_id first, and then append their own fields in a fixed order. Login, register and the
 * device calls start from an empty request instead. Null strings are written as empty text, and
 * the four list calls share one field layout through listRequest.
 */
package com.veldero.reader.service.impl;

import com.veldero.reader.bo.Book;
import com.veldero.reader.bo.Bookmark;
import com.veldero.reader.bo.DeviceInfo;
import com.veldero.reader.bo.User;
import com.veldero.reader.util.DomUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * 请求打包：每个服务器方法的请求为一个 UTF-8 编码的 XML 文档
 * &lt;request&gt;&lt;字段&gt;值&lt;/字段&gt;...&lt;/request&gt;，由 ResponseParser 解析对应的响应。
 */
public class RequestBuilder {

	private static DomUtil newRequest() {
		return new DomUtil("request");
	}

	/**
	 * Java platforms always support UTF-8, so in practice this catch only wraps an exception that
	 * does not happen.
	 */
	private static byte[] bytes(DomUtil dom) {
		try {
			return dom.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Maps null to empty text so that the string fields never pass null to dom.element.
	 */
	private static String text(String value) {
		return value == null ? "" : value;
	}

	/**
	 * 设备信息字段，设备信息为空时不加
	 */
	private static void device(DomUtil dom, DeviceInfo deviceInfo) {
		if (deviceInfo == null) {
			return;
		}
		dom.element("device_id", text(deviceInfo.getDeviceId()));
		dom.element("device_name", text(deviceInfo.getDeviceName()));
		dom.element("device_type", text(deviceInfo.getDeviceType()));
		dom.element("os_type", text(deviceInfo.getOsType()));
		dom.element("resolution", text(deviceInfo.getResolution()));
		// version_code is written as a number, so an unfilled DeviceInfo sends 0.
		dom.element("version_code", deviceInfo.getVersionCode());
		dom.element("version_name", text(deviceInfo.getVersionName()));
	}

	/**
	 * 用户身份字段
	 */
	private static DomUtil userRequest(User user) {
		DomUtil dom = newRequest();
		dom.element("user_id", user.getUserId());
		dom.element("cookie_id", text(user.getCookieId()));
		return dom;
	}

	private static byte[] bookRequest(User user, Book book) {
		DomUtil dom = userRequest(user);
		// The six book operations send identical bodies of user_id, cookie_id and book_id, so the
		// body alone does not tell them apart.
		dom.element("book_id", book.getBookid());
		return bytes(dom);
	}

	private static byte[] listRequest(User user, int page, String categoryid, String orderby, String keyword) {
		DomUtil dom = userRequest(user);
		// page is written exactly as given, and no lower bound is applied here.
		dom.element("page", page);
		dom.element("category_id", text(categoryid));
		dom.element("orderby", text(orderby));
		dom.element("keyword", text(keyword));
		return bytes(dom);
	}

	public static byte[] login(String username, String password, DeviceInfo deviceInfo) {
		DomUtil dom = newRequest();
		dom.element("user_name", text(username));
		dom.element("password", text(password));
		device(dom, deviceInfo);
		return bytes(dom);
	}

	public static byte[] register(String username, String password, String nickname, DeviceInfo deviceInfo) {
		DomUtil dom = newRequest();
		dom.element("user_name", text(username));
		dom.element("password", text(password));
		dom.element("nick_name", text(nickname));
		device(dom, deviceInfo);
		return bytes(dom);
	}

	/**
	 * 注销选中的设备
	 */
	public static byte[] deviceLogout(long userId, ArrayList<String> checklist, DeviceInfo deviceInfo) {
		DomUtil dom = newRequest();
		// Unlike userRequest, this writes only user_id and no cookie_id.
		dom.element("user_id", userId);
		// logout_devices is always written. It is empty when checklist is null or empty, and
		// otherwise has one logout_device_id child per id, in list order.
		Element devices = dom.element("logout_devices");
		if (checklist != null) {
			for (String id : checklist) {
				dom.element(devices, "logout_device_id", id);
			}
		}
		device(dom, deviceInfo);
		return bytes(dom);
	}

	public static byte[] postDeviceInfo(long userId, DeviceInfo deviceInfo) {
		DomUtil dom = newRequest();
		dom.element("user_id", userId);
		device(dom, deviceInfo);
		return bytes(dom);
	}

	public static byte[] syncBookShelf(User user) {
		return bytes(userRequest(user));
	}

	public static byte[] syncOrgBookShelf(User user, int page, String categoryid, String orderby, String keyword) {
		return listRequest(user, page, categoryid, orderby, keyword);
	}

	public static byte[] syncRecentlyRead(User user, int page, String categoryid, String orderby, String keyword) {
		return listRequest(user, page, categoryid, orderby, keyword);
	}

	public static byte[] syncMyLibiary(User user, int page, String categoryid, String orderby, String keyword) {
		return listRequest(user, page, categoryid, orderby, keyword);
	}

	/**
	 * 书城列表；参数次序为 orderby 在前、分类在后
	 */
	public static byte[] syncShopBookShelf(User user, int page, String orderby, String categoryid, String keyword) {
		// Swaps the two arguments back, so listRequest and the XML get category_id before orderby,
		// as in the other list calls.
		return listRequest(user, page, categoryid, orderby, keyword);
	}

	public static byte[] syncMonthPackage(User user, int page) {
		DomUtil dom = userRequest(user);
		dom.element("page", page);
		return bytes(dom);
	}

	/**
	 * 包月包内图书；packageid 为 null 时列出所有包月包的图书
	 */
	public static byte[] syncMonthPackageBook(User user, Integer packageid) {
		DomUtil dom = userRequest(user);
		// A null packageid leaves package_id out entirely instead of writing 0.
		if (packageid != null) {
			dom.element("package_id", packageid.intValue());
		}
		return bytes(dom);
	}

	public static byte[] syncOrganizeBookCategory(User user, int channel) {
		DomUtil dom = userRequest(user);
		// org_id is taken from user.getOrg(), not passed in, so it reflects whatever organization
		// the user object holds.
		dom.element("org_id", user.getOrg().getOrgId());
		dom.element("channel", channel);
		return bytes(dom);
	}

	public static byte[] borrowBook(User user, Book book) {
		return bookRequest(user, book);
	}

	public static byte[] reserveBook(User user, Book book) {
		return bookRequest(user, book);
	}

	public static byte[] renewBook(User user, Book book) {
		return bookRequest(user, book);
	}

	public static byte[] revertBook(User user, Book book) {
		return bookRequest(user, book);
	}

	public static byte[] buyBook(User user, Book book) {
		return bookRequest(user, book);
	}

	public static byte[] bookDetail(User user, Book book) {
		return bookRequest(user, book);
	}

	/**
	 * 下载图书：从 down_location 处续传
	 */
	public static byte[] downloadBook(Book book) {
		// Uses the global User.Instance() instead of a passed user, so the current login supplies
		// user_id and cookie_id.
		DomUtil dom = userRequest(User.Instance());
		dom.element("book_id", book.getBookid());
		dom.element("down_location", book.getDown_location());
		return bytes(dom);
	}

	/**
	 * 阅读信息同步：阅读位置、时间、字号，以及待同步（新增/删除）的书签
	 */
	public static byte[] syncReadInfo(User user, Book book, List<Bookmark> bookmarks) {
		DomUtil dom = userRequest(user);
		dom.element("book_id", book.getBookid());
		dom.element("last_page_number", book.getLast_read_page());
		dom.element("last_read_time", text(book.getLast_read_time()));
		dom.element("font_size", book.getFontSize());
		// bookmarks is written even with no entries, so an empty list and null both give an empty
		// element.
		Element list = dom.element("bookmarks");
		if (bookmarks != null) {
			for (Bookmark b : bookmarks) {
				// The container is created with a null value, and its fields are added as
				// children.
				Element el = dom.element(list, "bookmark", null);
				// Both the local id and the server bookmark_id are sent, together with method,
				// which carries each entry's pending add or delete.
				dom.element(el, "id", b.getId());
				dom.element(el, "bookmark_id", b.getBookmarkid());
				dom.element(el, "title", text(b.getTitle()));
				dom.element(el, "page_no", b.getPageno());
				dom.element(el, "anchor", b.getAnchor());
				dom.element(el, "method", text(b.getMethod()));
				dom.element(el, "note", text(b.getNote()));
				dom.element(el, "create_datetime", text(b.getCreate_datetime()));
			}
		}
		return bytes(dom);
	}
}
