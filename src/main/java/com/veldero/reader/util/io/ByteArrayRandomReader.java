/*
 * Serves reads from an in-memory byte array through a cursor that starts at 0. The first three
 * bytes act as a decimal status header: status parses them, and seek counts positions from just
 * after them.
 */
package com.veldero.reader.util.io;

import java.io.ByteArrayInputStream;

public class ByteArrayRandomReader implements RandomReader {
	public ByteArrayRandomReader(byte[] buf) {
		m_bBuf = buf;
	}
	public ByteArrayRandomReader(int capcity) {
		// A non-positive capacity yields a 1024-byte buffer.
		m_bBuf = new byte[ capcity <= 0 ?  1024 : capcity];
	}
	///////////////////////////////////////////////////////////
	//成员变量区
	protected ByteArrayInputStream m_bais;
	protected byte[] m_bBuf;
	protected int m_iPos;
	///////////////////////////////////////////////////////////
	//非私有方法区
	public void close() {
	}
	public int read() {
		// Returns the byte as 0–255, or -1 once the cursor reaches the end.
		return m_iPos < m_bBuf.length ? (m_bBuf[m_iPos++] & 0xFF) : -1;
	}
	public int read(byte[] b) {
		if(m_iPos >= m_bBuf.length){
			return -1;
		}
		int len = b.length;
		int rest = m_bBuf.length - m_iPos;
		if(len > rest) 
			len = rest;
		for(int n = 0; n < len; n ++){
			b[n] = m_bBuf[m_iPos ++];
		}
		return len;
	}
	public int read(byte[] b, int off, int len)  {
		if(m_iPos >= m_bBuf.length){
			return -1;
		}
		// len is clamped first to the room left in b after off, then to the bytes left in the
		// buffer.
		int rest = b.length - off;
		if(len > rest) len = rest; 
		rest = m_bBuf.length - m_iPos;
		if(len > rest) len = rest;
		for(int n = 0; n < len; n ++){
			b[off + n] = m_bBuf[m_iPos ++];
		}
		return len;
	}
	public void seek(long pos) {
		// Positions skip the 3-byte header, so seek(0) puts the cursor at index 3; an out-of-range
		// position is ignored and the cursor stays put.
		pos += 3;
		if(pos < 0 || pos >= m_bBuf.length) return;
		m_iPos = (int)pos;
	}
	public int status() {
		if(m_bBuf.length < 3) return -1;
		// Reads the header without moving the cursor; non-digit bytes make parseInt throw
		// NumberFormatException.
		return Integer.parseInt(new String(m_bBuf, 0, 3));
	}
}
