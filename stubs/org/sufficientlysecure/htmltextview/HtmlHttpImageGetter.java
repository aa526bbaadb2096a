// Stand-in for html-textview (org.sufficientlysecure.htmltextview): fetches the http pictures of the HTML
// (with Glide) and shows them in the TextView, scaled down to its width, once loaded.
package org.sufficientlysecure.htmltextview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class HtmlHttpImageGetter implements Html.ImageGetter {

    private final TextView container;

    public HtmlHttpImageGetter(TextView textView) {
        this.container = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final LoadingDrawable holder = new LoadingDrawable();
        if (source == null || source.length() == 0) {
            return holder;
        }
        // Glide fetches and caches the picture in this stub, while html-textview loads it with its
        // own background task.
        Glide.with(container.getContext().getApplicationContext()).load(source).asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        BitmapDrawable picture = new BitmapDrawable(container.getResources(), bitmap);
                        int width = picture.getIntrinsicWidth();
                        int height = picture.getIntrinsicHeight();
                        int maxWidth = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
                        if (maxWidth > 0 && width > maxWidth) {
                            height = height * maxWidth / width;
                            width = maxWidth;
                        }
                        picture.setBounds(0, 0, width, height);
                        holder.picture = picture;
                        holder.setBounds(0, 0, width, height);
                        // lay the text out again with the picture's size
                        container.setText(container.getText());
                    }
                });
        return holder;
    }

    /** Empty until its picture has loaded. */
    private static class LoadingDrawable extends BitmapDrawable {
        Drawable picture;

        @Override
        public void draw(Canvas canvas) {
            if (picture != null) {
                picture.draw(canvas);
            }
        }
    }
}
