/*
 * Adapts a RandomAccessFile to RandomReader by passing each call straight through. Unlike
 * ByteArrayRandomReader, seek takes absolute file offsets, and status reads its three digits at
 * the current file pointer, moving it forward.
 */
package com.veldero.reader.util.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileRandomReader implements RandomReader {
	/////////////////////////////////////////////////////////////////////////////////
	//构造方法区
	public FileRandomReader(RandomAccessFile rf){
		// The given file is used as is and is closed by close().
		m_rf = rf;
	}
	public FileRandomReader(String strFile) throws FileNotFoundException {
		// Opens the file read-only; a missing path throws FileNotFoundException.
		m_rf = new RandomAccessFile(strFile, "r");
	}
	public FileRandomReader(File f) throws FileNotFoundException{
		m_rf = new RandomAccessFile(f, "r");
	}
	/////////////////////////////////////////////////////////////////////////////////
	//成员变量区
	private RandomAccessFile m_rf;
	/////////////////////////////////////////////////////////////////////////////////
	//非私有方法区
	public void close() throws IOException {
		m_rf.close();
	}
	public int read() throws IOException {
		return m_rf.read();
	}
	public int read(byte[] b) throws IOException {
		return m_rf.read(b);
	}
	public int read(byte[] b, int off, int len) throws IOException {
		return m_rf.read(b, off, len);
	}
	public void seek(long pos)  throws IOException{
		m_rf.seek(pos);
	}
	public int status()  throws IOException {
		byte[] buf = new byte[]{0, 0, 0};
		// A short read leaves zero bytes in buf, and parseInt then throws NumberFormatException.
		m_rf.read(buf);
		return Integer.parseInt(new String(buf, 0, 3));
	}
}
