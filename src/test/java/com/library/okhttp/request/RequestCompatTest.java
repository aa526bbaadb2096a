/*
 * Starts a local com.sun HttpServer on a free port and routes the JVM's plain HTTP traffic through
 * it by setting http.proxyHost and http.proxyPort. Requests addressed to the platform hosts
 * therefore arrive here with their absolute URI. The handler records the URI and body and answers
 * with a fixed envelope using the current status. The tests call RequestCompat.setupParams and
 * setupParamsNew and check host, path, body and the TcpCont signature. tearDown restores the
 * earlier proxy properties and evicts pooled connections again, so later tests do not reuse a
 * connection to this stopped server.
 */
package com.library.okhttp.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.library.ApiConstants;
import com.library.okhttp.ApiRequest;
import com.library.okhttp.ApiRequestNew;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The function-code channel as every screen uses it: RequestCompat posts
 * {"SvcCont":[params],"TcpCont":{...}} to call.action of the old (ApiRequest) or new (ApiRequestNew)
 * platform and hands back the reply text; an HTTP failure reaches the subscriber as an error.
 * A small HTTP server of this test receives the request through the JVM proxy settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestCompatTest {

    private HttpServer server;
    /**
     * The handler runs on the server's threads while the test reads these fields on its own
     * thread, so they are volatile.
     */
    private volatile URI requestUri;
    private volatile String requestBody;
    /**
     * The handler reads this on every exchange, so a test can set it before making a request.
     */
    private volatile int status = 200;
    /**
     * These hold the proxy properties as they were before the test, possibly null, so tearDown can
     * put them back.
     */
    private String oldProxyHost;
    private String oldProxyPort;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and the backlog of 0 uses the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requestUri = exchange.getRequestURI();
            requestBody = read(exchange.getRequestBody());
            // The same body is sent whatever the status is. In the 500 test, therefore, only the
            // status code can make the call fail.
            byte[] reply = "{\"SvcCont\":{\"status\":\"1\"}}".getBytes(StandardCharsets.UTF_8);
            // The length is declared before the body is written, and closing the response stream
            // ends the exchange.
            exchange.sendResponseHeaders(status, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        oldProxyHost = System.getProperty("http.proxyHost");
        oldProxyPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyHost", "127.0.0.1");
        // The port is known only after the server is bound, so it is read from the server's
        // address.
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // Pooled connections are evicted only after the proxy has changed, so the next request
        // opens a new connection through the new proxy.
        closePooledConnections();
    }

    @After
    public void tearDown() throws Exception {
        restore("http.proxyHost", oldProxyHost);
        restore("http.proxyPort", oldProxyPort);
        server.stop(0);
        closePooledConnections();
    }

    /**
     * Kept-alive connections (to whatever proxy an earlier test set) would be reused for the
     * platform hosts; drop them so the proxy settings above take effect.
     */
    private static void closePooledConnections() throws Exception {
        for (Class<?> holder : new Class<?>[]{ApiRequest.class, ApiRequestNew.class}) {
            // getInstance is static, hence invoke(null). It is called before the field is read, so
            // the client held in sOkHttpClient exists when evictAll runs.
            java.lang.reflect.Method getInstance = holder.getMethod("getInstance");
            getInstance.invoke(null);
            // The field is private, so setAccessible is needed before get.
            Field client = holder.getDeclaredField("sOkHttpClient");
            client.setAccessible(true);
            ((OkHttpClient) client.get(null)).connectionPool().evictAll();
        }
    }

    @Test
    public void postsTheSignedEnvelopeToEachPlatform() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("userName", "teacher01");
        // blockingFirst waits on this thread until the reply text arrives.
        String reply = RequestCompat.getInstance().setupParams(ApiConstants.LOGIN, params).blockingFirst();

        assertEquals("{\"SvcCont\":{\"status\":\"1\"}}", reply);
        // The host and path come from the absolute URI that a proxied request carries, which shows
        // the platform address the code asked for.
        assertEquals("api.school-portal.example", requestUri.getHost());
        assertEquals("/timeebedu/internetFace/call.action", requestUri.getPath());
        JSONObject body = new JSONObject(requestBody);
        // SvcCont is an array whose first element holds the params map.
        assertEquals("teacher01", body.getJSONArray("SvcCont").getJSONObject(0).getString("userName"));
        assertSigned(body.getJSONObject("TcpCont"), ApiConstants.LOGIN, ApiConstants.SRC_SYS_ID);

        // The same params go to the new platform. Only the host and SrcSysID are checked as
        // differing, and the signature is checked again.
        reply = RequestCompat.getInstance().setupParamsNew("FUNCWC016", params).blockingFirst();
        assertEquals("{\"SvcCont\":{\"status\":\"1\"}}", reply);
        assertEquals("www.api-host.example", requestUri.getHost());
        assertSigned(new JSONObject(requestBody).getJSONObject("TcpCont"), "FUNCWC016", ApiConstants.SRC_SYS_ID_NEW);
    }

    @Test
    public void aServerErrorReachesTheSubscriberAsAnError() {
        // This is set before the call, so the handler answers this request with 500.
        status = 500;
        try {
            RequestCompat.getInstance().setupParams(ApiConstants.LOGIN, new HashMap()).blockingFirst();
            fail("a 500 reply must not be handed on as data");
        } catch (RuntimeException expected) {
            // Only the presence of "500" in the error message is checked.
            assertTrue(String.valueOf(expected.getMessage()), String.valueOf(expected.getMessage()).contains("500"));
        }
    }

    private static void assertSigned(JSONObject tcpCont, String serviceCode, String srcSysId) throws Exception {
        assertEquals(serviceCode, tcpCont.getString("ServiceCode"));
        assertEquals(srcSysId, tcpCont.getString("SrcSysID"));
        String transactionId = tcpCont.getString("TransactionID");
        // TransactionID must be exactly 21 digits.
        assertTrue(transactionId, transactionId.matches("\\d{21}"));
        // The sign is the MD5 of four parts joined by &. For the new-platform call these are
        // SRC_SYS_ID_NEW, FUNCWC016, APP_PWD and the TransactionID, in that order.
        String expected = md5(srcSysId + "&" + serviceCode + "&" + ApiConstants.APP_PWD + "&" + transactionId);
        assertEquals(expected, tcpCont.getString("SrcSysSign"));
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // Signum 1 keeps the number positive, and %032x pads with leading zeros. A digest that
        // starts with byte 0x0a therefore prints as "0a…" and always gives 32 hex digits.
        return String.format("%032x", new BigInteger(1, digest));
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // The stream is read until -1. The bytes are decoded only once at the end, so a multi-byte
        // UTF-8 character split across two 4096-byte reads still decodes correctly.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void restore(String key, String value) {
        // System.setProperty rejects a null value, so a property that was unset before is cleared
        // instead.
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }
}
