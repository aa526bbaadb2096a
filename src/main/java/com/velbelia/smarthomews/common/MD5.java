/*
 * Hashes the UTF-8 bytes with MessageDigest. A null input gives null, and a hashing error gives
 * "".
 */
package com.velbelia.smarthomews.common;

import java.security.MessageDigest;

/**
 * Request signatures: the MD5 of a string as 32 lower-case hex digits.
 */
public class MD5 {

    public static String encodeByMD5(String str) {
        if (str == null) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns a byte of -1 into ff, and %02x pads 10 to 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
