package com.jalrolix.telmedex.ui.flippedclassroom.obj;

/**
 * describe :打开本地视频/图片选择的Event，type1 为 radio/checkbox，type2 为 video/pic
 */
public class VideoOrPicSelectorEvent {
    private String type1;
    private String type2;

    public VideoOrPicSelectorEvent(String type1, String type2) {
        this.type1 = type1;
        this.type2 = type2;
    }

    public String getType1() {
        return type1;
    }

    public String getType2() {
        return type2;
    }
}
