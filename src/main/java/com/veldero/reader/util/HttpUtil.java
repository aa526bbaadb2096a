package com.veldero.reader.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 异步 HTTP 请求，回调在发起请求的线程（界面线程）上执行。
 * 系统设置了 HTTP 代理（http.proxyHost/http.proxyPort）时经由代理发送。
 */
public class HttpUtil {
	private static final int TIMEOUT = 30 * 1000;
	private static AsyncHttpClient client;

	private static synchronized AsyncHttpClient getClient() {
		if (client == null) {
			client = new AsyncHttpClient();
			client.setTimeout(TIMEOUT);
		}
		String proxyHost = System.getProperty("http.proxyHost");
		if (!StringUtils.isEmpty(proxyHost)) {
			client.setProxy(proxyHost, StringUtils.changeStrToInt(System.getProperty("http.proxyPort"), 80));
		}
		return client;
	}

	/**
	 * 以表单方式 POST 参数
	 */
	public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		getClient().post(url, params, handler);
	}
}
