/*
 * Finds the reader's folders on external storage and offers stateless helpers for book files,
 * input checks and request signing. Every path helper goes through getSDCardPath, so each one
 * throws SDCardException when storage is not mounted, and the folder getters create missing
 * directories along the way. The check methods stop at the first rule that fails and write its
 * reason into the ResultInfo they are given.
 */
package com.veldero.reader.common;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.veldero.R;
import com.veldero.reader.bo.Book;
import com.veldero.reader.bo.ResultInfo;
import com.veldero.reader.common.exception.SDCardException;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 基础功能：SD卡与阅读器目录、图书文件、输入检查、签名。
 * <p>
 * 目录结构：SD卡/VeldeRo 为应用目录（电脑导入的 books.xml、books.zip 放在这里，即书架类型 -1），
 * SD卡/VeldeRo/book 为下载图书的目录（各书架共用，文件名已含用户及图书编号）。
 */
public class BaseFunc {
	private static final String APP_FOLDER = "VeldeRo";
	private static final String BOOK_FOLDER = "book";

	/**
	 * SD卡是否已挂载
	 */
	public static boolean isSDMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * SD卡根目录
	 * 
	 * @throws SDCardException SD卡未挂载
	 */
	public static File getSDCardPath() throws SDCardException {
		if (!isSDMounted()) {
			throw new SDCardException("SD卡不可用");
		}
		return Environment.getExternalStorageDirectory();
	}

	/**
	 * 应用目录，不存在时创建
	 */
	public static File getAppPath() throws SDCardException {
		return mkdirs(new File(getSDCardPath(), APP_FOLDER));
	}

	/**
	 * 书架的图书目录，不存在时创建；书架类型 -1 为应用目录本身
	 */
	public static File getBookPath(int bookshelf_type) throws SDCardException {
		// Any negative type maps to the app folder, not only -1. All types from 0 upward share one
		// book subfolder, so the type does not separate their files.
		if (bookshelf_type < 0) {
			return getAppPath();
		}
		return mkdirs(new File(getAppPath(), BOOK_FOLDER));
	}

	/**
	 * 书架的图书目录路径
	 */
	public static String getAppBookPath(int bookshelf_type) throws SDCardException {
		return getBookPath(bookshelf_type).getPath();
	}

	/**
	 * 书架图书目录下的文件
	 */
	public static File getBookFile(String filename, int bookshelf_type) throws SDCardException {
		return new File(getBookPath(bookshelf_type), filename);
	}

	/**
	 * 删除图书的下载文件、解出的原始文件及 EPUB 解压目录
	 */
	public static void deleteBookFile(Book book, int bookshelf_type) throws SDCardException {
		File bookPath = getBookPath(bookshelf_type);
		// Deletes are best effort: a missing file or a failed delete is ignored. The EPUB folder
		// sits under a temp subfolder of the same book path.
		new File(bookPath, book.getFileName()).delete();
		new File(bookPath, book.getVeldeRoFileName()).delete();
		deleteDir(new File(new File(bookPath, "temp"), book.getEpubTempDir()));
	}

	/**
	 * Deletes depth first because a directory must be empty before its delete can succeed;
	 * listFiles returns null for a plain file or a missing path, which ends the recursion.
	 */
	private static void deleteDir(File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				deleteDir(f);
			}
		}
		dir.delete();
	}

	private static File mkdirs(File dir) {
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * 检查用户名：不能为空，长度 4 到 50 个字符，且不含空白
	 */
	public static boolean checkUserName(Context context, String username, ResultInfo result) {
		// The trim test rejects all-blank input, such as three spaces, before the length rule is
		// applied.
		if (TextUtils.isEmpty(username) || username.trim().length() == 0) {
			result.setReturnReason(context.getString(R.string.strNullLoginNameTip));
			return false;
		}
		// Counts chars of the untrimmed string, so "abc" fails at 3 and a 50-char name passes.
		if (username.length() < 4 || username.length() > 50) {
			result.setReturnReason("用户名长度应为4到50个字符");
			return false;
		}
		if (!username.matches("\\S+")) {
			result.setReturnReason("用户名不能包含空格");
			return false;
		}
		return true;
	}

	/**
	 * 检查密码：不能为空，至少 6 位，两次输入要一致
	 */
	public static boolean checkPassword(Context context, String password, String passAgain, ResultInfo result) {
		if (TextUtils.isEmpty(password)) {
			result.setReturnReason(context.getString(R.string.strNullLoginPassTip));
			return false;
		}
		if (password.length() < 6) {
			result.setReturnReason("密码至少6位");
			return false;
		}
		if (!password.equals(passAgain)) {
			result.setReturnReason("两次输入的密码不一致");
			return false;
		}
		return true;
	}

	/**
	 * 数据的 MD5，32 位小写十六进制
	 */
	public static String md5ByteArray(byte[] data) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(data);
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns a negative byte such as -1 into 255, printed as ff, so
				// each of the 16 digest bytes gives exactly two hex digits.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 请求签名：md5(appid + md5(data) + appkey)，服务器用同样的方法校验
	 */
	public static String checkSign(String appid, String appkey, byte[] data) {
		try {
			// The data hash enters as 32 hex chars placed between appid and appkey, and the joined
			// text is hashed again as UTF-8 bytes.
			return md5ByteArray((appid + md5ByteArray(data) + appkey).getBytes("UTF-8"));
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
