// Stand-in for utdid's com.ta.utdid2.android.utils.StringUtils.
package com.ta.utdid2.android.utils;

public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
