/*
 * Downloads a shelf book to local storage and keeps its download record and shelf row in step with
 * the transfer. downLoad first asks for storage permission, then reuses the given FileDownInfo or
 * finds or inserts one for the current user, org, book and URL, and passes it to realDownLoad.
 * realDownLoad starts a FileDownloader task whose listener writes byte counts and state into that
 * same info object, saves it through FileDownInfoDaoImpl and refreshes the matching adapter row.
 * getBookUrl and getBookSuffix derive the source URL and file extension from the book's type and
 * ebook flag.
 */
package com.pelnevo.pressmart.manage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException;
import com.pelnevo.pressmart.R;
import com.pelnevo.pressmart.bean.BookBean;
import com.pelnevo.pressmart.bean.db.FileDownInfo;
import com.pelnevo.pressmart.db.FileDownInfoDaoImpl;
import com.pelnevo.pressmart.http.download.DownState;
import com.pelnevo.pressmart.ui.adapter.MyShelfAdapter;
import com.pelnevo.pressmart.utils.FileUtils;
import com.pelnevo.pressmart.utils.PermissionUtils;
import com.pelnevo.pressmart.utils.ToastUtils;
import com.pelnevo.pressmart.utils.UserUtils;

import java.net.ConnectException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

/**
 * 下载管理类
 */
public class MyShelfDownloadManager {
    private static final String TAG = "downManager";

    /**
     * This is the entry point, and info may be null; in that case the record is looked up or
     * created only after permission is granted. The callbacks capture context, info, bookBean and
     * shelfAdapter, so the adapter passed here is the one refreshed for as long as the task runs.
     */
    public static void downLoad(Context context, FileDownInfo info, BookBean bookBean, MyShelfAdapter shelfAdapter) {
        //检测读写sdcard权限
        PermissionUtils.permission("android.permission-group.STORAGE")
            .callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> permissionsGranted) {
                    // A book with no resolvable URL (getBookUrl gave null or empty) stops here
                    // with a toast, before any database record is read or written.
                    if (TextUtils.isEmpty(getBookUrl(bookBean))) {
                        ToastUtils.show(R.string.pelnevo_not_resource);
                        return;
                    }
                    if (info == null) {
                        // Lookup and insert happen only when the caller has no record, so a book
                        // already stored for this user, org, book id and URL is not inserted a
                        // second time.
                        FileDownInfo new_info = getDownInfoDB(context, bookBean);
                        if (new_info == null) {
                            new_info = createDownInfoDB(context, bookBean);
                            FileDownInfoDaoImpl.insertData(context, new_info);
                        }
                        realDownLoad(context, bookBean, shelfAdapter, new_info);
                    } else {
                        realDownLoad(context, bookBean, shelfAdapter, info);
                    }

                }

