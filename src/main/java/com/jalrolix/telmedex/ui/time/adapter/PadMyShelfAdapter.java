/*
 * Shows shelf books in a RecyclerView; each row has a cover, a name and either a download-state
 * label or, in edit mode, a selected/unselected label. In normal mode a tap looks up the book's
 * FileDownInfo record and then opens the book, pauses it or downloads it through
 * PadMyShelfDownloadManager, which calls notifyBook back as progress arrives. In edit mode a tap
 * toggles the bean's selected flag, which setQuanXuanEnable and getDeleteIds also read. On the
 * "我的书橱" page a long press hands a copy of the list to PadMyShelfDeleteActivity.
 */
package com.jalrolix.telmedex.ui.time.adapter;

import android.app.Activity;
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

import com.elmelix.hypermedia.dreambookplayer.DBPlayerTest;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.time.activity.PadMyShelfDeleteActivity;
import com.jalrolix.telmedex.ui.time.api.HttpManager;
import com.jalrolix.telmedex.ui.time.api.HttpOnNextListener;
import com.jalrolix.telmedex.ui.time.api.PadReadEndTimeApi;
import com.jalrolix.telmedex.ui.time.bean.PadBookBean;
import com.jalrolix.telmedex.ui.time.bean.PadRespData;
import com.jalrolix.telmedex.ui.time.manager.PadMyShelfDownloadManager;
import com.liulishuo.filedownloader.FileDownloader;
import com.pelnevo.pressmart.bean.db.FileDownInfo;
import com.pelnevo.pressmart.http.download.DownState;
import com.pelnevo.pressmart.ui.activity.ReaderEpubViewActivity;
import com.pelnevo.pressmart.ui.activity.ReaderPdfViewActivity;
import com.pelnevo.pressmart.ui.adapter.WxBaseAdapter;
import com.pelnevo.pressmart.utils.FileUtils;
import com.pelnevo.pressmart.utils.GlideUtils;
import com.pelnevo.pressmart.utils.ToastUtils;
import com.pelnevo.pressmart.utils.UserUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 平板我的书橱：点击下载、暂停或打开阅读，长按进入编辑页；编辑状态下点击选中要移出的书
 */
public class PadMyShelfAdapter extends WxBaseAdapter<PadBookBean> {

    private Context mContext;
    /**
     * Only the value "我的书橱" lets a long press open the delete screen.
     */
    private String pageType;
    /**
     * False until setEditEnable is called. It decides both the row's label and what a tap does,
     * which is why setEditEnable redraws every row.
     */
    private boolean editEnable;

    public PadMyShelfAdapter(Context context, String pageType) {
        this.mContext = context;
        this.pageType = pageType;
    }

    public void setEditEnable(boolean editEnable) {
        this.editEnable = editEnable;
        notifyDataSetChanged();
    }

    /**
     * 全选；已经全部选中时全部取消
     */
    public void setQuanXuanEnable() {
        // Select-all turns into clear-all only when every bean is already selected. For example,
        // with 2 of 3 selected the first call selects all 3 and a second call clears them. An
        // empty list counts as all selected, so nothing changes.
        boolean allSelected = true;
        for (PadBookBean bean : data) {
            if (!bean.getSelected()) {
                allSelected = false;
            }
        }
        for (PadBookBean bean : data) {
            bean.setSelected(!allSelected);
        }
        notifyDataSetChanged();
    }

    /**
     * 选中的书籍ID
     */
    public List<String> getDeleteIds() {
        List<String> ids = new ArrayList<>();
        for (PadBookBean bean : data) {
            if (bean.getSelected()) {
                ids.add(bean.getBookid());
            }
        }
        return ids;
    }

