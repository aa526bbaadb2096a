/*
 * Binds the shelf list of BookBean items. Each row shows a cover, the title and a status text
 * derived from the book's local download record. A row click reads the record again and either
 * opens the finished file in the matching reader, pauses a running download, or hands the book to
 * MyShelfDownloadManager to start or resume. On the personal-shelf page type, a long click asks
 * before removing the book. After the server confirms the removal, it deletes the local record and
 * file and posts a refresh event.
 */
package com.pelnevo.pressmart.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.liulishuo.filedownloader.FileDownloader;
import com.pelnevo.pressmart.R;
import com.pelnevo.pressmart.api.DigitalMyShelfRemoveApi;
import com.pelnevo.pressmart.api.ReadEndTimeApi;
import com.pelnevo.pressmart.bean.BookBean;
import com.pelnevo.pressmart.bean.RespData;
import com.pelnevo.pressmart.bean.db.FileDownInfo;
import com.pelnevo.pressmart.db.FileDownInfoDaoImpl;
import com.pelnevo.pressmart.event.MySelfEvent;
import com.pelnevo.pressmart.http.HttpManager;
import com.pelnevo.pressmart.http.download.DownState;
import com.pelnevo.pressmart.http.listener.HttpOnNextListener;
import com.pelnevo.pressmart.manage.MyShelfDownloadManager;
import com.pelnevo.pressmart.ui.activity.ReaderEpubViewActivity;
import com.pelnevo.pressmart.ui.activity.ReaderPdfViewActivity;
import com.pelnevo.pressmart.ui.widget.BottomPopDialog;
import com.pelnevo.pressmart.utils.FileUtils;
import com.pelnevo.pressmart.utils.GlideUtils;
import com.pelnevo.pressmart.utils.ToastUtils;
import com.pelnevo.pressmart.utils.UserUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的书橱：显示每本书的下载状态；点击下载、暂停或打开阅读，长按移出书橱
 */
public class MyShelfAdapter extends WxBaseAdapter<BookBean> {

    private Context mContext;
    /**
     * Compared with the personal-shelf title string; only that value enables long-click removal.
     */
    private String pageType;

