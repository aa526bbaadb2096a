package com.jalrolix.telmedex.support.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 手机号输入过滤: only digits are taken, and no more than 11 in all.
 */
public class PhoneInputFilter implements InputFilter {
    private static final int MAX_LENGTH = 11;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Characters other than digits, such as spaces or dashes in a paste, are dropped.
        StringBuilder digits = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        // Digits still allowed once the replaced span is gone. Replacing two of ten gives 11 - (10
        // - 2) = 3.
        int room = MAX_LENGTH - (dest.length() - (dend - dstart));
        if (room <= 0) {
            return "";
        }
        if (digits.length() > room) {
            digits.setLength(room);
        }
        // null keeps the source as typed when nothing had to be removed.
        return digits.length() == end - start ? null : digits.toString();
    }
}