    /**
     * 刷新这本书所在的行
     */
    public void notifyBook(String bookId) {
        // Every row with a matching id is refreshed, not just the first one. TextUtils.equals also
        // treats two null ids as equal.
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(bookId, data.get(i).getBookid())) {
                notifyItemChanged(i);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.pad_pelnevo_item_myshelf_recycler, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        final PadBookBean bean = data.get(position);
        // getBookPicUrl returns null when the base URL or the cover path is missing, and that null
        // is handed to GlideUtils as it is.
        GlideUtils.loadBookPic(mContext, getBookPicUrl(bean), holder.mPicImg);
        holder.mNameTv.setText(bean.getName());
        if (editEnable) {
            holder.mSelectTv.setVisibility(View.VISIBLE);
            holder.mSelectTv.setText(bean.getSelected() ? "已选" : "未选");
            holder.mSelectTv.setSelected(bean.getSelected());
            holder.mStateTv.setVisibility(View.GONE);
        } else {
            holder.mSelectTv.setVisibility(View.GONE);
            holder.mStateTv.setVisibility(View.VISIBLE);
            // The state is read from the database on every bind. That way a notifyBook refresh
            // shows the record most recently written by the download listener.
            holder.mStateTv.setText(getStateText(PadMyShelfDownloadManager.getDownInfoDB(mContext, bean)));
        }
        // The bind-time position and bean are captured, so a tap in edit mode flips that bean's
        // flag and redraws only that row.
        final int index = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editEnable) {
                    bean.setSelected(!bean.getSelected());
                    notifyItemChanged(index);
                } else {
                    // The record is queried again at tap time instead of being reused from bind,
                    // so the action matches the state at the moment of the tap.
                    onClickBook(bean, PadMyShelfDownloadManager.getDownInfoDB(mContext, bean));
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed, both in edit mode and on other
                // page types.
                if (editEnable || !"我的书橱".equals(pageType)) {
                    return false;
                }
                Intent intent = new Intent(mContext, PadMyShelfDeleteActivity.class);
                // The extra takes an ArrayList, so the adapter's data is copied into a new one.
                intent.putParcelableArrayListExtra("intent_book_list", new ArrayList<>(data));
                mContext.startActivity(intent);
                // A transition can only be overridden on an Activity. With any other Context the
                // screen opens with the default animation.
                if (mContext instanceof Activity) {
                    ((Activity) mContext).overridePendingTransition(R.anim.pelnevo_page_from_right, R.anim.pelnevo_page_stay);
                }
                return true;
            }
        });
    }

    /**
     * A missing record means the book was never downloaded. The default branch covers FINISH and
     * any other state and checks the file on disk, so a finished book whose file was deleted reads
     * "未下载" again.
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
                return FileUtils.checkFileIsExists(info.getBookPath()) ? "已下载" : "未下载";
        }
    }

    /**
     * The percent is bytes so far times 100 divided by the total, truncated in long arithmetic.
     * For example, 512000 of 2048000 bytes gives 25. A missing or non-positive total gives 0
     * instead of a division by zero.
     */
    private int getPercent(FileDownInfo info) {
        if (info.getStartBytes() == null || info.getTotalBytes() == null || info.getTotalBytes() <= 0) {
            return 0;
        }
        return (int) (info.getStartBytes() * 100 / info.getTotalBytes());
    }

    /**
     * A finished record whose file exists opens the book, and a running task with a stored id is
     * paused. Everything else goes to downLoad: no record, waiting, paused, failed, finished with
     * the file gone, or running with no id.
     */
    private void onClickBook(PadBookBean bean, FileDownInfo info) {
        if (info != null && info.getState() == DownState.FINISH && FileUtils.checkFileIsExists(info.getBookPath())) {
            openBook(bean, info.getBookPath());
        } else if (info != null && info.getState() == DownState.DOWN && info.getDownloadId() != null) {
            FileDownloader.getImpl().pause(info.getDownloadId().intValue());
        } else {
            PadMyShelfDownloadManager.downLoad(mContext, info, bean, this);
        }
    }

    /**
     * 打开已下载的书：epub、pdf 用阅读器，数字教材用数字教材播放器；同时记录最近阅读时间
     */
    private void openBook(PadBookBean bean, String path) {
        // The reader is chosen by file extension, which comes from the suffix getBookSuffix put
        // into the path when the record was created. Any other extension only shows a toast.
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
            intent = new Intent(mContext, DBPlayerTest.class);
            intent.putExtra("content_root_path", path);
        } else {
            ToastUtils.show("不支持的格式");
            return;
        }
        // The read-time report needs an RxAppCompatActivity, so with any other Context it is
        // skipped and only the reader opens. Type 1 is sent as "1" and every other type as "2".
        // The empty onNext discards the reply.
        if (mContext instanceof RxAppCompatActivity) {
            Map<String, Object> map = new HashMap<>();
            map.put("type", bean.getType() == 1 ? "1" : "2");
            map.put("bookid", bean.getEndTimeId());
            PadReadEndTimeApi api = new PadReadEndTimeApi(new HttpOnNextListener<PadRespData>() {
                @Override
                public void onNext(PadRespData data) {
                }
            }, (RxAppCompatActivity) mContext, map);
            api.setLifeCycleCode(1);
            api.setCanToast(false);
            HttpManager.getInstance().doHttpDeal(api);
        }
        // The reader starts as soon as the report is queued, without waiting for the report's
        // reply.
        mContext.startActivity(intent);
    }

    /**
     * The cover URL is the type's base URL with coverurl appended: type 1 uses
     * shareUrlForElectronic and type 2 uses shareUrlForDigitalCover. Any other type, or an empty
     * part, gives null.
     */
    private String getBookPicUrl(PadBookBean bean) {
        if (bean.getType() == 1 && !TextUtils.isEmpty(bean.getShareUrlForElectronic()) && !TextUtils.isEmpty(bean.getCoverurl())) {
            return bean.getShareUrlForElectronic() + bean.getCoverurl();
        } else if (bean.getType() == 2 && !TextUtils.isEmpty(bean.getShareUrlForDigitalCover()) && !TextUtils.isEmpty(bean.getCoverurl())) {
            return bean.getShareUrlForDigitalCover() + bean.getCoverurl();
        }
        return null;
    }

    /**
     * Looks up the four row views once per inflated row, so onBindViewHolder does not search the
     * layout again.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mPicImg;
        TextView mNameTv;
        TextView mStateTv;
        TextView mSelectTv;

        private ViewHolder(View itemView) {
            super(itemView);
            mPicImg = (ImageView) itemView.findViewById(R.id.iv_pic);
            mNameTv = (TextView) itemView.findViewById(R.id.tv_name);
            mStateTv = (TextView) itemView.findViewById(R.id.tv_state);
            mSelectTv = (TextView) itemView.findViewById(R.id.tv_select);
        }
    }
}
