/*
 * Sends form POSTs through one shared AsyncHttpClient, which getClient creates lazily under the
 * class lock. post stores each request's handle with its handler in pending. The pool's
 * afterExecute hook later collects handles whose requests have finished and removes them on the
 * main thread. Proxy settings are re-read from the system properties on every getClient call.
 */
package com.veldero.reader.util;

import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 异步 HTTP 请求，回调在发起请求的线程（界面线程）上执行。
 * 系统设置了 HTTP 代理（http.proxyHost/http.proxyPort）时经由代理发送。
 */
public class HttpUtil {
	/**
	 * In milliseconds, so 30 seconds.
	 */
	private static final int TIMEOUT = 30 * 1000;
	private static AsyncHttpClient client;
	/**
	 * 该版本的客户端只弱引用回调：请求的回调保存在这里，直到其结果已在界面线程上处理，
	 * 否则回调可能在结果到达前被回收，结果随之丢失。
	 */
	private static final Map<RequestHandle, AsyncHttpResponseHandler> pending = new HashMap<RequestHandle, AsyncHttpResponseHandler>();

	private static synchronized AsyncHttpClient getClient() {
		if (client == null) {
			client = new AsyncHttpClient();
			client.setTimeout(TIMEOUT);
			// 与客户端默认的线程池相同（10 个线程），请求结束后放开已结束请求的回调
			client.setThreadPool(new ThreadPoolExecutor(10, 10, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>()) {
				@Override
				protected void afterExecute(Runnable r, Throwable t) {
					// 结束的请求已把结果发往界面线程；此后排入的清理在结果处理之后执行
					final List<RequestHandle> finished = new ArrayList<RequestHandle>();
					synchronized (pending) {
						for (RequestHandle handle : pending.keySet()) {
							if (handle.isFinished()) {
								finished.add(handle);
							}
						}
					}
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							synchronized (pending) {
								pending.keySet().removeAll(finished);
							}
						}
					});
				}
			});
		}
		String proxyHost = System.getProperty("http.proxyHost");
		if (!StringUtils.isEmpty(proxyHost)) {
			// A missing or non-numeric http.proxyPort falls back to port 80.
			client.setProxy(proxyHost, StringUtils.changeStrToInt(System.getProperty("http.proxyPort"), 80));
		}
		return client;
	}

	/**
	 * 以表单方式 POST 参数
	 */
	public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		RequestHandle handle = getClient().post(url, params, handler);
		synchronized (pending) {
			pending.put(handle, handler);
		}
	}
}
