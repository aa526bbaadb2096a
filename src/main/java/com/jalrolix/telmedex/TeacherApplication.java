/*
 * Runs app-wide setup once per process: after GlobalValue's own onCreate, it sets up local storage
 * under the name "teacher", the app utilities, the file downloader, the push service and JobsApp.
 */
package com.jalrolix.telmedex;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.jalrolix.telmedex.support.utils.AppUtilInit;
import com.library.common.Remember;
import com.liulishuo.filedownloader.FileDownloader;
import com.velbelia.smarthomews.common.JobsApp;
import com.veldero.ah2.GlobalValue;

/**
 * 教师端 Application：GlobalValue 建好阅读器的各管理器，这里再初始化应用自己的存储和各库
 */
public class TeacherApplication extends GlobalValue {

    @Override
    public void onCreate() {
        // Runs the parent's setup first, so every library below starts after it.
        super.onCreate();
        Remember.init(this, "teacher");
        AppUtilInit.init(this);
        FileDownloader.setup(this);
        PushServiceFactory.init(this);
        JobsApp.init(this);
    }
}
