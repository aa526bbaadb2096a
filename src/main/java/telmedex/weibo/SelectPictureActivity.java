/*
 * Lets the user pick up to maxCount images from the device's image store and returns them to the
 * caller. start4result passes the limit and any earlier picks, and onCreate restores them into
 * selected. That one list is edited by the grid's click handler, read by the adapter to draw check
 * marks, and returned by the Done button. Images load once in loadPhotos and replace the grid's
 * empty starting list when they arrive.
 */
package telmedex.weibo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.drararo.selectfile.models.Photo;
import com.drararo.selectfile.support.ImageLoader;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.telmedex.weibo.R;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * 从相册选图：列出媒体库中的图片（新的在前），点按选中/取消，最多 max 张；
 * 点“完成”把选中的图片以 "photos" 返回给调用页面。
 */
public class SelectPictureActivity extends BaseActivity {

    /**
     * Upper bound on selected.size(); it is 9 when the caller gave no limit.
     */
    private int maxCount;
    private ArrayList<Photo> selected;
    private TextView tvDone;
    private PictureAdapter adapter;

    /**
     * @param selected 已选的图片，进入后保持选中，可再取消
     */
    public static void start4result(Activity activity, int requestCode, int maxCount, ArrayList<Photo> selected) {
        Intent intent = new Intent(activity, SelectPictureActivity.class);
        intent.putExtra("maxCount", maxCount);
        intent.putParcelableArrayListExtra("selected", selected);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_picture);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        getSupportActionBar().setTitle("选择图片");
        maxCount = getIntent().getIntExtra("maxCount", 9);
        selected = getIntent().getParcelableArrayListExtra("selected");
        // A caller may pass no list, so start from an empty one rather than let contains and size
        // fail on null.
        if (selected == null) {
            selected = new ArrayList<>();
        }

        tvDone = (TextView) findViewById(R.id.tv_done);
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done returns whatever is selected, even an empty list, and always with
                // RESULT_OK.
                Intent data = new Intent();
                data.putParcelableArrayListExtra("photos", selected);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // Sets the label before any tap. For example, two preselected images with the default
        // limit read (2/9).
        updateDone();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The grid starts empty and is filled when loadPhotos delivers.
        adapter = new PictureAdapter(new ArrayList<Photo>());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Photo photo = adapter.getItem(position);
                // Removal is checked first so an image can always be unselected, even at the
                // limit. With maxCount 9 and nine picked, tapping a picked image drops the count
                // to 8, while tapping an unpicked one only shows the toast.
                if (selected.contains(photo)) {
                    selected.remove(photo);
                } else if (selected.size() >= maxCount) {
                    showToast(String.format(Locale.getDefault(), "最多只能选择%d张图片", maxCount));
                    // Returns before the redraw and label update, since nothing changed.
                    return;
                } else {
                    selected.add(photo);
                }
                // Redraws just this cell, letting convert set its check mark from the new
                // membership.
                adapter.notifyItemChanged(position);
                updateDone();
            }
        });
        loadPhotos();
    }

    private void updateDone() {
        tvDone.setText(String.format(Locale.getDefault(), "完成(%d/%d)", selected.size(), maxCount));
    }

    private void loadPhotos() {
        Disposable disposable = Observable.fromCallable(new Callable<List<Photo>>() {
            @Override
            public List<Photo> call() {
                List<Photo> photos = new ArrayList<>();
                // Sorted by DATE_ADDED descending, so the newest images come first. The projection
                // order _ID, DISPLAY_NAME, DATA must match the indexes 0, 1, 2 read below.
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA},
                        null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
                // query can return null; then the list stays empty and the empty-state view is
                // shown.
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            photos.add(new Photo(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
                        }
                    } finally {
                        // Closes the cursor even if reading a row throws.
                        cursor.close();
                    }
                }
                return photos;
            }
        }).compose(SchedulersCompat.<List<Photo>>applyIoSchedulers())
                .subscribe(new Consumer<List<Photo>>() {
                    @Override
                    public void accept(List<Photo> photos) throws Exception {
                        // setNewData replaces the adapter's list, so the grid shows exactly this
                        // query result.
                        adapter.setNewData(photos);
                        findViewById(R.id.tv_empty).setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the grid keeps its empty list, and the empty-state view is
                        // left as it was.
                        showToast("读取相册失败");
                    }
                });
        addSubscription(disposable);
    }

    private class PictureAdapter extends BaseQuickAdapter<Photo, BaseViewHolder> {

        PictureAdapter(List<Photo> data) {
            super(R.layout.item_select_picture, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Photo photo) {
            ImageLoader.display(mContext, (ImageView) helper.getView(R.id.iv_photo), photo.getPath());
            // The check mark follows membership in selected, the same test the click handler uses.
            helper.getView(R.id.iv_check).setSelected(selected.contains(photo));
        }
    }
}
