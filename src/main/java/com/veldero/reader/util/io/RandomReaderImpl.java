/*
 * Adds no behaviour of its own; reading and seeking come from FileRandomReader opened on f.
 */
package com.veldero.reader.util.io;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 以文件为数据源的 RandomReader，用于读取下载图书的文件头。
 */
public class RandomReaderImpl extends FileRandomReader {
	public RandomReaderImpl(File f) throws FileNotFoundException {
		super(f);
	}
}
