/*
 * Holds one static instance that hands each pad request to the shared HttpManager, so pad requests
 * go through that manager's request handling.
 */
package com.jalrolix.telmedex.ui.time.api;

/**
 * 执行平板书橱的请求（与书城使用同一个请求过程）
 */
public class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public void doHttpDeal(BaseApi basePar) {
        com.pelnevo.pressmart.http.HttpManager.getInstance().doHttpDeal(basePar);
    }
}
