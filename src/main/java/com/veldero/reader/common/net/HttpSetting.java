/*
 * Constants for HTTP use: a 4096-byte buffer, the UTF-8 charset, a session flag, and 60,000 ms
 * connect and read timeouts.
 */
package com.veldero.reader.common.net;

public class HttpSetting {

	public static final int BUFFER_LENGTH = 4096;
	public static final String DEFAULT_CHARSET = "UTF-8";
	public static final boolean enableSession = true;
	public static final int Connection_Timeout = 1000*60;//连接时长
	public static final int Reading_Timeout = 1000*60;//读取字节时长

}
