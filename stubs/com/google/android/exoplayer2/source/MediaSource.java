// Stand-in for exoplayer2's MediaSource: something a player can be prepared with.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
