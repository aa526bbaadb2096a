// Stand-in for exoplayer2's PlaybackParameters: playback speed and pitch (never changed here).
package com.google.android.exoplayer2;

public class PlaybackParameters {
}
