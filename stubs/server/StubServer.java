// Stands in for the platform's servers (SOAP services, the JSON function-code endpoint, uploads,
// statistics, book stores, smart homework...): one JDK HttpServer on 127.0.0.1 at a free port. The
// JVM's http.proxyHost/http.proxyPort point the app's own URLs at it; it dispatches on host, path
// and body through the table in Routes. See README.md in this folder.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

public final class StubServer {

    /** System property holding the port of the JVM's one server (shared by all class loaders). */
    public static final String PORT_PROPERTY = "stub.server.port";
    /** System property naming the seed data folder (default: stubs/server/data of the project). */
    public static final String DATA_PROPERTY = "stub.server.data";

    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    private static final String SOAP_NS = "http://ws.edu-platform.example/";

    private final File dataDir;
    private final Routes routes = new Routes();
    private State state;
    private HttpServer http;

    private StubServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        Routes.registerAll(routes);
        state = State.load(dataDir);
    }

    /**
     * Starts the JVM's one server unless it runs already (also when started from another class
     * loader, e.g. another Robolectric sandbox), points http.proxyHost/http.proxyPort at it and
     * clears http.nonProxyHosts. Returns its port.
     */
    public static int start() {
        int port;
        synchronized (System.getProperties()) {
            String known = System.getProperty(PORT_PROPERTY);
            if (known == null) {
                try {
                    StubServer server = new StubServer(dataDir());
                    port = server.listen();
                } catch (IOException e) {
                    throw new IllegalStateException("stand-in server did not start: " + e.getMessage(), e);
                }
                System.setProperty(PORT_PROPERTY, String.valueOf(port));
            } else {
                port = Integer.parseInt(known);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.clearProperty("http.nonProxyHosts");
        return port;
    }

    /** Starts the server if needed and puts its state back to the seed data. */
    public static void reset() {
        control("POST", "reset");
    }

    /**
     * The rows of a table whose field equals value (all rows when field is null), as a JSON array
     * text: lets a test see what the server keeps (an SMS code sent, a row added).
     */
    public static String rows(String table, String field, String value) {
        String q = "rows?table=" + enc(table) + (field == null ? "" : "&field=" + enc(field) + "&value=" + enc(value));
        return control("GET", q);
    }

    /**
     * Puts a row (JSON object text) into a table in place of the rows whose keyField has the
     * row's value: lets a test set what the server answers (a newer app version...).
     */
    public static void put(String table, String keyField, String row) {
        control("POST", "put?table=" + enc(table) + "&key=" + enc(keyField) + "&row=" + enc(row));
    }

    private static String control(String method, String what) {
        int port = start();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/__stub/" + what)
                    .openConnection(Proxy.NO_PROXY);
            c.setRequestMethod(method);
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                String text = new String(readAll(in), StandardCharsets.UTF_8);
                if (c.getResponseCode() >= 400) {
                    throw new IllegalStateException("stand-in server: " + text);
                }
                return text;
            }
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server unreachable: " + e.getMessage(), e);
        }
    }

    private static String enc(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static File dataDir() {
        String prop = System.getProperty(DATA_PROPERTY);
        if (prop != null) {
            return new File(prop);
        }
        List<File> bases = new ArrayList<>();
        bases.add(new File(System.getProperty("user.dir")));
        try {
            // the classes folder of this build: <project>/target*/classes
            File f = new File(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (int i = 0; i < 4 && f != null; i++, f = f.getParentFile()) {
                bases.add(f);
            }
        } catch (Exception ignored) {
            // no code source: user.dir only
        }
        for (File base : bases) {
            File d = new File(base, "stubs/server/data");
            if (d.isDirectory()) {
                return d;
            }
        }
        return new File("stubs/server/data");
    }

    private int listen() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 50);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        // The dispatcher thread takes the daemon flag of the thread that starts it, so the server
        // never keeps a finished run's JVM alive.
        Thread starter = new Thread(http::start, "stub-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return http.getAddress().getPort();
    }

    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = handle(ex);
        } catch (Throwable t) {
            t.printStackTrace();
            reply = Reply.text(500, "stand-in server error: " + t);
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(reply.body.length));
        }
        ex.sendResponseHeaders(reply.status, head || reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) {
                out.write(reply.body);
            }
        }
    }

    private Reply handle(HttpExchange ex) throws Exception {
        URI uri = ex.getRequestURI();
        byte[] body = readAll(ex.getRequestBody());
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
        }
        // Through the proxy the request line holds the app's whole URL; otherwise use Host.
        String host = uri.getHost();
        int port = uri.getPort();
        if (host == null) {
            String h = headers.getOrDefault("host", "127.0.0.1");
            int colon = h.lastIndexOf(':');
            host = colon > 0 ? h.substring(0, colon) : h;
            port = colon > 0 ? Integer.parseInt(h.substring(colon + 1)) : 80;
        }
        if (port < 0) {
            port = 80;
        }
        String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getPath();
        if (uri.getHost() == null && path.startsWith("/__stub/")) {
            synchronized (this) {
                return control(path.substring("/__stub/".length()), query(uri.getRawQuery()));
            }
        }
        String method = ex.getRequestMethod();
        synchronized (this) {
            Call call = new Call(method, host, port, path, headers, body, state);
            call.fields.putAll(query(uri.getRawQuery()));
            return dispatch(call);
        }
    }

    private Reply dispatch(Call call) throws Exception {
        String type = call.headers.getOrDefault("content-type", "").toLowerCase(Locale.ROOT);
        if ("POST".equals(call.method) && (call.headers.containsKey("soapaction") || type.contains("xml"))) {
            return soap(call);
        }
        if ("POST".equals(call.method) && (type.contains("json") || call.path.endsWith("/call.action"))) {
            JsonObject json = parseObject(call.text());
            if (json != null && json.has("TcpCont")) {
                return func(call, json);
            }
        }
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(call, type);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            call.fields.putAll(query(call.text()));
        } else if (type.contains("json")) {
            JsonObject json = parseObject(call.text());
            if (json != null) {
                call.param = json;
            }
        }
        Routes.Handler h = routes.restFor(call.host, call.port, call.path);
        if (h != null) {
            return answer(h.handle(call), "application/json;charset=UTF-8");
        }
        if (!call.files.isEmpty()) {
            return defaultUpload(call);
        }
        if ("GET".equals(call.method) || "HEAD".equals(call.method)) {
            State.StoredFile f = state.file(State.withoutScheme(call.origin() + call.path));
            if (f != null) {
                return Reply.raw(200, f.contentType == null ? "application/octet-stream" : f.contentType, f.data);
            }
        }
        System.err.println("[stand-in server] no handler for " + call.method + " " + call.origin() + call.path);
        return Reply.text(404, "no handler for " + call.method + " " + call.origin() + call.path);
    }

    // ---- function codes: {"SvcCont":[{...}],"TcpCont":{...}} ----

    private Reply func(Call call, JsonObject json) throws Exception {
        call.tcp = json.get("TcpCont").isJsonObject() ? json.getAsJsonObject("TcpCont") : new JsonObject();
        JsonElement svc = json.get("SvcCont");
        if (svc != null && svc.isJsonArray() && svc.getAsJsonArray().size() > 0
                && svc.getAsJsonArray().get(0).isJsonObject()) {
            call.param = svc.getAsJsonArray().get(0).getAsJsonObject();
        } else if (svc != null && svc.isJsonObject()) {
            call.param = svc.getAsJsonObject();
        }
        call.code = serviceCode(call.tcp);
        Routes.Handler h = call.code == null ? null : routes.funcs.get(call.code);
        JsonElement result;
        if (h == null) {
            System.err.println("[stand-in server] no handler for function code " + call.code);
            result = Reply.fail("未知的服务编码 " + call.code);
        } else {
            Object r = h.handle(call);
            if (r instanceof Reply) {
                return (Reply) r;
            }
            result = r instanceof JsonElement ? (JsonElement) r : new JsonParser().parse(String.valueOf(r));
        }
        JsonObject out = new JsonObject();
        out.add("SvcCont", result);
        out.add("TcpCont", call.tcp);
        return answer(out, "application/json;charset=UTF-8");
    }

    /** The code under a key named like ServiceCode, else the first registered code among TcpCont's values. */
    private String serviceCode(JsonObject tcp) {
        String any = null;
        for (Map.Entry<String, JsonElement> e : tcp.entrySet()) {
            if (!e.getValue().isJsonPrimitive()) {
                continue;
            }
            String v = e.getValue().getAsString();
            if (e.getKey().toLowerCase(Locale.ROOT).replace("_", "").contains("servicecode")) {
                return v;
            }
            if (routes.funcs.containsKey(v) && any == null) {
                any = v;
            }
            if (any == null && v.matches("(FUNC|IEBS)[A-Z]*\\d+")) {
                any = v;
            }
        }
        return any;
    }

    // ---- SOAP 1.1 ----

    private Reply soap(Call call) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newDefaultInstance();
        f.setNamespaceAware(true);
        Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(call.body));
        Element request = null;
        for (Node n = doc.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && "Body".equals(n.getLocalName())) {
                request = firstElement(n);
            }
        }
        call.service = call.path.substring(call.path.lastIndexOf('/') + 1);
        if (request == null) {
            // SOAP 1.1 over HTTP sends every fault with status 500. This stub instead answers a
            // Body with no method element with status 400, and sends 500 only for an unknown
            // method.
            return fault(400, "soap:Client", "no method in the SOAP Body");
        }
        call.operation = request.getLocalName();
        // in0..inN in their order
        List<Element> params = new ArrayList<>();
        for (Node n = request.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                params.add((Element) n);
            }
        }
        params.sort((a, b) -> Integer.compare(argIndex(a), argIndex(b)));
        for (Element p : params) {
            boolean nil = "true".equals(p.getAttributeNS(XSI, "nil"));
            call.args.add(nil ? null : p.getTextContent());
        }
        Routes.Handler h = routes.soaps.get(call.service + "#" + call.operation);
        if (h == null) {
            System.err.println("[stand-in server] no SOAP method " + call.service + "." + call.operation);
            return fault(500, "soap:Client", "Invalid method name: " + call.operation + " in " + call.service);
        }
        Object r = h.handle(call);
        if (r instanceof Reply) {
            return (Reply) r;
        }
        String value = r == null ? null : (r instanceof JsonElement ? r.toString() : String.valueOf(r));
        String ns = request.getNamespaceURI() == null ? SOAP_NS : request.getNamespaceURI();
        StringBuilder xml = new StringBuilder();
        xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"").append(SOAP_ENV).append("\" xmlns:xsi=\"").append(XSI).append("\">")
                .append("<soap:Body><ns1:").append(call.operation).append("Response xmlns:ns1=\"").append(escape(ns)).append("\">");
        if (value == null) {
            xml.append("<ns1:out xsi:nil=\"true\"/>");
        } else {
            xml.append("<ns1:out>").append(escape(value)).append("</ns1:out>");
        }
        xml.append("</ns1:").append(call.operation).append("Response></soap:Body></soap:Envelope>");
        return Reply.raw(200, "text/xml;charset=UTF-8", xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static int argIndex(Element e) {
        String name = e.getLocalName();
        try {
            return name.startsWith("in") ? Integer.parseInt(name.substring(2)) : Integer.MAX_VALUE;
        } catch (NumberFormatException ex) {
            return Integer.MAX_VALUE;
        }
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static Reply fault(int status, String code, String message) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"" + SOAP_ENV + "\"><soap:Body>"
                + "<soap:Fault><faultcode>" + code + "</faultcode><faultstring>" + escape(message) + "</faultstring></soap:Fault>"
                + "</soap:Body></soap:Envelope>";
        return Reply.raw(status, "text/xml;charset=UTF-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\r", "&#13;");
    }

    // ---- uploads and forms ----

    /** An upload no handler claims: keeps each file next to the upload's URL and answers their names and URLs. */
    private Reply defaultUpload(Call call) {
        String dir = call.origin() + call.path.substring(0, call.path.lastIndexOf('/') + 1) + "files/";
        StringBuilder names = new StringBuilder();
        StringBuilder urls = new StringBuilder();
        for (Call.Part p : call.files) {
            String name = call.store(dir, p);
            names.append(names.length() == 0 ? "" : ",").append(name);
            urls.append(urls.length() == 0 ? "" : ",").append(dir).append(name);
        }
        JsonObject data = new JsonObject();
        data.addProperty("fileName", names.toString());
        data.addProperty("url", urls.toString());
        return answer(Reply.ok(data), "application/json;charset=UTF-8");
    }

    private static void parseMultipart(Call call, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        // the header's own case is kept for the boundary
        String header = call.headers.get("content-type");
        String boundary = header.substring(header.toLowerCase(Locale.ROOT).indexOf("boundary=") + 9).split(";")[0].trim();
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] body = call.body;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            // Exactly two bytes, taken as CRLF, are skipped after each delimiter. RFC 2046 lets
            // whitespace come before that line break, but this parser does not skip it, so a part
            // sent that way starts at the wrong byte.
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // CRLF before the next delimiter
            byte[] data = new byte[Math.max(0, dataEnd - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, data, 0, data.length);
            String name = null;
            String fileName = null;
            String partType = null;
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    partType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            if (fileName != null) {
                call.files.add(new Call.Part(name, fileName, partType, data));
            } else if (name != null) {
                call.fields.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attribute(String line, String attr) {
        for (String piece : line.split(";")) {
            String p = piece.trim();
            if (p.startsWith(attr + "=")) {
                String v = p.substring(attr.length() + 1);
                return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                out.put(k, v);
            } catch (IOException | IllegalArgumentException e) {
                out.put(pair, "");
            }
        }
        return out;
    }

    // ---- control (tests and the launcher, straight to 127.0.0.1, not through the proxy) ----

    private Reply control(String what, Map<String, String> q) throws IOException {
        if ("reset".equals(what)) {
            state = State.load(dataDir);
            return Reply.text(200, "reset");
        }
        if ("put".equals(what) && q.containsKey("table")) {
            JsonObject row = parseObject(q.get("row"));
            state.delete(q.get("table"), q.get("key"), State.s(row, q.get("key")));
            state.table(q.get("table")).add(row);
            return Reply.text(200, "put");
        }
        if ("rows".equals(what) && q.containsKey("table")) {
            return answer(state.dump(q.get("table"), q.get("field"), q.get("value")), "application/json;charset=UTF-8");
        }
        return Reply.text(404, "unknown control " + what);
    }

    // ---- helpers ----

    private static Reply answer(Object r, String contentType) {
        if (r instanceof Reply) {
            return (Reply) r;
        }
        String text = r == null ? "" : r.toString();
        return Reply.raw(200, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject parseObject(String text) {
        try {
            JsonElement e = new JsonParser().parse(text);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) {
            return out.toByteArray();
        }
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
