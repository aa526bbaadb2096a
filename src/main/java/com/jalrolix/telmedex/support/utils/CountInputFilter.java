/*
 * Input filter that caps a field at 20 characters and rejects whitespace, emoji or other symbol
 * characters, CJK ideographs, and any result made of 20 digits. Returning "" drops the typed text,
 * and returning source keeps it unchanged.
 */
package com.jalrolix.telmedex.support.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CountInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence cs = source;
        //限制个数20
        if ((dest.length() >= 20)) {
            cs = "";
            return cs;
        }
        // Whitespace anywhere in the inserted text drops the whole insertion, a paste included.
        if (Pattern.compile("\\s+").matcher(cs).find()) {
            cs = "";
            return cs;
        }
        //Character.getType(source.charAt(i)) == Character.SURROGATE表情符号的检测
        //Character.getType(source.charAt(i)) == Character.OTHER_SYMBOL其他字符的检测（其中包含表情符号）
        //对于不同的系统表情符号所占的字节不同，有的是2个有的是1个
        for (int i = start; i < end; i++) {
            // Emoji arrive as surrogate pairs or as OTHER_SYMBOL characters, so a single one
            // rejects the whole insertion.
            if (Character.getType(source.charAt(i)) == Character.SURROGATE || Character.getType(source.charAt(i)) == Character.OTHER_SYMBOL) {
                cs = "";
                return cs;
            }
        }

        //获取已输入内容
        String myDest = dest.toString() + source.toString();
        //表情符号检测结束
        String regex;
        Pattern pattern;
        Matcher m;
        regex = "[\u4E00-\u9fa5]";
        pattern = Pattern.compile(regex);
        // find rejects the input if even one character in the range U+4E00 to U+9FA5 appears in
        // the old or new text.
        m = pattern.matcher(myDest);
        if (m.find()) {
            cs = "";
            return cs;
        }
        // Example: with 19 digits in the field, typing "5" makes 20 digits and is dropped, while
        // typing "a" is kept and fills the field to 20.
        if (myDest.length() >= 20) {
            regex = "[0-9]*";
            pattern = Pattern.compile(regex);
            m = pattern.matcher(myDest);
            if (m.matches()) {
                cs = "";
                return cs;
            }
        }
        return cs;
    }
}
