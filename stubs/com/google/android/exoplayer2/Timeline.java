// Stand-in for exoplayer2's Timeline: the structure of the media being played.
package com.google.android.exoplayer2;

public abstract class Timeline {

    public abstract int getPeriodCount();
}
