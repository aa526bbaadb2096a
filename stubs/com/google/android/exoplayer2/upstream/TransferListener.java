// Stand-in for exoplayer2's TransferListener.
package com.google.android.exoplayer2.upstream;

/**
 * Declares none of the library's transfer callbacks.
 */
public interface TransferListener {
}
