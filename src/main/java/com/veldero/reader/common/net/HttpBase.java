/*
 * Sends POST requests over HttpURLConnection and either buffers the whole reply in memory or
 * streams it into a file. Every request gets the shared static header table added, uses a
 * 60-second read timeout and fails on any status other than 200. getFormResponse builds a
 * multipart body from addFormField and addBinaryContent. downloadBook strips a three-byte status
 * prefix from the body, appends the rest to a file and reports progress through ResponseListener.
 * The instance flag allowTransfer is tested after every read, so clearing it ends any read loop
 * early.
 */
package com.veldero.reader.common.net;

import android.util.Log;

import com.veldero.reader.common.BaseTrace;
import com.veldero.reader.common.ConstantHelper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

public class HttpBase {

	private static final String TAG = "HttpBase";
	/**
	 * Static, so one table of default headers is shared by all instances; every request method
	 * copies each entry onto its connection with addRequestProperty.
	 */
	private static Hashtable<String, String> httpProperties = new Hashtable<String, String>(8);
	
	private String multipart_form_data = "multipart/form-data";
	private String twoHyphens = "--";
	/**
	 * Multipart separator: each part starts with twoHyphens plus this value on its own line, and
	 * the closing line adds twoHyphens at both ends.
	 */
	private String boundary = "---------------------------232712386929361";
	private String lineEnd = "\r\n";
	/**
	 * The read happens before this flag is tested, so once it is false the chunk just read is
	 * dropped and the loop ends, leaving a truncated result.
	 */
	private boolean allowTransfer = true;
	static {
		httpProperties.put("Content-Type", "application/x-www-form-urlencoded");
		httpProperties
				.put("User-agent",
						"Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 6.1; Trident/4.0)");
	}

	/**
	 * 5242880 = 5 × 1024 × 1024 bytes; only the declared Content-Length is compared, so a reply of
	 * unknown length (-1) passes the check.
	 */
	private static final int RECIEVER_BUFFER_LIMIT = 5242880;

	/**
	 * Size of the staging buffer in downloadBook; data collects there and goes to the file only
	 * when the next chunk would no longer fit.
	 */
	private static final int MAX_BUF_SIZE = 10240;

	public HttpBase(ResponseListener listener) {
		this.listener = listener;
	}

	public HttpBase() {
		this.listener = null;
	}

	/**
	 * Only downloadBook calls these, always with tag 0: onGetSize once, onReceive after each
	 * chunk, then onBreak or onComplete; onError is sent before some of the early exits.
	 */
	public static interface ResponseListener {

		/**
		 * 收到响应数据
		 * 
		 * @param tag
		 * @param loadedSize
		 */
		void onReceive(Object tag, long loadedSize);

		void onGetSize(Object tag, long size);

		void onBreak(Object tag, long size);

		/**
		 * 响应正常结束
		 */
		void onComplete(Object tag, long size);

		/**
		 * 响应异常终止
		 * 
		 * @param e
		 */
		void onError(Object tag, Exception e);
	}

	private ResponseListener listener;

