package com.veldero.reader.common;

import android.util.Log;

/**
 * 日志输出：d 为调试信息，e 为错误及关键流程信息。未给出 TAG 时使用 "veldero"。
 * 消息为 null（如异常没有 message）时输出 "null"。
 */
public class BaseTrace {
	private static final String DEFAULT_TAG = "veldero";

	public static void d(String msg) {
		d(DEFAULT_TAG, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void e(String msg) {
		e(DEFAULT_TAG, msg);
	}

	/**
	 * Logged at error level, so these lines still show when debug output is filtered out.
	 */
	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
