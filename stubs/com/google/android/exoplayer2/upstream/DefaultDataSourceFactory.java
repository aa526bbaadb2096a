// Stand-in for exoplayer2's DefaultDataSourceFactory: remembers the user agent the sources would use.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSourceFactory implements DataSource.Factory {

    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent, TransferListener listener) {
        // Context and listener are ignored, and no data source is ever created here.
        this.userAgent = userAgent;
    }
}
