/*
 * Small static string helpers; md5 hands the hashing to BaseFunc.
 */
package com.veldero.reader.util;

import com.veldero.reader.common.BaseFunc;

import java.io.UnsupportedEncodingException;

/**
 * 字符串工具：判空、补齐、文件名、MD5。
 */
public class StringUtil {

	/**
	 * Whitespace counts as content here, unlike in StringUtils.isEmpty.
	 */
	public static boolean IsNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 左侧用 pad 补齐到 length 个字符，已够长时原样返回
	 */
	public static String lpad(String str, int length, String pad) {
		if (str == null) {
			str = "";
		}
		if (IsNullOrEmpty(pad)) {
			return str;
		}
		StringBuilder sb = new StringBuilder();
		while (sb.length() + str.length() < length) {
			sb.append(pad);
		}
		// Trims the overshoot from a multi-character pad. lpad("7", 4, "ab") builds "abab", cuts
		// it to "aba" and returns "aba7". lpad("7", 3, "0") returns "007".
		if (sb.length() + str.length() > length && sb.length() > 0) {
			sb.setLength(Math.max(0, length - str.length()));
		}
		return sb.append(str).toString();
	}

	/**
	 * 路径或地址中最后一个 "/" 之后的文件名
	 */
	public static String getFileName(String path) {
		if (path == null) {
			return "";
		}
		// With no '/', lastIndexOf gives -1 and the whole string is returned; a trailing '/' gives
		// "".
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/**
	 * 字符串（UTF-8）的 MD5，32 位小写十六进制
	 */
	public static String md5(String str) {
		try {
			return BaseFunc.md5ByteArray(str.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
