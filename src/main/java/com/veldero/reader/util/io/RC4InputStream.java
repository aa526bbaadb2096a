/*
 * Decrypts a wrapped stream byte by byte with RC4. The constructor builds the permutation from the
 * key, and each byte read advances the keystream and is XORed with its next byte. RC4OutputStream
 * applies the same keystream, so data written there reads back here with the same key.
 */
package com.veldero.reader.util.io;

import java.io.IOException;
import java.io.InputStream;

public class RC4InputStream extends InputStream {
	public RC4InputStream(InputStream is, byte[] key) {
		this.is = is;
		this.initKey(key);
	}

	private void initKey(byte[] key) {
		Sbox = new char[256];
		char[] keySchedule = new char[256];
		for (int i = 0; i < 256; i++) {
			Sbox[i] = (char) i;
		}
		int j = 0;
		// The key is repeated to fill 256 entries. Casting a negative byte to char gives 0xFFxx,
		// but the % 256 below keeps only its low eight bits, matching the unsigned value.
		if (key.length > 0) {
			for (int i = 0; i < 256; i++) {
				if (j == key.length) {
					j = 0;
				}
				keySchedule[i] = (char) key[j];
				j++;
			}
		}
		int k = 0;
		for (int i = 0; i < 256; i++) {
			k = (k + Sbox[i] + keySchedule[i]) % 256;
			char tchar = Sbox[i];
			Sbox[i] = Sbox[k];
			Sbox[k] = tchar;
		}
	}

	public int read() throws IOException {
		int ch = is.read();
		// End of stream does not advance i and j, so the keystream stays aligned with the data
		// bytes.
		if (ch != -1) {
			i = (i + 1) % 256;
			j = (j + Sbox[i]) % 256;
			char tchar = Sbox[i];
			Sbox[i] = Sbox[j];
			Sbox[j] = tchar;
			int k = (Sbox[i] + Sbox[j]) % 256;
			char tchar1 = Sbox[k];
			// Both operands are below 256, so the result is a byte value from 0 to 255.
			ch = ch ^ tchar1;
		}
		return ch;
	}

	public int available() throws IOException {
		return is.available();
	}

	public void close() throws IOException {
		is.close();
		Sbox = null;
		is = null;
	}

	public synchronized void mark(int readlimit) {
		is.mark(readlimit);
	}

	public boolean markSupported() {
		return is.markSupported();
	}

	public synchronized void reset() throws IOException {
		is.reset();
	}

	private InputStream is;

	private char[] Sbox;

	/**
	 * i and j are the keystream indices, carried from one read to the next.
	 */
	private int i = 0;

	private int j = 0;
}
