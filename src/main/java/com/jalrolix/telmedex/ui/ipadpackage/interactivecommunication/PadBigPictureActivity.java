/*
 * Displays one or more images full screen in a swipeable pager. Callers use one of two start
 * overloads: a list plus the image to open on, or a single image. onCreate reads whichever extras
 * are present into imgs, and the inner adapter pages through that list, loading each page with
 * Glide into a zoomable PhotoView. On API 26 it also works around the platform check on
 * orientation requests from translucent or floating activities, both before super.onCreate and
 * whenever an orientation is requested.
 */
package com.jalrolix.telmedex.ui.ipadpackage.interactivecommunication;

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
import com.library.common.utils.Utils;
import com.library.common.utils.systembar.StatusBarUtil;
import com.telmedex.weibo.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class PadBigPictureActivity extends BaseActivity {
    private ArrayList<String> imgs;

    public static void start(Context context, String currentImg, ArrayList<String> imgs) {
        Intent starter = new Intent(context, PadBigPictureActivity.class);
        starter.putStringArrayListExtra("imgs", imgs);
        starter.putExtra("currentImg", currentImg);

        context.startActivity(starter);
    }

    public static void start(Context context, String singlePic) {
        Intent starter = new Intent(context, PadBigPictureActivity.class);
        starter.putExtra("singlePic", singlePic);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 26 the platform rejects a fixed orientation for a translucent or floating
        // activity, so the stored orientation is cleared before super.onCreate can reach that
        // check.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            fixOrientation();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_picture);
        Utils.setBarBackground(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        Toolbar toolbar = (Toolbar) findViewById(com.veldero.R.id.toolbar);
        this.setupToolbar(toolbar);

        String singlePic = getIntent().getStringExtra("singlePic");

        int current = 0;
        // A non-empty singlePic wins; otherwise the list and the current image are read from the
        // list-form extras.
        if (TextUtils.isEmpty(singlePic)) {
            imgs = getIntent().getStringArrayListExtra("imgs");
            String currentImg = getIntent().getStringExtra("currentImg");
            // indexOf returns the first matching position, or -1 when currentImg is not in the
            // list; for example, imgs [a, b, a] with currentImg a opens on page 0.
            current = imgs.indexOf(currentImg);
        } else {
            imgs = new ArrayList<>(1);
            imgs.add(singlePic);
        }

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new PhotosViewPagerAdapter());
        viewPager.setCurrentItem(current);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Drops orientation requests under the same condition, so later calls cannot restore what
        // fixOrientation cleared.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Reads the hidden Window styleable and the hidden ActivityInfo.isTranslucentOrFloating
     * through reflection and applies them to this activity's theme. Any reflection failure is
     * printed and yields false, which leaves orientation handling untouched.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * Sets the private mActivityInfo.screenOrientation to unspecified and returns whether the
     * reflection succeeded, a result that onCreate ignores.
     */
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    class PhotosViewPagerAdapter extends PagerAdapter {

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged instead
            // of keeping existing ones.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return imgs.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String upload = imgs.get(position);
            View view = LayoutInflater.from(activity).inflate(R.layout.item_big_img, null);
            PhotoView photoView = (PhotoView) view.findViewById(R.id.photoView);
            // Loads a thumbnail at 20% of the target size first, falls back to the default
            // drawable on failure, and fits the image inside the view.
            Glide.with((Activity) activity)
                    .load(upload)
                    .thumbnail(0.2f)
                    .error(R.drawable.ic_default_answer)
                    .fitCenter()
                    .into(photoView);
            container.addView(view);
            // The page view itself is the key object, which is why isViewFromObject compares by
            // identity and destroyItem casts it back to View.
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
