package com.jalrolix.telmedex.support.widget.photo;

/**
 * 相册: one folder of photos on the device, with its newest photo as cover.
 */
public class MediaStoreBucket {
    private final String id;
    private final String name;
    private final String coverPath;
    /**
     * count is the only mutable field. addOne is package-private, so only code in this package
     * raises it.
     */
    private int count;

    public MediaStoreBucket(String id, String name, String coverPath, int count) {
        this.id = id;
        this.name = name;
        this.coverPath = coverPath;
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public int getCount() {
        return count;
    }

    void addOne() {
        count++;
    }
}
