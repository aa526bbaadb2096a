// Stand-in for GSYVideoPlayer's GSYVideoType: the chosen render type is kept; nothing renders video here.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {

    private static int renderType;

    public static void setRenderType(int type) {
        renderType = type;
    }
}
