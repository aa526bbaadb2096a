/*
 * Lets the user pick photos from the device's MediaStore, or take one with the camera, and hands
 * the choice back to the caller as a result. The launch extras set the album filter, the selection
 * limit, any photos already chosen, and camera mode. In gallery mode, loadPhotos fills a
 * three-column grid off the UI thread. Taps then add or remove items in selectList, which the grid
 * checkmarks, the done button, preview and the returned result all read. In camera mode, the
 * target file is chosen before the camera starts and is kept across recreation, so
 * onActivityResult can still find it and return it as the only photo.
 */
package com.jalrolix.telmedex.ui.selectphoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jalrolix.telmedex.teacher.R;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.model.base.ImgObj;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * 选择照片：列出一个相册（bucketId 为空时为全部照片）的照片，点按选中或取消，最多 max_count 张，
 * 可预览已选照片；“完成”把选中的照片（uri 和本地路径）以 "select_photos" 返回。
 * isCamera 为 true 时直接拍照，拍好的照片作为唯一一张返回。
 */
public class SelectPhotoActivity extends BaseActivity {

    /**
     * Request code that lets onActivityResult ignore results for any other request this activity
     * or its subclass starts.
     */
    private static final int REQ_CAMERA = 0x51;

    /**
     * Shared selection state. The grid's check marks, the done label, preview and the returned
     * result all read this one list, and subclasses can reach it.
     */
    protected ArrayList<ImgObj> selectList;
    /**
     * Upper bound on selectList's size. A value of 1 switches taps into replace-the-selection
     * mode.
     */
    protected int maxCount;
    /**
     * MediaStore bucket to list. Null or empty lists every image on external storage.
     */
    private String bucketId;
    private TextView tvDone;
    private PhotoAdapter adapter;
    /**
     * Target file for the camera app's output. It is set in openCamera, or restored from saved
     * state after the activity is recreated.
     */
    private File cameraFile;

    /**
     * 全部照片，或 isCamera 为 true 时拍照
     */
    public static void open4Result(Context context, List<ImgObj> selectList, int maxCount, int requestCode, boolean isCamera) {
        open4Result(context, null, "所有照片", selectList, maxCount, requestCode, isCamera);
    }

    /**
     * 某个相册里的照片
     */
    public static void open4Result(Context context, String bucketId, String bucketName, List<ImgObj> selectList, int maxCount, int requestCode, boolean isCamera) {
        ((Activity) context).startActivityForResult(intent(context, SelectPhotoActivity.class, bucketId, bucketName, selectList, maxCount, isCamera), requestCode);
    }

