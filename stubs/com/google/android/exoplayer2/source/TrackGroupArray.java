// Stand-in for exoplayer2's TrackGroupArray: the tracks a source exposes (none here).
package com.google.android.exoplayer2.source;

public class TrackGroupArray {
}
