package com.jalrolix.telmedex.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONException;

import server.StubServer;

/**
 * What every test (and the launcher) needs of the stand-in server for the platform's servers
 * (stubs/server): one server per JVM with the JVM's proxy pointed at it, fresh seed data per test,
 * and waiting on the main looper for what background requests bring.
 *
 * <pre>
 * &#64;Before public void setUp() { TestServer.reset(); }
 * ...
 * TestServer.idleUntil("home screen shown", () -&gt; shadowOf(app).getNextStartedActivity() != null, 10000);
 * </pre>
 */
public final class TestServer {

    /**
     * Only static helpers; not meant to be instantiated.
     */
    private TestServer() {
    }

    /** Starts the server once per JVM (if not yet), sets http.proxyHost/http.proxyPort; returns the port. */
    public static int start() {
        return StubServer.start();
    }

    /** Starts the server if needed and puts its state back to the seed data of stubs/server/data. */
    public static void reset() {
        StubServer.reset();
    }

    /**
     * The server's rows of a table whose field equals value, as JSON array text, e.g.
     * rows("sms", "phoneNum", "13800000001") for the SMS code just sent.
     */
    public static String rows(String table, String field, String value) {
        return StubServer.rows(table, field, value);
    }

    /**
     * Puts a row (JSON object text) into a server table in place of the rows with the same keyField
     * value, e.g. put("versions", "appType", "{\"appType\":\"7\",\"version\":\"2.9.0\",...}").
     */
    public static void put(String table, String keyField, String row) {
        StubServer.put(table, keyField, row);
    }

    /** One field of the first row of a table whose keyField equals key; null when there is none. */
    public static String value(String table, String keyField, String key, String field) {
        try {
            JSONArray rows = new JSONArray(rows(table, keyField, key));
            // An empty result and a JSON null in the field both give null. Any other value,
            // numbers and nested objects included, comes back as its toString text.
            return rows.length() == 0 || rows.getJSONObject(0).isNull(field) ? null : rows.getJSONObject(0).get(field).toString();
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** The least time any wait gets: a loaded machine runs the app's background work slowly. */
    private static final long LEAST_WAIT = 60000;

    /**
     * Runs the main looper (and moves its clock along) until the condition holds; fails with the
     * description when it doesn't within timeoutMillis (at least a minute). A condition that throws
     * (the screen not built that far yet) does not hold yet.
     */
    public static void idleUntil(String what, BooleanSupplier condition, long timeoutMillis) {
        // A shorter timeout is raised to the minute: asking for 5000 ms still waits 60000 ms.
        long limit = Math.max(timeoutMillis, LEAST_WAIT);
        long deadline = System.currentTimeMillis() + limit;
        RuntimeException last = null;
        while (true) {
            // Each pass moves the looper clock on by 10 ms, so delayed posts become due while the
            // wall clock decides the timeout.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException e) {
                // Only the latest exception is kept, and it is attached as the cause if the wait
                // times out.
                last = e;
            }
            // The condition is checked before the deadline, so one that holds on the pass that
            // crosses it still passes.
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out after " + limit + " ms waiting for: " + what, last);
            }
            try {
                // Gives background threads a moment between passes to deliver their answers.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Restores the interrupt flag before failing so the runner still sees it.
                Thread.currentThread().interrupt();
                throw new AssertionError("interrupted waiting for: " + what);
            }
        }
    }
}