    public MyShelfAdapter(Context context, String pageType) {
        this.mContext = context;
        this.pageType = pageType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.pelnevo_item_myshelf_recycler, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        final BookBean bean = data.get(position);
        GlideUtils.loadBookPic(mContext, getBookPicUrl(bean), holder.mPicImg);
        holder.mNameTv.setText(bean.getName());
        // May be null when the book has never been downloaded.
        final FileDownInfo info = MyShelfDownloadManager.getDownInfoDB(mContext, bean);
        holder.mStateTv.setText(getStateText(info));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record is read again at click time rather than reusing the bound one, so the
                // action follows progress made since the row was bound.
                onClickBook(bean, MyShelfDownloadManager.getDownInfoDB(mContext, bean));
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if ("我的书橱".equals(pageType)) {
                    showRemoveDialog(bean);
                    return true;
                }
                // Returning false leaves the long press unconsumed on other page types.
                return false;
            }
        });
    }

    /**
     * 下载状态文字：未下载、等待下载、下载中/已暂停（百分比）、下载失败、已下载
     */
    private String getStateText(FileDownInfo info) {
        if (info == null) {
            return "未下载";
        }
        switch (info.getState()) {
            case START:
                return "等待下载";
            case DOWN:
                return "下载中 " + getPercent(info) + "%";
            case PAUSE:
            case STOP:
                return "已暂停 " + getPercent(info) + "%";
            case ERROR:
                return "下载失败";
            default:
                // Covers FINISH and any other state. The finished label depends on the file still
                // being on disk, so a deleted file reads as not downloaded.
                return FileUtils.checkFileIsExists(info.getBookPath()) ? "已下载" : "未下载";
        }
    }

    private int getPercent(FileDownInfo info) {
        // Missing byte counts or a non-positive total read as 0% rather than dividing by zero.
        if (info.getStartBytes() == null || info.getTotalBytes() == null || info.getTotalBytes() <= 0) {
            return 0;
        }
        // Downloaded bytes over total, as a whole percentage rounded down: 3,500,000 of 10,000,000
        // bytes gives 35.
        return (int) (info.getStartBytes() * 100 / info.getTotalBytes());
    }

    private void onClickBook(BookBean bean, FileDownInfo info) {
        // Opens only when the record says finished and the file exists. A running download with an
        // id is paused. Every other case goes to the download manager, with info possibly null: no
        // record, waiting, paused, stopped, failed, or finished but with the file gone.
        if (info != null && info.getState() == DownState.FINISH && FileUtils.checkFileIsExists(info.getBookPath())) {
            openBook(bean, info);
        } else if (info != null && info.getState() == DownState.DOWN && info.getDownloadId() != null) {
            FileDownloader.getImpl().pause(info.getDownloadId().intValue());
        } else {
            MyShelfDownloadManager.downLoad(mContext, info, bean, this);
        }
    }

    /**
     * 打开已下载的书：epub、pdf 用阅读器，数字教材（dbz）用数字教材播放器
     */
    private void openBook(BookBean bean, FileDownInfo info) {
        // The reader is chosen purely by file extension; any other extension shows a toast and
        // records no read time.
        String path = info.getBookPath();
        Intent intent;
        if (path.endsWith(".epub")) {
            intent = new Intent(mContext, ReaderEpubViewActivity.class);
            intent.putExtra("intent_user_id", "" + UserUtils.getInstance().getUser().getUserId());
            intent.putExtra("intent_epub_path", path);
            intent.putExtra("intent_book_id", bean.getBookid());
        } else if (path.endsWith(".pdf")) {
            intent = new Intent(mContext, ReaderPdfViewActivity.class);
            intent.putExtra("intent_pdf_path", path);
            if (bean.getPdftoc() != null) {
                intent.putExtra("intent_pdf_xml", bean.getPdftoc());
            }
        } else if (path.endsWith(".dbz")) {
            // 数字教材播放器在应用的多媒体模块中，书城不直接依赖它
            intent = new Intent();
            // Launched by class name, so the target must be present in the host application at run
            // time.
            intent.setClassName(mContext, "com.elmelix.hypermedia.dreambookplayer.DBPlayerTest");
            intent.putExtra("content_root_path", path);
        } else {
            ToastUtils.show("不支持的格式");
            return;
        }
        // The read time is reported before the reader starts, and only for formats that were
        // actually opened.
        addReadEndTime(bean);
        mContext.startActivity(intent);
    }

    /**
     * 记录最近阅读时间：电子图书 type 为 1，数字教材为 2
     */
    private void addReadEndTime(BookBean bean) {
        // The request is tied to an RxAppCompatActivity lifecycle, so with any other context
        // nothing is sent.
        if (!(mContext instanceof RxAppCompatActivity)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Any type other than 1 is reported as 2.
        map.put("type", bean.getType() == 1 ? "1" : "2");
        // Uses the end-time id, not the book id that the removal request sends.
        map.put("bookid", bean.getEndTimeId());
        ReadEndTimeApi api = new ReadEndTimeApi(new HttpOnNextListener<RespData>() {
            @Override
            public void onNext(RespData respData) {
            }
        }, (RxAppCompatActivity) mContext, map);
        api.setLifeCycleCode(1);
        // Failures are silent, and the empty onNext ignores the response.
        api.setCanToast(false);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * 移出书橱：确认后删除服务端书橱记录、本地下载记录和文件
     */
    private void showRemoveDialog(final BookBean bean) {
        BottomPopDialog dialog = new BottomPopDialog(mContext, R.layout.pelnevo_dlg_myshelf_delete);
        dialog.setMyShelfDeleteHint("确定将《" + bean.getName() + "》移出书橱？");
        dialog.setOnPositiveListener(new BottomPopDialog.OnPositiveListener() {
            @Override
            public void onClick() {
                // Local cleanup happens only inside onNext, so a failed server removal leaves the
                // record and file in place.
                Map<String, Object> map = new HashMap<>();
                map.put("bookid", bean.getBookid());
                DigitalMyShelfRemoveApi api = new DigitalMyShelfRemoveApi(new HttpOnNextListener<RespData>() {
                    @Override
                    public void onNext(RespData respData) {
                        FileDownInfo info = MyShelfDownloadManager.getDownInfoDB(mContext, bean);
                        if (info != null) {
                            // The download is paused first so the downloader does not keep writing
                            // the file that is deleted below.
                            if (info.getDownloadId() != null) {
                                FileDownloader.getImpl().pause(info.getDownloadId().intValue());
                            }
                            FileDownInfoDaoImpl.deleteData(mContext, info);
                            if (!TextUtils.isEmpty(info.getBookPath())) {
                                new File(info.getBookPath()).delete();
                            }
                        }
                        ToastUtils.show("已移出书橱");
                        // Posts the refresh action, not the change-shelf action, so
                        // PelnevoMainActivity's subscriber does not switch tabs on it.
                        EventBus.getDefault().post(new MySelfEvent(MySelfEvent.ACTION_MYSHELF_REFRESH));
                    }
                }, (RxAppCompatActivity) mContext, map);
                api.setShowProgress(true);
                api.setCancel(false);
                HttpManager.getInstance().doHttpDeal(api);
            }
        });
        dialog.show();
    }

    private String getBookPicUrl(BookBean bean) {
        // Type 1 books use the electronic share prefix and type 2 the digital-cover prefix. Any
        // other type, or an empty prefix or cover path, yields null.
        if (bean.getType() == 1 && !TextUtils.isEmpty(bean.getShareUrlForElectronic()) && !TextUtils.isEmpty(bean.getCoverurl())) {
            return bean.getShareUrlForElectronic() + bean.getCoverurl();
        } else if (bean.getType() == 2 && !TextUtils.isEmpty(bean.getShareUrlForDigitalCover()) && !TextUtils.isEmpty(bean.getCoverurl())) {
            return bean.getShareUrlForDigitalCover() + bean.getCoverurl();
        }
        return null;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mPicImg;
        TextView mNameTv;
        TextView mStateTv;

        private ViewHolder(View itemView) {
            super(itemView);
            mPicImg = (ImageView) itemView.findViewById(R.id.iv_pic);
            mNameTv = (TextView) itemView.findViewById(R.id.tv_name);
            mStateTv = (TextView) itemView.findViewById(R.id.tv_state);
        }
    }
}
