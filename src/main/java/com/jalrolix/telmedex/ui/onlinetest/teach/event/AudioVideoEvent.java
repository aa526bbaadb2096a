package com.jalrolix.telmedex.ui.onlinetest.teach.event;

/**
 * Posted after a recorded explanation was uploaded: url is the uploaded file's address, type "1"
 * for a video and "2" for an audio recording.
 */
public class AudioVideoEvent {

    private String url;
    /**
     * Kept as a string, so receivers compare with "1" or "2", not with numbers.
     */
    private String type;

    public AudioVideoEvent(String url, String type) {
        this.url = url;
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }
}
