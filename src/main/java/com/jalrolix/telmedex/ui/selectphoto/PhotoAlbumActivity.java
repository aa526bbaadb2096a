/*
 * Lists the albums found by MediaStoreCursorHelper.getPhotoBuckets and relays a photo selection
 * back to its caller. A caller starts it with open4Result, which packs the current selection, a
 * maximum count and a request code into the intent. onCreate reads them back and subscribes to the
 * bucket list through SchedulersCompat.applyIoSchedulers, feeding each emission into a
 * PhotoBucketAdapter. Tapping an album through clickAlbum opens SelectPhotoActivity with the same
 * selection, limit and code. When that screen returns OK, its list is forwarded unchanged as this
 * activity's result and the activity finishes.
 */
package com.jalrolix.telmedex.ui.selectphoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.widget.divider.HorizontalDividerItemDecoration;
import com.jalrolix.telmedex.support.widget.photo.MediaStoreBucket;
import com.jalrolix.telmedex.support.widget.photo.MediaStoreCursorHelper;
import com.jalrolix.telmedex.support.widget.ptr.IPTRRecyclerListener;
import com.jalrolix.telmedex.support.widget.ptr.TFPTRRecyclerViewHelper;
import com.jalrolix.telmedex.teacher.R;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.model.base.ImgObj;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class PhotoAlbumActivity extends BaseActivity {
    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rv_content)
    RecyclerView rvContent;
    //SwipeRefreshLayout 用于实现下拉刷新
    @Bind(R.id.srl_refresh_layout)
    SwipeRefreshLayout srlRefreshLayout;
    /**
     * Created in setupPTR; onCreate needs it non-null straight after setupPTR so that it can
     * switch the mode to DISABLED.
     */
    protected TFPTRRecyclerViewHelper tfptrListViewHelper;
    protected IPTRRecyclerListener ptrListener = null;
    PhotoBucketAdapter adapter;
    /**
     * Held so onDestroy can dispose the subscription and stop onNext from touching rvContent after
     * the activity is gone.
     */
    private DisposableObserver<ArrayList<MediaStoreBucket>> disposableObserver;
    /**
     * Passed to getPhotoBuckets as its list argument; the adapter is built from whatever list the
     * observable emits.
     */
    ArrayList<MediaStoreBucket> dataList = new ArrayList<>(10);

    List<ImgObj> selectList = new ArrayList<>(10);//支持多图选择

    /**
     * The context is cast to Activity for startActivityForResult, so an application context throws
     * ClassCastException. selectList must also be an ArrayList at run time for the cast. The
     * request code is sent both as an extra and as the launch code, so onActivityResult can later
     * match it.
     */
    public static void open4Result(Context context, List<ImgObj> selectList, int maxCount, int requestCode) {
        Intent i = new Intent(context, PhotoAlbumActivity.class);
        i.putParcelableArrayListExtra("select_photos", (ArrayList<? extends Parcelable>) selectList);
        i.putExtra("max_count", maxCount);
        i.putExtra("req_code", requestCode);
        ((Activity) context).startActivityForResult(i, requestCode);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_album);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        setupPTR();//设置下拉刷新
        // setupPTR first sets mode BOTH, and this line then disables the pull gestures. The order
        // is required because the helper exists only after setupPTR.
        tfptrListViewHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.DISABLED);//是否支持下拉刷新
        // Null if the caller supplied no extra; it is handed on to SelectPhotoActivity as is.
        selectList = getIntent().getParcelableArrayListExtra("select_photos");
        maxCount = getIntent().getIntExtra("max_count", 1);
        // Falls back to the field's current value, which is 0 on a fresh instance.
        reqCode = getIntent().getIntExtra("req_code", reqCode);

        setBucketData();
    }

    public void setBucketData() {
        disposableObserver = new DisposableObserver<ArrayList<MediaStoreBucket>>() {
            @Override public void onNext(ArrayList<MediaStoreBucket> freshData) {
                // The first emission builds the adapter and adds the 1px divider. Later emissions
                // only swap the data, so the divider is never stacked twice.
                if (adapter == null) {
                    //使用默认的分割线
                    adapter = new PhotoBucketAdapter(PhotoAlbumActivity.this, freshData);
                    rvContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(PhotoAlbumActivity.this).
                            colorResId(com.veldero.R.color.divider_color).size(1).build());
                    rvContent.setAdapter(adapter);
                } else {
                    adapter.setListData(freshData);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override public void onError(Throwable e) {

            }

            @Override public void onComplete() {
            }
        };
        MediaStoreCursorHelper.getPhotoBuckets(this, dataList)
                .compose(SchedulersCompat.<ArrayList<MediaStoreBucket>>applyIoSchedulers())
                .subscribe(disposableObserver);
    }

    @Override
    protected void onDestroy() {
        if (disposableObserver != null && !disposableObserver.isDisposed()) {
            disposableObserver.dispose();
        }
        super.onDestroy();
    }

    /**
     * 设置下拉刷新
     */
    public void setupPTR() {
        // Routes the pull-down and pull-up gestures to the two refresh methods below; the scroll
        // callbacks do nothing.
        ptrListener = new IPTRRecyclerListener() {
            @Override //下拉刷新事件;
            public void onTFPullDownToRefresh(View refreshView) {
                pullDownToRefresh();
            }

            @Override  //上拉加载更多
            public void onTFPullUpToRefresh(View refreshView) {
                pullUpToRefresh();
            }

            @Override public void onScrollUp(int firstVisibleItem) {
            }

            @Override public void onScrollDown(int firstVisibleItem) {
            }
        };

        //下拉刷新,上拉加载设置
        tfptrListViewHelper = new TFPTRRecyclerViewHelper(this, rvContent, srlRefreshLayout)
                //支持下拉和上拉
                .setTFPTRMode(TFPTRRecyclerViewHelper.Mode.BOTH)
                .tfPtrListener(ptrListener);
    }

    /**
     * 下拉刷新
     */
    public void pullDownToRefresh() {
    }

    /**
     * 上拉加载
     */
    public void pullUpToRefresh() {
    }

    public void clickAlbum(View view) {
        // Requires the adapter to have tagged each album view with its MediaStoreBucket under the
        // key R.string.tag_obj.
        MediaStoreBucket bucket = (MediaStoreBucket) view.getTag(R.string.tag_obj);

        // reqCode is passed on so that SelectPhotoActivity's result can pass the requestCode check
        // in onActivityResult.
        SelectPhotoActivity.open4Result(this, bucket.getId(), bucket.getName(), selectList, maxCount, reqCode, false);
    }

    int maxCount;
    int reqCode;

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result with data for reqCode is relayed; a cancel or another code leaves this
        // screen open. Example: open4Result(..., 5) stores 5, clickAlbum passes 5 on, and an OK
        // result carrying 5 closes this screen with the returned list.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == reqCode) {
            List<ImgObj> selectList = data.getParcelableArrayListExtra("select_photos");
            Intent i = new Intent();
            i.putParcelableArrayListExtra("select_photos", (ArrayList<? extends Parcelable>) selectList);
            setResult(RESULT_OK, i);
            finish();
        }
    }

}
