/*
 * Downloads an updated APK through the system DownloadManager and offers it for installation once
 * it is complete. start passes the URL and version as extras, and onHandleIntent enqueues a
 * request that saves EpForAndroid_<version>.apk in the public Downloads directory. It then
 * registers a completion receiver on the application context and stores the task ID in
 * preferences. When the matching completion arrives, the receiver unregisters itself,
 * checkDownloadStatus queries the task, and on success installAPK opens the installer, but only if
 * the APK's signatures match the running app's.
 */
package com.jalrolix.telmedex.support;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.library.common.utils.Utils;

import java.io.File;
import java.util.Arrays;

public class UpdateApkService extends IntentService {
    /**
     * Set by enqueue. The receiver ignores completions for any other ID, and checkDownloadStatus
     * queries by this ID.
     */
    private long mTaskId;
    private DownloadManager downloadManager;
    /**
     * Name given to DownloadManager, reused to rebuild the full path once the download succeeds.
     */
    private String mFileName;

    public UpdateApkService() {
        // The system creates the service through this constructor; the empty name only labels the
        // worker thread.
        this("");
    }

    public UpdateApkService(String name) {
        super(name);
    }

    /**
     * A null version still produces a file name, because string concatenation turns it into
     * "EpForAndroid_null.apk".
     */
    public static void start(Context context, String versionUrl, String version) {
        Intent starter = new Intent(context, UpdateApkService.class);
        starter.putExtra("versionUrl", versionUrl);
        starter.putExtra("version", version);
        context.startService(starter);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String versionUrl = intent.getStringExtra("versionUrl");
        String version = intent.getStringExtra("version");
        downloadAPK(versionUrl, version);
    }

    /**
     * Only queues the download and returns. The transfer happens in the system download service
     * after this IntentService has finished.
     */
    private void downloadAPK(String versionUrl, String version) {
        /**创建下载请求*/
        DownloadManager.Request down = new DownloadManager.Request(Uri.parse(versionUrl));
        // 设置允许使用的网络类型，这里是移动网络和wifi都可以
        down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        // Roaming connections are excluded, so DownloadManager waits for a non-roaming network.
        down.setAllowedOverRoaming(false);
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(versionUrl));
        down.setMimeType(mimeString);
        down.setMimeType("application/vnd.android.package-archive");
//         show in ui (通知显示下载请求)
        down.setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE);
        // 在下载管理器界面中可见
        down.setVisibleInDownloadsUi(true);
        String fileName = "EpForAndroid";
        if (!TextUtils.isEmpty(versionUrl)) {
            versionUrl.lastIndexOf("/");
        }
        // For example, version "3.2" gives "EpForAndroid_3.2.apk".
        fileName += ("_" + version + ".apk");
        // 设置下载的路径,会自动下载到SDcard
        down.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        mFileName = fileName;
        // 3.系统下载服务
        downloadManager = (DownloadManager) this
                .getSystemService(Context.DOWNLOAD_SERVICE);
        // 4.自动下载,添加进下载队列
        mTaskId = downloadManager.enqueue(down);
        // The receiver is registered on the application context so it stays registered after the
        // service stops, which happens once onHandleIntent returns.
        getApplicationContext().registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // 保存下载id到sp
        SharedPreferences sp = getSharedPreferences("EpForAndroid", MODE_PRIVATE);
        // Saved under "completeId" in the "EpForAndroid" preferences so the ID outlives this
        // service instance.
        sp.edit().putLong("completeId", mTaskId).apply();
    }

    private void downloadFromUrl(String downloadUrl) {
        // 如果下载管理器没在系统设置可用则从浏览器下载
        if (!Utils.openDownloadManagerState(this)) {
            Toast.makeText(this, "未发现下载管理器组件,已从浏览器直接下载。", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse(downloadUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Does nothing if the cursor has no row or the status is pending, running, paused or failed;
     * only success leads to installation.
     */
    private void checkDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        //通过下载的id查找
        query.setFilterById(mTaskId);
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            int status = c.getInt(c
                    .getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_RUNNING:
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    //下载完成安装APK
                    String updateFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + mFileName;
                    installAPK(new File(updateFile));
                    break;
                case DownloadManager.STATUS_FAILED:
                    break;
            }
        }
    }

    /**
     * Returns true only when the archive's signing certificates equal those of the installed app.
     */
    private boolean hasSameSignature(File file) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // An unreadable archive or one without signatures fails the check instead of throwing.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals needs the same count and order, and Signature.equals compares the
            // certificate bytes.
            return own.signatures != null && Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * If the file is missing or the signatures differ, nothing happens and the user is not told.
     */
    protected void installAPK(File file) {
        if (file.exists() && hasSameSignature(file)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse("file://" + file.toString());
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            // NEW_TASK is required to start an activity from a Service context, which has no
            // activity task of its own.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    //广播监听下载完成
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra yields -1, which never equals an enqueued ID. Completions of other
            // downloads return here and leave the receiver registered.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != mTaskId) {
                return;
            }
            // Unregistering on the same application context that registered it, after the first
            // matching completion, stops later completions from triggering installation again.
            getApplicationContext().unregisterReceiver(this);
            // 查询下载状态并安装下载的APK
            checkDownloadStatus();
        }
    };
}
