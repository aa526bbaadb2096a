/*
 * Full-screen image viewer that pages through one or more image URLs. Each start helper packs
 * either a URL list with the current URL or a single URL into the intent. onCreate picks the
 * source by whether singlePic is empty, fills imgs and opens the matching page. The inner adapter
 * reads imgs for its count and items, so imgs must be filled before setAdapter runs. Each page is
 * a zoomable PhotoView loaded through Glide.
 */
package com.jalrolix.telmedex.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrolix.telmedex.teacher.R;
import com.bumptech.glide.Glide;
import com.library.base.BaseActivity;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class PreviewPictureActivity extends BaseActivity {

    /**
     * 预览多张图片
     */
    public static void start(Context context, String currentImg, ArrayList<String> imgs) {
        Intent starter = new Intent(context, PreviewPictureActivity.class);
        starter.putStringArrayListExtra("imgs", imgs);
        starter.putExtra("currentImg", currentImg);
        context.startActivity(starter);
    }

    /**
     * 预览一张图片
     */
    public static void start(Context context, String imgUrl) {
        Intent starter = new Intent(context, PreviewPictureActivity.class);
        starter.putExtra("singlePic", imgUrl);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_picture);
        Toolbar toolbar = (Toolbar) findViewById(com.veldero.R.id.toolbar);
        setupToolbar(toolbar);
        String singPic = getIntent().getStringExtra("singlePic");
        int currentItem = 0;

        if (TextUtils.isEmpty(singPic)) {
            imgs = getIntent().getStringArrayListExtra("imgs");
            String currentImg = getIntent().getStringExtra("currentImg");
            // A URL not found in the list gives -1, which ViewPager clamps to the first page.
            currentItem = imgs.indexOf(currentImg);
        } else {
            imgs = new ArrayList<String>(1);
            imgs.add(singPic);
        }

        ViewPager viewPager = (ViewPager) findViewById(com.telmedex.weibo.R.id.viewpager);
        viewPager.setAdapter(new PhotosViewPagerAdapter());
        viewPager.setCurrentItem(currentItem);
    }

    /**
     * Page URLs in display order; the adapter's count and items come from this list.
     */
    private ArrayList<String> imgs;

    class PhotosViewPagerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the page's root view as its key, so the key and the view are
            // the same object.
            return (view == obj);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager rebuild every page on notifyDataSetChanged instead of
            // keeping old views.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return imgs.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String upload = imgs.get(position);
            View view = LayoutInflater.from(activity).inflate(com.telmedex.weibo.R.layout.item_big_img, null);
            PhotoView photoView = (PhotoView) view.findViewById(com.telmedex.weibo.R.id.photoView);
            // Glide first shows a thumbnail at 20% of full size, then the full image scaled to
            // fit, and the default drawable if loading fails.
            Glide.with((Activity) activity)
                    .load(upload)
                    .thumbnail(0.2f)
                    .error(com.telmedex.weibo.R.drawable.ic_default_answer)
                    .fitCenter()
                    .into(photoView);

            container.addView(view);

            return view;


        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Removes the view that instantiateItem added, so the container holds only the pages
            // ViewPager keeps.
            container.removeView(view);

        }

    }

}
