/*
 * Stateless helpers that activities call for toasts, a confirm dialog, screen metrics, network
 * state, device identity, full-screen setup, screenshots, free memory and raw text resources. The
 * screen-size helpers all read the same DisplayMetrics. getDeviceInfo combines them with
 * getDeviceId and getDeviceType into the DeviceInfo that RequestBuilder writes into login and
 * device requests.
 */
package com.veldero.reader.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.veldero.R;
import com.veldero.reader.bo.DeviceInfo;
import com.veldero.reader.common.db.XmlDB;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * 界面与设备相关的公共方法：提示、屏幕尺寸、网络状态、设备信息。
 */
public class UIHelper {

	public static void showShortText(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showShortText(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 确认对话框：确定执行 listener，取消关闭对话框
	 */
	public static void showConfirmDialog(Activity activity, String message, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(activity).setTitle(R.string.tip).setMessage(message)
				.setPositiveButton(R.string.confirm, listener)
				.setNegativeButton(R.string.cancel, null).show();
	}

	/**
	 * 当前是否有可用的网络连接
	 */
	public static boolean IsNetAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and the lack of an active network both report no
		// connection instead of throwing.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	private static DisplayMetrics metrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static int getScreenWidth(Context context) {
		return metrics(context).widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return metrics(context).heightPixels;
	}

	public static float getDensity(Context context) {
		return metrics(context).density;
	}

	/**
	 * 屏幕宽度（dp）
	 */
	public static int getScreenWidthDip(Context context) {
		// Integer conversion truncates, so 1080 px at density 3.0 gives 360 and 1080 px at 2.75
		// gives 392.
		return (int) (getScreenWidth(context) / getDensity(context));
	}

	/**
	 * 大屏（large 及以上）设备按平板处理
	 */
	public static boolean isPad(Context context) {
		// The mask keeps only the size bits of screenLayout, so large and xlarge screens count as
		// pad while small and normal screens count as phone.
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static String getDeviceType(Context context) {
		return isPad(context) ? "pad" : "phone";
	}

	/**
	 * 设备编号：系统的 ANDROID_ID；没有时用已保存的编号，仍没有则生成一个（首次启动时由 GlobalValue 保存）
	 */
	public static String getDeviceId(Context context) {
		// Falls back in order: the system ANDROID_ID, then the id stored in XmlDB, then a 32-char
		// UUID with its dashes removed. The generated id is not saved here, so each call returns a
		// new one until some other code stores one.
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (TextUtils.isEmpty(id)) {
			id = XmlDB.Instance(context).getDeviceID();
		}
		if (TextUtils.isEmpty(id)) {
			id = UUID.randomUUID().toString().replace("-", "");
		}
		return id;
	}

	/**
	 * 当前设备信息，登录时上报服务器
	 */
	public static DeviceInfo getDeviceInfo(Context context) {
		DeviceInfo info = new DeviceInfo();
		info.setDeviceId(getDeviceId(context));
		info.setDeviceName(Build.MODEL);
		info.setDeviceType(getDeviceType(context));
		info.setOsType("android " + Build.VERSION.RELEASE);
		// Pixel width and height of the current orientation, for example 1080*1920 in portrait.
		info.setResolution(getScreenWidth(context) + "*" + getScreenHeight(context));
		// If the package lookup fails, the error is logged and versionCode stays 0 and versionName
		// null, and the rest of the info is still returned.
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			info.setVersionCode(pi.versionCode);
			info.setVersionName(pi.versionName);
		} catch (Exception e) {
			BaseTrace.e("UIHelper", e.getMessage());
		}
		return info;
	}

	/**
	 * 全屏、无标题，须在 setContentView 之前调用
	 */
	public static void setFullScreen(Activity activity) {
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * 当前界面截图
	 */
	public static Bitmap captureScreen(Context context, Activity activity) {
		View view = activity.getWindow().getDecorView();
		// Before layout the decor view reports a size of 0, which createBitmap rejects, so the
		// screen size is used instead.
		int w = view.getWidth() > 0 ? view.getWidth() : getScreenWidth(context);
		int h = view.getHeight() > 0 ? view.getHeight() : getScreenHeight(context);
		// RGB_565 uses two bytes per pixel and no alpha, so a 1080*1920 capture takes 4,147,200
		// bytes.
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
		view.draw(new Canvas(bmp));
		return bmp;
	}

	/**
	 * 系统可用内存（字节）
	 */
	public static long getAvailMem(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		return mi.availMem;
	}

	/**
	 * 读取 raw 资源文件的文本（UTF-8）
	 */
	public static String getRawFile(Context context, int resId) throws IOException {
		InputStream in = context.getResources().openRawResource(resId);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			// read never returns 0 with a 4096-byte buffer, so the loop ends only at -1, the end
			// of the stream.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
