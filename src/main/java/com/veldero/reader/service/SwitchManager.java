/*
 * Starts the reader's screens from a given activity, passing the current user id or a Book as
 * intent extras. It also asks a UI handler to show the no-network dialog. The static field holds
 * the last instance constructed, so Instance() works only after some code has called the
 * constructor.
 */
package com.veldero.reader.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import com.veldero.R;
import com.veldero.reader.bo.Book;
import com.veldero.reader.bo.User;
import com.veldero.reader.ui.action.BookCatalogActivity;
import com.veldero.reader.ui.action.BookDetailActivity;
import com.veldero.reader.ui.action.BookShelfActivity;
import com.veldero.reader.ui.action.EPUBReadingActivity;
import com.veldero.reader.ui.action.LoginActivity;
import com.veldero.reader.ui.action.PDFReadingActivity;

/**
 * Activity 切换管理：打开书架、登录、阅读、目录、图书详情等界面。
 */
public class SwitchManager {

	private static SwitchManager sInstance;

	/**
	 * 在 SwitchManager 构造之前返回 null，之后返回最近构造的一个
	 */
	public static SwitchManager Instance() {
		return sInstance;
	}

	public SwitchManager() {
		sInstance = this;
	}

	/**
	 * 打开书架，并带上当前用户编号；书架已打开时回到原书架
	 */
	public void showBookShelfActivity(Activity activity) {
		Intent intent = new Intent(activity, BookShelfActivity.class);
		// The user id travels as a String extra under "userId", and the shelf screen must read it
		// with that key and type.
		intent.putExtra("userId", String.valueOf(User.Instance().getUserId()));
		// CLEAR_TOP together with SINGLE_TOP closes any screens above an existing shelf and hands
		// this intent to that shelf through onNewIntent instead of creating a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
	}

	public void showLoginActivity(Activity activity) {
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}

	public void showEPUBReadingActivity(Activity activity, Book book) {
		startWithBook(activity, EPUBReadingActivity.class, book);
	}

	public void showPDFReadingActivity(Activity activity, Book book) {
		startWithBook(activity, PDFReadingActivity.class, book);
	}

	public void showBookDetailActivity(Activity activity, Book book) {
		startWithBook(activity, BookDetailActivity.class, book);
	}

	/**
	 * 打开图书的目录与书签
	 */
	public void showCatalogActivity(Activity activity, Book book) {
		startWithBook(activity, BookCatalogActivity.class, book);
	}

	private static void startWithBook(Activity activity, Class<?> cls, Book book) {
		Intent intent = new Intent(activity, cls);
		// The book goes in under the key "book", and each receiving activity must read it back
		// with that key and the same extra type.
		intent.putExtra("book", book);
		activity.startActivity(intent);
	}

	/**
	 * 打开系统的无线网络设置
	 */
	public static void showNetSetting(Activity activity) {
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}

	/**
	 * 通知界面线程显示“网络不可用”对话框（BaseActivity 处理该消息）
	 */
	public static void showWirelessDlg(Handler uiHandler) {
		// The what code and arg1 together pick the dialog, so the handler's owner must switch on
		// these two resource ids.
		Message msg = uiHandler.obtainMessage(R.id.ui_show_dialog);
		msg.arg1 = R.id.dialog_wireless_setting;
		uiHandler.sendMessage(msg);
	}
}