	/**
	 * 必须采用POST请求接口
	 * 
	 * @return
	 * @throws Exception
	 */
	public byte[] getResponseByte(String reqUrl) throws Exception {
		URL url = new URL(reqUrl);
		// setFollowRedirects is static and changes the default for every HttpURLConnection in the
		// process, not just this one.
		HttpURLConnection.setFollowRedirects(true);
		HttpURLConnection con = (HttpURLConnection) url.openConnection();

		// doOutput is never set here, so this POST goes out with an empty body.
		con.setRequestMethod("POST");
		con.setRequestProperty("Charset", "UTF-8");
		con.setConnectTimeout(60000);
		con.setReadTimeout(60000);
		con.setDoInput(true); // 打开输入流，以便从服务器获取数据
		con.setUseCaches(false);
		con.setDefaultUseCaches(false);
		con.setInstanceFollowRedirects(true);

		Enumeration<String> e = httpProperties.keys();
		while (e.hasMoreElements()) {
			String key = e.nextElement();
			String value = httpProperties.get(key);
			con.addRequestProperty(key, value);
		}

		long start_p_time = System.nanoTime();

		con.connect();

		long end = System.nanoTime();
		// Nanoseconds become milliseconds through two divisions: 250,000,000 ns gives 250 ms.
		BaseTrace.e(TAG, "==>getResponseByte connect time:"
				+ ((end - start_p_time) / 1000 / 1000) + "ms");
		int responseCode = con.getResponseCode();
		if (responseCode != HttpURLConnection.HTTP_OK) {

			throw new Exception("服务器异常,状态码:" + responseCode);
		}
		int responseLen = con.getContentLength();
		if (responseLen > RECIEVER_BUFFER_LIMIT) {
			throw new Exception("beyoud RECIEVER_BUFFER_LIMIT:"
					+ RECIEVER_BUFFER_LIMIT);
		}

		InputStream in = getInputStream(con);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		// 开始读取数据
		byte[] buf = new byte[1024];
		int len = 0;
		while ((len = in.read(buf)) > 0 && allowTransfer) {
			bos.write(buf, 0, len);
		}
		byte[] buffer = bos.toByteArray();
		if (in != null) {
			in.close();
		}

		end = System.nanoTime();
		BaseTrace.e(TAG, "==>getResponseByte total time:" + ((end - start_p_time) / 1000 / 1000)
				+ "ms");
		return buffer;
	}

	public byte[] getResponseByte(String reqUrl, byte[] reqdata)
			throws Exception {
		URL url = new URL(reqUrl);
		HttpURLConnection.setFollowRedirects(true);
		HttpURLConnection con = (HttpURLConnection) url.openConnection();

		con.setRequestMethod("POST");
		con.setRequestProperty("Charset", "UTF-8");
		con.setConnectTimeout(60000);
		con.setReadTimeout(60000);
		con.setDoOutput(true); // 打开输出流，以便向服务器提交数据
		con.setDoInput(true); // 打开输入流，以便从服务器获取数据
		con.setUseCaches(false);
		con.setDefaultUseCaches(false);
		con.setInstanceFollowRedirects(true);

		Enumeration<String> e = httpProperties.keys();
		while (e.hasMoreElements()) {
			String key = e.nextElement();
			String value = httpProperties.get(key);
			con.addRequestProperty(key, value);
		}

		long start_p_time = System.nanoTime();
		con.connect();

		long end = System.nanoTime();
		BaseTrace.e(TAG, "==>getResponseByte connect time:"
				+ ((end - start_p_time) / 1000 / 1000) + "ms");
		// The body has to be written before getResponseCode, because asking for the response sends
		// the request and the output stream can then no longer be opened.
		OutputStream out = getOutputStream(con);
		// A null reqdata still opens the output stream but sends an empty body.
		if (out != null && reqdata != null) {
			out.write(reqdata);
			out.flush();
			out.close();
		}

		int responseCode = con.getResponseCode();
		if (responseCode != HttpURLConnection.HTTP_OK) {
			Log.e(TAG, "服务器异常,状态码:" + responseCode);
			throw new Exception("服务器异常,状态码:" + responseCode);
		}
		int responseLen = con.getContentLength();
		if (responseLen > RECIEVER_BUFFER_LIMIT) {
			throw new Exception("beyoud RECIEVER_BUFFER_LIMIT:"
					+ RECIEVER_BUFFER_LIMIT);
		}

		InputStream in = getInputStream(con);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// 开始读取数据
		byte[] buf = new byte[1024];
		int len = 0;
		while ((len = in.read(buf)) > 0 && allowTransfer) {
			bos.write(buf, 0, len);
		}
		byte[] buffer = bos.toByteArray();
		if (in != null) {
			in.close();
		}
		if (con != null) {
			con.disconnect();
		}
		end = System.nanoTime();
		BaseTrace.e(TAG, "==>getResponseByte total time:" + ((end - start_p_time) / 1000 / 1000)
				+ "ms");
		return buffer;
	}

