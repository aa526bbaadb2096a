// Stand-in for the Alibaba push SDK's com.alibaba.sdk.android.ams.common.util.StringUtil.
package com.alibaba.sdk.android.ams.common.util;

public class StringUtil {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
