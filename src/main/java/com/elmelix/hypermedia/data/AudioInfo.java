package com.elmelix.hypermedia.data;

import android.media.MediaPlayer;

/**
 * One sound of the page: its core id, file, player, whether it loops and whether it is playing.
 */
public class AudioInfo {
    public int id;
    public String path;
    public MediaPlayer player;
    public boolean repeat;
    /**
     * A flag set by callers; it is not read from the player.
     */
    public boolean isPlaying;

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    public void setPlayer(MediaPlayer player) {
        this.player = player;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }
}
