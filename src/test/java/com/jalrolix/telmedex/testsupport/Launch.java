package com.jalrolix.telmedex.testsupport;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * "Starts the program" in its host: runs {@link ShowApp} (a Robolectric run of the app from its
 * launcher activity, against the stand-in server) through JUnitCore from a plain main().
 * mvn -B -q test-compile exec:exec@launch
 */
public final class Launch {
    /**
     * Runs ShowApp through JUnitCore. The exit status is 0 only when it passes, so the calling
     * build step fails otherwise.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(ShowApp.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTestHeader() + ": " + f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
