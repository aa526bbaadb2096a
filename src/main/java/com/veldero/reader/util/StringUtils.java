/*
 * Null-safe emptiness checks for strings and lists, and an int parse with a fallback value.
 */
package com.veldero.reader.util;

import java.util.List;

/**
 * 字符串与列表的判空、数字转换。
 */
public class StringUtils {

	/**
	 * null、空串或只含空白时为空
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotEmptyString(String str) {
		return !isEmpty(str);
	}

	public static boolean isNotEmptyList(List<?> list) {
		return list != null && !list.isEmpty();
	}

	/**
	 * 字符串转整数，不是整数（含 null、空串）时返回 defaultValue
	 */
	public static int changeStrToInt(String str, int defaultValue) {
		if (isEmpty(str)) {
			return defaultValue;
		}
		try {
			// The trimmed text must be a whole decimal int: " 12 " gives 12, while "12.5" or a
			// value beyond the int range gives defaultValue.
			return Integer.parseInt(str.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
