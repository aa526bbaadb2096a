// Stand-in for the FBReader library (org.geometerplus): the network context of an activity; it performs
// requests over HTTP (the JVM's proxy settings apply).
package org.geometerplus.android.fbreader.network.auth;

import android.app.Activity;

import org.geometerplus.zlibrary.core.network.ZLNetworkException;
import org.geometerplus.zlibrary.core.network.ZLNetworkRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public final class ActivityNetworkContext {
    private final Activity myActivity;

    public ActivityNetworkContext(Activity activity) {
        myActivity = activity;
    }

    public Activity getActivity() {
        return myActivity;
    }

    public void perform(ZLNetworkRequest request) throws ZLNetworkException {
        boolean success = false;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getURL()).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            if (request instanceof ZLNetworkRequest.PostWithMap) {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> e : ((ZLNetworkRequest.PostWithMap) request).PostParameters.entrySet()) {
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                }
                byte[] body = form.toString().getBytes("UTF-8");
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new ZLNetworkException("HTTP " + code + " for " + request.getURL());
            }
            InputStream in = connection.getInputStream();
            try {
                request.handleStream(in, connection.getContentLength());
            } finally {
                in.close();
            }
            success = true;
        } catch (IOException e) {
            throw new ZLNetworkException(e.getMessage(), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            request.doAfter(success);
        }
    }
}
