/*
 * Encrypts bytes with RC4 on their way to a wrapped stream. The permutation and the indices i and
 * j are kept between writes, so each byte uses the next keystream byte. close closes the wrapped
 * stream and drops the cipher state.
 */
package com.veldero.reader.util.io;

import java.io.IOException;
import java.io.OutputStream;

public class RC4OutputStream extends OutputStream {
	public RC4OutputStream(OutputStream os, byte[] key){
		this.os = os;
		initKey(key);
	}
	
	private void initKey(byte[] key){
		Sbox = new char[256];
		char[] keySchedule = new char[256];
		for (int i=0; i<256; i++) {
			Sbox[i] = (char)i;
		}
		int j = 0;
		if(key.length>0){
			for (int i=0; i<256; i++) {
				if (j == key.length) {
				    j=0;
				}
	    	    keySchedule[i]=(char)key[j];
	    	    j++;
	    	}
		}
		int k = 0;
		for (int i=0; i<256; i++) {
			// The char cast wraps at 65536, a multiple of 256, so % 256 gives the same index the
			// unsigned key byte would.
			k = (char)(k + Sbox[i] + keySchedule[i]) % 256;
			char tchar = Sbox[i];
			Sbox[i] = Sbox[k];
			Sbox[k] = tchar;
		}
	}
	
	public void close() throws IOException {
		os.close();
		Sbox =null;
		os = null;
	}

	public void flush() throws IOException {
		os.flush();
	}

	public void write(int b) throws IOException {
		i = (i + 1) % 256;
		j = (j + Sbox[i]) % 256;
		char tchar = Sbox[i];
		Sbox[i] = Sbox[j];
		Sbox[j] = tchar;
		int k = (Sbox[i] + Sbox[j]) % 256;
		char tchar1 = Sbox[k];
		// Bits of b above the low eight pass through the XOR, but OutputStream.write(int) writes
		// only the low eight.
		b = b ^ tchar1;
		os.write(b);
	}
	
	
	private OutputStream os;

	private char[] Sbox;
    
    private int i = 0;
    
    private int j = 0;
}
