package com.elmelix.hypermedia.core;

import android.media.MediaPlayer;

/**
 * A media player that carries the id under which the core knows its sound.
 */
public class MAudioMediaPlayer extends MediaPlayer {
    /**
     * Stays 0 until setId is called.
     */
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
