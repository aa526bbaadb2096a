/*
 * Common base for the reader's activities. onCreate wires shared singleton managers and the
 * application context into protected fields, then fills in device info once per session.
 * Background work reports back by sending messages to uiHandler, which shows or dismisses managed
 * dialogs, shows a short text, or calls the overridable updateUI hook.
 */
package com.veldero.reader.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.veldero.R;
import com.veldero.reader.bo.DeviceInfo;
import com.veldero.reader.common.UIHelper;
import com.veldero.reader.common.db.DBManager;
import com.veldero.reader.common.db.XmlDB;
import com.veldero.reader.service.DialogManager;
import com.veldero.reader.service.ImageManager;
import com.veldero.reader.service.SessionManager;
import com.veldero.reader.service.SwitchManager;

/**
 * @类 描 述：基类
 */
public abstract class BaseActivity extends Activity {
	// UI线程Handler
	protected Handler uiHandler = new Handler() {
		// Dispatches on msg.what and passes msg.arg1 on as the dialog id, the text argument or the
		// updateUI value (boxed to Integer); messages with other what codes only reach the default
		// handling.
		public void handleMessage(Message msg) {
			if (msg.what == R.id.ui_show_dialog) {
				// 显示对话框
				showDialog(msg.arg1);
			} else if (msg.what == R.id.ui_dismiss_dialog) {
				// 销毁对话框
				dismissDialog(msg.arg1);
			} else if (msg.what == R.id.ui_show_text) {
				// 显示提示信息
				UIHelper.showShortText(context, msg.arg1);
			} else if (msg.what == R.id.ui_update_ui) {
				// 更新界面
				updateUI(msg.arg1);
			}
			super.handleMessage(msg);
		};
	};

	protected ImageManager imgManager;
	protected Resources resources;
	protected Context context;
	protected DBManager dbManager;// 数据库管理类
	protected SwitchManager switchManager;// Activity切换管理
	protected SessionManager sessionManager;// Application会话管理
	protected DialogManager dialogManager;// 对话框管理

	protected XmlDB xmlDB;// 本地缓存

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 显示主窗口
		super.onCreate(savedInstanceState);

		// Keeps the application context rather than the activity, and this is what the managers
		// and UIHelper receive.
		context = getApplicationContext();
		resources = getResources();

		// 初始化ImageManager
		imgManager = ImageManager.Instance(context);
		// 初始化DBManager
		dbManager = DBManager.Instance(context);

		// 初始化sessionManager
		sessionManager = SessionManager.Instance();
		// 初始化PadType
		sessionManager.setPadType(UIHelper.isPad(context));

		// 初始化缓存
		xmlDB = XmlDB.Instance(getApplicationContext());

		switchManager = SwitchManager.Instance();
		dialogManager = DialogManager.Instance();

		// 环境参数检查
		checkEnv();
	}

	/**
	 * 环境参数检查
	 */
	private void checkEnv() {
		// 初始化deviceInfo
		if (sessionManager.getDeviceinfo() == null) {
			DeviceInfo deviceInfo = UIHelper.getDeviceInfo(context);
			sessionManager.setDeviceinfo(deviceInfo);
		}
	}

	protected void onDestroy() {
		super.onDestroy();

		resources = null;
		context = null;
	};

	/**
	 * 创建Dialog
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == R.id.dialog_wireless_setting) {
			// 设置无线
			return DialogManager.createWirelessDlg(BaseActivity.this);
		} else {
			// Any other id yields no dialog here; subclasses that show other dialogs must override
			// this.
			return null;
		}
	}

	/**
	 * 更新界面
	 */
	protected void updateUI(Object object) {
	}
}
