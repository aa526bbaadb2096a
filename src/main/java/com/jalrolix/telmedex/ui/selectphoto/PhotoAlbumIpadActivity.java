/*
 * Lists the albums returned by MediaStoreCursorHelper.getPhotoBuckets under a fixed title and
 * relays the photo selection made on SelectPhotoIpadActivity back to the caller. open4Result puts
 * the selection, limit and request code into the intent and also keeps a name and a PublishBean in
 * static fields. onCreate reads the extras back and subscribes to the bucket list, and the adapter
 * is created or refreshed on each emission. clickAlbum forwards all of these values, the static
 * ones included. An OK result carrying the matching code is passed back unchanged before the
 * activity finishes.
 */
package com.jalrolix.telmedex.ui.selectphoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.widget.divider.HorizontalDividerItemDecoration;
import com.jalrolix.telmedex.support.widget.photo.MediaStoreBucket;
import com.jalrolix.telmedex.support.widget.photo.MediaStoreCursorHelper;
import com.jalrolix.telmedex.support.widget.ptr.IPTRRecyclerListener;
import com.jalrolix.telmedex.support.widget.ptr.TFPTRRecyclerViewHelper;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PublishBean;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.model.base.ImgObj;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class PhotoAlbumIpadActivity extends BaseActivity {
    @Bind(com.veldero.R.id.tv_action_title)
    TextView tv_action_title;

    @Bind(R.id.rv_content)
    RecyclerView rvContent;
    //SwipeRefreshLayout 用于实现下拉刷新
    @Bind(R.id.srl_refresh_layout)
    SwipeRefreshLayout srlRefreshLayout;
    /**
     * Assigned in setupPTR; onCreate reads it immediately afterwards to set the DISABLED mode.
     */
    protected TFPTRRecyclerViewHelper tfptrListViewHelper;
    protected IPTRRecyclerListener ptrListener = null;
    PhotoBucketAdapter adapter;
    /**
     * Kept so onDestroy can dispose the subscription before the views are released.
     */
    private DisposableObserver<ArrayList<MediaStoreBucket>> disposableObserver;
    ArrayList<MediaStoreBucket> dataList = new ArrayList<>(10);

    List<ImgObj> selectList = new ArrayList<>(10);//支持多图选择


    /**
     * These statics are shared by every instance and outlive each one. Another open4Result call
     * overwrites them for any screen that is still open.
     */
    private static String activityName = "";
    private static PublishBean publishBean;


    /**
     * The context is cast to Activity and selectList to ArrayList, so both must hold at run time.
     * The request code serves both as an extra and as the launch code.
     */
    public static void open4Result(Context context, List<ImgObj> selectList, int maxCount, int requestCode, String name, PublishBean bean) {
        Intent i = new Intent(context, PhotoAlbumIpadActivity.class);
        i.putParcelableArrayListExtra("select_photos", (ArrayList<? extends Parcelable>) selectList);
        i.putExtra("max_count", maxCount);
        i.putExtra("req_code", requestCode);
        ((Activity) context).startActivityForResult(i, requestCode);
        // Assigned after startActivityForResult returns. This is enough because the new activity's
        // onCreate runs later on the main thread, and clickAlbum reads these values only when the
        // user taps.
        activityName = name;
        publishBean = bean;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_album_ipad);
        ButterKnife.bind(this);
        initHead();
        tv_action_title.setText("我的相册");
        setupPTR();//设置下拉刷新
        // Overrides the BOTH mode that setupPTR just set. This needs to happen after setupPTR,
        // which creates the helper.
        tfptrListViewHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.DISABLED);//是否支持下拉刷新
        // Null if the caller gave no extra; it is passed on unchanged.
        selectList = getIntent().getParcelableArrayListExtra("select_photos");
        maxCount = getIntent().getIntExtra("max_count", 1);
        // Falls back to the field's current value, which is 0 on a new instance.
        reqCode = getIntent().getIntExtra("req_code", reqCode);
        setBucketData();
    }

    public void setBucketData() {
        disposableObserver = new DisposableObserver<ArrayList<MediaStoreBucket>>() {
            @Override public void onNext(ArrayList<MediaStoreBucket> freshData) {
                // Builds the adapter and its 1px divider only once; every later emission just
                // replaces the data and refreshes the list.
                if (adapter == null) {
                    //使用默认的分割线
                    adapter = new PhotoBucketAdapter(PhotoAlbumIpadActivity.this, freshData);
                    rvContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(PhotoAlbumIpadActivity.this).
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
        // Sends pull gestures to the two refresh methods below; the scroll callbacks are ignored.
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
        // The album view must carry its MediaStoreBucket as the tag under R.string.tag_obj.
        MediaStoreBucket bucket = (MediaStoreBucket) view.getTag(R.string.tag_obj);

        // Also hands on the static activityName and publishBean; publishBean stays null unless
        // open4Result supplied one.
        SelectPhotoIpadActivity.open4Result(this, bucket.getId(), bucket.getName(), selectList, maxCount, reqCode, false, activityName, publishBean);
    }

    int maxCount;
    int reqCode;

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Relays only an OK result that has data and a requestCode equal to reqCode, which is the
        // code clickAlbum passed on. Any other result leaves this screen showing.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == reqCode) {
            List<ImgObj> selectList = data.getParcelableArrayListExtra("select_photos");
            Intent i = new Intent();
            i.putParcelableArrayListExtra("select_photos", (ArrayList<? extends Parcelable>) selectList);
            setResult(RESULT_OK, i);
            finish();
        }
    }

}
