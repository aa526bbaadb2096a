/*
 * Runs shelf downloads with FileDownloader and keeps their state in FileDownInfo records, keyed by
 * user id, org id, book id and URL. downLoad asks for storage permission, finds or creates the
 * record and calls realDownLoad. realDownLoad's listener writes each progress, pause, finish or
 * error state back to the table and asks the adapter to redraw that book's row. getBookUrl and
 * getBookSuffix decide where a book comes from and which file type it is, and getDownInfoDB is the
 * lookup the adapter uses to label rows.
 */
package com.jalrolix.telmedex.ui.time.manager;

import android.content.Context;
import android.text.TextUtils;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.time.adapter.PadMyShelfAdapter;
import com.jalrolix.telmedex.ui.time.bean.PadBookBean;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException;
import com.pelnevo.pressmart.bean.db.FileDownInfo;
import com.pelnevo.pressmart.db.FileDownInfoDaoImpl;
import com.pelnevo.pressmart.http.download.DownState;
import com.pelnevo.pressmart.utils.FileUtils;
import com.pelnevo.pressmart.utils.PermissionUtils;
import com.pelnevo.pressmart.utils.ToastUtils;
import com.pelnevo.pressmart.utils.UserUtils;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.List;

/**
 * 平板书橱的下载管理：下载记录与书城共用 FileDownInfo 表
 */
public class PadMyShelfDownloadManager {

    /**
     * 取得存储权限后下载；记录取自传入的 info，其次是数据库中已有的记录，都没有时新建
     */
    public static void downLoad(final Context context, final FileDownInfo info, final PadBookBean bookBean, final PadMyShelfAdapter shelfAdapter) {
        PermissionUtils.permission("android.permission-group.STORAGE")
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        // A book with no URL stops here, before any record is created or any
                        // download starts.
                        if (TextUtils.isEmpty(getBookUrl(bookBean))) {
                            ToastUtils.show(R.string.pelnevo_not_resource);
                            return;
                        }
                        FileDownInfo downInfo = info != null ? info : getDownInfoDB(context, bookBean);
                        if (downInfo == null) {
                            // A new record starts in START with no ids or byte counts. Its path is
                            // built with the suffix, for example ".epub", which openBook later
                            // uses to pick the reader. It is inserted first so that update calls
                            // and getDownInfoDB can find it.
                            downInfo = new FileDownInfo(null, null, String.valueOf(UserUtils.getInstance().getUser().getUserId()),
                                    String.valueOf(UserUtils.getInstance().getUser().getOrgId()),
                                    bookBean.getBookid(), bookBean.getName(), getBookUrl(bookBean),
                                    FileUtils.bulidBookPath(context, getBookUrl(bookBean), "." + getBookSuffix(bookBean)),
                                    getBookSuffix(bookBean), null, null, null, DownState.START.getState());
                            FileDownInfoDaoImpl.insertData(context, downInfo);
                        }
                        realDownLoad(context, shelfAdapter, downInfo);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // Only a permanent refusal shows a toast. A refusal that is not permanent
                        // returns silently.
                        if (!permissionsDeniedForever.isEmpty()) {
                            ToastUtils.show("无法获取SD卡权限，不能下载资源");
                        }
                    }
                }).request();
    }

    private static void realDownLoad(final Context context, final PadMyShelfAdapter shelfAdapter, final FileDownInfo info) {
        // Up to 300 progress callbacks are made per task, speed is measured at least 400 ms apart,
        // and up to 5 retries are attempted before error is called. A forced re-download happens
        // only after ERROR, so a paused file resumes instead.
        int downId = FileDownloader.getImpl().create(info.getBookUrl())
                .setPath(info.getBookPath())
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400)
                .setForceReDownload(info.getState() == DownState.ERROR)
                .setAutoRetryTimes(5)
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Bytes are stored on each callback so that getPercent in the adapter
                        // follows the download.
                        info.setStartBytes((long) soFarBytes);
                        info.setTotalBytes((long) totalBytes);
                        update(DownState.DOWN);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        info.setStartBytes((long) soFarBytes);
                        info.setTotalBytes((long) totalBytes);
                        update(DownState.PAUSE);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        update(DownState.FINISH);
                    }

                    // Running out of space resets the record to START. An unknown host or a lost
                    // connection becomes PAUSE, so the next tap resumes. Any other error becomes
                    // ERROR, which makes the next realDownLoad start over.
                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        if (e instanceof FileDownloadOutOfSpaceException) {
                            ToastUtils.show("存储空间不足，请清理空间后重新下载。");
                            update(DownState.START);
                        } else if (e instanceof UnknownHostException) {
                            ToastUtils.show("请检查您的网络是否连接");
                            update(DownState.PAUSE);
                        } else if (e instanceof ConnectException) {
                            ToastUtils.show("网络中断");
                            update(DownState.PAUSE);
                        } else {
                            ToastUtils.show("下载出现错误");
                            update(DownState.ERROR);
                        }
                    }

                    // Raised when the same task is already running; the stored state is left
                    // unchanged.
                    @Override
                    protected void warn(BaseDownloadTask task) {
                        ToastUtils.show("正在执行相同下载任务");
                    }

                    // The state is written to the table before the row is refreshed, because
                    // onBindViewHolder reads it back from the database rather than from this
                    // object.
                    private void update(DownState state) {
                        info.setState(state);
                        FileDownInfoDaoImpl.updateData(context, info);
                        shelfAdapter.notifyBook(info.getBookId());
                    }
                }).start();
        // The task id is saved so that a tap on a downloading row can pause it through
        // FileDownloader.
        info.setDownloadId((long) downId);
        FileDownInfoDaoImpl.updateData(context, info);
    }

    /**
     * 在数据库中查询当前用户这本书的下载记录
     */
    public static FileDownInfo getDownInfoDB(Context context, PadBookBean bookBean) {
        // The URL is part of the key, so if a book's URL changes, no earlier record is found for
        // it.
        return FileDownInfoDaoImpl.queryFileDownInfo(context,
                String.valueOf(UserUtils.getInstance().getUser().getUserId()),
                String.valueOf(UserUtils.getInstance().getUser().getOrgId()),
                bookBean.getBookid(), getBookUrl(bookBean));
    }

    /**
     * 下载地址：电子图书 epub 为 shareUrlForElectronic + bookurl，pdf 为 shareUrlForElectronic + pdfurl；
     * 数字教材为 shareUrlForDigital + bookurl；缺少时返回 null
     */
    public static String getBookUrl(PadBookBean bean) {
        if (bean.getType() == 1 && !TextUtils.isEmpty(bean.getShareUrlForElectronic())) {
            // hasebook 1 picks bookurl (epub), and any other value picks pdfurl. getBookSuffix
            // applies the same test, so the URL and the file type agree.
            String path = bean.getHasebook() == 1 ? bean.getBookurl() : bean.getPdfurl();
            return TextUtils.isEmpty(path) ? null : bean.getShareUrlForElectronic() + path;
        } else if (bean.getType() == 2 && !TextUtils.isEmpty(bean.getShareUrlForDigital()) && !TextUtils.isEmpty(bean.getBookurl())) {
            return bean.getShareUrlForDigital() + bean.getBookurl();
        }
        return null;
    }

    /**
     * 文件后缀：电子图书为 epub 或 pdf，其他为 dbz
     */
    public static String getBookSuffix(PadBookBean bean) {
        // Any type other than 1, including unknown types, gets "dbz".
        if (bean.getType() == 1) {
            return bean.getHasebook() == 1 ? "epub" : "pdf";
        }
        return "dbz";
    }
}