                @Override
                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    // Only permanently denied permissions produce a message; a plain denial ends
                    // silently. A FINISH record gets the "cannot read" wording, and any other
                    // state gets the "cannot download" wording.
                    if (!permissionsDeniedForever.isEmpty()) {
                        if ( info != null && info.getState() == DownState.FINISH) {
                            ToastUtils.show("无法获取SD卡权限，不能读取资源");
                        } else {
                            ToastUtils.show("无法获取SD卡权限，不能下载资源");
                        }
                    }
                }
            }).request();
    }


    /**
     * 实际下载
     */
    private static void realDownLoad(Context context, BookBean bookBean, MyShelfAdapter shelfAdapter, FileDownInfo info) {

        // A record in ERROR is rebuilt from the current bookBean. Its URL, path and suffix are
        // recomputed and its breakpoint and byte counters cleared, then it is saved before the
        // task is created, so the retry uses current values.
        if (info.getState() == DownState.ERROR) {
            info.setBookId(bookBean.getBookid());
            info.setBookName(bookBean.getName());
            info.setBookUrl(getBookUrl(bookBean));
            info.setBookPath(FileUtils.bulidBookPath(context, getBookUrl(bookBean), "." + getBookSuffix(bookBean)));
            info.setBookSuffix(getBookSuffix(bookBean));
            info.setBreakPoint(null);
            info.setStartBytes(null);
            info.setTotalBytes(null);
            FileDownInfoDaoImpl.updateData(context, info);
        }

        // For records not in ERROR, the stored URL and path are used as saved rather than
        // recomputed from bookBean.
        String downUrl = info.getBookUrl();
        Log.i(TAG, "下载地址="+downUrl);
        int downId = FileDownloader.getImpl().create(downUrl)
            .setPath(info.getBookPath())
            .setCallbackProgressTimes(300)//设置进度回调的次数
            .setMinIntervalUpdateSpeed(400)//设置对于速度value的刷新最小间隔，单位ms为单位。
            .setForceReDownload(info.getState() == DownState.ERROR)//出错过的任务强制重新下载
            .setAutoRetryTimes(5)//设置自动重试次数，当下载发生异常的时候，最多重试5次。
            .setListener(new FileDownloadSampleListener() {
                // pending and connected only log; the record is not touched until bytes arrive.
                @Override
                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    Log.i(TAG, "#pending soFarBytes=" + soFarBytes + ",totalBytes=" + totalBytes);
                }

                @Override
                protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                    Log.i(TAG, "#connected soFarBytes=" + soFarBytes + ",totalBytes=" + totalBytes);
                }

                @Override
                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    Log.i(TAG, "#progress soFarBytes=" + soFarBytes + ",totalBytes=" + totalBytes);
                    // Each progress callback stores the int byte counts widened to long, marks the
                    // record DOWN, writes it to the database and then refreshes the row.
                    info.setStartBytes((long) soFarBytes);
                    info.setTotalBytes((long) totalBytes);
                    info.setState(DownState.DOWN);
                    FileDownInfoDaoImpl.updateData(context, info);

                    //通知 recyclerView 改变
                    int position = findBookPosition(shelfAdapter, info.getBookName(), info.getBookUrl());
                    // findBookPosition returns -1 when the book is no longer in the adapter's
                    // list, and then no row is refreshed.
                    if (position != -1) {
                        shelfAdapter.notifyItemChanged(position);
                    }
                }

                @Override
                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    Log.i(TAG, "#paused soFarBytes=" + soFarBytes + ",totalBytes=" + totalBytes);
                    // A pause keeps the bytes received so far in the record and sets the state to
                    // PAUSE.
                    info.setStartBytes((long) soFarBytes);
                    info.setTotalBytes((long) totalBytes);
                    info.setState(DownState.PAUSE);
                    FileDownInfoDaoImpl.updateData(context, info);
                    //通知 recyclerView 改变
                    int position = findBookPosition(shelfAdapter, info.getBookName(), info.getBookUrl());
                    if (position != -1) {
                        shelfAdapter.notifyItemChanged(position);
                    }
                }



                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                    Log.i(TAG, "#error, msg=" + e.getMessage()+",e="+e.toString());
                    // Lack of storage space sets START, so the book shows as not downloading.
                    // Unknown host, refused connection, socket timeout, protocol errors and all
                    // other errors set PAUSE with a matching toast. Every branch saves the record
                    // and refreshes the row in the same way.
                    if (e instanceof FileDownloadOutOfSpaceException) {
                        ToastUtils.show("存储空间不足，请清理空间后重新下载。");
                        info.setState(DownState.START);
                        FileDownInfoDaoImpl.updateData(context, info);
                        //通知 recyclerView 改变
                        int position = findBookPosition(shelfAdapter, info.getBookName(), info.getBookUrl());
                        if (position != -1) {
                            shelfAdapter.notifyItemChanged(position);
                        }
                    } else if (e instanceof UnknownHostException) {
                        ToastUtils.show("请检查您的网络是否连接");
                        info.setState(DownState.PAUSE);
                        FileDownInfoDaoImpl.updateData(context, info);
                        //通知 recyclerView 改变
                        int position = findBookPosition(shelfAdapter, info.getBookName(), info.getBookUrl());
                        if (position != -1) {
                            shelfAdapter.notifyItemChanged(position);
                        }
                    } else if (e instanceof ConnectException) {
                        ToastUtils.show("网络中断");
                        info.setState(DownState.PAUSE);
                        FileDownInfoDaoImpl.updateData(context, info);
                        //通知 recyclerView 改变
                        int position = findBookPosition(shelfAdapter, info.getBookName(), info.getBookUrl());
                        if (position != -1) {
                            shelfAdapter.notifyItemChanged(position);
                        }
                    } else if (e instanceof SocketTimeoutException) {
                        ToastUtils.show("请求超时");
                        info.setState(DownState.PAUSE);
                        FileDownInfoDaoImpl.updateData(context, info);
                        //通知 recyclerView 改变
                        int position = findBookPosition(shelfAdapter, info.getBookName(), info.getBookUrl());
                        if (position != -1) {
                            shelfAdapter.notifyItemChanged(position);
                        }
                    } else if (e instanceof ProtocolException) {
                        ToastUtils.show("下载超时");
                        info.setState(DownState.PAUSE);
                        FileDownInfoDaoImpl.updateData(context, info);
                        //通知 recyclerView 改变
                        int position = findBookPosition(shelfAdapter, info.getBookName(), info.getBookUrl());
                        if (position != -1) {
                            shelfAdapter.notifyItemChanged(position);
                        }
                    } else {
                        // Any other error shows the exception's own message.
                        ToastUtils.show(e.getMessage());
                        info.setState(DownState.PAUSE);
                        FileDownInfoDaoImpl.updateData(context, info);
                        //通知 recyclerView 改变
                        int position = findBookPosition(shelfAdapter, info.getBookName(), info.getBookUrl());
                        if (position != -1) {
                            shelfAdapter.notifyItemChanged(position);
                        }
                    }
                }

                @Override
                protected void completed(BaseDownloadTask task) {
                    Log.i(TAG, "#finish soFarBytes=" + task.getSmallFileSoFarBytes() + ",totalBytes=" + task.getSmallFileTotalBytes());
                    // Completion sets only the state; the byte counts keep the values from the
                    // last progress callback, and the task's own counts are only logged.
                    info.setState(DownState.FINISH);
                    FileDownInfoDaoImpl.updateData(context, info);
                    //通知 recyclerView 改变
                    int position = findBookPosition(shelfAdapter, info.getBookName(), info.getBookUrl());
                    if (position != -1) {
                        shelfAdapter.notifyItemChanged(position);
                    }
                }

                @Override
                protected void warn(BaseDownloadTask task) {
                    // The library calls warn when an identical task is already running; the record
                    // is set back to START and the row refreshed.
                    Log.i(TAG, "#warn");
                    ToastUtils.show("正在执行相同下载任务");
                    info.setState(DownState.START);
                    FileDownInfoDaoImpl.updateData(context, info);
                    //通知 recyclerView 改变
                    int position = findBookPosition(shelfAdapter, info.getBookName(), info.getBookUrl());
                    if (position != -1) {
                        shelfAdapter.notifyItemChanged(position);
                    }
                }

            }).start();

        // The id returned by start() is saved after the task is started, so this write also
        // persists whatever the callbacks have set on the shared info object by then.
        info.setDownloadId((long)downId);
        FileDownInfoDaoImpl.updateData(context, info);
    }


    /**
     * 创建新的DownInfo
     */
    private static FileDownInfo createDownInfoDB(Context context, BookBean bookBean) {
        // A new record has null first two fields, a null breakpoint and null byte counters, and
        // the state START. It needs a logged-in user, since getUser() is dereferenced without a
        // null check. The path comes from FileUtils.bulidBookPath with the URL and "." plus the
        // suffix, e.g. ".epub".
        return new FileDownInfo(null, null, String.valueOf(UserUtils.getInstance().getUser().getUserId()),
            String.valueOf(UserUtils.getInstance().getUser().getOrgId()),
            bookBean.getBookid(), bookBean.getName(), getBookUrl(bookBean),
            FileUtils.bulidBookPath(context, getBookUrl(bookBean),"." + getBookSuffix(bookBean)),
            getBookSuffix(bookBean), null, null, null, DownState.START.getState());
    }

    /**
     * 在db中查询数据
     */
    public static FileDownInfo getDownInfoDB(Context context, BookBean bookBean) {
        // Records are keyed by user id, org id, book id and URL, so the same book under another
        // URL or another user gets its own record. This lookup also needs a logged-in user.
        return FileDownInfoDaoImpl.queryFileDownInfo(context,
            String.valueOf(UserUtils.getInstance().getUser().getUserId()),
            String.valueOf(UserUtils.getInstance().getUser().getOrgId()),
            bookBean.getBookid(), getBookUrl(bookBean));
    }

    /**
     * 查询BookBean 在 adapter中的位置
     */
    private static int findBookPosition(MyShelfAdapter shelfAdapter, String name, String url) {
        // A linear scan that matches both the name and the URL recomputed with getBookUrl; the
        // first match wins.
        for (int i = 0; i < shelfAdapter.getData().size(); i++) {
            if (name.equals(shelfAdapter.getData().get(i).getName())
                && url.equals(getBookUrl(shelfAdapter.getData().get(i)))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取bookUrl路径
     */
    public static String getBookUrl(BookBean bean) {
        // For type 1 with a non-empty electronic share URL, ebook flag 1 appends bookurl and any
        // other flag appends pdfurl. For type 2, the digital share URL is joined with bookurl. Any
        // missing part, any other type, or a thrown exception (e.g. a null bean) gives null.
        String bookUrl = null;
        try {
            if (bean.getType() == 1 && !TextUtils.isEmpty(bean.getShareUrlForElectronic())) {
                if (bean.getHasebook() == 1) {
                    if (!TextUtils.isEmpty(bean.getBookurl())) {
                        bookUrl = bean.getShareUrlForElectronic() + bean.getBookurl();
                    }
                } else {
                    if (!TextUtils.isEmpty(bean.getPdfurl())) {
                        bookUrl = bean.getShareUrlForElectronic() + bean.getPdfurl();
                    }
                }
            } else if (bean.getType() == 2 && !TextUtils.isEmpty(bean.getShareUrlForDigital()) && !TextUtils.isEmpty(bean.getBookurl())) {
                bookUrl = bean.getShareUrlForDigital() + bean.getBookurl();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bookUrl;
    }

    /**
     * 获取bookSuffix
     */
    public static String getBookSuffix(BookBean bean) {
        // Type 1 with ebook flag 1 gives "epub" and type 1 otherwise gives "pdf". Any other type
        // gives "dbz", including types for which getBookUrl returns null.
        String bookSuffix = null;
        if (bean.getType() == 1) {
            if (bean.getHasebook() == 1) {
                bookSuffix = "epub";
            } else {
                bookSuffix = "pdf";
            }
        } else {
            bookSuffix = "dbz";
        }
        return bookSuffix;
    }
}
