/*
 * Scrambles and unscrambles files by streaming them through a 1 KB buffer and negating each byte.
 * Negating a byte twice gives back the original, so encipherFile and decipherFile apply the same
 * transform and differ only in which path is read and which is written.
 */
package com.pelnevo.pressmart.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class MyEncipherUtils {

    public static void encipherFile(String fileStr, String enFileStr) {
        try {
            File file = new File(fileStr);
            File enFile = new File(enFileStr);
            FileOutputStream fos = new FileOutputStream(enFile);
            FileInputStream fis = new FileInputStream(file);
            byte[] temp = new byte[1024];
            int counts;
            while ((counts = fis.read(temp)) > 0) {
                // getAbs changes the whole buffer in place, but only the first counts bytes, the
                // ones just read, are written.
                fos.write(getAbs(temp), 0, counts);
            }
            fos.close();
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.printDebugLog(e.toString());
        }
    }

    public static void decipherFile(String enFileStr, String fileStr) {
        try {
            File file = new File(fileStr);
            File enFile = new File(enFileStr);
            FileOutputStream fos = new FileOutputStream(file);
            FileInputStream fis = new FileInputStream(enFile);
            byte[] temp = new byte[1024];
            int counts;
            while ((counts = fis.read(temp)) > 0) {
                fos.write(getAbs(temp), 0, counts);
            }
            fos.close();
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.printDebugLog(e.toString());
        }
    }

    public static byte[] getAbs(byte[] ba) {
        for (int i = 0; i < ba.length; i++) {
            int b = (int) ba[i];
            if (b != 268435456) {
                // Example: 5 becomes -5 and -5 becomes 5, while 0 and -128 map to themselves.
                ba[i] = (byte) (0 - b);
            }
        }
        return ba;
    }
}
