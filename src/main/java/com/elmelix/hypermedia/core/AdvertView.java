/*
 * Shows a timed advert overlay on top of an MTopLayout. The constructor inflates the layout and
 * picks horizontal or vertical artwork from the content's orientation. It then starts a one-second
 * countdown on a Handler. When the count reaches one, a fade-out runs, and its end callback tells
 * MTopLayout to dismiss the advert and show the GL content. Tapping the image opens a web page,
 * and onDestory cancels any pending tick.
 */
package com.elmelix.hypermedia.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmelix.hypermedia.ImageUtil;
import com.elmelix.hypermedia.dreambookplayer.R;

public class AdvertView extends FrameLayout {
    private int countDown = 5;
    private Activity mActivity;
    private MTopLayout mtopLayout;
    private ImageView advertImageView;
    private TextView countDownTextView;

    AdvertView (Context context, MTopLayout topLayout) {
        super(context);
        // The cast requires an Activity context, because it is used to start the click intent; any
        // other Context throws ClassCastException.
        mActivity = (Activity) context;
        mtopLayout = topLayout;
        initView();
        // The field initialisers have already run after super(context), so the handler and
        // runnable exist here; the first tick fires about one second after construction.
        countDownHandler.postDelayed(countDownRunnable, 1000);
    }

    private void initView() {
        // Layout and view ids are looked up by name in the host package at runtime, so those
        // resource names must exist there.
        LayoutInflater.from(mActivity).inflate(getResources().getIdentifier("dbp_advert",
                "layout", mActivity.getPackageName()), this, true);
        advertImageView = (ImageView) findViewById(getResources().getIdentifier("imageView_advert",
                "id", mActivity.getPackageName()));

         countDownTextView = (TextView) findViewById(getResources().getIdentifier("textView_advert_countdown",
                "id", mActivity.getPackageName()));
        // 0: horizontal, 1: vertical, 2: chosen by content size
        switch (mtopLayout.getContentInfo().getOrientation()) {
            // Any orientation other than 0, 1 or 2 leaves the image with no background.
            case 0 :
                Bitmap bitmap_horizontal = ImageUtil.readBitMap(mActivity, R.drawable.dbp_advert_horizontal);
                advertImageView.setBackground(ImageUtil.bitmapToDrawable(bitmap_horizontal));
                break;
            case 1 :
                Bitmap bitmap_vertical = ImageUtil.readBitMap(mActivity, R.drawable.dbp_advert_vertical);
                advertImageView.setBackground(ImageUtil.bitmapToDrawable(bitmap_vertical));
                break;
            case 2 :
                // For example, 720x1280 content gets the vertical art, while square content (equal
                // sides) falls to the horizontal art.
                if (MTopLayout.getContentWidth() < MTopLayout.getContentHeight()) {
                    Bitmap bitmap_v = ImageUtil.readBitMap(mActivity, R.drawable.dbp_advert_vertical);
                    advertImageView.setBackground(ImageUtil.bitmapToDrawable(bitmap_v));
                } else {
                    Bitmap bitmap_h = ImageUtil.readBitMap(mActivity, R.drawable.dbp_advert_horizontal);
                    advertImageView.setBackground(ImageUtil.bitmapToDrawable(bitmap_h));
                }
                break;
        }

        advertImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("https://www.advert-site.example");
                intent.setData(content_url);
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * handleMessage adds nothing, so the handler serves only to schedule the runnable on the
     * constructing thread's looper.
     */
    Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            // Trace from 5: the ticks show 4, 3, 2 and 1. The fifth tick sees 1, starts the fade
            // and shows 0. The sixth sees 0 and returns without re-posting, which ends the loop.
            if (countDown == 1) {
                startAlphaAnimation();
            } else if (countDown == 0) {
                return;
            }
            countDownHandler.postDelayed(this, 1000);
            countDown--;
            countDownTextView.setText(String.valueOf(countDown));
        }
    };


    private void startAlphaAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(800);
        // fillAfter keeps the view transparent after the 800 ms fade until the end callback
        // removes it.
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mtopLayout.dismissAdvert();
                mtopLayout.showGLContent();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        setAnimation(alphaAnimation);
        alphaAnimation.startNow();
    }

    public void onDestory() {
        // Removing the callback stops further ticks, so the fade cannot start after teardown
        // unless it is already running.
        countDownHandler.removeCallbacks(countDownRunnable);
        mtopLayout.dismissAdvert();
    }
}
