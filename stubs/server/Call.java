// Stands in for the platform's servers (stand-in server, see README.md here): one request as a
// handler sees it, already parsed for its channel.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Call {

    /** One file part of a multipart upload. */
    public static final class Part {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] data;

        Part(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    public final String method;
    /** Host the app addressed (without port), e.g. www.api-host.example. */
    public final String host;
    /** Port the app addressed (80 when the URL names none). */
    public final int port;
    /** Path of the app's URL, e.g. /timeebedu/internetFace/call.action. */
    public final String path;
    public final Map<String, String> headers;
    public final byte[] body;
    /** The server's state; handlers read and change it (calls are handled one at a time). */
    public final State state;

    /** Function codes: the service code from TcpCont, SvcCont[0] and TcpCont itself. */
    public String code;
    public JsonObject param = new JsonObject();
    public JsonObject tcp = new JsonObject();

    /** SOAP: the service (last path segment, e.g. UserWS), the method and in0..inN in order. */
    public String service;
    public String operation;
    public final List<String> args = new ArrayList<>();

    /** Query parameters, form fields and the text parts of a multipart body. */
    public final Map<String, String> fields = new LinkedHashMap<>();
    /** The file parts of a multipart body. */
    public final List<Part> files = new ArrayList<>();

    Call(String method, String host, int port, String path, Map<String, String> headers, byte[] body, State state) {
        this.method = method;
        this.host = host;
        this.port = port;
        this.path = path;
        this.headers = headers;
        this.body = body;
        this.state = state;
    }

    /** A parameter by name: from SvcCont[0], else the form/query fields; null when absent. */
    public String str(String name) {
        JsonElement e = param.get(name);
        if (e != null && !e.isJsonNull()) {
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return fields.get(name);
    }

    public String str(String name, String def) {
        String v = str(name);
        return v == null ? def : v;
    }

    public int num(String name, int def) {
        String v = str(name);
        if (v == null || v.trim().isEmpty()) {
            return def;
        }
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** SOAP argument in{i}; null when absent or nil. */
    public String arg(int i) {
        return i < args.size() ? args.get(i) : null;
    }

    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** Base of this call's URL, e.g. http://www.api-host.example:5555 */
    public String origin() {
        return "http://" + host + (port == 80 ? "" : ":" + port);
    }

    /**
     * Keeps an uploaded file so that a GET of urlPrefix + returned name serves it back; returns
     * the stored file's name (unique, keeps the extension).
     */
    public String store(String urlPrefix, Part part) {
        String name = state.nextFileName(part.fileName);
        state.storeFile(urlPrefix + name, part.contentType, part.data);
        return name;
    }
}
