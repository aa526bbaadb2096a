/*
 * Shelf editing screen: it receives the shelf's books through the intent, shows them in a
 * selectable grid, and removes the selected ones. A delete tap reads the selected ids from the
 * adapter, asks for confirmation in a TFDialog, and sends the ids as one comma-separated string to
 * the remove API. On success the list is rebuilt without the removed books. Removed books of type
 * 2 also lose their download record and local files. The adapter is refreshed and a MySelfEvent is
 * posted so other screens can react.
 */
package com.jalrolix.telmedex.ui.time.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.time.adapter.PadMyShelfAdapter;
import com.jalrolix.telmedex.ui.time.api.HttpManager;
import com.jalrolix.telmedex.ui.time.api.HttpOnNextListener;
import com.jalrolix.telmedex.ui.time.api.PadDigitalMyShelfRemoveApi;
import com.jalrolix.telmedex.ui.time.bean.PadBookBean;
import com.jalrolix.telmedex.ui.time.manager.PadMyShelfDownloadManager;
import com.library.widget.TFDialog;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.jalrolix.telmedex.ui.time.bean.PadRespData;
import com.pelnevo.pressmart.bean.db.FileDownInfo;
import com.pelnevo.pressmart.db.FileDownInfoDaoImpl;
import com.pelnevo.pressmart.event.MySelfEvent;
import com.pelnevo.pressmart.utils.DataCleanUtils;
import com.pelnevo.pressmart.utils.FileUtils;
import com.pelnevo.pressmart.utils.ToastUtils;
import com.pelnevo.pressmart.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的书橱
 * 编辑页
 */

public class PadMyShelfDeleteActivity extends PadBaseActivity implements View.OnClickListener {

    private TextView mAllBtn;
    private TextView mFinishBtn;
    private RecyclerView mRecycler;
    private RelativeLayout mDeleteBtn;

    /**
     * Books currently shown; it is replaced by the filtered list after each successful removal.
     */
    private List<PadBookBean> list;
    private PadMyShelfAdapter adapter;

    @Override
    protected int setLayoutResource() {
        return R.layout.pelnevo_ac_myshelf_delete;
    }

    @Override
    protected void initView() {
        mAllBtn = (TextView) findViewById(R.id.tv_all);
        mFinishBtn = (TextView) findViewById(R.id.tv_finish);
        mRecycler = (RecyclerView) findViewById(R.id.recyclerView);
        mDeleteBtn = (RelativeLayout) findViewById(R.id.rl_delete);
        // Four grid columns on a tablet, three otherwise.
        if (Utils.isPad(this)) {
            mRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        } else {
            mRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        }
    }

