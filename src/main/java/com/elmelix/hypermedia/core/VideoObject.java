/*
 * Mutable snapshot of one video activation, filled by VideoManager so resume can restart the same
 * video.
 */
package com.elmelix.hypermedia.core;

class VideoObject {
    public int id;
    public String fileName;
    public VideoManager.VideoState status;
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean isUrl;
    public boolean showControls;
    public float startTime;
    public boolean isPlaying;
}
