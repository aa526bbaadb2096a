// Stand-in for exoplayer2's ExoPlaybackException: why playback failed.
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {

    public ExoPlaybackException(String message) {
        super(message);
    }
}