    /**
     * Puts the launch arguments into extras whose keys onCreate reads back. A null selectList is
     * sent as an empty list. Otherwise its entries are copied into a new list, so later changes to
     * the caller's list do not reach the extra.
     */
    protected static Intent intent(Context context, Class<?> cls, String bucketId, String bucketName, List<ImgObj> selectList, int maxCount, boolean isCamera) {
        Intent i = new Intent(context, cls);
        i.putExtra("bucket_id", bucketId);
        i.putExtra("bucket_name", bucketName);
        i.putParcelableArrayListExtra("select_photos", selectList == null ? new ArrayList<ImgObj>() : new ArrayList<Parcelable>(selectList));
        i.putExtra("max_count", maxCount);
        i.putExtra("is_camera", isCamera);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        String bucketName = getIntent().getStringExtra("bucket_name");
        getSupportActionBar().setTitle(TextUtils.isEmpty(bucketName) ? "所有照片" : bucketName);

        bucketId = getIntent().getStringExtra("bucket_id");
        // A missing extra means single choice.
        maxCount = getIntent().getIntExtra("max_count", 1);
        // Already-selected photos come back in as the starting selection, so the grid shows them
        // checked once it loads.
        selectList = getIntent().getParcelableArrayListExtra("select_photos");
        if (selectList == null) {
            selectList = new ArrayList<>();
        }

        tvDone = (TextView) findViewById(R.id.tv_done);
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current selection is returned as-is, including any photos passed in at
                // launch.
                finishWith(selectList);
            }
        });
        findViewById(R.id.tv_preview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectList.isEmpty()) {
                    showToast("请先选择照片");
                } else {
                    preview(selectList);
                }
            }
        });
        // Called before the grid exists so the button already reads, for example, "完成(0/9)" and
        // stays disabled until something is picked.
        updateDone();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_photos);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Starts empty; loadPhotos replaces the data once the MediaStore query returns.
        adapter = new PhotoAdapter(new ArrayList<ImgObj>());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                ImgObj imgObj = adapter.getItem(position);
                // Matching uses ImgObj's equals, so photos passed in at launch only show as
                // selected if they compare equal to the freshly queried items.
                if (selectList.contains(imgObj)) {
                    selectList.remove(imgObj);
                } else if (maxCount == 1) {
                    // 单选：换成新点的这张
                    selectList.clear();
                    selectList.add(imgObj);
                    // The previously checked photo may sit anywhere in the grid, so every cell is
                    // rebound, not just the tapped one.
                    adapter.notifyDataSetChanged();
                } else if (selectList.size() >= maxCount) {
                    // With maxCount 9 and 9 already chosen, tapping a tenth photo only shows this
                    // toast. The early return skips the cell refresh and the done-label update
                    // because nothing changed.
                    showToast(String.format(Locale.getDefault(), "最多只能选择%d张照片", maxCount));
                    return;
                } else {
                    selectList.add(imgObj);
                }
                adapter.notifyItemChanged(position);
                updateDone();
            }
        });

        // If the process was killed while the camera app was open, the file path saved in
        // onSaveInstanceState is recovered here so the shot can still be returned.
        if (savedInstanceState != null && savedInstanceState.getString("camera_file") != null) {
            cameraFile = new File(savedInstanceState.getString("camera_file"));
        }
        if (getIntent().getBooleanExtra("is_camera", false)) {
            // On recreation the camera request is already pending, so it is not launched a second
            // time.
            if (savedInstanceState == null) {
                openCamera();
            }
        } else {
            loadPhotos();
        }
    }

    /**
     * 预览已选照片（全屏，可左右滑动）
     */
    protected void preview(List<ImgObj> imgObjs) {
        // A copy is passed so the preview screen never holds this activity's live selection list.
        PhotoViewActivity.open(this, new ArrayList<>(imgObjs));
    }

    private void updateDone() {
        tvDone.setText(String.format(Locale.getDefault(), "完成(%d/%d)", selectList.size(), maxCount));
        // An empty selection cannot be confirmed.
        tvDone.setEnabled(!selectList.isEmpty());
    }

    private void finishWith(ArrayList<ImgObj> photos) {
        Intent data = new Intent();
        // Uses the same extra key as the launch intent, so a caller can feed the result straight
        // back into the next open4Result.
        data.putParcelableArrayListExtra("select_photos", photos);
        setResult(RESULT_OK, data);
        finish();
    }

    private void loadPhotos() {
        Disposable disposable = Observable.fromCallable(new Callable<List<ImgObj>>() {
            @Override
            public List<ImgObj> call() {
                List<ImgObj> photos = new ArrayList<>();
                // With no bucket both selection and args are null, which queries every image.
                String selection = TextUtils.isEmpty(bucketId) ? null : MediaStore.Images.Media.BUCKET_ID + "=?";
                String[] args = TextUtils.isEmpty(bucketId) ? null : new String[]{bucketId};
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                        selection, args, MediaStore.Images.Media.DATE_ADDED + " DESC");
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            // Column 0 is _ID and column 1 is DATA, matching the projection order.
                            // The content URI is rebuilt by appending the row id to the images
                            // collection URI.
                            Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getLong(0)));
                            photos.add(new ImgObj(uri, cursor.getString(1)));
                        }
                    } finally {
                        // The cursor is closed even if reading a row throws.
                        cursor.close();
                    }
                }
                return photos;
            }
        }).compose(SchedulersCompat.<List<ImgObj>>applyIoSchedulers())
                .subscribe(new Consumer<List<ImgObj>>() {
                    @Override
                    public void accept(List<ImgObj> photos) throws Exception {
                        adapter.setNewData(photos);
                        // The empty-state text shows only when the query returned no rows.
                        findViewById(R.id.tv_empty).setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("读取相册失败");
                    }
                });
        // Registered with the base activity's subscription container so the query's callback is
        // tied to this activity's lifetime.
        addSubscription(disposable);
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // App-specific pictures directory. It is null when external storage is not available,
        // which is treated the same as having no camera app.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (intent.resolveActivity(getPackageManager()) == null || dir == null) {
            showToast("没有可用的相机");
            finish();
            return;
        }
        // The millisecond timestamp gives each shot its own file name.
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // getUriForFile throws IllegalArgumentException unless a FileProvider with this exact
        // authority is declared for the app and covers this directory.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", cameraFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Without this grant the camera app could not write into the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQ_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("camera_file", cameraFile.getPath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are left to the superclass.
        if (requestCode != REQ_CAMERA) {
            return;
        }
        // A cancelled shot, or a file the camera never wrote, ends the screen without calling
        // setResult, so the caller receives RESULT_CANCELED.
        if (resultCode == RESULT_OK && cameraFile != null && cameraFile.exists()) {
            ArrayList<ImgObj> photos = new ArrayList<>();
            // The returned URI is a file URI for the photo, not the FileProvider content URI given
            // to the camera.
            photos.add(new ImgObj(Uri.fromFile(cameraFile), cameraFile.getPath()));
            finishWith(photos);
        } else {
            finish();
        }
    }

    /**
     * Grid cells are an inner class so each bind can read the activity's selectList to decide the
     * check state.
     */
    private class PhotoAdapter extends BaseQuickAdapter<ImgObj, BaseViewHolder> {

        PhotoAdapter(List<ImgObj> data) {
            super(R.layout.item_select_photo, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ImgObj imgObj) {
            // Thumbnails are always loaded from the local file path taken from the MediaStore DATA
            // column.
            Glide.with(mContext).load(imgObj.getLocalPath()).centerCrop().into((ImageView) helper.getView(R.id.iv_photo));
            helper.getView(R.id.iv_check).setSelected(selectList.contains(imgObj));
        }
    }
}
