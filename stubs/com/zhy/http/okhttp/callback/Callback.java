// Stand-in for okhttputils (com.zhy.http.okhttp.callback.Callback): the steps of one request, on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    /** progress: share of the upload sent, 0..1. */
    public void inProgress(float progress, long total, int id) {
    }

    /** Runs on the network thread: turns the reply into the value handed to onResponse. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
