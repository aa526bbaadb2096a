/*
 * Turns Chinese text into Latin letters: full toneless pinyin through pinyin4j, first letters of
 * pinyin readings, hex bytes, or an initial letter picked by range checks against GBK ordering.
 * getBeginCharacter depends on compare, which round-trips both strings through the charsets named
 * in the two static fields and passes them to chineseCompareTo. That method ranks characters by
 * the integer getCharCode builds from their encoded bytes. All methods are static and share only
 * those two charset fields.
 */
package com.veldero.reader.util;

import java.nio.charset.Charset;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinYin {
	/**
	 * Charset names read by compare and getCharCode; they are public and mutable, so changing them
	 * changes how later comparisons rank characters.
	 */
	public static String _FromEncode_="GBK";
	public static String _ToEncode_="GBK"; 
	public static String getPingYin(String src) {
		char[] t1 = null;
		t1 = src.toCharArray();
		String[] t2 = new String[t1.length];
		HanyuPinyinOutputFormat t3 = new HanyuPinyinOutputFormat();
		t3.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		t3.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// Lowercase, no tone marks, and ü written as v.
		t3.setVCharType(HanyuPinyinVCharType.WITH_V);
		String t4 = "";
		int t0 = t1.length;
		try {
			// Only the CJK block U+4E00–U+9FA5 is converted; every other character, including CJK
			// outside that block, is copied unchanged.
			for (int i = 0; i < t0; i++) {
				// 判断是否为汉字字符
				if (java.lang.Character.toString(t1[i]).matches(
						"[\\u4E00-\\u9FA5]+")) {
					t2 = PinyinHelper.toHanyuPinyinStringArray(t1[i], t3);// 将汉字的几种全拼都存到t2数组中
					t4 += t2[0];// 取出该汉字全拼的第一种读音并连接到字符串t4后
				} else {
					// 如果不是汉字字符，直接取出字符并连接到字符串t4后
					t4 += java.lang.Character.toString(t1[i]);
				}
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			// On a format error the loop stops and the characters converted so far are returned,
			// with the rest dropped.
			e.printStackTrace();
		}
		return t4;
	}

	public static String getPinYinHeadChar(String str) {
		String convert = "";
		for (int j = 0; j < str.length(); j++) {
			char word = str.charAt(j);
			// The one-argument form uses the library's default format, and only the first letter
			// of the first reading is kept; characters with no reading give null and are appended
			// as they are.
			String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(word);
			if (pinyinArray != null) {
				convert += pinyinArray[0].charAt(0);
			} else {
				convert += word;
			}
		}
		return convert;
	}

	public static String getCnASCII(String cnStr) {
		StringBuffer strBuf = new StringBuffer();
		// 将字符串转换成字节序列
		byte[] bGBK = cnStr.getBytes();

		// getBytes() uses the platform default charset, and each byte is written as unpadded
		// lowercase hex, so byte 0x0a adds a while 0xd6 adds d6.
		for (int i = 0; i < bGBK.length; i++) {
			strBuf.append(Integer.toHexString(bGBK[i] & 0xff));
		}

		return strBuf.toString();
	}
	
	/**
	 * 获取汉字串拼音首字母，英文字符不变
	 * 
	 * @param res
	 *            汉字串
	 * @return 汉语拼音首字母
	 */
	public static String getBeginCharacter(String res) {
		String chinese = res;
		StringBuilder pybf = new StringBuilder(16);
		char[] arr = chinese.toCharArray();
		// Characters ranked after the upper bound 座 append nothing, so the result can be shorter
		// than the input.
		for (int i = 0; i < arr.length; i++) {
			String s = chinese.substring(i, i+1);
			// 排在“啊”之前的字符原样保留
			if (compare(s, "啊")<0) {
				pybf.append(s);
			} else if (compare(s, "啊")>=0 && compare(s, "座")<=0) {
				// 按各首字母区段的起始汉字判断拼音首字母
				if (compare(s, "\u531d")>=0) {
					pybf.append("Z");
				}else if (compare(s, "压")>=0) {
					pybf.append("Y");
				}else if (compare(s, "昔")>=0) {
					pybf.append("X");
				}else if (compare(s, "挖")>=0) {
					pybf.append("W");
				}else if (compare(s, "塌")>=0) {
					pybf.append("T");
				}else if (compare(s, "撒")>=0) {
					pybf.append("S");
				}else if (compare(s, "然")>=0) {
					pybf.append("R");
				}else if (compare(s, "期")>=0) {
					pybf.append("Q");
				}else if (compare(s, "啪")>=0) {
					pybf.append("P");
				}else if (compare(s, "哦")>=0) {
					pybf.append("O");
				}else if (compare(s, "拿")>=0) {
					pybf.append("N");
				}else if (compare(s, "妈")>=0) {
					pybf.append("M");
				}else if (compare(s, "垃")>=0) {
					pybf.append("L");
				}else if (compare(s, "\u5580")>=0) {
					pybf.append("K");
				}else if (compare(s, "击")>0) {
					pybf.append("J");
				}else if (compare(s, "哈")>=0) {
					pybf.append("H");
				}else if (compare(s, "噶")>=0) {
					pybf.append("G");
				}else if (compare(s, "发")>=0) {
					pybf.append("F");
				}else if (compare(s, "蛾")>=0) {
					pybf.append("E");
				}else if (compare(s, "搭")>=0) {
					pybf.append("D");
				}else if (compare(s, "擦")>=0) {
					pybf.append("C");
				}else if (compare(s, "芭")>=0) {
					pybf.append("B");
				}else if (compare(s, "啊")>=0) {
					pybf.append("A");
				}
			}
		}
		return pybf.toString();
	}

	protected static int compare(String str1, String str2) {

		String m_s1;
		String m_s2;
		try {
			// Both strings are encoded and decoded with the configured charsets, so characters the
			// charset cannot encode come back as '?'; an unsupported charset name falls back to
			// plain UTF-16 ordering.
			m_s1 = new String(str1.getBytes(_FromEncode_), _ToEncode_);

			m_s2 = new String(str2.getBytes(_FromEncode_), _ToEncode_);

		} catch (Exception e) {
			return str1.compareTo(str2);
		}
		return chineseCompareTo(m_s1, m_s2);
	}

	protected static int getCharCode(String $char) {

		// Returns -1 for null or empty input; otherwise up to the first three encoded bytes, taken
		// as signed values, are folded as code*100+byte. For example, bytes -42 and -48 give
		// -42*100-48 = -4248, while ASCII 'a' gives 97, so GBK's high lead bytes make Chinese
		// characters score negative.
		int charCode = -1;
		if ($char == null || $char.equals("")) {
			return charCode;
		}
		charCode = 0;
		byte[] bytes = $char.getBytes(Charset.forName(_ToEncode_));
		int bt;
		for (int i = 0; i < bytes.length; i++) {
			if (i > 2)
				break;
			bt = bytes[i];
			charCode = charCode * 100 + bt;
		}
		return charCode;
	}

	protected static int chineseCompareTo(String s1, String s2) {

		int len1 = s1.length();
		int len2 = s2.length();
		int n = Math.min(len1, len2);
		for (int i = 0; i < n; i++) {

			int s1_code = getCharCode("" + s1.charAt(i));
			int s2_code = getCharCode("" + s2.charAt(i));
			// When exactly one code is negative the product is negative, and the smaller, negative
			// code is returned; otherwise the two codes are compared by difference.
			if (s1_code * s2_code < 0) {
				return Math.min(s1_code, s2_code);
			}
			if (s1_code != s2_code) {
				return s1_code - s2_code;
			}
		}
		// With an equal prefix, the shorter string ranks first.
		return len1 - len2;
	}
}
