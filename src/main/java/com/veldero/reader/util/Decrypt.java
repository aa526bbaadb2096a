/*
 * Derives a per-user key by rotating SECRET_KEY left by (userId >> 1) modulo its length
 * characters.
 */
package com.veldero.reader.util;

public class Decrypt {
	public static final String SECRET_KEY = "00000000-0000-0000-0000-000000000000";
	public static final String TAG = "Decrypt";
	
	public static String getSecretKey(int userId){
		int temp = (userId >> 1) % SECRET_KEY.length();
		String secretKey = SECRET_KEY.substring(temp) + SECRET_KEY.substring(0, temp);
		return secretKey;
	}
	
}
