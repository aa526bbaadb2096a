// Stand-in for exoplayer2's DataSource.
package com.google.android.exoplayer2.upstream;

/**
 * Neither this nor Factory declares the library's methods (open, read, close, createDataSource).
 */
public interface DataSource {

    interface Factory {
    }
}