	/**
	 * 下载图书
	 * 
	 * @param reqURL
	 * @param reqdata
	 * @param filename
	 * @return
	 * @throws Exception
	 */
	public int downloadBook(String reqURL, byte[] reqdata, String filename,
			ResponseListener listener) throws Exception {
		// Overwrites the listener field set by the constructor, so this listener stays on the
		// instance after the call.
		this.listener = listener;
		URL url = new URL(reqURL);
		HttpURLConnection.setFollowRedirects(true);
		HttpURLConnection con = (HttpURLConnection) url.openConnection();

		con.setRequestMethod("POST");
		con.setRequestProperty("Charset", "UTF-8");
		// 200,000 ms (200 s) to connect, but each read may wait only 60 s.
		con.setConnectTimeout(200000);
		con.setReadTimeout(60000);
		con.setDoOutput(true); // 打开输出流，以便向服务器提交数据
		con.setDoInput(true); // 打开输入流，以便从服务器获取数据
		con.setUseCaches(false);
		con.setDefaultUseCaches(false);
		con.setInstanceFollowRedirects(true);

		Enumeration<String> e = httpProperties.keys();
		while (e.hasMoreElements()) {
			String key = e.nextElement();
			String value = httpProperties.get(key);
			con.addRequestProperty(key, value);
		}

		con.connect();
		OutputStream out = getOutputStream(con);
		if (out != null && reqdata != null) {
			out.write(reqdata);
			out.flush();
			out.close();
		}

		int responseCode = con.getResponseCode();
		if (responseCode != HttpURLConnection.HTTP_OK) {
			Log.e(TAG, "服务器异常,状态码:" + responseCode);
			throw new Exception("服务器异常,状态码:" + responseCode);
		}
		File outFile = new File(filename);
		long startLocation = 0;

		int responseLen = con.getContentLength();
		// A declared length of 0 ends the download: with a listener it reports onError and throws,
		// and without one it returns -1.
		if (responseLen == 0) {
			if (listener != null) {
				listener.onError(
						0,
						new Exception("Error:server error responseLen==0"));
				throw new Exception("Error:server error responseLen==0");
			}
			return -1;
		}

		// A new file starts at 0. An existing file is kept and its length becomes startLocation,
		// so new data is appended and progress figures include the bytes already on disk.
		if (!outFile.exists()) {
			boolean bNewFile = outFile.createNewFile();
			if (!bNewFile) {
				if (listener != null) {
					listener.onError(0, new Exception(
							"Error:Can't Create file:" + filename));
				}
				return -1;
			}
		} else {
			startLocation = outFile.length();
		}

		if (listener != null) {
			// Content length includes the three-byte status prefix, hence minus 3: a 1003-byte
			// reply on top of a 500-byte partial file reports 1500.
			listener.onGetSize(0, responseLen + startLocation - 3);
		}
		InputStream in = getInputStream(con);
		FileOutputStream os = new FileOutputStream(outFile, true);
		// 开始读取数据
		byte[] buf = new byte[1024 * 2];
		byte[] outbuf = new byte[MAX_BUF_SIZE];
		int len = 0;
		int index = 0;
		int cur_len = 0;
		int write_count = 0;
		boolean bfirst = true;
		while ((len = in.read(buf)) > 0 && allowTransfer) {
			if (bfirst) {
				// The first three body bytes are a decimal status code. Any value other than the
				// download-success code reports onError and throws, and bytes that are not digits
				// make Integer.valueOf throw NumberFormatException.
				int status_code = Integer.valueOf(new String(buf, 0, 3));
				bfirst = false;
				BaseTrace.e(TAG, "==>status_code=" + status_code);

				if (status_code != ConstantHelper.StatusConstant.INFO_BOOK_DOWNLOAD_SUCESS
						.getCode()) {
					if (listener != null) {
						listener.onError(
								0,
								new Exception(ConstantHelper.StatusConstant
										.getMessage(status_code)));
					}
					throw new Exception(
							ConstantHelper.StatusConstant.getMessage(status_code));
				}

			}

			// Chunks collect while they stay below MAX_BUF_SIZE. With 2048-byte reads, four fill
			// 8192 bytes; the fifth (8192 + 2048 = 10240, not < 10240) triggers a write of those
			// 8192 bytes before it is copied to the start.
			if (cur_len + len < MAX_BUF_SIZE) {
				System.arraycopy(buf, 0, outbuf, cur_len, len);
				cur_len += len;
			} else {
				if (write_count == 0) {
					// The status prefix is still at offsets 0 to 2 of outbuf on the first write
					// only, so it is skipped there and later writes take the whole buffer.
					os.write(outbuf, 3, cur_len - 3);
				} else {
					os.write(outbuf, 0, cur_len);
				}
				System.arraycopy(buf, 0, outbuf, 0, len);
				cur_len = len;
				os.flush();
				write_count++;
			}

			// index counts every byte read, prefix included, which is why each progress figure
			// subtracts 3.
			index += len;

			if (listener != null) {
				listener.onReceive(0, index + startLocation - 3);
			}
		}

		// The tail write skips the prefix only when nothing was flushed yet, as tracked by
		// write_count.
		if (write_count == 0) {
			// Math.max keeps the length at 0 when fewer than three bytes arrived; an empty body
			// leaves cur_len at 0 and writes nothing.
			os.write(outbuf, 3, Math.max(cur_len - 3, 0));
		} else {
			os.write(outbuf, 0, cur_len);
		}

		os.flush();
		os.close();

		if (listener != null) {
			// startLocation - 3 appears on both sides, so this compares bytes read with
			// Content-Length; a cleared allowTransfer, an early end of stream or an unknown length
			// (-1) gives onBreak.
			if (index + startLocation - 3 != responseLen + startLocation - 3) {
				listener.onBreak(0, index + startLocation - 3);
			} else {
				listener.onComplete(0, index + startLocation - 3);
			}
		}

		if (in != null) {
			in.close();
		}
		if (con != null) {
			con.disconnect();
		}
		// 0 is returned whether the transfer completed or broke off; only the listener tells the
		// two apart.
		return 0;
	}

