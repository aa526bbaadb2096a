/*
 * Displays a list of ImgObj images in a swipeable pager with an "n/total" counter, styled with a
 * gray bar and an immersive status bar. open passes the list as the "imgs" extra. onCreate binds
 * the views, applies the bar styling through the inherited activity reference, sets the toolbar
 * and builds a PhotoViewPagerV2Adapter. The pager opens at the static defaultIndex, and a
 * page-change listener keeps the counter current. onClose finishes the screen.
 */
package com.jalrolix.telmedex.ui.selectphoto;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.library.base.BaseActivity;
import com.library.common.utils.Utils;
import com.library.common.utils.systembar.StatusBarUtil;
import com.library.model.base.ImgObj;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewIpadActivity extends BaseActivity {
    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.view_pager)
    PhotoViewPager viewPager;
    @Bind(R.id.btnBack)
    ImageView btnBack;
    @Bind(R.id.pic_position)
    TextView picPosition;
    PhotoViewPagerV2Adapter adapter;

    /**
     * Static and never assigned in this class, so every launch starts at this index.
     */
    static int defaultIndex = 0;//进入时显示的第几张图片,从0开始
    static int timePieceIndex = 0;

    List<ImgObj> imgObjs = new ArrayList<>(10);

    /**
     * The list is cast to ArrayList for the parcelable extra, so it must be one at run time.
     */
    public static void open(Context context, List<ImgObj> imgObjs) {
        Intent i = new Intent(context, PhotoViewIpadActivity.class);
        i.putParcelableArrayListExtra("imgs", (ArrayList<? extends Parcelable>) imgObjs);
        context.startActivity(i);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_view_ipad);
        ButterKnife.bind(this);

        // Uses the activity reference inherited from BaseActivity. The bar styling runs after the
        // views are bound and before the toolbar becomes the action bar.
        Utils.setBarBackground(activity, Color.parseColor("#cdcdcd"));
        StatusBarUtil.setImmersiveStatusBar(activity, true);

        setSupportActionBar(toolbar);
        // initLayout calls size() on this list, so the screen must be opened through open with a
        // non-null list.
        imgObjs = getIntent().getParcelableArrayListExtra("imgs");
        initLayout();
    }

    private void initLayout() {
        // Shown only when there are two or more images. Example: 4 images with defaultIndex 0 give
        // "1/4".
        picPosition.setVisibility(imgObjs.size() > 1 ? View.VISIBLE : View.GONE);
        picPosition.setText(String.format("%s/%s",
                (defaultIndex + 1), imgObjs.size()));


        adapter = new PhotoViewPagerV2Adapter(this, imgObjs);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(defaultIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // position is 0-based, hence the +1; with 4 images, reaching position 3 shows "4/4".
            @Override public void onPageSelected(int position) {
                picPosition.setText(String.format("%s/%s",
                        (position + 1), imgObjs.size()));
            }

            @Override public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Public with a View parameter, so a layout onClick handler can call it.
     */
    public void onClose(View view) {
        finish();
    }

}
