package com.veldero.reader.util.io;

import java.io.IOException;

/**
 * 可随机定位读取的数据源（文件或字节数组）。
 */
public interface RandomReader {
	/**
	 * 读取一个字节，到达末尾时返回 -1
	 */
	public int read() throws IOException;

	/**
	 * 读满 b 或读到末尾，返回读到的字节数，已在末尾时返回 -1
	 */
	public int read(byte[] b) throws IOException;

	/**
	 * 定位到 pos 处，之后的读取从这里开始
	 */
	public void seek(long pos) throws IOException;
}
