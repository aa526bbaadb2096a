/*
 * Builds one full-screen, zoomable PhotoView page per ImgObj in the given list and loads each
 * picture through Glide. Pages are created and removed on demand by the ViewPager, and each page
 * view doubles as the key object that the pager tracks.
 */
package com.jalrolix.telmedex.ui.selectphoto;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.library.model.base.ImgObj;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * One zoomable page per picture: the local file when there is one, else the URL.
 */
public class PhotoViewPagerV2Adapter extends PagerAdapter {

    private final Context context;
    private final List<ImgObj> imgObjs;

    public PhotoViewPagerV2Adapter(Context context, List<ImgObj> imgObjs) {
        this.context = context;
        this.imgObjs = imgObjs;
    }

    @Override
    public int getCount() {
        return imgObjs.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImgObj imgObj = imgObjs.get(position);
        PhotoView photoView = new PhotoView(context);
        // An empty or null local path falls back to the URL, so a picture that was only uploaded
        // still shows. A picture that exists on the device is read from disk.
        String source = TextUtils.isEmpty(imgObj.getLocalPath()) ? imgObj.getUrl() : imgObj.getLocalPath();
        Glide.with(context).load(source).fitCenter().into(photoView);
        // The page must be added to the container here; the ViewPager only tracks the returned
        // object and does not attach it.
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the PhotoView itself, so identity comparison is enough to match
        // a page to its key.
        return view == object;
    }
}
