/*
 * Declares an IntentService whose worker-thread name is supplied by the caller's constructor
 * argument.
 */
package com.telmedex.book;

import android.app.IntentService;
import android.content.Intent;

public class DownLoadBookService extends IntentService {

    public DownLoadBookService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }
}
