/*
 * Shows a list of ImgObj images in a swipeable pager with an "n/total" counter. open passes the
 * list as a parcelable extra, and onCreate binds the views, installs the toolbar as the action bar
 * and builds a PhotoViewPagerV2Adapter over the list. The pager starts at the static defaultIndex,
 * each page change rewrites the counter, and onClose ends the screen.
 */
package com.jalrolix.telmedex.ui.selectphoto;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.library.model.base.ImgObj;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播
 */
public class PhotoViewActivity extends AppCompatActivity {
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
     * Static and never assigned in this class, so every launch opens at this index and the counter
     * begins at defaultIndex + 1.
     */
    static int defaultIndex = 0;//进入时显示的第几张图片,从0开始
    static int timePieceIndex = 0;

    List<ImgObj> imgObjs = new ArrayList<>(10);

    /**
     * The list must be an ArrayList at run time for the cast to succeed.
     */
    public static void open(Context context, List<ImgObj> imgObjs) {
        Intent i = new Intent(context, PhotoViewActivity.class);
        i.putParcelableArrayListExtra("imgs", (ArrayList<? extends Parcelable>) imgObjs);
        context.startActivity(i);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Replaces the initial empty list; initLayout calls size() on it, so the screen must be
        // started through open with a non-null list.
        imgObjs = getIntent().getParcelableArrayListExtra("imgs");
        initLayout();
    }

    private void initLayout() {
        // The counter is hidden for zero or one image. Example: with 3 images and defaultIndex 0
        // it shows "1/3", and swiping to position 2 shows "3/3".
        picPosition.setVisibility(imgObjs.size() > 1 ? View.VISIBLE : View.GONE);
        picPosition.setText(String.format("%s/%s",
                (defaultIndex + 1), imgObjs.size()));

        adapter = new PhotoViewPagerV2Adapter(this, imgObjs);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(defaultIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override public void onPageSelected(int position) {
                picPosition.setText(String.format("%s/%s",
                        (position + 1), imgObjs.size()));
            }

            @Override public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Public with a single View parameter, so it matches the signature a layout onClick handler
     * needs.
     */
    public void onClose(View view) {
        finish();
    }

}
