// Stand-in for exoplayer2's TrackSelectionArray: the selected tracks (none here).
package com.google.android.exoplayer2.trackselection;

public class TrackSelectionArray {
}
