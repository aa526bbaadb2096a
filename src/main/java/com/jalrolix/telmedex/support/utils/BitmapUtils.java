/*
 * Crops a bitmap to the box around its non-transparent pixels. It copies the pixels into an array
 * and scans it in four passes, and each pass narrows its search using the bounds found by the
 * earlier ones.
 */
package com.jalrolix.telmedex.support.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

public class BitmapUtils {
    /**
     * 去掉图片四周的透明边缘
     */
    public static Bitmap removeTransparency(Bitmap bmp){

        // l and t start at 0, and r and d start at the full width and height. If no pass finds a
        // pixel, as in a fully transparent bitmap, the crop keeps the full size.
        int l,t,r,d;
        l = t = 0;
        r = bmp.getWidth();
        d =bmp.getHeight();
        // Pixels are stored row by row, so column i of row j sits at index i + j*width. In a 4x3
        // bitmap, pixel (1,2) is at index 9.
        int[] pixels = new int[bmp.getWidth()*bmp.getHeight()];
    /*get pixels*/
        bmp.getPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
    /*find left edge*/
        left:
        for(int i = 0; i< bmp.getWidth(); i++){
            for(int j =0;j<bmp.getHeight();j++){
                if(pixels[i+j*bmp.getWidth()]!=Color.TRANSPARENT){
                    l = i;
                    break left;
                }
            }
        }
    /*find top edge*/
        top:
        for(int j =0;j<bmp.getHeight();j++){
            // The scan starts at column l, because every column to its left was already found to
            // be fully transparent.
            for(int i = l; i< bmp.getWidth(); i++){
                if(pixels[i+j*bmp.getWidth()]!=Color.TRANSPARENT){
                    t = j;
                    break top;
                }
            }
        }
    /*find right edge*/
        right:
        for(int i = bmp.getWidth()-1; i>=l; i--){
            for(int j =bmp.getHeight()-1;j>=t;j--){
                if(pixels[i+j*bmp.getWidth()]!=Color.TRANSPARENT){
                    r = i;
                    break right;
                }
            }
        }
    /*find bottom edge*/
        bottom:
        for(int j =bmp.getHeight()-1;j>=t;j--){
            for(int i = bmp.getWidth()-1; i>=l; i--){
                if(pixels[i+j*bmp.getWidth()]!=Color.TRANSPARENT){
                    d = j;
                    break bottom;
                }
            }
        }
        // createBitmap copies the region that starts at (l, t) and is r-l pixels wide and d-t
        // pixels high.
        bmp = Bitmap.createBitmap(bmp, l, t, r-l, d-t);
        return bmp;

    }
}
