/*
 * Pages through full-screen zoomable images. Callers pass either a list of paths or URLs with the
 * one to open first, or a single image, and onCreate turns either into the imgs list that
 * PhotosViewPagerAdapter reads by position. On Android 8.0 with a translucent or floating theme,
 * it clears the declared screen orientation by reflection and ignores setRequestedOrientation.
 * That platform version rejects a fixed orientation for such activities.
 */
package com.drararo.selectfile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.library.base.BaseActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class BigPictureActivity extends BaseActivity {

    private ArrayList<String> imgs;

    /**
     * 查看大图
     *
     * @param context
     * @param currentImg
     * @param imgs
     */
    public static void start(Context context, String currentImg, ArrayList<String> imgs) {
        Intent starter = new Intent(context, BigPictureActivity.class);
        starter.putStringArrayListExtra("imgs", imgs);
        starter.putExtra("currentImg", currentImg);

        context.startActivity(starter);
    }

    /**
     * 查看大图, 单独的图片，不可以滑动
     *
     * @param context
     * @param singlePic 图片的路径或 url
     */
    public static void start(Context context, String singlePic) {
        Intent starter = new Intent(context, BigPictureActivity.class);
        starter.putExtra("singlePic", singlePic);

        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is checked before super.onCreate because on Android 8.0 the base onCreate is where
        // a translucent activity with a fixed orientation is rejected, so the orientation must
        // already be cleared by then.
        boolean fixOrientation = Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating();

        if (fixOrientation) {//兼容 8.0
            fixOrientation();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_picture);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        int current = 0;
        String singlePic = getIntent().getStringExtra("singlePic");
        // TextUtils.isEmpty treats null and an empty string alike, so a missing or empty singlePic
        // extra selects list mode.
        if (TextUtils.isEmpty(singlePic)) {
            imgs = getIntent().getStringArrayListExtra("imgs");
            String currentImg = getIntent().getStringExtra("currentImg");
            // indexOf gives -1 when currentImg is not in the list. For imgs [a, b, c] and
            // currentImg b, current is 1 and the pager opens on the second page.
            current = this.imgs.indexOf(currentImg);
        } else {
            imgs = new ArrayList<>(1);
            imgs.add(singlePic);
        }

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new PhotosViewPagerAdapter());
        viewPager.setCurrentItem(current);

    }


    /**
     * On Android 8.0 with a translucent or floating theme the request is dropped, so a later
     * orientation change cannot meet the same rejection.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            // 8.0 透明主题时忽略
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * 判断是否透明主题
     */
    private boolean isTranslucentOrFloating(){
        // Reads the hidden Window styleable array by reflection and resolves this activity's theme
        // against it. The resulting TypedArray goes to ActivityInfo's hidden static
        // isTranslucentOrFloating. Any reflection failure is logged and the answer stays false.
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window")
                    .get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            method.setAccessible(true);
            isTranslucentOrFloating = (boolean)method.invoke(null,ta);
            method.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }


    /**
     * Sets the private mActivityInfo.screenOrientation to -1, the value of
     * ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, and returns false if the field cannot be
     * reached.
     */
    private boolean fixOrientation(){
        boolean result = true;
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo)field.get(this);
            o.screenOrientation = -1;
            field.setAccessible(false);
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }


    class PhotosViewPagerAdapter extends PagerAdapter {


        /**
         * POSITION_NONE makes the pager treat every page as stale on notifyDataSetChanged, so all
         * pages are destroyed and rebuilt.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return imgs.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is inflated and added to the container, and Glide fills it: a 20%
            // thumbnail first, then the full image, or the error drawable if loading fails. The
            // view itself is the page key, which isViewFromObject compares by identity.
            String upload = imgs.get(position);
            View view = LayoutInflater.from(activity).inflate(R.layout.item_big_img, null);
            PhotoView photoView = view.findViewById(R.id.photoView);

            Glide.with((Activity) activity).load(upload).thumbnail(0.2f).error(R.drawable.ic_default_answer).fitCenter().into(photoView);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


}
