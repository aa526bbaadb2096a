/*
 * Whole-file helpers built on java.io streams. Both read methods funnel into readStream, which
 * copies any InputStream into a byte array in 8 KB chunks and closes it in a finally block; the
 * RC4 variant first wraps the file stream in RC4InputStream. The write, copy, unzip and delete
 * helpers work on paths and create missing directories where noted.
 */
package com.veldero.reader.util;

import com.veldero.reader.util.io.RC4InputStream;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import zip.ZipTool;

/**
 * 文件读写：整文件读取（可按 RC4 解密）、写文本、复制、解压、删除目录。
 */
public class FileUtil {

	public static byte[] readFileByBytes(String filename) throws IOException {
		return readStream(new FileInputStream(filename));
	}

	/**
	 * 读取以 RC4 加密存储的文件，用 key（UTF-8 字节）解密后返回
	 */
	public static byte[] readRC4FileToByteArray(String filename, String key) throws IOException {
		// The key reaches RC4InputStream as its UTF-8 bytes; a null key is passed on as a
		// zero-length array rather than failing here.
		byte[] bkey = key == null ? new byte[0] : key.getBytes("UTF-8");
		return readStream(new RC4InputStream(new FileInputStream(filename), bkey));
	}

	private static byte[] readStream(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/**
	 * 以 UTF-8 写入文本，覆盖原文件
	 */
	public static void writeFile(String filename, String content) throws IOException {
		File file = new File(filename);
		// A bare name such as "a.txt" has no parent, so no directory is made and the file is
		// written in the working directory.
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		OutputStream out = new FileOutputStream(file);
		try {
			out.write(content.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}

	/**
	 * 把文件复制到目录下并改名，目录不存在时创建
	 */
	public static void copyFileToFolderAndRename(String filePath, String folderPath, String newName) throws IOException {
		File folder = new File(folderPath);
		folder.mkdirs();
		InputStream in = new FileInputStream(filePath);
		// An existing file named newName is overwritten, because FileOutputStream truncates it.
		OutputStream out = new FileOutputStream(new File(folder, newName));
		try {
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	/**
	 * 把 zip 文件解压到目录下
	 */
	public static void unzipFile(String destDir, File zipFile) throws IOException {
		// ZipTool takes the archive path first and the target directory second, the reverse of
		// this method's parameter order.
		ZipTool.unZip(zipFile.getPath(), destDir);
	}

	/**
	 * 删除目录及其中所有文件
	 */
	public static void delFolder(String folderPath) {
		delete(new File(folderPath));
	}

	/**
	 * Children are deleted before the directory itself, because File.delete removes only empty
	 * directories; listFiles returns null for a plain file, which ends the recursion.
	 */
	private static void delete(File file) {
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				delete(f);
			}
		}
		file.delete();
	}
}
