// Stands in for the platform's servers (stand-in server, see README.md here): the answer forms
// the app's beans read. BaseResponse reads status ("1" = success) and errorInfo; BaseObj reads
// success (boolean); both are set, so either bean reads the same answer.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public final class Reply {

    final int status;
    final String contentType;
    final byte[] body;

    private Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** A raw HTTP answer (a handler may return it instead of JSON). */
    public static Reply raw(int status, String contentType, byte[] body) {
        return new Reply(status, contentType, body);
    }

    public static Reply text(int status, String text) {
        return new Reply(status, "text/plain;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** {"status":"1","success":true,"errorInfo":""} */
    public static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("status", "1");
        o.addProperty("success", true);
        o.addProperty("errorInfo", "");
        return o;
    }

    /** ok() with "data": data. */
    public static JsonObject ok(JsonElement data) {
        JsonObject o = ok();
        o.add("data", data);
        return o;
    }

    /** {"status":"0","success":false,"errorInfo":message} */
    public static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "0");
        o.addProperty("success", false);
        o.addProperty("errorInfo", message);
        return o;
    }
}
