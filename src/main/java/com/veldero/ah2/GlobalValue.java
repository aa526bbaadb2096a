/*
 * Application subclass that the platform creates once per process. Its constructor publishes the
 * instance through Instance() and sets up a shared download list and a lock object. onCreate then
 * builds the core managers and, on first run, stores the device identity values.
 */
package com.veldero.ah2;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.database.SQLException;
import android.text.TextUtils;

import com.veldero.reader.bo.DownloadFileInfo;
import com.veldero.reader.common.UIHelper;
import com.veldero.reader.common.db.DBManager;
import com.veldero.reader.common.db.XmlDB;
import com.veldero.reader.common.exception.SDCardException;
import com.veldero.reader.service.DialogManager;
import com.veldero.reader.service.ImageManager;
import com.veldero.reader.service.SwitchManager;

import java.io.IOException;
import java.util.Vector;

public class GlobalValue extends Application {

	public static Context context;
	public static int XML_LOGIN = 1;
	public static int XML_REGISTER = 2;
	private static GlobalValue globalValue;
	public Vector<DownloadFileInfo> fileInfos;
	public Object syncObjcet;

	public static GlobalValue Instance() {
		return globalValue;
	}

	public GlobalValue() {
		// Instance() returns null until this constructor has run.
		globalValue = this;
		fileInfos = new Vector<DownloadFileInfo>();
		syncObjcet = new Object();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		try {
			// If one manager constructor throws, the managers after it are not built, but onCreate
			// still goes on to initStaticValue.
			initCoreInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		initStaticValue();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	// 初始化核心类对象
	private void initCoreInstance() throws SQLException, SDCardException, IOException {

		new ImageManager(context);
		new DBManager(context);
		new XmlDB(context);
		new SwitchManager();
		new DialogManager();
	}

	private void initStaticValue() {
		// Device ID and type are written only when no device ID is stored yet, so later launches
		// keep the first values.
		if (TextUtils.isEmpty(XmlDB.Instance(getApplicationContext()).getDeviceID())) {
			XmlDB.Instance(getApplicationContext()).saveDeviceID(UIHelper.getDeviceId(context));
			XmlDB.Instance(getApplicationContext()).saveDeviceType(UIHelper.getDeviceType(context));
		}
	}
}