	public byte[] getFormResponse(String reqUrl, HashMap<String, Object> formData, byte[] extendData) throws Exception {
		URL url = new URL(reqUrl);
		HttpURLConnection.setFollowRedirects(true);
		HttpURLConnection con = (HttpURLConnection) url.openConnection();

		con.setRequestMethod("POST");
		con.setRequestProperty("Charset", "UTF-8");
		con.setConnectTimeout(60000);
		con.setReadTimeout(60000);
		con.setDoOutput(true); // 打开输出流，以便向服务器提交数据
		con.setDoInput(true); // 打开输入流，以便从服务器获取数据
		con.setUseCaches(false);
		con.setDefaultUseCaches(false);
		con.setInstanceFollowRedirects(true);

		Enumeration<String> e = httpProperties.keys();
		while (e.hasMoreElements()) {
			String key = e.nextElement();
			String value = httpProperties.get(key);
			con.addRequestProperty(key, value);
		}
		// Both parts are built in memory before connecting, so the whole body, extendData
		// included, is held as byte arrays.
		byte[] filedData = addFormField(formData);
		byte[] contentData = addBinaryContent(extendData);
		con.setRequestProperty("Connection", "keep-alive");
		// setRequestProperty replaces the form-urlencoded Content-Type added from the shared table
		// just above, so this call must come after that loop.
		con.setRequestProperty("Content-Type", multipart_form_data
				+ "; boundary=" + boundary);
		int i = filedData.length + contentData.length;

		con.connect();

		DataOutputStream out = new DataOutputStream(getOutputStream(con));

		if (out != null) {
			out.write(filedData, 0, filedData.length);
			out.write(contentData, 0, contentData.length);
			// Closing delimiter --boundary-- plus CRLF ends the multipart body; writeBytes keeps
			// only the low byte of each char, which is enough for these ASCII characters.
			out.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

			out.flush();
			out.close();
		}

		int responseCode = con.getResponseCode();
		if (responseCode != HttpURLConnection.HTTP_OK) {
			throw new Exception("服务器异常,状态码:" + responseCode);
		}

		int responseLen = con.getContentLength();
		if (responseLen > RECIEVER_BUFFER_LIMIT) {
			throw new Exception("beyoud RECIEVER_BUFFER_LIMIT:"
					+ RECIEVER_BUFFER_LIMIT);
		}

		InputStream in = getInputStream(con);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// 开始读取数据
		byte[] buf = new byte[1024];
		int len = 0;
		while ((len = in.read(buf)) > 0 && allowTransfer) {
			bos.write(buf, 0, len);
		}
		byte[] buffer = bos.toByteArray();
		if (in != null) {
			in.close();
		}
		if (con != null) {
			con.disconnect();
		}
		return buffer;
	}

