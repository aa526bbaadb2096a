// Stand-in for Tencent X5's QbSdk: there is no X5 core here, so no file reader can be opened;
// the callback hears that and -1 is returned.
package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.HashMap;

public class QbSdk {

    public static final String FILE_READER_UNAVAILABLE = "file reader unavailable";

    public static int openFileReader(Context context, String filePath, HashMap<String, String> params,
            ValueCallback<String> callback) {
        if (callback != null) {
            callback.onReceiveValue(FILE_READER_UNAVAILABLE);
        }
        return -1;
    }
}
