/*
 * Posts a JSON string as a UTF-8 body and reads the whole reply into a UTF-8 string. Any
 * exception, such as a bad URL, a timeout or a null json, is printed and gives null, and so does a
 * status other than 200. The connection is disconnected in every case.
 */
package android.os;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends JSON text by POST and returns the answer's text; null when the request fails or the
 * server does not answer 200.
 */
public class HttpRequest {

    /**
     * Fifteen seconds, used for both connecting and reading.
     */
    private static final int TIMEOUT = 15 * 1000;

    public static String sendPost(String url, String json) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(json.getBytes("UTF-8"));
            out.close();
            // Checked before reading, since getInputStream throws on an error reply instead of
            // returning its body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            in.close();
            return bytes.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
