// Stand-in for vanniktech emoji (com.vanniktech.emoji, the app's copy): fetches the pictures of HTML text
// (with Glide) and shows them in the TextView once loaded.
package com.vanniktech.emoji;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class HtmlImageGetter implements Html.ImageGetter {

    private final TextView textView;

    public HtmlImageGetter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final PictureDrawable holder = new PictureDrawable();
        if (source == null || source.length() == 0) {
            return holder;
        }
        Glide.with(textView.getContext().getApplicationContext()).load(source).asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        BitmapDrawable picture = new BitmapDrawable(textView.getResources(), bitmap);
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        int lineHeight = textView.getLineHeight();
                        int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                        if (height <= lineHeight * 2 && height > 0) {
                            // a small picture (an emoticon) sits in the line at the text's height
                            width = width * lineHeight / height;
                            height = lineHeight;
                        } else if (maxWidth > 0 && width > maxWidth) {
                            height = height * maxWidth / width;
                            width = maxWidth;
                        }
                        picture.setBounds(0, 0, width, height);
                        holder.picture = picture;
                        holder.setBounds(0, 0, width, height);
                        // lay the text out again with the picture's size
                        textView.setText(textView.getText());
                    }
                });
        return holder;
    }

    /** Empty until its picture has loaded. */
    private static class PictureDrawable extends BitmapDrawable {
        Drawable picture;

        @Override
        public void draw(Canvas canvas) {
            if (picture != null) {
                picture.draw(canvas);
            }
        }
    }
}
