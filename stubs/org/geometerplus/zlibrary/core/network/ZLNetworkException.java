// Stand-in for the FBReader library (org.geometerplus): a failed network request.
package org.geometerplus.zlibrary.core.network;

public class ZLNetworkException extends Exception {
    public ZLNetworkException(String message) {
        super(message);
    }

    public ZLNetworkException(String message, Throwable cause) {
        super(message, cause);
    }
}
