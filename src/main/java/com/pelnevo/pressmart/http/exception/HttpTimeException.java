/*
 * Runtime exception whose message is either passed in directly or looked up from an int code.
 */
package com.pelnevo.pressmart.http.exception;

public class HttpTimeException extends RuntimeException {

    public static final int DB_ERROR = 1;//Cookie异常
    public static final int DB_ULTRA = 2;//Cookie超时
    public static final int DATA_ERROR = 3;//数据异常

    public HttpTimeException(int resultCode) {
        this(getApiExceptionMessage(resultCode));
    }

    public HttpTimeException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Codes 1, 2 and 3 each get their own message, and any other code, for example 0 or 404, gets
     * the generic network-error text.
     */
    private static String getApiExceptionMessage(int code) {
        String message;
        switch (code) {
            case DB_ERROR:
                message = "Cookie异常";
                break;
            case DB_ULTRA:
                message = "Cookie超时";
                break;
            case DATA_ERROR:
                message = "数据异常";
                break;
            default:
                message = "网络错误";
        }
        return message;
    }
}