	/**
	 * 连接服务器，失败时重试一次
	 * 
	 * @param con
	 * @throws Exception
	 */
	private void try_connect(HttpURLConnection con) throws Exception {
		// Tries connect up to twice, discarding the first failure and rethrowing the second.
		for (int i = 0; i < 2; i++) {
			try
			{

				con.connect();
				return;
			}
			catch (Exception e2) {
				if (i == 1)
				{
					throw e2;
				}
			}
		}
	}

	private OutputStream getOutputStream(HttpURLConnection con)
			throws Exception {
		OutputStream ops = null;
		// Two attempts: the first failure is only logged with its attempt index, and the second is
		// rethrown to the caller.
		for (int i = 0; i < 2; i++) {
			try
			{

				ops = con.getOutputStream();
				return ops;
			}
			catch (Exception e2) {
				BaseTrace.e(TAG, "getOutputStream:(" + i + "):" + e2.getMessage());
				if (i == 1)
				{
					throw e2;
				}
			}
		}

		return ops;
	}

	private InputStream getInputStream(HttpURLConnection con) throws Exception {
		InputStream ips = null;
		// Same two-attempt pattern as getOutputStream, but the first failure is not logged.
		for (int i = 0; i < 2; i++) {
			try
			{

				ips = con.getInputStream();
				return ips;
			}
			catch (Exception e2) {
				if (i == 1)
				{
					throw e2;
				}
			}
		}

		return ips;
	}

	/**
	 * 将纯文本格式参数写入HTML中
	 * 
	 * @param formData
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	private byte[] addFormField(HashMap<String, Object> formData)
			throws UnsupportedEncodingException {
		// Each entry becomes one part: delimiter line, Content-Disposition naming the key, a blank
		// line, then the value as text and CRLF. For example, the entry "id"=5 yields the
		// delimiter, name="id", an empty line, then 5. A null value is written as the text null.
		// An exception inside one entry is caught, and whatever of that part was already appended
		// stays in the builder.
		StringBuilder sb = new StringBuilder();
		Iterator<Map.Entry<String, Object>> iter = formData.entrySet().iterator();
		while (iter.hasNext()) {
			try
			{
				Map.Entry<String, Object> entry = iter.next();
				sb.append(twoHyphens + boundary + lineEnd);
				sb.append("Content-Disposition: form-data; name=\""
						+ entry.getKey() + "\"" + lineEnd);
				sb.append(lineEnd);

				sb.append(entry.getValue() + lineEnd);
			} catch (Exception e) {

			}
		}
		return sb.toString().getBytes("utf-8");
	}

	/**
	 * 将二进制流写入HTML中
	 * 
	 * @param binaryData
	 * @return
	 * @throws IOException
	 */
	private byte[] addBinaryContent(byte[] binaryData) throws IOException {
		// Builds a single file part named stream with a fixed filename and octet-stream type; the
		// header text uses the platform default charset, and a null binaryData throws
		// NullPointerException at the write.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		String s = twoHyphens + boundary + lineEnd;
		String s1 = "Content-Disposition: form-data; name=\"stream\"; filename=\"xxx.octstream\""
				+ lineEnd;
		String s2 = "Content-Type: application/octet-stream" + lineEnd;
		bos.write((s + s1 + s2 + lineEnd).getBytes());
		bos.write(binaryData, 0, binaryData.length);
		bos.write(lineEnd.getBytes());
		return bos.toByteArray();
	}

	public boolean isAllowTransfer() {
		return allowTransfer;
	}

	/**
	 * Setting false stops whichever read loop is running at its next read, discarding that chunk.
	 */
	public void setAllowTransfer(boolean allowTransfer) {
		this.allowTransfer = allowTransfer;
	}

}
