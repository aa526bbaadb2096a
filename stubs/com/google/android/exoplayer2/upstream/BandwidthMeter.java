// Stand-in for exoplayer2's BandwidthMeter.
package com.google.android.exoplayer2.upstream;

/**
 * Declares none of the library's methods, such as getBitrateEstimate.
 */
public interface BandwidthMeter {
}