    @Override
    protected void initListener() {
        mAllBtn.setOnClickListener(this);
        mFinishBtn.setOnClickListener(this);
        mDeleteBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {


        list = getIntent().getParcelableArrayListExtra("intent_book_list");
        // A null or empty list closes the screen at once, so adapter stays null and no click
        // handler runs.
        if (list == null || list.size() == 0) {
            finish();
            return;
        }
        // Every selection flag is cleared so editing starts with nothing selected, whatever state
        // the books arrived in.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelected(false);
        }
        adapter = new PadMyShelfAdapter(this, "我的书橱");
        adapter.setEditEnable(true);
        adapter.addList(list);
        mRecycler.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_all) {
            // Select-all is handled inside the adapter.
            adapter.setQuanXuanEnable();
        } else if (v.getId() == R.id.tv_finish) {
            onClickBack();
        } else if (v.getId() == R.id.rl_delete) {
            // The selection is kept in the ids field, which both the confirm lambda and the API
            // callback read later.
            ids = adapter.getDeleteIds();
            if (ids != null && ids.size() > 0) {
                TFDialog tfDialog = TFDialog.getInstance();
                tfDialog.setTitle("提示");
                tfDialog.setMessage("已选中" + ids.size() + "本图书是否要移出书橱？");
                tfDialog.setPositiveButton("确定", v1 -> {

                    // Joins the ids with commas and strips the trailing one, e.g. ["12", "7"]
                    // gives "12,7," and then "12,7".
                    StringBuilder sb = new StringBuilder();
                    for (String id : ids) {
                        sb.append(id).append(",");
                    }
                    String bookids = sb.toString();
                    if (bookids.endsWith(",")) {
                        bookids = bookids.substring(0, bookids.length() - 1);
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("bookid", bookids);
                    PadDigitalMyShelfRemoveApi api = new PadDigitalMyShelfRemoveApi(new HttpOnNextListener<PadRespData>() {
                        @Override
                        public void onNext(PadRespData respData) {
                            // Keeps only books whose id was not removed; the result replaces list
                            // below.
                            List<PadBookBean> newList = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                if (!ids.contains(list.get(i).getBookid())) {
                                    newList.add(list.get(i));
                                }
                                //移出书橱的 type 为 2 的书，同时删除下载记录和本地文件
                                if (list.get(i).getType() == 2 && ids.contains(list.get(i).getBookid())) {
                                    FileDownInfo fileDownInfo = PadMyShelfDownloadManager.getDownInfoDB(PadMyShelfDeleteActivity.this, list.get(i));
                                    if (fileDownInfo != null) {
                                        if (fileDownInfo.getDownloadId() != null) {
                                            //只有已经对此添加此id，停止下载才能生效
                                            FileDownloader.getImpl().pause(fileDownInfo.getDownloadId().intValue());
                                        }
                                        FileDownInfoDaoImpl.deleteData(PadMyShelfDeleteActivity.this, fileDownInfo);

                                    }
                                    // Rebuilds the local archive path from the book URL and
                                    // suffix; for "…/x.dbz" the unpacked folder is "…/x", while
                                    // other suffixes leave unZipPath empty.
                                    String zipPath = FileUtils.bulidBookPath(PadMyShelfDeleteActivity.this, PadMyShelfDownloadManager.getBookUrl(list.get(i)), "." + PadMyShelfDownloadManager.getBookSuffix(list.get(i)));
                                    String unZipPath = "";
                                    if (zipPath.contains(".dbz")) {
                                        unZipPath = zipPath.replace(".dbz", "");
                                    }

                                    if (FileUtils.checkFileIsExists(zipPath)) {
                                        File file = new File(zipPath);
                                        file.delete();
                                    }
                                    DataCleanUtils.deleteFolderFile(unZipPath, true);
                                    // Also deletes FileDownloader's temporary file for a partial
                                    // download of the same path.
                                    if (FileUtils.checkFileIsExists(FileDownloadUtils.getTempPath(zipPath))) {
                                        File filePart = new File(FileDownloadUtils.getTempPath(zipPath));
                                        filePart.delete();
                                    }

                                }
                            }
                            // The adapter is refilled with the shortened list before the dialog
                            // closes and the batch-delete event is posted.
                            list = newList;
                            adapter.addList(list);
                            tfDialog.dismiss();
                            EventBus.getDefault().post(new MySelfEvent("书籍批量删除"));
                        }
                    }, this, map);
                    api.setShowProgress(true);
                    api.setCancel(false);
                    HttpManager.getInstance().doHttpDeal(api);
                });
                tfDialog.setNegativeButton("取消", v12 -> tfDialog.dismiss());
                tfDialog.show(getSupportFragmentManager(), "");
            } else {
                ToastUtils.show("请至少选择一本进行删除操作。");
            }
        }
    }

    /**
     * Selection captured on the last delete tap; null until then.
     */
    private List<String> ids;

    @Override
    public void onBackPressed() {
        onClickBack();
    }

    /**
     * Closes with the stay/slide-to-bottom animation, used by both the finish button and the back
     * key.
     */
    private void onClickBack() {
        finish();
        overridePendingTransition(R.anim.pelnevo_page_stay, R.anim.pelnevo_page_to_bottom);
    }
}
